/*
 * Plain holder for one recommended app entry: name, thumbnail URL, download URL and info text.
 * ProductListFetcher fills it from XML child elements, ProductAdapter renders it, and the item
 * click listeners open its download URL.
 */
package cn.garmevio.skill.model;

public class ProductItem {

	String name;
	String thumb;
	String downloadUrl;
	String info;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

}
