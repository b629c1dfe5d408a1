/*
 * Item click handler for the main list. It opens the tapped product's download URL through
 * openUrl. The position indexes currentProducts, which ApplyHandler sets to the same list the
 * adapter shows.
 */
package cn.garmevio.skill.more;

import android.view.View;
import android.widget.AdapterView;

import cn.garmevio.skill.model.ProductItem;

class ApplyItemClickListener implements AdapterView.OnItemClickListener {

		final ProductApplyActivity activity;

		ApplyItemClickListener(ProductApplyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView parent, View view, int position,
				long id) {
			activity.openUrl(((ProductItem) activity.currentProducts.get(position))
					.getDownloadUrl());
		}

}
