/*
 * Adapter for the download list. Each SkillDetail row shows its name, an expandable description,
 * either its size or a progress bar, and a status button whose image depends on the item's level.
 * The favorite flag doubles as the expanded state and is flipped by clicks on the hint, icon or
 * description. A button click at level 0 starts a download, asking first when not on Wi-Fi, and
 * clicks at levels 1 and 2 cancel it. Both go through the DownloadActivity that must be the
 * context.
 */
package cn.garmevio.skill.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.garmevio.skill.R;
import cn.garmevio.skill.cache.NetworkUtil;
import cn.garmevio.skill.model.SkillDetail;
import cn.garmevio.skill.ui.DownloadActivity;

import java.util.ArrayList;

public class DownloadAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Package-private so that DeleteDownloadAdapter and DownloadDialogListener can read these
	 * fields; items holds SkillDetail objects.
	 */
	Context context;
	ArrayList items;

	public DownloadAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end return null; with 5 items, position 5 gives null. A negative
		// position still throws.
		return position > this.items.size() - 1 ? null : this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DialogViewHolder viewHolder = null;

		SkillDetail item = (SkillDetail) this.items.get(position);
		View view = convertView;
		if (view == null) {
			// Row views are looked up once per inflated row and kept in the holder. Recycled rows
			// get their holder back from the tag, so each bind below must reset all visible state.
			viewHolder = new DialogViewHolder(this);
			view = LayoutInflater.from(this.context).inflate(R.layout.download_normal_item, null);
			viewHolder.titleText = ((TextView) view.findViewById(R.id.item_title_txt));
			viewHolder.progressBar = ((ProgressBar) view.findViewById(R.id.downloadbar));
			viewHolder.percentText = ((TextView) view.findViewById(R.id.item_percent_txt));
			viewHolder.sizeText = ((TextView) view.findViewById(R.id.item_size_txt));
			viewHolder.descText = ((TextView) view.findViewById(R.id.item_desc_txt));

			viewHolder.confirmButton = ((Button) view.findViewById(R.id.status_button));
			viewHolder.hintText = ((TextView) view.findViewById(R.id.item_open_txt));
			viewHolder.iconImage = ((ImageView) view.findViewById(R.id.item_open_btn));

			view.setTag(viewHolder);

		} else {
			viewHolder = (DialogViewHolder) view.getTag();
		}
		viewHolder.titleText.setText(item.getName());
		viewHolder.descText.setText(item.getIconUrl());
		if (item.isFavorite()) {
			viewHolder.iconImage.setImageResource(R.drawable.download_close);
			viewHolder.hintText.setText("收起");
			viewHolder.descText.setSingleLine(false);
			viewHolder.descText.setEllipsize(null);
		} else {
			viewHolder.iconImage.setImageResource(R.drawable.download_open);
			viewHolder.hintText.setText("更多");
			viewHolder.descText.setSingleLine(true);
			viewHolder.descText.setEllipsize(TextUtils.TruncateAt.END);
		}

		viewHolder.hintText.setTag(item);
		viewHolder.hintText.setOnClickListener(this);

		viewHolder.iconImage.setTag(item);
		viewHolder.iconImage.setOnClickListener(this);

		viewHolder.descText.setTag(item);
		viewHolder.descText.setClickable(true);
		viewHolder.descText.setOnClickListener(this);

		// Level 0 with duration 0 shows the size only. Every other combination shows progress,
		// computed as duration divided by step count.
		if ((item.getLevel() == 0) && (item.getDuration() == 0)) {
			viewHolder.sizeText.setVisibility(View.VISIBLE);
			viewHolder.progressBar.setVisibility(View.GONE);
			viewHolder.percentText.setVisibility(View.GONE);

			float size = item.getScore();
			String h = null;
			// The thresholds are binary, since 1048576 is 1024 squared. A score of 3145728 shows
			// 3.0M, 2048 shows 2.0K and 500 shows 500.0B. Exactly 1024 falls to the byte branch
			// and shows 1024.0B.
			if (size > 1048576.0F) {
				h = String.format("大小: %.1fM", new Object[] { Float.valueOf(size / 1048576.0F) });
			} else if (size > 1024.0F) {
				h = String.format("大小: %.1fK", new Object[] { Float.valueOf(size / 1024.0F) });
			} else {
				h = String.format("大小: %.1fB", new Object[] { Float.valueOf(size) });
			}
			viewHolder.sizeText.setText(h);
		} else {
			viewHolder.sizeText.setVisibility(View.GONE);
			viewHolder.progressBar.setVisibility(View.VISIBLE);
			viewHolder.percentText.setVisibility(View.VISIBLE);
			float percent = 0.0F;
			// The zero check keeps float division from giving Infinity or NaN. For example,
			// duration 30 of 120 steps gives 0.25, shown as 25% with progress 25.
			if (item.getStepCount() > 0) {
				percent = (float) item.getDuration() / item.getStepCount();
				Log.i("DownloadAdapter", "percent:" + String.valueOf(percent));
			} else {
				percent = 0.0F;
			}
			// The default ProgressBar maximum is 100, so the progress value is the percent. The
			// int cast truncates, so 0.999 shows as 99.
			viewHolder.progressBar.setProgress((int) (100.0F * percent));
			viewHolder.percentText.setText(new StringBuilder(String.valueOf(String.valueOf((int) (percent * 100.0F)))).append("%").toString());
		}

		viewHolder.confirmButton.setOnClickListener(this);
		viewHolder.confirmButton.setTag(item);
		// Levels 1 and 2 share the pause image. A level outside 0 to 4 keeps whatever image the
		// recycled row last had.
		if (item.getLevel() == 0) {
			viewHolder.confirmButton.setBackgroundResource(R.drawable.download);
		} else if (item.getLevel() == 1) {
			viewHolder.confirmButton.setBackgroundResource(R.drawable.pause);
		} else if (item.getLevel() == 2) {
			viewHolder.confirmButton.setBackgroundResource(R.drawable.pause);
		} else if (item.getLevel() == 3) {
			viewHolder.confirmButton.setBackgroundResource(R.drawable.delete);
		} else if (item.getLevel() == 4) {
			viewHolder.confirmButton.setBackgroundResource(R.drawable.download_finish);
		}

		return view;
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == R.id.status_button) {
			SkillDetail skillDetail = (SkillDetail) v.getTag();
			if (skillDetail.getLevel() == 0) {
				try {
					// Exceptions from the network check or the context cast are caught and only
					// printed.
					if (NetworkUtil.isWifi(this.context)) {
						DownloadActivity activity = (DownloadActivity) this.context;
						activity.startDownloadItem(skillDetail);
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
						builder.setMessage("当前网络不是wifi,确定下载？");
						builder.setTitle("提示");
						// On confirm, DownloadDialogListener dismisses the dialog and starts this
						// same item; the negative button uses DismissClickListener.
						builder.setPositiveButton("确定", new DownloadDialogListener(this, skillDetail));
						builder.setNegativeButton("取消", new DismissClickListener(this));
						builder.create().show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ((skillDetail.getLevel() == 1) || (skillDetail.getLevel() == 2)) {
				// This cast sits outside the try, so a context that is not a DownloadActivity
				// throws here.
				DownloadActivity activity = (DownloadActivity) this.context;
				activity.cancelDownloadItem(skillDetail);
			} else if (skillDetail.getLevel() != 3) {
				skillDetail.getLevel();
			}
		} else if (vid == R.id.item_open_btn) {
			SkillDetail skillDetail = (SkillDetail) v.getTag();
			// All three expand controls flip the favorite flag and redraw the whole list through
			// notifyDataSetChanged.
			skillDetail.setFavorite(!skillDetail.isFavorite());
			this.notifyDataSetChanged();
		} else if (vid == R.id.item_open_txt) {
			SkillDetail skillDetail = (SkillDetail) v.getTag();
			skillDetail.setFavorite(!skillDetail.isFavorite());
			notifyDataSetChanged();
		} else if (vid == R.id.item_desc_txt) {
			SkillDetail skillDetail = (SkillDetail) v.getTag();
			skillDetail.setFavorite(!skillDetail.isFavorite());
			this.notifyDataSetChanged();
		}
	}
}
