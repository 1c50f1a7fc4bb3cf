// Stand-in for the ohos SDK's AGPWindow: an ability's window. It holds the content, takes colour-mode
// and orientation changes (handed on to the ability's context and the ability) and touch and key
// events (to the content's touch listener, back to the ability), and has the manager repaint.
package ohos.agp.window.wmc;

import ohos.aafwk.ability.Ability;
import ohos.agp.components.ComponentContainer;
import ohos.bundle.AbilityInfo;
import ohos.multimodalinput.event.KeyEvent;
import ohos.multimodalinput.event.TouchEvent;

public class AGPWindow {
    private final AGPWindowManager manager;
    private final Ability ability;
    private volatile ComponentContainer content;
    private volatile int colorMode;

    AGPWindow(AGPWindowManager manager, Ability ability) {
        this.manager = manager;
        this.ability = ability;
        colorMode = ability.getColorMode();
    }

    int getColorMode() {
        return colorMode;
    }

    public ComponentContainer getContainerLayout() {
        return content;
    }

    public void setUIContent(ComponentContainer container) {
        content = container;
        manager.render();
    }

    /**
     * 0 dark, 1 light.
     */
    public void reverseColorMode(int mode) {
        ability.setColorMode(mode);
        colorMode = ability.getColorMode();
        manager.render();
    }

    public void reverseOrientation(AbilityInfo.DisplayOrientation displayOrientation) {
        ability.dispatchOrientationChange(displayOrientation);
        manager.render();
    }

    public boolean dispatchTouchEvent(TouchEvent touchEvent) {
        ComponentContainer root = content;
        if (root == null || root.getTouchEventListener() == null) {
            return false;
        }
        return root.getTouchEventListener().onTouchEvent(root, touchEvent);
    }

    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEY_BACK && !keyEvent.isKeyDown()) {
            ability.onBackPressed();
            return true;
        }
        return false;
    }

    public void dispatchPreviewCallback(long previewCallback, int windowWidth, int windowHeight, int scaledWidth,
            int scaledHeight) {
        manager.dispatchPreviewCallback(previewCallback, windowWidth, windowHeight, scaledWidth, scaledHeight);
    }
}
