/*
 * Shows cars from other fleets in an expandable grouped list: one header per group and one row per
 * car, with no footers. Whether a group's rows appear depends on the isExpand flag stored on each
 * group in mGroups. expandGroup and collapseGroup change that flag and then notify the base
 * adapter, which asks getChildrenCount again. Tapping a row's dispatch button does one of two
 * things. If the fragment holds an orderId, it returns the car to the calling screen. Otherwise it
 * opens SelectOrderActivity with the car's details. Rows also offer a phone call, an image viewer
 * and a chat that needs audio permission.
 */
package zxm.android.car.company.cardispatch.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.imageview.ShapeableImageView
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener
import zxm.android.car.R
import zxm.android.car.com.hyphenate.easeim.section.chat.activity.ChatActivity
import zxm.android.car.company.cardispatch.SelectOrderActivity
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity
import zxm.android.car.company.cardispatch.newfragment.OtherCatFragment
import zxm.android.car.company.cardispatch.vo.OtherCarsModel2
import zxm.android.car.company.order.task.AddOrderTaskActivity
import zxm.android.car.company.reportorde.GlideImageLoader2
import zxm.android.car.config.CommonRequest
import zxm.android.car.util.GlideUtils
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.view.groupedadapter.adapter.GroupedRecyclerViewAdapter
import zxm.android.car.view.groupedadapter.holder.BaseViewHolder
import zxm.android.car.view.shapebtn.CommonShapeButton
import zxm.util.ContactUtil

/**
 * mGroups is not copied, so the caller's group objects are the ones whose isExpand flags the
 * expand and collapse calls change.
 */
class NewOutCarAdapter(
    var context: Context,
    var mOtherCatFragment: OtherCatFragment,
    private val mGroups: ArrayList<OtherCarsModel2.OtherCarGroupInfoListBean>
) :
    GroupedRecyclerViewAdapter(context) {

    override fun getGroupCount(): Int {
        return mGroups.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A collapsed group adds no children, so only its header is shown. For example, a group of
        // 3 cars takes 1 row when collapsed and 4 rows when expanded.
        return (if (isExpand(groupPosition)) mGroups[groupPosition].otherCarInfoList.size else 0)!!
    }

    override fun hasHeader(groupPosition: Int): Boolean {
        return true
    }

    override fun hasFooter(groupPosition: Int): Boolean {
        return false
    }

    override fun getHeaderLayout(viewType: Int): Int {
        return R.layout.adapter_expandable_header2
    }

    override fun getFooterLayout(viewType: Int): Int {

        // Nothing uses this value, because hasFooter returns false for every group.
        return 0
    }

    override fun getChildLayout(viewType: Int): Int {
        return R.layout.item_task4
    }

    override fun onBindHeaderViewHolder(holder: BaseViewHolder, groupPosition: Int) {
        val bean = mGroups[groupPosition]
        val root_ll = holder.get<LinearLayout>(R.id.root_ll)
        val title_tv = holder.get<TextView>(R.id.title_tv)
        // The count in the title comes from bean.total, not from otherCarInfoList.size, so the two
        // can differ.
        title_tv.text = bean.wayName + "(" + bean.total + "辆)"
        val group_arrow_iv = holder.get<ImageView>(R.id.group_arrow_iv)
        // The arrow's angle is set on every bind in both directions, so a recycled header never
        // keeps the angle of the group it showed before.
        if (bean.isExpand) {
            group_arrow_iv.rotation = 90f
        } else {
            group_arrow_iv.rotation = 0f
        }
        val view_line = holder.get(R.id.view_line_iv) as View
        visible(view_line)
        //车在排别：
        // 1:挂靠 2：同圈子 3、外圈子
        val viewLineTv: ImageView = holder.get<ImageView>(R.id.view_line_tv)
        val relationType: ImageView = holder.get<ImageView>(R.id.relationType_image)
        // Any relationType other than 1 or 2, including 3, takes the else branch and is labelled
        // 其他. Each branch sets the label, its background, the line image and the icon together, so
        // no styling is left over from a previous group.
        when (bean.relationType) {
            1 -> {
                holder.setText(R.id.relationType_tv, "挂靠")
                val relationTypeIamge = holder.get<TextView>(R.id.relationType_tv)
                relationTypeIamge.setBackgroundResource(R.drawable.shape_rizhu)
                viewLineTv.setImageResource(R.mipmap.blue)
                relationType.setImageResource(R.mipmap.guakao)
            }
            2 -> {
                holder.setText(R.id.relationType_tv, "同圈子")
                val relationTypeIamge = holder.get<TextView>(R.id.relationType_tv)
                relationTypeIamge.setBackgroundResource(R.drawable.shape_zijia)
                viewLineTv.setImageResource(R.mipmap.yellow)
                relationType.setImageResource(R.mipmap.tongquanzi)
            }
            else -> {
                holder.setText(R.id.relationType_tv, "其他")
                val relationTypeIamge = holder.get<TextView>(R.id.relationType_tv)
                relationTypeIamge.setBackgroundResource(R.drawable.shape_danjiesong)
                viewLineTv.setImageResource(R.mipmap.green)
                relationType.setImageResource(R.mipmap.waiquanzi)
            }
        }

    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder, groupPosition: Int) {

    }

    override fun onBindChildViewHolder(holder: BaseViewHolder, groupPosition: Int, childPosition: Int) {
        val item = mGroups[groupPosition].otherCarInfoList[childPosition]
        val occupy_tv: TextView = holder.get<TextView>(R.id.schedulTask_tv)
        //派单
        occupy_tv.setOnClickListener {
            // A non-empty orderId means this screen was opened to pick a car for an existing
            // order, so the car is sent back as the result instead of opening a new screen.
            if (!mOtherCatFragment.orderId.isNullOrEmpty()) {
                val intent = Intent(
                    mContext,
                    AddOrderTaskActivity::class.java
                )
                // The driver extra is always present, set to an empty string when the car has no
                // driver, so the receiver never reads null for it.
                if (item.driver != null && item.driver.isNotEmpty()) {
                    intent.putExtra("driver", (item.driver).toString())

                } else {
                    intent.putExtra("driver", "")
                }
                // driverId is added only when it is non-null, so the receiver finds the extra
                // absent rather than null.
                if (item.driverId != null) {
                    intent.putExtra("driverId", item.driverId)
                }
                intent.putExtra("seriesName", item.seriesName)
                intent.putExtra("carLicense", item.carLicense)
                intent.putExtra("wayName", item.wayName)
                intent.putExtra("wayId", item.wayId.toString())
                intent.putExtra("carId", item.carId.toString())
                // The same flag is sent twice, as the string "2" under isOwn and as the int 2
                // under newIsOwm.
                intent.putExtra("isOwn", "2")
                intent.putExtra("newIsOwm", 2)
                intent.putExtra("isThird", item.isThird)
                // This cast needs mContext to be a FragmentActivity; any other context throws a
                // ClassCastException here.
                val activity = mContext as FragmentActivity
                // The calling screen must check for result code 99 to pick up these extras before
                // this screen finishes.
                activity.setResult(99, intent)
                activity.finish()
            } else {
                // The car fields go into a map first and are then read back as nullable strings.
                // The driver is put into the map only together with driverId, so the driver extra
                // is null whenever driverId is null.
                val carDict = HashMap<String, Any>()
                if (item.driverId != null) {
                    carDict["driverId"] = item.driverId.toString()
                    carDict.put("driver", item.driver)
                }
                carDict["seriesName"] = item.seriesName
                carDict["carId"] = item.carId.toString()
                carDict["wayName"] = item.wayName
                carDict["wayId"] = item.wayId.toString()
                carDict["carLicense"] = item.carLicense.toString()
                carDict["caltime"] = ""
                val intent = Intent(this@NewOutCarAdapter.context, SelectOrderActivity::class.java)
                intent.putExtra("carId", carDict["carId"] as String?)
                intent.putExtra("carLicense", carDict["carLicense"] as String?)
                intent.putExtra("driver", carDict["driver"] as String?)
                // isOwm comes from a static call on CardispatchActivity, not from the car item, so
                // every row sends the same value.
                intent.putExtra("isOwm", CardispatchActivity.isOwm())
                intent.putExtra("newIsOwm", CardispatchActivity.isOwm())
                intent.putExtra("seriesName", carDict["seriesName"] as String?)
                val driverId = carDict["driverId"]
                if (driverId != null) {
                    intent.putExtra("driverId", driverId as String?)
                }
                // fromType 3 and shun 2 are sent unchanged for every car opened from this list.
                intent.putExtra("fromType", 3)
                intent.putExtra("shun", 2)
                intent.putExtra("carLicense", carDict["carLicense"] as String?)
                intent.putExtra("wayId", carDict["wayId"] as String?)
                intent.putExtra("wayName", carDict["wayName"] as String?)
                intent.putExtra("isThird", item.isThird)
                // This path uses the adapter's context property, while the result path above uses
                // the base class's mContext.
                this@NewOutCarAdapter.context.startActivity(intent)

            }
        }


        //车系车型

        try {
            // If anything in this block throws, the error is printed and the remaining tags are
            // skipped. Binding of the licence, name, call, image and chat below still runs.
            holder.setText(R.id.carseries_tv, item.seriesName)
            // These dictionaries come from CommonRequest.map. If one is absent, an empty one is
            // used, so the tags it feeds are hidden and the remaining tag updates still run.
            val carSeatList = CommonRequest.map["carSeatList"] ?: HashMap()
            val carLevel = CommonRequest.map["car_level"] ?: HashMap()
            val queryDictCarGroup = CommonRequest.map["queryDictCarGroup"] ?: HashMap()

            val vCsb1: CommonShapeButton = holder.get<CommonShapeButton>(R.id.csb1)
            // The lookup key is carFormId written as a string, so a carFormId of 5 looks up "5".
            // The tag is hidden when nothing is found or the value is empty.
            val kxing: String? = queryDictCarGroup["" + item.carFormId]
            if(kxing.isNullOrEmpty()) gone(vCsb1) else {
                visible(vCsb1)
                vCsb1.setText(kxing)
            }
            // carLevelId is converted with toInt before the key is built, so a value that converts
            // to 2 looks up "2". A failed conversion lands in the catch below.
            val kxing1: String? = carLevel["" + item.carLevelId.toInt()]

            val vCsb2: CommonShapeButton = holder.get<CommonShapeButton>(R.id.csb2)

            if(kxing1.isNullOrEmpty()) gone(vCsb2) else {
                visible(vCsb2)
                vCsb2.setText(kxing1)
            }
            //座位数
            val vCsb4: CommonShapeButton = holder.get<CommonShapeButton>(R.id.csb5)

            // The seat count goes into csb5 with 座 appended, so "7" shows as "7座". The button is
            // hidden when the seat count is null or empty.
            val coseat = item.seat
            if(coseat.isNullOrEmpty()) gone(vCsb4) else {
                visible(vCsb4)
                vCsb4.setText("${coseat}座")
            }
            //年
            val vCsb5: CommonShapeButton = holder.get<CommonShapeButton>(R.id.csb4)
            // The year goes into csb4 with 年 appended, and the button is hidden when carYear is
            // null or empty.
            val qtSeatCount: String? = item.carYear
            if(qtSeatCount.isNullOrEmpty()) gone(vCsb5) else {
                visible(vCsb5)
                vCsb5.setText(item.carYear + "年")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        holder.setText(R.id.car_id_tv, item.carLicense)
        holder.setText(R.id.name_tv, item.wayName)
        val call_ll = holder.get<ImageView>(R.id.call_ll)
        call_ll.setOnClickListener {
            // contactTel is passed as stored, with no check that it is present.
            ContactUtil.dial(context, item.contactTel)
        }
        val carImage = holder.get<ShapeableImageView>(R.id.carImage)
        // Only the first URL is used for the thumbnail. With no URLs, a fixed placeholder image is
        // shown.
        if (item.fileUrlList != null && item.fileUrlList.isNotEmpty()) {
            val imgUrl = item.fileUrlList.get(0)
            GlideUtils.load(imgUrl, carImage)
        } else {
            carImage.setImageResource(R.mipmap.icon_no_car)
        }
        // The viewer opens at index 0 with the full URL list. A tap does nothing when the list is
        // null or empty.
        carImage.setOnClickListener {
            if (item.fileUrlList != null && item.fileUrlList.isNotEmpty()) {
                XPopup.Builder(context)
                    .asImageViewer(
                        carImage, 0, item.fileUrlList,
                        OnSrcViewUpdateListener { popupView, _ -> },
                        GlideImageLoader2.ImageLoader2()
                    )
                    .show()
            }
        }

        val chat_ll = holder.get<ImageView>(R.id.chat_ll)
        chat_ll.setOnClickListener {
            // With no username there is no one to chat with, so the tap is ignored before any
            // permission prompt.
            if (item.username == null || item.username.isEmpty()) return@setOnClickListener
            XXPermissions.with(context)
                .permission(Permission.RECORD_AUDIO)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String>, all: Boolean) {
                        // The chat opens only when every requested permission was granted.
                        if (all) {
                            ChatActivity.actionStart(
                                mContext, item.username,
                                1, item.nickname
                            )
                        }
                    }

                    override fun onDenied(permissions: List<String>, never: Boolean) {
                        // The settings page opens only when the user has denied the permission
                        // permanently. A plain denial does nothing.
                        if (never) {
                            XXPermissions.startPermissionActivity(
                                context,
                                permissions
                            )
                        }
                    }
                })


        }
    }

    /**
     * The flag lives on the model, so the expanded state is kept when rows are rebound or
     * recycled.
     */
    fun isExpand(groupPosition: Int): Boolean {
        return mGroups[groupPosition].isExpand
    }

    /**
     * 打开分组
     * @param groupPosition
     * @param animate
     */
    @JvmOverloads
    fun expandGroup(groupPosition: Int, animate: Boolean = false) {
        // The flag must be set before notifying, because the base adapter calls getChildrenCount
        // to find the rows to insert. Without animate, the whole list is refreshed.
        mGroups[groupPosition].isExpand = true
        if (animate) {
            notifyChildrenInserted(groupPosition)
        } else {
            notifyDataChanged()
        }
    }

    /**
     * 关闭分组
     * @param groupPosition
     * @param animate
     */
    @JvmOverloads
    fun collapseGroup(
        groupPosition: Int,
        animate: Boolean = false
    ) {
        // Clearing the flag first makes getChildrenCount return 0, so every child row of the group
        // is removed. Without animate, the whole list is refreshed.
        mGroups[groupPosition].isExpand = false
        if (animate) {
            notifyChildrenRemoved(groupPosition)
        } else {
            notifyDataChanged()
        }
    }
}
