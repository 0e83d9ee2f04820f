/*
 * Builds a test screen with two option pickers and helpers for card data and payments. The
 * two-level picker data is held in the one and two lists. initConfig fills these lists before it
 * builds either picker, because both pickers are loaded from them. The custom picker opens from
 * the openCamera button and uses its own layout's buttons to confirm or dismiss. The payment
 * helpers fill a request object, pass it to EasyPay, and turn the success, failure or cancel
 * callback into a toast.
 */
package zxm.android.car.picture

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.easypay.EasyPay
import zxm.android.car.easypay.alipay.AliPay
import zxm.android.car.easypay.alipay.AlipayInfoImpli
import zxm.android.car.easypay.callback.IPayCallback
import zxm.android.car.easypay.wechatpay.wxpay.WXPay
import zxm.android.car.easypay.wechatpay.wxpay.WXPayInfoImpli

class PictureSelectorActivity : SyBaseActivity() {

    private var pvCustomOptions: OptionsPickerView<String>? = null
    private var pvNoLinkOptions: OptionsPickerView<String>? = null
    /**
     * Entries for the first picker column.
     */
    private val one: MutableList<String> = mutableListOf()
    /**
     * two[i] holds the second-column entries shown when one[i] is selected, so it needs one inner
     * list per entry of one (four here).
     */
    private val two: MutableList<MutableList<String>> = mutableListOf()

    /**
     * Filled by getCardData, which also shortens long card numbers in place.
     */
    private val cardItem: MutableList<CardBean> = mutableListOf()
    override fun initConfig() {
        one.add("1")
        one.add("2")
        one.add("3")
        one.add("4")

        var list: MutableList<String> = mutableListOf()
        list.add("丰田1")
        list.add("大众1")
        list.add("卡罗拉1")
        list.add("雷凌1")
        two.add(list)

        list = mutableListOf()
        list.add("丰田2")
        list.add("大众2")
        list.add("卡罗拉2")
        list.add("雷凌2")
        two.add(list)

        list = mutableListOf()
        list.add("丰田3")
        list.add("大众3")
        list.add("卡罗拉3")
        list.add("雷凌3")
        two.add(list)

        list = mutableListOf()
        list.add("丰田4")
        list.add("大众4")
        list.add("卡罗拉4")
        list.add("雷凌4")
        two.add(list)


        // Both pickers are built only after one and two are populated, since setPicker receives
        // these lists.
        initNoLinkOptionsPicker()
        initCustomOptionPicker()

        findViewById<Button>(R.id.pic_btn).setOnClickListener {
        }

        findViewById<Button>(R.id.openCamera).setOnClickListener {
        }
        // setOnClickListener keeps only the latest listener, so this one takes effect: a tap shows
        // the custom picker and passes the tapped view to show.
        findViewById<Button>(R.id.openCamera).setOnClickListener {
            pvCustomOptions!!.show(it)
        }


    }

    private fun initNoLinkOptionsPicker() {
        pvNoLinkOptions = OptionsPickerBuilder(
            this
        ) { options1: Int, options2: Int, options3: Int, _: View? ->
            LogUtils.i(
                "OnOptionsSelectListener   options1=" + options1 + "   options2" + options2 + "   options3" + options3
            )
        }.setOptionsSelectChangeListener { options1: Int, options2: Int, options3: Int ->
            LogUtils.i(
                "setOptionsSelectChangeListener   options1=" + options1 + "   options2" + options2 + "   options3" + options3
            )
        }
            .setTitleSize(13)
            .setSubCalSize(13)
            .setItemVisibleCount(5)
            .build()


        // Links the two columns, then preselects index 0 then 1, i.e. "1" and "大众1".
        pvNoLinkOptions!!.setPicker(one, two)
        pvNoLinkOptions!!.setSelectOptions(0, 1)
    }

    private fun initCustomOptionPicker() {
        pvCustomOptions = OptionsPickerBuilder(
            this
        ) { options1: Int, options2: Int, options3: Int, _: View? ->
            LogUtils.i("o1~~${options1}   o2~${options2}")
        }.setLayoutRes(
            R.layout.pickerview_custom_options
        ) { v ->
            val tvFinish = v.findViewById<TextView>(R.id.tv_finish)
            // Despite its name, this is looked up as a TextView.
            val ivCancel = v.findViewById<TextView>(R.id.iv_cancel)
            tvFinish.setOnClickListener {
                // returnData hands the current selection to the builder's select listener, which
                // logs o1 and o2. Only then is the dialog dismissed.
                pvCustomOptions!!.returnData()
                pvCustomOptions!!.dismiss()
            }
            ivCancel.setOnClickListener { pvCustomOptions!!.dismiss() }
        }
            .setOutSideCancelable(true)
            .setTextColorCenter(Color.parseColor("#1E80EF"))
            .setTextColorOut(Color.parseColor("#AAAAAA"))
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2.0f)
            .build()


        pvCustomOptions!!.setPicker(one, two)
        // Preselects index 1 in both columns, i.e. "2" and "大众2".
        pvCustomOptions!!.setSelectOptions(1, 1, 0)
    }

    private fun getCardData() {
        // The range 0..4 is inclusive, giving five cards.
        for (i in 0..4) {
            cardItem.add(CardBean(i, "No.ABC12345 $i"))
        }
        for (i in 0 until cardItem.size) {
            // Each generated number, e.g. "No.ABC12345 0" (13 chars), exceeds 6. It becomes
            // "No.ABC" plus "...", giving "No.ABC...".
            if (cardItem[i].cardNo.length > 6) {
                var cardNo =
                    cardItem[i].cardNo.substring(0, 6).toString() + "..."
                cardItem[i].cardNo = cardNo
            }
        }
    }

    private fun wxpay() {
        val pay: WXPay = WXPay.getInstance()
        val info = WXPayInfoImpli()
        info.setTimestamp("")
        info.setSign("")
        info.setPrepayId("")
        info.setPartnerid("")
        info.setAppid("")
        info.setNonceStr("")
        info.setPackageValue("")
        // The failure code and message are not shown to the user. All three outcomes end in a
        // toast.
        EasyPay.pay(pay, this, info, object : IPayCallback {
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

    private fun alipay() {
        val pay = AliPay()
        val info = AlipayInfoImpli()
        info.setOrderInfo("")
        // Uses the same callback shape as wxpay, but with a new AliPay instance and an order-info
        // request.
        EasyPay.pay(pay, this, info, object : IPayCallback {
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


    /**
     * initConfig looks up pic_btn and openCamera by id, so this layout needs to contain both.
     */
    override fun getLayout(): Int {
        return R.layout.acitivity_test
    }
}
