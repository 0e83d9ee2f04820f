/*
 * Holds one permission name as a constant string in a nested class.
 */
package zxm.android.car;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE = "zxm.android.car.permission.JPUSH_MESSAGE";
      }
}
