/*
 * Fills in the token's profile fields on a background thread, wraps the outcome in a ShareResult
 * that holds the callback, and posts it to the owner's handler: what 1 with the account set, or 2
 * when the name or image URL is empty.
 */
package cn.garmevio.skill.share;

import android.os.Message;

class AuthResultThread extends Thread {
	final RenrenAuthHandler owner;
	private final ShareCallback callback;
	private final ShareToken token;
	
	AuthResultThread(RenrenAuthHandler owner,ShareCallback callback, ShareToken token) {
		super();
		this.owner = owner;
		this.callback = callback;
		this.token = token;
	}

	@Override
	public void run() {
		Message msg = owner.handler.obtainMessage();
		ShareResult result = new ShareResult(owner);
		result.listener = callback;
		try {
			token.setUserId("0");
			token.setScreenName("name");
			token.setProfileImageUrl("url");
			if (token.getScreenName() == null || token.getScreenName().equals("")
					|| token.getProfileImageUrl() == null || token.getProfileImageUrl().equals("")) {
				msg.what = 2;
			} else {
				result.account = token;
				msg.what = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 2;
			// The finally block still runs after this return, so the failure is posted.
			return;
		} finally {
			msg.obj = result;
			owner.handler.sendMessage(msg);
		}
	}
}
