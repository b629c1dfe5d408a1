package cn.garmevio.tongji_poco;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one GET and reads the answer through; the answer itself is not used. An error status
 * throws from getInputStream.
 */
public class TongjiGet
{
	public static void requestByGet(String url) throws IOException
	{
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(60000);
		conn.setReadTimeout(60000);
		InputStream in = conn.getInputStream();
		while(in.read() != -1)
		{
		}
		in.close();
		conn.disconnect();
	}
}
