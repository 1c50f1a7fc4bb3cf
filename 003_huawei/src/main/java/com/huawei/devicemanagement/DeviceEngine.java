package com.huawei.devicemanagement;

import com.huawei.abilitymanagement.ActivityThread;
import com.huawei.abilitymanagement.ArgsParse;
import com.huawei.abilitymanagement.CommandProcessor;
import com.huawei.abilitymanagement.UncaughtExceptionHandler;
import com.huawei.abilityshell.AbilityShell;

import ohos.agp.utils.Point;
import ohos.agp.window.service.DisplayAttributes;
import ohos.bundle.AbilityInfo;

/**
 * all subclasses of DeviceEngine who stands for different kind of device
 * use this class to initialize their width and height, display orientation, etc. when launching PreviewBridge.
 */
public abstract class DeviceEngine {
    /**
     * the default value should initialize with 'device', this value will be override by DeviceEngine child class.
     */
    protected String deviceName = "device";

    /**
     * the default value should initialize with -1, this value will be override by DeviceEngine child class.
     */
    protected int deviceType = -1;

    /**
     * the full resolution width of the device, initialized by args in initWidthAndHeight,
     * which will be called after initDeviceFixedValue
     */
    protected int realWidth;

    /**
     * the full resolution height of the device, initialized by args in initWidthAndHeight,
     * which will be called after initDeviceFixedValue
     */
    protected int realHeight;

    /**
     * width seen by application, the real width minus the decor width.
     */
    protected int width;

    /**
     * height seen by application, the real height minus the decor height.
     */
    protected int height;

    /**
     * decor height, may be given by DeviceEngine child class.
     */
    protected int decorHeight = 0;

    /**
     * decor width, may be given by DeviceEngine child class.
     */
    protected int decorWidth = 0;

    /**
     * densityPixels that seen by application corresponding to deviceRealWidth, given by DeviceEngine child class.
     */
    protected float densityPixels;

    /**
     * densityDpi given by DeviceEngine child class, used when args give no density.
     */
    protected int densityDpi;

    /**
     * xDpi that corresponding to real physical width of the screen, given by DeviceEngine child class.
     */
    protected float xDpi;

    /**
     * yDpi that corresponding to real physical width of the screen, given by DeviceEngine child class.
     */
    protected float yDpi;

    /**
     * The Scale density which is the ratio of densityDpi to the standard density.
     */
    protected float scalDensity;

    /**
     * whether it is rounded screen
     */
    protected boolean isRound;

    /**
     * initialize the fixed values of the device, given by DeviceEngine child class.
     */
    protected abstract void initDeviceFixedValue();

    /**
     * initialize the width and height of device after initDeviceFixedValue() initialized.
     */
    protected void initWidthAndHeight() {
        // Runs after initDeviceFixedValue, so decorWidth and decorHeight set by a subclass are
        // already in place when they are subtracted here.
        realWidth = ArgsParse.originalResolutionWidth;
        realHeight = ArgsParse.originalResolutionHeight;
        // The width seen by the app is the real width less the decor, e.g. 1080 real with 0 decor
        // gives 1080, and 1080 with 40 decor gives 1040.
        width = realWidth - decorWidth;
        height = realHeight - decorHeight;
    }

    /**
     * the screen's display orientation, initialized by args.
     */
    private AbilityInfo.DisplayOrientation displayOrientation;

    /**
     * color mode of the previewer, initialized by args.
     */
    private int colorMode;

    private ActivityThread activityThread;
    private CommandProcessor processor;

    /**
     * init all display field for DeviceEngine class.
     */
    public DeviceEngine() {
        // The order matters: the fixed values must come first because initWidthAndHeight reads the
        // decor sizes. These overridable methods run before any subclass field initializers, so a
        // subclass field assigned in its declaration is still at its default value here.
        initDeviceFixedValue();
        initWidthAndHeight();
        initConfig();
    }

    /**
     * init the display orientation and color mode from args.
     */
    protected void initConfig() {
        // Both values are read once at construction; later changes come only through the setters
        // below.
        displayOrientation = ArgsParse.getInstance().getOrientation();
        colorMode = ArgsParse.getInstance().getColorMode();
    }

    /**
     * launch the PreviewBridge, run the ActivityThread in a new thread.
     */
    public void launch() {
        // The ActivityThread runs on its own thread, while processCommand runs on the calling
        // thread after it starts.
        activityThread = new ActivityThread(deviceName);
        activityThread.setUncaughtExceptionHandler(new UncaughtExceptionHandler());
        activityThread.start();
        // The command pipe name is the pipe name from args plus "_commandPipe".
        processor = new CommandProcessor(ArgsParse.getInstance().getPipeName() + "_commandPipe");
        processor.processCommand();
    }

    /**
     * get string value of the deviceName field.
     *
     * @return the value of the deviceName field
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * get Shell object.
     *
     * @return abilityShell Object.
     */
    public AbilityShell getAbilityShell() {
        // Valid only after launch() has created the ActivityThread; before that, activityThread is
        // null.
        return activityThread.getAbilityShell();
    }

    /**
     * get int value of the deviceType field.
     *
     * @return the value of the deviceType field
     */
    public int getDeviceType() {
        return deviceType;
    }

    /**
     * get the density dpi given by args, or the densityDpi field if args give none.
     *
     * @return the density dpi
     */
    public int getDensityDpi() {
        // A density from args takes priority only when it is positive; zero or a negative value
        // falls back to the device default.
        int density = ArgsParse.getInstance().getDensity();
        return density > 0 ? density : densityDpi;
    }

    /**
     * get float value of the densityPixels field.
     *
     * @return the value of the densityPixels field
     */
    public float getDensityPixels() {
        return densityPixels;
    }

    /**
     * get int value of the realWidth field.
     *
     * @return the value of the realWidth field
     */
    public int getRealWidth() {
        return realWidth;
    }

    /**
     * get int value of the realHeight field.
     *
     * @return the value of the realHeight field
     */
    public int getRealHeight() {
        return realHeight;
    }

    /**
     * get int value of the width field.
     *
     * @return the value of the width field
     */
    public int getWidth() {
        return width;
    }

    /**
     * get int value of the height field.
     *
     * @return the value of the height field
     */
    public int getHeight() {
        return height;
    }

    /**
     * get float value of the xDpi field.
     *
     * @return the value of the xDpi field
     */
    public float getXDpi() {
        return xDpi;
    }

    /**
     * get float value of the yDpi field.
     *
     * @return the value of the yDpi field
     */
    public float getYDpi() {
        return yDpi;
    }

    /**
     * get float value of the scalDensity field.
     *
     * @return the value of the scalDensity field
     */
    public float getScalDensity() {
        return scalDensity;
    }

    /**
     * get boolean value of the isRound field.
     *
     * @return the value of the isRound field
     */
    public boolean isRound() {
        return isRound;
    }

    /**
     * get string value of the languages and areas of system settings.
     *
     * @return the value of the languages and areas of system settings
     */
    public String getSysLanguage() { return ArgsParse.getInstance().getSysLanguage(); }

    /**
     * write data to pipe.
     *
     * @param data: data is String type, but write binary into pipe
     */
    public void writeData(String data) {
        // Needs launch() to have created the processor first; before that, processor is null.
        processor.getPipe().writeData(data);
    }

    /**
     * get the window size. The minimum size that the window maybe.
     *
     * @return size of window
     */
    public Point getSmallestSize() {
        // The shorter real side is used for both axes, each less its own decor. For example,
        // 1080x2340 with 0 decor width and 100 decor height gives (1080, 980).
        int shortSide = Math.min(realWidth, realHeight);
        return new Point(shortSide - decorWidth, shortSide - decorHeight);
    }

    /**
     * get the window size. The maximum size that the window maybe.
     *
     * @return size of window
     */
    public Point getLargestSize() {
        // The longer real side is used for both axes, so 1080x2340 with 0 decor width and 100
        // decor height gives (2340, 2240).
        int longSide = Math.max(realWidth, realHeight);
        return new Point(longSide - decorWidth, longSide - decorHeight);
    }

    /**
     * generate DisplayAttributes of the size seen by application.
     *
     * @return the value of the data to DisplayAttributes
     */
    public DisplayAttributes getDisplayAttribute() {
        DisplayAttributes attributes = new DisplayAttributes();
        attributes.width = width;
        attributes.height = height;
        attributes.densityPixels = densityPixels;
        // A density given in args takes priority, as in getDensityDpi().
        attributes.densityDpi = getDensityDpi();
        attributes.scalDensity = scalDensity;
        attributes.xDpi = xDpi;
        attributes.yDpi = yDpi;
        return attributes;
    }

    /**
     * generate DisplayAttributes of the real size.
     *
     * @return the value of the RealDisplayAttributes to DisplayAttributes
     */
    public DisplayAttributes getRealDisplayAttribute() {
        // Starts from the app-visible attributes and replaces only the size with the real
        // resolution, keeping the density values the same.
        DisplayAttributes attributes = getDisplayAttribute();
        attributes.width = realWidth;
        attributes.height = realHeight;
        return attributes;
    }

    /**
     * get the display orientation.
     *
     * @return display orientation.
     */
    public AbilityInfo.DisplayOrientation getDisplayOrientation() {
        return displayOrientation;
    }

    /**
     * reset the display orientation.
     *
     * @param displayOrientation: screen display orientation.
     */
    public void setDisplayOrientation(AbilityInfo.DisplayOrientation displayOrientation) {
        this.displayOrientation = displayOrientation;
    }

    /**
     * get the color mode of the previewer.
     *
     * @return the color mode.
     */
    public int getColorMode() {
        return colorMode;
    }

    /**
     * set the color mode of the previewer.
     *
     * @param colorMode: the color mode
     */
    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
    }
}
