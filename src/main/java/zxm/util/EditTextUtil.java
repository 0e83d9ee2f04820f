/*
 * Makes an EditText turn typed letters upper-case by appending an AllCaps filter after its
 * existing filters, so limits such as max length still apply.
 */
package zxm.util;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * 输入框帮助类
 */
public class EditTextUtil {

    /**
     * 输入的字母自动转为大写（保留原有的过滤器，如长度限制）
     */
    public static void toUpperCase(EditText editText) {
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter.AllCaps();
        editText.setFilters(filters);
    }
}
