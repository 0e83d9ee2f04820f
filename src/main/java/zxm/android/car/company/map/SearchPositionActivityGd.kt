/*
 * Lets the user search for a place and returns the chosen AMap input tip to the caller as the
 * activity result. Typing is debounced through a Handler: each text change replaces the pending
 * message, and 500 ms after the last change the handler either runs getInputquery or clears the
 * list. Pressing the keyboard search key queries at once. getInputquery runs a district search
 * first, stores a single matching district in mTip and mLevel, and then requests input tips; the
 * tips callback refills the shared mSearchList that SearchAdapter displays. Tapping a row returns
 * that Tip under "SELECT_POSITION" with RESULT_OK.
 */
package zxm.android.car.company.map

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.district.DistrictSearch
import com.amap.api.services.district.DistrictSearchQuery
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import kotlinx.android.synthetic.main.activity_search_position.*

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

import zxm.android.car.R
import zxm.android.car.base.GdBaseActivity
import zxm.android.car.company.chat.views.Linker
import zxm.util.KeyboardUtil

class SearchPositionActivityGd : GdBaseActivity(), AnkoLogger {

    var type = 0

    private lateinit var adapter: SearchAdapter

    /**
     * The adapter gets this same list object, so it must be cleared and refilled in place and then
     * followed by notifyDataSetChanged; assigning a new list would leave the adapter showing the
     * old one.
     */
    private var mSearchList: MutableList<Tip> = mutableListOf()
    val handler = Handler(Handler.Callback {
        // obj holds a snapshot of the text taken when the edit happened; empty text clears the
        // results instead of starting a query.
        val s = it.obj as String
        if (s.isNotEmpty()) {
            getInputquery(s)
        } else {
            mSearchList.clear()
            adapter.notifyDataSetChanged()
        }
        true
    })


    override fun initViewAndData(savedInstanceState: Bundle?) {
        rlv_search.layoutManager = LinearLayoutManager(this)
        adapter = SearchAdapter(mSearchList)
        val inflater = layoutInflater
        val emptyView = inflater.inflate(
            R.layout.view_data_empty,
            rlv_search.parent as ViewGroup,
            false
        )
        adapter.setEmptyView(emptyView)
        // The empty view stays off until a search has finished, so the screen is blank at first
        // instead of showing the "no data" layout.
        adapter.isUseEmpty = false
        rlv_search.adapter = adapter
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//根据中文输入法中的搜索事件，
                mSearchList.clear()
                adapter.notifyDataSetChanged()

                val key = et_search.text.toString()
                //进行相应的处理就可以
                getInputquery(key)
                //隐藏软键盘
                val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // currentFocus!! throws if no view has focus when the search key is pressed.
                imm.hideSoftInputFromWindow(
                    mContext.currentFocus!!.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
            // Returning false does not consume the action, so the editor's default handling still
            // runs.
            false
        }
        openSoftKey(et_search)
        iv_title_back.setOnClickListener {
            finish()
        }
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Dropping the pending message means only the last edit within 500 ms triggers a
                // query; typing "abc" quickly sends one query for "abc".
                handler.removeMessages(DELAY_MESSAGE)
                val msg = handler.obtainMessage().apply {
                    what = DELAY_MESSAGE
                    obj = s.toString()
                }
                handler.sendMessageDelayed(msg, 500)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent()
            intent.putExtra("SELECT_POSITION", mSearchList[position])
            setResult(Activity.RESULT_OK, intent)
            KeyboardUtil.hideKeyBoard(this)
            finish()
        }
        type = intent.getIntExtra("type", 0)
    }
    //输入框获焦点，并显示键盘
    fun openSoftKey(mEditText: EditText) {
        // Focus is forced before showSoftInput, because the keyboard is only shown for a focused
        // view.
        mEditText.isFocusable = true
        mEditText.isFocusableInTouchMode = true
        mEditText.requestFocus()
        val inputManager = mEditText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(mEditText, 0)
    }

    /**
     * mTip and mLevel carry one district result from the district callback into the input-tips
     * callback, which clears both after use.
     */
    var mTip: Tip? = null
    var mLevel = ""
    private fun getInputquery(keyWord: String) {
        type = 5
        val inputquery =
            InputtipsQuery(keyWord, "")
        inputquery.cityLimit = false
        val inputTips = Inputtips(this, inputquery)
        inputTips.setInputtipsListener { list, rCode ->
            mSearchList.clear()
            // 1000 表示请求成功
            if (rCode == 1000) {
                if (list.isNotEmpty()) {
                    // A tip is kept only if it has a point or a non-empty poiID; any other tip is
                    // dropped.
                    list.filter { it.point != null || it.poiID.isNotEmpty() }.forEach {
                        info("搜索到的数据为===$it")
                        mSearchList.add(it)
                    }
                }
            }

            // The district tip goes first only when its level is "city". For example, a keyword
            // that matches exactly one city puts that city at position 0, followed by the filtered
            // tips.
            if ("city" == mLevel && mTip != null)
                mSearchList.add(0, mTip!!)

            adapter.setSearchText(keyWord)
            // The empty view is enabled only when nothing is left to show.
            adapter.isUseEmpty = mSearchList.isEmpty()
            adapter.notifyDataSetChanged()

            mTip = null
            mLevel = ""
        }
        // type was set to 5 at the start of this method, so the district branch is the one that
        // runs.
        when (type) {
            5, 55 -> {
                //根据名字查找
                val districtSearch = DistrictSearch(this)
                districtSearch.setOnDistrictSearchListener {
                    // 解析result获取行政区域
                    val districts = it.district
                    // With no districts, the tips are requested straight away and nothing is
                    // prepended.
                    if (null == districts || districts.isEmpty()) {
                        inputTips.requestInputtipsAsyn()
                        return@setOnDistrictSearchListener
                    }
                    // Only a single match is turned into a Tip, built from its adcode, name and
                    // centre point; with several matches, the tips are requested without one.
                    if (districts.size == 1) {
                        val district = districts[0]
                        if (district != null) {
                            mTip = Tip()
                            mTip!!.adcode = district.adcode
                            mTip!!.name = district.name
                            mTip!!.postion = LatLonPoint(district.center.latitude, district.center.longitude)
                            mTip!!.address = ""
                            mTip!!.district = ""
                            mLevel = district.level

                            inputTips.requestInputtipsAsyn()
                        }
                    } else {
                        inputTips.requestInputtipsAsyn()
                    }
                }
                // 设置查询条件
                val query = DistrictSearchQuery()
                query.keywords = keyWord
                // The district query is sent only after its listener is set, so the callback is in
                // place when the result arrives.
                query.isShowBoundary = true
                districtSearch.query = query

                // 异步查询行政区
                districtSearch.searchDistrictAsyn()
            }
            else -> {
                //根据关键字查找
                inputTips.requestInputtipsAsyn()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing every pending message stops a delayed query from running after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Renders each Tip with its name and the current search text highlighted in the name.
     */
    class SearchAdapter(data: MutableList<Tip>) : BaseQuickAdapter<Tip, BaseViewHolder>(R.layout.item_search, data) {
        private var searchString = ""
        fun setSearchText(searchText: String) {
            searchString = searchText
        }
        override fun convert(helper: BaseViewHolder, item: Tip) {
            // The description line is the district followed by the address; it is hidden when both
            // are null or empty.
            helper.setText(R.id.tv_search_name_dec, item.district + item.address)
            Linker.Builder()
                .content(item.name)
                .textView(helper.getView(R.id.tv_search_name))
                .links(searchString)
                .linkColor(ContextCompat.getColor(context, R.color.colorAccent))
                .apply()
            if (item.district.isNullOrEmpty() && item.address.isNullOrEmpty()) {
                helper.setGone(R.id.tv_search_name_dec, true)
            } else {
                helper.setGone(R.id.tv_search_name_dec, false)
            }
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_search_position
    }

    companion object {
        /**
         * Marks the debounce messages so that removeMessages cancels only these.
         */
        const val DELAY_MESSAGE = 2003
    }
}
