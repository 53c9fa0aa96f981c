/*
 * Signs a user in. doInBackground posts the mail and an MD5 hex of the code as a UTF-8 form and
 * returns the reply text, and onPostExecute reads a user id from it. A positive id replaces the
 * single preuser row, restarts SyncService and starts GetUserPeriod when online, tells
 * LoginActivity to close via a local broadcast and shows success. An id of -2 clears preuser and
 * shows a login error, and 0 means no usable reply. set_context must be called before execute,
 * because onPostExecute relies on cntx throughout.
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
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginUser extends AsyncTask<String, Void, String> {

    /**
     * The reply text. It stays empty if the request or the read fails, which makes the JSON parse
     * fail and leaves user_id at 0.
     */
    String res = "";

    SQLiteDatabase db;
    DatabaseHelper sqlHelper;
    Cursor dbCursor;

    private Context cntx;

    public void set_context(Context context) {
        cntx = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        HttpClient httpClient = null;
        HttpPost httpPost = null;
        HttpEntity httpEntity = null;
        HttpResponse httpResponse = null;
        InputStream inputStream = null;
        String line = "";
        try {
            httpClient = new DefaultHttpClient();
            httpPost = new HttpPost(Variables.web_path + "/sysdia_api.php");

            List nameValuePairs = new ArrayList();
            nameValuePairs.add(new BasicNameValuePair("cmd", "login_user"));
            nameValuePairs.add(new BasicNameValuePair("user_mail", Variables.user_mail));
            // The code is hashed before sending, so the request carries only its 32-character hex
            // digest.
            nameValuePairs.add(new BasicNameValuePair("user_code", md5(Variables.user_code)));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));
            httpResponse = httpClient.execute(httpPost);
            httpEntity = httpResponse.getEntity();
            inputStream = httpEntity.getContent();
        } catch (Exception e) {
            Log.d(Variables.LOG_TAG, "ERROR [LoginUser]-[001]: " + e);
            // A null stream makes the next block throw at once, so the read is skipped and res
            // stays empty.
            inputStream = null;
        }

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            inputStream.close();
            res = sb.toString();
        } catch (Exception e) {
            Log.d(Variables.LOG_TAG, "ERROR [LoginUser]-[003]: " + e);
        }
        return res;
    }

    @Override
    protected void onPostExecute(String res) {
        // Reset first, so any parse failure ends in the no-server branch below.
        Variables.user_id = 0;

        try {
            JSONObject jObj = new JSONObject(res);
            // The expected shape is an object whose resultdata array holds objects with a user_id.
            // With several entries the last one wins, and an empty array leaves 0.
            JSONArray jsonarray = jObj.getJSONArray("resultdata");

            for(int i = 0; i < jsonarray.length(); i++){
                JSONObject jsonobject = jsonarray.getJSONObject(i);

                Variables.user_id = Integer.valueOf(jsonobject.getString("user_id"));
            }
        } catch (JSONException e) {
            Log.d(Variables.LOG_TAG, "ERROR [LoginUser]-[002]: " + e);
        }
        // The three checks below are exclusive: a positive id logs in, -2 is a rejected login and
        // 0 is no reply. Any other negative value gets no message.
        if (Variables.user_id > 0) {
            sqlHelper = new DatabaseHelper(cntx);
            db = sqlHelper.getWritableDatabase();
            db.delete("preuser", null, null);
            db.close(); sqlHelper.close();
            ContentValues cv = new ContentValues();
            cv.put("user_id", String.valueOf(Variables.user_id));
            cv.put("user_mail", Variables.user_mail);
            // With save-password off the row keeps an empty code; otherwise it stores the same MD5
            // hex that was sent.
            if (Variables.user_save_pass)
                cv.put("user_code", md5(Variables.user_code));
            else cv.put("user_code", "");
            sqlHelper = new DatabaseHelper(cntx);
            db = sqlHelper.getWritableDatabase();
            db.insert("preuser", null, cv);
            db.close(); sqlHelper.close();
            cv.clear();

            if ((Variables.isOnline(cntx)) && (Variables.user_id > 0)) {
                // Stopping before starting makes SyncService start afresh after the new preuser
                // row is written.
                cntx.stopService(new Intent(cntx, SyncService.class));
                cntx.startService(new Intent(cntx, SyncService.class));
            }

            if ((Variables.user_id > 0) && (Variables.isOnline(cntx)))
                new GetUserPeriod().execute();

            // LoginActivity registered for this action after starting the task, so it finishes on
            // this broadcast.
            Intent intent = new Intent("closeactivity");
            intent.putExtra("title", "needclose");
            LocalBroadcastManager.getInstance(cntx).sendBroadcast(intent);

            Toasty.success(cntx, cntx.getResources().getString(R.string.login_success), Toast.LENGTH_LONG, true).show();
        }

        if (Variables.user_id == -2) {

            sqlHelper = new DatabaseHelper(cntx);
            db = sqlHelper.getWritableDatabase();
            db.delete("preuser", null, null);
            db.close(); sqlHelper.close();

            Toasty.error(cntx, cntx.getResources().getString(R.string.login_error), Toast.LENGTH_LONG, true).show();
        }

        // No readable reply: the user is told that the server does not answer.
        if (Variables.user_id == 0)
            Toasty.error(cntx, cntx.getResources().getString(R.string.txt_NoServer), Toast.LENGTH_LONG, true).show();
        super.onPostExecute(res);
    }

    /**
     * Returns the digest as lowercase hex, two characters per byte, so 16 bytes give 32
     * characters. The bytes come from the platform default charset. If MD5 is unavailable, it
     * returns an empty string.
     */
    public String md5(final String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns a negative byte into 0-255, so -1 gives 255, which is
                // "ff". The loop then pads a single digit, so 10 gives "0a".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

}
