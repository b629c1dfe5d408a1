/*
 * A loading layout that draws its image through an explicit matrix and prepares a spinning
 * animation. It returns the same circular drawable for both the top and bottom positions. It
 * records half the drawable's intrinsic size when a loading drawable is set, and it resets the
 * matrix to identity when a refresh is reset. Its pull and state hooks do nothing.
 */
package cn.garmevio.skill.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import cn.garmevio.skill.R;

public class RotateLoadingLayout extends LoadingLayout
{

    private final Animation rotateAnimation;
    private final Matrix imageMatrix;

    private float drawableHalfWidth;

    private float drawableHalfHeight;

    public RotateLoadingLayout(Context context, Mode mode, TypedArray attrs)
    {
        super(context, mode, attrs);

        imageView.setScaleType(ImageView.ScaleType.MATRIX);

        imageMatrix = new Matrix();
        imageView.setImageMatrix(imageMatrix);

        // Two full turns around the view's centre (0.5 of its own width and height) every 1200 ms,
        // restarting from 0 and repeating without end.
        rotateAnimation = new RotateAnimation(0f, 720f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setDuration(1200);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    private void resetImageMatrix()
    {
        if (imageMatrix != null)
        {
            imageMatrix.reset();
            imageView.setImageMatrix(imageMatrix);
        }
    }

    @Override
    protected void onStateReset()
    {

    }

    @Override
    protected void onPull(float delta)
    {

    }

    @Override
    public void onLoadingDrawableSet(Drawable imageDrawable)
    {
        if (imageDrawable != null)
        {
            // For a drawable 48 pixels wide this stores 24.0. A null drawable leaves the previous
            // halves unchanged.
            this.drawableHalfWidth = imageDrawable.getIntrinsicWidth() / 2f;
            this.drawableHalfHeight = imageDrawable.getIntrinsicHeight() / 2f;
        }
    }

    @Override
    protected void onPullStart()
    {

    }

    @Override
    protected void onRefreshStart()
    {

    }

    @Override
    protected void onRefreshReset()
    {
        resetImageMatrix();
    }

    @Override
    protected int getDefaultBottomDrawableResId()
    {
        return R.drawable.refresh_circle;
    }

    @Override
    protected int getDefaultTopDrawableResId()
    {
        return R.drawable.refresh_circle;
    }
}
