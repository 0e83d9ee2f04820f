/*
 * Edits an existing third-party car team, reusing the add form's layout. onCreate reads the team
 * as a serialized RespQueryCarTeam.BodyBean from the "bean" extra, and initViews prefills every
 * field and the stored ad code from it. The address picker works as on the add screen, using
 * request code 30006 and overwriting the field and ad code when a result arrives. Confirming
 * validates the fields and sends a ReqUpdateCarTeam keyed by the bean's fleetId through
 * MyViewModel. On success it sends three broadcasts and closes.
 */
package zxm.android.car.company.carTeam.outside

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.gyf.barlibrary.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils

import zxm.android.car.R
import zxm.android.car.base.BaseActivity
import zxm.android.car.company.map.PoiKeywordSearchActivity
import zxm.android.car.config.BroadcastFlag
import zxm.android.car.databinding.ActivityAddCarTeamBinding
import zxm.android.car.model.req.carTeam.ReqUpdateCarTeam
import zxm.android.car.model.resp.RespModel
import zxm.android.car.model.resp.carTeam.RespQueryCarTeam
import zxm.android.car.util.MyDialogUtil
import zxm.android.car.util.MyViewModel
import zxm.android.car.util.RegexUtils
import zxm.util.ScreenUtil
import zxm.util.ToastUtil

/**
 * 编辑车队
 */
class EditOutsideCarTeamActivity : BaseActivity() {
    var mBinding: ActivityAddCarTeamBinding? = null
    /**
     * The team being edited. It is set once in onCreate and read both for the prefilled values and
     * for the fleetId when saving.
     */
    private var mBean: RespQueryCarTeam.BodyBean? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the extra is missing, only a toast is shown and initViews is skipped, so no layout is
        // set and mBinding stays null.
        var obj = this.intent.getSerializableExtra("bean")
        if (obj == null) {
            ToastUtil.showLong(R.string.has_error)
            return
        }

        // Unchecked cast: an extra of any other Serializable type throws ClassCastException here.
        mBean = obj as RespQueryCarTeam.BodyBean

        initViews()
    }

    private fun initViews() {
        mBinding = DataBindingUtil.setContentView(this@EditOutsideCarTeamActivity, R.layout.activity_add_car_team)

        mBinding?.blockTitlebar?.title?.setText(R.string.edit_outside_car_team)

        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(false, 0.2f).init()
        // Runs after the first init, so dark status-bar font with topView as the spacer is what
        // stays applied.
        immersionBar.statusBarDarkFont(true, 0.2f).statusBarView(mBinding?.topView).init()


        mBinding?.titleBar?.setTitle(R.string.edit_outside_car_team)
        mBinding?.titleBar?.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onRightClick(v: View) {

            }

            override fun onTitleClick(v: View) {

            }

        })
        val dr = resources.getDrawable(R.mipmap.ic_back2)
        // Bounds must be set before setCompoundDrawables, which draws using them; here they are
        // 8×14 dp in pixels.
        dr.setBounds(0, 0, ScreenUtil.dp2px(this@EditOutsideCarTeamActivity, 8F), ScreenUtil.dp2px(this@EditOutsideCarTeamActivity, 14F))
        mBinding?.titleBar?.leftView?.setCompoundDrawables(dr, null, null, null)



        mBinding?.carTeamName?.setText(mBean!!.fleetName)
        mBinding?.contact?.setText(mBean!!.contact)
        mBinding?.contactPhone?.setText(mBean!!.contactNumber)
        mBinding?.addressEt?.setText(mBean!!.contactAddr)
        // Preloaded so that saving without picking a new address resends the team's existing ad
        // code together with the prefilled address text.
        start_mAdCode = mBean!!.adCode
        // 地址选择
        mBinding?.addressEt?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val et = findViewById<TextView>(R.id.address_et)
                // Same picker and request code as the add screen, but with type 9 instead of 8.
                startAddressSelect(et.text.toString().trim(), 9, 30006)
            }
        })
    }


    /**
     * 地址选择
     */
    private fun startAddressSelect(k: String, type: Int, resultCode: Int) {
        val intent = Intent(this@EditOutsideCarTeamActivity, PoiKeywordSearchActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("address", k)
        startActivityForResult(intent, resultCode)
    }

    var start_mAdCode: String? = ""//行政区划编码
    var start_latitude: String? = ""
    var start_longitude: String? = ""

    /**
     * 地址选择回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker must return 30006 as its result code, and data is then assumed non-null.
        if (requestCode == 30006 && resultCode == requestCode) {
            val address = data!!.getStringExtra("address")
            val et = findViewById<TextView>(R.id.address_et)
            et.text = address

            // Replaces the ad code preloaded from mBean with the one just picked.
            start_mAdCode = data.getStringExtra("adcode")
            start_latitude = data.getStringExtra("latitude")
            start_longitude = data.getStringExtra("longitude")
        }
    }


    /**
     * 确定编辑
     */
    fun onClick_confirm(view: View) {
        // Click entry point; the View argument is not used.
        updateCarTeam()
    }

    /**
     * 更新车队
     */
    private fun updateCarTeam() {
        // fleetId selects which team is updated; every other value comes from the current field
        // contents.
        val fleetId = mBean!!.fleetId

        val carTeamName = mBinding!!.carTeamName.text.toString()
        // Validation stops at the first failure: empty name, then empty phone, then a phone
        // RegexUtils rejects. Contact and address may be empty.
        if (TextUtils.isEmpty(carTeamName)) {
            ToastUtils.show(R.string.req_car_team_name)
            return
        }

        val contact = mBinding!!.contact.text.toString()

        val contactPhone = mBinding!!.contactPhone.text.toString()
        if (TextUtils.isEmpty(contactPhone)) {
            ToastUtils.show(R.string.req_contact_phone)
            return
        }

        if (!RegexUtils.isPhoneNumber(contactPhone)) {
            ToastUtils.show("请输入正确的手机号")
            return
        }


        val address = findViewById<TextView>(R.id.address_et).text.toString()

        var req = ReqUpdateCarTeam(fleetId, carTeamName, contact, contactPhone, 2)
        req.adCode = start_mAdCode
        req.contactAddr = address

        // On error, the server message appears in a dialog and the form stays open for correction.
        // On success, three actions are broadcast so that receivers registered for any of them are
        // notified: OutsideCarTeamDetailActivity.Action_Refresh,
        // BroadcastFlag.OutsideCarTeamListActivity2 and ThireCarTeamListActivity. The activity
        // then finishes.
        ViewModelProviders.of(this).get(MyViewModel::class.java).updateCarTeam(this, req).observe(this, Observer<RespModel> { model ->
            if (model.isError) {
                MyDialogUtil.createMessageDialog(this@EditOutsideCarTeamActivity, model.message).show()
                return@Observer
            }

            sendBroadcast(Intent(OutsideCarTeamDetailActivity.Action_Refresh))
            sendBroadcast(Intent(BroadcastFlag.OutsideCarTeamListActivity2))
            sendBroadcast(Intent("ThireCarTeamListActivity"))

            ToastUtil.showLong(R.string.edit_success)
            finish()
        })
    }
}
