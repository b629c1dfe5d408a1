package cn.garmevio.skill.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// 文章详情页面
class ContentWebViewClient extends WebViewClient {
	final ContentActivity activity;
	ContentWebViewClient(ContentActivity activity) {
		this.activity = activity;
    }
	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		// Clears the WebView cache after every page load, so the next load is fetched again.
		view.clearCache(true);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) 
	{
		// True for every link: http(s) links open in the browser, and the WebView loads none itself.
		boolean ret = true;
		Log.i("ContentActivity", "shouldOverrideUrlLoading" + url);
		
		//判断链接的类型 如果是http协议 就用外部浏览器打开
		if ( url.startsWith("http://")|| url.startsWith("https://") ) 
		{	
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		}
		return ret;
	}

}
