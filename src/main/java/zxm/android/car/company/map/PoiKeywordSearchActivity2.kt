/*
 * Lets the user pick an address by typing a keyword. Pauses in typing trigger an input-tip request
 * for the current city, and its results refill a list that the RecyclerView shows. Tapping a tip
 * with coordinates puts its name, adcode, latitude and longitude into a result Intent, using the
 * result code picked by the caller's "type" extra, and then closes the screen. An "address" extra,
 * if present, fills in the field and starts a search at once. onDestroy disposes the text-change
 * subscription stored in searchDisposable.
 */
package zxm.android.car.company.map

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import com.amap.api.services.core.PoiItem
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.gyf.barlibrary.ImmersionBar
import com.hjq.toast.ToastUtils
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.carTeam.affiliated.AddAffiliatedCarTeamActivity
import zxm.android.car.company.carTeam.affiliated.EditAffiliatedCarTeamActivity
import zxm.android.car.company.carTeam.outside.AddOutsideCarTeamActivity
import zxm.android.car.company.carTeam.outside.EditOutsideCarTeamActivity
import zxm.android.car.company.cardispatch.DispatchModeActivity2
import zxm.android.car.company.cardispatch.PlushTaskActivity
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity
import zxm.android.car.company.login.SyRegisterActivity
import zxm.android.car.company.order.AddOrderActivity
import zxm.android.car.company.order.LocationUtils
import zxm.android.car.company.order.adapter.SearchAddressAdapter
import zxm.android.car.driver.DriverMainActivity
import zxm.util.KeyboardUtil
import zxm.util.LogX

/**
 * Only the Inputtips callback does any work here; the PoiSearch callbacks are empty.
 */
class PoiKeywordSearchActivity2 : SyBaseActivity(), PoiSearch.OnPoiSearchListener,
    Inputtips.InputtipsListener {

    override fun getLayout(): Int =
        R.layout.poikeywordsearch_activity
    /**
     * The list of tips on screen: onGetInputtips refills it in place, and the click handler reads
     * the tapped entry from it by position.
     */
    private val tips: MutableList<Tip> = ArrayList()
    private val adapter = SearchAddressAdapter(tips)
    /**
     * Set in onSubscribe when the text-change stream starts, and disposed in onDestroy; it stays
     * null until then.
     */
    private var searchDisposable: Disposable? = null
    override fun initConfig() {
        // Two init calls are made; the second one runs last and uses dark status-bar text with
        // R.id.top_view as the status-bar view.
        val bar = ImmersionBar.with(this)
        bar.statusBarDarkFont(false, 0.2f)
            .init()
        bar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view))
            .init()

        // debounce only passes a value once typing has paused for 500 ms, so typing "abc" quickly
        // sends one query for "abc" instead of three. skip(1) drops the first value that gets
        // through, which is usually the initial text that textChanges emits on subscribe. debounce
        // emits off the main thread, so observeOn is needed before the adapter is touched.
        RxTextView
            .textChanges(findViewById(R.id.search))
            .debounce(500, TimeUnit.MILLISECONDS) // 延迟输出
            .skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CharSequence> {
                override fun onSubscribe(d: Disposable) {
                    searchDisposable = d
                }
                override fun onNext(charSequence: CharSequence) {
                    LogX.e("发送给服务器的字符 = $charSequence")
                    val key = charSequence.toString()
                    // An empty field clears the list instead of sending an empty query.
                    if (!TextUtils.isEmpty(key)) {
                        doSearchQuery(key)
                    } else {
                        adapter.data.clear()
                        adapter.notifyDataSetChanged()

                    }
                }

                // Errors are ignored, and after an error the stream sends no more values, so
                // searching stops until the screen is opened again.
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
        // Clearing the text goes through the same stream, so after the debounce the empty value
        // clears the list.
        findViewById<View>(R.id.ic_clear).setOnClickListener { (findViewById<View>(R.id.search) as EditText).setText("") }
        val addressRv = findViewById<RecyclerView>(R.id.addressRv)
        addressRv.adapter = adapter
        // Defaults to 0. If no branch below matches the type, a tap just closes the screen without
        // setting a result.
        val type = intent.getIntExtra("type", 0)
        // i is the adapter position, used directly as the index into tips.
        adapter.setOnItemClickListener { adapter, view, i ->
            val mLatLng = tips[i].point
            // Tips without a point have no coordinates to return, so the user is asked for a more
            // detailed address and the screen stays open.
            if (mLatLng == null) {
                ToastUtils.show("请输入详情地址")
                return@setOnItemClickListener
            }
            if (type == 1) {
                // setResult only gives this Intent back to the caller's onActivityResult; the
                // class named in it is not started.
                val intent = Intent(
                    this@PoiKeywordSearchActivity2,
                    AddOrderActivity::class.java
                )
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                // Coordinates are sent as strings, so the receiver must parse them back, for
                // example "31.23" to a Double.
                intent.putExtra("latitude", mLatLng.latitude.toString())
                intent.putExtra("longitude", mLatLng.longitude.toString())
                // Each branch repeats the same four extras; only the result code changes from one
                // type to the next.
                setResult(30004, intent)
            }
            if (type == 132) {
                val intent = Intent(
                    this@PoiKeywordSearchActivity2,
                    AddOrderActivity::class.java
                )
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                intent.putExtra("latitude", mLatLng.latitude.toString())
                intent.putExtra("longitude", mLatLng.longitude.toString())
                setResult(132, intent)
            }

            if (type == 2) {
                val intent = Intent(
                    this@PoiKeywordSearchActivity2,
                    AddOrderActivity::class.java
                )
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                intent.putExtra("latitude", mLatLng.latitude.toString())
                intent.putExtra("longitude", mLatLng.longitude.toString())
                setResult(30005, intent)
            }
            if (type == 3) {
                val intent = Intent(
                    this@PoiKeywordSearchActivity2,
                    PlushTaskActivity::class.java
                )
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                intent.putExtra("latitude", mLatLng.latitude.toString())
                intent.putExtra("longitude", mLatLng.longitude.toString())
                // Types 3, 7, 8, 9 and 10 all use result code 30006 with the same extras.
                setResult(30006, intent)
            }
            if (type == 4) {
                val intent = Intent(
                    this@PoiKeywordSearchActivity2,
                    PlushTaskActivity::class.java
                )
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                intent.putExtra("latitude", mLatLng.latitude.toString())
                intent.putExtra("longitude", mLatLng.longitude.toString())
                setResult(30007, intent)
                // Type 4 closes here; the finish call after the branches runs as well.
                finish()
            }
            if (type == 5) {
                val intent = Intent(
                    this@PoiKeywordSearchActivity2,
                    DispatchModeActivity2::class.java
                )
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                intent.putExtra("latitude", mLatLng.latitude.toString())
                intent.putExtra("longitude", mLatLng.longitude.toString())
                // Types 5, 6, 111, 132, 856 and 857 use their own type value as the result code.
                setResult(5, intent)
            }
            if (type == 6) {
                val intent = Intent(
                    this@PoiKeywordSearchActivity2,
                    CardispatchActivity::class.java
                )
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                intent.putExtra("latitude", mLatLng.latitude.toString())
                intent.putExtra("longitude", mLatLng.longitude.toString())
                setResult(6, intent)
            }
            if (type == 7) {
                val intent = Intent(
                    this@PoiKeywordSearchActivity2,
                    AddAffiliatedCarTeamActivity::class.java
                )
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                intent.putExtra("latitude", mLatLng.latitude.toString())
                intent.putExtra("longitude", mLatLng.longitude.toString())
                setResult(30006, intent)
            }
            if (type == 8) {
                val intent = Intent(
                    this@PoiKeywordSearchActivity2,
                    AddOutsideCarTeamActivity::class.java
                )
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                intent.putExtra("latitude", mLatLng.latitude.toString())
                intent.putExtra("longitude", mLatLng.longitude.toString())
                setResult(30006, intent)
            }
            if (type == 9) {
                val intent = Intent(
                    this@PoiKeywordSearchActivity2,
                    EditOutsideCarTeamActivity::class.java
                )
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                intent.putExtra("latitude", mLatLng.latitude.toString())
                intent.putExtra("longitude", mLatLng.longitude.toString())
                setResult(30006, intent)
            }
            if (type == 10) {
                val intent = Intent(
                    this@PoiKeywordSearchActivity2,
                    EditAffiliatedCarTeamActivity::class.java
                )
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                intent.putExtra("latitude", mLatLng.latitude.toString())
                intent.putExtra("longitude", mLatLng.longitude.toString())
                setResult(30006, intent)
            }

            if (type == 111) {
                val intent = Intent(
                    this@PoiKeywordSearchActivity2,
                    SyRegisterActivity::class.java
                )
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                intent.putExtra("latitude", mLatLng.latitude.toString())
                intent.putExtra("longitude", mLatLng.longitude.toString())
                setResult(111, intent)
            }
            //司机端
            if (type == 857) {
                val intent = Intent(
                    this@PoiKeywordSearchActivity2,
                    DriverMainActivity::class.java
                )
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                intent.putExtra("latitude", mLatLng.latitude.toString())
                intent.putExtra("longitude", mLatLng.longitude.toString())
                setResult(857, intent)
            }
            //司机端，只回传地址和区域编码
            if (type == 856) {
                val intent = Intent(
                    this@PoiKeywordSearchActivity2,
                    DriverMainActivity::class.java
                )
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                // Type 856 returns only the name and adcode; the point was still needed to get
                // past the null check above.
                setResult(856, intent)
            }
            // Runs for any tap on a tip that has a point, whether or not a branch matched.
            finish()
        }
        // A prefilled keyword is searched right away, so results appear without waiting for the
        // debounce.
        val mKeyWord = intent.getStringExtra("address")
        if (!TextUtils.isEmpty(mKeyWord)) {
            (findViewById<View>(R.id.search) as EditText).setText(mKeyWord)
            // TextUtils.isEmpty is true for null, so mKeyWord is not null at this point.
            doSearchQuery(mKeyWord!!)
        }
        findViewById<View>(R.id.back_ll)
            .setOnClickListener {
                // The keyboard is hidden before the screen closes.
                KeyboardUtil.hideKeyBoard(
                    this@PoiKeywordSearchActivity2
                )
                finish()
            }
    }

    //按关键字请求输入提示
    private fun doSearchQuery(keyWord: String) {
        // LocationUtils.city limits the tips to that city.
        val mQuery = InputtipsQuery(keyWord, LocationUtils.city)
        val inputTips = Inputtips(
            this,
            mQuery
        )
        inputTips.setInputtipsListener(this)
        // The request runs asynchronously, and its result comes back through onGetInputtips
        // because this activity is the listener.
        inputTips.requestInputtipsAsyn()
    }

    /**
     * The list is always cleared first. Tips are added only when rCode is 1000; any other code
     * leaves the list empty, so a failed request shows nothing instead of old results. When
     * responses overlap, the last one to arrive decides what is shown.
     */
    override fun onGetInputtips(tipList: List<Tip>, rCode: Int) {
        tips.clear()
        if (rCode == 1000) {
            tips.addAll(tipList)
        }
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        // Disposing stops a pending debounce from calling doSearchQuery after the activity is
        // gone.
        searchDisposable?.dispose()
        super.onDestroy()
    }

    private fun doNothing() {}

    /**
     * Required by PoiSearch.OnPoiSearchListener. Nothing here starts a PoiSearch, so it has no
     * body.
     */
    override fun onPoiSearched(result: PoiResult, search: Int) {
    }

    /**
     * Also required by PoiSearch.OnPoiSearchListener, and empty for the same reason.
     */
    override fun onPoiItemSearched(result: PoiItem, search: Int) {
    }
}
