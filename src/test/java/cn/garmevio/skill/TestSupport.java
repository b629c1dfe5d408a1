package cn.garmevio.skill;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import cn.garmevio.skill.db.SkillDbHelper;

/** What the job tests share: a fresh database for each test, and waiting for the app's worker threads. */
final class TestSupport {

	/** SkillDbHelper keeps its instance in a static field, which outlives a test's application. */
	static void freshDatabase() throws Exception {
		Field f = SkillDbHelper.class.getDeclaredField("instance");
		f.setAccessible(true);
		if (f.get(null) != null) ((SkillDbHelper) f.get(null)).close();
		f.set(null, null);
	}

	/** Runs the main looper until check gives a value that is neither null nor false (15 s at most). */
	static <T> T waitFor(Callable<T> check) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			T v = check.call();
			if (v != null && !Boolean.FALSE.equals(v)) return v;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
