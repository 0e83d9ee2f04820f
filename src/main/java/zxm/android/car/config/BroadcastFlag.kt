/*
 * Each value is the package prefix plus the constant's own name, so a sender and its receiver must
 * use the same constant to match. The last two values lack the "_Action_Refresh" suffix that the
 * others carry.
 */
package zxm.android.car.config

/**
 * 页面之间刷新用的广播Action
 */
object BroadcastFlag {
    const val TaskListActivity_Action_Refresh = "zxm.android.car.TaskListActivity_Action_Refresh"
    const val BillActivity_Action_Refresh = "zxm.android.car.BillActivity_Action_Refresh"
    const val CustomerListActivity_Action_Refresh = "zxm.android.car.CustomerListActivity_Action_Refresh"
    const val SelectCarActivity_Action_Refresh = "zxm.android.car.SelectCarActivity_Action_Refresh"
    const val SelectEmployeesActivity_Action_Refresh = "zxm.android.car.SelectEmployeesActivity_Action_Refresh"
    const val StaffListActivity2_Action_Refresh = "zxm.android.car.StaffListActivity2_Action_Refresh"
    const val AffiliatedCarTeamListActivity2 = "zxm.android.car.AffiliatedCarTeamListActivity2"
    const val OutsideCarTeamListActivity2 = "zxm.android.car.OutsideCarTeamListActivity2"
}
