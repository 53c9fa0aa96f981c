/*
 * Fetches current weather for the saved place from the app's server on a background thread and
 * copies the readings into shared Variables fields. doInBackground builds the GET from
 * Variables.web_path, user_id, latitude and longitude, and returns the body only on HTTP 200, else
 * null. onPostExecute runs on the main thread. It turns a null result into weather_timeout;
 * otherwise it zeroes the seven readings, fills them from the JSON reply and sends a local
 * broadcast. set_context must be called before the task finishes, because that broadcast needs
 * cntx.
 */
package ru.veldavio.pressure;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCurrentWeather extends AsyncTask<String, Void, String> {

    private Context cntx;

    SQLiteDatabase db;
    DatabaseHelper sqlHelper;
    Cursor dbCursor;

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
        HttpParams myParams = myClient.getParams();
        // Both the connect and the read wait are capped at 5000 ms, so a silent server ends in an
        // IOException rather than a hung task.
        HttpConnectionParams.setConnectionTimeout(myParams, 5000);
        HttpConnectionParams.setSoTimeout(myParams, 5000);

        try {

            final String url = Variables.web_path + "/sysdia_api.php?cmd=get_weather&uid="+ Variables.user_id + "&lat=" + Variables.place_latitude + "&lon=" + Variables.place_longitude;
            HttpGet get = new HttpGet(url);

            HttpResponse response = myClient.execute(get);

            StatusLine statusLine = response.getStatusLine();
            // Any other status closes the body stream and is rethrown as an IOException, so it
            // takes the same retry path as a network failure.
            if(statusLine.getStatusCode() == HttpStatus.SC_OK){
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                response.getEntity().writeTo(out);
                str = out.toString();
                out.close();
            } else{
                response.getEntity().getContent().close();
                throw new IOException(statusLine.getReasonPhrase());
            }

        } catch (ClientProtocolException e) {
            Log.d(Variables.LOG_TAG, "ERROR [GetCurrentWeather]-[001]: " + e);
        } catch (IOException e) {
            Log.d(Variables.LOG_TAG, "ERROR [GetCurrentWeather]-[002]: " + e);
            // weather_retry is raised for I/O errors, including timeouts and non-200 replies, but
            // not for ClientProtocolException; in both cases str stays null.
            Variables.weather_retry = true;
        }
        return str;
    }

    @Override
    protected void onPostExecute(String str) {
        // With no reply, the readings keep their previous values and no completion broadcast is
        // sent.
        if (str == null) {
            Variables.weather_timeout = true;
        } else {

            // Readings start from zero, so a field missing from the reply ends up 0 rather than
            // keeping a value from an earlier call.
            Variables.weather_pressure = 0;
            Variables.weather_temperature = 0;
            Variables.weather_wind = 0;
            Variables.weather_airwater = 0;
            Variables.weather_gust = 0;
            Variables.weather_rain = 0;
            Variables.weather_clouds = 0;

            // A NODATA reply leaves all seven readings at 0 but still counts as an answer: the
            // timeout flag is cleared and completion is broadcast.
            if (str.equals("NODATA")) {
                Variables.weather_pressure = 0;
                Variables.weather_temperature = 0;
                Variables.weather_wind = 0;
                Variables.weather_airwater = 0;
                Variables.weather_gust = 0;
                Variables.weather_rain = 0;
                Variables.weather_clouds = 0;
            } else {

                try {
                    JSONObject JSONobject = null;

                    JSONObject JSONmain = null;
                    JSONObject JSONwind = null;
                    JSONObject JSONrain = null;
                    JSONObject JSONclouds = null;

                    JSONobject = new JSONObject(str);

                    // Each section is optional; a missing one leaves its object null and the
                    // matching readings at 0.
                    try { JSONmain = JSONobject.getJSONObject("main"); } catch (JSONException e) {}
                    try { JSONwind = JSONobject.getJSONObject("wind"); } catch (JSONException e) {}
                    try { JSONrain = JSONobject.getJSONObject("rain"); } catch (JSONException e) {}
                    try { JSONclouds = JSONobject.getJSONObject("clouds"); } catch (JSONException e) {}

                    // The key test searches the whole reply text, not only this section. If the
                    // key appears elsewhere but not here, getString throws and the outer catch
                    // leaves this reading and every later one at 0. Values are rounded, so temp
                    // 21.6 becomes 22.
                    if ((JSONmain != null) && (str.indexOf("temp") > 0)) Variables.weather_temperature = (int) Math.round((Double.valueOf(JSONmain.getString("temp"))));
                    else Variables.weather_temperature = 0;

                    if ((JSONmain != null) && (str.indexOf("humidity") > 0)) Variables.weather_airwater = (int) Math.round((Double.valueOf(JSONmain.getString("humidity"))));
                    else Variables.weather_airwater = 0;

                    if ((JSONwind != null) && (str.indexOf("speed") > 0)) Variables.weather_wind = (int) Math.round((Double.valueOf(JSONwind.getString("speed"))));
                    else Variables.weather_wind = 0;

                    if ((JSONwind != null) && (str.indexOf("gust") > 0)) Variables.weather_gust = (int) Math.round((Double.valueOf(JSONwind.getString("gust"))));
                    else Variables.weather_gust = 0;

                    if ((JSONrain != null) && (str.indexOf("1h") > 0)) Variables.weather_rain = (int) Math.round((Double.valueOf(JSONrain.getString("1h"))));
                    else Variables.weather_rain = 0;

                    if ((JSONclouds != null) && (str.indexOf("all") > 0)) Variables.weather_clouds = (int) Math.round((Double.valueOf(JSONclouds.getString("all"))));
                    else Variables.weather_clouds = 0;

                    if (JSONmain != null) {
                        // Example: pressure 1013 with no sea_level gives 1013 / 1.33 = 761.7,
                        // stored as 762. If sea_level is also 1013 and place_altitude is 150, the
                        // result is 761.7 - 14.3 = 747.4, stored as 747. A missing pressure key
                        // throws and leaves weather_pressure at 0.
                        int prs = (int) Math.round((Double.valueOf(JSONmain.getString("pressure"))));
                        // optString falls back to "0", so the two values match only when sea_level
                        // equals pressure, or when pressure is itself 0.
                        int sea_level = (int) Math.round((Double.valueOf(JSONmain.optString("sea_level", "0"))));

                        // hPa to mmHg; if the reported pressure is the sea-level one, correct it for the place altitude
                        // (a reply without sea_level is taken as the pressure at the place)
                        if (prs == sea_level)
                            Variables.weather_pressure = (int) Math.round(((prs / 1.33) - (Variables.place_altitude / 10.5)));
                        else
                            Variables.weather_pressure = (int) Math.round((prs / 1.33));
                    }

                } catch (JSONException e) {
                    // A parse failure is only logged: readings already set keep their values, the
                    // rest stay 0, and completion is still broadcast.
                    Log.d(Variables.LOG_TAG, "ERROR [GetCurrentWeather]-[003]: " + e);
                }

            }

            Variables.weather_timeout = false;
            Intent intent = new Intent("getdata");
            intent.putExtra("title", "weathercompleted");
            LocalBroadcastManager.getInstance(cntx).sendBroadcast(intent);
        }

        super.onPostExecute(str);
    }

}
