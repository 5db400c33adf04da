/*
 * Performs blocking HTTP GETs through one Apache HttpClient and returns the response body as a
 * string. CheckOrder calls it from AsyncTask background threads. The body is read line by line and
 * rebuilt with a newline after each line.
 */
package com.Miriren.quick;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ProtocolException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpManager {

	/**
	 * One client per HttpManager, reused for every request that instance makes.
	 */
	HttpClient httpClient = new DefaultHttpClient();

	public String OpenHttpConnection(String url) throws IOException,
			ProtocolException {
		InputStream inputStream = null;
		String jsonString = null;
		HttpGet httpGet = null;
		 URI u = null;
		try {
			// Only spaces are escaped, so "a b" becomes "a%20b"; a syntax error is printed and
			// leaves u null.
			u = new URI(url.replace(" ", "%20")); 
			} catch (URISyntaxException e) {
			e.printStackTrace();
			}
			httpGet = new HttpGet(u);
		System.out.println("after replacing~~~~~~~~"+u);

		HttpResponse httpResponse = httpClient.execute(httpGet);
		Log.d("", httpResponse.getStatusLine().toString());

		HttpEntity resEntity = httpResponse.getEntity();
		// With no entity the method returns null, which CheckOrder's parse methods then fail on
		// and report.
		if (resEntity != null) {
			inputStream = resEntity.getContent();
			jsonString = convertStreamToString(inputStream);
			inputStream.close();
			// A null from the reader becomes an IOException, so callers see a failure instead of a
			// null body.
			if (jsonString == null)
				throw new IOException("Could not read the response");
			System.out.println(jsonString);
			Log.v("Json Response",
					jsonString + String.valueOf(jsonString.length()));
		}

		return jsonString;

	}

	// returns null when reading or closing the stream fails
	private String convertStreamToString(InputStream inputStream) {
		String line = null;
		String result = null;
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream), 8192);
		StringBuilder sb = new StringBuilder();
		try {
			// readLine strips line endings, so a body "a\r\nb" comes back as "a\nb\n"; an empty
			// body gives "".
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			result = sb.toString();

		} catch (IOException e) {
			Log.e("Convert Input Stream",
					"Caught IOException in convertStreamToString()", e);
		} finally {
			try {
				// Closing in finally releases the stream even when reading failed.
				inputStream.close();
			} catch (IOException e) {
				Log.e("Convert Input Stream",
						"Caught IOException in convertStreamToString()", e);
				return null;
			}
		}
		return result;
	}

}
