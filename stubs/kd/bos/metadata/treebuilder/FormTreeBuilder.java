// Stand-in for the platform class, written for the callers in this project.
package kd.bos.metadata.treebuilder;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.tree.TreeNode;

/** The entity, then its header fields and one node per entry holding that entry's fields. */
public class FormTreeBuilder {
    public static TreeNode buildDynamicPropertyTree(MainEntityType type, PropTreeBuildOption option) {
        TreeNode root = node(type.getName(), type.getDisplayName().getLocaleValue());
        root.setIsOpened(true);
        if (option.includePKField) {
            root.addChild(node("id", "ID"));
        }
        addFields(root, type);
        for (MainEntityType entry : type.getEntries().values()) {
            root.addChild(addFields(node(entry.getName(), entry.getDisplayName().getLocaleValue()), entry));
        }
        return root;
    }

    private static TreeNode addFields(TreeNode parent, MainEntityType type) {
        for (IDataEntityProperty property : type.getProperties().values()) {
            parent.addChild(node(property.getName(), property.getDisplayName().getLocaleValue()));
        }
        return parent;
    }

    private static TreeNode node(String id, String text) {
        TreeNode node = new TreeNode();
        node.setId(id);
        node.setText(text);
        return node;
    }
}
