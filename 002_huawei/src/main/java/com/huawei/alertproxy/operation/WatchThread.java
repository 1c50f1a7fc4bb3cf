package com.huawei.alertproxy.operation;

/**
 * <p>Description: 一个带有状态的，安全的线程</p>
 */
public abstract class WatchThread
    extends Thread {

    private String state = "unknown";
    /** Halt flag */
    private volatile boolean running = true;

 
    public WatchThread(String name) {
        super();
        // Daemon, so these threads do not keep the JVM alive.
        setDaemon(true);
    }

    /**
     * Halt the thread's execution.
     */
    public void kill() {
        running = false;
    }

    /**
     * Thread execution worker method.
     */
    public final void run() {
        // task() runs repeatedly; kill() takes effect only between calls, and exceptions are
        // printed without ending the loop.
        while (running) {
            try {

                task();
            }
            catch (Exception ex) {
            	ex.printStackTrace();
            }
            catch (Throwable t) {
                // an Error ends the thread, reported by its uncaught-exception handler
                throw t;
            }
        }
    }

 
    protected abstract void task() throws Exception;

 
    protected void setState(String newState) {
        state = newState;
    }

  
    public String getWatchState() {
        return state;
    }

}
