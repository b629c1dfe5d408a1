package cn.garmevio.skill.show;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pages come from a fixed list of views built beforehand. Each view is also its own page object.
 */
public class ShowPagerAdapter extends PagerAdapter {


    public ShowPagerAdapter(List viewList)
    {
        this.pages = viewList;
    }

    /**
     * Create the page for the given position. The adapter is responsible for
     * adding the view to the container given here, although it only must ensure
     * this is done by the time it returns from finishUpdate(View).
     * 
     * @param container
     *            The containing View in which the page will be shown.
     * @param position
     *            The page position to be instantiated.
     * @return Returns an Object representing the new page. This does not need
     *         to be a View, but can be some other container of the page.
     */
    public Object instantiateItem(View container, int position)
    {
        ((ViewPager) container).addView((View) pages.get(position), 0);

        // The same view instance is returned, so isViewFromObject can match it by identity.
        return (View) this.pages.get(position);
    }

    /**
     * Return the number of views available.
     */
    public int getCount()
    {
        return pages.size();
    }

    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }


    /**
     * Removes the stored view from the pager but keeps it in the list, so the same view can be
     * added again later.
     */
    public void destroyItem(View container, int position, Object object)
    {
        ((ViewPager) container).removeView((View) pages.get(position));

    }

    private List pages;

    public Parcelable saveState() {
        // No state is saved. After a restore, pages come from the list passed to the constructor.
        return null;
    }

    public void startUpdate(View view) {

    }
    

    public void finishUpdate(View view) {
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
