/*
 * Share panel fragment. onResume reloads the stored tokens, blanks expired ones, rebuilds the
 * items list in a fixed order and recolors each button. onClick then indexes that list by
 * position, so onResume must run before any click. A bound item goes straight to share(), which
 * runs one ShareTask on a new pool behind a blocking dialog. An unbound item starts a login popup
 * or an OAuth flow; the token callbacks in onActivityResult post a ShareItem to the handler, which
 * calls share(). Results return as handler messages.
 */
package cn.garmevio.skill.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.skill.MyApplication;
import cn.garmevio.skill.R;
import cn.garmevio.skill.cache.FileUtils;
import cn.garmevio.skill.cache.ImageUtil;
import cn.garmevio.skill.cache.NetworkUtil;
import cn.garmevio.skill.cache.PathUtil;
import cn.garmevio.skill.cache.ScreenUtil;
import cn.garmevio.skill.cache.StatUtil;
import cn.garmevio.skill.model.ArticleInfo;
import cn.garmevio.skill.view.LoadingDialog;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 分享界面，包含本站微博、腾讯微博、QQ空间、新浪微博、微信好友、微信朋友圈
 */
public class ShareFragment extends Fragment implements OnClickListener
{
    private View communityLayout;
    private View sinaLayout;
    private View tencentLayout;
    private View qqZoneLayout;
    private View wechatLayout;
    private View wechatTimelineLayout;
    private ImageView communityIcon;
    private ImageView sinaIcon;
    private ImageView tencentIcon;
    private ImageView qqZoneIcon;
    private ImageView wechatIcon;
	private TextView communityText;
	private TextView sinaText;
	private TextView tencentText;
	private TextView qqZoneText;
    private TextView wechatText;
    
	/**
	 * Set in onCreate to the host activity; ShareTask later casts it to Activity to post
	 * DismissDialogTask.
	 */
	Context context;
	ArticleInfo article;
	/**
	 * The host activity, cast in onAttach; onClick calls onResult on it before it handles any
	 * platform.
	 */
	private ResultCallback listener;
	private IWXAPI wxApi;
	
	final String colorDark = "#333333";
	final String colorGray = "#999999";
	
	
	private Weibo weibo;
	private SsoHandler ssoHandler;
	/**
	 * Rebuilt on each onResume as community, Sina, Tencent, QZone; onClick reads indices 0 to 3 in
	 * that order.
	 */
	List<ShareItem> items = new ArrayList<ShareItem>();
	/**
	 * Created lazily on the first share and reused afterwards; DismissDialogTask closes it from
	 * the UI thread after each ShareTask.
	 */
	LoadingDialog sharingDialog;

	boolean active = true;
	
	// 登陆弹框
	private PopupWindow popupWindow;
	/**
	 * The starting value is replaced in showPopup by 90% of the screen width.
	 */
	private int popupWidth = 600;
	
	ProgressDialog progressDialog;
	
	/**
	 * Once ShareDismissListener sets this to true, ShareHandler skips its result toasts.
	 */
	boolean dismissed = false;
	
	// 授权及分享结果的消息处理
	Handler handler = new ShareHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		context = getActivity();
		
		weibo = Weibo.getInstance("YOUR_SINA_APP_KEY", "http://www.lumo.example", null);
		
		// The WeChat API is created and registered here, so onClick and onResume depend on
		// onCreate having run.
		wxApi = WXAPIFactory.createWXAPI(getActivity().getApplicationContext(), "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated with no parent, so no layout params from the container are applied to the root.
		View view = inflater.inflate(R.layout.fragment_share, null);
		
		// 获取布局
		communityLayout = view.findViewById(R.id.share_community);
		sinaLayout = view.findViewById(R.id.share_sina);
		tencentLayout = view.findViewById(R.id.share_tencent);
		qqZoneLayout = view.findViewById(R.id.share_qzone);
		wechatLayout = view.findViewById(R.id.share_wechat);
		wechatTimelineLayout = view.findViewById(R.id.share_wechat_timeline);
		
		communityIcon = (ImageView)view.findViewById(R.id.share_community_icon);
		sinaIcon = (ImageView)view.findViewById(R.id.share_sina_icon);
		tencentIcon = (ImageView)view.findViewById(R.id.share_tencent_icon);
		qqZoneIcon = (ImageView)view.findViewById(R.id.share_qzone_icon);
		wechatIcon = (ImageView)view.findViewById(R.id.share_wechat_icon);
		
		communityText = (TextView)view.findViewById(R.id.share_community_text);
		sinaText = (TextView)view.findViewById(R.id.share_sina_text);
		tencentText = (TextView)view.findViewById(R.id.share_tencent_text);
		qqZoneText = (TextView)view.findViewById(R.id.share_qzone_text);
		wechatText = (TextView)view.findViewById(R.id.share_wechat_text);
		// 设置监听
		communityLayout.setOnClickListener(this);
		sinaLayout.setOnClickListener(this);
		tencentLayout.setOnClickListener(this);
		qqZoneLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		wechatTimelineLayout.setOnClickListener(this);
		
		return view;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		
		try
		{
			// The host activity must implement ResultCallback; otherwise attaching throws
			// ClassCastException.
			listener = (ResultCallback)activity;
		} catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + " must implement OnShareFragmentListener");
		}
	}
	
	
	
	/**
	 * Must be called before any click: share and getImagePath use the article without a null
	 * check.
	 */
	public void setArticle(ArticleInfo article)
	{
		this.article = article;
	}
	
	private void authorizeTencent(long appId, String appKey)
	{
		// Registers TencentAuthAndShareListener with the app id and key before starting the auth
		// flow, so the listener is in place when the result arrives.
		AuthHelper.register(context, appId, appKey, new TencentAuthAndShareListener(this));
		AuthHelper.auth(context, "");
	}
	
	/**
	 * Returns true only if parseInt accepts the string: "123" gives true, while "2147483648",
	 * "1.5", an empty string and null all give false.
	 */
	boolean isNumeric(String str)
	{
		try
		{
			// 如果无法转成int则会抛出异常
			Integer.parseInt(str);
			return true;
		} 
		catch (Exception e)
		{
			return false;
		}
	}
	
	String getImagePath(ArticleInfo article)
	{
		String imgPath = null;
		// Type 10 covers come from bundled assets and are copied to the cache; every other type is
		// read from external storage by id and type.
		if(article.getType() == 10)
		{
			imgPath = PathUtil.getAssetPath(String.valueOf(article.getId()));
			Log.i("ShareFragment", "imgPath on asset:" + imgPath);
			// The copy keeps the asset's file name, e.g. asset covers/42.jpg becomes
			// <cacheDir>/42.jpg.
			String destPath = PathUtil.getCacheDir() + "/" + new File(imgPath).getName();
			// If the copy fails, imgPath is left as the asset path.
			if (FileUtils.copyAsset(MyApplication.getContext().getAssets(), imgPath, destPath))
			{
				Log.i("ShareFragment", "copy ok");
				Log.i("ShareFragment", "destPath:" + destPath);
				imgPath = destPath;
			}
			else // 如果拷贝不成功，分享原图
			{
				Log.i("ShareFragment", "copy fail");
			}
		}
		else	// 其它封面，使用sdcard上的图片
		{
			imgPath = PathUtil.getImagePath(String.valueOf(article.getId()), String.valueOf(article.getType()));
			Log.i("ShareFragment", "imgPath on sdcard:" + imgPath);
		}
		
		return imgPath;
	}
	
	
	/**
	 * 是否绑定了
	 */
	private boolean isBound(ShareItem item)
	{
		boolean b = false;
		
		// A null item or a null token is unbound; only a non-empty token string counts as bound,
		// the same rule the adapter uses.
		if(item != null && item.getToken() != null)
		{
			if(item.getToken().getToken().length() > 0) /* 绑定过 */
			{
				b = true;
			}
			else /* 没绑定过 */
			{
				b = false;
			}
		}
		
		return b;
	}
	
	/**
	 * 本地用户登陆
	 */
	public void showPopup()
	{
		// 获取布局
		final LinearLayout linearLayout = (LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.layout_local_login, null);
		Button closeButton = (Button)linearLayout.findViewById(R.id.close);
		final EditText loginName = (EditText)linearLayout.findViewById(R.id.login_name);
		final EditText password = (EditText)linearLayout.findViewById(R.id.password);
		Button loginButton = (Button)linearLayout.findViewById(R.id.login);
		// A separate LoginHandler, not the fragment's ShareHandler, receives the login result.
		final LoginHandler handler = new LoginHandler(this);
		
		closeButton.setOnClickListener(new ClosePopupClickListener(this));
		
		// 登陆按钮
		loginButton.setOnClickListener(new LoginAndShareClickListener(this, loginName, password, handler));

		ScreenUtil screenUtil = new ScreenUtil(context);
		// Integer math truncates: a 1080-pixel-wide screen gives 1080*9/10 = 972, and a 1079-pixel
		// one gives 971.
		popupWidth = screenUtil.getScreenWidth() * 9 / 10;
		// 新建弹出窗口
		popupWindow = new PopupWindow(linearLayout, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The last constructor argument makes the popup focusable so the EditText fields can take
		// input.
		popupWindow.setOutsideTouchable(false);

		// 设置允许在外点击消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// 设置遮盖
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		// Halves the whole activity window's alpha while the popup is shown; this method does not
		// restore it.
		lp.alpha = 0.5f;
		getActivity().getWindow().setAttributes(lp);
		
		// 显示动画
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		
		// 刷新状态
		popupWindow.update();
		
		// The anchor is looked up in the host activity, so its layout must contain
		// activity_play_video_parent; showAtLocation centers the popup in that window.
		View anchorView = getActivity().findViewById(R.id.activity_play_video_parent);
		// 显示popupWindow在中间位置
		popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);

		// 添加监听器，窗口消失时，进行通知
		popupWindow.setOnDismissListener(new FragmentPopupDismissListener(this));
	}
	
	/**
	 * 分享到微信朋友圈
	 * 
	 * @param article 要分享的文章
	 */
	public void shareToWeixin(ArticleInfo article, String imgPath)
	{
		// A null article is ignored and nothing is sent.
		if(article != null)
		{
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = article.getUrl();
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = article.getTitle();
			msg.description = String.format("这篇摄影技巧文章《%s》挺有用，值得一看：%s", article.getTitle(), article.getUrl());
			Log.i("ShareFragment", "shareToWexin imgPath:" + imgPath);
			// The cover is decoded at up to 100x100 and compressed into the thumbnail bytes
			// attached to the web page message.
			Bitmap bmp = ImageUtil.decodeBitmap(imgPath, 100, 100, true);
			msg.thumbData = ImageUtil.compressBitmap(bmp, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as a transaction id, so each request gets
			// its own value.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			// Always posts to the WeChat timeline scene, not to a single chat.
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			wxApi.sendReq(req);
			
			// 统计人数
			StatUtil.trackEvent(context, 1035017);
		}
	}
	
	
	public void share(ShareItem item)
	{
		// 网络状态
		if(!NetworkUtil.isNetworkAvailable(context))
		{
			Toast.makeText(context, "网络不给力", Toast.LENGTH_SHORT).show();
			// When offline, no thread and no dialog are started.
			return;
		}
		
		// 分享内容
		String content = String.format("这篇摄影技巧文章《%s》挺有用，值得一看：%s", article.getTitle(), article.getUrl());
		String articleUrl = article.getUrl();
		// 线程池
		ExecutorService executor = Executors.newFixedThreadPool(2);
		executor.execute(new ShareTask(this, item, content, articleUrl));
		// 分享时的加载框
		if(sharingDialog == null)
		{
			sharingDialog = new LoadingDialog(context, R.style.dialog);
			sharingDialog.setMessage("正在分享...");
			sharingDialog.setCanceledOnTouchOutside(false);
			sharingDialog.setCancelable(false);
		}
		// Set on each share, so the dismissal shuts down this share's pool.
		sharingDialog.setOnDismissListener(new ShareDismissListener(this, executor));	// 关闭后的操作
		
		// 显示对话框
		sharingDialog.show();
	}
	
	
	/**
	 * 隐藏Popup
	 */
	public void hidePopup()
	{
		// 隐藏popupWindow
		popupWindow.dismiss();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request code 101 carries a Tencent token and 100 a QZone token; any other result goes to
		// the Sina SSO handler if one was created.
		Log.i("ShareFragment", "onActivityResult");
		// 腾讯微博授权成功回调
		if((requestCode == 101) && (resultCode == Activity.RESULT_OK))
		{
			// 获取扩展数据，如ShareToken
            ShareToken token = (ShareToken)data.getSerializableExtra("token");
            if(token != null)
            {
				Log.i("ShareFragment", "tencent expiretime:" + token.getExpiresTime());
				Log.i("ShareFragment", "tencent openId:" + token.getUserId());
				long expires_time = token.getExpiresTime();
				// The expiry time is read as epoch milliseconds for this log line.
				Date date = new Date(expires_time);
				SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				Log.i("ShareFragment", "tencent token有效期:" + simpledateformat.format(date));
				
				Oauth2AccessToken tencentToken = new Oauth2AccessToken(token.getToken(), String.valueOf(token.getExpiresTime()));
				// 存储腾讯微博的token、openid
				AccessTokenKeeper.saveTencentToken(context, tencentToken);
				AccessTokenKeeper.saveTencentOpenId(context, token.getUserId());
				
				// Rebuilds items and refreshes the button colors after the token is saved.
				onResume();	// 重新读取各平台是否有授权的标记
				
				Message msg = new Message();
				// 1004 is one of the codes ShareHandler treats as authorized; it calls share()
				// with this ShareItem, id 2 for Tencent.
				msg.what = 1004;
				ShareToken shareToken = new ShareToken();
				shareToken.setType(2);
				shareToken.setToken(tencentToken.getToken());
				shareToken.setExpiresTime(tencentToken.getExpiresTime());
				shareToken.setUserId(token.getUserId());
				msg.obj = new ShareItem(2, shareToken);
				handler.sendMessage(msg);
            }
		}
		// QQ空间授权成功回调
		else if((requestCode == 100) && (resultCode == Activity.RESULT_OK))
		{
			// 获取扩展数据，如ShareToken
            ShareToken token = (ShareToken)data.getSerializableExtra("token");
            if(token != null)
            {
            	Oauth2AccessToken qzoneToken = new Oauth2AccessToken(token.getToken(), String.valueOf(token.getExpiresTime()));
				// 存储QQ空间的token、openid
				AccessTokenKeeper.saveQzoneToken(context, qzoneToken);
				AccessTokenKeeper.saveQzoneOpenId(context, token.getUserId());
				
				onResume();	// 重新读取各平台是否有授权的标记
				
				Message msg = new Message();
				// Same path for QZone: code 1006 and item id 3.
				msg.what = 1006;
				ShareToken shareToken = new ShareToken();
				shareToken.setType(3);
				shareToken.setToken(qzoneToken.getToken());
				shareToken.setExpiresTime(qzoneToken.getExpiresTime());
				shareToken.setUserId(token.getUserId());
				msg.obj = new ShareItem(3, shareToken);
				handler.sendMessage(msg);
            }
		}
		else if(ssoHandler != null)
		{
			// Lets the Sina SSO flow finish its own authorization from the activity result.
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onClick(View v)
	{
		// The host is notified on every click, even when nothing ends up shared.
		if(listener != null)
			listener.onResult();
		
		// WeChat is handled first because it needs no token; when it is installed, the image path
		// is resolved on the UI thread, which may copy an asset.
		if(v.getId() == R.id.share_wechat)
		{
			if(wxApi.isWXAppInstalled())
			{
				String path = getImagePath(article);
				shareToWeixin(article, path);
			}
			else
			{
				Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			switch(v.getId())
			{
			case R.id.share_community:
				
				// Community binding is checked inline: a non-empty token shares at once, otherwise
				// the local login popup opens.
				ShareItem communityItem = items.get(0);
				if(communityItem.getToken() != null && communityItem.getToken().getToken().length() > 0)
				{
					share(communityItem);
				}
				else
				{
					showPopup();
				}
				break;
			case R.id.share_sina:
				
				ShareItem sinaItem = items.get(1);
				
				if(isBound(sinaItem)) /* 绑定过 */
				{
					share(sinaItem);
				}
				else /* 没绑定过 */
				{
					// The SsoHandler is kept in a field so onActivityResult can pass the SSO
					// result to it.
					ssoHandler = new SsoHandler(getActivity(), weibo);
					ssoHandler.authorize(new SinaAuthAndShareListener(this), null);
				}
				
				break;
			case R.id.share_tencent:
				
				ShareItem tencentItem = items.get(2);
				
				if(isBound(tencentItem)) /* 绑定过 */
				{
					share(tencentItem);
				}
				else /* 没绑定过 */
				{
					// App id and secret come from the Tencent SDK config; Long.valueOf throws
					// NumberFormatException if APP_KEY is not numeric.
					authorizeTencent(Long.valueOf(Util.getConfig().getProperty("APP_KEY")), Util.getConfig().getProperty("APP_KEY_SEC"));
				}
				
				break;
			case R.id.share_qzone:
				
				ShareItem qzoneItem = items.get(3);
				
				if(isBound(qzoneItem)) /* 绑定过 */
				{
					share(qzoneItem);
				}
				else /* 没绑定过 */
				{
					// 授权页面
	    			Intent intent = new Intent(getActivity(), OauthA.class);
	    			intent.putExtra("type", 3);
	    			// 100 is the request code that onActivityResult matches for QZone.
	    			getActivity().startActivityForResult(intent, 100);
				}
				
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		// 获取token
		List<ShareToken> tokens = OAuthWebView.loadAccounts(getActivity());
		// 过期判断
		for(ShareToken t:tokens)
		{
			// Only non-empty tokens are checked for expiry. An expired one is blanked in place, so
			// the loop below still attaches it to its item, but as unbound.
			if(t.getToken().length() > 0)
			{
				if(AuthStrategy.isExpired(t))
				{
					// token过期了，清除token和超时时间
					t.setToken("");
					// Types 1, 2 and 3 also clear the Sina, Tencent and QZone stores; any other
					// type is only blanked in memory.
					t.setExpiresTime(0);
					
					// 清除授权标记
					if(t.getType() == 1)
					{
						AccessTokenKeeper.clearSinaToken(context);
					}
					else if(t.getType() == 2)
					{
						AccessTokenKeeper.clearTencentToken(context);
					}
					else if(t.getType() == 3)
					{
						AccessTokenKeeper.clearQzoneToken(context);
					}
				}
			}
		}
		
		// New items with null tokens are made each time. Id 100 marks the community account, and
		// ids 1 to 3 match the ShareToken types that are assigned below.
		ShareItem communityItem = new ShareItem(100, "Lumo微博", null, R.drawable.share_icon_community,  R.drawable.share_icon_community_gray);
		ShareItem sinaItem = new ShareItem(1, "新浪微博", null, R.drawable.share_icon_sina,  R.drawable.share_icon_sina_gray);
		ShareItem tencentItem = new ShareItem(2, "腾讯微博", null, R.drawable.share_icon_tencent,  R.drawable.share_icon_tencent_gray);
		ShareItem qzoneItem = new ShareItem(3, "QQ空间", null, R.drawable.share_icon_qzone,  R.drawable.share_icon_qzone_gray);
		// 清空保存的微博信息
		items.clear();
		// 保存微博信息
		items.add(communityItem);
		items.add(sinaItem);
		items.add(tencentItem);
		items.add(qzoneItem);
		
		// 保存本站用户token
		String accountToken = PocoAccountStore.getPocoId(getActivity());
		// Community binding comes from the stored account id, not from loadAccounts.
		if(accountToken != null)
		{
			ShareToken token = new ShareToken();
			token.setToken(accountToken);
			communityItem.setToken(token);
		}
		
		// Tokens of other types are ignored; if two tokens share a type, the later one wins.
		for(ShareToken t:tokens)
		{
			switch(t.getType())
			{
			case 1:
				sinaItem.setToken(t);
				break;
			case 2:
				tencentItem.setToken(t);
				break;
			case 3:
				qzoneItem.setToken(t);
				break;
			default:
				break;
			}
		}
		
		// 本站微博
		// Here any non-null token counts as bound, even an empty one, while the other platforms
		// also need a non-empty string.
		if(communityItem.getToken() == null) /* 没绑定过 */
		{
			communityIcon.setImageResource(communityItem.getUnboundIcon());
			communityText.setTextColor(Color.parseColor(colorGray));
		}
		else /* 绑定过 */
		{
			communityIcon.setImageResource(communityItem.getBoundIcon());
			communityText.setTextColor(Color.parseColor(colorDark));
		}
		
		
		// 新浪微博
		ShareToken sinaToken = sinaItem.getToken();
		if(sinaToken != null && sinaToken.getToken().length() > 0) /* 绑定过 */
		{
			sinaIcon.setImageResource(sinaItem.getBoundIcon());
			sinaText.setTextColor(Color.parseColor(colorDark));
		}
		else /* 没绑定过 */
		{
			sinaIcon.setImageResource(sinaItem.getUnboundIcon());
			sinaText.setTextColor(Color.parseColor(colorGray));
		}
		
		// 腾讯微博
		ShareToken tencentToken = tencentItem.getToken();
		if(tencentToken != null && tencentToken.getToken().length() > 0) /* 绑定过 */
		{
			tencentIcon.setImageResource(tencentItem.getBoundIcon());
			tencentText.setTextColor(Color.parseColor(colorDark));
		}
		else /* 没绑定过 */
		{
			tencentIcon.setImageResource(tencentItem.getUnboundIcon());
			tencentText.setTextColor(Color.parseColor(colorGray));
		}
		
		// QQ空间
		ShareToken qzoneToken = qzoneItem.getToken();
		if(qzoneToken != null && qzoneToken.getToken().length() > 0) /* 绑定过 */
		{
			qqZoneIcon.setImageResource(qzoneItem.getBoundIcon());
			qqZoneText.setTextColor(Color.parseColor(colorDark));
		}
		else /* 没绑定过 */
		{
			qqZoneIcon.setImageResource(qzoneItem.getUnboundIcon());
			qqZoneText.setTextColor(Color.parseColor(colorGray));
		}
		
		// 微信
		// 判断微信是否安装，没安装应变灰
		if(wxApi.isWXAppInstalled())
		{
			// WeChat has no token; its button is grayed only when the app is not installed.
			wechatIcon.setImageResource(R.drawable.share_icon_wechat);
			wechatText.setTextColor(Color.parseColor(colorDark));
		}
		else
		{
			wechatIcon.setImageResource(R.drawable.share_icon_wechat_gray);
			wechatText.setTextColor(Color.parseColor(colorGray));
		}
	}
}
