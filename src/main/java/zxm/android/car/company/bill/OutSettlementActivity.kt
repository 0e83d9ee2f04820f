/*
 * Shows a searchable, pull-to-refresh list of settlement summaries, with a line of totals for
 * unsettled, settling and settled amounts. initConfig wires the title bar, a debounced search box,
 * the adapter with its empty view and the pull-refresh listener, then loads once. Every load goes
 * through getData, which posts the current keyword as JSON and, when the response body is
 * non-null, replaces the contents of the shared mList and notifies the adapter. The search box and
 * the delete icon write keyword, and getData rebuilds the request map from it on each call. The
 * pull-refresh spinner is stopped in the callback's onFinish.
 */
package zxm.android.car.company.bill

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.jakewharton.rxbinding2.widget.RxTextView
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.adapter.OutSettIementAdapter
import zxm.android.car.company.bill.bean.QuerySettleSumsVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.visible
import zxm.util.GsonUtil
import zxm.util.LogX
import zxm.util.ResourceUtil

class OutSettlementActivity : SyBaseActivity() {
    private var mAdapter: OutSettIementAdapter? = null
    private var mSearchDisposable: Disposable? = null
    private val mList =
        ArrayList<QuerySettleSumsVo.SettleSumItemListBean>()
    /**
     * Formats amounts to one decimal place, so 12.34 is shown as "12.3".
     */
    val df: DecimalFormat = DecimalFormat("0.0")

    override fun getLayout(): Int {
        return R.layout.activity_outsettlement
    }

    /**
     * Reused request body, cleared at the start of each getData so a previous keyword cannot
     * remain in it.
     */
    val map: MutableMap<String, Any> = HashMap()
    /**
     * An empty keyword means the request carries no keyword field at all.
     */
    var keyword = ""

    override fun initConfig() {
        mImmersionBar
            .statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view))
            .init()
        findViewById<TitleBar>(R.id.titleBar)
            .setOnTitleBarListener(object : OnTitleBarListener {
                override fun onTitleClick(v: View?) {
                }

                override fun onLeftClick(v: View?) {
                    finish()
                }

                override fun onRightClick(v: View?) {
                }

            })
        findViewById<TitleBar>(R.id.titleBar).title = "同行结算"
        val bar2 = findViewById<TitleBar>(R.id.titleBar)
        setLeftIconSize(bar2)
        // The 500 ms debounce sends one request only after typing pauses. skip(1) drops the
        // current text emitted on subscribe, before the debounce, because the initial
        // load is done by the direct getData() call below.
        RxTextView.textChanges(findViewById<EditText>(R.id.search)).skip(1)//(跳过第一次监听)
            .debounce(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<CharSequence> {
                override fun onComplete() {}
                // The handle is kept so onDestroy can end the subscription.
                override fun onSubscribe(d: Disposable) {
                    mSearchDisposable = d
                }
                override fun onNext(charSequence: CharSequence) {
                    LogX.e("发送给服务器的字符 = $charSequence")
                    keyword = charSequence.toString()
                    getData()
                }

                override fun onError(e: Throwable) {}
            })
        // Clearing the text emits an empty string through textChanges, so the debounced observer
        // reloads the unfiltered list about 500 ms later.
        findViewById<ImageView>(R.id.icon_delete).setOnClickListener(View.OnClickListener {
            keyword = ""
            findViewById<EditText>(R.id.search).setText("")
        })
        mAdapter =
            OutSettIementAdapter(mList, 0)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = mAdapter
        val view1 =
            ResourceUtil.inflate(R.layout.block_no_data, findViewById<RecyclerView>(R.id.recyclerView))
        mAdapter!!.setEmptyView(view1)
        view1.setOnClickListener { }
        // The empty view stays hidden until a response actually returns no items, so "no data"
        // does not show before the first load finishes.
        mAdapter!!.isUseEmpty = false
        getData()
        findViewById<QMUIPullRefreshLayout>(R.id.pullRefresh).setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener {
            override fun onMoveTarget(offset: Int) {
            }

            override fun onMoveRefreshView(offset: Int) {
            }

            override fun onRefresh() {
                getData()
            }
        })
    }

    override fun onDestroy() {
        // Disposing stops pending debounced text events from calling getData after the activity is
        // gone.
        mSearchDisposable?.dispose()
        super.onDestroy()
    }

    private fun getData() {
        map.clear()
        // With keyword "abc" the body becomes {"keyword":"abc"}; with an empty keyword it is {}.
        if (keyword.isNotEmpty()) {
            map["keyword"] = keyword
        }
        val gsonUtil = GsonUtil.toJson(map)
        OkgoNet.getInstance().post(API.querySettleSumList, gsonUtil,
            object : HoCallback<QuerySettleSumsVo?>() {
                public override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<QuerySettleSumsVo?>
                ) {
                    val data = response.body
                    // A null body leaves the current list, totals and empty-view state as they
                    // were.
                    if (data != null) {
                        // The safe call with == true treats a null item list the same as an empty
                        // one, so both take the else branch.
                        if (data.settleSumItemList?.isNotEmpty() == true) {
                            val sumpriceTv = findViewById<TextView>(R.id.sumprice_tv)
                            sumpriceTv.visible()
                            mList.clear()
                            mList.addAll(data.settleSumItemList)
                            val unSettleAmount = df.format(data.unSettleAmount)
                            val unSettle = df.format(data.settleingAmount)
                            val settled = df.format(data.settledAmount)
                            // The three totals come from the response, not from summing the items
                            // in the list.
                            findViewById<TextView>(R.id.sumprice_tv).setText("未结算${unSettleAmount}  结算中${unSettle}  已结算${settled}")
                            mAdapter!!.isUseEmpty = false
                        } else {
                            mList.clear()
                            findViewById<TextView>(R.id.sumprice_tv).visibility = View.GONE
                            // With the list cleared, enabling the empty view lets the adapter show
                            // the no-data block after the notify below.
                            mAdapter!!.isUseEmpty = true
                        }
                        if (mAdapter != null) {
                            mAdapter!!.notifyDataSetChanged()
                        }
                    }
                }

                // On error the previously shown list stays on screen unchanged.
                override fun onErrorResponse(err: String) {}
                override fun onFinish() {
                    super.onFinish()
                    // The lookup is nullable, so finishRefresh is called only if the layout still
                    // has the view.
                    val pullRefresh: QMUIPullRefreshLayout? = findViewById(R.id.pullRefresh)
                    if (pullRefresh != null) {
                        pullRefresh.finishRefresh()
                    }
                }
            })
    }
}
