/*
 * Edits an existing staff member passed in through the "bean" extra, filling a form from it and
 * posting the changes back to the server. onCreate must build the binding (initViews, which also
 * starts the role query) before showDatas reads the bean into the views. Role choice goes through
 * a lazily built StaffBottomPopup fed by queryRoleVos; its callback rewrites roleIds and the role
 * text and shows or hides the driver block. roleIds is shared state: showDatas seeds it, the popup
 * callback replaces it, and updateStaffInfo sends it. A successful save broadcasts refresh actions
 * to the detail and list screens and closes this one.
 */
package zxm.android.car.company.staff;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zxm.android.car.R;
import zxm.android.car.base.BaseActivity;
import zxm.android.car.company.staff.stafflist.QueryRoleParame;
import zxm.android.car.company.staff.stafflist.QueryRoleVo;
import zxm.android.car.company.staff.stafflist.QueryUserInfoVo;
import zxm.android.car.company.staff.stafflist.UpdateUserInfoDto;
import zxm.android.car.config.BroadcastFlag;
import zxm.android.car.config.http.API;
import zxm.android.car.config.http.HoBaseResponse;
import zxm.android.car.config.http.HoCallback;
import zxm.android.car.config.http.OkgoNet;
import zxm.android.car.databinding.ActivityAddStaffBinding;
import zxm.android.car.util.AndroidBug5497Workaround;
import zxm.android.car.util.CollectionUtils;
import zxm.android.car.util.DatePickerUtils;
import zxm.util.DialogUtil;
import zxm.util.EditTextUtil;
import zxm.util.GsonUtil;
import zxm.util.ScreenUtil;
import zxm.view.picker.XPicker;

/**
 * 编辑员工
 */
public class EditStaffActivity extends BaseActivity {

    /**
     * Assigned in initViews; every other method reads views through it, so initViews must run
     * before showDatas or any click handler.
     */
    ActivityAddStaffBinding mBinding;

    private XPicker mClientIdentityPicker;
    /**
     * Starts as four local string resources from initStaffRoleData and is replaced by the server's
     * role names once getDatas succeeds.
     */
    private String[] mStaffRoleData;

    private Dialog mStaffRoleDialog;
    /**
     * The staff record being edited. When it is null, showDatas fills nothing and role taps do
     * nothing after the role list has loaded.
     */
    private QueryUserInfoVo mBean;
    /**
     * Built once by createPopu and reused, so its select map keeps the user's choices between
     * openings.
     */
    StaffBottomPopup staffBottomPopup;
    //改判断是不是第一次点击未在选择状态界面加载一些不可选的选项
    private boolean islock;
    //驾驶人id
    private int driverId = -1;

    /**
     * Created at the end of onCreate, before any submit can run; the update request shows it in
     * onStart and dismisses it in onFinish.
     */
    Dialog mLoadingDialog = null;

    /**
     * The bean is read first because showDatas depends on it. driverId stays -1 when the bean has
     * no driver object, and updateStaffInfo then leaves the driver id out of the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent bIntent = getIntent();
        mBean = bIntent.getParcelableExtra("bean");
        initStaffRoleData();
        initViews();

        showDatas();

        if (mBean != null) {
            if (mBean.getDriver() != null) {
                driverId = mBean.getDriver().getDriverId();
            }
        }
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中", "提交中");
    }

    /**
     * Seeds mStaffRoleData with four string resources as initial content; getDatas overwrites the
     * array with server role names.
     */
    private String[] initStaffRoleData() {

        mStaffRoleData = new String[4];
        mStaffRoleData[0] = getString(R.string.client_identity_enterprise);
        mStaffRoleData[1] = getString(R.string.client_identity_government);
        mStaffRoleData[2] = getString(R.string.client_identity_agency);
        mStaffRoleData[3] = getString(R.string.client_identity_personal);

        return mStaffRoleData;
    }

    /**
     * Returns the first two of the same resource strings whatever param holds.
     */
    private List<String> getStaffRole(String param) {
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.client_identity_enterprise));
        list.add(getString(R.string.client_identity_government));
        return list;
    }

    /**
     * 显示表单内容
     */
    private void showDatas() {
        if (mBean == null) return;
        try {
            //显示并设置角色信息
            List<QueryUserInfoVo.RoleInfo> roleInfoList = mBean.getRoleInfoList();
            // Runs only when the role list passes checkNull. Each role id is parsed to an int into
            // roleIds, and each name is followed by a comma that is cut at the end: names "A","B"
            // give "A,B," and then "A,B". A non-numeric id throws into the catch, so the role
            // steps after it are skipped.
            if (CollectionUtils.checkNull(roleInfoList)) {
                roleIds.clear();
                StringBuilder s = new StringBuilder();
                for (QueryUserInfoVo.RoleInfo roleInfo : roleInfoList) {
                    roleIds.add(Integer.parseInt(roleInfo.roleId));
                    s.append(roleInfo.roleName).append(",");
                }
                final String string = s.toString();
                mBinding.staffRole.setText(string.substring(0, string.length() - 1));
                //角色如果是司机 ,车辆驾驶人信息
                if (roleIds.contains(7)) {
                    // A null driver throws here and lands in the catch below, so the visibility
                    // line after it is not reached.
                    QueryUserInfoVo.DriverBean driver = mBean.getDriver();
                    mBinding.drivercaridEt.setText(driver.getDriverLicense());
                    mBinding.emergencyPersonEt.setText(driver.getUrgencyContact());
                    mBinding.emergencyPhoneEt.setText(driver.getUrgencyContactTel());
                    //设置与驾驶人相关属性显示隐藏
                    mBinding.driverLl.setVisibility(View.VISIBLE);
                } else {
                    mBinding.driverLl.setVisibility(View.GONE);
                }
                //角色包含3或8时不可修改角色，否则可点击选择
                if (roleIds.contains(3) || roleIds.contains(8)) {
                    // With role 3 or 8 present, the role row is disabled and its arrow hidden, so
                    // the popup cannot be opened from it.
                    mBinding.blockStaffRole.setEnabled(false);
                    mBinding.staffRoleArr.setVisibility(View.GONE);
                } else {
                    mBinding.blockStaffRole.setEnabled(true);
                    mBinding.staffRoleArr.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EditTextUtil.toUpperCase(mBinding.idCard);
        // These plain fields are set outside the try, so they still show when role parsing failed.
        mBinding.addresEt.setText(mBean.getAddress());

        //显示并设置员工姓名、联系电话/身份证
        mBinding.staffName.setText(mBean.getUserName());
        mBinding.contactPhone.setText(mBean.getPhoneNumber());
        mBinding.idCard.setText(mBean.getCardId());
        mBinding.hiredate.setText(mBean.getOnboardingDate());
    }

    private void initViews() {
        // The binding must exist first; every line below reads views from it.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_staff);

        mBinding.blockTitlebar.title.setText(R.string.edit_staff);

        // The second call wins: dark status-bar font, with topView used as the status-bar spacer.
        ImmersionBar with = ImmersionBar.with(this);
        with.statusBarDarkFont(false, 0.2f)
                .init();//此处使用透明状态栏，所以只需要初始化状态栏字体颜色即可
        with.statusBarDarkFont(true, 0.2f)
                .statusBarView(mBinding.topView)
                .init();

        mBinding.titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
        // This starts the role query. Until it succeeds, queryRoleVos stays null and
        // onClick_staffRole asks again instead of opening the picker.
        getDatas();

        mBinding.titleBar.setTitle("编辑员工信息");
        //设置TitleBar返回键样式
        Drawable leftDrawable = getResources().getDrawable(R.mipmap.ic_back2);
        // The bounds (8 x 14 dp) are required because setCompoundDrawables draws a drawable at its
        // own bounds, and a drawable with no bounds draws nothing.
        leftDrawable.setBounds(0, 0, ScreenUtil.dp2px(this, 8), ScreenUtil.dp2px(this, 14));
        mBinding.titleBar.getLeftView().setCompoundDrawables(leftDrawable, null, null, null);

        AndroidBug5497Workaround.assistActivity(this);
    }

    /**
     * Built on the first call only, with whatever queryRoleVos holds then. The callback replaces
     * roleIds and the role text from the popup's selection: selectMap {"2":"X","7":"Y"} gives
     * roleIds [2, 7] and text "X,Y", in HashMap order, and shows the driver block because key "7"
     * is present.
     */
    private StaffBottomPopup createPopu() {
        if (staffBottomPopup == null) {
            staffBottomPopup = new StaffBottomPopup(queryRoleVos, new StaffBottomPopup.Call() {
                @Override
                public void call(HashMap<String, String> selectMap) {
                    final StringBuilder uuids = new StringBuilder();
                    final StringBuilder ids = new StringBuilder();
                    roleIds.clear();
                    Set<Map.Entry<String, String>> entries = selectMap.entrySet();
                    for (Map.Entry<String, String> entry : entries) {
                        final String uuid = entry.getKey();
                        uuids.append(uuid).append(",");
                        roleIds.add(Integer.parseInt(uuid));
                        final String id = entry.getValue();
                        ids.append(id).append(",");
                    }
                    //如果账户角色被选为司机则显示司机相关属性以及选项，反之隐藏
                    if (selectMap.containsKey("7")) {
                        mBinding.driverLl.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.driverLl.setVisibility(View.GONE);
                    }
                    final String string = ids.toString();
                    mBinding.staffRole.setText(string.substring(0, string.length() - 1));
                }
            }, this);
        }
        return staffBottomPopup;
    }

    /**
     * Null until getDatas succeeds; onClick_staffRole treats that as "not loaded" and refetches.
     * The popup shows this same list, and onClick_staffRole inserts entries at its head.
     */
    List<QueryRoleVo> queryRoleVos;
    //角色mapvo
    HashMap<String, QueryRoleVo> queryRoleVoHashMap = new HashMap<>();

    //角色id集合
    List<Integer> roleIds = new ArrayList<>();

    //从网络查询角色接口
    private void getDatas() {
        QueryRoleParame queryRoleParame = new QueryRoleParame("", 1, 10);
        final String json = GsonUtil.toJson(queryRoleParame);
        // Posts an empty JSON object to the role list endpoint. On success the body is stored and,
        // when it has items, mStaffRoleData and the name-to-role map are rebuilt from it. On error
        // only a toast is shown, and queryRoleVos keeps its previous value.
        OkgoNet.Companion.getInstance().post(API.queryRoleList, "{}", new HoCallback<List<QueryRoleVo>>() {
            @Override
            public void handleSuccess(String message, HoBaseResponse<List<QueryRoleVo>> bean) {
                queryRoleVos = bean.getBody();
                if (CollectionUtils.checkNull(queryRoleVos)) {
                    mStaffRoleData = new String[queryRoleVos.size()];
                    for (int i = 0; i < queryRoleVos.size(); i++) {
                        final QueryRoleVo role = queryRoleVos.get(i);
                        mStaffRoleData[i] = role.getRoleName();
                        queryRoleVoHashMap.put(role.getRoleName(), role);
                    }
                }
            }

            @Override
            public void onErrorResponse(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Until the role list has loaded, a tap asks for it again; the tap is ignored when no user was
     * passed in.
     */
    public void onClick_staffRole(View view) {
        if (!CollectionUtils.checkNull(queryRoleVos)) {
            getDatas();
            return;
        }
        if (mBean == null) return;
        createPopu();
        // On the first opening only, the bean's roles are put into the popup's select map so they
        // appear preselected. Each selected role keyed "3" or "8" is then added as a new entry at
        // index 0 of queryRoleVos: bean roles 3 and 5 insert a single entry for 3. islock keeps
        // this to once, so later taps do not add duplicates.
        if (!islock) {
            List<QueryUserInfoVo.RoleInfo> roleInfoList = mBean.getRoleInfoList();
            for (QueryUserInfoVo.RoleInfo info : roleInfoList) {
                staffBottomPopup.getSelectMap().put(info.roleId, info.roleName);
            }
            HashMap<String, String> selectMap = staffBottomPopup.getSelectMap();
            if (selectMap != null && !selectMap.isEmpty()) {
                // 已选的角色3和8加入列表头部
                Set<Map.Entry<String, String>> entries = selectMap.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    final String key = entry.getKey();
                    final String value = entry.getValue();
                    if (!("3".equals(key) || "8".equals(key))) continue;
                    final QueryRoleVo roleVo = new QueryRoleVo();
                    roleVo.setRoleName(value);
                    roleVo.setRoleId(Integer.parseInt(key));
                    queryRoleVos.add(0, roleVo);
                }

            }
            islock = true;
        }

        // The list, with any inserted entries, is handed to the popup on each opening; the popup
        // opens from the bottom, can be dragged, and closes on back press.
        staffBottomPopup.setMData(queryRoleVos);
        new XPopup.Builder(this)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true) //显示状态栏阴影
                .enableDrag(true)
                .dismissOnBackPressed(true)
                .asCustom(staffBottomPopup)
                .show();

    }

    /**
     * 确认修改按钮点击事件
     *
     * @param view
     */
    public void onClick_confirm(View view) {
        updateStaffInfo();
    }

    /**
     * 点击确认按钮，提交更改内容
     */
    private void updateStaffInfo() {

        // The checks run in order: role text, roleIds, name, phone. The first failure shows its
        // toast and stops the submit.
        final String toString = mBinding.staffRole.getText().toString();
        if (TextUtils.isEmpty(toString)) {
            ToastUtils.show(R.string.req_staff_role);
            return;
        }
        if (roleIds == null || roleIds.isEmpty()) {
            ToastUtils.show(R.string.req_staff_role);
            return;
        }

        String staffName = mBinding.staffName.getText().toString();
        if (TextUtils.isEmpty(staffName)) {
            ToastUtils.show(R.string.req_staff_name);
            return;
        }

        String contactPhoneStr = mBinding.contactPhone.getText().toString();

        // The trimmed number must match Patterns.PHONE; an empty string fails the matcher before
        // the isEmpty check is reached.
        if (!Patterns.PHONE.matcher(contactPhoneStr.trim()).matches() || contactPhoneStr.isEmpty()) {
            ToastUtils.show(R.string.req_staff_contact_phone);
            return;
        }

        // Hire date and address are not validated and are sent as shown, even when empty.
        final String hiredate = mBinding.hiredate.getText().toString();

        final String address = mBinding.addresEt.getText().toString();

        UpdateUserInfoDto parame = new UpdateUserInfoDto();
        parame.setRoleIdList(roleIds);
        parame.setAddress(address);
        parame.setPhoneNumber(contactPhoneStr);
        // The user id comes from the bean, so a submit relies on the screen having been opened
        // with one.
        parame.setUserId(mBean.getUserId());
        parame.setUserName(staffName);
        parame.setOnboardingDate(hiredate);
        //司机相关属性
        if (mBinding.driverLl.getVisibility() == View.VISIBLE) {
            final String string = mBinding.drivercaridEt.getText().toString();
            final String urgencyperson = mBinding.emergencyPersonEt.getText().toString();
            final String urgencycontactphone = mBinding.emergencyPhoneEt.getText().toString();
            UpdateUserInfoDto.DriverInfoBean driverInfoBean = new UpdateUserInfoDto.DriverInfoBean();
            driverInfoBean.setDriverLicense(string);
            if (driverId > 0) driverInfoBean.setDriverId(driverId + "");
            driverInfoBean.setUrgencyContact(urgencyperson);
            driverInfoBean.setUrgencyContactTel(urgencycontactphone);
            parame.setDriverInfo(driverInfoBean);
        }
        final String json = GsonUtil.toJson(parame);
        // On success, the detail screen's Action_Refresh is broadcast so it reloads on its next
        // onStart, along with the list refresh action; then a toast is shown and the screen
        // closes. On error, HoCallback's shared error tip is shown instead of msg.
        OkgoNet.Companion.getInstance().post(API.updateUserInfo, json, new HoCallback<Object>() {
            @Override
            public void handleSuccess(String message, HoBaseResponse<Object> bean) {
                EditStaffActivity.this.sendBroadcast(new Intent(StaffDetailActivity.Action_Refresh));
                EditStaffActivity.this.sendBroadcast(new Intent(BroadcastFlag.StaffListActivity2_Action_Refresh));
                ToastUtils.show(R.string.edit_success);
                finish();
            }

            @Override
            public void onErrorResponse(String msg) {
                ToastUtils.show(HoCallback.Companion.getErrtisp());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mLoadingDialog.dismiss();
            }

            @Override
            public void onStart() {
                super.onStart();
                mLoadingDialog.show();
            }
        });
    }

    /**
     * 选择入职日期时间控件实例化和点击事件
     *
     * @param view
     */
    public void onClick_hiredate(View view) {
        //弹出DatePicker弹窗
        DatePickerUtils datePickerUtils = new DatePickerUtils(this, date -> {
            //设置成功之后
            mBinding.hiredate.setText(date);
        });
        // The picked date string goes straight into the field and is sent unchanged on submit.
        datePickerUtils.showNow();
    }

    private String getStaffRole() {
        return "最佳员工";
    }
}
