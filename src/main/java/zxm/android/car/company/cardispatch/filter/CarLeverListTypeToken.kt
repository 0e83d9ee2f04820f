/*
 * Gives the converter MutableList<CarLeverModel> as a full runtime Type.
 */
package zxm.android.car.company.cardispatch.filter

import com.drake.net.reflect.TypeToken
import zxm.android.car.company.order.dto.CarLeverModel

class CarLeverListTypeToken : TypeToken<MutableList<CarLeverModel>>()
