/*
 * Shows articles in a paired list filled by LearnArticleLoader on a background thread, which
 * reports through this activity's LearnHandler. onCreate always loads; onResume reloads only when
 * the app-wide learn-list flag is set.
 */
package cn.garmevio.skill.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import cn.garmevio.skill.MyApplication;
import cn.garmevio.skill.R;
import cn.garmevio.skill.adapter.ArticlePairAdapter;
import cn.garmevio.skill.cache.StatUtil;

import java.util.ArrayList;

public class LearnActivity extends Activity {
    private ListView listView;
    ArrayList items;
    ArticlePairAdapter adapter;
    View emptyView;
    /**
     * The same channel is passed to both loads.
     */
    private int channel = 3;
    private final int loadDoneWhat = 1000;
    private final int loadErrorWhat = 1001;

    /**
     * The same handler is given to every loader thread this activity starts.
     */
    Handler handler = new LearnHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_learn);

        listView = (ListView) findViewById(R.id.learn_list);
        listView.setBackgroundResource(R.color.learn_list_bg);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);

        items = new ArrayList();
        adapter = new ArticlePairAdapter(this, items);
        listView.setAdapter(adapter);

        emptyView = findViewById(R.id.empty_view);

        // Cleared before the first load so that only a later change raises it again and triggers a
        // reload in onResume.
        MyApplication.setLearnListChanged(false);
        new Thread(new LearnArticleLoader(this, handler, channel)).start();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This method reads the flag but leaves it as it is.
        if (MyApplication.isLearnListChanged()) {
            new Thread(new LearnArticleLoader(this, handler, channel)).start();
        }

        StatUtil.trackEvent(this, 1035003);
    }
}
