package cn.garmevio.skill.download;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ListenerRegistry {
    private static HashMap listeners = new HashMap();

    public static void setListenerForAll(DownloadListener listener) {
        Iterator iterator = listeners.entrySet().iterator();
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
        listeners.put(String.valueOf(taskId), downloadTask);
    }

    public static void cancel(String taskId) {
        if (listeners.containsKey(taskId)) {
            Log.i("stone", "-----------------suspend");
        }
        if (listeners.get(taskId) != null) {
            ((DownloadTask) listeners.get(taskId)).cancel();
            // 移除下载任务
            listeners.remove(taskId);
        }

    }
}
