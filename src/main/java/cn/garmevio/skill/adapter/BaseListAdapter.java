/*
 * Base list adapter whose subclasses supply a row layout, a holder built from a new row and a bind
 * step. getView inflates or recycles the row and passes the position, item and holder to bindView.
 */
package cn.garmevio.skill.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {
	protected Context context;
	protected List items;
	protected LayoutInflater inflater;

	public BaseListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		// The cast requires the context to be an Activity; any other Context throws
		// ClassCastException here.
		this.inflater = ((Activity) context).getLayoutInflater();
	}

	protected abstract int getItemLayout();

	protected abstract Object createHolder(View convertView);

	protected abstract void bindView(int position, Object item, Object holder);

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		Object holder = null;
		if (view == null) {
			// createHolder sees only freshly inflated rows. Recycled rows bring back the object it
			// returned through their tag.
			view = inflater.inflate(getItemLayout(), null);
			holder = createHolder(view);
			view.setTag(holder);
		} else {
			holder = view.getTag();
		}
		bindView(position,items.get(position),holder);

		return view;
	}
}
