/*
 * The list adapter owns the selection map, and initConfig gives the same map object to the header
 * and the search fragment. A city ticked in any of the three therefore shows as ticked in the
 * others after a refresh. A single queryCityInfo request, keyed by the mCityCode extra, fills the
 * index list, the same-province header and the search fragment. The search box decides whether the
 * index list or the search overlay is visible.
 */
package zxm.android.car.company.cardispatch

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.bar.OnTitleBarListener
import kotlinx.android.synthetic.main.activity_across_city.*
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.adapter.AcrossCityAdapter
import zxm.android.car.company.cardispatch.adapter.HeaderCityAdapter
import zxm.android.car.company.cardispatch.fragment.AcrossCityFragment
import zxm.android.car.company.cardispatch.vo.AllCityVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

/**
 * 跨城城市多选：按字母索引的全部城市、同省城市与搜索结果共用一份选中（城市名 -> adCode），
 * 确定时以结果码 860 带回 adCodeName / adCodesIds
 */
class AcrossCityActivity : SyBaseActivity() {
    private val mAdapter by lazy { AcrossCityAdapter(this) }
    /**
     * Starts with one empty placeholder entry until the same-province list arrives.
     */
    private val mHeaderAdapter = HeaderCityAdapter("同", "同省城市", listOf(""))
    private val mSearchFragment = AcrossCityFragment()

    override fun getLayout() = R.layout.activity_across_city

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        // The map is shared before the preselection loop, which writes into that same map.
        mHeaderAdapter.selectMap = mAdapter.selectMap
        mSearchFragment.selectMap = mAdapter.selectMap
        val names = intent.getStringArrayListExtra("adCodeName")
        val ids = intent.getStringArrayListExtra("adCodesIds")
        // Preselected names and ids are paired by index and used only when both lists exist with
        // equal length. For example, names [A, B] with ids [a1, b1] become the entries A→a1 and
        // B→b1; with unequal lengths nothing is preselected.
        if (names != null && ids != null && names.size == ids.size) {
            for (i in names.indices) mAdapter.selectMap[names[i]] = ids[i]
        }
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                KeyboardUtil.hideKeyBoard(this@AcrossCityActivity)
                finish()
            }

            override fun onTitleClick(v: View) {}
            override fun onRightClick(v: View) {
                val intent = Intent()
                // Keys and values come from the same map, so the two result lists line up by
                // index.
                intent.putStringArrayListExtra("adCodeName", ArrayList(mAdapter.selectMap.keys))
                intent.putStringArrayListExtra("adCodesIds", ArrayList(mAdapter.selectMap.values))
                setResult(860, intent)
                finish()
            }
        })
        setLeftIconSize(titleBar)
        indexableLayout.setLayoutManager(LinearLayoutManager(this))
        indexableLayout.setAdapter(mAdapter)
        indexableLayout.addHeaderAdapter(mHeaderAdapter)
        // commitNow attaches the fragment at once, so it is in place before the city response can
        // call bindDatas.
        supportFragmentManager.beginTransaction().add(R.id.search_fl, mSearchFragment).commitNow()
        search_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Clearing the query hides the overlay and redraws the list and header, so ticks
                // made during the search appear there.
                if (s.isEmpty()) {
                    search_fl.visibility = View.GONE
                    mAdapter.notifyDataSetChanged()
                    mHeaderAdapter.notifyDataSetChanged()
                } else {
                    search_fl.visibility = View.VISIBLE
                    mSearchFragment.bindQueryText(s.toString())
                    mSearchFragment.notifyAda()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        queryCity(intent.getStringExtra("mCityCode"))
    }

    private fun queryCity(cityCode: String?) {
        val map = HashMap<String, String?>()
        map["cityCode"] = cityCode
        OkgoNet.instance.post(API.queryCityInfo, GsonUtil.toJson(map), object : HoCallback<AllCityVo>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<AllCityVo>) {
                // A missing body leaves the screen empty; missing city lists are replaced with
                // empty ones.
                val body = response.body ?: return
                val cities = body.allCityList ?: ArrayList()
                mAdapter.setDatas(cities)
                mHeaderAdapter.setList(body.sameProvCityList ?: ArrayList())
                mHeaderAdapter.notifyDataSetChanged()
                // The search fragment gets the same list object the index adapter received.
                mSearchFragment.bindDatas(cities)
            }

            override fun onErrorResponse(err: String) {
            }
        })
    }
}
