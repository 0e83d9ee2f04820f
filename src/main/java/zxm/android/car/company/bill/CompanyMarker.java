/*
 * Chart marker popup that shows the profit, expense and revenue of the point the user selects. It
 * looks up the item by the entry's x value in the list given at construction. The order of that
 * list must therefore match the x positions of the chart entries. getOffset places the popup
 * centered above the point.
 */
package zxm.android.car.company.bill;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

import zxm.android.car.R;
import zxm.android.car.company.bill.bean.QueryProfitVo;

/**
 * 自定义图表中的内容
 */

class CompanyMarker extends MarkerView {

    /**
     * Holds the caller's list reference rather than a copy, so later changes to that list show up
     * in the marker.
     */
    private List<QueryProfitVo.ProfitSumVOListBean> companies;

    private TextView xaxisItem_tv;
    private TextView profitAmount_tv;
    private TextView expendAmount_tv;
    private TextView revenueAmount_tv;

    public CompanyMarker(Context context, List<QueryProfitVo.ProfitSumVOListBean> companies) {
        super(context, R.layout.custom_marker_view);
        this.companies = companies;
        xaxisItem_tv = (TextView) findViewById(R.id.xaxisItem_tv);
        profitAmount_tv = (TextView) findViewById(R.id.profitAmount_tv);
        expendAmount_tv = (TextView) findViewById(R.id.expendAmount_tv);
        revenueAmount_tv = (TextView) findViewById(R.id.revenueAmount_tv);
    }

    /**
     * 每次某一点被选中的时候，触发
     *
     * @param e 选中的点；e.getX()是该点在列表中的下标
     * @param highlight
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The cast truncates x, so an entry at x=2.0 reads element 2. An x outside 0 to size-1
        // throws IndexOutOfBoundsException.
        QueryProfitVo.ProfitSumVOListBean data = companies.get((int) e.getX());
        xaxisItem_tv.setText(data.getXaxisItem());
        profitAmount_tv.setText("利润:" + data.getProfitAmount());
        expendAmount_tv.setText("支出:" + data.getExpendAmount());
        revenueAmount_tv.setText("收入:" + data.getRevenueAmount());

        // Called after the texts are filled because the base refreshContent measures and lays out
        // the view, and it must see the new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // For example, width 200 and height 80 give (-100, -90): centered on the point and 10
        // pixels above it. The halving is integer division.
        return new MPPointF(-(getWidth() / 2), -getHeight() - 10);
    }
}
