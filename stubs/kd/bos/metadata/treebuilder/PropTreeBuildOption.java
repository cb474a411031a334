// Stand-in for the platform class, written for the callers in this project.
package kd.bos.metadata.treebuilder;

public class PropTreeBuildOption {
    boolean includePKField = true;
    boolean includeBDRefProp = true;

    public void setIncludePKField(boolean includePKField) {
        this.includePKField = includePKField;
    }

    /** Whether a reference field's own properties are offered too; references are not expanded here. */
    public void setIncludeBDRefProp(boolean includeBDRefProp) {
        this.includeBDRefProp = includeBDRefProp;
    }
}
