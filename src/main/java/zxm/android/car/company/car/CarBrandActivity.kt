/*
 * Shows car brands loaded from Hawk under "BrandInfo" as an indexed list, with a "热" hot-brand
 * header and, unless type is 2, a "*" header holding a built-in any-brand entry. Tapping a brand
 * fills a right-side series drawer. Confirming a series, or taking the negative-position item
 * path, returns brand and series extras with result code 30002 when type is 2 or 3. Typing in the
 * search field shows a search fragment and passes the text to it. onResume and onBackPressed
 * dereference mSearchFragment, so they rely on initConfig having assigned it.
 */
package zxm.android.car.company.car

import android.content.Intent
import android.graphics.Color
import android.app.Dialog
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.orhanobut.hawk.Hawk

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.car.own.AddCarActivity
import zxm.android.car.company.order.AddOrderActivity
import zxm.android.car.model.vo.CarBrandVo
import zxm.android.car.model.vo.NewCarBrandVo
import zxm.android.car.view.indexablerv.IndexableAdapter
import zxm.android.car.view.indexablerv.IndexableLayout
import zxm.android.car.view.indexablerv.SimpleHeaderAdapter
import zxm.util.DialogUtil

class CarBrandActivity : SyBaseActivity() {

    /**
     * A single drawer instance is shared by the brand list, the hot-brand header and showpopu;
     * each of them adds to its seriesInfoList before showing it.
     */
    private var drawerPopupView: CarBrandSeriesPopup? = null
    private var mSearchFragment: SearchCarBannerFragment? = null
    /**
     * A value of 0 means no specific series. The confirm callback then prefixes the series name
     * with mBrandNane.
     */
    var mSeriesId = 0
    var mBrandId = 0
    var mBrandNane = ""
    var mLoadingDialog: Dialog? = null



    /**
     * Read from the "selectOrderSeat" extra, defaulting to 0.
     */
    var selectOrderSeat: Int = 0


    private var mAdapter: CarBannerContactAdapter? = null
    /**
     * Read from the "type" extra, defaulting to 1. Only 2 and 3 build a result intent, so any
     * other value leaves a selection without setResult or finish.
     */
    var type = 1                   //2 返回车辆信息页，3 返回订单页
    override fun onBackPressed() {
        // Clearing the field fires afterTextChanged with empty text, which already hides the
        // fragment; the explicit hide follows.
        if (!mSearchFragment!!.isHidden) {
            findViewById<android.widget.EditText>(R.id.search).setText("")
            supportFragmentManager
                    .beginTransaction()
                    .hide(mSearchFragment!!)
                    .commit()
        } else {
            super.onBackPressed()
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_carbanner_indxview_list
    }

    override fun initConfig() {
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .statusBarView(findViewById(R.id.top_view))
                .init()
        //init view
        mSearchFragment = supportFragmentManager.findFragmentById(R.id.search_fragment) as SearchCarBannerFragment
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onTitleClick(v: View) {}

            override fun onRightClick(v: View) {}

            override fun onLeftClick(v: View) {
                finish()
            }
        })
        setLeftIconSize(findViewById(R.id.titleBar))
        //init view
        findViewById<LinearLayout>(R.id.onClick_add).setOnClickListener { }
        // The fragment starts hidden so the brand list is visible, and onResume only reloads data
        // while it stays hidden.
        supportFragmentManager
                .beginTransaction()
                .hide(mSearchFragment!!)
                .commit()
        findViewById<EditText>(R.id.search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                val text: String = s.toString()
                // Whitespace-only text counts as empty for visibility: for example, "  " hides the
                // fragment.
                if (text.trim { it <= ' ' }.isNotEmpty()) {
                    if (mSearchFragment!!.isHidden) {
                        supportFragmentManager
                                .beginTransaction()
                                .show(mSearchFragment!!)
                                .commit()
                    }
                } else {
                    if (!mSearchFragment!!.isHidden) {
                        supportFragmentManager
                                .beginTransaction()
                                .hide(mSearchFragment!!)
                                .commit()
                    }
                }
                // This check does not trim, so "  " is still sent to bindQueryText even though the
                // fragment was just hidden.
                if (!TextUtils.isEmpty(text)) {
                    mSearchFragment!!.bindQueryText(text)
                }
            }
        })


        //车系筛选回调
        drawerPopupView =
        CarBrandSeriesPopup(this).apply {
            setCallBack(object : CarBrandSeriesPopup.ConfirmCallBack {
                // seriesId 0 makes the returned name the brand name joined to the series name. For
                // example, brand "A" with series "不限车系" returns "A不限车系". A nonzero id returns the
                // series name alone.
                override fun onConfirm(seriesName: String, seriesId: Int) {
                    mSeriesName = seriesName
                    mSeriesId = seriesId
                    var intent: Intent? = null
                    if (type == 2) intent = Intent(this@CarBrandActivity, AddCarActivity::class.java)
                    if (type == 3) intent = Intent(this@CarBrandActivity, AddOrderActivity::class.java)
                    if (intent != null) {
                        intent.putExtra("brandId", mBrandId.toString())
                        if (mSeriesId == 0) {
                            intent.putExtra("mSeriesName", mBrandNane + mSeriesName)
                        } else {
                            intent.putExtra("mSeriesName", mSeriesName)
                        }
                        intent.putExtra("mSeriesId", mSeriesId.toString())
                        // Result code 30002 is used on both selection paths, so the caller
                        // receives both with the same code.
                        setResult(30002, intent)
                        finish()
                    }
                }
            })
        }

        mAdapter = CarBannerContactAdapter(this)
        findViewById<IndexableLayout>(R.id.indexableLayout).setLayoutManager(LinearLayoutManager(this))
        findViewById<IndexableLayout>(R.id.indexableLayout).setAdapter(mAdapter)
        findViewById<IndexableLayout>(R.id.indexableLayout).setOverlayStyle_MaterialDesign(Color.RED)
        // A non-negative originalPosition opens the series drawer for the tapped brand and records
        // its id and name first, so the confirm callback can read them.
        mAdapter!!.setOnItemContentClickListener { v, originalPosition, currentPosition, entity ->
            if (originalPosition >= 0) {
                if (entity != null) {
                    mBrandId = entity.brandId
                    mBrandNane = entity.brandName
                    drawerPopupView?.findViewById<TextView>(R.id.title1_tv)?.text = mBrandNane
                    drawerPopupView?.seriesInfoList!!.addAll(entity.seriesInfoList)
                    XPopup.Builder(this)
                            .popupPosition(PopupPosition.Right) //右边
                            .hasStatusBarShadow(true)
                            .asCustom(drawerPopupView)
                            .show()
                }
            } else {
                // On this path entity is asserted non-null, so a null entity throws. The entity's
                // brandName becomes the series name, and both ids are sent as "0".
                mSeriesName = entity!!.brandName
                mSeriesId = 0
                val intent: Intent? = if (type == 2) Intent(this@CarBrandActivity, AddCarActivity::class.java)
                else if (type == 3) Intent(this@CarBrandActivity, AddOrderActivity::class.java)
                else null
                if (intent != null) {
                    intent.putExtra("mSeriesName", mSeriesName)
                    intent.putExtra("mSeriesId", "0")
                    intent.putExtra("brandId", "0")
                    setResult(30002, intent)
                    finish()
                }
            }
        }

        mAdapter!!.setOnItemTitleClickListener { v, currentPosition, indexTitle ->

        }

        // The dialog is only created here, with the same text for both arguments.
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "加载中","加载中")
        // type is read after the callbacks are registered; that works because each callback reads
        // type only when an item is clicked.
        type = intent.getIntExtra("type",1)
        selectOrderSeat = intent.getIntExtra("selectOrderSeat",0)
        mSearchFragment!!.setType(type)
        // The add button is shown only for type 1.
        if (type != 1) findViewById<LinearLayout>(R.id.onClick_add).visibility = View.GONE

    }
    override fun onResume() {
        super.onResume()
        // Data is rebuilt on every resume while search is hidden. showDatas therefore avoids
        // stacking headers: it replaces the any-brand header and adds the hot header only once.
        if (mSearchFragment!!.isHidden) {
            getDatas()
        }
    }
    /**
     * Adds the given series to the shared drawer and opens it, without setting the drawer title.
     */
    fun showpopu(seriesInfoList: List<CarBrandVo.SeriesInfoListBean>){
        drawerPopupView?.seriesInfoList!!.addAll(seriesInfoList)
        XPopup.Builder(this)
                .popupPosition(PopupPosition.Right) //右边
                .hasStatusBarShadow(true)
                .asCustom(drawerPopupView)
                .show()
    }
    private fun getDatas() {
        // If nothing is stored under "BrandInfo", nothing is shown. Null or empty brand and hot
        // lists become empty lists.
        var dataVo: NewCarBrandVo? = Hawk.get<NewCarBrandVo>("BrandInfo")
        //总品牌
        var mSortList = mutableListOf<CarBrandVo>()
        if (dataVo != null) {
            var mSort = dataVo.brandInfoList
            if (mSort != null && mSort.isNotEmpty()) {
                mSortList.addAll(mSort)
            }
            //热门品牌
            var mHot = mutableListOf<CarBrandVo>()
            var hotBrandList = dataVo.hotBrandList
            if (hotBrandList != null && hotBrandList.isNotEmpty()) {
                mHot.addAll(hotBrandList)
            }
            showDatas(mSortList, mHot)
        }
    }
    var mHotBrandAdapter: HotBrandAdapter? = null
    var mAnyBrandAdapter: SimpleHeaderAdapter<CarBrandVo>? = null                    //不限品牌 adapter
    private fun showDatas(mSort: MutableList<CarBrandVo>, hotBrandList: MutableList<CarBrandVo>?) {
        mAdapter!!.setDatas(mSort)//显示总品牌
        // The callback gives the search fragment the same full brand list, so searching covers
        // every brand.
        mAdapter!!.setDatas(mSort, IndexableAdapter.IndexCallback<CarBrandVo> { list ->
            mSearchFragment!!.bindDatas(mSort)
        })
        //不限品牌
        var mAnyLists  = mutableListOf<CarBrandVo>()
        // Builds a one-item list whose brand "任意品牌" has id 0 and a single series "不限车系" with id 0.
        var item = CarBrandVo()
        item.brandName = "任意品牌"
        item.brandId = 0
        var mAnySeriesInfos = mutableListOf<CarBrandVo.SeriesInfoListBean>()
        var any = CarBrandVo.SeriesInfoListBean()
        any.seriesName = "不限车系"
        any.seriesId = 0
        mAnySeriesInfos.add(any)
        item.seriesInfoList = mAnySeriesInfos
        mAnyLists.add(item)
        // For type 2 the any-brand header is left out, so adding a car always starts from a real
        // brand.
        if (type != 2) {
            // Any earlier any-brand header is removed first, so repeated resumes leave one "*"
            // header.
            if (mAnyBrandAdapter != null)
                findViewById<IndexableLayout>(R.id.indexableLayout).removeHeaderAdapter(mAnyBrandAdapter)

            // The header uses "*" as its index title, with an empty string as its second text.
            mAnyBrandAdapter = SimpleHeaderAdapter(mAdapter, "*", "", mAnyLists)
            findViewById<IndexableLayout>(R.id.indexableLayout).addHeaderAdapter(mAnyBrandAdapter)
        }

        //设置热门品牌
        if (hotBrandList != null && hotBrandList.isNotEmpty()) {
            var moreFuntions = mutableListOf<String>("")
            // The adapter and its click callback are created once. The callback keeps the
            // hotBrandList from the first call, while later calls only replace the adapter's list
            // through setList.
            if (mHotBrandAdapter == null) {
                mHotBrandAdapter = HotBrandAdapter("热", null, moreFuntions)
                mHotBrandAdapter!!.setGvCallBack(object : HotBrandAdapter.GvCallBack {
                    override fun onItemClick(position: Int) {
                        // The position indexes the list captured by this callback and fills the
                        // drawer the same way a main-list tap does.
                        mBrandId = hotBrandList[position].brandId
                        mBrandNane = hotBrandList[position].brandName
                        drawerPopupView?.findViewById<TextView>(R.id.title1_tv)?.text = mBrandNane
                        drawerPopupView?.seriesInfoList!!.addAll(hotBrandList[position].seriesInfoList)
                        XPopup.Builder(this@CarBrandActivity)
                                .popupPosition(PopupPosition.Right) //右边
                                .hasStatusBarShadow(true)
                                .asCustom(drawerPopupView)
                                .show()
                    }
                })

                findViewById<IndexableLayout>(R.id.indexableLayout).addHeaderAdapter(mHotBrandAdapter)
            }
            mHotBrandAdapter!!.setList(hotBrandList)
            mHotBrandAdapter!!.notifyDataSetChanged()
        }
   }
    /**
     * Set by both selection paths just before the result intent is built.
     */
    var mSeriesName = ""

}
