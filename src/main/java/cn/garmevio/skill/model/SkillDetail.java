/*
 * Mutable record of one skill's full detail: id, name, favourite flag, view count, icon and large
 * image URLs, score, suited level, body content, step count and duration. Every field is reached
 * through a setter and a getter that copy the value with no checks. Unset ints therefore read as
 * zero, the flag as false and the strings as null.
 */
package cn.garmevio.skill.model;

public class SkillDetail {
	// ID
	int skillId;

	// 标题
	String name;

	// 收藏
	boolean favorite;

	// 访问次数
	int viewCount;

	// 小图
	String iconUrl;

	// 分数
	int score;

	// 大图
	String imageUrl;

	// 适用等级
	int level;

	// 内容
	String content;
	// 总步骤
	int stepCount;

	// 耗时
	int duration;

	public int getSkillId() {
		return skillId;
	}

	public void setSkillId(int skillId) {
		this.skillId = skillId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public String getName() {
		return name;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setStepCount(int stepCount) {
		this.stepCount = stepCount;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getScore() {
		return score;
	}

	public int getLevel() {
		return level;
	}

	public int getStepCount() {
		return stepCount;
	}

	public int getDuration() {
		return duration;
	}

	/**
	 * Uses the is- prefix that JavaBeans uses for a boolean property, so the property reads as
	 * favorite.
	 */
	public boolean isFavorite() {
		return favorite;
	}

}
