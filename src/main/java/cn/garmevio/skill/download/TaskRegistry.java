/*
 * Keeps the running download tasks by id in one static map. register starts a task on the
 * DownloadManager and stores it, cancel stops and drops it, and setListenerForAll points every
 * stored task at one listener.
 */
package cn.garmevio.skill.download;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TaskRegistry {
    /**
     * Keys are task ids as strings; register converts its int id, so cancel must be given the same
     * decimal string.
     */
    private static HashMap tasks = new HashMap();

    public static void setListenerForAll(DownloadListener listener) {
        Iterator iterator = tasks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            DownloadTask task = (DownloadTask) entry.getValue();
            if (task != null) {
                task.setListener(listener);
            }
        }
    }

    public static void register(DownloadTask downloadTask, int taskId) {
        DownloadManager manager = DownloadManager.getInstance();
        manager.execute(downloadTask);
        tasks.put(String.valueOf(taskId), downloadTask);
    }

    public static void cancel(String taskId) {
        if (tasks.containsKey(taskId)) {
            Log.i("stone", "-----------------suspend");
        }
        // An id that is not stored does nothing.
        if (tasks.get(taskId) != null) {
            ((DownloadTask) tasks.get(taskId)).cancel();
            // 移除下载任务
            tasks.remove(taskId);
        }

    }
}
