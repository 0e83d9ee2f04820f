package zxm.android.car.company.order.task

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.plushtask.adapter.AreaAdapter
import zxm.android.car.company.staff.StaffListActivity2
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.xieyi.XieYiActivity

class AddOrderTaskActivity : SyBaseActivity(){
    var isExpand: Boolean = false

    /**
     * 为 1 时调度方式固定为 schedulMode_rb_y
     */
    var isThird = 0
    var mAreaAdapter: AreaAdapter? = null

    private fun setOnClickListener() {

        findViewById<LinearLayout>(R.id.travelCar_layout).setOnClickListener {
                    //出行车辆
                    selectCar()
                }
        findViewById<LinearLayout>(R.id.driverName_layout).setOnClickListener {
                    //出车司机
                    val intent = Intent(this, StaffListActivity2::class.java)
                    intent.putExtra("type", 2)
                    // The chosen staff comes back through onActivityResult with request code
                    // 30003.
                    startActivityForResult(intent, 30003)
                }
        findViewById<LinearLayout>(R.id.carRentalCircle_layout).setOnClickListener {
                    //计费循环

                    showNormalPopup()
                }

        findViewById<LinearLayout>(R.id.templatePrice_layout).setOnClickListener {
                    //模板计费
                    showQ(2, true, "全包价计费模板")
                        }
        //运车日志状态 点击事件
        findViewById<RadioGroup>(R.id.taskMode_rg).setOnCheckedChangeListener{ group,checkedId ->
                    if (findViewById<RadioButton>(R.id.taskMode_rb_y).isChecked) {
                        findViewById<RadioButton>(R.id.taskMode_rb_y).isChecked = true
                    }
                    if (findViewById<RadioButton>(R.id.taskMode_rb_n).isChecked) {
                        findViewById<RadioButton>(R.id.taskMode_rb_n).isChecked = true
                    }
                }
        //智能调度状态 点击事件
        findViewById<RadioGroup>(R.id.schedulMode_rg).setOnCheckedChangeListener{ group,checkedId ->
                    if (isThird == 1) {
                        findViewById<RadioButton>(R.id.schedulMode_rb_y).isChecked = true
                    } else {
                        if (findViewById<RadioButton>(R.id.schedulMode_rb_y).isChecked) {
                            findViewById<RadioButton>(R.id.schedulMode_rb_y).isChecked = true
                            mAddOrderTaskUi
                                    .manualScheduUi()
                            mSchedulType = 1
                            findViewById<LinearLayout>(R.id.qglayout).gone()
                        }
                        if (findViewById<RadioButton>(R.id.schedulMode_rb_n).isChecked) {
                            findViewById<RadioButton>(R.id.schedulMode_rb_n).isChecked = true
                            mAddOrderTaskUi
                                    .aKeyRelease()
                            mSchedulType = 2
                            // mAreaAdapter must be assigned before this button can be checked,
                            // because the !! throws otherwise. qglayout is shown only when the
                            // adapter's list has entries, and stays hidden when the list is null
                            // or empty.
                            if (mAreaAdapter!!.mList.isNullOrEmpty()) {
                                findViewById<LinearLayout>(R.id.qglayout).gone()
                            } else {
                                findViewById<LinearLayout>(R.id.qglayout).visible()
                            }
                        }
                        // This runs after mSchedulType is updated, so calculateType sees the new
                        // value: 1 with rb_y, 2 with rb_n.
                        calculateType()
                    }
                }
        findViewById<RadioGroup>(R.id.isProxy_rg).setOnCheckedChangeListener{ group,checkedId ->
                    if (findViewById<RadioButton>(R.id.isProxy_rb_y).isChecked) {
                        findViewById<RadioButton>(R.id.isProxy_rb_y).isChecked = true
                    }
                    if (findViewById<RadioButton>(R.id.isProxy_rb_n).isChecked) {
                        findViewById<RadioButton>(R.id.isProxy_rb_n).isChecked = true
                    }
                    // Both isProxy_rg and selfDriving_rg feed setUseWayUi, so the layout is
                    // rebuilt whenever either one changes.
                    setUseWayUi()
                }
        findViewById<RadioGroup>(R.id.selfDriving_rg).setOnCheckedChangeListener{ group,checkedId ->
                    if (findViewById<RadioButton>(R.id.selfDriving_rb_y).isChecked) {
                        findViewById<RadioButton>(R.id.selfDriving_rb_y).isChecked = true
                    }
                    if (findViewById<RadioButton>(R.id.selfDriving_rb_n).isChecked) {
                        findViewById<RadioButton>(R.id.selfDriving_rb_n).isChecked = true
                    }
                    setUseWayUi()
                }

        // This uses click listeners rather than a group listener, so isLimitKilo runs on every
        // tap, including a tap on the button that is already checked.
        findViewById<RadioButton>(R.id.isLimitKilo_rb_y).setOnClickListener {
                    isLimitKilo()
                }
        findViewById<RadioButton>(R.id.isLimitKilo_rb_n).setOnClickListener {
                    isLimitKilo()
                }
        RxTextView
                .textChanges(findViewById<EditText>(R.id.carRentalFee_et))
                .debounce(500, TimeUnit.MILLISECONDS)//防抖
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<CharSequence> {
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {}
                    override fun onError(e: Throwable) {}
                    override fun onNext(charSequence: CharSequence) {
                        // Totals are computed only when mUseWay is 4. In other modes, typing
                        // leaves totalPrice_tv unchanged.
                        if (mUseWay == 4) {
                            val s = charSequence.toString()
                            judgeNumber(findViewById<EditText>(R.id.carRentalFee_et).getEditableText())
                            if (s.isNotEmpty()) {
                                // The text must parse as a Double here. For example, "120" with
                                // mTimePeriod 3 gives "360.0", and the trailing ".0" comes from
                                // Double.toString.
                                val totalPrice = (s.toDouble() * mTimePeriod).toString()
                                findViewById<TextView>(R.id.totalPrice_tv).setText(totalPrice)
                            } else {
                                // Clearing the field also clears the total instead of leaving a
                                // stale value.
                                findViewById<TextView>(R.id.totalPrice_tv).setText("")
                            }
                        }
                    }
                })
        RxTextView
                .textChanges(findViewById<EditText>(R.id.withKm_et))
                .debounce(500, TimeUnit.MILLISECONDS)//防抖
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<CharSequence> {
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {}
                    override fun onError(e: Throwable) {}
                    override fun onNext(charSequence: CharSequence) {
                        if (mUseWay == 4) {
                            val s = charSequence.toString()
                            judgeNumber(findViewById<EditText>(R.id.withKm_et).getEditableText())
                            if (s.isNotEmpty()) {
                                // This is the same calculation applied to the kilometre field: the
                                // per-period value times mTimePeriod, written to totalKm_tv.
                                val totalPrice = (s.toDouble() * mTimePeriod).toString()
                                findViewById<TextView>(R.id.totalKm_tv).setText(totalPrice)
                            } else {
                                findViewById<TextView>(R.id.totalKm_tv).setText("")
                            }
                        }
                    }
                })
        findViewById<Button>(R.id.onClick_confirm_btn).setOnClickListener {
                    addTask()
                }
        findViewById<ImageView>(R.id.drivePact_image).setOnClickListener {
                    // Each tap flips the image's selected state. The state lives only on the view.
                    findViewById<ImageView>(R.id.drivePact_image).isSelected = !findViewById<ImageView>(R.id.drivePact_image).isSelected
                }
        findViewById<ImageView>(R.id.proxy_Part_tv_image).setOnClickListener {
                    findViewById<ImageView>(R.id.proxy_Part_tv_image).isSelected = !findViewById<ImageView>(R.id.proxy_Part_tv_image).isSelected
                }
        findViewById<ImageView>(R.id.car_Part_image).setOnClickListener {
                    findViewById<ImageView>(R.id.car_Part_image).isSelected = !findViewById<ImageView>(R.id.car_Part_image).isSelected
                }
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.drivePact_tv).setOnClickListener {
            XieYiActivity.startziJia(this)
        }
        findViewById<TextView>(R.id.proxy_Part_tv).setOnClickListener {
            XieYiActivity.startWeiTuo(this)
        }
        findViewById<TextView>(R.id.car_Part_tv).setOnClickListener {
            XieYiActivity.startBaoChe(this)
        }
        findViewById<RelativeLayout>(R.id.order_title_rl).setOnClickListener {
            // isExpand must stay in step with order_details_ll's visibility. The arrow turns 90
            // degrees when the details are shown and back to 0 when they are hidden.
            if (isExpand) {
                findViewById<ImageView>(R.id.expand_iamge).setRotation(0f)
                isExpand = false
                findViewById<LinearLayout>(R.id.order_details_ll).gone()
            } else {
                findViewById<ImageView>(R.id.expand_iamge).setRotation(90f)
                isExpand = true
                findViewById<LinearLayout>(R.id.order_details_ll).visible()
            }
        }

        //计价 点击事件
        findViewById<RadioGroup>(R.id.calculateType_rg).setOnCheckedChangeListener{ group,checkedId ->
                    if (findViewById<RadioButton>(R.id.calculateType_rb_y).isChecked) {
                        findViewById<RadioButton>(R.id.calculateType_rb_y).isChecked = true
                    }
                    if (findViewById<RadioButton>(R.id.calculateType_rb_n).isChecked) {
                        findViewById<RadioButton>(R.id.calculateType_rb_n).isChecked = true
                    }
                    // calculateType runs on every change in this group, just as it does for the
                    // scheduling group.
                    calculateType()
                }

    }
}
