/*
 * Lists groups of other cars returned by the queryOtherCars request, with a search box,
 * pull-to-refresh and expandable groups. onVisibleFirst wires the views, copies isSystem and
 * orderId from the host CardispatchActivity and attaches a NewOutCarAdapter over mList. onVisible,
 * a pull refresh, a settled search and the clear icon each call getData(). getData() posts either
 * the activity's filter model or a default query built from the order id or the current area code,
 * adding the current keyword. The response refills mList in place for the adapter, and an empty
 * result switches between an add-car prompt and a plain notice.
 */
package zxm.android.car.company.cardispatch.newfragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cc.taylorzhang.fragmentvisibility.VisibilityFragment

import com.jakewharton.rxbinding2.widget.RxTextView
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import zxm.android.car.R
import zxm.android.car.company.carTeam.owncarteam.ThireCarTeamListActivity
import zxm.android.car.company.cardispatch.adapter.NewOutCarAdapter
import zxm.android.car.company.cardispatch.vo.OtherCarsModel2
import zxm.android.car.company.cardispatch.vo.OtherCarsModel2.OtherCarGroupInfoListBean
import zxm.android.car.company.order.LocationUtils
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.GsonUtil

/**
 * Instances should come from install(), which always supplies the "state"
 * argument.
 */
class OtherCatFragment constructor() : VisibilityFragment() {
    /**
     * Created in onVisibleFirst; getData uses it with ?. so a reply before then only fills mList.
     */
    var mNewOutCarAdapter: NewOutCarAdapter? = null
    var mPullAction: QMUIPullLayout.PullAction? = null
    /**
     * Read from the arguments in onVisibleFirst; install() sets it.
     */
    var state = 0
    private var mPage = 1
    /**
     * The adapter holds this same list, so it is cleared and refilled rather than replaced.
     */
    private val mList = java.util.ArrayList<OtherCarGroupInfoListBean>()
    /**
     * Held so onDestroyView can stop the search stream when the view goes away.
     */
    private var searchDisposable: Disposable? = null


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_order_cars, container, false)
    }

    override fun onInvisible() {
        super.onInvisible()
    }

    override fun onDestroyView() {
        searchDisposable?.dispose()
        searchDisposable = null
        super.onDestroyView()
    }

    /**
     * Latest search text; empty means no keyword filter, and it is copied into each request.
     */
    private var keyWord: String = ""
    var orderId: String? = ""
    /**
     * Copied from the activity; together with orderId it decides which empty-result view getData
     * shows.
     */
    var isSystem = 1
    override fun onVisibleFirst() {
        super.onVisibleFirst()

        // Acts only when there is text, clearing both the box and keyWord and then reloading.
        requireView().findViewById<ImageView>(R.id.icon_delete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val text = requireView().findViewById<EditText>(R.id.search_et)
                if (text.text.toString().isNotEmpty()) {
                    requireView().findViewById<EditText>(R.id.search_et).setText("")
                    keyWord = ""
                    getData()
                }
            }
        })
        // skip(1) drops the current text emitted on subscription, and debounce waits for 500 ms
        // without typing, so typing abc quickly yields one request for abc. debounce emits off the
        // main thread, hence observeOn before getData touches views.
        RxTextView.textChanges(requireView().findViewById(R.id.search_et))
                .skip(1)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CharSequence> {
                    override fun onSubscribe(d: Disposable) {
                        searchDisposable = d
                    }
                    override fun onNext(t: CharSequence) {
                        val key = t.toString()
                        keyWord = key
                        getData()
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })

        requireView().findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout).setOnPullListener(object : QMUIPullRefreshLayout.OnPullListener {
            override fun onMoveTarget(offset: Int) {
            }

            override fun onMoveRefreshView(offset: Int) {
            }

            override fun onRefresh() {
                getData()
            }

        })
        requireView().findViewById<TextView>(R.id.add_thread_car_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens ThireCarTeamListActivity with fromType 1 only when CardispatchActivity.car
                // is set; otherwise the tap does nothing.
                if (CardispatchActivity.car != null) {
                    val intent = Intent(context, ThireCarTeamListActivity::class.java)
                    intent.putExtra("fromType", 1)
                    startActivity(intent)
                }
            }

        })
        state = requireArguments().getInt("state", 0)

        (requireActivity() as CardispatchActivity).let {
            // The host must be CardispatchActivity, or the cast above throws.
            isSystem = it.isSystem
            orderId = it.orderId
        }

        mNewOutCarAdapter = NewOutCarAdapter(requireContext(), this, mList)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mNewOutCarAdapter
        // Tapping a group header toggles that group between expanded and collapsed.
        mNewOutCarAdapter!!.setOnHeaderClickListener { adapter, headerView, groupPosition ->
            if ((adapter as NewOutCarAdapter).isExpand(groupPosition)) {
                adapter.collapseGroup(groupPosition)
            } else {
                adapter.expandGroup(groupPosition)
            }
        }
    }

    override fun onVisibleExceptFirst() {
        super.onVisibleExceptFirst()

    }

    /**
     * Each time the fragment becomes visible to the user, the list is reloaded with the current
     * keyword.
     */
    override fun onVisible() {
        super.onVisible()
        if (isVisibleToUser) {
            getData()
        }
    }

    fun getData() {
        val at = requireActivity() as CardispatchActivity

        // The activity's filter model, when present, is used directly and so carries its own
        // filters.
        var bean = at.mOrderFilterCardiacModel
        if (bean == null) {
            bean = CardispatchModel()
            val orderId = at.orderId
            // With an order id the query is tied to that order; without one it asks with qryType 1
            // and, if known, the current area code as the only area.
            if (!orderId.isNullOrEmpty()) {
                bean.orderId = at.orderId
            } else {
                bean.minSeat = null
                bean.qryType = "1"
                if (LocationUtils.adCode.isNotEmpty()) {
                    bean.adCodeList = arrayListOf(LocationUtils.adCode)
                }
            }
            // These two are set only on the default model; an activity model keeps its own values.
            bean.isQryAvail = 1
            bean.isSystem = 1
        }

        // When the activity's model is used, these assignments change that shared object; its
        // adCodeList is put back once the request is built, so later calls keep the chosen area.
        bean.isOwn = at.isOwn
        bean.keyWord = keyWord
        val adCodeList = bean.adCodeList
        // A keyword search drops the area restriction for this request.
        if (!bean.keyWord.isNullOrEmpty()) {
            bean.adCodeList = null
        }
        // Serialized here, so restoring adCodeList on the next line leaves the sent JSON without
        // areas while the model keeps them.
        val json = GsonUtil.toJson(bean)
        bean.adCodeList = adCodeList
        Log.i("TTT--OtherCatFragment", json)
        OkgoNet.getInstance()
                .post(API.queryOtherCars, json, object : HoCallback<OtherCarsModel2>() {
                    override fun handleSuccess(json: String, response: HoBaseResponse<OtherCarsModel2>) {
                        // The reply can arrive after the view is destroyed; without this check
                        // requireView below would throw.
                        if (view == null) return
                        response.body?.apply {
                            val list = otherCarGroupInfoList
                            mList.clear()
                            if (!list.isNullOrEmpty()) {
                                mList.addAll(list)
                            }
                            // With results, the list layout is shown and both empty-state views
                            // are hidden.
                            if (mList.isNotEmpty()) {
                                requireView().findViewById<LinearLayout>(R.id.context_layout2)?.visible()
                                requireView().findViewById<TextView>(R.id.entity_own2_tv)?.gone()
                                requireView().findViewById<TextView>(R.id.add_thread_car_tv)?.gone()
                            }
                            mNewOutCarAdapter?.notifyDataSetChanged()
                            if (list.isNullOrEmpty()) { //没有数据
                                // Qualified with this@OtherCatFragment so the fragment's fields
                                // are read rather than any same-named member of the response body
                                // that apply makes the receiver.
                                if (this@OtherCatFragment.isSystem == 0 && !this@OtherCatFragment.orderId.isNullOrEmpty()) { //非系统订单 && 有订单号
                                    requireView().findViewById<TextView>(R.id.add_thread_car_tv).visible()
                                    requireView().findViewById<TextView>(R.id.entity_own2_tv).gone()
                                } else { //系统订单或无订单号
                                    requireView().findViewById<TextView>(R.id.entity_own2_tv).visible()
                                    requireView().findViewById<TextView>(R.id.add_thread_car_tv).gone()
                                }
                            }
                        }
                    }

                    override fun onErrorResponse(err: String) {

                    }

                    override fun onFinish() {
                        super.onFinish()
                        // Runs after success or error; requireView throws once the view is gone,
                        // so the exception is caught and the pull-to-refresh state is simply left.
                        try {
                            requireView().findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                })
    }


    companion object {
        /**
         * Puts state into the arguments bundle, which onVisibleFirst reads with
         * requireArguments().
         */
        @JvmStatic
        fun install(state: Int): OtherCatFragment {
            val fragment = OtherCatFragment()
            val args = Bundle()
            args.putInt("state", state)
            fragment.arguments = args
            return fragment
        }
    }
}
