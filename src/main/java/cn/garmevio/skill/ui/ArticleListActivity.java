/*
 * Lists the articles of one type and opens a tapped article in ContentActivity. onCreate reads
 * typeId and typeName from the launching intent and binds an initially empty list to
 * ArticleAdapter. Each onResume starts a background thread running ArticleListLoader, which is
 * given this activity, the handler and typeId. A tap marks the article read both in memory and
 * through ArticleDao, then passes its position and the whole list to ContentActivity.
 */
package cn.garmevio.skill.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garmevio.skill.R;
import cn.garmevio.skill.adapter.ArticleAdapter;
import cn.garmevio.skill.db.ArticleDao;
import cn.garmevio.skill.model.ArticleInfo;

import java.util.ArrayList;

public class ArticleListActivity extends Activity implements AdapterView.OnItemClickListener {

	private int typeId;
	private String typeName;
	
	private TextView titleView;
    private ListView listView;
    ArrayList articles;
    ArticleAdapter adapter;
    
    private final int msgLoadSuccess = 1000;
    private final int msgLoadFailed  = 1001;
    
    Handler handler = new ArticleListHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.article_list_view);
		// A missing extra yields typeId 0, which is what the loader thread then receives.
		this.typeId = this.getIntent().getIntExtra("typeId", 0);
		this.typeName = this.getIntent().getStringExtra("typeName");

		// 标题栏
		this.titleView = (TextView) this.findViewById(R.id.app_title);
		this.titleView.setText(typeName);
        
		// 标题栏中关闭按钮的事件处理
        this.findViewById(R.id.app_close).setOnClickListener(new CloseClickListener(this));
        
		articles = new ArrayList();
		listView = (ListView) this.findViewById(R.id.article_list_view);
		adapter = new ArticleAdapter(articles, this);
		
		listView.setAdapter(adapter);
	    listView.setDivider(null);
	    listView.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView parent, View convertView, int position, long id) {
		ArticleInfo article = (ArticleInfo)articles.get(position);
		
		// The DAO write and list refresh happen only on the first tap of an unread article.
		// Already-read articles go straight to the content screen.
		if(!article.isRead()) {
			article.setRead(true);
			ArticleDao dao = new ArticleDao(this);
			dao.setRead(article, true);
			adapter.notifyDataSetChanged();
		}
		
		Intent intent = new Intent(this, ContentActivity.class);
		// ContentActivity reads exactly these two extras, index and articleList, and uses the
		// index to pick the article to show from the list.
		intent.putExtra("index", position);
		intent.putParcelableArrayListExtra("articleList", articles);
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A new loader thread starts on every resume, including when returning from
		// ContentActivity, not only after first creation.
		Thread t = new Thread(new ArticleListLoader(this, handler, typeId));
		t.start();
	}
}
