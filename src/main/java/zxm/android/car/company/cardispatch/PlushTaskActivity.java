/*
 * Form screen that either publishes a new dispatch task or shows, edits, cancels or deletes an
 * existing one. initConfig reads the intent extras and wires every picker. With a task id it hands
 * loading to PlushTaskDetailsHolder and hides the confirm button until edit is pressed; an order
 * id alone loads order info and both fee-template lists. Pickers, popups and onActivityResult
 * store their choices in this activity's fields, which are exposed through public accessors and
 * read back by postTask when it builds the request. schedulType switches between assigning a car
 * and driver and publishing to car circles, and in the second mode check2Hous keeps qryType and
 * the area grid in step with the start time.
 */
package zxm.android.car.company.cardispatch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zxm.android.car.R;
import zxm.android.car.base.SyBaseActivity;
import zxm.android.car.company.affordcar.ShunCarUiHandle;
import zxm.android.car.company.cardispatch.bean.ProvinceVo;
import zxm.android.car.company.cardispatch.newfragment.CardispatchActivity;
import zxm.android.car.company.cardispatch.popu.CarCircleBottomPopup;
import zxm.android.car.company.cardispatch.popu.ContactCenterPopup;
import zxm.android.car.company.cardispatch.popu.PriceItemBottomPopup;
import zxm.android.car.company.cardispatch.requst.PlushTaskEditRequst;
import zxm.android.car.company.cardispatch.vo.DistVo;
import zxm.android.car.company.cardispatch.vo.DistVoModel;
import zxm.android.car.company.cardispatch.vo.FeeTemplateVo;
import zxm.android.car.company.cardispatch.vo.TaskDetailVo;
import zxm.android.car.company.map.PoiKeywordSearchActivity;
import zxm.android.car.company.me.bean.QueryGroupVo;
import zxm.android.car.company.order.dialog.CalendarBottomPopup;
import zxm.android.car.company.order.dto.QueryOrderInfoDto;
import zxm.android.car.company.order.vo.QueryOrderInfoVo;
import zxm.android.car.company.staff.StaffListActivity2;
import zxm.android.car.config.BroadcastFlag;
import zxm.android.car.config.http.API;
import zxm.android.car.config.http.HoBaseResponse;
import zxm.android.car.config.http.HoCallback;
import zxm.android.car.config.http.OkgoNet;
import zxm.android.car.util.AndroidBug5497Workaround;
import zxm.android.car.util.MyDateUtil;
import zxm.android.car.view.AbsBaseAdapter;
import zxm.android.car.view.QGridView;
import zxm.util.DialogUtil;
import zxm.util.GsonUtil;
import zxm.util.KeyboardUtil;
import zxm.util.ScreenUtil;
import zxm.view.CustomDrawableSizeRadioButton;

/**
 * 发布任务 / 任务详情（taskId 时查看、编辑、取消或删除）
 */
public class PlushTaskActivity extends SyBaseActivity {
    /**
     * Used both as the request code for the car picker and as the result code onActivityResult
     * expects back from it.
     */
    public static final int CardispatchActivityFlag = 99;
    /**
     * The address pickers must also answer with their own request code as the result code, or
     * onActivityResult ignores the result.
     */
    private static final int START_ADD_CODE = 30006;
    private static final int END_ADD_CODE = 30007;
    /**
     * Unlike the other request codes, a driver result is accepted with any result code, as long as
     * data is non-null.
     */
    private static final int DRIVER_CODE = 30003;

    /**
     * The empty defaults are replaced in initConfig by getStringExtra, which yields null when the
     * extra is absent; the checks on orderId and taskId use TextUtils.isEmpty, which treats null
     * and empty alike.
     */
    private String orderId = "";
    private String taskId = "";
    private String carId = "";
    private String driverId = "";
    private String driver = "";
    private String wayId = "";
    /**
     * Intent value, default 1; the submitted pubType comes from schedulType instead.
     */
    private int pubType = 1;
    private int fromType = 0;
    /**
     * 1 when the yes radio of the lectricDoor pair is picked, 0 otherwise; starts at 0 to match
     * the initial no selection.
     */
    private int hasThDriver = 0;
    private int mUseWay = -1;
    private int mTimePeriod = 0;
    private int resetTask = 0;
    /**
     * Area query type sent with a car-circle publish: check2Hous sets 1 when the start is at least
     * two hours away, else 2.
     */
    private int qryType = 2;
    /**
     * Dispatch mode as a string, "1" or "2"; it is compared with equals, so any value other than
     * "1" takes the mode-2 branch in postTask.
     */
    private String schedulType = "1";
    /**
     * Starts from the int extra isOwn == 1, is overwritten by the car picker's string extra "1",
     * and postTask passes it on as "1" or "0".
     */
    private boolean isOwn = false;
    private String task_custFeeType = "";
    private String task_schedPayType = "";

    /**
     * Filled from the start address picker; start_mAdCode must be non-empty for check2Hous to load
     * the district grid.
     */
    private String start_mAdCode = "";
    private String start_latitude = "";
    private String start_longitude = "";
    private String end_mAdCode = "";
    private String end_latitude = "";
    private String end_longitude = "";

    private TaskDetailVo mTaskDetailVo;
    private QueryOrderInfoVo mQueryOrderInfoVo;
    /**
     * Car circle ids, replaced as a whole each time the car circle popup confirms.
     */
    private List<Integer> mGroupIds = new ArrayList<>();
    /**
     * Chosen fee item ids: customer items (template type 1) here, peer items (type 2) in
     * thFeeItemList; setTempData rebuilds both.
     */
    private List<Integer> custFeeItemList = new ArrayList<>();
    private List<Integer> thFeeItemList = new ArrayList<>();
    /**
     * Peer template lists by template type, stored by setPeerFeeTemplateData with their isSelected
     * flags already updated.
     */
    private HashMap<Integer, List<FeeTemplateVo>> selectdataMap = new HashMap<>();
    /**
     * Chosen districts: AreaAdapter marks a row selected when its name is a key, and postTask
     * sends the values as the adCode list. Cleared when the start address changes or the district
     * query fails.
     */
    private Map<String, String> selectmapA = new HashMap<>();
    /**
     * Handed to the car circle popup only when that popup is first built; setting it later does
     * not reach an existing popup.
     */
    private List<TaskDetailVo.GroupInfoList> groupInfoList;

    private ShunCarUiHandle mShunCarUiHandle = new ShunCarUiHandle(this);
    private PulshLongRentUi mPulshLongRentUi = new PulshLongRentUi(this);
    /**
     * Created only when a task id is given; null in publish mode, where cancelOrdeleteTask treats
     * the state as 0.
     */
    private PlushTaskDetailsHolder mPlushTaskDetailsHolder;
    /**
     * Built on first open and reused, so its choices persist between openings.
     */
    private CarCircleBottomPopup mCarCircleBottomPopup;
    private PriceItemBottomPopup priceAllBottomPopup;
    private ContactCenterPopup centerPopup;
    /**
     * One dialog reused by every postTask call; cancelOrdeleteTask builds its own.
     */
    private Dialog mLoadingDialog;

    @Override
    public int getLayout() {
        return R.layout.activity_plush_task;
    }

    @Override
    public void initConfig() {
        getMImmersionBar().statusBarDarkFont(true, 0.2f).statusBarView(findViewById(R.id.top_view)).init();
        AndroidBug5497Workaround.assistActivity(this);
        findViewById(R.id.back_image).setOnClickListener(v -> {
            KeyboardUtil.hideKeyBoard(this);
            finish();
        });
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后");
        orderId = getIntent().getStringExtra("orderId");
        taskId = getIntent().getStringExtra("taskId");
        // Only the int value 1 means own; a missing extra reads as 0 and so false.
        isOwn = getIntent().getIntExtra("isOwn", 0) == 1;
        fromType = getIntent().getIntExtra("fromType", 0);
        pubType = getIntent().getIntExtra("pubType", 1);
        resetTask = getIntent().getIntExtra("resetTask", 0);

        // Start in assign mode: the first radio checked, the assign layout shown and the car
        // circle layout hidden.
        updateCheck(true, radio(R.id.rb_scheduling1), radio(R.id.rb_scheduling2));
        setSchedulType("1");
        radio(R.id.rb_scheduling1).setOnClickListener(v -> setSchedulType("1"));
        radio(R.id.rb_scheduling2).setOnClickListener(v -> setSchedulType("2"));
        // Each pair only swaps the check marks and the title text; postTask later reads the tags
        // of rb_allPrice and rb_out_allprice to pick fee type and pay type.
        pairClick(R.id.rb_allPrice, R.id.rb_dayPrice, R.id.title_allprice_tv);
        pairClick(R.id.rb_out_allprice, R.id.rb_out_dayprice, R.id.title_out_allprice_tv);
        pairClick(R.id.rb_out2_allprice, R.id.rb_out2_dayprice, R.id.title_out2_allprice_tv);
        // The third-party driver pair opens on no, matching hasThDriver's initial 0.
        updateCheck(false, radio(R.id.lectricDoor_y), radio(R.id.lectricDoor_n));
        radio(R.id.lectricDoor_y).setOnClickListener(v -> {
            hasThDriver = 1;
            updateCheck(true, radio(R.id.lectricDoor_y), radio(R.id.lectricDoor_n));
        });
        radio(R.id.lectricDoor_n).setOnClickListener(v -> {
            hasThDriver = 0;
            updateCheck(false, radio(R.id.lectricDoor_y), radio(R.id.lectricDoor_n));
        });

        findViewById(R.id.title_template_rl).setOnClickListener(v -> showQ(1, true, "客户费用项"));
        // Both peer fee rows open the type-2 popup, and setTempData writes the chosen names into
        // both peer text fields.
        findViewById(R.id.title_template_rl2).setOnClickListener(v -> showQ(2, true, "同行费用项"));
        findViewById(R.id.title_template_rl3).setOnClickListener(v -> showQ(2, true, "同行费用项"));
        // The car picker gets the order id and answers with CardispatchActivityFlag, handled in
        // onActivityResult.
        findViewById(R.id.title_car_et).setOnClickListener(v -> {
            Intent intent = new Intent(this, CardispatchActivity.class);
            intent.putExtra("orderId", orderId);
            startActivityForResult(intent, CardispatchActivityFlag);
        });
        findViewById(R.id.title_driver_et).setOnClickListener(v -> {
            Intent intent = new Intent(this, StaffListActivity2.class);
            // type 2 is passed to the staff list; its result arrives under DRIVER_CODE.
            intent.putExtra("type", 2);
            startActivityForResult(intent, DRIVER_CODE);
        });
        // Start and end addresses each have two fields kept equal by onActivityResult; the picker
        // gets type 3 for start and 4 for end.
        findViewById(R.id.title_startadd1_et).setOnClickListener(v -> startAddressSelect(R.id.title_startadd1_et, 3, START_ADD_CODE));
        findViewById(R.id.title_startadd2_et).setOnClickListener(v -> startAddressSelect(R.id.title_startadd2_et, 3, START_ADD_CODE));
        findViewById(R.id.title_endadd1_et).setOnClickListener(v -> startAddressSelect(R.id.title_endadd1_et, 4, END_ADD_CODE));
        findViewById(R.id.title_endadd2_et).setOnClickListener(v -> startAddressSelect(R.id.title_endadd2_et, 4, END_ADD_CODE));
        // Start time (true) and end time (false); both fields of a pair are set together by
        // showTimePopu.
        findViewById(R.id.ues_car_time_tv1).setOnClickListener(v -> showTimePopu(true));
        findViewById(R.id.ues_car_time_tv2).setOnClickListener(v -> showTimePopu(true));
        findViewById(R.id.use_car_end_tv1).setOnClickListener(v -> showTimePopu(false));
        findViewById(R.id.use_car_end_tv2).setOnClickListener(v -> showTimePopu(false));
        findViewById(R.id.title_carteam_et).setOnClickListener(v -> showCarCirclePopup());
        findViewById(R.id.cancel_tv).setOnClickListener(new CancelTaskClickListener(this));
        // In task detail mode the confirm button is hidden, so an edit can only be submitted after
        // this is pressed.
        findViewById(R.id.edit_tv).setOnClickListener(v -> {
            findViewById(R.id.onClick_confirm_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.edit_tv).setVisibility(View.GONE);
        });
        findViewById(R.id.onClick_confirm_btn).setOnClickListener(v -> postTask());

        findViewById(R.id.memu_ll).setVisibility(View.GONE);
        findViewById(R.id.state_ll).setVisibility(View.GONE);
        // A task id selects detail mode; otherwise the screen publishes a new task, loading order
        // data only when an order id is present.
        if (!TextUtils.isEmpty(taskId)) {
            ((TextView) findViewById(R.id.title_tv)).setText("任务详情");
            findViewById(R.id.onClick_confirm_btn).setVisibility(View.GONE);
            mPlushTaskDetailsHolder = new PlushTaskDetailsHolder(this);
            mPlushTaskDetailsHolder.doData(taskId);
        } else {
            ((TextView) findViewById(R.id.title_tv)).setText("发布任务");
            if (!TextUtils.isEmpty(orderId)) {
                // Two independent requests: order info through PlushTaskGetDataCallback and both
                // fee-template lists; their responses may arrive in any order.
                getData();
                doCostTempData(orderId);
            }
        }
        // These rows are hidden in every mode, after the mode-specific setup above.
        goneUi();
    }

    /**
     * Generic findViewById; an id whose view is not a CustomDrawableSizeRadioButton fails with
     * ClassCastException here.
     */
    private CustomDrawableSizeRadioButton radio(int id) {
        return findViewById(id);
    }

    /**
     * Wires one all-in/daily pair: the all-in radio is always rb1, so its tag becomes "1" when
     * chosen and "0" when the daily radio is chosen.
     */
    private void pairClick(int allId, int dayId, int titleId) {
        radio(allId).setOnClickListener(v -> {
            updateCheck(true, radio(allId), radio(dayId));
            ((TextView) findViewById(titleId)).setText("全包费用");
        });
        radio(dayId).setOnClickListener(v -> {
            updateCheck(false, radio(allId), radio(dayId));
            ((TextView) findViewById(titleId)).setText("散租费用");
        });
    }

    /**
     * "1" 指派车辆司机，"2" 一键发布到车圈
     */
    private void setSchedulType(String type) {
        schedulType = type;
        boolean hand = "1".equals(type);
        updateCheck(hand, radio(R.id.rb_scheduling1), radio(R.id.rb_scheduling2));
        findViewById(R.id.rb_scheduling1_layout).setVisibility(hand ? View.VISIBLE : View.GONE);
        findViewById(R.id.rb_scheduling2_layout).setVisibility(hand ? View.GONE : View.VISIBLE);
        // Switching to car circle mode with a start time already entered re-runs check2Hous, so
        // qryType and the district grid match that time.
        if (!hand) {
            String start = ((TextView) findViewById(R.id.ues_car_time_tv2)).getText().toString();
            if (!TextUtils.isEmpty(start)) {
                check2Hous(start);
            }
        }
    }

    public void getData() {
        String s = GsonUtil.toJson(new QueryOrderInfoDto(orderId));
        OkgoNet.Companion.getInstance().post(API.queryOrderInfo, s, new PlushTaskGetDataCallback(this));
    }

    /**
     * 查询客户(1)与同行(2)费用模板
     */
    public void doCostTempData(String orderId) {
        for (int tempType = 1; tempType <= 2; tempType++) {
            // A copy of the loop counter, because the callback can only capture an effectively
            // final variable; each request keeps its own type.
            final int type = tempType;
            HashMap<String, Object> map = new HashMap<>();
            map.put("tempType", type);
            // An empty or null order id leaves orderId out of the request.
            if (!TextUtils.isEmpty(orderId)) {
                map.put("orderId", orderId);
            }
            OkgoNet.Companion.getInstance().post(API.queryFeeTemplate, GsonUtil.toJson(map), new HoCallback<List<FeeTemplateVo>>() {
                @Override
                public void handleSuccess(String json, HoBaseResponse<List<FeeTemplateVo>> response) {
                    List<FeeTemplateVo> list = response.getBody();
                    // A null body leaves the previous entry for that type in the static dataMap
                    // untouched; errors are ignored the same way.
                    if (list != null) {
                        FeeTemplateRequst.Companion.getDataMap().put(type, list);
                    }
                }

                @Override
                public void onErrorResponse(String err) {
                }
            });
        }
    }

    public void showQ(int tempType, boolean b, String title) {
        // A new popup every time; its confirmation goes to setTempData with the same template
        // type.
        priceAllBottomPopup = new PriceItemBottomPopup(title, tempType, selectMap -> setTempData(selectMap, tempType), this, b);
        new XPopup.Builder(this)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true)
                .enableDrag(true)
                .dismissOnBackPressed(true)
                .asCustom(priceAllBottomPopup)
                .show();
    }

    private void setTempData(HashMap<String, String> selectMap, int tempType) {
        // Any type other than 1 targets the peer list.
        List<Integer> ids = tempType == 1 ? custFeeItemList : thFeeItemList;
        ids.clear();
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : selectMap.entrySet()) {
            // Keys must be numeric item ids, or Integer.valueOf throws NumberFormatException.
            ids.add(Integer.valueOf(e.getKey()));
            s.append(e.getValue()).append(",");
        }
        // Drops the trailing comma: keys "5" and "7" named Fuel and Toll give ids [5, 7] and
        // "Fuel,Toll" in HashMap iteration order; an empty map clears the ids and the text.
        String names = s.length() == 0 ? "" : s.substring(0, s.length() - 1);
        if (tempType == 1) {
            ((TextView) findViewById(R.id.title_template_et)).setText(names);
        } else {
            ((TextView) findViewById(R.id.title_template_et2)).setText(names);
            ((TextView) findViewById(R.id.title_template_et3)).setText(names);
        }
    }

    /**
     * 同行费用模板：沿用已选的项，记下选中的 id 并显示名称
     */
    public void setPeerFeeTemplateData(int tempType, List<FeeTemplateVo> peerFeeTemplateList) {
        if (peerFeeTemplateList == null || peerFeeTemplateList.isEmpty()) {
            return;
        }
        // Items whose id was chosen before are marked selected on the passed list itself, before
        // thFeeItemList is cleared below.
        for (FeeTemplateVo vo : peerFeeTemplateList) {
            if (thFeeItemList.contains(vo.getItemId())) {
                vo.setIsSelected(1);
            }
        }
        // Cleared before rebuilding; if nothing ends up selected, the list stays empty and the
        // shown names are not updated.
        thFeeItemList.clear();
        HashMap<String, String> selectMap = new HashMap<>();
        for (FeeTemplateVo vo : peerFeeTemplateList) {
            if (vo.getIsSelected() == 1) {
                selectMap.put(String.valueOf(vo.getItemId()), vo.getItemName());
            }
        }
        selectdataMap.put(tempType, peerFeeTemplateList);
        if (!selectMap.isEmpty()) {
            FeeTemplateRequst.Companion.getAllSelectMap().put(tempType, selectMap);
            // Always type 2, so the rebuilt ids land in thFeeItemList whatever tempType was
            // passed.
            setTempData(selectMap, 2);
        }
    }

    private void showCarCirclePopup() {
        // The popup and its group query are created only on the first open; later opens show the
        // same popup with its earlier list.
        if (mCarCircleBottomPopup == null) {
            mCarCircleBottomPopup = new CarCircleBottomPopup((groupIds, str) -> {
                mGroupIds.clear();
                mGroupIds.addAll(groupIds);
                ((EditText) findViewById(R.id.title_carteam_et)).setText(str);
            }, this);
            mCarCircleBottomPopup.setGroupInfoList(groupInfoList);
            queryGroupList();
        }
        new XPopup.Builder(this)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true)
                .enableDrag(true)
                .dismissOnBackPressed(true)
                .asCustom(mCarCircleBottomPopup)
                .show();
    }

    private void queryGroupList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        // Only the first page of up to 100 groups is requested.
        map.put("pageSize", 100);
        OkgoNet.Companion.getInstance().post(API.queryGroupList, GsonUtil.toJson(map), new HoCallback<List<QueryGroupVo>>() {
            @Override
            public void handleSuccess(String json, HoBaseResponse<List<QueryGroupVo>> response) {
                if (mCarCircleBottomPopup == null) {
                    return;
                }
                List<QueryGroupVo> list = mCarCircleBottomPopup.getMList();
                // The popup's own list is refilled in place: cleared, then a fixed whole-platform
                // entry with groupId -1 first, then the returned groups.
                list.clear();
                QueryGroupVo vo = new QueryGroupVo();
                vo.groupName = "全平台";
                vo.groupId = -1;
                list.add(vo);
                if (response.getBody() != null) {
                    list.addAll(response.getBody());
                }
                if (mCarCircleBottomPopup.getMAdapter() != null) {
                    mCarCircleBottomPopup.getMAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onErrorResponse(String err) {
            }
        });
    }

    private void showTimePopu(boolean start) {
        new XPopup.Builder(this)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true)
                .enableDrag(true)
                .dismissOnBackPressed(true)
                .asCustom(new CalendarBottomPopup(time -> {
                    // A start time fills both start fields and, in car circle mode, re-checks the
                    // two-hour rule; an end time fills both end fields only.
                    if (start) {
                        ((TextView) findViewById(R.id.ues_car_time_tv1)).setText(time);
                        ((TextView) findViewById(R.id.ues_car_time_tv2)).setText(time);
                        if ("2".equals(schedulType)) {
                            check2Hous(time);
                        }
                    } else {
                        ((TextView) findViewById(R.id.use_car_end_tv1)).setText(time);
                        ((TextView) findViewById(R.id.use_car_end_tv2)).setText(time);
                    }
                }, this, "", null))
                .show();
    }

    private void startAddressSelect(int editId, int type, int requestCode) {
        Intent intent = new Intent(this, PoiKeywordSearchActivity.class);
        intent.putExtra("type", type);
        // The field's current text is passed as the initial search address.
        intent.putExtra("address", ((TextView) findViewById(editId)).getText().toString().trim());
        startActivityForResult(intent, requestCode);
    }

    /**
     * 用车时间在两小时以后才可按区域发布（qryType 1），否则只按车圈（qryType 2）
     */
    public void check2Hous(String startTime) {
        Date dateTime;
        try {
            // Expects "yyyy-MM-dd HH:mm" in the default time zone; unparsable text returns early,
            // leaving qryType and the grid as they were.
            dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(startTime);
        } catch (ParseException e) {
            return;
        }
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.HOUR, 2);
        // Example: now 10:00 and start 11:30 give now+2h = 12:00, which is after the start, so the
        // grid hides and qryType is 2; a start of exactly 12:00 is not before it, so it passes.
        if (instance.getTime().after(dateTime)) {
            findViewById(R.id.qglayout).setVisibility(View.GONE);
            qryType = 2;
            return;
        }
        findViewById(R.id.qglayout).setVisibility(View.VISIBLE);
        qryType = 1;
        // Without a start address code the grid stays visible but keeps whatever adapter it had.
        if (TextUtils.isEmpty(start_mAdCode)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("adCode", start_mAdCode);
        OkgoNet.Companion.getInstance().post(API.queryDistList, GsonUtil.toJson(map), new HoCallback<DistVoModel>() {
            @Override
            public void handleSuccess(String json, HoBaseResponse<DistVoModel> response) {
                DistVoModel body = response.getBody();
                // An empty district list also returns early, keeping the old adapter and
                // selections.
                if (body == null || body.distList == null || body.distList.isEmpty()) {
                    return;
                }
                List<ProvinceVo> addressData = new ArrayList<>();
                // A fixed centre entry goes first, ahead of the districts.
                ProvinceVo center = new ProvinceVo();
                center.setName("中心市区");
                center.setAdCode("-789");
                center.setCenterDist("-789");
                addressData.add(center);
                for (DistVo dto : body.distList) {
                    ProvinceVo areaVo = new ProvinceVo();
                    areaVo.setName(dto.getName());
                    areaVo.setCenterDist(dto.getCenterDist());
                    areaVo.setAdCode(dto.getAdCode());
                    areaVo.setParentCode(dto.getParentCode());
                    areaVo.setCenter(dto.getCenter());
                    areaVo.setCityCode(dto.getCityCode());
                    addressData.add(areaVo);
                }
                AreaAdapter adapter = new AreaAdapter(PlushTaskActivity.this);
                adapter.addElements(addressData);
                ((QGridView) findViewById(R.id.areaLayout)).setAdapter(adapter);
            }

            @Override
            public void onErrorResponse(String err) {
                // On failure the old selections are dropped along with the grid's adapter.
                selectmapA.clear();
                ((QGridView) findViewById(R.id.areaLayout)).setAdapter(null);
                ToastUtils.show(HoCallback.Companion.getErrtisp());
            }
        });
    }

    /**
     * 含首尾两天的用车天数
     */
    public String calculateDay(String mStartTime, String mEndTime) {
        if (TextUtils.isEmpty(mStartTime) || TextUtils.isEmpty(mEndTime)) {
            return "";
        }
        Date start = MyDateUtil.INSTANCE.parseDate(mStartTime, "yyyy-MM-dd");
        Date end = MyDateUtil.INSTANCE.parseDate(mEndTime, "yyyy-MM-dd");
        // Whole-day difference plus one: an end two days after the start gives 172800000 /
        // 86400000 + 1 = 3, and equal dates give 1.
        long day = (end.getTime() - start.getTime()) / (24 * 60 * 60 * 1000) + 1;
        // An end earlier than the start only shows a toast; the zero or negative count is still
        // returned.
        if (day <= 0) {
            ToastUtils.show("结束时间不能小于开始时间");
        }
        return String.valueOf(day);
    }

    /**
     * 散租、单接送或带司机的长租才有配驾；发到车圈（pubType 2/3）不配驾
     */
    public void isContainsDriver(int useWay, int hasDriver, int pubType) {
        View peijia = findViewById(R.id.peijia_cl);
        // Reset to hidden first so the result depends only on the arguments; e.g. useWay 4 with
        // hasDriver 0 stays hidden, and pubType 2 hides even useWay 1.
        peijia.setVisibility(View.GONE);
        if (useWay == 1 || useWay == 3 || (useWay == 4 && hasDriver == 1)) {
            peijia.setVisibility(View.VISIBLE);
        }
        if (pubType == 2 || pubType == 3) {
            peijia.setVisibility(View.GONE);
        }
        // Runs after the visibility is settled, whatever the outcome.
        mPulshLongRentUi.isShowDrive();
    }

    public void goneUi() {
        findViewById(R.id.client_select_cost_ll).setVisibility(View.GONE);
        findViewById(R.id.client_select_cost_v).setVisibility(View.GONE);
        findViewById(R.id.out1_allprice_ll).setVisibility(View.GONE);
        findViewById(R.id.out2_allprice_ll).setVisibility(View.GONE);
        findViewById(R.id.out2_allprice_v).setVisibility(View.GONE);
    }

    /**
     * 订单带来的车辆：客户费用、时间、地址与联系人只读，仅可换司机
     */
    public void setFromTypeUi() {
        ((TextView) findViewById(R.id.client_cost_title_tv)).setText("客户费用详情");
        int[] locked = {R.id.rb_allPrice, R.id.rb_dayPrice, R.id.title_template_rl, R.id.title_allprice_et,
                R.id.title_km_et, R.id.title_time_et, R.id.ues_car_time_tv1, R.id.use_car_end_tv1,
                R.id.title_startadd1_et, R.id.title_endadd1_et, R.id.order_contact, R.id.order_contact_phone,
                R.id.order_contact2, R.id.order_contact_phone2, R.id.title_via_et};
        // setEnabled(false) only blocks input; the current texts and the tags set by showPopu stay
        // and are still read by postTask.
        for (int id : locked) {
            findViewById(id).setEnabled(false);
        }
        findViewById(R.id.template_arr_iamge).setVisibility(View.GONE);
        findViewById(R.id.schedul_layout).setVisibility(View.GONE);
        findViewById(R.id.title_driver_et).setEnabled(true);
    }

    public void updateCheck(boolean rb1IsCheck, CustomDrawableSizeRadioButton rb1, CustomDrawableSizeRadioButton rb2) {
        // Fresh 18dp drawables are made per call and given bounds, since setCompoundDrawables
        // draws nothing for a drawable without bounds.
        int size = ScreenUtil.dp2px(this, 18f);
        Drawable check = getResources().getDrawable(R.mipmap.ic_select_check);
        check.setBounds(0, 0, size, size);
        Drawable uncheck = getResources().getDrawable(R.drawable.ic_checkbox_3);
        uncheck.setBounds(0, 0, size, size);
        rb1.setCompoundDrawables(rb1IsCheck ? check : uncheck, null, null, null);
        rb2.setCompoundDrawables(rb1IsCheck ? uncheck : check, null, null, null);
        // Only rb1 gets a tag, "1" when checked; a radio never passed through here has a null tag,
        // which postTask reads as not all-in, e.g. custFeeType 2 and schedPayType "4" if the user
        // never touched those pairs.
        rb1.setTag(rb1IsCheck ? "1" : "0");
    }

    public void showPopu(List<QueryOrderInfoVo.OrderRidersListBean> orderRidersList) {
        // Built once: later calls reuse the first rider list and ignore the argument.
        if (centerPopup == null) {
            centerPopup = new ContactCenterPopup(this, orderRidersList, selectMap -> {
                // Every selected rider is written into both contact fields with its riderId as
                // tag, so with several selections the last one iterated wins.
                for (QueryOrderInfoVo.OrderRidersListBean rider : selectMap.values()) {
                    for (int id : new int[]{R.id.order_contact, R.id.order_contact2}) {
                        EditText et = findViewById(id);
                        et.setText(rider.getRider());
                        et.setTag(rider.getRiderId());
                    }
                    ((EditText) findViewById(R.id.order_contact_phone)).setText(rider.getRiderTel());
                    ((EditText) findViewById(R.id.order_contact_phone2)).setText(rider.getRiderTel());
                }
            });
            // The first rider is preselected; a null or empty list preselects none.
            if (orderRidersList != null && !orderRidersList.isEmpty()) {
                centerPopup.getSelectMap().put(orderRidersList.get(0).getRiderId(), orderRidersList.get(0));
            }
        }
        new XPopup.Builder(this)
                .hasStatusBarShadow(true)
                .dismissOnBackPressed(true)
                .asCustom(centerPopup)
                .show();
    }

    /**
     * 按提交的表单新增任务，taskId 时更新任务
     */
    private void postTask() {
        // In edit mode the order id may be empty, so it is taken from the loaded task detail.
        if (TextUtils.isEmpty(orderId) && mTaskDetailVo != null && mTaskDetailVo.getOrderDetail() != null) {
            orderId = mTaskDetailVo.getOrderDetail().getOrderId();
        }
        // The rider id comes from the tag showPopu stored on the mode's contact field; an
        // untouched field gives null.
        Object riderTag = findViewById("1".equals(schedulType) ? R.id.order_contact : R.id.order_contact2).getTag();
        TaskDetailVo vo = new PlushTaskEditRequst(this).getPlushTaskEditRequst(isOwn ? "1" : "0", schedulType,
                riderTag == null ? null : riderTag.toString());
        // A null request from PlushTaskEditRequst stops the submit with nothing sent.
        if (vo == null) {
            return;
        }
        TaskDetailVo.TaskDetailRespBean detail = vo.getTaskDetail();
        detail.setOrderId(orderId);
        detail.pubType = "1".equals(schedulType) ? 1 : 2;
        detail.setCustFeeType("1".equals(radio(R.id.rb_allPrice).getTag()) ? 1 : 2);
        detail.setStartLatitude(start_latitude);
        detail.setStartLongitude(start_longitude);
        detail.setStartAddrAdCode(start_mAdCode);
        detail.setEndLatitude(end_latitude);
        detail.setEndLongitude(end_longitude);
        detail.setEndAddrAdCode(end_mAdCode);
        if ("1".equals(schedulType)) {
            detail.setStartDate(((TextView) findViewById(R.id.ues_car_time_tv1)).getText().toString());
            detail.setPreEndDate(((TextView) findViewById(R.id.use_car_end_tv1)).getText().toString());
            if (vo.getTaskSchedulRecord() != null) {
                // Outsourced all-in maps to pay type "3", daily to "4".
                vo.getTaskSchedulRecord().setSchedPayType("1".equals(radio(R.id.rb_out_allprice).getTag()) ? "3" : "4");
            }
        } else if (vo.getAutopubRecord() != null) {
            vo.getAutopubRecord().setQryType(String.valueOf(qryType));
            // District codes are sent only for area publishing; with qryType 2 no adCode list is
            // set.
            if (qryType == 1) {
                vo.getAutopubRecord().setAdCodeList(new ArrayList<>(selectmapA.values()));
            }
        }
        // A task id turns the same body into an update, with the id copied into the detail.
        boolean update = !TextUtils.isEmpty(taskId);
        if (update) {
            detail.setTaskId(taskId);
        }
        OkgoNet.Companion.getInstance().post(update ? API.updateTask : API.addTask, GsonUtil.toJson(vo), new HoCallback<Object>() {
            @Override
            public void handleSuccess(String json, HoBaseResponse<Object> response) {
                ToastUtils.show(update ? "更新成功" : "发布成功");
                // Success broadcasts a refresh to task lists before closing; failure keeps the
                // form open and toasts HoCallback's error text.
                sendBroadcast(new Intent(BroadcastFlag.TaskListActivity_Action_Refresh));
                finish();
            }

            @Override
            public void onErrorResponse(String err) {
                ToastUtils.show(HoCallback.Companion.getErrtisp());
            }

            @Override
            public void onStart() {
                super.onStart();
                // onStart and onFinish bracket the request with the loading dialog.
                mLoadingDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * 状态 1、2、3、6、7、8、10、11 取消任务，状态 5 删除任务
     */
    public void cancelOrdeleteTask(String taskId, String isOwn) {
        // Without a details holder the state reads as 0, which cancels rather than deletes.
        int state = mPlushTaskDetailsHolder == null ? 0 : mPlushTaskDetailsHolder.getMstate();
        boolean delete = state == 5;
        HashMap<String, String> map = new HashMap<>();
        map.put("taskId", taskId);
        map.put("isOwn", isOwn);
        // A separate loading dialog per call, shown and dismissed by the callback.
        Dialog dialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后");
        OkgoNet.Companion.getInstance().post(delete ? API.deleteTask : API.cancelTask, GsonUtil.toJson(map), new HoCallback<Object>() {
            @Override
            public void handleSuccess(String json, HoBaseResponse<Object> response) {
                ToastUtils.show(delete ? "删除任务成功" : "取消任务成功");
                sendBroadcast(new Intent(BroadcastFlag.TaskListActivity_Action_Refresh));
                finish();
            }

            @Override
            public void onErrorResponse(String err) {
                ToastUtils.show(HoCallback.Companion.getErrtisp());
            }

            @Override
            public void onStart() {
                super.onStart();
                dialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent drops every result, including one with a matching code.
        if (data == null) {
            return;
        }
        if (requestCode == START_ADD_CODE && resultCode == START_ADD_CODE) {
            String address = data.getStringExtra("address");
            ((EditText) findViewById(R.id.title_startadd1_et)).setText(address);
            ((EditText) findViewById(R.id.title_startadd2_et)).setText(address);
            // A new start address invalidates districts chosen from the previous list, so
            // selectmapA is cleared before any reload.
            start_mAdCode = data.getStringExtra("adcode");
            selectmapA.clear();
            start_latitude = data.getStringExtra("latitude");
            start_longitude = data.getStringExtra("longitude");
            // In car circle mode the two-hour check re-runs, which also reloads districts for the
            // new code.
            if ("2".equals(schedulType)) {
                check2Hous(((TextView) findViewById(R.id.ues_car_time_tv2)).getText().toString());
            }
        } else if (requestCode == END_ADD_CODE && resultCode == END_ADD_CODE) {
            String address = data.getStringExtra("address");
            ((EditText) findViewById(R.id.title_endadd1_et)).setText(address);
            ((EditText) findViewById(R.id.title_endadd2_et)).setText(address);
            end_mAdCode = data.getStringExtra("adcode");
            end_latitude = data.getStringExtra("latitude");
            end_longitude = data.getStringExtra("longitude");
        } else if (requestCode == CardispatchActivityFlag && resultCode == CardispatchActivityFlag) {
            driver = data.getStringExtra("driver");
            driverId = data.getStringExtra("driverId");
            carId = data.getStringExtra("carId");
            wayId = data.getStringExtra("wayId");
            // Own status switches to the picked car's, and the isown layout shows only for cars
            // that are not own.
            isOwn = "1".equals(data.getStringExtra("isOwn"));
            findViewById(R.id.isown_layout).setVisibility(isOwn ? View.GONE : View.VISIBLE);
            // The car field shows the licence plate, falling back to the series name when the
            // plate is empty or absent.
            String carLicense = data.getStringExtra("carLicense");
            ((TextView) findViewById(R.id.title_car_et)).setText(TextUtils.isEmpty(carLicense) ? data.getStringExtra("seriesName") : carLicense);
            ((EditText) findViewById(R.id.title_driver_et)).setText(driver);
            ((EditText) findViewById(R.id.title_company_et)).setText(data.getStringExtra("wayName"));
        } else if (requestCode == DRIVER_CODE) {
            driverId = data.getStringExtra("driverId");
            driver = data.getStringExtra("userName");
            ((EditText) findViewById(R.id.title_driver_et)).setText(driver);
        }
    }

    @Override
    public void onBackPressed() {
        KeyboardUtil.hideKeyBoard(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The FeeTemplateRequst maps are static and outlive this screen, so they are emptied
        // before the next task form opens.
        FeeTemplateRequst.Companion.getFirstMap().clear();
        FeeTemplateRequst.Companion.getAllSelectMap().clear();
        FeeTemplateRequst.Companion.getDataMap().clear();
        super.onDestroy();
    }

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getCarId() { return carId; }
    public void setCarId(String carId) { this.carId = carId; }
    public String getDriverId() { return driverId; }
    public void setDriverId(String driverId) { this.driverId = driverId; }
    public String getDriver() { return driver; }
    public void setDriver(String driver) { this.driver = driver; }
    public String getWayId() { return wayId; }
    public void setWayId(String wayId) { this.wayId = wayId; }
    public int getPubType() { return pubType; }
    public void setPubType(int pubType) { this.pubType = pubType; }
    public int getFromType() { return fromType; }
    public void setFromType(int fromType) { this.fromType = fromType; }
    public int getHasThDriver() { return hasThDriver; }
    public void setHasThDriver(int hasThDriver) { this.hasThDriver = hasThDriver; }
    public int getMUseWay() { return mUseWay; }
    public void setMUseWay(int mUseWay) { this.mUseWay = mUseWay; }
    public int getMTimePeriod() { return mTimePeriod; }
    public void setMTimePeriod(int mTimePeriod) { this.mTimePeriod = mTimePeriod; }
    public int getResetTask() { return resetTask; }
    public boolean isOwn() { return isOwn; }
    public void setOwn(boolean own) { isOwn = own; }
    public void setTask_custFeeType(String task_custFeeType) { this.task_custFeeType = task_custFeeType; }
    public void setTask_schedPayType(String task_schedPayType) { this.task_schedPayType = task_schedPayType; }
    public String getStart_mAdCode() { return start_mAdCode; }
    public void setStart_mAdCode(String v) { start_mAdCode = v; }
    public String getStart_latitude() { return start_latitude; }
    public void setStart_latitude(String v) { start_latitude = v; }
    public String getStart_longitude() { return start_longitude; }
    public void setStart_longitude(String v) { start_longitude = v; }
    public String getEnd_mAdCode() { return end_mAdCode; }
    public void setEnd_mAdCode(String v) { end_mAdCode = v; }
    public String getEnd_latitude() { return end_latitude; }
    public void setEnd_latitude(String v) { end_latitude = v; }
    public String getEnd_longitude() { return end_longitude; }
    public void setEnd_longitude(String v) { end_longitude = v; }
    public TaskDetailVo getMTaskDetailVo() { return mTaskDetailVo; }
    public void setMTaskDetailVo(TaskDetailVo mTaskDetailVo) { this.mTaskDetailVo = mTaskDetailVo; }
    public QueryOrderInfoVo getMQueryOrderInfoVo() { return mQueryOrderInfoVo; }
    public void setMQueryOrderInfoVo(QueryOrderInfoVo vo) { mQueryOrderInfoVo = vo; }
    /**
     * The lists and maps are returned as the live fields, so changes made by callers alter this
     * form's state.
     */
    public List<Integer> getMGroupIds() { return mGroupIds; }
    public List<Integer> getCustFeeItemList() { return custFeeItemList; }
    public List<Integer> getThFeeItemList() { return thFeeItemList; }
    public HashMap<Integer, List<FeeTemplateVo>> getSelectdataMap() { return selectdataMap; }
    public Map<String, String> getSelectmapA() { return selectmapA; }
    public void setGroupInfoList(List<TaskDetailVo.GroupInfoList> groupInfoList) { this.groupInfoList = groupInfoList; }
    public ShunCarUiHandle getMShunCarUiHandle() { return mShunCarUiHandle; }
    public PulshLongRentUi getMPulshLongRentUi() { return mPulshLongRentUi; }
    public PlushTaskDetailsHolder getMPlushTaskDetailsHolder() { return mPlushTaskDetailsHolder; }

    /**
     * Binds district entries for the area grid; it is an inner class so it can read the activity's
     * selectmapA.
     */
    public class AreaAdapter extends AbsBaseAdapter<ProvinceVo, AreaAdapter.ViewHolder> {
        /**
         * Exposes the enclosing activity to holders of the adapter.
         */
        public final PlushTaskActivity activity = PlushTaskActivity.this;

        public AreaAdapter(Context context) {
            super(context, R.layout.special_item_city);
        }

        @Override
        public ViewHolder createViewHolder(View convertView) {
            return new ViewHolder(convertView);
        }

        @Override
        public void convertView(ProvinceVo entity, int position, ViewHolder holder) {
            holder.tvAttrTag.setText(entity.getName());
            // Selection is matched by district name, not adCode.
            holder.tvAttrTag.setSelected(selectmapA.containsKey(entity.getName()));
            // A new listener per bind, so it always refers to the current entry and holder.
            holder.tvAttrTag.setOnClickListener(new AreaItemClickListener(this, holder, entity));
        }

        public class ViewHolder implements AbsBaseAdapter.IViewHolder {
            public final TextView tvAttrTag;

            public ViewHolder(View view) {
                tvAttrTag = view.findViewById(R.id.tv_attr_tag);
            }
        }
    }
}
