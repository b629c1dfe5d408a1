package cn.garmevio.skill.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.garmevio.skill.R;

/**
 * A pull-to-refresh list. While refreshing with a non-empty adapter, it hides the outer loading
 * view and shows a copy placed inside the list as a header or footer, so the indicator scrolls
 * with the items.
 */
public class PullToRefreshListView extends PullRefreshBase
{

    public PullToRefreshListView(Context context)
    {
        super(context);
        setDisableScrollingWhileRefreshing(false);

    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs)
    {
        return setupListView(context, attrs);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable, Mode mode)
    {
        super.setLoadingDrawable(drawable, mode);
        // The in-list copies get the same drawable as the outer views. They are null if this runs
        // before setupListView has created them.
        if ((headerLayout != null) && (mode.showsHeader()))
            headerLayout.setLoadingDrawable(drawable);
        if ((footerLayout != null) && (mode.showsFooter()))
            footerLayout.setLoadingDrawable(drawable);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel, Mode mode)
    {
        super.setPullLabel(pullLabel, mode);

        if ((headerLayout != null) && (mode.showsHeader()))
            headerLayout.setPullLabel(pullLabel);
        if ((footerLayout != null) && (mode.showsFooter()))
            footerLayout.setPullLabel(pullLabel);
    }

    @Override
    void onRefreshing(boolean doScroll)
    {
        /**
         * If we're not showing the refreshing view, or the list is empty, the
         * header/footer views won't show so we use the normal method.
         */
        ListAdapter adapter = ((ListView) this.refreshableView).getAdapter();

        if ((!getShowViewWhileRefreshing()) || (adapter == null) || (adapter.isEmpty()))
        {
            super.onRefreshing(doScroll);
            return;
        }

        // Passes false so the base class does not scroll. Any scrolling happens below, after the
        // in-list view is shown.
        super.onRefreshing(false);

        LoadingLayout originalLoadingLayout, listViewLoadingLayout;

        int selection, scrollToY;

        switch (getCurrentMode())
        {
        // Shifts the outer scroll up by the footer height, e.g. scrollY 0 and footer 80 px gives
        // -80.
        case PULL_UP_TO_REFRESH:
            originalLoadingLayout = getFooterLayout();
            listViewLoadingLayout = footerLayout;

            /**
             * Set the Selection to the last item, so that the footer view is
             * scrolled to.
             */
            selection = ((ListView) this.refreshableView).getCount() - 1;
            /**
             * scrollTo is always so that the footer is the visible item/s
             */
            scrollToY = getScrollY() - getFooterHeight();
            break;
        default:
            originalLoadingLayout = getHeaderLayout();
            listViewLoadingLayout = headerLayout;
            selection = 0;
            // Shifts the outer scroll down by the header height, e.g. scrollY 0 and header 80 px
            // gives 80.
            scrollToY = getScrollY() + getHeaderHeight();
            break;
        }

        // Hide our original Loading View
        originalLoadingLayout.setVisibility(INVISIBLE);

        // Show the ListView Loading View and set it to refresh.
        listViewLoadingLayout.setVisibility(VISIBLE);
        listViewLoadingLayout.startRefreshing();

        // Order matters: jump the outer scroll first, then select the edge item, then animate back
        // to 0.
        if (doScroll)
        {
            // We scroll slightly so that the ListView's header/footer is at the
            // same Y position.
            setHeaderScroll(scrollToY);

            // Make sure the ListView is scrolled to show the loading
            // header/footer
            ((ListView) refreshableView).setSelection(selection);

            // Smooth scroll as normal
            smoothScrollTo(0);
        }
    }

    /**
     * Hook for another ListView subclass. getContextMenuInfo casts the result to InternalListView,
     * so an override must still return one.
     */
    protected ListView createInternalListView(Context context, AttributeSet attrs)
    {
        return new InternalListView(this, context, attrs);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel, Mode mode)
    {
        super.setRefreshingLabel(refreshingLabel, mode);

        if (headerLayout != null && mode.showsHeader())
            headerLayout.setRefreshingLabel(refreshingLabel);
        if (footerLayout != null && mode.showsFooter())
            footerLayout.setRefreshingLabel(refreshingLabel);
    }

    protected final ListView setupListView(Context context, AttributeSet attrs)
    {

        ListView lv = createInternalListView(context, attrs);

        // android.R.id.list is the id ListActivity and ListFragment look up.
        lv.setId(android.R.id.list);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);

        FrameLayout frame = new FrameLayout(context);
        headerLayout = createLoadingLayout(context, Mode.PULL_DOWN_TO_REFRESH, a);
        frame.addView(headerLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        headerLayout.setVisibility(GONE);
        // The header is added now and is not selectable. The footer is only built here;
        // InternalListView adds it on its first setAdapter.
        lv.addHeaderView(frame, null, false);

        // Add our Loading Views
        footerContainer = new FrameLayout(context);
        footerLayout = createLoadingLayout(context, Mode.PULL_UP_TO_REFRESH, a);
        footerContainer.addView(footerLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        footerLayout.setVisibility(GONE);

        // Recycled only after both loading layouts have read their attributes.
        a.recycle();

        return lv;
    }

    @Override
    void onReset()
    {
        /**
         * If we're not showing the refreshing view, or the list is empty, the
         * header/footer views won't show so we use the normal method.
         */
        ListAdapter adapter = ((ListView) this.refreshableView).getAdapter();
        if ((!getShowViewWhileRefreshing()) || (adapter == null) || (adapter.isEmpty()))
        {
            super.onReset();

            return;
        }

        LoadingLayout originalLoadingLayout;
        LoadingLayout listViewLoadingLayout;

        int scrollToHeight;
        int selection;
        boolean scrollLvToEdge;

        switch (getCurrentMode())
        {
        // Example for the footer: 20 items gives selection 19, and a last visible position of 18
        // still counts as at the edge.
        case PULL_UP_TO_REFRESH:
            originalLoadingLayout = getFooterLayout();
            listViewLoadingLayout = footerLayout;
            selection = ((ListView) this.refreshableView).getCount() - 1;
            scrollToHeight = getFooterHeight();

            // Only scroll back when the list is at (or next to) its last item
            scrollLvToEdge = Math.abs(((ListView) refreshableView).getLastVisiblePosition() - selection) <= 1;
            break;
        case PULL_DOWN_TO_REFRESH:
        default:
            originalLoadingLayout = getHeaderLayout();
            listViewLoadingLayout = headerLayout;
            scrollToHeight = -getHeaderHeight();
            selection = 0;

            // Only scroll back when the list is at (or next to) its first item
            scrollLvToEdge = Math.abs(((ListView) refreshableView).getFirstVisiblePosition() - selection) <= 1;
            break;
        }

        // Show the current Layout
        originalLoadingLayout.setVisibility(VISIBLE);

        // Skipped during manual refresh. Otherwise the list is put at its edge and the outer
        // scroll is offset by the loading height (footer positive, header negative) before the
        // in-list view disappears.
        if (scrollLvToEdge && getState() != State.MANUAL_REFRESHING && listViewLoadingLayout.getVisibility() == VISIBLE)
        {
            ((ListView) this.refreshableView).setSelection(selection);
            setHeaderScroll(scrollToHeight);
        }

        // Hide the ListView Header/Footer
        listViewLoadingLayout.setVisibility(GONE);

        super.onReset();
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel, Mode mode)
    {
        super.setReleaseLabel(releaseLabel, mode);

        if (this.headerLayout != null && mode.showsHeader())
            headerLayout.setReleaseLabel(releaseLabel);
        if (footerLayout != null && mode.showsFooter())
            footerLayout.setReleaseLabel(releaseLabel);
    }

    /**
     * Package-visible because InternalListView reads footerContainer.
     */
    LoadingLayout headerLayout;
    LoadingLayout footerLayout;

    FrameLayout footerContainer;

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo()
    {
        // Relies on the refreshable view being an InternalListView.
        return ((InternalListView) getRefreshableView()).getContextMenuInfo();
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label)
    {
        super.setLastUpdatedLabel(label);

        if (headerLayout != null)
            headerLayout.setSubHeaderText(label);
        if (footerLayout != null)
            footerLayout.setSubHeaderText(label);
    }
}
