/*
 * Runs the previewer's ability on its own thread. It first opens the image output: a WebSocket
 * server when -lws is set, or otherwise a native local pipe named after -s plus "_imagePipe". It
 * hands that output to a MainFrame with the chosen refresh mode. It then posts ability creation to
 * the engine's event handler and loops forever draining the public static touchEventQueue. Each
 * event is posted to that same handler, so start-up and touch dispatch run in posting order.
 */
package com.huawei.abilitymanagement;

import com.huawei.abilityshell.AbilityShell;
import com.huawei.devicemanagement.EngineManager;
import com.huawei.utils.LocalReadAndWriteByNative;
import com.huawei.utils.LogTool;
import com.huawei.utils.ReadAndWrite;
import com.huawei.utils.WebSocketSev;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.logging.Level;

import ohos.agp.window.wmc.AGPWindowManager;
import ohos.multimodalinput.event.TouchEvent;

/**
 * ActivityThread
 */
public class ActivityThread extends Thread {
    /**
     * touchEventQueue processes the received 'input event' command sequentially
     */
    public static LinkedBlockingDeque<TouchEvent> touchEventQueue = new LinkedBlockingDeque<>();

    private AbilityShell abilityShell = new AbilityShell();
    private ReadAndWrite pipe; // data transmission pipe for screen refresh
    private WebSocketSev webSocketSev;

    public ActivityThread(String name) {
        super(name);
    }

    @Override
    public void run() {
        initImagePipe();
        // create the ability on the engine's event handler
        EngineManager.getInstance().getEventHandler().postTask(this::initAbility);
        dispatchEvent();
    }

    private void initImagePipe() {
        ArgsParse argsParse = ArgsParse.getInstance();
        if (argsParse.isSet("-lws")) {
            webSocketSev = new WebSocketSev(argsParse.getWebsocketPort());
            webSocketSev.start();
        } else {
            pipe = new LocalReadAndWriteByNative(argsParse.getPipeName() + "_imagePipe");
            // If the native pipe cannot connect, this returns before any MainFrame exists, so no
            // refresh mode is applied, but run still goes on to create the ability.
            if (!pipe.isConnectServerSucceed(true)) {
                return;
            }
        }
        MainFrame mainFrame = new MainFrame(pipe, webSocketSev);
        mainFrame.setRefreshMode(argsParse.getRefreshMode());
    }

    private void initAbility() {
        abilityShell.onCreate();
        abilityShell.onStart();
        // A top window whose container layout is null has nothing to render, so the user is told
        // preview is unavailable.
        AGPWindowManager.getInstance().getTopWindow().ifPresent(agpWindow -> {
            if (agpWindow.getContainerLayout() == null) {
                LogTool.userVisiableLog("UI preview is not available: "
                        + "This is a particle ability or a feature ability without UI configured.");
            }
        });
    }

    private void dispatchEvent() {
        while (true) {
            try {
                // The 1 ms sleep keeps the loop from spinning; an interrupt is only logged and
                // polling continues.
                Thread.sleep(1);
            } catch (InterruptedException e) {
                LogTool.locateLog(Level.WARNING, e.toString());
            }
            if (touchEventQueue.size() == 0) {
                continue;
            }
            TouchEvent touchEvent = touchEventQueue.poll();
            if (touchEvent == null) {
                continue;
            }
            EngineManager.getInstance().getEventHandler().postTask(() -> {
                AGPWindowManager.getInstance().getTopWindow().ifPresent(agpWindow -> {
                    agpWindow.dispatchTouchEvent(touchEvent);
                });
            });
        }
    }

    public AbilityShell getAbilityShell() {
        return abilityShell;
    }
}
