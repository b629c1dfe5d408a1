package cn.garmevio.skill.share;

/**
 * 回调接口
 */
public interface ShareCallback {

    /**
     * 通用异常
     */
    void onFailure();


    /**
     * 登录成功
     *
     * @param account 用户基本资料、token
     * @see ShareToken
     */
    void onSuccess(ShareToken account);

    /**
     * 取消登录
     */
    void onCancel();

    /**
     * 登录界面准备好
     */
    void onReady();

}
