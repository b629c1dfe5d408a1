/*
 * Keeps one shared pool of worker threads that run queued Runnables in arrival order. execute
 * appends a job under the queue's lock and wakes one worker, and the workers wait on that same
 * queue monitor until a job arrives.
 */
package cn.garmevio.skill.download;

import java.util.LinkedList;

public class DownloadManager {
    private static DownloadManager instance = null;
    final LinkedList taskQueue;
    private final PoolWorker[] workers;
    /**
     * Size used when the single instance is first built; the constructor writes the same value
     * back.
     */
    private static int poolSize = 5;

    private DownloadManager(int poolSize) {
        this.poolSize = poolSize;
        taskQueue = new LinkedList();
        workers = new PoolWorker[poolSize];
        for (int i = 0; i < poolSize; i++) {
            workers[i] = new PoolWorker(this);
            workers[i].start();
        }
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(poolSize);
                }
            }
        }
        return instance;
    }

    public void execute(Runnable r) {
        synchronized (taskQueue) {
            taskQueue.addLast(r);
            // notify wakes at most one waiting worker and must be called while holding the queue's
            // lock, as it is here.
            taskQueue.notify();
        }
    }
}
