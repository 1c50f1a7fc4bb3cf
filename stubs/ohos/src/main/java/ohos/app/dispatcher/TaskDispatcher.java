// Stand-in for the ohos SDK's TaskDispatcher: the members an ability under preview uses.
package ohos.app.dispatcher;

public interface TaskDispatcher {
    /**
     * run the task later, on the dispatcher's thread.
     */
    void asyncDispatch(Runnable task);

    /**
     * run the task on the dispatcher's thread and wait until it is done.
     */
    void syncDispatch(Runnable task);
}
