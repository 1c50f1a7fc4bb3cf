// Stand-in for the ohos SDK's Context: the members the previewer and the stand-in SDK call.
package ohos.app;

import ohos.bundle.AbilityInfo;
import ohos.global.resource.ResourceManager;

public interface Context {
    ClassLoader getClassloader();

    ResourceManager getResourceManager();

    AbilityInfo getAbilityInfo();

    /**
     * 0 dark, 1 light.
     */
    void setColorMode(int mode);

    int getColorMode();
}
