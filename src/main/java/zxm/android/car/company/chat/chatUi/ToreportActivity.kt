/*
 * Lets the user write a complaint about a chat room and optionally attach a picture. initConfig
 * must run first: it reads thirdId and chatroomId from the launching intent and wires the back,
 * delete, add-picture and submit buttons. Submitting sends the trimmed text with those two ids as
 * JSON. A picture passed to imageuploads is previewed and uploaded separately, and its returned
 * file id is kept in busLicenseFileId. Both requests show a loading dialog that their onFinish
 * callbacks close.
 */
package zxm.android.car.company.chat.chatUi

import android.app.Activity
import android.app.Dialog
import android.view.View

import com.blankj.utilcode.util.LogUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_to_report.*

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.login.LoginVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.model.FileVo
import zxm.android.car.util.AndroidBug5497Workaround
import zxm.android.car.util.GlideUtils
import zxm.android.car.util.PERMISSIONS
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

class ToreportActivity : SyBaseActivity() {
    override fun getLayout(): Int {
        return R.layout.activity_to_report
    }
    /**
     * Formats the current moment with the sg pattern, so a call at 14:05 returns the day's date
     * followed by 14:05.
     */
    fun getCurrentTime(): String {
        val time = Date()
        val sdf= SimpleDateFormat(sg)
        return sdf.format(time)
    }
    val sg = "yyyy-MM-dd HH:mm"
    val df = SimpleDateFormat(sg)
    var oldTime=""
    var busLicenseFileId: String? = ""
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .statusBarView(top_view)
                .init()
        titleBar!!.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@ToreportActivity as Activity)
                finish()
            }
            override fun onRightClick(v: View?) {}
            override fun onTitleClick(v: View?) {}
        })
        setLeftIconSize(titleBar)
        // Both ids come from the launching intent. addFeedback asserts that they are non-null, so
        // the caller must supply both extras.
        thirdId = intent.getStringExtra("thirdId")
        chatroomId = intent.getStringExtra("chatroomId")
        LogUtils.i("thirdId=$thirdId~~~~~~~~~~~~~~chatroomId=$chatroomId")
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this as Activity, "提交中", "提交中")
        ic_delete_imagea.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mFile=null
                add_pic_ll.visibility=View.VISIBLE
                show_pic_ll.visibility=View.GONE
            }
        })
        add_pic_ll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                SeleImage()
            }
        })

        //键盘遮盖问题
        AndroidBug5497Workaround.assistActivity(this as Activity)
        sub_reg_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                addFeedback()
            }

        })

    }

    var thirdId: String? = null
    var chatroomId: String? = null
    var fileVo: FileVo? = null
    private fun addFeedback() {
        val context:String = context_et.text.toString().trim()

        // Blank or whitespace-only input only shows a toast, and nothing is sent.
        if (context.isEmpty()){
            ToastUtils.show("请输入内容")
        }else{
            val map: MutableMap<String, String> = HashMap()
            map["complaintContent"] = context
            map["thirdId"] = thirdId!!
            map["chatroomId"] = chatroomId!!
            var json=GsonUtil.toJson(map)
            mLoadingDialog?.show()
            // Success shows a toast and closes the screen. The dialog opened above is closed in
            // onFinish whether the request succeeds or fails.
            OkgoNet.instance.post(API.addcomplaint,json,object :HoCallback<LoginVo>(){
                override fun handleSuccess(json: String, response: HoBaseResponse<LoginVo>) {
                    ToastUtils.show("提交成功")
                    finish()
                }

                override fun onErrorResponse(err: String) {
                    ToastUtils.show(errtisp)
                }

                override fun onError(response: Response<String>?) {
                    super.onError(response)
                    ToastUtils.show(errtisp)
                }

                override fun onFinish() {
                    super.onFinish()
                    mLoadingDialog?.dismiss()
                }
            })
        }
    }

    var mFile: File? = null
    /**
     * Entry point for a chosen picture. It stores the file, swaps the add panel for a preview that
     * Glide loads from the file's path, and then starts the upload.
     */
    fun imageuploads(file: File) {
        mFile = file
        add_pic_ll.visibility=View.GONE
        show_pic_ll.visibility=View.VISIBLE
        GlideUtils.load(this, file.absolutePath, image_head_view)
        if (mFile != null) {
            postFile(mFile!!)
        }
    }

    private fun SeleImage() {
        // Requests the first three entries of PERMISSIONS.rwcpermissionns at once and receives one
        // boolean result for all of them.
        rxPermissions!!.request(
                PERMISSIONS.rwcpermissionns[0],
                PERMISSIONS.rwcpermissionns[1],
                        PERMISSIONS.rwcpermissionns[2]
        ).subscribe {
            if (it) {
            } else {
            }
        }
    }

    var mLoadingDialog: Dialog? = null
    private fun postFile(file: File) {
        val loadingDialog: Dialog = DialogUtil.createAVLoadingDialog(this, "上传中...", "请稍后")!!
        // Dismissing the dialog while fileVo is still null, before a success response, cancels
        // every request tagged picture. fileVo is then reset, so the next upload starts from null.
        loadingDialog.setOnDismissListener { dialog ->
            if (fileVo == null) {
                OkGo.cancelTag(OkGo.getInstance().okHttpClient, "picture")
                ToastUtils.show("取消上传图片")
            }
            fileVo = null
        }
        val httpParams = HttpParams()
        // The file is sent as a multipart part named file under the tag picture, which lets the
        // dismiss listener cancel it.
        httpParams.put("file", file)
        OkgoNet.instance.post(API.fileupload,httpParams,"picture",object : HoCallback<FileVo>(){
            override fun onStart() {
                super.onStart()
                loadingDialog.show()
            }
            override fun handleSuccess(json: String, response: HoBaseResponse<FileVo>) {
                ToastUtils.show("上传成功")
                fileVo = response.body
                // Success runs before onFinish, so fileVo is already set when the dismiss listener
                // fires and no cancel happens.
                busLicenseFileId = fileVo?.fileId
            }
            override fun onErrorResponse(err: String) {
                // The listener is detached first so that the onFinish dismissal does not also
                // cancel the request and report a cancellation. The picture state then reverts to
                // the add panel.
                loadingDialog.setOnDismissListener(null)
                ToastUtils.show(err)
                mFile = null
                add_pic_ll.visibility=View.VISIBLE
                show_pic_ll.visibility=View.GONE
            }

            override fun onFinish() {
                super.onFinish()
                loadingDialog.dismiss()
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
