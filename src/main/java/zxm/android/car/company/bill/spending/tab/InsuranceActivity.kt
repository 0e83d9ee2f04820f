/*
 * Lets the user build a list of insurance expense entries for cars and submit them together in one
 * request. Entries are added or edited in a single reused InsurancePopup. The popup's callback
 * writes each entry into mList, which the RecyclerView adapter shows directly. A car picked in
 * another screen comes back through onActivityResult and fills the popup's car field. A confirm
 * button posts the whole list and closes the screen on success.
 */
package zxm.android.car.company.bill.spending.tab

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.adapter.InsuranceAdapter
import zxm.android.car.company.bill.dto.InsuranceDto
import zxm.android.car.company.bill.spending.Constance
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

class InsuranceActivity : SyBaseActivity() {
    /**
     * Car id from the latest car pick in onActivityResult. It is written into
     * Constance.selectCarMap when a new entry is added.
     */
    var mCarId = 0
    var mInsuranceAdapter: InsuranceAdapter? = null
    var mSpendingCenterPopup: InsurancePopup? = null
    private var mIsRefreshData = false;
    /**
     * Sets a flag when a broadcast with action "InsuranceActivity" arrives. It is registered in
     * initConfig and unregistered in onDestroy.
     */
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            intent.getStringExtra("type")
            intent.getStringExtra("totalAmount")
        }
    }
    override fun getLayout(): Int {
        return R.layout.activity_insurance
    }

    /**
     * The adapter is built on this same list object, so every add, edit and remove here must be
     * followed by notifyDataSetChanged to show on screen.
     */
    var mList: MutableList<InsuranceDto> = ArrayList()
    /**
     * Hides the confirm button while there are no entries, so an empty list has no submit control.
     */
    private fun isShow() {
        if (mList.isEmpty()) {
            findViewById<TextView>(R.id.confirm_tv).gone()
        } else {
            findViewById<TextView>(R.id.confirm_tv).visible()
        }
    }

    /**
     * The popup is created once and reused, so its car, company, time, price and image fields are
     * blanked here before it is shown for a new entry.
     */
    private fun showaddPopu() {
        if (null != mSpendingCenterPopup) {
            mSpendingCenterPopup!!.findViewById<TextView>(R.id.carNum_tv)?.text = ""
        }
        if (null != mSpendingCenterPopup) {
            mSpendingCenterPopup!!.findViewById<EditText>(R.id.bx_company_et)?.setText("")
        }
        if (null != mSpendingCenterPopup) {
            mSpendingCenterPopup!!.findViewById<TextView>(R.id.time_tv)?.text = ""
        }
        if (null != mSpendingCenterPopup) {
            mSpendingCenterPopup!!.findViewById<EditText>(R.id.bx_price_et)?.setText("")
        }
        if (null != mSpendingCenterPopup) {
            mSpendingCenterPopup!!.clearNineGridView()
        }
        // Shows the reused popup. Back press closes it, dragging is off, and no edit field takes
        // focus on its own.
        XPopup.Builder(this)
            .hasStatusBarShadow(true)
            .dismissOnBackPressed(true)
            .autoFocusEditText(false)
            .enableDrag(false)
            .asCustom(mSpendingCenterPopup).show()
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view))
            .init()
        //注册一个广播
        registerReceiver(mRefreshReceiver, IntentFilter("InsuranceActivity"))
        // The left title button hides the keyboard before finishing. The right title button opens
        // the same add flow as the onClick_add row.
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: View) {
                KeyboardUtil.hideKeyBoard(this@InsuranceActivity)
                finish()
            }

            override fun onTitleClick(titleBar: View) {}
            override fun onRightClick(titleBar: View) {
                showaddPopu()
            }
        })
        setLeftIconSize(findViewById<TitleBar>(R.id.titleBar))
        // The callback's position chooses the path. A position of -1 appends the entry. Any other
        // value copies the fields into the existing element, so the list keeps the same object at
        // that index.
        mSpendingCenterPopup = InsurancePopup(this, object : InsurancePopup.C {
            override fun call(mInsuranceDto: InsuranceDto, position: Int) {
                if (position == -1) {
                    mList.add(mInsuranceDto)
                    // The key and the value are both the car id as a string, so an id of 15 stores
                    // "15" -> "15". The map is cleared in onDestroy.
                    Constance.selectCarMap[mCarId.toString()] = mCarId.toString()
                } else {
                    // Example: editing row 2 passes position 2, and these lines overwrite the
                    // fields of mList[2] in place.
                    mList[position].carId = mInsuranceDto.carId
                    mList[position].carNum = mInsuranceDto.carNum
                    mList[position].expendAccount = mInsuranceDto.expendAccount
                    mList[position].ext1 = mInsuranceDto.ext1
                    mList[position].ext2 = mInsuranceDto.ext2
                    mList[position].ext3 = mInsuranceDto.ext3
                    mList[position].expendType = mInsuranceDto.expendType
                    mList[position].iamgePath = mInsuranceDto.iamgePath
                }

                // Runs after both paths, so the first added entry makes the confirm button
                // visible.
                isShow()
                mInsuranceAdapter?.notifyDataSetChanged()
            }
        })
        findViewById<LinearLayout>(R.id.onClick_add).setOnClickListener {
            showaddPopu()
        }
        mInsuranceAdapter = InsuranceAdapter(mList)
        // Only these two child views are passed to the child click listener below. root_fl edits
        // the row and delete_fl removes it.
        mInsuranceAdapter!!.addChildClickViewIds(R.id.root_fl, R.id.delete_fl)
        mInsuranceAdapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                i: Int
            ) {
                if (view.id == R.id.root_fl) {
                    //编辑
                    val insuranceDto: InsuranceDto = mList[i]
                    if (null != mSpendingCenterPopup) {
                        mSpendingCenterPopup!!.findViewById<TextView>(R.id.carNum_tv)?.text =
                            insuranceDto.carNum
                    }
                    if (null != mSpendingCenterPopup) {
                        mSpendingCenterPopup!!.findViewById<EditText>(R.id.bx_company_et)
                            ?.setText(insuranceDto.ext1)
                    }
                    if (null != mSpendingCenterPopup) {
                        mSpendingCenterPopup!!.findViewById<TextView>(R.id.time_tv)?.text =
                            insuranceDto.ext2
                    }
                    if (null != mSpendingCenterPopup) {
                        mSpendingCenterPopup!!.findViewById<EditText>(R.id.bx_price_et)
                            ?.setText(insuranceDto.expendAccount)
                    }
                    if (null != mSpendingCenterPopup) {
                        mSpendingCenterPopup!!.addOneNineGridView(
                            insuranceDto.iamgePath,
                            insuranceDto.ext3
                        )
                    }

                    // Setting the popup's position to the row index makes its callback take the
                    // update path for mList[i] instead of appending.
                    if (null != mSpendingCenterPopup) {
                        mSpendingCenterPopup!!.position = i
                    }
                    XPopup.Builder(this@InsuranceActivity)
                        .hasStatusBarShadow(true)
                        .dismissOnBackPressed(true)
                        .autoFocusEditText(false)
                        .enableDrag(false)
                        .asCustom(mSpendingCenterPopup).show()
                }
                if (view.id == R.id.delete_fl) {
                    // Deleting a row also blanks the popup's fields, so the next open starts
                    // empty.
                    if (null != mSpendingCenterPopup) {
                        mSpendingCenterPopup!!.findViewById<TextView>(R.id.carNum_tv)?.text = ""
                    }
                    if (null != mSpendingCenterPopup) {
                        mSpendingCenterPopup!!.findViewById<EditText>(R.id.bx_company_et)
                            ?.setText("")
                    }
                    if (null != mSpendingCenterPopup) {
                        mSpendingCenterPopup!!.findViewById<TextView>(R.id.time_tv)?.text = ""
                    }
                    if (null != mSpendingCenterPopup) {
                        mSpendingCenterPopup!!.findViewById<EditText>(R.id.bx_price_et)
                            ?.setText("")
                    }
                    if (null != mSpendingCenterPopup) {
                        mSpendingCenterPopup!!.clearNineGridView()
                    }
                    // The row is read before removeAt, because afterwards index i points at the
                    // following entry.
                    val insuranceDto: InsuranceDto = mList[i]
                    // Drops the car from the shared selection map and its name from the popup's
                    // mWorkNameMap before the row itself is removed.
                    Constance.selectCarMap.remove(insuranceDto.carId)
                    if (null != mSpendingCenterPopup) {
                        mSpendingCenterPopup!!.mWorkNameMap?.remove(insuranceDto.carNum)
                    }
                    mList.removeAt(i)
                    isShow()
                    mInsuranceAdapter?.notifyDataSetChanged()
                }
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mInsuranceAdapter
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            postWage()
        }
    }

    /**
     * Sends every entry at once. The list goes under the key "expendAccountPOList" in a map that
     * is serialized to JSON and posted to API.addExpend.
     */
    private fun postWage() {
        val mMap: MutableMap<String, Any> = HashMap()
        mMap["expendAccountPOList"] = mList
        val json: String = GsonUtil.toJson(mMap)
        val mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后");
        // The loading dialog is shown in onStart and dismissed in onFinish.
        OkgoNet.getInstance().post(API.addExpend, json, object : HoCallback<Any>() {
            override fun onStart() {
                super.onStart()
                mLoadingDialog.show()
            }

            override fun onFinish() {
                super.onFinish()
                mLoadingDialog.dismiss()
            }

            // On success a toast is shown and the screen closes, so the entered list is not kept.
            override fun handleSuccess(json: String, entity: HoBaseResponse<Any>) {
                ToastUtils.show("提交成功")
                finish()
            }

            // An error response has no handling here, so the screen stays open with its entries
            // unchanged.
            override fun onErrorResponse(err: String) {}
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 121 carries a chosen car as "carId" and "seriesName".
        if (resultCode == 121) {
            // Becomes -1 if the result has no carId extra.
            mCarId = data?.getIntExtra("carId", -1)!!
            val seriesName: String? = data.getStringExtra("seriesName")
            if (null != mSpendingCenterPopup) {
                mSpendingCenterPopup!!.findViewById<TextView>(R.id.carNum_tv)?.text = seriesName
            }
            if (null != mSpendingCenterPopup) {
                // The car id is kept as a string tag on the car text view, next to the name shown
                // in it.
                mSpendingCenterPopup!!.findViewById<TextView>(R.id.carNum_tv)?.tag =
                    mCarId.toString()
            }
        }
    }

    override fun onDestroy() {
        // The selection map is kept outside this activity, so its entries are cleared here. The
        // receiver is also unregistered before the base teardown.
        Constance.selectCarMap.clear()
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }
}
