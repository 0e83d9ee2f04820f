/*
 * Screen for adding an affiliated car team. The address field opens a POI search screen; its
 * result fills the address and stores the adcode and coordinates. The confirm button validates
 * name, contact and phone, then posts a ReqAddCarTeam through MyViewModel. On success the screen
 * broadcasts an intent, shows a toast and closes. On error it shows the server message in a
 * dialog.
 */
package zxm.android.car.company.carTeam.affiliated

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
import zxm.android.car.databinding.ActivityAddCarTeam2Binding
import zxm.android.car.model.req.carTeam.ReqAddCarTeam
import zxm.android.car.model.resp.RespModel
import zxm.android.car.util.MyDialogUtil
import zxm.android.car.util.MyViewModel
import zxm.android.car.util.RegexUtils
import zxm.util.ScreenUtil

class AddAffiliatedCarTeamActivity : BaseActivity() {

    public var mBinding: ActivityAddCarTeam2Binding? = null
    /**
     * These stay empty strings until an address search returns. Only the adcode is sent with the
     * request.
     */
    var start_mAdCode: String? = ""
    var start_latitude: String? = ""
    var start_longitude: String? = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    /**
     * 初始化视图
     */
    private fun initViews() {
        //界面及StatusBar初始化
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_car_team2)
        mBinding?.blockTitlebar?.title?.setText(R.string.add_affiliated_car_team)
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(false, 0.2f).init()
        // The second call sets dark status-bar text and attaches topView as the status-bar view.
        immersionBar.statusBarDarkFont(true, 0.2f).statusBarView(mBinding?.topView).init()

        //初始化标题栏
        mBinding?.titleBar?.setTitle(R.string.add_affiliated_car_team)
        mBinding?.titleBar?.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(view: View) {
                finish()
            }

            override fun onTitleClick(view: View) {}
            override fun onRightClick(view: View) {}
        })
        // setCompoundDrawables draws using the drawable's bounds, so the back icon is sized to 8
        // by 14 dp first.
        val drawable = resources.getDrawable(R.mipmap.ic_back2)
        drawable.setBounds(
                0,
                0,
                ScreenUtil.dp2px(this, 8.0f),
                ScreenUtil.dp2px(this, 14.0f)
        )
        findViewById<TitleBar>(R.id.titleBar).leftView.setCompoundDrawables(drawable, null, null, null)


        //点击事件监听
        mBinding?.addressEt?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val addressKeyword = findViewById<TextView>(R.id.address_et).text.toString()
                // The trimmed current text becomes the search keyword. Request code 30006 is the
                // one onActivityResult matches.
                this@AddAffiliatedCarTeamActivity.startAddressSelect(addressKeyword.trim(), 7, 30006)
            }
        })
    }


    /**
     * 打开地址选取页面
     */
    private fun startAddressSelect(k: String, type: Int, requestCode: Int) {
        val intent1 = Intent(this, PoiKeywordSearchActivity::class.java)
        intent1.putExtra("type", type)
        intent1.putExtra("address", k)
        startActivityForResult(intent1, requestCode)
    }

    /**
     * 地址选取页面回调结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            30006 -> {
                // A result counts as a success only when it comes back as 30006, not RESULT_OK.
                // Any other code leaves the address and location fields unchanged.
                if (30006 == resultCode) {
                    //起始地
                    val loc_name = data!!.getStringExtra("address")
                    findViewById<TextView>(R.id.address_et).text = loc_name
                    start_mAdCode = data!!.getStringExtra("adcode")
                    start_latitude = data.getStringExtra("latitude")
                    start_longitude = data.getStringExtra("longitude")
                }
            }
        }
    }

    /**
     * 保存按钮
     */
    fun onClick_confirm(view: View) {
        addCarTeam()
    }


    /**
     * 添加隶属车队
     */
    private fun addCarTeam() {
        val team_name = mBinding!!.carTeamName.text.toString()
        // The checks run in order: name, contact, phone, then phone format. The first failure
        // shows a toast and returns without sending anything.
        if (TextUtils.isEmpty(team_name)) {
            ToastUtils.show(R.string.req_car_team_name)
            return
        }
        val contact = mBinding!!.contact.text.toString()
        if (TextUtils.isEmpty(contact)) {
            ToastUtils.show(R.string.req_contact)
            return
        }
        val phone = mBinding!!.contactPhone.text.toString()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.req_contact_phone)
            return
        }
        if (!RegexUtils.isPhoneNumber(phone)) {
            ToastUtils.show("请输入正确的手机号")
            return
        }
        //车队地址
        val companyAddr = findViewById<TextView>(R.id.address_et).text.toString()

        // The address text is sent even when it is empty. Only the adcode from the search is
        // attached, not the latitude or longitude.
        val reqAddCarTeam = ReqAddCarTeam(team_name, contact, phone, 1)
        reqAddCarTeam.setAdCode(start_mAdCode)
        reqAddCarTeam.setContactAddr(companyAddr)

        val viewModel = ViewModelProviders.of(this).get(MyViewModel::class.java)

        // The result is observed with this activity as lifecycle owner. On success the callback
        // broadcasts, shows a toast and finishes.
        viewModel.addCarTeam(this, reqAddCarTeam)
                .observe(this, object : Observer<RespModel> {
                    override fun onChanged(model: RespModel?) {
                        // The model is force-unwrapped, so a null value throws here.
                        if (model!!.isError) {
                            MyDialogUtil.createMessageDialog(this@AddAffiliatedCarTeamActivity, model.message).show()
                            return
                        }
                        // Broadcasts the action NewAffiliatedCarTeamListActivity before finishing,
                        // so any receiver registered for that action can reload.
                        this@AddAffiliatedCarTeamActivity.sendBroadcast(Intent("NewAffiliatedCarTeamListActivity"))
                        ToastUtils.show(R.string.add_success)
                        this@AddAffiliatedCarTeamActivity.finish()
                    }
                })
    }


}
