/*
 * Lets the user narrow a car choice in three cascading steps: vehicle type (category), level
 * (package) and brand series, with types first filtered by a seat range. The picks are returned to
 * the caller as a result. Each list comes from a POST query; a successful load replaces the list
 * and posts on a LiveEventBus channel, whose observer shows or hides the section and clears the
 * choices below it. Item clicks record one choice and fire the next query, and the adapters
 * highlight rows by looking them up in three name-to-ID maps. When the launching intent carries an
 * earlier selection, a background thread replays the three queries with the cached IDs, and the
 * create...Cache methods re-apply the cached picks as each list arrives until the brand list drops
 * the cache.
 */
package zxm.android.car.company.car.own

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jeremyliao.liveeventbus.LiveEventBus
import cc.taylorzhang.singleclick.determineTriggerSingleClick

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_select_car_seat.*

import rx_activity_result2.Result
import rx_activity_result2.RxActivityResult

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.car.CarBrandActivity
import zxm.android.car.company.order.dto.CarBrandModel
import zxm.android.car.company.order.dto.CarFromModel
import zxm.android.car.company.order.dto.CarLeverModel
import zxm.android.car.company.order.vo.RequstSeatParame
import zxm.android.car.company.order.vo.SelectSeatResultModel
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.DialogUtil
import zxm.util.GsonUtil


/**
 * Selection state is the three maps below, keyed by display name with the server ID as value; the
 * three lists hold what the adapters show. Both are written on the main thread and on the restore
 * thread started by doHistoryData.
 */
class SelectCarSeatActivity : SyBaseActivity() {
    var mLoadingDialog: Dialog? = null

    /**
     * Earlier selection passed in by the caller under the "mRequstSeatParame" extra. While it is
     * non-null, every successful list load re-applies its cached picks; createCarBrandCache sets
     * it back to null, so later loads leave the user's own choices alone.
     */
    var mRequstSeatParame: RequstSeatParame? = null
    @Volatile
    private var mHistoryTypePending = false
    /**
     * Type rows shown in carFromRv; queryCarCarFromList refills this same list in place, so the
     * adapter that wraps it only needs a notify.
     */
    val mCarFromList: MutableList<CarFromModel> = ArrayList()
    private val mCarFromAdapter = CarFromAdapter(mCarFromList)
    /**
     * Level rows, refilled in place by queryCarLeverList.
     */
    val mCarLeverlList:MutableList<CarLeverModel> = ArrayList()
    private val mCarLeverAdapter = CarLeverAdapter(mCarLeverlList)
    /**
     * Brand series rows; when non-empty, the list ends with the appended "9999" more-choices row.
     */
    val mCarBrandList:MutableList<CarBrandModel> = ArrayList()
    private val mCarBrandAdapter = CarBrandAdapter(mCarBrandList)
    /**
     * Chosen types as categoryName to categoryId. A click keeps at most one entry, but restoring
     * can add several; because adapters highlight by name, rows that share a name all look
     * selected.
     */
    val mCarFromMap: MutableMap<String,String> = linkedMapOf()
    val mCarLeverMap: MutableMap<String,String> = linkedMapOf()
    val mCarBrandMap: MutableMap<String,String> = linkedMapOf()

    /**
     * LiveEventBus channel keys, one per list; the posted string is always empty and only signals
     * that the matching list was reloaded.
     */
    companion object {
         const val carFrom = "carFrom"
         const val carLever = "carLever"
         const val carBrand = "carBrand"

    }

    /**
     * Holds both seat-field subscriptions so onDestroy can drop them together.
     */
    private val mSeatDisposables = CompositeDisposable()

    override fun onDestroy() {
        // Disposing here stops debounced seat edits from firing queries after the views are gone.
        mSeatDisposables.dispose()
        super.onDestroy()
    }

    /**
     * Wires the views, seat-field watchers, list clicks and bus observers. Only at the end does it
     * start either the default type query or the restore, so every listener is in place before any
     * query is sent.
     */
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view).init()
        backImage.setOnClickListener {
            finish()
        }
       mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        // 个数
        val observable1: Observable<CharSequence>  = RxTextView.textChanges(startSeat_et)
        // textChanges emits the current text on subscribe; debounce waits for 500 ms of quiet and
        // skip(1) drops the first settled value. Opening the screen, or a setText made right after
        // it as on the restore path, therefore starts no query.
        observable1.debounce(500, TimeUnit.MILLISECONDS)
            .skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CharSequence> {
                override fun onComplete() {

                }
                override fun onSubscribe(d: Disposable) {
                    mSeatDisposables.add(d)
                }
                override fun onNext(textNotifyData: CharSequence) {
                    // Both fields are read fresh, so the query always sends the current pair
                    // rather than only the field that changed.
                    val startSeat = startSeat_et.text.toString().trim()
                    val endSeat = endSeat_et.text.toString().trim()

                    // An empty start seat shows the integer prompt and skips the query; any
                    // non-empty text, numeric or not, is sent as it is.
                    if (textNotifyData.toString().length>0) {
                        queryCarCarFromList(startSeat,endSeat)
                        attention_tv.gone()
                    } else {

                            attention_tv.visible()
                            attention_tv.text = "请输入整数座位数"

                    }
                }

                override fun onError(e: Throwable) {

                }

            })

        val observable2: Observable<CharSequence>  = RxTextView.textChanges(endSeat_et)
        observable2.debounce(500, TimeUnit.MILLISECONDS)
            .skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CharSequence> {
                override fun onComplete() {

                }
                override fun onSubscribe(d: Disposable) {
                    mSeatDisposables.add(d)
                }
                override fun onNext(textNotifyData: CharSequence) {
                    val startSeat = startSeat_et.text.toString().trim()
                    val endSeat = endSeat_et.text.toString().trim()

                    // Unlike the start field, an empty end seat still queries, sending an empty
                    // maxSeating; the prompt text is set while the hint stays hidden.
                    if (textNotifyData.toString().length>0) {
                        queryCarCarFromList(startSeat,endSeat)
                        attention_tv.gone()
                    } else {

                        queryCarCarFromList(startSeat,endSeat)
                        attention_tv.gone()
                        attention_tv.text = "请输入整数座位数"

                    }
                }

                override fun onError(e: Throwable) {

                }

            })

        // Each adapter wraps one of the lists declared above, so editing a list and calling notify
        // is enough to refresh it.
        carFromRv.adapter = mCarFromAdapter
        carLevelRv.adapter = mCarLeverAdapter
        carBrandRv.adapter = mCarBrandAdapter

        // Type click: replaces the type choice with this row, redraws the highlights and loads
        // levels for it. The old level and brand choices are dropped only when the level list
        // arrives and the carLever observer runs.
        mCarFromAdapter.setOnItemClickListener { adapter, view, position ->
            val carFromModel = mCarFromList[position]

            view.determineTriggerSingleClick(500, false, View.OnClickListener {
                mCarFromMap.clear()
                mCarFromMap[carFromModel.categoryName] = carFromModel.categoryId
                adapter.notifyDataSetChanged()
                // 根据所选车型列表
                val categoryIdList: MutableList<String> = ArrayList()
                // mapKeys is used only to walk the entries, and the map it returns is discarded.
                // With one entry such as {SUV=12} the result is [12].
                mCarFromMap.mapKeys {
                    it.value?.let { value -> categoryIdList.add(value) }
                }
                queryCarLeverList(categoryIdList)

            })
        }

        // Level click follows the same pattern, then queries brands with both the type IDs and the
        // new level ID; the old brand choice is cleared by the carBrand observer when that list
        // arrives.
        mCarLeverAdapter.setOnItemClickListener { adapter, view, position ->
            val carLevelModel = mCarLeverlList[position]
            view.determineTriggerSingleClick(500, false, View.OnClickListener {
                mCarLeverMap.clear()
                mCarLeverMap[carLevelModel.packageName] = carLevelModel.packageId
                adapter.notifyDataSetChanged()
                // 根据所选车型列表
                val categoryIdList: MutableList<String> = ArrayList()
                mCarFromMap.mapKeys {
                    it.value?.let { value -> categoryIdList.add(value) }
                }

                val packageIdList: MutableList<String> = ArrayList()
                mCarLeverMap.mapKeys {
                    it.value?.let { value -> packageIdList.add(value) }
                }

                queryCarBrandList(categoryIdList,packageIdList)

            })
        }

        // Brand click has three cases keyed on seriesId: "0" selects that row alone, "9999" is the
        // appended more-choices row that opens CarBrandActivity, and any other ID is a normal
        // pick.
        mCarBrandAdapter.setOnItemClickListener { adapter, view, position ->
            val carBrandModel = mCarBrandList[position]
            view.determineTriggerSingleClick(500, false, View.OnClickListener {

                if (carBrandModel.seriesId == "0") {
                    mCarBrandMap.clear()
                    mCarBrandMap[carBrandModel.seriesName] = carBrandModel.seriesId
                    adapter.notifyDataSetChanged()


                } else if (carBrandModel.seriesId == "9999") {
                    // The picker opens only when a type and a level are already chosen; otherwise
                    // the hint names the missing one, checking type first.
                    if (mCarFromMap.isEmpty()) {
                        attention_tv.visible()
                        attention_tv.text = "请选择车型"

                    } else if (mCarLeverMap.isEmpty()) {
                        attention_tv.visible()
                        attention_tv.text = "请选择车辆级别"


                    } else {

                        val intent = Intent(this@SelectCarSeatActivity,CarBrandActivity::class.java)
                        // Passes type 2 as an extra; only a reply with result code 30002 is used,
                        // and any other code is ignored.
                        intent.putExtra("type",2)
                        RxActivityResult.on(this@SelectCarSeatActivity)
                            .startIntent(intent)
                            .subscribe(Consumer<Result<SelectCarSeatActivity>> { value ->
                                val intent = value.data()
                                when (value.resultCode()) {
                                    30002 -> {

                                        // The chosen series comes back as name, series ID and
                                        // brand ID; the brand ID is stored in the model's ext.
                                        val mSeriesName = intent.getStringExtra("mSeriesName")
                                        val mSeriesId = intent.getStringExtra("mSeriesId")
                                        val brandId = intent.getStringExtra("brandId")
                                        val model = CarBrandModel()
                                        model.seriesName = mSeriesName
                                        model.seriesId = mSeriesId
                                        model.ext = brandId
                                        // Matching is by name: a series already in the list is not
                                        // added again, and the current selection is left as it
                                        // was.
                                        val carBrandModels = mCarBrandList.filter {
                                            it.seriesName == model.seriesName
                                        }

                                        if (carBrandModels.isEmpty()) {
                                            // The "9999" row is last whenever the list has rows,
                                            // so inserting at size-1 places the new series just
                                            // before it: [A, B, more] becomes [A, B, new, more],
                                            // and the new series becomes the only brand choice.
                                            val index: Int = mCarBrandList.size-1
                                            mCarBrandList.add(index,model)
                                            mCarBrandMap.clear()
                                            mCarBrandMap[model.seriesName] = model.seriesId
                                            mCarBrandAdapter.notifyDataSetChanged()

                                        }

                                    }
                                }
                            })
                    }


                } else {
                    // After the clear, the map holds only this row, so the removal loop below
                    // changes something only when this row's name matches the name of a "0" or
                    // "9999" row.
                    mCarBrandMap.clear()
                    mCarBrandMap[carBrandModel.seriesName] = carBrandModel.seriesId
                    val carBrandModels = mCarBrandList.filter {
                        it.seriesId == "0" || it.seriesId == "9999"
                    }
                    if (carBrandModels.isNotEmpty()) {
                        carBrandModels.forEach {
                            mCarBrandMap.remove(it.seriesName)
                        }
                    }
                    adapter.notifyDataSetChanged()
                }

            })
        }

        // A new type list invalidates everything below it: all three selections clear, and the
        // level and brand lists empty and hide until reloaded. The list loaded while restoring a
        // cached selection keeps the restored selections and lists.
        LiveEventBus
            .get(carFrom,String::class.java)
            .observe(this, androidx.lifecycle.Observer {
                // Reading and resetting the flag together spares only the first type list after a
                // restore starts; later seat edits reset the lower sections as usual.
                val restoring = mHistoryTypePending
                mHistoryTypePending = false
                if (!restoring) mCarFromMap.clear()
                // The section hides whenever the list is empty, including after a failed query.
                if (mCarFromList.isEmpty()) {
                    carFromlayout.gone()
                } else {
                    carFromlayout.visible()
                }
                mCarFromAdapter.notifyDataSetChanged()
                if (restoring) return@Observer
                // A new type list drops the level and brand rows, since they were derived from the
                // old type choice.
                mCarLeverMap.clear()
                mCarLeverlList.clear()
                mCarLeverAdapter.notifyDataSetChanged()
                carLevelLayout.gone()
                mCarBrandMap.clear()
                mCarBrandList.clear()
                mCarBrandAdapter.notifyDataSetChanged()
                carBrandlayout.gone()
            })

        LiveEventBus
            .get(carLever,String::class.java)
            .observe(this, androidx.lifecycle.Observer {
                // A new level list clears the level choice and empties the brand section, which
                // waits for the next level click or restore step.
                mCarLeverMap.clear()
                if (mCarLeverlList.isEmpty()) {
                    carLevelLayout.gone()
                } else {
                    carLevelLayout.visible()
                }
                mCarLeverAdapter.notifyDataSetChanged()
                mCarBrandMap.clear()
                mCarBrandList.clear()
                mCarBrandAdapter.notifyDataSetChanged()
                carBrandlayout.gone()
            })

        LiveEventBus
            .get(carBrand,String::class.java)
            .observe(this, androidx.lifecycle.Observer {
                // Only the choice is cleared here; queryCarBrandList has already replaced the list
                // itself.
                mCarBrandMap.clear()
                if (mCarBrandList.isEmpty()) {
                    carBrandlayout.gone()
                } else {
                    carBrandlayout.visible()
                }
                mCarBrandAdapter.notifyDataSetChanged()
            })

        // Submit checks the three choices in the order type, level, brand and names the first
        // missing one in the hint.
        sub_shapeBtn.setOnClickListener{
            if (mCarFromMap.isEmpty()) {
                attention_tv.visible()
                attention_tv.text = "请选择车型"

            } else if (mCarLeverMap.isEmpty()) {
                attention_tv.visible()
                attention_tv.text = "请选择车辆级别"


            } else if (mCarBrandMap.isEmpty()) {
                attention_tv.visible()
                attention_tv.text = "请选择品牌车系"

            } else {
                // Each map entry becomes a result row with key as display name and valueId as
                // server ID; types get type 1 and levels type 2.
                val selectCarFromSeatResult = mCarFromMap.map {
                    SelectSeatResultModel().apply {
                        key = it.key
                        valueId = it.value
                        type = 1

                    }
                }

                val selectCarLevelSeatResult = mCarLeverMap.map {
                    SelectSeatResultModel().apply {
                        key = it.key
                        valueId = it.value
                        type = 2

                    }
                }

                // Brand rows also carry type 2, so type alone does not tell level results from
                // brand results.
                val selectCarBrandSeatResult = mCarBrandMap.map {
                    SelectSeatResultModel().apply {
                        key = it.key
                        valueId = it.value
                        type = 2

                    }
                }

                // This intent is only the result payload handed to setResult; it is never started.
                val intent = Intent(this, AddCarActivity::class.java)
                // The same lists and seat strings go both into this bundle under "slectOrderSeat"
                // and into the serializable RequstSeatParame, which is the form this activity
                // reads back on its next launch.
                val bundle = Bundle().apply {
                    putSerializable("carfromResults",selectCarFromSeatResult as ArrayList)
                    putSerializable("carLeverResults",selectCarLevelSeatResult as ArrayList)
                    putSerializable("carBrandResults",selectCarBrandSeatResult as ArrayList)
                    startSeat_et.text.toString().trim().also {
                        putString("startSeat",it)
                    }
                    endSeat_et.text.toString().trim().also {
                        putString("endSeat",it)
                    }
                }
                intent.putExtra("slectOrderSeat",bundle)
                // AddCarActivity / EditCarActivity read the selection back as "mRequstSeatParame"
                intent.putExtra("mRequstSeatParame", RequstSeatParame().also {
                    it.carfromResults = selectCarFromSeatResult; it.carLeverResults = selectCarLevelSeatResult; it.carBrandResults = selectCarBrandSeatResult
                    it.startSeat = bundle.getString("startSeat"); it.endSeat = bundle.getString("endSeat")
                })
                // RESULT_OK plus finish returns the selection to the screen that started this one.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        // If the parameter is null or its cached type list is empty, this is a fresh start;
        // otherwise the earlier choice is replayed.
        mRequstSeatParame = intent.getSerializableExtra("mRequstSeatParame") as RequstSeatParame?

        if (mRequstSeatParame?.carfromResults.isNullOrEmpty()) {
            // A fresh start asks for types with minSeating "5" and no maxSeating value.
            queryCarCarFromList("5", null)
        } else {
            // 如果本页有缓存数据,那么在这个页面就展示缓存数据
            doHistoryData()
            // The restore thread queries with the cached seat strings directly, so these fields
            // only display them.
            startSeat_et.setText(mRequstSeatParame?.startSeat)
            endSeat_et.setText(mRequstSeatParame?.endSeat)


        }


    }

    /**
     * Replays the earlier choice off the main thread. It fills all three maps from the cache, then
     * fires the type, level and brand queries 333 ms apart using the cached IDs instead of waiting
     * for clicks. The sleeps only space out the requests, because nothing here waits for a
     * response.
     */
    private fun doHistoryData() {
        // 将弹出框车型列表还原模拟点击步骤
        Thread(Runnable {
            mRequstSeatParame?.apply {
                // 清除所有
                mCarFromMap.clear()
                mCarLeverMap.clear()
                mCarBrandMap.clear()
                //  车辆列表车型ID
                val categoryIdList: MutableList<String> = ArrayList()
                carfromResults?.forEach {
                    mCarFromMap[it.key]=it.valueId
                    categoryIdList.add(it.valueId)
                }

                // 车辆级别ID，车系包
                val packageIdList: MutableList<String> = ArrayList()
                carLeverResults?.forEach {
                    mCarLeverMap[it.key]=it.valueId
                    packageIdList.add(it.valueId)
                }

                // 车辆级别品牌车系
                carBrandResults?.forEach {
                    mCarBrandMap[it.key]= it.valueId
                }
                // 根据页面展示的车型数量重置，加载效果
                Thread.sleep(333)
                // Set right before the type query so that the carFrom observer keeps the maps
                // filled above.
                mHistoryTypePending = true
                // startSeat and endSeat come from the cached parameter, not from the edit fields.
                queryCarCarFromList(startSeat,endSeat)
                Thread.sleep(333)
                // 联动第一级展示数据
                queryCarLeverList(categoryIdList)
                Thread.sleep(333)
                // 联动第二级展示数据
                queryCarBrandList(categoryIdList,packageIdList)
            }

        }).start()
    }

    /**
     * Re-adds the cached type picks after each type list loads. Existing keys are overwritten, so
     * repeating it adds no duplicates, and it does nothing once mRequstSeatParame is null.
     */
    fun createCarfromCache() {
        // 建造车型选择列表缓存结果
        mRequstSeatParame?.carfromResults?.forEach {
            mCarFromMap[it.key]=it.valueId
        }
    }

    /**
     * Same as createCarfromCache, but for levels after each level list loads.
     */
    fun createCarLeverCache() {
        // 建造车辆级别选择列表缓存结果
        mRequstSeatParame?.carLeverResults?.forEach {
            mCarLeverMap[it.key]=it.valueId
        }
    }

    /**
     * Runs last of the three: after re-adding the brand picks it clears mRequstSeatParame, so from
     * then on all three create...Cache calls do nothing and user choices are no longer
     * overwritten.
     */
    fun createCarBrandCache() {
        // 建造品牌车系选择列表缓存结果
        mRequstSeatParame?.carBrandResults?.forEach {
            mCarBrandMap[it.key]=it.valueId
        }
        mRequstSeatParame = null

    }

    override fun getLayout(): Int {
        return R.layout.activity_select_car_seat
    }

    /**
     * Posts the seat range as JSON with keys minSeating and maxSeating. The "" default applies
     * only when minSeating is omitted, and every call here passes it.
     */
    private fun queryCarCarFromList(minSeating: String = "", maxSeating: String?) {
        val params = HashMap<String,String?>()
        params["minSeating"] = minSeating
        params["maxSeating"] = maxSeating
        val paramJson = GsonUtil.toJson(params)
        // On failure the list and its selection are cleared and the error is shown.
        OkgoNet.getInstance().post(API.queryCarFromList,paramJson,object :HoCallback<List<CarFromModel>>(){
            override fun onErrorResponse(err: String) {
                // With the flag cleared, the posted event makes the observer wipe every selection
                // and hide the lower sections; the error text is then shown.
                mHistoryTypePending = false
                mCarFromList.clear()
                LiveEventBus.get<String>(carFrom).post("")
                attention_tv.visible()
                attention_tv.text = err
            }

            override fun handleSuccess(json: String, response: HoBaseResponse<List<CarFromModel>>) {

                val data = response.body
                // The list is cleared even when the body is null or empty, so a reply with no
                // types hides the section.
                mCarFromList.clear()
                if (!data.isNullOrEmpty()) {
                   mCarFromList.addAll(data)
                }
                LiveEventBus.get<String>(carFrom).post("")
                // Re-applies the cached type picks for as long as mRequstSeatParame is still set.
                createCarfromCache()
            }

        })
    }

     /**
      * Loads levels for the given type IDs. A failure is ignored: the old list and choice stay in
      * place and nothing is posted.
      */
     fun queryCarLeverList(categoryIdList: MutableList<String>? = null) {
        val params = HashMap<String,List<String>?>()
        params["categoryIdList"] = categoryIdList
        val paramJson = GsonUtil.toJson(params)
        OkgoNet.getInstance().post(API.queryCarLeverList,paramJson,object :HoCallback<List<CarLeverModel>>(){
            override fun onErrorResponse(err: String) {

            }

            override fun handleSuccess(json: String, response: HoBaseResponse<List<CarLeverModel>>) {

                val data = response.body
                // Replaced in place, and an empty reply leaves the list empty so the observer
                // hides the section.
                mCarLeverlList.clear()
                if (!data.isNullOrEmpty()) {
                    mCarLeverlList.addAll(data)
                }
                LiveEventBus.get<String>(carLever).post("")
                createCarLeverCache()
            }

        })
    }

     /**
      * Loads brand series for the chosen types and levels; failures are ignored in the same way as
      * the level query.
      */
     fun queryCarBrandList(categoryIdList: MutableList<String>? = null,
                              packageIdList: MutableList<String>? = null) {
        val params = HashMap<String,List<String>?>()
        params["categoryIdList"] = categoryIdList
        params["packageIdList"] = packageIdList
        val paramJson = GsonUtil.toJson(params)
        OkgoNet.getInstance().post(API.queryCarBrandList,paramJson,object :HoCallback<List<CarBrandModel>>(){
            override fun onErrorResponse(err: String) {

            }

            override fun handleSuccess(json: String, response: HoBaseResponse<List<CarBrandModel>>) {

                val data = response.body
                mCarBrandList.clear()
                if (!data.isNullOrEmpty()) {
                    // Server rows with seriesId "0" are dropped. A non-empty reply always ends
                    // with the "9999" row, even if every server row was "0"; an empty reply leaves
                    // the list empty and the section hidden.
                    mCarBrandList.addAll(data.filter {
                        it.seriesId != "0"
                    })
                    val carBrandModel = CarBrandModel()
                    carBrandModel.apply {
                        seriesName = "选择更多"
                        seriesId = "9999"
                    }
                    mCarBrandList.add(carBrandModel)

                }
                LiveEventBus.get<String>(carBrand).post("")
                // Re-applies the cached brand picks and then drops the cache for good.
                createCarBrandCache()
            }


        })
    }

    /**
     * Highlights a type row when its categoryName is a key of mCarFromMap. The check runs on every
     * bind, so a notify after a map change is what redraws the choice.
     */
    inner class CarFromAdapter(data: MutableList<CarFromModel>) :
        BaseQuickAdapter<CarFromModel, BaseViewHolder>(R.layout.adapter_item_select_seat, data) {
        override fun convert(holder: BaseViewHolder, item: CarFromModel) {
            val textView = holder.getView<TextView>(R.id.textView)
            textView.text = item.categoryName
            if (mCarFromMap.containsKey(item.categoryName)) {
                textView.setBackgroundResource(R.mipmap.ic_select_seat)
                textView.setTextColor(Color.parseColor("#226AFF"))

            } else {
                textView.setBackgroundResource(R.mipmap.ic_norn_seat)
                textView.setTextColor(Color.parseColor("#333333"))

            }

        }
    }

     /**
      * Same highlighting as CarFromAdapter, keyed on packageName in mCarLeverMap.
      */
     inner class CarLeverAdapter(data: MutableList<CarLeverModel>) :
        BaseQuickAdapter<CarLeverModel, BaseViewHolder>(R.layout.adapter_item_select_seat, data) {
        override fun convert(holder: BaseViewHolder, item: CarLeverModel) {
            val textView = holder.getView<TextView>(R.id.textView)
            textView.text = item.packageName
            if (mCarLeverMap.containsKey(item.packageName)) {
                textView.setBackgroundResource(R.mipmap.ic_select_seat)
                textView.setTextColor(Color.parseColor("#226AFF"))

            } else {
                textView.setBackgroundResource(R.mipmap.ic_norn_seat)
                textView.setTextColor(Color.parseColor("#333333"))

            }
        }
    }

    /**
     * Same highlighting, keyed on seriesName in mCarBrandMap, so the "9999" row lights up only if
     * its name is a key there.
     */
    inner class CarBrandAdapter(data: MutableList<CarBrandModel>) :
        BaseQuickAdapter<CarBrandModel, BaseViewHolder>(R.layout.adapter_item_select_seat, data) {
        override fun convert(holder: BaseViewHolder, item: CarBrandModel) {
            val textView = holder.getView<TextView>(R.id.textView)
            textView.text = item.seriesName
            if (mCarBrandMap.containsKey(item.seriesName)) {
                textView.setBackgroundResource(R.mipmap.ic_select_seat)
                textView.setTextColor(Color.parseColor("#226AFF"))

            } else {
                textView.setBackgroundResource(R.mipmap.ic_norn_seat)
                textView.setTextColor(Color.parseColor("#333333"))

            }
        }
    }


}
