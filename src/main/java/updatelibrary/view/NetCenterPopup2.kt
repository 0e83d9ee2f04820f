/*
 * Centered popup that shows title as its message and lets the user cancel or confirm; confirm
 * invokes the callback before dismissing.
 */
package updatelibrary.view

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import updatelibrary.R

/**
*   title 标题
* */
class NetCenterPopup2(context: Context,var mC: C,var title:String="",var type:Int=0) : CenterPopupView(context) {





	override fun getImplLayoutId(): Int {
		return R.layout.popu_network2
	}


	override fun onCreate() {
		super.onCreate()

		findViewById<TextView>(R.id.tisp_tv).text=title



		findViewById<TextView>(R.id.cancel_tv).setOnClickListener {

			dismiss()
		}
		findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
			mC.call()
			dismiss()
		}



	}

	/**
	 * Receives the confirm tap; cancel does not call it.
	 */
	interface C{
		fun call()
	}
}
