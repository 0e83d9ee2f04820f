/*
 * Mutable holder pairing a list of task detail objects with a list of task id strings. Nothing
 * here keeps the two lists the same length or in matching order.
 */
package zxm.android.car.company.order.vo;

import java.util.List;

import zxm.android.car.company.cardispatch.vo.TaskDetailVo;

/**
 * 订单下的任务: 任务详情列表和任务id列表
 */
public class TaskOrderDetailModel {
    private List<TaskDetailVo> orderTaskList;
    private List<String> taskIds;

    public List<TaskDetailVo> getOrderTaskList() {
        return orderTaskList;
    }

    public void setOrderTaskList(List<TaskDetailVo> orderTaskList) {
        this.orderTaskList = orderTaskList;
    }

    public List<String> getTaskIds() {
        return taskIds;
    }

    public void setTaskIds(List<String> taskIds) {
        this.taskIds = taskIds;
    }
}
