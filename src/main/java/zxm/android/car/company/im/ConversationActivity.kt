/*
 * Shows a conversation screen: onCreate inflates the layout, puts the activity title into the
 * TitleBar, makes the bar's left button finish the activity, and then resizes the left icon
 * through setLeftIconSize.
 */
package zxm.android.car.company.im

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

import zxm.android.car.R
import zxm.util.ScreenUtil

class ConversationActivity: FragmentActivity() {



    /**
     * The bounds are set by hand to 8dp by 14dp, converted to pixels, because setCompoundDrawables
     * draws a drawable at the bounds it already has rather than at its intrinsic size; res
     * defaults to the back icon.
     */
    fun setLeftIconSize(titleBar: TitleBar, res:Int = R.mipmap.ic_back2) {
        val drawable = this.getResources().getDrawable(res)
        drawable.setBounds(0, 0, ScreenUtil.dp2px(this,8f), ScreenUtil.dp2px(this,14f))
        titleBar.leftView.setCompoundDrawables(drawable, null, null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentView(R.layout.activity_conversation)
        findViewById<TitleBar>(R.id.titleBar).setTitle(title)
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener{
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
            }
        })
        setLeftIconSize(findViewById<TitleBar>(R.id.titleBar))

    }

    override fun onDestroy(){
        super.onDestroy()

    }
}
