/*
 * Robolectric tests for the first screens: the splash activity's menu and its timed handoff to
 * MainTabs, the tab host's broadcast-driven badges and sliding indicator, and the two-page intro
 * pager. Each test builds its activity with Robolectric and drives it through views, broadcasts,
 * key events or the paused main looper. It then reads the outcome from shadow state, such as the
 * next started activity or whether the activity is finishing. The tests share no fields, but the
 * tab test reads MainTabs.tabHost as a static.
 */
package cn.garmevio.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import cn.garmevio.skill.show.ShowActivity;
import cn.garmevio.skill.ui.MainTypeActivity;

/** J1 launch, J2 main tabs, J3 intro. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashOpensMainTabsAfterTwoSecondsAndHasItsMenu() {
		// Grants the phone-state permission before the splash activity is built, so its setup runs
		// with the permission already held.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		RoboMenu menu = new RoboMenu(splash);
		assertTrue(splash.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.action_settings));

		// The main looper is paused, so time moves only when the test advances it. At 1900 ms,
		// just under two seconds, the splash must still be open.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertFalse(splash.isFinishing());

		// Another 200 ms brings the total to 2100 ms, past the delay. The handoff is therefore
		// checked on both sides of the two-second mark.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// Returns the intent that the delayed task passed to startActivity. The splash is also
		// expected to finish itself.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainTabs.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void tabsSwitchMoveTheIndicatorAndClearTheirBadges() {
		MainTabs tabs = Robolectric.buildActivity(MainTabs.class).setup().get();
		assertEquals("摄影技巧", ((RadioButton) tabs.findViewById(R.id.tab_main_type)).getText().toString());
		assertEquals("更多", ((RadioButton) tabs.findViewById(R.id.tab_more)).getText().toString());
		assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof MainTypeActivity);

		// Three broadcasts on the same action show two merge rules. The subject counts 2 and 2 add
		// up to the badge's 5, and learn's single 4 shows as 4. The package count is replaced by
		// the latest value: 5 and then 3 leaves "3".
		Intent counts = new Intent("android.intent.action.MY_RECEIVER");
		counts.putExtra("subjectNumber", 2);
		counts.putExtra("baseNumber", 1);
		counts.putExtra("learnNumber", 4);
		tabs.sendBroadcast(counts);
		Intent again = new Intent("android.intent.action.MY_RECEIVER");
		again.putExtra("subjectNumber", 2);
		again.putExtra("newPackage", 5);
		tabs.sendBroadcast(again);
		Intent replaced = new Intent("android.intent.action.MY_RECEIVER");
		replaced.putExtra("newPackage", 3);
		tabs.sendBroadcast(replaced);
		// Broadcast receivers run on the main looper, so it is drained before any badge is read.
		shadowOf(Looper.getMainLooper()).idle();

		TextView subject = (TextView) tabs.findViewById(R.id.text_subject_badge);
		TextView learn = (TextView) tabs.findViewById(R.id.text_learn_badge);
		TextView pkg = (TextView) tabs.findViewById(R.id.text_package_badge);
		assertEquals("5", subject.getText().toString());
		assertEquals("4", learn.getText().toString());
		assertEquals("3", pkg.getText().toString());
		assertEquals(View.VISIBLE, pkg.getVisibility());

		((RadioButton) tabs.findViewById(R.id.tab_learn)).setChecked(true);
		// Checking the learn radio button switches the tab host to index 1.
		assertEquals(1, MainTabs.tabHost.getCurrentTab());
		// Picking a tab hides that tab's own badge, while the badges of other tabs stay visible.
		assertEquals(View.GONE, learn.getVisibility());
		assertEquals(View.VISIBLE, subject.getVisibility());
		// The indicator sits in a FrameLayout, and its left margin marks the chosen tab.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tabs.findViewById(R.id.indicator).getLayoutParams();
		// For tab index 1 the margin is a quarter of the screen width; for example, a 480 px
		// screen gives 120.
		assertEquals(tabs.screenWidth / 4, params.leftMargin);

		((RadioButton) tabs.findViewById(R.id.tab_more)).setChecked(true);
		// The "more" tab is index 3, and picking it hides the package badge.
		assertEquals(3, MainTabs.tabHost.getCurrentTab());
		assertEquals(View.GONE, pkg.getVisibility());
		params = (FrameLayout.LayoutParams) tabs.findViewById(R.id.indicator).getLayoutParams();
		// The expected margin divides by four before multiplying by three. A 480 px screen gives
		// 360, and a width not divisible by four rounds down first.
		assertEquals(tabs.screenWidth / 4 * 3, params.leftMargin);
	}

	@Test
	public void introSwallowsBackAndEntersFromItsLastPage() {
		ShowActivity show = Robolectric.buildActivity(ShowActivity.class).setup().get();
		ViewPager pager = (ViewPager) show.findViewById(R.id.show_view_pager);
		// The adapter has two pages, and both are laid out as pager children, so every page can be
		// inspected directly.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, pager.getChildCount());
		View enter = null;
		int hidden = 0;
		// Counts the pages whose enter button is hidden and keeps the visible one. Exactly one
		// page hides it, so with two pages one enter button remains. If none were visible, the
		// click below would fail on null.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.show_enter_button);
			if (button.getVisibility() == View.VISIBLE) {
				enter = button;
			} else {
				hidden++;
			}
		}
		assertEquals(1, hidden);

		// Both the down and up events of Back are consumed (true), and the intro keeps running.
		assertTrue(show.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(show.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertFalse(show.isFinishing());

		// The visible enter button starts MainTabs and finishes the intro.
		enter.performClick();
		assertEquals(MainTabs.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());
		assertTrue(show.isFinishing());
	}
}
