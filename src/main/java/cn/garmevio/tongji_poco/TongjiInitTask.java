/*
 * A background task run at startup that stores the client id and writes the parameter line to the
 * events file once. It then requests the URL built by TongjiUtils.getPath.
 */
package cn.garmevio.tongji_poco;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

public class TongjiInitTask extends AsyncTask<String, Integer, Boolean>
{

	private Context context;
	private TongjiPost tongjipost;
	private TongjiUtils tongji;
	private SharedPreferences setPref;
	private String PreferencesName = "app_tongji_poco";
	private SharedPreferences.Editor editor;
	private String fileName = "events_tongji";

	public TongjiInitTask(Context cotext)
	{
		context = cotext;
		tongjipost = new TongjiPost(context);
		// Constructing TongjiUtils gathers device data and bumps the stored run count, so this
		// context must be an Activity.
		tongji = new TongjiUtils(context);
		setPref = context.getSharedPreferences(PreferencesName, 0);
	}

	@Override
	protected void onPreExecute()
	{

	}

	protected Boolean doInBackground(String... params)
	{
		tongji.setSub_type(params[0]);
		tongji.setClient_id(params[1]);
		tongji.setSub_type("use");

		editor = setPref.edit();
		// Stored so that TongjiPost.post can put the client id into the uploaded file's name.
		editor.putString("client_id", params[1]);
		editor.commit();

		// The flag keeps the parameter header from being written again until a successful upload
		// clears it.
		if(!setPref.getBoolean("tongji_file_inited", false))
		{
			tongjipost.writeToFile(context, tongji.getParams());
			editor.putBoolean("tongji_file_inited", true);
			editor.commit();
		}

		try
		{
			// Request failures are only printed, and the task returns null either way.
			TongjiGet.requestByGet(tongji.getPath());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Boolean result)
	{

	}
}
