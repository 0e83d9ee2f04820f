package zxm.android.car.company.cardispatch.plushtask

import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import zxm.android.car.R
import zxm.android.car.base.SyBaseActivity
import zxm.android.car.company.cardispatch.plushtask.adapter.OrderHandPublishAdapter
import zxm.android.car.company.cardispatch.plushtask.adapter.SchedulAkeyAdapter
import zxm.android.car.company.cardispatch.plushtask.model.NewTaskModel
import zxm.android.car.company.staff.StaffListActivity2

class NewPlushTaskActivity : SyBaseActivity() {
    val handPublishlist = ArrayList<NewTaskModel>()
    val akeyList = ArrayList<NewTaskModel>()
    private var driver: String? = null
    private var driverId: String? = null
    private val handPublishAdapter = OrderHandPublishAdapter(handPublishlist)
    val schedulAkeyAdapter = SchedulAkeyAdapter(akeyList)
   /**
    * 初始化手动派车rv
    */
    private fun initManual() {
        configRv(findViewById<RecyclerView>(R.id.manual_rv))
        findViewById<RecyclerView>(R.id.manual_rv).adapter = handPublishAdapter

        //获取按钮的控件id
        handPublishAdapter.addChildClickViewIds(R.id.txt_ll, R.id.key_tv, R.id.driver_y_rb, R.id.driver_n_rb)
        handPublishAdapter.setOnItemChildClickListener { _, view, position ->
            manualPostion = position
            // These checks are separate ifs, not else-ifs. Only one branch runs because mUseWay
            // holds a single value.
            if (plshTaskViewModel.mUseWay == 1) {
                if(view.id == R.id.txt_ll){
                    // The click is reported on txt_ll, so key_tv is looked up inside it. Which
                    // action runs depends on the label text, so renaming a label silently disables
                    // its action.
                    val tvKey = view.findViewById<TextView>(R.id.key_tv)
                    if (tvKey.text == "车牌号") {
                        selectCar()
                    }
                    if (tvKey.text == "司机") {
                        //列表中有司机项时才查询
                        val driverName = handPublishlist.filter {
                            it.title == "司机"
                        }
                        if(driverName.isNotEmpty()) {
                            //查询司机
                            val it = Intent(this@NewPlushTaskActivity, StaffListActivity2::class.java)
                            it.putExtra("type", 2)
                            // Every driver picker uses the same request code 30003 and the same
                            // "type" extra. driverBtnPos is the only value that records which
                            // driver field started the pick.
                            startActivityForResult(it, 30003)

                            driverBtnPos = 3
                        }
                    }
                    if (tvKey.text == "包含费用项") {
                        showQ(2,true,"散租价计费模板")
                    }
                }
                // In modes 1 and 3, every child click also goes through createViewDrive. Mode 2
                // never does, and mode 4 only does when mHasDriver is 1.
                createViewDrive(view)
            }
            if (plshTaskViewModel.mUseWay == 2) {
                if(view.id == R.id.txt_ll){
                    val tvKey = view.findViewById<TextView>(R.id.key_tv)
                    if (tvKey.text == "车牌号") {
                        selectCar()
                    }
                    if (tvKey.text == "司机") {
                        //列表中有司机项时才查询
                        val driverName = handPublishlist.filter {
                            it.title == "司机"
                        }
                        if (driverName.isNotEmpty()) {
                            //查询司机
                            val it = Intent(this@NewPlushTaskActivity, StaffListActivity2::class.java)
                            it.putExtra("type", 2)
                            startActivityForResult(it, 30003)

                            driverBtnPos = 1
                        }
                    }
                    if (tvKey.text == "接送车司机") {
                        //列表中有接送车司机项时才查询
                        val driverName = handPublishlist.filter {
                            it.title == "接送车司机"
                        }
                        if (driverName.isNotEmpty()) {
                            //查询司机
                            val it = Intent(this@NewPlushTaskActivity, StaffListActivity2::class.java)
                            it.putExtra("type", 2)
                            startActivityForResult(it, 30003)

                            driverBtnPos = 1
                        }
                    }
                    if (tvKey.text == "包含费用项") {
                        val driverName = handPublishlist.filter {
                            it.title == "包含费用项"
                        }
                        if (driverName.isNotEmpty()) {
                            showQ(2,true,"散租价计费模板")
                        }
                    }

                }
            }
            if (plshTaskViewModel.mUseWay == 3) {
                if(view.id == R.id.txt_ll) {
                    val tvKey = view.findViewById<TextView>(R.id.key_tv)
                    if (tvKey.text == "车牌号") {
                        selectCar()
                    }
                    if (tvKey.text == "司机") {
                        //列表中有司机项时才查询
                        val driverName = handPublishlist.filter {
                            it.title == "司机"
                        }
                        if (driverName.isNotEmpty()) {
                            //查询司机
                            val it = Intent(this@NewPlushTaskActivity, StaffListActivity2::class.java)
                            it.putExtra("type", 2)
                            startActivityForResult(it, 30003)

                            driverBtnPos = 3
                        }
                    }
                    if (tvKey.text == "包含费用项") {
                        val driverName = handPublishlist.filter {
                            it.title == "包含费用项"
                        }
                        if (driverName.isNotEmpty()) {
                            showQ(2,true,"散租价计费模板")
                        }
                    }
                }
                createViewDrive(view)
            }
            if (plshTaskViewModel.mUseWay == 4) {
                if(view.id == R.id.txt_ll){
                    val tvKey = view.findViewById<TextView>(R.id.key_tv)
                    if (tvKey.text == "车牌号") {
                        selectCar()
                    }
                    if (tvKey.text == "司机") {
                        //列表中有司机项时才查询
                        val driverName = handPublishlist.filter {
                            it.title == "司机"
                        }
                        if (driverName.isNotEmpty()) {
                            //查询司机
                            val it = Intent(this@NewPlushTaskActivity, StaffListActivity2::class.java)
                            it.putExtra("type", 2)
                            startActivityForResult(it, 30003)

                            driverBtnPos = 3
                        }
                    }
                    if (tvKey.text == "接送车司机") {
                        //列表中有接送车司机项时才查询
                        val driverName = handPublishlist.filter {
                            it.title == "接送车司机"
                        }
                        if (driverName.isNotEmpty()) {
                            //查询司机
                            val it = Intent(this@NewPlushTaskActivity, StaffListActivity2::class.java)
                            it.putExtra("type", 2)
                            startActivityForResult(it, 30003)

                            driverBtnPos = 2
                        }
                    }
                    if (tvKey.text == "包含费用项") {
                        val driverName = handPublishlist.filter {
                            it.title == "包含费用项"
                        }
                        if (driverName.isNotEmpty()) {
                            showQ(2,true,"散租价计费模板")
                        }
                    }
                }
                //含司机
                if(plshTaskViewModel.mHasDriver==1) {
                    createViewDrive(view)
                }
            }
        }
    }

    /**
     * Keeps the "司机" row in step with the include-driver radio buttons. The row must sit
     * immediately after the "含司机" row, because removal and insertion both use that row's index
     * plus one.
     */
    private fun createViewDrive(view: View) {
        // findViewById on the clicked view returns the view itself when its id matches, so rb_y is
        // the clicked radio button.
        if (view.id == R.id.driver_y_rb) {
            val rb_y = view.findViewById<RadioButton>(R.id.driver_y_rb)
            if (rb_y.isChecked) {
                //选中含司机：有含司机项且已显示司机项时，移除含司机项后的一项
                val targetYs = handPublishlist.filter {
                    it.title == "含司机"
                }
                val target = handPublishlist.filter {
                    it.title == "司机"
                }
                // Both lists must be non-empty: a "司机" row must exist before one can be removed.
                // Repeated clicks on "yes" therefore do nothing.
                if (targetYs.isNotEmpty() && target.isNotEmpty()) {
                    val y_pos = handPublishlist.indexOf(targetYs[0])
                    // This removes whatever row follows "含司机", so it relies on the "司机" row being
                    // placed there by the insert below.
                    handPublishlist.removeAt(y_pos + 1)
                    handPublishAdapter.notifyDataSetChanged()

                    // hasThDriver is 1 when the driver row is hidden (the driver is included) and
                    // 0 when a driver must be chosen.
                    plshTaskViewModel.hasThDriver = 1
                }
            }
        }

        if (view.id == R.id.driver_n_rb) {
            val rb_n = view.findViewById<RadioButton>(R.id.driver_n_rb)
            if (rb_n.isChecked) {
                //选中不含司机：有含司机项且没有司机项时，在含司机项后插入司机项
                val targetYs = handPublishlist.filter {
                    it.title == "含司机"
                }
                val target = handPublishlist.filter {
                    it.title == "司机"
                }
                // Inserting only when no "司机" row exists prevents duplicate rows on repeated
                // clicks.
                if (targetYs.isNotEmpty() && target.isEmpty()) {
                    // Clears any earlier pick, so a driver chosen before the row was removed does
                    // not carry over into the new blank row.
                    driver = ""
                    driverId = ""
                    val n_pos = handPublishlist.indexOf(targetYs[0])
                    // isEdit is false because the driver is chosen from the staff list, not typed
                    // in.
                    val driverModelB = NewTaskModel("司机", "请选择司机")
                    driverModelB.isEdit = false
                    // Inserting at the "含司机" index plus one keeps the adjacency that the removal
                    // above depends on.
                    handPublishlist.add(n_pos + 1, driverModelB)
                    handPublishAdapter.notifyDataSetChanged()

                    plshTaskViewModel.hasThDriver = 0
                }
            }
        }
    }

    /**
     * 初始化一键派单rv
     */
    private fun initAkey() {
        configRv(findViewById<RecyclerView>(R.id.akey_rv))
        // Keeps up to 10 off-screen rows bound without rebinding them, so rows scrolled out of
        // view are not re-bound each time.
        findViewById<RecyclerView>(R.id.akey_rv).setItemViewCacheSize(10)
        findViewById<RecyclerView>(R.id.akey_rv).adapter = schedulAkeyAdapter

        // Row positions map to different actions in each mode. Position 0 always opens the popup.
        // The template picker is at position 2 in mode 1, position 1 in modes 2 and 4, and both 1
        // and 2 in mode 3.
        schedulAkeyAdapter.setOnItemClickListener { _, _, position ->
            if (plshTaskViewModel.mUseWay == 1) {

                when (position) {
                    0 -> {
                        showNormalPopup()
                    }
                    2 -> {
                        showQ(2,true,"散租价计费模板")
                    }
                }
            }
            if (plshTaskViewModel.mUseWay == 2) {

                when (position) {
                    0 -> {
                        showNormalPopup()
                    }
                    1 -> {
                        showQ(2,true,"散租价计费模板")
                    }
                }
            }
            if (plshTaskViewModel.mUseWay == 3) {
                when (position) {
                    0 -> {
                        showNormalPopup()
                    }
                    1 -> {
                        showQ(2,true,"散租价计费模板")
                    }
                    2 -> {
                        showQ(2,true,"散租价计费模板")
                    }
                }
            }

            if (plshTaskViewModel.mUseWay == 4) {
                when (position) {
                    0 -> {
                        showNormalPopup()
                    }
                    1 -> {
                        showQ(2,true,"散租价计费模板")
                    }
                }
            }
        }
    }

}
