/*
 * Keeps an events text file in the app's private files directory and uploads it as a multipart
 * POST. writeToFile and writeStrToFile append to that file. post renames it to a per-client
 * timestamped name and sends it through postFiles, then deletes it on success or renames it back
 * on failure. The preference flag tongji_file_inited tracks whether the file already holds its
 * parameter header, and post keeps that flag in step with the file's existence.
 */
package cn.garmevio.tongji_poco;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TongjiPost
{
	private Context context;
	private File file;
	private String baseUrl = "http://stats.example/mtmpfile/phone_tj_post.php";
	private String fileName = "events_tongji";
	private String PreferencesName = "app_tongji_poco";
	private SharedPreferences setPref;
	private SharedPreferences.Editor editor;

	public TongjiPost(Context con)
	{
		context = con;
	}

	/**
	 * Returns filesDir/events_tongji.txt whether or not the file exists yet, and overwrites the
	 * file field on each call.
	 */
	public String getFilePath(Context context)
	{
		String str = null;
		file = new File(context.getFilesDir() + "/" + fileName + ".txt");
		if(file.exists())
		{
			str = file.getAbsolutePath();
		}
		else
		{
			file = new File(context.getFilesDir() + "/" + fileName + ".txt");
			str = file.getAbsolutePath();
		}
		return str;
	}

	public boolean post(Context context)
	{
		boolean result = false;
		setPref = context.getSharedPreferences(PreferencesName, 0);
		editor = setPref.edit();
		String url = baseUrl;
		File newFile = new File(getFilePath(context));
		// With client_id "abc" and 5000 ms since the epoch, the file is named events-abc-5.txt. A
		// missing client_id becomes "id".
		File tongjiFile = new File(this.context.getFilesDir() + "/events-" + setPref.getString("client_id", "id") + "-" + System.currentTimeMillis() / 1000 + ".txt");
		// Once the events are moved off the shared path, writes made while the upload runs go to a
		// new events_tongji.txt, because appending creates the file.
		newFile.renameTo(tongjiFile);
		Map<String, File> fileMap = new HashMap<String, File>();
		fileMap.put(tongjiFile.getName(), tongjiFile);
		try
		{
			// Exceptions during the upload are printed and leave result false, which leads to the
			// rename-back branch.
			result = this.postFiles(url, fileMap);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// On success both files are removed and the flag is cleared. On failure the file is
		// renamed back and the flag stays set only if it exists, so later events still append to it.
		if(result)
		{
			tongjiFile.delete();
			newFile.delete();
			editor.putBoolean("tongji_file_inited", false);
			editor.commit();
		}
		else
		{
			tongjiFile.renameTo(newFile);
			editor.putBoolean("tongji_file_inited", newFile.exists());
			editor.commit();
		}
		return result;
	}

	boolean postFiles(String urlStr, Map<String, File> fileMap) throws IOException
	{
		// A random UUID serves as the boundary, so it is unlikely to appear inside the uploaded
		// file bytes.
		String boundary = UUID.randomUUID().toString();
		String PREFIX = "--", LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data";
		String CHARSET = "UTF-8";

		URL url = new URL(urlStr);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setReadTimeout(60000);
		conn.setConnectTimeout(60000);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("connection", "keep-alive");
		conn.setRequestProperty("Charsert", "UTF-8");
		// The boundary in this header must match the one written between the parts below.
		conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + boundary);

		DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
		// 发送文件数据
		if(fileMap != null)
		{
			for(Map.Entry<String, File> file: fileMap.entrySet())
			{
				StringBuilder sb1 = new StringBuilder();
				// Each part is --boundary, then a disposition line naming field tongji with the
				// map key as filename, then a content type line, a blank line, the raw file bytes
				// and a CRLF.
				sb1.append(PREFIX);
				sb1.append(boundary);
				sb1.append(LINE_END);
				sb1.append("Content-Disposition: form-data; name=\"tongji\"; filename=\"" + file.getKey() + "\"" + LINE_END);
				sb1.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINE_END);
				sb1.append(LINE_END);
				outStream.write(sb1.toString().getBytes());
				InputStream is = new FileInputStream(file.getValue());
				byte[] buffer = new byte[1024];
				int len = 0;
				while((len = is.read(buffer)) != -1)
				{
					outStream.write(buffer, 0, len);
				}
				is.close();
				outStream.write(LINE_END.getBytes());
			}

			// 请求结束标志
			byte[] end_data = (PREFIX + boundary + PREFIX + LINE_END).getBytes();
			// The closing delimiter wraps the boundary in -- on both sides, as in --<uuid>--\r\n.
			outStream.write(end_data);
			outStream.flush();
			// 得到响应码
			boolean flag;
			// Only HTTP 200 counts as success, and the response body is read to the end and
			// logged. Any other code logs a marker and returns false.
			if(conn.getResponseCode() == 200)
			{
				InputStream in = conn.getInputStream();
				int ch;
				StringBuilder sb2 = new StringBuilder();
				while((ch = in.read()) != -1)
				{
					sb2.append((char) ch);
				}
				flag = true;
				Log.i("tongji", "resultSS:" + sb2.toString());
			}
			else
			{
				Log.i("tongji", "resultSS:-------eeeeee");
				flag = false;
			}
			outStream.close();
			conn.disconnect();
			return flag;
		}
		// With a null map nothing is written or sent, and the result is false.
		return false;
	}

	public void writeStrToFile(Context context, String temp)
	{
		System.out.println(temp);
		// The leading CRLF puts each event on its own line after the header or the previous event.
		// The file is opened in append mode.
		String str = "\r\n" + temp;
		String path = getFilePath(context);
		File file = new File(path);
		InputStream is = new ByteArrayInputStream(str.getBytes());
		try
		{
			FileOutputStream outStream = new FileOutputStream(file, true);
			int len = 0;
			// available() on a ByteArrayInputStream is its remaining length, so the buffer holds
			// the whole string and the loop normally runs once.
			byte[] buffer = new byte[is.available() + 100];
			while((len = is.read(buffer)) > 0)
			{
				outStream.write(buffer, 0, len);
			}
			is.close();
			outStream.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	public void writeToFile(Context context, HashMap map)
	{
		// The parameters are written as one string from UrlUtil.assemblyFirst, with no leading
		// line break, unlike writeStrToFile.
		String strParams = UrlUtil.assemblyFirst(map);
		System.out.println(strParams);
		File file = new File(getFilePath(context));
		InputStream is = new ByteArrayInputStream(strParams.getBytes());
		try
		{
			FileOutputStream outStream = new FileOutputStream(file, true);
			int len = 0;
			byte[] buffer = new byte[is.available() + 100];
			while((len = is.read(buffer)) > 0)
			{
				outStream.write(buffer, 0, len);
			}
			is.close();
			outStream.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
}
