/*
 * Stand-in for com.weibo.sdk.android.WeiboAuthListener of the Sina Weibo Android SDK (not served
 * by any registry): the outcome of a sign-in.
 */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onError(WeiboDialogError e);

    void onCancel();
}
