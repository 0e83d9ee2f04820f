/*
 * Gives the order-info click listeners the activity whose showPopu they call.
 */
package zxm.android.car.company.cardispatch

interface PlushTaskDataCallback {

    val activity: PlushTaskActivity
}
