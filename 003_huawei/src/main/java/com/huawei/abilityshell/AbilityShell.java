/*
 * Drives one Ability through its lifecycle for the preview. onCreate reads the package name from
 * the config JSON, builds a ContextDeal on the system class loader and loads the Ability through
 * AbilityLoader. onStart dispatches the MainFrame preview callback to the top window again and
 * moves the Ability to ACTIVE. onPause, onStop and onDestroy move it to INACTIVE, BACKGROUND and
 * INITIAL. onCreate must run before the lifecycle calls, which otherwise only log a warning
 * because ability is null.
 */
package com.huawei.abilityshell;

import com.huawei.abilitymanagement.ArgsParse;
import com.huawei.abilitymanagement.MainFrame;
import com.huawei.devicemanagement.EngineManager;
import com.huawei.utils.JsonUtils;
import com.huawei.utils.LogTool;
import com.huawei.utils.MarkTool;

import java.util.logging.Level;

import ohos.aafwk.ability.Ability;
import ohos.aafwk.ability.LifecycleException;
import ohos.aafwk.content.Intent;
import ohos.agp.window.wmc.AGPWindowManager;
import ohos.app.Context;
import ohos.bundle.AbilityInfo;
import ohos.utils.fastjson.JSONException;
import ohos.utils.fastjson.JSONObject;

public class AbilityShell {
    protected AbilityInfo abilityInfo = null;
    protected Ability ability;
    private ContextDeal contextDeal;

    /**
     * load ability.
     *
     * @param abilityInfo abilityInfo
     * @param context     context
     */
    protected void loadAbility(AbilityInfo abilityInfo, Context context) {
        ability = new AbilityLoader().setAbilityInfo(abilityInfo).setContext(context).loadAbility();
    }

    /**
     * Lifecycle, state and argument exceptions are logged and then rethrown to the caller.
     */
    protected void scheduleAbilityLifecycle(Intent want, int state) {
        if (ability == null) {
            LogTool.locateLog(Level.WARNING, "ability is null, schedule lifecycle fail");
            return;
        }
        try {
            ability.scheduleAbilityLifecycle(want, state);
        } catch (LifecycleException | IllegalStateException | IllegalArgumentException e) {
            LogTool.locateLog(Level.WARNING, e.getMessage());
            throw e;
        }
    }

    public void onCreate() {
        abilityInfo = parseAbilityInfo(ArgsParse.getInstance().getConfigJsonPath());
        contextDeal = createActivityContextDeal(abilityInfo);
        loadAbility(abilityInfo, contextDeal);
        LogTool.performanceTrack("Finish onCreate");
        MarkTool.getInstance().handleMark("Finish onCreate");
    }

    /**
     * The class name comes from ArgsParse and the type is fixed to PAGE, which passes the loader's
     * UNKNOWN check. On a JSONException the error is logged and the info is returned without a
     * package name.
     */
    private AbilityInfo parseAbilityInfo(String filename) {
        AbilityInfo abilityInfo = new AbilityInfo();
        abilityInfo.setClassName(ArgsParse.getInstance().getAbilityName());
        abilityInfo.setType(AbilityInfo.AbilityType.PAGE);
        String configJson = JsonUtils.readJsonFile(filename);
        try {
            JSONObject parseObject = JsonUtils.getJsonObject(configJson);
            JSONObject module = JsonUtils.getJsonObject(parseObject, "module");
            String packageName = JsonUtils.getString(module, "package");
            abilityInfo.setPackageName(packageName);
        } catch (JSONException e) {
            LogTool.locateLog(Level.SEVERE, e.getMessage());
        }
        return abilityInfo;
    }

    private ContextDeal createActivityContextDeal(AbilityInfo abilityInfo) {
        ClassLoader classLoader = ClassLoader.getSystemClassLoader();
        ContextDeal contextDeal = new ContextDeal(classLoader);
        contextDeal.setAbilityInfo(abilityInfo);
        return contextDeal;
    }

    public void onStart() {
        // The task is posted to the engine's event handler and does anything only if a top window
        // exists. It reads the current MainFrame sizes, including any swap.
        EngineManager.getInstance().getEventHandler().postTask(() ->
                AGPWindowManager.getInstance().getTopWindow().ifPresent(agpWindow ->
                        agpWindow.dispatchPreviewCallback(MainFrame.getNativeCallback(), MainFrame.getWindowWidth(),
                                MainFrame.getWindowHeight(), MainFrame.getScaleWidth(), MainFrame.getScaleHeight())));
        // onStart OnActive
        scheduleAbilityLifecycle(new Intent(), LifecycleState.AbilityState.ACTIVE_STATE.getValue());
        LogTool.performanceTrack("Finish onStart");
        MarkTool.getInstance().handleMark("Finish onStart");
    }

    public void onPause() {
        scheduleAbilityLifecycle(new Intent(),
                LifecycleState.AbilityState.INACTIVE_STATE.getValue());
    }

    public void onStop() {
        scheduleAbilityLifecycle(new Intent(),
                LifecycleState.AbilityState.BACKGROUND_STATE.getValue());
    }

    public void onDestroy() {
        scheduleAbilityLifecycle(new Intent(),
                LifecycleState.AbilityState.INITIAL_STATE.getValue());
    }

    /**
     * Tears the ability down through INACTIVE, BACKGROUND and INITIAL. onCreate then builds a
     * fresh context and Ability, so onStart activates the new instance.
     */
    public void reStart() {
        onPause();
        onStop();
        onDestroy();
        onCreate();
        onStart();
        LogTool.performanceTrack("AbilityShell Restart Success");
        MarkTool.getInstance().handleMark("AbilityShell Restart Success");
    }

    public void onConfigurationChanged(AbilityInfo.DisplayOrientation displayOrientation) {
        // The new orientation is handed to the current Ability before it restarts.
        ability.dispatchOrientationChange(displayOrientation);
        ability.restart();
    }
}
