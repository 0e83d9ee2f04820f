/*
 * Bundles an order's task details and task ids with four NewTaskModel lists; every field is public
 * and stays null until assigned.
 */
package zxm.android.car.company.cardispatch.plushtask.model;

import java.util.List;

import zxm.android.car.company.cardispatch.vo.TaskDetailVo;

public class OrderDetailsModel {
    public List<TaskDetailVo> orderTaskList;
    public List<String> taskIds;
    public List<NewTaskModel> footMsgs;
    public List<NewTaskModel> costDetails;
    public List<NewTaskModel> dispatchs;
    public List<NewTaskModel> carCircles;
}
