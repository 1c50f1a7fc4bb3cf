// Stand-in for the ohos SDK's AbilityContext: a Context that hands every call on to the context it
// was given (for the previewer: its ContextDeal).
package ohos.app;

import ohos.bundle.AbilityInfo;
import ohos.global.resource.ResourceManager;

public abstract class AbilityContext implements Context {
    private Context context;

    protected void attachBaseContext(Context base) {
        context = base;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public ClassLoader getClassloader() {
        return context.getClassloader();
    }

    @Override
    public ResourceManager getResourceManager() {
        return context.getResourceManager();
    }

    @Override
    public AbilityInfo getAbilityInfo() {
        return context.getAbilityInfo();
    }

    @Override
    public void setColorMode(int mode) {
        context.setColorMode(mode);
    }

    @Override
    public int getColorMode() {
        return context.getColorMode();
    }
}
