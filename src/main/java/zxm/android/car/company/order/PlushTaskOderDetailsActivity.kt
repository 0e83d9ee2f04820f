/*
 * Shows a task's details and lets the user edit parts of it. initConfig reads the order id and
 * pubType from the intent, sets the screen up and, when an id is present, hands it to
 * PlushTaskDetailsHolder2 to load the task. Pickers for addresses, times, driver and vehicle write
 * their results into this activity's location, driver and vehicle fields, mostly through
 * onActivityResult. The start time and start address both feed check2Hous, which decides whether
 * the area grid is shown and sets qryType. Cancel, delete and update requests post JSON; on
 * success they broadcast a list refresh and finish the activity, and onDestroy clears the
 * fee-template maps reached through FeeTemplateRequst.
 */
package zxm.android.car.company.order

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.FeeTemplateRequst
import zxm.android.car.company.cardispatch.bean.ProvinceVo
import zxm.android.car.company.cardispatch.popu.CarCircleBottomPopup
import zxm.android.car.company.cardispatch.popu.PriceItemBottomPopup
import zxm.android.car.company.cardispatch.vo.DistVoModel
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.android.car.company.map.PoiKeywordSearchActivity
import zxm.android.car.company.me.bean.QueryGroupVo
import zxm.android.car.company.order.dialog.CalendarBottomPopup
import zxm.android.car.company.order.dto.QueryOrderInfoDto
import zxm.android.car.company.order.vo.QueryOrderInfoVo
import zxm.android.car.company.staff.StaffListActivity2
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.AndroidBug5497Workaround
import zxm.android.car.util.MyDateUtil
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.view.AbsBaseAdapter
import zxm.android.car.view.QGridView
import zxm.android.car.view.ScEditText
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.ScreenUtil
import zxm.view.CustomDrawableSizeRadioButton

class PlushTaskOderDetailsActivity : SyBaseActivity() {
    /**
     * Read from the "orderId" intent extra in initConfig; it stays null when the extra is absent,
     * and getData sends it as the query key.
     */
    var orderId: String? = ""
    var roleId: MutableList<Int> = ArrayList()
    /**
     * Set from the "pubType" extra, defaulting to 0.
     */
    var pubType = 0
    /**
     * Only the value 2 matters here: it makes a new start time or start address rerun check2Hous.
     */
    var schedPayType = 0
    var mShunCarDetailsUiHandle: ShunCarDetailsUiHandle = ShunCarDetailsUiHandle(this)
    /**
     * Set to 1 or 2 by check2Hous, using the same pair of values that checkHousSelectCar returns.
     */
    var qryType = 2
    private var mLoadingDialog: Dialog? = null
    /**
     * Its keys are area names; AreaAdapter marks an item selected when its name is a key here.
     */
    var selectmapA: MutableMap<String, String> = HashMap()
    var mQueryOrderInfoVo: QueryOrderInfoVo? = null
    var atomicInteger = AtomicInteger(0)
    private var taskId = ""
    /**
     * Hides the soft keyboard before the default back handling closes the screen.
     */
    override fun onBackPressed() {
        KeyboardUtil.hideKeyBoard(this)
        super.onBackPressed()
    }

    override fun getLayout(): Int {
        return R.layout.activity_plush_task
    }

    var fromType = 0

    var isOwn = false
    var task_custFeeType: String? = ""
    var task_schedPayType: String? = ""
    /**
     * Builds a fresh price popup for the given title and template type, stores it in
     * priceAllBottomPopup, and shows it sliding up from the bottom with drag and back-press
     * dismissal.
     */
    fun showQ(tempType: Int, b: Boolean, title: String) {
        priceAllBottomPopup = createAllPricePopu(title, tempType, b)
        XPopup.Builder(this)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(priceAllBottomPopup)
            .show()
    }

    /**
     * Shows or hides every arrow icon beside the editable rows at once; true shows them all and
     * false hides them all.
     */
    private fun showArr(b: Boolean) {
        if (b) {
            findViewById<ImageView>(R.id.title_car_arr).visible()
            findViewById<ImageView>(R.id.title_driver_arr).visible()
            findViewById<ImageView>(R.id.title_company_arr).visible()
            findViewById<ImageView>(R.id.template_arr_iamge2).visible()
            findViewById<ImageView>(R.id.ues_car_time_arr).visible()
            findViewById<ImageView>(R.id.ues_car_time_arr).visible()
            findViewById<ImageView>(R.id.use_car_end_arr).visible()
            findViewById<ImageView>(R.id.title_startadd1_arr).visible()
            findViewById<ImageView>(R.id.title_endadd1_arr).visible()
            findViewById<ImageView>(R.id.template_arr_iamge).visible()
            findViewById<ImageView>(R.id.order_contact_arr).visible()
            findViewById<ImageView>(R.id.order_contact_phone_arr).visible()
            findViewById<ImageView>(R.id.order_contact_arr2).visible()
            findViewById<ImageView>(R.id.order_contact_phone_arr2).visible()
            findViewById<ImageView>(R.id.ues_car_time_tv2_arr).visible()
            findViewById<ImageView>(R.id.use_car_end_tv2_arr).visible()
            findViewById<ImageView>(R.id.title_carteam_et_arr).visible()
            findViewById<ImageView>(R.id.title_startadd2_et_arr).visible()
            findViewById<ImageView>(R.id.template_arr_iamge3).visible()
            findViewById<ImageView>(R.id.title_endadd2_et_arr).visible()
        } else {
            findViewById<ImageView>(R.id.title_car_arr).gone()
            findViewById<ImageView>(R.id.title_driver_arr).gone()
            findViewById<ImageView>(R.id.title_company_arr).gone()
            findViewById<ImageView>(R.id.template_arr_iamge2).gone()
            findViewById<ImageView>(R.id.ues_car_time_arr).gone()
            findViewById<ImageView>(R.id.ues_car_time_arr).gone()
            findViewById<ImageView>(R.id.use_car_end_arr).gone()
            findViewById<ImageView>(R.id.title_startadd1_arr).gone()
            findViewById<ImageView>(R.id.title_endadd1_arr).gone()
            findViewById<ImageView>(R.id.template_arr_iamge).gone()
            findViewById<ImageView>(R.id.order_contact_arr).gone()
            findViewById<ImageView>(R.id.order_contact_phone_arr).gone()
            findViewById<ImageView>(R.id.order_contact_arr2).gone()
            findViewById<ImageView>(R.id.order_contact_phone_arr2).gone()
            findViewById<ImageView>(R.id.ues_car_time_tv2_arr).gone()
            findViewById<ImageView>(R.id.use_car_end_tv2_arr).gone()
            findViewById<ImageView>(R.id.title_carteam_et_arr).gone()
            findViewById<ImageView>(R.id.title_startadd2_et_arr).gone()
            findViewById<ImageView>(R.id.template_arr_iamge3).gone()
            findViewById<ImageView>(R.id.title_endadd2_et_arr).gone()
        }
    }

    /**
     * Expects text in the "yyyy-MM-dd HH:mm" pattern, as written by the time popup; any other text
     * makes parse throw ParseException.
     */
    fun check2Hous(startTime: String) {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val dateTime = sdf.parse(startTime)
        val instance = Calendar.getInstance()
        // The deadline is now plus two hours, so a start earlier than that counts as too close.
        // Example: at 10:00 the deadline is 12:00, so a start of 11:30 hides the area grid and
        // sets qryType 2, while a start of 13:00 shows it and sets qryType 1.
        instance.add(Calendar.HOUR, 2)
        val isafter = instance.time.after(dateTime)
        if (isafter) {
            findViewById<LinearLayout>(R.id.qglayout).gone()
            qryType = 2
        } else {
            findViewById<LinearLayout>(R.id.qglayout).visible()
            qryType = 1
            // Filled only inside the network callback below, so the grid gets its adapter after
            // the response arrives, not when this method returns.
            val addressData: MutableList<ProvinceVo> = ArrayList()
            // No district list is requested until a start address has supplied an adcode;
            // onActivityResult reruns this check once one arrives.
            if (!TextUtils.isEmpty(start_mAdCode)) {
                val hashMap = HashMap<String, String?>()
                hashMap["adCode"] = start_mAdCode
                val url_get_distlist: String = API.queryDistList
                val s = GsonUtil.toJson(hashMap)
                OkgoNet.getInstance().post(url_get_distlist, s, object : HoCallback<DistVoModel?>() {
                    override fun handleSuccess(jsonData: String, distVoModelHoBaseResponse: HoBaseResponse<DistVoModel?>) {
                        val body = distVoModelHoBaseResponse.body
                        if (body != null) {
                            val distList = body.distList
                            if (distList != null && distList.isNotEmpty()) {
                                // A response with a null body or an empty list leaves the grid as
                                // it was.
                                addressData.clear()
                                // A fixed leading entry always sits first in the grid, ahead of
                                // the districts returned by the server.
                                val vo = ProvinceVo()
                                vo.name = "中心市区"
                                vo.adCode = "-789"
                                vo.centerDist = "-789"
                                addressData.add(vo)
                                for (dto in body.distList) {
                                    val areaVo = ProvinceVo()
                                    areaVo.name = dto.name
                                    areaVo.centerDist = dto.centerDist
                                    areaVo.adCode = dto.adCode
                                    areaVo.parentCode = dto.parentCode
                                    areaVo.center = dto.center
                                    areaVo.cityCode = dto.cityCode
                                    addressData.add(areaVo)
                                }
                                // A new adapter is built on every successful response, so the grid
                                // shows only the latest district list.
                                val mAdapter = AreaAdapter(this@PlushTaskOderDetailsActivity)
                                findViewById<LinearLayout>(R.id.qglayout).visible()
                                mAdapter.mList?.clear()
                                mAdapter.addElements(addressData)
                                val mGridView2 = findViewById<QGridView>(R.id.areaLayout)
                                mGridView2.adapter = mAdapter
                            }
                        }
                    }

                    // Failures are ignored, so the grid keeps whatever it showed before.
                    override fun onErrorResponse(err: String) {}
                })
            }
        }
    }

    /**
     * Sets up the status bar and keyboard workaround, reads the intent extras, and starts loading
     * the task when an order id is present.
     */
    override fun initConfig() {
        mImmersionBar
            .statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view))
            .init()
        AndroidBug5497Workaround.assistActivity(this)
        findViewById<LinearLayout>(R.id.back_image).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@PlushTaskOderDetailsActivity)
                finish()
            }
        })
        // Created once here; updateTask shows and dismisses this dialog, so it relies on
        // initConfig having already run.
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        findViewById<LinearLayout>(R.id.block_use_car_mode).visible()
        findViewById<LinearLayout>(R.id.memu_ll).gone()
        orderId = intent.getStringExtra("orderId")
        pubType = intent.getIntExtra("pubType", 0)
        findViewById<TextView>(R.id.title_tv).text = "任务详情"
        findViewById<View>(R.id.t_view).visible()
        findViewById<TextView>(R.id.edit_tv).gone()
        // With an id, the screen opens read-only: the arrows and the confirm button are hidden
        // before the holder loads the task data.
        if (!TextUtils.isEmpty(orderId)) {
            showArr(false)
            findViewById<Button>(R.id.onClick_confirm_btn).gone()
            mPlushTaskDetailsHolder = PlushTaskDetailsHolder2(this)
            mPlushTaskDetailsHolder!!.doData(orderId!!)
        }
        // Runs whether or not an id was given, so the client-cost and total-price sections always
        // start hidden.
        goneUi()
    }

    /**
     * Decides whether the accompanying-driver row is visible. It shows for use ways 1 and 3, and
     * for way 4 only when hasDriver is 1; pubType 2 or 3 hides it in every case. Example: useWay
     * 4, hasDriver 1, pubType 2 ends up hidden.
     */
    fun isContainsDriver(useWay: Int, hasDriver: Int, pubType: Int) {
        findViewById<ConstraintLayout>(R.id.peijia_cl).gone()
        if (useWay == 1 || useWay == 3) {
            findViewById<ConstraintLayout>(R.id.peijia_cl).visible()
        }
        if (useWay == 4 && hasDriver == 1) {
            findViewById<ConstraintLayout>(R.id.peijia_cl).visible()
        }
        if (pubType == 2 || pubType == 3) {
            findViewById<ConstraintLayout>(R.id.peijia_cl).gone()
        }
    }

    /**
     * Assigned only in initConfig when an order id exists; cancelOrdeleteTask dereferences it with
     * !!, so that method needs an order id to have been given.
     */
    private var mPlushTaskDetailsHolder: PlushTaskDetailsHolder2? = null

    /**
     * Hides the client-cost choice and both total-price blocks together with their divider views.
     */
    fun goneUi() {
        findViewById<LinearLayout>(R.id.client_select_cost_ll).gone()
        findViewById<View>(R.id.client_select_cost_v).gone()
        findViewById<LinearLayout>(R.id.out1_allprice_ll).gone()
        findViewById<LinearLayout>(R.id.out2_allprice_ll).gone()
        findViewById<View>(R.id.out2_allprice_v).gone()
    }

    /**
     * Rebuilds the tag layout from the given texts, one clickable tag per entry, and then marks
     * the first tag selected.
     */
    private fun inconsiderationData(textSelect: List<String>) {
        findViewById<QMUIFloatLayout>(R.id.configurationLayout).setMaxLines(Int.MAX_VALUE)
        findViewById<QMUIFloatLayout>(R.id.configurationLayout).removeAllViews()
        // Each tag stores its own text as its view tag, so the click listener can read the value
        // back from the view.
        for (i in textSelect.indices) {
            val skuAttributeView: View = LayoutInflater.from(this)
                .inflate(R.layout.special_item_sku, null)
            skuAttributeView.findViewById<TextView>(R.id.tv_attr_tag).text = textSelect.get(i)
            skuAttributeView.findViewById<TextView>(R.id.tv_attr_tag).tag = textSelect.get(i)
            skuAttributeView.findViewById<TextView>(R.id.tv_attr_tag).setOnClickListener(
                InconsiderationDataClickListener(
                    skuAttributeView.findViewById(R.id.tv_attr_tag),
                    this
                )
            )
            findViewById<QMUIFloatLayout>(R.id.configurationLayout)
                .addView(skuAttributeView)
        }
        // The list must contain at least one entry, because the first child is selected here
        // without checking that it exists.
        findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(0)
            .findViewById<TextView>(R.id.tv_attr_tag).isSelected = true
        val tv =
            findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(0)
                .findViewById<TextView>(R.id.tv_attr_tag)
        tv.text.toString().trim()
    }

    /**
     * Makes the fee, time, address, contact and via fields read-only. Only the car and driver rows
     * keep their arrows, and the driver field stays tappable.
     */
    fun setFromTypeUi() {
        findViewById<TextView>(R.id.client_cost_title_tv).setText("客户费用详情")
        findViewById<CustomDrawableSizeRadioButton>(R.id.rb_allPrice).setEnabled(false)
        findViewById<CustomDrawableSizeRadioButton>(R.id.rb_dayPrice).setEnabled(false)
        findViewById<RelativeLayout>(R.id.title_template_rl).setEnabled(false)
        findViewById<ImageView>(R.id.template_arr_iamge).gone()
        findViewById<EditText>(R.id.title_allprice_et).setEnabled(false)
        findViewById<EditText>(R.id.title_km_et).setEnabled(false)
        findViewById<EditText>(R.id.title_time_et).setEnabled(false)
        findViewById<LinearLayout>(R.id.schedul_layout).gone()
        showArr(false)
        findViewById<TextView>(R.id.ues_car_time_tv1).setEnabled(false)
        findViewById<TextView>(R.id.use_car_end_tv1).setEnabled(false)
        findViewById<EditText>(R.id.title_startadd1_et).setEnabled(false)
        findViewById<EditText>(R.id.title_endadd1_et).setEnabled(false)
        findViewById<ScEditText>(R.id.order_contact).setEnabled(false)
        findViewById<ScEditText>(R.id.order_contact_phone).setEnabled(false)
        findViewById<ScEditText>(R.id.order_contact2).setEnabled(false)
        findViewById<ScEditText>(R.id.order_contact_phone2).setEnabled(false)
        findViewById<EditText>(R.id.title_via_et).setEnabled(false)
        findViewById<ImageView>(R.id.title_car_arr).visible()
        findViewById<ImageView>(R.id.title_driver_arr).visible()
        // Tapping the driver field opens the staff list with type 2 under request code 30003;
        // onActivityResult reads the chosen driver back.
        findViewById<EditText>(R.id.title_driver_et).setEnabled(true)
        findViewById<EditText>(R.id.title_driver_et).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@PlushTaskOderDetailsActivity, StaffListActivity2::class.java)
                intent.putExtra("type", 2)
                startActivityForResult(intent, 30003)
            }
        })
    }

    /**
     * Applies the same two-hour test as check2Hous but only reports the outcome: 2 when the start
     * is earlier than now plus two hours, otherwise 1.
     */
    @Throws(ParseException::class)
    private fun checkHousSelectCar(startTime: String): Int {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val dateTime = sdf.parse(startTime)
        val instance = Calendar.getInstance()
        instance.add(Calendar.HOUR, 2)
        val isafter = instance.time.after(dateTime)
        return if (isafter) {
            2
        } else {
            1
        }
    }

    /**
     * Opens the calendar popup. Type 1 writes the chosen time into both start-time views and any
     * other type writes it into both end-time views, so the paired views always show the same
     * value.
     */
    private fun showTimePopu(textView: TextView, type: Int) {
        XPopup.Builder(this)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(CalendarBottomPopup(object : CalendarBottomPopup.TimeCall {
                override fun timeCall(time: String) {
                    if (type == 1) {
                        findViewById<TextView>(R.id.ues_car_time_tv1).text = time
                        findViewById<TextView>(R.id.ues_car_time_tv2).text = time
                        // A new start time can change the two-hour outcome, so the area grid is
                        // reevaluated when schedPayType is 2.
                        if (schedPayType == 2) {
                            check2Hous(findViewById<TextView>(R.id.ues_car_time_tv2).text.toString())
                        }
                    } else {
                        findViewById<TextView>(R.id.use_car_end_tv1).text = time
                        findViewById<TextView>(R.id.use_car_end_tv2).text = time
                    }
                }
            }, this))
            .show()
    }

    /**
     * Picks cancel or delete from the holder's current task state. States 1, 2, 3, 6, 7 and 8
     * cancel the task and state 5 deletes it, and the button label is relabelled to match.
     */
    fun cancelOrdeleteTask(taskId: String, isOwn: String) {
        val hashMap = HashMap<String, String>()
        hashMap["taskId"] = taskId
        hashMap["isOwn"] = isOwn
        val s = GsonUtil.toJson(hashMap)
        val dialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        // Read once before the request, so the success toast refers to the same state that chose
        // the endpoint.
        val state = mPlushTaskDetailsHolder!!.mstate
        var url = ""
        if (state == 1 || state == 2 || state == 3 || state == 6 || state == 7 || state == 8
        ) {
            findViewById<TextView>(R.id.cancel_tv).text = "取消任务"
            url = API.cancelTask
        }
        if (state == 5) {
            findViewById<TextView>(R.id.cancel_tv).text = "删除任务"
            url = API.deleteTask
        }
        OkgoNet.getInstance()
            .post(url, s, object : HoCallback<Any?>() {
                override fun handleSuccess(jsonData: String, data: HoBaseResponse<Any?>) {
                    if (state == 1 || state == 2 || state == 3 || state == 6 || state == 7 || state == 8) {
                        ToastUtils.show("取消任务成功")
                    }
                    if (state == 5) {
                        ToastUtils.show("删除任务成功")
                    }
                    // After either action, the task list is told to refresh through a broadcast,
                    // and then this screen closes.
                    sendBroadcast(Intent(BroadcastFlag.TaskListActivity_Action_Refresh))
                    finish()
                }

                override fun onErrorResponse(err: String) {
                    // errtisp is not declared in this class; it is shown as the error message.
                    ToastUtils.show(errtisp)
                }

                // The loading dialog is local to this call, shown when the request starts and
                // dismissed when it finishes, whether it succeeded or failed.
                override fun onStart() {
                    super.onStart()
                    dialog.show()
                }

                override fun onFinish() {
                    super.onFinish()
                    dialog.dismiss()
                }
            })
    }

    /**
     * Posts an already-built JSON body. On success it broadcasts the list refresh, shows a toast
     * and finishes; the shared loading dialog covers the request.
     */
    private fun updateTask(json: String) {
        Log.i("pp", json)
        OkgoNet.getInstance().post(API.updateTask, json, object : HoCallback<Any?>() {
            override fun handleSuccess(jsonData: String, data: HoBaseResponse<Any?>) {
                sendBroadcast(Intent(BroadcastFlag.TaskListActivity_Action_Refresh))
                ToastUtils.show("更新成功")
                finish()
            }

            override fun onStart() {
                super.onStart()
                mLoadingDialog!!.show()
            }

            override fun onFinish() {
                super.onFinish()
                mLoadingDialog!!.dismiss()
            }

            // Failures are ignored, so the screen stays open with no message.
            override fun onErrorResponse(err: String) {}
        })
    }

    /**
     * Opens the keyword place search, passing the current address text; the request code i decides
     * which onActivityResult branch takes the result.
     */
    private fun startAddressSelect(k: String, type: Int, i: Int) {
        val intent = Intent(this, PoiKeywordSearchActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("address", k)
        startActivityForResult(intent, i)
    }

    /**
     * Draws the check icon on one of two radio buttons and the empty box on the other, both at
     * 18dp. rb1's tag records the choice: "1" when rb1 is checked and "0" otherwise.
     */
    fun updateCheck(rb1IsCheck: Boolean, rb1: CustomDrawableSizeRadioButton, rb2: CustomDrawableSizeRadioButton) {
        val check = resources.getDrawable(R.mipmap.ic_select_check)
        check.setBounds(0, 0, ScreenUtil.dp2px(this, 18f), ScreenUtil.dp2px(this, 18f))
        val uncheck = resources.getDrawable(R.drawable.ic_checkbox_3)
        uncheck.setBounds(0, 0, ScreenUtil.dp2px(this, 18f), ScreenUtil.dp2px(this, 18f))
        if (rb1IsCheck) {
            rb1.setCompoundDrawables(check, null, null, null)
            rb2.setCompoundDrawables(uncheck, null, null, null)
            rb1.tag = "1"
        } else {
            rb1.setCompoundDrawables(uncheck, null, null, null)
            rb2.setCompoundDrawables(check, null, null, null)
            rb1.tag = "0"
        }
    }

    /**
     * Sends the order id to the order-info endpoint; the response is handled by
     * QueryOrderInfoCallback, which receives this activity.
     */
    fun getData() {
        val mQueryOrderInfoDto = QueryOrderInfoDto(orderId)
        val s = GsonUtil.toJson(mQueryOrderInfoDto)
        OkgoNet.getInstance().post(API.queryOrderInfo, s, QueryOrderInfoCallback(this))
    }

    fun showPopu(orderRidersList: List<QueryOrderInfoVo.OrderRidersListBean>) {
    }

    /**
     * The FeeTemplateRequst maps are reached through the class rather than an instance, so they
     * are cleared here; otherwise selections from this screen would remain for the next one that
     * uses them.
     */
    override fun onDestroy() {
        FeeTemplateRequst.firstMap.clear()
        FeeTemplateRequst.allSelectMap.clear()
        FeeTemplateRequst.dataMap.clear()
        super.onDestroy()
    }

    /**
     * Each branch requires the result code to equal the request code, except the driver branch,
     * which matches on the request code alone.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 30006 && resultCode == 30006) { //start
            val addressAddr = data!!.getStringExtra("address")
            findViewById<EditText>(R.id.title_startadd1_et).setText(addressAddr)
            findViewById<EditText>(R.id.title_startadd2_et).setText(addressAddr)
            start_mAdCode = data.getStringExtra("adcode")
            start_latitude = data.getStringExtra("latitude")
            start_longitude = data.getStringExtra("longitude")
            // The start adcode is stored just above, before the check runs, so check2Hous can
            // request the district list for the new address.
            if (schedPayType == 2) {
                check2Hous(findViewById<TextView>(R.id.ues_car_time_tv2).text.toString())
            }
        }
        if (requestCode == 30007 && resultCode == 30007) { //end
            val addressAddr = data!!.getStringExtra("address")
            findViewById<EditText>(R.id.title_endadd1_et).setText(addressAddr)
            findViewById<EditText>(R.id.title_endadd2_et).setText(addressAddr)
            end_mAdCode = data.getStringExtra("adcode")
            end_latitude = data.getStringExtra("latitude")
            end_longitude = data.getStringExtra("longitude")
        }
        // Only when both codes equal CardispatchActivityFlag (99) is the vehicle-dispatch result
        // applied; the driver branch below is checked only when this one does not match.
        if (requestCode == CardispatchActivityFlag && resultCode == CardispatchActivityFlag) { // 用车方式显示
            driver = data!!.getStringExtra("driver")
            driverId = data.getStringExtra("driverId")
            carId = data.getStringExtra("carId")
            wayId = data.getStringExtra("wayId")
            data.getStringExtra("brandYear")
            val seriesName = data.getStringExtra("seriesName")
            val wayName = data.getStringExtra("wayName")
            val own = data.getStringExtra("isOwn")
            // An "isOwn" value of "1" hides the own-vehicle block and records "1" on the loaded
            // task detail, if there is one; any other value, null included, shows the block and
            // records "0".
            if ("1" == own) {
                isOwn = true
                findViewById<LinearLayout>(R.id.isown_layout).gone()
                if (mPlushTaskDetailsHolder != null && mPlushTaskDetailsHolder!!.mtaskDetail != null) {
                    mPlushTaskDetailsHolder!!.mtaskDetail!!.setIsOwn("1")
                }
            } else {
                isOwn = false
                findViewById<LinearLayout>(R.id.isown_layout).visible()
                if (mPlushTaskDetailsHolder != null && mPlushTaskDetailsHolder!!.mtaskDetail != null) {
                    mPlushTaskDetailsHolder!!.mtaskDetail!!.setIsOwn("0")
                }
            }
            findViewById<TextView>(R.id.title_car_et).text = seriesName
            findViewById<EditText>(R.id.title_driver_et).setText(driver)
            findViewById<EditText>(R.id.title_company_et).setText(wayName)
        } else if (requestCode == 30003) { //返回选中的司机
            if (data == null) {
                return
            }

            driverId = data.getStringExtra("driverId") //司机id
            val userName = data.getStringExtra("userName")
            findViewById<EditText>(R.id.title_driver_et).setText(userName)
            data.getStringExtra("phoneNumber")
        }
    }

    /**
     * Start and end locations as strings from the place picker; the start adcode drives the
     * district request in check2Hous.
     */
    var start_mAdCode: String? = ""
    var start_latitude: String? = ""
    var start_longitude: String? = ""
    var end_mAdCode: String? = ""
    var end_latitude: String? = ""
    var end_longitude: String? = ""
    /**
     * Filled from the dispatch and driver picker results in onActivityResult.
     */
    var driverId: String? = ""
    var driver: String? = ""
    var carId: String? = ""
    var wayId: String? = ""
    /**
     * Counts calendar days inclusively from start to end, using only the date part; either value
     * empty returns an empty string.
     */
    fun calculateDay(mStartTime: String?, mEndTime: String?): String {
        var msg = ""
        if (TextUtils.isEmpty(mStartTime) || TextUtils.isEmpty(mEndTime)) {
            return msg
        }
        val startTime = MyDateUtil.parseDate(mStartTime, "yyyy-MM-dd")
        val ee = MyDateUtil.parseDate(mEndTime, "yyyy-MM-dd")
        // Whole days between the dates plus one. Example: the same date gives 0 + 1 = 1, and an
        // end three days later gives 3 + 1 = 4.
        val day = (ee!!.time - startTime!!.time) / (24 * 60 * 60 * 1000) + 1
        // An end before the start gives a zero or negative count; a toast warns the user, but the
        // count is still returned.
        if (day.toInt() <= 0) {
            ToastUtils.show("结束时间不能小于开始时间")
        }
        msg = day.toString()
        return msg
    }

    var mCarCircleBottomPopup: CarCircleBottomPopup? = null

    var priceAllBottomPopup: PriceItemBottomPopup? = null
    var mGroupIds: MutableList<Int> = ArrayList()
    var groupInfoList: List<TaskDetailVo.GroupInfoList>? = null

    /**
     * Builds the price popup with an AllPricePopuCallback and keeps it in priceAllBottomPopup, so
     * the latest popup can be reached later.
     */
    private fun createAllPricePopu(title: String, tempType: Int, b: Boolean): PriceItemBottomPopup {
        val bottomPopup = PriceItemBottomPopup(title, tempType, AllPricePopuCallback(), this, b)
        priceAllBottomPopup = bottomPopup
        return priceAllBottomPopup as PriceItemBottomPopup
    }

    /**
     * 显示车队弹出层
     */
    private fun showNormalPopup() {
        // Shows whatever popup is held in mCarCircleBottomPopup at the time of the call.
        XPopup.Builder(this)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(mCarCircleBottomPopup)
            .show()
    }

    /**
     * 获取车队
     * int pageNum   int pageSize
     */
    fun queryGroupList() {
        // Asks for page 1 with up to 100 groups, so the popup lists at most the first 100 groups
        // returned.
        val hashMap = HashMap<String?, Any?>()
        hashMap["pageNum"] = 1
        hashMap["pageSize"] = 100
        val s2 = GsonUtil.toJson(hashMap)
        val url_task_delete = API.queryGroupList
        OkgoNet.getInstance()
            .post(url_task_delete, s2, object : HoCallback<List<QueryGroupVo>?>() {
                override fun handleSuccess(jsonData: String, data: HoBaseResponse<List<QueryGroupVo>?>) {
                    val queryGroupVoList = data.body as List<QueryGroupVo>
                    mCarCircleBottomPopup?.mList?.clear()
                    // A synthetic "whole platform" entry with group id -1 is always placed first,
                    // ahead of the fetched groups. Every step is null-safe, so nothing happens if
                    // the popup has not been created.
                    val vo = QueryGroupVo()
                    vo.groupName = "全平台"
                    vo.groupId = -1
                    mCarCircleBottomPopup?.mList?.add(vo)
                    mCarCircleBottomPopup?.mList?.addAll(queryGroupVoList)
                    mCarCircleBottomPopup?.mAdapter?.notifyDataSetChanged()
                }

                override fun onErrorResponse(err: String) {}
            })
    }

    /**
     * Request and result code for the vehicle-dispatch picker, checked in onActivityResult.
     */
    companion object {
        const val CardispatchActivityFlag: Int = 99
    }

    /**
     * Grid adapter for districts; as an inner class it reads this activity's selectmapA to decide
     * each item's selected state.
     */
    inner class AreaAdapter(mContext: Context) : AbsBaseAdapter<ProvinceVo, AreaAdapter.ViewHolder>(mContext, R.layout.special_item_city) {
        val activity = this@PlushTaskOderDetailsActivity

        override fun createViewHolder(view: View): ViewHolder {
            return ViewHolder(view)
        }

        override fun convertView(entity: ProvinceVo, position: Int, vh: ViewHolder) {
            vh.tvAttrTag.text = entity.name
            // Selection is keyed by the district name, so two entries with the same name share one
            // selected state.
            val selectValue = selectmapA.containsKey(entity.name)
            vh.tvAttrTag.isSelected = selectValue
            vh.tvAttrTag.setOnClickListener(AreaAdapterClickListener(this, vh, entity))
        }

        /**
         * Caches the tag TextView so it is looked up once per item view.
         */
        inner class ViewHolder : AbsBaseAdapter.IViewHolder {
            val tvAttrTag: TextView

            constructor(view: View) {
                tvAttrTag = view.findViewById<TextView>(R.id.tv_attr_tag)
            }
        }
    }
}
