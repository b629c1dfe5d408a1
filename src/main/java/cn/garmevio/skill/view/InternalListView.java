/*
 * A ListView that serves as the scrolling content of a PullToRefreshListView. It adds that owner's
 * footer container to itself the first time an adapter is set, and it routes empty-view changes
 * through the owner.
 */
package cn.garmevio.skill.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class InternalListView extends ListView implements EmptyViewAccessor
{

    public InternalListView(PullToRefreshListView refreshView, Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.refreshView = refreshView;
    }

    @Override
    public void draw(Canvas canvas)
    {
        // Drawing errors are logged instead of crashing the app
        try
        {
            super.draw(canvas);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo()
    {
        return super.getContextMenuInfo();
    }

    @Override
    public void setAdapter(ListAdapter adapter)
    {

        // Add the Footer View at the last possible moment
        if (!footerAdded)
        {
            // The owner assigns footerContainer in setupListView only after this list has been
            // built, so the footer cannot be added in the constructor. The flag stops repeated
            // setAdapter calls from adding it twice, and false makes the footer unselectable.
            addFooterView(refreshView.footerContainer, null, false);
            footerAdded = true;
        }

        super.setAdapter(adapter);
    }

    @Override
    public void setEmptyView(View emptyView)
    {
        // Sent to the owning view rather than handled by ListView itself.
        refreshView.setEmptyView(emptyView);
    }

    @Override
    public final void setEmptyViewInternal(View emptyView)
    {
        // Calls ListView's own setEmptyView directly, bypassing the redirect in setEmptyView
        // above.
        super.setEmptyView(emptyView);
    }

    final PullToRefreshListView refreshView;

    private boolean footerAdded = false;
}
