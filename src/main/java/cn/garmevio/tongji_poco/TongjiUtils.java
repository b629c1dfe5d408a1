/*
 * Collects device and app details into public string fields and maintains launch counters in
 * shared preferences, all at construction through init. getParams packs the fields into a map
 * under fixed keys; TongjiPost.writeToFile uses that map for the file header. getPath joins the
 * same fields onto the statistics URL for the GET request. The context must be an Activity,
 * because the screen and memory lookups cast it.
 */
package cn.garmevio.tongji_poco;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

public class TongjiUtils
{
	public String tj_ver;
	public String client_id;
	public String client_ver;
	public String uid;
	public String os;
	public String os_ver;
	public String run_num;
	public String run_interval;
	public String sub_type;
	public String phone_type;
	public String screenSize;
	public String memorySize;
	private Long startTime;
	private Long endTime;
	private Context context;
	private String url = "http://stats.example/mtmpfile/phone_tj.php";

	private SharedPreferences setPref;
	private SharedPreferences.Editor editor;
	public static String PreferencesName = "app_tongji_poco";

	public TongjiUtils(Context con)
	{
		context = con;
		setPref = context.getSharedPreferences(PreferencesName, 0);
		init();
	}

	private String getTotalMemory()
	{
		long mTotal = 0;
		try
		{
			FileReader fileReader = new FileReader("/proc/meminfo");
			BufferedReader reader = new BufferedReader(fileReader, 8192);

			String firstLine = reader.readLine();
			// For a first line "MemTotal: 2048000 kB", the second token is 2048000, giving
			// 2097152000 bytes. An IOException leaves the total at 0.
			String[] tokens = firstLine.split("\\s+");
			// MemTotal is given in kB
			mTotal = Integer.valueOf(tokens[1]).intValue() * 1024L;
			reader.close();
		}
		catch(IOException localIOException)
		{
		}

		// Formatter renders the byte count as a human-readable size string.
		return Formatter.formatFileSize(((Activity) context).getBaseContext(), mTotal);
	}

	public HashMap getParams()
	{
		HashMap map = new HashMap();
		map.put("tj_ver", tj_ver);
		map.put("client_id", client_id);
		map.put("client_ver", client_ver);
		map.put("uid", uid);
		map.put("os", os);
		map.put("os_ver", os_ver);
		map.put("run_num", run_num);
		map.put("run_interval", run_interval);
		map.put("sub_type", sub_type);
		map.put("phone_type", phone_type);
		// The screen and memory values go under the shorter keys screen and memory.
		map.put("screen", screenSize);
		map.put("memory", memorySize);

		return map;
	}

	public String getPath()
	{
		return UrlUtil.assembly(url, getParams());
	}

	void init()
	{
		// A fixed client id, which TongjiInitTask overwrites with its own argument afterwards.
		setClient_id("YOUR_CLIENT_ID");
		setClient_ver();
		setUid();
		setOs();
		setOs_ver();
		setPhone_type();
		setScreenSize();
		setMemorySize();
		setTj_ver("2.0");

		editor = setPref.edit();
		// Written once and not read anywhere here.
		if(!setPref.contains("app_first_start_time"))
		{
			editor.putLong("app_first_start_time", System.currentTimeMillis());
		}
		// app_start_time is set only on the first run, so startTime is the first recorded launch,
		// not the current one.
		if(!setPref.contains("app_start_time"))
		{
			startTime = System.currentTimeMillis();
			editor.putLong("app_start_time", startTime);
		}
		else
		{
			startTime = setPref.getLong("app_start_time", 0);
		}

		if(!setPref.contains("app_run_num"))
		{
			editor.putInt("app_run_num", 1);
		}
		else
		{
			// Each construction adds one to the stored run count, so 3 becomes 4.
			editor.putInt("app_run_num", setPref.getInt("app_run_num", 0) + 1);
		}

		editor.putLong("app_end_time", System.currentTimeMillis());
		editor.commit();

		// run_interval is the milliseconds since that first recorded start: a start of 1000 and a
		// current time of 61000 give "60000". run_num reads back the count just committed.
		setRun_interval(Long.toString(System.currentTimeMillis() - startTime));
		setRun_num(Integer.toString(setPref.getInt("app_run_num", 1)));
	}

	public void setClient_id(String str)
	{
		client_id = str;
	}

	void setClient_ver()
	{
		String temp = null;
		try
		{
			temp = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		}
		catch(PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		// If the package lookup failed, client_ver is null. A null versionName becomes the text
		// "null".
		client_ver = temp;
	}

	void setMemorySize()
	{
		memorySize = getTotalMemory();
	}

	void setOs()
	{
		os = "android";
	}

	void setOs_ver()
	{
		os_ver = Build.VERSION.RELEASE;
	}

	void setPhone_type()
	{
		phone_type = Build.MODEL;
	}

	void setRun_interval(String str)
	{
		run_interval = str;
	}

	void setRun_num(String str)
	{
		run_num = str;
	}

	void setScreenSize()
	{
		int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		int height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
		// A 720 by 1280 display gives "720*1280".
		screenSize = String.valueOf(width) + "*" + height;
	}

	public void setSub_type(String str)
	{
		sub_type = str;
	}

	void setTj_ver(String str)
	{
		tj_ver = str;
	}

	void setUid()
	{
		// Reads the telephony device id, a call that needs the READ_PHONE_STATE permission.
		uid = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}
}
