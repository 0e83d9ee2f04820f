/*
 * Shows the own-car list for one date passed to install(), using a MultiTypeAdapter with a
 * DispatchViewBinder for OwnCarVo rows. onVisibleFirst registers the binder, attaches the adapter
 * over items, wires pull-to-refresh to getDatas and reads caltime from the arguments. Each visible
 * moment hands caltime to the binder and calls getDatas. getDatas posts a query to
 * queryOwnCarList, switches between the data layouts and the empty text entity_tv by result,
 * refills items, and after a success calls getData on the binder's popup when one exists.
 */
package zxm.android.car.company.cardispatch.newfragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cc.taylorzhang.fragmentvisibility.VisibilityFragment

import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout

import me.drakeet.multitype.MultiTypeAdapter

import zxm.android.car.R
import zxm.android.car.company.cardispatch.fragment.DispatchViewBinder
import zxm.android.car.company.cardispatch.vo.OwnCarVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil

/**
 * Create instances with install(), which puts the date in the
 * arguments.
 */
class WeekDayFragment : VisibilityFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LayoutInflater.from(context).inflate(R.layout.fragment_dispath_item, container, false)
    }
    var mPullAction: QMUIPullLayout.PullAction? = null
    private val items = mutableListOf<OwnCarVo>()
    /**
     * Registered with the binder and pointed at items only once, in onVisibleFirst; later
     * refreshes change items in place and notify.
     */
    private var adapter: MultiTypeAdapter = MultiTypeAdapter()
    var mViewBinder: DispatchViewBinder?=null

    override fun onInvisible() {
        super.onInvisible()
    }
    var caltime: String?=""
    override fun onVisibleFirst() {
        super.onVisibleFirst()

        mViewBinder = DispatchViewBinder(requireActivity())
        adapter.register(OwnCarVo::class.java, mViewBinder!!)
        adapter.setItems(items)
        val listView: RecyclerView = requireView().findViewById(R.id.recyclerView)
        listView.adapter = adapter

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

        // caltime is read only here, so onVisible uses the value set in onVisibleFirst; a missing
        // argument leaves it null.
        caltime = arguments?.getString("caltime")

    }

    override fun onVisibleExceptFirst() {
        super.onVisibleExceptFirst()
    }

    override fun onVisible() {
        super.onVisible()
        if (this.isVisibleToUser) {
            if(!caltime.isNullOrEmpty()){
                // A null or empty caltime is skipped, leaving whatever caltime the binder already
                // holds; the non-null assertion on mViewBinder relies on onVisibleFirst having
                // created it.
                mViewBinder!!.caltime = caltime!!
            }
            getDatas()
        }
    }


    fun getDatas() {
        val activity: CardispatchActivity = requireActivity() as CardispatchActivity

        // When the activity holds a filter model, it is used as it is and caltime is not written
        // into it. Otherwise a default is built. For example, with no filter, a set orderId and a
        // set caltime, the default carries that orderId and that date, with isQryAvail 0. With an
        // empty orderId, minSeat is cleared instead.
        var cardispatchModel= activity.mOwnFilterCardiacModel
        if(cardispatchModel == null){
            cardispatchModel = CardispatchModel()
            if (!activity.orderId.isNullOrEmpty()) {
                cardispatchModel.orderId = activity.orderId

            }
            else {
                cardispatchModel.minSeat = null
            }
            cardispatchModel.date = caltime
            cardispatchModel.isQryAvail = 0
        }
        // isOwn is written on every request, whichever model was chosen.
        cardispatchModel.isOwn = activity.isOwn()

        val post = GsonUtil.toJson(cardispatchModel)
        Log.i("TTT-WeekDayFragment", post)
        OkgoNet.instance.post(
            API.queryOwnCarList,
            post,
            object : HoCallback<List<OwnCarVo>>() {
                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<List<OwnCarVo>>
                ) {
                    val models = response.body
                    // A null or empty body hides data_layout and des_layout and shows entity_tv;
                    // any rows reverse this. Safe calls make a response that arrives after the
                    // view is gone change nothing on screen.
                    if(models.isNullOrEmpty()){
                        view?.findViewById<LinearLayout>(R.id.data_layout)?.gone()
                        view?.findViewById<LinearLayout>(R.id.des_layout)?.gone()
                        view?.findViewById<TextView>(R.id.entity_tv)?.visible()
                    }else{
                        view?.findViewById<LinearLayout>(R.id.data_layout)?.visible()
                        view?.findViewById<LinearLayout>(R.id.des_layout)?.visible()
                        view?.findViewById<TextView>(R.id.entity_tv)?.gone()
                    }
                    // items is cleared even for an empty body, so rows from an earlier request
                    // never remain.
                    items.clear()
                    if (!models.isNullOrEmpty()) {
                        items.addAll(models)
                    }

                    adapter.notifyDataSetChanged()
                    // Only after a successful reload, and only if the binder currently holds a
                    // popup, is getData called on that popup.
                    if(mViewBinder!=null){
                        if(mViewBinder!!.mCarDispathcCenterPopup!=null){
                            mViewBinder!!.mCarDispathcCenterPopup!!.getData()
                        }
                    }

                }

                // An error shows the empty text but leaves items and the adapter unchanged.
                override fun onErrorResponse(err: String) {
                    view?.findViewById<LinearLayout>(R.id.data_layout)?.gone()
                    view?.findViewById<LinearLayout>(R.id.des_layout)?.gone()
                    view?.findViewById<TextView>(R.id.entity_tv)?.visible()
                }

                override fun onFinish() {
                    super.onFinish()
                    // Hides the activity's keyboard and ends the refresh animation if the view
                    // still exists.
                    KeyboardUtil.hideKeyBoard(activity)
                    val ptrFrameLayout =
                        view?.findViewById<QMUIPullRefreshLayout>(R.id.mRefreshLayout)
                    ptrFrameLayout?.finishRefresh()
                }
            })
    }


    companion object {

        /**
         * The date is stored under "caltime", the key that onVisibleFirst reads back.
         */
        @JvmStatic
        fun install(caltime: String?)= WeekDayFragment().apply {
            val args = Bundle()
            args.putString("caltime", caltime)
            arguments = args
        }

    }


}
