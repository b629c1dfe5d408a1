package cn.garmevio.skill;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context, two flags and a counter in static fields. They last as long as
 * the process and reset to their defaults when it restarts.
 */
public class MyApplication extends Application {
	private static Context context;
	
	private static boolean flagTwo = false;
	public static void setCounter(int counter) {
		MyApplication.counter = counter;
	}

	public static void setFlagTwo(boolean flagTwo) {
		MyApplication.flagTwo = flagTwo;
	}

	public static void setFlagOne(boolean flagOne) {
		MyApplication.flagOne = flagOne;
	}

	private static boolean flagOne = false;

	private static int counter = 0;

	public static boolean isFlagTwo() {
		return flagTwo;
	}



	public static boolean isFlagOne() {
		return flagOne;
	}



	public static int getCounter() {
		return counter;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		MyApplication.context = getApplicationContext();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static Context getContext() {
		return context;
	}
}
