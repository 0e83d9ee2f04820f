/*
 * Edits an affiliated car team that arrives as a serialized bean in the launching intent. On
 * creation the bean's values fill the form, and tapping the address field opens a POI search
 * screen whose result replaces the address and area code. On confirm, the inputs are checked in
 * order and posted as JSON to the fleet update endpoint. On success it broadcasts refresh signals
 * to the detail and list screens, then closes.
 */
package zxm.android.car.company.carTeam.affiliated

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.gyf.barlibrary.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils

import zxm.android.car.R
import zxm.android.car.base.BaseActivity
import zxm.android.car.company.map.PoiKeywordSearchActivity
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.databinding.ActivityAddCarTeam3Binding
import zxm.android.car.model.resp.carTeam.RespQueryCarTeam
import zxm.android.car.util.RegexUtils
import zxm.util.GsonUtil
import zxm.util.ScreenUtil
import zxm.util.ToastUtil

/**
 *修改挂靠车队
 */
class EditAffiliatedCarTeamActivity : BaseActivity() {
    var mBinding: ActivityAddCarTeam3Binding?=null
    /**
     * Set once in onCreate; every later use dereferences it with !!, so it must be non-null before
     * the views are built.
     */
    private var mBean: RespQueryCarTeam.BodyBean?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var tmpBean =intent.getSerializableExtra("bean")
        // Without the extra, only a toast is shown and initViews is skipped, so no layout is
        // inflated.
        if(tmpBean==null){
            ToastUtil.showLong(R.string.has_error)
            return
        }
        // Unchecked cast: a Serializable extra of any other type throws ClassCastException here.
        mBean = tmpBean as RespQueryCarTeam.BodyBean
        initViews()
    }

    /**
     * Area code and coordinates from the address picker; start_mAdCode is later sent as adCode.
     */
    var start_mAdCode: String? = ""
    var start_latitude: String? = ""
    var start_longitude: String? = ""
    private fun initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_car_team3)
        mBinding?.blockTitlebar?.title?.setText(R.string.edit_affiliated_car_team)
        val bar = ImmersionBar.with(this)
        bar.statusBarDarkFont(false, 0.2f).init()
        // The second init switches the status bar to dark font and pads it with topView.
        bar.statusBarDarkFont(true, 0.2f).statusBarView(mBinding?.topView).init()

        mBinding?.titleBar?.setTitle(R.string.edit_affiliated_car_team)
        val drawable = resources.getDrawable(R.mipmap.ic_back2)
        // setCompoundDrawables draws with the drawable's own bounds, so they are set explicitly to
        // 8 by 14 dp, converted to pixels.
        drawable.setBounds(0, 0, ScreenUtil.dp2px(this, 8f), ScreenUtil.dp2px(this, 14f))
        mBinding?.titleBar?.getLeftView()?.setCompoundDrawables(drawable, null, null, null)
        mBinding?.titleBar?.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onRightClick(v: View) {

            }

            override fun onTitleClick(v: View) {
            }
        })

        mBinding?.carTeamName?.setText(mBean!!.fleetName)
        mBinding?.contact?.setText(mBean!!.getContactName())
        mBinding?.contactPhone?.setText(mBean!!.getContactNumber())
        mBinding?.addressEt?.setText(mBean!!.getContactAddr())
        // Seeding from the bean means an unchanged address still saves with its original area
        // code.
        start_mAdCode = mBean!!.adCode

        mBinding?.addressEt?.setOnClickListener(object : View.OnClickListener  {
            override fun onClick(v: View?) {
                val address = findViewById<TextView>(R.id.address_et).text.toString()
                // The current address text, trimmed, is passed to the search screen; 30006 is the
                // request code, and onActivityResult expects it back as the result code.
                startAddressSelect(address.trim(), 10, 30006)
            }
        })
    }

    private fun startAddressSelect(address: String, type: Int, resultCode: Int) {
        val intent = Intent(this, PoiKeywordSearchActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("address", address)
        startActivityForResult(intent, resultCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must be 30006, so a cancelled or other result leaves the address and area
        // code unchanged.
        if (requestCode == 30006) {
            if (resultCode == 30006) {
                // Non-null is assumed for data whenever the picker returns 30006.
                val address = data!!.getStringExtra("address")
                findViewById<TextView>(R.id.address_et).text = address
                start_mAdCode = data.getStringExtra("adcode")
                start_latitude = data.getStringExtra("latitude")
                start_longitude = data.getStringExtra("longitude")
            }
        }
    }

    /**
     * Public and taking a View so it can act as a click handler; it only delegates to
     * updateCarTeam.
     */
    fun onClick_confirm(view: View){
        updateCarTeam()
    }

    /**
     * Each check that fails shows a toast and returns, so no request is sent until name, contact,
     * a phone number passing RegexUtils and address are all present.
     */
    private fun updateCarTeam() {
        val fleetId = mBean!!.fleetId
        val adCode = mBean!!.adCode
        // The bean's adCode is used only when no area code has been set by the picker.
        if (adCode != null && TextUtils.isEmpty(start_mAdCode)) {
            start_mAdCode = adCode
        }
        val fleetName = mBinding!!.carTeamName.text.toString()
        if (TextUtils.isEmpty(fleetName)) {
            ToastUtil.showShort(R.string.req_car_team_name)
            return
        }
        val contactName = mBinding!!.contact.text.toString()
        if (TextUtils.isEmpty(contactName)) {
            ToastUtil.showShort(R.string.req_contact)
            return
        }

        val contactTel = mBinding!!.contactPhone.text.toString()
        if (TextUtils.isEmpty(contactTel)) {
            ToastUtil.showShort(R.string.req_contact_phone)
            return
        }
        if (!RegexUtils.isPhoneNumber(contactTel)) {
            ToastUtils.show("请输入正确的手机号")
            return
        }
        val contactAddr = findViewById<TextView>(R.id.address_et).text.toString()
        if (TextUtils.isEmpty(contactAddr)) {
            ToastUtils.show("请添加挂靠车队地址")
            return
        }
        // The map allows null values, so adCode or fleetId may be null when the picker and the
        // bean both lack them.
        val params = HashMap<String, String?>()
        params.put("adCode", start_mAdCode)
        params.put("contactAddr", contactAddr)
        params.put("contactName", contactName)
        params.put("contactTel", contactTel)
        params.put("fleetId", fleetId)
        params.put("fleetName", fleetName)
        val jsParams = GsonUtil.toJson(params)
        OkgoNet.instance.post(API.fleetupdate
                , jsParams
                , object : HoCallback<Any>() {
                    override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                        // Two broadcasts are sent, one to the detail screen's refresh action and
                        // one to the list screen's flag, so both reload the edited fleet before
                        // this screen closes.
                        sendBroadcast(Intent(AffiliatedCarTeamDetailActivity.Action_Refresh))
                        sendBroadcast(Intent(BroadcastFlag.AffiliatedCarTeamListActivity2))
                        ToastUtil.showLong(R.string.edit_success)
                        finish()
                    }

                    override fun onErrorResponse(err: String) {
                        // On failure the shared error text is shown and the screen stays open, so
                        // the user can retry.
                        ToastUtils.show(HoCallback.errtisp)
                    }
                }
        )
    }
}
