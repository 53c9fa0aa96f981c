/*
 * Registers a new account on the server in the background and, on success, stores it locally.
 * set_context must be called before execute, because onPostExecute uses that context for the
 * database, the broadcast and the toasts. doInBackground posts the e-mail and the MD5 of the code
 * held in Variables, then returns the raw reply text. onPostExecute parses a user id from that
 * reply into Variables.user_id, and its sign picks the outcome. A positive id saves the user and
 * broadcasts a close command, a negative id may show an error, and zero reports that the server
 * does not answer.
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

public class CreateNewUser extends AsyncTask<String, Void, String> {
    private Context cntx;
    /**
     * Holds the reply text. It stays empty when the request or the read fails, and onPostExecute
     * then treats it as no server answer.
     */
    String res = "";

    DatabaseHelper sqlHelper;
    SQLiteDatabase db;
    Cursor dbCursor;

    public void set_context(Context cn) {this.cntx = cn; }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {

        // A failure in this block is only logged, which leaves inputStream null. The read below
        // then fails into its own catch, and res stays empty.
        InputStream inputStream = null;
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(Variables.web_path + "/sysdia_api.php");
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("cmd", "create_new_user"));
            nameValuePairs.add(new BasicNameValuePair("user_mail", Variables.user_mail));
            nameValuePairs.add(new BasicNameValuePair("user_code", md5(Variables.user_code)));
            // Form fields are URL-encoded as UTF-8, and the code is sent only as its MD5 hex
            // string.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            inputStream = entity.getContent();
        } catch (Exception e) {
            Log.d(Variables.LOG_TAG, "ERROR [CreateNewUser]-[001]: " + e);
        }
        try {
            // Lines are joined back with a newline after each one, so the text ends in a newline,
            // which JSON parsing skips as whitespace.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            inputStream.close();
            res = sb.toString();
        } catch (Exception e) {Log.d(Variables.LOG_TAG, "ERROR [CreateNewUser]-[003]: " + e);}
        return res;
    }

    protected void onPostExecute(String result) {
        // The id is reset first so that an empty or unparsable reply leaves 0, which selects the
        // no-server branch below.
        Variables.user_id = 0;
        try {
            JSONObject json = new JSONObject(result);
            JSONArray jsonArray = json.getJSONArray("resultdata");
            // Each array element overwrites user_id, so with several entries the last one wins. An
            // empty array leaves 0.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Variables.user_id = Integer.valueOf(jsonObject.getString("user_id"));
            }
        } catch (JSONException e) {Log.d(Variables.LOG_TAG, "ERROR [CreateNewUser]-[002]: " + e);}
        // Deleting before inserting keeps preuser at a single row: the old user goes, then the new
        // id, e-mail and hashed code are written. Each step opens and closes its own helper and
        // database.
        if (Variables.user_id > 0) {
            sqlHelper = new DatabaseHelper(cntx);
            db = sqlHelper.getWritableDatabase();
            db.delete("preuser", null, null);
            db.close();
            sqlHelper.close();

            ContentValues cv = new ContentValues();
            cv.put("user_id", String.valueOf(Variables.user_id));
            cv.put("user_mail", Variables.user_mail);
            cv.put("user_code", md5(Variables.user_code));
            sqlHelper = new DatabaseHelper(cntx);
            db = sqlHelper.getWritableDatabase();
            db.insert("preuser",null, cv);
            db.close();
            sqlHelper.close();
            cv.clear();

            // Receivers registered with LocalBroadcastManager for the closeactivity action get the
            // command needcloseR. The broadcast stays inside this app's process.
            Intent intent = new Intent("closeactivity");
            intent.putExtra("command", "needcloseR");
            LocalBroadcastManager.getInstance(cntx).sendBroadcast(intent);

            Toasty.info(cntx, cntx.getResources().getString(R.string.cnu_success), Toast.LENGTH_LONG, true).show();
        }
        // Only -100, which shows the cnu_novalidaddress text, and -120, which shows the
        // cnu_emailexist text, have messages. Any other negative id ends without a toast.
        if (Variables.user_id < 0) {
            if (Variables.user_id == -100) {Toasty.error(cntx, cntx.getResources().getString(R.string.cnu_novalidaddress), Toast.LENGTH_LONG, true).show();}
            if (Variables.user_id == -120) {Toasty.error(cntx, cntx.getResources().getString(R.string.cnu_emailexist), Toast.LENGTH_LONG, true).show();}
        }
        // No readable reply: the user is told that the server does not answer.
        if (Variables.user_id == 0) {Toasty.error(cntx, cntx.getResources().getString(R.string.txt_NoServer), Toast.LENGTH_LONG, true).show();}
        super.onPostExecute(result);
    }

    /**
     * Returns the lowercase hex MD5 of the bytes of s in the platform default charset, two digits
     * per byte. For example, 0x0A masks to 10, gives "a" and is padded to "0a", while byte -1
     * masks to 255 and gives "ff". The 16-byte digest gives 32 characters. If MD5 is unavailable,
     * the result is an empty string.
     */
    public String md5(String s) {
        try {
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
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
