package zxm.android.car.driver.dto;

/**
 * One fee of API.endTravel's taskFeeRecordList.
 */
public class TaskFeeRecordDto {
    public String itemId;
    public String itemValue;
}
