/*
 * Shows a TabControlView with two labels, gives its tabs equal width and selects the first one.
 * The registered selection listener has an empty body, so changing tabs has no effect in this
 * screen.
 */
package zxm.android.car.company

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import zxm.android.car.R
import zxm.android.car.view.tabcontrol.TabControlView

class TextActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a)
        val ttt = arrayOf(
            "ETC",
            "人工"
        )

        findViewById<TabControlView>(R.id.tcv_select).setItems(ttt,ttt)
        findViewById<TabControlView>(R.id.tcv_select).setOnTabSelectionChangedListener(object : TabControlView.OnTabSelectionChangedListener {
            override fun newSelection(id: String?, text: String?) {

            }
        })
        findViewById<TabControlView>(R.id.tcv_select).setEqualWidth(true)
        // Index 0 selects "ETC", the first entry of ttt.
        findViewById<TabControlView>(R.id.tcv_select).setDefaultSelection(0)
    }
}
