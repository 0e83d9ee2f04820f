/*
 * A FrameLayout that fills its own content from layout_more_panel and implements IPanel. Taps on
 * the add-location row are passed to an optional callback. reset() hides the panel on a later pass
 * of the message queue. Its height is the app-wide keyboard height minus 56dp, and it is reapplied
 * on every visibility change.
 */
package zxm.android.car.company.chat.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import zxm.android.car.R
import zxm.android.car.company.chat.keyboard.util.DensityUtil
import zxm.android.car.config.MyApplication

class CMorePanel : FrameLayout, IPanel {


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_more_panel, this, true)

        init()
    }


    /**
     * Reapplies full width and getPanelHeight() on each visibility change, so a new keyboard
     * height is used the next time the panel is shown. It assumes a parent has already given the
     * view its layout params.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        val params = layoutParams
        params.width = LayoutParams.MATCH_PARENT
        params.height = panelHeight
        layoutParams = params
    }


    private fun init() {
        findViewById<LinearLayout>(R.id.add_location_ll).setOnClickListener {
            mAddLocationCall?.call()
        }

    }

    /**
     * Hiding is posted with zero delay instead of being done inline, so it runs after the current
     * call has returned.
     */
    override fun reset() {
        postDelayed(mMorePanelInvisibleRunnable, 0)
    }

    /**
     * A single instance is posted on each reset.
     */
    private val mMorePanelInvisibleRunnable = Runnable {
        this@CMorePanel.visibility = View.GONE
    }


    /**
     * Requires MyApplication.APP to be set, because !! throws otherwise. For example, a keyboard
     * height of 800 with a dp2px result of 168 gives 632.
     */
    override fun getPanelHeight(): Int {
        return MyApplication.APP!!.keyboardHeight - DensityUtil.dp2px(context, 56f)
    }

    /**
     * Optional. While it is null, taps on the add-location row do nothing.
     */
    var mAddLocationCall: AddLocationCall? = null

    interface AddLocationCall {
        fun call()
    }


    inner class CMorePanelHodel(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val addLocationLl: LinearLayout =
            itemView.findViewById<LinearLayout>(R.id.add_location_ll)
    }

    inner class CMorePanelAdapter(val list: List<String>?) :
        RecyclerView.Adapter<CMorePanelHodel>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CMorePanelHodel {
            val inflater =
                parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.vp2_cmore_panel, parent, false)
            return CMorePanelHodel(view)
        }

        /**
         * Reports zero items when list is null.
         */
        override fun getItemCount(): Int = list?.size ?: 0

        override fun onBindViewHolder(holder: CMorePanelHodel, position: Int) {
        }

    }


}
