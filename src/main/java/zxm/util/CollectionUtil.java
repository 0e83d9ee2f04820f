/*
 * Copies a string list into a new array in the same order.
 */
package zxm.util;

import java.util.List;

/**
 * 集合帮助类
 */
public class CollectionUtil {

    public static String[] list2Array(List<String> list) {
        return list.toArray(new String[0]);
    }
}
