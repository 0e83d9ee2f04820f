/*
 * Lets the user pick several car series from a three-column grid and sends the picks back to the
 * caller. initConfig sets up the title bar, the grid and the tap handler, then posts the orderId
 * extra to fetch the series list; a successful response replaces mList and redraws the grid. Each
 * tap toggles an entry in mSelectMap, and convert colours each cell from that map. The right
 * title-bar button returns the map's values and keys as two parallel lists with RESULT_OK.
 */
package zxm.android.car.company.cardispatch.filter

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.bar.OnTitleBarListener
import kotlinx.android.synthetic.main.activity_select_car_brand.*
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.order.dto.CarBrandModel
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.GsonUtil

/**
 * 选择更多品牌车型：列出全部车系，多选后带回 seriesIds / seriesNames
 */
class SelectCarBrandActivity : SyBaseActivity() {
    private val mList = mutableListOf<CarBrandModel>()
    /**
     * Keyed by seriesName, so two series with the same name count as one pick. LinkedHashMap keeps
     * tap order, so seriesIds and seriesNames line up by index: tapping A (id 1) then B (id 2)
     * returns [1, 2] and [A, B].
     */
    private val mSelectMap = LinkedHashMap<String, String>()
    /**
     * convert reads mSelectMap, so a cell only shows a new state after it is rebound.
     */
    private val mAdapter = object : BaseQuickAdapter<CarBrandModel, BaseViewHolder>(R.layout.adapter_item_select_seat, mList) {
        override fun convert(holder: BaseViewHolder, item: CarBrandModel) {
            holder.getView<TextView>(R.id.textView).apply {
                text = item.seriesName
                if (mSelectMap.containsKey(item.seriesName)) {
                    setBackgroundResource(R.mipmap.ic_select_seat)
                    setTextColor(Color.parseColor("#226AFF"))
                } else {
                    setBackgroundResource(R.mipmap.ic_norn_seat)
                    setTextColor(Color.parseColor("#333333"))
                }
            }
        }
    }

    override fun getLayout() = R.layout.activity_select_car_brand

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onTitleClick(v: View) {}
            override fun onRightClick(v: View) {
                val intent = Intent()
                // Both lists come from the same map, so they always have equal length; with
                // nothing picked, RESULT_OK is still sent with two empty lists.
                intent.putStringArrayListExtra("seriesIds", ArrayList(mSelectMap.values))
                intent.putStringArrayListExtra("seriesNames", ArrayList(mSelectMap.keys))
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
        setLeftIconSize(titleBar)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val model = mList[position]
            if (mSelectMap.containsKey(model.seriesName)) {
                mSelectMap.remove(model.seriesName)
            } else {
                mSelectMap[model.seriesName] = model.seriesId
            }
            // Only the tapped cell changes, so only that position is rebound.
            mAdapter.notifyItemChanged(position)
        }
        val params = hashMapOf<String, Any?>("orderId" to intent.getStringExtra("orderId"))
        // A null body leaves the grid empty; an error response changes nothing.
        OkgoNet.instance.post(API.queryCarSeriesByCategoryIdAndPackageId, GsonUtil.toJson(params), object : HoCallback<List<CarBrandModel>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<CarBrandModel>>) {
                mList.clear()
                response.body?.let { mList.addAll(it) }
                mAdapter.notifyDataSetChanged()
            }

            override fun onErrorResponse(err: String) {
            }
        })
    }
}
