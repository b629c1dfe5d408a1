package cn.garmevio.skill.share;

import android.os.Message;

class AuthResultThread extends Thread {
	final RenrenAuthHandler handler;
	private final ShareCallback callback;
	private final ShareToken token;
	
	AuthResultThread(RenrenAuthHandler handler,ShareCallback callback, ShareToken token) {
		super();
		this.handler = handler;
		this.callback = callback;
		this.token = token;
	}

	@Override
	public void run() {
		Message msg = handler.handler.obtainMessage();
		ShareResult result = new ShareResult(handler);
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
			return;
		} finally {
			msg.obj = result;
			handler.handler.sendMessage(msg);
		}
	}
}
