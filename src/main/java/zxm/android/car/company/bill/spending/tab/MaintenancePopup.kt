/*
 * A centered popup that collects one maintenance expense (project, price and one voucher image)
 * and hands it to the caller as a MaintenanceDto through C. Adding an image runs through a
 * permission request, the gallery, compression and then postFile's upload. Each successful upload
 * adds the local path to resultList, which the grid shows, and the server file id to
 * serviceResultList at the same index. Callers can preload an entry with addOneNineGridView or
 * empty both lists with clearNineGridView. Confirm reads only the first voucher id.
 */
package zxm.android.car.company.bill.spending.tab

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.dto.MaintenanceDto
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

@SuppressLint("ViewConstructor")
class MaintenancePopup(context: Context, var mC: C) : CenterPopupView(context) {

    /**
     * Receives the built dto together with the popup's position field, which this class only ever
     * sets to -1.
     */
    fun interface C {
        fun call(mMaintenanceDto: MaintenanceDto, position: Int)
    }

    var mCustomDatePicker: CustomDatePicker? = null
    var date: Date? = null
    /**
     * Parsing the picker result and formatting it again turns the text into a zero-padded
     * year-month-day form.
     */
    var df = SimpleDateFormat("yyyy-MM-dd")
    /**
     * If nineGridBean or serviceUrlVo is set before onCreate, initNineGridView loads it into the
     * grid and the voucher list.
     */
    var nineGridBean: NineGridBean? = null
    var serviceUrlVo: ServiceUrlVo? = null
    var fileVo: FileVo? = null
    val mWorkNameMap: MutableMap<String, String> = HashMap()
    var position = -1
    var itemValue = ""
    var itemName = ""

    // The setter keeps the name setId, as exposed to callers
    @set:JvmName("setId")
    var id_2 = ""

    override fun getImplLayoutId(): Int {
        return R.layout.popu_add_baoyang
    }


    @SuppressLint("SimpleDateFormat")
    private fun initDatePicker() {

        // The times of day in these bounds have no effect on the choice, because the picker is set
        // to show only year, month and day.
        val beginTime = "1900-1-1 20:00"
        val endTime = "2030-12-30 14:00"

        mCustomDatePicker = CustomDatePicker(context, beginTime, endTime)

        mCustomDatePicker?.apply {
            this.`setDATE_PICKER_$_PATTERN_FLAG`(1)
            this.`showOnlyYear$Month$Day`()
            this.setTitle("选择筛选时间")
            this.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
                override fun handle(s: String?) {
                    try {
                        date = df.parse(s!!)
                        val beginTimeStr = df.format(date!!.time)
                        LogX.e(beginTimeStr)
                        findViewById<TextView>(R.id.time_tv).text = beginTimeStr
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            })
        }

    }
    var resultList: MutableList<NineGridBean> = ArrayList()
    var serviceResultList: MutableList<ServiceUrlVo> = ArrayList()

    /**
     * Resets only the text fields. The date and the image lists stay, so a full reset also needs
     * clearNineGridView. The safe calls make each line a no-op when a view is not found.
     */
    fun clearTxt() {
        findViewById<TextView>(R.id.carNum_tv)?.text = ""
        findViewById<TextView>(R.id.time_tv)?.text = ""
        findViewById<EditText>(R.id.address_tv)?.setText("")
        findViewById<EditText>(R.id.by_project_et)?.setText("")
        findViewById<EditText>(R.id.by_price_et)?.setText("")

    }

    override fun onCreate() {
        super.onCreate()
        initDatePicker()
        initNineGridView()
        findViewById<TextView>(R.id.time_tv).setOnClickListener {
            mCustomDatePicker?.showNow()
        }
        // Starts car selection from the host activity with extra type 4 and request code 121. This
        // class does not read the result.
        findViewById<TextView>(R.id.carNum_tv).setOnClickListener {
            (context as SyBaseActivity).let {
                val intent = Intent(context, SelectCarActivity::class.java)
                intent.putExtra("type", 4)
                it.startActivityForResult(intent, 121)
            }

        }


        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }

        // Checks run in order: project, then price, then voucher. The first one that fails shows a
        // toast and leaves the popup open.
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {

            val pro_et = findViewById<EditText>(R.id.by_project_et)
            val project = pro_et.text.toString().trim()

            val price_et = findViewById<EditText>(R.id.by_price_et)
            val price = price_et.text.toString().trim()

            if (project.isEmpty()) {
                ToastUtils.show("请输入保养项目")
                return@setOnClickListener
            }
            if (price.isEmpty()) {
                ToastUtils.show("请输入保养费用")
                return@setOnClickListener
            }
            if (serviceResultList.isEmpty()) {
                ToastUtils.show("请上传凭证")
                return@setOnClickListener
            }

            // Only price, project and the first uploaded file id go into the dto, with expendType
            // 4. The picked date and the car and address fields are not included.
            val mMaintenanceDto = MaintenanceDto().apply {
                this.expendAccount = price
                this.ext3 = project
                this.expendType = 4
                this.ext4 = serviceResultList[0].serviceUrl
                this.iamgePath = serviceResultList[0].serviceUrl
            }
            // The callback runs before dismiss, so the caller gets the dto while the popup is
            // still showing.
            mC.call(mMaintenanceDto, position)
            dismiss()

        }
    }

    /**
     * Empties the shown paths and the voucher ids together so they stay aligned, and resets
     * position to -1.
     */
    fun clearNineGridView() {
        resultList.clear()
        serviceResultList.clear()
        findViewById<EditorNineGridView>(R.id.mNineGridView)?.setDataList(resultList)
        position = -1
    }

    /**
     * Replaces any current entry with a single one. The grid shows imagePath prefixed with
     * API.iamgeHost, while ext3 is stored as the voucher id that confirm sends.
     */
    fun addOneNineGridView(imagePath: String, ext3: String) {
        resultList.clear()

        nineGridBean = NineGridBean(API.iamgeHost + imagePath)
        nineGridBean?.let { resultList.add(it) }
        serviceResultList.clear()
        serviceUrlVo = ServiceUrlVo()
        serviceUrlVo?.apply {
            this.serviceUrl = ext3
            serviceResultList.add(this)
        }
        findViewById<EditorNineGridView>(R.id.mNineGridView)?.setDataList(resultList)
    }


    private fun initNineGridView() {

        // The grid is editable and holds at most one image, in three columns.
        findViewById<EditorNineGridView>(R.id.mNineGridView)!!.apply {
            this.setImageLoader(GlideImageLoader())
            this.setColumnCount(3)
            this.setIsEditMode(true)
            this.setSingleImageSize(90)
            this.setSingleImageRatio(1f * 8 / 10)
            this.setMaxNum(1)
            this.setSpcaeSize(4)
            this.setRatioOfDeleteIcon(0.2f)
            this.setIcAddMoreResId(R.mipmap.icon_add_bg)
            this.setIcDeleteResId(R.mipmap.ic_delete_c)
        }

        // Loads any preset entry into the grid and its id into the voucher list.
        if (nineGridBean != null) {
            resultList.clear()
            resultList.add(nineGridBean!!)
            findViewById<EditorNineGridView>(R.id.mNineGridView)!!.setDataList(resultList)
        }
        if (serviceUrlVo != null) {
            serviceResultList.clear()
            serviceResultList.add(serviceUrlVo!!)
        }

        findViewById<EditorNineGridView>(R.id.mNineGridView)!!.setOnItemClickListener(object :
            EditorNineGridView.onItemClickListener {
            // The gallery opens only after all three permissions are granted.
            override fun onNineGirdAddMoreClick(maxNum: Int) {
                (context as SyBaseActivity).apply {
                    this.rxPermissions
                        .request(
                            PERMISSIONS.rwcpermissionns[0], PERMISSIONS.rwcpermissionns[1],
                            PERMISSIONS.rwcpermissionns[2]
                        )
                        .subscribe { granted ->
                            if (granted) {
                                PictureSelectorUtils.openGallery(
                                    this, { pictureModel ->
                                        val pics = pictureModel.urls
                                        // 返回N张照片的路径
                                        if (pics.isNullOrEmpty()) return@openGallery
                                        // Only the first picked picture is compressed and
                                        // uploaded. A null compression result stops the chain
                                        // without a message.
                                        LubanUtils.install.launch(pics[0], this) { file ->
                                            if (file != null) {
                                                postFile(file)
                                            }
                                        }


                                    })
                            }
                        }
                }
            }

            override fun onNineGirdItemClick(
                position: Int, gridBean: NineGridBean?, imageContainer: NineGirdImageContainer?
            ) {

            }

            override fun onNineGirdItemDeleted(
                position: Int, gridBean: NineGridBean?, imageContainer: NineGirdImageContainer?
            ) {
                // Deleting at the same index in both lists relies on them having been filled in
                // step with each other.
                resultList.removeAt(position)
                serviceResultList.removeAt(position)
            }

        })

    }

    var busLicenseFileId: String? = ""
    /**
     * Uploads only the first file; an empty list does nothing.
     */
    private fun postImage(files: List<File>) {
        if (files.isEmpty()) return
        postFile(files[0])
    }

    /**
     * Only cleared after an upload, never filled.
     */
    var tempfile: MutableList<NineGridBean> = ArrayList()
    /**
     * The dismiss listener tells a user cancel apart from a normal close. When no body has arrived
     * and no error was reported, the dialog was closed mid-upload, so requests tagged "picture"
     * are cancelled. It then resets fileVo so the next upload starts from null.
     */
    private fun postFile(mFile: File) {
        val dl = DialogUtil.createAVLoadingDialog(context as FragmentActivity, "上传中...", "请稍后")!!
        var uploadFailed = false
        dl.setOnDismissListener {
            if (fileVo == null && !uploadFailed) {
                OkGo.cancelTag(OkGo.getInstance().okHttpClient, "picture")
                ToastUtils.show("取消上传图片")
            }
            fileVo = null
        }
        //构建请求参数
        val params = HttpParams()
        params.put("file", mFile) //使用key1-value1形式传参
        OkgoNet.getInstance().post(
            zxm.android.car.config.http.API.fileupload, params,
            "picture", object : HoCallback<FileVo?>() {
                // Setting the flag keeps the dismiss listener from also showing the cancel toast
                // after an error.
                override fun onErrorResponse(err: String) {
                    uploadFailed = true
                    ToastUtils.show(err)
                }

                override fun onStart() {
                    super.onStart()
                    dl.show()
                }

                override fun onFinish() {
                    super.onFinish()
                    // Dismissing here also runs the listener. After a success fileVo is already
                    // set, so nothing is cancelled.
                    dl.dismiss()
                }

                // The success toast shows even when the body is null, but in that case no entry is
                // added to either list.
                override fun handleSuccess(json: String, response: HoBaseResponse<FileVo?>) {
                    ToastUtils.show("上传成功")
                    fileVo = response.getBody()
                    if (fileVo == null) return
                    busLicenseFileId = fileVo?.fileId
                    // The grid shows the local compressed file, while the voucher list stores the
                    // server fileId at the same index.
                    resultList.add(NineGridBean(mFile.absolutePath))

                    val serviceUrlVo = ServiceUrlVo()
                    serviceUrlVo.serviceUrl = fileVo?.fileId

                    serviceResultList.add(serviceUrlVo)

                    findViewById<EditorNineGridView>(R.id.mNineGridView)!!.setDataList(resultList)
                    tempfile.clear()

                }
            }
        )
    }

}
