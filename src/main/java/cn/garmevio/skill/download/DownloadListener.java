/*
 * Callbacks through which a download reports, by task id, its start with the total size, its
 * progress in bytes, an error, a cancellation or completion with the saved file's path.
 */
package cn.garmevio.skill.download;

public interface DownloadListener {
    void onProgress(int taskId, int progress);

    void onStart(int taskId, int fileSize);

    void onError(int taskId);

    void onCancelled(int taskId);

    void onComplete(int taskId, String filePath);

}
