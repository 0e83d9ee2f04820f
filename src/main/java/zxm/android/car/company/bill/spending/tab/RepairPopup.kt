/*
 * Shows a centered popup form for a repair expense: car number, repair date, address, repair item,
 * price and one receipt image. The car number comes from SelectCarActivity, which is started for a
 * result through the host activity. The date comes from a picker. The image is picked from the
 * gallery, compressed, then uploaded by postFile. Each successful upload adds an entry to two
 * lists at the same index: resultList holds what the grid shows and serviceResultList holds the
 * file id the server returned. On confirm the fields are checked and packed into a RepairDto with
 * expendType 6, which goes to mC.call together with position. The host can prefill the image with
 * addOneNineGridView and reset the form with clearTxt and clearNineGridView.
 */
package zxm.android.car.company.bill.spending.tab

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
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
import zxm.android.car.company.bill.dto.RepairDto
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

/**
 * Form popup for entering a repair expense. The result goes back through mC.call together with
 * position. The host is the entry or the detail screen.
 */
class RepairPopup(context: Context, var mC: C) : CenterPopupView(context) {
    /**
     * Built in onCreate by initDatePicker, so it is null before the popup is created.
     */
    var mCustomDatePicker: CustomDatePicker? = null
    /**
     * Used to parse the picker's string and then to format it again, so a single-digit month or
     * day comes out zero-padded in wx_time_tv.
     */
    var df = SimpleDateFormat("yyyy-MM-dd")
    var date: Date? = null
    var timeType = -1
    val mWorkNameMap: MutableMap<String, String> = HashMap()
    /**
     * Row index of the entry being edited, set by the host and passed unchanged to mC.call; -1
     * marks a new entry, and clearNineGridView puts it back to -1.
     */
    var position = -1
    /**
     * Images shown in the grid. The entry at each index must match the entry at the same index in
     * serviceResultList, because deleting an image removes that index from both lists.
     */
    var resultList: MutableList<NineGridBean> = ArrayList()
    /**
     * Server file ids for the images. Confirm refuses an empty list and reads only index 0.
     */
    var serviceResultList: MutableList<ServiceUrlVo> = ArrayList()
    /**
     * nineGridBean and serviceUrlVo keep the last prefilled image. If addOneNineGridView runs
     * before onCreate, initNineGridView restores them into the lists.
     */
    var nineGridBean: NineGridBean? = null
    var serviceUrlVo: ServiceUrlVo? = null
    var itemValue = ""
    var itemName = ""
    @set:JvmName("setId")
    var id_2: String = ""
    /**
     * Holds the fileId of the most recent successful upload.
     */
    var busLicenseFileId: String? = ""
    var tempfile :MutableList<NineGridBean> = ArrayList()
    override fun getImplLayoutId(): Int {
        return R.layout.popu_add_weixiu
    }

    /**
     * 初始化日期选择器
     */
    private fun initDatePicker() {
        // Limits the picker to this range and shows only year, month and day, so the string it
        // returns fits the yyyy-MM-dd pattern of df.
        mCustomDatePicker = CustomDatePicker(context, "1900-1-1 20:00", "2030-12-30 14:00")
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mCustomDatePicker!!.`showOnlyYear$Month$Day`()
        mCustomDatePicker!!.setTitle("选择筛选时间")
        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            override fun handle(time: String?) {
                try {
                    // If parsing fails the exception is only printed, and wx_time_tv keeps its
                    // previous text.
                    date = df.parse(time!!)
                    val d = df.format(date!!.time)
                    LogX.e(d)
                    val wx_time_tv = findViewById<TextView>(R.id.wx_time_tv)
                    wx_time_tv.text = d
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Empties the five text fields. Safe calls skip any view that is not found. Images and
     * position are left alone; clearNineGridView resets those.
     */
    fun clearTxt() {
        var tv = findViewById<TextView>(R.id.carNum_tv)
        tv?.text = ""
        tv = findViewById(R.id.wx_time_tv)
        tv?.text = ""
        var et = findViewById<EditText>(R.id.wx_address_tv)
        et?.setText("")
        et = findViewById(R.id.wx_project_et)
        et?.setText("")
        et = findViewById(R.id.wx_price_et)
        et?.setText("")
    }

    override fun onCreate() {
        super.onCreate()
        initDatePicker()
        initNineGridView()
        val carNum_tv = findViewById<TextView>(R.id.carNum_tv)
        carNum_tv.setOnClickListener {
            // Throws ClassCastException unless the popup's context is a SyBaseActivity. The result
            // for request code 121 goes to that activity's onActivityResult, not to this popup, so
            // the activity must fill carNum_tv itself.
            val mContext = context as SyBaseActivity
            val intenet = Intent(context, SelectCarActivity::class.java)
            intenet.putExtra("type", 6)
            mContext.startActivityForResult(intenet, 121)
        }
        val wx_time_tv = findViewById<TextView>(R.id.wx_time_tv)
        wx_time_tv.setOnClickListener {
            timeType = 1
            mCustomDatePicker?.showNow()
        }
        val cancel_tv = findViewById<TextView>(R.id.cancel_tv)
        cancel_tv.setOnClickListener { dismiss() }
        val confirm_tv = findViewById<TextView>(R.id.confirm_tv)
        // Checks run in this order: repair item, then price, then receipt. Car number, address and
        // date may be left blank and are sent as empty strings.
        confirm_tv.setOnClickListener {
            var mRepairDto = RepairDto()
            val carNum_tv = findViewById<TextView>(R.id.carNum_tv)
            val carNum = carNum_tv.text.toString().trim { it <= ' ' }
            val wx_time_tv = findViewById<TextView>(R.id.wx_time_tv)
            val wx_time = wx_time_tv.text.toString().trim { it <= ' ' }
            val wx_address_tv = findViewById<EditText>(R.id.wx_address_tv)
            val wx_address = wx_address_tv.text.toString().trim { it <= ' ' }
            val wx_project_et = findViewById<EditText>(R.id.wx_project_et)
            val wx_project = wx_project_et.text.toString().trim { it <= ' ' }
            val wx_price_et = findViewById<EditText>(R.id.wx_price_et)
            val wx_price = wx_price_et.text.toString().trim { it <= ' ' }
            if (wx_project.isEmpty()) {
                ToastUtils.show("请输入维修项目")
                return@setOnClickListener
            }
            if (wx_price.isEmpty()) {
                ToastUtils.show("请输入维修费用")
                return@setOnClickListener
            }
            if(serviceResultList.isEmpty()){
                ToastUtils.show("请上传凭证")
                return@setOnClickListener
            }
            mRepairDto.expendAccount=wx_price
            mRepairDto.carNum=carNum
            // ext1 holds the address, ext2 the date and ext3 the repair item. ext4 and iamgePath
            // both hold the first server file id.
            mRepairDto.ext1=wx_address
            mRepairDto.ext2=wx_time
            mRepairDto.ext3=wx_project
            mRepairDto.expendType=6
            mRepairDto.ext4=serviceResultList[0].serviceUrl
            mRepairDto.iamgePath=serviceResultList[0].serviceUrl
            // Called before dismiss, so the host gets the DTO while the popup is still showing.
            mC.call(mRepairDto, position)
            dismiss()
        }
    }

    /**
     * Empties both image lists and sets position back to -1, so the next confirm is reported as a
     * new entry. The null check allows a call when the grid view is not found.
     */
    fun clearNineGridView() {
        resultList.clear()
        serviceResultList.clear()
        val mEditorNineGridView = findViewById<EditorNineGridView>(R.id.mNineGridView)
        if (mEditorNineGridView != null) {
            mEditorNineGridView.setDataList(resultList)
        }
        position = -1
    }
    /**
     * Prefills the form for editing. imagePath is joined to API.iamgeHost for display, while ext3
     * is kept as the server id so a confirm with no change sends it back as it was. Any image
     * already in the lists is replaced.
     */
    fun addOneNineGridView(imagePath:String,ext3:String){
        resultList.clear()
        nineGridBean= NineGridBean(API.iamgeHost+imagePath);
        resultList.add(nineGridBean!!)
        serviceResultList.clear()
        serviceUrlVo= ServiceUrlVo()
        serviceUrlVo!!.serviceUrl=ext3
        serviceResultList.add(serviceUrlVo!!)
        val mEditorNineGridView = findViewById<EditorNineGridView>(R.id.mNineGridView)
        if (mEditorNineGridView != null) {
            mEditorNineGridView.setDataList(resultList)
        }
    }
    private fun initNineGridView() {
        findViewById<EditorNineGridView>(R.id.mNineGridView).setImageLoader(GlideImageLoader())
        findViewById<EditorNineGridView>(R.id.mNineGridView).setColumnCount(3)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setIsEditMode(true)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setSingleImageSize(90)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setSingleImageRatio(0.8f)
        // Only one image is allowed, which matches confirm reading only the first server id.
        findViewById<EditorNineGridView>(R.id.mNineGridView).setMaxNum(1)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setSpcaeSize(4)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setRatioOfDeleteIcon(0.2f)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setIcAddMoreResId(R.mipmap.icon_add_bg)
        findViewById<EditorNineGridView>(R.id.mNineGridView).setIcDeleteResId(R.mipmap.ic_delete_c)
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
            // Asks for the three permissions in PERMISSIONS.rwcpermissionns. If they are granted
            // it opens the gallery, takes only the first picked URL, compresses it and uploads the
            // compressed file. If they are denied, or nothing is picked, nothing happens.
            override fun onNineGirdAddMoreClick(cha: Int) {
                val mContext = context as SyBaseActivity
                mContext.getRxPermissions().request(PERMISSIONS.rwcpermissionns[0], PERMISSIONS.rwcpermissionns[1], PERMISSIONS.rwcpermissionns[2]).subscribe { aBoolean: Boolean ->
                    if (aBoolean) {
                        PictureSelectorUtils.openGallery(mContext, { model ->
                            val urls = model.urls
                            if (urls == null || urls.isEmpty()) {
                                return@openGallery
                            }
                            LubanUtils.install.launch(urls[0], mContext, object : LubanUtils.OnePicture {
                                override fun callbackFile(file: File?) {
                                    if (file != null) {
                                        postFile(file)
                                    }
                                }
                            })
                        })
                    }
                }
            }

            override fun onNineGirdItemClick(position: Int, gridBean: NineGridBean, imageContainer: NineGirdImageContainer) {}
            // Removes the same index from both lists so they stay aligned. This assumes every grid
            // entry has a matching server entry.
            override fun onNineGirdItemDeleted(position: Int, gridBean: NineGridBean, imageContainer: NineGirdImageContainer) {
                resultList.removeAt(position)
                serviceResultList.removeAt(position)
            }
        })
    }

    /**
     * Callback the host implements to receive the finished RepairDto. position defaults to -1 for
     * a new entry.
     */
    interface C {
        /**
         * @param position 上面列表复写的情况下，如果是列表点击item，这个用来接收position，新增的时候可以不用传回position
         */
        fun call(mRepairDto: RepairDto, position: Int = -1)
    }

    private fun postImage(files: List<File>?) {
        if (files.isNullOrEmpty()) {
            return
        }
        postFile(files[0])
    }
    /**
     * Result of the current upload. The loading dialog's dismiss listener reads it to tell a
     * finished upload from a cancelled one.
     */
    var fileVo: FileVo? = null
    fun postFile(file: File) {
        // Requires a FragmentActivity context.
        val loadingDialog = DialogUtil.createAVLoadingDialog(context as FragmentActivity, "上传中...", "请稍后")!!
        // This runs on every dismissal. fileVo is still null only when no upload succeeded, so
        // requests tagged "picture" are cancelled and the cancel toast shows. That includes
        // closing the dialog by hand. A failed request clears this listener and shows its error
        // text before onFinish dismisses the dialog. fileVo
        // is then reset so the next upload starts from null.
        loadingDialog.setOnDismissListener {
            if (fileVo == null) {
                OkGo.cancelTag(OkGo.getInstance().okHttpClient, "picture")
                ToastUtils.show("取消上传图片")
            }
            fileVo = null
        }
        // Sends the file as the multipart field "file". The tag "picture" is what lets the dismiss
        // listener cancel the request with cancelTag.
        val params = HttpParams()
        params.put("file", file)
        OkgoNet.getInstance().post(API.fileupload, params, "picture", object : HoCallback<FileVo>() {
            override fun onErrorResponse(err: String) {
                loadingDialog.setOnDismissListener(null)
                ToastUtils.show(err)
            }


            // The success toast shows even when the body is null. In that case nothing is added,
            // and the dismiss listener cancels and shows the cancel toast.
            override fun handleSuccess(json: String, response: HoBaseResponse<FileVo>) {
                ToastUtils.show("上传成功")
                fileVo = response.getBody()
                if(fileVo!=null){
                    busLicenseFileId = fileVo!!.fileId
                    // The grid shows the local compressed file, while the server's fileId is what
                    // confirm later sends.
                    resultList.add(NineGridBean(file.absolutePath))
                    val serviceUrlVo=ServiceUrlVo()
                    serviceUrlVo.serviceUrl=fileVo!!.fileId
                    serviceResultList.add(serviceUrlVo)
                    findViewById<EditorNineGridView>(R.id.mNineGridView).setDataList(resultList)
                    tempfile.clear()
                }
            }

            // Dismissing here triggers the dismiss listener, which clears fileVo for the next
            // upload.
            override fun onFinish() {
                super.onFinish()
                loadingDialog.dismiss()
            }

            // The loading dialog is shown only when the request starts, so closing it by hand
            // cancels a request that is already running.
            override fun onStart() {
                super.onStart()
                loadingDialog.show()
            }
        })
    }
}
