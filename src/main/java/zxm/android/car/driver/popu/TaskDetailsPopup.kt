/*
 * Shows a finished trip's end time, mileage, address, route and fee items from dataMap in a bottom
 * sheet, collects the driver's signature, uploads it and then submits the end-of-trip record. In
 * onCreate, tapping the signature area opens SignatureBottomPopup. Its callback previews the image
 * and calls postFile, which stores the server's file id in busLicenseFileId. The confirm button
 * requires that id, builds a JSON body from dataMap plus the fee items and posts it to
 * API.endTravel. Success notifies the host through mCall and closes the sheet.
 */
package zxm.android.car.driver.popu

import android.content.Context
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

import java.io.File

import zxm.android.car.R
import zxm.android.car.config.Constant
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.driver.dto.InCarDto
import zxm.android.car.driver.dto.TaskFeeRecordDto
import zxm.android.car.model.FileVo
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.view.AbsBaseAdapter
import zxm.android.car.view.MyListView
import zxm.util.DialogUtil
import zxm.util.GsonUtil

/**
 * dataMap is expected to hold taskId, endAddr, endMileage, endTime and pathway as Strings and
 * listVo as a MutableList of InCarDto; a missing key or other type makes the casts below throw.
 */
class TaskDetailsPopup(
    var dataMap: Map<String, Any>,
    val mCall: Call,
    context: Context
) :
    BottomPopupView(context) {

    /**
     * Starts empty, so confirm refuses to submit until an upload has succeeded and copied
     * fileVo.fileId here.
     */
    var busLicenseFileId: String? = ""

    /**
     * Non-null only from a successful upload until the loading dialog's dismiss listener resets
     * it, which is how that listener tells a finished upload from a cancelled one.
     */
    var fileVo: FileVo? = null

    /**
     * Created at the end of onCreate, so it already exists before the signature area can be
     * tapped.
     */
    var mSignatureBottomPopup: SignatureBottomPopup? = null

    /**
     * 请求文件上传服务器
     */
    private fun postFile(file: File) {
        // Shown from the callback's onStart and dismissed from onFinish, so its lifetime matches
        // the request.
        val loadingDialog =
            DialogUtil.createAVLoadingDialog(context as FragmentActivity, "上传中...", "请稍后")
        // Dismissal with fileVo still null means the user cancelled the upload, so the request
        // tagged "picture" is cancelled and the placeholder icon shown again. A failed upload
        // drops this listener and shows its error instead. fileVo is then cleared so the next
        // upload starts from null; busLicenseFileId keeps the last good id.
        loadingDialog!!.setOnDismissListener {
            if (fileVo == null) {
                OkGo.cancelTag(OkGo.getInstance().okHttpClient, "picture")
                ToastUtils.show("取消上传图片")
                visible(findViewById(R.id.sig_icon))
                gone(findViewById(R.id.sig_iamge))
            }
            fileVo = null
        }
        // The file goes out as the multipart field "file" under the tag "picture", the same tag
        // the dismiss listener cancels.
        val params = HttpParams()
        params.put("file", file)
        OkgoNet.instance.post(
            API.fileupload,
            params,
            "picture",
            object : HoCallback<FileVo>() {
                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<FileVo>
                ) {
                    ToastUtils.show("上传成功")
                    // Set before onFinish dismisses the dialog, so the listener sees a non-null
                    // fileVo and skips its cancel branch.
                    fileVo = response.body
                    busLicenseFileId = fileVo?.fileId
                    gone(findViewById(R.id.sig_icon))
                    visible(findViewById(R.id.sig_iamge))
                }

                override fun onError(response: Response<String>?) {
                    super.onError(response)
                    visible(findViewById(R.id.sig_icon))
                    gone(findViewById(R.id.sig_iamge))
                }

                override fun onFinish() {
                    super.onFinish()
                    loadingDialog.dismiss()
                }

                override fun onStart() {
                    super.onStart()
                    loadingDialog.show()
                }

                override fun onErrorResponse(err: String) {
                    loadingDialog.setOnDismissListener(null)
                    ToastUtils.show(err)
                    visible(findViewById(R.id.sig_icon))
                    gone(findViewById(R.id.sig_iamge))
                }
            })
    }

    /**
     * The sheet's content comes from popup_in_car_details_item, which holds every view id looked
     * up below.
     */
    override fun getImplLayoutId() = R.layout.popup_in_car_details_item

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            // isNullOrEmpty covers both the empty start value and a null fileId from the server.
            if (busLicenseFileId.isNullOrEmpty()) {
                ToastUtils.show("请签名")
                return@setOnClickListener
            }
            //删除原来的图片
            val file = File(Constant.sigPath)
            // The local signature image and its MediaStore row, matched by file path, are removed
            // before the end-of-trip request is sent.
            if (file.exists()) {
                context.contentResolver.delete(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + "=?",
                    arrayOf(Constant.sigPath)
                )
                file.delete()
            }
            // 提交服务器
            val listVo = dataMap["listVo"] as MutableList<InCarDto>
            if (listVo.isNullOrEmpty()) {
                ToastUtils.show("err data null")
                return@setOnClickListener
            }
            val map = HashMap<String, Any>()
            map["taskId"] = dataMap["taskId"] as String
            map["endAddr"] = dataMap["endAddr"] as String
            map["endMileage"] = dataMap["endMileage"] as String
            // The server value gets seconds appended, so a time such as 08:15 is sent as 08:15:00.
            map["endTime"] = (dataMap["endTime"] as String) + ":00"
            map["endSignFile"] = busLicenseFileId!!
            val taskFeeRecordList = ArrayList<TaskFeeRecordDto>()
            // Each InCarDto becomes one TaskFeeRecordDto with its id and value, in list order.
            listVo.forEach {
                val dto = TaskFeeRecordDto()
                dto.itemId = it.id
                dto.itemValue = it.value
                taskFeeRecordList.add(dto)
            }
            map["taskFeeRecordList"] = taskFeeRecordList
            val dialog =
                DialogUtil.createAVLoadingDialog(context as FragmentActivity, "提交中...", "请稍后")
            // The whole map is serialized with Gson and posted as the request body, not as form
            // fields.
            val data = GsonUtil.toJson(map)
            OkgoNet.instance.post(API.endTravel, data, object : HoCallback<Any>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                    ToastUtils.show("收车成功")
                    // The host is notified before the sheet closes, so it can refresh its own
                    // state.
                    mCall.call()
                    dismiss()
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
                    // error responses are not handled here
                }
            })
        }

        // These are the same keys the confirm handler reads, shown read-only to the driver.
        if (!dataMap.isNullOrEmpty()) {
            findViewById<TextView>(R.id.endTime_tv).text = dataMap["endTime"] as String
            findViewById<TextView>(R.id.endMileage_tv).text = dataMap["endMileage"] as String
            findViewById<TextView>(R.id.endAddr_tv).text = dataMap["endAddr"] as String
            findViewById<TextView>(R.id.pathway_tv).text = dataMap["pathway"] as String
            val listVo = dataMap["listVo"] as MutableList<InCarDto>
            // The adapter is attached only for a non-empty list; otherwise the list view keeps
            // whatever its layout shows.
            if (!listVo.isNullOrEmpty()) {
                val adapter = MyAdapter(context)
                adapter.addElements(listVo)
                val listView = findViewById<MyListView>(R.id.listview)
                listView.adapter = adapter
            }
        }
        // Every tap shows the same SignatureBottomPopup instance built at the end of onCreate.
        findViewById<LinearLayout>(R.id.signature_layout).setOnClickListener {
            XPopup.Builder(context).popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true) //启用状态栏阴影
                .enableDrag(true)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(true)
                .asCustom(mSignatureBottomPopup)
                .show()
        }
        val call: SignatureBottomPopup.Call = object : SignatureBottomPopup.Call {
            override fun call(file: File) {
                // Disk and memory caching are both skipped, so each load reads the file as it
                // currently is on disk.
                Glide.with(context as FragmentActivity)
                    .load(file)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(findViewById<ImageView>(R.id.sig_iamge))
                // The upload starts right after the preview. Its callbacks set the sig_icon and
                // sig_iamge visibility to match the outcome.
                postFile(file)

            }
        }
        mSignatureBottomPopup = SignatureBottomPopup(call, context)
    }

    /**
     * Binds each InCarDto's title and value into one et_item row of the fee list.
     */
    private inner class MyAdapter(mContext: Context) :
        AbsBaseAdapter<InCarDto, MyAdapter.ViewHolder>(mContext, R.layout.et_item) {

        override fun createViewHolder(view: View): ViewHolder {
            return ViewHolder(view)
        }

        override fun convertView(bean: InCarDto, position: Int, holder: ViewHolder) {
            holder.title__tv.text = bean.title
            holder.context_tv.text = bean.value
        }

        inner class ViewHolder(view: View) : AbsBaseAdapter.IViewHolder {
            val title__tv: TextView = view.findViewById(R.id.title__tv)
            val context_tv: TextView = view.findViewById(R.id.context_tv)
        }
    }

    /**
     * Implemented by the host and called only after the end-of-trip request succeeds.
     */
    interface Call {
        fun call()
    }
}
