/*
 * Mutable holder for one category's id, channel, item count, sort order and display name. It has
 * no validation and no constructor logic, so the ints read as zero and the name as null until
 * their setters run.
 */
package cn.garmevio.skill.model;

public class CategoryStats {
	
	int categoryId;
	
	int channel;
	
	int count;
	
	int sortOrder;
	
	String categoryName;

	public int getCategoryId() {
		return categoryId;
	}
	
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getChannel() {
		return channel;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public int getSortOrder() {
		return sortOrder;
	}

}
