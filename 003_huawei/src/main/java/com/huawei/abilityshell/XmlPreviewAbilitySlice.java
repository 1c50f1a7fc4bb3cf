/*
 * Shows one layout XML as the slice's UI and rebuilds it on request, exiting the process if the
 * layout cannot be inflated. getXmlId loads the package's ResourceTable class through
 * HotClassLoader and reads the layout's id from it; onStart, refresh and onOrientationChanged all
 * go through that lookup. Every constructed slice is recorded in a static list, so getXmlSlice can
 * hand the single instance to command handlers such as the restart handler.
 */
package com.huawei.abilityshell;

import com.huawei.abilitymanagement.ArgsParse;
import com.huawei.abilitymanagement.MainFrame;
import com.huawei.command.ParseCmd;
import com.huawei.command.ParseInspector;
import com.huawei.devicemanagement.EngineManager;
import com.huawei.utils.LogTool;
import com.huawei.utils.MarkTool;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;

import ohos.aafwk.ability.AbilitySlice;
import ohos.aafwk.content.Intent;
import ohos.agp.components.Component;
import ohos.agp.components.ComponentContainer;
import ohos.agp.components.LayoutScatter;
import ohos.agp.components.LayoutScatterException;
import ohos.app.Context;
import ohos.bundle.AbilityInfo;
import ohos.utils.fastjson.JSONObject;

/**
 * XmlPreviewAbilitySlice
 */
public class XmlPreviewAbilitySlice extends AbilitySlice {
    /**
     * Each constructor call appends here and nothing in this class removes entries, so a second
     * instance makes getXmlSlice throw.
     */
    private static List<XmlPreviewAbilitySlice> xmlSlices = new ArrayList<>();

    /**
     * constructor of XmlPreviewAbilitySlice
     * Add all xmlSlices
     */
    public XmlPreviewAbilitySlice() {
        xmlSlices.add(this);
    }

    private int getXmlId() {
        String packageName = getAbilityInfo().getPackageName();
        String className = packageName + ".ResourceTable";
        // For package "com.example.app" and xml name "main" this yields class
        // "com.example.app.ResourceTable" and field "Layout_main".
        String fieldName = "Layout_" + ArgsParse.getInstance().getXmlName();
        return getIdFromHotClass(ArgsParse.getInstance().getResourceTablePath(), className, fieldName);
    }

    /**
     * getIdFromHotClass
     *
     * @param dir the class path
     * @param className the class adress
     * @param fieldName the filed adress
     * @return value
     */
    private int getIdFromHotClass(String dir, String className, String fieldName) {
        // A new loader is built on every call, so each lookup reads the class as it currently is
        // in dir; the field is read statically, so the object passed to get is not used.
        ClassLoader hotClassLoader = new HotClassLoader(dir, className);
        try {
            Class<?> hotClass = hotClassLoader.loadClass(className);
            Field field = hotClass.getField(fieldName);
            return (Integer) field.get(hotClass);
        } catch (NoSuchFieldException | IllegalAccessException | ClassNotFoundException e) {
            LogTool.locateLog(Level.WARNING, "XmlPreviewAbilitySlice::get XmlId failed!");
        }
        // Zero means the lookup failed; the caller still passes it on as a layout id.
        return 0;
    }

    @Override
    protected void onStart(Intent intent) {
        super.onStart(intent);
        try {
            // A layout that cannot be inflated ends the process through exceptionHandling.
            setUIContent(getXmlId());
        } catch (LayoutScatterException layoutScatterException) {
            exceptionHandling();
        }
    }

    public static XmlPreviewAbilitySlice getXmlSlice() {
        // Returns null when no slice has been built yet; callers must check for that.
        if (xmlSlices.size() > 1) {
            throw new UnsupportedOperationException("XmlPreviewAbilitySlice.getXmlSlice():xml slice is not unique");
        }
        return xmlSlices.size() > 0 ? xmlSlices.get(0) : null;
    }

    /**
     * real refresh function
     */
    public void refresh() {
        Context context = getContext();
        // The resource manager is reset before the layout is parsed again; other context types
        // skip this step.
        if (context instanceof ContextDeal) {
            ((ContextDeal) context).resetResourceManager();
        }
        LayoutScatter layoutScatter = new LayoutScatter(this);
        try {
            Component component = layoutScatter.parse(getXmlId(), null, true);
            // Only a container root replaces the UI; any other root component is dropped without
            // notice.
            if (component instanceof ComponentContainer) {
                setUIContent((ComponentContainer) component);
            }
            // Clears the tree stored by ParseInspector after the new layout is set.
            ParseInspector.setLastTree(null);
            LogTool.performanceTrack("Xml Refresh Success");
            MarkTool.getInstance().handleMark("Xml Refresh Success");
        } catch (LayoutScatterException layoutScatterException) {
            exceptionHandling();
        }
    }

    private void exceptionHandling() {
        String message = String.format(Locale.ENGLISH,
            "The layout(%s) has no declaration in the base layout folder;"
            + " this can lead to crashes when the resource is queried in"
            + " a configuration that does not match this qualifier",
            ArgsParse.getInstance().getXmlName());
        LogTool.userVisiableLog(message);
        // The error goes out twice: as a JSON message through the current engine, and as "503" on
        // the web socket.
        notifyError("503");
        try {
            MainFrame.getWebSocketSev().writeString("503");
        } catch (IOException e) {
            LogTool.locateLog(Level.WARNING, e.getMessage());
            // The process exits with -1 whether or not the socket write succeeds.
            System.exit(-1);
        }
        System.exit(-1);
    }

    /**
     * in xml mode ,send json error message to dev eco
     *
     * @param message error message
     */
    private void notifyError(String message) {
        // The ordered object keeps key order, giving
        // {"version":"1.0.1","MessageType":"error","args":{"type":"503"}}.
        JSONObject res = new JSONObject(true);
        res.put("version", ParseCmd.PROTOCOL_VERSION);
        res.put("MessageType", "error");
        JSONObject result = new JSONObject();
        result.put("type", message);
        res.put("args", result);
        EngineManager.getInstance().getCurrEngine().writeData(res.toJSONString());
    }

    protected void onOrientationChanged(AbilityInfo.DisplayOrientation displayOrientation) {
        // The layout is inflated again from the same id whenever the orientation changes.
        refresh();
    }
}
