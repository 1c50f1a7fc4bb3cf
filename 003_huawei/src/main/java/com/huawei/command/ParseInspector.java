package com.huawei.command;

import com.huawei.utils.LogTool;
import com.huawei.utils.ReadAndWrite;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import ohos.agp.components.Component;
import ohos.agp.components.ComponentContainer;
import ohos.agp.window.wmc.AGPWindowManager;
import ohos.utils.fastjson.JSONException;
import ohos.utils.fastjson.JSONObject;

/**
 * "inspector" command: replies with the component tree of the top window's content, each node with
 * its type and children. The tree is kept until the layout is replaced.
 */
public class ParseInspector extends ParseCmd {
    /**
     * The cached tree. Null means it is rebuilt from the top window on the next request;
     * setLastTree(null) drops it.
     */
    private static JSONObject lastTree;

    public ParseInspector(ReadAndWrite pipeReadAndWrite) {
        super(pipeReadAndWrite);
    }

    public static synchronized void setLastTree(JSONObject tree) {
        lastTree = tree;
    }

    /**
     * Synchronized together with setLastTree, so building the tree and replacing it cannot
     * interleave.
     */
    private static synchronized JSONObject getTree() {
        if (lastTree == null) {
            AGPWindowManager.getInstance().getTopWindow().ifPresent(agpWindow -> {
                if (agpWindow.getContainerLayout() != null) {
                    lastTree = toNode(agpWindow.getContainerLayout());
                }
            });
        }
        return lastTree;
    }

    private static JSONObject toNode(Component component) {
        // An ordered JSONObject keeps "type" before "children" in the reply.
        JSONObject node = new JSONObject(true);
        // Components built in code have no name; their class tells the type.
        node.put("type", component.getName().isEmpty() ? component.getClass().getSimpleName() : component.getName());
        // Only containers get "children". A leaf has no such key, and an empty container gets an
        // empty list.
        if (component instanceof ComponentContainer) {
            ComponentContainer container = (ComponentContainer) component;
            List<JSONObject> children = new ArrayList<>();
            for (int i = 0; i < container.getChildCount(); i++) {
                children.add(toNode(container.getComponentAt(i)));
            }
            node.put("children", children);
        }
        return node;
    }

    @Override
    public void parse(String command, JSONObject parseObject) {
        try {
            parseVersionAndType(command, parseObject);
            JSONObject tree = getTree();
            if (tree == null) {
                // No window or no content: there is no tree to inspect.
                setCommandReturn(command, false);
                return;
            }
            JSONObject res = new JSONObject(true);
            res.put("version", PROTOCOL_VERSION);
            res.put("command", command);
            res.put("result", tree);
            // Written directly rather than through setCommandReturn, so the tree can be carried
            // under "result".
            pipeReadAndWrite.writeData(res.toJSONString());
        } catch (JSONException e) {
            LogTool.locateLog(Level.WARNING, e.getMessage());
        }
    }
}
