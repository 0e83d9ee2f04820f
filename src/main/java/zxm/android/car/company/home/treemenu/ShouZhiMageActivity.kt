/*
 * Lists the income and expense child menu entries handed over by the previous screen and opens the
 * screen for the one that is tapped. initConfig reads the "children" list from the Intent, shows
 * it through CarMsgAdapter and sets the title. Only the left title-bar button closes the screen.
 * In the adapter, each row shows its menuName, and a click compares the row's menuId with four
 * fixed ids, each tied to one billing or statistics activity.
 */
package zxm.android.car.company.home.treemenu

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.bill.LineChartActivity
import zxm.android.car.company.bill.OutSettlementActivity
import zxm.android.car.company.bill.revenue.ClientRevenueActivity
import zxm.android.car.company.bill.spending.SpendingListActivity
import zxm.android.car.model.vo.MenuImteVo

/**
 * 收支管理
 */
class ShouZhiMageActivity : SyBaseActivity() {

    override fun initConfig() {

        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()

        // getParcelableArrayListExtra returns null when the key is missing. isNullOrEmpty covers
        // both that case and an empty list, and in either case the RecyclerView is left without an
        // adapter.
        val data = intent.getParcelableArrayListExtra<MenuImteVo>("children")
        if (!data.isNullOrEmpty()) {
            val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.adapter = CarMsgAdapter(data)
        }

        // This screen shares its layout with the vehicle and fleet menus, so the title is set here
        // for each screen.
        findViewById<TitleBar>(R.id.titleBar).title = "收支详情"

        //标题栏设置
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: View) {
                finish()
            }

            // The title and right handlers are empty, so tapping them keeps the user on this
            // screen.
            override fun onTitleClick(titleBar: View) {}

            override fun onRightClick(titleBar: View) {}
        })

        setLeftIconSize(findViewById(R.id.titleBar))
    }

    override fun getLayout(): Int {
        return R.layout.activity_car_msg_list
    }

    /**
     * @desp：子适配器
     */
    internal class CarMsgAdapter(data: MutableList<MenuImteVo>) : BaseQuickAdapter<MenuImteVo, BaseViewHolder>(R.layout.adapter_child2, data) {

        override fun convert(holder: BaseViewHolder, bean: MenuImteVo) {
            holder.setText(R.id.tv_child, bean.menuName)

            // The checks are separate ifs against different constants, so a tap starts at most one
            // activity. For example, menuId 1070104 opens LineChartActivity, and an id outside the
            // four listed does nothing. The started Intents carry no extras.
            holder.itemView.setOnClickListener {
                if (bean.menuId == 1070101) {//客户收入
                    context.startActivity(Intent(context, ClientRevenueActivity::class.java))
                }
                if (bean.menuId == 1070102) {//外部结算
                    context.startActivity(Intent(context, OutSettlementActivity::class.java))
                }
                if (bean.menuId == 1070103) {//支出管理
                    context.startActivity(Intent(context, SpendingListActivity::class.java))
                }
                if (bean.menuId == 1070104) {//统计
                    context.startActivity(Intent(context, LineChartActivity::class.java))
                }
            }
        }
    }

}
