package zxm.android.car.company.cardispatch.plushtask

import android.text.TextUtils
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import org.joda.time.DateTime
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.carTeam.owncarteam.vo.ThireCarTeamVo
import zxm.android.car.company.cardispatch.FeeTemplateRequst
import zxm.android.car.company.cardispatch.plushtask.adapter.AreaAdapter
import zxm.android.car.company.cardispatch.plushtask.model.NewTaskModel
import zxm.android.car.company.cardispatch.plushtask.model.OrderDetailsModel
import zxm.android.car.company.cardispatch.plushtask.model.TaskEventBusModel
import zxm.android.car.company.cardispatch.popu.CarCircleBottomPopup
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.android.car.company.me.bean.QueryGroupVo
import zxm.android.car.company.order.vo.QueryOrderInfoVo
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.view.QGridView

// Screen for dispatching tasks. registeredBus() subscribes the screen to the LiveEventBus
// channels and updates the cost, fee and group views when each message arrives.
class NewPlushTaskActivity : SyBaseActivity() {

    companion object

    var carLicense: String? = null
    private var taskId: String? = null
    val akeyList: MutableList<NewTaskModel> = mutableListOf()
    val clientFootLists: MutableList<NewTaskModel> = mutableListOf()
    val clientCostList: MutableList<NewTaskModel> = mutableListOf()
    val handPublishlist: MutableList<NewTaskModel> = mutableListOf()
    /**
     * Keyed by taskId and filled only from "queryOrderTask", with the entries whose ids appear in
     * that message's taskIds.
     */
    val orderDetailsDataMap: MutableMap<String, TaskDetailVo> = mutableMapOf()
    /**
     * Empty means no group filter, which the car-circle item shows as "全平台".
     */
    var mGroupIds: MutableList<Int> = mutableListOf()
    var mAreaAdapter: AreaAdapter? = null
    var mCarCircleBottomPopup: CarCircleBottomPopup? = null
    /**
     * Each call builds a new popup and adds another observer to every channel below, so this
     * should run once per activity; a second call would deliver every message twice.
     */
    private fun registeredBus() {
        mCarCircleBottomPopup = CarCircleBottomPopup(object : CarCircleBottomPopup.Call {
            override fun call(groupIds: MutableList<Int>, content: String) {
                var c = content
                // The selection replaces the previous group ids completely rather than merging
                // with them.
                mGroupIds.clear()
                if (groupIds.isNotEmpty()) {
                    mGroupIds.addAll(groupIds)
                }
                // An empty selection means no group filter, and "全平台" is shown as the label.
                if (mGroupIds.isNullOrEmpty()) {
                    c = "全平台"
                }
                akeyList.filter { t ->
                    t.title.equals("租车圈")
                }.let {
                    // Expects exactly one akeyList item titled "租车圈". With none, it[0] throws
                    // IndexOutOfBoundsException inside the popup callback.
                    val model = it[0]
                    model.ext = c
                    model.content = c
                    notifyAkeyItemPosChanged(akeyList.indexOf(model))
                }
            }
        }, this)
        // observe(this, ...) binds each subscription to this activity's lifecycle. Delivery
        // happens on the main thread, and the observer is removed when the activity is destroyed.
        LiveEventBus.get("queryGroupList", Any::class.java).observe(this, Observer { event ->
            when (event) {
                is Collection<*> -> {
                    mCarCircleBottomPopup?.mList?.clear()
                    // A synthetic entry with groupId -1 is always placed first, so index 0 is the
                    // whole-platform option and the real groups follow it.
                    val queryGroupVo = QueryGroupVo()
                    queryGroupVo.groupName = "全平台"
                    queryGroupVo.groupId = -1
                    mCarCircleBottomPopup?.mList?.add(queryGroupVo)
                    mCarCircleBottomPopup?.mList?.addAll(event as Collection<QueryGroupVo>)
                    mCarCircleBottomPopup?.mAdapter?.notifyDataSetChanged()
                }
            }
        })
        LiveEventBus.get("orderDeatails", Any::class.java).observe(this, Observer { event ->
            when (event) {
                is OrderDetailsModel -> {
                    clientFootLists.clear()
                    clientFootLists.addAll(event.footMsgs)
                    // Setting the cache size to the item count keeps a view for every row, so rows
                    // are not rebound from recycled views while scrolling.
                    findViewById<RecyclerView>(R.id.client_msg_rv).setItemViewCacheSize(clientFootLists.size)
                    orderClientFootAdapter.notifyDataSetChanged()
                    clientCostList.clear()
                    clientCostList.addAll(event.costDetails)
                    findViewById<RecyclerView>(R.id.client_cost_rv).setItemViewCacheSize(clientCostList.size)
                    orderClientCostAdapter.notifyDataSetChanged()
                    // fromType values 1, 2, 3 and 5 are the self-dispatch sources. Every other
                    // value takes this branch and reloads the dispatch and car-circle lists.
                    if (fromType != 1 && fromType != 2 && fromType != 3 && fromType != 5) {//非自派单
                        handPublishlist.clear()
                        handPublishlist.addAll(event.dispatchs)
                        handPublishAdapter.notifyDataSetChanged()
                        akeyList.clear()
                        akeyList.addAll(event.carCircles)
                        try {
                            // With an empty costDetails, costDetails[0] throws before the isEmpty
                            // test is reached, so that case is handled by the catch block below
                            // rather than by this branch.
                            if (event.costDetails[0].content == "" || event.costDetails[0].content.contains("无规则") || event.costDetails == null || event.costDetails.isEmpty()) {
                                if (plshTaskViewModel.getQueryOrderInfoVo() != null) {
                                    val queryOrderInfoVo = plshTaskViewModel.getQueryOrderInfoVo()!!
                                    //自有车与分配车的时候
                                    if (queryOrderInfoVo.hasDriver == 1 && queryOrderInfoVo.selfCarOrDis == 1
                                            || queryOrderInfoVo.dispatchCarType == 1) {//自有车与非枢纽类型
                                        //            接送车费用		元			计算方式为租车费用*月份
                                        //			接送月台费			元
                                        if (event.dispatchs.filter { f -> f.title.equals("接送车费用") }

                                                        .isEmpty()) {
                                            val model = NewTaskModel("接送车费用", "请输入接送车费用")
                                            model.unit = "元"
                                            akeyList.add(model)
                                        }
                                        if (event.dispatchs.filter { f -> f.title.equals("接送月台费") }

                                                        .isEmpty()) {
                                            val model = NewTaskModel("接送月台费", "请输入接送月台费")
                                            model.unit = "元"
                                            akeyList.add(model)
                                        }
                                    }
                                    // The pickup item adjustments apply only when the use way is 4
                                    // and orderMark does not contain "枢纽".
                                    if (plshTaskViewModel.getMUseWay() == 4 &&
                                            !queryOrderInfoVo.orderMark.contains("枢纽")) {
                                        if (queryOrderInfoVo.hasDriver == 1 || queryOrderInfoVo.hasDriver == 0) {
                                            handPublishlist.filter { f ->
                                                f.title.equals("接送车费用")
                                            }.forEach {
                                                // Blanks the content of the existing "接送车费用" items
                                                // but keeps the items in the list.
                                                it.content = ""
                                            }
                                            handPublishAdapter.notifyDataSetChanged()
                                        }
                                        if (queryOrderInfoVo.selfCarOrDis == 1 ||
                                                queryOrderInfoVo.dispatchCarType == 1) {//自有车
                                            // MutableList.removeIf maps to
                                            // java.util.Collection.removeIf, which needs API level
                                            // 24 on Android.
                                            akeyList.removeIf { remove ->
                                                remove.title.equals("接送车费用")
                                            }
                                            schedulAkeyAdapter.notifyDataSetChanged()
                                        } else {
                                            // In the other case the platform fee item is removed
                                            // instead, so at most one of the two pickup fee items
                                            // remains.
                                            akeyList.removeIf { remove ->
                                                remove.title.equals("接送月台费")
                                            }
                                            schedulAkeyAdapter.notifyDataSetChanged()
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            if (plshTaskViewModel.getQueryOrderInfoVo() != null) {
                                val queryOrderInfoVo = plshTaskViewModel.getQueryOrderInfoVo()!!
                                //自有车与分配车的时候
                                if (queryOrderInfoVo.hasDriver == 1 && queryOrderInfoVo.selfCarOrDis == 1
                                        || queryOrderInfoVo.dispatchCarType == 1) {//自有车与非枢纽类型
                                    //            接送车费用		元			计算方式为租车费用*月份
                                    //			接送月台费			元
                                    if (event.dispatchs.filter { f -> f.title.equals("接送车费用") }

                                                    .isEmpty()) {
                                        val model = NewTaskModel("接送车费用", "请输入接送车费用")
                                        model.unit = "元"
                                        akeyList.add(model)
                                    }
                                    if (event.dispatchs.filter { f -> f.title.equals("接送月台费") }

                                                    .isEmpty()) {
                                        val model = NewTaskModel("接送月台费", "请输入接送月台费")
                                        model.unit = "元"
                                        akeyList.add(model)
                                    }
                                }
                            }
                        }
                    } else {
                        // fromType 2, 3 and 5 leave akeyList as it was before this message.
                        if (fromType == 1) {
                            akeyList.clear()
                            akeyList.addAll(event.carCircles)
                            if (plshTaskViewModel.getQueryOrderInfoVo() != null) {
                                val queryOrderInfoVo = plshTaskViewModel.getQueryOrderInfoVo()!!
                                //自有车与分配车的时候
                                if (queryOrderInfoVo.hasDriver == 1 && queryOrderInfoVo.selfCarOrDis == 1 || queryOrderInfoVo.dispatchCarType == 1) {//自有车
                                    if (plshTaskViewModel.getMUseWay() == 4 &&
                                            !queryOrderInfoVo.orderMark.contains("枢纽")) {
                                        // removeIf returns a Boolean, and let runs on it either
                                        // way, so the adapter is notified even when nothing was
                                        // removed.
                                        akeyList.removeIf { t -> t.title.equals("接送车费用") }
                                                .let {
                                                    schedulAkeyAdapter.notifyDataSetChanged()
                                                }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
        LiveEventBus.get("clientTripMessage", Any::class.java)
                .observe(this@NewPlushTaskActivity, Observer { event ->
                    when (event) {
                        is Collection<*> -> {
                            clientFootLists.clear()
                            clientFootLists.addAll(event as Collection<NewTaskModel>)
                            findViewById<RecyclerView>(R.id.client_msg_rv)
                                    .setItemViewCacheSize(clientFootLists.size)
                            orderClientFootAdapter.notifyDataSetChanged()
                        }
                    }
                })
        LiveEventBus.get("clientcostdetails", Any::class.java)
                .observe(this@NewPlushTaskActivity, Observer { event ->
                    when (event) {
                        is Collection<*> -> {
                            findViewById<LinearLayout>(R.id.clientCost_ll).apply {
                                // An empty cost list hides the whole client cost section; any
                                // content shows it again.
                                if (event.isEmpty()) {
                                    gone(this)
                                } else {
                                    visible(this)
                                }
                            }
                            clientCostList.clear()
                            clientCostList.addAll(event as Collection<NewTaskModel>)
                            findViewById<RecyclerView>(R.id.client_cost_rv)
                                    .setItemViewCacheSize(clientCostList.size)
                            orderClientCostAdapter.notifyDataSetChanged()
                        }
                    }
                })
        LiveEventBus.get("Manual", Any::class.java)
                .observe(this@NewPlushTaskActivity, Observer { event ->
                    when (event) {
                        is Collection<*> -> {
                            handPublishlist.clear()
                            handPublishlist.addAll(event as Collection<NewTaskModel>)
                            handPublishAdapter.notifyDataSetChanged()
                            // For fromType 1, the pre-assigned car from the order becomes the
                            // current car once the manual list arrives.
                            if (fromType == 1) {
                                if (plshTaskViewModel.getQueryOrderInfoVo() != null) {
                                    carId = plshTaskViewModel.getQueryOrderInfoVo()!!.preCarId
                                    carLicense = plshTaskViewModel.getQueryOrderInfoVo()!!.preCarLicense
                                }
                            }
                        }
                    }
                })
        LiveEventBus.get("Akey", Any::class.java)
                .observe(this@NewPlushTaskActivity, Observer { event ->
                    when (event) {
                        is Collection<*> -> {
                            akeyList.clear()
                            akeyList.addAll(event as Collection<NewTaskModel>)
                            if (plshTaskViewModel.getQueryOrderInfoVo() != null
                                    && plshTaskViewModel.getMUseWay() == 4) {
                                // When the order has no driver (hasDriver other than 1) and the
                                // use way is 4, a blank "接送车费用" item is appended, but only if the
                                // incoming list does not already contain one.
                                if (plshTaskViewModel.getQueryOrderInfoVo()!!.hasDriver != 1) {
                                    val filter = akeyList.filter { t -> t.title.equals("接送车费用") }
                                    if (filter.isEmpty()) {
                                        val model =
                                                NewTaskModel("接送车费用", "请输入接送车费用")
                                        model.unit = "元"
                                        akeyList.add(model)
                                    }
                                }
                            }
                            // The adapter is notified after the optional append, so a single
                            // refresh covers both the reload and the added item.
                            schedulAkeyAdapter.notifyDataSetChanged()
                        }
                    }
                })
        LiveEventBus.get("parameMap", TaskEventBusModel::class.java)
                .observe(this@NewPlushTaskActivity, Observer { model ->
                    parameMap[model.key] = model.value
                    try {
                        if (plshTaskViewModel.getMUseWay() == 4) {
                            // The "租期" value is a month count and is used as the multiplier for
                            // every total below. toInt() throws NumberFormatException on a
                            // non-integer such as "1.5"; the outer catch swallows it and skips all
                            // later steps.
                            if (model.key.equals("租期")) {
                                val filter =
                                        clientFootLists.filter { t -> t.title.equals("开始用车时间") }
                                val filter2 =
                                        clientFootLists.filter { t -> t.title.equals("预计结束时间") }
                                if (filter.isNotEmpty()) {
                                    val model1 = filter[0]
                                    if (TextUtils.isEmpty(model1.ext)) {
                                        //开始时间为空时不计算租期
                                    } else {
                                        // plusMonths keeps the day of month and clamps it to the
                                        // last valid day of the target month. filter2[0] throws if
                                        // there is no "预计结束时间" item, which ends this handler
                                        // early.
                                        val useTime = DateTime(df.parse(model1.ext)).plusMonths(model.value.toInt()).toString("yyyy-MM-dd HH:mm")
                                        val model2 = filter2[0]
                                        model2.ext = useTime
                                        model2.content = useTime
                                        notifyFootMsgAdapterItemPosChanged(clientFootLists.indexOf(model2))
                                    }
                                }

                                //计算总费用
                                val filter3 =
                                        clientCostList.filter { t -> t.title.equals("租车费用") }
                                if (filter3.isNotEmpty()) {
                                    val model1 = filter3[0]
                                    if (model1.ext.isNotEmpty()) {
                                        // Worked example: "租车费用" ext "3000" with "租期" "3" gives
                                        // 9000.0, and toString() writes "9000.0" into both content
                                        // and ext.
                                        val totalCost = model1.ext.toDouble() * model.value.toDouble()
                                        val filterModel =
                                                clientCostList.filter { f -> f.title.equals("总费用") }[0]
                                        filterModel.content = totalCost.toString()
                                        filterModel.ext = totalCost.toString()
                                        notifyClientCostAdapterItemPosChanged(clientCostList.indexOf(filterModel))
                                    }

                                }
                                //计算总公里
                                val filter4 =
                                        clientCostList.filter { f -> f.title.equals("限公里数") }
                                if (filter4.isNotEmpty()) {
                                    val model1 = filter4[0]
                                    if (model1.ext.isNotEmpty()) {
                                        // Same rule for mileage: "限公里数" ext "2000" with "租期" "3"
                                        // gives 6000.0 in "总公里".
                                        val totalCost = model1.ext.toDouble() * model.value.toDouble()
                                        val filterModel =
                                                clientCostList.filter { f -> f.title.equals("总公里") }[0]
                                        filterModel.content = totalCost.toString()
                                        filterModel.ext = totalCost.toString()
                                        notifyClientCostAdapterItemPosChanged(clientCostList.indexOf(filterModel))
                                    }

                                }


                                //计算akeyList的总费用
                                val filter5 = akeyList.filter { f -> f.title.equals("租车费用") }
                                if (filter5.isNotEmpty()) {
                                    val model1 = filter5[0]
                                    if (model1.ext.isNotEmpty()) {
                                        val totalCost = model1.ext.toDouble() * model.value.toDouble()
                                        val filterModel =
                                                akeyList.filter { f -> f.title.equals("总费用") }[0]
                                        filterModel.content = totalCost.toString()
                                        filterModel.ext = totalCost.toString()
                                        notifyAkeyItemPosChanged(akeyList.indexOf(filterModel))
                                    }

                                }

                                //计算akeyList的总公里
                                val filter6 =
                                        akeyList.filter { f -> f.title.equals("限公里数") }
                                if (filter6.isNotEmpty()) {
                                    val model1 = filter6[0]
                                    if (model1.ext.isNotEmpty()) {
                                        val totalCost = model1.ext.toDouble() * model.value.toDouble()
                                        val filterModel =
                                                akeyList.filter { f -> f.title.equals("总公里") }[0]
                                        filterModel.content = totalCost.toString()
                                        filterModel.ext = totalCost.toString()
                                        notifyAkeyItemPosChanged(akeyList.indexOf(filterModel))
                                    }

                                }


                                //计算handPublishlist的总费用
                                val filter7 = handPublishlist.filter { f ->
                                    f.title.equals("租车费用")
                                }
                                if (filter7.isNotEmpty()) {
                                    val model1 = filter7[0]
                                    if (model1.ext.isNotEmpty()) {
                                        val totalCost = model1.ext.toDouble() * model.value.toDouble()
                                        val filterModel =
                                                handPublishlist.filter { f -> f.title.equals("总费用") }[0]
                                        filterModel.content = totalCost.toString()
                                        filterModel.ext = totalCost.toString()
                                        notifyHandPublishItemPosChanged(handPublishlist.indexOf(filterModel))
                                    }

                                }

                                //计算handPublishlist的总公里
                                val filter8 =
                                        handPublishlist.filter { f -> f.title.equals("限公里数") }
                                if (filter8.isNotEmpty()) {
                                    val model1 = filter8[0]
                                    if (model1.ext.isNotEmpty()) {
                                        val totalCost = model1.ext.toDouble() * model.value.toDouble()
                                        val filterModel = handPublishlist.filter { f ->
                                            f.title.equals("总公里")
                                        }[0]
                                        filterModel.content = totalCost.toString()
                                        filterModel.ext = totalCost.toString()
                                        notifyHandPublishItemPosChanged(handPublishlist.indexOf(filterModel))
                                    }

                                }
                            }
                            // type picks the list a typed fee updates: 1 is clientCostList, 2 is
                            // akeyList and 3 is handPublishlist. The month count always comes from
                            // "租期" in clientFootLists.
                            if (model.type == 1) {
                                //租车费用
                                if (model.key == "租车费用") {
                                    clientFootLists.filter { f ->
                                        f.title.equals("租期")
                                    }.let {
                                        if (it.isNotEmpty()) {
                                            //租车费用值为空
                                            if (model.value.isEmpty()) {
                                                clientCostList.filter { f ->
                                                    f.title.equals("总费用")
                                                }.let {
                                                    if (it.isNotEmpty()) {
                                                        val model = it[0]
                                                        model.content = "计算方式为租车费用*月份"
                                                        notifyClientCostAdapterItemPosChanged(clientCostList.indexOf(model))
                                                    }
                                                }
                                            } else {
                                                // Worked example: fee "2500" with "租期" ext "6" gives
                                                // content "15000.0". An empty or non-numeric ext
                                                // throws NumberFormatException, which is caught
                                                // below.
                                                val len = it[0].ext.toDouble()
                                                val counterCost = model.value.toDouble() * len
                                                clientCostList.filter { f ->
                                                    f.title.equals("总费用")
                                                }.let {
                                                    if (it.isNotEmpty()) {
                                                        val model = it[0]
                                                        model.content = "${counterCost}"
                                                        notifyClientCostAdapterItemPosChanged(clientCostList.indexOf(model))
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                //限公里数
                                if (model.key == "限公里数") {
                                    clientCostList.filter { f -> f.title.equals("限公里数") }
                                            .let {
                                                if (it.isNotEmpty()) {
                                                    if (model.value.isEmpty()) {
                                                        clientCostList.filter { f ->
                                                            f.title.equals("总公里")
                                                        }
                                                                .let {
                                                                    if (it.isNotEmpty()) {
                                                                        val model = it[0]
                                                                        model.content =
                                                                                "计算方式为限公里数*月份"
                                                                        notifyClientCostAdapterItemPosChanged(clientCostList.indexOf(model))
                                                                    }
                                                                }
                                                    } else {
                                                        // [0] throws when clientFootLists has no "租期" item,
                                                        // and the outer catch swallows it.
                                                        val ext = clientFootLists.filter { f ->
                                                            f.title.equals("租期")
                                                        }[0].ext
                                                        val counterMailCost = model.value.toDouble() * ext.toDouble()
                                                        clientCostList.filter { f ->
                                                            f.title.equals("总公里")
                                                        }.let {
                                                            if (it.isNotEmpty()) {
                                                                val model = it[0]
                                                                model.content = "$counterMailCost"
                                                                model.ext = "$counterMailCost"
                                                                notifyClientCostAdapterItemPosChanged(clientCostList.indexOf(model))
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                }
                            }
                            if (model.type == 2) {
                                //租车费用
                                if (model.key == "租车费用") {
                                    clientFootLists.filter { f ->
                                        f.title.equals("租期")
                                    }.let {
                                        if (it.isNotEmpty()) {
                                            //租车费用值为空
                                            if (model.value.isEmpty()) {
                                                akeyList.filter { f ->
                                                    f.title.equals("总费用")
                                                }.let {
                                                    if (it.isNotEmpty()) {
                                                        val model = it[0]
                                                        model.content = "计算方式为租车费用*月份"
                                                        notifyAkeyItemPosChanged(akeyList.indexOf(model))
                                                    }
                                                }
                                            } else {
                                                val e = it[0].ext
                                                val l = e.toDouble()
                                                var calculatCost = model.value.toDouble() * l
                                                akeyList.filter { f ->
                                                    f.title.equals("总费用")
                                                }.let {
                                                    if (it.isNotEmpty()) {
                                                        val model = it[0]
                                                        model.content = calculatCost.toString()
                                                        notifyAkeyItemPosChanged(akeyList.indexOf(model))
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                                //限公里数
                                if (model.key == "限公里数") {
                                    akeyList.filter { f ->
                                        f.title.equals("限公里数")
                                    }.let {
                                        if (it.isNotEmpty()) {
                                            if (model.value.isEmpty()) {
                                                // Unlike the type 1 and 3 branches, this indexes [0]
                                                // directly, so a missing "总公里" item throws and is
                                                // caught below.
                                                akeyList.filter { f -> f.title.equals("总公里") }[0].apply {
                                                    content = "计算方式为限公里数*月份"
                                                    notifyAkeyItemPosChanged(akeyList.indexOf(this))
                                                }
                                            } else {
                                                val e = clientFootLists.filter { f -> f.title.equals("租期") }[0].ext
                                                val calculateMileCost = model.value.toDouble() * e.toDouble()
                                                akeyList.filter { f ->
                                                    f.title.equals("总公里")
                                                }[0].apply {
                                                    content = calculateMileCost.toString()
                                                    ext = calculateMileCost.toString()
                                                    notifyAkeyItemPosChanged(akeyList.indexOf(this))
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                            if (model.type == 3) {
                                //租车费用
                                if (model.key == "租车费用") {
                                    clientFootLists.filter { f ->
                                        f.title.equals("租期")
                                    }.let {
                                        if (it.isNotEmpty()) {
                                            //租车费用值为空
                                            if (model.value.isEmpty()) {
                                                handPublishlist.filter { f ->
                                                    f.title.equals("总费用")
                                                }.let {
                                                    if (it.isNotEmpty()) {
                                                        val model = it[0]
                                                        model.content = "计算方式为租车费用*月份"
                                                        notifyHandPublishItemPosChanged(handPublishlist.indexOf(model))
                                                    }
                                                }
                                            } else {
                                                val e = it[0].ext
                                                val l = e.toDouble()
                                                var calculatCost = model.value.toDouble() * l
                                                handPublishlist.filter { f ->
                                                    f.title.equals("总费用")
                                                }.let {
                                                    if (it.isNotEmpty()) {
                                                        val model = it[0]
                                                        model.content = calculatCost.toString()
                                                        notifyHandPublishItemPosChanged(handPublishlist.indexOf(model))
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                                if (model.key == "限公里数") {
                                    handPublishlist.filter { f ->
                                        f.title.equals("限公里数")
                                    }.let {
                                        if (it.isNotEmpty()) {
                                            if (model.value.isEmpty()) {
                                                handPublishlist.filter { f ->
                                                    f.title.equals("总公里")
                                                }.let {
                                                    if (it.isNotEmpty()) {
                                                        val model = it[0]
                                                        model.content = "计算方式为限公里数*月份"
                                                        notifyHandPublishItemPosChanged(handPublishlist.indexOf(model))
                                                    }
                                                }
                                            } else {
                                                val e = clientFootLists.filter { f -> f.title.equals("租期") }[0].ext
                                                val calculateMileCost = model.value.toDouble() * e.toDouble()
                                                handPublishlist.filter { f ->
                                                    f.title.equals("总公里")
                                                }.let {
                                                    if (it.isNotEmpty()) {
                                                        val model = it[0]
                                                        model.content = calculateMileCost.toString()
                                                        model.ext = calculateMileCost.toString()
                                                        notifyHandPublishItemPosChanged(handPublishlist.indexOf(model))
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            }

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
        LiveEventBus.get("FeeTemplateVoKEY", String::class.java)
                .observe(this@NewPlushTaskActivity, Observer { event ->
                    val dataMap = FeeTemplateRequst.getDataMap()
                    // Key 1 feeds the customer template and key 2 the peer template. Each is
                    // applied only if present, so a map holding just one of them updates one side
                    // only.
                    if (dataMap != null && dataMap.isNotEmpty()) {
                        val custDataList = FeeTemplateRequst.getDataMap()[1]
                        if (custDataList != null) {
                            setCustFeeTemplateData(1, custDataList)
                        }
                        val peerDataList = FeeTemplateRequst.getDataMap()[2]
                        if (peerDataList != null) {
                            setPeerFeeTemplateData(2, peerDataList)
                        }
                    }
                })
        LiveEventBus.get("queryDistList", Any::class.java)
                .observe(this@NewPlushTaskActivity, Observer { event ->
                    when (event) {
                        is Collection<*> -> {
                            // The cast assumes the collection is a List; another Collection type
                            // throws ClassCastException. mAreaAdapter must be set before this
                            // message arrives, or the !! throws.
                            val elements = event as MutableList<Any>
                            if (mAreaAdapter!!.mList != null) {
                                mAreaAdapter!!.mList.clear()
                            }
                            mAreaAdapter!!.addElements(elements)
                            // The adapter is reassigned on every message, which makes the grid
                            // rebuild its cells from the new elements.
                            findViewById<QGridView>(R.id.areaLayout).adapter = mAreaAdapter
                        }
                    }
                })
        LiveEventBus.get("shunCarEvent", QueryOrderInfoVo::class.java)
                .observe(this@NewPlushTaskActivity, Observer { event ->
                    shunCarUiHodel.showDetails(event)
                })
        LiveEventBus.get("shunCarEventBus2", String::class.java)
                .observe(this@NewPlushTaskActivity, Observer { event ->
                    if (fromType == 3) {
                        scheduCarUiHodel.synchronizationScheduCarUi()
                        if (plshTaskViewModel.isThird() == 1) {
                            deleteDrive()
                        }
                    }
                })
        LiveEventBus.get("shunCarEventBus3", String::class.java)
                .observe(this@NewPlushTaskActivity, Observer { event ->
                    if (!event.isNullOrEmpty()) {
                        if (fromType == 3) {
                            setOrderId(event)
                            createSchdeCarView()
                        }
                    }
                })
        LiveEventBus.get("queryOrderTask", OrderDetailsModel::class.java)
                .observe(this@NewPlushTaskActivity, Observer { model ->
                    if (model != null) {
                        if (model.orderTaskList != null && model.orderTaskList.isNotEmpty()) {
                            orderDetailsDataMap.clear()
                            // Only tasks whose taskId appears in model.taskIds are kept, keyed by
                            // that id. A repeated id overwrites the same entry.
                            model.orderTaskList.forEach { vo ->
                                val taskDetail = vo.taskDetail
                                val taskId = taskDetail.taskId
                                model.taskIds.forEach {
                                    if (taskId == it) {
                                        orderDetailsDataMap[it] = vo
                                    }
                                }
                            }
                            findViewById<LinearLayout>(R.id.task_list_layout).apply {
                                visible(this)
                            }
                            findViewById<NestedScrollView>(R.id.scrollView).apply {
                                visible(this)
                            }
                            inconsiderationData(model.taskIds)
                            // The first task in orderTaskList becomes the current detail, whether
                            // or not its id was matched above. It is then posted on
                            // "queryTaskDetail" for the other views.
                            val vo = model.orderTaskList[0]
                            plshTaskViewModel.setMTaskDetailVo(vo)
                            taskDetailsHodel.setMTaskDetailVo(vo)
                            LiveEventBus.get("queryTaskDetail").post(vo)
                        }
                    }
                })
        LiveEventBus.get("eventbusOrderType", Int::class.java)
                .observe(this@NewPlushTaskActivity, Observer { type ->
                    mOrderType = type
                    // Only type 2 sets the own flag. Other types leave the flag as it was rather
                    // than clearing it.
                    if (mOrderType == 2) {
                        plshTaskViewModel.setMIsOwn(true)
                    }
                })
        LiveEventBus.get("thireCar", ThireCarTeamVo.ThirdCarDetailVO::class.java)
                .observe(this@NewPlushTaskActivity, Observer { event ->
                    if (event != null) {
                        carLicense = event.carLicense
                        // Choosing a third-party car switches the order to third-party mode
                        // (setThird(1)) and clears any selected driver.
                        carId = event.thirdCarId.toString()
                        setWayId(event.thirdFleetId)
                        setWayName(event.thirdFleetName)
                        plshTaskViewModel.setThird(1)
                        deleteDrive()
                    }
                })
    }
}
