/*
 * Logs the user out of the share account chosen by the item's id, then re-runs the activity's
 * onResume so it sees the cleared state.
 */
package cn.garmevio.skill.share;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class LoginDialogListener implements DialogInterface.OnClickListener {
	final ShareA activity;
	private final ShareItem shareTarget;
	
	LoginDialogListener(ShareA activity,ShareItem shareTarget) {
		this.activity = activity;
		this.shareTarget = shareTarget;
	}

	/*
	 * 点击后清除对应账号的登录信息
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Id 100 drops the stored id and password from preferences; ids 1 to 3 each clear a saved
		// token; any other id clears nothing.
		if(shareTarget.getId() == 100 ) {
			SharedPreferences.Editor edit = activity.preferences.edit();
			edit.remove("POCOID");
			edit.remove("POCOPwd");
			edit.commit();
		}else if (shareTarget.getId() == 1) {
			AccessTokenKeeper.clearSinaToken(activity.context);
		} else if (shareTarget.getId() == 2) {
			AccessTokenKeeper.clearTencentToken(activity.context);
		}else if (shareTarget.getId() == 3) {
			AccessTokenKeeper.clearQzoneToken(activity.context);
		}
		activity.onResume();
	}
}
