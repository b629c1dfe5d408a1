/*
 * Static entry points for the statistics module, each starting a fresh background task. init
 * records the client and sends a startup request, writeStrToFile appends one event line to the
 * local events file, and post uploads that file.
 */
package cn.garmevio.tongji_poco;

import android.content.Context;

public class Tongji
{
	public static void init(Context context, String sub_type, String client_id)
	{
		TongjiInitTask initaskTask = new TongjiInitTask(context);
		initaskTask.execute(sub_type, client_id);
	}

	public static void post(Context context)
	{
		TongjiPostTask postaskTask = new TongjiPostTask(context);
		postaskTask.execute();
	}

	public static void writeStrToFile(Context context, String str)
	{
		TongjiAddTask taskTask = new TongjiAddTask(context);
		taskTask.execute(str);
	}
}
