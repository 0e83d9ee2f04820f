/*
 * Declares an empty public class with no members, fields or methods.
 */
package zxm.android.car;

public class DataBindingTriggerClass {
}
