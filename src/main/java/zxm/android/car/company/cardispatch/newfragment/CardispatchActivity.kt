/*
 * Runs the car dispatch screen, where two tabs swap fragments held in one container and a
 * title-bar button opens either the own-car or the order-car filter screen, depending on isOwn.
 * initConfig reads the intent extras and starts three background requests that fill the brand list
 * and the static series and item-type lists. It then builds the fragment list, whose order depends
 * on fromType, and wires up the tab indicator. Filter screens report back through LiveEventBus,
 * and the observers copy dates, isSystem, isQryAvail and isOwn into this activity before switching
 * fragments after a 300 ms post. onDestroy resets the companion fields.
 */
package zxm.android.car.company.cardispatch.newfragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.lifecycle.Observer
import cc.taylorzhang.fragmentvisibility.VisibilityFragment
import com.hjq.bar.OnTitleBarListener
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_cardispatch.*
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.car.DictGroupParame
import zxm.android.car.company.car.own.CarListActivity
import zxm.android.car.company.cardispatch.dto.CarDispathcIntentDto
import zxm.android.car.company.cardispatch.filter.OrderCarFilterActivity
import zxm.android.car.company.cardispatch.filter.OwnCarFilterActivity
import zxm.android.car.company.cardispatch.newfragment.mage.ContainerUtil
import zxm.android.car.company.cardispatch.vo.ItemTypeVo
import zxm.android.car.company.cardispatch.vo.OwnSeriesVo
import zxm.android.car.company.order.task.CarOderModel
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.model.vo.CarBrandVo
import zxm.android.car.util.gone
import zxm.util.GsonUtil

class CardispatchActivity : SyBaseActivity() {

    /**
     * Filled by queryCarBrandInfo2; a null or empty response or an error leaves the previous
     * contents untouched.
     */
    var hotCarBrandVos: MutableList<CarBrandVo> = ArrayList()
    /**
     * "1" makes the right title button open OwnCarFilterActivity and "0" opens
     * OrderCarFilterActivity; any other value, including null from a missing extra, opens neither.
     */
    var isOwn: String? = ""
    /**
     * Gives Java callers isOwnText() as an extra accessor for the same value.
     */
    @JvmName("isOwnText") fun isOwn() = isOwn
    /**
     * A value of 1 makes tab 0 show TimeCatFragment when there is no orderId; filter events are
     * the only thing that overwrite it.
     */
    var isQryAvail: Int = 0
    var fromType = 0
    var mCarOderModel: CarOderModel? = null
    var orderId: String? = ""
    /**
     * Defaults to 1 and falls back to 1 whenever a filter event delivers null.
     */
    var isSystem = 1
    var mOwnFilterCardiacModel: CardispatchModel? = null
    var mOrderFilterCardiacModel: CardispatchModel? = null

    companion object {
        /**
         * Static, so it outlives this instance until onDestroy sets it back to null.
         */
        var car: CarDispathcIntentDto? = null
        var itemTypeVos: MutableList<ItemTypeVo>? = null
        /**
         * Built from CarListActivity's simple class name plus ".refresh", so it reads
         * "CarListActivity.refresh".
         */
        var Action_Refresh = CarListActivity::class.java.simpleName + ".refresh"
        @get:JvmName("action_Refresh") val action_Refresh get() = Action_Refresh
        /**
         * Static and separate from the instance field isOwn; onDestroy puts it back to 1.
         */
        var isOwm = 1
        @JvmName("isOwmValue") fun isOwm() = isOwm

        /**
         * Filter screens must post a CardispatchModel under exactly these keys for the observers
         * in initConfig to receive it.
         */
        const val mOwnFilterCardiacModelEvent = "mOwnFilterCardiacModelEvent"
        const val mOrderFilterCardiacModelEvent = "mOrderFilterCardiacModelEvent"
        /**
         * Replaced as a whole by queryOwnSeriesList when the server returns a non-empty list.
         */
        var ownSeriesVos: MutableList<OwnSeriesVo>? = null

    }

    /**
     * 品牌列表
     */
    private fun queryCarBrandInfo2() {
        // The request asks for the hot brands with dataFlag 1 and version 0, serialized to JSON as
        // the POST body.
        val parame = DictGroupParame()
        parame.dataFlag = 1
        parame.version = 0
        parame.isHot = 1
        val json = GsonUtil.toJson(parame)

        OkgoNet.getInstance().post(
            API.queryBrandList,
            json,
            object : HoCallback<List<CarBrandVo>>() {

                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<List<CarBrandVo>>
                ) {
                    val data = response.body
                    if (data != null && data.isNotEmpty()) {
                        hotCarBrandVos.clear()
                        hotCarBrandVos.addAll(data)
                    }
                }

                override fun onErrorResponse(err: String) {
                }
            })
    }

    override fun initConfig() {

        titleBar.let {
            setLeftIconSize(it)
        }
        // getStringExtra returns null when the extra is absent, so isOwn can be null until a tab
        // click, a filter event or fromType 3 sets it.
        isOwn = intent.getStringExtra("isOwn")

        // The type check guards the cast, so a missing or differently typed extra leaves
        // mCarOderModel null.
        if (intent.getSerializableExtra("mCarOderModel") is CarOderModel) {
            val obj = intent.getSerializableExtra("mCarOderModel")
            mCarOderModel = obj as CarOderModel
        }

        // top_view is the view the immersion bar uses to fill the status bar area, and the dark
        // font keeps the status icons readable on a light background.
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view).init()

        queryCarBrandInfo2()
        //===========================================筛选=========================================================
        LiveEventBus.get(mOwnFilterCardiacModelEvent, CardispatchModel::class.java)
            .observe(this, Observer<CardispatchModel> {
                // Observers are bound to this activity's lifecycle. A null model resets the filter
                // state to its defaults and forces own-car mode with isOwn "1".
                mOwnFilterCardiacModel = it
                if (mOwnFilterCardiacModel == null) {
                    mStartDate = ""
                    mEndDate = ""
                    isSystem = 1
                    isQryAvail = 0
                    isOwn = "1"
                }
                if (mOwnFilterCardiacModel != null) {
                    mStartDate = mOwnFilterCardiacModel!!.startDate
                    mEndDate = mOwnFilterCardiacModel!!.preEndDate
                    isSystem = mOwnFilterCardiacModel!!.isSystem
                    isQryAvail = mOwnFilterCardiacModel!!.isQryAvail
                    isOwn = mOwnFilterCardiacModel!!.isOwn
                    // Without an orderId, a non-empty start date from the own-car filter switches
                    // to TimeCatFragment and an empty one to position 0. With an orderId it always
                    // goes to position 0.
                    if (orderId.isNullOrEmpty()) {
                        if (!mOwnFilterCardiacModel!!.startDate.isNullOrEmpty()) {
                            // The 300 ms post delays the switch. indexOf(timeCatFragment) is 0
                            // when fromType is 1 or 2 and 2 otherwise, because of the list order
                            // built below.
                            titleBar.postDelayed({
                                ContainerUtil.showFragmentByPositionInNewWay(supportFragmentManager, mFragmentList, mFragmentList.indexOf(timeCatFragment!!))
                            }, 300)
                        } else {
                            titleBar.postDelayed({
                                ContainerUtil.showFragmentByPositionInNewWay(supportFragmentManager, mFragmentList, 0)
                            }, 300)
                        }
                    } else {
                        titleBar.postDelayed({
                            ContainerUtil.showFragmentByPositionInNewWay(supportFragmentManager, mFragmentList, 0)
                        }, 300)
                    }
                }
            })
        LiveEventBus.get(mOrderFilterCardiacModelEvent, CardispatchModel::class.java)
            .observe(this, Observer<CardispatchModel> {
                // Mirrors the own-car observer, but a null model resets to order-car mode with
                // isOwn "0". Both branches show position 1, which is OtherCatFragment in either
                // list layout.
                mOrderFilterCardiacModel = it
                if (mOrderFilterCardiacModel == null) {
                    mStartDate = ""
                    mEndDate = ""
                    isSystem = 1
                    isQryAvail = 0
                    isOwn = "0"
                }
                if (mOrderFilterCardiacModel != null) {
                    mStartDate = mOrderFilterCardiacModel!!.startDate
                    mEndDate = mOrderFilterCardiacModel!!.preEndDate
                    isSystem = mOrderFilterCardiacModel!!.isSystem
                    isQryAvail = mOrderFilterCardiacModel!!.isQryAvail
                    isOwn = mOrderFilterCardiacModel!!.isOwn
                    if (orderId.isNullOrEmpty()) {
                        titleBar.postDelayed({
                            ContainerUtil.showFragmentByPositionInNewWay(supportFragmentManager, mFragmentList, 1)
                        }, 300)
                    } else {
                        titleBar.postDelayed({
                            ContainerUtil.showFragmentByPositionInNewWay(supportFragmentManager, mFragmentList, 1)
                        }, 300)
                    }
                }
            })

        //===========================================筛选=========================================================
        queryOwnSeriesList()
        // All three requests run independently, and each fills its list whenever its response
        // arrives.
        queryAllItemList()

        fromType = intent.getIntExtra("fromType", 0)
        orderId = intent.getStringExtra("orderId")
        //fromType为1或2时不加WeekFragment，Fragment顺序不同
        if (fromType == 1 || fromType == 2) {
            // Example: with fromType 1 the list is [TimeCat, OtherCat]; otherwise it is [Week,
            // OtherCat, TimeCat]. The install argument follows the fragment type, not the list
            // position.
            timeCatFragment = TimeCatFragment.install(3)
            otherCatFragment = OtherCatFragment.install(2)
            mFragmentList.add(timeCatFragment!!)
            mFragmentList.add(otherCatFragment!!)
        } else {
            weekFragment = WeekFragment.install(1)
            otherCatFragment = OtherCatFragment.install(2)
            timeCatFragment = TimeCatFragment.install(3)
            mFragmentList.add(weekFragment!!)
            mFragmentList.add(otherCatFragment!!)
            mFragmentList.add(timeCatFragment!!)
        }

        // Hands the full list to ContainerUtil with fragmentContainerView as the container, and
        // every later show call indexes into this same list.
        ContainerUtil.initFragmentInNewWay(supportFragmentManager, R.id.fragmentContainerView, mFragmentList)
        initMagicIndicator()
        // Moves the indicator to tab 0 with smooth scrolling, matching the initial fragment.
        mFragmentContainerHelper.handlePageSelected(0, true)
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onTitleClick(v: View) {
            }

            override fun onRightClick(v: View) {
                // The two checks exclude each other, and both screens receive orderId and the
                // order model so that the filter can be scoped to it.
                if ("1" == isOwn) {
                    val intent = Intent(this@CardispatchActivity, OwnCarFilterActivity::class.java)
                    intent.putExtra("orderId", orderId)
                    intent.putExtra("mCarOderModel", mCarOderModel)
                    startActivity(intent)
                }
                if ("0" == isOwn) {
                    val intent = Intent(this@CardispatchActivity, OrderCarFilterActivity::class.java)
                    intent.putExtra("mCarOderModel", mCarOderModel)
                    intent.putExtra("orderId", orderId)
                    startActivity(intent)
                }
            }
        })

        // Hiding the tab bar for fromType 2 leaves TimeCatFragment at position 0 with no tab to
        // switch away from it.
        if (fromType == 2) {
            magicIndicator_rl.gone()
        }
        if (fromType == 1 || fromType == 2) {
            // These intent dates overwrite mStartDate and mEndDate after the filter observers were
            // registered. fromType 3 instead forces own-car mode for the title button.
            mStartDate = intent.getStringExtra("startTime")
            mEndDate = intent.getStringExtra("endTime")
        } else if (fromType == 3) {
            isOwn = "1"
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_cardispatch
    }

    /**
     * Clearing each list before nulling it also empties the list for any holder still keeping a
     * reference to it.
     */
    override fun onDestroy() {
        super.onDestroy()
        car = null
        isOwm = 1
        ownSeriesVos?.clear()
        ownSeriesVos = null
        itemTypeVos?.clear()
        itemTypeVos = null
    }

    /**
     * 查询自有车列表
     */
    private fun queryOwnSeriesList() {
        // Sends an empty JSON object as the body, and a null or empty reply keeps the old
        // ownSeriesVos.
        OkgoNet.getInstance().post(
            API.queryOwnSeriesList,
            "{}",
            object : HoCallback<MutableList<OwnSeriesVo>>() {
                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<MutableList<OwnSeriesVo>>
                ) {
                    val data = response.body
                    if (data != null && data.isNotEmpty()) {
                        ownSeriesVos = data
                    }
                }

                override fun onErrorResponse(err: String) {
                }
            })
    }

    private fun queryAllItemList() {
        // Produces the body {"itemType":"car"}.
        val inter = HashMap<String, String>()
        val itemType = "car"
        inter.put("itemType", itemType)
        val json = GsonUtil.toJson(inter)
        OkgoNet.getInstance().post(
            API.queryAllItemList,
            json,
            object : HoCallback<MutableList<ItemTypeVo>>() {
                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<MutableList<ItemTypeVo>>
                ) {
                    val data = response.body
                    if (data != null && data.isNotEmpty()) {
                        itemTypeVos = data
                    }
                }

                override fun onErrorResponse(err: String) {
                }
            })
    }

    //====================================================================
    //Tab Fragment
    private var weekFragment: WeekFragment? = null

    private var otherCatFragment: OtherCatFragment? = null
    private var timeCatFragment: TimeCatFragment? = null
    /**
     * Appended to in initMagicIndicator, and the navigator's getCount reads its size.
     */
    val mTitles: MutableList<String> = mutableListOf()
    /**
     * Tracks the selected tab and animates the attached MagicIndicator when handlePageSelected is
     * called.
     */
    private val mFragmentContainerHelper = FragmentContainerHelper()
    /**
     * Order is fixed in initConfig, and positions 0 and 1 are the only ones the tabs and filters
     * show directly.
     */
    val mFragmentList = arrayListOf<VisibilityFragment>()
    /**
     * Set by filter events or, for fromType 1 and 2, by the startTime and endTime extras.
     */
    var mStartDate: String? = ""
    var mEndDate: String? = ""

    /**
     * Adds the two titles on every call, so it is called only once, from initConfig after the
     * fragment list exists.
     */
    private fun initMagicIndicator() {
        mTitles.add("自有车辆")
        mTitles.add("外调车辆")
        //自定义magic_indicator 背景色
        findViewById<MagicIndicator>(R.id.magicIndicator).setBackgroundResource(R.drawable.round_indicator_bg)
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the two titles evenly across the indicator's width.
        commonNavigator.isAdjustMode = true

        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitles.size
            }

            override fun getTitleView(
                context: Context,
                index: Int
            ): IPagerTitleView {
                val pagerTitleView = ClipPagerTitleView(context)
                pagerTitleView.text = mTitles[index]
                // The textSize setter receives a pixel value that dip2px converts from 14 dp.
                pagerTitleView.textSize = UIUtil.dip2px(context, 14.0).toFloat()
                pagerTitleView.setClipColor(Color.parseColor("#111111"))
                pagerTitleView.setTextColor(Color.parseColor("#AAAAAA"))
                pagerTitleView.setOnClickListener {
                    mFragmentContainerHelper.handlePageSelected(index, true)
                    // Tab 0 also sets isOwn "1" so the right title button opens the own-car
                    // filter. Without an orderId it shows TimeCatFragment when isQryAvail is 1 and
                    // position 0 otherwise.
                    if (index == 0) {
                        isOwn = "1"
                        if (orderId.isNullOrEmpty()) {
                            if (isQryAvail == 1) {
                                titleBar.postDelayed({
                                    ContainerUtil.showFragmentByPositionInNewWay(supportFragmentManager, mFragmentList, mFragmentList.indexOf(timeCatFragment!!))
                                }, 300)
                            } else {
                                titleBar.postDelayed({
                                    ContainerUtil.showFragmentByPositionInNewWay(supportFragmentManager, mFragmentList, 0)
                                }, 300)
                            }
                        } else {
                            titleBar.postDelayed({
                                ContainerUtil.showFragmentByPositionInNewWay(supportFragmentManager, mFragmentList, 0)
                            }, 300)
                        }
                    }
                    // Tab 1 switches to order-car mode and always shows position 1, which is
                    // OtherCatFragment.
                    if (index == 1) {
                        isOwn = "0"
                        titleBar.postDelayed({
                            ContainerUtil.showFragmentByPositionInNewWay(supportFragmentManager, mFragmentList, 1)
                        }, 300)
                    }
                }
                return pagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // Example: if dip2px gives 76 for 38 dp and 4 for 2 dp, the line is 76 - 8 = 68 px
                // tall with a radius of 34, and yOffset 4 centres it vertically.
                val lineHeight = UIUtil.dip2px(context, 38.0).toFloat()
                val lineHeightSpace = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.lineHeight = lineHeight - 2 * lineHeightSpace
                indicator.roundRadius = (lineHeight - 2 * lineHeightSpace) / 2
                indicator.yOffset = lineHeightSpace
                indicator.xOffset = 6.0f
                indicator.setColors(Color.parseColor("#FFFFFF"))
                return indicator
            }
        }
        findViewById<MagicIndicator>(R.id.magicIndicator).navigator = commonNavigator
        // Attaching lets handlePageSelected on the helper drive this indicator's scrolling.
        mFragmentContainerHelper.attachMagicIndicator(findViewById(R.id.magicIndicator))
    }
}
