package cn.garmevio.skill.share;

/**
 * Carries the callback to AuthResultHandler, and the account only on success.
 */
public class ShareResult {

    final AuthStrategy owner;
    public ShareCallback listener;
    public ShareToken account;

    public ShareResult(AuthStrategy provider) {
        this.owner = provider;
    }

}
