/*
 * Lets the user create a to-do entry with a time, title, content and one optional image, then
 * submits it to the server. The image path runs from a permission request to the gallery picker,
 * then Luban compression, then postFile's tagged upload. A successful upload stores the returned
 * id in busLicenseFileId, which addTodoDetail later adds to the JSON body. fileVo is set only
 * between upload success and dialog dismissal, so the dismiss listener can tell a cancelled upload
 * from a finished one. After a successful post, the activity broadcasts a refresh action and
 * finishes.
 */
package zxm.android.car.company.home.sys

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener
import com.lxj.xpopup.core.BasePopupView
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

import kotlinx.android.synthetic.main.activity_add_note.*

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

import zxm.android.car.R
import zxm.android.car.base.BaseModel
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.order.dialog.CalendarBottomPopup
import zxm.android.car.company.reportorde.GlideImageLoader2
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.model.FileVo
import zxm.android.car.picture.PictureModel
import zxm.android.car.picture.PictureSelectorUtils
import zxm.android.car.util.AndroidBug5497Workaround
import zxm.android.car.util.LubanUtils
import zxm.android.car.util.PERMISSIONS
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

class AddNoteActivity : SyBaseActivity() {
    var mFile: File? = null
    /**
     * Created in initConfig; the ?. calls in addTodoDetail do nothing if it is still null.
     */
    var mLoadingDialog: Dialog? = null
    @SuppressLint("SimpleDateFormat")
    val sg = "yyyy-MM-dd HH:mm"
    var busLicenseFileId: String? = ""
    /**
     * Null while an upload is pending. The dismiss listener reads it to decide whether the upload
     * was cancelled, then clears it again.
     */
    var fileVo: FileVo? = null

    @SuppressLint("SimpleDateFormat")
    val df: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
    /**
     * Last time picked in the calendar popup, passed back to each new popup. It stays empty until
     * the first pick.
     */
    var oldTime: String = ""

    /**
     * Formats the current moment with the pattern in sg, so it has minute precision and no
     * seconds.
     */
    fun getCurrentTime(): String {
        val date = Date()
        return SimpleDateFormat(sg).format(date)
    }
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view).init()
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                // Hides the soft keyboard before closing so it is not left open over the previous
                // screen.
                KeyboardUtil.hideKeyBoard(this@AddNoteActivity);
                finish()
            }

            override fun onTitleClick(v: View) {

            }

            override fun onRightClick(v: View) {
            }
        })
        setLeftIconSize(titleBar)
        // Defaults the time to now, so the empty-time check in addTodoDetail only fails if this
        // text is later cleared.
        time_tv.text = getCurrentTime()
        time_tv.setOnClickListener {
            val popupView = XPopup.Builder(this@AddNoteActivity)
                    .popupPosition(PopupPosition.Bottom)
                    .hasStatusBarShadow(true)
                    .enableDrag(true)
                    .dismissOnBackPressed(true)
                    .asCustom(CalendarBottomPopup(object : CalendarBottomPopup.TimeCall {
                        override fun timeCall(str: String) {
                            // Remembered so that reopening the popup starts from this choice.
                            oldTime = str
                            time_tv.text = str
                        }
                    }, this@AddNoteActivity, oldTime))
            popupView.show()
        }
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this@AddNoteActivity, "提交中", "提交中")
        AndroidBug5497Workaround.assistActivity(this@AddNoteActivity)
        sub_reg_tv.setOnClickListener {
            addTodoDetail()
        }

        // Starts with the add placeholder until an upload succeeds.
        one_Add.clearImage(R.mipmap.icon_add_bg)
        one_Add.findViewById<ImageView>(R.id.image_view)
            .setOnClickListener {
                // An empty mFileId on the view opens the picker; a set one previews the image.
                addImage(
                    one_Add.findViewById(R.id.image_view),
                    one_Add.mFileId
                )
            }

        one_Add.findViewById<ImageView>(R.id.delete_iamge)
            .setOnClickListener {
                // Resets only the view back to the placeholder; busLicenseFileId is left as it
                // was.
                one_Add.clearImage(R.mipmap.icon_add_bg)
            }
    }

    // With no uploaded file yet, pick one; otherwise preview the uploaded image.
    fun addImage(imageview: ImageView, mFileId: String?) {
        if (mFileId.isNullOrEmpty()) {
            SeleImage()
        } else {
            // The preview URL is plain concatenation of the host constant and the file id.
            val imagePath = API.iamgeHost + mFileId
            XPopup.Builder(this)
                .asImageViewer(
                    imageview,
                    imagePath,
                    false,
                    -1,
                    -1,
                    50,
                    false,
                    -1,
                    GlideImageLoader2.ImageLoader(),
                    object : OnImageViewerLongPressListener {
                        // Long-pressing the preview does nothing.
                        override fun onLongPressed(
                            popupView: BasePopupView?,
                            position: Int
                        ) {
                        }
                    }).show()
        }
    }



    //天添加调好用用接口。
    private fun addTodoDetail() {
        // Checks run in order (time, then title, then content); the first empty field shows a
        // toast and stops the submit.
        val startTime = time_tv.text.toString().trim()
        if (startTime.isEmpty()) {
            ToastUtils.show("请选择待办时间")
            return
        }
        val todoTitle = titile_et.text.toString().trim()
        if (todoTitle.isEmpty()) {
            ToastUtils.show("请输入标题")
            return
        }
        val todoContent = context_et.text.toString().trim()
        if (todoContent.isEmpty()) {
            ToastUtils.show("请输入内容")
            return
        }
        val map: MutableMap<String, String> = HashMap()
        map["todoTitle"] = todoTitle
        map["startTime"] = startTime
        map["todoContent"] = todoContent
        // The attachment is optional; without an upload the key is left out of the JSON.
        if (!busLicenseFileId.isNullOrEmpty()) {
            map["todoFileId"] = busLicenseFileId!!
        }
        val requestJson = GsonUtil.toJson(map)

        // If the Post fails, await throws, so the toast, broadcast and finish are skipped and
        // catch closes the loading dialog and tells the user.
        scopeNetLife {
            this@AddNoteActivity.mLoadingDialog?.show()
            Post<BaseModel>(API.addTodoDetail) {
                json(requestJson)
            }.await()
            mLoadingDialog?.dismiss()
            ToastUtils.show("添加待办成功")
            // Informs any receiver registered for this action that a new entry was added.
            sendBroadcast(Intent(NoteItemFragment.Action_Refresh))
            this@AddNoteActivity.finish()
        }.catch {
            mLoadingDialog?.dismiss()
            ToastUtils.show("提交失败")
        }


    }


    /**
     * Records the file and uploads it; the parameter is non-null, so the let block always runs.
     */
    fun imageuploads(file: File) {
        mFile = file
        file?.let {
            postFile(it)
        }
    }

    @SuppressLint("CheckResult")
    private fun SeleImage() {
        // RxPermissions emits true only when all three permissions are granted, and only then is
        // the gallery opened.
        rxPermissions.request(
            PERMISSIONS.rwcpermissionns[0],
            PERMISSIONS.rwcpermissionns[1],
            PERMISSIONS.rwcpermissionns[2]
        ).subscribe { aBoolean: Boolean ->
            if (aBoolean) {
                PictureSelectorUtils.openGallery(this@AddNoteActivity, { pictureModel: PictureModel ->
                    if (!pictureModel.urls.isNullOrEmpty()) {
                        // Only the first selected picture is compressed and uploaded.
                        LubanUtils.install
                            .launch(pictureModel.urls!!.get(0),
                                this@AddNoteActivity,
                                object : LubanUtils.OnePicture {
                                    // A null result from compression means nothing is uploaded.
                                    override fun callbackFile(file: File?) {
                                        file?.let {
                                            postFile(it)
                                        }

                                    }
                                })
                    }
                })
            }
        }
    }


    /**
     * Builds a new loading dialog for each upload. OkgoNet's onStart shows it and onFinish
     * dismisses it.
     */
    fun postFile(data: File) {
        val dialog = DialogUtil.createAVLoadingDialog(this, "上传中...", "请稍后")
        // Dismissing before a result arrives cancels the upload.
        dialog.setOnDismissListener { di ->
            if (fileVo == null) {
                // The tag matches the "picture" tag given to the post below, so only this upload
                // is cancelled.
                OkGo.cancelTag(OkGo.getInstance().okHttpClient, "picture")
                ToastUtils.show("取消上传图片")
            }
            // On success, the listener sees a non-null fileVo and skips the cancel; this line then
            // clears it for the next upload.
            fileVo = null
        }

        val params = HttpParams()
        params.put("file", data)
        OkgoNet.getInstance().post<FileVo>(API.fileupload,
                params,

                "picture",
                object : HoCallback<FileVo>() {
                    override fun handleSuccess(
                        json: String,
                        t: HoBaseResponse<FileVo>
                    ) {
                        ToastUtils.show("上传成功")
                        fileVo = t.body
                        // Kept here because fileVo is cleared again once the dialog closes.
                        busLicenseFileId = fileVo?.fileId
                        fileVo?.fieldUrl?.let {
                            // Shows the uploaded image in the add slot using the returned URL.
                            one_Add.setImagRes(it)
                        }
                    }

                    override fun onErrorResponse(err: String) {
                        // Removes the listener so the dismiss in onFinish does not also show the
                        // cancel toast; only the error text is shown.
                        dialog.setOnDismissListener(null)
                        ToastUtils.show(err)
                    }

                    override fun onFinish() {
                        super.onFinish()
                        dialog.dismiss()
                    }

                    override fun onStart() {
                        super.onStart()
                        dialog.show()
                    }
                })
    }




    /**
     * Only calls through to the base class.
     */
    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Layout that supplies the synthetic views used throughout this activity.
     */
    override fun getLayout(): Int {
        return R.layout.activity_add_note
    }
}
