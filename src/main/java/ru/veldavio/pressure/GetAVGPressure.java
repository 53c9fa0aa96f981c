/*
 * Background request for average pressure values: it POSTs cmd, user_id and dataid as form fields
 * to sysdia_api.php under Variables.web_path, reads the whole body, and on the UI thread stores
 * the parsed averages in Variables.avg_Sys, avg_Dia and avg_Pulse. set_context and set_dataid go
 * before execute, since the context is needed for the broadcast and dataid is sent as-is, 0 when
 * unset. After any non-empty response a refreshAVG broadcast with command needAVG tells listeners
 * to reread the values.
 */
package ru.veldavio.pressure;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAVGPressure extends AsyncTask<String, Void, String> {
	
	private Context cntx;
	long dataid = 0;
	public void set_context(Context cc) { cntx = cc; }
	public void set_dataid(long dd) { dataid = dd; }
	
	@Override
	protected void onPreExecute() { super.onPreExecute(); }
	
	@Override
	protected String doInBackground(String... urls) {
		
		// Stays null if the request fails; reading then throws on the null stream, the catch
		// swallows it, and the empty result is returned.
		InputStream isAvg = null;
		try {
			HttpClient httpclientAvg = new DefaultHttpClient();
			HttpPost httpPostAvg = new HttpPost(Variables.web_path + "/sysdia_api.php");
			List<NameValuePair> nameValuePairs = new ArrayList<>();
			nameValuePairs.add(new BasicNameValuePair("cmd", "get_avg_sysdia"));
			nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(Variables.user_id)));
			nameValuePairs.add(new BasicNameValuePair("data_id", String.valueOf(dataid)));
			httpPostAvg.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse responseAvg = httpclientAvg.execute(httpPostAvg);
			HttpEntity entityAvg = responseAvg.getEntity();
			isAvg = entityAvg.getContent();
		} catch (Exception e) {
			Log.d(Variables.LOG_TAG, "ERROR [get_AVG_pressure]-[001]: " + e);
		}
		
		String resultAvg = "";
		try {
			BufferedReader ravg = new BufferedReader(new InputStreamReader(isAvg, "UTF-8"), 8);
			StringBuilder sb = new StringBuilder();
			String lineAvg;
			// Each line is re-terminated with a newline, so a bare NODATA body reads as NODATA
			// plus a newline and is normalised just below.
			while ((lineAvg = ravg.readLine()) != null) { sb.append(lineAvg + "\n"); }
			isAvg.close();
			resultAvg = sb.toString();
			if (resultAvg.equals("NODATA\n")) {
				resultAvg = "NODATA";
			}
		} catch (Exception e) { } // Do nothing
		
		return resultAvg;
	}
	
	@Override
	protected void onPostExecute(String resultAvg) {
		
		// An empty result means the request or read failed; the averages keep their old values and
		// no broadcast is sent.
		if (!resultAvg.equals("")) {
			
			if (resultAvg.equals("NODATA")) {
				Variables.avg_Sys = 0;
				Variables.avg_Dia = 0;
				Variables.avg_Pulse = 0;
			}
			else {
				try {
					JSONObject jsonObjectAvg = new JSONObject(resultAvg);
					JSONArray jsonArrayAvg = jsonObjectAvg.getJSONArray("resultdata");
					// With several objects in resultdata the last one wins; an empty array keeps
					// the old averages but still broadcasts.
					for (int i = 0; i < jsonArrayAvg.length(); i++) {
						JSONObject jo_inside = jsonArrayAvg.getJSONObject(i);
						Variables.avg_Sys = Integer.valueOf(jo_inside.getString("d1"));
						Variables.avg_Dia = Integer.valueOf(jo_inside.getString("d2"));
						Variables.avg_Pulse = Integer.valueOf(jo_inside.getString("d3"));
					}
				} catch (JSONException e) {
					Log.d(Variables.LOG_TAG, "ERROR [get_AVG_pressure]-[002] : " + e);
				}
			}
			
			// Send message to update data
			Intent i = new Intent("refreshAVG");
			i.putExtra("command", "needAVG");
			LocalBroadcastManager.getInstance(cntx).sendBroadcast(i);
		}
		
		super.onPostExecute(resultAvg);
	}

}
