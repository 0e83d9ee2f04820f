/*
 * Shows a bottom sheet for picking circles through a QueryGroupAdapter2 whose map holds the
 * selected group ids and names. onCreate seeds that map from groupInfoList, so setGroupInfoList
 * has to be called before the popup is created. Confirm passes the ids and the comma-joined names
 * to the Call callback and dismisses, while an empty selection shows a toast instead.
 */
package zxm.android.car.company.cardispatch.popu

import android.content.Context
import android.view.View
import android.widget.TextView

import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.BottomPopupView

import zxm.android.car.R
import zxm.android.car.company.cardispatch.adapter.QueryGroupAdapter2
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.android.car.company.me.bean.QueryGroupVo

class CarCircleBottomPopup(val mCall: Call, context: Context) : BottomPopupView(context) {
    /**
     * This list is passed to the adapter as its item list, and the renamed getters leave getMList
     * and getMAdapter free for the explicit functions below.
     */
    @get:JvmName("mList_") val mList: MutableList<QueryGroupVo> = ArrayList()
    @get:JvmName("mAdapter_") @set:JvmName("mAdapter_") var mAdapter: QueryGroupAdapter2? = null
    fun getMList() = mList
    fun getMAdapter() = mAdapter
    var groupInfoList: List<TaskDetailVo.GroupInfoList>? = null
        private set

    fun setGroupInfoList(groupInfoList: List<TaskDetailVo.GroupInfoList>?) {
        this.groupInfoList = groupInfoList
    }
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener(View.OnClickListener { dismiss() })
        val view = findViewById<VerticalRecyclerView>(R.id.recyclerView)
        mAdapter = QueryGroupAdapter2(mList)
        if (!groupInfoList.isNullOrEmpty()) {
            for (bean in groupInfoList!!) {
                mAdapter!!.map[bean.groupId] = bean.groupName
            }
        } else {
            // no circles given: preselect the whole platform
            mAdapter!!.map[-1] = "全平台"
        }
        view.adapter = mAdapter
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener(View.OnClickListener {
            if (!mAdapter?.map.isNullOrEmpty()) {
                val ids: MutableList<Int> = ArrayList()
                val names = StringBuilder()
                for ((key, value) in mAdapter!!.map) {
                    ids.add(key)
                    names.append(value).append(",")
                }
                // The map is non-empty here, so names always ends with a comma and cutting off the
                // last character stays in range; for names A and B the builder holds "A,B," and
                // the callback receives "A,B".
                mCall.call(ids, names.toString().substring(0, names.toString().length - 1))
                dismiss()
            } else {
                ToastUtils.show("请选择圈子")
            }
        })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_car_circle
    }

    interface Call {
        fun call(groupIds: List<Int>, str: String)
    }
}
