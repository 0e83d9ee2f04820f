/*
 * Shows the details of one order's tasks. It reads an order ID from the launching intent, posts it
 * to the order-task endpoint and indexes the returned task beans by task ID in dataMap. Each task
 * ID in the response becomes a selectable tag in a float layout; the first tag is selected on
 * load, and a tapped tag becomes the only selected one. Selecting a tag fills the detail views
 * from dataMap, which also requests that task's fee template and marks the two fee radio buttons.
 * Network errors are ignored, so the screen stays as it was when a request fails.
 */
package zxm.android.car.company.order

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import java.util.concurrent.atomic.AtomicInteger
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.TaskState
import zxm.android.car.company.cardispatch.vo.FeeTemplateVo
import zxm.android.car.company.order.vo.QueryOrderTaskVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.AndroidBug5497Workaround
import zxm.android.car.util.CollectionUtils
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.ScreenUtil
import zxm.view.CustomDrawableSizeRadioButton

class OrderTaskDetailsActivity : SyBaseActivity() {
    var atomicInteger = AtomicInteger(0)
    /**
     * Comes from the "orderId" intent extra in initConfig and is sent unchanged to the task query;
     * it is null when the extra is absent.
     */
    var orderId: String? = ""
    /**
     * Maps task ID to its task bean. Only queryOrderTask's success handler writes it and showData
     * reads it, so a tag whose ID has no matching bean shows nothing.
     */
    var dataMap: MutableMap<String, QueryOrderTaskVo.OrderTaskListBean> = HashMap()

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view)).init()
        AndroidBug5497Workaround.assistActivity(this)
        // Hiding the keyboard first keeps it from staying open after the activity closes.
        findViewById<LinearLayout>(R.id.back_image).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@OrderTaskDetailsActivity)
                this@OrderTaskDetailsActivity.finish()
            }

        })
        orderId = intent.getStringExtra("orderId")
        // The query must come after orderId is read, since it sends that field.
        queryOrderTask()
    }

    private fun queryOrderTask() {
        val map: HashMap<String, Any?> = HashMap<String, Any?>()
        map["orderId"] = orderId
        val json: String = GsonUtil.toJson(map)
        OkgoNet.instance.post(API.queryOrderTask, json,
            object : HoCallback<QueryOrderTaskVo>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<QueryOrderTaskVo>) {
                    val body: QueryOrderTaskVo? = response.getBody()
                    if (body != null) {
                        // The map is cleared and refilled only when the response carries a
                        // non-empty task list; otherwise earlier entries stay. A bean is kept only
                        // if its taskId appears in taskIds, so with taskIds [A, B] and beans for A
                        // and C, only A is stored. A later bean with the same taskId overwrites an
                        // earlier one.
                        if (body.orderTaskList != null && body.orderTaskList!!.size > 0) {
                            dataMap.clear()
                            for (bean in body.orderTaskList!!) {
                                val task_id: String? = bean.taskId
                                for (id in body.taskIds.orEmpty()) {
                                    if (task_id == id) {
                                        dataMap[id] = bean
                                    }
                                }
                            }
                        }
                        // Tags are built only for a non-empty taskIds list, which
                        // inconsiderationData relies on when it selects child 0.
                        if (body.taskIds != null && !body.taskIds!!.isEmpty()) {
                            inconsiderationData(body.taskIds!!)
                        }
                    }
                }

                override fun onErrorResponse(err: String) {
                }
            })
    }

    private fun inconsiderationData(taskIds: List<String>) {
        // Unlimited lines let the tags wrap onto as many rows as they need. Removing the old views
        // first keeps repeated calls from stacking tags.
        findViewById<QMUIFloatLayout>(R.id.configurationLayout).setMaxLines(Int.MAX_VALUE)
        findViewById<QMUIFloatLayout>(R.id.configurationLayout)!!.removeAllViews()
        for (s in taskIds) {
            val inflate: View = LayoutInflater.from(this@OrderTaskDetailsActivity)
                .inflate(R.layout.special_item_sku, null)
            val tvAttrTag: TextView = inflate.findViewById<TextView>(R.id.tv_attr_tag)
            tvAttrTag.text = s
            tvAttrTag.tag = s
            tvAttrTag.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val childCount: Int =
                        findViewById<QMUIFloatLayout>(R.id.configurationLayout)
                            .getChildCount()
                    // Clears every tag, including this one, so the toggle below always ends
                    // selected and each tap shows that task. At most one tag is selected
                    // afterwards.
                    for (i in 0 until childCount) {
                        findViewById<QMUIFloatLayout>(R.id.configurationLayout)!!.getChildAt(i)!!
                            .findViewById<TextView>(R.id.tv_attr_tag).isSelected =
                            false
                    }
                    tvAttrTag.isSelected = !tvAttrTag.isSelected
                    if (tvAttrTag.isSelected) {
                        showData(tvAttrTag.text.toString().trim())
                    }
                }

            })
            findViewById<QMUIFloatLayout>(R.id.configurationLayout)!!.addView(inflate)
        }
        // Preselects the first tag and shows its task. This needs at least one task ID, which the
        // caller ensures.
        findViewById<QMUIFloatLayout>(R.id.configurationLayout)!!.getChildAt(0)!!
            .findViewById<TextView>(R.id.tv_attr_tag).isSelected = true
        showData(
            findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(0)!!
                .findViewById<TextView>(R.id.tv_attr_tag).text.toString().trim())
        // The three fee rows are hidden once per load, after the first task is shown; showData
        // never shows them again.
        findViewById<LinearLayout>(R.id.client_select_cost_ll).gone()
        findViewById<LinearLayout>(R.id.out1_allprice_ll).gone()
        findViewById<LinearLayout>(R.id.out2_allprice_ll).gone()
    }

    fun showData(taskId: String?) {
        // An ID with no bean, or a bean without taskDetail, leaves the previous task's values on
        // screen.
        val bean: QueryOrderTaskVo.OrderTaskListBean? = dataMap[taskId]
        if (bean != null) {
            val taskDetail: QueryOrderTaskVo.OrderTaskListBean.TaskDetailBean? =
                bean.taskDetail
            if (taskDetail != null) {
                findViewById<TextView>(R.id.title_car_et).text = taskDetail.seriesName
                findViewById<TextView>(R.id.title_driver_et).text = taskDetail.driver
                findViewById<TextView>(R.id.title_startadd1_et).text = taskDetail.startAddr
                findViewById<TextView>(R.id.title_endadd1_et).text = taskDetail.endAddr
                findViewById<TextView>(R.id.ues_car_time_tv1).text = taskDetail.startDate
                findViewById<TextView>(R.id.use_car_end_tv1).text = taskDetail.preEndDate
                // The remark and via-address rows are shown only when their text is non-empty, but
                // their text is set either way.
                if (taskDetail.remark == null || taskDetail.remark.isEmpty()) {
                    findViewById<ConstraintLayout>(R.id.remark_desc).gone()
                } else {
                    findViewById<ConstraintLayout>(R.id.remark_desc).visible()
                }
                if (taskDetail.addrDetail == null || taskDetail.addrDetail.isEmpty()) {
                    findViewById<RelativeLayout>(R.id.title_via_et_rl).gone()
                } else {
                    findViewById<RelativeLayout>(R.id.title_via_et_rl).visible()
                }
                findViewById<TextView>(R.id.remark_desc_et).text = taskDetail.remark
                findViewById<TextView>(R.id.title_via_et).text = taskDetail.addrDetail
                findViewById<TextView>(R.id.order_contact).text = taskDetail.rider
                findViewById<LinearLayout>(R.id.state_ll).visible()
                findViewById<TextView>(R.id.task_state_tv).text =
                    TaskState.getTaskState(taskDetail.state)
                findViewById<TextView>(R.id.order_contact_phone).text = taskDetail.riderTel
                // Starts an asynchronous template request for this fee type; its result arrives
                // after this method has returned.
                doTempTypeData(taskDetail.custFeeType)
                // custFeeType 1 marks rb_out_allprice; any other value marks rb_out_dayprice.
                if (taskDetail.custFeeType == 1) {
                    updateCheck(true, findViewById(R.id.rb_out_allprice),
                        findViewById(R.id.rb_out_dayprice))
                } else {
                    updateCheck(false, findViewById(R.id.rb_out_allprice),
                        findViewById(R.id.rb_out_dayprice))
                }
                // schedulType 1 shows the car and driver rows with the first label; any other
                // value uses the second label and hides both rows.
                if (taskDetail.schedulType == 1) {
                    findViewById<RelativeLayout>(R.id.find_car_rl).visible()
                    findViewById<RelativeLayout>(R.id.driver_rl).visible()
                    (findViewById<TextView>(R.id.schedulType_tv)).text = "手动调度"
                } else {
                    (findViewById<TextView>(R.id.schedulType_tv)).text = "一键发布"
                    findViewById<RelativeLayout>(R.id.find_car_rl).gone()
                    findViewById<RelativeLayout>(R.id.driver_rl).gone()
                }
            }
        }
    }

    private fun doTempTypeData(tempType: Int) {
        val map: HashMap<String, Any?> = HashMap<String, Any?>()
        map["tempType"] = tempType
        // The request body holds the fee type and taskId.
        map["taskId"] = taskId
        val json: String = GsonUtil.toJson(map)
        OkgoNet.instance.post(API.queryFeeTemplate, json,
            object : HoCallback<List<FeeTemplateVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<FeeTemplateVo>>) {
                    // A null body ends the handler; otherwise the body is cast to a mutable list
                    // of templates.
                    val list = response.getBody() as MutableList<FeeTemplateVo>? ?: return
                    // The template text changes only when CollectionUtils.checkNull accepts the
                    // list.
                    if (CollectionUtils.checkNull(list)) {
                        val items: StringBuilder = StringBuilder()
                        for (vo in list) {
                            if (vo.isSelected == 1) {
                                items.append(vo.itemName)
                                items.append(",")
                            }
                        }
                        // If no item has isSelected == 1, the builder is empty and the template
                        // text is cleared. With
                        // items "A" and "B" selected, "A,B," becomes "A,B".
                        try {
                            // drop the trailing separator
                            val substring: String =
                                items.toString().removeSuffix(",")
                            findViewById<TextView>(R.id.title_template_et2).text = substring
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                // Failures are ignored, leaving the previous template text in place.
                override fun onErrorResponse(err: String) {
                }
            })
    }

    /**
     * Marks one of two radio buttons by swapping their left compound drawables, not their checked
     * state. It records the choice in rb1's tag: "1" when rb1 is marked and "0" when rb2 is. For
     * example, custFeeType 1 gives rb1 the check icon and the tag "1".
     */
    fun updateCheck(
        rb1IsCheck: Boolean,
        rb1: CustomDrawableSizeRadioButton,
        rb2: CustomDrawableSizeRadioButton,
    ) {
        val checkBox_after: Drawable = this.getResources().getDrawable(R.mipmap.ic_select_check)
        // setCompoundDrawables draws each drawable with its own bounds, so both are given 18dp by
        // 18dp bounds first. Fresh drawables are loaded on each call.
        checkBox_after.setBounds(0, 0, ScreenUtil.dp2px(this, 18f),
            ScreenUtil.dp2px(this, 18f));
        val checkBox_none: Drawable = this.getResources().getDrawable(R.drawable.ic_checkbox_3);
        checkBox_none.setBounds(0, 0, ScreenUtil.dp2px(this, 18f),
            ScreenUtil.dp2px(this, 18f));
        if (rb1IsCheck) {
            rb1.setCompoundDrawables(checkBox_after, null, null, null);
            rb2.setCompoundDrawables(checkBox_none, null, null, null);
            rb1.setTag("1");
        } else {
            rb1.setCompoundDrawables(checkBox_none, null, null, null);
            rb2.setCompoundDrawables(checkBox_after, null, null, null);
            rb1.setTag("0");
        }
    }


    /**
     * Supplies the layout resource for this screen.
     */
    override fun getLayout(): Int {
        return R.layout.activity_plush_task2;
    }
}
