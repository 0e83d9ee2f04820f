/*
 * Shows a bottom popup that pages through months with ViewPager2, one PageFragment per
 * QueryScheduleDaysModel, under a fixed weekday header. Each page lists its month's DaysBean items
 * and toggles their state in place, so the changes are held in the caller's model objects. Swiping
 * sets the month label from the matching model's groupMonth. Confirm reports an empty string
 * through TimeCall and dismisses, while cancel only dismisses. onDismiss detaches the pager and
 * removes every created fragment from the activity's FragmentManager.
 */
package zxm.android.car.company.order.dialog

import android.graphics.Color
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.BottomPopupView

import java.util.ArrayList

import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.order.bus.AddBusOrderActivity
import zxm.android.car.company.order.busModel.QueryScheduleDaysModel
import zxm.android.car.company.order.busModel.QueryScheduleDaysModel.DaysBean

/**
 * 用车时间
 */
class CarBusWorkDayPopup2(
    var activity: AddBusOrderActivity,
    var mTimeCall: TimeCall,
    var queryScheduleDays: List<QueryScheduleDaysModel>
) : BottomPopupView(activity) {
    /**
     * Filled in onCreate and emptied in onDismiss. The pager adapter serves these instances by
     * position, so their count and order must match queryScheduleDays.
     */
    val mFragmentList: MutableList<PageFragment> = ArrayList()
    private fun initTimePicker() {
        val weekList = arrayListOf("日", "一", "二", "三", "四", "五", "六")
        findViewById<RecyclerView>(R.id.recyclerViewWeek).adapter = WeekAdapter(weekList)
    }

    override fun onCreate() {
        super.onCreate()
        initTimePicker()
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            mTimeCall.timeCall("")
            dismiss()
        }

        // One page is built per model, in list order. An empty list gives a pager with no pages,
        // and the month label is then never set.
        for (queryScheduleDaysModel in queryScheduleDays) {
            mFragmentList.add(PageFragment(queryScheduleDaysModel))
        }

        // The cast requires the activity to be a SyBaseActivity, and FragmentStateAdapter hosts
        // the pages in that activity's FragmentManager.
        findViewById<ViewPager2>(R.id.viewPager2).adapter = MyAdapter2(activity as SyBaseActivity)

        findViewById<ViewPager2>(R.id.viewPager2).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // position indexes queryScheduleDays directly, which matches the page because
                // mFragmentList was built from it in the same order.
                findViewById<TextView>(R.id.mTextYear).text = queryScheduleDays[position].groupMonth
            }
        })
    }

    inner class MyAdapter2(activity: SyBaseActivity) : FragmentStateAdapter(activity) {

        override fun getItemCount(): Int {
            return mFragmentList.size
        }

        override fun createFragment(position: Int): Fragment {
            // Returns the prebuilt instance rather than a new fragment, so each position maps to
            // the same PageFragment.
            return mFragmentList[position]
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // The adapter is cleared first, so the pager stops managing the pages before they are
        // removed by hand.
        findViewById<ViewPager2>(R.id.viewPager2).adapter = null
        try {
            if (mFragmentList.isNullOrEmpty()) return
            for (fragment in mFragmentList) {
                // Each removal is its own transaction. An exception here is printed, and the list
                // is then left uncleared.
                activity.supportFragmentManager.beginTransaction().remove(fragment).commit()
            }
            mFragmentList.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.custom_view_pager2
    }


    inner class WeekAdapter(data: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_work_day_item, data) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.mDayTv, item)
            holder.setTextColor(R.id.mDayTv, Color.parseColor("#333333"))
        }
    }

    interface TimeCall {
        fun timeCall(result: String)
    }


    // The default lets the activity's FragmentManager restore a page after the screen is made again;
    // the popup is not shown again, so such a page has no days and shows nothing.
    class PageFragment(var queryScheduleDaysModel: QueryScheduleDaysModel? = null) : BaseFragment() {
        /**
         * Set only once days are loaded. It stays null for a page without days, and onResume then
         * does nothing.
         */
        var workDayAdapter: WorkDayAdapter? = null

        override fun getLayoutId(): Int {
            return R.layout.adapter_viewpage2_item
        }

        override fun onLazyLoadData() {
            // Days are bound lazily when the page is first shown. A page whose model or days list
            // is null keeps an empty grid.
            val dayList = queryScheduleDaysModel?.days ?: return
            workDayAdapter = WorkDayAdapter(dayList)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = workDayAdapter
        }

        override fun onResume() {
            super.onResume()
            // Rebinds every cell so it reflects the current state fields of the shared DaysBean
            // objects.
            workDayAdapter?.notifyDataSetChanged()
        }

        inner class WorkDayAdapter(data: MutableList<DaysBean>) :
            BaseQuickAdapter<DaysBean, BaseViewHolder>(R.layout.adapter_work_day_item, data) {
            override fun convert(holder: BaseViewHolder, item: DaysBean) {
                val mTextView: TextView = holder.getView(R.id.mDayTv)
                // These defaults are overwritten by the when below, whose every branch sets both
                // colour and background.
                mTextView.setTextColor(Color.parseColor("#FFFFFF"))
                mTextView.setBackgroundResource(R.drawable.checked2_bg)

                try {
                    val value = item.day
                    // Takes the third dash-separated field, the day part of a year-month-day
                    // string. With fewer fields the exception is printed and the view keeps
                    // whatever text it last had.
                    val dayStr = value.split("-")[2]
                    mTextView.text = dayStr
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // There are four looks: 1 is white on the checked background, 0 is dark on the
                // normal one, -2 is white on the normal one, and any other value is grey.
                when (item.state) {
                    1 -> {
                        mTextView.setTextColor(Color.parseColor("#FFFFFF"))
                        mTextView.setBackgroundResource(R.drawable.checked2_bg)
                    }
                    0 -> {
                        mTextView.setTextColor(Color.parseColor("#333333"))
                        mTextView.setBackgroundResource(R.drawable.normal2_bg)
                    }
                    -2 -> {
                        mTextView.setTextColor(Color.parseColor("#FFFFFF"))
                        mTextView.setBackgroundResource(R.drawable.normal2_bg)
                    }
                    else -> {
                        mTextView.setTextColor(Color.parseColor("#AAAAAA"))
                        mTextView.setBackgroundResource(R.drawable.normal2_bg)
                    }
                }

                mTextView.setOnClickListener {
                    // States -1 and -2 ignore taps. Otherwise 1 becomes 0, and 0 or any other
                    // value becomes 1, written into the DaysBean itself.
                    if (item.state != -1 && item.state != -2) {
                        if (item.state == 1) {
                            item.state = 0
                        } else {
                            item.state = 1
                        }
                        notifyItemChanged(holder.bindingAdapterPosition)
                    }
                }
            }
        }
    }
}
