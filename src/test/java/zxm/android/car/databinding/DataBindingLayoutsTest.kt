/*
 * Checks that the app's data-binding layouts inflate into their own generated binding classes
 * under Robolectric. The first test inflates every listed layout through DataBindingUtil and
 * asserts both the exact Impl class and that the binding can be found again from its root view.
 * The second inflates one binding directly and checks that its included title bar and its id
 * fields refer to the views that findViewById returns.
 */
package zxm.android.car.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import zxm.android.car.R

@RunWith(RobolectricTestRunner::class)
class DataBindingLayoutsTest {

    /**
     * The app theme wraps the context so that theme attributes read by the layouts resolve during
     * inflation.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    @Test
    fun everyBindingLayoutInflatesThroughDataBindingUtil() {
        // Maps each layout resource to the exact Impl class expected for it; a layout missing from
        // this map is not checked.
        val layouts = mapOf(
            R.layout.activity_add_car to ActivityAddCarBindingImpl::class.java,
            R.layout.activity_add_car_team to ActivityAddCarTeamBindingImpl::class.java,
            R.layout.activity_add_car_team2 to ActivityAddCarTeam2BindingImpl::class.java,
            R.layout.activity_add_car_team3 to ActivityAddCarTeam3BindingImpl::class.java,
            R.layout.activity_add_client to ActivityAddClientBindingImpl::class.java,
            R.layout.activity_add_long_rental_car to ActivityAddLongRentalCarBindingImpl::class.java,
            R.layout.activity_add_order to ActivityAddOrderBindingImpl::class.java,
            R.layout.activity_add_outside_rental_car to ActivityAddOutsideRentalCarBindingImpl::class.java,
            R.layout.activity_add_role to ActivityAddRoleBindingImpl::class.java,
            R.layout.activity_add_staff to ActivityAddStaffBindingImpl::class.java,
            R.layout.activity_car_detail to ActivityCarDetailBindingImpl::class.java,
            R.layout.activity_car_list to ActivityCarListBindingImpl::class.java,
            R.layout.activity_car_team_detail to ActivityCarTeamDetailBindingImpl::class.java,
            R.layout.activity_client_detail to ActivityClientDetailBindingImpl::class.java,
            R.layout.activity_feedback_list2 to ActivityFeedbackList2BindingImpl::class.java,
            R.layout.activity_list_with_index to ActivityListWithIndexBindingImpl::class.java,
            R.layout.activity_long_rental_car_detail to ActivityLongRentalCarDetailBindingImpl::class.java,
            R.layout.activity_manage_authority to ActivityManageAuthorityBindingImpl::class.java,
            R.layout.activity_order_list to ActivityOrderListBindingImpl::class.java,
            R.layout.activity_order_list2 to ActivityOrderList2BindingImpl::class.java,
            R.layout.activity_outside_rental_car_detail to ActivityOutsideRentalCarDetailBindingImpl::class.java,
            R.layout.activity_pick_car_brand to ActivityPickCarBrandBindingImpl::class.java,
            R.layout.activity_rental_car_list to ActivityRentalCarListBindingImpl::class.java,
            R.layout.activity_rental_long_car_list to ActivityRentalLongCarListBindingImpl::class.java,
            R.layout.activity_staff_detail to ActivityStaffDetailBindingImpl::class.java,
            R.layout.activity_yardman_authority to ActivityYardmanAuthorityBindingImpl::class.java,
            R.layout.block_titlebar to BlockTitlebarBindingImpl::class.java,
            R.layout.block_titlebar2 to BlockTitlebar2BindingImpl::class.java,
            R.layout.block_titlebar3 to BlockTitlebar3BindingImpl::class.java,
            R.layout.common_chat_layout to CommonChatLayoutBindingImpl::class.java,
            R.layout.vh_chat_left_layout to VhChatLeftLayoutBindingImpl::class.java,
            R.layout.vh_chat_right_layout to VhChatRightLayoutBindingImpl::class.java,
        )
        for ((layout, impl) in layouts) {
            // With a null parent and no attaching, the root comes back on its own and is the
            // binding's root.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, null, false)
            // Compares classes for equality, so a different binding for the same layout fails.
            assertEquals(impl, binding.javaClass)
            // assertSame proves that the binding attached to the root is this very instance, not
            // an equal one.
            assertSame(binding, DataBindingUtil.getBinding<ViewDataBinding>(binding.root))
        }
    }

    @Test
    fun includedTitleBarAndFixedIdsAreBound() {
        val binding = ActivityAddCarTeam2Binding.inflate(inflater)
        // The included block_titlebar is reached through binding.blockTitlebar, and its title must
        // be the view found by R.id.title from the root.
        assertSame(binding.blockTitlebar.title, binding.root.findViewById(R.id.title))
        assertSame(binding.addressEt, binding.root.findViewById(R.id.address_et))
        assertSame(binding.titleBar, binding.root.findViewById(R.id.titleBar))
        assertEquals(2131298975, binding.topView.id)
    }
}
