package cn.garmevio.skill.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.skill.R;
import cn.garmevio.skill.cache.BitmapDecoder;
import cn.garmevio.skill.cache.PathUtil;
import cn.garmevio.skill.model.ArticleInfo;
import cn.garmevio.skill.ui.ContentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the articles two to a row, each half with its cover and title. Row n holds articles 2n and
 * 2n+1; an odd last article leaves the right half of its row hidden. Tapping a half opens the
 * reader on the whole list at that article's index.
 */
public class ArticlePairAdapter extends BaseListAdapter implements View.OnClickListener {

	public ArticlePairAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public int getCount() {
		return (this.items.size() + 1) / 2;
	}

	@Override
	protected int getItemLayout() {
		return R.layout.learn_pair_item;
	}

	/**
	 * The holder is the left and right halves; both hold learn_cover and learn_title.
	 */
	@Override
	protected Object createHolder(View convertView) {
		return new View[] { convertView.findViewById(R.id.learn_left), convertView.findViewById(R.id.learn_right) };
	}

	@Override
	protected void bindView(int position, Object item, Object holder) {
		View[] halves = (View[]) holder;
		bindHalf(halves[0], position * 2);
		bindHalf(halves[1], position * 2 + 1);
	}

	private void bindHalf(View half, int index) {
		if (index >= this.items.size()) {
			half.setVisibility(View.INVISIBLE);
			return;
		}
		ArticleInfo info = (ArticleInfo) this.items.get(index);
		half.setVisibility(View.VISIBLE);
		// The half carries its article's index in its tag, which onClick reads back.
		half.setTag(Integer.valueOf(index));
		half.setOnClickListener(this);
		// Bundled (type 10) covers are assets; downloaded ones are files in storage.
		Bitmap cover;
		if (info.getType() == 10) {
			cover = BitmapDecoder.loadAsset(PathUtil.getAssetPath(String.valueOf(info.getId())), this.context);
		} else {
			cover = BitmapFactory.decodeFile(PathUtil.getImagePath(String.valueOf(info.getId()), String.valueOf(info.getType())));
		}
		((ImageView) half.findViewById(R.id.learn_cover)).setImageBitmap(cover);
		((TextView) half.findViewById(R.id.learn_title)).setText(info.getTitle());
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.context, ContentActivity.class);
		intent.putExtra("index", ((Integer) v.getTag()).intValue());
		intent.putParcelableArrayListExtra("articleList", (ArrayList) this.items);
		this.context.startActivity(intent);
	}
}
