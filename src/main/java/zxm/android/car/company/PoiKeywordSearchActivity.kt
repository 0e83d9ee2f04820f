/*
 * Lets the user type a place name, fetches AMap input tips for it and hands the chosen tip back to
 * the launching screen as an activity result. Edits in the search field are debounced and passed
 * to doSearchQuery, which requests tips asynchronously. onGetInputtips refills the shared tips
 * list and refreshes the adapter. A click reads the tip at the clicked position, and the integer
 * "type" extra from the launching intent picks the result code. The subscription handle is kept in
 * a field so onDestroy can dispose it.
 */
package zxm.android.car.company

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

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.carTeam.affiliated.AddAffiliatedCarTeamActivity
import zxm.android.car.company.carTeam.affiliated.EditAffiliatedCarTeamActivity
import zxm.android.car.company.carTeam.outside.AddOutsideCarTeamActivity
import zxm.android.car.company.carTeam.outside.EditOutsideCarTeamActivity
import zxm.android.car.company.cardispatch.CardispatchActivity
import zxm.android.car.company.cardispatch.DispatchModeActivity
import zxm.android.car.company.cardispatch.PlushTaskActivity
import zxm.android.car.company.login.SyRegisterActivity
import zxm.android.car.company.order.AddOrderActivity
import zxm.android.car.company.order.LocationUtils
import zxm.android.car.company.order.adapter.SearchAddressAdapter
import zxm.android.car.driver.DriverMainActivity
import zxm.util.KeyboardUtil
import zxm.util.LogX

class PoiKeywordSearchActivity : SyBaseActivity(), PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener {
    override fun initConfig() {
        val bar = ImmersionBar.with(this)
        bar.statusBarDarkFont(false, 0.2f)
                .init()
        // The second init sets dark status-bar icons and has ImmersionBar size top_view to the
        // status bar height.
        bar.statusBarDarkFont(true, 0.2f)
                .statusBarView(findViewById<View>(R.id.top_view))
                .init()
        // RxTextView emits the field's current text on subscribe, and debounce keeps only the last
        // value of any burst under 500 ms. When an "address" extra is present, setText below runs
        // within that window, so "" is dropped and the prefilled keyword becomes the first
        // emission, which skip(1) then discards. That is why the prefilled keyword is also
        // searched directly.
        RxTextView.textChanges(findViewById<EditText>(R.id.search))
                .debounce(500, TimeUnit.MILLISECONDS)
                .skip(1) // 跳过最开始的一条默认EditText记录(无论是否有默认值)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CharSequence> {
                    override fun onSubscribe(d: Disposable) {
                        // Kept so onDestroy can stop pending debounced emissions after the screen
                        // is gone.
                        searchDisposable = d
                    }
                    override fun onNext(charSequence: CharSequence) {
                        LogX.e("发送给服务器的字符 = $charSequence")
                        val keyWord = charSequence.toString()
                        // An empty field searches nothing and instead empties the list, so stale
                        // tips from a previous keyword disappear.
                        if (!TextUtils.isEmpty(keyWord)) {
                            doSearchQuery(keyWord)
                        } else {
                            adapter!!.data.clear()
                            adapter!!.notifyDataSetChanged()
                        }
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
        // Clearing the field counts as a text change, so after the 500 ms debounce it reaches the
        // empty branch of onNext and clears the results.
        findViewById<View>(R.id.ic_clear).setOnClickListener { (findViewById<View>(R.id.search) as EditText).setText("") }
        val recyclerView = findViewById<RecyclerView>(R.id.addressRv)
        recyclerView.adapter = adapter
        // Read once when the screen is configured. The default 0 matches no branch, so a tap then
        // finishes without calling setResult and the caller receives RESULT_CANCELED with no data.
        val type = intent.getIntExtra("type", 0)
        adapter!!.setOnItemClickListener { _, _, i ->
            val tip = tips[i]
            // A tip without coordinates cannot be returned, so the user is prompted and the screen
            // stays open.
            if (tip.point == null) {
                ToastUtils.show("请输入详情地址")
                return@setOnItemClickListener
            }
            // Each branch builds an intent whose component is never started; it only carries
            // address, adcode and coordinates back through setResult. Latitude and longitude
            // travel as strings, so receivers must parse them. For example, type 2 returns result
            // code 30005 and type 5 returns 5.
            if (type == 1) {
                val intent = Intent(this@PoiKeywordSearchActivity, AddOrderActivity::class.java)
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                intent.putExtra("latitude", tip.point.latitude.toString())
                intent.putExtra("longitude", tip.point.longitude.toString())
                setResult(30004, intent)
            }
            if (type == 132) {
                val intent = Intent(this@PoiKeywordSearchActivity, AddOrderActivity::class.java)
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                intent.putExtra("latitude", tip.point.latitude.toString())
                intent.putExtra("longitude", tip.point.longitude.toString())
                setResult(132, intent)
            }
            if (type == 2) {
                val intent = Intent(this@PoiKeywordSearchActivity, AddOrderActivity::class.java)
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                intent.putExtra("latitude", tip.point.latitude.toString())
                intent.putExtra("longitude", tip.point.longitude.toString())
                setResult(30005, intent)
            }
            // Types 3, 7, 8, 9 and 10 all return result code 30006, so a caller cannot tell them
            // apart by the result code alone.
            if (type == 3) {
                val intent = Intent(this@PoiKeywordSearchActivity, PlushTaskActivity::class.java)
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                intent.putExtra("latitude", tip.point.latitude.toString())
                intent.putExtra("longitude", tip.point.longitude.toString())
                setResult(30006, intent)
            }
            if (type == 4) {
                val intent = Intent(this@PoiKeywordSearchActivity, PlushTaskActivity::class.java)
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                intent.putExtra("latitude", tip.point.latitude.toString())
                intent.putExtra("longitude", tip.point.longitude.toString())
                setResult(30007, intent)
                finish()
            }
            if (type == 5) {
                val intent = Intent(this@PoiKeywordSearchActivity, DispatchModeActivity::class.java)
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                intent.putExtra("latitude", tip.point.latitude.toString())
                intent.putExtra("longitude", tip.point.longitude.toString())
                setResult(5, intent)
            }
            if (type == 6) {
                val intent = Intent(this@PoiKeywordSearchActivity, CardispatchActivity::class.java)
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                intent.putExtra("latitude", tip.point.latitude.toString())
                intent.putExtra("longitude", tip.point.longitude.toString())
                setResult(6, intent)
            }
            if (type == 7) {
                val intent = Intent(this@PoiKeywordSearchActivity, AddAffiliatedCarTeamActivity::class.java)
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                intent.putExtra("latitude", tip.point.latitude.toString())
                intent.putExtra("longitude", tip.point.longitude.toString())
                setResult(30006, intent)
            }
            if (type == 8) {
                val intent = Intent(this@PoiKeywordSearchActivity, AddOutsideCarTeamActivity::class.java)
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                intent.putExtra("latitude", tip.point.latitude.toString())
                intent.putExtra("longitude", tip.point.longitude.toString())
                setResult(30006, intent)
            }
            if (type == 9) {
                val intent = Intent(this@PoiKeywordSearchActivity, EditOutsideCarTeamActivity::class.java)
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                intent.putExtra("latitude", tip.point.latitude.toString())
                intent.putExtra("longitude", tip.point.longitude.toString())
                setResult(30006, intent)
            }
            if (type == 10) {
                val intent = Intent(this@PoiKeywordSearchActivity, EditAffiliatedCarTeamActivity::class.java)
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                intent.putExtra("latitude", tip.point.latitude.toString())
                intent.putExtra("longitude", tip.point.longitude.toString())
                setResult(30006, intent)
            }
            if (type == 111) {
                // 注册
                val intent = Intent(this@PoiKeywordSearchActivity, SyRegisterActivity::class.java)
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                intent.putExtra("latitude", tip.point.latitude.toString())
                intent.putExtra("longitude", tip.point.longitude.toString())
                setResult(111, intent)
            }
            if (type == 857) {
                val intent = Intent(this@PoiKeywordSearchActivity, DriverMainActivity::class.java)
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                intent.putExtra("latitude", tip.point.latitude.toString())
                intent.putExtra("longitude", tip.point.longitude.toString())
                setResult(857, intent)
            }
            // Unlike type 857, this branch returns only the name and adcode, with no latitude or
            // longitude extras.
            if (type == 856) {
                val intent = Intent(this@PoiKeywordSearchActivity, DriverMainActivity::class.java)
                intent.putExtra("address", tips[i].name)
                intent.putExtra("adcode", tips[i].adcode)
                setResult(856, intent)
            }
            // The keyboard is hidden before finishing so it does not linger over the previous
            // screen.
            KeyboardUtil.hideKeyBoard(this@PoiKeywordSearchActivity)
            finish()
        }
        val intent = intent //得到传递来的值
        // A prefilled keyword is searched immediately, because its text-change emission is
        // consumed by skip(1) in the subscription above.
        val keyword = intent.getStringExtra("address")
        if (!TextUtils.isEmpty(keyword)) {
            (findViewById<View>(R.id.search) as EditText).setText(keyword)
            doSearchQuery(keyword!!)
        }
        findViewById<View>(R.id.back_ll).setOnClickListener {
            KeyboardUtil.hideKeyBoard(this)
            finish()
        }
    }

    /**
     * Shared by reference with the adapter: onGetInputtips rewrites this list and the click
     * handler reads it by position.
     */
    private val tips: MutableList<Tip> = ArrayList()
    private val adapter = SearchAddressAdapter(tips)
    /**
     * Null until the text-change subscription calls onSubscribe.
     */
    private var searchDisposable: Disposable? = null

    override fun onDestroy() {
        // Disposing stops debounced callbacks from touching the adapter after destruction.
        searchDisposable?.dispose()
        super.onDestroy()
    }

    private fun doNothing() {}

    /**
     * 按照关键字在当前城市查询输入提示
     */
    private fun doSearchQuery(keyWord: String) {
        // Tips are limited to the city from LocationUtils.city.
        val query = InputtipsQuery(keyWord, LocationUtils.city)
        // A new Inputtips object is created for every query. requestInputtipsAsyn returns at once
        // and delivers its results to onGetInputtips through the listener set here.
        val inputTips = Inputtips(this, query)
        inputTips.setInputtipsListener(this)
        inputTips.requestInputtipsAsyn()
    }

    /**
     * The list is cleared before the result code is checked. A failed query therefore leaves an
     * empty list rather than the previous keyword's tips.
     */
    override fun onGetInputtips(tipList: List<Tip>, rCode: Int) {
        tips.clear()
        // 1000 表示查询成功
        if (rCode == 1000) {
            tips.addAll(tipList)
        }
        // The adapter is notified on both success and failure, so the screen always reflects the
        // cleared or refilled list.
        adapter.notifyDataSetChanged()
    }

    override fun getLayout(): Int {
        return R.layout.poikeywordsearch_activity
    }

    /**
     * The POI search callbacks do nothing; results reach the screen only through input tips.
     */
    override fun onPoiSearched(poiResult: PoiResult, i: Int) {}
    override fun onPoiItemSearched(poiItem: PoiItem, i: Int) {}
}
