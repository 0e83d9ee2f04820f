/*
 * Wraps a list of NodeListBean for the flow timeline, keeping the constructor's list by reference
 * with no accessor.
 */
package zxm.android.car.company.feerepor.timeview;

import java.util.List;

import zxm.android.car.model.NodeListBean;

/**
 * 流程节点时间轴的mode
 */

public class TimeLineModel {
    List<NodeListBean> nodeItemVoArrayList;

    public TimeLineModel(List<NodeListBean> nodeItemVoArrayList) {
        this.nodeItemVoArrayList = nodeItemVoArrayList;
    }
}
