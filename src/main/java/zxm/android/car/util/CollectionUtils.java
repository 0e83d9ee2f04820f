/*
 * Returns true only when the collection is non-null and holds at least one element.
 */
package zxm.android.car.util;

import java.util.Collection;

public class CollectionUtils {

    // 集合非空且有元素时返回true
    public static boolean checkNull(Collection collection){
        if (collection == null || collection.isEmpty()) {
            return false;
        }
        return true;
    }

}
