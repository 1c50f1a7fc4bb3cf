// Stand-in for the ohos SDK's LayoutScatter: reads the layout file that the context's resource
// manager finds for the id and builds the component tree of its XML elements (an element with
// children, or a tag ending in "Layout", becomes a ComponentContainer). No attribute is applied.
package ohos.agp.components;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import ohos.app.Context;
import ohos.global.resource.NotExistException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class LayoutScatter {
    private final Context context;

    public LayoutScatter(Context context) {
        this.context = context;
    }

    public Component parse(int layoutId, ComponentContainer parent, boolean attachToParent) {
        Component root;
        try (InputStream in = context.getResourceManager().openLayout(layoutId)) {
            root = build(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
        } catch (NotExistException | IOException | ParserConfigurationException | SAXException e) {
            throw new LayoutScatterException("layout " + layoutId + " can't be read: " + e.getMessage());
        }
        if (parent != null && attachToParent) {
            parent.addComponent(root);
        }
        return root;
    }

    private Component build(Element element) {
        boolean hasChildren = false;
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            hasChildren |= node instanceof Element;
        }
        String tag = element.getTagName();
        Component component;
        if (hasChildren || tag.endsWith("Layout")) {
            ComponentContainer container = new ComponentContainer(context);
            for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node instanceof Element) {
                    container.addComponent(build((Element) node));
                }
            }
            component = container;
        } else {
            component = new Component(context);
        }
        component.setName(tag);
        return component;
    }
}
