package com.solsatra.android.GAND.GloftCOMMON.GLUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A GET request that keeps the answer's text; any failure leaves it empty.
 */
public class HTTP
{
	public String response = "";

	public void sendRequest(String url, String data)
	{
		response = "";
		HttpURLConnection connection = null;
		try
		{
			// data is sent as the query, as SUtils already escaped it.
			if (data != null && data.length() > 0)
				url = url + "?" + data;
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			in.close();
			response = out.toString("UTF-8");
		}
		catch (Exception e)
		{
			response = "";
		}
		finally
		{
			if (connection != null)
				connection.disconnect();
		}
	}
}
