// Stand-in for the ohos SDK's Component: a node of the UI tree; nothing is measured or drawn. Its
// name is the XML tag it was inflated from, when inflated.
package ohos.agp.components;

import ohos.app.Context;
import ohos.multimodalinput.event.TouchEvent;

public class Component {
    private String name = "";
    private TouchEventListener touchEventListener;

    public Component(Context context) {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TouchEventListener getTouchEventListener() {
        return touchEventListener;
    }

    public void setTouchEventListener(TouchEventListener listener) {
        touchEventListener = listener;
    }

    /**
     * gets the touch events dispatched to the component.
     */
    public interface TouchEventListener {
        boolean onTouchEvent(Component component, TouchEvent touchEvent);
    }
}
