package demo.app;

import ohos.aafwk.ability.AbilitySlice;
import ohos.aafwk.content.Intent;
import ohos.agp.components.ComponentContainer;

/**
 * Test app: a slice with an empty container that prints the back events it gets.
 */
public class MainSlice extends AbilitySlice {
    @Override
    protected void onStart(Intent intent) {
        super.onStart(intent);
        setUIContent(new ComponentContainer(this));
    }

    @Override
    protected void onBackPressed() {
        // Only prints; super.onBackPressed() is not called.
        System.out.println("slice back pressed");
    }
}
