/*
 * Background fetch of the current K-index: a GET to sysdia_api.php with cmd=get_k_index and the
 * user id, whose body is kept only on HTTP 200. On the UI thread the response sets
 * Variables.current_kt_index from estimated_kp and current_kt_round from kp_index, or 0 for both
 * on a failed, empty or NODATA response, then rounds the index into Variables.weather_storm.
 * set_context must come before execute, because each completed run ends with a getdata broadcast
 * titled kindexcompleted.
 */
package ru.veldavio.pressure;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCurrentKIndex extends AsyncTask<String, Void, String> {
	
	private Context cntx;
	
	public void set_context(Context context) { cntx = context; }
	
	@Override
	protected void onPreExecute() { super.onPreExecute(); }
	
	@Override
	protected String doInBackground(String... params) {
		String jsonStr = null;
		String kindex_url = Variables.web_path + "/sysdia_api.php?cmd=get_k_index&uid=" + Variables.user_id;
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(kindex_url);
		try {
			HttpResponse response = client.execute(get);
			StatusLine line = response.getStatusLine();
			int resCode = line.getStatusCode();
			// Other status codes close the body and throw an IOException that the catch swallows,
			// leaving jsonStr null.
			if (resCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				entity.writeTo(out);
				// Decoded with the platform default charset.
				jsonStr = out.toString();
				out.close();
			} else {
				response.getEntity().getContent().close();
				throw new IOException(line.getReasonPhrase());
			}
		} catch (ClientProtocolException e) {} catch (IOException e) {}
		return jsonStr;
	}
	
	@Override
	protected void onPostExecute(String result) {
		
		Double kt_index = 0.00;
		Double kt_round = 0.00;
		String kp_index = "";
		String estimated_kp = "";
		
		// A null result from a failed request and an empty body both reset the values to 0 in the
		// else branch.
		if (result != null && !result.equals("")) {
			if (result.equals("NODATA")) {
				Variables.current_kt_index = kt_index;
				Variables.current_kt_round = kt_round;
			}
			else {
				try {
					JSONArray jsonArray = new JSONArray(result);
					// Only the last array element's values are kept. An empty array leaves the
					// strings empty, and Double.valueOf("") throws, which the catch below logs like
					// a JSON error.
					for (int k = 0; k < jsonArray.length(); k++) {
						JSONObject jObj = jsonArray.getJSONObject(k);
						kp_index = jObj.getString("kp_index");
						estimated_kp = jObj.getString("estimated_kp");
					}
					Variables.current_kt_index = Double.valueOf(estimated_kp);
					Variables.current_kt_round = Double.valueOf(kp_index);
				} catch (JSONException | NumberFormatException e) {
					Log.d(Variables.LOG_TAG, "ERROR [GetCurrentKIndex]-[002]: " + e);
				}
			}
		} else {
			Variables.current_kt_index = kt_index;
			Variables.current_kt_round = kt_round;
		}
		// Math.round rounds halves up, so 3.5 gives 4 and 3.4 gives 3; after a parse error the
		// previous current_kt_index is what gets rounded.
		Variables.weather_storm = (int) Math.round(Variables.current_kt_index);
		
		// Отправляем сообщение обратно (получение К-индекса завершено)
		Intent intent = new Intent("getdata");
		intent.putExtra("title", "kindexcompleted");
		LocalBroadcastManager.getInstance(cntx).sendBroadcast(intent);
		
		super.onPostExecute(result);
	}

}
