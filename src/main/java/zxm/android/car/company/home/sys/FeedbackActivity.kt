/*
 * Runs the feedback screen, where the user submits text and can attach one image. The user picks
 * an image through a permission request and the gallery, and LubanUtils compresses it.
 * imageuploads then shows it in the preview frame and uploads it right away through postFile,
 * which stores the returned id in busLicenseFileId. The submit button calls addFeedback, which
 * posts the trimmed text, plus that id when one exists, as JSON; on success it shows a toast and
 * closes the screen. The delete button and upload errors share the state mFile, fileVo and
 * busLicenseFileId, and they switch the screen between add_pic_ll and show_pic_ll.
 */
package zxm.android.car.company.home.sys

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

import io.reactivex.functions.Consumer

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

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
import zxm.android.car.picture.PictureSelectorUtils
import zxm.android.car.util.LubanUtils
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

class FeedbackActivity : SyBaseActivity() {
    /**
     * Set only by a successful upload; postFile's dismiss listener reads it to tell a finished
     * upload from an interrupted one, then resets it to null after every dismissal.
     */
    var fileVo: FileVo? = null
    /**
     * Local image now shown in the preview; cleared by the delete button and by an upload error.
     */
    var mFile: File? = null
    /**
     * Built once in initConfig and reused for every submit; shown while the feedback post is in
     * flight.
     */
    var mLoadingDialog: Dialog? = null
    /**
     * Pattern with minute precision (date, hour and minute, no seconds), shared by df and
     * getCurrentTime.
     */
    val sg = "yyyy-MM-dd HH:mm"
    val df: SimpleDateFormat = SimpleDateFormat(sg)
    var oldTime: String = ""
    /**
     * Server id of the last successfully uploaded image; null or empty means no image is attached,
     * and addFeedback then omits fbFileId.
     */
    var busLicenseFileId: String? = ""
    /**
     * Builds a fresh formatter on each call instead of using df.
     */
    fun getCurrentTime(): String {
        val date = Date()
        val format: SimpleDateFormat = SimpleDateFormat(sg)
        return format.format(date)
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onTitleClick(v: View) {
            }

            override fun onRightClick(v: View) {
            }

            // Hides the soft keyboard before finishing so it does not stay open over the previous
            // screen.
            override fun onLeftClick(v: View) {
                KeyboardUtil.hideKeyBoard(this@FeedbackActivity)
                finish()
            }
        })
        setLeftIconSize(findViewById(R.id.titleBar))
        mLoadingDialog = DialogUtil.createAVLoadingDialog(
            this, "提交中", "提交中")

        findViewById<ImageView>(R.id.ic_delete_imagea).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                // Resetting the id here means the next submit is sent without an image.
                mFile = null
                busLicenseFileId = ""
                findViewById<LinearLayout>(R.id.add_pic_ll).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.show_pic_ll).visibility = View.GONE
            }
        })
        findViewById<LinearLayout>(R.id.add_pic_ll).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                SeleImage()


            }
        })

        AndroidBug5497Workaround.assistActivity(this)
        findViewById<TextView>(R.id.sub_reg_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                addFeedback()
            }
        })
    }

    private fun addFeedback() {
        // Trimmed, so input made only of whitespace counts as empty and is rejected with a toast.
        val content = findViewById<EditText>(R.id.context_et).text.toString().trim()
        if (content.isEmpty()) {
            ToastUtils.show("请输入内容")
            return
        }
        val map = HashMap<String, Any>()
        map["fbContent"] = content
        // Attach the image id only when an upload has succeeded since the last delete or error.
        if (busLicenseFileId != null && busLicenseFileId!!.isNotEmpty()) {
            map["fbFileId"] = busLicenseFileId!!
        }
        val toJson = GsonUtil.toJson(map)
        // Dismissed in onFinish below.
        mLoadingDialog?.show()
        OkgoNet.instance.post<LoginVo>(API.addFeedback,toJson,object : HoCallback<LoginVo>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<LoginVo>) {
                ToastUtils.show("提交反馈成功")
                // Closing the screen is the only success action; the text field is not cleared.
                finish()
            }

            override fun onFinish() {
                super.onFinish()
                mLoadingDialog?.dismiss()
            }

            override fun onErrorResponse(err: String) {
                // Shows the shared message HoCallback.errtisp instead of err.
                ToastUtils.show(HoCallback.errtisp)
            }

            override fun onError(response: Response<String>?) {
                super.onError(response)
                ToastUtils.show(HoCallback.errtisp)
            }
        })
    }


    //单图片上传
    fun imageuploads(file: File) {
        // The preview is switched on from the local file before the upload starts, so the user
        // sees the image at once.
        mFile = file
        findViewById<LinearLayout>(R.id.add_pic_ll).visibility = View.GONE
        findViewById<FrameLayout>(R.id.show_pic_ll).visibility = View.VISIBLE
        GlideUtils.load(this, file.getAbsolutePath(), findViewById<ImageView>(R.id.image_head_view))
        // mFile was just assigned a non-null file, so this always starts the upload.
        if (mFile != null) postFile(mFile!!)
    }

    /**
     * 选择相册
     */
    private fun SeleImage() {
        // Requests the first three entries of PERMISSIONS.rwcpermissionns; the gallery opens only
        // when the emitted result is true.
        rxPermissions
            .request(
                PERMISSIONS.rwcpermissionns[0],
                PERMISSIONS.rwcpermissionns[1],
                PERMISSIONS.rwcpermissionns[2]
            )
            .subscribe(object : Consumer<Boolean> {
                override fun accept(ok: Boolean?) {
                    if (ok!!) {
                        PictureSelectorUtils.openGallery(
                            this@FeedbackActivity,
                            {
                                // A cancelled or empty selection leaves the screen unchanged.
                                if (it.urls == null) return@openGallery
                                if (it.urls!!.isEmpty()) return@openGallery
                                // Only the first selected image is compressed; a null compressed
                                // file is ignored.
                                LubanUtils.install
                                    .launch(it.urls!![0], this@FeedbackActivity,
                                        object : LubanUtils.OnePicture {
                                            override fun callbackFile(file2: File?) {
                                                if (file2 != null) {
                                                    imageuploads(file2)
                                                }
                                            }
                                        })
                            }
                        )
                    }
                }
            })
    }

    private fun postFile(file: File) {
        // A new dialog for each upload: shown in onStart and dismissed in onFinish.
        val dialog = DialogUtil.createAVLoadingDialog(this, "上传中...", "请稍后")!!
        // If fileVo is still null on dismissal, no success arrived, so requests tagged "picture"
        // are cancelled and a cancel toast is shown. After a success, fileVo is set and the id is
        // already copied to busLicenseFileId, so clearing fileVo keeps the id.
        dialog.setOnDismissListener(DialogInterface.OnDismissListener { dialog1 ->
            if (fileVo == null) {
                OkGo.cancelTag(OkGo.getInstance().okHttpClient, "picture")
                ToastUtils.show("取消上传图片")
            }
            fileVo = null
        })
        val params = HttpParams()
        params.put("file", file)
        // The "picture" tag matches the tag cancelled in the dismiss listener.
        OkgoNet.instance.post<FileVo>(
            API.fileupload, params, "picture",
            object : HoCallback<FileVo>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<FileVo>) {
                    ToastUtils.show("上传成功")
                    fileVo = response.body
                    // The id that addFeedback later sends as fbFileId.
                    busLicenseFileId = fileVo?.fileId
                    // Reloads the preview from the server URL so it shows the stored copy.
                    GlideUtils.load(
                        this@FeedbackActivity,
                        fileVo?.fieldUrl,
                        findViewById<ImageView>(R.id.image_head_view)
                    )
                }

                override fun onErrorResponse(err: String) {
                    // Removing the listener first stops the later dismissal from showing the
                    // cancel toast on top of the error toast.
                    dialog.setOnDismissListener(null)
                    ToastUtils.show(err)
                    mFile = null
                    // Returns the screen to the add-image state, as the delete button does.
                    findViewById<LinearLayout>(R.id.add_pic_ll).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.show_pic_ll).visibility = View.GONE
                }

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

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLayout(): Int {
        return R.layout.activity_feedback
    }
}
