/*
 * Shows a centred popup for entering one cost item: the user picks an item name from the host
 * activity's list, types an amount and may attach one picture, which is compressed and uploaded.
 * The caller presets nineGridBean, serviceUrlVo, itemName, itemValue and id_2 before the popup is
 * shown, and onCreate copies them into the views once. resultList holds local image paths and
 * serviceResultList holds the matching server file ids, kept at the same index so that one
 * position can be deleted from both. Results go back through C.call: type 1 on confirm, and type 2
 * when an existing item is cancelled.
 */
package zxm.android.car.driver.popu

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.OnSelectListener
import com.lxj.xpopup.interfaces.XPopupImageLoader
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

import java.io.File

import zxm.android.car.R
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.driver.costreport.SubCostReportActivity
import zxm.android.car.driver.vo.ServiceUrlVo
import zxm.android.car.model.FileVo
import zxm.android.car.picture.PictureSelectorUtils
import zxm.android.car.util.LubanUtils
import zxm.android.car.util.PERMISSIONS
import zxm.android.car.view.ninegridview.EditorNineGridView
import zxm.android.car.view.ninegridview.GlideImageLoader
import zxm.android.car.view.ninegridview.NineGirdImageContainer
import zxm.android.car.view.ninegridview.NineGridBean
import zxm.util.CollectionUtil
import zxm.util.DialogUtil

/**
 * The click handlers cast context to SubCostReportActivity, so the popup must be built with that
 * activity as its context.
 */
class CostReportCenterPopup(context: Context, var mC: C) : CenterPopupView(context) {

    var fileVo: FileVo? = null
    var nineGridBean: NineGridBean? = null
    var serviceUrlVo: ServiceUrlVo? = null
    /**
     * An upload appends to resultList and serviceResultList together, so entry i in each refers to
     * the same picture.
     */
    var resultList = mutableListOf<NineGridBean>()
    var serviceResultList = mutableListOf<ServiceUrlVo>()
    var itemValue = ""
    var itemName = ""
    /**
     * The setter is seen from Java as setId. A non-blank value marks an existing item, which
     * changes the cancel label and makes cancel report type 2.
     */
    @set:JvmName("setId")
    var id_2 = ""

    interface C {
        /**
         * Confirm relies on the default type of 1, while cancelling an existing item passes 2.
         */
        fun call(itemName: String, itemNameId: String, itemValue: String, resultList: List<NineGridBean>, serviceResultList: List<ServiceUrlVo>, type: Int = 1)
    }

    companion object {
        /**
         * Lets Kotlin callers pass a lambda instead of an object. The lambda must take all six
         * parameters, because function types carry no default for type.
         */
        fun C(f: (String, String, String, List<NineGridBean>, List<ServiceUrlVo>, Int) -> Unit): C = object : C {
            override fun call(itemName: String, itemNameId: String, itemValue: String, resultList: List<NineGridBean>, serviceResultList: List<ServiceUrlVo>, type: Int) =
                    f(itemName, itemNameId, itemValue, resultList, serviceResultList, type)
        }
    }


    override fun getImplLayoutId(): Int {
        return R.layout.popu_cost_report
    }

    override fun onCreate() {
        super.onCreate()

        // The label is chosen only once here, so id_2 has to be set before the popup is created.
        if (id_2.isNotBlank()) {
            findViewById<TextView>(R.id.cancel_tv).text = "取消该费用项"
        } else {
            findViewById<TextView>(R.id.cancel_tv).text = "取消"
        }

        findViewById<TextView>(R.id.itemName_tv).setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                val activity = context as SubCostReportActivity
                // With no configured item names there is nothing to list, so no dropdown opens.
                if (activity.comfigs.isNullOrEmpty()) {
                    return
                }
                // The chosen name is written into itemName_tv, and confirm reads that text back.
                XPopup.Builder(context).hasShadowBg(false).offsetX(100).popupPosition(PopupPosition.Bottom)
                        .atView(findViewById(R.id.itemName_tv))
                        .asAttachList(CollectionUtil.list2Array(activity.comfigs), intArrayOf(), OnSelectListener { i, s ->
                            findViewById<TextView>(R.id.itemName_tv).text = s
                        }).show()
            }
        })

        findViewById<TextView>(R.id.cancel_tv).setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                if (id_2.isNotBlank()) {
                    // The preset fields are sent, not the edited text, with an empty id so the
                    // caller can drop the existing item.
                    mC.call (itemName, "", itemValue, resultList, serviceResultList, type = 2)
                }
                dismiss()
            }
        })
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                // These locals shadow the fields, so the edited view text is reported and the
                // fields stay unchanged.
                val itemName = findViewById<TextView>(R.id.itemName_tv).text.toString().trim()
                val itemValue = findViewById<EditText>(R.id.itemValue_et).text.toString().trim()
                if (itemName.isEmpty()) {
                    ToastUtils.show("请选择费用项")
                    return
                }
                if (itemValue.isEmpty()) {
                    ToastUtils.show("请输入费用")
                    return
                }
                val activity = context as SubCostReportActivity
                // The chosen name must be a key of comfigsMap with a String value. A missing key
                // yields null, and the cast to String then throws.
                val itemNameId = activity.comfigsMap[itemName] as String
                mC.call(itemName, itemNameId, itemValue, resultList, serviceResultList)
                dismiss()
            }
        })

        findViewById<EditorNineGridView>(R.id.mNineGridView).imageLoader = GlideImageLoader()
        findViewById<EditorNineGridView>(R.id.mNineGridView).columnCount = 3
        findViewById<EditorNineGridView>(R.id.mNineGridView).setIsEditMode(true)
        findViewById<EditorNineGridView>(R.id.mNineGridView).singleImageSize = 90
        findViewById<EditorNineGridView>(R.id.mNineGridView).singleImageRatio = 0.8f
        // Only one picture is allowed, which matches the gallery callback uploading just the first
        // selection.
        findViewById<EditorNineGridView>(R.id.mNineGridView).maxNum = 1
        findViewById<EditorNineGridView>(R.id.mNineGridView).spcaeSize = 4
        findViewById<EditorNineGridView>(R.id.mNineGridView).ratioOfDeleteIcon = 0.2f
        findViewById<EditorNineGridView>(R.id.mNineGridView).setIcAddMoreResId(R.mipmap.icon_add_bg)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setIcDeleteResId(R.mipmap.ic_delete_c)
        // Replacing the list contents means a reopened item shows exactly its one preset picture.
        // The grid data is set only when a preset bean exists.
        nineGridBean?.apply {
            resultList.clear()
            resultList.add(this)
            findViewById<EditorNineGridView>(R.id.mNineGridView).setDataList(resultList)
        }

        // Filling serviceResultList from the preset keeps its index paired with resultList.
        serviceUrlVo?.apply {
            serviceResultList.clear()
            serviceResultList.add(this)
        }

        if (itemName.isNotBlank()) {
            findViewById<TextView>(R.id.itemName_tv).text = itemName
        }

        if (itemValue.isNotBlank()) {
            findViewById<EditText>(R.id.itemValue_et).setText(itemValue)
        }

        findViewById<EditorNineGridView>(R.id.mNineGridView).setOnItemClickListener(object : EditorNineGridView.onItemClickListener {
            override fun onNineGirdAddMoreClick(cha: Int) {
                val activity = context as SubCostReportActivity
                // The gallery opens only when the subscriber receives true, which RxPermissions
                // emits only if all three permissions are granted.
                activity.rxPermissions.request(PERMISSIONS.rwcpermissionns[0], PERMISSIONS.rwcpermissionns[1], PERMISSIONS.rwcpermissionns[2])
                        .subscribe {
                            if (it) {
                                PictureSelectorUtils.openGallery(activity, { pictures ->
                                    val list = pictures.urls
                                    // Only the first picked URL is compressed through LubanUtils,
                                    // and a null compressed file leads to no upload.
                                    if (list != null && list.isNotEmpty()) {
                                        LubanUtils.install.launch(list[0], activity, object : LubanUtils.OnePicture {
                                            override fun callbackFile(file: File?) {
                                                file?.apply {
                                                    postFile(this)
                                                }
                                            }
                                        })
                                    }
                                })
                            }
                        }
            }

            override fun onNineGirdItemClick(position: Int, gridBean: NineGridBean?, imageContainer: NineGirdImageContainer?) {
            }

            // The same position is removed from both lists, so serviceResultList must be at least
            // as long as resultList, or removeAt throws.
            override fun onNineGirdItemDeleted(position: Int, gridBean: NineGridBean?, imageContainer: NineGirdImageContainer?) {
                resultList.removeAt(position)
                serviceResultList.removeAt(position)
            }
        })

    }

    /**
     * Uploads only the first file. An empty list does nothing.
     */
    private fun postImage(files: List<File>) {
        if (files.isEmpty()) {
            return
        }
        postFile(files[0])
    }

    /**
     * Cleared after each successful upload.
     */
    var tempfile = mutableListOf<NineGridBean>()
    /**
     * Holds the file id from the most recent successful upload.
     */
    var busLicenseFileId: String? = ""
    fun postFile(file: File) {
        // The !! throws if the dialog utility returns null, and the cast requires a
        // FragmentActivity context.
        val mLoadingDialog = DialogUtil.createAVLoadingDialog((context as FragmentActivity), "上传中...", "请稍后")!!
        // fileVo is set only in handleSuccess, so if it is still null when the dialog closes, the
        // upload is cancelled by its "picture" tag. A failed upload drops this listener and shows
        // its error instead. It is reset afterwards so the next upload starts from null.
        mLoadingDialog.setOnDismissListener {
            if (this@CostReportCenterPopup.fileVo == null) {
                OkGo.cancelTag(OkGo.getInstance().okHttpClient, "picture")
                ToastUtils.show("取消上传图片")
            }
            this@CostReportCenterPopup.fileVo = null
        }
        val params = HttpParams()
        params.put("file", file)
        // The "picture" tag here is the same tag the dismiss listener cancels.
        OkgoNet.getInstance().post(API.fileupload, params, "picture", object : HoCallback<FileVo>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<FileVo>) {
                ToastUtils.show("上传成功")
                // If the response body is null, nothing is added and fileVo stays null. The
                // dialog's dismiss then cancels by tag and shows the cancel toast.
                this@CostReportCenterPopup.fileVo = response.getBody()

                this@CostReportCenterPopup.fileVo?.apply {
                    this@CostReportCenterPopup.busLicenseFileId = this.fileId
                    // The local path and the server id are appended one after the other, so both
                    // lists grow together and stay aligned for deletion.
                    this@CostReportCenterPopup.resultList.add(NineGridBean(file.absolutePath))
                    var vo = ServiceUrlVo()
                    vo.serviceUrl = this.fileId
                    this@CostReportCenterPopup.serviceResultList.add(vo)

                    findViewById<EditorNineGridView>(R.id.mNineGridView).setDataList(this@CostReportCenterPopup.resultList)

                    this@CostReportCenterPopup.tempfile.clear()
                }
            }

            override fun onErrorResponse(err: String) {
                mLoadingDialog.setOnDismissListener(null)
                ToastUtils.show(err)
            }

            override fun onStart() {
                super.onStart()
                // The loading dialog is visible only from the request's start until onFinish.
                mLoadingDialog.show()
            }

            override fun onFinish() {
                super.onFinish()
                // This dismiss fires the listener set above, which checks fileVo and then resets
                // it to null.
                mLoadingDialog.dismiss()
            }
        })
    }

    /**
     * Supplies XPopup's image viewer with Glide loading at original size, using icon_err_2 as the
     * placeholder while loading.
     */
    class ImageLoader : XPopupImageLoader {
        override fun loadImage(position: Int, url: Any, imageView: ImageView) {
            Glide.with(imageView)
                    .load(url)
                    .apply(RequestOptions().placeholder(R.mipmap.icon_err_2).override(Target.SIZE_ORIGINAL))
                    .into(imageView)
        }

        override fun getImageFile(context: Context, uri: Any): File? {
            try {
                // submit().get() blocks until the download completes, and Glide rejects it on the
                // main thread. Any exception is printed and the method returns null.
                return Glide.with(context).downloadOnly().load(uri).submit().get()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }
}
