/*
 * Collects car-dispatch filter choices and posts them as one CardispatchModel on LiveEventBus
 * under "mOrderFilterCardiacModelEvent", then closes. The choices are car categories, levels,
 * series, item types, colours, districts or a location, a seat range and dates. Each choice set is
 * a map from display name to server id. The adapters read these maps to highlight items, so every
 * map change is followed by notifyDataSetChanged. Categories, levels and series form a cascade:
 * each query method replaces its list and posts an empty string under its own key, and the
 * observer of that key clears that tier's picks and empties the tiers below it. When a saved
 * CarOderModel is passed in, doHistoryData refills the maps and loads the three lists directly, so
 * those clearing observers never run.
 */
package zxm.android.car.company.cardispatch.filter

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drake.net.utils.scopeNetLife
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.orhanobut.hawk.Hawk
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_order_car_filter.*
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.car.DictGroupVo
import zxm.android.car.company.cardispatch.newfragment.CardispatchModel
import zxm.android.car.company.cardispatch.vo.DistVo
import zxm.android.car.company.cardispatch.vo.DistVoModel
import zxm.android.car.company.cardispatch.vo.ItemTypeVo
import zxm.android.car.company.order.LocationUtils
import zxm.android.car.company.order.dialog.CalendarBottomPopup4
import zxm.android.car.company.order.dto.CarBrandModel
import zxm.android.car.company.order.dto.CarFromModel
import zxm.android.car.company.order.dto.CarLeverModel
import zxm.android.car.company.order.task.CarOderModel
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.DialogUtil
import zxm.util.GsonUtil

/**
 * The whole filter state lives in the activity itself, and the inner adapters read the selection
 * maps directly. Any code that changes a map must also refresh the matching adapter.
 */
class OrderCarFilterActivity  : SyBaseActivity() {

    /**
     * These are the LiveEventBus keys for the three cascading tiers. The query methods post under
     * them after replacing a list, and initConfig observes them to reset that tier.
     */
    companion object {
        const val carBrand = "carBrand"
        const val carFrom = "carFrom"
        const val carLever = "carLever"
    }

    /**
     * Read from the launching intent in initConfig and forwarded to SelectCarBrandActivity. When
     * it is null or empty, the series list gets the extra "9999" entry appended.
     */
    var orderId: String? = ""
    var mLoadingDialog: Dialog? = null

    /**
     * Backing list of the district adapter. queryDistList rebuilds it with dictGroupVo at index 0,
     * and the district tap handler scans it for entries whose centerDist is "1".
     */
    private val distLists: MutableList<DistVo> = mutableListOf()
    private  val mCarDistAdapter= CarDistAdapter(distLists)
    /**
     * Synthetic group entry whose adCode is "-1". The same instance is inserted into distLists and
     * stored in mCarDistMap under its name, so its name must stay stable for the containsKey
     * checks.
     */
    private val dictGroupVo= DistVo()

    /**
     * These accessors return the live instances, not copies, so anything mutating them changes
     * what the adapters show.
     */
    fun getDistLists(): MutableList<DistVo> {
        return distLists
    }

    fun getMCarDistAdapter(): CarDistAdapter {
        return mCarDistAdapter
    }

    fun getDictGroupVo(): DistVo {
        return dictGroupVo
    }

    /**
     * Holds the last date string picked in either time field. It is passed to the popup as its
     * starting value, so the end field opens at the start date just picked.
     */
    private var oldTime=""

    /**
     * Comes from the "mCarOderModel" extra. When set, initConfig restores the filter from it
     * instead of loading the default seat range.
     */
    private  var mCarOderModel:CarOderModel?=null

    fun getMCarOderModel(): CarOderModel? {
        return mCarOderModel
    }

    fun setMCarOderModel(mCarOderModel: CarOderModel?) {
        this.mCarOderModel = mCarOderModel
    }

    fun getOldTime(): String {
        return oldTime
    }

    fun setOldTime(oldTime: String) {
        this.oldTime = oldTime
    }

    override fun getLayout(): Int {
        return R.layout.activity_order_car_filter
    }

    /**
     * Holds both seat-field subscriptions. It is disposed in onDestroy, before super, so no
     * debounced event reaches the views after teardown.
     */
    private val mSeatDisposables = CompositeDisposable()

    override fun onDestroy() {
        mSeatDisposables.dispose()
        super.onDestroy()
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view).init()

        backImage.setOnClickListener {
            finish()
        }

        mLoadingDialog = DialogUtil.createAVLoadingDialog(this,"提交中...","请稍后")

        // RxBinding emits the field's current text on subscribe. debounce waits for 500 ms without
        // changes, and skip(1) then drops the first settled value, so only later edits reload.
        // observeOn is needed because debounce emits on RxJava's computation scheduler, not the
        // main thread.
        RxTextView.textChanges(startSeat_et)
            .debounce(500, TimeUnit.MILLISECONDS)
            .skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CharSequence> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    mSeatDisposables.add(d)
                }

                // Both fields are read fresh, so the query always gets the current pair. For
                // example, typing 7 into the start field while the end field holds 9 sends min 7
                // and max 9. The reload then posts carFrom, whose observer clears every category,
                // level and series pick.
                override fun onNext(charsequence: CharSequence) {
                    var s1=startSeat_et.text.toString().trim()
                    var s3=endSeat_et.text.toString().trim()
                    // Only the emitting field's text decides between querying and showing the
                    // hint. The other field may still be empty and is sent as an empty string.
                    if (charsequence.toString().isNotEmpty()){
                        queryCarCarFromList(s1,s3)
                        attention_tv.gone()
                    }else{
                        attention_tv.visible()
                        attention_tv.text="请输入整数座位数"
                    }
                }

                override fun onError(e: Throwable) {
                }

            })

        // This is the same pipeline for the upper bound. It shares mSeatDisposables and calls the
        // same query with both trimmed values.
        RxTextView.textChanges(endSeat_et)
            .debounce(500, TimeUnit.MILLISECONDS)
            .skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CharSequence> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    mSeatDisposables.add(d)
                }

                override fun onNext(charsequence: CharSequence) {
                    var s1=startSeat_et.text.toString().trim()
                    var s3=endSeat_et.text.toString().trim()
                    if (charsequence.toString().isNotEmpty()){
                        queryCarCarFromList(s1,s3)
                        attention_tv.gone()
                    }else{
                        attention_tv.gone()
                        attention_tv.text="请输入整数座位数"
                    }
                }

                override fun onError(e: Throwable) {
                }

            })

        // Each tier's adapter is bound to a list that the matching query method clears and refills
        // in place.
        carFromRv.adapter=mCarFromAdapter
        carLevelRv.adapter=mCarLeverAdapter
        carBrandRv.adapter=mCarBrandAdapter

        // A category tap only adds or overwrites; it never deselects. The entry stays marked until
        // a carFrom reload clears mCarFromMap. Keys are display names, so two categories with the
        // same name share one slot.
        mCarFromAdapter.setOnItemClickListener { adapter, _, position ->

            var model=mCarFromList[position]
            mCarFromMap!![model.categoryName] = model.categoryId
            mCarFromAdapter.notifyDataSetChanged()

            // Only entries with a non-empty id count as chosen. With none, levels and series are
            // both reloaded unfiltered. Otherwise only levels are queried, and the carLever event
            // that follows empties the series tier until a level is tapped.
            var collection2 = mCarFromMap!!.filter { p1 -> !p1.value.isNullOrEmpty()!!  }
            if (collection2!!.isEmpty()){
                mCarLeverMap!!.clear()
                mCarBrandMap!!.clear()
                queryCarLeverList()
                queryCarBrandList()
            }else{
                // Example: mCarFromMap {A=3, B=7} collects [3, 7] in map order, which becomes the
                // categoryIdList of the level query.
                var arr= mutableListOf<String>()
                collection2!!.forEach { _, v -> arr.add(v) }

                mCarLeverMap!!.clear()
                mCarBrandMap!!.clear()

                queryCarLeverList(arr)
            }


        }

        // A level tap also only adds, keyed by packageName. The series reload always narrows by
        // the chosen categories, and narrows by level ids too when any level has one.
        mCarLeverAdapter.setOnItemClickListener { adapter, _, position ->

            var model=mCarLeverlList[position]
            mCarLeverMap!![model.packageName] = model.packageId
            mCarLeverAdapter.notifyDataSetChanged()

            var collection2 = mCarFromMap!!.filter { p1 -> !p1.value.isNullOrEmpty()!!  }
            var collection3 = mCarLeverMap!!.filter { p1 -> !p1.value.isNullOrEmpty()!!  }

            // Example: categories {A=3} and levels {L=12} call queryCarBrandList([3], [12]). If
            // every level id were empty, the call would be queryCarBrandList([3]) with no level
            // filter.
            if (collection3!!.isEmpty()){
                mCarBrandMap!!.clear()
                queryCarBrandList(collection2!!.map { p1 -> p1.value }!!)
            }else{
                var arr1= mutableListOf<String>()
                collection2!!.forEach { _, v -> arr1.add(v) }
                var arr2= mutableListOf<String>()
                collection3!!.forEach { _, v -> arr2.add(v) }
                // Series picks are cleared before the reload because the new list may not contain
                // them. The carBrand observer clears the map again when the response lands.
                mCarBrandMap!!.clear()
                queryCarBrandList(arr1,arr2)
            }

        }
        mCarBrandAdapter.setOnItemClickListener { adapter, _, position ->
            var model=mCarBrandList[position]

            // "9999" is the "more" entry appended to the brand list
            if (model.seriesId.equals("9999")) {

                // Request code 910 is the one onActivityResult accepts, and it merges the returned
                // series into mCarBrandMap.
                val intent = Intent(this, SelectCarBrandActivity().javaClass)
                intent.putExtra("orderId", orderId)
                startActivityForResult(intent, 910)

            }else{
                // A tap toggles the series; the list is not reloaded, so the pick stays.
                if (mCarBrandMap!!.containsKey(model.seriesName)){
                    mCarBrandMap!!.remove(model.seriesName)
                }else{
                    mCarBrandMap!![model.seriesName] = model.seriesId
                }
                mCarBrandAdapter.notifyDataSetChanged()

            }
        }

        // Runs after queryCarCarFromList posts carFrom. Category picks are dropped and the section
        // is shown only if the new list has entries. The level and series lists, picks and
        // sections are emptied and hidden because they were built from the old categories.
        LiveEventBus
            .get(carFrom, String::class.java)
            .observe(this, androidx.lifecycle.Observer<String> {
                mCarFromMap!!.clear()

                (carFromlayout as LinearLayout).apply {
                    if (mCarFromList.isNullOrEmpty()){
                        this.gone()
                    }else{
                        this.visible()
                    }
                }

                mCarFromAdapter.notifyDataSetChanged()

                mCarLeverMap.clear()
                mCarLeverlList.clear()
                mCarLeverAdapter.notifyDataSetChanged()
                carLevelLayout.gone()

                mCarBrandMap.clear()
                mCarBrandList.clear()
                mCarBrandAdapter!!.notifyDataSetChanged()
                carBrandlayout.gone()
            })

        // Runs after queryCarLeverList posts carLever. Level picks are dropped, and the series
        // tier is emptied and hidden because its contents depend on the level choice.
        LiveEventBus
            .get(carLever, String::class.java)
            .observe(this, androidx.lifecycle.Observer<String> {
                mCarLeverMap!!.clear()
                (carLevelLayout as LinearLayout).apply {
                    if (mCarLeverlList.isNullOrEmpty()){
                        this.gone()
                    }else{
                        this.visible()
                    }
                }
                mCarLeverAdapter!!.notifyDataSetChanged()


                mCarBrandMap.clear()
                mCarBrandList.clear()
                mCarBrandAdapter!!.notifyDataSetChanged()
                carBrandlayout.gone()
            })

        // Runs after queryCarBrandList posts carBrand. Series picks are dropped, and the section
        // is visible whenever the list is non-empty, counting any "9999" entry.
        LiveEventBus
            .get(carBrand, String::class.java)
            .observe(this, androidx.lifecycle.Observer<String> {
                mCarBrandMap!!.clear()
                carBrandlayout?.apply {
                    if (mCarBrandList.isNullOrEmpty()){
                        this.gone()
                    }else{
                        this.visible()
                    }
                }
                mCarBrandAdapter!!.notifyDataSetChanged()
            })

        // Item types are loaded from the server, while colours come from the local Hawk cache in
        // initCarColor.
        queryAllItemList()

        initCarColor()

        // Both date fields open the same calendar popup, which writes the picked string back into
        // whichever field was tapped.
        startTime_tv.setOnClickListener {
            showTimePopu(it as TextView)
        }
        endTime_tv.setOnClickListener {
            showTimePopu(it as TextView)
        }
        // area_rb shows the district grid and scope_rb shows the location picker. Submit reads
        // area_rb.isChecked to decide which of the two supplies adCodeList.
        area_rb.setOnClickListener {
            RbUtils.isChecked(area_rb.isChecked,area_rb,scope_rb)
            quyu_layout.visible()
            didian_layout.gone()
        }
        scope_rb.setOnClickListener {
            RbUtils.isChecked(scope_rb.isChecked,scope_rb,area_rb)
            didian_layout.visible()
            quyu_layout.gone()
        }
        area_rb.performClick()
        systemYCat_rb.setOnClickListener {
            RbUtils.isChecked(systemYCat_rb.isChecked,systemYCat_rb,systemNCat_rb)
            isSystemlayout1.visible()
            carItemTypelayout.visible()
            carColorlayout.visible()
        }
        // This only hides the system rows; their picks stay in the maps. When systemNCat_rb is
        // checked, submit ignores colours, item types, districts, location and dates.
        systemNCat_rb.setOnClickListener {
            RbUtils.isChecked(systemNCat_rb.isChecked,systemNCat_rb,systemYCat_rb)
            isSystemlayout1.gone()
            carItemTypelayout.gone()
            carColorlayout.gone()
        }
        systemYCat_rb.performClick()

        spq_fl.setOnClickListener(SpqClickListener(this))

        // This same map instance is handed to DidianClickListener and read at submit under the
        // keys "adcode", "latitude" and "longitude".
        var didianMap= hashMapOf<String,String?>()

        didian_layout.setOnClickListener(DidianClickListener(this,didianMap))

        // Each selection map becomes the list of its ids in map iteration order, and the
        // display-name keys are dropped.
        sub_shapeBtn.setOnClickListener {

            var s1=mCarFromMap!!.map { p -> p.value }!!
            var s2=mCarLeverMap!!.map { p -> p.value }!!
            var s3=mCarBrandMap!!.map { p -> p.value }!!
            var s4=mCarColorMap!!.map { p -> p.value }!!
            var s5=mCarItemTypeMap!!.map { p -> p.value }!!

            val mOrderFilterCardiacModel=CardispatchModel()

            // In system mode, area selection sends qryType "1" with the chosen district codes.
            // Location mode sends qryType "2" with at most one adcode plus coordinates.
            if (systemYCat_rb.isChecked){
                //系统派单
                mOrderFilterCardiacModel.isSystem=1
                if (area_rb.isChecked){
                    mOrderFilterCardiacModel.qryType="1"
                    // The synthetic group entry is filtered out by its "-1" code. For example,
                    // {group(-1), D1(a1), D2(a2)} gives adCodeList [a1, a2].
                    var s6=mCarDistMap!!.filter { p -> p.value.adCode!="-1" }.map { p -> p.value.adCode }
                    mOrderFilterCardiacModel.adCodeList= s6
                }else{
                    mOrderFilterCardiacModel.qryType="2"
                    var s6= mutableListOf<String>()
                    // Each value is wrapped in a one-element list, and last() is checked with is
                    // String. This acts as a null check: an absent key or a null value adds
                    // nothing and leaves the coordinates unset.
                    if (mutableListOf(didianMap["adcode"]).last() is String){
                        s6.add(mutableListOf(didianMap["adcode"]).last() as String)
                    }
                    if (mutableListOf(didianMap["latitude"]).last() is String){
                        mOrderFilterCardiacModel.latitude=mutableListOf(didianMap["latitude"]).last() as String
                    }
                    if (mutableListOf(didianMap["longitude"]).last() is String){
                        mOrderFilterCardiacModel.longitude=mutableListOf(didianMap["longitude"]).last() as String
                    }
                    mOrderFilterCardiacModel.adCodeList=s6
                }
                // Unlike the district codes, colour ids are not filtered. Selecting the leading
                // colour entry therefore sends its "-1" id.
                mOrderFilterCardiacModel.colorIds= s4
                mOrderFilterCardiacModel.itemIds= s5
                mOrderFilterCardiacModel.startDate=startTime_tv.text.toString()
                mOrderFilterCardiacModel.preEndDate=endTime_tv.text.toString()
            }else{
                mOrderFilterCardiacModel.isSystem=0
            }
            // These fields are set in both modes. minSeat and maxSeat are the raw trimmed text and
            // may be empty.
            mOrderFilterCardiacModel.isOwn="0"
            mOrderFilterCardiacModel.carFormId=s1
            mOrderFilterCardiacModel.carLevelId=s2
            mOrderFilterCardiacModel.seriesIds=s3
            mOrderFilterCardiacModel.isQryAvail = 1
            var s6=startSeat_et.text.toString().trim()
            var s7=endSeat_et.text.toString().trim()
            mOrderFilterCardiacModel.minSeat=s6
            mOrderFilterCardiacModel.maxSeat=s7
            // The filled model goes to subscribers of this key, then the screen closes.
            LiveEventBus
                .get<Any>("mOrderFilterCardiacModelEvent")
                .post(mOrderFilterCardiacModel)
            finish()
        }
        // Reset clears every selection, restores the default seat value, the radio states and the
        // district label, and reloads districts. It then posts null on the same event key instead
        // of a model and closes.
        delLine_tv.setOnClickListener {
            mCarFromMap!!.clear()
            mCarLeverMap!!.clear()
            mCarBrandMap!!.clear()
            mCarDistMap!!.clear()
            mCarItemTypeMap!!.clear()
            mCarColorMap!!.clear()
            startTime_tv.text=""
            endTime_tv.text=""
            startSeat_et.text=Editable.Factory.getInstance().newEditable("5")
            endSeat_et.text=null
            systemYCat_rb.performClick()
            area_rb.performClick()
            var s2=LocationUtils.provider+ LocationUtils.city
            quyu_name_tv.text=s2
            queryDistList()
            LiveEventBus
                .get<Any>("mOrderFilterCardiacModelEvent")
                .post(null)
            finish()
        }
        // The extras must be read before the branch below. An extra that is not a CarOderModel
        // leaves mCarOderModel null, so the default path runs.
        orderId=intent.getStringExtra("orderId")
        if (intent.getSerializableExtra("mCarOderModel") is CarOderModel){
            mCarOderModel=intent.getSerializableExtra("mCarOderModel") as CarOderModel
        }

        if (mCarOderModel != null){
            doHistoryData()
        }else {
            // The default load uses a seat range of 5 to 5. Its carFrom event resets the level and
            // series tiers.
            queryCarCarFromList("5","5")
        }
        var s2=LocationUtils.provider+ LocationUtils.city
        quyu_name_tv.text=s2
        // The request goes out before dictGroupVo is filled in just below. The response handler
        // inserts this same instance, so it carries these values when the grid is drawn.
        queryDistList()
        dictGroupVo?.apply {
            this!!.name="中心市区"
            this!!.adCode="-1"
            this!!.centerDist="1"
        }

        carAreaRv.adapter= mCarDistAdapter

        // Each tap toggles one district keyed by its name, then keeps the group item in step with
        // the individual center districts.
        mCarDistAdapter!!.setOnItemClickListener { adapter, view, position ->
            var model=distLists[position]
            // The "-1" item toggles every center district at once
            if (model.adCode=="-1"){
                // If the group is selected, every center district is removed, the group included,
                // since its own centerDist is "1". Otherwise every center district in distLists is
                // added, with the group among them.
                if (mCarDistMap!!.containsKey(dictGroupVo.name)){
                    // Removal goes through the iterator because removing from the map during any
                    // other iteration throws ConcurrentModificationException.
                    var iterator=mCarDistMap!!.iterator()
                    iterator!!.forEach {
                        if (it.component2()?.centerDist=="1"){
                            iterator.remove()
                        }
                    }
                }else{
                    var collection2= arrayListOf<DistVo> ()
                    distLists.forEach {
                        if (it.centerDist=="1"){
                            collection2.add(it)
                        }
                    }
                    collection2?.forEach {
                        mCarDistMap!![it.name] = it
                    }
                }
                adapter!!.notifyDataSetChanged()
                // Returning here skips the recount below, which is only needed after a single
                // toggle.
                return@setOnItemClickListener
            }

            if (mCarDistMap!!.containsKey(model.name)!!){
                mCarDistMap!!.remove(model.name)
            }else{
                mCarDistMap!![model.name] = model
            }

            // Select the group item only when all center districts are selected
            var s3= arrayListOf<DistVo>()
            // s3 collects the selected center districts and collection2 all center districts in
            // the list, both excluding the group entry.
            mCarDistMap!!.forEach {
                if (it.component2().centerDist=="1"&&it.component2().adCode!=dictGroupVo.adCode){
                    s3.add(it.component2())
                }
            }
            var s2=s3!!
            var s1=distLists!!
            var collection2= arrayListOf<DistVo> ()
            s1.forEach {
                if (it.centerDist=="1"&&it.adCode!=dictGroupVo.adCode){
                    collection2.add(it)
                }
            }
            s1=collection2
            // Example: with three center districts besides the group, picking two compares 3
            // against 2 and removes the group. Picking the third compares 3 against 3 and adds it.
            // If the list has no center districts, both counts are 0 and any tap adds the group.
            if (s1.size!=s2.size)mCarDistMap!!.remove(dictGroupVo.name) else mCarDistMap!![dictGroupVo.name] = dictGroupVo
            adapter!!.notifyDataSetChanged()
        }
    }

    /** The series picked on SelectCarBrandActivity join the brand picks. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request 910 that return RESULT_OK with data are handled. A cancel
        // leaves the series picks unchanged.
        if (requestCode != 910 || resultCode != RESULT_OK || data == null) return
        // Names and ids are paired by index, so the names list must not be longer than the ids
        // list. A name already in the map keeps its key and takes the new id.
        val ids = data.getStringArrayListExtra("seriesIds")!!
        data.getStringArrayListExtra("seriesNames")!!.forEachIndexed { i, name -> mCarBrandMap[name] = ids[i] }
        mCarBrandAdapter.notifyDataSetChanged()
    }

    /**
     * Opens a bottom calendar popup seeded with oldTime. The chosen string is stored back into
     * oldTime and shown in v.
     */
    private fun showTimePopu(v: TextView) {

        XPopup.Builder(this)
            .popupPosition(PopupPosition.Bottom)
            .hasStatusBarShadow(true) //启用状态栏阴影
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .asCustom(CalendarBottomPopup4(object :CalendarBottomPopup4.TimeCall{
                override fun timeCall(str: String) {
                    oldTime=str
                    v.text=str
                }

            },this,oldTime,this))
            .show()
    }

    /**
     * Restores a saved order in three steps. Each comma-separated id string is paired by index
     * with its name string to refill the three selection maps. Then the seat and date fields are
     * filled, and the three option lists are reloaded for the saved values.
     */
    private fun doHistoryData() {
        mCarOderModel?.let {
            mCarFromMap!!.clear()
            mCarLeverMap!!.clear()
            mCarBrandMap!!.clear()
            var arr1= mutableListOf<String>()
            var arr2= mutableListOf<String>()
            var arr3= mutableListOf<String>()
            var arr4= mutableListOf<String>()
            // Example: carCategoryId "3,7" with carCategoryName "A,B" gives {A=3, B=7}. The name
            // string must split into at least as many parts as the id string.
            arr1.addAll(mCarOderModel!!.carCategoryId.split(","))
            arr2.addAll(mCarOderModel!!.carCategoryName.split(","))

            arr1!!.forEachIndexed { index, id ->
                mCarFromMap!![arr2!![index]] = id
            }


            arr3.addAll(mCarOderModel!!.carPackageId.split(","))
            arr4.addAll(mCarOderModel!!.carPackageName.split(","))

            arr3!!.forEachIndexed { index, id ->
                mCarLeverMap!![arr4!![index]] = id
            }


            var arr5= mutableListOf<String>()
            var arr6= mutableListOf<String>()
            arr5.addAll(mCarOderModel!!.carSeriesId.split(","))
            arr6.addAll(mCarOderModel!!.carSeriesName.split(","))

            arr5!!.forEachIndexed { index, id ->
                mCarBrandMap!![arr6!![index]] = id
            }

            startSeat_et.text=Editable.Factory.getInstance().newEditable(mCarOderModel!!.minSeat)
            endSeat_et.text=Editable.Factory.getInstance().newEditable(mCarOderModel!!.maxSeat)
            startTime_tv.text= mCarOderModel!!.startDate
            endTime_tv.text=mCarOderModel!!.preEndDate


            // map1 reloads categories for the saved seat range, map2 reloads levels for the saved
            // categories, and map3 reloads series for the saved categories and levels.
            var map1= hashMapOf<String, Any>().apply {
                put("minSeating",mCarOderModel!!.minSeat)
                put("maxSeating",mCarOderModel!!.maxSeat)
            }
            var map2= hashMapOf<String, Any>().apply {
                put("categoryIdList", arr1)
            }
            var map3= hashMapOf<String, Any>().apply {
                put("categoryIdList", arr1)
                put("packageIdList", arr3)
            }

            // Reload the option lists of the saved order without clearing its selection
            scopeNetLife {
                // These handlers fill the lists and set section visibility themselves instead of
                // posting the tier events, whose observers would clear the maps just restored.
                OkgoNet.instance.post(API.queryCarFromList,GsonUtil.toJson(map1),object : HoCallback<List<CarFromModel>>(){
                    override fun onErrorResponse(err: String) {

                    }

                    override fun handleSuccess(msg: String, bean: HoBaseResponse<List<CarFromModel>>) {
                        var body = bean.getBody()
                        mCarFromList.clear()
                        if (!body.isNullOrEmpty()){
                            mCarFromList.addAll(body!!)
                        }
                        mCarFromAdapter.notifyDataSetChanged()
                        (carFromlayout as LinearLayout).apply {
                            if (mCarFromList.isNullOrEmpty()){
                                this.gone()
                            }else{
                                this.visible()
                            }
                        }
                    }
                })

                OkgoNet.instance.post(API.queryCarLeverList,GsonUtil.toJson(map2),object : HoCallback<List<CarLeverModel>>(){
                    override fun onErrorResponse(err: String) {

                    }

                    override fun handleSuccess(msg: String, bean: HoBaseResponse<List<CarLeverModel>>) {
                        var body = bean.getBody()
                        mCarLeverlList.clear()
                        if (!body.isNullOrEmpty()){
                            mCarLeverlList.addAll(body!!)
                        }
                        mCarLeverAdapter.notifyDataSetChanged()
                        (carLevelLayout as LinearLayout).apply {
                            if (mCarLeverlList.isNullOrEmpty()){
                                this.gone()
                            }else{
                                this.visible()
                            }
                        }
                    }
                })

                OkgoNet.instance.post(API.queryCarSeriesByCategoryIdAndPackageId,GsonUtil.toJson(map3),object : HoCallback<List<CarBrandModel>>(){
                    override fun onErrorResponse(err: String) {

                    }

                    override fun handleSuccess(msg: String, bean: HoBaseResponse<List<CarBrandModel>>) {
                        var body = bean.getBody()
                        mCarBrandList.clear()
                        if (!body.isNullOrEmpty()){
                            mCarBrandList.addAll(body!!)
                            // The "9999" rule matches queryCarBrandList: the entry is appended
                            // only after a non-empty result and only when orderId is null or
                            // empty.
                            if (orderId.isNullOrEmpty()) {
                                mCarBrandList.add(CarBrandModel().apply {
                                    seriesName="选择更多"
                                    seriesId="9999"
                                })
                            }
                        }
                        mCarBrandAdapter.notifyDataSetChanged()
                        (carBrandlayout as LinearLayout).apply {
                            if (mCarBrandList.isNullOrEmpty()){
                                this.gone()
                            }else{
                                this.visible()
                            }
                        }
                    }
                })
            }
        }
    }



    @JvmField val mCarFromList: MutableList<CarFromModel> = mutableListOf()
    val mCarFromAdapter: CarFromAdapter = CarFromAdapter(mCarFromList)

    @JvmField val mCarLeverlList: MutableList<CarLeverModel> = mutableListOf()
    val mCarLeverAdapter: CarLeverAdapter = CarLeverAdapter(mCarLeverlList)

    @JvmField val mCarBrandList: MutableList<CarBrandModel> = mutableListOf()
    val mCarBrandAdapter: CarBrandAdapter = CarBrandAdapter(mCarBrandList)

    /**
     * Selection maps from display name to server id. The adapters test membership by name, so
     * items with equal names are marked together.
     */
    @JvmField val mCarFromMap: MutableMap<String,String> = mutableMapOf<String, String>()
    @JvmField val mCarLeverMap: MutableMap<String,String> = mutableMapOf<String, String>()
    @JvmField val mCarBrandMap: MutableMap<String,String> = mutableMapOf<String, String>()
    @JvmField val mCarItemTypeMap: MutableMap<String,String> = mutableMapOf<String, String>()
    @JvmField val mCarColorMap: MutableMap<String,String> = mutableMapOf<String, String>()
    /**
     * Holds whole DistVo objects because the tap handler needs centerDist and submit needs adCode.
     */
    private  val mCarDistMap: MutableMap<String,DistVo> = mutableMapOf<String, DistVo>()

    fun getMCarFromList(): MutableList<CarFromModel> {
        return mCarFromList
    }

    fun getMCarLeverlList(): MutableList<CarLeverModel> {
        return mCarLeverlList
    }

    fun getMCarBrandList(): MutableList<CarBrandModel> {
        return mCarBrandList
    }

    fun getMCarFromMap(): MutableMap<String, String> {
        return mCarFromMap
    }

    fun getMCarLeverMap(): MutableMap<String, String> {
        return mCarLeverMap
    }

    fun getMCarBrandMap(): MutableMap<String, String> {
        return mCarBrandMap
    }


    /**
     * Called without arguments, it sends empty strings. On success the list is replaced, or just
     * cleared on an empty body, and carFrom is posted. On error nothing changes and no event
     * fires, so the other tiers keep their state.
     */
    private fun queryCarCarFromList(minSeating:String="",maxSeating:String="") {
        var params= hashMapOf<String, Any>().apply {
            put("minSeating", minSeating)
            put("maxSeating", maxSeating)
        }

        OkgoNet.instance.post(zxm.android.car.config.http.API.queryCarFromList,GsonUtil.toJson(params),object : HoCallback<List<CarFromModel>>(){
            override fun onErrorResponse(err: String) {
               
            }

            override fun handleSuccess(msg: String, bean: HoBaseResponse<List<CarFromModel>>) {
                var body = bean!!.getBody()
                mCarFromList!!.clear()
                if (!body.isNullOrEmpty()){
                    mCarFromList.addAll(body!!)
                }
                LiveEventBus.get<Any>(carFrom).post("")
            }
        })
    }

    /**
     * It is called with no ids when no category is chosen, and the null goes into the request map
     * unchanged. Success replaces the level list and posts carLever.
     */
    internal fun queryCarLeverList(categoryIdList:List<String>?=null) {
        var params= hashMapOf<String, Any?>().apply {
            put("categoryIdList",categoryIdList)
        }

        OkgoNet.instance.post(zxm.android.car.config.http.API.queryCarLeverList,GsonUtil.toJson(params),object : HoCallback<List<CarLeverModel>>(){
            override fun onErrorResponse(err: String) {

            }

            override fun handleSuccess(msg: String, bean: HoBaseResponse<List<CarLeverModel>>) {
                var body = bean!!.getBody()
                mCarLeverlList!!.clear()
                if (!body.isNullOrEmpty()){
                    mCarLeverlList.addAll(body!!)
                }
                LiveEventBus.get<Any>(carLever).post("")
            }
        })
    }

    /**
     * Both id lists default to null for the unfiltered call. The "9999" entry goes after the real
     * results and only when orderId is null or empty, so an empty response never shows it.
     */
    internal fun queryCarBrandList(categoryIdList:List<String>?=null,packageIdList:List<String>?=null) {
        var params= hashMapOf<String, Any?>().apply {
            put("categoryIdList",categoryIdList)
            put("packageIdList",packageIdList)
        }

        OkgoNet.instance.post(zxm.android.car.config.http.API.queryCarSeriesByCategoryIdAndPackageId,GsonUtil.toJson(params),object : HoCallback<List<CarBrandModel>>(){
            override fun onErrorResponse(err: String) {

            }

            override fun handleSuccess(msg: String, bean: HoBaseResponse<List<CarBrandModel>>) {
                var body = bean!!.getBody()
                mCarBrandList!!.clear()
                if (!body.isNullOrEmpty()){
                    mCarBrandList.addAll(body!!)
                    if (orderId.isNullOrEmpty()){
                        mCarBrandList.add(CarBrandModel().apply {
                            seriesName="选择更多"
                            seriesId="9999"
                        })
                    }
                }
                LiveEventBus.get<Any>(carBrand).post("")
            }
        })
    }


    /**
     * The item-type adapter is created and attached only when this response arrives. Its taps
     * toggle the entry from itemName to itemId in mCarItemTypeMap.
     */
    private fun queryAllItemList() {

        var params= hashMapOf<String, Any>().apply {
            put("itemType","car")
        }

        OkgoNet.instance.post(zxm.android.car.config.http.API.queryAllItemList,GsonUtil.toJson(params),object : HoCallback<List<ItemTypeVo>>() {
            override fun onErrorResponse(err: String) {

            }
            override fun handleSuccess(msg: String, bean: HoBaseResponse<List<ItemTypeVo>>) {
                var body = bean.getBody()
                var carItemTypeAdapter:CarItemTypeAdapter?=null
                carItemTypeAdapter=CarItemTypeAdapter(body!!.toMutableList()).apply {
                    carItemTypeRv.adapter=this
                }

                carItemTypeAdapter!!.setOnItemClickListener { adapter, view, position ->
                    var item=body!![position]
                    if (mCarItemTypeMap!!.containsKey(item.itemName)){
                        mCarItemTypeMap!!.remove(item.itemName)
                    }else{
                        mCarItemTypeMap!![item.itemName] = item.itemId.toString()
                    }
                    carItemTypeAdapter!!.notifyDataSetChanged()
                }
            }
        })

    }

    /**
     * Each adapter below uses the same item layout. They differ only in the label field and in the
     * map whose keys mark an item as selected.
     */
    inner class CarFromAdapter(data: MutableList<CarFromModel>) : BaseQuickAdapter<CarFromModel, BaseViewHolder>(R.layout.adapter_item_select_seat, data) {

        /**
         * The highlight depends only on whether the label is a key of mCarFromMap, so a map change
         * appears only after notifyDataSetChanged.
         */
        override fun convert(helper: BaseViewHolder, item: CarFromModel) {
            helper.getView<TextView>(R.id.textView).apply {
                this.text=item.categoryName
                if (mCarFromMap!!.containsKey(item.categoryName)){
                    this.setBackgroundResource(R.mipmap.ic_select_seat)
                    this.setTextColor(Color.parseColor("#226AFF"))
                }else{
                    this.setBackgroundResource(R.mipmap.ic_norn_seat)
                    this.setTextColor(Color.parseColor("#333333"))
                }
            }
        }
    }

    inner class CarLeverAdapter(data: MutableList<CarLeverModel>) : BaseQuickAdapter<CarLeverModel, BaseViewHolder>(R.layout.adapter_item_select_seat, data) {

        override fun convert(helper: BaseViewHolder, item: CarLeverModel) {
            helper.getView<TextView>(R.id.textView).apply {
                this.text=item.packageName
                if (mCarLeverMap!!.containsKey(item.packageName)){
                    this.setBackgroundResource(R.mipmap.ic_select_seat)
                    this.setTextColor(Color.parseColor("#226AFF"))
                }else{
                    this.setBackgroundResource(R.mipmap.ic_norn_seat)
                    this.setTextColor(Color.parseColor("#333333"))
                }
            }
        }
    }

    inner class CarBrandAdapter(data: MutableList<CarBrandModel>) : BaseQuickAdapter<CarBrandModel, BaseViewHolder>(R.layout.adapter_item_select_seat, data) {

        override fun convert(helper: BaseViewHolder, item: CarBrandModel) {
            helper.getView<TextView>(R.id.textView).apply {
                this.text=item.seriesName
                if (mCarBrandMap!!.containsKey(item.seriesName)){
                    this.setBackgroundResource(R.mipmap.ic_select_seat)
                    this.setTextColor(Color.parseColor("#226AFF"))
                }else{
                    this.setBackgroundResource(R.mipmap.ic_norn_seat)
                    this.setTextColor(Color.parseColor("#333333"))
                }
            }
        }
    }

    inner class CarItemTypeAdapter(data: MutableList<ItemTypeVo>) : BaseQuickAdapter<ItemTypeVo, BaseViewHolder>(R.layout.adapter_item_select_seat, data) {

        override fun convert(helper: BaseViewHolder, item: ItemTypeVo) {
            helper.getView<TextView>(R.id.textView).apply {
                this.text=item.itemName
                if (mCarItemTypeMap!!.containsKey(item.itemName)){
                    this.setBackgroundResource(R.mipmap.ic_select_seat)
                    this.setTextColor(Color.parseColor("#226AFF"))
                }else{
                    this.setBackgroundResource(R.mipmap.ic_norn_seat)
                    this.setTextColor(Color.parseColor("#333333"))
                }
            }
        }
    }

    inner class CarColorAdapter(data: MutableList<DictGroupVo>) : BaseQuickAdapter<DictGroupVo, BaseViewHolder>(R.layout.adapter_item_select_seat, data) {

        override fun convert(helper: BaseViewHolder, item: DictGroupVo) {
            helper.getView<TextView>(R.id.textView).apply {
                this.text=item.dictValue
                if (mCarColorMap!!.containsKey(item.dictValue)){
                    this.setBackgroundResource(R.mipmap.ic_select_seat)
                    this.setTextColor(Color.parseColor("#226AFF"))
                }else{
                    this.setBackgroundResource(R.mipmap.ic_norn_seat)
                    this.setTextColor(Color.parseColor("#333333"))
                }
            }
        }
    }

    /**
     * District highlighting uses mCarDistMap. Because the group entry is stored under its name
     * too, its cell lights up whenever the tap handler has added it.
     */
    inner class CarDistAdapter(data: MutableList<DistVo>) : BaseQuickAdapter<DistVo, BaseViewHolder>(R.layout.adapter_item_select_seat, data) {

        override fun convert(helper: BaseViewHolder, item: DistVo) {
            helper.getView<TextView>(R.id.textView).apply {
                this.text=item.name
                if (mCarDistMap!!.containsKey(item.name)){
                    this.setBackgroundResource(R.mipmap.ic_select_seat)
                    this.setTextColor(Color.parseColor("#226AFF"))
                }else{
                    this.setBackgroundResource(R.mipmap.ic_norn_seat)
                    this.setTextColor(Color.parseColor("#333333"))
                }
            }
        }
    }

    fun getMCarItemTypeMap(): MutableMap<String, String> {
        return mCarItemTypeMap
    }

    /**
     * Colours come from the Hawk cache under "car_color". When that is absent or empty the method
     * returns, and no colour adapter is attached.
     */
    private fun initCarColor() {
        var body= Hawk.get<MutableList<DictGroupVo>>("car_color")
        if (body.isNullOrEmpty())return
        // An extra first entry with dictId "-1" is inserted into the list read from the cache. It
        // toggles like any other colour.
        body!!.add(0,DictGroupVo().apply {
            dictValue="全部"
            dictId="-1"
        })

        var carColorAdapter= CarColorAdapter(body!!).apply { carColorRv.adapter=this }

        carColorAdapter.setOnItemClickListener { adapter, view, position ->
            var item=body!![position]
            if (mCarColorMap!!.containsKey(item.dictValue)){
                mCarColorMap!!.remove(item.dictValue)
            }else{
                mCarColorMap!![item.dictValue] = item.dictId
            }
            carColorAdapter.notifyDataSetChanged()
        }

    }

    fun getMCarColorMap(): MutableMap<String, String> {
        return mCarColorMap
    }

    /**
     * The default cityCode is read from LocationUtils at each call. District picks are cleared
     * before the request, so they stay empty if it fails.
     */
    fun queryDistList(cityCode: String =LocationUtils.mCityCode) {

        mCarDistMap!!.clear()

        var body= hashMapOf<String, Any>().apply {
            put("cityCode", cityCode)
        }
        OkgoNet.instance.post(zxm.android.car.config.http.API.queryDistList,GsonUtil.toJson(body),object :HoCallback<DistVoModel>(){
            override fun onErrorResponse(err: String) {

            }

            override fun handleSuccess(msg: String, bean: HoBaseResponse<DistVoModel>) {
                bean.apply {
                     var body:DistVoModel?=this.getBody()
                    body?.apply {
                        var distList:MutableList<DistVo>?=this.distList
                        distLists!!.clear()
                        if (!distList.isNullOrEmpty()){
                            // The group entry is inserted only when the server returns districts,
                            // so an empty response leaves an empty grid.
                            distLists!!.add(0,dictGroupVo)
                            distLists!!.addAll(distList)
                        }
                        var s1=distLists

                        // Preselect the district of the current location
                        var collection2 = s1.filter { p -> p.adCode==LocationUtils.adCode }!!
                        // Only the first district matching the current adCode is preselected. With
                        // no match, nothing is selected.
                        if (!collection2.isNullOrEmpty()){
                            var vo=collection2[0]
                            mCarDistMap!![vo.name] = vo
                        }
                        mCarDistAdapter!!.notifyDataSetChanged()
                    }
                }

            }
        })
    }

    fun getMCarDistMap(): MutableMap<String, DistVo> {
        return mCarDistMap
    }
}
