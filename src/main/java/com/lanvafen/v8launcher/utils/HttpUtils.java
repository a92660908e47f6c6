/*
 * Every fetch goes through getBytes, which reads the whole body into memory. get and fetchString
 * decode that body, and download writes it to a file. Any IOException becomes null or 0, so
 * callers test the result and never catch.
 */
package com.lanvafen.v8launcher.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP GETs: call them off the UI thread.
 */
public class HttpUtils {

	/**
	 * The body at url, or null when it cannot be fetched.
	 */
	public static byte[] getBytes(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// A connect over 5 s or a read stall over 15 s ends in an IOException, so the result
			// is null.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(15000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Appends chunks of up to 8192 bytes until read reports end of stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			conn.disconnect();
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}

	public static String get(String url) {
		byte[] body = getBytes(url);
		// Decodes with the platform default charset.
		return body == null ? null : new String(body);
	}

	public static String fetchString(String url) {
		return get(url);
	}

	/**
	 * Saves the body at url to path: 1 when saved, 0 on failure.
	 */
	public static int download(String url, String path) {
		byte[] body = getBytes(url);
		if (body == null) {
			return 0;
		}
		try {
			FileOutputStream out = new FileOutputStream(path);
			out.write(body);
			out.close();
			return 1;
		} catch (IOException e) {
			return 0;
		}
	}
}
