/*
 * Shows the child menu entries passed in by the launching screen and opens the matching vehicle
 * screen when one is tapped. initConfig reads the "children" list from the Intent and hands it to
 * CarMsgAdapter. The adapter shows each entry's menuName and picks the target activity by
 * comparing the entry's menuId. In the title bar, only the left button does anything, and it
 * closes the screen.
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
import zxm.android.car.company.car.longRental.LongRentalCarListActivity
import zxm.android.car.company.car.outsideRental.OutsideRentalCarListActivity
import zxm.android.car.company.car.own.CarListActivity
import zxm.android.car.model.vo.MenuImteVo

/**
 * 车辆管理
 */
class CarMsgMageActivity : SyBaseActivity() {

    override fun initConfig() {

        // top_view is registered as the status-bar view so that the content below it starts under
        // the status bar, and the status-bar text is switched to a dark colour.
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()

        // The caller must put the list under the key "children". If the extra is missing (null) or
        // empty, no adapter is attached and the list stays blank.
        val data = intent.getParcelableArrayListExtra<MenuImteVo>("children")
        if (!data.isNullOrEmpty()) {
            val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.adapter = CarMsgAdapter(data)
        }

        //标题栏设置
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: View) {
                finish()
            }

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

        /**
         * This runs each time a row is bound, so the click listener is set again on every bind and
         * always uses the bean currently shown in that row.
         */
        override fun convert(holder: BaseViewHolder, bean: MenuImteVo) {
            holder.setText(R.id.tv_child, bean.menuName)

            // The three checks compare against different constants, so a tap starts at most one
            // activity. For example, menuId 1080102 opens only LongRentalCarListActivity, and an
            // id that matches none of the three does nothing.
            holder.itemView.setOnClickListener {
                if (bean.menuId == 1080101) {//自有车辆
                    context.startActivity(Intent(context, CarListActivity::class.java))
                }
                if (bean.menuId == 1080102) {//长租车辆
                    context.startActivity(Intent(context, LongRentalCarListActivity::class.java))
                }
                if (bean.menuId == 1080103) {//外部租车
                    context.startActivity(Intent(context, OutsideRentalCarListActivity::class.java))
                }
            }
        }
    }

}
