/*
 * Vertical block that inflates tabview_layout and, in setData, builds one column per settlement
 * detail across four rows. The title row shows the settle state, tab1 the call amount and count,
 * tab2 the borrowed amount and count, and tab3 the hedge amount. Each call with a non-null list
 * clears all four rows first, so the columns always match the latest list.
 */
package zxm.android.car.company.bill.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import java.text.DecimalFormat
import zxm.android.car.R
import zxm.android.car.company.bill.bean.QuerySettleSumsVo

class TabView : LinearLayout {
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        orientation = VERTICAL
        // Clearing first leaves exactly one inflated child whichever constructor ran.
        removeAllViews()
        // Inflated with no parent, so the root's layout_ attributes in the XML are not applied.
        val view = LayoutInflater.from(context).inflate(R.layout.tabview_layout, null)
        addView(view)
    }

    /**
     * Formats to one decimal, for example 12.34 becomes "12.3" and 5 becomes "5.0".
     */
    val df = DecimalFormat("0.0")

    private var settleSumDetailList: List<QuerySettleSumsVo.SettleSumItemListBean.SettleSumDetailListBean>? =
        null

    fun setData(settleSumDetailList: List<QuerySettleSumsVo.SettleSumItemListBean.SettleSumDetailListBean>?) {
        this.settleSumDetailList = settleSumDetailList
        // A null list leaves the previous columns on screen. An empty list clears every row and
        // adds nothing.
        if (settleSumDetailList != null) {
            findViewById<LinearLayout>(R.id.title_layout).removeAllViews()
            findViewById<LinearLayout>(R.id.tab1).removeAllViews()
            findViewById<LinearLayout>(R.id.tab2).removeAllViews()
            findViewById<LinearLayout>(R.id.tab3).removeAllViews()
            for (settleSumDetailListBean in settleSumDetailList) {
                //title
                var titleLayout = LayoutInflater.from(context)
                    .inflate(R.layout.tab_title_layout, null)
                val t1 = titleLayout.findViewById(R.id.t1) as TextView
                // Only states 1, 2 and 3 set a label. Any other value keeps the default text of
                // tab_title_layout.
                when (settleSumDetailListBean.settleState) {
                    1 -> {
                        t1.text = "未结算"
                    }
                    2 -> {
                        t1.text = "结算中"
                    }
                    3 -> {
                        t1.text = "已结算"
                    }
                }
                findViewById<LinearLayout>(R.id.title_layout).addView(titleLayout)
                //呼叫
                titleLayout = LayoutInflater.from(context).inflate(R.layout.tab_title_layout, null)
                val t2 = titleLayout.findViewById(R.id.t1) as TextView
                val callTotalAmount = df.format(settleSumDetailListBean.callTotalAmount)
                // Shows the amount over the order count, for example "¥12.3" then "4单".
                t2.text =
                    "${"¥$callTotalAmount"}\n${settleSumDetailListBean.callTotalSum}单"
                findViewById<LinearLayout>(R.id.tab1).addView(titleLayout)
                titleLayout = LayoutInflater.from(context).inflate(R.layout.tab_title_layout, null)
                val t3 = titleLayout.findViewById(R.id.t1) as TextView
                val borrowedTotalAmount = df.format(settleSumDetailListBean.borrowedTotalAmount)
                t3.text =
                    "${"¥$borrowedTotalAmount"}\n${settleSumDetailListBean.borrowedTotalSum}单"
                findViewById<LinearLayout>(R.id.tab2).addView(titleLayout)
                titleLayout = LayoutInflater.from(context).inflate(R.layout.tab_title_layout, null)
                val t4 = titleLayout.findViewById(R.id.t1) as TextView
                val hedgeAmount = df.format(settleSumDetailListBean.hedgeAmount)
                // The hedge cell shows the amount only, with no order count.
                t4.text =
                    "${"¥$hedgeAmount"}"
                findViewById<LinearLayout>(R.id.tab3).addView(titleLayout)
            }
        }

    }
}
