// Stand-in for the platform class, written for the callers in this project.
package kd.bos.form;

import java.util.HashMap;
import java.util.Map;

public class FormShowParameter {
    private String formId;
    private final Map<String, Object> customParams = new HashMap<>();
    CloseCallBack closeCallBack;
    private final OpenStyle openStyle = new OpenStyle();

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public Map<String, Object> getCustomParams() {
        return customParams;
    }


    public void setCloseCallBack(CloseCallBack closeCallBack) {
        this.closeCallBack = closeCallBack;
    }

    public OpenStyle getOpenStyle() {
        return openStyle;
    }

    public static class OpenStyle {
        /**
         * Kept but never read back in this stub, unlike the platform's OpenStyle, which also
         * offers getShowType.
         */
        private ShowType showType;

        public void setShowType(ShowType showType) {
            this.showType = showType;
        }
    }
}
