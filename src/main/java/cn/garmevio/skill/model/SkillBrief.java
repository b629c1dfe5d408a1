/*
 * Mutable holder for a skill's title, author and sort order. Fields default to null or zero until
 * set, and the author can be set but has no getter here.
 */
package cn.garmevio.skill.model;

public class SkillBrief {

	/**
	 * 标题
	 */
	String title;

	String author;

	int sortOrder;
	
	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * 设置标题
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 得到标题
	 */
	public String getTitle() {
		return title;
	}

	public void setAuthor(String author) {
		this.author = author;
	}
}
