package zxm.android.car.company.cardispatch.plushtask

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.FeeTemplateRequst
import zxm.android.car.company.cardispatch.plushtask.adapter.OrderClientCostAdapter
import zxm.android.car.company.cardispatch.plushtask.adapter.OrderClientFootMsgAdapter
import zxm.android.car.company.cardispatch.plushtask.adapter.OrderMessageAdapter
import zxm.android.car.company.cardispatch.plushtask.model.NewTaskModel
import zxm.android.car.company.cardispatch.vo.FeeTemplateVo
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.android.car.company.order.vo.QueryOrderInfoVo

class NewPlushTaskActivity : SyBaseActivity() {

    private val thFeeItemList = mutableListOf<Int>()
    private val custFeeItemList = mutableListOf<Int>()
    val orderDetailsDataMap: MutableMap<String, TaskDetailVo> = hashMapOf()

    val daylist = mutableListOf<NewTaskModel>()

    //订单列表
    val orderAdapter = OrderMessageAdapter()

    // 派单信息和费用项
    private val clientCostList = mutableListOf<NewTaskModel>()
    private val orderClientCostAdapter = OrderClientCostAdapter()

    // 行程足迹
    var clientTripPostion: Int = 0
    val clientFootLists = mutableListOf<NewTaskModel>()
    val orderClientFootAdapter = OrderClientFootMsgAdapter()

    val mOrderRidersList: MutableList<QueryOrderInfoVo.OrderRidersListBean> = mutableListOf()

    private val handPublishlist = mutableListOf<NewTaskModel>()
    private val akeyList = mutableListOf<NewTaskModel>()


    /**
     * Restores earlier picks first: any item whose ID is in custFeeItemList is flagged selected,
     * then the list is rebuilt from the flags. Items already flagged stay selected.
     */
    fun setCustFeeTemplateData(tempType: Int, custFeeTemplateList: List<FeeTemplateVo>?) {
        if (custFeeTemplateList.isNullOrEmpty()) {
            return
        }
        //以前的选中状态赋值上
        custFeeTemplateList.forEach {
            if (custFeeItemList.isNotEmpty()) {
                custFeeItemList.forEach { itemId ->
                    if (it.getItemId() == itemId) {
                        it.setIsSelected(1)
                    }
                }
            }
        }
        // Cleared only after the restore pass, because that pass reads the old IDs.
        custFeeItemList.clear()

        val title = StringBuilder()
        //保存选中的文本和ID
        val selectMap = hashMapOf<String, String>()
        custFeeTemplateList.forEach {
            if (it.getIsSelected() == 1) {
                title.append(it.getItemName()).append(",")
                selectMap[it.getItemId().toString()] = it.getItemName()
                custFeeItemList.add(it.getItemId())


            }
        }
        // An empty selection leaves the earlier allSelectMap entry for tempType in place.
        if (selectMap.isNotEmpty()) {
            FeeTemplateRequst.allSelectMap[tempType] = selectMap
        }
        // Nothing is selected, so the "包含费用项" row keeps its old text.
        if (title.toString().length == 0) {
            return
        }
        // Drops the trailing comma, so "A,B," becomes "A,B". Only the first row titled "包含费用项" is
        // updated.
        title.toString().substring(0,title.toString().length - 1).let { content ->
            clientCostList.filter {
                it.title == "包含费用项"
            }.apply {
                if (!this.isNullOrEmpty()) {
                    val model = this[0]
                    model.content = content
                    orderClientCostAdapter.notifyDataSetChanged()

                }
            }
        }



    }

    /**
     * Same restore-then-rebuild steps as setCustFeeTemplateData, using thFeeItemList. The result
     * goes to the hand-publish list when schedulType is 1, and to the akey list otherwise.
     */
    fun setPeerFeeTemplateData(tempType: Int, peerFeeTemplateList: List<FeeTemplateVo>?) {

        if (peerFeeTemplateList.isNullOrEmpty()) {
            return
        }
        peerFeeTemplateList.forEach {
            if (thFeeItemList.isNotEmpty()) {
                thFeeItemList.forEach { itemId ->
                    if (it.getItemId() == itemId) {
                        it.setIsSelected(1)
                    }
                }
            }
        }
        // Cleared only after the restore pass, because that pass reads the old IDs.
        thFeeItemList.clear()
        val title = StringBuilder()

        val selectMap = hashMapOf<String, String>()
        peerFeeTemplateList.forEach {
            if (it.getIsSelected() == 1) {
                title.append(it.getItemName()).append(",")
                selectMap[it.getItemId().toString()] = it.getItemName()
                thFeeItemList.add(it.getItemId())
            }
        }

        if (selectMap.isNotEmpty()) {
            FeeTemplateRequst.allSelectMap[tempType] = selectMap

        }


        if (title.toString().length == 0) {
            return
        }
        // Only one row changes here, so only that position is refreshed, not the whole adapter.
        if (schedulType == 1) {
            title.toString().substring(0, title.toString().length - 1).let { content ->
                handPublishlist.filter {
                    it.title == "包含费用项"
                }.apply {
                    if (!this.isNullOrEmpty()) {
                        val model = this[0]
                        model.content = content
                        notifyHandPublishItemPosChanged(
                            handPublishlist.indexOf(model)
                        )

                    }
                }
            }
        } else {
            title.toString().substring(0, title.toString().length - 1).let { content ->
                akeyList.filter {
                    it.title == "包含费用项"
                }.apply {
                    if (!this.isNullOrEmpty()) {
                        val model = this[0]
                        model.content = content
                        notifyAkeyItemPosChanged(
                            akeyList.indexOf(model)
                        )

                    }
                }
            }
        }


    }

    private var schedulType = 0


    /**
     * pos is -1 when indexOf finds no row. The refresh runs 130 ms later on client_cost_rv's
     * message queue, whichever adapter it targets.
     */
    fun notifyAkeyItemPosChanged(pos: Int) {
        if (pos == -1) return
        findViewById<RecyclerView>(R.id.client_cost_rv).postDelayed({
            schedulAkeyAdapter.notifyItemChanged(pos)
        }, 130)

    }


    fun notifyHandPublishItemPosChanged(pos: Int) {
        if (pos == -1) return
        findViewById<RecyclerView>(R.id.client_cost_rv).postDelayed({
            handPublishAdapter.notifyItemChanged(pos)
        }, 130)

    }

    private fun notifyFootMsgAdapterItemPosChanged(pos: Int) {
        if (pos == -1) return
        findViewById<RecyclerView>(R.id.client_cost_rv).postDelayed({
            orderClientFootAdapter.notifyItemChanged(pos)
        }, 130)

    }

    private fun notifyClientCostAdapterItemPosChanged(pos: Int) {
        if (pos == -1) return
        findViewById<RecyclerView>(R.id.client_cost_rv).postDelayed({
            orderClientCostAdapter.notifyItemChanged(pos)
        }, 130)

    }

    /**
     * taskIds must not be empty, because child 0 is read with no check. Each ID is both the tag
     * text and the view tag.
     */
    private fun inconsiderationData(taskIds: MutableList<String>) {
        val configurationLayout = findViewById<QMUIFloatLayout>(R.id.configurationLayout)
        configurationLayout.apply {
            // No line limit, so every tag is shown.
            setMaxLines(Int.MAX_VALUE)
            removeAllViews()

        }
        taskIds.forEach {
            val itemView: View = LayoutInflater.from(this).inflate(R.layout.special_item_sku, null)
            itemView.findViewById<TextView>(R.id.tv_attr_tag).apply {
                text = it
                tag = it
                // 单选：取消其它标签的选中状态，只选中当前点击的标签
                setOnClickListener {
                    // Single selection: clear every tag in the layout, then mark only the one
                    // clicked.
                    for (index in 0 until configurationLayout.childCount) {
                        configurationLayout.getChildAt(index)
                            .findViewById<TextView>(R.id.tv_attr_tag).isSelected = false
                    }
                    isSelected = true
                }
            }

            configurationLayout.addView(itemView)
        }
        // 默认选中第一个参数
        configurationLayout.getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag).apply {
            // The first tag starts out selected.
            isSelected = true
        }
        configurationLayout.getChildAt(0).findViewById<TextView>(R.id.tv_attr_tag).text.toString()
            .trim()
    }

    /**
     * These maps are reached through FeeTemplateRequst, not this instance. Clearing them here
     * means the next screen starts with no templates or selections.
     */
    override fun onDestroy() {
        FeeTemplateRequst.dataMap.clear()
        FeeTemplateRequst.allSelectMap.clear()
        FeeTemplateRequst.firstMap.clear()
        super.onDestroy()
    }

    private fun initorderDetails() {

        findViewById<RecyclerView>(R.id.order_details_rv).apply {
            configRv(this)
            adapter = orderAdapter
        }

    }


    private fun showRidersPop() {
        // If queryOrderInfoVo is null, the riders from an earlier call are kept.
        plshTaskViewModel.queryOrderInfoVo?.let { data ->

            mOrderRidersList.clear()
            mOrderRidersList.addAll(data.orderRidersList)
        }
        // The popup only opens when there is at least one rider.
        if (mOrderRidersList.isNotEmpty()) {
            showPopu(mOrderRidersList)
        }
    }
}
