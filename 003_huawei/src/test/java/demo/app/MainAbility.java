package demo.app;

import ohos.aafwk.ability.Ability;
import ohos.aafwk.content.Intent;
import ohos.agp.components.Component;
import ohos.agp.components.ComponentContainer;

/**
 * Test app: an ability that builds its UI in code and prints the touch and back events it gets.
 */
public class MainAbility extends Ability {
    @Override
    protected void onStart(Intent intent) {
        super.onStart(intent);
        ComponentContainer root = new ComponentContainer(this);
        root.addComponent(new Component(this));
        // Returning true marks each touch as handled by this container.
        root.setTouchEventListener((component, event) -> {
            System.out.println("touch " + event.getAction() + " at " + event.getX() + "," + event.getY());
            return true;
        });
        setUIContent(root);
    }

    @Override
    public void onBackPressed() {
        // Only prints; super.onBackPressed() is not called.
        System.out.println("back pressed");
    }
}
