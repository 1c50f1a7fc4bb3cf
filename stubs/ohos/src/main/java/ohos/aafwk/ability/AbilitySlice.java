// Stand-in for the ohos SDK's AbilitySlice: a page of an ability; its content goes to the ability's
// window, a layout id is inflated by the stand-in LayoutScatter.
package ohos.aafwk.ability;

import ohos.aafwk.content.Intent;
import ohos.agp.components.Component;
import ohos.agp.components.ComponentContainer;
import ohos.agp.components.LayoutScatter;
import ohos.agp.components.LayoutScatterException;
import ohos.app.AbilityContext;
import ohos.bundle.AbilityInfo;

public class AbilitySlice extends AbilityContext {
    private Ability ability;

    void attach(Ability owner) {
        ability = owner;
        attachBaseContext(owner.getContext());
    }

    protected void onStart(Intent intent) {
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }

    protected void onBackground() {
    }

    protected void onStop() {
    }

    protected void onOrientationChanged(AbilityInfo.DisplayOrientation displayOrientation) {
    }

    protected void onBackPressed() {
    }

    public void setUIContent(int layoutId) {
        Component component = new LayoutScatter(this).parse(layoutId, null, false);
        if (!(component instanceof ComponentContainer)) {
            throw new LayoutScatterException("the root of layout " + layoutId + " is not a container");
        }
        setUIContent((ComponentContainer) component);
    }

    public void setUIContent(ComponentContainer container) {
        ability.setUIContent(container);
    }
}
