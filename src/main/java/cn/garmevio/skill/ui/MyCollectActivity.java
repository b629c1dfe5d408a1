/*
 * Lists the user's collected articles from CollectDao, reloading them on every resume and showing
 * either the list with a manage button or the empty text. Manage and item clicks go to separate
 * listener classes, while clear-all and single delete go through confirmation dialogs whose
 * listeners edit items and the adapter. A footer clear button starts hidden and, when clicked,
 * opens the clear-all confirmation.
 */
package cn.garmevio.skill.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.skill.R;
import cn.garmevio.skill.adapter.CollectAdapter;
import cn.garmevio.skill.cache.StatUtil;
import cn.garmevio.skill.db.ArticleDao;
import cn.garmevio.skill.db.CollectDao;
import cn.garmevio.skill.model.ArticleInfo;
import cn.garmevio.skill.model.SkillBrief;

import java.util.ArrayList;

public class MyCollectActivity extends Activity implements
		View.OnClickListener {
    ListView listView;
    CollectAdapter adapter;
    ArrayList<SkillBrief> items;
	private TextView emptyText;
	private Button manageButton;
    
    boolean editMode = false; // default is false
    
	/**
	 * Any exception is swallowed and a null result is skipped, so the previous items stay on
	 * screen.
	 */
	private void loadCollects() {
		CollectDao dao = new CollectDao(this);
		try {
			ArrayList arr = dao.findAllCollects();
			if (arr != null) {
				items.clear();
				items.addAll(arr);
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Each item's sort order is looked up as an article id; ids with no article are skipped, so
	 * the result can be shorter than items.
	 */
	final ArrayList buildArticleList() {
		ArrayList arr = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			int id = items.get(i).getSortOrder();
			ArticleInfo ai = new ArticleDao(this).findById(id);
			if (ai != null) {
				arr.add(ai);
			}
		}
		return arr;
	}

    public void confirmClearAll() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("确定清空所有？");
        dialog.setTitle("提示");
        dialog.setPositiveButton("确认", new ClearAllListener(this));
        dialog.setNegativeButton("取消", new CancelClickListener(this));
        dialog.create().show();
    }
	
    public void confirmDelete(int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("确定删除？");
        dialog.setTitle("提示");
        dialog.setPositiveButton("确认", new DeleteCollectListener(this, position));
        dialog.setNegativeButton("取消", new CancelClickListener(this));
        dialog.create().show();
    }

    /**
     * Besides leaving edit mode, it switches to the empty view and hides the manage button, the
     * state left after ClearAllListener has emptied items.
     */
    public void exitEditMode() {
		editMode = false;
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();
		
		listView.setVisibility(View.GONE);
		emptyText.setVisibility(View.VISIBLE);
		manageButton.setText("管理");
		manageButton.setVisibility(View.GONE);
        
        // The footer is found by its clear_button id inside the list and hidden only if present.
        View footView = listView.findViewById(R.id.clear_button);
        if (footView != null) {
            footView.setVisibility(View.GONE);
        }
	}

	@Override
	public void onClick(View v) {
        if (v.getId() == R.id.clear_button) {
            confirmClearAll();
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_collect);

		emptyText = (TextView) findViewById(R.id.empty_text);

		manageButton = (Button) findViewById(R.id.manage_button);
		
		listView = (ListView) findViewById(R.id.list_collect);

        // Hidden until edit mode shows it; its click reaches onClick, which acts only on the
        // clear_button id.
        RelativeLayout footView = (RelativeLayout) getLayoutInflater().inflate(R.layout.collect_footer, null);
        footView.setOnClickListener(this);
        footView.setVisibility(View.GONE);
        listView.addFooterView(footView, null, false);

		items = new ArrayList();
		adapter = new CollectAdapter(this, items, editMode);
		listView.setAdapter(adapter);
        listView.setDivider(null);
        
		listView.setOnItemClickListener(new CollectItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.v("MyCollectActivity", "onDestroy");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.v("MyCollectActivity", "onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.v("MyCollectActivity", "onResume");
		loadCollects();
		StatUtil.trackEvent(this, 1035004);
		
		// Decided after loadCollects so it reflects the freshly loaded list.
		boolean emptyFlag = false;
		if (items.size() > 0) {
			emptyFlag = false;
		} else {
			emptyFlag = true;
		}

		if (emptyFlag) {
			listView.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
			manageButton.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
			manageButton.setVisibility(View.VISIBLE);
			// A new manage listener is attached on every resume in which items are present.
			manageButton.setOnClickListener(new CollectManageClickListener(this));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.v("MyCollectActivity", "onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.v("MyCollectActivity", "onStop");
	}
}
