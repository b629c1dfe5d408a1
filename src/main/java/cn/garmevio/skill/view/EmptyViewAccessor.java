package cn.garmevio.skill.view;

import android.view.View;

/**
 * Implemented by a refreshable view whose own setEmptyView goes to its PullRefreshBase; this one
 * reaches the view's original setEmptyView.
 */
public interface EmptyViewAccessor {

    void setEmptyViewInternal(View emptyView);
}
