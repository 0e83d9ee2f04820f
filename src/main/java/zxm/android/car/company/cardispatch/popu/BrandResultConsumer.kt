/*
 * Handles an activity result: only result code 910 is acted on. The `CarBrandVo` list in the
 * "carBrandVos" extra is read, and each brand id is added as a string to the popup's
 * `brandMoreIds`, reached through the listener.
 */
package zxm.android.car.company.cardispatch.popu

import io.reactivex.functions.Consumer

import rx_activity_result2.Result

import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity
import zxm.android.car.model.vo.CarBrandVo

internal class BrandResultConsumer<T>(private val listener: BrandAllClickListener) :
    Consumer<Result<CardispatchActivity>> {
    override fun accept(carBrandIntentResult: Result<CardispatchActivity>) {
        if (910 == carBrandIntentResult.resultCode()) {
            val intent = carBrandIntentResult.data()!!
            val carBrandVos = intent.getParcelableArrayListExtra<CarBrandVo>("carBrandVos")
            // A null or empty list adds nothing, and existing entries in `brandMoreIds` are kept.
            if (!carBrandVos.isNullOrEmpty()) {
                for (carBrandVo in carBrandVos) {
                    listener.popup.brandMoreIds.add(carBrandVo.brandId.toString())
                }
            }
        }
    }
}
