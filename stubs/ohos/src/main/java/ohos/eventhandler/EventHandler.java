// Stand-in for the ohos SDK's EventHandler: posts tasks to its EventRunner's thread.
package ohos.eventhandler;

import java.util.concurrent.CountDownLatch;

public class EventHandler {
    private final EventRunner runner;

    public EventHandler(EventRunner runner) {
        this.runner = runner;
    }

    public void postTask(Runnable task) {
        runner.post(task);
    }

    /**
     * runs the task on the runner's thread and waits for it; at once when already on that thread.
     */
    public void postSyncTask(Runnable task) {
        if (runner.isRunnerThread()) {
            task.run();
            return;
        }
        CountDownLatch done = new CountDownLatch(1);
        runner.post(() -> {
            try {
                task.run();
            } finally {
                done.countDown();
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
