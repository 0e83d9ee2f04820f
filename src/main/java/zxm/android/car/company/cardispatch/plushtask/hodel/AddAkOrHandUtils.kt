/*
 * Builds preset NewTaskModel row lists for each use-way code from 1 to 4 and publishes them over
 * LiveEventBus, so whatever observes those keys gets its rows from the posted list. addAkey fills
 * the one-key section on key "Akey", and addHandPublish fills the manual section on key "Manual".
 * Each call creates a fresh list. A code outside 1 to 4 matches no branch, so nothing is posted
 * and observers keep whatever they last received.
 */
package zxm.android.car.company.cardispatch.plushtask.hodel

import com.jeremyliao.liveeventbus.LiveEventBus
import zxm.android.car.company.cardispatch.plushtask.model.NewTaskModel

class AddAkOrHandUtils {
    /**
     * Cases 1 and 3 post the same six labels in the same order. They differ only in the driver
     * row's second argument and in case 1 setting ext to "1" on that row.
     */
    fun addAkey(useWay:Int){
        when(useWay){
            1->{
                val datas=ArrayList<NewTaskModel>()
                datas.add(NewTaskModel("租车圈","全平台").apply { edit=false })
                datas.add(NewTaskModel("含司机","请选择是否含司机").apply {
                    edit=false
                    ext="1"
                })
                datas.add(NewTaskModel("包含费用项","请输入包含费用项").apply{
                    edit=false
                })
                datas.add(NewTaskModel("租车费用","请输入租车费用").apply { unit="元/天";goneArr=true })
                // The km-limit and hours rows carry their default twice, as the second constructor
                // argument and in ext (for example 300 and "300"), so both start out equal.
                datas.add(NewTaskModel("限公里数","300").apply {
                    this.unit="公里"
                    ext="300"
                    this.goneArr=true
                })
                datas.add(NewTaskModel("包含时长","9").apply {
                    unit="小时"
                    ext="9"
                    this.goneArr=true
                })
                // Posting hands this list to every observer registered on the same string key, so
                // a misspelt key reaches no one and raises no error.
                LiveEventBus.get<Any>("Akey").post(datas)
            }
            // Case 2 has no hours row and splits the cost into a pickup fee in 元 and a per-day
            // fee, giving five rows in all.
            2->{
                val datas=ArrayList<NewTaskModel>()
                datas.add(NewTaskModel("租车圈","全平台").apply { edit=false  })
                datas.add(NewTaskModel("包含费用项","请输入包含费用项").apply {
                    edit=false
                })
                datas.add(NewTaskModel("接送车费用","请输入接送车费用").apply { unit="元";this.goneArr=true })
                datas.add(NewTaskModel("散租费用","请输入散租费").apply { unit="元/天";this.goneArr=true })
                datas.add(NewTaskModel("限公里数","请输入限公里数").apply { unit="公里";this.goneArr=true })
                LiveEventBus.get<Any>("Akey").post(datas)
            }
            3->{
                val datas=ArrayList<NewTaskModel>()
                datas.add(NewTaskModel("租车圈","全平台").apply { edit=false })
                datas.add(NewTaskModel("含司机","选择车辆司机自动填充").apply { edit=false })
                datas.add(NewTaskModel("包含费用项","请输入包含费用项").apply {
                    edit=false
                })
                datas.add(NewTaskModel("租车费用","请输入租车费用").apply {
                    unit="元/天"
                    this.goneArr=true
                })
                datas.add(NewTaskModel("限公里数","300").apply {
                    this.unit="公里"
                    ext="300"
                    this.goneArr=true
                })
                datas.add(NewTaskModel("包含时长","9").apply {
                    unit="小时"
                    ext="9"
                    this.goneArr=true
                })
                LiveEventBus.get<Any>("Akey").post(datas)
            }
            // Case 4 is priced per month: the fee and km-limit rows use monthly units. Each of
            // them is followed by a total row whose prompt describes it as that value multiplied
            // by the number of months.
            4->{
                val datas=ArrayList<NewTaskModel>()
                datas.add(NewTaskModel("租车圈","全平台").apply { edit=false })
                datas.add(NewTaskModel("含司机","选择车辆司机自动填充").apply { edit=false;goneArr=true })
                datas.add(NewTaskModel("包含费用项","请输入包含费用项").apply { edit=false })
                datas.add(NewTaskModel("租车费用","请输入租车费用").apply { unit="元/月" })
                datas.add(NewTaskModel("总费用","计算方式为租车费用*月份").apply {
                    edit=false
                    unit="元"
                    goneArr=true
                })
                datas.add(NewTaskModel("限公里数","请输入限公里数").apply { unit="公里/月" })
                datas.add(NewTaskModel("总公里","计算方式为限公里数*月份").apply {
                    this.unit="公里"
                    edit=false
                    goneArr=true
                })
                LiveEventBus.get<Any>("Akey").post(datas)
            }
        }
    }
    /**
     * Posts the vehicle and driver rows on "Manual". Cases 1 and 3 are identical, case 2 asks for
     * separate pickup and drop-off drivers, and case 4 also sets goneArr on the driver row.
     */
    fun addHandPublish(useWay:Int){
        when(useWay){
            1->{
                val datas=ArrayList<NewTaskModel>()
                datas.add(NewTaskModel("车牌号","请选择出行车辆").apply { edit=false })
                datas.add(NewTaskModel("司机","请选择车辆司机自动填充").apply { edit=false })
                LiveEventBus.get<Any>("Manual").post(datas)
            }
            2->{
                val datas=ArrayList<NewTaskModel>()
                datas.add(NewTaskModel("车牌号","请选择出行车辆").apply { edit=false })
                datas.add(NewTaskModel("接车司机","请选择接车司机").apply { edit=false })
                datas.add(NewTaskModel("送车司机","请选择送车司机").apply { edit=false })
                LiveEventBus.get<Any>("Manual").post(datas)
            }
            3->{
                val datas=ArrayList<NewTaskModel>()
                datas.add(NewTaskModel("车牌号","请选择出行车辆").apply { edit=false })
                datas.add(NewTaskModel("司机","请选择车辆司机自动填充").apply { edit=false })
                LiveEventBus.get<Any>("Manual").post(datas)
            }
            4->{
                val datas=ArrayList<NewTaskModel>()
                datas.add(NewTaskModel("车牌号","请选择出行车辆").apply { edit=false })
                datas.add(NewTaskModel("司机","请选择车辆司机自动填充").apply {
                    edit=false
                    goneArr=true
                })
                LiveEventBus.get<Any>("Manual").post(datas)
            }
        }
    }
}
