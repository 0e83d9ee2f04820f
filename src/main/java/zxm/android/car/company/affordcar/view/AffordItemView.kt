/*
 * A compound row view: every constructor inflates adapter_afford_item_view into itself, and the
 * two setters then write text and colour into its left_tv and right_tv children.
 */
package zxm.android.car.company.affordcar.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import zxm.android.car.R

class AffordItemView : LinearLayout {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleInt: Int) : super(
        context,
        attributeSet,
        defStyleInt
    ) {
        init(context)
    }

    fun init(context: Context) {
        // Passing this as the parent attaches the inflated views to this layout, which is why the
        // setters can find left_tv and right_tv by id.
        LayoutInflater.from(context).inflate(R.layout.adapter_afford_item_view, this)
    }


    /**
     * 设置左侧标题
     * @param left : String? 标题内容
     * @param color String  #AAAAAA
     */
    fun setLeftTitle(left: String?, color: String = "#AAAAAA") {
        findViewById<TextView>(R.id.left_tv).text = left
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse,
        // such as one missing the leading #.
        findViewById<TextView>(R.id.left_tv).setTextColor(Color.parseColor(color))
    }

    /**
     * 设置标题右侧文字内容
     * @param right : String? 标题内容
     * @param color String  #333333
     */
    fun setRightTitle(right: String?, color: String = "#333333") {
        findViewById<TextView>(R.id.right_tv).text = right
        findViewById<TextView>(R.id.right_tv).setTextColor(Color.parseColor(color))
    }
}
