/*
 * States a Resource can carry: finished, failed, or still loading.
 */
package zxm.android.car.com.hyphenate.easeim.common.enums;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
