/*
 * Lets the user narrow a vehicle choice in stages: a seat range, then vehicle categories, then
 * levels, then brand series, with each stage's list loaded from the server using the ids picked in
 * the stages before it. Each stage keeps three linked pieces: a list shared with its adapter, a
 * selection map from display name to id, and a LiveEventBus key. After a query's handler refills
 * the list it posts on that key, and the observer redraws the list and resets the selections of
 * the later stages. Pressing submit packs the three maps and the seat text into a result bundle.
 * When an earlier request is passed in, doHistoryData reissues the three queries, and the
 * create*Cache methods reapply the earlier picks until createCarBrandCache ends that restore.
 */
package zxm.android.car.company.order

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jeremyliao.liveeventbus.LiveEventBus

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_select_order_seat.*

import rx_activity_result2.Result
import rx_activity_result2.RxActivityResult

import cc.taylorzhang.singleclick.determineTriggerSingleClick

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

class SelectOrderSeatActivity : SyBaseActivity() {

    /**
     * Event keys, one per stage; they are used both to post and to observe, and the posted string
     * value is never read.
     */
    companion object {
        const val carFrom = "carFrom"
        const val carLever = "carLever"
        const val carBrand = "carBrand"
    }

    override fun getLayout(): Int = R.layout.activity_select_order_seat

    /**
     * Built once in initConfig.
     */
    var mLoadingDialog: Dialog? = null

    /**
     * The earlier selection read from the intent extra "mRequstSeatParame"; while it is non-null,
     * each query response adds its picks back, and createCarBrandCache sets it to null.
     */
    var mRequstSeatParame: RequstSeatParame? = null

    /**
     * The adapters wrap these same list objects, so the queries clear and addAll in place instead
     * of building new lists; reassigning a list would leave its adapter showing the old data.
     */
    val mCarFromList = mutableListOf<CarFromModel>()
    private val mCarFromAdapter = mCarFromList.let { CarFromAdapter(it) }
    val mCarLeverlList = mutableListOf<CarLeverModel>()
    private val mCarLeverAdapter = mCarLeverlList.let { CarLeverAdapter(it) }
    val mCarBrandList = mutableListOf<CarBrandModel>()
    private val mCarBrandAdapter = mCarBrandList.let { CarBrandAdapter(it) }


    /**
     * 车型容器
     */
    val mCarFromMap = mutableMapOf<String, String>()

    /**
     * 车级容器
     */
    val mCarLeverMap = mutableMapOf<String, String>()

    /**
     * 品牌车系容器
     */
    val mCarBrandMap = mutableMapOf<String, String>()


    /**
     * Sends the current seat fields as the category query's bounds. If both are empty, it shows a
     * hint and queries with no bounds. Otherwise the hint is hidden and the text is sent as typed,
     * so one empty field goes out as "" rather than null; for example, start "" and end "7" gives
     * a query with "" and "7".
     */
    fun doSeat() {
        val startSeat = startSeat_et.text.toString().trim()
        var endSeat = endSeat_et.text.toString().trim()
        if (startSeat.isEmpty() && endSeat.isEmpty()) {
            attention_tv.visible()
            attention_tv.text = "请输入整数座位数"
            queryCarCarFromList(null, null)
            return
        }
        attention_tv.gone()
        // Both values must parse as Int here. With start "7" and end "5", the end field is cleared
        // and the query goes out with "7" and "".
        if (startSeat.isNotEmpty() && endSeat.isNotEmpty() && endSeat.toInt() < startSeat.toInt()) {
            ToastUtils.show("最大座位范围不能小于最小范围")
            attention_tv.visible()
            // Clearing the field fires that field's text-change stream, so doSeat runs once more
            // after the debounce, with the end field empty.
            endSeat_et.setText("")
            endSeat = ""
        }
        queryCarCarFromList(startSeat, endSeat)
    }

    /**
     * Takes the Disposable of each seat-field subscription through onSubscribe; onDestroy disposes
     * them so debounced emissions stop reaching the views.
     */
    private val mSeatDisposables = CompositeDisposable()

    override fun onDestroy() {
        mSeatDisposables.dispose()
        super.onDestroy()
    }

    /**
     * Wires the seat streams, the adapters and their click handlers, the three stage observers and
     * submit, and only then starts the first load, either a restore or a fresh query.
     */
    override fun initConfig() {
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .statusBarView(top_view)
                .init()
        backImage.setOnClickListener {
            finish()
        }
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")

        // debounce waits for 500 ms of quiet, so doSeat runs once per typing pause. Because
        // debounce emits on RxJava's computation scheduler, observeOn moves the result back to the
        // main thread before doSeat touches views.
        RxTextView.textChanges(startSeat_et).debounce(500, TimeUnit.MILLISECONDS)
                .skip(1)//跳过第一次（Edittext文本变化时回调一次，这是一次无效回调）
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CharSequence> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        // Kept so onDestroy can cancel this subscription.
                        mSeatDisposables.add(d)
                    }

                    override fun onNext(t: CharSequence) {
                        doSeat()
                    }

                    override fun onError(e: Throwable) {
                    }
                })

        // A change to either field reruns doSeat with both values, so the two bounds are always
        // sent together.
        RxTextView.textChanges(endSeat_et).debounce(500, TimeUnit.MILLISECONDS)
                .skip(1)//跳过第一次（Edittext文本变化时回调一次，这是一次无效回调）
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CharSequence> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        mSeatDisposables.add(d)
                    }

                    override fun onNext(t: CharSequence) {
                        doSeat()
                    }

                    override fun onError(e: Throwable) {

                    }
                })
        carFromRv.adapter = mCarFromAdapter
        carLevelRv.adapter = mCarLeverAdapter
        carBrandRv.adapter = mCarBrandAdapter
        // A category click toggles its name in mCarFromMap and then queries levels with the ids of
        // every selected category. mutableMapOf keeps insertion order, so the ids follow the order
        // they were picked; deselecting everything sends an empty list.
        mCarFromAdapter.setOnItemClickListener { adapter, view, position ->
            val model = mCarFromList[position]
            // The toggle runs inside the single-click guard with a 500 ms window, so a fast double
            // tap does not select and then deselect.
            view.determineTriggerSingleClick(500, false, View.OnClickListener {
                if (mCarFromMap.containsKey(model.categoryName)) {
                    mCarFromMap.remove(model.categoryName)
                } else {
                    mCarFromMap[model.categoryName] = model.categoryId
                }

                adapter.notifyDataSetChanged()
                val keyList = mCarFromMap.map { it.value }
                queryCarLeverList(keyList)
            })
        }

        // Same toggle for levels, but the brand query gets both the category id list and the level
        // id list taken from the current maps.
        mCarLeverAdapter.setOnItemClickListener { adapter, view, position ->
            val model = mCarLeverlList[position]
            view.determineTriggerSingleClick(500, false, View.OnClickListener {

                if (mCarLeverMap.containsKey(model.packageName)) {
                    mCarLeverMap.remove(model.packageName)
                } else {
                    mCarLeverMap[model.packageName] = model.packageId
                }

                adapter.notifyDataSetChanged()
                val carfromkeyList = mCarFromMap.map { it.value }
                val carLeverkeyList = mCarLeverMap.map { it.value }
                queryCarBrandList(carfromkeyList, carLeverkeyList)
            })
        }

        mCarBrandAdapter.setOnItemClickListener { adapter, view, position ->
            val model = mCarBrandList[position]
            view.determineTriggerSingleClick(500, false, View.OnClickListener {
                // The entry with seriesId "0" is exclusive: picking it clears every other brand
                // pick and sends no new query.
                if (model.seriesId.equals("0")) {
                    //不限
                    mCarBrandMap.clear()
                    mCarBrandMap[model.seriesName] = model.seriesId
                    adapter.notifyDataSetChanged()
                    return@OnClickListener
                }

                // The entry with seriesId "9999" is the trailing item that queryCarBrandList
                // appends. It only works once a category and a level are chosen, and it opens
                // CarBrandActivity with type 2 instead of toggling.
                if (model.seriesId.equals("9999")) {
                    //更多
                    if (mCarFromMap.isEmpty()) {
                        attention_tv.visible()
                        attention_tv.text = "请选择车型"
                        return@OnClickListener
                    }

                    if (mCarLeverMap.isEmpty()) {
                        attention_tv.visible()
                        attention_tv.text = "请选择车辆级别"
                        return@OnClickListener
                    }

                    val intent = Intent(this@SelectOrderSeatActivity, CarBrandActivity::class.java)
                    intent.putExtra("type", 2)

                    RxActivityResult.on(this@SelectOrderSeatActivity)
                            .startIntent(intent)
                            .subscribe(object : Consumer<Result<SelectOrderSeatActivity>> {
                                override fun accept(result: Result<SelectOrderSeatActivity>) {
                                    val resultCode = result.resultCode()
                                    val intent = result.data()
                                    // Only result code 30002 is handled, and it expects the three
                                    // string extras in the returned data.
                                    if (30002 == resultCode) {

                                        val mSeriesName = intent!!.getStringExtra("mSeriesName")
                                        val mSeriesId = intent!!.getStringExtra("mSeriesId")
                                        val brandId = intent!!.getStringExtra("brandId")

                                        val model = CarBrandModel()
                                        model.seriesName = mSeriesName
                                        model.seriesId = mSeriesId
                                        model.ext = brandId
                                        // A series whose name is already listed is not added
                                        // again, so picking the same series twice does nothing.
                                        val queryList = mCarBrandList.filter { it.seriesName.equals(model.seriesName) }
                                        if (queryList.isNullOrEmpty()) {
                                            // Inserts at size - 1, in front of the trailing "9999"
                                            // entry. The list cannot be empty here, because that
                                            // entry was just clicked, so the index is never -1.
                                            mCarBrandList.add(mCarBrandList.size - 1, model)
                                            mCarBrandMap.remove("不限")
                                            mCarBrandMap[model.seriesName] = model.seriesId
                                            mCarBrandAdapter.notifyDataSetChanged()
                                        }
                                    }
                                }
                            })
                    return@OnClickListener
                }

                // A normal series toggles, and then the "0" and "9999" entries are taken out of
                // the selection. For example, with {name of "0" entry: "0"}, clicking series A
                // with id 12 gives {A: 12}.
                if (mCarBrandMap.containsKey(model.seriesName)) {
                    mCarBrandMap.remove(model.seriesName)
                } else {
                    mCarBrandMap[model.seriesName] = model.seriesId
                }

                val queryzeroList = mCarBrandList.filter { it.seriesId.equals("0") || it.seriesId.equals("9999") }
                if (queryzeroList.isNotEmpty()) {
                    queryzeroList.forEach {
                        mCarBrandMap.remove(it.seriesName)
                    }
                }
                adapter.notifyDataSetChanged()
            })
        }


        //订阅
        LiveEventBus
                .get(carFrom, String::class.java)
                .observe(this, object : androidx.lifecycle.Observer<String> {
                    // Runs after a category reload. Its selection is cleared, the section is shown
                    // only when the list has items, and the level and brand stages are emptied and
                    // hidden, since their lists came from the old categories.
                    override fun onChanged(t: String?) {
                        mCarFromMap.clear()
                        if (mCarFromList.isNullOrEmpty()) {
                            carFromlayout.gone()
                        } else {
                            carFromlayout.visible()
                        }
                        mCarFromAdapter.notifyDataSetChanged()

                        //处理级别
                        mCarLeverMap.clear()
                        mCarLeverlList.clear()
                        mCarLeverAdapter.notifyDataSetChanged()
                        carLevelLayout.gone()

                        //处理品牌
                        mCarBrandMap.clear()
                        mCarBrandList.clear()
                        mCarBrandAdapter.notifyDataSetChanged()
                        carBrandlayout.gone()
                    }
                })

        LiveEventBus
                .get(carLever, String::class.java)
                .observe(this, object : androidx.lifecycle.Observer<String> {
                    // Runs after a level reload. It clears the level picks, shows the section only
                    // when the list has items, and empties and hides the brand stage.
                    override fun onChanged(t: String?) {
                        mCarLeverMap.clear()
                        if (mCarLeverlList.isNullOrEmpty()) {
                            carLevelLayout.gone()
                        } else {
                            carLevelLayout.visible()
                        }
                        mCarLeverAdapter.notifyDataSetChanged()

                        //处理品牌
                        mCarBrandMap.clear()
                        mCarBrandList.clear()
                        mCarBrandAdapter.notifyDataSetChanged()
                        carBrandlayout.gone()
                    }
                })

        LiveEventBus
                .get(carBrand, String::class.java)
                .observe(this, object : androidx.lifecycle.Observer<String> {
                    // Runs after a brand reload. It only resets the brand picks and the brand
                    // section's visibility.
                    override fun onChanged(t: String?) {
                        mCarBrandMap.clear()
                        if (mCarBrandList.isNullOrEmpty()) {
                            carBrandlayout.gone()
                        } else {
                            carBrandlayout.visible()
                        }
                        mCarBrandAdapter.notifyDataSetChanged()
                    }
                })

        // The checks run in stage order, and the hint names the first stage that has no pick.
        sub_shapeBtn.setOnClickListener {

            if (mCarFromMap.isEmpty()) {
                attention_tv.visible()
                attention_tv.text = "请选择车型"

                return@setOnClickListener
            }

            if (mCarLeverMap.isEmpty()) {
                attention_tv.visible()
                attention_tv.text = "请选择车辆级别"
                return@setOnClickListener
            }

            if (mCarBrandMap.isEmpty()) {
                attention_tv.visible()
                attention_tv.text = "请选择品牌车系"
                return@setOnClickListener
            }


            // Each map entry becomes one SelectSeatResultModel, with the display name as key and
            // the id as valueId; the type field marks which stage it came from.
            val carfromResults = mutableListOf<SelectSeatResultModel>()
            mCarFromMap.entries.forEach {
                val model = SelectSeatResultModel()
                model.key = it.key
                model.valueId = it.value
                model.type = 1
                carfromResults.add(model)
            }


            val carLeverResults = mutableListOf<SelectSeatResultModel>()
            mCarLeverMap.entries.forEach {
                val model = SelectSeatResultModel()
                model.key = it.key
                model.valueId = it.value
                model.type = 2
                carLeverResults.add(model)
            }


            val carBrandResults = mutableListOf<SelectSeatResultModel>()
            mCarBrandMap.entries.forEach {
                val model = SelectSeatResultModel()
                model.key = it.key
                model.valueId = it.value
                model.type = 2
                carBrandResults.add(model)
            }



            // This intent only carries data back through setResult; it is never started, so the
            // class it names is not launched from here.
            val intent = Intent(this, AddOrderActivity::class.java)
            val bundle = Bundle()
            // The mutableListOf lists are ArrayList on the JVM, which is Serializable, so these
            // casts succeed.
            bundle.putSerializable("carfromResults", carfromResults as java.io.Serializable)
            bundle.putSerializable("carLeverResults", carLeverResults as java.io.Serializable)
            bundle.putSerializable("carBrandResults", carBrandResults as java.io.Serializable)

            val startSeat = startSeat_et.text.toString().trim()
            val endSeat = endSeat_et.text.toString().trim()

            bundle.putString("startSeat", startSeat)
            bundle.putString("endSeat", endSeat)

            intent.putExtra("slectOrderSeat", bundle)

            setResult(Activity.RESULT_OK, intent)
            finish()

        }

        //校验更改回来的信息
        mRequstSeatParame = this@SelectOrderSeatActivity.intent.getSerializableExtra("mRequstSeatParame") as RequstSeatParame?
        if (mRequstSeatParame != null && !mRequstSeatParame?.carfromResults.isNullOrEmpty()) {
            //处理查找型号
            doHistoryData()
            // Setting these texts fires the seat streams, so after the debounce doSeat sends one
            // more category query with the restored range.
            startSeat_et.setText(mRequstSeatParame?.startSeat)
            endSeat_et.setText(mRequstSeatParame?.endSeat)
        } else {
            // A fresh start queries categories with a minimum of "5" and no maximum, while the
            // seat fields stay empty.
            queryCarCarFromList("5", null)

        }


    }

    /**
     * Restore path. On a background thread it refills all three maps from the earlier request and
     * collects the category and level ids. It then sends the three queries 333 ms apart in stage
     * order; nothing else orders their responses. The brand query uses the restored ids, not
     * whatever the maps hold when it is sent.
     */
    private fun doHistoryData() {
        Thread {
            val requstSeatParame = mRequstSeatParame
            if (requstSeatParame != null) {
                //请空map
                mCarFromMap.clear()
                mCarLeverMap.clear()
                mCarBrandMap.clear()

                val keyList = mutableListOf<String>()
                requstSeatParame.carfromResults?.forEach {
                    mCarFromMap[it.key] = it.valueId
                    keyList.add(it.valueId)
                }


                val keyLeverList = mutableListOf<String>()
                requstSeatParame.carLeverResults?.forEach {
                    mCarLeverMap[it.key] = it.valueId
                    keyLeverList.add(it.valueId)
                }

                requstSeatParame.carBrandResults?.forEach {
                    mCarBrandMap[it.key] = it.valueId
                }
                Thread.sleep(333)
                queryCarCarFromList(requstSeatParame.startSeat, requstSeatParame.endSeat)
                Thread.sleep(333)
                queryCarLeverList(keyList)
                Thread.sleep(333)
                queryCarBrandList(keyList, keyLeverList)

            }
        }.start()


    }

    //车型查找完成之后，回填
    fun createCarfromCache() {
        // Called after each category response; while a restore is pending it adds the earlier
        // category picks back into the map that was just reloaded.
        if (mRequstSeatParame != null) {
            mRequstSeatParame?.carfromResults?.forEach {
                mCarFromMap[it.key] = it.valueId
            }
        }
    }

    //车级查找完成之后，回填
    fun createCarLeverCache() {
        // Called after each level response, in the same way, adding back the earlier level picks.
        if (mRequstSeatParame != null) {
            mRequstSeatParame?.carLeverResults?.forEach {
                mCarLeverMap[it.key] = it.valueId
            }
        }
    }

    //品牌查找完成之后，回填
    fun createCarBrandCache() {
        // Adds the earlier brand picks back and then sets mRequstSeatParame to null. From then on,
        // none of the three cache methods adds anything, so later user-driven reloads keep only
        // live picks.
        if (mRequstSeatParame != null) {
            mRequstSeatParame?.carBrandResults?.forEach {
                mCarBrandMap[it.key] = it.valueId
            }
            mRequstSeatParame = null
        }
    }


    /**
     * Posts the seat bounds as JSON and replaces mCarFromList with the response. A null or empty
     * body leaves the list empty. The handler itself does not notify the adapter; the carFrom
     * event does. On error nothing changes, so the old list and picks stay.
     */
    private fun queryCarCarFromList(minSeating: String? = null,
                                    maxSeating: String? = null) {

        val map = hashMapOf<String, Any?>()
        map.put("minSeating", minSeating)
        map.put("maxSeating", maxSeating)
        val jsonStr = GsonUtil.toJson(map)
        OkgoNet.instance.post(API.queryCarFromList, jsonStr, object : HoCallback<List<CarFromModel>?>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<CarFromModel>?>) {
                val dataSource = response.body
                mCarFromList.clear()
                if (dataSource != null && dataSource.isNotEmpty()) {
                    mCarFromList.addAll(dataSource)
                }
                LiveEventBus.get<String>(carFrom).post("")
                createCarfromCache()
            }

            override fun onErrorResponse(err: String) {

            }
        })
    }


    /**
     * Posts the selected category ids and replaces mCarLeverlList with the result. The carLever
     * observer redraws the list and clears the brand stage, and on error nothing changes.
     */
    private fun queryCarLeverList(categoryIdList: List<String>? = null) {

        val map = hashMapOf<String, Any?>()
        map.put("categoryIdList", categoryIdList)
        val jsonStr = GsonUtil.toJson(map)
        OkgoNet.instance.post(API.queryCarLeverList, jsonStr, object : HoCallback<List<CarLeverModel>?>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<CarLeverModel>?>) {
                val dataSource = response.body
                mCarLeverlList.clear()
                if (dataSource != null && dataSource.isNotEmpty()) {
                    mCarLeverlList.addAll(dataSource)
                }
                LiveEventBus.get<String>(carLever).post("")
                createCarLeverCache()
            }

            override fun onErrorResponse(err: String) {

            }
        })
    }

    /**
     * Posts the category and level ids and replaces mCarBrandList with the result. The "9999"
     * entry is appended only when the server returns at least one series, so an empty response
     * leaves nothing to click, not even that entry.
     */
    private fun queryCarBrandList(categoryIdList: List<String>? = null,
                                  packageIdList: List<String>? = null) {

        val map = hashMapOf<String, Any?>()
        map.put("categoryIdList", categoryIdList)
        map.put("packageIdList", packageIdList)
        val jsonStr = GsonUtil.toJson(map)
        OkgoNet.instance.post(API.queryCarBrandList, jsonStr, object : HoCallback<List<CarBrandModel>?>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<CarBrandModel>?>) {
                val dataSource = response.body
                mCarBrandList.clear()
                if (dataSource != null && dataSource.isNotEmpty()) {
                    mCarBrandList.addAll(dataSource)
                    val model = CarBrandModel()
                    model.seriesName = "选择更多"
                    model.seriesId = "9999"
                    mCarBrandList.add(model)
                }
                LiveEventBus.get<String>(carBrand).post("")
                createCarBrandCache()
            }

            override fun onErrorResponse(err: String) {

            }
        })
    }

    /**
     * All three adapters draw an item as selected when its display name is a key in that stage's
     * map. Because of this, items that share a name also share their highlight.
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
     * Level items are highlighted when their packageName is a key in mCarLeverMap.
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
     * Brand items are highlighted by seriesName, which also covers the "0" entry and any series
     * added from CarBrandActivity.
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
