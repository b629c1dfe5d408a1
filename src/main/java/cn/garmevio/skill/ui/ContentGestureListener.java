/*
 * Gesture callbacks for the content screen. Only fling acts, logging a horizontal swipe and
 * consuming it; every other callback declines the event.
 */
package cn.garmevio.skill.ui;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class ContentGestureListener implements GestureDetector.OnGestureListener {
	final ContentActivity activity;
	ContentGestureListener(ContentActivity activity) {
		this.activity = activity;
    }
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		Log.i("Fling","onFling");
		// Start X minus end X decides the direction. A leftward drag of more than 120 pixels
		// counts as next (start 400, end 250 gives 150). A rightward drag of more than 120 counts
		// as previous. Anything from -120 to 120 is not consumed.
		if(e1.getX()-e2.getX()>120)
		{
			Log.i("Fling","1111show next!");
			return true;
		}
		else if(e1.getX()-e2.getX()<-120)
		{
			Log.i("Fling","1111show previous!");
			return true;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e)
	{
	}
	@Override
	public boolean onSingleTapUp(MotionEvent arg0)
	{
		return false;
	}
}
