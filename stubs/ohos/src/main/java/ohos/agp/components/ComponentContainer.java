// Stand-in for the ohos SDK's ComponentContainer: a component that holds child components.
package ohos.agp.components;

import java.util.ArrayList;
import java.util.List;

import ohos.app.Context;

public class ComponentContainer extends Component {
    private final List<Component> children = new ArrayList<>();

    public ComponentContainer(Context context) {
        super(context);
    }

    public void addComponent(Component child) {
        children.add(child);
    }

    public int getChildCount() {
        return children.size();
    }

    public Component getComponentAt(int index) {
        return children.get(index);
    }
}
