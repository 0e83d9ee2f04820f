/*
 * Lets a driver report extra fees for a chosen task, grouped by the travel days that still await a
 * report. The flow starts in onActivityResult, which takes a task from CostReportTasksActivity and
 * calls getData and queryFeeItemIncludedList. getData fills a float layout with one toggleable tag
 * per day through showData. Selected days live in selectMap and are copied into costconfiglist by
 * seConfigAdapter, and that list drives the outer adapter. Fees added through
 * CostReportCenterPopup are kept on each day's CostConfigBean. The confirm button turns those
 * beans into a ReportFeeDto that reportFeeByDriver posts.
 */
package zxm.android.car.driver.costreport

import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.lzy.okgo.OkGo
import com.lxj.xpopup.XPopup
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.driver.dto.ReportFeeDto
import zxm.android.car.driver.popu.CostReportCenterPopup
import zxm.android.car.driver.vo.ComfigVo
import zxm.android.car.driver.vo.CostConfigBean
import zxm.android.car.driver.vo.DynamicBean
import zxm.android.car.driver.vo.SubCostReporVo
import zxm.android.car.util.GlideUtils
import zxm.android.car.util.LogUtil
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.view.DG_ListView
import zxm.android.car.view.viewgroup.adapter.CommonAdapter
import zxm.android.car.view.viewgroup.adapter.ViewHolder
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

class SubCostReportActivity : SyBaseActivity() {
    /**
     * Set from the task result and sent both in the fee-item query and in the submitted DTO.
     */
    var orderId: String? = ""
    var adapter: CommonAdapter<CostConfigBean>? = null
    /**
     * Fee item names from queryFeeItemIncludedList, refilled on every successful response.
     */
    val comfigs : MutableList<String> = mutableListOf()
    /**
     * Maps fee item name to item id as a string. It is never cleared, so names from a previously
     * chosen task stay in it, and a repeated name keeps the last id.
     */
    val comfigsMap : MutableMap<String,String> = HashMap()
    var taskId: String? = ""
    /**
     * Request body shared by getData and queryFeeItemIncludedList. The select-fee click checks
     * whether it is empty to decide whether a task has been chosen yet.
     */
    val map = HashMap<String, Any?>()
    /**
     * One bean per returned date, keyed by that date. Beans stay here when a day is deselected, so
     * fees added to a day come back if the day is selected again, until showData builds new beans.
     */
    val datasMap: MutableMap<String, CostConfigBean?> = HashMap()
    /**
     * Dates the driver has ticked, pointing at the same bean objects held in datasMap.
     */
    val selectMap: MutableMap<String, CostConfigBean?> = HashMap()
    /**
     * Backing list of the outer adapter, rebuilt from selectMap. Because selectMap is a HashMap,
     * rows follow hash order rather than the order in which the days were tapped.
     */
    var costconfiglist:MutableList<CostConfigBean>  = mutableListOf()
    /**
     * The most recently built popup. Both click paths replace it before showing it.
     */
    var mCostReportPopup: CostReportCenterPopup?=null
    override fun getLayout(): Int {
        return R.layout.activity_sub_cost_report
    }

    override fun initConfig() {
        // Dark status bar icons over the top_view placeholder.
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        val titleBar = findViewById<View>(R.id.titleBar) as TitleBar
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onRightClick(v: View) {

            }

            override fun onTitleClick(v: View) {

            }

            // Hides the soft keyboard before closing, so it does not stay up over the previous
            // screen.
            override fun onLeftClick(v: View) {
                KeyboardUtil.hideKeyBoard(this@SubCostReportActivity)
                finish()
            }
        })
        (findViewById<View>(R.id.select_order_rl) as RelativeLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The result is read in onActivityResult, which checks only the result code 232.
                val intent = Intent(this@SubCostReportActivity, CostReportTasksActivity::class.java)
                this@SubCostReportActivity.startActivityForResult(intent, 232)
            }
        })
        (findViewById<View>(R.id.arr_iamge) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val dayLayout: QMUIFloatLayout = findViewById<View>(R.id.dayLayout) as QMUIFloatLayout
                // Toggles the day tags between two lines and unlimited lines, and swaps the arrow
                // icon to match.
                if (dayLayout.getMaxLines() == 2) {
                    (findViewById<View>(R.id.dayLayout) as QMUIFloatLayout).setMaxLines(Int.MAX_VALUE)
                    (findViewById<View>(R.id.arr_iamge) as ImageView).setImageResource(R.mipmap.ic_arr_upward)
                } else {
                    (findViewById<View>(R.id.dayLayout) as QMUIFloatLayout).setMaxLines(2)
                    (findViewById<View>(R.id.arr_iamge) as ImageView).setImageResource(R.mipmap.ic_arr_down)
                }
            }
        })
        // One row per selected day, showing the day's date, its pending items read-only (item_lv)
        // and the fees the driver has added (item_lv2).
        adapter = object : CommonAdapter<CostConfigBean>(this, costconfiglist, R.layout.item_config_adapter) {
            override fun convert(holder: ViewHolder, bean: CostConfigBean, outposition: Int) {
                holder.setText(R.id.order_time_tv, bean.date)
                holder.setOnClickListener(R.id.select_cost_tv, View.OnClickListener {
                    // The map is empty until a task result has been handled, so adding fees before
                    // choosing a task only shows a toast.
                    if (map.isEmpty()) {
                        ToastUtils.show("请选择关联任务")
                        return@OnClickListener
                    }
                    // A new popup in add mode. Its callback appends one DynamicBean to this row's
                    // bean and redraws the list.
                    mCostReportPopup = CostReportCenterPopup(this@SubCostReportActivity, CostReportCenterPopup.C {
                                itemName, itemNameId, itemValue, resultList, serviceResultList, _ ->
                                val dynamicBean = DynamicBean()
                                dynamicBean.id = itemNameId
                                dynamicBean.itemName = itemName
                                dynamicBean.itemValue = itemValue
                                dynamicBean.resultList.addAll(resultList)
                                dynamicBean.serviceResultList.addAll(serviceResultList)
                                bean.dynamicBeanList.add(dynamicBean)
                                notifyDataSetChanged()
                            })
                    XPopup.Builder(this@SubCostReportActivity)
                            .hasStatusBarShadow(true)
                            .dismissOnBackPressed(true)
                            .autoFocusEditText(false)
                            .enableDrag(false)
                            .asCustom(mCostReportPopup)
                            .show()
                })
                // Pending items that the server returned for this date. They are only shown, and
                // they supply the travel record id.
                val waitReportItemList: List<SubCostReporVo.WaitReportItemListBean>? = bean.waitReportItemList
                val itemLv: DG_ListView = holder.getView(R.id.item_lv)
                if (waitReportItemList != null && waitReportItemList.isNotEmpty()) {
                    itemLv.adapter = object : CommonAdapter<SubCostReporVo.WaitReportItemListBean>(holder.convertView.context, waitReportItemList, R.layout.item_config_adapter_item) {
                        override fun convert(holder: ViewHolder, b1: SubCostReporVo.WaitReportItemListBean, position: Int) {
                            holder.setText(R.id.title_tv, b1.itemName)
                            holder.setText(R.id.vlues_et, b1.itemValue.toString())
                            // Runs on each bind of an inner row. With pending items A and B,
                            // bean.travelRecordId ends up holding B's id after both are drawn, and
                            // submission sends whatever value was set last.
                            val TravelRecordId: String = b1.travelRecordId
                            bean.travelRecordId = TravelRecordId
                        }
                    }
                } else {
                    itemLv.adapter = null
                }
                // Fees added by the driver for this day. Each row shows its first attached image,
                // if there is one.
                val itemLv2: DG_ListView = holder.getView(R.id.item_lv2) as DG_ListView
                val dynamicBeanList: List<DynamicBean>? = bean.dynamicBeanList
                if (dynamicBeanList != null && dynamicBeanList.isNotEmpty()) {
                    itemLv2.adapter = object : CommonAdapter<DynamicBean>(holder.convertView.context, dynamicBeanList, R.layout.item_config_adapter_item2) {
                        override fun convert(holder: ViewHolder, b2: DynamicBean, position: Int) {
                            holder.setText(R.id.title_tv, b2.itemName)
                            holder.setText(R.id.vlues_et, b2.itemValue)
                            // Only the first result is shown. With no results the image view is
                            // gone, so a recycled row does not keep an old picture.
                            if (b2.resultList != null && b2.resultList.isNotEmpty()) {
                                holder.getView<View>(R.id.certificate_iamge).visible()
                                val originUrl: String = b2.resultList[0].originUrl
                                GlideUtils.load(originUrl, holder.getView<ImageView>(R.id.certificate_iamge))
                            } else {
                                holder.getView<View>(R.id.certificate_iamge).gone()
                            }
                        }
                    }
                    // Tapping an added fee reopens the popup filled with that entry's values so
                    // the entry can be edited or removed.
                    itemLv2.onItemClickListener =
                            AdapterView.OnItemClickListener { parent, itemView, position, id ->
                                mCostReportPopup = CostReportCenterPopup(this@SubCostReportActivity, CostReportCenterPopup.C { itemName, itemNameId, itemValue, list, list1, type ->
                                            if (type == 1) {
                                                adapter!!.datas[outposition].dynamicBeanList[position].id = itemNameId
                                                adapter!!.datas[outposition].dynamicBeanList[position].itemName = itemName
                                                adapter!!.datas[outposition].dynamicBeanList[position].itemValue = itemValue
                                                // An existing first image is replaced by the new
                                                // first image, or the images are cleared when the
                                                // new list is empty. With no image yet, all returned
                                                // images are added. For example, an old list [a]
                                                // with a new list [b, c] becomes [b], while an empty
                                                // old list becomes [b, c].
                                                if (adapter!!.datas[outposition].dynamicBeanList[position].resultList != null && adapter!!.datas[outposition].dynamicBeanList[position].resultList!!.isNotEmpty()) {
                                                    if (list.isNotEmpty()) {
                                                        adapter!!.datas[outposition].dynamicBeanList[position].resultList!![0].originUrl = list[0].originUrl
                                                    } else {
                                                        adapter!!.datas[outposition].dynamicBeanList[position].resultList!!.clear()
                                                    }
                                                } else {
                                                    adapter!!.datas[outposition].dynamicBeanList[position].resultList!!.addAll(list)
                                                }
                                                // Same rule for the uploaded-file list, whose first
                                                // serviceUrl is what submission sends.
                                                if (adapter!!.datas[outposition].dynamicBeanList[position].serviceResultList != null && adapter!!.datas[outposition].dynamicBeanList[position].serviceResultList.isNotEmpty()) {
                                                    if (list1.isNotEmpty()) {
                                                        adapter!!.datas[outposition].dynamicBeanList[position].serviceResultList[0].serviceUrl = list1[0].serviceUrl
                                                    } else {
                                                        adapter!!.datas[outposition].dynamicBeanList[position].serviceResultList.clear()
                                                    }
                                                } else {
                                                    adapter!!.datas[outposition].dynamicBeanList[position].serviceResultList.addAll(list1)
                                                }
                                            } else {
                                                adapter!!.datas[outposition].dynamicBeanList.removeAt(position)
                                            }
                                            adapter!!.notifyDataSetChanged()
                                        })
                                // Prefills the popup with the entry's first image and first
                                // uploaded file, when present, before it is shown.
                                if (adapter!!.datas[outposition].dynamicBeanList[position].resultList != null && adapter!!.datas[outposition].dynamicBeanList[position].resultList!!.isNotEmpty()) {
                                    mCostReportPopup!!.nineGridBean = adapter!!.datas[outposition].dynamicBeanList[position].resultList!![0]
                                }
                                if (adapter!!.datas[outposition].dynamicBeanList[position].serviceResultList != null && adapter!!.datas[outposition].dynamicBeanList[position].serviceResultList.isNotEmpty()) {
                                    mCostReportPopup!!.serviceUrlVo = adapter!!.datas[outposition].dynamicBeanList[position].serviceResultList[0]
                                }
                                mCostReportPopup!!.itemName = adapter!!.datas[outposition].dynamicBeanList[position].itemName
                                mCostReportPopup!!.itemValue = adapter!!.datas[outposition].dynamicBeanList[position].itemValue
                                // Reads the id from the list bound to this adapter, which is the
                                // same list as adapter.datas[outposition].dynamicBeanList.
                                mCostReportPopup!!.id_2 = dynamicBeanList[position].id
                                XPopup.Builder(this@SubCostReportActivity)
                                        .hasStatusBarShadow(true)
                                        .dismissOnBackPressed(true)
                                        .autoFocusEditText(false)
                                        .enableDrag(false)
                                        .asCustom(mCostReportPopup)
                                        .show()
                            }
                } else {
                    itemLv2.adapter = null
                }

            }
        }
        val dgListView = findViewById<View>(R.id.dg_listView) as DG_ListView
        // The adapter must exist before showData or seConfigAdapter run, because both call
        // notifyDataSetChanged on it with a non-null assertion.
        dgListView.adapter = adapter
        (findViewById<View>(R.id.onClick_confirm_btn) as Button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Builds the request from the selected days only, because costconfiglist holds
                // just those days.
                val dto = ReportFeeDto()
                dto.taskId = taskId
                dto.orderId = orderId
                val driverFeeReportDtos = arrayListOf<ReportFeeDto.DriverFeeReportDtosBean>()
                dto.driverFeeReportDtos = driverFeeReportDtos
                for (bean in costconfiglist) {
                    val driverFeeReportDtosBean = ReportFeeDto.DriverFeeReportDtosBean()
                    // Uses the id left by the last bound pending-item row. It stays as the bean's
                    // default when the day had no pending items.
                    driverFeeReportDtosBean.setTravelRecordId(bean.travelRecordId)
                    driverFeeReportDtos.add(driverFeeReportDtosBean)

                    val dynamicBeanList: MutableList<DynamicBean>? = bean.dynamicBeanList
                    // Days without added fees are still sent, with a travel record id and no fee
                    // item list set.
                    if (dynamicBeanList != null && dynamicBeanList.isNotEmpty()) {
                        val feeItemDetailDtos2Bean = arrayListOf<ReportFeeDto.DriverFeeReportDtosBean.FeeItemDetailDtosBean>()
                        driverFeeReportDtosBean.feeItemDetailDtos = feeItemDetailDtos2Bean
                        for (dynamicBean in bean.dynamicBeanList) {
                            val feeItemDetailDtosBean = ReportFeeDto.DriverFeeReportDtosBean.FeeItemDetailDtosBean()
                            feeItemDetailDtosBean.setItemId(dynamicBean.id)
                            feeItemDetailDtosBean.setItemValue(dynamicBean.itemValue)
                            // Only the first uploaded file of each fee is sent as its file id.
                            if (dynamicBean.serviceResultList != null && dynamicBean.serviceResultList.isNotEmpty()) {
                                feeItemDetailDtosBean.setItemFileId(dynamicBean.serviceResultList[0].serviceUrl)
                            }
                            feeItemDetailDtos2Bean.add(feeItemDetailDtosBean)
                        }
                    }
                }
                // The JSON is logged and then posted as the request body.
                val json : String  = GsonUtil.toJson(dto)
                LogUtil.e(json)
                reportFeeByDriver(json)

            }
        })
    }

    /**
     * Posts the fee report under the tag "reportFeeByDriver" while a loading dialog is shown. A
     * success closes the screen.
     */
    private fun reportFeeByDriver(json: String) {
        // True from onStart until onFinish. The dismiss listener uses it to tell whether a request
        // is still running.
        var postStaus: Boolean = false
        val loadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        loadingDialog!!.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialogInterface: DialogInterface) {
                // If the driver dismisses the dialog, for example with back, while the post is in
                // flight, the request is cancelled by its tag.
                if (postStaus) {
                    OkGo.cancelTag(OkGo.getInstance().okHttpClient, "reportFeeByDriver")
                }
            }
        })
        OkgoNet.getInstance().post(API.reportFeeByDriver, json, "reportFeeByDriver", object : HoCallback<Any?>() {
            override fun onStart() {
                super.onStart()
                postStaus = true
                loadingDialog.show()
            }

            // After a successful report the screen closes.
            override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                ToastUtils.show("上报费用成功")
                finish()
            }

            override fun onErrorResponse(err: String) {
            }

            // Closes the dialog when the request ends, then clears the in-flight flag.
            override fun onFinish() {
                super.onFinish()
                loadingDialog.dismiss()
                postStaus = false
            }
        })
    }

    /**
     * Loads the days still waiting for a report for the task. A success hands them to showData,
     * and an error hides the day area and its divider.
     */
    private fun getData(taskId: String) {
        // Clearing first leaves taskId as the only key in the body.
        map.clear()
        map["taskId"] = taskId
        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance().post(API.queryWaitReportMap, json, object : HoCallback<List<SubCostReporVo>?>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<SubCostReporVo>?>) {
                val days: List<SubCostReporVo>? = response.body
                showData(days)
            }

            override fun onErrorResponse(err: String) {
                (findViewById<View>(R.id.data_layout) as LinearLayout).gone()
                findViewById<View>(R.id.task_line).gone()
            }
        })
    }
    /**
     * Loads the fee items that apply to the task and order into comfigs and comfigsMap.
     */
    private fun queryFeeItemIncludedList(taskId: String,orderId: String) {
        // Drops getData's body and sends taskId and orderId. The map is left non-empty, which the
        // select-fee click depends on.
        map.clear()
        map["taskId"] = taskId
        map["orderId"] = orderId
        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance().post(API.queryFeeItemIncludedList, json, object : HoCallback<List<ComfigVo>?>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<ComfigVo>?>) {
                val body = response.body
                // A null or empty body leaves both collections as they were.
                if (body!=null&&body.isNotEmpty()){
                    comfigs.clear()
                    body.forEach {
                        comfigs.add(it.getItemName())
                        comfigsMap.put(it.getItemName(),it.getItemId().toString())
                    }

                }

            }

            override fun onErrorResponse(err: String) {
            }
        })
    }

    /**
     * Rebuilds the day tags. Any previous selection is dropped and the fee list is emptied before
     * the new tags are added.
     */
    private fun showData(days: List<SubCostReporVo>?) {
        datasMap.clear()
        selectMap.clear()
        // With selectMap now empty, this clears costconfiglist and hides the confirm button.
        seConfigAdapter()
        if (days != null && days.isNotEmpty()) {
            findViewById<View>(R.id.data_layout).visible()
            findViewById<View>(R.id.task_line).visible()
            // Unlimited lines while the tags are added, then limited to two at the end. This
            // matches the collapsed state of the arrow toggle.
            findViewById<QMUIFloatLayout>(R.id.dayLayout).setMaxLines(Int.MAX_VALUE)
            findViewById<QMUIFloatLayout>(R.id.dayLayout).removeAllViews()
            for (vo in days) {
                val costConfigBean = CostConfigBean()
                costConfigBean.waitReportItemList = vo.getWaitReportItemList()
                // A repeated date overwrites the earlier bean, but a second tag is still added,
                // and both tags then share one key.
                datasMap[vo.getDate()] = costConfigBean
                val view: View = LayoutInflater.from(this).inflate(R.layout.special_item_sku, null)
                val tv = view.findViewById<TextView>(R.id.tv_attr_tag)
                tv.text = vo.getDate()
                tv.tag = vo.getDate()
                // Each tag toggles its own date in selectMap and then rebuilds the fee list
                // through seConfigAdapter.
                tv.setOnClickListener {
                    val tag1 = it.tag as String
                    if (tv.isSelected) {
                        tv.isSelected = false //取消选中
                        selectMap.remove(tag1)
                        deleteOne(tag1)
                    } else {
                        tv.isSelected = true //设置选中
                        // Stores the bean from datasMap, so fees added earlier to this day are
                        // shown again.
                        selectMap[tag1] = datasMap[tag1]
                    }
                    seConfigAdapter()
                }
                findViewById<QMUIFloatLayout>(R.id.dayLayout).addView(view)
            }
            findViewById<QMUIFloatLayout>(R.id.dayLayout).setMaxLines(2)
            // The expand arrow is shown when more than three days come back. With three or
            // fewer it is left as it was.
            if (days.size > 3) {
                findViewById<View>(R.id.arr_iamge).visible()
            }

        } else {
            (findViewById<View>(R.id.data_layout) as LinearLayout).gone()
            findViewById<View>(R.id.task_line).gone()
        }
    }

    /**
     * Copies the selected beans into costconfiglist, stamping each with its date key, and shows
     * the confirm button only while at least one day is selected.
     */
    private fun seConfigAdapter() {
        if (selectMap.isEmpty()) {
            (findViewById<View>(R.id.arr_config_iamge) as ImageView).gone()
            costconfiglist.clear()
            adapter!!.notifyDataSetChanged()
            val onClick_confirm_btn: Button = findViewById<View>(R.id.onClick_confirm_btn) as Button
            onClick_confirm_btn.gone()
        } else {
            costconfiglist.clear()
            // mapKeys is used only to visit each entry, and its returned map is not kept. Null
            // beans are skipped.
            selectMap.mapKeys { (k, v) ->
                v?.let {
                    it.date = k
                    costconfiglist.add(it)
                }
            }
            val onClick_confirm_btn: Button = findViewById<View>(R.id.onClick_confirm_btn) as Button
            onClick_confirm_btn.visible()
            adapter!!.notifyDataSetChanged()

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The task id, name and order id come from the returned intent's extras.
        if (resultCode == 232) {
            taskId = data!!.getStringExtra("taskId")
            val taskName = data.getStringExtra("taskName")
            orderId = data.getStringExtra("orderId")

            (findViewById<View>(R.id.title_order_et) as TextView).text = taskName
            // The requests run only when a task id came back. orderId is asserted non-null here.
            if (taskId != null) {
                getData(taskId!!)
                queryFeeItemIncludedList(taskId!!,orderId!!)
            }
        }
    }

    /**
     * Empties the day maps before the activity is torn down.
     */
    override fun onDestroy() {
        datasMap.clear()
        selectMap.clear()
        super.onDestroy()
    }

    /**
     * Removes every fee row whose date matches. With rows dated d1, d2, d1, deleting d1 leaves
     * only d2.
     */
    private fun deleteOne(time: String) {
        val it = costconfiglist.iterator()
        while (it.hasNext()) {
            if (time == it.next().date) {
                it.remove()
            }
        }
    }

}
