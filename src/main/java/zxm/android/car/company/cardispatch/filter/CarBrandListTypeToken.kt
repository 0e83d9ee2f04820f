/*
 * Captures MutableList<CarBrandModel> as a runtime Type for conversion.
 */
package zxm.android.car.company.cardispatch.filter

import com.drake.net.reflect.TypeToken
import zxm.android.car.company.order.dto.CarBrandModel

class CarBrandListTypeToken : TypeToken<MutableList<CarBrandModel>>()
