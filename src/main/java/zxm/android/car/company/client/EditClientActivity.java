/*
 * Edits an existing client passed in as the serializable extra "bean". The form is filled from it,
 * the identity picker switches which fields show, and confirm validates and sends an update. The
 * identity text maps to a dictionary id through cacheDictMap, which getItemDescArray fills when
 * the picker is first built; until then the bean's own customer type is sent. On success it
 * broadcasts refreshes for the detail and customer list screens, then finishes.
 */
package zxm.android.car.company.client;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.orhanobut.hawk.Hawk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import zxm.android.car.R;
import zxm.android.car.base.BaseActivity;
import zxm.android.car.company.car.DictGroupVo;
import zxm.android.car.config.BroadcastFlag;
import zxm.android.car.config.CommonRequest;
import zxm.android.car.databinding.ActivityAddClientBinding;
import zxm.android.car.model.req.client.ReqUpdateClient;
import zxm.android.car.model.resp.RespModel;
import zxm.android.car.model.resp.client.RespQueryClient;
import zxm.android.car.util.AndroidBug5497Workaround;
import zxm.android.car.util.MyDialogUtil;
import zxm.android.car.util.MyViewModel;
import zxm.util.EditTextUtil;
import zxm.util.ToastUtil;
import zxm.view.picker.XPicker;

public class EditClientActivity extends BaseActivity {
    private RespQueryClient.BodyBean mBean;

    ActivityAddClientBinding mBinding;


    private XPicker mClientIdentityPicker;


    /**
     * 字典类型 -> (显示文字 -> 字典id)
     */
    HashMap<String, HashMap<String, String>> cacheDictMap = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the extra is missing, only a toast is shown and no layout is set, so mBinding stays
        // null.
        Serializable bean = getIntent().getSerializableExtra("bean");
        if (bean == null) {
            ToastUtil.showLong(R.string.has_error);
            return;
        }

        mBean = (RespQueryClient.BodyBean) bean;

        initViews();
    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_client);

        mBinding.blockTitlebar.title.setText(R.string.edit_client);
        EditTextUtil.toUpperCase(mBinding.taxpayerId);  //所有字母自动转为大写

        //客户身份
        try {
            // The shared "client_identity" map turns the customer type code into display text; any
            // failure here is caught and leaves the field empty.
            final HashMap<String, String> client_identity = (HashMap<String, String>) CommonRequest.Companion.getMap().get("client_identity");
            String s = client_identity.get(mBean.getCustType());
            mBinding.clientIdentity.setText(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String custType = mBean.getCustType();
        // Code "3" shows the department block titled as a college, "5" hides the company,
        // department and suiLl blocks, and any other code shows all of them with a department
        // title; onSelected repeats this choice.
        if ("3".equals(custType)) {
            mBinding.blockDepartmentName.setVisibility(View.VISIBLE);
            mBinding.titleDepartmentName.setText("所属学院");
            mBinding.departmentName.setHint("请输入所属学院");
            mBinding.blockCompanyName.setVisibility(View.VISIBLE);
            mBinding.suiLl.setVisibility(View.VISIBLE);
        } else if ("5".equals(custType)) {
            mBinding.blockCompanyName.setVisibility(View.GONE);
            mBinding.suiLl.setVisibility(View.GONE);
            mBinding.blockDepartmentName.setVisibility(View.GONE);
        } else {
            mBinding.blockDepartmentName.setVisibility(View.VISIBLE);
            mBinding.blockCompanyName.setVisibility(View.VISIBLE);
            mBinding.titleDepartmentName.setText("所属部门");
            mBinding.departmentName.setHint("请输入所属部门");
            mBinding.suiLl.setVisibility(View.VISIBLE);
        }

        mBinding.departmentName.setText(mBean.getDepartment());
        mBinding.companyName.setText(mBean.getCustName());
        mBinding.contact.setText(mBean.getContactName());
        mBinding.contactPhone.setText(mBean.getContactTel());
        mBinding.companyAddress.setText(mBean.getAddress());
        mBinding.invoiceTitle.setText(mBean.getInvoiceTitle());
        mBinding.taxpayerId.setText(mBean.getTaxpayerNum());

        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarDarkFont(false, 0.2f).init();
        bar.statusBarDarkFont(true, 0.2f).statusBarView(mBinding.topView).init();
        mBinding.titleBar.setTitle(R.string.edit_client);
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

        AndroidBug5497Workaround.assistActivity(this);
    }




    /**
     * Returns the display values in list order and stores a value-to-id map under dictType, or
     * returns null for a null or empty list. For example, [("A","1"),("B","5")] gives ["A","B"]
     * and {A=1, B=5}; for a duplicate display value the later id wins.
     */
    public String[] getItemDescArray(List<DictGroupVo> list, String dictType) {
        if (list == null|| list.isEmpty()) {
            return null;
        }

        HashMap<String, String> hashMap = new HashMap<>();

        String[] array = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            DictGroupVo dictGroupVo = list.get(i);
            String dictValue = dictGroupVo.getDictValue();
            String dictId = dictGroupVo.getDictId();
            array[i] = dictValue;
            hashMap.put(dictValue, dictId);
        }

        cacheDictMap.put(dictType, hashMap);

        return array;
    }

    public void onClick_clientIdentity(View v) {
        List<DictGroupVo> client_identity = Hawk.get("client_identity");

        // The picker is built once, from the list stored in Hawk under "client_identity"; if that
        // list is null or empty, no picker is built.
        if (mClientIdentityPicker == null) {
            String[] array = getItemDescArray(client_identity, "client_identity");
            if (array == null) {
                return;
            }

            mClientIdentityPicker = new XPicker(this, array) {
                @Override
                public void onSelected(String item, int position) {
                    mBinding.clientIdentity.setText(item);

                    HashMap<String, String> map = cacheDictMap.get("client_identity");
                    // The map is present because getItemDescArray stored it before this picker was
                    // created.
                    Objects.requireNonNull(map);
                    String custType = map.get(item);

                    if ("3".equals(custType)) {
                        mBinding.blockDepartmentName.setVisibility(View.VISIBLE);
                        mBinding.titleDepartmentName.setText("所属学院");
                        mBinding.departmentName.setHint("请输入所属学院");
                        mBinding.blockCompanyName.setVisibility(View.VISIBLE);
                        mBinding.suiLl.setVisibility(View.VISIBLE);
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
                }
            };

            TextView title = mClientIdentityPicker.getContentView().findViewById(R.id.title);
            title.setText(R.string.req_client_identity);
        }
        // Checked on every click because a picker that already exists is reused even if the stored
        // list is now empty.
        if (client_identity == null || client_identity.isEmpty()) {
            return;
        }
        mClientIdentityPicker.show();
    }

    public void onClick_confirm(View v) {
        updateClientInfo();
    }

    private void updateClientInfo() {
        // 客户身份
        String clientIdentity = mBinding.clientIdentity.getText().toString();
        // Identity, company name, contact and phone are required, checked in that order with a
        // toast for the first one missing; the other fields may be empty.
        if (TextUtils.isEmpty(clientIdentity)) {
            ToastUtil.showShort(R.string.req_client_identity);
            return;
        }

        String clientIdentityNum;
        // If the picker was never opened, the map is missing and the original customer type is
        // kept; otherwise the shown text is looked up, which gives null for text not in the
        // dictionary.
        if (cacheDictMap.get("client_identity") == null) {
            clientIdentityNum = mBean.getCustType();
        } else {
            clientIdentityNum = cacheDictMap.get("client_identity").get(clientIdentity);
        }

        // 客户名称
        String companyName = mBinding.companyName.getText().toString();
        if (TextUtils.isEmpty(companyName)) {
            ToastUtil.showShort(R.string.req_company_name);
            return;
        }

        // 联系人
        String contact = mBinding.contact.getText().toString();
        if (TextUtils.isEmpty(contact)) {
            ToastUtil.showShort(R.string.req_contact);
            return;
        }

        // 联系电话
        String contactPhone = mBinding.contactPhone.getText().toString();
        if (TextUtils.isEmpty(contactPhone)) {
            ToastUtil.showShort(R.string.req_contact_phone);
            return;
        }

        // 公司地址
        String companyAddress = mBinding.companyAddress.getText().toString();

        // 发票抬头
        String invoiceTitle = mBinding.invoiceTitle.getText().toString();

        // 纳税人识别号
        String taxpayerId = mBinding.taxpayerId.getText().toString();
        taxpayerId = taxpayerId.toUpperCase();   //自动大写

        String departmentName = mBinding.departmentName.getText().toString();


        ReqUpdateClient reqUpdateClient = new ReqUpdateClient(mBean.getCustomWayId(),
                companyName,
                clientIdentityNum,
                contact,
                contactPhone,
                companyAddress,
                invoiceTitle,
                taxpayerId,
                departmentName
        );

        MyViewModel viewModel = ViewModelProviders.of(this).get(MyViewModel.class);

        viewModel.updateClient(this, reqUpdateClient).observe(this, new Observer<RespModel>() {
            @Override
            public void onChanged(RespModel respModel) {
                // On error a dialog shows the message and the screen stays open, so the edit can
                // be retried.
                if (respModel.isError()) {
                    MyDialogUtil.createMessageDialog(EditClientActivity.this, respModel.getMessage())
                            .show();
                    return;
                }

                // Asks the detail screen and the customer list to reload before closing.
                sendBroadcast(new Intent(ClientDetailActivity.Action_Refresh));
                sendBroadcast(new Intent(BroadcastFlag.CustomerListActivity_Action_Refresh));

                ToastUtil.showLong(R.string.edit_success);
                finish();
            }
        });
    }
}
