/*
 * Lets the user tick several car brands and send them back to the caller. initConfig wires the
 * title bar, the indexed list, a search overlay fragment and the search box, then posts one
 * brand-list query. Its result fills mBrands, and that same list goes to both the list adapter and
 * the search fragment. The right title button builds the result from mBrands and selectMap, so
 * brands picked before the list has loaded are not returned.
 */
package zxm.android.car.company.cardispatch

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.bar.OnTitleBarListener
import kotlinx.android.synthetic.main.activity_car_brand2.*
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.car.DictGroupParame
import zxm.android.car.company.cardispatch.adapter.CarBannerContactAdapter2
import zxm.android.car.company.cardispatch.fragment.SearchCarBannerFragment2
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.model.vo.CarBrandVo
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

/**
 * 品牌多选：索引列表与搜索结果共用 selectMap（brandId -> 品牌名），确定时以结果码 910 带回 carBrandVos
 */
class CarBrandActivity2 : SyBaseActivity() {
    private val mAdapter by lazy { CarBannerContactAdapter2(this) }
    private val mSearchFragment = SearchCarBannerFragment2()
    private val mBrands: MutableList<CarBrandVo> = ArrayList()

    override fun getLayout() = R.layout.activity_car_brand2

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        // selectMap is static, so ticks from an earlier visit to this screen would otherwise still
        // be set.
        selectMap.clear()
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                KeyboardUtil.hideKeyBoard(this@CarBrandActivity2)
                finish()
            }

            override fun onTitleClick(v: View) {}
            override fun onRightClick(v: View) {
                val intent = Intent()
                // Keeps mBrands order and drops brands not in the loaded list; e.g. loaded ids 1,
                // 3, 5 with selectMap keys {3, 9} return only brand 3.
                intent.putParcelableArrayListExtra("carBrandVos", ArrayList(mBrands.filter { selectMap.containsKey(it.brandId) }))
                setResult(910, intent)
                finish()
            }
        })
        setLeftIconSize(titleBar)
        indexableLayout.setLayoutManager(LinearLayoutManager(this))
        indexableLayout.setAdapter(mAdapter)
        // commitNow attaches the fragment synchronously, before the text watcher or the network
        // callback can call into it.
        supportFragmentManager.beginTransaction().add(R.id.search_fl, mSearchFragment).commitNow()
        search_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Clearing the box hides the search overlay and redraws the indexed list from the
                // shared selection.
                if (s.isEmpty()) {
                    search_fl.visibility = View.GONE
                    mAdapter.notifyDataSetChanged()
                } else {
                    search_fl.visibility = View.VISIBLE
                    // The query is set before notifyAda so the refresh filters by the new text.
                    mSearchFragment.bindQueryText(s.toString())
                    mSearchFragment.notifyAda()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        queryBrandList()
    }

    private fun queryBrandList() {
        val dictGroupParame = DictGroupParame()
        dictGroupParame.dataFlag = 1
        dictGroupParame.version = 0
        OkgoNet.instance.post(API.queryBrandList, GsonUtil.toJson(dictGroupParame), object : HoCallback<List<CarBrandVo>>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<List<CarBrandVo>>) {
                mBrands.clear()
                // mBrands is cleared first, so a null body leaves both views with an empty list.
                response.body?.let { mBrands.addAll(it) }
                mAdapter.setDatas(mBrands)
                mSearchFragment.bindDatas(mBrands)
            }

            override fun onErrorResponse(err: String) {
            }
        })
    }

    companion object {
        val selectMap: MutableMap<Int, String> = HashMap()
    }
}
