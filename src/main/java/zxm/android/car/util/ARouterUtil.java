/*
 * Launches the app's screens: each public start method builds an optional Bundle and passes it to
 * one of two startActivity overloads, which share the login check and the attaching of extras. The
 * plain overload finds its own context, from the top activity or else the application, while the
 * requestCode overload launches from an activity the caller supplies, so the result returns to
 * that activity. Detail screens get a string id under KeyName_id, edit screens get a Serializable
 * bean under KeyName_bean, and pickable lists get a boolean under the pick key.
 */
package zxm.android.car.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import zxm.android.car.base.BaseActivity;
import zxm.android.car.company.authority.ManageAuthorityActivity;
import zxm.android.car.company.authority.YardmanAuthorityActivity;
import zxm.android.car.company.car.PickCarBrandActivity;
import zxm.android.car.company.car.longRental.AddLongRentalCarActivity;
import zxm.android.car.company.car.longRental.EditLongRentalCarActivity;
import zxm.android.car.company.car.longRental.LongRentalCarDetailActivity;
import zxm.android.car.company.car.longRental.LongRentalCarListActivity;
import zxm.android.car.company.car.outsideRental.AddOutsideRentalCarActivity;
import zxm.android.car.company.car.outsideRental.EditOutsideRentalCarActivity;
import zxm.android.car.company.car.outsideRental.OutsideRentalCarDetailActivity;
import zxm.android.car.company.car.outsideRental.OutsideRentalCarListActivity;
import zxm.android.car.company.car.own.AddCarActivity;
import zxm.android.car.company.car.own.CarDetailActivity;
import zxm.android.car.company.car.own.CarListActivity;
import zxm.android.car.company.car.own.EditCarActivity;
import zxm.android.car.company.carTeam.affiliated.AddAffiliatedCarTeamActivity;
import zxm.android.car.company.carTeam.affiliated.AffiliatedCarTeamDetailActivity;
import zxm.android.car.company.carTeam.affiliated.AffiliatedCarTeamListActivity;
import zxm.android.car.company.carTeam.affiliated.EditAffiliatedCarTeamActivity;
import zxm.android.car.company.carTeam.outside.AddOutsideCarTeamActivity;
import zxm.android.car.company.carTeam.outside.EditOutsideCarTeamActivity;
import zxm.android.car.company.carTeam.outside.OutsideCarTeamDetailActivity;
import zxm.android.car.company.carTeam.outside.OutsideCarTeamListActivity2;
import zxm.android.car.company.client.AddClientActivity;
import zxm.android.car.company.client.ClientDetailActivity;
import zxm.android.car.company.client.ClientListActivity;
import zxm.android.car.company.client.EditClientActivity;
import zxm.android.car.company.order.AddOrderActivity;
import zxm.android.car.company.order.EditOrderActivity;
import zxm.android.car.company.order.OrderDetailActivity;
import zxm.android.car.company.order.OrderListActivity;
import zxm.android.car.company.role.RoleManagementActivity;
import zxm.android.car.company.staff.AddStaffActivity;
import zxm.android.car.company.staff.EditStaffActivity;
import zxm.android.car.company.staff.StaffDetailActivity;
import zxm.android.car.company.staff.StaffListActivity;
import zxm.android.car.config.MyApplication;
import zxm.android.car.model.resp.car.longRental.RespQueryLongRentalCar;
import zxm.android.car.model.resp.car.outsideRental.RespQueryOutsideRentalCar;
import zxm.android.car.model.resp.car.own.RespQueryCar;
import zxm.android.car.model.resp.carTeam.RespQueryCarTeam;
import zxm.android.car.model.resp.client.RespQueryClient;
import zxm.android.car.model.resp.order.RespQueryOrder;
import zxm.android.car.model.resp.user.RespQueryUser;

public class ARouterUtil {

    /**
     * Holds the same string as KeyName_isPickBean, so a flag written under either constant is read
     * back under the other.
     */
    public static final String KeyName_pickedBean = "isPickBean";
    /**
     * Key for the Serializable response record passed to the edit screens.
     */
    public static final String KeyName_bean = "bean";
    /**
     * Key for the string record id passed to the detail screens.
     */
    public static final String KeyName_id = "id";
    public static final String KeyName_isPickBean = "isPickBean";

    /**
     * Prefers the activity that BaseActivity reports as topmost, so new screens open on top of it,
     * and falls back to the application instance when that call returns null.
     */
    public static Context getContext() {
        Activity activity = BaseActivity.getTopActivity();
        if (activity != null) {
            return activity;
        } else {
            return MyApplication.getInstance();
        }
    }

    /**
     * Same path as passing a null bundle: the screen starts with no extras.
     */
    public static void startActivity(Class targetClass) {
        startActivity(targetClass, null);
    }

    public static void startActivity(Class targetClass, Bundle bundle) {
        // checkNotLogin currently returns false for every class, so this line never stops a
        // launch.
        if (checkNotLogin(targetClass)) return;
        Context context = getContext();
        Intent intent = new Intent(context, targetClass);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as the application, or the framework throws; an Activity context needs no flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A null bundle means no extras; otherwise the bundle's entries are copied into the
        // intent.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Launches for a result from the given activity, so its onActivityResult receives requestCode
     * back; unlike the other overload it adds no NEW_TASK flag and has no fallback context, so
     * activity must be a non-null Activity.
     */
    public static void startActivity(Activity activity, Class targetClass, Bundle bundle, int requestCode) {
        if (checkNotLogin(targetClass)) return;
        Intent intent = new Intent(activity, targetClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    // 登录检查目前不拦截任何页面
    private static boolean checkNotLogin(Class targetClass) {
        // getName dereferences targetClass, so a null class throws NullPointerException here,
        // before any Intent is built.
        targetClass.getName();
        return false;
    }

    public static void startDriverListActivity(Activity context) {
    }

    public static void startManageAuthorityActivity() {
        startActivity(ManageAuthorityActivity.class);
    }

    public static void startYardmanAuthorityActivity() {
        startActivity(YardmanAuthorityActivity.class);
    }


    //===============================================客户============================================================
    public static void startClientDetailActivity(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(KeyName_id, id);
        startActivity(ClientDetailActivity.class, bundle);
    }

    public static void startEditClientActivity(RespQueryClient.BodyBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KeyName_bean, bean);
        startActivity(EditClientActivity.class, bundle);
    }

    public static void startEditStaffActivity(RespQueryUser.BodyBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KeyName_bean, bean);
        startActivity(EditStaffActivity.class, bundle);
    }

    public static void startAddClientActivity() {
        startActivity(AddClientActivity.class);
    }

    /**
     * Opens the client list for a result with request code 30000, which the calling activity
     * matches in onActivityResult; isPickBean travels as a boolean extra under the pick key.
     */
    public static void startClientListActivity(Activity context, boolean isPickBean) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KeyName_pickedBean, isPickBean);
        startActivity(context, ClientListActivity.class, bundle, 30000);
    }

    //=================================车品牌=======================================
    public static void startPickCarBrandActivity(Activity context) {
        // Request code 30002 lets the calling activity tell this brand result apart from the
        // client list (30000) and the car list (30001).
        startActivity(context, PickCarBrandActivity.class, null, 30002);
    }

    //=================================我的车=======================================
    public static void startCarListActivity(Activity context, boolean isPickBean) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KeyName_pickedBean, isPickBean);
        startActivity(context, CarListActivity.class, bundle, 30001);
    }

    //================================员工============================================
    public static void startStaffListActivity() {
        startActivity(StaffListActivity.class);
    }

    public static void startAddStaffActivity() {
        startActivity(AddStaffActivity.class);
    }

    public static void startStaffDetailActivity(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(KeyName_id, id);
        startActivity(StaffDetailActivity.class, bundle);
    }


    //=====================================我的车==============================

    public static void startAddCarActivity() {
        startActivity(AddCarActivity.class);
    }

    public static void startEditCarActivity(RespQueryCar.BodyBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KeyName_bean, bean);
        startActivity(EditCarActivity.class, bundle);
    }

    public static void startCarDetailActivity(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(KeyName_id, id);
        startActivity(CarDetailActivity.class, bundle);
    }

    /**
     * Launches the same AddLongRentalCarActivity as startAddLongRentalCarActivity; the two calls
     * do the same thing.
     */
    public static void startAddRentalCarActivity() {
        startActivity(AddLongRentalCarActivity.class);
    }

    public static void startAddOutsideRentalCarActivity() {
        startActivity(AddOutsideRentalCarActivity.class);
    }

    public static void startOutsideRentalCarListActivity() {
        startActivity(OutsideRentalCarListActivity.class);
    }

    public static void startCarListActivity() {
        startActivity(CarListActivity.class);
    }

    //==========================车队车========================
    public static void startAddRoleActivity() {
        startActivity(RoleManagementActivity.class);
    }

    public static void startAddOutsideCarTeamActivity() {
        startActivity(AddOutsideCarTeamActivity.class);
    }

    public static void startAddAffiliatedCarTeamActivity() {
        startActivity(AddAffiliatedCarTeamActivity.class);
    }

    public static void startAffiliatedCarTeamListActivity() {
        startActivity(AffiliatedCarTeamListActivity.class);
    }

    public static void startOutsideCarTeamListActivity() {
        startActivity(OutsideCarTeamListActivity2.class);
    }

    /**
     * Detail launchers send only the id string under "id"; a null id is still stored and arrives
     * as a null extra.
     */
    public static void startOutsideCarTeamDetailActivity(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(KeyName_id, id);
        startActivity(OutsideCarTeamDetailActivity.class, bundle);
    }

    public static void startAffiliatedCarTeamDetailActivity(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(KeyName_id, id);
        startActivity(AffiliatedCarTeamDetailActivity.class, bundle);
    }

    /**
     * Edit launchers send the whole bean as a Serializable under "bean"; the affiliated and the
     * outside car team edit screens both take RespQueryCarTeam.BodyBean.
     */
    public static void startEditAffiliatedCarTeamActivity(RespQueryCarTeam.BodyBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KeyName_bean, bean);
        startActivity(EditAffiliatedCarTeamActivity.class, bundle);
    }

    public static void startEditOutsideCarTeamActivity(RespQueryCarTeam.BodyBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KeyName_bean, bean);
        startActivity(EditOutsideCarTeamActivity.class, bundle);
    }

    public static void startEditLongRentalCarActivity(RespQueryLongRentalCar.BodyBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KeyName_bean, bean);
        startActivity(EditLongRentalCarActivity.class, bundle);
    }

    public static void startEditOutsideRentalCarActivity(RespQueryOutsideRentalCar.BodyBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KeyName_bean, bean);
        startActivity(EditOutsideRentalCarActivity.class, bundle);
    }


    //=========================================长租======================================

    public static void startLongRentalCarListActivity() {
        startActivity(LongRentalCarListActivity.class);
    }

    public static void startAddLongRentalCarActivity() {
        startActivity(AddLongRentalCarActivity.class);
    }

    public static void startLongRentalCarDetailActivity(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(KeyName_id, id);
        startActivity(LongRentalCarDetailActivity.class, bundle);
    }

    public static void startOutsideRentalCarDetailActivity(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(KeyName_id, id);
        startActivity(OutsideRentalCarDetailActivity.class, bundle);
    }

    //===========================订单==============================
    public static void startOrderListActivity() {
        startActivity(OrderListActivity.class);
    }

    public static void startAddOrderActivity() {
        startActivity(AddOrderActivity.class);
    }

    public static void startOrderDetailActivity(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(KeyName_id, id);
        startActivity(OrderDetailActivity.class, bundle);
    }

    /**
     * Same bean pattern as the other edit launchers, here with a RespQueryOrder.BodyBean for
     * EditOrderActivity.
     */
    public static void startEditOrderActivity(RespQueryOrder.BodyBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KeyName_bean, bean);
        startActivity(EditOrderActivity.class, bundle);
    }

}
