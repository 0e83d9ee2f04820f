/*
 * Screen for adding a staff member. On creation it builds the form, starts fetching the role list,
 * and for the intent types 2 and 5 fixes the role to id 7 or 5 and locks the role row. For other
 * types, tapping the role row opens a bottom popup whose selection rewrites roleId, the role label
 * and whether the driver section is shown. Confirm checks the role label, name and phone, builds
 * an AddUserInfoDto with driver details only when that section is visible, and posts it as JSON.
 * On success it either posts the response to EventBus and also closes the staff list screen, or
 * sends a refresh broadcast, and then finishes.
 */
package zxm.android.car.company.staff;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

import org.greenrobot.eventbus.EventBus;

import zxm.android.car.R;
import zxm.android.car.base.BaseActivity;
import zxm.android.car.company.staff.stafflist.AddStaffVo;
import zxm.android.car.company.staff.stafflist.AddUserInfoDto;
import zxm.android.car.company.staff.stafflist.QueryRoleParame;
import zxm.android.car.company.staff.stafflist.QueryRoleVo;
import zxm.android.car.config.BroadcastFlag;
import zxm.android.car.config.http.API;
import zxm.android.car.config.http.HoBaseResponse;
import zxm.android.car.config.http.HoCallback;
import zxm.android.car.config.http.OkgoNet;
import zxm.android.car.databinding.ActivityAddStaffBinding;
import zxm.android.car.util.AcManager;
import zxm.android.car.util.AndroidBug5497Workaround;
import zxm.android.car.util.CollectionUtils;
import zxm.android.car.util.DatePickerUtils;
import zxm.util.DialogUtil;
import zxm.util.EditTextUtil;
import zxm.util.GsonUtil;
import zxm.util.ScreenUtil;

public class AddStaffActivity extends BaseActivity {
    ActivityAddStaffBinding mBinding;
    /**
     * Holds role names in server order, rebuilt on each fetch that checkNull accepts.
     */
    private String[] mStaffRoleData;
    private Dialog mStaffRoleDialog;
    /**
     * List from the last successful fetch; while checkNull rejects it, tapping the role row
     * fetches again instead of opening the picker.
     */
    List<QueryRoleVo> queryRoleVos;
    StaffBottomPopup staffBottomPopup;
    /**
     * Set from the "type" intent extra; 2 and 5 preset and lock the role, and any other value
     * leaves the picker in use.
     */
    private int type = 1;//1=新增用户,2=新增司机
    Dialog mLoadingDialog = null;
    /**
     * Ids sent as the new user's roles; cleared and refilled by the fixed-type setup or by each
     * popup selection, so choices never pile up.
     */
    List<Integer> roleId = new ArrayList<>();
    /**
     * Keyed by role name and filled on each fetch without being cleared, so a later fetch
     * overwrites same-named entries and keeps stale ones.
     */
    HashMap<String, QueryRoleVo> queryRoleVoHashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Replaces mStaffRoleData with four fixed identity labels from resources and returns that same
     * array.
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
     * The role argument is not used; the result is always the enterprise and government labels.
     */
    private List<String> getStaffRole(String role) {
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.client_identity_enterprise));
        list.add(getString(R.string.client_identity_government));
        return list;
    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_staff);
        mBinding.blockTitlebar.title.setText(R.string.add_staff);
        EditTextUtil.toUpperCase(mBinding.idCard);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false, 0.2f)
                .init();
        immersionBar.statusBarDarkFont(true, 0.2f)
                .statusBarView(mBinding.topView)
                .init();
        mBinding.titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {

            }
        });
        // Created once here and reused; the submit request shows it in onStart and dismisses it in
        // onFinish.
        mLoadingDialog = DialogUtil.createAVLoadingDialog(AddStaffActivity.this, "提交中", "提交中");
        // The fetch is asynchronous, so the screen can be used before roles arrive.
        getDatas();
        AndroidBug5497Workaround.assistActivity(this);
        // A missing extra gives 1, which takes neither fixed-role branch below.
        type = getIntent().getIntExtra("type", 1);
        // Driver type presets role 7, shows the driver fields and disables the role row so the
        // "司机" label stays fixed.
        if (type == 2) {
            roleId.clear();
            roleId.add(7);
            mBinding.driverLl.setVisibility(View.VISIBLE);
            mBinding.staffRole.setText("司机");
            mBinding.staffRoleArr.setVisibility(View.GONE);
            mBinding.blockStaffRole.setEnabled(false);
        }
        // Role 5 is preset with the driver fields hidden, so no driver details are sent for this
        // type.
        if (type == 5) {
            roleId.clear();
            roleId.add(5);
            mBinding.driverLl.setVisibility(View.GONE);
            mBinding.staffRole.setText("财务");
            mBinding.staffRoleArr.setVisibility(View.GONE);
            mBinding.blockStaffRole.setEnabled(false);
        }
        Drawable leftDrawable = getResources().getDrawable(R.mipmap.ic_back2);
        // setCompoundDrawables draws with the bounds already on the drawable, so the back icon is
        // given 8 by 14 dp here first.
        leftDrawable.setBounds(0, 0, ScreenUtil.dp2px(this, 8), ScreenUtil.dp2px(this, 14));
        mBinding.titleBar.getLeftView().setCompoundDrawables(leftDrawable, null, null, null);
    }

    /**
     * Builds the popup once and reuses it; its callback gets a map from role id strings to role
     * names.
     */
    private StaffBottomPopup createPopu() {
        if (staffBottomPopup == null) {
            staffBottomPopup = new StaffBottomPopup(queryRoleVos, map -> {
                StringBuilder builder = new StringBuilder();
                StringBuilder builder1 = new StringBuilder();
                roleId.clear();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    builder.append(key);
                    builder.append(",");
                    // Keys must be numeric strings, since each is parsed to an Integer id; a
                    // non-numeric key makes parseInt throw.
                    roleId.add(Integer.parseInt(key));
                    builder1.append(entry.getValue());
                    builder1.append(",");
                }
                // The driver section follows the selection: with keys "3" and "7" it is shown, and
                // without "7" it is hidden.
                if (map.containsKey("7")) {
                    mBinding.driverLl.setVisibility(View.VISIBLE);
                } else {
                    mBinding.driverLl.setVisibility(View.GONE);
                }
                String roleName = builder1.toString();
                // Cuts the trailing comma, so names A and B give "A,B," and then "A,B"; an empty
                // map would give an end index of -1 and substring would throw.
                mBinding.staffRole.setText(roleName.substring(0, roleName.length() - 1));
            }, this);
        }
        return staffBottomPopup;
    }



    private void getDatas() {
        QueryRoleParame queryRoleParame = new QueryRoleParame("", 1, 10);
        String json = GsonUtil.toJson(queryRoleParame);
        // The request body is the literal "{}", not the json built above.
        OkgoNet.Companion.getInstance().post(API.queryRoleList, "{}", new HoCallback<List<QueryRoleVo>>() {
            @Override
            public void handleSuccess(String message, HoBaseResponse<List<QueryRoleVo>> response) {
                queryRoleVos = response.getBody();
                // Only a list that checkNull accepts rebuilds the name array and the map;
                // otherwise queryRoleVos still holds what the response returned.
                if (CollectionUtils.checkNull(queryRoleVos)) {

                    mStaffRoleData = new String[queryRoleVos.size()];
                    for (int i = 0; i < queryRoleVos.size(); i++
                    ) {
                        QueryRoleVo queryRoleVo = queryRoleVos.get(i);
                        mStaffRoleData[i] = queryRoleVo.getRoleName();
                        queryRoleVoHashMap.put(queryRoleVo.getRoleName(), queryRoleVo);
                    }

                }
            }

            @Override
            public void onErrorResponse(String message) {
                // On error only the message is shown; queryRoleVos keeps its value, so the next
                // tap on the role row retries.
                ToastUtils.show(message);
            }
        });
    }

    public void onClick_staffRole(View view) {
        // Fixed-role types never open the picker, and it stays closed until a usable role list has
        // arrived; until then a tap asks for the list again.
        if (type == 2||type == 5) {
            return;
        }
        if (!CollectionUtils.checkNull(queryRoleVos)) {
            getDatas();
            return;
        }
        // Since the popup is reused, the current type and the latest list are pushed into it
        // before each show.
        createPopu();
        staffBottomPopup.setType(type);
        staffBottomPopup.setMData(queryRoleVos);
        new XPopup.Builder(this)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true)
                .enableDrag(true)
                .dismissOnBackPressed(true)
                .asCustom(staffBottomPopup)
                .show();
    }

    public void onClick_confirm(View view) {
        addStaffInfo();
    }


    private void addStaffInfo() {
        // The check reads the shown label, which the fixed types and each popup selection set
        // together with roleId.
        if (TextUtils.isEmpty(mBinding.staffRole.getText().toString())) {
            ToastUtils.show("请选择所属角色");
            return;
        }
        String staffName = mBinding.staffName.getText().toString();
        if (TextUtils.isEmpty(staffName)) {
            ToastUtils.show(R.string.req_staff_name);
            return;
        }
        String servicePhone = mBinding.contactPhone.getText().toString();
        // The number is trimmed for the pattern test but sent untrimmed.
        boolean isPhone = Patterns.PHONE.matcher(servicePhone.trim()).matches();
        // An empty string fails both tests, so it is rejected either way.
        if (!isPhone || servicePhone.isEmpty()) {
            ToastUtils.show(R.string.req_staff_contact_phone);
            return;
        }

        // Hire date and address are not checked; empty fields are sent as empty strings.
        String hiredate = mBinding.hiredate.getText().toString();
        String residentialAddres = mBinding.addresEt.getText().toString();
        AddUserInfoDto dto = new AddUserInfoDto();
        dto.setRoleId(roleId);
        dto.setUserName(staffName);
        dto.setPhoneNumber(servicePhone);
        dto.setOnboardingDate(hiredate);
        dto.setAddress(residentialAddres);

        // Visibility stands in for "has the driver role": it is shown for type 2 or when id 7 is
        // picked. The three driver fields are sent without checks.
        if (mBinding.driverLl.getVisibility() == View.VISIBLE) {

            String drivercarid = mBinding.drivercaridEt.getText().toString();
            String emergencyPerson = mBinding.emergencyPersonEt.getText().toString();
            String emergencyPhone = mBinding.emergencyPhoneEt.getText().toString();

            AddUserInfoDto.DriverInfoBean driverInfoBean = new AddUserInfoDto.DriverInfoBean();
            driverInfoBean.setDriverLicense(drivercarid);
            driverInfoBean.setUrgencyContact(emergencyPerson);
            driverInfoBean.setUrgencyContactTel(emergencyPhone);
            dto.setDriverInfo(driverInfoBean);
        }


        String json = GsonUtil.toJson(dto);
        Log.i("json", json);
        OkgoNet.Companion.getInstance().post(API.addUserInfo, json, new HoCallback<AddStaffVo>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog created in initViews is shown while the request runs, and onFinish
                // dismisses it.
                mLoadingDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mLoadingDialog.dismiss();
            }

            @Override
            public void handleSuccess(String message, HoBaseResponse<AddStaffVo> response) {
                // Type 2 hands the new staff body to EventBus subscribers and closes
                // StaffListActivity2 through the activity manager. Other types leave that list
                // open and ask it to reload through a broadcast.
                if (type == 2) {
                    AddStaffVo body = response.getBody();
                    EventBus.getDefault().post(body);
                    ToastUtils.show(R.string.add_success);
                    AcManager.Companion.getAcitivityManager().finishActivity(StaffListActivity2.class);
                    finish();
                }else{
                    sendBroadcast(new Intent(BroadcastFlag.StaffListActivity2_Action_Refresh));
                    ToastUtils.show(R.string.add_success);
                    finish();
                }


            }

            @Override
            public void onErrorResponse(String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * Built on the first tap and reused; its callback writes the picked date string into the hire
     * date field.
     */
    DatePickerUtils datePickerUtils = null;

    public void onClick_hiredate(View view) {
        showNow();
    }


    private void showNow() {
        if (datePickerUtils == null) {
            datePickerUtils = new DatePickerUtils(this, date -> {
                mBinding.hiredate.setText(date);
            });
        }
        datePickerUtils.showNow();
    }

    private void test() {
    }
}
