/*
 * Binds one row of a MultiType list whose item is either a menu group or a news block, with both
 * using the item_vb_memu layout. onBindViewHolder checks the item's type, shows the matching
 * container and hides the other, then hands the data to the holder. Each holder owns two nested
 * lists: a three-column grid of menu entries and a news list. Their adapters hold references to
 * the holder's own mutable lists, so a refresh clears and refills those lists, then notifies the
 * adapter.
 */
package zxm.android.car.company.home

import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.ItemViewBinder
import zxm.android.car.R
import zxm.android.car.company.home.decoration.SpacesItemDecoration
import zxm.android.car.model.vo.MenuTreeModel
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.view.shapebtn.ShapeRelativeLayout

class MemuViewBinder(var activity: FragmentActivity) :
    ItemViewBinder<Any, MemuViewBinder.ViewHolder>() {


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view= inflater.inflate(R.layout.item_vb_memu, parent, false)
        return ViewHolder(view)

    }

    override fun onBindViewHolder(holder: ViewHolder, item: Any) {
        // The button_layout footer is shown only on the row in the last adapter position. Every
        // other row hides it explicitly, so a recycled view does not keep it.
        if (holder.bindingAdapterPosition == adapterItems.size - 1) {
            visible(holder.button_layout)
        } else {
            gone(holder.button_layout)
        }
        if (item is MenuTreeModel.ChildrenBeanX) {
            holder.setDatas(item)
            gone(holder.news_shl)
            visible(holder.shl1)
        }
        if (item is NewsVo) {
            visible(holder.news_shl)
            gone(holder.shl1)
            holder.setNews(item)
        }
    }


    /**
     * Converts dp to whole pixels with the activity's display metrics and truncates the result;
     * for example, 0.5dp at density 3 gives 1.5, which becomes 1.
     */
    fun dip2px(dpValue: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue,
            activity.resources.displayMetrics
        ).toInt()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val more_tv: TextView = itemView.findViewById(R.id.more_tv)
        val news_shl: ShapeRelativeLayout = itemView.findViewById<ShapeRelativeLayout>(R.id.news_shl)
        val shl1: ShapeRelativeLayout = itemView.findViewById<ShapeRelativeLayout>(R.id.shl1)
        val button_layout: View = itemView.findViewById<View>(R.id.button_layout)
        val titleTv: TextView = itemView.findViewById<TextView>(R.id.title_tv)
        val memuChildRv: RecyclerView = itemView.findViewById<RecyclerView>(R.id.memu_child_rv)
        var childs: MutableList<MenuTreeModel.ChildrenBeanX.ChildrenBean> = java.util.ArrayList()
        var newsItemMdels: MutableList<NewslistVo> = java.util.ArrayList()
        val news_rv: RecyclerView = itemView.findViewById<RecyclerView>(R.id.news_rv)
        var adapter: MenuChildAdapter? = null
        var newsdapter: Newsdapter? = null

        /**
         * The adapters are created once per holder over childs and newsItemMdels. Those lists must
         * be changed in place, not reassigned, or the adapters would keep showing the old lists.
         */
        init {
            adapter = MenuChildAdapter(childs)
            memuChildRv.adapter = adapter
            newsdapter = Newsdapter(newsItemMdels)
            news_rv.adapter = newsdapter

        }

        fun setDatas(dto: MenuTreeModel.ChildrenBeanX) {
            val fullyGridLayoutManager = GridLayoutManager(memuChildRv.context, 3)
            memuChildRv.layoutManager = fullyGridLayoutManager
            val spacingX = dip2px(0.5f)
            val spacingY = dip2px(0.5f)
            // The check stops a rebound holder from adding another divider decoration on every
            // bind. The layout manager, by contrast, is replaced on each call.
            if (memuChildRv.itemDecorationCount == 0) {
                memuChildRv.addItemDecoration(
                    SpacesItemDecoration(
                        spacingX,
                        spacingY,
                        Color.parseColor("#EEEEEE")
                    )
                )
            }
            titleTv.text = dto.menuName
            childs.clear()
            // A group whose children are null or empty hides both its grid and its title, so it
            // takes no space.
            if (dto.children == null || dto.children!!.isEmpty()) {
                gone(memuChildRv)
                gone(titleTv)
            } else {
                childs.addAll(dto.children!!)
                visible(memuChildRv)
                visible(titleTv)
            }
            if (adapter != null){
                adapter!!.notifyDataSetChanged()
            }

        }

        fun setNews(newsVo: NewsVo?) {
            if (newsVo != null) {
                val models = newsVo.newsItemMdels
                if (models != null) {
                    newsItemMdels.clear()
                    newsItemMdels.addAll(models)
                    if (newsdapter != null){
                        newsdapter!!.notifyDataSetChanged()
                    }
                }
            }
            // The listener is set even when newsVo or its items are null, so the more button
            // always opens NewsListActivity.
            more_tv.setOnClickListener {
                val intent = Intent(more_tv.context, NewsListActivity::class.java)
                more_tv.context.startActivity(intent)
            }
        }
    }
}
