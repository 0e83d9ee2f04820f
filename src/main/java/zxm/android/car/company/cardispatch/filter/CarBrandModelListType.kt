/*
 * Subclassing TypeToken keeps the full MutableList<CarBrandModel> type for runtime parsing.
 */
package zxm.android.car.company.cardispatch.filter

import com.drake.net.reflect.TypeToken
import zxm.android.car.company.order.dto.CarBrandModel

class CarBrandModelListType : TypeToken<MutableList<CarBrandModel>>()
