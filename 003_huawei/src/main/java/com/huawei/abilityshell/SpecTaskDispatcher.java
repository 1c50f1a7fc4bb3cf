package com.huawei.abilityshell;

import com.huawei.devicemanagement.EngineManager;

import ohos.app.dispatcher.TaskDispatcher;

/**
 * The main (UI) task dispatcher of the previewer: runs tasks on the engine's event handler, the
 * thread the ability lives on.
 */
public class SpecTaskDispatcher implements TaskDispatcher {
    @Override
    public void asyncDispatch(Runnable task) {
        // Queues the task and returns at once.
        EngineManager.getInstance().getEventHandler().postTask(task);
    }

    @Override
    public void syncDispatch(Runnable task) {
        // postSyncTask makes the caller wait until the task has run on the handler thread.
        EngineManager.getInstance().getEventHandler().postSyncTask(task);
    }
}
