package cn.garmevio.skill.download;

/**
 * Runs jobs from its DownloadManager's queue forever: it waits on the queue's monitor while the
 * queue is empty, removes the first job under the lock, then runs it outside the lock so other
 * workers can take jobs meanwhile, printing any RuntimeException and going on.
 */
class PoolWorker extends Thread {
    final DownloadManager manager;

    PoolWorker(DownloadManager manager) {
        this.manager = manager;
    }

    public void run() {
        Runnable r;
        while (true) {
            synchronized (manager.taskQueue) {
                while (manager.taskQueue.isEmpty()) {
                    try {
                        manager.taskQueue.wait();
                    } catch (InterruptedException ignored) {
                    }
                }
                r = (Runnable) manager.taskQueue.removeFirst();
            }

            // A failing task must not end the worker thread
            try {
                r.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
