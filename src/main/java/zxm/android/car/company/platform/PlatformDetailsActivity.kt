/*
 * Shows one applicant's rental-entry details and lets the viewer approve, or send state 4 with a
 * reason. initConfig wires the buttons and reads userId and state from the intent, or from a push
 * JSON payload. It shows the decision buttons only when state is 2, then calls getData to fill the
 * read-only form. approveRental posts the decision and closes the screen on success. The picture
 * upload path runs from SeleImage to postFile, and its "picture" tag lets a dismissed loading
 * dialog cancel the request; ImageLoader supplies Glide loading to the full-screen viewer.
 */
package zxm.android.car.company.platform

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener
import com.lxj.xpopup.interfaces.XPopupImageLoader
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

import io.reactivex.functions.Consumer

import java.io.File

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.map.PoiKeywordSearchActivity
import zxm.android.car.company.platform.bean.ApplyRentalDetailVo
import zxm.android.car.company.push.JpushVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.model.FileVo
import zxm.android.car.picture.PictureSelectorUtils
import zxm.android.car.util.AndroidBug5497Workaround
import zxm.android.car.util.CountDownTimerUtil
import zxm.android.car.util.GlideUtils
import zxm.android.car.util.PERMISSIONS
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.util.LubanUtils
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class PlatformDetailsActivity : SyBaseActivity() {
    override fun getLayout(): Int{
        return R.layout.activity_platorm_details
    }
    /**
     * Taken from the intent or push payload; only the value 2 makes the decision buttons visible.
     */
    private var state = 0
    private var countDownTimerUtil: CountDownTimerUtil? = null
    /**
     * Set by a successful upload; postFile's dismiss listener reads it to tell a finished upload
     * from a cancelled one, then resets it to null.
     */
    var fileVo: FileVo? =null
    /**
     * Holds the server's license file id from getData until a later upload replaces it with the
     * new fileId.
     */
    var busLicenseFileId:String? = ""
    /**
     * Stays 0 when neither the "userId" extra nor a push payload supplies one, and getData then
     * queries with 0.
     */
    @JvmField var userId = 0
    var mFile :File? =null
    var mLoadingDialog: Dialog? = null
    override fun initConfig() {
        AndroidBug5497Workaround.assistActivity(this)
        findViewById<ImageView>(R.id.back_image).setOnClickListener {
            finish()
        }
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .statusBarView(findViewById<View>(R.id.top_view))
                .init()
        findViewById<TextView>(R.id.plush_task).setOnClickListener {

            // Approval is state 1 and runs only after the confirm dialog's confirm button.
            DialogUtil.createConfirmDialog(this,"是否同意申请入驻",R.string.confirm, View.OnClickListener {
                approveRental(userId, 1)
            }).show()
        }

        findViewById<TextView>(R.id.delete_order).setOnClickListener {
            // The popup hands back the chosen item's name, which becomes the reason sent with
            // state 4.
            val   xPopup = WhyCenterPopup(this@PlatformDetailsActivity,object : WhyCenterPopup.C{
                override fun call(itemName: String) {
                    approveRental(userId, 4,itemName)
                }
            })

                XPopup.Builder(this@PlatformDetailsActivity)
                        .hasStatusBarShadow(true)
                        .dismissOnBackPressed(true)
                        .autoFocusEditText(false)
                        .enableDrag(false)
                        .asCustom(xPopup)
                        .show()
        }

        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "登录中", "登录中")
        // Removing the picture clears only mFile and the preview; busLicenseFileId keeps its last
        // value.
        findViewById<ImageView>(R.id.ic_delete_imagea).setOnClickListener {
            mFile = null;
            findViewById<LinearLayout>(R.id.add_pic_ll).visibility =View.VISIBLE
            findViewById<FrameLayout>(R.id.show_pic_ll).visibility = View.GONE
        }
        userId  = intent.getIntExtra("userId",0)
        state  = intent.getIntExtra("state",0)
        // A push payload overrides both intent extras, using its push side as the userId.
        val extras = intent.getStringExtra("extras")
        if(extras != null){
           val vo =  GsonUtil.fromJson(extras,JpushVo::class.java)
           if(vo != null){
               userId = vo.getPushSide().toInt()
               state = vo.getState().toInt()
           }
        }
        // For example, state 2 shows button_layout; any other value, including the default 0,
        // hides it.
        if(2 == state){
            findViewById<LinearLayout>(R.id.button_layout).visible()
        }else{
            findViewById<LinearLayout>(R.id.button_layout).gone()
        }
        getData(userId)


    }

    /**
     * Builds the body from userId and state and adds "reason" only when it is non-empty, so
     * approval sends e.g. {"userId":5,"state":1}. Success shows a toast and finishes the activity;
     * onErrorResponse is empty, so this method shows nothing on failure.
     */
    fun approveRental(wayId:Int ,state:Int , reason:String =""){
        val mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中", "提交中")
        val map = java.util.HashMap<String, Any?>()
        map["userId"] = wayId
        map["state"] = state
        if(reason.isNotEmpty()){
            map["reason"] = reason
        }
        val  json= GsonUtil.toJson(map)

        OkgoNet.getInstance().post(API.approveRental,json, object :
            HoCallback<Any?>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                ToastUtils.show("提交成功")
                finish()
            }

            // The local loading dialog is shown in onStart and dismissed in onFinish, so it lasts
            // exactly as long as the request.
            override fun onStart() {
                super.onStart()
                mLoadingDialog.show()
            }

            override fun onFinish() {
                super.onFinish()
                mLoadingDialog.dismiss()
            }

            override fun onErrorResponse(err: String) {}
        })
    }

    /**
     * Starts the POI search screen with the current text; onActivityResult picks up its answer.
     */
    private fun startAddressSelect(k: String, type: Int, resultCode: Int) {
        val intent = Intent(this, PoiKeywordSearchActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("address", k)
        startActivityForResult(intent, resultCode)
    }

    /**
     * Fetches the detail record for wayId and, when the response body is present, fills every
     * field, shows the license image and makes it open in a zoomable viewer.
     */
    private fun getData(wayId :Int) {
        val map = java.util.HashMap<String, Any?>()
        map["userId"] = wayId
        val  json= GsonUtil.toJson(map)

        OkgoNet.getInstance().post(API.queryApplyRentalDetail,json, object :
            HoCallback<ApplyRentalDetailVo>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<ApplyRentalDetailVo>) {
                val body = response.body
                if(body != null){
                    findViewById<TextView>(R.id.companyName_et).setText(body.companyName)
                    findViewById<TextView>(R.id.creditCode_et).setText(body.busLicenseCode)
                    findViewById<TextView>(R.id.address_et).setText(body.address)
                    findViewById<TextView>(R.id.boss_et).setText(body.legalPerson)
                    findViewById<TextView>(R.id.appliPerson_et).setText(body.contactName)
                    findViewById<TextView>(R.id.creditCode_et).setText(body.busLicenseCode)
                    findViewById<TextView>(R.id.input_phone_et).setText(body.contactTel)
                    // The delete icon is hidden, so a license loaded from the server can't be
                    // removed on this screen.
                    findViewById<FrameLayout>(R.id.show_pic_ll).visible()
                    findViewById<LinearLayout>(R.id.add_pic_ll).gone()
                    findViewById<ImageView>(R.id.ic_delete_imagea).gone()
                    busLicenseFileId = body.busLicenseFileId
                    // The string template turns a null fileUrl into the text "null" rather than
                    // null.
                    val file = "${body.fileUrl}"
                    GlideUtils.load(file,findViewById<ImageView>(R.id.image_head_view))
                    // The viewer uses the nested ImageLoader, and its long-press listener does
                    // nothing.
                    findViewById<ImageView>(R.id.image_head_view).setOnClickListener {
                        XPopup.Builder(this@PlatformDetailsActivity)
                            .asImageViewer(
                                findViewById<ImageView>(R.id.image_head_view), body.fileUrl, true, -1, -1, 50,  false,
                                -1,  ImageLoader(),
                                OnImageViewerLongPressListener { _, _ -> })
                            .show()
                    }

                }
            }

            override fun onErrorResponse(err: String) {}
        })
    }



    /**
     * Matches on resultCode 111, not on requestCode; data!! throws if that result arrives without
     * an intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == 111){
            val addressName = data!!.getStringExtra("address")
            val adCode = data.getStringExtra("adcode")
           findViewById<TextView>(R.id.address_et).text =addressName
            // The area code is kept in the view's tag, not in its text.
            findViewById<TextView>(R.id.address_et).tag =adCode
        }
    }

    /**
     * Opens the gallery only after all three permissions in PERMISSIONS.rwcpermissionns are
     * granted. It takes just the first selected url, passes it through LubanUtils, and uploads the
     * file from the callback. aBoolean!! throws if the result is null.
     */
    private fun SeleImage() {
        rxPermissions.request(PERMISSIONS.rwcpermissionns[0], PERMISSIONS.rwcpermissionns[1], PERMISSIONS.rwcpermissionns[2])
            .subscribe(object : Consumer<Boolean?> {
                @Throws(Exception::class)
                override fun accept(aBoolean: Boolean?) {
                    if (aBoolean!!) {
                        PictureSelectorUtils.openGallery(this@PlatformDetailsActivity, {
                            if (!it.urls.isNullOrEmpty()) {
                                LubanUtils.install.launch(it.urls!![0], this@PlatformDetailsActivity, object:
                                    LubanUtils.OnePicture {
                                    override fun callbackFile(file: File?) {
                                        if (file != null) {
                                            postFile(file)

                                        }
                                    }
                                })
                            }


                        })
                    }
                }
            })
    }


    /**
     * Shows the local file as a preview before uploading it, so the picture appears even while the
     * upload runs.
     */
    fun imageuploads(file: File) {
        this.mFile = file
        findViewById<LinearLayout>(R.id.add_pic_ll).visibility =View.GONE
        findViewById<FrameLayout>(R.id.show_pic_ll).visibility =View.VISIBLE
        GlideUtils.load(this, file.absolutePath,findViewById<ImageView>(R.id.image_head_view))
        mFile?.let { postFile(it) }

    }
    /**
     * Uploads the file as "fileName", with tag "picture". On success the response supplies fileVo
     * and busLicenseFileId.
     */
    fun  postFile(file: File){
        val mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "上传中...", "请稍后")
        // If the dialog closes while fileVo is still null, meaning no success has been recorded
        // yet, all requests tagged "picture" are cancelled. Resetting fileVo afterwards makes the
        // next upload start from null.
        mLoadingDialog.setOnDismissListener {
            if (fileVo == null) {
                OkGo.cancelTag(OkGo.getInstance().okHttpClient, "picture")
                ToastUtils.show("取消上传图片")
            }
            fileVo = null
        }
        val params = HttpParams()
        params.put("fileName",file)
        OkgoNet.getInstance().post(API.fileupload,params,"picture",object :HoCallback<FileVo>(){
            override fun handleSuccess(json: String, response: HoBaseResponse<FileVo>) {
                ToastUtils.show("上传成功")
                 fileVo = response.body
                busLicenseFileId = fileVo?.fileId
            }

            override fun onStart() {
                super.onStart()
                mLoadingDialog.show()
            }

            override fun onFinish() {
                super.onFinish()
                mLoadingDialog.dismiss()
            }

            // Removes the listener before the dialog is dismissed, so a failed upload shows only
            // the error toast and not the cancel toast.
            override fun onErrorResponse(err: String) {
                mLoadingDialog.setOnDismissListener(null)
                ToastUtils.show(err)
            }

        })
    }
    /**
     * A nested rather than inner class, so it keeps no reference to the activity.
     */
    class ImageLoader : XPopupImageLoader {
        override fun loadImage(position: Int, url: Any, imageView: ImageView) {
            // Loads at the original size, with icon_err_2 as the placeholder while loading.
            Glide.with(imageView)
                    .load(url)
                    .apply(RequestOptions().placeholder(R.mipmap.icon_err_2).override(Target.SIZE_ORIGINAL))
                    .into(imageView)
        }

        /**
         * submit().get() blocks the calling thread until the download ends; any exception is
         * printed and null is returned.
         */
        override fun getImageFile(context: Context, uri: Any): File? {
            return try {
                Glide.with(context).downloadOnly().load(uri).submit().get()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
