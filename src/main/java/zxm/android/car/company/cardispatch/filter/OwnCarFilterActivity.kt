/*
 * Screen where the user filters own-fleet vehicles by seat range, category, pricing level, brand
 * series, colour and an optional time window, then sends the result back as a CardispatchModel.
 * Categories, levels and brands form a cascade: editing the seat fields reloads categories,
 * tapping a category reloads levels, and tapping a level reloads brands. Each callback-based query
 * fills its backing list and posts a LiveEventBus event whose observer resets selections and shows
 * or hides the sections below it. When an order model is passed in, doHistoryData restores its
 * selections and loads all three lists in sequence without posting those events, so the restored
 * choices stay selected. Submitting or resetting posts on "mOwnFilterCardiacModelEvent" and closes
 * the screen.
 */
package zxm.android.car.company.cardispatch.filter

import android.app.Dialog
import android.graphics.Color
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.toast.ToastUtils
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
import vn.luongvo.widget.iosswitchview.SwitchView
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.car.DictGroupVo
import zxm.android.car.company.cardispatch.newfragment.CardispatchModel
import zxm.android.car.company.cardispatch.vo.ItemTypeVo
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
import zxm.android.car.view.shapebtn.CommonShapeButton
import zxm.util.DialogUtil
import zxm.util.GsonUtil

/**
 * 派车筛选车辆
 */
class OwnCarFilterActivity : SyBaseActivity() {

    override fun getLayout(): Int = R.layout.activity_own_car_filter
    /**
     * Read from the intent in initConfig; an empty or null value makes queryCarBrandList append
     * the extra "选择更多" entry.
     */
    var orderId: String? =""
    /**
     * Event keys used by the three query callbacks to tell the observers registered in initConfig
     * that a list has been reloaded.
     */
    companion object {
        const val carFrom = "carFrom"
        const val carLever = "carLever"
        const val carBrand = "carBrand"
    }

    var mLoadingDialog: Dialog? = null

    //订单需求车辆品牌，如果品牌有其他，带过来
    var mCarOderModel: CarOderModel? = null

    /**
     * Holds both seat-field subscriptions so that onDestroy can stop them; otherwise a debounced
     * emission could reach a destroyed activity.
     */
    private val mSeatDisposables = CompositeDisposable()

    override fun onDestroy() {
        mSeatDisposables.dispose()
        super.onDestroy()
    }

    /**
     * Order matters here: the seat watchers, adapters and bus observers are set up before the
     * intent is read, so that the query started by doHistoryData or queryCarCarFromList has its
     * views and observers ready.
     */
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById(R.id.top_view)).init()
        findViewById<LinearLayout>(R.id.backImage).setOnClickListener { finish() }

        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        /**
         * 要填车辆，需要填写座位数，根据座位数请求加载“已维护的车类别”
         */
        //获取 EditText 的变化
        RxTextView.textChanges(findViewById(R.id.startSeat_et))
                .debounce(500, TimeUnit.MILLISECONDS)//设置 EditText 改变的延迟时间以及指定的线程
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CharSequence> {
                    // Registering the disposable here lets onDestroy cancel this stream.
                    override fun onSubscribe(d: Disposable) {
                        mSeatDisposables.add(d)
                    }

                    // The emitted text only decides empty versus non-empty; both bounds are read
                    // from the views again so that the query always sends the current pair, for
                    // example min "7" and max "" after typing 7.
                    override fun onNext(t: CharSequence) {
                        var minSeating = findViewById<EditText>(R.id.startSeat_et).text.toString().trim()
                        var maxSeating = findViewById<EditText>(R.id.endSeat_et).text.toString().trim()
                        // An empty start field shows the integer hint instead of querying, so the
                        // category list keeps its previous contents.
                        if (t.toString().isNotEmpty()) {

                            queryCarCarFromList(minSeating, maxSeating)
                            findViewById<TextView>(R.id.attention_tv).gone()
                        } else {
                            findViewById<TextView>(R.id.attention_tv).visible()
                            findViewById<TextView>(R.id.attention_tv).setText("请输入整数座位数")

                        }

                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {

                    }

                })
        //获取 EditText 的变化
        RxTextView.textChanges(findViewById(R.id.endSeat_et))
                .debounce(500, TimeUnit.MILLISECONDS)//设置 EditText 改变的延迟时间以及指定的线程
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CharSequence> {
                    override fun onSubscribe(d: Disposable) {
                        mSeatDisposables.add(d)
                    }

                    // Mirrors the start-seat handler, but the trigger is the end field; clearing
                    // the end field shows the hint even when the start field still has a value.
                    override fun onNext(t: CharSequence) {
                        var minSeating = findViewById<EditText>(R.id.startSeat_et).text.toString().trim()
                        var maxSeating = findViewById<EditText>(R.id.endSeat_et).text.toString().trim()
                        if (t.toString().isNotEmpty()) {
                            queryCarCarFromList(minSeating, maxSeating)
                            findViewById<TextView>(R.id.attention_tv).gone()
                        } else {
                            findViewById<TextView>(R.id.attention_tv).visible()
                            findViewById<TextView>(R.id.attention_tv).setText("请输入整数座位数")
                        }
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {

                    }
                })
        // The three adapters wrap the same lists that the query callbacks clear and refill, so a
        // notifyDataSetChanged is enough to redraw them.
        findViewById<RecyclerView>(R.id.carFromRv).adapter = mCarFromAdapter
        findViewById<RecyclerView>(R.id.carLevelRv).adapter = mCarLeverAdapter
        findViewById<RecyclerView>(R.id.carBrandRv).adapter = mCarBrandAdapter
        //item 点击事件
        mCarFromAdapter.setOnItemClickListener(OnItemClickListener { _, _, position ->
            val item = mCarFromList[position]
            // Selection is keyed by display name with the id as value; tapping again toggles the
            // entry off. Items that share a name share one selection entry.
            if (mCarFromMap.containsKey(item.categoryName)) {
                mCarFromMap.remove(item.categoryName)
            } else {
                mCarFromMap[item.categoryName] = item.categoryId
            }
            mCarFromAdapter.notifyDataSetChanged()
            // Every toggle reloads levels for all selected category ids; when none are selected
            // the request sends an empty list.
            queryCarLeverList(mCarFromMap.values.toList())
        })
        mCarLeverAdapter.setOnItemClickListener(OnItemClickListener { _, _, position ->
            val item = mCarLeverlList[position]
            // The carLever observer clears mCarLeverMap when the reload finishes, so a level
            // selection lasts only until the next category tap completes.
            if (mCarLeverMap.containsKey(item.packageName)) {
                mCarLeverMap.remove(item.packageName)
            } else {
                mCarLeverMap[item.packageName] = item.packageId
            }
            mCarLeverAdapter.notifyDataSetChanged()
            // Brands depend on both the selected categories and the selected levels.
            queryCarBrandList(mCarFromMap.values.toList(), mCarLeverMap.values.toList())
        })
        mCarBrandAdapter.setOnItemClickListener(OnItemClickListener { _, _, position ->
            val item = mCarBrandList[position]
            // Brand taps only toggle selection; nothing further down the cascade depends on them.
            if (mCarBrandMap.containsKey(item.seriesName)) {
                mCarBrandMap.remove(item.seriesName)
            } else {
                mCarBrandMap[item.seriesName] = item.seriesId
            }
            mCarBrandAdapter.notifyDataSetChanged()
        })

        // Runs after each category reload. It drops the category selection and empties the level
        // and brand lists and selections, because those were derived from the old categories.
        LiveEventBus.get(carFrom, String::class.java).observe(this, androidx.lifecycle.Observer<String> {
            mCarFromMap.clear()
            // Checks the list the callback just refilled; an empty result hides the whole category
            // section.
            if (mCarFromList.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.carFromlayout).gone()
            } else {
                findViewById<LinearLayout>(R.id.carFromlayout).visible()


            }
            mCarFromAdapter.notifyDataSetChanged()
            mCarLeverMap.clear()
            mCarLeverlList.clear()
            mCarLeverAdapter.notifyDataSetChanged()
            //定价等级
            findViewById<LinearLayout>(R.id.carLevelLayout).gone()

            mCarBrandMap.clear()
            mCarBrandList.clear()
            mCarBrandAdapter.notifyDataSetChanged()

            findViewById<LinearLayout>(R.id.carBrandlayout).gone()

        })
        //定价等级
        LiveEventBus.get(carLever, String::class.java).observe(this, androidx.lifecycle.Observer<String> {
            // Runs after each level reload: level selection resets, and brands are cleared and
            // hidden until a level is tapped again.
            mCarLeverMap.clear()

            if (mCarLeverlList.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.carLevelLayout).gone()
            } else {

                findViewById<LinearLayout>(R.id.carLevelLayout).visible()

            }
            mCarLeverAdapter.notifyDataSetChanged()
            mCarBrandMap.clear()
            mCarBrandList.clear()
            mCarBrandAdapter.notifyDataSetChanged()
            //车辆品牌
            findViewById<LinearLayout>(R.id.carBrandlayout).gone()

        })
        //车辆品牌
        LiveEventBus.get(carBrand, String::class.java).observe(this, androidx.lifecycle.Observer<String> {
            // The brand list may also contain the appended sentinel entry, so the section can show
            // even when it is the only extra item.
            mCarBrandMap.clear()
            if (mCarBrandList.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.carBrandlayout).gone()

            } else {
                findViewById<LinearLayout>(R.id.carBrandlayout).visible()

            }

            mCarBrandAdapter.notifyDataSetChanged()
        })
        orderId = intent.getStringExtra("orderId")

        //车辆相关
        if (intent.getSerializableExtra("mCarOderModel") is CarOderModel) {
            // The extra is read twice: the first read checks its type, the second casts it. Any
            // other type leaves mCarOderModel null.
            mCarOderModel = intent.getSerializableExtra("mCarOderModel") as CarOderModel
        }
        /**
         * 回显
         */
        if (mCarOderModel != null) {
            // Restoring the seat text here happens within the 500 ms debounce window after
            // subscription, so debounce folds it with the initial emission and skip(1) drops the
            // result; the restored selections are not wiped by a category reload.
            doHistoryData()

        } else {
            // Without an order, categories load for a default range of five to five seats.
            queryCarCarFromList("5", "5")
        }
        /*
* 车辆项目
* */
        queryAllItemList()
        // Colours come from local storage rather than the network, so they are ready at once.
        initCarColor()

        findViewById<TextView>(R.id.startTime_tv).setOnClickListener {
            showTimePopu(it as TextView)
        }
        findViewById<TextView>(R.id.endTime_tv).setOnClickListener {
            showTimePopu(it as TextView)
        }

        // The switch only toggles the visibility of the time fields; submit reads isChecked again
        // to decide whether the times are required.
        findViewById<SwitchView>(R.id.switchview).setOnCheckedChangeListener { view, isChecked ->
            if (isChecked) {
                findViewById<LinearLayout>(R.id.time_layout).visible()
            } else {
                findViewById<LinearLayout>(R.id.time_layout).gone()
            }

        }
        // Each selection map's values are ids, copied into new lists so the model does not share
        // the live map views.
        findViewById<CommonShapeButton>(R.id.sub_shapeBtn).setOnClickListener {
            val idList = mCarFromMap.values
            val carFormList = arrayListOf<String>()
            carFormList.addAll(idList)

            val levelList = mCarLeverMap.values
            val carLevelList = arrayListOf<String>()
            carLevelList.addAll(levelList)
            val brandList = mCarBrandMap.values
            val seriesIdsList = arrayListOf<String>()
            seriesIdsList.addAll(brandList)
            //车辆颜色
            val carColorIdList = arrayListOf<String>()
            val carColorIds = mCarColorMap.values
            carColorIdList.addAll(carColorIds)
            //车辆项目
            val itemIdList = arrayListOf<String>()
            val itemIds = mCarItemTypeMap.values
            itemIdList.addAll(itemIds)
            val cardiacModel = CardispatchModel()
            // Marks the model as an own-fleet filter.
            cardiacModel.isOwn = "1"
            cardiacModel.carFormId = carFormList
            cardiacModel.carLevelId = carLevelList
            cardiacModel.seriesIds = seriesIdsList
            cardiacModel.colorIds = carColorIdList
            cardiacModel.itemIds = itemIdList
            val minSeat = findViewById<EditText>(R.id.startSeat_et).text.toString().trim()
            cardiacModel.minSeat = minSeat
            val maxSeat = findViewById<EditText>(R.id.endSeat_et).text.toString().trim()
            cardiacModel.maxSeat = maxSeat

            val switchViewOpen = findViewById<SwitchView>(R.id.switchview).isChecked

            // When availability is on, both times must be non-empty. The click returns at the
            // first missing one without posting, so the screen stays open.
            if (switchViewOpen) {
                cardiacModel.isQryAvail = 1
                val startTime = findViewById<TextView>(R.id.startTime_tv).text.toString()
                if (startTime.isEmpty()) {
                    ToastUtils.show("请选择开始时间")
                    return@setOnClickListener
                }
                cardiacModel.startDate = startTime

                val endTime = findViewById<TextView>(R.id.endTime_tv).text.toString()
                if ( endTime.isEmpty()) {
                    ToastUtils.show("请选择结束时间")
                    return@setOnClickListener
                }
                cardiacModel.preEndDate = endTime
            } else {
                // With availability off, any dates still shown on screen are not sent.
                cardiacModel.isQryAvail = 0
                cardiacModel.preEndDate=null
                cardiacModel.startDate=null
            }

            // The receiver of this event gets the finished filter; finish then closes the screen.
            LiveEventBus.get<CardispatchModel>("mOwnFilterCardiacModelEvent").post(cardiacModel)

            finish()
        }

        findViewById<TextView>(R.id.delLine_tv).setOnClickListener {
            // Reset clears every selection and the time texts, sets the start seat back to "5" and
            // posts null on the same event to signal that no filter applies.
            mCarFromMap.clear()
            mCarLeverMap.clear()
            mCarBrandMap.clear()
            mCarItemTypeMap.clear()
            mCarColorMap.clear()
            findViewById<TextView>(R.id.startTime_tv).setText("")
            findViewById<TextView>(R.id.endTime_tv).setText("")

            findViewById<EditText>(R.id.startSeat_et).setText("5")
            findViewById<EditText>(R.id.endSeat_et).setText("")
            LiveEventBus.get<CardispatchModel>("mOwnFilterCardiacModelEvent").post(null)
            finish()
        }
    }

    /**
     * Shared by both time fields: the last picked value, start or end, seeds the next popup.
     */
    var oldTime: String = ""
    private fun showTimePopu(textView: TextView) {
        XPopup.Builder(this).popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true)
                .enableDrag(true)
                .dismissOnBackPressed(true)
                .asCustom(CalendarBottomPopup4(object : CalendarBottomPopup4.TimeCall {
                    override fun timeCall(time: String) {
                        // Stores the pick for the next popup and writes it into whichever TextView
                        // opened this one.
                        oldTime = time
                        textView.text = time
                    }

                }, this, oldTime, this))
                .show()
    }

    /*回显数据*/
    private fun doHistoryData() {
        // Restores the chosen categories, levels and brands from comma-joined id and name strings
        // of the order, then loads the three lists with those ids.
        mCarOderModel?.let {
            mCarFromMap.clear()
            mCarLeverMap.clear()
            mCarBrandMap.clear()
            val mCarFrom = arrayListOf<String>()
            val mCarFromId = arrayListOf<String>()
            // Ids and names are split separately and paired by index; the names string must have
            // at least as many parts as the ids string, or the lookup below goes past its end. For
            // example ids "3,5" and names "A,B" give A→3 and B→5.
            mCarFrom.addAll(it.carCategoryId.split(","))
            mCarFromId.addAll(it.carCategoryName.split(","))
            // The key is the name and the value is the id, the same layout the click listeners
            // use, so the adapters can highlight restored items by name.
            mCarFrom.forEachIndexed { index, s ->
                mCarFromMap[mCarFromId[index]] = s
            }
            val mCarLever = arrayListOf<String>()
            val mCarLeverId = arrayListOf<String>()
            mCarLever.addAll(it.carPackageId.split(","))
            mCarLeverId.addAll(it.carPackageName.split(","))
            mCarLever.forEachIndexed { index, s ->
                mCarLeverMap[mCarLeverId[index]] = s
            }
            // Here the brand ids drive the loop and the brand names give the keys, the same
            // name-to-id layout as above.
            val mCarBrandIds = arrayListOf<String>()
            val mCarBrands = arrayListOf<String>()
            mCarBrandIds.addAll(it.carSeriesId.split(","))
            mCarBrands.addAll(it.carSeriesName.split(","))
            mCarBrandIds.forEachIndexed { index, s ->
                mCarBrandMap[mCarBrands[index]] = s
            }
            // Seat and date fields are set directly; the date text is what submit validates when
            // the switch is on.
            findViewById<EditText>(R.id.startSeat_et).setText(it.minSeat)
            findViewById<EditText>(R.id.endSeat_et).setText(it.maxSeat)
            //从多少天到多少天
            findViewById<TextView>(R.id.startTime_tv).setText(it.startDate)
            findViewById<TextView>(R.id.endTime_tv).setText(it.preEndDate)
            // The same request bodies as the callback queries, but built from the restored ids
            // instead of the current taps.
            val carFormMap = hashMapOf<String, Any>() //车类别
            carFormMap["minSeating"] = it.minSeat
            carFormMap["maxSeating"] = it.maxSeat


            val carLaverCarFromId = hashMapOf<String, Any>() //车类别
            // The level and brand requests filter by the restored category ids, and brands also by
            // the restored level ids.
            carLaverCarFromId["categoryIdList"] = mCarFrom

            val carBrandCarFromId = hashMapOf<String, Any>() //车类别
            carBrandCarFromId["categoryIdList"] = mCarFrom
            carBrandCarFromId["packageIdList"] = mCarLever //车辆定级

            // 依次加载车类别、定价等级、车辆品牌，保留已回显的选择
            scopeNetLife {
                // The three requests run one after another inside a lifecycle-bound coroutine;
                // each awaits the raw JSON before the next starts.
                val carFromJson = Post<String>(API.queryCarFromList) {
                    json(GsonUtil.toJson(carFormMap))
                }.await()
                // The JSON is parsed into the same HoBaseResponse shape the callbacks receive, and
                // only its body list is used.
                val carFromData = Gson().fromJson<HoBaseResponse<List<CarFromModel>>>(carFromJson,
                        object : TypeToken<HoBaseResponse<List<CarFromModel>>>() {}.type).body
                // No bus event is posted here, unlike queryCarCarFromList, so the restored
                // selection maps are not cleared; a section is only shown, never hidden, on this
                // path.
                mCarFromList.clear()
                if (!carFromData.isNullOrEmpty()) {
                    mCarFromList.addAll(carFromData)
                    findViewById<LinearLayout>(R.id.carFromlayout).visible()
                }
                mCarFromAdapter.notifyDataSetChanged()

                val carLeverJson = Post<String>(API.queryCarLeverList) {
                    json(GsonUtil.toJson(carLaverCarFromId))
                }.await()
                val carLeverData = Gson().fromJson<HoBaseResponse<List<CarLeverModel>>>(carLeverJson,
                        object : TypeToken<HoBaseResponse<List<CarLeverModel>>>() {}.type).body
                mCarLeverlList.clear()
                if (!carLeverData.isNullOrEmpty()) {
                    mCarLeverlList.addAll(carLeverData)
                    findViewById<LinearLayout>(R.id.carLevelLayout).visible()
                }
                mCarLeverAdapter.notifyDataSetChanged()

                // Brands from this path never get the appended sentinel entry, because that is
                // only added in queryCarBrandList.
                val carBrandJson = Post<String>(API.queryCarSeriesByCategoryIdAndPackageIdByWayId) {
                    json(GsonUtil.toJson(carBrandCarFromId))
                }.await()
                val carBrandData = Gson().fromJson<HoBaseResponse<List<CarBrandModel>>>(carBrandJson,
                        object : TypeToken<HoBaseResponse<List<CarBrandModel>>>() {}.type).body
                mCarBrandList.clear()
                if (!carBrandData.isNullOrEmpty()) {
                    mCarBrandList.addAll(carBrandData)
                    findViewById<LinearLayout>(R.id.carBrandlayout).visible()
                }
                mCarBrandAdapter.notifyDataSetChanged()
            }
        }

    }

    //车类别
    val mCarFromList: MutableList<CarFromModel> = ArrayList()
    /**
     * Created at construction, before initConfig runs, so that initConfig can attach it to its
     * RecyclerView and click listener.
     */
    internal val mCarFromAdapter = CarFromAdapter(mCarFromList)

    /**
     * Posts the seat range as strings; the server's reply replaces mCarFromList, and the carFrom
     * event then resets every dependent section.
     */
    private fun queryCarCarFromList(minSeating: String="", maxSeating: String="") {
        val carFormMap = hashMapOf<String, Any>() //车类别
        carFormMap["minSeating"] = minSeating
        carFormMap["maxSeating"] = maxSeating
        // On error the callback does nothing, so the previous list and selections stay as they
        // are.
        OkgoNet.getInstance().post(API.queryCarFromList, GsonUtil.toJson(carFormMap), object : HoCallback<List<CarFromModel>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<CarFromModel>>) {
                val data = response.body
                mCarFromList.clear()
                if (!data.isNullOrEmpty()) {
                    mCarFromList.addAll(data)

                }

                // The payload is empty; the event only signals that the list changed.
                LiveEventBus.get<String>(carFrom).post("")
            }

            override fun onErrorResponse(err: String) {
            }
        })
    }

    /**
     * Highlights an item when its name is a key in mCarFromMap; the same layout and colour scheme
     * is shared by all the adapters below.
     */
    inner class CarFromAdapter(data: MutableList<CarFromModel>) : BaseQuickAdapter<CarFromModel, BaseViewHolder>(R.layout.adapter_item_select_seat, data) {
        override fun convert(helper: BaseViewHolder, item: CarFromModel) {
            helper.getView<TextView>(R.id.textView).apply {
                text = item.categoryName
                if (mCarFromMap.containsKey(item.categoryName)) {
                    setBackgroundResource(R.mipmap.ic_select_seat)

                    setTextColor(Color.parseColor("#226AFF"))
                } else {
                    setBackgroundResource(R.mipmap.ic_norn_seat)
                    setTextColor(Color.parseColor("#333333"))
                }
            }
        }
    }

    //车辆定价等级

    val mCarLeverlList: MutableList<CarLeverModel> = ArrayList()
    internal val mCarLeverAdapter = CarLeverAdapter(mCarLeverlList)

    //车辆定价等级
    fun queryCarLeverList(categoryIdList: List<String>? = null) {

        // A null category list is stored as a null value, and GsonUtil then decides how it is
        // serialised.
        val carLaverCarFrom = hashMapOf<String, Any?>()
        carLaverCarFrom["categoryIdList"] = categoryIdList
        OkgoNet.getInstance().post(API.queryCarLeverList, GsonUtil.toJson(carLaverCarFrom), object : HoCallback<List<CarLeverModel>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<CarLeverModel>>) {
                val data = response.body
                mCarLeverlList.clear()
                if (!data.isNullOrEmpty()) {
                    mCarLeverlList.addAll(data)
                }
                // The observer that receives this resets level and brand state, so it must come
                // after the list has been refilled.
                LiveEventBus.get<String>(carLever).post("")
            }

            override fun onErrorResponse(err: String) {

            }
        })
    }

    /**
     * Uses packageName as the selection key, matching the key written by the level click listener.
     */
    inner class CarLeverAdapter(data: MutableList<CarLeverModel>) : BaseQuickAdapter<CarLeverModel, BaseViewHolder>(R.layout.adapter_item_select_seat, data) {
        override fun convert(helper: BaseViewHolder, item: CarLeverModel) {
            helper.getView<TextView>(R.id.textView).apply {
                text = item.packageName
                if (mCarLeverMap.containsKey(item.packageName)) {
                    setBackgroundResource(R.mipmap.ic_select_seat)

                    setTextColor(Color.parseColor("#226AFF"))
                } else {
                    setBackgroundResource(R.mipmap.ic_norn_seat)
                    setTextColor(Color.parseColor("#333333"))

                }
            }
        }
    }

    //车辆品牌

    val mCarBrandList: MutableList<CarBrandModel> = ArrayList()
    /**
     * The brand list can hold one entry that did not come from the server, added by
     * queryCarBrandList.
     */
    internal val mCarBrandAdapter = CarBrandAdapter(mCarBrandList)

    //车辆品牌
    fun queryCarBrandList(categoryIdList: List<String>? = null, packageIdList: List<String>? = null) {
        // Both filters are sent together, so the brands returned match the selected categories and
        // levels at the moment of the tap.
        val carBrandCarFrom = hashMapOf<String, Any?>() //车类别
        carBrandCarFrom["categoryIdList"] = categoryIdList
        carBrandCarFrom["packageIdList"] = packageIdList //车辆定级
        OkgoNet.getInstance().post(API.queryCarSeriesByCategoryIdAndPackageIdByWayId, GsonUtil.toJson(carBrandCarFrom), object : HoCallback<List<CarBrandModel>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<CarBrandModel>>) {
                val data = response.body
                mCarBrandList.clear()
                if (!data.isNullOrEmpty()) {
                    mCarBrandList.addAll(data)
                    // The sentinel is appended only when the server returned at least one brand
                    // and no order id was passed in.
                    if (orderId.isNullOrEmpty()){
                        //默认列表选择更多
                        val carBrandModel = CarBrandModel()
                        carBrandModel.apply {
                            seriesName = "选择更多"
                            seriesId = "9999"
                        }
                        // Being a normal list entry, it can be toggled into mCarBrandMap, and its
                        // id then goes out with the submitted seriesIds.
                        mCarBrandList.add(carBrandModel)
                    }

                }


                // The observer clears brand selection and shows or hides the section based on the
                // refilled list.
                LiveEventBus.get<String>(carBrand).post("")
            }

            override fun onErrorResponse(err: String) {

            }
        })
    }

    inner class CarBrandAdapter(data: MutableList<CarBrandModel>) : BaseQuickAdapter<CarBrandModel, BaseViewHolder>(R.layout.adapter_item_select_seat, data) {
        override fun convert(helper: BaseViewHolder, item: CarBrandModel) {
            helper.getView<TextView>(R.id.textView).apply {
                text = item.seriesName
                if (mCarBrandMap.containsKey(item.seriesName)) {
                    setBackgroundResource(R.mipmap.ic_select_seat)

                    setTextColor(Color.parseColor("#226AFF"))
                } else {
                    setBackgroundResource(R.mipmap.ic_norn_seat)
                    setTextColor(Color.parseColor("#333333"))

                }
            }
        }
    }

    //车辆项目

    private fun queryAllItemList() {

        // The request asks only for items of type "car"; the success handler leaves every list
        // untouched.
        val itemTypeMap = hashMapOf<String, Any?>()
        itemTypeMap["itemType"] = "car"
        OkgoNet.getInstance().post(API.queryAllItemList, GsonUtil.toJson(itemTypeMap), object : HoCallback<List<ItemTypeVo>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<ItemTypeVo>>) {
            }

            override fun onErrorResponse(err: String) {
            }
        })
    }

    /**
     * Highlights by itemName against mCarItemTypeMap, whose values submit sends as itemIds.
     */
    inner class CarItemTypeAdapter(data: MutableList<ItemTypeVo>) : BaseQuickAdapter<ItemTypeVo, BaseViewHolder>(R.layout.adapter_item_select_seat, data) {
        override fun convert(helper: BaseViewHolder, item: ItemTypeVo) {
            helper.getView<TextView>(R.id.textView).apply {
                text = item.itemName
                if (mCarItemTypeMap.containsKey(item.itemName)) {
                    setBackgroundResource(R.mipmap.ic_select_seat)

                    setTextColor(Color.parseColor("#226AFF"))
                } else {
                    setBackgroundResource(R.mipmap.ic_norn_seat)
                    setTextColor(Color.parseColor("#333333"))

                }
            }
        }
    }


    /**
     * Each selection map goes from display name to id; LinkedHashMap keeps tap order, so the
     * submitted id lists follow the order of selection.
     */
    val mCarFromMap = LinkedHashMap<String, String>()
    val mCarLeverMap = LinkedHashMap<String, String>()
    val mCarBrandMap = LinkedHashMap<String, String>()
    val mCarItemTypeMap = LinkedHashMap<String, String>()
    //车颜色
    val mCarColorMap = LinkedHashMap<String, String>()


    /**
     * Builds the colour chips from the "car_color" list in Hawk, with a "全部" entry (id "-1")
     * placed first.
     */
    fun initCarColor() {
        val carColorArray: MutableList<DictGroupVo>? = Hawk.get("car_color")
        
        // With nothing stored, the colour list gets no adapter, and mCarColorMap stays empty
        // unless a reset clears it.
        if (carColorArray.isNullOrEmpty()) return
        // The "全部" entry behaves like any other colour: selecting it adds "-1" to the ids and does
        // not clear the other colours.
        carColorArray.add(0, DictGroupVo().apply {
            dictValue = "全部"
            dictId = "-1"
        })
        
        val carColorColorAdapter = CarColorAdapter(carColorArray)
        findViewById<RecyclerView>(R.id.carColorRv).adapter = carColorColorAdapter
        carColorColorAdapter.setOnItemClickListener(OnItemClickListener { adapter, _, position ->
            val item = carColorArray[position]
            // The list is captured by the lambda, and index 0 is the inserted "全部" entry, so a
            // position maps directly onto that list.
            if (mCarColorMap.containsKey(item.dictValue)) {
                mCarColorMap.remove(item.dictValue)
            } else {
                mCarColorMap[item.dictValue] = item.dictId
            }
            adapter.notifyDataSetChanged()
        })


    }

    /**
     * Selection is matched by dictValue, so two stored colours with the same text would highlight
     * and toggle together.
     */
    inner class CarColorAdapter(data: MutableList<DictGroupVo>) : BaseQuickAdapter<DictGroupVo, BaseViewHolder>(R.layout.adapter_item_select_seat, data) {
        override fun convert(helper: BaseViewHolder, item: DictGroupVo) {
            helper.getView<TextView>(R.id.textView).apply {
                text = item.dictValue
                if (mCarColorMap.containsKey(item.dictValue )) {
                    setBackgroundResource(R.mipmap.ic_select_seat)

                    setTextColor(Color.parseColor("#226AFF"))
                } else {
                    setBackgroundResource(R.mipmap.ic_norn_seat)
                    setTextColor(Color.parseColor("#333333"))

                }
            }
        }
    }

}
