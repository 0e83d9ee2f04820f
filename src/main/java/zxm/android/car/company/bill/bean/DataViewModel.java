package zxm.android.car.company.bill.bean;

public class DataViewModel {

    public String title;//item名
    public String value;//值
    public int useWay;//用途1:对内租车,0:对外租车
    public int priceType;//0-无选项, 1-车计费, 2-总价, 3-每日固定价精确天, 4-每日固定价不满1天算1天
    /**
     * useWay and priceType are not set here, so they stay 0 until the caller assigns them.
     */
    public DataViewModel(String title, String value) {
        this.title = title;
        this.value = value;
    }

}
