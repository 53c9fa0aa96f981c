/*
 * Sends a GET with cmd=openprog and the current user id to the app's server on a background
 * thread, reading the body into a string on HTTP 200. Every failure, including a non-200 status,
 * is swallowed and yields null, and onPostExecute takes no action on the result.
 */
package ru.veldavio.pressure;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class GetOpenProg extends AsyncTask<String, Void, String> {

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
        String str = null;

        HttpClient myClient = new DefaultHttpClient();

        try {

            // The URL is built from shared Variables when the task runs, so web_path and user_id
            // must be set before execute.
            final String url = Variables.web_path + "/sysdia_api.php?cmd=openprog&uid=" + Variables.user_id;
            HttpGet get = new HttpGet(url);

            HttpResponse response = myClient.execute(get);

            StatusLine statusLine = response.getStatusLine();
            if(statusLine.getStatusCode() == HttpStatus.SC_OK){
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                response.getEntity().writeTo(out);
                str = out.toString();
                out.close();
            } else{
                // Closing the content stream releases the connection before the status is turned
                // into an IOException.
                response.getEntity().getContent().close();
                throw new IOException(statusLine.getReasonPhrase());
            }

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
        return str;
    }

    @Override
    protected void onPostExecute(String str) {

        super.onPostExecute(str);
    }

}
