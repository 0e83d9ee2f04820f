/*
 * Lays a list of emoji strings out as pages of grids sized to a given area, and inserts a tapped
 * emoji into an edit text at the cursor. buildEmotionViews works out columns and rows from the
 * area and a 44 dp cell, and splits the list into pages of columns times rows. It then installs a
 * pager adapter that builds one GridView per page and keeps an optional page indicator in step
 * with the pager.
 */
package zxm.android.car.company.chat.chatUi.emotion

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.rd.PageIndicatorView
import zxm.android.car.company.chat.chatUi.DisplayUtils

/**
 * 表情面板: 按面板大小把表情分页排成网格, 点击把表情插入输入框
 */
class EmotionPagerView(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * Width and height are in px. Calling this again replaces the adapter and all page listeners.
     */
    fun buildEmotionViews(indicator: PageIndicatorView?, editText: EditText, emotions: List<String>, width: Int, height: Int) {
        val cell = DisplayUtils.dip2px(context, 44f)
        // Each dimension gets at least one cell. At density 3 a cell is 132 px, so a 1080 by 600
        // px area gives 8 columns and 4 rows, which is 32 emoji a page; 60 emoji then fill 2 pages
        // of 32 and 28.
        val columns = maxOf(1, width / cell)
        val rows = maxOf(1, height / cell)
        // The last page may be shorter, and an empty emoji list gives no pages at all.
        val pages = emotions.chunked(columns * rows)
        adapter = object : PagerAdapter() {
            override fun getCount(): Int = pages.size

            // instantiateItem returns the grid itself as the page key, so an identity check is
            // enough.
            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val grid = GridView(context)
                grid.numColumns = columns
                grid.gravity = Gravity.CENTER
                grid.adapter = object : android.widget.BaseAdapter() {
                    override fun getCount(): Int = pages[position].size
                    override fun getItem(i: Int): Any = pages[position][i]
                    override fun getItemId(i: Int): Long = i.toLong()
                    override fun getView(i: Int, convertView: View?, parent: ViewGroup): View {
                        // Recycled cells are reused. New cells get a minimum height of one cell,
                        // so the rows match the size used for the count.
                        val tv = (convertView as? TextView) ?: TextView(context).apply {
                            gravity = Gravity.CENTER
                            textSize = 24f
                            minHeight = cell
                        }
                        tv.text = pages[position][i]
                        return tv
                    }
                }
                grid.setOnItemClickListener { _, _, i, _ ->
                    val start = maxOf(editText.selectionStart, 0)
                    editText.text.insert(start, pages[position][i])
                }
                container.addView(grid)
                return grid
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        // The indicator, if there is one, starts on page 0 to match the new adapter.
        indicator?.setCount(pages.size)
        indicator?.setSelection(0)
        // Drops the listener from an earlier call so that only this indicator is driven. This also
        // removes any listener added elsewhere.
        clearOnPageChangeListeners()
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                indicator?.setSelection(position)
            }
        })
    }
}
