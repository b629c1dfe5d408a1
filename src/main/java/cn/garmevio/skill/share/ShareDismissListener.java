/*
 * Dismiss listener for the sharing dialog: it shuts down that share's thread pool and sets the
 * fragment's dismissed flag, which ShareHandler checks before it shows result toasts.
 */
package cn.garmevio.skill.share;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

import java.util.concurrent.ExecutorService;

class ShareDismissListener implements OnDismissListener
{
	ShareDismissListener(ShareFragment fragment, ExecutorService executor)
	{
		this.fragment = fragment;
		this.executor = executor;
	}
	
	final ShareFragment fragment;
	private final ExecutorService executor;
	
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		// 关闭线程池并标记对话框已关闭
		executor.shutdown();
		fragment.dismissed = true;
	}
}
