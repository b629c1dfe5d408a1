/*
 * A one-shot background task that appends its first string argument as a new line in the local
 * events file through TongjiPost.
 */
package cn.garmevio.tongji_poco;

import android.content.Context;
import android.os.AsyncTask;

public class TongjiAddTask extends AsyncTask<String, Integer, Boolean>
{
	private Context context;
	private TongjiPost tongjipost;

	public TongjiAddTask(Context con)
	{
		context = con;
		tongjipost = new TongjiPost(context);
	}

	@Override
	protected void onPreExecute()
	{

	}

	protected Boolean doInBackground(String... params)
	{
		// Only params[0] is used, so calling execute with no arguments throws
		// ArrayIndexOutOfBoundsException. The result is always null.
		tongjipost.writeStrToFile(context, params[0]);
		return null;
	}

	@Override
	protected void onPostExecute(Boolean result)
	{

	}
}
