/*
 * Shows a centered popup with a ViewPager2 that has one page per OwnTaskModeVo, fetched for the
 * car and date found in dataMap. onCreate attaches a CartDispatchPageAdapter over the datas list
 * and then calls getData. getData empties the list, posts carId and date as JSON to
 * queryOwnTaskMode, and on a non-null body shows that single result and passes caltime to the
 * adapter.
 */
package zxm.android.car.company.cardispatch.popu

import android.content.Context

import androidx.viewpager2.widget.ViewPager2

import com.lxj.xpopup.core.CenterPopupView

import zxm.android.car.R
import zxm.android.car.company.cardispatch.adapter.CartDispatchPageAdapter
import zxm.android.car.company.cardispatch.vo.OwnTaskModeVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.GsonUtil

class CarDispathcCenterPopup(context: Context, var dataMap: Map<String, String?>) : CenterPopupView(context) {
    var datas : MutableList<OwnTaskModeVo> = ArrayList()
    override fun onCreate() {
        super.onCreate()
        // getData clears this empty item right after the adapter is attached, before any response
        // arrives.
        datas.add(OwnTaskModeVo())
        findViewById<ViewPager2>(R.id.viewPager2).adapter = CartDispatchPageAdapter(this, datas)
        getData()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popu_car_dispatch
    }

    override fun getMaxWidth(): Int {
        return 0
    }

    fun getData() {
        datas.clear()
        findViewById<ViewPager2>(R.id.viewPager2)?.adapter?.notifyDataSetChanged()
        // The date field is filled from the caltime entry, and caltime must be present because the
        // success path reads it with !!.
        val ps: MutableMap<String, String?> = HashMap()
        ps["carId"] = dataMap["carId"]
        ps["date"] = dataMap["caltime"]
        OkgoNet.getInstance().post(API.queryOwnTaskMode, GsonUtil.toJson(ps), object : HoCallback<OwnTaskModeVo>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<OwnTaskModeVo>) {
                val paryBody = response.body
                if (paryBody != null) {
                    datas.clear()
                    datas.add(paryBody)
                    findViewById<ViewPager2>(R.id.viewPager2).adapter?.notifyDataSetChanged()
                    if (findViewById<ViewPager2>(R.id.viewPager2).adapter is CartDispatchPageAdapter) {
                        (findViewById<ViewPager2>(R.id.viewPager2).adapter as CartDispatchPageAdapter).caltime = dataMap["caltime"]!!
                    }
                    // After a success datas holds exactly one item, so the limit is set to 1.
                    findViewById<ViewPager2>(R.id.viewPager2).offscreenPageLimit = datas.size
                }
            }

            // A failure leaves datas empty, so the pager stays without pages.
            override fun onErrorResponse(err: String) {}
        })
    }
}
