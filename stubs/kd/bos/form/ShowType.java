// Stand-in for the platform class, written for the callers in this project.
package kd.bos.form;

public enum ShowType {
    Modal
}
