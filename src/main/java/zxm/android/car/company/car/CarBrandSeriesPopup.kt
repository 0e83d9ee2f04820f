/*
 * Shows a side drawer listing the series of one car brand and reports the chosen series through
 * ConfirmCallBack. The caller fills seriesInfoList, which is the same list instance the adapter
 * holds, and onShow pushes it to the adapter. onDismiss empties that list, so it must be refilled
 * before each show. A row tap or the catch-all row sends a name and id to the callback, then
 * closes the drawer.
 */
package zxm.android.car.company.car

import android.annotation.SuppressLint
import android.content.Context
import com.lxj.xpopup.core.DrawerPopupView
import kotlinx.android.synthetic.main.draw_filter_layout.view.*
import zxm.android.car.R
import zxm.android.car.model.vo.CarBrandVo
import zxm.android.car.util.gone
import zxm.android.car.util.visible

@SuppressLint("ViewConstructor")
class CarBrandSeriesPopup(var c: Context) : DrawerPopupView(c) {
    var seriesInfoList: MutableList<CarBrandVo.SeriesInfoListBean> = ArrayList()
    var confirmCallBack: ConfirmCallBack? = null
    var carSeriesAdapter = CarSeriesAdapter(seriesInfoList)

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    fun initView() {
        if (c is CarBrandActivity) {
            // When the hosting activity's type is 2, the catch-all row and its title are hidden,
            // so only a concrete series can be picked.
            if ((c as CarBrandActivity).type == 2) {
                gone(title1_tv)
                gone(or_rv)
            } else {
                visible(title1_tv)
                visible(or_rv)
            }
        }
        seriesRv.adapter = carSeriesAdapter
        carSeriesAdapter.setOnItemClickListener { adapter, view, position ->
            val seriesName = seriesInfoList[position].seriesName
            val seriesId = seriesInfoList[position].seriesId
            if (confirmCallBack != null) {
                confirmCallBack?.onConfirm(seriesName, seriesId)
            }
            dismiss()
        }
        or_rv.setOnClickListener {
            if (confirmCallBack != null) {
                // The catch-all choice is reported with id 0 instead of a real series id.
                confirmCallBack?.onConfirm("不限车系", 0)
            }
            dismiss()
        }
    }

    override fun onShow() {
        carSeriesAdapter.setNewData(seriesInfoList)
        super.onShow()
    }

    override fun onDismiss() {
        seriesInfoList.clear()
        carSeriesAdapter.notifyDataSetChanged()
        super.onDismiss()
    }

    fun setCallBack(confirmCallBack: ConfirmCallBack) {
        this.confirmCallBack = confirmCallBack
    }

    override fun getImplLayoutId(): Int {
        return R.layout.draw_filter_layout
    }

    interface ConfirmCallBack {
        fun onConfirm(seriesName: String, seriesId: Int)
    }
}
