/*
 * Shows the bus lines the server returns for one line type and lets the user pick, edit, add or
 * delete a line. The list is fetched again on every onResume, so changes made in
 * AddBusLineActivity show up when the user comes back. The current choice lives in selectMap,
 * keyed by lineId, and the adapter reads it to draw each row's check mark. A chosen line goes back
 * to the caller as a BusLineMode under "busLineMsg" with result code 30002, either when a row is
 * tapped or, on leaving, when the preselected line is still in the loaded list.
 */
package zxm.android.car.company.order.bus

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.order.busModel.BusLineMode
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.util.AndroidBug5497Workaround
import zxm.android.car.util.gone
import zxm.android.car.util.visible
import zxm.android.car.view.shapebtn.CommonShapeButton
import zxm.util.GsonUtil
import zxm.util.ResourceUtil
import zxm.util.ToastUtil

class ManageBusLineActivity : SyBaseActivity() {

    /**
     * Line type taken from the intent, with 0 as the default; it is sent with the list query and
     * passed on to the add screen.
     */
    var type: Int = 0
    /**
     * Line preselected by the caller; only finishActivity reads it, and tapping a row does not
     * change it.
     */
    var lineId: String? = ""

    /**
     * The adapter is built on this same list, so getData fills it in place and then calls
     * notifyDataSetChanged.
     */
    val mVals: MutableList<BusLineMode> = mutableListOf<BusLineMode>()
    val adapter = LineAdapter(mVals)

    /**
     * Used as a set whose key and value are both the lineId; after a row is tapped it holds only
     * that line.
     */
    val selectMap: MutableMap<String, String> = HashMap<String, String>()

    /**
     * 初始化配置
     */
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        AndroidBug5497Workaround.assistActivity(this as Activity)

        findViewById<LinearLayout>(R.id.backImage).setOnClickListener {
            finishActivity()
        }

        type = intent.getIntExtra("type", 0)
        val selectedLineId = intent.getStringExtra("lineId")
        lineId = selectedLineId

        // Marks the caller's line as checked before any data has loaded.
        if(!selectedLineId.isNullOrEmpty()) {
            selectMap.put(selectedLineId, selectedLineId)
        }

        findViewById<TextView>(R.id.addLine_tv).setOnClickListener {
            startActivity(Intent(this, AddBusLineActivity::class.java).apply {
                putExtra("type", this@ManageBusLineActivity.type)
            })
        }

        findViewById<RecyclerView>(R.id.recyclerView).run {
            // The receiver is the RecyclerView here, so the activity's adapter has to be named
            // with a qualifier.
            adapter = this@ManageBusLineActivity.adapter
        }
    }

    override fun onBackPressed() {
        finishActivity()
    }

    /**
     * Sends a result only if the preselected line is among the loaded rows. For example, if lineId
     * is "7" but the last load had no line "7", the screen closes with no result set.
     */
    private fun finishActivity() {

        if(!lineId.isNullOrEmpty()){
            val list = mVals.filter { it.lineId==lineId }
            if(list.isNotEmpty()){
                val intent = Intent()
                intent.putExtra("busLineMsg", list[0])
                setResult(30002, intent)
            }
            finish()
        }else{
            finish()
        }
    }

    /**
     * Reloading here picks up lines that were added or edited on the screen that just closed.
     */
    override fun onResume() {
        super.onResume()
        getData()
    }


    fun getData() {
        val hashMap = HashMap<String, Any>().apply {
            put("type", type)
        }
        OkgoNet.getInstance().post(API.selectBusLine, GsonUtil.toJson(hashMap), object : HoCallback<List<BusLineMode>>() {

            override fun handleSuccess(json: String, response: HoBaseResponse<List<BusLineMode>>) {

                val body = response.body
                // Clearing first keeps a reload from doubling the rows; a null or empty body
                // leaves the list empty and shows the no-data view.
                mVals.clear()
                if (body != null && body.isNotEmpty()) {
                    mVals.addAll(body)
                } else {
                    val view = ResourceUtil.inflate(R.layout.block_no_data, findViewById<RecyclerView>(R.id.recyclerView))
                    adapter.setEmptyView(view)
                    view.setOnClickListener { }
                }
                adapter.notifyDataSetChanged()
            }

            // On error the rows already shown are left as they were.
            override fun onErrorResponse(err: String) {
                ToastUtil.showShort(err)
            }
        })
    }

    override fun getLayout(): Int {
        return R.layout.activity_bus_line
    }

    inner class LineAdapter(data: MutableList<BusLineMode>) : BaseQuickAdapter<BusLineMode, BaseViewHolder>(R.layout.adapter_item_bus_line, data) {

        override fun convert(helper: BaseViewHolder, item: BusLineMode) {

            val imageView = helper.getView<ImageView>(R.id.select_iamge)
            if(selectMap.containsKey(item.lineId)){
                imageView.setImageResource(R.mipmap.ic_ckeck_y)
            }else{
                imageView.setImageResource(R.mipmap.ic_gou_hui)
            }


            helper.setText(R.id.title_tv, item.name)

            val goTypeTxvz = helper.getView<CommonShapeButton>(R.id.go_csb)
            val backTypeTxv = helper.getView<CommonShapeButton>(R.id.back_csb)
            // Rows are recycled, so both badges are hidden first; type 0 shows the go badge and
            // any other type shows the back badge.
            goTypeTxvz.gone()
            backTypeTxv.gone()
            if (item.type == 0) {
                goTypeTxvz.visible()
            } else {
                backTypeTxv.visible()
            }

            // Both trip rows start hidden. A trip of type 0 fills the go row and a trip of type 1
            // fills the back row; if two trips share a type, the later one's text wins.
            helper.setGone(R.id.goLine_ll, true)
            helper.setGone(R.id.backLine_ll, true)
            item.trips?.let {
                for (bean in it) {
                    if (bean.type == 0) {
                        helper.setGone(R.id.goLine_ll, false)
                        helper.setText(R.id.goLine_tv, bean.description)
                    }
                    if (bean.type == 1) {
                        helper.setGone(R.id.backLine_ll, false)
                        helper.setText(R.id.backLine_tv, bean.description)
                    }
                }
            }

            imageView.setOnClickListener {

                // Clearing first keeps a single selection; the screen then returns this line and
                // closes.
                selectMap.clear()
                selectMap.put(item.lineId, item.lineId)
                notifyDataSetChanged()

                val intent = Intent()
                intent.putExtra("busLineMsg", item)
                setResult(30002, intent)
                finish()
            }

            val updateTxv = helper.getView<ImageView>(R.id.update_tv)

            updateTxv.setOnClickListener {
                startActivity(Intent(this@ManageBusLineActivity, AddBusLineActivity::class.java).apply {
                    putExtra("lineId", item.lineId)
                    putExtra("type", item.type)
                })
            }

            // Sends lineId and type to the server and takes the row out of the adapter only after
            // the server reports success.
            helper.getView<ImageView>(R.id.delete_tv).setOnClickListener {

                val hashMap = HashMap<String, Any>().apply {
                    put("lineId", item.lineId)
                    put("type", item.type)
                }
                OkgoNet.getInstance().post(API.deleteLine, GsonUtil.toJson(hashMap), object : HoCallback<Any>() {

                    override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                        remove(item)
                    }

                    override fun onErrorResponse(err: String) {
                        ToastUtil.showShort(err)
                    }
                })
            }
        }
    }

}
