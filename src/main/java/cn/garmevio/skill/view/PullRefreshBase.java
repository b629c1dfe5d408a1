/*
 * Combines touch handling, a State machine and scrolling: onInterceptTouchEvent decides when a
 * downward drag at the content's top becomes a pull, onTouchEvent feeds each move to pullEvent,
 * which scrolls this layout and tells the header layout its state, and a release either starts a
 * refresh or returns to RESET. State, the drag flag and the motion coordinates are fields shared
 * by both touch methods. pullEvent drives the header layout alone, as currentMode is fixed to
 * PULL_DOWN_TO_REFRESH.
 */
package cn.garmevio.skill.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import cn.garmevio.skill.R;

/**
 * A vertical layout of header, refreshable view and footer. Negative padding keeps the header
 * above the top and the footer below the bottom; pulling the view down when it is at its top
 * scrolls the header in, and releasing past the header's height starts a refresh, which calls
 * the ReloadListener. onRefreshComplete scrolls back.
 */
public abstract class PullRefreshBase extends LinearLayout
{

    // The header moves half the finger's distance.
    static final float FRICTION = 2.0f;
    /**
     * Used for every animated scroll: back to 0 on reset and out to the header's height when a
     * refresh starts.
     */
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    View refreshableView;

    private final LoadingLayout headerLoadingLayout;
    private final LoadingLayout footerLoadingLayout;
    private int headerHeight;
    private int footerHeight;

    /**
     * Read and written by both touch methods and by onRefreshComplete; REFRESHING and
     * MANUAL_REFRESHING both count as refreshing.
     */
    private State state = State.RESET;
    /**
     * Both fixed, so onRefreshing starts the header layout and, when asked to scroll, moves to
     * -headerHeight.
     */
    private final Mode currentMode = Mode.PULL_DOWN_TO_REFRESH;
    private final boolean showViewWhileRefreshing = true;
    private boolean disableScrollingWhileRefreshing = true;

    private final int touchSlop;
    /**
     * initialMotionY is the Y of the down event and stays put during a drag; lastMotionY follows
     * the finger. Their difference is the pull distance, so the touch slop crossed before the drag
     * starts counts toward it.
     */
    private float initialMotionY;
    private float lastMotionY;
    private boolean isBeingDragged;

    private ReloadListener reloadListener;
    private ObjectAnimator scrollAnimator;

    public PullRefreshBase(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Called from this constructor, so an override runs before its subclass's own fields are
        // initialised and must not rely on them.
        refreshableView = createRefreshableView(context, null);
        // Height 0 with weight 1 gives the content all the space left by header and footer.
        addView(refreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

        // A null AttributeSet means only theme defaults for the PullToRefresh attributes are read.
        // The array must stay unrecycled until both loading layouts are built, because their
        // constructors read from it.
        TypedArray a = context.obtainStyledAttributes((AttributeSet) null, R.styleable.PullToRefresh);
        headerLoadingLayout = createLoadingLayout(context, Mode.PULL_DOWN_TO_REFRESH, a);
        footerLoadingLayout = createLoadingLayout(context, Mode.PULL_UP_TO_REFRESH, a);
        a.recycle();
        // Index 0 puts the header above the content, which was added first; the footer goes last.
        addView(headerLoadingLayout, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footerLoadingLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The loading layouts have a fixed height, so it is known before the first layout pass.
        headerLoadingLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        footerLoadingLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerLoadingLayout.getMeasuredHeight();
        footerHeight = footerLoadingLayout.getMeasuredHeight();
        // Negative top and bottom padding by the measured heights pushes header and footer outside
        // the visible area, so scroll 0 shows only the content.
        setPadding(0, -headerHeight, 0, -footerHeight);
    }

    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs)
    {
        return new RotateLoadingLayout(context, mode, attrs);
    }

    public final View getRefreshableView()
    {
        return refreshableView;
    }

    public final void setReloadListener(ReloadListener listener)
    {
        reloadListener = listener;
    }

    public final State getState()
    {
        return state;
    }

    public final Mode getCurrentMode()
    {
        return currentMode;
    }

    public final boolean getShowViewWhileRefreshing()
    {
        return showViewWhileRefreshing;
    }

    /**
     * When true (the default) touches are swallowed while refreshing, so the content cannot be
     * scrolled; when false the content scrolls but cannot be pulled.
     */
    public final void setDisableScrollingWhileRefreshing(boolean disable)
    {
        disableScrollingWhileRefreshing = disable;
    }

    protected final LoadingLayout getHeaderLayout()
    {
        return headerLoadingLayout;
    }

    protected final LoadingLayout getFooterLayout()
    {
        return footerLoadingLayout;
    }

    protected final int getHeaderHeight()
    {
        return headerHeight;
    }

    protected final int getFooterHeight()
    {
        return footerHeight;
    }

    private boolean isRefreshing()
    {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    /**
     * Ends a refresh: the loading layouts reset and the view scrolls back to 0.
     */
    public final void onRefreshComplete()
    {
        // Calls in any other state do nothing, so ending a refresh twice, or when none runs, has
        // no effect.
        if (isRefreshing())
        {
            onReset();
            state = State.RESET;
        }
    }

    /**
     * Negative y shows the header, positive y the footer.
     */
    protected final void setHeaderScroll(int y)
    {
        // Cancelling first keeps a running return or refresh animation from overriding the
        // finger's position.
        if (scrollAnimator != null)
            scrollAnimator.cancel();
        scrollTo(0, y);
    }

    protected final void smoothScrollTo(int y)
    {
        if (scrollAnimator != null)
            scrollAnimator.cancel();
        if (getScrollY() != y)
        {
            scrollAnimator = ObjectAnimator.ofInt(this, "scrollY", getScrollY(), y);
            scrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
            scrollAnimator.start();
        }
    }

    void onRefreshing(boolean doScroll)
    {
        if (currentMode.showsHeader())
            headerLoadingLayout.startRefreshing();
        else
            footerLoadingLayout.startRefreshing();

        if (doScroll)
        {
            // With the scroll at -headerHeight the header stays fully in view while the refresh
            // runs.
            if (showViewWhileRefreshing)
                smoothScrollTo(currentMode.showsHeader() ? -headerHeight : footerHeight);
            else
                smoothScrollTo(0);
        }
    }

    void onReset()
    {
        isBeingDragged = false;
        headerLoadingLayout.reset();
        footerLoadingLayout.reset();
        smoothScrollTo(0);
    }

    public void setLoadingDrawable(Drawable drawable, Mode mode)
    {
        if (mode.showsHeader())
            headerLoadingLayout.setLoadingDrawable(drawable);
        if (mode.showsFooter())
            footerLoadingLayout.setLoadingDrawable(drawable);
    }

    public void setPullLabel(CharSequence pullLabel, Mode mode)
    {
        if (mode.showsHeader())
            headerLoadingLayout.setPullLabel(pullLabel);
        if (mode.showsFooter())
            footerLoadingLayout.setPullLabel(pullLabel);
    }

    public void setRefreshingLabel(CharSequence refreshingLabel, Mode mode)
    {
        if (mode.showsHeader())
            headerLoadingLayout.setRefreshingLabel(refreshingLabel);
        if (mode.showsFooter())
            footerLoadingLayout.setRefreshingLabel(refreshingLabel);
    }

    public void setReleaseLabel(CharSequence releaseLabel, Mode mode)
    {
        if (mode.showsHeader())
            headerLoadingLayout.setReleaseLabel(releaseLabel);
        if (mode.showsFooter())
            footerLoadingLayout.setReleaseLabel(releaseLabel);
    }

    public void setLastUpdatedLabel(CharSequence label)
    {
        headerLoadingLayout.setSubHeaderText(label);
        footerLoadingLayout.setSubHeaderText(label);
    }

    /**
     * The refreshable view must implement EmptyViewAccessor, or this cast throws
     * ClassCastException; setEmptyViewInternal reaches the content view's own method.
     */
    public void setEmptyView(View emptyView)
    {
        ((EmptyViewAccessor) refreshableView).setEmptyViewInternal(emptyView);
    }

    /**
     * Ready when the refreshable view cannot scroll further up, i.e. it shows its top.
     */
    private boolean isReadyForPull()
    {
        // canScrollVertically(-1) is true while content remains above; false means the top is
        // shown, the one position where a pull may begin.
        return !refreshableView.canScrollVertically(-1);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event)
    {
        // While refreshing, returning true takes every touch from the content and onTouchEvent
        // then consumes it; false leaves touches to the content.
        if (isRefreshing())
            return disableScrollingWhileRefreshing;

        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP)
        {
            isBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged)
            return true;

        if (action == MotionEvent.ACTION_DOWN)
        {
            if (isReadyForPull())
            {
                // Records the start of a possible pull only when the content is at its top.
                lastMotionY = initialMotionY = event.getY();
                isBeingDragged = false;
            }
        }
        else if (action == MotionEvent.ACTION_MOVE)
        {
            // Only a downward move past the touch slop, starting at the top, becomes a pull.
            if (isReadyForPull() && event.getY() - lastMotionY > touchSlop)
            {
                lastMotionY = event.getY();
                isBeingDragged = true;
            }
        }
        return isBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        if (isRefreshing())
            return disableScrollingWhileRefreshing;

        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            if (isReadyForPull())
            {
                lastMotionY = initialMotionY = event.getY();
                return true;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (isBeingDragged)
            {
                lastMotionY = event.getY();
                pullEvent();
                return true;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            if (isBeingDragged)
            {
                isBeingDragged = false;
                // Only a release past the header's height starts a refresh; the listener is called
                // synchronously from this touch event, after the scroll toward -headerHeight has
                // begun.
                if (state == State.RELEASE_TO_REFRESH)
                {
                    state = State.REFRESHING;
                    onRefreshing(true);
                    if (reloadListener != null)
                        reloadListener.onReload();
                }
                else
                {
                    // A shorter release, or a cancel, returns to RESET and scrolls back to 0
                    // without calling the listener.
                    state = State.RESET;
                    onReset();
                }
                return true;
            }
            break;
        }
        return false;
    }

    /**
     * Scrolls the header in by the pulled distance over FRICTION and moves between
     * PULL_TO_REFRESH and RELEASE_TO_REFRESH at the header's height, e.g. a 60 px header is
     * past the release point from a 122 px pull on (-60.5 rounds to -60).
     */
    private void pullEvent()
    {
        // Math.min clamps an upward move to 0, so pulling above the start point shows no header;
        // e.g. a down at 50 and the finger at 120 give round(-70 / 2) = -35.
        int newScroll = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
        setHeaderScroll(newScroll);
        // The fraction passes 1 once the header is fully shown, e.g. a scroll of -90 with a 60 px
        // header gives 1.5.
        if (newScroll != 0)
            headerLoadingLayout.onPull(Math.abs(newScroll) / (float) headerHeight);

        if (Math.abs(newScroll) > headerHeight)
        {
            // The label and hook change once per crossing of the release point, not on every move.
            if (state != State.RELEASE_TO_REFRESH)
            {
                state = State.RELEASE_TO_REFRESH;
                headerLoadingLayout.releaseToRefresh();
            }
        }
        else if (state != State.PULL_TO_REFRESH)
        {
            state = State.PULL_TO_REFRESH;
            headerLoadingLayout.pullToRefresh();
        }
    }
}
