package zxm.android.car.company.cardispatch.plushtask

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.plushtask.model.NewTaskModel
import zxm.android.car.company.cardispatch.popu.ContactCenterPopup
import zxm.android.car.company.map.PoiKeywordSearchActivity
import zxm.android.car.company.order.vo.QueryOrderInfoVo

class NewPlushTaskActivity : SyBaseActivity() {
    val clientFootLists: MutableList<NewTaskModel> = ArrayList()

    private fun configRv(mRecyclerView: RecyclerView) {
        mRecyclerView.isNestedScrollingEnabled = false
        val layoutManager = LinearLayoutManager(this)
        layoutManager.isSmoothScrollbarEnabled = true
        layoutManager.isAutoMeasureEnabled = true
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.setHasFixedSize(true)
    }

    var centerPopup: ContactCenterPopup? = null

    private fun showPopu(orderRidersList: List<QueryOrderInfoVo.OrderRidersListBean>?) {
        // The popup is built only on the first call, so its callback and initial selection come
        // from that first list; later calls reuse it and ignore their argument.
        if (null == centerPopup) {
            centerPopup = ContactCenterPopup(this, orderRidersList, object : ContactCenterPopup.C {
                override fun call(selectMap: HashMap<String, QueryOrderInfoVo.OrderRidersListBean>) {
                    // An empty selection leaves every footer row untouched.
                    if (selectMap.isNotEmpty()) {
                        // Copy the selected rider into the matching footer rows
                        selectMap.mapKeys { (_, value) ->
                            var contactName = clientFootLists.filter { it.title == "用车人" }
                            // Only the first row with each title is updated, and its index in
                            // clientFootLists drives the adapter refresh. With several selected
                            // entries, the last one iterated wins.
                            if (contactName.isNotEmpty()) {
                                contactName[0].ext = value.riderId
                                contactName[0].content = value.rider
                                notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(contactName[0]))
                            }
                            contactName = clientFootLists.filter { it.title == "联系方式" }
                            if (contactName.isNotEmpty()) {
                                contactName[0].content = value.riderTel
                                notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(contactName[0]))
                            }
                            contactName = clientFootLists.filter { it.title == "乘车人" }
                            if (contactName.isNotEmpty()) {
                                contactName[0].ext = value.riderId
                                contactName[0].content = value.rider
                                notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(contactName[0]))
                            }
                        }
                    }
                }
            })
            // Preselects the first rider, keyed by riderId, and only when the list is non-empty.
            if (!orderRidersList.isNullOrEmpty()) centerPopup!!.selectMap[orderRidersList[0].riderId] = orderRidersList[0]
        }
        XPopup.Builder(this)
            .hasStatusBarShadow(true)
            .dismissOnBackPressed(true)
            .asCustom(centerPopup)
            .show()
    }

    private fun startAddressSelect(address: String?, type: Int, reqCode: Int) {
        val intent = Intent(this, PoiKeywordSearchActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("address", address)
        // The picked address comes back through onActivityResult under reqCode, so each caller
        // needs a distinct code.
        startActivityForResult(intent, reqCode)
    }
}
