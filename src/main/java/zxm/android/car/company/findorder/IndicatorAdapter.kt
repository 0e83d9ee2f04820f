/*
 * Builds the tab strip for the find-order pager: one colour-fading title for each entry of the
 * activity's mDataList, plus a single orange underline under the selected tab. Count and titles
 * are read from that list each time the navigator asks, so the list must be filled before the tabs
 * are built.
 */
package zxm.android.car.company.findorder

import android.content.Context
import android.graphics.Color
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * 找订单页签: 标题取自 FindOrderActivity.mDataList, 点击切换页面
 */
class IndicatorAdapter(val activity: FindOrderActivity) : CommonNavigatorAdapter() {

    override fun getCount(): Int = activity.mDataList.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        // The title shifts between the lighter normal grey and the darker selected grey as the
        // pager scrolls.
        val simplePagerTitleView: SimplePagerTitleView = ColorTransitionPagerTitleView(context)
        simplePagerTitleView.normalColor = Color.parseColor("#666666")
        simplePagerTitleView.selectedColor = Color.parseColor("#333333")
        simplePagerTitleView.text = activity.mDataList[index]
        simplePagerTitleView.textSize = 14f
        // Each tab gets its own listener, which holds this adapter and the tab's index.
        simplePagerTitleView.setOnClickListener(IndicatorTitleClickListener(this, index))
        return simplePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        // The underline is as wide as the title text and 2 dp high.
        indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
        indicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
        indicator.setColors(Color.parseColor("#EF8636"))
        return indicator
    }
}
