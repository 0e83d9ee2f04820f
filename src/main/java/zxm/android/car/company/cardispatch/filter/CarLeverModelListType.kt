/*
 * Subclassing TypeToken keeps the full MutableList<CarLeverModel> type for runtime parsing.
 */
package zxm.android.car.company.cardispatch.filter

import com.drake.net.reflect.TypeToken
import zxm.android.car.company.order.dto.CarLeverModel

class CarLeverModelListType : TypeToken<MutableList<CarLeverModel>>()
