/*
 * Two blocking HTTP helpers over HttpURLConnection that share readAll. makeHttpRequest appends
 * URL-encoded params as the query and parses the whole body as one JSON object. GetXMLByAuth1
 * sends a Basic Authorization header and returns the body as text. Both catch every exception and
 * fall back to null or "", which callers must check for.
 */
package com.braretix.county;

import android.util.Base64;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Plain HTTP requests for the configuration and the stream signs.
 */
public class JsonParser {

	/**
	 * Sends the params as the query and parses the answer as a JSON object. Returns null when the
	 * request or the parse fails.
	 */
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			StringBuilder query = new StringBuilder();
			for (NameValuePair p : params) {
				if (query.length() > 0)
					query.append('&');
				query.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(p.getValue(), "UTF-8"));
			}
			if (query.length() > 0)
				url += (url.contains("?") ? "&" : "?") + query;

			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			return new JSONObject(readAll(conn.getInputStream()));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * GETs the url with HTTP Basic credentials and returns the body without its line end, or ""
	 * when the request fails.
	 */
	public String GetXMLByAuth1(String url, String user, String password) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			String credentials = Base64.encodeToString((user + ":" + password).getBytes("UTF-8"),
					Base64.NO_WRAP);
			conn.setRequestProperty("Authorization", "Basic " + credentials);
			// Only the trailing run of CR/LF is removed, so "abc\n" becomes "abc" while inner line
			// breaks stay.
			return readAll(conn.getInputStream()).replaceAll("[\r\n]+$", "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private static String readAll(InputStream in) {
		// The \A delimiter matches only at the start of input, so the single token is the whole
		// stream. An empty body gives no token and hence "".
		Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String text = s.hasNext() ? s.next() : "";
		s.close();
		return text;
	}
}
