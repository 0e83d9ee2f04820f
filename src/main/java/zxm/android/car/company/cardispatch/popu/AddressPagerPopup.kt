/*
 * Shows a bottom popup where the user picks a province, then a city, then one or more areas, each
 * on its own page of a non-swiping pager whose tab titles live in mDataList. Provinces come from
 * the Hawk cache. Cities and areas are looked up by parent adCode, first in datasMap and otherwise
 * with a queryRegionInfo POST whose result is cached there. Each page's item click records the
 * pick in its selection map, resets the deeper tab titles and loads the next level. Area picks are
 * multi-select, and a synthetic "中心市区" entry selects every area that has a centerDist. Confirm
 * hands the area list and the third tab title to the Call callback.
 */
package zxm.android.car.company.cardispatch.popu

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.orhanobut.hawk.Hawk

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

import zxm.android.car.R
import zxm.android.car.company.cardispatch.bean.ProvinceVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.CollectionUtils
import zxm.android.car.view.NoSlidingViewPager
import zxm.android.car.view.indexablerv.IndexableAdapter
import zxm.android.car.view.indexablerv.IndexableLayout
import zxm.android.car.view.indexablerv.SimpleHeaderAdapter
import zxm.util.GsonUtil

/**
 * 自定义弹窗
 */
class AddressPagerPopup(context: Context, var mCall: Call) : BottomPopupView(context) {

    /**
     * Area page list; the centre header adapter is added and removed on it as area data changes,
     * so it is kept as a field.
     */
    private var indexableLayout13: IndexableLayout? = null
    /**
     * Header holding the single "中心市区" entry, shown above the area list only when some area has a
     * centerDist.
     */
    private var mHotCityAdapter: SimpleHeaderAdapter<ProvinceVo>? = null
    /**
     * The three page views in order: province, city, area; PAdapter serves them by position.
     */
    var views: ArrayList<View> = ArrayList()

    /**
     * Tab titles: index 0 is the province, 1 the city and 2 the area label. Clicks replace entries
     * with removeAt/add, so the list must keep exactly three entries.
     */
    val mDataList: MutableList<String> = ArrayList()

    /**
     * Selected province as name to adCode; the map is cleared before each pick, so it holds at
     * most one entry.
     */
    var selectmapP: MutableMap<String, String> = HashMap()

    /**
     * Selected city, kept to at most one entry in the same way as selectmapP.
     */
    var selectmapC: MutableMap<String, String> = HashMap()
    /**
     * Selected areas as name to adCode; this map may hold many entries, including the "中心市区"
     * marker itself.
     */
    var selectmapA: MutableMap<String, String> = HashMap()
    /**
     * Rebuilt from each area list as name to centerDist for entries whose centerDist is not empty.
     */
    var selectCenterDistMap: MutableMap<String, String> = HashMap()

    var provinceAdapter = ProvinceAdapter()
    val cityAdapter = CityAdapter()
    val areaAdapter = AreaAdapter()
    /**
     * Parent codes replayed by initMagicIndicator when datasMap already holds data.
     */
    var provAdCode: String = ""
    var cityAdCode: String = ""

    var commonNavigator: CommonNavigator? = null

    /**
     * Child region lists cached by parent adCode, so revisiting a province or city skips the
     * network.
     */
    var datasMap: MutableMap<String, MutableList<ProvinceVo>> = HashMap()
    /**
     * Area list last loaded, possibly with a synthetic centre entry at index 0; confirm passes it
     * to the callback when it is not empty.
     */
    var areaList: MutableList<ProvinceVo> = ArrayList()

    override fun getImplLayoutId(): Int = R.layout.custom_view_pager

    /**
     * initMagicIndicator runs first, so the pages and mDataList exist before the buttons below
     * read them.
     */
    override fun onCreate() {
        super.onCreate()
        initMagicIndicator()
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            this@AddressPagerPopup.dismiss()
        }
        //确定
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            // With areas loaded, the callback gets the whole area list and the area tab label, not
            // just the selected areas.
            if (areaList.isNotEmpty()) {
                mCall.call(areaList, mDataList[2])
                dismiss()
                return@setOnClickListener
            }
            // mDataList always has three titles after initMagicIndicator, so this branch passes
            // null with whatever label index 2 holds.
            if (mDataList.isNotEmpty()){
                mCall.call(null, mDataList[2])
                dismiss()
            }
        }
    }

    /**
     * Province page: data is read from Hawk under "provinces_data" and is never fetched from the
     * network here.
     */
    private fun initIndexableLayout1(indexableLayout1: IndexableLayout) {
        indexableLayout1.setLayoutManager(LinearLayoutManager(context))
        //设置快速侧边栏
        indexableLayout1.setOverlayStyle_MaterialDesign(Color.RED)
        indexableLayout1.setAdapter(provinceAdapter)
        val mdataList = Hawk.get<List<ProvinceVo>>("provinces_data");
        provinceAdapter.setDatas(mdataList)
    }


    /**
     * Re-binds the city and area lists each time the popup reappears, so check marks match the
     * selection maps.
     */
    override fun onShow() {
        cityAdapter.notifyDataSetChanged()
        areaAdapter.notifyDataSetChanged()
        // With no area picked, the third tab goes back to its prompt; removeAt(2) then add keeps
        // three titles.
        if (selectmapA.isEmpty()) {
            mDataList.removeAt(2)
            mDataList.add("选择区域")
        }
        commonNavigator?.notifyDataSetChanged()
        super.onShow()
    }

    /**
     * Builds the three pages, the pager and the tab strip, and must run before any title or
     * adapter update.
     */
    fun initMagicIndicator() {

        // Seeds the titles only once, so titles set by earlier picks are kept.
        if (mDataList.isEmpty()) {
            mDataList.add("选择省份")
            mDataList.add("选择城市")
            mDataList.add("选择区域")
        }

        val view = LayoutInflater.from(context).inflate(R.layout.popu_item_ssq, null)
        val indexableLayout1 = view.findViewById(R.id.indexableLayout) as IndexableLayout
        initIndexableLayout1(indexableLayout1)

        val view1 = LayoutInflater.from(context).inflate(R.layout.popu_item_ssq, null)
        val indexableLayout2 = view1.findViewById(R.id.indexableLayout) as IndexableLayout
        indexableLayout2.setLayoutManager(LinearLayoutManager(context))
        //设置快速侧边栏
        indexableLayout2.setOverlayStyle_MaterialDesign(Color.RED)
        indexableLayout2.setAdapter(cityAdapter)


        val view2 = LayoutInflater.from(context).inflate(R.layout.popu_item_ssq, null)
        indexableLayout13 = view2.findViewById(R.id.indexableLayout) as IndexableLayout
//设置布局管理器
        indexableLayout13?.setLayoutManager(LinearLayoutManager(context))
//设置快速侧边栏
        indexableLayout13?.setOverlayStyle_MaterialDesign(Color.RED)

        indexableLayout13?.setAdapter(areaAdapter)

        //这个Adapter没有传入Holder，所以就直接传入需要加入的Item
        val hotCities = ArrayList<ProvinceVo>()
        // Sentinel centre entry: adCode "-789" marks it apart from real regions, and its name is
        // the key the area click handler tests.
        val centerVo = ProvinceVo()
        centerVo.name = "中心市区"
        centerVo.adCode = "-789"
        hotCities.add(centerVo)

        // Header under index "*" containing only the centre entry; initIndexableLayout3 later adds
        // or removes it.
        mHotCityAdapter = SimpleHeaderAdapter(areaAdapter, "*", "", hotCities)

        indexableLayout13?.addHeaderAdapter(mHotCityAdapter)


        // The order added here is the page position used by setCurrentItem(1) and
        // setCurrentItem(2) in the click handlers.
        views.add(view)
        views.add(view1)
        views.add(view2)

        // offscreenPageLimit equals the title count (3), so all pages stay attached and keep their
        // scroll state.
        val viewpager = findViewById<NoSlidingViewPager>(R.id.viewpager)
        viewpager.adapter = PAdapter()
        //ViewPager设置缓存的数量
        findViewById<NoSlidingViewPager>(R.id.viewpager).offscreenPageLimit = mDataList.size
        val magicIndicator = findViewById<MagicIndicator>(R.id.magicIndicator)
        magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"))
        // The navigator reads mDataList through this adapter, so each title change is followed by
        // commonNavigator.notifyDataSetChanged().
        commonNavigator = CommonNavigator(context)
        commonNavigator?.isAdjustMode = false
        commonNavigator?.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            // Normal and selected colours are the same, so the tabs show the current page only
            // through the line indicator.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = Color.parseColor("#333333")
                simplePagerTitleView.selectedColor = Color.parseColor("#333333")

                simplePagerTitleView.text = mDataList[index]
                simplePagerTitleView.textSize = 13f
                // A tab tap jumps straight to its page; NoSlidingViewPager is used so pages change
                // only by tap or code.
                simplePagerTitleView.setOnClickListener {
                    val viewpager = findViewById<NoSlidingViewPager>(R.id.viewpager)
                    viewpager.setCurrentItem(index)
                }
                return simplePagerTitleView
            }

            // Fixed-width indicator of 20dp under the current tab, whatever the title length.
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.setColors(Color.parseColor("#1BBE8D"))
                return indicator
            }
        }


        findViewById<MagicIndicator>(R.id.magicIndicator).apply {
            navigator = commonNavigator
        }
        // Binding keeps the indicator position in step with the pager's current page.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magicIndicator), findViewById<NoSlidingViewPager>(R.id.viewpager))

        // A non-empty cache means earlier data exists, so the city and area pages are filled again
        // for provAdCode and cityAdCode.
        if (datasMap.isNotEmpty()) {
            queryRegionInfo(provAdCode, 1)
            queryRegionInfo(cityAdCode, 2)
        }
    }

    //设置最大高度
    override fun getMaxHeight(): Int {
        // Caps the popup at three quarters of the screen; a 2000px screen gives 1500px.
        return (XPopupUtils.getScreenHeight(context) * .75f).toInt()
    }

    /**
     *
     * type 1 市级   2 区级
     */
    fun queryRegionInfo(adCode: String, type: Int) {
        // type 1 fills the city page and any other value fills the area page. A cached list is
        // used only if it is not empty; otherwise the network is queried.
        val list = datasMap[adCode]
        if (!list.isNullOrEmpty()) {
            if (type == 1) {
                initIndexableLayout2(list)
            } else {
                initIndexableLayout3(list)
            }
        } else {
            checkCache(adCode, type)
        }
    }
    /**
     *
     * type 1 市级   2 区级
     */
    private fun checkCache(adCode: String, type: Int) {
        // Sends {"parentCode": adCode} as JSON. Errors are ignored, so the target page keeps its
        // previous data.
        val map = HashMap<String, String>()
        map["parentCode"] = adCode
        val con = GsonUtil.toJson(map)
        OkgoNet.getInstance().post(API.queryRegionInfo, con, object : HoCallback<List<ProvinceVo>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<ProvinceVo>>) {
                // When CollectionUtils.checkNull returns false, nothing is cached. For type 2 the
                // area list and centre header are cleared, so areas of an earlier city do not
                // linger.
                if (!CollectionUtils.checkNull(response.body)) {
                    if (type == 2) {
                        areaList.clear()
                        indexableLayout13!!.removeHeaderAdapter(mHotCityAdapter)
                        areaAdapter.setDatas(areaList)
                        areaAdapter.notifyDataSetChanged()
                    }
                    return
                }
                // Only this branch caches, so a later queryRegionInfo for the same code is
                // answered locally.
                datasMap[adCode] = response.body as MutableList<ProvinceVo>
                if (type == 1) {
                    initIndexableLayout2(response.body as MutableList<ProvinceVo>)
                } else {
                    initIndexableLayout3(response.body as MutableList<ProvinceVo>)
                }
            }

            override fun onErrorResponse(err: String) {

            }
        })
    }
    /**
     *
     * type 1 市级   2 区级
     */
    fun queryRegionBeforeInfo(adCode: String,type: Int) {
        // Fills datasMap for adCode without touching any page, so a later queryRegionInfo can show
        // it from cache.
        val map = HashMap<String, String>()
        map["parentCode"] = adCode
        val con = GsonUtil.toJson(map)
        OkgoNet.getInstance().post(API.queryRegionInfo, con, object : HoCallback<List<ProvinceVo>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<ProvinceVo>>) {
                if (CollectionUtils.checkNull(response.body)) {
                    datasMap[adCode] = response.body as MutableList<ProvinceVo>
                }
            }

            override fun onErrorResponse(err: String) {

            }
        })
    }

    /**
     * Replaces the city rows; selectmapC is not touched here, the city click clears it instead.
     */
    fun initIndexableLayout2(list: List<ProvinceVo>) {
        cityAdapter.setDatas(list)
    }

    /**
     * An empty list returns early, leaving the previous areas and header on screen.
     */
    fun initIndexableLayout3(list: List<ProvinceVo>) {
        if (list.isEmpty()) return
        areaList.clear()
        areaList.addAll(list)
        // Rebuilds the centre map from scratch so entries from a previous city do not remain.
        selectCenterDistMap.clear()
        //是否包含中心市区
        var centerDistCount = 0
        areaList.forEach {
            if (!it.centerDist.isNullOrEmpty()) {
                centerDistCount++
                selectCenterDistMap[it.name] = it.centerDist
            }
        }
        // The centre entry goes only into areaList and only when the first item is not already
        // named "中心市区". For a list [A(centerDist set), B], areaList becomes [中心市区, A, B].
        if (centerDistCount > 0 && "中心市区" != list[0].name) {
            val vo = ProvinceVo()
            vo.name = "中心市区"
            vo.adCode = "-789"
            vo.centerDist = "-789"
            areaList.add(0, vo)
        }
        // The adapter gets the unmodified list, so the centre choice appears only through the
        // header, not as a row.
        areaAdapter.setDatas(list)
        // Removing before adding keeps a single copy of the header when areas are loaded more than
        // once.
        if (centerDistCount > 0) {
            indexableLayout13!!.removeHeaderAdapter(mHotCityAdapter)
            indexableLayout13!!.addHeaderAdapter(mHotCityAdapter)
        } else {
            indexableLayout13!!.removeHeaderAdapter(mHotCityAdapter)
        }
    }

    /**
     * Serves the prebuilt views list instead of inflating pages, so page views and their lists
     * persist across page changes.
     */
    inner class PAdapter : PagerAdapter() {

        override fun getCount(): Int {
            return views.size
        }

        //必须 返回进行了view的加载
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The view itself is the page key, which isViewFromObject checks by identity.
            container.addView(views[position])
            return views[position]
        }

        //必须 返回进行了view的销毁
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        /**
         * Returns the position as text; the visible tab titles come from mDataList instead.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return "$position"
        }
    }

    /**
     * Province page rows; the check mark reflects selectmapP, keyed by name.
     */
    inner class ProvinceAdapter : IndexableAdapter<ProvinceVo>() {
        override fun onCreateTitleViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.item_index_contact, parent, false)
            return IndexVH(view)
        }

        override fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.item_provinces, parent, false)
            return ContentVH(view)

        }

        override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder, indexTitle: String) {
            val vh = holder as IndexVH
            vh.tv.text = indexTitle
        }

        override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, entity: ProvinceVo) {
            val vh = holder as ContentVH
            vh.tvName.text = entity.name
            // Keyed by name, so two provinces with the same name would both show as checked.
            vh.checkimage.isSelected = selectmapP.containsKey(entity.name)
            // A province pick sets tab 0 to its name, resets tabs 1 and 2 to their prompts and
            // clears the city and area picks. It then loads that province's cities and moves to
            // page 1.
            vh.itemView.setOnClickListener {
                selectmapP.clear()
                selectmapP[entity.name] = entity.adCode

                mDataList.removeAt(0)
                mDataList.add(0, entity.name)

                mDataList.removeAt(1)
                mDataList.add(1, "选择城市")

                mDataList.removeAt(2)
                mDataList.add(2, "选择区域")

                // Clearing these before the refresh below removes the old check marks on the city
                // and area pages.
                selectmapC.clear()
                selectmapA.clear()
                //选择省，市、区数据重新刷新
                cityAdapter.notifyDataSetChanged()
                areaAdapter.notifyDataSetChanged()
                findViewById<NoSlidingViewPager>(R.id.viewpager).apply {
                    commonNavigator?.notifyDataSetChanged()
                    // May finish later if the network is used; the page switch happens at once and
                    // shows old rows until then.
                    queryRegionInfo(entity.adCode, 1)
                    setCurrentItem(1)
                }

                notifyDataSetChanged()
            }
        }

        private inner class IndexVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tv: TextView = itemView.findViewById(R.id.tv_index)
        }

        private inner class ContentVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvName: TextView = itemView.findViewById(R.id.tv_name)
            val checkimage: ImageView = itemView.findViewById(R.id.checkiamge)
        }
    }

    /**
     * City page rows; the check mark reflects selectmapC.
     */
    inner class CityAdapter : IndexableAdapter<ProvinceVo>() {
        override fun onCreateTitleViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.item_index_contact, parent, false)
            return IndexVH(view)
        }

        override fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.item_provinces, parent, false)
            return ContentVH(view)

        }

        override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder, indexTitle: String) {
            val vh = holder as IndexVH
            vh.tv.text = indexTitle
        }

        override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, entity: ProvinceVo) {
            val vh = holder as ContentVH
            vh.tvName.text = entity.name
            vh.checkimage.isSelected = selectmapC.containsKey(entity.name)
            // A city pick sets tab 1, resets tab 2 and the area picks, loads the city's areas
            // (type 2) and moves to page 2.
            vh.itemView.setOnClickListener {
                selectmapC.clear()
                selectmapC[entity.name] = entity.adCode

                mDataList.removeAt(1)
                mDataList.add(1, entity.name)
                mDataList.removeAt(2)
                mDataList.add(2, "选择区域")

                selectmapA.clear()
                areaAdapter.notifyDataSetChanged()

                findViewById<NoSlidingViewPager>(R.id.viewpager).apply {
                    commonNavigator?.notifyDataSetChanged()
                    queryRegionInfo(entity.adCode, 2)
                    setCurrentItem(2)
                }

                notifyDataSetChanged()
            }
        }

        private inner class IndexVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tv: TextView = itemView.findViewById(R.id.tv_index)
        }

        private inner class ContentVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvName: TextView = itemView.findViewById(R.id.tv_name)
            val checkimage: ImageView = itemView.findViewById(R.id.checkiamge)
        }
    }

    /**
     * Area page rows with multi-select; the check mark reflects selectmapA.
     */
    inner class AreaAdapter : IndexableAdapter<ProvinceVo>() {
        override fun onCreateTitleViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.item_index_contact, parent, false)
            return IndexVH(view)
        }

        override fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.item_provinces, parent, false)
            return ContentVH(view)

        }

        override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder, indexTitle: String) {
            val vh = holder as IndexVH
            vh.tv.text = indexTitle
        }

        override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, entity: ProvinceVo) {
            val vh = holder as ContentVH
            vh.tvName.text = entity.name
            vh.checkimage.isSelected = selectmapA.containsKey(entity.name)
            vh.itemView.setOnClickListener {
                // The centre entry toggles a group. When it is not checked, every area in areaList
                // with a centerDist is selected, plus the centre marker itself. When it is
                // checked, all area picks are cleared.
                if ("中心市区" == entity.name) {
                    // The check state set at bind time stands for the current selection, so it
                    // decides between select-all and clear.
                    if (!vh.checkimage.isSelected) {
                        selectmapA.clear()
                        areaList.forEach {
                            if (!it.centerDist.isNullOrEmpty()) {
                                selectmapA [it.name] = it.adCode
                            }
                        }
                        selectmapA[entity.name] = entity.adCode
                        if(selectmapA.isNotEmpty()) {
                            // The label joins the selected names with commas; mapValues is used
                            // only to walk the entries, and HashMap order decides the name order.
                            var builder = StringBuilder()
                            var s = ""
                            selectmapA.mapValues {
                                builder.append(it.key).append(",")
                            }
                            s = builder.toString()
                            // Labels over 10 characters keep the first 10 plus "...". Otherwise
                            // the trailing comma is dropped: "A,B," becomes "A,B".
                            if (s.length > 10) {
                                mDataList.removeAt(2)
                                mDataList.add(2, s.substring(0, 10) + "...")
                            } else {
                                mDataList.removeAt(2)
                                mDataList.add(2, s.substring(0, s.length - 1))
                            }
                        }
                    } else {
                        selectmapA.clear()
                        mDataList.removeAt(2)
                        mDataList.add(2, "选择区域")
                    }
                } else {
                    // Toggles one area. Any area without a centerDist also drops the centre
                    // marker, since the pick is no longer only the centre group.
                    if (vh.checkimage.isSelected){
                        if (TextUtils.isEmpty(entity.centerDist)) {
                            selectmapA.remove("中心市区")
                        }
                        selectmapA.remove(entity.name)
                    }else{
                        if (TextUtils.isEmpty(entity.centerDist)) {
                            selectmapA.remove("中心市区")
                        }
                        selectmapA[entity.name] = entity.adCode
                    }

                    // Rebuilds the tab label the same way as the centre branch, or restores the
                    // prompt when nothing is left selected.
                    if(selectmapA.isNotEmpty()) {
                        var builder = StringBuilder()
                        var s = ""
                        selectmapA.mapValues {
                            builder.append(it.key).append(",")
                        }
                        s = builder.toString()
                        if (s.length > 10) {
                            mDataList.removeAt(2)
                            mDataList.add(2, s.substring(0, 10) + "...")
                        } else {
                            mDataList.removeAt(2)
                            mDataList.add(2, s.substring(0, s.length - 1))
                        }
                    }else{
                        mDataList.removeAt(2)
                        mDataList.add(2, "选择区域")
                    }
                }


                // Refreshes the tab strip for the new label, then the rows so their check marks
                // match selectmapA.
                commonNavigator?.notifyDataSetChanged()
                if ("中心市区" == entity.name) {
                    areaAdapter.notifyDataSetChanged()
                    notifyDataSetChanged()
                } else {
                    notifyDataSetChanged()
                }
            }
        }

        private inner class IndexVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tv: TextView = itemView.findViewById(R.id.tv_index)
        }

        /**
         * internal instead of private, unlike the other holders; the binding only uses it inside
         * this adapter.
         */
        internal inner class ContentVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvName: TextView = itemView.findViewById(R.id.tv_name)
            val checkimage: ImageView = itemView.findViewById(R.id.checkiamge)
        }
    }

    /**
     * Popup result: the loaded area list, or null when no areas were loaded, plus the area tab
     * label.
     */
    interface Call {
        fun call(areaList: List<ProvinceVo>?, add: String)
    }
}
