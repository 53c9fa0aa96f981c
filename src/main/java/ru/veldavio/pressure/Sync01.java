/*
 * Synchronises four local SQLite tables (pretags, preplaces, predata and preweather) with a remote
 * HTTP API, then replays the queued rows of the preactions table against the same API. StartSync
 * stores the context and starts an AsyncTask. Its background step runs the four table syncs in a
 * fixed order and then Run_preactions, all on one worker thread and all through shared helper,
 * database and cursor fields. Each table sync compares a locally stored stamp with one fetched by
 * GetCloudActualDate. A newer cloud stamp pulls rows down, a newer local stamp pushes rows up, and
 * a finished transfer writes one fresh stamp locally and through SetCloudActualDate. Network and
 * JSON errors are caught and logged inside each step, and the UI thread sees only two toasts and a
 * closing local broadcast.
 */
package ru.veldavio.pressure;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import es.dmoral.toasty.Toasty;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every private method reads cntx, so StartSync, which assigns it, has to run before any of them
 * on an instance.
 */
public class Sync01 {
    /**
     * sqlHelper, db and dbCursor are reassigned by every sync method and by Run_preactions, and
     * sqlHelper2 with db2 serve the per-row delete in Run_preactions. Sharing them works only
     * because those methods run one after another on the same background thread and close what
     * they open on their normal path before returning.
     */
    DatabaseHelper sqlHelper, sqlHelper2, sqlHelper3, sqlHelperq;
    SQLiteDatabase db, db2, db3, dbq;
    Cursor dbCursor, dbCursor2, dbCursor3;
    /**
     * Set by StartSync and used for DatabaseHelper, the Variables settings calls and the toasts.
     * The running task keeps using it after StartSync returns, so the reference stays alive for
     * the whole sync.
     */
    Context cntx;

    /**
     * Builds a new StartSync01 on each call, because an AsyncTask instance can be executed only
     * once. By default execute() queues on AsyncTask's serial executor, so two calls on the same
     * instance run one sync after the other and do not interleave on the shared fields.
     */
    public void StartSync(Context cntx) {
        // Assigned before execute because execute calls onPreExecute at once on the calling
        // thread, and that method already needs the context for its toast.
        this.cntx = cntx;
        new StartSync01().execute();
    }

    // Фоновая синхронизация всех таблиц по порядку, затем выполнение preactions
    public class StartSync01 extends AsyncTask<String, Void, String> {
        /**
         * Runs on the thread that called execute, before doInBackground starts, so the start toast
         * appears before any network traffic.
         */
        @Override
        protected void onPreExecute() {
            Toasty.warning(cntx, cntx.getResources().getString(R.string.sync_sync_begin), Toast.LENGTH_SHORT, true).show();
            Log.d(Variables.LOG_TAG, "НАЧАЛО СИНХРОНИЗАЦИИ");
            super.onPreExecute();
        }

        /**
         * Runs on a worker thread, which is where the blocking HTTP calls and database work below
         * are allowed. The params are ignored. Each step catches its own network and JSON failures
         * and returns, so a table that fails does not stop the tables after it or the action
         * replay.
         */
        @Override
        protected String doInBackground(String... params) {

            Log.d(Variables.LOG_TAG, "Начало синхронизации [pretags]...");
            Sync_pretags();
            Log.d(Variables.LOG_TAG, "Окончание синхронизации [pretags]");

            Log.d(Variables.LOG_TAG, "Начало синхронизации [preplaces]...");
            Sync_preplaces();
            Log.d(Variables.LOG_TAG, "Окончание синхронизации [preplaces]");

            Log.d(Variables.LOG_TAG, "Начало синхронизации [predata]...");
            Sync_predata();
            Log.d(Variables.LOG_TAG, "Окончание синхронизации [predata]");

            Log.d(Variables.LOG_TAG, "Начало синхронизации [preweather]...");
            Sync_preweather();
            Log.d(Variables.LOG_TAG, "Окончание синхронизации [preweather]");

            Log.d(Variables.LOG_TAG, "Начало выполнения [preactions]...");
            // Queued actions are replayed only after all four table syncs of this pass have
            // returned, whatever their outcome.
            Run_preactions();
            Log.d(Variables.LOG_TAG, "Окончание выполнения [preactions]");

            // The empty string becomes onPostExecute's JSON argument, which is never read.
            return "";
        }
        /**
         * Runs on the UI thread once doInBackground has returned. No failure is passed back here,
         * so the success toast is shown even when a step only logged an error.
         */
        @Override
        protected void onPostExecute(String JSON) {
            Log.d(Variables.LOG_TAG, "КОНЕЦ СИНХРОНИЗАЦИИ");
            Toasty.success(cntx, cntx.getResources().getString(R.string.sync_sync_end), Toast.LENGTH_SHORT, true).show();

            // Все завершено: рассылаем локальный широковещательный интент для обновления списков
            Intent intent = new Intent("refreshmain");
            // LocalBroadcastManager delivers only to receivers registered through it in this
            // process. A listener for the action "refreshmain" must therefore be registered with
            // LocalBroadcastManager, not with Context.registerReceiver, to see this intent.
            intent.putExtra("title", "needrefreshmain2");
            LocalBroadcastManager.getInstance(cntx).sendBroadcast(intent);
        }
    }

    // выполнение PREACTIONS
    private void Run_preactions() {
        // Sends each preactions row to the API as one do_actions POST and deletes that row locally
        // only after its POST returned without an exception. A row that failed stays queued for
        // the next sync. The counters only feed the two closing log lines. A row whose type is
        // neither "delete" nor "update" is still sent and removed, but neither counter counts it.
        int count_delete = 0;
        int count_update = 0;

        Log.d(Variables.LOG_TAG, "Проходимся по actions");

        sqlHelper = new DatabaseHelper(cntx);
        db = sqlHelper.getWritableDatabase();
        // ifnull turns a missing action_id into -1 and a missing action_string into the literal
        // text NULL, so the form fields value3 and value4 carry a string even for sparse rows.
        // rowid is selected so that each row can be deleted exactly. No ORDER BY is given.
        dbCursor = db.rawQuery("select rowid as action_rowid, action_type, action_table, ifnull(action_id, -1) as action_id, ifnull(action_string, \"NULL\") as action_string from preactions", null);

        // An empty queue skips the loop, only logs, and still reaches the close calls below.
        if (dbCursor.moveToFirst()) {
            do {
                String action_rowid = dbCursor.getString(dbCursor.getColumnIndex("action_rowid"));
                String action_type = dbCursor.getString(dbCursor.getColumnIndex("action_type"));
                String action_table = dbCursor.getString(dbCursor.getColumnIndex("action_table"));
                String action_id = dbCursor.getString(dbCursor.getColumnIndex("action_id"));
                String action_string = dbCursor.getString(dbCursor.getColumnIndex("action_string"));

                try {
                    // Each action gets its own client and POST. The response body is never read,
                    // so success means only that execute returned without throwing, whatever HTTP
                    // status the server answered with.
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(Variables.web_path+"/sysdia_api.php");
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    nameValuePairs.add(new BasicNameValuePair("cmd", "do_actions"));
                    nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(Variables.user_id)));
                    nameValuePairs.add(new BasicNameValuePair("value1", action_type));
                    nameValuePairs.add(new BasicNameValuePair("value2", action_table));
                    nameValuePairs.add(new BasicNameValuePair("value3", action_id));
                    nameValuePairs.add(new BasicNameValuePair("value4", action_string));

                    // UTF-8 form encoding keeps any non-ASCII text in the action fields intact in
                    // the request body.
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    httpclient.execute(httppost);

                    // Counted after execute, so only actions whose POST went through are tallied.
                    // With a null action_type this call throws, the catch below logs it, and the
                    // row is not deleted even though its POST was already sent.
                    if(action_type.equals("delete"))
                        count_delete++;
                    if(action_type.equals("update"))
                        count_update++;

                    // A second helper and connection do the delete while dbCursor is still open on
                    // db. A fresh pair is opened and closed for every row.
                    sqlHelper2 = new DatabaseHelper(cntx);
                    db2 = sqlHelper2.getWritableDatabase();
                    // Deletion is keyed by the row id, so an action queued in the same second
                    // stays until it is sent itself.
                    db2.delete("preactions", "rowid = ?", new String[]{action_rowid});
                    db2.close();
                    sqlHelper2.close();
                }
                catch (Exception e) {
                    // The row stays in preactions, so the next sync sends it again, and the loop
                    // goes on with the next row.
                    Log.d(Variables.LOG_TAG, "ERROR in <do_actions> : "+e);
                }

            } while (dbCursor.moveToNext());
        } else {
            // если таблица пустая, то просто сообщим в лог, что нет данных
            Log.d(Variables.LOG_TAG, "Нет данных для выполнения actions");
        }

        // Closed only after the loop has finished, because the cursor reads from this connection
        // the whole time.
        dbCursor.close();
        db.close();
        sqlHelper.close();

        Log.d(Variables.LOG_TAG, "Выполнено [delete] "+count_delete+" действий");
        Log.d(Variables.LOG_TAG, "Выполнено [update] "+count_update+" действий");
    }

    // 1 Синхронизация pretags
    private void Sync_pretags() {
        // local_date comes from the stored setting and cloud_date from the server. Example: cloud
        // 500 and local 300 pull rows from the server with date=300. Cloud 300 and local 500 push
        // local rows whose tag_date is above 300. Both at 500 only log.
        Long cloud_date = -1L;
        Long local_date = -1L;
        Long CurrentDateTime = -1L;
        // Проверяем дату последней синхронизации в локальной базе
        local_date = Variables.GetAddDataInt(cntx, "actualdate_pretags");
        // A table that has never synced has no stored stamp, and 0 stands in for it. Any positive
        // cloud stamp is then newer, so the first run pulls with date=0.
        if(local_date == null) { local_date = 0L; }

        // Проверяем дату последней синхронизации в облаке
        cloud_date = GetCloudActualDate("pretags");

        // The > and < comparisons unbox the two Long objects. GetCloudActualDate never returns
        // null, and the line above replaces a null local stamp, so the unboxing has a value on
        // both sides.
        if((cloud_date > -1)&&(local_date > -1)) {
            // equals compares the values. == on two Long objects would compare references and
            // could fail for equal stamps outside the small cached range.
            if(cloud_date.equals(local_date)) {
                Log.d(Variables.LOG_TAG, "Данные равны. Синхронизация по [pretags] не требуется");
            }
            // The pull branch and the push branch below both test the original local variables,
            // which neither branch reassigns. At most one of them runs, and after a pull the push
            // test is false.
            if (cloud_date > local_date) {
                Log.d(Variables.LOG_TAG, "Тянем данные из облака в локальную базу больше local_date");
                // is stays null if the POST below throws. Building the reader then throws as well,
                // that catch returns, and neither stamp moves.
                InputStream is = null;
                String result = "";
                JSONArray jsonArray = null;
                JSONObject jsonData = null;
                //http post
                try{
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(Variables.web_path+"/sysdia_api.php");
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    nameValuePairs.add(new BasicNameValuePair("cmd", "get_pretags"));
                    nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(Variables.user_id)));
                    // local_date is the only filter sent. Which rows come back is decided by the
                    // server.
                    nameValuePairs.add(new BasicNameValuePair("date", String.valueOf(local_date)));

                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    is = entity.getContent();
                }
                catch (Exception e) {
                    Log.d(Variables.LOG_TAG, "ERROR in <get_pretags_1> : "+e);
                }

                try{
                    // Collects the whole body line by line into result, adding a newline after
                    // each line, for the JSON parse below.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"),8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null)
                    { sb.append(line + "\n");  }
                    is.close();
                    result = sb.toString();
                }
                catch(Exception e){
                    Log.d(Variables.LOG_TAG, "ERROR in <get_pretags_3> : "+e);
                    // Returning here leaves both pretags stamps unchanged, so the next sync asks
                    // for the same rows again.
                    return;
                }

                try {
                    // The body must be a JSON object holding a resultdata array. A missing key or
                    // a body that is not an object throws JSONException, which is caught below,
                    // and then no stamp is written.
                    JSONObject jsonObj = new JSONObject(result);
                    jsonArray = jsonObj.getJSONArray("resultdata");

                    int count_upd = 0;
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        jsonData = jsonArray.getJSONObject(i);
                        // getString throws if a key is missing, which ends the loop early. Rows
                        // already inserted stay in pretags while the stamps stay old, so the next
                        // pull requests the same date again.
                        String value1 = jsonData.getString("value1");
                        String value2 = jsonData.getString("value2");
                        String value3 = jsonData.getString("value3");

                        ContentValues contentValues = new ContentValues();

                        // value1 to value3 map by position onto tag_id, tag_date and tag_value.
                        // The push branch sends the same three columns under the same field names,
                        // so both directions share one layout.
                        contentValues.put("tag_id", value1);
                        contentValues.put("tag_date", value2);
                        contentValues.put("tag_value", value3);

                        // Добавляем значение в локальную базу, в таблицу pretags
                        sqlHelper = new DatabaseHelper(cntx);
                        // A helper and connection are opened and closed for every row, not once
                        // for the whole array.
                        db = sqlHelper.getWritableDatabase();
                        // insert adds a row and does not replace one. SQLiteDatabase.insert
                        // returns -1 instead of throwing when a row is rejected, and the loop
                        // still counts that row in count_upd.
                        db.insert("pretags", null, contentValues);
                        db.close();
                        sqlHelper.close();
                        contentValues.clear();

                        count_upd++;
                    }
                    Log.d(Variables.LOG_TAG, "Перенесено "+count_upd+" записей");
                    // Ставим локальную дату, как дата последнего обновления
                    CurrentDateTime = Variables.GetCurrentDateTime();
                    // The local stamp is written first. If the cloud update that follows fails,
                    // the next run sees local above cloud and takes the push branch for rows past
                    // the old cloud stamp.
                    Variables.SetAddData(cntx, "actualdate_pretags", null, CurrentDateTime, null);
                    // ставим в облаке дату
                    SetCloudActualDate("pretags", CurrentDateTime);
                }
                catch (JSONException e) {
                    Log.d(Variables.LOG_TAG, "ERROR <get_pretags_2> : "+e);
                }
                catch (Exception e) {
                    // Any other failure, such as a database error during insert, also ends the
                    // pull with the stamps unchanged.
                    Log.d(Variables.LOG_TAG, "ERROR in <get_pretags_3> : "+e);
                }
            }

            // Если дата синхронизации на удаленном меньше даты последней синхронизации на локальном, значит есть данные для переноса
            if (cloud_date < local_date) {
                Log.d(Variables.LOG_TAG, "Переносим данные из локальной базы в облако больше cloud_date");
                int count_upd = 0;
                sqlHelper = new DatabaseHelper(cntx);
                db = sqlHelper.getWritableDatabase();
                // cloud_date is concatenated into the SQL as a number. Example: cloud_date 300
                // gives tag_date > 300. With cloud_date 0, as when the server reported cnt 0,
                // every row with a positive tag_date goes up.
                dbCursor = db.rawQuery("select * from pretags where tag_date > "+cloud_date, null);
                // count_rows is the target. The stamps advance below only if every selected row
                // was posted without an exception.
                int count_rows = dbCursor.getCount();

                if (dbCursor.moveToFirst()) {
                    do {
                        String value1 = dbCursor.getString(dbCursor.getColumnIndex("tag_id"));
                        String value2 = dbCursor.getString(dbCursor.getColumnIndex("tag_date"));
                        String value3 = dbCursor.getString(dbCursor.getColumnIndex("tag_value"));

                        // Проводим синхронизацию локальной БД, с удаленной
                        try {
                            // One POST per row. The reply is not read, so only an exception counts
                            // as a failed row, not an HTTP error status.
                            HttpClient httpclient = new DefaultHttpClient();
                            HttpPost httppost = new HttpPost(Variables.web_path+"/sysdia_api.php");
                            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                            nameValuePairs.add(new BasicNameValuePair("cmd", "put_pretags"));
                            nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(Variables.user_id)));
                            nameValuePairs.add(new BasicNameValuePair("value1", value1));
                            nameValuePairs.add(new BasicNameValuePair("value2", value2));
                            nameValuePairs.add(new BasicNameValuePair("value3", value3));

                            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                            HttpResponse response = httpclient.execute(httppost);
                            HttpEntity httpEntity = response.getEntity();
                            // getContent only opens the response stream. The stream is neither
                            // read nor closed.
                            httpEntity.getContent();
                            count_upd++;
                        }
                        catch (Exception e) {
                            // A failed row leaves count_upd below count_rows, and the loop still
                            // tries the remaining rows.
                            Log.d(Variables.LOG_TAG, "ERROR in <put_pretags_4> : "+e);
                        }

                    } while (dbCursor.moveToNext());
                } else {
                    // если таблица пустая, то просто сообщим в лог, что нет данных
                    Log.d(Variables.LOG_TAG, "Нет данных для синхронизации в таблице pretags");
                }

                // Закрываем даные курсора
                dbCursor.close();
                db.close();
                sqlHelper.close();
                // With an empty selection, count_rows and count_upd are both 0, so the check below
                // passes and the stamps still advance.
                Log.d(Variables.LOG_TAG, "Перенесено "+count_upd+" записей");
                // A row that did not go up leaves both stamps as they were, so the next sync
                // selects it again.
                if (count_upd < count_rows) return;
                // Ставим локальную дату, как дату последнего обновления
                CurrentDateTime = Variables.GetCurrentDateTime();
                // The same fresh value goes to both sides, as in the pull branch, so the next run
                // sees them equal.
                Variables.SetAddData(cntx, "actualdate_pretags", null, CurrentDateTime, null);
                // ставим в облаке дату
                SetCloudActualDate("pretags", CurrentDateTime);
            }
        }
        else{
            // Nothing is transferred for pretags in this run. The next tables still sync because
            // this method simply returns.
            Log.d(Variables.LOG_TAG, "Ошибка синхронизации по pretags");
        }
    }

    // 2 Синхронизация "predata"
    private void Sync_predata() {
        // Follows the same stamp-driven flow as Sync_pretags, for the ten-column predata table.
        // The push branch differs: it selects rows by data_id compared with cloud_date, not by a
        // date column.
        Long cloud_date = -1L;
        Long local_date = -1L;
        Long CurrentDateTime = -1L;
        // Проверяем дату последней синхронизации в локальной базе
        local_date = Variables.GetAddDataInt(cntx, "actualdate_predata");
        // A missing predata stamp becomes 0, so a first run pulls with date=0 whenever the cloud
        // reports a positive stamp.
        if(local_date == null) { local_date = 0L; }

        // Проверяем дату последней синхронизации в облаке
        cloud_date = GetCloudActualDate("predata");

        // This is false only if the cloud returned -1 (an empty resultdata, or no readable reply)
        // or the stored local stamp is negative.
        if((cloud_date > -1)&&(local_date > -1)) {
            // Equal stamps only log here. Both branches below test strict inequalities, so neither
            // runs.
            if(cloud_date.equals(local_date)) {
                Log.d(Variables.LOG_TAG, "Данные равны. Синхронизация по [predata] не требуется");
            }
            // Example: cloud 800 and local 600 send get_predata with date=600 and insert whatever
            // rows the reply holds.
            if (cloud_date > local_date) {
                Log.d(Variables.LOG_TAG, "Тянем данные из облака в локальную базу больше local_date");
                InputStream is = null;
                String result = "";
                JSONArray jsonArray = null;
                JSONObject jsonData = null;
                //http post
                try{
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(Variables.web_path+"/sysdia_api.php");
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    nameValuePairs.add(new BasicNameValuePair("cmd", "get_predata"));
                    nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(Variables.user_id)));
                    nameValuePairs.add(new BasicNameValuePair("date", String.valueOf(local_date)));

                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    is = entity.getContent();
                }
                catch (Exception e) {
                    Log.d(Variables.LOG_TAG, "ERROR in <get_predata_1> : "+e);
                }

                try{
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"),8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null)
                    { sb.append(line + "\n");  }
                    is.close();
                    result = sb.toString();
                }
                catch(Exception e){
                    Log.d(Variables.LOG_TAG, "ERROR in <get_predata_3> : "+e);
                    // Returning leaves both predata stamps unchanged, so a failed read is retried
                    // from the same date next time.
                    return;
                }

                try {
                    // All ten keys, value1 to value10, must be present in every element. One
                    // missing key throws, stops the pull with the stamps unchanged, and keeps the
                    // rows already inserted.
                    JSONObject jsonObj = new JSONObject(result);
                    jsonArray = jsonObj.getJSONArray("resultdata");

                    int count_upd = 0;
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        jsonData = jsonArray.getJSONObject(i);
                        String value1 = jsonData.getString("value1");
                        String value2 = jsonData.getString("value2");
                        String value3 = jsonData.getString("value3");
                        String value4 = jsonData.getString("value4");
                        String value5 = jsonData.getString("value5");
                        String value6 = jsonData.getString("value6");
                        String value7 = jsonData.getString("value7");
                        String value8 = jsonData.getString("value8");
                        String value9 = jsonData.getString("value9");
                        String value10 = jsonData.getString("value10");

                        ContentValues contentValues = new ContentValues();

                        // The positions match the push branch below: value1 is data_id, value2 is
                        // data_datetime and value3 is weather_id. A row pulled here and pushed
                        // later keeps its field order.
                        contentValues.put("data_id", value1);
                        contentValues.put("data_datetime", value2);
                        contentValues.put("weather_id", value3);
                        contentValues.put("data_sys", value4);
                        contentValues.put("data_dia", value5);
                        contentValues.put("data_pulse", value6);
                        contentValues.put("data_aritmia", value7);
                        contentValues.put("data_comment", value8);
                        contentValues.put("data_hand", value9);
                        contentValues.put("data_position", value10);

                        // Добавляем значение в локальную базу, в таблицу predata
                        sqlHelper = new DatabaseHelper(cntx);
                        db = sqlHelper.getWritableDatabase();
                        // Values are stored as the strings the JSON gave, and SQLite column
                        // affinity decides how they are kept. As in the pretags pull, a rejected
                        // insert returns -1 and is still counted.
                        db.insert("predata", null, contentValues);
                        db.close();
                        sqlHelper.close();
                        contentValues.clear();

                        count_upd++;
                    }
                    Log.d(Variables.LOG_TAG, "Перенесено "+count_upd+" записей");
                    // Ставим локальную дату, как дата последнего обновления
                    CurrentDateTime = Variables.GetCurrentDateTime();
                    // The local stamp is written before the cloud one, so a failed cloud update
                    // shows up next run as local above cloud.
                    Variables.SetAddData(cntx, "actualdate_predata", null, CurrentDateTime, null);
                    // ставим в облаке дату
                    SetCloudActualDate("predata", CurrentDateTime);
                }
                catch (JSONException e) {
                    Log.d(Variables.LOG_TAG, "ERROR <get_predata_2> : "+e);
                }
                catch (Exception e) {
                    Log.d(Variables.LOG_TAG, "ERROR in <get_predata_3> : "+e);
                }
            }

            // Если дата синхронизации на удаленном меньше даты последней синхронизации на локальном, значит есть данные для переноса
            if (cloud_date < local_date) {
                Log.d(Variables.LOG_TAG, "Переносим данные из локальной базы в облако больше cloud_date");
                int count_upd = 0;
                sqlHelper = new DatabaseHelper(cntx);
                db = sqlHelper.getWritableDatabase();
                // Example: cloud_date 300 selects rows with data_id > 300. The comparison is
                // against data_id, not data_datetime, so the ids and the stamps have to be on the
                // same scale for this filter to select anything.
                dbCursor = db.rawQuery("select * from predata where data_id > "+cloud_date, null);
                // All selected rows have to be posted without an exception before the stamps are
                // allowed to advance.
                int count_rows = dbCursor.getCount();

                if (dbCursor.moveToFirst()) {
                    do {
                        // Every column is read as text, whatever its stored type, and sent
                        // unchanged as a form field.
                        String value1 = dbCursor.getString(dbCursor.getColumnIndex("data_id"));
                        String value2 = dbCursor.getString(dbCursor.getColumnIndex("data_datetime"));
                        String value3 = dbCursor.getString(dbCursor.getColumnIndex("weather_id"));
                        String value4 = dbCursor.getString(dbCursor.getColumnIndex("data_sys"));
                        String value5 = dbCursor.getString(dbCursor.getColumnIndex("data_dia"));
                        String value6 = dbCursor.getString(dbCursor.getColumnIndex("data_pulse"));
                        String value7 = dbCursor.getString(dbCursor.getColumnIndex("data_aritmia"));
                        String value8 = dbCursor.getString(dbCursor.getColumnIndex("data_comment"));
                        String value9 = dbCursor.getString(dbCursor.getColumnIndex("data_hand"));
                        String value10 = dbCursor.getString(dbCursor.getColumnIndex("data_position"));

                        // Проводим синхронизацию локальной БД, с удаленной
                        try {
                            // One POST per predata row. Only an exception from execute or
                            // getContent marks the row as failed.
                            HttpClient httpclient = new DefaultHttpClient();
                            HttpPost httppost = new HttpPost(Variables.web_path+"/sysdia_api.php");
                            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                            nameValuePairs.add(new BasicNameValuePair("cmd", "put_predata"));
                            nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(Variables.user_id)));
                            nameValuePairs.add(new BasicNameValuePair("value1", value1));
                            nameValuePairs.add(new BasicNameValuePair("value2", value2));
                            nameValuePairs.add(new BasicNameValuePair("value3", value3));
                            nameValuePairs.add(new BasicNameValuePair("value4", value4));
                            nameValuePairs.add(new BasicNameValuePair("value5", value5));
                            nameValuePairs.add(new BasicNameValuePair("value6", value6));
                            nameValuePairs.add(new BasicNameValuePair("value7", value7));
                            nameValuePairs.add(new BasicNameValuePair("value8", value8));
                            nameValuePairs.add(new BasicNameValuePair("value9", value9));
                            nameValuePairs.add(new BasicNameValuePair("value10", value10));

                            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                            HttpResponse response = httpclient.execute(httppost);
                            HttpEntity httpEntity = response.getEntity();
                            httpEntity.getContent();
                            count_upd++;
                        }
                        catch (Exception e) {
                            // A failed row keeps count_upd below count_rows, so the stamps stay
                            // put and the next push selects the same range again.
                            Log.d(Variables.LOG_TAG, "ERROR in <put_predata_4> : "+e);
                        }

                    } while (dbCursor.moveToNext());
                } else {
                    // если таблица пустая, то просто сообщим в лог, что нет данных
                    Log.d(Variables.LOG_TAG, "Нет данных для синхронизации в таблице predata");
                }

                // Закрываем даные курсора
                dbCursor.close();
                db.close();
                sqlHelper.close();
                // With no rows above cloud_date, both counts are 0 and the stamps advance anyway.
                Log.d(Variables.LOG_TAG, "Перенесено "+count_upd+" записей");
                // A row that did not go up leaves both stamps as they were, so the next sync
                // selects it again.
                if (count_upd < count_rows) return;
                // Ставим локальную дату, как дату последнего обновления
                CurrentDateTime = Variables.GetCurrentDateTime();
                // Both sides get the same stamp, so the next run finds them equal.
                Variables.SetAddData(cntx, "actualdate_predata", null, CurrentDateTime, null);
                // ставим в облаке дату
                SetCloudActualDate("predata", CurrentDateTime);
            }
        }
        else{
            // Reached when the cloud stamp came back as -1 or the stored local stamp is negative.
            // Sync_preweather still runs next.
            Log.d(Variables.LOG_TAG, "Ошибка синхронизации по predata");
        }
    }

    // 3 Синхронизация "preplaces"
    private void Sync_preplaces() {
        // Follows the same flow as Sync_pretags, for the six-column preplaces table. It runs
        // second, after pretags. Its push branch selects rows by place_id compared with
        // cloud_date.
        Long cloud_date = -1L;
        Long local_date = -1L;
        Long CurrentDateTime = -1L;
        // Проверяем дату последней синхронизации в локальной базе
        local_date = Variables.GetAddDataInt(cntx, "actualdate_preplaces");
        // A missing preplaces stamp becomes 0, so the first run pulls with date=0 whenever the
        // cloud stamp is positive.
        if(local_date == null) { local_date = 0L; }

        // Проверяем дату последней синхронизации в облаке
        cloud_date = GetCloudActualDate("preplaces");

        // A -1 on either side skips preplaces for this run and falls through to the error log at
        // the end.
        if((cloud_date > -1)&&(local_date > -1)) {
            if(cloud_date.equals(local_date)) {
                Log.d(Variables.LOG_TAG, "Данные равны. Синхронизация по [preplaces] не требуется");
            }
            if (cloud_date > local_date) {
                Log.d(Variables.LOG_TAG, "Тянем данные из облака в локальную базу больше local_date");
                InputStream is = null;
                String result = "";
                JSONArray jsonArray = null;
                JSONObject jsonData = null;
                //http post
                try{
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(Variables.web_path+"/sysdia_api.php");
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    // Example: local 0 and cloud 900 send get_preplaces with date=0.
                    nameValuePairs.add(new BasicNameValuePair("cmd", "get_preplaces"));
                    nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(Variables.user_id)));
                    nameValuePairs.add(new BasicNameValuePair("date", String.valueOf(local_date)));

                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    is = entity.getContent();
                }
                catch (Exception e) {
                    Log.d(Variables.LOG_TAG, "ERROR in <get_preplaces_1> : "+e);
                }

                try{
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"),8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null)
                    { sb.append(line + "\n");  }
                    is.close();
                    result = sb.toString();
                }
                catch(Exception e){
                    Log.d(Variables.LOG_TAG, "ERROR in <get_preplaces_3> : "+e);
                    // Returning leaves both preplaces stamps unchanged.
                    return;
                }

                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // The reply has to be an object holding a resultdata array. An empty array
                    // inserts nothing but still advances both stamps.
                    jsonArray = jsonObj.getJSONArray("resultdata");

                    int count_upd = 0;
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        jsonData = jsonArray.getJSONObject(i);
                        // All six keys are required. A missing one throws, ends the pull, and
                        // leaves the stamps old while earlier rows stay inserted.
                        String value1 = jsonData.getString("value1");
                        String value2 = jsonData.getString("value2");
                        String value3 = jsonData.getString("value3");
                        String value4 = jsonData.getString("value4");
                        String value5 = jsonData.getString("value5");
                        String value6 = jsonData.getString("value6");

                        ContentValues contentValues = new ContentValues();

                        // Coordinates and the default flag are stored as the strings the JSON
                        // gave. The push branch sends them back in the same value1 to value6
                        // order.
                        contentValues.put("place_id", value1);
                        contentValues.put("place_name", value2);
                        contentValues.put("place_latitude", value3);
                        contentValues.put("place_longitude", value4);
                        contentValues.put("place_altitude", value5);
                        contentValues.put("place_default", value6);

                        // Добавляем значение в локальную базу, в таблицу preplaces
                        sqlHelper = new DatabaseHelper(cntx);
                        db = sqlHelper.getWritableDatabase();
                        // One connection per row. A rejected insert returns -1 and is still
                        // counted in count_upd.
                        db.insert("preplaces", null, contentValues);
                        db.close();
                        sqlHelper.close();
                        contentValues.clear();

                        count_upd++;
                    }
                    Log.d(Variables.LOG_TAG, "Перенесено "+count_upd+" записей");
                    // Ставим локальную дату, как дата последнего обновления
                    CurrentDateTime = Variables.GetCurrentDateTime();
                    // The local stamp is written before the cloud one. If the cloud update fails,
                    // the next run pushes rows with a place_id above the old cloud stamp.
                    Variables.SetAddData(cntx, "actualdate_preplaces", null, CurrentDateTime, null);
                    // ставим в облаке дату
                    SetCloudActualDate("preplaces", CurrentDateTime);
                }
                catch (JSONException e) {
                    Log.d(Variables.LOG_TAG, "ERROR <get_preplaces_2> : "+e);
                }
                catch (Exception e) {
                    Log.d(Variables.LOG_TAG, "ERROR in <get_preplaces_3> : "+e);
                }
            }

            // Если дата синхронизации на удаленном меньше даты последней синхронизации на локальном, значит есть данные для переноса
            if (cloud_date < local_date) {
                Log.d(Variables.LOG_TAG, "Переносим данные из локальной базы в облако больше cloud_date");
                int count_upd = 0;
                sqlHelper = new DatabaseHelper(cntx);
                db = sqlHelper.getWritableDatabase();
                // Example: cloud_date 5 selects rows with place_id > 5. With cloud_date 0 from a
                // cnt of 0, every row with a positive place_id goes up.
                dbCursor = db.rawQuery("select * from preplaces where place_id > "+cloud_date, null);
                // The stamps advance only if all of these rows post without an exception.
                int count_rows = dbCursor.getCount();

                if (dbCursor.moveToFirst()) {
                    do {
                        String value1 = dbCursor.getString(dbCursor.getColumnIndex("place_id"));
                        String value2 = dbCursor.getString(dbCursor.getColumnIndex("place_name"));
                        String value3 = dbCursor.getString(dbCursor.getColumnIndex("place_latitude"));
                        String value4 = dbCursor.getString(dbCursor.getColumnIndex("place_longitude"));
                        String value5 = dbCursor.getString(dbCursor.getColumnIndex("place_altitude"));
                        String value6 = dbCursor.getString(dbCursor.getColumnIndex("place_default"));

                        // Проводим синхронизацию локальной БД, с удаленной
                        try {
                            // One POST per place row. The reply is not read, so only an exception
                            // counts as a failure.
                            HttpClient httpclient = new DefaultHttpClient();
                            HttpPost httppost = new HttpPost(Variables.web_path+"/sysdia_api.php");
                            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                            nameValuePairs.add(new BasicNameValuePair("cmd", "put_preplaces"));
                            nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(Variables.user_id)));
                            nameValuePairs.add(new BasicNameValuePair("value1", value1));
                            nameValuePairs.add(new BasicNameValuePair("value2", value2));
                            nameValuePairs.add(new BasicNameValuePair("value3", value3));
                            nameValuePairs.add(new BasicNameValuePair("value4", value4));
                            nameValuePairs.add(new BasicNameValuePair("value5", value5));
                            nameValuePairs.add(new BasicNameValuePair("value6", value6));

                            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                            HttpResponse response = httpclient.execute(httppost);
                            HttpEntity httpEntity = response.getEntity();
                            httpEntity.getContent();
                            count_upd++;
                        }
                        catch (Exception e) {
                            // A failed row keeps count_upd short of count_rows, and the remaining
                            // rows are still tried.
                            Log.d(Variables.LOG_TAG, "ERROR in <put_preplaces_4> : "+e);
                        }

                    } while (dbCursor.moveToNext());
                } else {
                    // если таблица пустая, то просто сообщим в лог, что нет данных
                    Log.d(Variables.LOG_TAG, "Нет данных для синхронизации в таблице preplaces");
                }

                // Закрываем даные курсора
                dbCursor.close();
                db.close();
                sqlHelper.close();
                // An empty selection gives 0 of 0, so the stamps still advance below.
                Log.d(Variables.LOG_TAG, "Перенесено "+count_upd+" записей");
                // A row that did not go up leaves both stamps as they were, so the next sync
                // selects it again.
                if (count_upd < count_rows) return;
                // Ставим локальную дату, как дату последнего обновления
                CurrentDateTime = Variables.GetCurrentDateTime();
                // Both sides receive the same fresh stamp.
                Variables.SetAddData(cntx, "actualdate_preplaces", null, CurrentDateTime, null);
                // ставим в облаке дату
                SetCloudActualDate("preplaces", CurrentDateTime);
            }
        }
        else{
            // Reached when either stamp is -1 or below. Nothing moves for preplaces, and predata
            // runs next.
            Log.d(Variables.LOG_TAG, "Ошибка синхронизации по preplaces");
        }
    }

    // 4 Синхронизация "preweather"
    private void Sync_preweather() {
        // Follows the same flow as Sync_pretags, for the ten-column preweather table, and it runs
        // last of the four. The pull loop keeps no row count, and the push branch selects rows by
        // weather_id compared with cloud_date.
        Long cloud_date = -1L;
        Long local_date = -1L;
        Long CurrentDateTime = -1L;
        // Проверяем дату последней синхронизации в локальной базе
        local_date = Variables.GetAddDataInt(cntx, "actualdate_preweather");
        // A missing preweather stamp becomes 0, so the first run pulls with date=0 when the cloud
        // stamp is positive.
        if(local_date == null) { local_date = 0L; }

        // Проверяем дату последней синхронизации в облаке
        cloud_date = GetCloudActualDate("preweather");

        // Either stamp at -1 or below skips preweather for this run.
        if((cloud_date > -1)&&(local_date > -1)) {
            if(cloud_date.equals(local_date)) {
                Log.d(Variables.LOG_TAG, "Данные равны. Синхронизация по [preweather] не требуется");
            }
            if (cloud_date > local_date) {
                Log.d(Variables.LOG_TAG, "Тянем данные из облака в локальную базу больше local_date");
                InputStream is = null;
                String result = "";
                JSONArray jsonArray = null;
                JSONObject jsonData = null;
                //http post
                try{
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(Variables.web_path+"/sysdia_api.php");
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    // Example: local 400 and cloud 700 send get_preweather with date=400.
                    nameValuePairs.add(new BasicNameValuePair("cmd", "get_preweather"));
                    nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(Variables.user_id)));
                    nameValuePairs.add(new BasicNameValuePair("date", String.valueOf(local_date)));

                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    is = entity.getContent();
                }
                catch (Exception e) {
                    Log.d(Variables.LOG_TAG, "ERROR in <get_preweather_1> : "+e);
                }

                try{
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"),8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null)
                    { sb.append(line + "\n");  }
                    is.close();
                    result = sb.toString();
                }
                catch(Exception e){
                    Log.d(Variables.LOG_TAG, "ERROR in <get_preweather_3> : "+e);
                    // Returning leaves both preweather stamps unchanged, so the pull is retried
                    // from the same date.
                    return;
                }

                try {
                    JSONObject jsonObj = new JSONObject(result);
                    jsonArray = jsonObj.getJSONArray("resultdata");

                    // Unlike the other pulls, this loop counts nothing, so the log does not show
                    // how many weather rows arrived.
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        // All ten keys have to be present in every element. One missing key
                        // throws, ends the pull early, and leaves the stamps old.
                        jsonData = jsonArray.getJSONObject(i);
                        String value1 = jsonData.getString("value1");
                        String value2 = jsonData.getString("value2");
                        String value3 = jsonData.getString("value3");
                        String value4 = jsonData.getString("value4");
                        String value5 = jsonData.getString("value5");
                        String value6 = jsonData.getString("value6");
                        String value7 = jsonData.getString("value7");
                        String value8 = jsonData.getString("value8");
                        String value9 = jsonData.getString("value9");
                        String value10 = jsonData.getString("value10");

                        ContentValues contentValues = new ContentValues();

                        // Positions match the push branch below: value1 is weather_id, value2 is
                        // place_id, and value3 to value10 are the weather readings in column
                        // order.
                        contentValues.put("weather_id", value1);
                        contentValues.put("place_id", value2);
                        contentValues.put("weather_pressure", value3);
                        contentValues.put("weather_temperature", value4);
                        contentValues.put("weather_wind", value5);
                        contentValues.put("weather_airwater", value6);
                        contentValues.put("weather_storm", value7);
                        contentValues.put("weather_gust", value8);
                        contentValues.put("weather_rain", value9);
                        contentValues.put("weather_clouds", value10);

                        // Добавляем значение в локальную базу, в таблицу preweather
                        sqlHelper = new DatabaseHelper(cntx);
                        db = sqlHelper.getWritableDatabase();
                        // One connection per row. A rejected insert returns -1 without throwing,
                        // and the loop carries on.
                        db.insert("preweather", null, contentValues);
                        db.close();
                        sqlHelper.close();
                        contentValues.clear();
                    }
                    // Ставим локальную дату, как дата последнего обновления
                    CurrentDateTime = Variables.GetCurrentDateTime();
                    // The local stamp is written first, so if the cloud update that follows fails,
                    // the next run takes the push branch.
                    Variables.SetAddData(cntx, "actualdate_preweather", null, CurrentDateTime, null);
                    // ставим в облаке дату
                    SetCloudActualDate("preweather", CurrentDateTime);
                }
                catch (JSONException e) {
                    Log.d(Variables.LOG_TAG, "ERROR <get_preweather_2> : "+e);
                }
                catch (Exception e) {
                    Log.d(Variables.LOG_TAG, "ERROR in <get_preweather_3> : "+e);
                }
            }

            // Если дата синхронизации на удаленном меньше даты последней синхронизации на локальном, значит есть данные для переноса
            if (cloud_date < local_date) {
                Log.d(Variables.LOG_TAG, "Переносим данные из локальной базы в облако больше cloud_date");
                int count_upd = 0;
                sqlHelper = new DatabaseHelper(cntx);
                db = sqlHelper.getWritableDatabase();
                // Example: cloud_date 400 selects rows with weather_id > 400. The filter is on the
                // id column, not on a date.
                dbCursor = db.rawQuery("select * from preweather where weather_id > "+cloud_date, null);
                // All selected rows have to post without an exception before the stamps move.
                int count_rows = dbCursor.getCount();

                if (dbCursor.moveToFirst()) {
                    do {
                        String value1 = dbCursor.getString(dbCursor.getColumnIndex("weather_id"));
                        String value2 = dbCursor.getString(dbCursor.getColumnIndex("place_id"));
                        String value3 = dbCursor.getString(dbCursor.getColumnIndex("weather_pressure"));
                        String value4 = dbCursor.getString(dbCursor.getColumnIndex("weather_temperature"));
                        String value5 = dbCursor.getString(dbCursor.getColumnIndex("weather_wind"));
                        String value6 = dbCursor.getString(dbCursor.getColumnIndex("weather_airwater"));
                        String value7 = dbCursor.getString(dbCursor.getColumnIndex("weather_storm"));
                        String value8 = dbCursor.getString(dbCursor.getColumnIndex("weather_gust"));
                        String value9 = dbCursor.getString(dbCursor.getColumnIndex("weather_rain"));
                        String value10 = dbCursor.getString(dbCursor.getColumnIndex("weather_clouds"));

                        // Проводим синхронизацию локальной БД, с удаленной
                        try {
                            // One POST per weather row. Only an exception from execute or
                            // getContent marks the row as failed.
                            HttpClient httpclient = new DefaultHttpClient();
                            HttpPost httppost = new HttpPost(Variables.web_path+"/sysdia_api.php");
                            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                            nameValuePairs.add(new BasicNameValuePair("cmd", "put_preweather"));
                            nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(Variables.user_id)));
                            nameValuePairs.add(new BasicNameValuePair("value1", value1));
                            nameValuePairs.add(new BasicNameValuePair("value2", value2));
                            nameValuePairs.add(new BasicNameValuePair("value3", value3));
                            nameValuePairs.add(new BasicNameValuePair("value4", value4));
                            nameValuePairs.add(new BasicNameValuePair("value5", value5));
                            nameValuePairs.add(new BasicNameValuePair("value6", value6));
                            nameValuePairs.add(new BasicNameValuePair("value7", value7));
                            nameValuePairs.add(new BasicNameValuePair("value8", value8));
                            nameValuePairs.add(new BasicNameValuePair("value9", value9));
                            nameValuePairs.add(new BasicNameValuePair("value10", value10));

                            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                            HttpResponse response = httpclient.execute(httppost);
                            HttpEntity httpEntity = response.getEntity();
                            httpEntity.getContent();
                            count_upd++;
                        }
                        catch (Exception e) {
                            // The loop continues after a failed row, but count_upd now stays below
                            // count_rows and the stamps hold.
                            Log.d(Variables.LOG_TAG, "ERROR in <put_preweather_4> : "+e);
                        }

                    } while (dbCursor.moveToNext());
                } else {
                    // если таблица пустая, то просто сообщим в лог, что нет данных
                    Log.d(Variables.LOG_TAG, "Нет данных для синхронизации в таблице preweather");
                }

                // Закрываем даные курсора
                dbCursor.close();
                db.close();
                sqlHelper.close();
                // With no rows above cloud_date, both counts are 0 and the stamps still advance.
                Log.d(Variables.LOG_TAG, "Перенесено "+count_upd+" записей");
                // A row that did not go up leaves both stamps as they were, so the next sync
                // selects it again.
                if (count_upd < count_rows) return;
                // Ставим локальную дату, как дату последнего обновления
                CurrentDateTime = Variables.GetCurrentDateTime();
                // One value is written to both sides, so the next run sees them equal.
                Variables.SetAddData(cntx, "actualdate_preweather", null, CurrentDateTime, null);
                // ставим в облаке дату
                SetCloudActualDate("preweather", CurrentDateTime);
            }
        }
        else{
            // Reached when either stamp is -1 or below. The action replay still runs after this.
            Log.d(Variables.LOG_TAG, "Ошибка синхронизации по preweather");
        }
    }

    // Установка данных последней синхронизации
    private void SetCloudActualDate(String tablename, Long actualdate) {

        // Posts set_actualdate with the table name and stamp. The reply is neither read nor
        // checked, and any exception is only logged, so the caller cannot tell whether the cloud
        // stamp changed. Every caller has just stored the same value locally, so a failure here
        // shows up on the next run as the local stamp being the newer one.
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(Variables.web_path+"/sysdia_api.php");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("cmd", "set_actualdate"));
            nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(Variables.user_id)));
            nameValuePairs.add(new BasicNameValuePair("table_name", tablename));
            nameValuePairs.add(new BasicNameValuePair("date", String.valueOf(actualdate)));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            HttpResponse response = httpclient.execute(httppost);
            // Opens the body stream without reading or closing it. Only an exception up to this
            // point counts as a failure.
            response.getEntity().getContent();
        }
        catch (Exception e) {
            Log.d(Variables.LOG_TAG, "ERROR in <SetCloudActualDate> : "+e);
        }
    }

    // Получение данных последней синхронизации
    private Long GetCloudActualDate(String tablename) {

        // Asks get_actualdate for one table's cloud stamp. The expected reply is an object whose
        // resultdata array holds elements with actual_date and cnt. Example: one element with
        // actual_date "500" and cnt "3" returns 500. The same element with cnt "0" returns 0. An
        // empty array returns -1.
        InputStream is = null;
        String result = "";
        JSONArray jsonArray = null;
        JSONObject jsonData = null;
        // Stays -1 unless at least one element is parsed, and -1 is the value the sync methods
        // treat as unknown.
        Long actualdate = -1L;
        // cnt holds the server's row count. Any parse failure of cnt lands in the generic catch
        // and yields -1.
        Integer cnt = -1;

        //http post
        try{
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(Variables.web_path+"/sysdia_api.php");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("cmd", "get_actualdate"));
            nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(Variables.user_id)));
            nameValuePairs.add(new BasicNameValuePair("table_name", tablename));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            is = entity.getContent();
        }
        catch (Exception e) {
            // A failed request leaves is null. The reader below then throws and the method returns
            // -1.
            Log.d(Variables.LOG_TAG, "ERROR in <get_actualdate_1> : "+e);
        }

        try{
            // Collects the whole reply into result before any parsing.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"),8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null)
            { sb.append(line + "\n");  }
            is.close();
            result = sb.toString();
        }
        catch(Exception e){
            Log.d(Variables.LOG_TAG, "ERROR in <get_actualdate_3> : "+e);
            // -1, the error value: the caller leaves the table alone while the cloud state is
            // unknown.
            return -1L;
        }

        try {
            JSONObject jsonObj = new JSONObject(result);
            jsonArray = jsonObj.getJSONArray("resultdata");

            // Every element overwrites actualdate, so with several elements only the last one
            // decides the result.
            for (int i = 0; i < jsonArray.length(); i++)
            {
                jsonData = jsonArray.getJSONObject(i);
                // getString also accepts a JSON number here and returns it as text, so actual_date
                // may arrive quoted or unquoted.
                String value1 = jsonData.getString("actual_date");
                // Long.parseLong throws NumberFormatException for a non-numeric actual_date. The
                // generic catch turns that into -1.
                actualdate = Long.parseLong(value1);

                String value2 = jsonData.getString("cnt");
                cnt = Integer.parseInt(value2);

                // cnt 0 forces 0, whatever actual_date says. A table that has never synced locally
                // then compares equal and does nothing. A positive local stamp compares as newer
                // and pushes every row whose key is above 0.
                if(cnt == 0) { actualdate = 0L; }
            }
        }
        catch (JSONException e) {
            Log.d(Variables.LOG_TAG, "ERROR <get_actualdate_2> : "+e);
            // Resetting here also throws away a stamp already parsed from an earlier element, so a
            // partly bad array yields -1.
            actualdate = -1L;
        }
        catch (Exception e) {
            Log.d(Variables.LOG_TAG, "ERROR in <get_actualdate_3> : "+e);
            actualdate = -1L;
        }
        // Never null. Callers act only on values above -1.
        return  actualdate;
    }

}
