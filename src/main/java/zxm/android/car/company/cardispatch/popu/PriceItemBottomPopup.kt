/*
 * Shows a bottom sheet listing the fee items stored for one template type in
 * FeeTemplateRequst.dataMap. Which items are selected lives in FeeTemplateRequst.allSelectMap
 * under the same tempType, not in the popup. Rows read that map to draw their highlight, and
 * clicks edit it directly, so selections outlast the popup. Confirm hands that same map to mCall.
 */
package zxm.android.car.company.cardispatch.popu

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import zxm.android.car.R
import zxm.android.car.company.cardispatch.FeeTemplateRequst
import zxm.android.car.company.cardispatch.vo.FeeTemplateVo
import java.util.ArrayList

class PriceItemBottomPopup(var title: String, var tempType: Int, val mCall: Call,
                           context: Context, var b: Boolean) : BottomPopupView(context) {

    val mData = ArrayList<FeeTemplateVo>()

    val templateAdapter = TemplateAdapter(mData)

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            // When no selection map exists for tempType, confirm does nothing and the popup stays
            // open.
            val selectMap = FeeTemplateRequst.allSelectMap[tempType]

            if (selectMap!=null) {
                mCall.call(selectMap)
                dismiss()
            }
        }

        findViewById<RecyclerView>(R.id.roleRv).apply {

            adapter = templateAdapter

        }
        // Only a non-empty stored list replaces the adapter's initial empty mData.
        if (FeeTemplateRequst.dataMap[tempType] != null && FeeTemplateRequst.dataMap[tempType]!!.isNotEmpty()) {
            setAdapter(FeeTemplateRequst.dataMap[tempType]!!)
        }
    }

    private fun setAdapter(list: List<FeeTemplateVo>) {

        // The cast needs the stored list to be a MutableList at runtime, or it throws
        // ClassCastException.
        templateAdapter.setNewInstance(list as MutableList<FeeTemplateVo>)

    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_price_item
    }

    inner class TemplateAdapter(data: MutableList<FeeTemplateVo>?) : BaseQuickAdapter<FeeTemplateVo, BaseViewHolder>(R.layout.adapter_item_price, data) {

        override fun convert(helper: BaseViewHolder, item: FeeTemplateVo) {

            val view = helper.getView<TextView>(R.id.roleName_tv)

            helper.setText(R.id.roleName_tv, item.itemName)
            // The highlight is on exactly when the item's itemId, as a string, is a key in the
            // shared map.
            val selectMap = FeeTemplateRequst.allSelectMap[tempType]
            selectMap?.apply {

                if (containsKey(item.itemId.toString())) {
                    view.setBackgroundResource(R.mipmap.ic_select_c)
                    view.isSelected = true

                } else {
                    view.setBackgroundResource(R.drawable.shape_unselect_cfcfcf)

                    view.isSelected = false
                }

            }


            view.setOnClickListener {
                // When b is false, clicks never change the selection.
                if (b) {
                    // Matching is on the displayed text, so an item named "车费" can never be
                    // removed.
                    if ("车费" == view.text.toString()) {

                        ToastUtils.show("车费不能取消")

                    } else {

                        val selectMap = FeeTemplateRequst.allSelectMap[tempType]

                        if (selectMap!=null) {
                            // Toggles the item, keyed by its itemId string with itemName as the
                            // value.
                            if (selectMap.containsKey(item.itemId.toString())) {
                                selectMap.remove(item.itemId.toString())
                            } else {
                                selectMap.apply {
                                    put(item.itemId.toString(), item.itemName)
                                }
                            }
                            // Rebinds every row so each highlight is re-read from the map.
                            notifyDataSetChanged()

                        }
                    }
                }
            }
        }

    }

    /**
     * Receives the live shared map instance, not a snapshot.
     */
    interface Call {
        fun call(selectMap: HashMap<String, String>)
    }
}
