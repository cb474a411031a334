// Stand-in for the platform class, written for the callers in this project.
package kd.bos.bill;

public enum OperationStatus {
    ADDNEW, EDIT, VIEW
}
