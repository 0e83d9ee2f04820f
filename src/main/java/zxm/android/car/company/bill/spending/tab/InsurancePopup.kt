/*
 * A centered popup collects one car insurance expense: a car picked on another screen, a date, an
 * insurer, an amount and one uploaded receipt picture. It returns them through the C callback as
 * an InsuranceDto. onCreate sets up the date picker and the picture grid, then the buttons.
 * Confirm checks every field and the receipt before building the DTO. A receipt goes through a
 * permission request, gallery pick, compression and upload, and each result is added to two
 * parallel lists: resultList for display and serviceResultList for server ids and URLs. The host
 * can prefill or reset those lists, and position is passed unchanged to the callback.
 */
package zxm.android.car.company.bill.spending.tab

import android.content.Context
import android.content.DialogInterface
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.popu_add_baoxian.view.*

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.dto.InsuranceDto
import zxm.android.car.company.bill.select.SelectCarActivity
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.driver.vo.ServiceUrlVo
import zxm.android.car.model.FileVo
import zxm.android.car.picture.PictureSelectorUtils
import zxm.android.car.util.LubanUtils
import zxm.android.car.util.PERMISSIONS
import zxm.android.car.view.ninegridview.EditorNineGridView
import zxm.android.car.view.ninegridview.GlideImageLoader
import zxm.android.car.view.ninegridview.NineGirdImageContainer
import zxm.android.car.view.ninegridview.NineGridBean
import zxm.android.car.view.picker.CustomDatePicker
import zxm.util.DialogUtil
import zxm.util.LogX

class InsurancePopup(context: Context, var mC: C) : CenterPopupView(context) {
    interface C {
        /**
         * When a caller gives no position the value is -1, which is also what this popup holds
         * until the host sets position.
         */
        fun call(mInsuranceDto: InsuranceDto, position: Int = -1)
    }

    var mCustomDatePicker: CustomDatePicker? = null
    var date: Date? = null
    var df: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    val mWorkNameMap: MutableMap<String, String> = HashMap()
    /**
     * Sent as is to mC.call on confirm, and set back to -1 only by clearNineGridView.
     */
    var position = -1

    override fun onCreate() {
        super.onCreate()
        initDatePicker()
        initNineGridView()
        time_tv.setOnClickListener {
            mCustomDatePicker?.showNow()
        }
        carNum_tv.setOnClickListener {
            // The selected car comes back to the host screen under request code 121, not to this
            // popup.
            val hostActivity = context as SyBaseActivity
            hostActivity.startActivityForResult(
                    Intent(context, SelectCarActivity::class.java).apply {
                        putExtra("type", 3)
                    }, 121
            )
        }
        cancel_tv.setOnClickListener {
            dismiss()
        }
        confirm_tv.setOnClickListener {
            val carnumStr = carNum_tv.text.toString().trim() //车牌
            // The car id comes from the view's tag, which this class never sets, so it must be
            // filled from outside along with the plate text.
            val carid = carNum_tv.tag.toString().trim() //车辆ID
            val time = time_tv.text.toString().trim() //日期
            val bxcompay = bx_company_et.text.toString().trim() //保险公司
            var bxpriceStr: String = bx_price_et.text.toString().trim()//车保险费用

            if (carnumStr.isEmpty()) {
                ToastUtils.show("请选择车牌号")
                return@setOnClickListener
            }
            if (carid.isEmpty()) {
                ToastUtils.show("请选择车牌号")
                return@setOnClickListener
            }
            if (time.isEmpty()) {
                ToastUtils.show("请选择月份")
                return@setOnClickListener
            }

            if (bxcompay.isEmpty()) {
                ToastUtils.show("请输入保险公司")
                return@setOnClickListener
            }
            if (bxpriceStr.isEmpty()) {
                ToastUtils.show("请输入保险费用")
                return@setOnClickListener
            }
            // At least one uploaded receipt is required. Only element 0 is read below because the
            // grid allows one image.
            if (serviceResultList.isEmpty()) {
                ToastUtils.show("请上传凭证")
                return@setOnClickListener
            }
            val mInsuranceDto = InsuranceDto().apply {
                setExpendAccount(bxpriceStr)
                setExt1(bxcompay)
                setExt2(time)
                setCarNum(carnumStr)
                setCarId(carid)
                setExpendType(3)//3保险
                // ext3 gets the server fileId and the image path gets the returned URL.
                // addOneNineGridView maps them back the same way when prefilling.
                setExt3(serviceResultList[0].serviceUrl)
                setIamgePath(serviceResultList[0].serviceAbsUrl)
            }
            mC.call(mInsuranceDto, position)
            dismiss()
        }
    }

    private fun initDatePicker() {
        // The two strings bound the range the picker can offer.
        mCustomDatePicker = CustomDatePicker(context, "1900-1-1 20:00", "2030-12-30 14:00")
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mCustomDatePicker!!.`showOnlyYear$Month$Day`()
        mCustomDatePicker!!.setTitle("选择筛选时间")
        // The picked string is parsed and formatted again with yyyy-MM-dd, so the label always
        // shows the zero-padded form. An unparseable string only logs the exception and leaves the
        // label unchanged.
        mCustomDatePicker!!.setSelectedResultListener { s ->
            try {
                date = df.parse(s!!)
                val format = df.format(date!!.time)
                LogX.e(format)
                time_tv.text = format
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Empties both lists together so they stay the same length. The safe call skips the grid
     * refresh when the view is not found.
     */
    fun clearNineGridView() {
        resultList.clear()
        serviceResultList.clear()
        findViewById<EditorNineGridView>(R.id.mNineGridView)?.setDataList(resultList)
        position = -1
    }

    /**
     * Replaces any receipt with one existing image. The bean and vo are also kept in fields so
     * initNineGridView can restore them into the lists when onCreate runs after this call.
     */
    fun addOneNineGridView(imagePath: String, ext3: String) {
        resultList.clear()
        nineGridBean = NineGridBean(imagePath)
        resultList.add(nineGridBean!!)

        serviceResultList.clear()
        serviceUrlVo = ServiceUrlVo()
        serviceUrlVo!!.serviceUrl = ext3
        serviceUrlVo!!.serviceAbsUrl = imagePath
        serviceResultList.add(serviceUrlVo!!)
        findViewById<EditorNineGridView>(R.id.mNineGridView)?.setDataList(resultList)
    }

    var resultList: MutableList<NineGridBean> = ArrayList()
    var serviceResultList: MutableList<ServiceUrlVo> = ArrayList()
    var nineGridBean: NineGridBean? = null
    var serviceUrlVo: ServiceUrlVo? = null

    //凭证图片
    private fun initNineGridView() {
        findViewById<EditorNineGridView>(R.id.mNineGridView).setImageLoader(GlideImageLoader())
        findViewById<EditorNineGridView>(R.id.mNineGridView).setColumnCount(3)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setIsEditMode(true)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setSingleImageSize(90)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setSingleImageRatio(0.8f)
        // One image at most, which is what lets the confirm handler and the upload rely on index
        // 0.
        findViewById<EditorNineGridView>(R.id.mNineGridView).setMaxNum(1)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setSpcaeSize(4)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setRatioOfDeleteIcon(0.2f)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setIcAddMoreResId(R.mipmap.icon_add_bg)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setIcDeleteResId(R.mipmap.ic_delete_c)
        // Restores a receipt that was stored by addOneNineGridView before the layout was created.
        if (nineGridBean != null) {
            resultList.clear()
            resultList.add(nineGridBean!!)
            findViewById<EditorNineGridView>(R.id.mNineGridView).setDataList(resultList)
        }
        if (serviceUrlVo != null) {
            serviceResultList.clear()
            serviceResultList.add(serviceUrlVo!!)
        }
        findViewById<EditorNineGridView>(R.id.mNineGridView).setOnItemClickListener(object : EditorNineGridView.onItemClickListener {
            override fun onNineGirdAddMoreClick(cha: Int) {
                val activity = context as SyBaseActivity

                // Opening the gallery goes ahead only when the permission request reports true.
                // Otherwise nothing happens and no message is shown.
                activity.rxPermissions.request(PERMISSIONS.rwcpermissionns[0], PERMISSIONS.rwcpermissionns[1],
                        PERMISSIONS.rwcpermissionns[2])
                        .subscribe { aBoolean ->
                            if (aBoolean) {
                                PictureSelectorUtils.openGallery(activity, { urlSelect ->
                                    if (!urlSelect.urls.isNullOrEmpty()) {
                                        // Only the first selected picture is compressed, and only
                                        // a non-null compressed file is uploaded.
                                        LubanUtils.install.launch(urlSelect.urls!![0], activity, object : LubanUtils.OnePicture {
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
            }

            override fun onNineGirdItemClick(position: Int, gridBean: NineGridBean?, imageContainer: NineGirdImageContainer?) {

            }

            // The same index is removed from both lists so display entries and server entries stay
            // paired.
            override fun onNineGirdItemDeleted(position: Int, gridBean: NineGridBean?, imageContainer: NineGirdImageContainer?) {
                resultList.removeAt(position)
                serviceResultList.removeAt(position)
            }

        })

    }

    /**
     * 上传图片
     * @param files
     */
    private fun postImage(files: List<File>) {
        // Only the first file of the list is uploaded.
        if (files.isEmpty()) {
            return
        }
        postFile(files[0])
    }

    /**
     * Also serves as the marker the dismiss listener in postFile reads to tell a finished upload
     * from one the user abandoned.
     */
    var fileVo: FileVo? = null
    var tempfile = mutableListOf<NineGridBean>()
    var busLicenseFileId: String? = ""
    var itemValue = ""
    var itemName = ""
    /**
     * Gives the setter the JVM name setId.
     */
    @set:JvmName("setId")
    var id_2 = ""

    fun postFile(file: File) {
        // The context must be a FragmentActivity, or this cast throws before any request is sent.
        val waitingDialog = DialogUtil.createAVLoadingDialog(context as FragmentActivity, "上传中...", "请稍后")
        // A null fileVo at dismissal means the user closed the dialog before the upload ended (a
        // failed request clears this listener and shows its error), so the "picture" request is
        // cancelled. fileVo is then reset so the next upload starts from null.
        waitingDialog!!.setOnDismissListener(DialogInterface.OnDismissListener {
            if (fileVo == null) {
                OkGo.cancelTag(OkGo.getInstance().okHttpClient, "picture")
                ToastUtils.show("取消上传图片")
            }
            fileVo = null
        })
        // Form part name under which the server receives the file.
        val file1 = "file"

        val params = HttpParams()
        params.put(file1, file)
        // The "picture" tag is what the dismiss listener passes to cancelTag to stop this request.
        OkgoNet.instance.post(API.fileupload, params, "picture", object : HoCallback<FileVo>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<FileVo>) {
                ToastUtils.show("上传成功")
                fileVo = response.body
                // A success with an empty body adds nothing to either list.
                if (fileVo != null) {
                    busLicenseFileId = fileVo!!.fileId

                    // The grid shows the local file path, while the paired server entry keeps the
                    // remote id and URL used on confirm.
                    resultList.add(NineGridBean(file.absolutePath))
                    val serviceUrlVo = ServiceUrlVo()
                    serviceUrlVo.serviceUrl = fileVo!!.fileId
                    serviceUrlVo.serviceAbsUrl = fileVo!!.fieldUrl
                    serviceResultList.add(serviceUrlVo)
                    findViewById<EditorNineGridView>(R.id.mNineGridView).setDataList(resultList)
                    tempfile.clear()
                }
            }

            override fun onErrorResponse(err: String) {
                // Removing the listener before onFinish dismisses the dialog stops the cancel
                // toast, so the user only sees the server error.
                waitingDialog.setOnDismissListener(null)
                ToastUtils.show(err)
            }

            override fun onFinish() {
                super.onFinish()
                // The dismiss here runs the dismiss listener, which resets fileVo after a
                // successful upload.
                waitingDialog.dismiss()
            }

            override fun onStart() {
                super.onStart()
                // The dialog appears only once the request starts, so the dismiss listener is set
                // before it can first fire.
                waitingDialog.show()
            }
        })
    }


    /**
     * The layout whose views the synthetic imports above bind to.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popu_add_baoxian
    }


}
