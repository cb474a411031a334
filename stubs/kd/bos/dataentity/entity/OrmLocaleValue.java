// Stand-in for the platform class, written for the callers in this project.
package kd.bos.dataentity.entity;

public class OrmLocaleValue extends LocaleString {
    public OrmLocaleValue(String value) {
        super(value);
    }
}
