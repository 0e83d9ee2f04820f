/*
 * Swaps the backgrounds of two radio buttons so exactly one shows ic_select_seat. currentRb gets
 * it when isChecked is true, and orderRb gets it otherwise.
 */
package zxm.android.car.company.cardispatch.filter

import androidx.appcompat.widget.AppCompatRadioButton

import zxm.android.car.R

object RbUtils {

    fun isChecked(isChecked: Boolean, currentRb: AppCompatRadioButton, orderRb: AppCompatRadioButton) {
        if (isChecked) {
            currentRb.setBackgroundResource(R.mipmap.ic_select_seat)
            orderRb.setBackgroundResource(R.mipmap.ic_norn_seat)
        } else {
            currentRb.setBackgroundResource(R.mipmap.ic_norn_seat)
            orderRb.setBackgroundResource(R.mipmap.ic_select_seat)
        }
    }
}
