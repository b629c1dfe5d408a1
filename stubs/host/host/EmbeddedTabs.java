/*
 * Stand-in part of the host (Robolectric): on a phone a TabActivity runs each tab's Intent as an embedded
 * activity (LocalActivityManager). Robolectric's own shadows of TabHost, TabSpec, TabActivity and
 * ActivityGroup record tabs without starting them; these empty shadows put the platform's real code back,
 * and an ordinary app's intent is never an SDK-sandbox activity intent (that check needs a system
 * context the host lacks). Registered for every test in src/test/resources/robolectric.properties.
 */
package host;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

public class EmbeddedTabs {
	@Implements(android.widget.TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(android.widget.TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(android.app.TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(android.app.ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
