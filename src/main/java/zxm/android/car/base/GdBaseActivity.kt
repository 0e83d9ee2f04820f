/*
 * Base activity that sets mContext, inflates the subclass's layout, and only then calls
 * initViewAndData, so subclasses can look up views there.
 */
package zxm.android.car.base

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * 高德地图相关页面的基类: 设置attachLayoutRes()布局后调用initViewAndData
 */
abstract class GdBaseActivity : AppCompatActivity() {
    protected lateinit var mContext: Activity

    abstract fun attachLayoutRes(): Int

    abstract fun initViewAndData(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        setContentView(attachLayoutRes())
        initViewAndData(savedInstanceState)
    }
}
