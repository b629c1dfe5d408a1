/*
 * Receives a loaded bitmap and shows a scaled copy in the list row still tagged with this
 * callback's tag, so an image that arrives after its row was reused for another tag is not drawn
 * there.
 */
package cn.garmevio.skill.more;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.garmevio.skill.cache.BitmapCallback;

class TagImageCallback implements BitmapCallback {
    final ProductAdapter owner;
    private final String tag;
    private final ImageViewHolder holder;

    TagImageCallback(ProductAdapter owner, String tag, ImageViewHolder holder) {
        super();
        this.owner = owner;
        this.tag = tag;
        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        // Null when no view under listView carries the tag any more; the bitmap is then dropped,
        // as it is when scaleBitmap returns null.
        ImageView view = (ImageView) this.owner.listView.findViewWithTag(this.tag);
        if (view != null && bitmap != null) {
            Bitmap scaleBmp = this.owner.scaleBitmap(bitmap);
            if (scaleBmp != null) {
                this.holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                view.setImageBitmap(scaleBmp);
            }
        }
    }
}
