/*
 * Collects a rental company's registration application, checks the form, and posts it with the
 * business licence image to API.addRental as multipart parameters. An SMS request fills captchaId.
 * The address is picked in PoiKeywordSearchActivity after location permission is granted, and its
 * adcode is kept in the address field's tag, where login() reads it back. The licence picture goes
 * from the gallery through LubanUtils compression into imageuploads(), which keeps it in mFile.
 * postFile() uploads a file under the tag "picture" and stores the returned id in
 * busLicenseFileId, which the preview viewer and the submission both read.
 */
package zxm.android.car.company.login

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

import io.reactivex.functions.Consumer

import java.io.File

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.map.PoiKeywordSearchActivity
import zxm.android.car.company.reportorde.GlideImageLoader2
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.model.FileVo
import zxm.android.car.picture.PictureSelectorUtils
import zxm.android.car.util.AndroidBug5497Workaround
import zxm.android.car.util.CountDownTimerUtil
import zxm.android.car.util.GlideUtils
import zxm.android.car.util.LubanUtils
import zxm.android.car.util.PERMISSIONS
import zxm.android.car.util.RegularUtils
import zxm.android.car.xieyi.XieYiActivity
import zxm.config.BaseApplication
import zxm.util.DialogUtil
import zxm.util.GsonUtil

/**
 * Wiring happens in initConfig and the layout comes from getLayout; submission state lives in
 * captchaId, mFile and busLicenseFileId.
 */
class SyRegisterActivity : SyBaseActivity() {
    var mLoadingDialog: Dialog? = null

    /**
     * Bound to the code button in initConfig, so it cannot be used before initConfig runs.
     */
    private lateinit var countDownTimerUtil: CountDownTimerUtil
    /**
     * Stays empty until an SMS request succeeds, and login() refuses to submit while it is empty.
     */
    private var captchaId = ""

    /**
     * Shared Glide options; initConfig sets the placeholder and error image before any picture can
     * be loaded.
     */
    val requestOptions = RequestOptions()

    override fun initConfig() {
        AndroidBug5497Workaround.assistActivity(this)
        findViewById<ImageView>(R.id.back_image).setOnClickListener {
            finish()
        }
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById(R.id.top_view))
            .init()
        val verification_code_tv = findViewById<TextView>(R.id.verification_code_tv)
        // 60 * 1000 = 60000 ms in total with a 1000 ms interval, which gives 60 one-second ticks
        // on the button text.
        countDownTimerUtil = CountDownTimerUtil(verification_code_tv, 60 * 1000, 1000)
        // The countdown starts when the request starts; an error ends it at once through onFinish
        // instead of waiting the full 60 s.
        val callBack = object : SendSMSRequst.CallBack {
            override fun onStart() {
                countDownTimerUtil.start()
            }

            override fun onFinish() {}
            override fun handleSuccess(captchaId: String) {
                this@SyRegisterActivity.captchaId = captchaId
            }

            override fun onErrorResponse(err: String) {
                countDownTimerUtil.onFinish()
            }
        }
        val sendSMSRequst = SendSMSRequst(callBack)
        findViewById<TextView>(R.id.verification_code_tv).setOnClickListener {
            val input_phone_et = findViewById<EditText>(R.id.input_phone_et)
            val phone = input_phone_et.text.toString()
            // An empty number and a badly formed one show the same toast; only a number that
            // passes RegularUtils.isPhoneNumber reaches doSms.
            when {
                phone.isEmpty() -> {
                    ToastUtils.show("请输入正确的手机号")
                }
                !RegularUtils.isPhoneNumber(phone) -> {
                    ToastUtils.show("请输入正确的手机号")
                }
                else -> {
                    sendSMSRequst.doSms(phone)
                }
            }
        }

        // The address field opens a search screen instead of taking typed text, and only when
        // every location permission is granted.
        findViewById<EditText>(R.id.address_et).setOnClickListener {
            XXPermissions.with(this)
                .permission(PERMISSIONS.LOCATION)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        if (all) {
                            val address_et = findViewById<EditText>(R.id.address_et)
                            val address_et_s = address_et.text.toString()
                            // 111 is passed as both the type extra and the request code;
                            // onActivityResult checks the result code against the same 111.
                            startAddressSelect(address_et_s, 111, 111)
                        } else {
                            ToastUtils.show("获取部分权限成功，但部分权限未正常授予")
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        if (never) {
                            // A permanent denial sends the user to the permission settings screen,
                            // because the request dialog will no longer appear.
                            XXPermissions.startPermissionActivity(this@SyRegisterActivity, permissions);
                        } else {
                            ToastUtils.show("获取部分权限成功，但部分权限未正常授予");
                        }
                    }
                })
        }

        findViewById<TextView>(R.id.sub_reg_tv).setOnClickListener {
            login()
        }
        // The agreement box starts unchecked and each tap flips it; login() blocks submission
        // while it is unchecked.
        findViewById<ImageView>(R.id.ck_select_image).isSelected = false
        findViewById<ImageView>(R.id.ck_select_image).setOnClickListener {
            findViewById<ImageView>(R.id.ck_select_image).isSelected = !findViewById<ImageView>(R.id.ck_select_image).isSelected
        }
        findViewById<TextView>(R.id.xieyi_tv).setOnClickListener {
            XieYiActivity.startSettled(this)
        }
        findViewById<TextView>(R.id.xieyi_tv2).setOnClickListener {
            val intent = Intent(this, XieYiActivity::class.java)
            intent.putExtra("type", 2)
            startActivity(intent)
        }
        // Created once and reused: shown when the submission starts and dismissed in that
        // request's onFinish.
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中", "提交中")
        requestOptions.placeholder(R.mipmap.icon_err_2)
        requestOptions.error(R.mipmap.icon_err_2)
        // Clearing mFile makes login() reject the form again until a new picture is picked;
        // busLicenseFileId is left as it is.
        findViewById<ImageView>(R.id.ic_delete_imagea).setOnClickListener {
            mFile = null
            findViewById<LinearLayout>(R.id.add_pic_ll).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.show_pic_ll).visibility = View.GONE
        }
        findViewById<LinearLayout>(R.id.add_pic_ll).setOnClickListener {
            SeleImage()
        }
        findViewById<ImageView>(R.id.image_head_view).setOnClickListener {
            // The full-screen viewer opens only after an upload has set a file id; the URL is
            // API.iamgeHost followed by that id.
            if (busLicenseFileId.isNullOrEmpty()) {
                return@setOnClickListener
            }
            XPopup.Builder(this)
                .asImageViewer(
                    findViewById<ImageView>(R.id.image_head_view),
                    API.iamgeHost + busLicenseFileId,
                    false,
                    -1,
                    -1,
                    50,
                    false,
                    -1, GlideImageLoader2.ImageLoader(),
                    object : OnImageViewerLongPressListener {
                        // A long press in the viewer does nothing.
                        override fun onLongPressed(popupView: BasePopupView?, position: Int) {
                        }
                    }).show()
        }
    }

    /**
     * The current field text is passed as "address" so the search can start from it; the
     * resultCode parameter is used as the request code.
     */
    internal fun startAddressSelect(k: String, type: Int, resultCode: Int) {
        val intent = Intent(this, PoiKeywordSearchActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("address", k)

        startActivityForResult(intent, resultCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches on the result code, not the request code, so the search screen must finish with
        // 111 for the result to be taken.
        if (resultCode == 111) {
            val address = data!!.getStringExtra("address")
            val adCode = data.getStringExtra("adcode")
            findViewById<EditText>(R.id.address_et).setText(address)
            // The adcode is kept in the view's tag because login() reads it from there and casts
            // it to String.
            findViewById<EditText>(R.id.address_et).tag = adCode
        }
    }

    /**
     * Asks for the first three permissions in PERMISSIONS.rwcpermissionns and opens the gallery
     * only when the emitted value is true.
     */
    private fun SeleImage() {
        getRxPermissions().request(
            PERMISSIONS.rwcpermissionns[0],
            PERMISSIONS.rwcpermissionns[1],
            PERMISSIONS.rwcpermissionns[2]
        ).subscribe(object : Consumer<Boolean> {
            override fun accept(t: Boolean?) {
                if (t!!) {
                    PictureSelectorUtils.openGallery(this@SyRegisterActivity, {
                        // Only the first picked url is used; the compressed file is handed on only
                        // when Luban returns a non-null file.
                        if (!it.urls.isNullOrEmpty()) {
                            LubanUtils.install.launch(
                                it.urls!![0],
                                this@SyRegisterActivity,
                                object :
                                    LubanUtils.OnePicture {
                                    override fun callbackFile(file: File?) {
                                        file?.let {
                                            this@SyRegisterActivity.imageuploads(it)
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
     * The compressed licence image, sent as "multipartFile"; null means no picture is chosen, and
     * login() refuses to submit in that case.
     */
    var mFile: File? = null
    /**
     * Makes no network call: it stores the file, swaps the add panel for the preview, and loads
     * the local path with the application context.
     */
    internal fun imageuploads(file: File) {
        mFile = file
        findViewById<LinearLayout>(R.id.add_pic_ll).visibility = View.GONE
        findViewById<FrameLayout>(R.id.show_pic_ll).visibility = View.VISIBLE
        Glide.with(BaseApplication.getInstance()).applyDefaultRequestOptions(requestOptions)
            .load(file.absolutePath)
            .into(findViewById<ImageView>(R.id.image_head_view))

    }

    /**
     * Checks run in form order and the first failure shows its toast and returns. The credit code
     * and invite code are sent even when empty, while the captcha needs both a typed code and a
     * captchaId from the SMS step.
     */
    private fun login() {
        val companyName = findViewById<EditText>(R.id.companyName_et).text.toString().trim()
        if (companyName.isEmpty()) {
            ToastUtils.show("请输入公司名称")
            return
        }
        val creditCode = findViewById<EditText>(R.id.creditCode_et).text.toString().trim()
        val bossName = findViewById<EditText>(R.id.boss_et).text.toString().trim()
        if (bossName.isEmpty()) {
            ToastUtils.show("请输入公司法人")
            return
        }
        val companyAddress = findViewById<EditText>(R.id.address_et).text.toString().trim()
        if (companyAddress.isEmpty()) {
            ToastUtils.show("请填写公司地址")
            return
        }
        val applicant = findViewById<EditText>(R.id.appliPerson_et).text.toString().trim()
        if (applicant.isEmpty()) {
            ToastUtils.show("请填写申请人")
            return
        }
        val phone = findViewById<EditText>(R.id.input_phone_et).text.toString().trim()
        if (phone.isEmpty()) {
            ToastUtils.show("请输入正确的手机号")
            return
        }
        if (!RegularUtils.isPhoneNumber(phone)) {
            ToastUtils.show("请输入正确的手机号")
            return
        }
        val captcha = findViewById<EditText>(R.id.verification_code_et).text.toString().trim()
        if (captcha.isEmpty()) {
            ToastUtils.show("请输入验证码")
            return
        }
        if (captchaId.isEmpty()) {
            ToastUtils.show("请输入验证码")
            return
        }
        if (mFile == null) {
            ToastUtils.show("请上传营业执照")
            return
        }
        if (findViewById<ImageView>(R.id.ck_select_image).isSelected == false) {
            ToastUtils.show("请勾选相关协议")
            return
        }
        // The image goes up as a file part in the same request as the text fields.
        val params = HttpParams()
        params.put("multipartFile", mFile)
        params.put("wayName", companyName)
        params.put("busLicenseCode", creditCode)
        params.put("legalPerson", bossName)
        params.put("address", companyAddress)
        params.put("busLicenseFileId", busLicenseFileId!!)
        params.put("contactName", applicant)
        params.put("contactTel", phone)
        // Set only by onActivityResult after an address is picked.
        val adCode: String = findViewById<EditText>(R.id.address_et).tag as String
        params.put("adCode", adCode)

        params.put("captchaId", captchaId)
        params.put("captcha", captcha)
        val inviteCode = findViewById<EditText>(R.id.invitecode_et).text.toString().trim()
        params.put("acceptInviteCode", inviteCode)
        GsonUtil.toJson(params)
        // The dialog is shown before the post starts; onFinish closes it on both success and
        // failure.
        mLoadingDialog?.show()
        OkgoNet.getInstance()
            .post(API.addRental, params, object : HoCallback<LoginVo>() {
                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<LoginVo>
                ) {

                    ToastUtils.show("申请资料已提交至平台")
                    // Finishing after opening ResultsActivity keeps Back from returning to the
                    // filled-in form.
                    val intent = Intent(this@SyRegisterActivity, ResultsActivity::class.java)
                    startActivity(intent)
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


    /**
     * Starts as "" so the viewer click returns early; a successful postFile replaces it with the
     * server's fileId.
     */
    var busLicenseFileId: String? = ""
    /**
     * A non-null value marks that an upload has finished, so the dismiss listener can tell a
     * completed upload from a cancelled one.
     */
    var fileVo: FileVo? = null
    /**
     * The dialog opens in onStart and closes in onFinish, and that close is what runs the listener
     * below.
     */
    private fun postFile(file: File) {
        var uploadDialog = DialogUtil.createAVLoadingDialog(this, "上传中...", "请稍后")!!
        // If the dialog is dismissed before any upload result, requests tagged "picture" are
        // cancelled. A failed upload drops this listener and shows its error instead. Resetting
        // fileVo afterwards makes the next upload start from null.
        uploadDialog.setOnDismissListener {
            if (fileVo == null) {
                OkGo.cancelTag(OkGo.getInstance().okHttpClient, "picture")
                ToastUtils.show("取消上传图片")
            }
            fileVo = null
        }
        val params = HttpParams()
        params.put("file", file)
        OkgoNet.getInstance()
            .post(
                API.fileupload, params, "picture", object : HoCallback<FileVo>() {
                    override fun handleSuccess(
                        json: String,
                        response: HoBaseResponse<FileVo>
                    ) {
                        ToastUtils.show("上传成功")
                        // Setting fileVo here, before onFinish dismisses the dialog, keeps the
                        // listener from cancelling the "picture" requests and showing the cancel
                        // toast.
                        fileVo = response.body
                        busLicenseFileId = fileVo?.fileId
                        // Loads the uploaded image by its id into the same preview view that
                        // imageuploads fills from the local file.
                        GlideUtils.load(
                            this@SyRegisterActivity,
                            busLicenseFileId,
                            findViewById(R.id.image_head_view)
                        )
                    }

                    override fun onErrorResponse(err: String) {
                        uploadDialog.setOnDismissListener(null)
                        ToastUtils.show(err)
                    }

                    override fun onFinish() {
                        super.onFinish()
                        uploadDialog.dismiss()
                    }

                    override fun onStart() {
                        super.onStart()
                        uploadDialog.show()
                    }
                }
            )
    }


    override fun getLayout(): Int {
        return R.layout.activity_sy_register
    }
}
