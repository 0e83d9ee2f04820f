/*
 * Screen for entering a new client: the user picks a client identity from a dictionary list read
 * from Hawk, fills in contact and invoice fields, and submits them. The first tap on the identity
 * field fills cacheDictMap (display text to dictId) and builds a picker. Both the picker's
 * selection callback and the submit path read that map to turn the chosen text into a customer
 * type code. On submit, the fields are checked in order, packed into a ReqAddClient, sent as JSON
 * to API.addCustomInfo, and the success result is handed back through EventBus or a refresh
 * broadcast, depending on the launch type.
 */
package zxm.android.car.company.client

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.gyf.barlibrary.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import com.orhanobut.hawk.Hawk

import java.util.Locale

import org.greenrobot.eventbus.EventBus

import zxm.android.car.R
import zxm.android.car.base.BaseActivity
import zxm.android.car.company.car.DictGroupVo
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.databinding.ActivityAddClientBinding
import zxm.android.car.model.req.client.ReqAddClient
import zxm.android.car.util.AcManager
import zxm.android.car.util.AndroidBug5497Workaround
import zxm.util.DialogUtil
import zxm.util.EditTextUtil
import zxm.util.GsonUtil
import zxm.util.ScreenUtil
import zxm.util.ToastUtil
import zxm.view.picker.XPicker

class AddClientActivity : BaseActivity() {

    var mBinding: ActivityAddClientBinding? = null

    /**
     * Launch mode taken from the "type" intent extra (default 1); 2 makes a successful save post
     * the new client on EventBus instead of broadcasting a refresh.
     */
    var mfrom = 0

    /**
     * Keyed by dictionary type, each inner map goes from the shown dictValue to its dictId;
     * getItemDescArray writes it, and the picker callback and addClientInfo read it.
     */
    var cacheDictMap = HashMap<String, HashMap<String, String>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        mBinding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_add_client
        )
        EditTextUtil.toUpperCase(mBinding!!.taxpayerId)

        // The builder is configured and init'd twice; the second call uses dark status-bar text
        // and gives topView the status bar's space.
        val immersionBar = ImmersionBar.with(this)
        immersionBar
            .statusBarDarkFont(false, 0.2f)
            .init()

        immersionBar
            .statusBarDarkFont(true, 0.2f)
            .statusBarView(mBinding!!.topView)
            .init()

        mBinding!!.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onTitleClick(v: View) {
            }

            override fun onRightClick(v: View) {
            }

        })

        val drawable: Drawable =
            getResources().getDrawable(R.mipmap.ic_back2)
        // setCompoundDrawables uses the drawable's own bounds, so the 8×14 dp size must be set
        // first or the back icon would not show at the intended size.
        drawable.setBounds(
            0,
            0,
            ScreenUtil.dp2px(
                this,
                8F
            ),
            ScreenUtil.dp2px(
                this,
                14F
            )
        )
        mBinding!!.titleBar.getLeftView()
            .setCompoundDrawables(drawable, null, null, null)

        //解决布局被底部遮挡问题
        AndroidBug5497Workaround.assistActivity(this)

        mfrom = intent.getIntExtra("type", 1)
    }

    /**
     * 把 集合 转成  数组字符串
     */
    fun getItemDescArray(
        groupVoList: List<DictGroupVo>?,
        dicttype: String
    ): Array<String>? {
        // With no list, neither an array nor a cache entry is produced, so callers can bail out
        // and retry later.
        if (groupVoList == null || groupVoList.isEmpty()) return null
        val dictMap: HashMap<String, String> = HashMap()
        val item_desc_array =
            Array(groupVoList.size) { "" }
        val size = groupVoList.size
        // Example: [{dictValue "院校", dictId "3"}] yields ["院校"] and cacheDictMap[dicttype] =
        // {"院校": "3"}; a repeated dictValue keeps both array entries, but the map holds the later
        // dictId.
        for (i in 0 until size) {
            val dictValue = groupVoList[i].dictValue
            val dictId = groupVoList[i].dictId
            item_desc_array[i] = dictValue
            dictMap[dictValue] = dictId
        }
        cacheDictMap[dicttype] = dictMap
        return item_desc_array
    }

    /**
     * Built lazily on the first successful open and then reused, so its items come from whatever
     * Hawk held at that moment.
     */
    private var mClientIdentityPicker: XPicker? = null
    fun onClick_clientIdentity(view: View?) {
        val clientIdentityList: List<DictGroupVo>? = Hawk.get("client_identity")
        if (mClientIdentityPicker == null) {
            val item_desc_array: Array<String> =
                getItemDescArray(clientIdentityList, "client_identity") ?: return
            mClientIdentityPicker = object : XPicker(
                this, item_desc_array
            ) {
                override fun onSelected(
                    selectedText: String,
                    selectedIndex: Int
                ) {
                    mBinding!!.clientIdentity.setText(selectedText)

                    // 客户类型 3：院校客户，5：外部单位
                    // 选择外部单位时 隐藏 所属部门、所属单位 以及校内人员区域
                    val custType = cacheDictMap["client_identity"]!![selectedText]


                    // "3" shows every block with college labels, "5" hides the department, company
                    // and campus blocks, and any other code shows them with department labels.
                    if ("3" == custType) {
                        mBinding!!.apply {
                            blockDepartmentName.visibility = View.VISIBLE//所属部门
                            titleDepartmentName.text = "所属学院"
                            departmentName.hint = "请输入所属学院"

                            blockCompanyName.visibility = View.VISIBLE//所属单位
                            suiLl.visibility = View.VISIBLE//是否校内人员 区域
                        }
                    } else if ("5" == custType) {
                        mBinding!!.apply {
                            blockCompanyName.visibility = View.GONE//所属单位
                            suiLl.visibility = View.GONE//是否校内人员 区域
                            blockDepartmentName.visibility = View.GONE//所属部门
                        }
                    } else {
                        mBinding!!.apply {
                            blockDepartmentName.visibility = View.VISIBLE//所属部门

                            titleDepartmentName.text = "所属部门"
                            departmentName.hint = "请输入所属部门"

                            blockCompanyName.visibility = View.VISIBLE//所属单位
                            suiLl.visibility = View.VISIBLE//是否校内人员 区域
                        }

                    }

                }
            }
            val popTitle: TextView = mClientIdentityPicker!!.contentView.findViewById(R.id.title)
            popTitle.setText(R.string.req_client_identity)
        }
        // Showing depends on the list read from Hawk on this tap, even when the picker already
        // exists.
        if (clientIdentityList == null || clientIdentityList.isEmpty()) return
        mClientIdentityPicker!!.show()
    }

    fun onClick_confirm(view: View?) {
        addClientInfo()
    }

    /**
     * 添加客户信息
     */
    private fun addClientInfo() {
        val clientIdentity = mBinding!!.clientIdentity.text.toString()
        if (TextUtils.isEmpty(clientIdentity)) {
            ToastUtil.showShort(R.string.req_client_identity)
            return
        }
        // The identity text is mapped back to its code through the cache, so the map entry must
        // already have been filled by opening the picker; text with no matching key gives a null
        // custType that is sent as is.
        val custType = cacheDictMap["client_identity"]!![clientIdentity]
        var companyName = ""
        //如果选择是外部单位，则不需要填写单位名称
        if ("5" != custType) {
            companyName = mBinding!!.companyName.text.toString()

            if (TextUtils.isEmpty(companyName)) {
                ToastUtil.showShort(R.string.req_company_name)
                return
            }

        }
        val contactName = mBinding!!.contact.text.toString()
        if (TextUtils.isEmpty(contactName)) {
            ToastUtil.showShort(R.string.req_contact)
            return
        }

        val contactPhone = mBinding!!.contactPhone.text.toString()
        if (TextUtils.isEmpty(contactPhone)) {
            ToastUtil.showShort(R.string.req_contact_phone)
            return
        }
        // Only the trimmed phone value is matched against Patterns.PHONE; contactPhone itself is
        // sent untrimmed.
        if (!Patterns.PHONE.matcher(contactPhone.trim { it <= ' ' })
                .matches() || contactPhone.length == 0
        ) {
            ToastUtils.show("请输入正确的手机号")
            return
        }
        val address = mBinding!!.companyAddress.text.toString()
        val invoiceTitle = mBinding!!.invoiceTitle.text.toString()
        // The taxpayer number is upper-cased again with the default locale before sending, on top
        // of the input filter set in initViews.
        val taxpayerNum = mBinding!!.taxpayerId.text.toString().uppercase(Locale.getDefault())

        val reqAddClient = ReqAddClient()
        reqAddClient.setCustName(companyName) //客户名称
        reqAddClient.setCustType(custType) //客户类型
        reqAddClient.setContactName(contactName) //联系人名称
        reqAddClient.setContactTel(contactPhone) //联系方式
        reqAddClient.setAddress(address) //客户地址
        reqAddClient.setInvoiceTitle(invoiceTitle) //发票抬头
        reqAddClient.setTaxpayerNum(taxpayerNum) //纳税人编码
        // The department text is sent even when its block is hidden.
        reqAddClient.setDepartment(mBinding!!.departmentName.text.toString()) //所属部门
        val json: String = GsonUtil.toJson(reqAddClient)
        Log.i("json", json)

        val avLoadingDialog =
            DialogUtil.createAVLoadingDialog(this, "加载中", "加载中")

        // onStart shows the loading dialog and onFinish dismisses it, so it stays up for the whole
        // request whatever the outcome.
        OkgoNet.getInstance().post(API.addCustomInfo, json, object :
            HoCallback<AddClientVo>() {

            override fun onFinish() {
                super.onFinish()
                avLoadingDialog.dismiss()
            }

            override fun onStart() {
                super.onStart()
                avLoadingDialog.show()
            }

            override fun handleSuccess(
                json: String,
                response: HoBaseResponse<AddClientVo>
            ) {
                // type 为 2 时：把新客户通过 EventBus 传回，并关闭客户列表页
                if (mfrom == 2) {
                    val clientInfo = response.body
                    EventBus.getDefault().post(clientInfo)
                    ToastUtils.show(R.string.add_success)
                    AcManager.getAcitivityManager()
                        .finishActivity(CustomerListActivity::class.java)
                    finish()
                } else {
                    // Otherwise, the customer list is told to reload through a broadcast, and only
                    // this screen closes.
                    sendBroadcast(Intent(BroadcastFlag.CustomerListActivity_Action_Refresh))
                    ToastUtils.show(R.string.add_success)
                    finish()
                }
            }

            override fun onErrorResponse(err: String) {
                // The error text is shown as a toast and the screen stays open, keeping the
                // entered values for another try.
                ToastUtils.show(err)
            }
        })
    }
}
