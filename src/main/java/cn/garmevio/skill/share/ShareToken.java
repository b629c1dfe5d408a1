/*
 * Serializable record of one share account's credentials and profile: a type code, token, expiry,
 * user id, screen name and avatar URL.
 */
package cn.garmevio.skill.share;

import java.io.Serializable;

public class ShareToken implements Serializable {
    /**
     * LoginTask sets type 100 and stores the login's returned id as the token.
     */
    private int type;
    private String token;
    /**
     * expiresTime stays 0 until it is set, and this class fixes no unit for it.
     */
    private long expiresTime;
    private String userId;
    private String screenName;
    /**
     * UserInfoThread fills this from the profile_image_url key.
     */
    private String profileImageUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setProfileImageUrl(String profileUrl) {
        this.profileImageUrl = profileUrl;
    }
}
