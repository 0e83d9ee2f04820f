/*
 * Shows one staff member loaded from the server by the "id" extra, and lets the user edit or
 * delete that member. onCreate builds the views and registers a receiver for Action_Refresh.
 * onStart reloads only while mIsRefreshData is set: the flag starts true and the receiver sets it
 * again, for example after EditStaffActivity saves, so each return to the screen loads at most
 * once. The right title button opens EditStaffActivity with the last loaded bean. Delete asks for
 * confirmation, calls the view model, and on success broadcasts a list refresh and closes.
 */
package zxm.android.car.company.staff;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;

import java.util.ArrayList;
import java.util.List;

import zxm.android.car.R;
import zxm.android.car.base.BaseActivity;
import zxm.android.car.company.staff.stafflist.QueryUserInfoVo;
import zxm.android.car.config.BroadcastFlag;
import zxm.android.car.config.http.API;
import zxm.android.car.config.http.HoBaseResponse;
import zxm.android.car.config.http.HoCallback;
import zxm.android.car.config.http.OkgoNet;
import zxm.android.car.databinding.ActivityStaffDetailBinding;
import zxm.android.car.model.req.user.ReqDeleteUser;
import zxm.android.car.model.req.user.ReqQueryUser;
import zxm.android.car.model.resp.RespModel;
import zxm.android.car.util.CollectionUtils;
import zxm.android.car.util.MyViewModel;
import zxm.util.DialogUtil;
import zxm.util.GsonUtil;
import zxm.util.ScreenUtil;
import zxm.util.ToastUtil;

/**
 * 员工详情
 */
public class StaffDetailActivity extends BaseActivity {

    /**
     * Class simple name plus ".refresh"; EditStaffActivity broadcasts this action after a
     * successful save.
     */
    public static String Action_Refresh = StaffDetailActivity.class.getSimpleName() + ".refresh";

    ActivityStaffDetailBinding mBinding;

    private String mId;
    private QueryUserInfoVo mBean;

    /**
     * Starts true so the first onStart loads. It is cleared once the request is sent, not when it
     * succeeds, so a failed load is not retried until the next broadcast.
     */
    private boolean mIsRefreshData = true;

    /**
     * Registration happens only when an id is present, and unregistering a receiver that was never
     * registered throws IllegalArgumentException, so onDestroy checks this flag.
     */
    private boolean mReceiverRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mId = getIntent().getStringExtra("id");
        // With no id, the method returns before setContentView or registering the receiver;
        // mBinding stays null, so onStart never loads.
        if (TextUtils.isEmpty(mId)) {
            ToastUtil.showLong(R.string.has_error);
            return;
        }

        initViews();

        registerReceiver(mRefreshReceiver, new IntentFilter(Action_Refresh));
        mReceiverRegistered = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiverRegistered) {
            unregisterReceiver(mRefreshReceiver);
            mReceiverRegistered = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The mBinding check covers the early return in onCreate.
        if (mIsRefreshData && mBinding != null) {
            queryStaffInfo();
            mIsRefreshData = false;
        }
    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_staff_detail);
        mBinding.blockTitlebar.title.setText(R.string.staff_detail);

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
                // mBean is null until the first load succeeds; in that case the edit screen shows
                // an empty form.
                Intent intent1 = new Intent(StaffDetailActivity.this, EditStaffActivity.class);
                intent1.putExtra("bean", mBean);
                startActivity(intent1);
            }
        });

        /**
         * 设置titleBar样式
         */
        mBinding.titleBar.setTitle("员工详情");
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_back2);
        drawable.setBounds(0, 0, ScreenUtil.dp2px(this, 8), ScreenUtil.dp2px(this, 14));
        mBinding.titleBar.getLeftView().setCompoundDrawables(drawable, null, null, null);

    }

    /**
     * 从服务器端请求员工信息，并显示到详情页中
     */
    private void queryStaffInfo() {
        ReqQueryUser reqQueryUser = new ReqQueryUser(mId);
        String param = GsonUtil.toJson(reqQueryUser);
        // On success the body replaces mBean, and a null body leaves the fields as they were. The
        // role text is joined with commas and the trailing comma is cut, as on the edit screen,
        // and role 7 fills and shows the driver block.
        OkgoNet.Companion.getInstance().post(API.queryUserInfo, param, new HoCallback<QueryUserInfoVo>() {
            @Override
            public void handleSuccess(String message, HoBaseResponse<QueryUserInfoVo> bean) {
                mBean = bean.getBody();
                //判断获取的对象是否为空，不是空则设置value到详情页中
                if (mBean == null) {
                    return;
                }
                try {
                    List<Integer> roleid = new ArrayList<>();
                    //显示并设置角色信息
                    List<QueryUserInfoVo.RoleInfo> roleInfoList = mBean.getRoleInfoList();
                    if (CollectionUtils.checkNull(roleInfoList)) {
                        StringBuilder s = new StringBuilder();
                        roleid.clear();
                        for (QueryUserInfoVo.RoleInfo roleInfo : roleInfoList) {
                            roleid.add(Integer.parseInt(roleInfo.roleId));
                            s.append(roleInfo.roleName).append(",");
                        }
                        final String string = s.toString();
                        final String substring = string.substring(0, string.length() - 1);
                        mBinding.staffRole.setText(substring);
                        //角色如果是司机 ,车辆驾驶人信息
                        if (roleid.contains(7)) {
                            QueryUserInfoVo.DriverBean driver = mBean.getDriver();
                            mBinding.drivercaridEt.setText(driver.getDriverLicense());
                            mBinding.emergencyPersonEt.setText(driver.getUrgencyContact());
                            mBinding.emergencyPhoneEt.setText(driver.getUrgencyContactTel());

                            //设置与驾驶人相关属性显示隐藏
                            mBinding.driverLl.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.driverLl.setVisibility(View.GONE);
                        }
                        //角色包含3或8时隐藏删除按钮
                        if (roleid.contains(3) || roleid.contains(8)) {
                            mBinding.deleteTv.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set outside the try, so these fields still show when role parsing threw.
                mBinding.addresEt.setText(mBean.getAddress());

                //设置员工姓名、联系电话、身份证和入职日期
                mBinding.staffName.setText(mBean.getUserName());
                mBinding.contactPhone.setText(mBean.getPhoneNumber());
                mBinding.idCard.setText(mBean.getCardId());
                mBinding.hiredate.setText(mBean.getOnboardingDate());

            }

            // Errors are ignored; the fields keep whatever the last successful load showed.
            @Override
            public void onErrorResponse(String msg) {

            }
        });
    }

    /**
     * 删除员工信息
     */
    private void deleteStaffInfo() {
        ReqDeleteUser reqDeleteUser = new ReqDeleteUser(mId);
        // On an error result its message is toasted. On success the staff list refresh is
        // broadcast, a toast is shown and the screen closes.
        ViewModelProviders.of(this).get(MyViewModel.class).deleteUser(this, reqDeleteUser)
                .observe(this, new Observer<RespModel>() {
                    @Override
                    public void onChanged(RespModel respModel) {
                        if (respModel.isError()) {
                            ToastUtil.showLong(respModel.getMessage());
                        } else {
                            StaffDetailActivity.this.sendBroadcast(new Intent(BroadcastFlag.StaffListActivity2_Action_Refresh));
                            ToastUtil.showLong(R.string.delete_success);
                            finish();
                        }
                    }
                });

    }

    public void onClick_delete(View view) {
        // Deletion runs only from the dialog's confirm button.
        DialogUtil.createConfirmDialog(StaffDetailActivity.this,
                getString(R.string.is_delete_staff), R.string.confirm,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteStaffInfo();
                    }
                }).show();
    }

    public void onClick_titlebarRight(View view) {

    }

    /**
     * Only sets the flag; the reload is deferred to onStart, so broadcasts received while the edit
     * screen is on top cause a single reload when this screen returns.
     */
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mIsRefreshData = true;
        }
    };
}
