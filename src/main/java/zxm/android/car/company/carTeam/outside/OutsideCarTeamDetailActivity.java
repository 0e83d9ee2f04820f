/*
 * Shows one outside fleet, chosen by the "id" extra, and lets the user edit or delete it. onStart
 * reloads the fleet from queryFleetInfo whenever mIsRefreshData is set. The flag is set at
 * creation and again when an Action_Refresh broadcast arrives, so coming back from the edit screen
 * can show new data. The last loaded body is kept in mBean and handed to the edit screen. Delete
 * goes through a confirm dialog and MyViewModel's deleteCarTeam LiveData, and on success it
 * notifies the list screens and closes.
 */
package zxm.android.car.company.carTeam.outside;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.toast.ToastUtils;

import zxm.android.car.R;
import zxm.android.car.base.BaseActivity;
import zxm.android.car.config.BroadcastFlag;
import zxm.android.car.config.http.API;
import zxm.android.car.config.http.HoBaseResponse;
import zxm.android.car.config.http.HoCallback;
import zxm.android.car.config.http.OkgoNet;
import zxm.android.car.databinding.ActivityCarTeamDetailBinding;
import zxm.android.car.model.req.carTeam.ReqDeleteCarTeam;
import zxm.android.car.model.req.carTeam.ReqQueryCarTeam;
import zxm.android.car.model.resp.RespModel;
import zxm.android.car.model.resp.carTeam.RespQueryCarTeam;
import zxm.android.car.util.ARouterUtil;
import zxm.android.car.util.MyViewModel;
import zxm.util.DialogUtil;
import zxm.util.GsonUtil;
import zxm.util.ScreenUtil;
import zxm.util.ToastUtil;
/**
 * 外调车队详情
 */
public class OutsideCarTeamDetailActivity extends BaseActivity {
    /**
     * Action other screens broadcast to mark this screen stale; the receiver only sets the flag,
     * and the reload waits for the next onStart.
     */
    public static String Action_Refresh = OutsideCarTeamDetailActivity.class.getSimpleName() + ".refresh";

    private String mId;

    ActivityCarTeamDetailBinding mBinding;
    private RespQueryCarTeam.BodyBean mBean;
    /**
     * Starts true so the first onStart loads the fleet.
     */
    private boolean mIsRefreshData = true;
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mIsRefreshData = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mId = getIntent().getStringExtra("id");
        // Without an id the screen closes before initViews and before the receiver is registered.
        // onDestroy checks the same condition, so it unregisters only what was registered.
        if (TextUtils.isEmpty(mId)) {
            ToastUtil.showLong(R.string.has_error);
            finish();
            return;
        }

        initViews();
        registerReceiver(mRefreshReceiver, new IntentFilter(Action_Refresh));
    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_car_team_detail);
        mBinding.blockTitlebar.title.setText(R.string.outside_car_team_detail);

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false, 0.2f).init();
        immersionBar.statusBarDarkFont(true, 0.2f).statusBarView(mBinding.topView).init();

        Drawable drawable = getResources().getDrawable(R.mipmap.ic_back2);
        // setCompoundDrawables uses the drawable's bounds as given, so they are set first: 8 by 14
        // dp converted to pixels.
        drawable.setBounds(0, 0, ScreenUtil.dp2px(this, 8), ScreenUtil.dp2px(this, 14));
        mBinding.titleBar.getLeftView().setCompoundDrawables(drawable, null, null, null);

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
                // mBean stays null until the first query succeeds, so a tap before then passes
                // null to the edit screen.
                ARouterUtil.startEditOutsideCarTeamActivity(mBean);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!TextUtils.isEmpty(mId)) {
            unregisterReceiver(mRefreshReceiver);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared right after the request is sent. Later onStart calls skip the
        // request until a refresh broadcast sets the flag again.
        if (mIsRefreshData) {
            queryCarTeamInfo();
            mIsRefreshData = false;
        }
    }
    private void queryCarTeamInfo() {
        // The id travels with the value 2, the same value the delete request uses.
        ReqQueryCarTeam reqQueryCarTeam = new ReqQueryCarTeam(mId, 2);
        String json = GsonUtil.toJson(reqQueryCarTeam);

        OkgoNet.Companion.getInstance().post(API.queryFleetInfo, json, new HoCallback<RespQueryCarTeam.BodyBean>() {
            @Override
            public void handleSuccess(String json, HoBaseResponse<RespQueryCarTeam.BodyBean> response) {
                // The body is stored before the fields are filled, so both edit actions use the
                // latest load.
                mBean = response.getBody();

                mBinding.carTeamName.setText(mBean.getFleetName());
                mBinding.contact.setText(mBean.getContactName());
                mBinding.contactPhone.setText(mBean.getContactNumber());
                mBinding.addressEt.setText(mBean.getContactAddr());
            }

            @Override
            public void onErrorResponse(String json) {

            }
        });
    }
    private void deleteCarTeamInfo() {
        ReqDeleteCarTeam reqDeleteCarTeam = new ReqDeleteCarTeam(mId, 2);

        MyViewModel myViewModel = ViewModelProviders.of(this).get(MyViewModel.class);
        // Each delete returns a new LiveData observed with this activity as owner, so the observer
        // is dropped when the activity is destroyed.
        final LiveData<RespModel> request = myViewModel.deleteCarTeam(this, reqDeleteCarTeam);
        request.observe(this, new Observer<RespModel>() {
            @Override
            public void onChanged(RespModel respModel) {
                if (respModel.isError()) {
                    ToastUtils.show(respModel.getMessage());
                } else {
                    // Both list screens are told to refresh, one by a literal action name and one
                    // by a BroadcastFlag constant, before this screen closes.
                    sendBroadcast(new Intent("ThireCarTeamListActivity"));
                    sendBroadcast(new Intent(BroadcastFlag.OutsideCarTeamListActivity2));
                    ToastUtils.show(R.string.delete_success);

                    finish();
                }
            }
        });
    }


    /**
     * The delete request runs only after the user confirms in the dialog.
     */
    public void onClick_delete(View view) {
        DialogUtil.createConfirmDialog(this, getString(R.string.is_delete_car_team), R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCarTeamInfo();
            }
        }).show();
    }

    /**
     * Does the same as the title bar's right click, opening the edit screen with mBean.
     */
    public void onClick_titlebarRight(View view) {
        ARouterUtil.startEditOutsideCarTeamActivity(mBean);
    }
}
