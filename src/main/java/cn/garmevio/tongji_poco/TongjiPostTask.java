/*
 * A one-shot background task that calls TongjiPost.post to upload the events file, ignoring its
 * arguments and the upload result.
 */
package cn.garmevio.tongji_poco;

import android.content.Context;
import android.os.AsyncTask;

public class TongjiPostTask extends AsyncTask<String, Integer, Boolean>
{
	private Context context;
	private TongjiPost tongjipost;

	public TongjiPostTask(Context con)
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
		// The boolean from post is discarded, and doInBackground always returns null.
		tongjipost.post(context);

		return null;
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
	}

}
