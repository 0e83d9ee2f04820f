/*
 * Hosts a four-tab order search screen: a ViewPager of RobOrderFragment pages tied to a
 * MagicIndicator, plus a right-side RobOrderDrawerPopup opened from the title bar's right button.
 * Queries reach only the page currently shown, and only when that fragment is visible and has its
 * root view. A plain refresh sends the device location from LocationUtils, while a confirm in the
 * drawer sends the drawer's filter map with the stored start point and area codes added. The start
 * point and area selections come back through onActivityResult, and district lists loaded from the
 * server go into companion fields before the drawer is told to reload through loadAddress.
 */
package zxm.android.car.company.findorder

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.gyf.barlibrary.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import java.text.SimpleDateFormat
import java.util.Date
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.bean.ProvinceVo
import zxm.android.car.company.cardispatch.vo.DistVoModel
import zxm.android.car.company.order.LocationUtils
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.LogUtil
import zxm.util.GsonUtil

class FindOrderActivity : SyBaseActivity() {

    var mDrawerPopup: RobOrderDrawerPopup? = null

    var mPullAction: QMUIPullLayout.PullAction? = null

    var state = 0

    inline fun <reified T> isA(value: Any): Boolean {
        return value is T
    }

    override fun initConfig() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view)).init()
        var titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: View) {
                finish()
            }

            override fun onTitleClick(titleBar: View) {

            }

            override fun onRightClick(titleBar: View) {
                // The drawer is only created at the end of initConfig, after this listener is set,
                // so a right click while it is still null does nothing.
                if (mDrawerPopup ==null) {
                    return
                }

                XPopup.Builder(this@FindOrderActivity)
                    .popupPosition(PopupPosition.Right)
                    .hasStatusBarShadow(true)
                    .asCustom(mDrawerPopup)
                    .show()
            }
        })
        setLeftIconSize(titleBar);
        setRightIconSize(titleBar);

        var result = true;

        result = result.apply {
            System.out.println(this)
        }

        // The drawer calls this with its filter values; the map is changed in place and then
        // passed to the current page.
        val confirmCallBack = object : RobOrderDrawerPopup.ConfirmCallBack{
            override fun onConfirm(edit: MutableMap<String, Any>?) {

                // A null or empty map falls back to getData, so only the location start point is
                // sent.
                if (edit.isNullOrEmpty()) {
                    getData()
                } else {
                    // Blank start values are left out, so any start keys the drawer already put in
                    // the map stay as they are.
                    if (startLongitude?.isNotEmpty() == true) {
                        edit.set("startLongitude", startLongitude!!)
                    }
                    if (startLatitude?.isNotEmpty() == true) {
                        edit.set("startLatitude", startLatitude!!)
                    }
                    if (startAddrAdCode?.isNotEmpty() == true) {
                        edit.set("startAddrAdCode", startAddrAdCode!!)
                    }
                    // With tripType 1, the list the drawer put under adTCodeList becomes
                    // adCodeList; any other positive tripType uses adKCodeList, filled by result
                    // 860; at 0 or below adCodeList is not set. adTCodeList is removed in every
                    // case, so it is never sent.
                    if (mDrawerPopup!!.tripType > 0) {
                        if (mDrawerPopup!!.tripType == 1) {
                            edit.set("adCodeList", edit["adTCodeList"] as MutableList<*>)
                        } else {
                            edit.set("adCodeList", adKCodeList)
                        }
                    }
                    edit.remove("adTCodeList")

                    LogUtil.i(GsonUtil.toJson(edit))
                    // Only the page currently shown is queried, and only once its fragment is
                    // visible and has a root view.
                    var fr = fragments[findViewById<ViewPager>(R.id.mViewPager).currentItem]

                    if (fr.isVisible && fr.mRootView!=null) {
                        fr.getData(edit)
                    }
                }
            }
        }
        mDrawerPopup = RobOrderDrawerPopup(this)
        mDrawerPopup!!.setCallBack(confirmCallBack);
        initMagicIndicator();
    }

    override fun getLayout(): Int {
        return R.layout.activity_find_order
    }

    private var mPage = 1
    private var PAGE_SIZE = 100
    private val mList: MutableList<FindOrderVo> = ArrayList()

    private fun onRefreshData() {
        mPage = 1
        getData()
    }

    val adKCodeList = mutableListOf<String>()
    val adCodeNames = mutableListOf<String>()
    var mkeyworkd:String=""
    var mMonth:String=""
    /**
     * Taken once when the activity object is built and never refreshed, so every format of it
     * gives that same minute.
     */
    val currentTime = Date()
    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm")


    /**
     * Start point of the search, kept as strings; set by getData from LocationUtils and by results
     * 858 and 859, then merged into drawer filters on confirm.
     */
    var startLongitude: String? = ""
    var startLatitude: String? = ""
    var startAddrAdCode: String? = ""

    /**
     * Each call takes the start point again from LocationUtils and sends it. This overwrites a start point
     * picked under results 858 or 859.
     */
    fun getData() {
        var map = HashMap<String, Any>()

        val dateString: String = formatter.format(currentTime)

        startLongitude = LocationUtils.longitude
        startLatitude = LocationUtils.latitude
        startAddrAdCode = LocationUtils.adCode
        map["startLongitude"] = LocationUtils.longitude
        map["startLatitude"] = LocationUtils.latitude

        // The drawer's start-address view keeps the area code in its tag.
        mDrawerPopup?.findViewById<TextView>(R.id.startAdd_tv)?.apply {
            tag = LocationUtils.adCode
        }

        val fragmentAdapter = fragments[findViewById<ViewPager>(R.id.mViewPager).currentItem]

        if (fragmentAdapter.isVisible && fragmentAdapter.mRootView!=null) {
            fragmentAdapter.getData(map)
        }

    }

    /**
     * Loads the district list for a city and rebuilds the shared addressData, then tells the
     * drawer to load it.
     */
    fun doAddressData(cityCode:String="") {

        var map = HashMap<String, String?>()
        // An empty cityCode, the default, falls back to the city code held by LocationUtils.
        if (cityCode.isEmpty()) {
            map["cityCode"] = LocationUtils.mCityCode
        } else {
            map["cityCode"] = cityCode;
        }
        var json = GsonUtil.toJson(map);
        OkgoNet.getInstance().post(API.queryDistList, json, object : HoCallback<DistVoModel?>() {
            override fun handleSuccess(
                json: String,
                response: HoBaseResponse<DistVoModel?>
            ) {
                // Results go into companion fields, so they outlive this activity and are shared
                // by every instance.
                mDistVoModel = response.body
                if (mDistVoModel != null) {
                    val distList = mDistVoModel!!.distList
                    // addressData is only cleared when the new list has entries, so an empty reply
                    // keeps the previous list. The rebuilt list starts with a fixed entry whose
                    // adCode and centerDist are "-789", followed by one copy per district.
                    if (!distList.isNullOrEmpty()) {
                        addressData.clear()
                        var provinceVo = ProvinceVo()
                        provinceVo.name = "中心市区"
                        provinceVo.adCode = "-789"
                        provinceVo.centerDist = "-789"
                        addressData.add(provinceVo)
                        for (vo in mDistVoModel!!.distList) {
                            var provinceVo = ProvinceVo()
                            provinceVo.name = vo.name
                            provinceVo.centerDist = vo.centerDist
                            provinceVo.adCode = vo.adCode
                            provinceVo.parentCode = vo.parentCode
                            provinceVo.center = vo.center
                            provinceVo.cityCode = vo.cityCode
                            addressData.add(provinceVo)
                        }
                        mDrawerPopup?.loadAddress()
                        // poiName is the address picked under result 858, handed over before
                        // setADTitle.
                        mDrawerPopup?.poiName = poiName
                        mDrawerPopup?.setADTitle()
                    }
                }
            }
            // Failures are ignored; addressData and the drawer stay as they were.
            override fun onErrorResponse(err: String) {

            }
        })

    }

    override fun onResume() {
        // Set before super, so the flag is already true while the rest of resume runs; @JvmField
        // exposes it as a plain static field.
        isForeground = true
        super.onResume()
    }

    override fun onPause() {
        isForeground = false
        super.onPause()
    }

    var fragments: ArrayList<RobOrderFragment> = arrayListOf()
    val mDataList: MutableList<String> = arrayListOf()
    /**
     * Builds one fragment per title, its index matching the title's position, then binds indicator
     * and pager to each other.
     */
    private fun initMagicIndicator() {
        mDataList.add("全部")
        mDataList.add("散租")
        mDataList.add("顺风车")
        mDataList.add("套单车")
        fragments.clear()
        for (index in mDataList.indices) {
            // If the fragment manager already holds a fragment under this tag for the index, it is
            // reused; otherwise install(index) makes a new one.
            fragments.add(supportFragmentManager.findFragmentByTag("android:switcher:${R.id.mViewPager}:$index") as? RobOrderFragment ?: RobOrderFragment.install(index))
        }

        var pagerAdapter = FindOrderPageAdapter(supportFragmentManager, fragments)
        findViewById<ViewPager>(R.id.mViewPager).adapter = pagerAdapter

        // A limit of 4 with 4 pages keeps every page alive, so switching tabs does not drop a
        // fragment's root view.
        findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit = mDataList.size
        val magicIndicator = findViewById<MagicIndicator>(R.id.magicIndicator)
        magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"))
        commonNavigator = CommonNavigator(this)
        commonNavigator!!.isAdjustMode = true
        commonNavigator!!.adapter = IndicatorAdapter(this)
        magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(
            findViewById<View>(R.id.magicIndicator) as MagicIndicator,
            findViewById<ViewPager>(R.id.mViewPager)
        )
        findViewById<ViewPager>(R.id.mViewPager).addOnPageChangeListener(
            IndicatorPageListener()
        )
    }

    var commonNavigator: CommonNavigator? = null
    var poiName: String? = ""


    companion object {

        @JvmField
        var isForeground = false

        val addressData = mutableListOf<ProvinceVo>()

        var mDistVoModel: DistVoModel? = null
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result 858 takes the picked address as the start point, then asks the server for its
        // region; the region's cityCode reloads the district list through doAddressData.
        if (resultCode == 858) {
            poiName = data!!.getStringExtra("address")
            val adCode = poiName
            startAddrAdCode = data.getStringExtra("adcode")
            startLatitude = data.getStringExtra("latitude")
            startLongitude = data.getStringExtra("longitude")
            mDrawerPopup?.apply {
                findViewById<TextView>(R.id.startAdd_tv)?.apply {
                    text= adCode
                    tag = mAdCode
                }

            }


            var map = HashMap<String, String?>()
            map.put("adCode", startAddrAdCode)
            var json = GsonUtil.toJson(map);
            OkgoNet.getInstance().post(API.queryRegionByAdCode, json, object : HoCallback<RegionByAdCode?>() {
                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<RegionByAdCode?>
                ) {
                    // A null body skips the district reload.
                    response.body?.apply {
                        doAddressData(cityCode)

                    }
                }

                override fun onErrorResponse(err: String) {

                }
            })

        }

        // Result 859 only replaces the start point and the drawer's start-address text and tag; no
        // district list is loaded.
        if (resultCode == 859) {
            val poiName = data!!.getStringExtra("address")
            val adCode = data.getStringExtra("adcode")
            startLatitude = data.getStringExtra("latitude")
            startLongitude = data.getStringExtra("longitude")
            startAddrAdCode = adCode

            mDrawerPopup?.apply {
                findViewById<TextView>(R.id.startAdd_tv)?.apply {
                    text = poiName
                    tag = adCode
                }
            }
        }

        // Result 860 carries a multi-selection of area names and ids in matching order.
        if (resultCode == 860) {
            val adCodeName = data!!.getStringArrayListExtra("adCodeName");
            val adCodesIds = data.getStringArrayListExtra("adCodesIds");

            // Both lists must be non-empty and the same length, otherwise nothing is stored.
            if (adCodeName.isNullOrEmpty() || adCodesIds.isNullOrEmpty() || adCodeName.size!=adCodesIds.size) {
                return
            }

            var result = java.lang.StringBuilder ();
            adCodeName.forEach { s ->
                result.append(s).append(",")
            }
            // Drops the trailing comma: names [A, B] build "A,B," and become "A,B".
            var name = result.substring(0, result.toString().length - 1).toString()


            mDrawerPopup?.apply {
                findViewById<TextView>(R.id.title_kuacheng_et)?.apply {
                    text = name
                }
            }

            // Contents are replaced, so a later drawer confirm with a positive tripType other than
            // 1 sends these ids as adCodeList.
            adKCodeList.clear()
            adKCodeList.addAll(adCodesIds)

            adCodeNames.clear()
            adCodeNames.addAll(adCodeName)

        }

    }
}
