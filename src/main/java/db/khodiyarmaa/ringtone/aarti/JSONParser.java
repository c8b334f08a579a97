/*
 * Sends one HTTP request and turns the whole response body into a JSONObject, answering null when
 * building the request, reading or parsing throws. Params become UTF-8 URL-encoded name=value
 * pairs joined by '&': GET puts them in the query string, and any other method writes them as a
 * form body.
 */
package db.khodiyarmaa.ringtone.aarti;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Requests a URL and parses the answer as one JSON object. The params go as URL-encoded
 * name=value pairs: the query string for GET, the body for any other method.
 */
public class JSONParser {

	public JSONObject makeHttpRequest(String url, String method,
			List<NameValuePair> params) {
		HttpURLConnection connection = null;
		try {
			StringBuilder query = new StringBuilder();
			for (NameValuePair pair : params) {
				if (query.length() > 0) {
					query.append('&');
				}
				query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			boolean get = "GET".equals(method);
			if (get && query.length() > 0) {
				url += (url.contains("?") ? "&" : "?") + query;
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			if (!get) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}

			// An error status such as 404 makes getInputStream throw, so that case ends in the
			// catch and yields null.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				body.append(line).append('\n');
			}
			reader.close();
			// A body that is not a single JSON object makes this constructor throw JSONException,
			// which also gives null.
			return new JSONObject(body.toString());
		} catch (Exception e) {
			Log.e("JSONParser", "Request or parse failed: " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
