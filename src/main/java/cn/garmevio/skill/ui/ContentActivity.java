package cn.garmevio.skill.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.skill.R;
import cn.garmevio.skill.cache.PathUtil;
import cn.garmevio.skill.cache.StatUtil;
import cn.garmevio.skill.db.CollectDao;
import cn.garmevio.skill.model.ArticleInfo;
import cn.garmevio.skill.share.ResultCallback;
import cn.garmevio.skill.share.ShareFragment;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ContentActivity extends FragmentActivity implements GestureDetector.OnGestureListener, 
        View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, ResultCallback {

	private LinearLayout bottomBar;
    private WebView webView; 
    private TextView titleView;
    private ArrayList articles;
    private int currentIndex;
    
    private GestureDetector gestureDetector;
    
    /**
     * Holds the address of the last long-pressed image; onLongClick sets it just before the save
     * dialog is shown.
     */
    String imageUrl;
    
    /**
     * Reads the file line by line and joins the lines with no separator, so line breaks in the
     * HTML are dropped. On an IOException it prints the trace and returns whatever was read so
     * far, which may be an empty string, but never null.
     */
    private String readFile(String path) {  
    	File file = new File(path);
        BufferedReader reader = null;  
        StringBuilder builder = new StringBuilder();
        
        try {  
            reader = new BufferedReader(new FileReader(file));  
            String title = null;  
            while((title = reader.readLine()) != null)  
                builder.append(title);
            
            reader.close();
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
        return builder.toString();  
    }
    
    /**
     * Does nothing when there is no article or the layout has no favorite button; otherwise the
     * icon mirrors isCollected.
     */
    private void updateFavoriteIcon(ArticleInfo article) {
    	ImageButton favorite = (ImageButton) this.findViewById(R.id.app_bottom_favorite);
    	if (article != null && favorite != null) {
    		if(article.isCollected())
        		favorite.setImageResource(R.drawable.btn_bottom_collected);
        	else
        		favorite.setImageResource(R.drawable.btn_bottom_collect);
    	}
    }
    
    /**
     * Returns false without touching the WebView for a null or empty list, or for an index outside
     * 0 to size-1. For example, with 3 articles, index 3 is rejected.
     */
    private boolean loadArticle(int index) {
    	if(articles == null || articles.size() == 0)
			return false;
		
		if(index < 0 || index >= articles.size())
			return false;

		ArticleInfo article = (ArticleInfo)articles.get(index);
		String contentPath = "";
		String contentBaseUrl = "";
		String content = "";
		// Type 10 articles take their HTML from the app assets through readAsset, using package
		// paths built from the id. Every other type reads a file whose path and directory are
		// built from both id and type.
		if(article.getType() == 10) {
			contentBaseUrl = "file://" + PathUtil.getPackageDirectory(String.valueOf(article.getId()));
			contentPath = PathUtil.getPackageContentPath(String.valueOf(article.getId()));
			content = this.readAsset(contentPath);
		} else {
			contentPath = PathUtil.getContentPath(String.valueOf(article.getId()), String.valueOf(article.getType()));
			contentBaseUrl = "file://" + PathUtil.getContentDirectory(String.valueOf(article.getId()), String.valueOf(article.getType()));
			content = readFile(contentPath);
		}
		
		if(content == null) {
			return false;
		}
		
        // Every occurrence of normal.css in the page is pointed at the bundled normal_iphone.css
        // asset. This means the stylesheet loads from the app assets whatever base URL the page
        // uses.
        content = content.replace("normal.css", "file:///android_asset/normal_iphone.css");
        try {
            // The base URL lets relative links and images in the article resolve against the
            // article's own directory.
            webView.loadDataWithBaseURL(contentBaseUrl, 
                    content, 
                    "text/html", "utf-8", null);
            
            Log.i("ContentActivity", "baseUrl:" + contentBaseUrl);
            
            webView.reload();
        }
        catch(Exception ex) {
            // A failure while loading is only printed; the method still records the open event and
            // returns true.
            ex.printStackTrace();
        }
        
        // 文章打开统计
        StatUtil.trackEvent(this, 1035011, String.format("&article=%d", article.getId()));
        
        return true;
	}
	
	/**
	 * Applies the same bounds checks as loadArticle, but to currentIndex, and returns null instead
	 * of false. updateFavoriteIcon and onClick check for that null, while showFragment passes it
	 * to the fragment as is.
	 */
	private ArticleInfo currentArticle() {
		if(articles == null || articles.size() == 0)
			return null;
		
		if(currentIndex < 0 || currentIndex >= articles.size())
			return null;
		
		return (ArticleInfo)articles.get(currentIndex);
	}
	
	/**
	 * The path goes through the AssetManager, so it is relative to the assets folder. Like
	 * readFile, it joins lines with no separator, and on an IOException it logs and returns the
	 * text read so far.
	 */
	private String readAsset(String path) {
		StringBuilder builder = new StringBuilder();
		AssetManager manager = this.getAssets();
        InputStream stream;
		try {
			stream = manager.open(path);
	        BufferedReader br = new BufferedReader(new InputStreamReader(new BufferedInputStream(new BufferedInputStream(
	                stream))));
	        
	        String line = null;
	
	        while (true) {
	            line = br.readLine();
	            if (line == null) {
	                break;
	            }
	
	            builder.append(line);
	        }
	
	        br.close();
		} catch (IOException e) {
		    Log.e("tag", "Failed to get asset file list.", e);
		}
		
		return builder.toString();
	}
	
	/**
	 * Puts a new ShareFragment for the current article into the panel, replacing any earlier one.
	 * It then shows the panel, makes its cover close it on click, and disables clicks on the title
	 * bar; hideFragmentPanel undoes the visibility and title bar changes.
	 */
	private void showFragment() {
		ShareFragment fragment = new ShareFragment();
		fragment.setArticle(currentArticle());
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.collect_fragment_panel, fragment);
		transaction.commit();
		this.findViewById(R.id.collect_fragment_layout).setVisibility(View.VISIBLE);
		this.findViewById(R.id.collect_fragment_cover).setOnClickListener(this);
		this.findViewById(R.id.app_title_bar).setClickable(false);
	}
	
	private void hideFragmentPanel() {
		this.findViewById(R.id.collect_fragment_layout).setVisibility(View.GONE);
		this.findViewById(R.id.app_title_bar).setClickable(true);
	}
	
	/**
	 * Closes the share panel through ResultCallback. Only the layout is hidden; the fragment stays
	 * in the panel until showFragment replaces it.
	 */
	@Override
	public void onResult() {
		this.hideFragmentPanel();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("ContentActivity", "onActivityResult");
	    super.onActivityResult(requestCode, resultCode, data);
	    
	    Log.i("ContentActivity", "requestCode:" + requestCode + " resultCode:" + resultCode);
	    // The activity itself only logs the result, so the fragment in the share panel, if any,
	    // receives it to act on.
	    Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.collect_fragment_panel);
	    if (fragment != null) {
	        fragment.onActivityResult(requestCode, resultCode, data);
	    }
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.app_close) {
			finish();
		} else if (view.getId() == R.id.app_bottom_favorite) {
			
			ArticleInfo article = this.currentArticle();
			if(article != null) {

				CollectDao collectDao = new CollectDao(this);
				// Toggles the collected state. The in-memory flag, icon and toast change only when
				// the CollectDao call returns true, so a failed write leaves all three as they
				// were.
				if(article.isCollected()) {
					if (collectDao.uncollect(article)) {
						article.setCollected(false);
						this.updateFavoriteIcon(article);
						// 已取消收藏
						Toast toast = Toast.makeText(this,"", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.setView(this.getLayoutInflater().inflate(R.layout.content_favorite_cancel, null));
						toast.show();
					}
				} else {
					// A successful collect updates flag, icon and toast. The tracking call after
					// this block runs on every collect attempt, whatever collect returned, and
					// never on uncollect.
					if (collectDao.collect(article)) {
						article.setCollected(true);
						this.updateFavoriteIcon(article);
						// 已添加收藏
						Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.setView(this.getLayoutInflater().inflate(R.layout.content_favorite_adeed, null));
						toast.show();
					}
					// 文章收藏统计
					StatUtil.trackEvent(this, 1035012);
				}
				
			}
		} else if (view.getId() == R.id.app_bottom_share) {
			// 转发
			this.showFragment();
		} else if (view.getId() == R.id.collect_fragment_cover) {
			hideFragmentPanel();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.article_content_view);
		
		// The list and the index come from the launching activity's extras; the index defaults to
		// 0.
		articles = getIntent().getParcelableArrayListExtra("articleList");
		currentIndex = getIntent().getIntExtra("index", 0);
		
		webView = (WebView) findViewById(R.id.detail_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        // Caching is switched off and the existing cache cleared, so each load reads the content
        // afresh rather than from a stored copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setVerticalScrollbarOverlay(true);
        
        webView.clearCache(true);
        webView.setOnLongClickListener(this);
        
        webView.setWebViewClient(new ContentWebViewClient(this));
        
        // Runs before the size check below, and its boolean result is not used. An out-of-range
        // index simply leaves nothing loaded in the WebView.
        this.loadArticle(currentIndex);
        this.updateFavoriteIcon(this.currentArticle());
        
        // Gesture handling is set up only for a non-empty list. onTouch uses gestureDetector, and
        // it is registered as the WebView's touch listener only in that same case.
        if (articles.size() > 0) {
        	new ContentGestureListener(this);
            gestureDetector = new GestureDetector(this);
            webView.setOnTouchListener(this);
        }
        
		// 标题栏
        titleView = (TextView)this.findViewById(R.id.app_title);
        titleView.setText("");
        
        bottomBar = (LinearLayout) this.findViewById(R.id.app_bottom_tabs);
        bottomBar.setVisibility(View.VISIBLE);
        this.findViewById(R.id.app_close).setOnClickListener(this);
        this.findViewById(R.id.app_bottom_favorite).setOnClickListener(this);
        this.findViewById(R.id.app_bottom_share).setOnClickListener(this);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		// A fling counts only when the horizontal travel from the down event exceeds 120 pixels.
		// For example, x going from 400 to 250 is 150 and returns true, while 400 to 320 is 80 and
		// returns false. Both directions are consumed, but nothing else happens here.
		if (e1.getX() - e2.getX() > 120)
        {
            return true;
        }
        else if (e1.getX() - e2.getX() < -120)
        {
            return true;
        }
        return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes a visible share panel and consumes the key. Only when the panel is
		// missing or hidden does the key fall through to the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			View fragmentPanel = this.findViewById(R.id.collect_fragment_layout);
			if(fragmentPanel != null) {
				if (fragmentPanel.getVisibility() == View.VISIBLE) {
					this.hideFragmentPanel();
			        return true;
				}
			}
	    }
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onLongClick(View view) {

        HitTestResult result = webView.getHitTestResult();

        int type = result.getType();
        // Returns false in every case, so the WebView's own long-press handling still runs. Only
        // image hits get extra behaviour: a confirm dialog whose positive button goes to
        // SaveImageClickListener.
        if (type == HitTestResult.UNKNOWN_TYPE)
            return false;
        
        switch (type)
        {
            case HitTestResult.EDIT_TEXT_TYPE: // 选择文本
            case HitTestResult.ANCHOR_TYPE:    // 超链接
                
            	break;
                
            case HitTestResult.IMAGE_TYPE: // 处理长按图片的菜单项
                imageUrl = result.getExtra();
                Log.i("ContentActivity", "onLongClick image type:" + imageUrl);
                // 提示框
                
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("保存图片到相册?");
                builder.setTitle("提示");
                
                builder.setPositiveButton("确认", new SaveImageClickListener(this));
        
                builder.setNegativeButton("取消", new DismissClickListener(this));
        
                builder.create().show();
                break;
        }

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
		// GestureDetector hands onLongPress the down event that started the press, so this logs
		// where the press began.
		if(e.getAction() == MotionEvent.ACTION_DOWN) {
			float x = e.getX();
			float y = e.getY();
			Log.i("ContentActivity", "onLongPress x:" + String.valueOf(x) + " y:" + String.valueOf(y));
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The WebView still receives each touch unless the detector reports it handled. With these
		// callbacks, that happens only for a fling past the 120-pixel threshold.
		return gestureDetector.onTouchEvent(event);
	}
}
