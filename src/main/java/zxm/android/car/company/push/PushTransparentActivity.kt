/*
 * Plain Activity with no layout that only sets the translucent status-bar window flag when it is
 * created.
 */
package zxm.android.car.company.push

import android.app.Activity
import android.os.Bundle
import android.view.WindowManager

class PushTransparentActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }
}
