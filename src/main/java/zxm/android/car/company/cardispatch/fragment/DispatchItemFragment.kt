/*
 * Loads and shows the cars for one date, which the fragment reads from its "caltime" argument.
 * getDatas posts a JSON request to API.queryOwnCarList and puts the returned OwnCarVo rows into
 * the list the MultiTypeAdapter shows through DispatchViewBinder. A reload happens on lazy load,
 * on pull-to-refresh and whenever the fragment becomes visible again. Each response shows either
 * the data sections or the entity_tv empty view.
 */
package zxm.android.car.company.cardispatch.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout

import me.drakeet.multitype.MultiTypeAdapter

import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.company.cardispatch.CardispatchActivity
import zxm.android.car.company.cardispatch.vo.OwnCarVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.LogUtil
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

class DispatchItemFragment : BaseFragment() {
    var mPullAction: QMUIPullLayout.PullAction? = null
    var mViewBinder: DispatchViewBinder? = null
    /**
     * The adapter holds this same list instance (set in onViewCreated), so the list is cleared and
     * refilled in place and then the adapter is notified.
     */
    private val items: MutableList<OwnCarVo> = ArrayList()

    private var adapter = MultiTypeAdapter()
    /**
     * Request body, rebuilt from scratch on every getDatas call.
     */
    val map: MutableMap<String, Any?> = HashMap()
    var requstMap: MutableMap<String, Any?> = HashMap()
    override fun onLazyLoadData() {
        getDatas()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mViewBinder = DispatchViewBinder(requireActivity())
        // The binder must be registered before rows are bound, or OwnCarVo items would have no
        // view type.
        adapter.register(OwnCarVo::class.java, mViewBinder!!)
        adapter.items = items
        var recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter

        // The binder gets the same date the request uses, so row views can refer to it.
        arguments?.getString("caltime")?.let {
            mViewBinder!!.caltime = it
        }
        requireView().findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout).setOnPullListener(object :
            QMUIPullRefreshLayout.OnPullListener {

            override fun onMoveTarget(offset: Int) {
            }

            override fun onMoveRefreshView(offset: Int) {
            }

            override fun onRefresh() {
                getDatas()
            }

        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A visibility hint can arrive before the view is inflated, so a reload runs only once
        // mRootView exists.
        if (isVisibleToUser && mRootView != null) {
            getDatas()
            LogUtil.e("isVisibleToUser===$isVisibleToUser")
        }
    }

    fun getDatas() {
        val caltime = requireArguments().getString("caltime")
        map.clear()
        // The fragment must be built through install with a non-null caltime, or the !! here
        // throws.
        map["date"] = caltime!!
        map["isQryAvail"] = 0
        // The activity's shared request is merged after the defaults, so its keys win. For
        // example, a shared "isQryAvail" of 1 replaces the 0 set above.
        CardispatchActivity.sharedRequst?.let {
            map.putAll(it)
        }
        var json = GsonUtil.toJson(map)
        OkgoNet.instance.post(API.queryOwnCarList, json, object : HoCallback<List<OwnCarVo>>() {
            override fun onErrorResponse(err: String) {
                // The response can arrive after the view is destroyed, and returning here keeps
                // requireView from throwing.
                if (this@DispatchItemFragment.view == null) return
                var dataLayout = requireView().findViewById<LinearLayout>(R.id.data_layout)
                dataLayout.gone()

                var desLayout = requireView().findViewById<LinearLayout>(R.id.des_layout)
                desLayout.gone()

                var entityTv = requireView().findViewById<TextView>(R.id.entity_tv)
                entityTv.visible()

            }

            override fun handleSuccess(json: String, response: HoBaseResponse<List<OwnCarVo>>) {
                if (this@DispatchItemFragment.view == null) return
                val body = response.body
                if (body.isNullOrEmpty()) {
                    requireView().findViewById<LinearLayout>(R.id.data_layout)?.gone()
                    requireView().findViewById<LinearLayout>(R.id.des_layout)?.gone()
                    requireView().findViewById<TextView>(R.id.entity_tv)?.visible()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.data_layout)?.visible()
                    requireView().findViewById<LinearLayout>(R.id.des_layout)?.visible()
                    requireView().findViewById<TextView>(R.id.entity_tv)?.gone()
                }


                // The list is cleared even when the body is empty, so rows from an earlier date
                // disappear.
                items.clear()
                if (!body.isNullOrEmpty()) {
                    items.addAll(body)
                }
                adapter.notifyDataSetChanged()
                // An open dispatch popup reloads its own data alongside the list.
                mViewBinder?.mCarDispathcCenterPopup?.getData()

            }

            // This runs after success or error, so the refresh spinner always stops. The view?.
            // call tolerates a destroyed view.
            override fun onFinish() {
                super.onFinish()
                activity?.let {
                    KeyboardUtil.hideKeyBoard(it)
                }
                this@DispatchItemFragment.view?.findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()

            }

        })

    }

    override fun getLayoutId() = R.layout.fragment_dispath_item
    companion object {
        @JvmStatic
        fun install(caltime: String?): DispatchItemFragment {
            val fragment = DispatchItemFragment()
            val bundle = Bundle()
            bundle.putString("caltime", caltime)
            fragment.arguments = bundle
            return fragment
        }
    }
}
