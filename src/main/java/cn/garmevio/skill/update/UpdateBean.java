/*
 * Holds the four text fields that UpdateChecker.parseUpdate reads from the update reply; each
 * field stays null until its tag is seen.
 */
package cn.garmevio.skill.update;

public class UpdateBean {
	/**
	 * Values are kept as the raw strings from the reply; nothing here parses the version or update
	 * fields.
	 */
	String update;
	String version;
	String detail;
	String appUrl;

	public String getUpdate() {
		return this.update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

	public String getVersion() {
		return this.version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getAppUrl() {
		return this.appUrl;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	@Override
	public String toString() {
		return "UpdateBean [update=" + this.update + ", version=" + this.version + ", deatil=" + this.detail + ", appurl=" + this.appUrl + "]";
	}
}
