/*
 * Starts the app in Robolectric as a launcher would, and prints what its first screens show
 * instead of asserting. It starts StubServer, grants every permission the manifest requests, and
 * builds the launch activity from the package's launch intent. It then advances the clock so the
 * splash screen starts its next activity, builds MainTabs from that intent, and pumps the main
 * looper while worker threads finish. Finally it prints the tab titles, the current tab, the
 * categories on each page and the new-package badge.
 */
package cn.garmevio.skill;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.garmevio.skill.model.CategoryStats;

/**
 * The README's start command (not part of the test run): launches the app the way its host,
 * Robolectric, does, with the stand-in server of stubs/ running and the manifest's permissions
 * granted as an install grants them, then prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void launch() throws Exception {
		stub.StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// GET_PERMISSIONS fills requestedPermissions from the manifest, and all of them are
		// granted at once.
		String[] permissions = app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(app).grantPermissions(permissions);

		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		System.out.println("splash: " + splash.getClass().getSimpleName());
		// Advances the looper's clock by two seconds, so delayed work posted by the splash screen
		// runs and starts the next activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		MainTabs tabs = Robolectric.buildActivity(MainTabs.class, next).setup().get();

		// the first tab starts the bundled import and the new-package check on worker threads
		for (int i = 0; i < 50; i++) {
			// Worker threads run in real time and post results to the main looper. Fifty rounds of
			// 100 ms give them about five seconds, with each round's posts handled by idle().
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}

		StringBuilder titles = new StringBuilder();
		for (String title : tabs.tabTitles) {
			titles.append(" [").append(title).append(']');
		}
		System.out.println("tabs:" + titles);
		Activity first = tabs.getLocalActivityManager().getCurrentActivity();
		System.out.println("current tab: " + first.getClass().getSimpleName());
		printCategories(first);
		printBadge("new packages (More tab)", (TextView) tabs.findViewById(R.id.text_package_badge));
	}

	private static void printCategories(Activity screen) {
		ViewPager pager = (ViewPager) screen.findViewById(R.id.main_pager);
		String[] names = { ((TextView) screen.findViewById(R.id.tab_first_text)).getText().toString(),
				((TextView) screen.findViewById(R.id.tab_second_text)).getText().toString() };
		// Only pager children that already exist are read, so pages the pager has not built are
		// not printed.
		for (int page = 0; page < pager.getChildCount(); page++) {
			ListView list = (ListView) pager.getChildAt(page).findViewById(R.id.category_list);
			StringBuilder line = new StringBuilder();
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				Object item = list.getAdapter().getItem(i);
				// Items that are not CategoryStats are skipped. A category named X with count 3
				// prints as " [X +3]", and with count 0 as " [X]".
				if (item instanceof CategoryStats) {
					CategoryStats category = (CategoryStats) item;
					line.append(" [").append(category.getCategoryName());
					if (category.getCount() > 0) {
						line.append(" +").append(category.getCount());
					}
					line.append(']');
				}
			}
			System.out.println("categories of page " + page + ":" + line);
		}
		System.out.println("sub-tabs: [" + names[0] + "] [" + names[1] + "]");
	}

	private static void printBadge(String name, TextView badge) {
		// The badge text is printed only while the view is VISIBLE; otherwise "none" is printed,
		// whatever text it holds.
		System.out.println(name + ": " + (badge.getVisibility() == View.VISIBLE ? badge.getText() : "none"));
	}
}
