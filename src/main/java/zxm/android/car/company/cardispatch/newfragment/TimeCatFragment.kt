/*
 * Shows the list of own cars from the queryOwnCarList endpoint in a pull-to-refresh RecyclerView,
 * filtered by settings held on the hosting CardispatchActivity. The first time the fragment
 * becomes visible, onVisibleFirst wires the refresh listener and builds the adapter over mList
 * with the activity's orderId. Each visible moment and each pull then runs getData. getData builds
 * or reuses a query model, posts it as JSON, then refills mList and notifies the adapter.
 */
package zxm.android.car.company.cardispatch.newfragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cc.taylorzhang.fragmentvisibility.VisibilityFragment

import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout

import zxm.android.car.R
import zxm.android.car.company.cardispatch.adapter.CarDispatch2Adapter
import zxm.android.car.company.cardispatch.vo.OwnCarVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.GsonUtil
import zxm.util.ResourceUtil

/**
 * Create instances with install().
 */
class TimeCatFragment : VisibilityFragment() {

    var state = 0
    var keyword = ""
    var startTime = ""
    /**
     * Kept as one instance for the fragment's life: getData clears and refills it instead of
     * assigning a new list.
     */
    private val mList = mutableListOf<OwnCarVo>()
    private var mAdapter: CarDispatch2Adapter? = null
    var orderId: String? = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LayoutInflater.from(context).inflate(R.layout.fragment_dispatchr_own, container, false)
    }

    var mPullAction: QMUIPullLayout.PullAction? = null
    override fun onInvisible() {
        super.onInvisible()
    }

    override fun onVisibleFirst() {
        super.onVisibleFirst()
        // The cast throws unless the host is a CardispatchActivity; orderId is read only here, so
        // the adapter gets the value from the first visible moment.
        orderId = (requireActivity() as CardispatchActivity).orderId
        requireView().findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout).setOnPullListener(object :
            QMUIPullRefreshLayout.OnPullListener {
            override fun onMoveTarget(offset: Int) {
            }

            override fun onMoveRefreshView(offset: Int) {
            }

            override fun onRefresh() {
                getData()
            }

        })
        mAdapter = CarDispatch2Adapter(mList,orderId)
        val listView: RecyclerView = requireView().findViewById(R.id.recyclerView)
        listView.adapter = mAdapter
    }

    override fun onVisibleExceptFirst() {
        super.onVisibleExceptFirst()
    }

    override fun onVisible() {
        super.onVisible()
        // Fetches only when actually shown to the user, so each return to this page reloads the
        // list.
        if (this.isVisibleToUser) {
            getData()
        }
    }


    fun getData(){
        val activity = requireActivity() as CardispatchActivity
        // The label is written only when a start date is set, giving text of the form
        // 筛选时间:start--end; otherwise it keeps its earlier text.
        if (!activity.mStartDate.isNullOrEmpty()) {
            val timeTv = requireView().findViewById<TextView>(R.id.time_tv)
            timeTv.text = "筛选时间:" + activity.mStartDate + "--" + activity.mEndDate
        }

        // A filter model kept on the activity is used as it is; only when there is none is a
        // default built. For example, with no filter and an empty orderId the default has no
        // orderId, a null minSeat and isQryAvail 1.
        var cardispatchModel = activity.mOwnFilterCardiacModel
        if(cardispatchModel == null){
            cardispatchModel = CardispatchModel()
            if (!activity.orderId.isNullOrEmpty()) {
                cardispatchModel.orderId = activity.orderId

            }
            else {
                cardispatchModel.minSeat = null
            }
            cardispatchModel.isQryAvail = 1
        }

        // isOwn is set on every request, on the activity's filter model as well as on a fresh
        // default.
        cardispatchModel.isOwn = activity.isOwn()

        val queryModel =cardispatchModel
        val post = GsonUtil.toJson(queryModel)
        Log.i("TTT--TimeCatFragment", post)
        OkgoNet.instance.post(
            API.queryOwnCarList,
            post,
            object : HoCallback<List<OwnCarVo>>() {
                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<List<OwnCarVo>>
                ) {
                    val models = response.body
                    // The list is cleared before the body is checked, so a null or empty body
                    // leaves no stale rows.
                    mList.clear()
                    if (!models.isNullOrEmpty()) {
                        mList.addAll(models)
                    }
                    val root = this@TimeCatFragment.view
                    // An empty result installs the no-data block as the adapter's empty view; the
                    // null check skips this when the response arrives after the view is gone.
                    if (mList.isEmpty() && root != null) {
                        val view = ResourceUtil.inflate(
                            R.layout.block_no_data,
                            root.findViewById(R.id.recyclerView)
                        )
                        mAdapter!!.setEmptyView(view)
                    }

                    mAdapter!!.notifyDataSetChanged()
                }

                // On error mList keeps its rows, but the no-data block is still set; this and the
                // success path both depend on onVisibleFirst having built mAdapter.
                override fun onErrorResponse(err: String) {
                    val root = this@TimeCatFragment.view ?: return
                    val view = ResourceUtil.inflate(
                        R.layout.block_no_data,
                        root.findViewById(R.id.recyclerView)
                    )
                    mAdapter!!.setEmptyView(view)
                }

                // Ends the pull-to-refresh animation, doing nothing when the view no longer
                // exists.
                override fun onFinish() {
                    super.onFinish()
                    val ptrFrameLayout = this@TimeCatFragment.view?.findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout)
                    if (null != ptrFrameLayout) {
                        ptrFrameLayout.finishRefresh()
                    }
                }
            })
    }

    companion object {

        @JvmStatic
        fun install(state: Int)= TimeCatFragment().apply {
                val args = Bundle()
                args.putInt("state", state)
                arguments = args
            }

    }


}
