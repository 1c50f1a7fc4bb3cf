/*
 * Builds the Ability that the preview shows, chosen from the command-line arguments: an XML
 * preview, a named Ability class loaded by reflection, or a wrapper that routes to a named slice.
 * Callers set the context and ability info through the chained setters before calling loadAbility.
 * loadAbility picks the path and then calls init on the result with those same two values.
 */
package com.huawei.abilityshell;

import com.huawei.abilitymanagement.ArgsParse;
import com.huawei.utils.LogTool;

import java.util.logging.Level;

import ohos.aafwk.ability.Ability;
import ohos.aafwk.content.Intent;
import ohos.app.Context;
import ohos.bundle.AbilityInfo;

/**
 * Ability loader, This class is used to load Ability into memory.
 */
public class AbilityLoader {
    private Context context;
    private AbilityInfo abilityInfo;

    public AbilityLoader setContext(Context context) {
        this.context = context;
        return this;
    }

    public AbilityLoader setAbilityInfo(AbilityInfo abilityInfo) {
        this.abilityInfo = abilityInfo;
        return this;
    }

    /**
     * load the ability.
     *
     * @return XML or Java Ability
     */
    public Ability loadAbility() {
        Ability ability;
        // A non-empty XML name takes precedence over any ability or slice name.
        if (!ArgsParse.getInstance().getXmlName().isEmpty()) {
            ability = loadXmlAbility(context);
        } else {
            ability = loadAbilityInner(context, abilityInfo);
        }
        ability.init(context, abilityInfo);
        return ability;
    }

    public Ability loadXmlAbility(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        // Anonymous Ability whose only addition is to set the main route to XmlPreviewAbilitySlice
        // when it starts.
        return new Ability() {
            @Override
            protected void onStart(Intent intent) {
                super.onStart(intent);
                setMainRoute(XmlPreviewAbilitySlice.class.getName());
            }
        };
    }

    private Ability loadAbilityInner(Context context, AbilityInfo abilityInfo) {
        if (context == null || abilityInfo == null) {
            LogTool.locateLog(Level.INFO, "input argument is null");
            throw new IllegalArgumentException("input argument is null");
        } else if (abilityInfo.getType() == AbilityInfo.AbilityType.UNKNOWN) {
            LogTool.locateLog(Level.INFO, "input AbilityType is unknown");
            throw new IllegalArgumentException("input AbilityType is unknown");
        }
        // Order of choice: with neither an ability name nor a slice name, the class name in
        // abilityInfo is used. An ability name wins over a slice name. A slice name alone produces
        // a wrapper that routes to that slice.
        if (ArgsParse.getInstance().getAbilityName().isEmpty()
                && ArgsParse.getInstance().getAbilitySliceName().isEmpty()) {
            return initAbilityByName(context, abilityInfo.getClassName());
        } else if (!ArgsParse.getInstance().getAbilityName().isEmpty()) {
            return initAbilityByName(context, ArgsParse.getInstance().getAbilityName());
        }
        return new Ability() {
            @Override
            protected void onStart(Intent intent) {
                super.onStart(intent);
                setMainRoute(ArgsParse.getInstance().getAbilitySliceName());
            }
        };
    }

    private Ability initAbilityByName(Context context, String abilityName) {
        Ability ability = null;
        ClassLoader classLoader = context.getClassloader();
        if (classLoader == null) {
            LogTool.locateLog(Level.WARNING, "classloader not found");
            throw new IllegalStateException("classloader not found");
        }
        try {
            // newInstance uses the no-argument constructor. A loaded class that is not an Ability
            // leaves ability null.
            Class<?> abilityClass = classLoader.loadClass(abilityName);
            Object abilityObject = abilityClass.newInstance();
            if (abilityObject instanceof Ability) {
                ability = (Ability) abilityObject;
            }
        } catch (InstantiationException | ClassNotFoundException | IllegalAccessException e) {
            LogTool.locateLog(Level.WARNING, "fail to load ability");
        }
        if (ability == null) {
            LogTool.locateLog(Level.WARNING, "Ability not found");
            // Any failure to load or instantiate ends the process with status 0 instead of
            // returning null.
            System.exit(0);
        }
        return ability;
    }
}
