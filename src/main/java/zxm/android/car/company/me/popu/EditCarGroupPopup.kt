/*
 * Centered pop-up with three actions for one group. The first two set a different value in the
 * host MemberListActivity's btnflag, then open CarGropMembersIndexActivity for a result with the
 * group id and name. The third only sets btnflag and closes. Every handler casts the context to
 * MemberListActivity, so the pop-up must be shown from that activity.
 */
package zxm.android.car.company.me.popu

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import zxm.android.car.R
import zxm.android.car.company.me.tab.CarGropMembersIndexActivity
import zxm.android.car.company.me.tab.MemberListActivity

/**
 * 车友组操作
 */
class EditCarGroupPopup (context: Context, var groupId:String?, var groupName:String?) : CenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.popu_edit_car_group

   override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.del_tv).setOnClickListener {
             (context as  MemberListActivity).btnflag =  1
             val intent =  Intent(context, CarGropMembersIndexActivity::class.java)
             intent.putExtra("groupId",groupId)
             intent.putExtra("groupName",groupName)
             (context as  MemberListActivity).startActivityForResult(intent,910)
             // Dismisses the pop-up right after the launch. A null groupId or groupName is passed
             // on as a null extra.
             dismiss()
        }

       findViewById<TextView>(R.id.join_tv).setOnClickListener {
           (context as  MemberListActivity).btnflag =  2
           val intent =  Intent(context, CarGropMembersIndexActivity::class.java)
           intent.putExtra("groupId",groupId)
           intent.putExtra("groupName",groupName)
           (context as  MemberListActivity).startActivityForResult(intent,910)
           dismiss()
       }

       findViewById<TextView>(R.id.exit_tv).setOnClickListener {
           (context as  MemberListActivity).btnflag =  3
           dismiss()
       }

    }


}
