/*
 * Supplies the hot-brand header for an indexable list: one header entry whose view is a grid of
 * brands. setList stores the brands that every bind feeds into a new CommonAdapter. It must be
 * called before the header is bound, or the grid shows the previous or empty list. Tapping a cell
 * passes only the grid position to GvCallBack, and the caller maps that position back into the
 * list it supplied.
 */
package zxm.android.car.company.car

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import zxm.android.car.R
import zxm.android.car.model.vo.CarBrandVo
import zxm.android.car.util.GlideUtils
import zxm.android.car.view.QGridView
import zxm.android.car.view.indexablerv.IndexableHeaderAdapter
import zxm.android.car.view.viewgroup.adapter.CommonAdapter
import zxm.android.car.view.viewgroup.adapter.ViewHolder

class HotBrandAdapter(index: String, indexTitle: String?, datas: List<String>) :
    IndexableHeaderAdapter<Any>(index, indexTitle, datas) {
    private var list: List<CarBrandVo> = ArrayList()
    fun setList(list: List<CarBrandVo>) {
        this.list = list
    }

    override fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_city_header2, parent, false)
        // Each header view holds one QGridView, looked up once here instead of on every bind.
        return VH(view)
    }

    private inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var hot_brand_gv: GridView = itemView.findViewById<View>(R.id.hot_brand_gv) as QGridView
    }

    /**
     * entity is not read; the grid content comes entirely from list.
     */
    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder?, entity: Any?) {
        (holder as VH).hot_brand_gv.adapter = object : CommonAdapter<CarBrandVo>(
            holder.itemView.context, list, R.layout.adapter_hot_car
        ) {
            override fun convert(holder: ViewHolder, bean: CarBrandVo, outposition: Int) {
                holder.setText(R.id.tv_name, bean.brandName)
                val icon = bean.brandIcon
                GlideUtils.displayImageRoundTop3(
                    icon, holder.getView<View>(R.id.img_avatar) as ImageView, 8
                )
            }
        }
        holder.hot_brand_gv.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Taps made before a callback is set are ignored.
                if (mGvCallBack != null) {
                    mGvCallBack!!.onItemClick(position)
                }
            }
        }
    }

    var mGvCallBack: GvCallBack? = null
    fun setGvCallBack(mGvCallBack: GvCallBack) {
        this.mGvCallBack = mGvCallBack
    }

    override fun getItemViewType(): Int {
        // Every header item reports the same fixed type, 1.
        return TYPE
    }

    interface GvCallBack {
        /**
         * 条目点击
         *
         * @param position
         */
        fun onItemClick(position: Int)
    }

    companion object {
        private const val TYPE = 1
    }
}
