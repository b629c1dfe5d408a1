package cn.garmevio.skill.share;

/**
 * Carries the callback to ShareHandler2, and the account only on success.
 */
public class ShareResult {

    final AuthStrategy owner;
    public ShareCallback listener;
    public ShareToken account;

    public ShareResult(AuthStrategy provider) {
        this.owner = provider;
    }

}
