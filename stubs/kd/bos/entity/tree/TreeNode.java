// Stand-in for the platform class, written for the callers in this project.
package kd.bos.entity.tree;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
    public String id;
    public String text;
    public boolean isOpened;
    public List<TreeNode> children = new ArrayList<>();

    public void setId(String id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setIsOpened(boolean isOpened) {
        this.isOpened = isOpened;
    }

    public void addChild(TreeNode child) {
        children.add(child);
    }
}
