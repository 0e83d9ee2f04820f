/*
 * A debug popup that shows the stored login details above an accumulated log text, with buttons to
 * copy both to the clipboard or clear the log. doOnActivityResume attaches a draggable floating
 * button to an activity, and tapping that button builds an XPopup around a new LogPopup for
 * whichever activity AcManager reports as current. The companion's buffer holds log text shared by
 * every popup instance. The companion's builder is rebuilt on each onCreate from the Hawk entry
 * "loginVo". Both views are filled once at creation, so later changes to buffer appear only after
 * the popup is reopened.
 */
package zxm.android.car.config.http

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.ScrollView
import android.widget.TextView

import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.anim.DefaultAnimator
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnDisplayHeight
import com.lzf.easyfloat.interfaces.OnInvokeView
import com.lzf.easyfloat.utils.DisplayUtils
import com.orhanobut.hawk.Hawk

import java.util.Date

import org.apache.commons.lang3.ArrayUtils
import org.apache.commons.lang3.ClassUtils
import org.apache.commons.lang3.RandomStringUtils
import org.apache.commons.lang3.StringEscapeUtils
import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.SystemUtils
import org.apache.commons.lang3.math.NumberUtils
import org.apache.commons.lang3.time.DateFormatUtils
import org.apache.commons.lang3.time.DateUtils

import zxm.android.car.R
import zxm.android.car.company.login.LoginVo
import zxm.android.car.util.AcManager
import zxm.android.car.view.shapebtn.CommonShapeButton

class LogPopup(context: Context) : BasePopupView(context) {

    companion object {
        /**
         * Shared by every popup instance. onCreate only reads it and the clear button empties it,
         * so whatever is appended to it is what the log view shows.
         */
        var buffer = StringBuffer()
        /**
         * Holds the user-info text. It is reset at the start of each onCreate, so it only ever
         * holds the text of the latest popup.
         */
        val builder = StringBuilder()

        // Shows a floating button that opens the log popup on the current activity
        fun doOnActivityResume(activity: Activity) {
            // The float is tagged "testFloat", is shown only while the app is in the foreground,
            // and can be dragged.
            EasyFloat.with(activity)
                .setLayout(R.layout.float_border_test, OnInvokeView {
                    val buttonLayout: CommonShapeButton = it.findViewById(R.id.button_layout)
                    buttonLayout.setOnClickListener {
                        // The activity is looked up when the button is tapped rather than taken
                        // from the captured `activity`, so the popup opens over whatever activity
                        // is in front at that moment.
                        XPopup.Builder(AcManager.acitivityManager.currentActivity() as Context?)
                            .hasStatusBarShadow(true)
                            .dismissOnBackPressed(true)
                            .asCustom(LogPopup(AcManager.acitivityManager.currentActivity()))
                            .show()
                    }
                } )
                .setShowPattern(ShowPattern.FOREGROUND)
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setTag("testFloat")
                .setDragEnable(true)
                .hasEditText(false)
                .setAnimator(DefaultAnimator())
                .setDisplayHeight(object :
                    OnDisplayHeight {
                    // The float's usable height is measured on the activity passed to
                    // doOnActivityResume, not on the context this method receives.
                    override fun getDisplayRealHeight(context: Context): Int {
                        return DisplayUtils.rejectedNavHeight(activity)
                    }
                })
                .registerCallback {
                    // Every registered callback has an empty body.
                    createResult { isCreated, msg, view ->  }
                    show { }
                    hide { }
                    dismiss {  }
                    touchEvent { view, motionEvent ->  }
                    drag { view, motionEvent ->  }
                    dragEnd { }
                }
                .show()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // When the lookup yields null, both let blocks are skipped and only the token line is
        // written, reading "token=null".
        val loginVo = Hawk.get<LoginVo>("loginVo")
        // Cleared first so that reopening the popup does not append to text left by an earlier
        // one.
        builder.setLength(0)
         loginVo?.let {
             val loginUserInfo = it.loginUserInfo
             loginUserInfo?.let {
                 builder.setLength(0)
                 builder.append("phoneNumber=${it.phoneNumber}").append("\n")
                     .append("userName=${it.userName}").append("\n")
                     .append("userId=${it.userId}").append("\n")
                     .append("wayName=${it.wayName}").append("\n")
                     .append("wayId=${it.wayId}").append("\n")
             }
          }
        // Example: with a stored login whose token is "abc", the view shows the five user lines
        // followed by "token=abc".
        builder.append("token=${loginVo?.token}").append("\n")
        findViewById<TextView>(R.id.useLogTv).text = builder.toString()
        // This is a snapshot of the shared buffer; appends made while the popup is open do not
        // refresh this view.
        findViewById<TextView>(R.id.logtV).text = buffer.toString()
        findViewById<CommonShapeButton>(R.id.button_layout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The local buffer shadows the companion one, so copying leaves the shared log
                // untouched.
                var buffer = StringBuffer()
                // The copied text is the user info, a newline, and then the log, read back from
                // the two views rather than from builder and buffer.
                var text = findViewById<TextView>(R.id.useLogTv).text.toString()+"\n"+findViewById<TextView>(R.id.logtV).text.toString()
                buffer.append(text)
                val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // This replaces the clipboard contents with plain text, and a toast then confirms
                // the copy.
                cmb.text = text
                ToastUtils.show("已复制")
            }
        })

        findViewById<CommonShapeButton>(R.id.clear_text).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // Empties the shared buffer and the view together, so the next popup opened also
                // starts with an empty log.
                buffer.setLength(0)
                findViewById<TextView>(R.id.logtV).setText("")

            }
        })
        // Scrolls to the end so the newest log lines are in view when the popup opens.
        findViewById<ScrollView>(R.id.scrollView).fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * Prints the results of a series of commons-lang3 utility calls to standard output and touches
     * no popup state.
     */
    fun TestString() {
        var first = arrayOf("33", "ddffd")
        var second = arrayOf("33", "ddffd")

        println("判断两个数组是否相同: " + ArrayUtils.isEquals(first, second))
        println("判断数组中是否包含一个对象: " + ArrayUtils.contains(first, "33"))
        println("输出数组中的数据: " + ArrayUtils.toString(first))
        println("讲一个二维数组转换成MAP....")

        // Each inner array's first element becomes a key and its second the value, e.g. "RED" maps
        // to "#FF0000".
        var map = ArrayUtils.toMap(arrayOf(arrayOf("RED", "#FF0000"), arrayOf("GREEN", "#00FF00"), arrayOf("BLUE", "#0000FF")))

        for (key in map.keys) {
            var str = "key:$key" + "value:" + map[key];
            println(str)
        }
        println("讲一个二维数组转换成MAP 打印结束....")
        for (entry in map.entries) {
            var str = "key :" + entry.key + "value :" + entry.value
            println(str)
        }
        println("取得一个类的名称: " + ClassUtils.getShortClassName(LogPopup::class.java))
        println("取得一个类的包名: " + ClassUtils.getPackageName(LogPopup::class.java))

        println("将一个字符串转换成数字: " + NumberUtils.toInt("6"))
        // "7" parses, so this prints 7 and the default of 10 is not used.
        println("将一个字符串转换成数字, 输入一个默认参数: " + NumberUtils.toInt("7", 10))
        println("取得随机字母和数字: " + RandomStringUtils.randomAlphanumeric(15))
        println(StringEscapeUtils.unescapeHtml3("</html>"))
        println(StringEscapeUtils.escapeJava("String"))
        println("判断一个字符串是否是 空格: " + StringUtils.isBlank("   "))
        println("将数组中的内容以,分隔: " + StringUtils.join(first, ","))
        // "abc" is padded with 'T' up to length 6, giving "abcTTT".
        println("在右边加下字符,使之总长度为6: " + StringUtils.rightPad("abc", 6, 'T'))
        println("首字母大写: " + StringUtils.capitalize("abc"))
        println("删除所有空格 : " + StringUtils.deleteWhitespace("   ab  c  "))
        println("判断是否包含这个字符 : " + StringUtils.contains("abc", "ab"))
        println("取得一个字符串左边的两个字符: " + StringUtils.left("abc", 2))
        println("取得一个字符串右边的三个字符 : " + StringUtils.right("abcd", 3))
        println("把一个字符串转换为BigDecimal对象: " + NumberUtils.createBigDecimal("0.25"))
        // The seven values are spread into varargs, and the largest, 7, is printed.
        println("找出最大值: " + NumberUtils.max(*intArrayOf(1, 2, 3, 4, 5, 6, 7)))
        println("JavaHome: " + SystemUtils.getJavaHome())
        println("临时目录位置: " + SystemUtils.getJavaIoTmpDir())
        println("日期格式处理: " + DateFormatUtils.format(Date(), "yyyy-MM-dd HH:mm:ss"))
        println("日期加 7天: " + DateFormatUtils.format(DateUtils.addDays(Date(), 7), "yyyy-MM-dd HH:mm:ss"))

    }

    /**
     * The layout supplied here must contain every view id that onCreate looks up with
     * findViewById.
     */
    override fun getPopupLayoutId() = R.layout.popu_log
}
