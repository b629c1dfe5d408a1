/*
 * List adapter that shows ProductItem rows (thumbnail, name, info) for ProductApplyActivity. Rows
 * are recycled through an ImageViewHolder stored in the view tag. Each bind asks BitmapLoader for
 * the thumbnail, scaling a returned bitmap to 98 by 98 pixels at once. It also passes a
 * TagImageCallback built with a tag of URL plus position and the holder. getItem returns null and
 * getItemId 0, so the click listeners read the activity's list directly.
 */
package cn.garmevio.skill.more;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garmevio.skill.R;
import cn.garmevio.skill.cache.BitmapLoader;
import cn.garmevio.skill.model.ProductItem;

import java.util.List;

public class ProductAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;

	ListView listView;

	private List items;

	public BitmapLoader imageLoader;

	public ProductAdapter(Context context, List items, ListView listView) {
		this.context = context;
		this.items = items;
		this.listView = listView;

		inflater = LayoutInflater.from(context);

		// Each adapter builds its own BitmapLoader, so every adapter that ApplyHandler creates has
		// a separate loader.
		imageLoader = new BitmapLoader(context);

	}

	// 缩放
	final Bitmap scaleBitmap(Bitmap bitmap) {

		// The factors map any size to 98x98 without keeping the aspect ratio: a 196x49 bitmap gets
		// 0.5 horizontally and 2.0 vertically.
		Matrix matrix = new Matrix();
		matrix.postScale((float) 98 / bitmap.getWidth(),
				(float) 98 / bitmap.getHeight());// 长和宽放大缩小的比例

		// Filtering is off, so scaling samples pixels without smoothing; a new bitmap is returned
		// for the whole source area.
		Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		return newBitmap;

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder = null;
		// Views are looked up once per newly inflated row; recycled rows reuse the holder kept in
		// their tag.
		if (convertView == null) {
			// Inflated with a null parent, so the item root's layout params are not resolved
			// against the list.
			convertView = inflater.inflate(R.layout.more_apply_item, null);

			holder = new ImageViewHolder(this);
			holder.image = (ImageView) convertView
					.findViewById(R.id.more_apply_img);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.more_apply_item_title);
			holder.detailView = (TextView) convertView
					.findViewById(R.id.more_apply_item_detail);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}

		String thumbUrl;
		String title;
		String detail;

		thumbUrl = ((ProductItem) items.get(position)).getThumb();
		title = ((ProductItem) items.get(position)).getName();
		detail = ((ProductItem) items.get(position)).getInfo();

		// Joins the URL and the position, so a thumb ending in a.png at position 3 gives a tag
		// ending in a.png3. String.valueOf turns a null URL into the text null.
		String tag = new StringBuilder(String.valueOf(thumbUrl)).append(position).toString();

		// Stored on the ImageView; TagImageCallback is built with the same tag string and holder.
		holder.image.setTag(tag);

		Bitmap bitmap = imageLoader.loadBitmap(thumbUrl, new TagImageCallback(
				this, tag, holder), false, true, 0, position);

		// With no bitmap returned, only the scale type is set, so a recycled row keeps showing the
		// image it already held.
		if (bitmap != null) {
			Bitmap scaleBmp = scaleBitmap(bitmap);
			if (scaleBmp != null) {
				holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				holder.image.setImageBitmap(scaleBmp);
			}
		} else {
			holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}

		holder.titleView.setText(title);
		holder.detailView.setText(detail);

		return convertView;
	}
}
