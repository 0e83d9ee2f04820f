/*
 * Form that either creates a group or edits an existing one, depending on whether a QueryGroupVo
 * arrived in the intent extra "mQueryGroupVo". initConfig fills the name and remark fields from
 * that object, and the submit button routes to createGroup or updateGroup to match. Both methods
 * trim the inputs, reject an empty name with a toast, include the remark only when it is
 * non-empty, and post the fields as JSON through OkgoNet. The loading dialog is shown when a
 * request starts and dismissed when it finishes, and the screen closes only on success.
 */
package zxm.android.car.company.me.tab

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.me.bean.QueryGroupVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

/**
 *车友组
 */
class CreateCarGroupActivity : SyBaseActivity() {
    /**
     * Created once in initConfig and reused for every submit.
     */
    var mLoadingDialog: Dialog? = null
    /**
     * Group being edited; null means the screen is in create mode.
     */
    var mQueryGroupVo: QueryGroupVo? = null

    override fun getLayout(): Int {
        return R.layout.activity_create_car_group
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view)).init()
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@CreateCarGroupActivity)
                finish()
            }

            override fun onTitleClick(v: View?) {}

            override fun onRightClick(v: View?) {

            }
        })

        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")

        setLeftIconSize(findViewById(R.id.titleBar) as TitleBar)

        // A missing extra gives null, which keeps the screen in create mode.
        mQueryGroupVo = intent.getParcelableExtra<QueryGroupVo>("mQueryGroupVo")
        if (null != mQueryGroupVo) {
            findViewById<EditText>(R.id.groupName_et).setText(mQueryGroupVo!!.groupName)
            findViewById<EditText>(R.id.ramk_et).setText(mQueryGroupVo!!.remark)
        }


        findViewById<TextView>(R.id.sub_tv).setOnClickListener {
            // The mode is checked on each click, so the same button serves both requests.
            if (null == mQueryGroupVo) {
                createGroup()
            } else {
                updateGroup()
            }
        }

    }


    fun createGroup() {
        val groupName = findViewById<EditText>(R.id.groupName_et).text.toString().trim()
        val ramk = findViewById<EditText>(R.id.ramk_et).text.toString().trim()

        // A name of only spaces trims to empty and is rejected here before any request is sent.
        if (groupName.isEmpty()) {
            ToastUtils.show("请输入圈子名称")
            return
        }

        val params: MutableMap<String, Any> = HashMap()
        params["groupName"] = groupName
        // A blank remark is left out of the body rather than sent as an empty string; for example,
        // "  " trims to "" and is omitted.
        if (ramk.isNotEmpty()) {
            params["remark"] = ramk
        }
        val paramsJson: String = GsonUtil.toJson(params)

        OkgoNet.instance.post(API.createGroup, paramsJson, object : HoCallback<Any>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                ToastUtils.show("创建成功")
                finish()
            }

            override fun onStart() {
                super.onStart()
                mLoadingDialog?.show()
            }

            // Errors are not handled here, so the form stays open with the user's input.
            override fun onErrorResponse(err: String) {

            }

            override fun onFinish() {
                super.onFinish()
                if (null != mLoadingDialog) {
                    mLoadingDialog!!.dismiss()
                }
            }
        })
    }

    fun updateGroup() {
        val groupName = findViewById<EditText>(R.id.groupName_et).text.toString().trim()
        val ramk = findViewById<EditText>(R.id.ramk_et).text.toString().trim()

        if (groupName.isEmpty()) {
            ToastUtils.show("请输入圈子名称")
            return
        }

        val params: MutableMap<String, Any?> = HashMap()
        params["groupName"] = groupName
        // mQueryGroupVo is non-null here, because the submit handler calls updateGroup only in
        // that case. groupId tells the server which group to change.
        params["groupId"] = mQueryGroupVo!!.groupId
        if (ramk.isNotEmpty()) {
            params["remark"] = ramk
        }
        val paramsJson: String = GsonUtil.toJson(params)
        OkgoNet.instance.post(API.updateGroup, paramsJson, object : HoCallback<Any>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                ToastUtils.show("编辑成功")
                finish()
            }

            override fun onStart() {
                super.onStart()
                mLoadingDialog?.show()
            }

            override fun onErrorResponse(err: String) {

            }

            override fun onFinish() {
                super.onFinish()
                if (null != mLoadingDialog) {
                    mLoadingDialog!!.dismiss()
                }
            }
        })
    }


}
