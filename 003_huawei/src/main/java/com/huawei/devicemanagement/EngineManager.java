package com.huawei.devicemanagement;

import com.huawei.abilitymanagement.UncaughtExceptionHandler;

import ohos.eventhandler.EventHandler;
import ohos.eventhandler.EventRunner;

/**
 * EngineManager to initialize PhoneEngine, TvEngine, TabletEngine...
 */
public class EngineManager {
    private DeviceEngine engine;
    private EventHandler eventHandler;

    private EngineManager() {
        // The runner is created and then marked as the main event runner, and the handler posts to
        // it; all of this happens once, the first time getInstance is called.
        EventRunner eventRunner = EventRunner.create(new UncaughtExceptionHandler());
        EventRunner.setMainEventRunner();
        eventHandler = new EventHandler(eventRunner);
    }

    /**
     * The holder idiom defers creating the instance until first use and relies on class
     * initialization for thread-safe, one-time construction.
     */
    private static class EngineManagerHolder {
        private static final EngineManager INSTANCE = new EngineManager();
    }

    /**
     * Gets singleton.
     *
     * @return the singleton.
     */
    public static EngineManager getInstance() {
        return EngineManagerHolder.INSTANCE;
    }

    /**
     * Gets engine based on different device type, and initialize device
     * with deviceType parameter
     *
     * @param deviceType: the device types
     * @return the engine of the device type, PhoneEngine if the type is unknown
     */
    public DeviceEngine getEngineByType(String deviceType) {
        // This throws NullPointerException on a null type, because switching on a String
        // dereferences it. Any unrecognized string falls through to PhoneEngine.
        switch (deviceType) {
            case "tv": engine = new TvEngine(); break;
            case "car": engine = new CarEngine(); break;
            case "wearable": engine = new WearableEngine(); break;
            case "phone": engine = new PhoneEngine(); break;
            case "tablet": engine = new TabletEngine(); break;
            default: engine = getDefaultEngine();
        }
        // Each call builds a new engine and replaces the current one that getCurrEngine returns.
        return engine;
    }

    /**
     * Gets default device engine.
     *
     * @return the default engine(PhoneEngine).
     */
    public DeviceEngine getDefaultEngine() {
        return new PhoneEngine();
    }

    /**
     * Gets the current engine.
     *
     * @return the current engine.
     */
    public DeviceEngine getCurrEngine() {
        // This is null until getEngineByType has been called.
        return engine;
    }

    /**
     * Gets the EventHandler of the main event runner.
     *
     * @return the EventHandler
     */
    public EventHandler getEventHandler() {
        return eventHandler;
    }
}
