package cn.garmevio.skill.view;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A pull-to-refresh list filling the given frame. Pulling it down calls the listener's onReload;
 * hideLoading ends that refresh.
 */
public class ListPage {

    private final PullToRefreshListView pullView;

    public ListPage(Activity activity, FrameLayout frame, ReloadListener listener) {
        pullView = new PullToRefreshListView(activity);
        pullView.setReloadListener(listener);
        frame.addView(pullView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    public ListView getListView() {
        return (ListView) pullView.getRefreshableView();
    }

    public void hideLoading() {
        pullView.onRefreshComplete();
    }
}
