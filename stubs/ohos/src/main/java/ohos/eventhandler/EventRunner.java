// Stand-in for the ohos SDK's EventRunner: one thread of its own that runs posted tasks in order. A
// task that throws goes to the runner's exception handler, and the runner carries on.
package ohos.eventhandler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class EventRunner {
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private final Thread thread;

    private EventRunner(Thread.UncaughtExceptionHandler handler) {
        thread = new Thread(() -> {
            while (true) {
                Runnable task;
                try {
                    task = tasks.take();
                } catch (InterruptedException e) {
                    return;
                }
                try {
                    task.run();
                } catch (Throwable t) {
                    handler.uncaughtException(Thread.currentThread(), t);
                }
            }
        }, "EventRunner");
        thread.setDaemon(true);
        thread.start();
    }

    public static EventRunner create(Thread.UncaughtExceptionHandler handler) {
        return new EventRunner(handler);
    }

    /**
     * marks the runner created last as the main one; the previewer makes only that one.
     */
    public static void setMainEventRunner() {
    }

    boolean isRunnerThread() {
        return Thread.currentThread() == thread;
    }

    void post(Runnable task) {
        tasks.add(task);
    }
}
