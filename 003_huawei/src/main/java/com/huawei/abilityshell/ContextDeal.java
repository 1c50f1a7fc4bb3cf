/*
 * Supplies an ohos Context and ability loader for running ability code with no device behind it.
 * Resources come from a ResourceManagerImpl built from the parsed arguments and the current device
 * engine, while the lifecycle, permission, mission and storage calls do nothing or return fixed
 * values. The no-argument getResourceManager() builds the manager lazily: it fills the shared
 * configuration from the engine's orientation and color mode, then calls the overload that fills
 * device capability and initialises the manager. resetResourceManager() moves the manager into a
 * static cache, so the next rebuild can reuse its configuration and capability when no XML name
 * was given. Color mode and orientation changes update the configuration, the engine and the top
 * window, then send a JSON message back through the engine.
 */
package com.huawei.abilityshell;

import com.huawei.abilitymanagement.ArgsParse;
import com.huawei.command.ParseCmd;
import com.huawei.command.ParseColorMode;
import com.huawei.command.ParseOrientation;
import com.huawei.devicemanagement.DeviceEngine;
import com.huawei.devicemanagement.EngineManager;
import com.huawei.utils.LogTool;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import ohos.aafwk.ability.DataAbilityRemoteException;
import ohos.aafwk.ability.IAbilityConnection;
import ohos.aafwk.ability.IAbilityStartCallback;
import ohos.aafwk.ability.IDataAbility;
import ohos.aafwk.ability.MissionInformation;
import ohos.aafwk.ability.startsetting.AbilityStartSetting;
import ohos.aafwk.content.Intent;
import ohos.agp.components.LayoutScatter;
import ohos.agp.window.wmc.AGPWindowManager;
import ohos.annotation.SystemApi;
import ohos.app.Context;
import ohos.app.IAbilityLoader;
import ohos.app.IAbilityManager;
import ohos.app.ProcessInfo;
import ohos.app.dispatcher.TaskDispatcher;
import ohos.app.dispatcher.task.TaskPriority;
import ohos.bundle.AbilityInfo;
import ohos.bundle.ApplicationInfo;
import ohos.bundle.ElementName;
import ohos.bundle.HapModuleInfo;
import ohos.bundle.IBundleManager;
import ohos.bundle.InstallerCallback;
import ohos.bundle.PreviewBundleManager;
import ohos.global.configuration.Configuration;
import ohos.global.configuration.DeviceCapability;
import ohos.global.configuration.LocaleProfile;
import ohos.global.resource.Element;
import ohos.global.resource.NotExistException;
import ohos.global.resource.ResourceManager;
import ohos.global.resource.ResourceManagerImpl;
import ohos.global.resource.ResourcePath;
import ohos.global.resource.WrongTypeException;
import ohos.global.resource.solidxml.Pattern;
import ohos.global.resource.solidxml.Theme;
import ohos.security.permission.UriPermissionDef;
import ohos.utils.fastjson.JSONObject;
import ohos.utils.net.Uri;

public class ContextDeal implements Context, IAbilityLoader {
    /**
     * Request code that startAbilities passes for every intent in its array.
     */
    private static final int DEFAULT_REQUEST_CODE = 0;
    private AbilityInfo abilityInfo;
    /**
     * Built by getResourceManager() and set to null by resetResourceManager(), so the next
     * getResourceManager() call rebuilds it.
     */
    private ResourceManager resourceManager;
    private TaskDispatcher mainTaskDispatcher;
    private ClassLoader classLoader;
    /**
     * Mutable configuration shared by the build and update paths: getResourceManager() sets
     * direction, colorMode and locale here, and setColorMode and updateResourceManagerOrientation
     * change it before pushing it into the manager.
     */
    private Configuration configuration = new Configuration();
    /**
     * Filled field by field from the engine by initDeviceCapability, or replaced outright by the
     * cached manager's capability object.
     */
    private DeviceCapability deviceCapability = new DeviceCapability();
    private IAbilityManager abilityManager;
    private LayoutScatter layoutScatter;
    private Theme pTheme;
    private Pattern pPattern;
    private Element element;
    private HapModuleInfo hapModuleInfo;
    /**
     * Static, so every instance shares it: it holds the manager released by the latest
     * resetResourceManager() call on any instance, and later rebuilds read their configuration and
     * capability from it.
     */
    private static ResourceManager resourceManagerCache;

    /**
     * The manager is built in the constructor, so EngineManager's current engine and the parsed
     * arguments must be ready before any instance is created.
     */
    public ContextDeal(ClassLoader loader) {
        classLoader = loader;
        resourceManager = getResourceManager();
    }

    public Object getHarmonyosApp() {
        return new Object();
    }

    public Object getHarmonyAbilityPkg(AbilityInfo abilityInfo) {
        return new Object();
    }

    /**
     * get resource manager
     *
     * @param configuration configuration
     * @return resource manager
     */
    public ResourceManager getResourceManager(Configuration configuration) {
        // The resource path joins the MockPackage root with the entry name from the arguments.
        String entryName = ArgsParse.getInstance().getEntryName();
        // Must run before init, because it fills the deviceCapability field that init receives.
        initDeviceCapability();
        MockPackage pkg = new MockPackage();
        ResourcePath path = new ResourcePath();
        path.setResourcePath(pkg.getRootPath(), entryName);
        ResourceManagerImpl manager = new ResourceManagerImpl();
        try {
            manager.init(pkg, new ResourcePath[]{path}, configuration, deviceCapability);
        } catch (IOException e) {
            // On IOException only a warning is logged and the same manager is still returned, so a
            // failed init reaches callers as a normal return value.
            LogTool.locateLog(Level.WARNING, "getResourceManager failed!");
        }
        return manager;
    }

    public Object getLastStoredDataWhenConfigChanged() {
        return new Object();
    }

    public void printDrawnCompleted() {
    }

    public void compelVerifyPermission(String permission, String message) {
    }

    public void compelVerifyUriPermission(Uri uri, int modeFlags, String message) {
    }

    public void compelVerifyCallerPermission(String permission, String message) {
    }

    public void compelVerifyCallerUriPermission(Uri uri, int modeFlags, String message) {
    }

    public void compelVerifyPermission(String permission, int pid, int uid, String message) {
    }

    public void compelVerifyUriPermission(Uri uri, int pid, int uid, int modeFlags, String message) {
    }

    public void compelVerifyUriPermission(Uri uri, String targetBundleName, String originalBundleName, int pid,
        int uid, int modeFlags, String message) {
    }

    /**
     * Each getter below resolves the id through the current manager. A missing id, a read error or
     * a wrong type is logged and becomes a fallback value: -1 here, an empty string or an empty
     * array in the others.
     */
    public int getColor(int id) {
        try {
            return resourceManager.getElement(id).getColor();
        } catch (NotExistException | IOException | WrongTypeException e) {
            LogTool.locateLog(Level.SEVERE, "getColor failed!");
            return -1;
        }
    }

    public String getString(int id) {
        try {
            return resourceManager.getElement(id).getString();
        } catch (NotExistException | IOException | WrongTypeException e) {
            LogTool.locateLog(Level.SEVERE, "getString failed!");
            return "";
        }
    }

    public String getString(int id, Object... args) {
        try {
            return resourceManager.getElement(id).getString(args);
        } catch (NotExistException | IOException | WrongTypeException e) {
            LogTool.locateLog(Level.SEVERE, "getString failed!");
            return "";
        }
    }

    public String[] getStringArray(int id) {
        try {
            return resourceManager.getElement(id).getStringArray();
        } catch (NotExistException | IOException | WrongTypeException e) {
            LogTool.locateLog(Level.SEVERE, "getStringArray failed!");
            return new String[0];
        }
    }

    public int[] getIntArray(int id) {
        try {
            return resourceManager.getElement(id).getIntArray();
        } catch (NotExistException | IOException | WrongTypeException e) {
            LogTool.locateLog(Level.SEVERE, "getIntArray failed!");
            return new int[0];
        }
    }

    public String getProcessName() {
        return "";
    }

    public Context getAbilityPackageContext() {
        return this;
    }

    public HapModuleInfo getHapModuleInfo() {
        return hapModuleInfo;
    }

    public Uri getCaller() {
        return Uri.parse("");
    }

    /**
     * Returns early when the engine already has this mode, so a repeated call neither updates
     * resources nor notifies the front end.
     */
    public void setColorMode(int mode) {
        if (EngineManager.getInstance().getCurrEngine().getColorMode() == mode) {
            return;
        }

        // The field is changed before updateConfiguration so that the manager receives the new
        // mode. The engine is updated after it, which makes the early-return check above match
        // from then on.
        configuration.colorMode = mode;
        resourceManager.updateConfiguration(configuration, deviceCapability);
        EngineManager.getInstance().getCurrEngine().setColorMode(mode);
        MockPackage.isFirstXml = true;
        // Only mode 0 maps to "dark" and every other value maps to "light"; for example,
        // setColorMode(0) sends the value "dark" under ParseColorMode.COLOR_MODE_TYPE.
        notifyFrontEnd(ParseColorMode.COLOR_MODE_TYPE, mode == 0 ? "dark" : "light");
    }

    public void setDisplayOrientation(AbilityInfo.DisplayOrientation displayOrientation) {
        // FOLLOWRECENT and UNSPECIFIED are ignored completely: resources, the window and the front
        // end are all left unchanged.
        if (displayOrientation.equals(AbilityInfo.DisplayOrientation.FOLLOWRECENT)
            || displayOrientation.equals(AbilityInfo.DisplayOrientation.UNSPECIFIED)) {
            return;
        }
        updateResourceManagerOrientation(displayOrientation);
        // The flag is set and the window is reversed only when a top window exists. The front end
        // is notified in either case.
        AGPWindowManager.getInstance().getTopWindow().ifPresent(agpWindow -> {
            MockPackage.isFirstXml = true;
            agpWindow.reverseOrientation(displayOrientation);
        });
        notifyFrontEnd(ParseOrientation.ORIENTATION_TYPE, displayOrientation.toString());
    }

    public void updateResourceManagerOrientation(AbilityInfo.DisplayOrientation displayOrientation) {
        // LANDSCAPE maps to 1 and every other orientation maps to 0. getResourceManager() maps
        // differently: PORTRAIT to 0, LANDSCAPE to 1 and anything else to -1.
        configuration.direction = displayOrientation.equals(AbilityInfo.DisplayOrientation.LANDSCAPE) ? 1 : 0;
        resourceManager.updateConfiguration(configuration, deviceCapability);
    }

    /**
     * Sends a message of the form {"version": PROTOCOL_VERSION, "property": p, "result": {p:
     * value}} through the current engine's writeData, with the property name repeated as the key
     * inside result.
     */
    private void notifyFrontEnd(String property, String value) {
        JSONObject res = new JSONObject(true);
        res.put("version", ParseCmd.PROTOCOL_VERSION);
        res.put("property", property);
        JSONObject result = new JSONObject();
        result.put(property, value);
        res.put("result", result);
        EngineManager.getInstance().getCurrEngine().writeData(res.toJSONString());
    }

    public void setAbilityInfo(AbilityInfo info) {
        abilityInfo = info;
    }

    public Object getHostContext() {
        return null;
    }

    public Context getApplicationContext() {
        return this;
    }

    public AbilityInfo getAbilityInfo() {
        return abilityInfo;
    }

    public ApplicationInfo getApplicationInfo() {
        return new ApplicationInfo();
    }

    public ProcessInfo getProcessInfo() {
        return new ProcessInfo();
    }

    public void onLoadAbility() {
    }

    /**
     * Rebuilds only when the field is null, which happens when the constructor runs or after
     * resetResourceManager().
     */
    public ResourceManager getResourceManager() {
        if (resourceManager == null) {
            // The cached configuration replaces the field only when a cache exists and no XML name
            // was given. Otherwise the field keeps whatever it held before.
            if (resourceManagerCache != null && ArgsParse.getInstance().getXmlName().isEmpty()) {
                configuration = resourceManagerCache.getConfiguration();
            }

            AbilityInfo.DisplayOrientation displayOrientation = EngineManager.getInstance().getCurrEngine()
                .getDisplayOrientation();
            switch (displayOrientation) {
                case PORTRAIT:
                    configuration.direction = 0;
                    break;
                case LANDSCAPE:
                    configuration.direction = 1;
                    break;
                default:
                    configuration.direction = -1;
                    break;
            }
            // The color mode is always taken from the engine, even when the configuration came
            // from the cache.
            configuration.colorMode = EngineManager.getInstance().getCurrEngine().getColorMode();
            // The locale is set from the arguments only when there is no cache or an XML name was
            // given. A rebuild from the cache with an empty XML name keeps the cached locale.
            if (resourceManagerCache == null || !ArgsParse.getInstance().getXmlName().isEmpty()) {
                configuration.setLocaleProfile(new LocaleProfile(ArgsParse.getInstance().getLocales()));
            }
            resourceManager = getResourceManager(configuration);
        }
        return resourceManager;
    }

    /**
     * Uses the same cache condition as getResourceManager(), so configuration and capability are
     * both reused from the cache or both recomputed.
     */
    private void initDeviceCapability() {
        if (resourceManagerCache != null && ArgsParse.getInstance().getXmlName().isEmpty()) {
            deviceCapability = resourceManagerCache.getDeviceCapability();
            return;
        }
        DeviceEngine currEngine = EngineManager.getInstance().getCurrEngine();
        deviceCapability.screenDensity = currEngine.getDensityDpi();
        deviceCapability.deviceType = currEngine.getDeviceType();
        // Engine sizes are divided by the scale density and truncated by the int cast. For
        // example, a height of 2340 with a density of 3.0 gives 780, and 1081 with 3.0 gives 360.
        deviceCapability.height = (int) (currEngine.getHeight() / currEngine.getScalDensity());
        deviceCapability.width = (int) (currEngine.getWidth() / currEngine.getScalDensity());
        deviceCapability.isRound = currEngine.isRound();
    }

    /**
     * The first call creates one SpecTaskDispatcher and every later call returns that same
     * instance. The UI, parallel, serial and global dispatchers all go through this method.
     */
    public TaskDispatcher getMainTaskDispatcher() {
        if (mainTaskDispatcher == null) {
            mainTaskDispatcher = new SpecTaskDispatcher();
        }
        return mainTaskDispatcher;
    }

    public final TaskDispatcher getUITaskDispatcher() {
        return getMainTaskDispatcher();
    }

    /**
     * These return the main dispatcher, created on first use. Name and priority are ignored.
     */
    public TaskDispatcher createParallelTaskDispatcher(String name, TaskPriority taskPriority) {
        return getMainTaskDispatcher();
    }

    public TaskDispatcher createSerialTaskDispatcher(String name, TaskPriority taskPriority) {
        return getMainTaskDispatcher();
    }

    public TaskDispatcher getGlobalTaskDispatcher(TaskPriority taskPriority) {
        return getMainTaskDispatcher();
    }

    @Override
    public ClassLoader getClassloader() {
        return classLoader;
    }

    /**
     * These directories are relative File paths, so java.io resolves them against the process's
     * working directory; none of them is created here.
     */
    public File getPreferencesDir() {
        return new File("preferences");
    }

    public File getDatabaseDir() {
        return new File("database");
    }

    public File getDistributedDir() {
        return new File("distributed");
    }

    /**
     * Delegates with bind set to false, and the two-argument form always throws
     * UnsupportedOperationException.
     */
    public IDataAbility getDataAbility(Uri uri) {
        return getDataAbility(uri, false);
    }

    public IDataAbility getDataAbility(Uri uri, boolean bind) {
        throw new UnsupportedOperationException();
    }

    /**
     * A null argument is logged and returns false. Otherwise the data ability is closed and the
     * method reports true.
     */
    public boolean releaseDataAbility(IDataAbility dataAbility) {
        if (dataAbility == null) {
            LogTool.locateLog(Level.INFO, "releaseDataAbility dataAbility is null");
            return false;
        }
        dataAbility.close();
        return true;
    }

    public void switchToDeviceEncryptedStorageContext() {
    }

    public void switchToCredentialEncryptedStorageContext() {
    }

    public boolean isDeviceEncryptedStorage() {
        return true;
    }

    public boolean isCredentialEncryptedStorage() {
        return true;
    }

    public void makePermanentUriPermission(Uri uri, int modeFlags) throws DataAbilityRemoteException {
    }

    public void giveUpPermanentUriPermission(Uri uri, int modeFlags) throws DataAbilityRemoteException {
    }

    public int verifyCallingUriPermission(Uri uri, int modeFlags) {
        return 0;
    }

    public List<UriPermissionDef> getGrantedPermanentUriPermissionDefs() throws DataAbilityRemoteException {
        return new ArrayList<>();
    }

    public List<UriPermissionDef> getHostedPermanentUriPermissionDefs() throws DataAbilityRemoteException {
        return new ArrayList<>();
    }

    @SystemApi
    public void authUriPermission(String targetBundleName, Uri uri, int modeFlags) {
    }

    @SystemApi
    public void unauthUriPermission(String targetBundleName, Uri uri, int modeFlags) {
    }

    /**
     * Every verify method here logs and returns 0 whatever its arguments are, so no permission is
     * actually checked.
     */
    @SystemApi
    public int verifyUriPermission(Uri uri, int pid, int uid, int modeFlags) {
        LogTool.locateLog(Level.INFO, "verifyUriPermission called (UnsupportedOperation)");
        return 0;
    }

    public int verifyCallingPermission(String permission) {
        LogTool.locateLog(Level.INFO, "verifyCallingPermission called (UnsupportedOperation)");
        return 0;
    }

    public int verifySelfPermission(String permission) {
        LogTool.locateLog(Level.INFO, "verifySelfPermission called (UnsupportedOperation)");
        return 0;
    }

    public int verifyCallingOrSelfPermission(String permission) {
        LogTool.locateLog(Level.INFO, "verifyCallingOrSelfPermission called (UnsupportedOperation)");
        return 0;
    }

    public int verifyPermission(String permission, int pid, int uid) {
        LogTool.locateLog(Level.INFO, "verifyPermission called (UnsupportedOperation)");
        return 0;
    }

    public void terminateAbility() {
    }

    public void terminateAbility(int requestCode) {
    }

    public void displayUnlockMissionMessage() {
    }

    public void lockMission() {
    }

    public void unlockMission() {
    }

    public final boolean terminateAbilityResult(int startId) {
        return true;
    }

    @SystemApi
    public void terminateAndRemoveMission() {
    }

    /**
     * Reads abilityInfo, so setAbilityInfo must be called first; with it still null, this method
     * and getCallingBundle throw NullPointerException.
     */
    public String getLocalClassName() {
        return abilityInfo.className;
    }

    public ElementName getElementName() {
        return new ElementName();
    }

    public ElementName getCallingAbility() {
        return new ElementName();
    }

    public String getCallingBundle() {
        return abilityInfo.bundleName;
    }

    /**
     * Passes the empty start setting to the three-argument form, which does nothing, so no ability
     * is started.
     */
    public void startAbility(Intent intent, int requestCode) {
        startAbility(intent, requestCode, AbilityStartSetting.getEmptySetting());
    }

    public void startAbility(Intent intent, int requestCode, AbilityStartSetting setting) {
    }

    public void startAbility(Intent intent, AbilityStartSetting setting, IAbilityStartCallback callback) {
    }

    /**
     * Each intent goes through startAbility in array order with DEFAULT_REQUEST_CODE. A null array
     * throws NullPointerException from the for-each loop.
     */
    public void startAbilities(Intent[] intents) {
        for (Intent intent : intents) {
            startAbility(intent, DEFAULT_REQUEST_CODE);
        }
    }

    public Context createBundleContext(String packageName, int transferContextFlags) {
        return this;
    }

    public boolean stopAbility(Intent intent) {
        return false;
    }

    public boolean connectAbility(Intent intent, IAbilityConnection connection) {
        return false;
    }

    public void disconnectAbility(IAbilityConnection connection) {
    }

    public void setResult(int resultCode, Intent resultData) {
    }

    public boolean canRequestPermission(String permission) {
        return true;
    }

    public void requestPermissionsFromUser(String[] permissions, int requestCode) {
    }

    public Object getHostProtectedStorageContext() {
        return new Object();
    }

    public String getBundleName() {
        return "";
    }

    public String getBundleCodePath() {
        return "";
    }

    public File getDataDir() {
        return new File("data");
    }

    public String getBundleResourcePath() {
        return getBundleCodePath();
    }

    public File getCacheDir() {
        return new File("cache");
    }

    public File getFilesDir() {
        return new File("files");
    }

    public File getCodeCacheDir() {
        return new File("codeCache");
    }

    public File[] getExternalMediaDirs() {
        return new File[0];
    }

    public File getNoBackupFilesDir() {
        return new File("backup");
    }

    public File getDir(String name, int mode) {
        return new File(name);
    }

    public File getExternalCacheDir() {
        return new File("externalCache");
    }

    public File[] getExternalCacheDirs() {
        return new File[]{getExternalCacheDir()};
    }

    public File getExternalFilesDir(String type) {
        return new File("externalFiles");
    }

    public File[] getExternalFilesDirs(String type) {
        return new File[]{getExternalFilesDir(type)};
    }

    public File getObbDir() {
        return new File("obb");
    }

    public File[] getObbDirs() {
        return new File[]{getObbDir()};
    }

    public boolean deleteFile(String fileName) {
        return true;
    }

    public boolean moveMissionToEnd(boolean nonFirst) {
        return true;
    }

    public boolean isFirstInMission() {
        return true;
    }

    public int getMissionId() {
        return 0;
    }

    public boolean setMissionInformation(MissionInformation missionInformation) {
        return true;
    }

    public IAbilityManager getAbilityManager() {
        LogTool.locateLog(Level.INFO, "getAbilityManager called (UnsupportedOperation)");
        return abilityManager;
    }

    public int getDisplayOrientation() {
        return 0;
    }

    public void setShowOnLockScreen(boolean show) {
    }

    public void setWakeUpScreen(boolean wakeUp) {
    }

    public void restart() {
    }

    public void setTransitionAnimation(int intEnter, int intExit) {
    }

    /**
     * When lookup fails, each exception is logged separately and pTheme keeps its previous value.
     * getCombinedTheme then merges with that older theme, or returns the child unchanged if no
     * theme was ever set.
     */
    public void setTheme(int theme) {
        LogTool.locateLog(Level.INFO, "setTheme called (UnsupportedOperation)");
        if (resourceManager == null) {
            LogTool.locateLog(Level.INFO, "setTheme resourceManager is null");
            return;
        }

        try {
            pTheme = resourceManager.getElement(theme).getTheme();
        } catch (NotExistException e) {
            LogTool.locateLog(Level.INFO, "setTheme NotExistException happens");
        } catch (IOException e) {
            LogTool.locateLog(Level.INFO, "setTheme IOException happens");
        } catch (WrongTypeException e) {
            LogTool.locateLog(Level.INFO, "setTheme WrongTypeException happens");
        }
    }

    public Theme getTheme() {
        return pTheme;
    }

    public int getThemeId() {
        return 0;
    }

    public Theme getCombinedTheme(Theme child) {
        if (pTheme == null) {
            LogTool.locateLog(Level.INFO, "getCombinedTheme pTheme is null, return child.");
            return child;
        }

        return pTheme.getCombinedTheme(child);
    }

    public void setPattern(int pattern) {
        if (resourceManager == null) {
            LogTool.locateLog(Level.INFO, "setPattern resourceManager is null");
            return;
        }
        try {
            // element is assigned before getPattern runs. If getPattern throws WrongTypeException,
            // element holds the new resource while pPattern keeps its old value.
            element = resourceManager.getElement(pattern);
            pPattern = element.getPattern();
        } catch (NotExistException e) {
            LogTool.locateLog(Level.INFO, "setPattern NotExistException happens");
        } catch (IOException e) {
            LogTool.locateLog(Level.INFO, "setPattern IOException happens");
        } catch (WrongTypeException e) {
            LogTool.locateLog(Level.INFO, "setPattern WrongTypeException happens");
        }
    }

    public Pattern getPattern() {
        return pPattern;
    }

    /**
     * With no pattern set, the child is returned as is. Otherwise the stored pattern delegates the
     * merge.
     */
    public Pattern getCombinedPattern(Pattern child) {
        if (pPattern == null) {
            LogTool.locateLog(Level.INFO, "getCombinedPattern pPattern is null, return child.");
            return child;
        }

        return pPattern.getCombinedPattern(child);
    }

    public IBundleManager getBundleManager() {
        return PreviewBundleManager.getInstance();
    }

    public boolean isUpdatingConfigurations() {
        return true;
    }

    public String getAppType() {
        return "";
    }

    /**
     * The current manager is moved into the static cache before the LayoutScatter is built, so the
     * next getResourceManager() call rebuilds it and reuses the cached configuration and
     * capability when no XML name is given.
     */
    public Object getLayoutScatter() {
        resetResourceManager();
        return new LayoutScatter(this);
    }

    /**
     * Returns false while hapModuleInfo is null; the module's own flag decides only after module
     * info is present.
     */
    public final boolean isAllowClassMap() {
        if (hapModuleInfo != null) {
            return hapModuleInfo.isAllowClassMap();
        }
        return false;
    }

    /**
     * Reads realColorMode from the manager's configuration rather than from the configuration
     * field, and the engine's mode is not consulted.
     */
    public int getColorMode() {
        return resourceManager.getConfiguration().realColorMode;
    }

    public void downloadAndInstall(Intent intent, InstallerCallback iCallback) throws IllegalArgumentException {
    }

    /**
     * The order matters: the manager must be copied into the cache before the field is cleared, or
     * the cache would receive null. Because the cache is static, a reset on any instance changes
     * what every later rebuild reuses.
     */
    public void resetResourceManager() {
        resourceManagerCache = resourceManager;
        resourceManager = null;
    }

    /**
     * Does the same reset and build as getLayoutScatter, and the scatter is always bound to this
     * context.
     */
    public Object getContextLayoutScatter(Context targetContext) {
        resetResourceManager();
        return new LayoutScatter(this);
    }
}
