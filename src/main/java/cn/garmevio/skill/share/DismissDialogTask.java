/*
 * Posted to the UI thread after a share attempt; closes the fragment's sharing dialog when one
 * exists.
 */
package cn.garmevio.skill.share;

class DismissDialogTask implements Runnable
{
	DismissDialogTask(ShareTask shareTask)
	{
		this.shareTask = shareTask;
	}
	
	final ShareTask shareTask;
	
	@Override
	public void run()
	{
		// 关闭对话框
		if(shareTask.fragment.sharingDialog != null)
			shareTask.fragment.sharingDialog.dismiss();
	}
}
