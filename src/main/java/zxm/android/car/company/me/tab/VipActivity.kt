/*
 * Builds the VIP screen, which has a back button in the title bar, a horizontal row of cost cards,
 * a banner gallery and a choice between two payment rows. The cards and gallery pages get their
 * data only from lists of empty strings, three and five items long. Tapping either payment row
 * sets payType and swaps the two check icons, so the tapped row shows the checked image and the
 * other row shows the unchecked one.
 */
package zxm.android.car.company.me.tab

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import java.util.ArrayList
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.me.adapter.GalleryAdapter
import zxm.android.car.company.me.adapter.VipCostAdapter
import zxm.util.KeyboardUtil

class VipActivity : SyBaseActivity() {
    var mLoadingDialog: Dialog? = null
    /**
     * 1 is the value the wechat_ll row sets and 2 the value the alipay_ll row sets, so before any
     * tap the default matches the first row.
     */
    var payType: Int = 1
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById(R.id.top_view))
            .init()
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@VipActivity)
                finish()
            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
            }
        })

        val list = ArrayList<String>().apply {
            add("")
            add("")
            add("")
        }
        // A horizontal LinearLayoutManager lays the cost cards out in a single row that scrolls
        // sideways.
        val layout = LinearLayoutManager(this)
        //设置水平或垂直方向
        layout.orientation = RecyclerView.HORIZONTAL;
        findViewById<RecyclerView>(R.id.costRv).layoutManager = layout
        val adapter = VipCostAdapter(list)
        // Puts an entry for position 0 into the adapter's map before the adapter is attached to
        // the RecyclerView.
        adapter.map[0] = ""
        findViewById<RecyclerView>(R.id.costRv).adapter = adapter
        val list1 = ArrayList<String>().apply {
            add("")
            add("")
            add("")
            add("")
            add("")
        }
        val adapter1 = GalleryAdapter(list1)
        findViewById<Banner<String, GalleryAdapter>>(R.id.galleryView).setAdapter(adapter1)
        // Each call looks up the same banner view; the indicator and gallery effect are applied
        // after setAdapter, and auto loop is switched off so the pages do not advance on their
        // own.
        findViewById<Banner<*, *>>(R.id.galleryView).setIndicator(CircleIndicator(this))
        findViewById<Banner<*, *>>(R.id.galleryView).isAutoLoop(false)
        findViewById<Banner<*, *>>(R.id.galleryView).setBannerGalleryEffect(16, 10)
        findViewById<RelativeLayout>(R.id.wechat_ll).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Each row's listener writes payType and sets both icons, so the two rows never
                // show the checked icon at the same time.
                payType = 1
                (findViewById<ImageView>(R.id.wechat_iamge)).setImageResource(R.mipmap.ic_ckeck_y)
                (findViewById<ImageView>(R.id.alipay_iamge)).setImageResource(R.mipmap.ic_gou_hui)
            }
        })
        findViewById<RelativeLayout>(R.id.alipay_ll).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                payType = 2
                (findViewById<ImageView>(R.id.alipay_iamge)).setImageResource(R.mipmap.ic_ckeck_y)
                (findViewById<ImageView>(R.id.wechat_iamge)).setImageResource(R.mipmap.ic_gou_hui)
            }
        })
    }

    override fun getLayout(): Int {
        return R.layout.activity_vip
    }
}
