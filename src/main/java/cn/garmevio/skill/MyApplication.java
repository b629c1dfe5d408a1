/*
 * Application subclass that stores the application Context in a static field once onCreate runs.
 * It also keeps static flags for changed type and learn lists, plus a new-package count that any
 * class can read or set.
 */
package cn.garmevio.skill;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
	/**
	 * Stays null until onCreate runs, so getContext returns null if called before the application
	 * is created.
	 */
	private static Context context;
	
	private static boolean typeListChanged = false;
	public static void setNewPackageCount(int newPackageCount) {
		MyApplication.newPackageCount = newPackageCount;
	}

	public static void setTypeListChanged(boolean typeListChanged) {
		MyApplication.typeListChanged = typeListChanged;
	}

	public static void setLearnListChanged(boolean learnListChanged) {
		MyApplication.learnListChanged = learnListChanged;
	}

	private static boolean learnListChanged = false;

	private static int newPackageCount = 0;

	public static boolean isTypeListChanged() {
		return typeListChanged;
	}



	public static boolean isLearnListChanged() {
		return learnListChanged;
	}



	public static int getNewPackageCount() {
		return newPackageCount;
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

	public static Context getContext() {
		return context;
	}
}
