/*
 * Declares a single callback hook for requesting order info again.
 */
package zxm.android.car.company.cardispatch.plushtask

interface  CallBack{
    fun callQueyOrderInfo();
}
