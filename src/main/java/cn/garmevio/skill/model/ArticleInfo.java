/*
 * Holds one article's fields as a plain bean and flattens them into a Parcel so a list of articles
 * can be passed between activities. writeToParcel and the Parcel constructor must walk the eleven
 * fields in the same order and with the same types, because a Parcel carries no field names; a new
 * field must go at the same position in both. Booleans travel as ints, and getUrl and getImageUrl
 * expose link and shareImg under the names the sharing code reads.
 */
package cn.garmevio.skill.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One article of poco_skill_article. Passed to ContentActivity in a parcelable list, so the
 * parcel constructor reads the fields in the order writeToParcel writes them.
 */
public class ArticleInfo implements Parcelable {

	/**
	 * Android finds this public static field by its name when it rebuilds instances from a Parcel;
	 * it is raw-typed, so its create methods hand back Object to callers.
	 */
	public static final Parcelable.Creator CREATOR = new ArticleInfoCreator();

	int id;

	String title;

	String publish;

	// 类型, 10 为内置文章
	int type;

	int packageId;

	String link;

	String coverImg;

	String shareImg;

	boolean read;

	boolean collected;

	boolean builtIn;

	public ArticleInfo() {
	}

	/**
	 * Reads the fields back in exactly writeToParcel's order; reordering one without the other
	 * shifts every later value into the wrong field.
	 */
	ArticleInfo(Parcel source) {
		id = source.readInt();
		title = source.readString();
		publish = source.readString();
		type = source.readInt();
		packageId = source.readInt();
		link = source.readString();
		coverImg = source.readString();
		shareImg = source.readString();
		// Only 1 counts as true, which matches the 1 or 0 written for each flag below.
		read = source.readInt() == 1;
		collected = source.readInt() == 1;
		builtIn = source.readInt() == 1;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds only ints and strings, with no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeString(publish);
		dest.writeInt(type);
		dest.writeInt(packageId);
		dest.writeString(link);
		dest.writeString(coverImg);
		dest.writeString(shareImg);
		dest.writeInt(read ? 1 : 0);
		dest.writeInt(collected ? 1 : 0);
		dest.writeInt(builtIn ? 1 : 0);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPublish() {
		return publish;
	}

	public void setPublish(String publish) {
		this.publish = publish;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPackageId() {
		return packageId;
	}

	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getCoverImg() {
		return coverImg;
	}

	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
	}

	public String getShareImg() {
		return shareImg;
	}

	public void setShareImg(String shareImg) {
		this.shareImg = shareImg;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public boolean isCollected() {
		return collected;
	}

	public void setCollected(boolean collected) {
		this.collected = collected;
	}

	public void setBuiltIn(boolean builtIn) {
		this.builtIn = builtIn;
	}

	/**
	 * 分享用的文章链接
	 */
	public String getUrl() {
		return link;
	}

	/**
	 * 分享用的图片
	 */
	public String getImageUrl() {
		return shareImg;
	}
}
