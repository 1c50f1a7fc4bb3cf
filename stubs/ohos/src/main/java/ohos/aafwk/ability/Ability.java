// Stand-in for the ohos SDK's Ability: walks the lifecycle states the previewer asks for, gives the
// ability a window when it starts, and starts its main route slice.
package ohos.aafwk.ability;

import ohos.aafwk.content.Intent;
import ohos.agp.components.ComponentContainer;
import ohos.agp.window.wmc.AGPWindow;
import ohos.agp.window.wmc.AGPWindowManager;
import ohos.app.AbilityContext;
import ohos.app.Context;
import ohos.bundle.AbilityInfo;

/**
 * Drives its own lifecycle through scheduleAbilityLifecycle, stepping through the states in
 * between, and keeps a single slice built by reflection from the main route, with no action routes
 * or slice stack, unlike the SDK, where an ability can add routes and present further slices.
 */
public class Ability extends AbilityContext {
    public static final int STATE_INITIAL = 0;
    public static final int STATE_INACTIVE = 1;
    public static final int STATE_ACTIVE = 2;
    public static final int STATE_BACKGROUND = 4;

    private int state = STATE_INITIAL;
    private AbilityInfo abilityInfo;
    private String mainRoute;
    private AbilitySlice slice;
    private AGPWindow window;

    public void init(Context context, AbilityInfo info) {
        attachBaseContext(context);
        abilityInfo = info;
    }

    @Override
    public AbilityInfo getAbilityInfo() {
        return abilityInfo != null ? abilityInfo : super.getAbilityInfo();
    }

    protected void onStart(Intent intent) {
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }

    protected void onForeground(Intent intent) {
    }

    protected void onBackground() {
    }

    protected void onStop() {
    }

    protected void onOrientationChanged(AbilityInfo.DisplayOrientation displayOrientation) {
    }

    public void onBackPressed() {
        if (slice != null) {
            slice.onBackPressed();
        }
    }

    public void setMainRoute(String sliceName) {
        mainRoute = sliceName;
    }

    public void setUIContent(ComponentContainer container) {
        if (window == null) {
            throw new IllegalStateException("the ability has no window before onStart");
        }
        window.setUIContent(container);
    }

    /**
     * moves the ability (and its slice) to the state, through the states between.
     */
    public void scheduleAbilityLifecycle(Intent intent, int target) {
        switch (target) {
            case STATE_ACTIVE:
                if (state == STATE_INITIAL) {
                    window = AGPWindowManager.getInstance().createWindow(this);
                    onStart(intent);
                    startMainRoute(intent);
                } else if (state == STATE_BACKGROUND) {
                    onForeground(intent);
                }
                if (state != STATE_ACTIVE) {
                    onActive();
                    if (slice != null) {
                        slice.onActive();
                    }
                }
                break;
            case STATE_INACTIVE:
                if (state != STATE_ACTIVE && state != STATE_INACTIVE) {
                    throw new LifecycleException("cannot move from state " + state + " to " + target);
                }
                toInactive();
                break;
            case STATE_BACKGROUND:
                if (state == STATE_INITIAL) {
                    throw new LifecycleException("cannot move from state " + state + " to " + target);
                }
                toBackground();
                break;
            case STATE_INITIAL:
                if (state != STATE_INITIAL) {
                    toBackground();
                    onStop();
                    if (slice != null) {
                        slice.onStop();
                    }
                    AGPWindowManager.getInstance().destroyWindow(window);
                    window = null;
                    slice = null;
                }
                break;
            default:
                throw new IllegalArgumentException("unknown lifecycle state " + target);
        }
        state = target;
    }

    private void toInactive() {
        if (state == STATE_ACTIVE) {
            onInactive();
            if (slice != null) {
                slice.onInactive();
            }
            state = STATE_INACTIVE;
        }
    }

    private void toBackground() {
        toInactive();
        if (state == STATE_INACTIVE) {
            onBackground();
            if (slice != null) {
                slice.onBackground();
            }
            state = STATE_BACKGROUND;
        }
    }

    private void startMainRoute(Intent intent) {
        if (mainRoute == null) {
            return;
        }
        try {
            Class<?> sliceClass = Class.forName(mainRoute, true, getClassloader());
            slice = (AbilitySlice) sliceClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("cannot start slice " + mainRoute + ": " + e);
        }
        slice.attach(this);
        slice.onStart(intent);
    }

    public void dispatchOrientationChange(AbilityInfo.DisplayOrientation displayOrientation) {
        onOrientationChanged(displayOrientation);
        if (slice != null) {
            slice.onOrientationChanged(displayOrientation);
        }
    }

    /**
     * stops the ability and starts it again.
     */
    public void restart() {
        scheduleAbilityLifecycle(new Intent(), STATE_INITIAL);
        scheduleAbilityLifecycle(new Intent(), STATE_ACTIVE);
    }
}
