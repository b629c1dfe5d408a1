/*
 * Posts a blog entry to an upload endpoint and returns the id the server reports. sendBlog builds
 * the form fields and picks the transport: postMultipart when a local file is attached,
 * postFormEncoded otherwise. Both read the reply with parseBlogId only on HTTP 200 and yield null
 * otherwise. Any failure, checked or not, leaves sendBlog unchanged through rethrow.
 */
package cn.garmevio.skill.share;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import cn.garmevio.skill.MyApplication;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PocoBlogClient{
	/**
	* 生成指定位数的随机数字串
	* @param digits 位数
	* @return 随机数字串
	*/
	public static String randomDigits(int digits) {
		// Shifts a value in [1, 2) left by digits places and drops the leading 1: for digits 4 and
		// nextDouble 0.2345678, the product 12345.678 prints as "12345.678", and substring(1, 5)
		// returns "2345".
		return String.valueOf((1 + new Random().nextDouble())
				* Math.pow(10, digits)).substring(1, digits + 1);
	}
	
	public static String parseBlogId(Reader reader) throws IOException, XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(reader);
		int eventType = parser.getEventType();
		// Scans pull events until the first blog-id start tag and returns its text, which nextText
		// reads. Null means the document ended without one.
		while(eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String name = parser.getName(); 
				if ("blog-id".equals(name)) {
					return parser.nextText();
				}
				break;
			}
			eventType = parser.next();
		}
		return null;
	}
	
	/*
	 * 向服务器写入数据
	 */
	public static String postFormEncoded(String actionUrl, Map<String, String> params, String charset) throws IOException, XmlPullParserException {
		StringBuilder sb = new StringBuilder("");
		// Keys go in as given and only values are URL-encoded, so {content: "a b"} becomes
		// content=a+b. The loop leaves a trailing & that deleteCharAt removes. Null or empty
		// params send an empty body.
		if (params != null && !params.isEmpty()) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				sb.append(entry.getKey()).append('=')
				.append(URLEncoder.encode(entry.getValue(),charset))
				.append('&');
			}
			sb.deleteCharAt(sb.length() - 1);
		}
		byte[] data = sb.toString().getBytes();
		URL postUrl = new URL(actionUrl);
		HttpURLConnection conn = (HttpURLConnection)postUrl.openConnection();
		conn.setRequestMethod("POST");
		conn.setConnectTimeout(1000*60);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded");
		conn.setRequestProperty("Content-Length", String.valueOf(data.length));
		OutputStream os = conn.getOutputStream();
		os.write(data);
		os.flush();
		os.close();

		String blogid = null;
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			InputStream inputStream = conn.getInputStream();
			InputStreamReader reader = new InputStreamReader(inputStream);
			blogid = parseBlogId(reader);
			reader.close();
		}
		return blogid;
	}

	/**
	 * 与服务器进行交互传输数据
	 * @param actionUrl 地址
	 * @param params 参数
	 * @param files 要传的文件
	 * @return 服务器传回的数据
	 * @throws IOException
	 * @throws XmlPullParserException 
	 */
	public static String postMultipart(String actionUrl, Map<String, String> params,
			Map<String, File> files) throws IOException, XmlPullParserException 
	{
		String BOUNDARY = UUID.randomUUID().toString(); // 边界标识
		String PREFIX = "--";
		String LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data"; // 内容类型

		URL uri = new URL(actionUrl);
		HttpURLConnection conn;

		conn = (HttpURLConnection) uri.openConnection();
		conn.setReadTimeout(1000 * 60); // 读取超时时间
		conn.setConnectTimeout(1000 * 60);
		conn.setDoInput(true); // 允许输入
		conn.setDoOutput(true); // 允许输出
		conn.setUseCaches(false); // 不允许使用缓存
		conn.setRequestMethod("POST");
		conn.setRequestProperty("connection", "keep-alive");
		conn.setRequestProperty("Charsert", "UTF-8");
		conn.setRequestProperty("Content-Type", CONTENT_TYPE+";boundary="+BOUNDARY);
		StringBuilder sb = new StringBuilder();
		// params must be non-null. Each field becomes its own part: a boundary line, headers, a
		// blank line, then the raw value.
		for (Map.Entry<String, String> entry : params.entrySet()) {// 构建表单字段内容
			sb.append(PREFIX);
			sb.append(BOUNDARY);
			sb.append(LINE_END);
			sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\""
					+ LINE_END);
			sb.append("Content-Type: text/plain; charset=" + "UTF-8" + LINE_END);
			sb.append("Content-Transfer-Encoding: 8bit" + LINE_END);
			sb.append(LINE_END);
			sb.append(entry.getValue());
			sb.append(LINE_END);
		}

		DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
		outStream.write(sb.toString().getBytes());
		// When files is null, nothing more is written or read: the closing boundary is not sent
		// and the method returns null.
		if(files != null) {
			for (Map.Entry<String, File> file: files.entrySet()) {
				String fname = file.getKey();  
				StringBuilder split = new StringBuilder();
				split.append(PREFIX);
				split.append(BOUNDARY);
				split.append(LINE_END);
				// Every file part uses the form name picture; the map key only sets the filename
				// the server sees.
				String filename_begin = "Content-Disposition: form-data; name=\"picture\"; filename=\"" + fname + "\"" + LINE_END;  
		        split.append(filename_begin);
		        split.append("Content-Type: application/octet-stream; charset=" + "UTF-8" + LINE_END);
				split.append(LINE_END);
		        outStream.write(split.toString().getBytes());  
		        
				InputStream is;
				is = new FileInputStream(file.getValue());
				byte[] buffer = new byte[1024];  
				int len = 0;
				// Copies the file in 1024-byte chunks, so the whole file is never held in memory.
				// The CRLF written after the loop ends the part before the next boundary.
				while((len = is.read(buffer)) != -1)
				{
					outStream.write(buffer,0,len);
				}
				is.close();
				outStream.write(LINE_END.getBytes());
			}

			
			byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
			outStream.write(end_data);
			outStream.flush();
			
			String blogid = null;
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = conn.getInputStream();
				InputStreamReader reader = new InputStreamReader(inputStream);
				blogid = parseBlogId(reader);
				reader.close();
			}
			outStream.close();
			conn.disconnect();
			return blogid;
		}
		return null;
	}
	
	public static void sendBlog(String content, String userId, String classId, File file, String fileUrl, long resId, String lat_gps, String lng_gps, String location_name) {
		try {
			/*添加参数*/
			String  pwdmd5 = MyApplication.getContext().getSharedPreferences("POCOer", Context.MODE_PRIVATE).getString("POCOPwd", "");
			Map<String, String> params = new HashMap<String, String>();
			params.put("content", content);
			params.put("uid",userId);
			params.put("pass",pwdmd5);
			// Optional fields are added only when present: resid when non-zero, classid when
			// non-empty, and gps as lat,lng when the latitude is non-null.
			if(resId != 0) {
				params.put("resid", String.valueOf(resId));
			}
			if(classId != null && !"".equals(classId)) {
				params.put("classid", classId);
			}
			if(lat_gps != null) {
				params.put("gps", lat_gps + ","+lng_gps);
			}
			if (location_name != null) {
				params.put("location_name", location_name);
			}
			if(fileUrl != null) {
				params.put("file_url", fileUrl);				
				SimpleDateFormat sd = new SimpleDateFormat("yyyyMMddHHmmss");
				String t = sd.format(new Date(System.currentTimeMillis()));
				// %S upper-cases its argument, which leaves these digit strings unchanged. The
				// name is SA, then 14 timestamp digits, 4 random digits and -00-000000.jpg.
				String fileName = String.format("SA%S%S-00-000000.jpg", t,randomDigits(4));
				params.put("file_name", fileName);
				Log.i("SendBlogService", "file_name:"+fileName);
			}
			params.put("cid", userId + System.currentTimeMillis()+UUID.randomUUID().toString());
			params.put("ctype", "28");
			if(file != null) {
				Map<String, File> files = new HashMap<String, File>();
				files.put(file.getName(), file);
				String blogid = postMultipart("https://upload.example/mtmpfile/MobileAPI/TinyBlog/weibo_post.php", params, files);
				Log.i("SendBlogService", blogid);
				// An empty id is turned into an exception; a null id, as returned for a non-200
				// reply, passes this check.
				if("".equals(blogid)) {
					throw new Exception();
				}
			} else {
				String blogid = postFormEncoded("https://upload.example/mtmpfile/MobileAPI/TinyBlog/weibo_post.php", params, "UTF-8");
				Log.i("SendBlogService", blogid);
				if("".equals(blogid)) {
					throw new Exception();
				}
			}
		} catch (Throwable t) {
			// Every throwable, including the one thrown above, leaves through rethrow unchanged.
			throw rethrow(t);
		}
	}

	// 不声明受检异常而原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable is thrown without being declared. The
		// RuntimeException return type only lets callers write throw rethrow(t).
		throw (T) thrown;
	}
}
