package cn.garmevio.skill.http;

/**
 * Results of a FileDownloader fetch, delivered on the main thread.
 */
public interface DownloadCallback {

    void onHttpFailure(Throwable t, String strMsg);

    /**
     * Asked before onHttpSuccess with the same body; false turns the result into a failure.
     */
    boolean onHttpVerify(String strMsg);

    void onHttpSuccess(String strMsg);
}
