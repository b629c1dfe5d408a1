/*
 * Message sink for ShareFragment. Codes 1000, 1002, 1004 and 1006 pass the ShareItem in obj to
 * share(). ShareTask's codes 0, -2 and -1 become success, failure and expired-authorization
 * toasts, unless the sharing dialog has already been dismissed.
 */
package cn.garmevio.skill.share;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShareHandler extends Handler
{
	ShareHandler(ShareFragment fragment)
	{
		this.fragment = fragment;
	}
	
	final ShareFragment fragment;
	
	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		// 授权成功
		case 1000:
		case 1002:
		case 1004:
		case 1006:
			
			ShareItem item = (ShareItem)msg.obj;
			fragment.share(item);
			
			break;
		// 分享成功
		case 0:
			if(!fragment.dismissed)
				Toast.makeText(fragment.context, "发送成功", Toast.LENGTH_SHORT).show();
			
			break;
		case -2:
			if(!fragment.dismissed)
				Toast.makeText(fragment.context, "发送失败", Toast.LENGTH_SHORT).show();
			
			break;
		case -1:
			if(!fragment.dismissed)
				Toast.makeText(fragment.context, "授权已过期，请重新授权", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
