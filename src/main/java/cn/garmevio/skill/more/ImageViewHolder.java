/*
 * Per-row view holder keeping a row's image, title and detail views and the ProductAdapter that
 * made it.
 */
package cn.garmevio.skill.more;

import android.widget.ImageView;
import android.widget.TextView;

class ImageViewHolder {
    ImageView image;
    TextView titleView;
    TextView detailView;
    final ProductAdapter owner;

    ImageViewHolder(ProductAdapter owner) {
        super();
        this.owner = owner;
    }
}
