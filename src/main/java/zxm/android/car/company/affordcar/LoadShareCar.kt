/*
 * Posts the list parameters to the share-car query on the IO dispatcher and converts the reply to
 * a nullable NewShareCarVO. On the calling context it then refills the activity's datas list and
 * adapter, and fills the header fields: date, addresses, title and vehicle count. It also colours
 * the state badge from the numeric state. The request steps match postBaseModel, but here the body
 * is the map as JSON and the result may be null.
 */
package zxm.android.car.company.affordcar

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.reflect.TypeToken
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import org.json.JSONObject
import zxm.android.car.R
import zxm.android.car.company.affordcar.view.AffordItemView
import zxm.android.car.company.affordcar.vo.NewShareCarVO
import zxm.android.car.config.http.API
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.view.shapebtn.CommonShapeButton
import zxm.util.ResourceUtil

/**
 * @param map 列表参数
 *
 */
@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.loadShareCar(
    activity: AffordCarListActivity,
    map: Map<*, *>,
) {
    // await suspends until the IO work finishes and rethrows any failure from it, so nothing below
    // runs if the request fails.
    val d = async(Dispatchers.IO + SupervisorJob()) {
        // A cancelled scope stops here, before any network work starts.
        if (!isActive) throw CancellationException()
        val request = BodyRequest().apply {
            setPath(API.queryShareCar)
            method = Method.POST
            // The group is the scope's CoroutineExceptionHandler, or null when the context has
            // none.
            setGroup(coroutineContext[CoroutineExceptionHandler])
            setTag(null)
            // The map entries become the top-level fields of the JSON body.
            json(JSONObject(map))
        }
        // A globally configured interceptor can still change the request here, because the request
        // is only built on the next lines.
        NetConfig.requestInterceptor?.interceptor(request)
        // The KType is attached to the OkHttp request so the converter can read the nullable
        // target type.
        request.okHttpRequest.setKType(typeOf<NewShareCarVO?>())
        // execute() blocks the current thread, which is why this whole block runs on
        // Dispatchers.IO.
        val response = request.okHttpClient.newCall(request.buildRequest()).execute()
        val converter = request.converter
        // Network errors are rethrown as they are, and any other failure to parse is wrapped
        // together with the response.
        try {
            converter.onConvert<NewShareCarVO?>(object : TypeToken<NewShareCarVO?>() {}.type, response)
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, cause = e)
        }
    }.await()
    // A null result leaves the screen untouched, and the old list is not cleared.
    d?.let {
        activity.run {
            // The list is cleared in both branches, so a new result never adds to the old rows.
            datas.clear()
            // A null list and an empty list both take this branch: it shows the no-data view and
            // hides the count row.
            if (d.shareCarVOList.isNullOrEmpty()) {
                val view = ResourceUtil.inflate(
                    R.layout.block_no_data,
                    activity.findViewById<RecyclerView>(R.id.recyclerView),
                )
                adapter?.setEmptyView(view)
                activity.findViewById<LinearLayout>(R.id.number_layout).gone()
            } else {
                // The `!!` holds because the branch above ruled out null and empty.
                datas.addAll(d.shareCarVOList!!)
                adapter?.notifyDataSetChanged()
            }
            //数据填充
            activity.findViewById<LinearLayout>(R.id.head_layout).visible()
            // This check repeats the condition above, so the count row becomes visible again after
            // an earlier empty result hid it.
            if (!d.shareCarVOList.isNullOrEmpty()) activity.findViewById<LinearLayout>(R.id.number_layout).visible()
            // The number comes from d.count, not from the list size; for example, count 3 shows
            // 顺路车辆（3辆）.
            activity.findViewById<TextView>(R.id.num_tv).text = "顺路车辆（${d.count}辆）"
            activity.findViewById<AffordItemView>(R.id.useCarData_tv).apply {
                setLeftTitle("用车时间：")
                setRightTitle(d.startDate)
            }
            activity.findViewById<AffordItemView>(R.id.startAddr_layout).apply {
                setLeftTitle("出发地：")
                setRightTitle(d.startAddr)
            }
            activity.findViewById<AffordItemView>(R.id.endAddr_layout).apply {
                setLeftTitle("目的地：")
                setRightTitle(d.endAddr)
            }
            activity.findViewById<TextView>(R.id.wayName_tv).text = d.title
            // Only states 0 to 3 are handled, and any other value leaves the badge as it was
            // before.
            when (d.state) {
                //待接单
                1 -> {
                    activity.findViewById<CommonShapeButton>(R.id.task_state_tv).run {
                        setTextColor(Color.parseColor("#226AFF"))
                        setbgColors("#FFE8F0FF")
                        setText("等待同行接单")
                    }
                }
                //已取消
                0 -> {
                    activity.findViewById<CommonShapeButton>(R.id.task_state_tv).run {
                        setTextColor(Color.parseColor("#FFFF7500"))
                        setbgColors("#FFFFF1E5")
                        setText("已取消")
                    }
                }
                //已接单
                2 -> {
                    activity.findViewById<CommonShapeButton>(R.id.task_state_tv).run {
                        setTextColor(Color.parseColor("#FFFF7500"))
                        setbgColors("#FFFFF1E5")
                        setText("同行已接单")
                    }
                }
                //进行中
                3 -> {
                    activity.findViewById<CommonShapeButton>(R.id.task_state_tv).run {
                        setTextColor(Color.parseColor("#226AFF"))
                        setbgColors("#FFE8F0FF")
                        setText("进行中")
                    }
                }
            }
        }
    }
}
