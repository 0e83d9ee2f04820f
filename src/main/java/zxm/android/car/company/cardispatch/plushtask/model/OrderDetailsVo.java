/*
 * Gathers one task's detail, auto-publish record, order detail and scheduling record, all nested
 * TaskDetailVo types, with th and cust fee-item id and fee-template lists.
 */
package zxm.android.car.company.cardispatch.plushtask.model;

import java.util.List;

import zxm.android.car.company.cardispatch.vo.FeeTemplateVo;
import zxm.android.car.company.cardispatch.vo.TaskDetailVo;

public  class OrderDetailsVo {

    public TaskDetailVo.TaskDetailRespBean taskDetail;

    public TaskDetailVo.AutopubRecord autopubRecord;

    public TaskDetailVo.OrderDetailRespBean orderDetail;

    public TaskDetailVo.TaskSchedulRecordBean taskSchedulRecord;

    public String taskId;

    public List<Integer> thFeeItemList;

    public List<Integer> custFeeItemList;

    public   List<FeeTemplateVo> custTaskFeeItemList;

    public   List<FeeTemplateVo> thTaskFeeItemList;

    /**
     * A primitive int, so it reads 0 when never set, unlike the null references above.
     */
    public int busiType;
}
