/*
 * Splash screen. On creation it loads the layout, builds the shared AppConfig and posts a delayed
 * message; SplashHandler handles that message by opening MainTabs and finishing this activity.
 */
package cn.garmevio.skill;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;

import cn.garmevio.skill.cache.AppConfig;
import cn.garmevio.tongji_poco.Tongji;

public class MainActivity extends Activity {
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		preferences = getSharedPreferences("INIT", Context.MODE_PRIVATE);
		AppConfig.instance = AppConfig.create(this);

		// SplashHandler acts only on message code 0, and the 2000 ms delay is how long the splash
		// stays up.
		handler.sendEmptyMessageDelayed(0, 2000);

		Tongji.init(this, "run", "115_3");
	}
	Handler handler = new SplashHandler(this);
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
