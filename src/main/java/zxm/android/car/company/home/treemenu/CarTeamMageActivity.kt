/*
 * Lists the fleet-related child menu entries received from the previous screen and opens the
 * matching fleet list when one is tapped. initConfig takes the "children" list from the Intent,
 * gives it to this file's CarMsgAdapter, sets the title text and sets up the title bar. Any of the
 * bar's three click areas closes the screen. The adapter shows each entry's menuName and chooses
 * the target activity by comparing menuId with three fixed values.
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
import zxm.android.car.company.carTeam.owncarteam.NewAffiliatedCarTeamListActivity
import zxm.android.car.company.carTeam.owncarteam.OwnCarTeamListActivity
import zxm.android.car.company.carTeam.owncarteam.ThireCarTeamListActivity
import zxm.android.car.model.vo.MenuImteVo

/**
 * 车队管理
 */
class CarTeamMageActivity : SyBaseActivity() {

    override fun initConfig() {

        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()

        // Without a non-empty "children" extra, the RecyclerView gets no adapter and shows
        // nothing.
        val data = intent.getParcelableArrayListExtra<MenuImteVo>("children")
        if (!data.isNullOrEmpty()) {
            val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.adapter = CarMsgAdapter(data)
        }

        // The same layout, activity_car_msg_list, is used by the vehicle and income screens, so
        // this line gives this screen its own title.
        findViewById<TitleBar>(R.id.titleBar).title = "车队管理"

        //标题栏设置
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            // The left, title and right clicks all call finish, so tapping any part of the bar
            // leaves the screen.
            override fun onLeftClick(titleBar: View) {
                finish()
            }

            override fun onTitleClick(titleBar: View) {
                finish()
            }

            override fun onRightClick(titleBar: View) {
                finish()
            }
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

            // For example, menuId 1080402 starts NewAffiliatedCarTeamListActivity, and an id that
            // is not one of the three leaves the tap without effect. The Intents carry no extras,
            // so the opened screen gets no data from the menu entry.
            holder.itemView.setOnClickListener {
                if (bean.menuId == 1080401) {//自有车队
                    context.startActivity(Intent(context, OwnCarTeamListActivity::class.java))
                }
                if (bean.menuId == 1080402) {//加盟车队
                    context.startActivity(Intent(context, NewAffiliatedCarTeamListActivity::class.java))
                }
                if (bean.menuId == 1080403) {//三方车队
                    context.startActivity(Intent(context, ThireCarTeamListActivity::class.java))
                }
            }
        }
    }

}
