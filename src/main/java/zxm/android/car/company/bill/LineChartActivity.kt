/*
 * Fetches a profit summary covering the current month and the eleven before it, and draws it as
 * one combined chart: two lines for expenditure and revenue, and bars for profit. initConfig sets
 * up the status bar and title bar, then posts the query. A non-empty reply refills the shared list
 * and calls initChart, which builds the axes, the marker and the data from that list.
 * generateBarData sets mDrawZeroLine when any profit is negative, and initChart reads that flag
 * only after building the bar data, so those steps must stay in that order.
 */
package zxm.android.car.company.bill

import android.graphics.Color
import android.view.View
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.hjq.bar.OnTitleBarListener
import kotlinx.android.synthetic.main.activity_combined.*
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.bean.QueryProfitVo
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.util.GsonUtil
import java.time.LocalDate

class LineChartActivity   : SyBaseActivity(){


    /**
     * Turned on by generateBarData when any profit is below zero and never turned off here;
     * initChart passes it to the left axis.
     */
    var mDrawZeroLine: Boolean = false
    /**
     * Holds one summary item per x position. The list index is the x value used by both data
     * generators, the axis label formatter and the marker.
     */
    val mProfitSumVOList: MutableList<QueryProfitVo.ProfitSumVOListBean> =
        ArrayList()


    override fun getLayout(): Int = R.layout.activity_combined


    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view)).init()
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onTitleClick(v: View) {

            }

            override fun onRightClick(v: View) {}

        })
        setLeftIconSize(titleBar)
        val entity = HashMap<String, Any>()
        entity["qryType"] = 2
        // minusMonths(11) together with today gives a window of twelve calendar months.
        // LocalDate.toString yields ISO yyyy-MM-dd text.
        entity["startDate"]=LocalDate.now().minusMonths(11).toString()
        entity["endDate"]=LocalDate.now().toString()
        val con = GsonUtil.toJson(entity)

        OkgoNet.instance.post(
            API.queryProfit, con,
            object : HoCallback<QueryProfitVo?>() {
                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<QueryProfitVo?>
                ) {
                    val vo = response.body
                    // A null body or an empty list leaves the earlier list and chart as they were.
                    if (vo != null && !vo.getProfitSumVOList().isNullOrEmpty()) {
                        // Clearing first makes a later reply replace the items rather than append
                        // to them.
                        mProfitSumVOList.clear()
                        mProfitSumVOList.addAll(vo.getProfitSumVOList())

                        initChart()
                    }
                }

                // Errors are ignored, so the chart simply stays empty.
                override fun onErrorResponse(err: String) {}
            })
    }


    private fun initChart() {
        combinedChart.description.isEnabled = false

        combinedChart.setBackgroundColor(Color.WHITE)

        combinedChart.setDrawGridBackground(false)
        combinedChart.setDrawBarShadow(false)
        combinedChart.setHighlightFullBarEnabled(false)

        // BAR comes before LINE, so the expenditure and revenue lines are painted on top of the
        // profit bars.
        combinedChart.setDrawOrder(
            arrayOf(
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.BUBBLE,
                CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE,
                CombinedChart.DrawOrder.SCATTER
            )
        )
        val xAxis = combinedChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.enableGridDashedLine(5f, 5f, 0f)
        xAxis.gridColor = 0xFF4C4E5E.toInt()
        xAxis.textSize = 12f
        xAxis.setCenterAxisLabels(false) //是否横坐标居于中间位置
        //X轴方向最小间隔刻度
        xAxis.granularity = 1f

        xAxis.granularity = 1f
        xAxis.labelRotationAngle = 60f //设置使x轴坐标值斜显示
        xAxis.setDrawGridLines(false) //绘制网格线

        //X轴上下间距
        xAxis.yOffset = 1f
        // The half-unit padding on each side keeps the first and last bars from being clipped. For
        // example, 12 items give an axis from -0.5 to 11.5.
        xAxis.axisMinimum = -0.5f
        xAxis.axisMaximum = mProfitSumVOList.size - 0.5f
        // One label per item; with granularity 1 the labels land on whole x values.
        xAxis.labelCount = mProfitSumVOList.size
        xAxis.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String? {
                // toInt truncates toward zero, turning the label position back into a list index,
                // so a label at 3.0 shows item 3's xaxisItem.
                return mProfitSumVOList[value.toInt()].xaxisItem
            }
        }

        val leftAxis = combinedChart.axisLeft
        leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        leftAxis.setDrawGridLines(false)

        leftAxis.setDrawLabels(true)
        leftAxis.setDrawAxisLine(true)
        val rightAxis = combinedChart.axisRight
        rightAxis.isEnabled = false
        leftAxis.setDrawGridLines(false)
        combinedChart.description.isEnabled = false
        val description = combinedChart.description
        description.text = "text desc"
        val legend = combinedChart.legend
        legend.isEnabled = true
        combinedChart.setExtraOffsets(0f, 0f, 0f, 0f)
        combinedChart.setScaleEnabled(false)
        combinedChart.setPinchZoom(false)
        combinedChart.setDoubleTapToZoomEnabled(false)

        //设置marker点击情况
        combinedChart.setDrawMarkers(true)
        // The marker gets the same list instance, so it reads the same items the chart plots.
        combinedChart.marker=CompanyMarker(this,mProfitSumVOList)
        val data = CombinedData()
        // Line data is set first and bar data second; each call fills that chart type's slot in
        // the CombinedData.
        data.setData(generateLineData())

        data.setData(generateBarData())

        // This must follow generateBarData, because that call is what may set the flag.
        leftAxis.setDrawZeroLine(mDrawZeroLine)

        // Data is assigned after axis and zero-line settings are in place; the visible range
        // follows it, as the chart sizes that limit from the axis range the data gives.
        combinedChart.data = data
        // At most six x units are shown at once, so a full twelve-month list scrolls sideways.
        combinedChart.setVisibleXRangeMaximum(6f) //滑动后最大范围
    }



    //设置支出、收入数据折线图
    private fun generateLineData(): LineData {
        val d = LineData()

//支出开销数据折线图
        val entries1 = ArrayList<Entry>()
        // Each expenditure point uses its list index as x, matching the axis labels.
        for (index in mProfitSumVOList.indices) {
            entries1.add(
                Entry(
                    index.toFloat(),
                    mProfitSumVOList[index].expendAmount
                )
            )
        }

        val set = LineDataSet(entries1, "支出")
        set.color = Color.parseColor("#fc4f51")
        set.setDrawValues(false)
        set.setDrawCircles(false)
        set.setDrawHorizontalHighlightIndicator(false)
        set.setDrawVerticalHighlightIndicator(false)
        // Highlighting is off for both line sets, so a tap highlights only a bar, and the marker
        // shows there.
        set.setHighlightEnabled(false)
        set.valueTextSize = 10f
        set.valueTextColor = Color.parseColor("#ffffff")
        set.axisDependency = YAxis.AxisDependency.LEFT
        d.addDataSet(set)


//收入数据折线图
        val entries2 = ArrayList<Entry>()
        for (index in mProfitSumVOList.indices) {
            entries2.add(
                Entry(
                    index.toFloat(),
                    mProfitSumVOList[index].revenueAmount
                )
            )
        }
        val lineDataSet1 = LineDataSet(entries2, "收入")
        lineDataSet1.color  = Color.parseColor("#FFC107")
        lineDataSet1.setDrawValues(false)
        lineDataSet1.setDrawCircles(false)
        lineDataSet1.setDrawHorizontalHighlightIndicator(false)
        lineDataSet1.setDrawVerticalHighlightIndicator(false)
        lineDataSet1.setHighlightEnabled(false)
        lineDataSet1.valueTextSize = 10f
        lineDataSet1.valueTextColor = Color.parseColor("#ffffff")
        lineDataSet1.axisDependency = YAxis.AxisDependency.LEFT
        d.addDataSet(lineDataSet1)
        return d
    }

    /**
     * 柱形图 利润
     */
    val entries1 = ArrayList<BarEntry>()
    private fun generateBarData(): BarData {

        for (index in mProfitSumVOList.indices) {

            // A single negative profit is enough to turn on the left axis zero line.
            if (mProfitSumVOList[index].profitAmount < 0) mDrawZeroLine = true
            entries1.add(
                BarEntry(
                    index.toFloat(),
                    mProfitSumVOList[index].profitAmount
                )
            )
        }

        val set = BarDataSet(entries1, "利润")
        set.color = Color.parseColor("#8BC34A")
        set.valueTextColor = Color.parseColor("#1E80EF")
        set.valueTextSize = 10f
        set.axisDependency = YAxis.AxisDependency.LEFT

        //高亮开启：
        set.setHighlightEnabled(true)

        val d = BarData(set)

        // With fewer than six items the bars are very thin, at 0.06 of an x unit; for example, 4
        // items give 0.06. Six or more items give 0.9.
        if (mProfitSumVOList.size < 6) {
            d.setBarWidth(0.06f)
        } else d.setBarWidth(0.9f)
        return d
    }
}
