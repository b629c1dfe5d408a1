/*
 * Parcelable creator that rebuilds ArticleInfo objects from a Parcel and allocates ArticleInfo
 * arrays of the requested size.
 */
package cn.garmevio.skill.model;

import android.os.Parcel;
import android.os.Parcelable;

class ArticleInfoCreator implements Parcelable.Creator {

	@Override
	public ArticleInfo createFromParcel(Parcel source) {
		return new ArticleInfo(source);
	}

	@Override
	public ArticleInfo[] newArray(int size) {
		return new ArticleInfo[size];
	}

}
