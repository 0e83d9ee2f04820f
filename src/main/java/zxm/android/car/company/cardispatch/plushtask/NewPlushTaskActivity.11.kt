package zxm.android.car.company.cardispatch.plushtask

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.FeeTemplateRequst
import zxm.android.car.company.cardispatch.plushtask.adapter.OrderHandPublishAdapter
import zxm.android.car.company.cardispatch.plushtask.model.NewTaskModel
import zxm.android.car.company.order.dialog.AddOrderTimePopup

class NewPlushTaskActivity : SyBaseActivity() {

    private val handPublishlist = mutableListOf<NewTaskModel>()
    private val thFeeItemList = mutableListOf<Int>()
    private var driver: String? = null
    private var driverId: String? = null
    private var carLicense: String? = null//车牌号
    private var wayName: String? = ""// 租赁公司
    val clientFootLists = mutableListOf<NewTaskModel>()

    private val handPublishAdapter = OrderHandPublishAdapter(handPublishlist)

    fun createonActivityResultUseWay1() {
        // The rows are rebuilt from scratch, so calling any of the four builders again replaces
        // the rows instead of stacking them. The adapter is notified only after the last row is
        // added.
        handPublishlist.clear()
        handPublishlist.add(NewTaskModel("车牌号", "请选择出行车辆").apply {
            edit = false
            ext = carLicense.toString()
            content = carLicense
        })
        if (!plshTaskViewModel.mIsOwn) {//租赁
            handPublishlist.add(NewTaskModel("外调公司", wayName).apply {
                edit = false
            })
            handPublishlist.add(NewTaskModel("含司机", "").apply {
                edit = false
                ext = "1"
            })
            handPublishlist.add(NewTaskModel("包含费用项", "请选择包含费用项").apply {
                edit = false
            })
            handPublishlist.add(NewTaskModel("租车费用", "请输入租车费用").apply {
                unit = "元/天"
            })
            // ext carries the same 300 as the display text, so the default limit is already filled
            // in without any edit. 包含时长 does the same with 9.
            handPublishlist.add(NewTaskModel("限公里数", "300").apply {
                unit = "公里"
                ext = "300"
            })
            handPublishlist.add(NewTaskModel("包含时长", "9").apply {
                ext = "9"
                unit = "小时"
            })
        } else {//自有
            handPublishlist.add(NewTaskModel("司机", if (driver.isNullOrEmpty()) "请选择接司机" else driver.toString()).apply {
                edit = false
                // Without a driverId, ext keeps the model's default.
                if (driverId != null) {
                    ext = driverId.toString()
                }
            })
        }
        handPublishAdapter.notifyDataSetChanged()
        if (!plshTaskViewModel.mIsOwn) {
            //费用项模板
            if (!FeeTemplateRequst.dataMap.isNullOrEmpty()) {
                // Seeding only when the list is empty keeps repeated rebuilds from adding
                // duplicate 1 entries.
                if (thFeeItemList.isEmpty()) thFeeItemList.add(1)
                // Only template key 2 is applied. If dataMap is non-empty but has no key 2,
                // thFeeItemList still gets its 1 and no template is set.
                FeeTemplateRequst.dataMap?.get(2)?.let { setPeerFeeTemplateData(2, it) }
            }
        }
    }

    fun createonActivityResultUseWay2() {
        handPublishlist.clear()
        handPublishlist.add(NewTaskModel("车牌号", carLicense).apply {
            content = carLicense
            // Way 2 requires carLicense to be set before it is called; the !! throws if it is
            // null. Way 1 instead stores the text "null" in ext.
            ext = carLicense!!
            edit = false
        })
        if (!plshTaskViewModel.mIsOwn) {//租赁
            handPublishlist.add(NewTaskModel("外调公司", wayName).apply {
                edit = false
            })
            handPublishlist.add(NewTaskModel("包含费用项", "请选择包含费用项").apply {
                edit = false
            })
            handPublishlist.add(NewTaskModel("租车费用", "请输入租车费用").apply {
                unit = "元/天"
            })
            handPublishlist.add(NewTaskModel("限公里数", "300").apply {
                unit = "公里"
                ext = "300"
            })
            // After clear() no "接送车费用" row can exist yet, so in practice this row depends only on
            // mCarPickType not being 1.
            if (plshTaskViewModel.mCarPickType != 1 && handPublishlist.filter { it.title == "接送车费用" }
                    .isEmpty() && !plshTaskViewModel.mIsOwn) {
                handPublishlist.add(NewTaskModel("接送车费用", "请输入接送车费用").apply {
                    unit = "元"
                })
            }
        } else {//自有
            val driverContent = if (!driver.isNullOrEmpty()) driver.toString() else "请选择接送车司机"
            val stringBuilder = NewTaskModel("接送车司机", driverContent)
            stringBuilder.content = driverContent
            if (driverId != null) {
                stringBuilder.ext = driverId.toString()
            }
            stringBuilder.edit = false
            handPublishlist.add(stringBuilder)
        }
        handPublishAdapter.notifyDataSetChanged()
        if (!plshTaskViewModel.mIsOwn) {
            if (!FeeTemplateRequst.dataMap.isNullOrEmpty()) {
                if (thFeeItemList.isEmpty()) thFeeItemList.add(1)
                FeeTemplateRequst.dataMap?.get(2)?.let { setPeerFeeTemplateData(2, it) }
            }
        }
    }

    fun createonActivityResultUseWay3() {
        handPublishlist.clear()
        handPublishlist.add(NewTaskModel("车牌号", carLicense).apply {
            content = carLicense
            // Same precondition as way 2: a null carLicense throws here.
            ext = carLicense!!
            edit = false
        })
        if (!plshTaskViewModel.mIsOwn) {//租赁
            handPublishlist.add(NewTaskModel("外调公司", wayName).apply {
                edit = false
            })
            handPublishlist.add(NewTaskModel("含司机", "").apply {
                edit = false
                ext = "1"
            })
            handPublishlist.add(NewTaskModel("包含费用项", "请选择包含费用项").apply {
                edit = false
            })
            handPublishlist.add(NewTaskModel("租车费用", "请输入租车费用").apply {
                unit = "元/天"
            })
            handPublishlist.add(NewTaskModel("限公里数", "300").apply {
                unit = "公里"
                ext = "300"
            })
            handPublishlist.add(NewTaskModel("包含时长", "9").apply {
                ext = "9"
                unit = "小时"
            })
        } else {//自有
            handPublishlist.add(NewTaskModel("司机", if (driver.isNullOrEmpty()) "请选择接司机" else driver.toString()).apply {
                if (driverId != null) {
                    ext = driverId.toString()
                }
                edit = false
            })
        }
        handPublishAdapter.notifyDataSetChanged()
        if (!plshTaskViewModel.mIsOwn) {
            if (!FeeTemplateRequst.dataMap.isNullOrEmpty()) {
                if (thFeeItemList.isEmpty()) thFeeItemList.add(1)
                FeeTemplateRequst.dataMap?.get(2)?.let { setPeerFeeTemplateData(2, it) }
            }
        }
    }

    fun createonActivityResultUseWay4() {
        handPublishlist.clear()
        handPublishlist.add(NewTaskModel("车牌号", carLicense).apply {
            content = carLicense
            // Same precondition as way 2: a null carLicense throws here.
            ext = carLicense!!
            edit = false
        })
        if (!plshTaskViewModel.mIsOwn) {//租赁
            handPublishlist.add(NewTaskModel("外调公司", wayName).apply {
                edit = false
            })
            // With a leased car, exactly one of "含司机" and the "接送车费用" row below is added,
            // depending on whether mHasDriver is 1.
            if (plshTaskViewModel.mHasDriver == 1) {
                handPublishlist.add(NewTaskModel("含司机", "").apply {
                    edit = false
                    ext = "1"
                })
            }
            handPublishlist.add(NewTaskModel("包含费用项", "请选择包含费用项").apply {
                edit = false
            })
            handPublishlist.add(NewTaskModel("租车费用", "请输入租车费用").apply {
                unit = "元/月"
            })
            // This row is read-only and derived, with its arrow hidden. Its hint gives the
            // formula: 2000 元/月 over 3 months is 6000 元.
            handPublishlist.add(NewTaskModel("总费用", "计算方式为租车费用*月份").apply {
                edit = false
                unit = "元"
                isGoneArr = true
            })
            handPublishlist.add(NewTaskModel("限公里数", "请输入限公里数").apply {
                unit = "公里/月"
            })
            // Derived like 总费用: 300 公里/月 over 3 months is 900 公里.
            handPublishlist.add(NewTaskModel("总公里", "计算方式为限公里数*月份").apply {
                unit = "公里"
                edit = false
                isGoneArr = true
            })
            //对于单车有车无司包月 外调
            if (plshTaskViewModel.mHasDriver != 1) {
                handPublishlist.add(NewTaskModel("接送车费用", "请输入接送车费用").apply {
                    unit = "元"
                })
            }
        } else {//自有
            if (plshTaskViewModel.mHasDriver == 1) {
                handPublishlist.add(NewTaskModel("司机", driver).apply {
                    content = driver
                    edit = false
                    // driverId.toString() yields "null" for a null id. When driver is empty, both
                    // content and ext are reset below, so ext ends up empty.
                    ext = driverId.toString()
                    if (driver.isNullOrEmpty()) {
                        content = "请选择司机"
                        ext = ""
                    }
                })
            } else {
                handPublishlist.add(NewTaskModel("接送车司机", driver).apply {
                    content = driver
                    // As above, ext is reset to an empty string when driver is empty.
                    ext = driverId.toString()
                    edit = false
                    if (driver.isNullOrEmpty()) {
                        content = "请选择接送车司机"
                        ext = ""
                    }
                })
            }
        }
        handPublishAdapter.notifyDataSetChanged()
        if (!plshTaskViewModel.mIsOwn) {
            if (!FeeTemplateRequst.dataMap.isNullOrEmpty()) {
                if (thFeeItemList.isEmpty()) thFeeItemList.add(1)
                FeeTemplateRequst.dataMap?.get(2)?.let { setPeerFeeTemplateData(2, it) }
            }
        }
    }

    /**
     * 显示预计结束时间选择
     */
    private var mEndTime: String? = null
    private fun showEndTimePopu() {
        // Gives an empty string when there is no start-time row or its ext is empty. The popup
        // receives it as the start bound.
        val str = clientFootLists.filter { it.title == "开始用车时间" }
            .run { if (isNotEmpty() && this[0].ext.isNotEmpty()) this[0].ext else "" }
        XPopup.Builder(this).popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(AddOrderTimePopup(object : AddOrderTimePopup.TimeCall {
                override fun timeCall(str: String) {
                    // Requires a "预计结束时间" row in clientFootLists; indexing [0] on an empty filter
                    // result throws.
                    val taskModel = clientFootLists.filter { it.title == "预计结束时间" }[0]
                    taskModel.ext = str
                    taskModel.content = str
                    orderClientFootAdapter.notifyDataSetChanged()
                    // 同步计算天
                    calculateDay2()
                }
            }, this@NewPlushTaskActivity, mEndTime, true, str)).show()
    }

    /**
     * Created lazily on first access, so it must not be read before the activity can supply a
     * ViewModelProvider.
     */
    val plshTaskViewModel by lazy {
        ViewModelProvider(this).get(
            PlshTaskViewModel::class.java)
    }

    val inputMethodManager by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    override fun getLayout() = R.layout.activity_new_plush_task

    companion object
}
