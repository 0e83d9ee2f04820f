/*
 * Provides the form for adding a third-party car team: team name, contact, phone and an address
 * chosen through PoiKeywordSearchActivity. Tapping the address field opens the picker with request
 * code 30006. Its result fills the field and stores the ad code and coordinates in fields of this
 * activity. Confirming validates the name and phone, builds a ReqAddCarTeam and sends it through
 * MyViewModel. On success it broadcasts a refresh action and closes the screen.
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
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils

import zxm.android.car.R
import zxm.android.car.base.BaseActivity
import zxm.android.car.company.map.PoiKeywordSearchActivity
import zxm.android.car.databinding.ActivityAddCarTeamBinding
import zxm.android.car.model.req.carTeam.ReqAddCarTeam
import zxm.android.car.model.resp.RespModel
import zxm.android.car.util.MyDialogUtil
import zxm.android.car.util.MyViewModel
import zxm.android.car.util.RegexUtils
import zxm.util.ScreenUtil
import zxm.util.ToastUtil

class AddOutsideCarTeamActivity : BaseActivity() {
    /**
     * Assigned in initViews by setContentView; later code such as addCarTeam assumes it is
     * non-null and uses !!.
     */
    var mBinding: ActivityAddCarTeamBinding? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        mBinding = DataBindingUtil.setContentView(this@AddOutsideCarTeamActivity, R.layout.activity_add_car_team)

        mBinding?.blockTitlebar?.title?.text = "添加第三方车队"

        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(false, 0.2f).init()
        // ImmersionBar.with returns the bar for this activity, so this second init runs last. Its
        // settings (dark status-bar font, with topView as the status-bar spacer) are the ones left
        // in effect.
        immersionBar.statusBarDarkFont(true, 0.2f).statusBarView(mBinding?.topView).init()

        mBinding?.titleBar?.setTitle("添加第三方车队")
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
        // setCompoundDrawables draws with the drawable's own bounds, so they are set first to 8×14
        // dp converted to pixels; without bounds the icon has zero size.
        dr.setBounds(0, 0, ScreenUtil.dp2px(this@AddOutsideCarTeamActivity, 8F), ScreenUtil.dp2px(this@AddOutsideCarTeamActivity, 14F))
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar.leftView.setCompoundDrawables(dr, null, null, null)


        // 地址选择
        mBinding?.addressEt?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val et = findViewById<TextView>(R.id.address_et)
                // The current field text becomes the search keyword, and 30006 is the request code
                // that onActivityResult checks for.
                startAddressSelect(et.text.toString().trim(), 8, 30006)
            }
        })
    }


    /**
     * 地址选择
     */
    private fun startAddressSelect(k: String, type: Int, resultCode: Int) {
        val intent = Intent(this@AddOutsideCarTeamActivity, PoiKeywordSearchActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("address", k)
        // Despite its parameter name, resultCode is passed here as the request code.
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
        // Both codes must equal 30006, so the picker has to finish with 30006 as its result code;
        // a plain RESULT_OK is ignored. data is then assumed non-null.
        if (requestCode == 30006 && resultCode == requestCode) {
            val address = data!!.getStringExtra("address")
            val et = findViewById<TextView>(R.id.address_et)
            et.text = address

            // Kept for addCarTeam to send as adCode; stays an empty string if no address was ever
            // picked.
            start_mAdCode = data.getStringExtra("adcode")
            start_latitude = data.getStringExtra("latitude")
            start_longitude = data.getStringExtra("longitude")
        }
    }


    /**
     * 确定添加
     */
    fun onClick_confirm(view: View) {
        // Click entry point; the View argument is not used.
        addCarTeam()
    }

    /**
     * 添加车队
     */
    private fun addCarTeam() {
        // Checks stop at the first failure with a toast: empty name, then empty phone, then a
        // phone that RegexUtils rejects. The contact and address are sent unchecked and may be
        // empty.
        val carTeamName = mBinding!!.carTeamName.text.toString()
        if (TextUtils.isEmpty(carTeamName)) {
            ToastUtil.showShort(R.string.req_car_team_name)
            return
        }

        val contactPhone = mBinding!!.contactPhone.text.toString()
        if (TextUtils.isEmpty(contactPhone)) {
            ToastUtil.showShort(R.string.req_contact_phone)
            return
        }

        if (!RegexUtils.isPhoneNumber(contactPhone)) {
            ToastUtils.show("请输入正确的手机号")
            return
        }


        val address = findViewById<TextView>(R.id.address_et).text.toString()

        var req = ReqAddCarTeam(carTeamName, mBinding!!.contact.text.toString(), contactPhone, 2)
        req.adCode = start_mAdCode
        req.contactAddr = address

        // The LiveData is observed with this activity as owner, so the callback runs only while
        // the activity is active. An error shows the server message in a dialog and keeps the form
        // open. Success broadcasts the ThireCarTeamListActivity action, shows a toast and
        // finishes.
        ViewModelProviders.of(this).get(MyViewModel::class.java).addCarTeam(this, req).observe(this, Observer<RespModel> { model ->
            if (model.isError) {
                MyDialogUtil.createMessageDialog(this@AddOutsideCarTeamActivity, model.message).show()
                return@Observer
            }
            sendBroadcast(Intent("ThireCarTeamListActivity"))
            ToastUtil.showLong(R.string.add_success)
            finish()
        })
    }
}
