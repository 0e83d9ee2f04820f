/*
 * Renders one travel segment of a report order as an editable card in a MultiType list, and writes
 * every edit straight back into the bound bean. onCreateViewHolder inflates the card, and
 * onBindViewHolder hands the bean to ViewHolder.setDatas. setDatas picks labels from the
 * activity's mUseWay and mDzType, fills the fields, and wires address pickers, time popups and
 * debounced text watchers. The watchers pass each value through judgeNumber before storing it.
 * Image lists go to showPicture as read-only grids. The binder-level df and notDele are shared by
 * every holder, and holders are marked non-recyclable after each bind.
 */
package zxm.android.car.company.reportorde.dapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.widget.RxTextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnItemClickListener
import com.luck.picture.lib.tools.ScreenUtils
import com.qmuiteam.qmui.widget.QMUIFloatLayout

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import me.drakeet.multitype.ItemViewBinder

import rx_activity_result2.RxActivityResult

import zxm.android.car.R
import zxm.android.car.company.map.PoiKeywordSearchActivity
import zxm.android.car.company.order.dialog.AddOrderTimePopup
import zxm.android.car.company.order.dialog.AddOrderTimePopup5
import zxm.android.car.company.reportorde.GlideImageLoader2
import zxm.android.car.company.reportorde.ReportSubOrderActivity
import zxm.android.car.company.reportorde.vo.EffReportOrderDetailVo
import zxm.android.car.company.reportorde.vo.SelectReportOrderVo2
import zxm.android.car.picture.FullyGridLayoutManager
import zxm.android.car.picture.GridImageAdapter
import zxm.android.car.util.gone
import zxm.android.car.util.visible

/**
 * Keeps the hosting activity to read its mUseWay and mDzType flags and to launch pickers and
 * popups from it.
 */
class ReportViewBinder(var activity: ReportSubOrderActivity) :
    ItemViewBinder<EffReportOrderDetailVo.FeeReportTravelVOListBean, ReportViewBinder.ViewHolder>() {

    /**
     * Inner, so each holder can reach the binder's activity, df, judgeNumber and showPicture.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val carlicenseEt: TextView = itemView.findViewById(R.id.carLicense_et)//车牌号
        val driverEt: TextView = itemView.findViewById(R.id.driver_et)//代驾司机


        val schedpaytypeEt: TextView = itemView.findViewById(R.id.schedPayType_et)
        val rentfeeEt: TextView = itemView.findViewById(R.id.rentFee_et)

        val unit_rentFee_tv: TextView = itemView.findViewById(R.id.unit_rentFee_tv)
        val dayLayout: QMUIFloatLayout = itemView.findViewById(R.id.dayLayout)
        val title_order_et: TextView = itemView.findViewById(R.id.title_order_et)

        val timePeriod_title_tv: TextView = itemView.findViewById(R.id.timePeriod_title_tv)
        val timePeriod_title_et: TextView = itemView.findViewById(R.id.timePeriod_title_et)
        val unit_timePeriod_tv: TextView = itemView.findViewById(R.id.unit_timePeriod_tv)

        val custWayName_et: TextView = itemView.findViewById(R.id.custWayName_et)

        val secondRv: RecyclerView = itemView.findViewById(R.id.second_rv)

        var secondDatas: MutableList<SelectReportOrderVo2.FeeReportTaskVOListBean.FeeReportTravelVOListBean> =
            ArrayList()
        val seconAdapter = SecondRvAdapter(secondDatas)


        val reportMonth_cl: ConstraintLayout = itemView.findViewById(R.id.reportMonth_cl)
        val reportMonth_et: TextView = itemView.findViewById(R.id.reportMonth_et)
        val data_layout: LinearLayout = itemView.findViewById(R.id.data_layout)

        val startAddr_et: TextView = itemView.findViewById(R.id.startAddr_et)
        val startAddr_tv: TextView = itemView.findViewById(R.id.startAddr_tv)

        val endAddr_et: TextView = itemView.findViewById(R.id.endAddr_et)
        val endAddr_tv: TextView = itemView.findViewById(R.id.endAddr_tv)

        val endAddr_cl: ConstraintLayout = itemView.findViewById(R.id.endAddr_cl)
        val startAddr_cl: ConstraintLayout = itemView.findViewById(R.id.startAddr_cl)


        val startTime_tv: TextView = itemView.findViewById(R.id.startTime_tv)
        val startTime_et: TextView = itemView.findViewById(R.id.startTime_et)

        val endTime_et: TextView = itemView.findViewById(R.id.endTime_et)
        val endTime_tv: TextView = itemView.findViewById(R.id.endTime_tv)


        val startMileage_tv: TextView = itemView.findViewById(R.id.startMileage_tv)
        val startMileage_et: EditText = itemView.findViewById(R.id.startMileage_et)


        val endMileage_tv: TextView = itemView.findViewById(R.id.endMileage_tv)
        val endMileage_et: EditText = itemView.findViewById(R.id.endMileage_et)

        val overMileage_et: TextView = itemView.findViewById(R.id.overMileage_et)
        val overTime_et: EditText = itemView.findViewById(R.id.overTime_et)

        val costDetailslayout: LinearLayout = itemView.findViewById(R.id.costDetails_ll)
        val travelImgRv: RecyclerView = itemView.findViewById(R.id.travelImgRv)

        val endTravelImgRv: RecyclerView = itemView.findViewById(R.id.endTravelImgRv)

        val travelImgLayout: LinearLayout = itemView.findViewById(R.id.travelImgLayout)
        val startVoucherTv: TextView = itemView.findViewById(R.id.startVoucherTv)

        val endtravelImgLayout: LinearLayout = itemView.findViewById(R.id.endtravelImgLayout)

        val endVoucherTv: TextView = itemView.findViewById(R.id.endVoucherTv)

        val overTime_cl: ConstraintLayout = itemView.findViewById(R.id.overTime_cl)

        val overMileage_cl: ConstraintLayout = itemView.findViewById(R.id.overMileage_cl)


        /**
         * Fills the card from dto and attaches listeners that change dto in place; edits live only
         * in the bean and reach the activity through the list it already holds.
         */
        fun setDatas(dto: EffReportOrderDetailVo.FeeReportTravelVOListBean) {

            startAddr_et.text = dto.startAddr
            endAddr_et.text = dto.endAddr
            // Label choice: mUseWay 1 uses mDzType 1, 2 or anything else; mUseWay 4 uses mDzType 5
            // or 4; mUseWay 3 uses mDzType 1 or 2. Other combinations keep the texts from the
            // layout file.
            if (activity.mUseWay == 1) {
                when (activity.mDzType) {
                    1 -> {
                        startAddr_tv.text = "出车地点"
                        startAddr_et.hint = "请输入出车地点"
                        endAddr_tv.text = "收车地点"
                        endAddr_et.hint = "请输入收车地点"
                    }
                    2 -> {
                        startAddr_tv.text = "送车地点"
                        startAddr_et.hint = "请输入送车地点"
                        endAddr_tv.text = "接车地点"
                        endAddr_et.hint = "请输入接车地点"
                        // Only mUseWay 1 with mDzType 2 also renames the mileage and time labels.
                        startMileage_tv.text = "送车公里数"
                        endMileage_tv.text = "接车公里数"
                        startTime_tv.text = "送车时间"
                        endTime_tv.text = "接车时间"
                    }
                    else -> {
                        startAddr_tv.text = "出发地"
                        startAddr_et.hint = "请输入出发地"
                        endAddr_tv.text = "目的地"
                        endAddr_et.hint = "请输入目的地"
                    }
                }

            } else if (activity.mUseWay == 4) {

                if (activity.mDzType == 5) {
                    startAddr_tv.text = "送车地点"
                    startAddr_et.hint = "请输入送车地点"
                    endAddr_tv.text = "接车地点"
                    endAddr_et.hint = "请输入接车地点"

                } else if (activity.mDzType == 4) {

                    startAddr_tv.text = "出车地点"
                    startAddr_et.hint = "请输入送车地点"
                    endAddr_tv.text = "收车地点"
                    endAddr_et.hint = "请输入接车地点"
                }


            } else if (activity.mUseWay == 3) {
                if (activity.mDzType == 1) {
                    startAddr_tv.text = "出车地点"
                    startAddr_et.hint = "请输入出车地点"
                    endAddr_tv.text = "收车地点"
                    endAddr_et.hint = "请输入收车地点"
                }
                if (activity.mDzType == 2) {
                    startAddr_tv.text = "送车地点"
                    startAddr_et.hint = "请输入送车地点"
                    endAddr_tv.text = "接车地点"
                    endAddr_et.hint = "请输入接车地点"

                }
            }

            // Each tap starts PoiKeywordSearchActivity with type 1 and subscribes for its result;
            // only a non-null "address" extra updates both the bean and the field.
            startAddr_et.setOnClickListener {
                var intent = Intent(activity, PoiKeywordSearchActivity::class.java)
                intent.putExtra("type", 1)
                RxActivityResult.on(activity)
                    .startIntent(intent)
                    .subscribe {
                        // A cancelled search returns no data or no extra, so data is null and the
                        // old address stays.
                        var data = it.data()?.getStringExtra("address")
                        if (data != null) {
                            dto.startAddr = data
                            startAddr_et.text = data
                        }
                    }

            }

            endAddr_et.setOnClickListener {
                var intent = Intent(activity, PoiKeywordSearchActivity::class.java)
                intent.putExtra("type", 1)
                RxActivityResult.on(activity)
                    .startIntent(intent)
                    .subscribe {
                        // Same rule as the start address: without an "address" extra the end
                        // address is left unchanged.
                        var data = it.data()?.getStringExtra("address")
                        if (data != null) {
                            dto.endAddr = data
                            endAddr_et.text = data
                        }
                    }

            }

            startTime_et.text = dto.startTime
            // The popup gets the current dto.startTime as its starting value, so reopening it
            // starts from the last pick.
            startTime_et.setOnClickListener {

                val builder = XPopup.Builder(activity)
                    .popupPosition(PopupPosition.Bottom)
                    .hasStatusBarShadow(true)
                    .enableDrag(true)
                    .dismissOnBackPressed(true)
                var mPickerViewDate1 =
                    AddOrderTimePopup(object : AddOrderTimePopup.TimeCall {
                        override fun timeCall(str: String) {
                            // The picked string is stored as-is; no format check happens here.
                            dto.startTime = str
                            startTime_et.text = str
                        }

                    }, activity, dto.startTime, false)
                builder.asCustom(mPickerViewDate1).show()
            }


            endTime_et.text = dto.endTime
            endTime_et.setOnClickListener {

                val builder = XPopup.Builder(activity)
                    .popupPosition(PopupPosition.Bottom)
                    .hasStatusBarShadow(true)
                    .enableDrag(true)
                    .dismissOnBackPressed(true)
                // dto.startTime is read when the end field is tapped, so a start time picked just
                // before is what this popup receives.
                var mPickerViewDate1 =
                    AddOrderTimePopup5(object : AddOrderTimePopup5.TimeCall {
                        override fun timeCall(str: String) {
                            // Only endTime changes here; no check against startTime happens in
                            // this callback.
                            dto.endTime = str
                            endTime_et.text = str
                        }

                    }, activity, dto.startTime, true, dto.startTime)
                builder.asCustom(mPickerViewDate1).show()
            }


            // The text is set before subscribing, so the current value is the first one
            // textChanges emits. skip(1) drops that first debounced value, so binding alone does
            // not rewrite the bean.
            startMileage_et.setText(dto.startMileage)
            // debounce(300 ms) stores only the text after typing pauses; quick keystrokes inside
            // the window give one write.
            RxTextView.textChanges(startMileage_et)
                .debounce(300, TimeUnit.MILLISECONDS)
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CharSequence> {
                    override fun onSubscribe(d: Disposable) {
                    }
                    // judgeNumber may trim the Editable, which fires another text change. That
                    // change passes the 300 ms debounce again and is stored on the next onNext.
                    override fun onNext(charSequence: CharSequence) {
                        var editableText = startMileage_et.editableText
                        judgeNumber(editableText)
                        dto.startMileage = charSequence.toString()
                    }
                    override fun onError(e: Throwable) {
                    }
                    override fun onComplete() {
                    }
                })

            // Same pattern as the start mileage: seed the text, skip the seeded emission, then
            // store each settled edit in endMileage.
            endMileage_et.setText(dto.endMileage)
            RxTextView.textChanges(endMileage_et)
                .debounce(300, TimeUnit.MILLISECONDS)
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CharSequence> {
                    override fun onSubscribe(d: Disposable) {
                    }
                    override fun onNext(charSequence: CharSequence) {
                        var editableText = endMileage_et.editableText
                        judgeNumber(editableText)
                        dto.endMileage = charSequence.toString()
                    }
                    override fun onError(e: Throwable) {
                    }
                    override fun onComplete() {
                    }
                })
            try {

                // Zero or negative values are shown unformatted; positive ones go through df, so
                // "2.36" shows "2.4" and "3" shows "3.0". A null or empty overTime leaves the
                // field as the layout had it.
                if (dto.overTime != null && dto.overTime.isNotEmpty() && dto.overTime.toDouble() <= 0) {
                    overTime_et.setText(dto.overTime)
                } else {
                    if (dto.overTime != null && dto.overTime.isNotEmpty()) {
                        overTime_et.setText(df.format(dto.overTime.toDouble()))
                    }

                }

                // Same split as overTime, except a missing value shows "0" instead of leaving the
                // field alone.
                if (dto.overKilo != null && dto.overKilo.isNotEmpty() && dto.overKilo.toDouble() <= 0) {
                    overMileage_et.setText(dto.overKilo)
                } else {
                    if (dto.overKilo != null && dto.overKilo.isNotEmpty()) {
                        overMileage_et.setText(df.format(dto.overKilo.toDouble()))
                    } else {
                        overMileage_et.setText("0")
                    }

                }


                // The grey text colour is applied after the value is set, for every value.
                overMileage_et.setTextColor(Color.parseColor("#aaaaaa"))
                // Edits here are stored in overKilo as the raw text that passed through
                // judgeNumber, not in df format.
                RxTextView.textChanges(overMileage_et)
                    .debounce(300, TimeUnit.MILLISECONDS)
                    .skip(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<CharSequence> {
                        override fun onSubscribe(d: Disposable) {
                        }
                        override fun onNext(charSequence: CharSequence) {
                            var editableText = overMileage_et.editableText
                            judgeNumber(editableText)
                            dto.overKilo = charSequence.toString()
                        }
                        override fun onError(e: Throwable) {


                        }
                        override fun onComplete() {
                        }
                    })


                // Same grey colour and debounced write-back, this time into overTime.
                overTime_et.setTextColor(Color.parseColor("#aaaaaa"))
                RxTextView.textChanges(overTime_et)
                    .debounce(300, TimeUnit.MILLISECONDS)
                    .skip(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<CharSequence> {
                        override fun onSubscribe(d: Disposable) {
                        }
                        override fun onNext(charSequence: CharSequence) {
                            var editableText = overTime_et.editableText
                            judgeNumber(editableText)
                            dto.overTime = charSequence.toString()
                        }
                        override fun onError(e: Throwable) {
                        }
                        override fun onComplete() {
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }

            //下面的列表
            var feeItemDetailVOList = dto.feeItemDetailVOList
            // Rows are rebuilt only when the list has items; with a null or empty list, whatever
            // the layout already holds stays.
            if (feeItemDetailVOList != null && feeItemDetailVOList.isNotEmpty()) {
                costDetailslayout.removeAllViews()
                try {
                    // Clearing first keeps a second bind of the same holder from stacking
                    // duplicate rows.
                    costDetailslayout.removeAllViews()
                    for (entity in feeItemDetailVOList) {
                        var v = LayoutInflater.from(costDetailslayout.context)
                            .inflate(R.layout.new_add_e_item_view, null)
                        var keyTv = v.findViewById<TextView>(R.id.key_tv)
                        keyTv.text = entity.itemName
                        var valueEt = v.findViewById<EditText>(R.id.value_et)
                        var unitTv = v.findViewById<TextView>(R.id.unit_tv)
                        visible(unitTv)
                        unitTv.text = entity.itemUnit
                        // Asks for a numeric keyboard that allows one decimal point; judgeNumber
                        // still trims the digits.
                        valueEt.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                        valueEt.setText(entity.itemValue)

                        valueEt.setTextColor(Color.parseColor("#aaaaaa"))
                        RxTextView.textChanges(valueEt)
                            .debounce(300, TimeUnit.MILLISECONDS)
                            .skip(1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Observer<CharSequence> {
                                override fun onSubscribe(d: Disposable) {
                                }
                                override fun onNext(charSequence: CharSequence) {
                                    var editableText = valueEt.editableText
                                    judgeNumber(editableText)
                                    // The watcher captures its own entity, so each row writes only
                                    // to the fee item it was built from.
                                    entity.itemValue = charSequence.toString()
                                }
                                override fun onError(e: Throwable) {
                                }
                                override fun onComplete() {
                                }
                            })
                        costDetailslayout.addView(v)
                    }

                } catch (e: Exception) {

                    e.printStackTrace()
                }
            }


            // The begin-image section becomes visible only with at least one id; otherwise its
            // layout visibility is left untouched.
            var beginTravelImageFileIdList = dto.beginTravelImageFileIdList
            if (beginTravelImageFileIdList != null && beginTravelImageFileIdList.isNotEmpty()) {
                // mDzType 2 renames the caption; other types keep the layout's caption.
                if (activity.mDzType == 2) {
                    startVoucherTv.text = "送车凭证"
                }
                visible(travelImgLayout)
                showPicture(travelImgRv.context, beginTravelImageFileIdList, travelImgRv)
            }

            // Same rule for the end images: shown only when the list is non-empty.
            var endTravelImageFileIdList = dto.endTravelImageFileIdList
            if (endTravelImageFileIdList != null && endTravelImageFileIdList.isNotEmpty()) {
                if (activity.mDzType == 2) {
                    endVoucherTv.text = "接车凭证"
                }
                visible(endtravelImgLayout)
                showPicture(endTravelImgRv.context, endTravelImageFileIdList, endTravelImgRv)
            }


            // For mUseWay 2 these sections are hidden after being filled, so their values and
            // watchers still sit in dto and the views.
            if (activity.mUseWay == 2) {
                gone(overTime_cl)
                gone(overMileage_cl)
                gone(costDetailslayout)
            }


        }
    }

    /**
     * Shared by all holders. "#0.0" gives at least one integer digit and exactly one decimal,
     * rounding half-even by default, so 0.25 shows "0.2" and 0.35 shows "0.4".
     */
    val df: DecimalFormat = DecimalFormat("#0.0")

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.vb_item_report_, parent, false)
        return ViewHolder(view)
    }

    /**
     * Each bind adds click listeners and text subscriptions that are never disposed.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: EffReportOrderDetailVo.FeeReportTravelVOListBean) {
        holder.setDatas(item)
        // Keeps this holder out of the recycle pool. A reused holder would keep its earlier
        // watchers, and they would still write into the previous bean.
        holder.setIsRecyclable(false)
    }

    /**
     * One list for every grid, and indices are only ever appended. Grids of 3 and then 2 images
     * leave it as [0, 1, 2, 0, 1], and each adapter gets this same list object.
     */
    val notDele = mutableListOf<Int>()
    /**
     * Builds a 4-column preview grid for one image list. The add and delete callbacks do nothing,
     * and an empty list leaves the RecyclerView untouched.
     */
    fun showPicture(context: Context, urls: List<String>, recyclerView: RecyclerView) {
        val adapter: GridImageAdapter = GridImageAdapter(context, object : GridImageAdapter.onAddPicClickListener {
            override fun onAddPicClick() {

            }

            override fun onDeletePicClick(position: Int) {

            }
        });
        // The same list object receives this grid's indices further down, after it is handed to
        // the adapter here.
        adapter.setNotDele(notDele);//不可删除下标
        // list is captured by the click listener below, so the viewer pages through exactly these
        // urls.
        val list: MutableList<String> = mutableListOf();
        if (urls.isNotEmpty()) {
            list.clear();
            for (url in urls) {
                list.add(url);
            }
            //点击预览
            adapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {

                    var v = view.findViewById<ImageView>(R.id.fiv)
                    XPopup.Builder(context)
                        .asImageViewer(v, position, list, { popupView, position ->

                        }, GlideImageLoader2.ImageLoader())
                        .show()

                }
            })


            // FullyGridLayoutManager with span 4 lays out the grid vertically; 5 images give two
            // rows of 4 and 1.
            val manager = FullyGridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(manager);
            // Spacing of 8dp is converted to pixels for the current screen density, and outer
            // edges get none (false).
            recyclerView.addItemDecoration(GridSpacingItemDecoration(4, ScreenUtils.dip2px(context, 8f), false));
            recyclerView.setAdapter(adapter);
            var temList = mutableListOf<LocalMedia>()
            // Each LocalMedia takes the url string as its path and its list index as its id, so
            // ids run 0..n-1 in display order.
            for ((index, v) in list.withIndex()) {
                var baseMedia: LocalMedia = LocalMedia()
                baseMedia.setPath(v);
                baseMedia.setId(index.toLong());
                temList.add(baseMedia);
                notDele.add(index);
            }

            // The adapter's own list is replaced in place and then refreshed with
            // notifyDataSetChanged.
            adapter.getData().clear();
            adapter.getData().addAll(temList);
            // The select limit equals the image count, so the grid stays capped at the images
            // shown.
            adapter.setSelectMax(temList.size);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 剔除多余的小数点并截取想要的长度
     */
    fun judgeNumber(edt: Editable) {
        // Limits the text to 5 integer digits and 2 decimals by removing at most one character per
        // call. A paste of "1.2345" becomes "1.235", and the text change it fires brings it back
        // here, giving "1.23".
        val s = edt.toString()
        // indexOf gives the first dot, or -1 when there is none; later dots are not checked.
        val i = s.indexOf(".")
        // No dot, or a leading dot. With a leading dot a zero is put in front, so ".5" becomes
        // "0.5". Without a dot, a sixth character is removed, so "123456" becomes "12345".
        if (i <= 0) {
            //如果直接输入小数点默认在小数点的前面加0
            if (i == 0) edt.insert(0, "0")
            //如果大于5长度就截取前五位(这里由于小数点占一位，所以这里设置的比需要的小数点多一位)
            else if (s.length > 5) edt.delete(5, 6)
        } else if (i > 5) edt.delete(5, 6)
        else if (s.length - i - 1 > 2)
        //大于所输入的小数点的位数截取删除多余的数量
            edt.delete(i + 3, i + 4)
    }

}
