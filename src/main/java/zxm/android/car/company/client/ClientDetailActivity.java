/*
 * Shows one client's details fetched from the server, with actions to edit, delete or add a
 * client. The ids arrive as intent extras; onCreate builds the views and registers a receiver for
 * the refresh action. onStart queries only while mIsRefreshData is set: the flag starts true and
 * the broadcast sets it again, so details load once and again after each refresh signal. The
 * loaded body is kept in mBean and handed to the edit screen. Deletion needs confirmation, then
 * tells the customer list to reload and closes the screen.
 */
package zxm.android.car.company.client;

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

import java.util.HashMap;

import zxm.android.car.R;
import zxm.android.car.base.BaseActivity;
import zxm.android.car.config.BroadcastFlag;
import zxm.android.car.config.CommonRequest;
import zxm.android.car.config.http.API;
import zxm.android.car.config.http.HoBaseResponse;
import zxm.android.car.config.http.HoCallback;
import zxm.android.car.config.http.OkgoNet;
import zxm.android.car.databinding.ActivityClientDetailBinding;
import zxm.android.car.model.req.client.ReqDeleteClient;
import zxm.android.car.model.req.client.ReqQueryClient;
import zxm.android.car.model.resp.RespModel;
import zxm.android.car.model.resp.client.RespQueryClient;
import zxm.android.car.util.ARouterUtil;
import zxm.android.car.util.MyViewModel;
import zxm.util.DialogUtil;
import zxm.util.GsonUtil;
import zxm.util.ScreenUtil;
import zxm.util.ToastUtil;

/**
 * 客户 - 详情
 */
public class ClientDetailActivity extends BaseActivity {


    /**
     * The action string is built from the class's simple name; any sender broadcasting it makes
     * the next onStart reload the details.
     */
    public static String Action_Refresh = ClientDetailActivity.class.getSimpleName() + ".refresh";

    ActivityClientDetailBinding mBinding;

    /**
     * Starts true so that the first onStart loads; each load clears it and mRefreshReceiver sets
     * it again.
     */
    private boolean mIsRefreshData = true;

    /**
     * clientWayId is required and used for deletion, while custId drives the detail query and is
     * not checked.
     */
    private String clientWayId;
    private String custId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clientWayId = getIntent().getStringExtra("clientWayId");
        custId = getIntent().getStringExtra("custId");
        // Without clientWayId no layout is set and no receiver is registered, so mBinding stays
        // null; onStart and onDestroy test for that before touching views or the receiver.
        if (TextUtils.isEmpty(clientWayId)) {
            ToastUtil.showLong(R.string.has_error);
            return;
        }
        initViews();
        IntentFilter filter = new IntentFilter(Action_Refresh);
        registerReceiver(mRefreshReceiver, filter);
    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_client_detail);
        mBinding.blockTitlebar.title.setText(R.string.client_detail);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false, 0.2f).init();
        // This later call, with dark text and topView as the status bar spacer, overrides the
        // light setting just applied.
        immersionBar.statusBarDarkFont(true, 0.2f).statusBarView(mBinding.topView).init();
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
                // Passes the last loaded body, which stays null until the first query succeeds.
                ARouterUtil.startEditClientActivity(mBean);
            }
        });

        Drawable drawable = getResources().getDrawable(R.mipmap.ic_back2);
        // The back icon is sized to 8 by 14 dp in pixels; setCompoundDrawables draws nothing for a
        // drawable whose bounds are unset.
        drawable.setBounds(0, 0, ScreenUtil.dp2px(this, 8.0f), ScreenUtil.dp2px(this, 14.0f));
        mBinding.titleBar.getLeftView().setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver was registered only if initViews ran, and unregistering a receiver that was
        // never registered throws.
        if (mBinding != null) {
            unregisterReceiver(mRefreshReceiver);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading here rather than in onCreate lets the details refresh when the user returns
        // from another screen, but only once the flag is set.
        if (mIsRefreshData && mBinding != null) {
            queryClientInfo();
            mIsRefreshData = false;
        }
    }

    /**
     * Only marks the data as stale; the query runs at the next onStart, not at once.
     */
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mIsRefreshData = true;
        }
    };


    private RespQueryClient.BodyBean mBean;


    private void queryClientInfo() {
        ReqQueryClient reqQueryClient = new ReqQueryClient(custId);
        String json = GsonUtil.toJson(reqQueryClient);
        // Posts the request serialised to JSON; the error handler is empty, so a failed query
        // leaves the views as they were.
        OkgoNet.Companion.getInstance().<RespQueryClient.BodyBean>post(API.Host + "/car/message/custom/queryCustomDetail", json, new HoCallback<RespQueryClient.BodyBean>() {
            @Override
            public void onErrorResponse(String respMsg) {
            }

            @Override
            public void handleSuccess(String respMsg, HoBaseResponse<RespQueryClient.BodyBean> response) {
                mBean = response.getBody();
                // client_identity maps custType codes to display labels. A missing map or one of
                // the wrong type throws and is caught, leaving the label unchanged, while an
                // unknown code sets null text.
                try {
                    HashMap<String, String> map = (HashMap<String, String>) CommonRequest.Companion.getMap().get("client_identity");
                    String type = map.get(mBean.getCustType());
                    mBinding.clientIdentity.setText(type);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String custType = mBean.getCustType();
                // Type 3 shows all rows and labels the department as a college, type 5 hides the
                // department, company and suiLl rows, and every other type shows them with
                // department wording.
                if ("3".equals(custType)) {
                    mBinding.blockDepartmentName.setVisibility(View.VISIBLE);
                    mBinding.blockCompanyName.setVisibility(View.VISIBLE);
                    mBinding.suiLl.setVisibility(View.VISIBLE);
                    mBinding.titleDepartmentName.setText("所属学院");
                    mBinding.departmentName.setHint("请输入所属学院");
                } else if ("5".equals(custType)) {
                    mBinding.blockCompanyName.setVisibility(View.GONE);
                    mBinding.suiLl.setVisibility(View.GONE);
                    mBinding.blockDepartmentName.setVisibility(View.GONE);
                } else {
                    mBinding.blockDepartmentName.setVisibility(View.VISIBLE);
                    mBinding.titleDepartmentName.setText("所属部门");
                    mBinding.departmentName.setHint("请输入所属部门");

                    mBinding.blockCompanyName.setVisibility(View.VISIBLE);
                    mBinding.suiLl.setVisibility(View.VISIBLE);
                }

                // These fields are filled for every type, including rows just hidden.
                mBinding.departmentName.setText(mBean.getDepartment());

                mBinding.companyName.setText(mBean.getCustName());
                mBinding.contact.setText(mBean.getContactName());
                mBinding.contactPhone.setText(mBean.getContactTel());
                mBinding.companyAddress.setText(mBean.getAddress());
                mBinding.invoiceTitle.setText(mBean.getInvoiceTitle());
                mBinding.taxpayerId.setText(mBean.getTaxpayerNum());
            }
        });
    }

    private void deleteClientInfo() {
        ReqDeleteClient reqDeleteClient = new ReqDeleteClient(clientWayId);
        MyViewModel myViewModel = ViewModelProviders.of(this).get(MyViewModel.class);
        // Observing with this activity as owner stops callbacks once it is destroyed.
        myViewModel.deleteClient(this, reqDeleteClient).observe(this, new Observer<RespModel>() {
            @Override
            public void onChanged(RespModel respModel) {
                if (respModel.isError()) {
                    ToastUtil.showLong(respModel.getMessage());
                    return;
                }
                // The customer list reloads before this screen closes, since the client no longer
                // exists.
                sendBroadcast(new Intent(BroadcastFlag.CustomerListActivity_Action_Refresh));
                ToastUtil.showLong(R.string.delete_success);
                finish();
            }
        });
    }

    public void onClick_delete(View view) {
        // Deletion runs only from the dialog's confirm button.
        DialogUtil.createConfirmDialog(this, getString(R.string.is_delete_client), R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteClientInfo();
            }
        }).show();
    }

    public void onClick_titlebarRight(View view) {
        ARouterUtil.startEditClientActivity(mBean);
    }

    public void onClick_confirm(View view) {
        // Opens the add-client screen and keeps this one on the back stack.
        ARouterUtil.startAddClientActivity();
    }
}
