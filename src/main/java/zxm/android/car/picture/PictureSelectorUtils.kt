/*
 * Opens the PictureSelector camera or gallery for images or videos, and uploads chosen images
 * through OkgoNet behind a loading dialog. Camera results are gathered as real paths into the
 * shared urls list, compressed by LubanUtils, and only the first compressed file is posted.
 * Gallery image results go back to the caller together with the current upload result. Both upload
 * methods tag their request "picture" and share the single fileVo field: handleSuccess sets it,
 * and the dialog's dismiss listener reads it to decide whether to cancel, then clears it.
 */
package zxm.android.car.picture

import android.app.Dialog
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import java.io.File
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.model.FileVo
import zxm.android.car.util.LubanUtils
import zxm.util.DialogUtil

object PictureSelectorUtils {

    /**
     * Path list shared by every picker callback below; it is cleared and refilled on each
     * non-empty selection result.
     */
    private val urls: MutableList<String> = ArrayList()
    /**
     * Body of the latest successful upload; it is non-null only between handleSuccess and the
     * dismiss listener that resets it.
     */
    private var fileVo: FileVo? = null

    /**
     * 压缩图片并上传第一张
     */
    fun ignoreBy(urls: List<String>, context: Context) {
        // All paths are compressed, but the callback posts only list[0]; for example, three photos
        // give three compressed files and one upload. A null or empty result shows the failure
        // toast instead.
        LubanUtils.install.launch(urls, context, object : LubanUtils.ManyhPicture {
            override fun callbackFile(list: List<File?>?) {
                if (!list.isNullOrEmpty()) postFile(list[0]!!, context) else
                    ToastUtils.show("上传图片失败")
            }
        })
    }

    fun postFile(file: File, context: Context) {
        // The cast needs context to be a FragmentActivity, otherwise it throws ClassCastException;
        // the !! throws if no dialog is created.
        val dialog: Dialog = DialogUtil.createAVLoadingDialog(context as FragmentActivity?, "上传中...", "请稍后")!!
        // The listener runs when onFinish dismisses the dialog or when the user dismisses it.
        // handleSuccess sets fileVo before onFinish, so a null fileVo here means no successful
        // result, and the in-flight request is cancelled. A failed upload drops this listener
        // and shows its error instead.
        dialog.setOnDismissListener {
            if (fileVo == null) {
                // Cancels by the same "picture" tag passed to post below, so any pending request
                // with that tag is stopped, including one started by postMoreFile.
                OkGo.cancelTag(OkGo.getInstance().okHttpClient, "picture")
                ToastUtils.show("取消上传图片")
            }
            // Resetting here means the next upload starts with no result, so its own dismiss check
            // works.
            fileVo = null
        }
        val params = HttpParams()
        params.put("file", file)
        // Callback order drives the dialog: onStart shows it, handleSuccess stores the body, and
        // onFinish dismisses it, which runs the listener above.
        OkgoNet.getInstance().post<FileVo?>(API.fileupload, params, "picture",
            object : HoCallback<FileVo?>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<FileVo?>) {
                    ToastUtils.show("上传成功")
                    fileVo = response.body
                }

                override fun onFinish() {
                    super.onFinish()
                    dialog.dismiss()
                }

                override fun onStart() {
                    super.onStart()
                    dialog.show()
                }

                override fun onErrorResponse(err: String) {
                    dialog.setOnDismissListener(null)
                    ToastUtils.show(err)
                }
            })
    }

    /**
     * 打开相机
     */
    fun openCamera(activity: SyBaseActivity) {
        PictureSelector.create(activity)
            .openCamera(PictureMimeType.ofImage())
            .loadImageEngine(GlideImageEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    // Null entries are skipped; a cancelled capture goes to the empty onCancel,
                    // and nothing is uploaded.
                    if (result.isNotEmpty()) {
                        urls.clear()
                        for (localMedia in result) {
                            localMedia?.let { urls.add(it.realPath) }
                        }
                        if (urls.isNotEmpty()) {
                            //压缩后上传
                            ignoreBy(urls, activity)
                        }
                    }
                }

                override fun onCancel() {}
            })
    }


    /**
     * 从相册选择视频
     */
    fun openVideo(activity: SyBaseActivity) {
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofVideo())
            .loadImageEngine(GlideImageEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    if (result.isNotEmpty()) {
                        urls.clear()
                        for (localMedia in result) {
                            localMedia?.let { urls.add(it.realPath) }
                        }
                        // Selected video paths are only logged; no compression or upload follows.
                        LogUtils.i(urls)
                    }
                }

                override fun onCancel() {}
            })
    }

    /**
     * 选择图片
     */
    fun openGallery(activity: SyBaseActivity, callListener: (pictureModel: PictureModel) -> Unit, maxSelectNum:Int = 1) {
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideImageEngine())
            .maxSelectNum(maxSelectNum)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    if (result.isNotEmpty()) {
                        urls.clear()
                        for (localMedia in result) {
                            localMedia?.let { urls.add(it.realPath) }
                        }
                        // This selection itself uploads nothing, so PictureModel gets whatever
                        // fileVo holds now, normally null once a previous upload's dialog has been
                        // dismissed.
                        callListener(PictureModel(fileVo, urls))
                    }
                }

                override fun onCancel() {}
            })
    }

    /**
     * 上传多个文件
     */
    fun postMoreFile(fileIdList: List<File>, context: Context, serviceCall: (fileVo: FileVo) -> Unit) {
        // Uses the same dialog, dismiss-to-cancel and "picture" tag flow as postFile, with the
        // same FragmentActivity cast requirement.
        val dialog: Dialog = DialogUtil.createAVLoadingDialog(context as FragmentActivity?, "上传中...", "请稍后")!!
        dialog.setOnDismissListener {
            if (fileVo == null) {
                OkGo.cancelTag(OkGo.getInstance().okHttpClient, "picture")
                ToastUtils.show("取消上传图片")
            }
            fileVo = null
        }
        val params = HttpParams()
        // putFileParams sends every file under the one "files" field in a single multipart request
        // to the multi-upload endpoint.
        params.putFileParams("files", fileIdList) //可以添加多文件
        OkgoNet.getInstance().post<FileVo?>(API.filemultiupload, params, "picture",
            object : HoCallback<FileVo?>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<FileVo?>) {
                    ToastUtils.show("上传成功")
                    fileVo = response.body
                    // serviceCall runs only for a non-null body, and before onFinish dismisses the
                    // dialog, so fileVo still holds this result while the callback executes.
                    fileVo?.let { serviceCall(it) }
                }

                override fun onFinish() {
                    super.onFinish()
                    dialog.dismiss()
                }

                override fun onStart() {
                    super.onStart()
                    dialog.show()
                }

                override fun onErrorResponse(err: String) {
                    dialog.setOnDismissListener(null)
                    ToastUtils.show(err)
                }
            })
    }

    /**
     *  打开选择界面
     */
    fun openGridImageAdapterGallery(activity: FragmentActivity,
                                    maxSelectNum:Int, mAdapter: GridImageAdapter?, myResultCallback: MyResultCallback) {
        // The selection result goes straight to myResultCallback; unlike the other pickers, it
        // neither fills urls nor starts an upload.
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideImageEngine())
            .maxSelectNum(maxSelectNum)
            .forResult(myResultCallback)
    }
}
