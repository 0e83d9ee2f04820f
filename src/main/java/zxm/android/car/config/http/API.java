/*
 * Holds the server addresses the client calls. A base Host is picked once, when the class is
 * initialized, from the car.host system property or the built-in releaseHost. Nearly every other
 * field is that base with a fixed server path appended. The MQTT and websocket addresses are
 * rewritten from the same base unless their own property or rule overrides them. Static
 * initializers run in textual order, so Host must stay above every field that concatenates it, and
 * the properties must be set before any code first reads API; assigning Host afterwards leaves all
 * URLs already built unchanged.
 */
package zxm.android.car.config.http;

/**
 * 接口声明管理器
 */

public class API {

    /**
     * A static final String initialized from a literal is a compile-time constant, so classes that
     * read AppID get the value copied in when they are compiled and must be rebuilt if it changes.
     */
    public static final String AppID = "YOUR_WECHAT_APP_ID";

    //服务器地址 (system property car.host; car.mqtt overrides the broker derived from it)
    public static final String releaseHost = "http://203.0.113.10:8080";
    /**
     * The property is read only once, at class initialization. Host is public and non-final, but
     * the URL fields below copied its value when they were built, so reassigning it later changes
     * nothing else.
     */
    public static String Host = System.getProperty("car.host", releaseHost);
    public static String mqttHost = System.getProperty("car.mqtt", Host.replaceFirst("^https?://([^:/]+).*", "tcp://$1:1883"));
    /**
     * This address is independent of Host and of every system property, so it stays fixed when
     * car.host is overridden.
     */
    public static String appNewsHost = "http://www.app.example";
    public static String websocketUrl = System.getProperty("car.host") == null ? "ws://www.app.example/msg" : Host.replaceFirst("^http", "ws") + "/msg";
    /**
     * The value ends in "fileId=", so callers append an id to get a usable link. It points at the
     * same path as filedownload, which has no query part.
     */
    public static String iamgeHost = Host + "/car/message/file/download?fileId=";
    /**
     * The field name says client while the path says custom/queryCustomList; the path decides
     * which endpoint is called.
     */
    public static String queryClientList = Host + "/car/message/custom/queryCustomList";

    /**
     * Every URL from here on is formed as Host plus a path that starts with "/", so Host itself
     * must not end with a slash or the result holds "//".
     */
    public static String URL_queryUserList = Host + "/car/message/user/queryUserList";//用户查询

    /**
     * Role and role-permission lookups both live under the auth module, next to login and the menu
     * tree.
     */
    public static String queryRoleList = Host + "/car/message/auth/queryRoleList";
    public static String queryRoleAuthList = Host + "/car/message/auth/queryRoleAuthList";

    /**
     * login and sendSMS share the auth path prefix, while password change is under the user
     * module.
     */
    public static String login = Host + "/car/message/auth/login";//登录
    //修改密码
    public static String modifyPassword = Host + "/car/message/user/modifyPassword";
    //短信验证码
    public static String sendSMS = Host + "/car/message/auth/sendSMS";

    /**
     * Rental publishing is under the rental module, whereas renting out a car is under the car
     * module.
     */
    public static String addRental = Host + "/car/message/rental/addRental";//发布租车
    /**
     * This calls queryBrandInfo; queryBrandList further down is a different endpoint in the same
     * data module.
     */
    public static String queryCarBrandInfo = Host + "/car/message/data/queryBrandInfo";//所有车品牌

    public static String queryDictGroup = Host + "/car/message/data/queryDictGroup";//获取服务类型

    public static String addUserInfo = Host + "/car/message/user/addUserInfo";//新建用户
    public static String addCarInfo = Host + "/car/message/car/addCarInfo";
    public static String addCustomInfo = Host + "/car/message/custom/addCustomInfo";//新增客户
    public static String queryUserInfo = Host + "/car/message/user/queryUserInfo";//查询用户详情
    public static String updateUserInfo = Host + "/car/message/user/updateUserInfo";//修改用户信息

    public static String addOutRent = Host + "/car/message/car/addOutRent";  //车辆出租


    /**
     * The single-file and multi-file uploads differ only by the "/multi" segment.
     */
    public static String fileupload = Host + "/car/message/file/upload";
    public static String filemultiupload = Host + "/car/message/file/multi/upload";
    public static String filedownload = Host + "/car/message/file/download";

    public static String addOrder = Host + "/car/message/order/addOrder";
    /**
     * Despite the ForAPP suffix, the path is plain order/queryOrderList.
     */
    public static String queryOrderListForAPP = Host + "/car/message/order/queryOrderList";//订单查询
    public static String updateOrderState = Host + "/car/message/order/updateOrderState";//订单状态修改
    public static String dealOrder = Host + "/car/message/order/dealOrder";//订单处理
    /**
     * queryOrderInfo and queryOrderDetail hold the same URL as two separate fields, so editing one
     * leaves the other still pointing at the old path.
     */
    public static String queryOrderInfo = Host + "/car/message/order/queryOrderDetail";//按ID查找订单

    public static String queryOrderDetail = Host + "/car/message/order/queryOrderDetail";
    public static String updateOrder = Host + "/car/message/order/updateOrder";//修改订单
    public static String queryFeeTemplate = Host + "/car/message/task/queryFeeTemplate";//计费模板
    public static String addTask = Host + "/car/message/task/addTask";//添加任务
    /**
     * The task module's queryTaskList differs from queryDriverTaskList, which uses the same last
     * segment under sched.
     */
    public static String queryTaskList = Host + "/car/message/task/queryTaskList";//任务查询
    public static String queryTaskDetail = Host + "/car/message/task/queryTaskDetail";//按ID查找任务
    public static String updateTask = Host + "/car/message/task/updateTask";//编辑任务

    public static String cancelTask = Host + "/car/message/task/cancelTask";//取消任务
    public static String deleteTask = Host + "/car/message/task/deleteTask";//删除任务
    /**
     * Although the name matches the sched module's own-car queries, this path sits under task.
     */
    public static String queryOwnCarList = Host + "/car/message/task/queryOwnCarList";

    /**
     * Other-car rental lookup, owned-series lookup and item lists all go to the sched module.
     */
    public static String queryOtherCars = Host + "/car/message/sched/queryOtherCars";//租车查询
    public static String queryOwnTaskMode = Host + "/car/message/task/queryOwnTaskMode";//查询自有车司机安排模式
    public static String queryCityInfo = Host + "/car/message/data/queryCityInfo";//查询城市
    public static String queryDistList = Host + "/car/message/data/queryDistList";//查询区县信息
    public static String queryRegionInfo = Host + "/car/message/data/queryRegionInfo";//查询地区信息

    public static String setCarMode = Host + "/car/message/task/setCarMode";//设置自有车安排模式
    public static String cancleCarMode = Host + "/car/message/task/cancleCarMode";//自有车取消模式
    public static String queryOwnSeriesList = Host + "/car/message/sched/queryOwnSeriesList";//查询自有车车型
    public static String queryAllItemList = Host + "/car/message/sched/queryAllItemList";//加载项目列表
    public static String queryItemTempList = Host + "/car/message/sched/queryItemTempList";//模板安排列表
    /**
     * The field name carries Driver but the path ends in sched/queryTaskList. Match by path when
     * tracing a call.
     */
    public static String queryDriverTaskList = Host + "/car/message/sched/queryTaskList";//司机任务列表
    public static String startTravel = Host + "/car/message/sched/startTravel";//开始行程
    public static String endTravel = Host + "/car/message/sched/endTravel";//结束行程
    public static String queryCustFeeItemList = Host + "/car/message/sched/queryCustFeeItemList";//客户账单列表
    public static String confirmDriverTask = Host + "/car/message/sched/confirmDriverTask";//司机任务确认
    public static String refuseDriverTask = Host + "/car/message/sched/refuseDriverTask";//司机拒绝任务

    /**
     * Location upload uses the same sched prefix as trip start and end.
     */
    public static String addCarLocation = Host + "/car/message/sched/addCarLocation";//车辆位置上传
    public static String queryReportFeeTask = Host + "/car/message/feereport/queryReportFeeTask";//行程报账查询


    /**
     * The name says Map and the path ends in queryWaitReportList, while the field named
     * queryWaitReportList below points at queryFeeReportList. Pick by the path, not the field
     * name.
     */
    public static String queryWaitReportMap = Host + "/car/message/feereport/queryWaitReportList";//司机待报销的收费列表
    public static String reportFeeByDriver = Host + "/car/message/feereport/reportFeeByDriver";//司机账单报销


    /**
     * This is feereport/queryFeeReportList, not the feereport/all/queryFeeReportList held by
     * queryFeeReportList further down.
     */
    public static String queryWaitReportList = Host + "/car/message/feereport/queryFeeReportList";//报账列表
    public static String queryFeeItemIncludedList = Host + "/car/message/feereport/queryFeeItemIncludedList";  //账单项目列表

    /**
     * Every group operation shares the group/ prefix, including queryRentalList, which sits under
     * group rather than rental.
     */
    public static String createGroup = Host + "/car/message/group/createGroup";//创建分组
    public static String queryGroupList = Host + "/car/message/group/queryGroupList";//分组查询
    public static String queryGroupMemList = Host + "/car/message/group/queryGroupMemList";//分组成员查询
    public static String joinGroup = Host + "/car/message/group/joinGroup";//加入分组
    public static String exitGroup = Host + "/car/message/group/exitGroup";//退出分组
    public static String delGroup = Host + "/car/message/group/delGroup";//删除分组
    public static String updateGroup = Host + "/car/message/group/updateGroup";//更新分组
    public static String queryRentalList = Host + "/car/message/group/queryRentalList";//出租车辆信息

    /**
     * The approval endpoints use the /car/platform prefix instead of /car/message.
     */
    public static String queryApplyRentalList = Host + "/car/platform/approve/queryApplyRentalList";//审批列表查询
    public static String approveRental = Host + "/car/platform/approve/approveRental";//审批

    public static String queryApplyRentalDetail = Host + "/car/platform/approve/queryApplyRentalDetail";  //审批详情



    /**
     * Revenue, settle and expend endpoints use the /car/account prefix.
     */
    public static String queryRevenueList = Host + "/car/account/revenue/queryRevenueList";//司机账单查询
    public static String queryBillListByDate = Host + "/car/account/revenue/queryBillListByDate";//司机账单按时间查询
    public static String queryCustBillList = Host + "/car/account/revenue/queryCustBillList";//账单客户统计
    public static String querySettleSumList = Host + "/car/account/settle/querySettleSumList";//账单项目统计
    /**
     * Customer revenue state is updated in the revenue module, while settle state has its own
     * field, updateSettleState, under settle.
     */
    public static String updateCustRevenueState = Host + "/car/account/revenue/updateCustRevenueState";

    public static String querySettleItemList = Host + "/car/account/settle/querySettleItemList";  //账单明细列表

    public static String addExpend = Host + "/car/account/expend/addExpend";
    public static String queryUnFillCarList = Host + "/car/account/expend/queryUnFillCarList";//未填列表
    /**
     * The name mentions queryRevenueList, but the path is expend/queryToPayUserList.
     */
    public static String expendqueryRevenueList = Host + "/car/account/expend/queryToPayUserList";
    public static String queryScheExpendFeeRepoList = Host + "/car/account/expend/queryScheExpendFeeRepoList";
    public static String queryExpendList = Host + "/car/account/expend/queryExpendList";//支出列表
    public static String queryExpendDetail = Host + "/car/account/expend/queryExpendDetail";//支出详情
    public static String queryOrderTask = Host + "/car/message/task/queryOrderTask";//订单行程列表
    /**
     * Grabbing an order and confirming or refusing a shared ride both go to sched endpoints.
     */
    public static String popCapTask = Host + "/car/message/sched/popCapTask";//抢单
    public static String confirmTask = Host + "/car/message/sched/confirmTask";//拒绝,确认拼车行程
    public static String queryMenuTree = Host + "/car/message/auth/queryMenuTree";//查询菜单树

    public static String queryShareTaskList = Host + "/car/message/task/queryShareTaskList";//查询可接分享单列表
    public static String queryShareTaskDetail = Host + "/car/message/task/queryShareTaskDetail";//查询分享单详情
    public static String queryCityShareModeCar = Host + "/car/message/sharecar/queryCityShareModeCar";//查询可接分享城市车模列表
    public static String queryShareModeCar = Host + "/car/message/sharecar/queryShareModeCar";//查询可接分享车模列表
    public static String addOwnTeamCar = Host + "/car/message/fleet/addOwnTeamCar";//添加车队车辆
    public static String queryOwnTeamList = Host + "/car/message/fleet/queryOwnTeamList";//查询自建车队列表
    public static String deleteOwnTeamCar = Host + "/car/message/fleet/deleteOwnTeamCar";//删除车队
    /**
     * The four review and reimbursement fields up to reportOrder share the feereport/sched/
     * prefix.
     */
    public static String queryFeeApproveList = Host + "/car/message/feereport/sched/queryFeeApproveList";//审核列表
    public static String queryFeeApproveDetail = Host + "/car/message/feereport/sched/queryFeeApproveDetail";//审核详情
    public static String feereportapproveFee = Host + "/car/message/feereport/sched/approveFee";//审核报销
    public static String queryEffOrderList = Host + "/car/message/feereport/sched/queryEffOrderList";//报销订单列表

    public static String reportOrder = Host + "/car/message/feereport/sched/reportOrder";//订单报销
    public static String queryBrandList = Host + "/car/message/data/queryBrandList";//查询品牌列表

    /**
     * The feereport/all/ pair is separate from the sched review endpoints above.
     */
    public static String queryFeeReportList = Host + "/car/message/feereport/all/queryFeeReportList";//账单列表
    public static String queryFeeReportDetail = Host + "/car/message/feereport/all/queryFeeReportDetail";//账单详情
    public static String cancleOrder = Host + "/car/message/order/cancleOrder";//订单作废
    public static String completeOrder = Host + "/car/message/order/completeOrder";//订单结束
    public static String addTeamFinanceRel = Host + "/car/message/fleet/addTeamFinanceRel";//车队财务关联
    public static String queryTodoList = Host + "/car/message/todo/queryTodoList";//待办列表
    public static String completeTodo = Host + "/car/message/todo/completeTodo";//完成待办

    public static String queryWaitTaskList = Host + "/car/message/sched/queryWaitTaskList"; //我的安排(即我的车队安排)
    /**
     * The contact list, group info and chat record endpoints share the im/ prefix.
     */
    public static String queryContactList = Host + "/car/message/im/queryContactList";//即时通讯联系人列表(车队信息)

    public static String queryGroupInfo = Host + "/car/message/im/queryGroupInfo";  //群详情

    public static String queryChatRecord = Host + "/car/message/im/queryChatRecord";  //查询聊天记录

    /**
     * APK version lookup sits under platform/approve rather than a module of its own.
     */
    public static String queryApkVersion = Host + "/car/platform/approve/queryApkVersion"; //获取APk版本信息



    //待办事项
    public static String addTodoDetail = Host + "/car/message/bussTodo/addTodoDetail"; //添加待办

    /**
     * This is the bussTodo list, which pairs with addTodoDetail and updateTodoState.
     */
    public static String querybussTodoList = Host + "/car/message/bussTodo/queryTodoList"; //我的待办列表

    public static String updateTodoState = Host + "/car/message/bussTodo/updateTodoState"; //更新待办



    //意见反馈
    public static String addFeedback = Host + "/car/message/feedback/addFeedback";//添加意见反馈

    /**
     * The feedback list and the state change both go to the feedback module used by addFeedback.
     */
    public static String queryFeedBackList = Host + "/car/message/feedback/queryFeedBackList"; //查询反馈信息

    public static String updateFeedbackState = Host + "/car/message/feedback/updateFeedbackState"; //修改反馈（关闭）



    /**
     * Third-party fleets and attached companies use the fleet module. The fleetupdate field
     * targets the bare fleet/update path.
     */
    public static String queryThirdFleetList = Host + "/car/message/fleet/queryThirdFleetList"; //第三方车队查询

    //添加第三方车辆

    public static String addThirdCar = Host + "/car/message/fleet/addThirdCar";

    //更新第三方车队

    public static String updateThirdCar = Host + "/car/message/fleet/updateThirdCar";

    //第三方车队update
    public static String fleetupdate = Host + "/car/message/fleet/update";

    //删除第三方车队

    public static String deleteThirdCar = Host + "/car/message/fleet/deleteThirdCar";



    //挂靠公司列表

    public static String queryHangFleetList = Host + "/car/message/fleet/queryHangFleetList";

    //挂靠公司详情查询

    public static String queryFleetInfo = Host + "/car/message/fleet/queryFleetInfo";

    //结算单状态更新

    public static String updateSettleState = Host + "/car/account/settle/updateSettleState";



    //获取所有品牌信息

    public static String brandAll = Host + "/car/photo/carousel/all";


    //获取通知列表

    public static String noticelist = Host + "/car/notice/list";

    //账单折线图

    public static String queryProfit = Host + "/car/account/profit/queryProfit";


    //获取所有提醒列表

    public static String remindall = Host + "/car/message/remind/all";


    //分单模式拼车
    public static String queryInstantTaskList = Host + "/car/message/sched/queryInstantTaskList";


    //查询模式设置详情
    public static String queryModeDetail = Host + "/car/message/mode/queryModeDetail";

    //更新模式设置详情
    public static String updateModeSet = Host + "/car/message/mode/updateModeSet";

    //添加投诉
    public static String addcomplaint = Host + "/car/message/im/complaint/add";


    //分派电召安排
    public static String assignPickDriver = Host + "/car/message/task/assignPickDriver";


    //电召分单报销详情
    public static String queryEffReportOrderDetail = Host + "/car/message/feereport/sched/queryEffReportOrderDetail";


    //adcode查询地区
    public static String queryRegionByAdCode = Host + "/car/message/data/queryRegionByAdCode";


    //清除Redis中的所有token
    public static String removeAllTokenFromRedis = Host + "/car/api/cache/removeAllTokenFromRedis";


    //获取广播信息

    public static String newslist = Host + "/car/news/list";


    //账单详情查询

    public static String queryFeeDetail = Host + "/car/account/revenue/queryFeeDetail";


    //短信套餐列表
    public static String smspackagelist = Host + "/car/sms/package/list";

    //购买记录列表
    public static String purchaselist = Host + "/car/purchase-record/list";



    /**
     * Paths from here onward mostly use hyphenated modules directly under /car, with no "message"
     * segment.
     */
    public static String serviceSelectOne = Host + "/car/service-item/selectOne";


    //下单
    public static String submitOrder = Host + "/car/order-info/submitOrder";
    //支付(发起支付)
    public static String payOrder = Host + "/car/order-info/payOrder";

    //设置邀请码
    public static String setAcceptInviteCode = Host + "/car/invitee/setAcceptInviteCode";
    //邀请管理列表
    public static String inviterlist = Host + "/car/inviter/list";

    //邀请完成统计
    public static String invitercount = Host + "/car/inviter/count/finshed";


    //查询短信使用包信息

    public static String packageremain = Host + "/car/sms/package/remain";

    //消耗短信条数
    public static String packageconsume = Host + "/car/sms/package/consume";



    //----------------------巴士专用------------------------
    public static String createBusline = Host + "/car/message/bus/line/create";

    /**
     * Bus line create, update and select share bus/line/, while schedule days sit under
     * bus/schedule/.
     */
    public static String updateBusline = Host + "/car/message/bus/line/update";

    public static String selectBusLine = Host + "/car/message/bus/line/selectBusLine";

    /**
     * The schedule-day query is the only bus endpoint outside the line module.
     */
    public static String queryScheduleDays = Host + "/car/message/bus/schedule/queryScheduleDays";



    /**
     * This is the only final URL here, so it cannot be reassigned. It is still built from Host at
     * class initialization, so it is not a compile-time constant and reads go through the field.
     */
    public static final String deleteLine = Host + "/car/message/bus/line/delete";
    /**
     * Line detail uses the same bus/line/ prefix as delete.
     */
    public static String buslinedetail = Host + "/car/message/bus/line/detail";


    /**
     * The IM user signature endpoint sits under /car/im, a different prefix from the
     * /car/message/im contact endpoints.
     */
    public static String getImUserSign = Host + "/car/im/getUserSign";



    /**
     * The invitee info lookup shares /car/invitee with setAcceptInviteCode.
     */
    public static String getInviteeInfo = Host + "/car/invitee/getInviteeInfo";

    /**
     * This receiver list is under the hyphenated im-user-info module.
     */
    public static String getReceiverList = Host + "/car/im-user-info/getReceiverList";


//----------------------新车城租车接口------------------------

    //新车城，根据坐席查询车的分类(小轿车、SUV等)
    public static String queryCarFromList = Host + "/car/message/car/queryCarCategoryBySeating" ;
    //新车城，根据车的分类查询车的档次（高端、舒适等）
    public static String queryCarLeverList = Host + "/car/message/car/queryCarPackageByCategoryId";
    //新车城，根据车的分类、车的档次查询车品牌(奔驰，宝马)
    public static String queryCarBrandList = Host + "/car/message/car/queryCarSeriesByCategoryIdAndPackageId";
    //根据车的分类、车的档次、渠道查询车品牌
    public static String queryCarSeriesByCategoryIdAndPackageIdByWayId = Host + "/car/message/car/queryCarSeriesByCategoryIdAndPackageIdByWayId";
    //根据车的分类、车的档次查询车品牌
    public static String queryCarSeriesByCategoryIdAndPackageId = Host + "/car/message/car/queryCarSeriesByCategoryIdAndPackageId";
    //新车城，分享车筛选
    public static String queryShareCar = Host + "/car/message/sharecar/queryShareCar" ;
    //新车城，司机接单
    public static String  invitReceiveOrder = Host + "/car/message/sharecar/invitReceiveOrder";






}
