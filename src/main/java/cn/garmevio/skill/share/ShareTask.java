/*
 * Worker Runnable that performs one share through OAuthWebView and reports to the fragment's
 * handler. It sends 0 on success; on a ShareException it clears the stored token and sends -1; any
 * other exception sends -2. It then always posts DismissDialogTask, which needs fragment.context
 * to be an Activity.
 */
package cn.garmevio.skill.share;

import android.app.Activity;
import android.util.Log;

import cn.garmevio.skill.cache.StatUtil;

class ShareTask implements Runnable
{
	ShareTask(ShareFragment fragment, ShareItem item, String text, String url)
	{
		this.fragment = fragment;
		this.item = item;
		this.text = text;
		this.url = url;
	}
	
	final ShareFragment fragment;
	private final ShareItem item;
	private final String text, url;
	
	@Override
	public void run()
	{
		String imgPath = null;
		
		try
		{
			// Both log lines dereference the token, so an item without a token ends in the generic
			// catch and reports -2.
			Log.i("ShareFragment", "run item has token=" + (item.getToken().getToken() != null));
			Log.i("ShareFragment", "run item.getExpireTime()=" + item.getToken().getExpiresTime());
			// 本站微博
			if(item.getId() == 100)
			{
				// The community share sends only the remote image URL and no local file.
				OAuthWebView.dispatchShare(item.getId(), item.getToken(), text, null, fragment.article.getImageUrl(), null, null);
				
				// 统计人数
				StatUtil.trackEvent(fragment.context, 1035013);
			}
			// QQ空间
			else if(item.getId() == 3)
			{
				// QQ Zone publishes a link card with the url and title instead of a local image.
				OAuthWebView.publish(item.getToken(), text, url, fragment.article.getTitle(), fragment.article.getImageUrl(), "Lumo摄影技巧", "http://phone.lumo.example/app/photoskill");
				
				// 统计人数
				StatUtil.trackEvent(fragment.context, 1035016);
			}
			else // 新浪/腾讯微博
			{
				// Sina and Tencent need a local image path, which may copy an asset on this worker
				// thread.
				imgPath = fragment.getImagePath(fragment.article);
				OAuthWebView.dispatchShare(item.getId(), item.getToken(), text, imgPath, fragment.article.getImageUrl(), null, null);
				
				// 统计人数
				if(item.getId() == 1)
					StatUtil.trackEvent(fragment.context, 1035014);
				else if(item.getId() == 2)
					StatUtil.trackEvent(fragment.context, 1035015);
			}
			
			// 分享成功
			fragment.handler.sendEmptyMessage(0);
		} 
		// 授权过期
		catch(ShareException e)
		{
			e.printStackTrace();
			
			// 清空授权信息
			if(item.getId() == 1) // 清空新浪token
				AccessTokenKeeper.clearSinaToken(fragment.context);
			else if(item.getId() == 2) // 清空腾讯token
				AccessTokenKeeper.clearTencentToken(fragment.context);
			else if(item.getId() == 3) // 清空qq空间token
				AccessTokenKeeper.clearQzoneToken(fragment.context);
			
			// 授权过期
			fragment.handler.sendEmptyMessage(-1);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			// 分享失败
			fragment.handler.sendEmptyMessage(-2);
		}
		
		Activity activity = (Activity)fragment.context;
		activity.runOnUiThread(new DismissDialogTask(this));
	}
}
