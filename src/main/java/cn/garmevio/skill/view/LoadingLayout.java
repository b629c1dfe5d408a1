/*
 * Serves as the header and footer of PullRefreshBase, which drives it by calling pullToRefresh,
 * releaseToRefresh, startRefreshing and reset as its State changes, and onPull with the pull
 * fraction on each move. Each of these sets the visible label from the three labels chosen for the
 * Mode and then calls one abstract hook, so the text changes here while the image's animation
 * lives in the subclass. The label setters only store text; a new label appears at the next state
 * call.
 */
package cn.garmevio.skill.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.skill.R;

/**
 * The header or footer of a pull-to-refresh view: an image, a label that follows the pull state
 * and an optional sub header. Subclasses animate the image through the hooks.
 */
public abstract class LoadingLayout extends FrameLayout
{

    /**
     * Protected so subclasses can animate the image; the linear interpolator is offered for those
     * animations.
     */
    protected final ImageView imageView;
    protected final Interpolator interpolator = new LinearInterpolator();

    private final TextView headerText;
    private final TextView subHeaderText;

    /**
     * Picked by mode in the constructor: PULL_UP_TO_REFRESH gets the bottom strings, every other
     * mode the top ones.
     */
    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private CharSequence releaseLabel;

    /**
     * Reads ptrHeaderTextColor and ptrDrawable from attrs; without ptrDrawable the subclass's
     * default for this end is used. The hooks run from here, before the subclass's own fields
     * are set.
     */
    public LoadingLayout(Context context, Mode mode, TypedArray attrs)
    {
        super(context);
        // Inflating with this as root attaches the layout, so the findViewById calls below find
        // its views.
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
        imageView = (ImageView) findViewById(R.id.pull_to_refresh_image);
        headerText = (TextView) findViewById(R.id.pull_to_refresh_text);
        subHeaderText = (TextView) findViewById(R.id.pull_to_refresh_sub_text);

        if (mode == Mode.PULL_UP_TO_REFRESH)
        {
            pullLabel = context.getString(R.string.pull_to_refresh_from_bottom_pull_label);
            refreshingLabel = context.getString(R.string.pull_to_refresh_from_bottom_refreshing_label);
            releaseLabel = context.getString(R.string.pull_to_refresh_from_bottom_release_label);
        }
        else
        {
            pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
            refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
            releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
        }

        // One color, when set, is applied to both texts.
        if (attrs.hasValue(R.styleable.PullToRefresh_ptrHeaderTextColor))
        {
            headerText.setTextColor(attrs.getColorStateList(R.styleable.PullToRefresh_ptrHeaderTextColor));
            subHeaderText.setTextColor(attrs.getColorStateList(R.styleable.PullToRefresh_ptrHeaderTextColor));
        }

        Drawable drawable = null;
        if (attrs.hasValue(R.styleable.PullToRefresh_ptrDrawable))
            drawable = attrs.getDrawable(R.styleable.PullToRefresh_ptrDrawable);
        // Covers both an absent attribute and one that yields no drawable; the fallback resource
        // comes from the subclass, by end.
        if (drawable == null)
            drawable = context.getResources().getDrawable(mode == Mode.PULL_UP_TO_REFRESH
                    ? getDefaultBottomDrawableResId() : getDefaultTopDrawableResId());
        setLoadingDrawable(drawable);

        // Leaves a new layout showing the pull label with its image visible, the same as after a
        // finished refresh.
        reset();
    }

    public final void setLoadingDrawable(Drawable drawable)
    {
        imageView.setImageDrawable(drawable);
        onLoadingDrawableSet(drawable);
    }

    /**
     * Stores only; headerText keeps its current text until the next pullToRefresh,
     * releaseToRefresh, startRefreshing or reset.
     */
    public void setPullLabel(CharSequence pullLabel)
    {
        this.pullLabel = pullLabel;
    }

    public void setRefreshingLabel(CharSequence refreshingLabel)
    {
        this.refreshingLabel = refreshingLabel;
    }

    public void setReleaseLabel(CharSequence releaseLabel)
    {
        this.releaseLabel = releaseLabel;
    }

    /**
     * An empty or null label hides the sub header.
     */
    public void setSubHeaderText(CharSequence label)
    {
        if (TextUtils.isEmpty(label))
        {
            subHeaderText.setVisibility(View.GONE);
        }
        else
        {
            subHeaderText.setText(label);
            subHeaderText.setVisibility(View.VISIBLE);
        }
    }

    final void pullToRefresh()
    {
        headerText.setText(pullLabel);
        onPullStart();
    }

    /**
     * Run once when a pull passes the release point; its hook is onStateReset, not a
     * release-specific one.
     */
    final void releaseToRefresh()
    {
        headerText.setText(releaseLabel);
        onStateReset();
    }

    public final void startRefreshing()
    {
        headerText.setText(refreshingLabel);
        onRefreshStart();
    }

    /**
     * Called for both layouts when a refresh ends or a pull is let go short of the release point,
     * and once from the constructor.
     */
    final void reset()
    {
        headerText.setText(pullLabel);
        imageView.setVisibility(View.VISIBLE);
        onRefreshReset();
    }

    /**
     * Called when the pull passes the release point.
     */
    protected abstract void onStateReset();

    /**
     * delta is the pulled distance over the layout's height: 0.5 at half way, over 1 past the
     * release point.
     */
    protected abstract void onPull(float delta);

    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

    protected abstract void onPullStart();

    protected abstract void onRefreshStart();

    protected abstract void onRefreshReset();

    protected abstract int getDefaultBottomDrawableResId();

    protected abstract int getDefaultTopDrawableResId();
}
