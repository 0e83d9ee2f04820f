/*
 * Prepares the dispatch screen's lists for a car being sent out, and re-runs the activity's setup
 * for the current use-way. addOutCarEmptyDatas builds four fresh lists, mostly of blank rows, and
 * posts each on its own LiveEventBus key for the matching section. It reads carLicense, wayName
 * and mIsOwn from the activity at call time, so those must be set beforehand.
 */
package zxm.android.car.company.cardispatch.plushtask.hodel

import com.jeremyliao.liveeventbus.LiveEventBus
import zxm.android.car.company.cardispatch.plushtask.NewPlushTaskActivity
import zxm.android.car.company.cardispatch.plushtask.model.NewTaskModel

class ScheduCarUiHodel(var activity:NewPlushTaskActivity) {
    fun addOutCarEmptyDatas(){
        val clientOrderDateils=ArrayList<NewTaskModel>()
        clientOrderDateils.add(NewTaskModel("关联订单","请选择订单").apply {
            edit=false
        })
        clientOrderDateils.add(NewTaskModel("用车方式",""))
        clientOrderDateils.add(NewTaskModel("用车单位",""))
        clientOrderDateils.add(NewTaskModel("用车天数","").apply { this.unit="天" })
        clientOrderDateils.add(NewTaskModel("用车级别",""))
        clientOrderDateils.add(NewTaskModel("品牌车型",""))
        //行程信息
        val orderClientFootDatas=ArrayList<NewTaskModel>()
        orderClientFootDatas.add(NewTaskModel("用车人","").apply {
            edit=false
            ext=""
        })
        orderClientFootDatas.add(NewTaskModel("联系方式","").apply { edit=false })
        orderClientFootDatas.add(NewTaskModel("开始用车时间","").apply {
            edit=false
            ext=""
        })
        orderClientFootDatas.add(NewTaskModel("预计结束时间","").apply {
            edit=false
            ext=""
        })
        orderClientFootDatas.add(NewTaskModel("用车天数","").apply {
            edit=false
            ext=""
        })
        orderClientFootDatas.add(NewTaskModel("出发地","").apply {
            edit=false
            ext=""
        })
        orderClientFootDatas.add(NewTaskModel("目的地","").apply {
            edit=false
            ext=""
        })
        orderClientFootDatas.add(NewTaskModel("详细行程","请输入详细行程"))
        orderClientFootDatas.add(NewTaskModel("备注","请输入备注"))
        val clientCostDatas=ArrayList<NewTaskModel>()
        clientCostDatas.add(NewTaskModel("包含费用项","请选择包含费用项").apply { edit=false})
        clientCostDatas.add(NewTaskModel("租车费用","请输入租车费用").apply {
            unit="元/天"
        })
        // The cost defaults match addAkey case 1: 300 km and 9 hours, each also copied into ext.
        clientCostDatas.add(NewTaskModel("限公里数","300").apply {
            this.unit="公里"
            this.ext="300"
        })
        clientCostDatas.add(NewTaskModel("包含时长","9").apply {
            unit="小时"
            ext="9"
        })
        val carNumberDatas=ArrayList<NewTaskModel>()
        carNumberDatas.add(NewTaskModel("车牌号",activity.carLicense).apply { edit=false })
        // Only when mIsOwn is false does the list get a second row carrying wayName, so it holds
        // either one row or two.
        if(!activity.plshTaskViewModel.mIsOwn){
            carNumberDatas.add(NewTaskModel("外调公司",activity.wayName).apply { edit=false;goneArr=true  })
        }
        LiveEventBus.get<Any>("orderDeatails").post(clientOrderDateils)
        LiveEventBus.get<Any>("clientTripMessage").post(orderClientFootDatas)
        LiveEventBus.get<Any>("clientcostdetails").post(clientCostDatas)
        // This posts on the same "Manual" key that AddAkOrHandUtils.addHandPublish uses, so
        // observers of that key receive either kind of list.
        LiveEventBus.get<Any>("Manual").post(carNumberDatas)
    }
    /**
     * Dispatches on mUseWay to the matching createonActivityResultUseWay method on the activity.
     * Values outside 1 to 4 do nothing.
     */
    fun synchronizationScheduCarUi(){
        when(activity.plshTaskViewModel.mUseWay){
            1->activity.createonActivityResultUseWay1()
            2->activity.createonActivityResultUseWay2()
            3->activity.createonActivityResultUseWay3()
            4->activity.createonActivityResultUseWay4()
        }
    }
}
