/*
 * Activity that inflates layout a, shows toasts from several boolean checks in onCreate and from a
 * button click, and defines helpers that start payments through EasyPay. Each check builds
 * NotDoElse or DoElse from its boolean; only the first two results are kept, and elseLet is called
 * on them. wxpay and alipay build a payment info object, pass it with this activity to
 * EasyPay.pay, and turn the callback's success, failure and cancel into toasts.
 */
package zxm.android.car.test

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.hjq.toast.ToastUtils
import zxm.android.car.R
import zxm.android.car.easypay.EasyPay
import zxm.android.car.easypay.alipay.AliPay
import zxm.android.car.easypay.alipay.AlipayInfoImpli
import zxm.android.car.easypay.callback.IPayCallback
import zxm.android.car.easypay.wechatpay.wxpay.WXPay
import zxm.android.car.easypay.wechatpay.wxpay.WXPayInfoImpli
import zxm.android.car.util.DoElse
import zxm.android.car.util.Else
import zxm.android.car.util.NotDoElse
import zxm.android.car.view.shapebtn.CommonShapeButton

class TextPayActivity : AppCompatActivity() {


    /**
     * i starts at 0, so if nothing changes it before onCreate, isOne, isTwo and isThree are all
     * false and each check builds a DoElse.
     */
    var i = 0
    val str: String? = ""
    val str2: Any = "222"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a)

        // toast when the condition holds, then hand the result to elseLet
        val isEmpty = "".length == 0
        val first: Else = if (isEmpty) {
            ToastUtils.show("哈哈哈")
            NotDoElse(isEmpty)
        } else {
            DoElse(isEmpty)
        }
        first.elseLet {
            ToastUtils.show("哈哈哈")
        }

        // toast when the condition does not hold, then hand the result to elseLet
        val isEmptyAgain = "".length == 0
        // The test is inverted compared with the first block, so the toast here fires only when
        // isEmptyAgain is false.
        val second: Else = if (!isEmptyAgain) {
            ToastUtils.show("哈哈哈")
            NotDoElse(isEmptyAgain)
        } else {
            DoElse(isEmptyAgain)
        }
        second.elseLet {
            ToastUtils.show("哈哈哈")
        }

        val isOne = i == 1
        // Used as a statement, so the NotDoElse or DoElse built in either branch is discarded and
        // no elseLet follows.
        if (isOne) {
            ToastUtils.show("哈哈哈")
            NotDoElse(isOne)
        } else {
            DoElse(isOne)
        }

        val isTwo = i == 2
        if (isTwo) {
            ToastUtils.show("哈哈哈")
            NotDoElse(isTwo)
        } else {
            DoElse(isTwo)
        }

        val isThree = i == 3
        if (isThree) {
            ToastUtils.show("哈哈哈")
            NotDoElse(isThree)
        } else {
            DoElse(isThree)
        }

        // ?. reads length only when str is non-null, and the value is discarded.
        str?.length

        (str2 as? Int)?.toInt()

        // Layout a must contain a CommonShapeButton with id scale_down_csb, or setOnClickListener
        // is called on null and throws.
        findViewById<CommonShapeButton>(R.id.scale_down_csb).setOnClickListener {
            ToastUtils.show("哈哈哈")
        }

    }

    /**
     * Single-page adapter that returns a new empty Fragment; the behavior flag keeps only the
     * current fragment resumed.
     */
    inner class MyAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            return Fragment()
        }

        override fun getCount(): Int {
            return 1
        }
    }

    /**
     * Passes the WXPay singleton and a WXPayInfoImpli whose fields are all set inside apply before
     * EasyPay.pay receives it.
     */
    private fun wxpay() {
        EasyPay.pay(WXPay.getInstance(), this, WXPayInfoImpli().apply {
            timestamp = ""
            sign = ""
            prepayId = ""
            partnerid = ""
            appid = ""
            nonceStr = ""
            packageValue = ""
        }, object : IPayCallback {
            override fun success() {
                ToastUtils.show("支付成功")
            }

            // code and msg are ignored, so every failure gets the same toast.
            override fun failed(code: Int, msg: String) {
                ToastUtils.show("支付失败")
            }

            override fun cancel() {
                ToastUtils.show("支付取消")
            }

        })
    }

    /**
     * Same flow as wxpay, but a new AliPay is created for each call and only orderInfo is set.
     */
    private fun alipay() {
        EasyPay.pay(AliPay(), this, AlipayInfoImpli().apply {
            orderInfo = ""
        }, object : IPayCallback {
            override fun success() {
                ToastUtils.show("支付成功")
            }

            override fun failed(code: Int, msg: String) {
                ToastUtils.show("支付失败")
            }

            override fun cancel() {
                ToastUtils.show("支付取消")
            }
        })
    }

}
