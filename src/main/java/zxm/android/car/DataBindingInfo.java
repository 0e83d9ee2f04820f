/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package zxm.android.car;

public class DataBindingInfo {
}
