package zxm.android.car.company.order.task

import android.app.Dialog
import android.content.Intent
import android.util.Log
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.SelectOrderActivity
import zxm.android.car.company.cardispatch.dto.AddTaskVo
import zxm.android.car.company.home.Num
import zxm.android.car.company.order.AddOrderActivity
import zxm.android.car.company.order.OrderListActivity
import zxm.android.car.company.order.vo.NewTaskDetailsVo
import zxm.android.car.company.order.vo.OrderDetailsVo
import zxm.android.car.company.peerorder.PeerOrderListActivity
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.AcManager
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class AddOrderTaskActivity : SyBaseActivity(){
    /**订单id*/
    private var mOrderId: String = ""
    /**1、别人约单   2、发布任务  3、行程调度  4、包车约单*/
    private var fromType: Int = 0
    /**司机、车辆 的 id*/
    private var mDriverId: String = ""
    private var mCarId: String = ""
    /**自有 为 true, 外调为 false*/
    private var mIsOwn: Boolean = true
    /** 1 接机 2送机 3 接送机 4 套餐包车*/
    private var mOrderDriveServiceType: Int = 0
    /** 1 市内接送 2 套餐包车 3 接送机 4城际包车*/
    private var mUseWay = 0

    /** 1关联自己 2发布通知*/
    private var qryType: Int = 2

    /** 任务详情类*/
    private var mNewTaskDetailsVo: NewTaskDetailsVo? = null
    /** 订单详情类*/
    private var orderDetailsVo: OrderDetailsVo? = null

    var mLoadingDialog: Dialog? = null
    /** 取消或删除任务*/
    internal fun cancelOrdeleteTask() {
        // Both the task and the order details must be loaded, otherwise nothing is sent and no
        // message is shown.
        if (mNewTaskDetailsVo == null) return
        if (orderDetailsVo == null) return
        val jsonMap = HashMap<String, Any>()
        jsonMap["taskId"] = mNewTaskDetailsVo!!.taskId
        // The server takes ownership as 1 (own fleet) or 0 (outsourced), not as a boolean.
        if (mIsOwn) {        //自营
            jsonMap["isOwn"] = 1
        }else {
            jsonMap["isOwn"] = 0
        }
        val json = GsonUtil.toJson(jsonMap)
        var url = ""
        // A new dialog is made on each call; the callback shows it when the request starts and
        // hides it when the request finishes.
        val loadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        // The state is read once, so the success toast matches the endpoint chosen here even if
        // the task details change during the request.
        val state = mNewTaskDetailsVo!!.state
        when (state) {
            // States 2, 5 and 8 delete the task and relabel the button; every state except 4
            // cancels it.
            2,5,8 -> {      //已调度
                findViewById<TextView>(R.id.cancel_tv).text = "删除任务"
                url = API.deleteTask
            }
            // State 4 sets no endpoint and no label.
            4 -> {          //已取消  不允许再点取消
            }
            else -> {       //默认
                findViewById<TextView>(R.id.cancel_tv).text = "取消任务"
                url = API.cancelTask
            }
        }
        OkgoNet.getInstance().post(url, json, object : HoCallback<Any>() {
            override fun handleSuccess(successString: String, boBaseResponse: HoBaseResponse<Any>) {
                when (state) {
                    2,5,8 -> {      //已调度
                        ToastUtils.show("删除任务成功")
                    }
                    else -> {       //默认
                        ToastUtils.show("取消任务成功")
                    }
                }
                // Refresh the order list and the detail screen before closing, so the cancelled or
                // deleted task is not shown again.
                sendBroadcast(Intent(OrderListActivity.action_Refresh))
                LiveEventBus.get("orderDetailsApi")
                    .post("orderDetailsApi")
                finish()
            }

            override fun onErrorResponse(errorString: String) {
                ToastUtils.show(errtisp)
            }

            override fun onStart() {
                super.onStart()
                loadingDialog.show()
            }
            override fun onFinish() {
                super.onFinish()
                loadingDialog.dismiss()
            }
        })
    }

    /** 根据 订单 二级分类  设置 行后地点类型*/
    fun setAddressTitle(){
        // Only drive service type 1 uses the send/receive-car labels.
        val isSend = if (mOrderDriveServiceType == 1) true else false
        if (mUseWay == 1) {     //1 市内接送
            if (isSend) {
                findViewById<TextView>(R.id.new_start_address_tv).text = "送车地点"
                findViewById<TextView>(R.id.new_start_address_et).hint = "请输入送车地点"
                findViewById<TextView>(R.id.new_end_address_tv).text = "接车地点"
                findViewById<TextView>(R.id.new_end_address_et).hint = "请输入接车地点"
            }else {
                findViewById<TextView>(R.id.new_start_address_tv).text = "出发地"
                findViewById<TextView>(R.id.new_start_address_et).hint = "请输入出发地"
                findViewById<TextView>(R.id.new_end_address_tv).text = "目的地"
                findViewById<TextView>(R.id.new_end_address_et).hint = "请输入目的地"
            }
        }else if (mUseWay == 4) {       //4 城际包车
            if (isSend) {
                findViewById<TextView>(R.id.new_start_address_tv).text = "送车地点"
                findViewById<TextView>(R.id.new_start_address_et).hint = "请输入送车地点"
                findViewById<TextView>(R.id.new_end_address_tv).text = "接车地点"
                findViewById<TextView>(R.id.new_end_address_et).hint = "请输入接车地点"
            }else {
                findViewById<TextView>(R.id.new_start_address_tv).text = "用车地点"
                findViewById<TextView>(R.id.new_start_address_et).hint = "请输入用车地点"
            }
        }else if (mUseWay == 3) {       //3 接送机
            findViewById<TextView>(R.id.new_start_address_tv).text = "出发地"
            findViewById<TextView>(R.id.new_start_address_et).hint = "请输入出发地"
            findViewById<TextView>(R.id.new_end_address_tv).text = "目的地"
            findViewById<TextView>(R.id.new_end_address_et).hint = "请输入目的地"
        }
    }

    /** 发布任务*/
    fun addTask(){
        // pubType 1 and the radio-selected schedulType are defaults; the fromType 3 and 4 branches
        // below overwrite them.
        var addtask = AddTaskVo()
        addtask.pubType = 1                 //指定司机
        addtask.orderId = mOrderId

        val findViewById = findViewById<RadioButton>(R.id.schedulMode_rb_y)
        if (findViewById.isChecked) {
            addtask.schedulType = 1     //抢单
        }else{
            addtask.schedulType = 2     //指派
        }


        if (fromType == 1 || fromType == 5) {       //1、别人约单   5、约单 点击 跳进来
            // A null result means validation failed, so publishing stops.
            addtask = creteTaskParame(addtask) ?: return
        }
        if (fromType == 3) {         //3、行程调度 点击 发布任务 跳进来
            addtask.busiType = 1            //自营
            addtask.isOwnCar = 1            //自营
            addtask.schedulType = 1       //抢单
            addtask.driveServiceType = mOrderDriveServiceType    //订单 二级分类
            if (mCarId.isEmpty() ) { ToastUtils.show("请选择出行车辆");return }
            addtask.carId = mCarId
            // The prompt uses the on-screen driver title, so it matches whatever that label
            // currently shows.
            if (mDriverId.isEmpty() ) { ToastUtils.show("请选择"+findViewById<TextView>(R.id.dirve_title_tv).text.toString().trim());return }
            addtask.driverId = mDriverId
        }
        if (fromType == 4) {       //4 包车约单  点击 发布任务 跳进来

            // orderDetailsVo must be loaded for fromType 4. A true result from verdictTime stops
            // the publish.
            if (Num.verdictTime(orderDetailsVo!!.startDate)) return
            addtask.busiType = 1
            addtask.isOwnCar = 0            //外调
            addtask.schedulType = 2         //指派
            addtask.driveServiceType = 2
            addtask.qryType = 2
            val findViewById = findViewById<EditText>(R.id.allRentalFee_et).text.toString().trim()
            if (findViewById.isEmpty()) { ToastUtils.show("请输入总费用");return }
            addtask.rentFee = findViewById

            val findViewById1 = findViewById<RadioButton>(R.id.taskMode_rb_y)
            if (findViewById1.isChecked) {
                addtask.pubType = 2                 //通知接单
            }else{
                addtask.pubType = 3                 //通知抢单
            }
        }
        if (orderDetailsVo != null) {
            // Assigned tasks have their start date checked again here, so fromType 4 may run this
            // check twice.
            val findViewById = findViewById<RadioButton>(R.id.schedulMode_rb_n)
            if (findViewById.isChecked) {           //指派
                if (Num.verdictTime(orderDetailsVo!!.startDate)) return
            }
        }
        // Pricing type is set only for use ways 1 and 3; for other use ways AddTaskVo keeps its
        // own value.
        if (mUseWay == 1 || mUseWay == 3) {
            val findViewById = findViewById<RadioButton>(R.id.calculateType_rb_y)
            if (findViewById.isChecked) {
                addtask.priceType = 1           //里程计价
            }else {
                addtask.priceType = 2           //按天计价
            }
        }
        if (isCheckLimitKilo()) {       //限公里   点击 了
            addtask.isLimitKilo = 1
        }else {                         //不限公里
            addtask.isLimitKilo = 0
            // Unlimited kilometres is sent with maxKilo "0".
            addtask.maxKilo = "0"
        }
        val json = GsonUtil.toJson(addtask)
        Log.i("pvp", "$json")
        val url = API.addTask
        OkgoNet.getInstance().post(url, json, object : HoCallback<Any>(){
            override fun handleSuccess(successString: String, boBaseResponse: HoBaseResponse<Any>) {
                //刷新 任务 列表
                sendBroadcast(Intent(BroadcastFlag.TaskListActivity_Action_Refresh))
                //刷新 我的订单列表
                sendBroadcast(Intent(OrderListActivity.action_Refresh))
                //刷新 点单列表
                sendBroadcast(Intent(PeerOrderListActivity.Action_Refresh))
                //通知 NewPeerOrderFragment 刷新
                LiveEventBus.get("NewPeerOrderFragment").post("")

                //关闭 选择订单页面
                AcManager.getAcitivityManager().finishActivity(SelectOrderActivity::class.java)
                //关闭 新建订单页面
                AcManager.getAcitivityManager().finishActivity(AddOrderActivity::class.java)
                ToastUtils.show("发布成功")
                finish()
            }

            override fun onStart() {
                super.onStart()
                // mLoadingDialog must be assigned before addTask runs, because this line throws if
                // it is null.
                mLoadingDialog!!.show()
            }
            override fun onFinish() {
                super.onFinish()
                mLoadingDialog!!.dismiss()
            }
            // Errors show no message here; only the loading dialog is hidden, in onFinish.
            override fun onErrorResponse(errorString: String) {}
        })
    }

    /** 是否 限公里*/
    private fun isCheckLimitKilo(): Boolean {
        val findViewById = findViewById<RadioButton>(R.id.isLimitKilo_rb_y)
        return findViewById.isChecked
    }
}
