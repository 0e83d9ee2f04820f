/*
 * Turns the form state held by NewPlushTaskActivity into a TaskDetailVo request for a dispatch
 * task, with one builder for each rental mode: self-driving, single reception, day rent and hand
 * publishing. Each builder starts a fresh TaskDetailVo with busiType 1. It takes the order and
 * task IDs from the view model's queryOrderInfoVo or, when that is null, from its mTaskDetailVo,
 * and then copies form values by matching item titles in the activity's lists. Required fields are
 * checked in sequence, and a failed check returns null, mostly after a toast, so callers treat
 * null as "do not submit". The tail of each builder branches on activity.schedulType: 1 fills the
 * car, the driver and a TaskSchedulRecordBean, while any other value fills an AutopubRecord for
 * group publishing, which can clear the activity's mGroupIds.
 */
package zxm.android.car.company.cardispatch.plushtask.hodel

import android.text.TextUtils
import com.hjq.toast.ToastUtils
import zxm.android.car.company.cardispatch.plushtask.NewPlushTaskActivity
import zxm.android.car.company.cardispatch.vo.TaskDetailVo
import zxm.android.car.company.home.Num

/**
 * Keeps no state of its own besides the activity reference. Every builder reads the activity's
 * lists, maps and view model at call time, so the result reflects whatever the form holds when the
 * method runs.
 */
class CretaeParameHodel(activity: NewPlushTaskActivity) {

    /**
     * Host screen that supplies the form lists (clientCostList, clientFootLists, handPublishlist,
     * akeyList), the parameMap address values, the selected carId and driverId, and
     * plshTaskViewModel.
     */
    var activity = activity

    /**
     * 自驾
     */
    fun createSelfDriving(): TaskDetailVo? {

        // The detail bean is attached to the request before it is filled, so every later setter on
        // taskDetailRespBean lands in the object this method returns.
        var taskDetailVo = TaskDetailVo()
        taskDetailVo.setBusiType(1)

        val taskDetailRespBean = TaskDetailVo.TaskDetailRespBean()
        taskDetailVo.setTaskDetail(taskDetailRespBean)

        // When queryOrderInfoVo is set, only orderId is copied from it. Otherwise mTaskDetailVo
        // supplies orderId and taskId. If both are null, the builder returns null without showing
        // a toast.
        if (activity.plshTaskViewModel.queryOrderInfoVo != null) {

                // The elvis return lets Kotlin treat the value as non-null, which the null check
                // on the property above does not do for a mutable property of another object.
                val queryOrderInfoVo = activity.plshTaskViewModel.queryOrderInfoVo ?: return null

                taskDetailRespBean.setOrderId(queryOrderInfoVo.getOrderId())
        } else {

            val queryOrderInfoVo = activity.plshTaskViewModel.mTaskDetailVo ?: return null
            val orderDetailVo = queryOrderInfoVo.getOrderDetail()
            // This local shadows the outer taskDetailVo that is being built. Inside this block the
            // name means the existing task's detail, which is where taskId comes from.
            val taskDetailVo = queryOrderInfoVo.getTaskDetail()

            taskDetailRespBean.setOrderId(orderDetailVo.getOrderId())
            taskDetailRespBean.setTaskId(taskDetailVo.getTaskId())
            // When carPickType is anything but 1, a non-empty 接送车费用 entry from clientCostList
            // becomes pickFee. The same title is read again further down regardless of
            // carPickType, so a non-empty value is set either way.
            if(orderDetailVo.carPickType != 1){
                val clientFee = activity.clientCostList.filter { it.title == "接送车费用" }
                if(clientFee !=null && clientFee.isNotEmpty()){
                    if (clientFee[0].ext.length > 0 )
                        taskDetailRespBean.setPickFee(clientFee[0].ext)
                }

            }
        }

        // 推送方式
        taskDetailRespBean.pubType = 1

        // 用车天数
        val  useCarDaysRes = activity.clientFootLists.filter { it.title == "用车天数" }
        // 用车天数 is optional in this builder. Without a matching footer item, timePeriod stays
        // unset, because nothing else in this method assigns it.
        if (useCarDaysRes.isNotEmpty()) {
            taskDetailRespBean.setTimePeriod(useCarDaysRes[0].ext)
        }

        // mOrderType 2 sends thFeeItemList as the customer fee list. Any other order type sends
        // custFeeItemList.
        if (activity.plshTaskViewModel.mOrderType == 2) {
            taskDetailVo.setCustFeeItemList(activity.thFeeItemList)
        } else {
            taskDetailVo.setCustFeeItemList(activity.custFeeItemList)
        }

        // 租车费用
        val  rentFeeRes = activity.clientCostList.filter { it.title == "租车费用" }
        // The rent fee is mandatory. A missing 租车费用 item or an empty ext stops the build with a
        // toast and null. The checks run top to bottom, so each attempt reports only the first
        // missing field.
        if (rentFeeRes.isEmpty() || rentFeeRes[0].ext.isEmpty()) {
            ToastUtils.show("请输入租车费用")
            return  null
        } else {
            // 客人租车费
            taskDetailRespBean.setCustRentFee(rentFeeRes[0].ext)
        }


        // 限公里数
        val  kilometerRes = activity.clientCostList.filter { it.title == "限公里数" }
        // Unlike the rent fee, this lookup indexes [0] with no emptiness check, so clientCostList
        // must contain a 限公里数 item. TextUtils.isEmpty guards only the item's text.
        if (TextUtils.isEmpty(kilometerRes[0].ext)) {
            ToastUtils.show("请输入包限公里数")
            return  null
        } else {
            taskDetailRespBean.setCustMaxKilo(kilometerRes[0].ext)
        }


        // 备注
        val  remarkRes = activity.clientFootLists.filter { it.title == "备注" }
        // The remark is copied as-is, even when it is empty, and the lookup expects a 备注 item to
        // exist in clientFootLists.
        taskDetailRespBean.setRemark(remarkRes[0].ext)


        // Start and end location fields come from parameMap under fixed keys. Nothing here checks
        // them, so whatever the map returns for a key is passed straight to the setter.
        taskDetailRespBean.setStartAddr(activity.parameMap.get("startAddr"))
        taskDetailRespBean.setStartAddrAdCode(activity.parameMap.get("startAddrAdCode"))
        taskDetailRespBean.setStartLongitude(activity.parameMap.get("startLongitude"))
        taskDetailRespBean.setStartLatitude(activity.parameMap.get("startLatitude"))
        taskDetailRespBean.setEndAddr(activity.parameMap.get("endAddr"))
        taskDetailRespBean.setEndAddrAdCode(activity.parameMap.get("endAddrAdCode"))
        taskDetailRespBean.setEndLongitude(activity.parameMap.get("endLongitude"))
        taskDetailRespBean.setEndLatitude(activity.parameMap.get("endLatitude"))

        // 乘车人
        val  passengerNameRes = activity.clientFootLists.filter { it.title == "用车人" }
        // Only the presence of a 用车人 item is checked. Its ext becomes riderId and may still be
        // empty text.
        if (passengerNameRes.isEmpty()) {
            ToastUtils.show("请选择用车人")
            return  null
        } else {
            taskDetailRespBean.setRiderId(passengerNameRes[0].ext)
        }


        // 开始用车时间
        val  startUseDateRes = activity.clientFootLists.filter { it.title == "开始用车时间" }
        // Both the start time and the expected end time must exist and be non-empty. The
        // schedulType 2 time check below indexes startUseDateRes again and relies on this guard
        // having passed.
        if (startUseDateRes.isNotEmpty() && startUseDateRes[0].ext.isNotEmpty()) {
            taskDetailRespBean.setStartDate(startUseDateRes[0].ext)
        } else {
            ToastUtils.show("请选择开始用车时间")
            return  null
        }

        // 预计结束时间
        val  endUseDateRes = activity.clientFootLists.filter { it.title == "预计结束时间" }
        if (endUseDateRes.isNotEmpty() && endUseDateRes[0].ext.isNotEmpty()) {
            taskDetailRespBean.setPreEndDate(endUseDateRes[0].ext)
        } else {
            ToastUtils.show("请选择预计结束时间")
            return  null
        }

        // schedulType starts as "1" and isOwn follows mIsOwn. The auto-publish branch below later
        // overwrites these with "2" and "0".
        taskDetailRespBean.setSchedulType("1")
        // 订单性质
        if (activity.plshTaskViewModel.mIsOwn) {
            // 自营单
            taskDetailRespBean.setIsOwn("1")
        } else {
            taskDetailRespBean.setIsOwn("0")
        }

        // 接送车费用
        val  clientFeeRes = activity.clientCostList.filter { it.title == "接送车费用" }
        // This pickFee copy does not depend on carPickType. Any non-empty 接送车费用 value overrides
        // whatever was set earlier.
        if (!clientFeeRes.isNullOrEmpty() && clientFeeRes[0].ext.isNotEmpty()) {
            taskDetailRespBean.setPickFee(clientFeeRes[0].ext)
        }




        // 调度类型为2或1的处理方法
        if (activity.schedulType == 2) {
            // For schedulType 2, a true result from Num.verdictTime on the start time stops the
            // build with null and no toast from this class. Any exception from that call is
            // printed and ignored, so building continues.
            try {
                if(Num.verdictTime(startUseDateRes[0].ext)) {
                    return  null
                }
            } catch (e:Exception) {
                e.printStackTrace()
            }
        }
        // Only schedulType 1 takes the car-selection path. Every other value, including 2 once it
        // passes the time check above, falls into the else branch that fills an AutopubRecord.
        if (activity.schedulType == 1) {
            // On the isThird 1 path the car is required, and a schedule record carries the
            // hand-entered rent fee plus activity.wayId. No driverId is set on this path.
            if (activity.plshTaskViewModel.isThird == 1) {
                if (TextUtils.isEmpty(activity.carId)) {
                    ToastUtils.show("请选择车辆")
                    return  null
                }
                taskDetailRespBean.setCarId(activity.carId)
                // 三方车辆
                val taskSchedulRecord = TaskDetailVo.TaskSchedulRecordBean()
                // The record is attached before its fields are filled, which is why the
                // getTaskSchedulRecord()?.setPeerWayId call below reaches the same object.
                taskDetailVo.setTaskSchedulRecord(taskSchedulRecord)
                val rentFeeHand = activity.handPublishlist.filter { it.title == "租车费用" }
                if (rentFeeHand.isEmpty() || rentFeeHand[0].ext.isEmpty()) {
                    ToastUtils.show("请输入租车费用")
                    return  null
                } else {
                    taskSchedulRecord.setRentFee(rentFeeHand[0].ext)
                }
                taskDetailVo.getTaskSchedulRecord()?.setPeerWayId(activity.wayId)

            } else {
                // On the non-third path, carId and driverId are set first. driverId may be blank
                // here, and only the self-operated branch below replaces it.
                if (TextUtils.isEmpty(activity.carId)) {
                    ToastUtils.show("请选择车辆")
                    return  null
                }
                taskDetailRespBean.setCarId(activity.carId)
                taskDetailRespBean.setDriverId(activity.driverId)

                // This depends on isOwn having been set from mIsOwn above. "0" adds a schedule
                // record with the third-party fee items, the hand-entered rent fee and the mileage
                // limit.
                if (taskDetailRespBean.getIsOwn() == "0") {
                    val taskSchedulRecord = TaskDetailVo.TaskSchedulRecordBean()
                    taskDetailVo.setTaskSchedulRecord(taskSchedulRecord)
                    taskDetailVo.setThFeeItemList(activity.thFeeItemList)
                    val rentFeeHand = activity.handPublishlist.filter { it.title == "租车费用" }
                    if (rentFeeHand.isEmpty() || rentFeeHand[0].ext.isEmpty()) {
                        ToastUtils.show("请输入租车费用")
                       return null
                    } else {
                        taskSchedulRecord.setRentFee(rentFeeHand[0].ext)
                    }

                    val kilometerHand = activity.handPublishlist.filter { it.title == "限公里数" }
                    // handPublishlist must contain a 限公里数 item on this path, because [0] is
                    // indexed directly. Its text is copied without validation.
                    taskSchedulRecord.setMaxKilo(kilometerHand[0].ext)
                    if (TextUtils.isEmpty(activity.carId)) {
                        ToastUtils.show("请选择车辆")
                        return  null
                    }
                    taskDetailVo.getTaskSchedulRecord()?.setPeerWayId(activity.wayId)

                    // The record gets a pickFee only when the order came through queryOrderInfoVo
                    // and its carPickType is not 1. Orders loaded via mTaskDetailVo never set a
                    // record pickFee here.
                    if (activity.plshTaskViewModel.queryOrderInfoVo != null) {
                        val queryOrderInfoVo = activity.plshTaskViewModel.queryOrderInfoVo!!

                        if(queryOrderInfoVo.carPickType != 1){
                            val clientFee = activity.handPublishlist.filter { it.title == "接送车费用" }
                            if(clientFee !=null && clientFee.isNotEmpty()){
                                if (clientFee[0].ext.length > 0 )
                                    taskSchedulRecord.setPickFee(clientFee[0].ext)
                            }

                        }
                    }





                } else {
                    // For self-operated orders, a non-empty 接送车司机 hand-publish item replaces
                    // activity.driverId. The new value therefore stays on the activity after this
                    // call and is what gets sent.
                    val driverId = activity.handPublishlist.filter { it.title == "接送车司机" }
                    if(driverId!=null && driverId.isNotEmpty()){
                        if (driverId[0].ext.length > 0 )
                        activity.driverId = driverId[0].ext
                    }
                    taskDetailRespBean.setDriverId(activity.driverId)

                }
            }
        } else {
            // Auto-publish takes group IDs from activity.mGroupIds. A -1 entry empties the whole
            // list in place before it is attached. Example: [-1, 5, 8] becomes [], while [5, 8] is
            // sent unchanged.
            val item = TaskDetailVo.AutopubRecord()
            taskDetailVo.setAutopubRecord(item)
            if (activity.mGroupIds.contains(-1)) {
                activity.mGroupIds.clear()
            }
            item.setGroupIdList(activity.mGroupIds)

            // 调度类型
            taskDetailVo.getTaskDetail().setSchedulType("2")
            taskDetailVo.setThFeeItemList(activity.thFeeItemList)
            // Fees on this path come from akeyList, not handPublishlist. The rent fee is
            // validated, 限公里数 must exist for the [0] index, and 接送车费用 is copied only when
            // non-empty.
            val rentFee = activity.akeyList.filter { it.title == "租车费用" }
            if (rentFee.isEmpty() || rentFee[0].ext.isEmpty()) {
                ToastUtils.show("请输入租车费用")
                return  null
            } else {
                item.setRentFee(rentFee[0].ext)
            }

            val maxKilo = activity.akeyList.filter { it.title == "限公里数" }
            item.setMaxKilo(maxKilo[0].ext)

            // 接送车费用
            val clientFee = activity.akeyList.filter { it.title == "接送车费用" }
            if (clientFee.isNotEmpty() && clientFee[0].ext.length > 0) {
                item.setPickFee(clientFee[0].ext)
            }


            // qryType is sent as a string, and isOwn is forced to "0" whatever mIsOwn said.
            item.setQryType(activity.qryType.toString())
            taskDetailRespBean.setIsOwn("0")
        }
        // Reaching this point means every check on the chosen path passed.
        return  taskDetailVo
    }


    /**
     * Builds the single-reception request. Compared with self-driving, it also requires 包含时长 among
     * the customer fees, sends optional 详细行程 trip details, and copies the rider without checking
     * that a rider item exists.
     */
    fun createSingleReceptionData(): TaskDetailVo? {


        var taskDetailVo = TaskDetailVo()
        taskDetailVo.setBusiType(1)
        var taskDetailRespBean = TaskDetailVo.TaskDetailRespBean()
        taskDetailVo.setTaskDetail(taskDetailRespBean)


        if (activity.plshTaskViewModel.queryOrderInfoVo != null) {

            val queryOrderInfoVo = activity.plshTaskViewModel.queryOrderInfoVo ?: return null

            // 订单编号
            taskDetailRespBean.setOrderId(queryOrderInfoVo.getOrderId())
        } else {

            val queryOrderInfoVo = activity.plshTaskViewModel.mTaskDetailVo ?: return null

            val orderDetailVo = queryOrderInfoVo.getOrderDetail()
            val taskDetailVo = queryOrderInfoVo.getTaskDetail()


            taskDetailRespBean.setOrderId(orderDetailVo.getOrderId())
            // timePeriod is first taken from the existing order detail. A 用车天数 footer item below,
            // when present, overwrites it because it is applied later.
            taskDetailRespBean.setTimePeriod(orderDetailVo.getTimePeriod())
            taskDetailRespBean.setTaskId(taskDetailVo.getTaskId())
        }

        // 推送方式
        taskDetailRespBean.pubType = 1



        // 用车天数
        val  useCarDaysRes = activity.clientFootLists.filter { it.title == "用车天数" }
        if (useCarDaysRes.isNotEmpty()) {
            taskDetailRespBean.setTimePeriod(useCarDaysRes[0].ext)
        }


        // The same fee-list choice as the other builders: thFeeItemList for view-model mOrderType
        // 2, custFeeItemList otherwise.
        if (activity.plshTaskViewModel.mOrderType == 2) {
            taskDetailVo.setCustFeeItemList(activity.thFeeItemList)
        } else {
            taskDetailVo.setCustFeeItemList(activity.custFeeItemList)
        }

        // 备注
        val  remarkRes = activity.clientFootLists.filter { it.title == "备注" }
        // The remark and 详细行程 are optional here and are copied only when a matching footer item
        // exists.
        if (remarkRes.isNotEmpty()) {
            taskDetailRespBean.setRemark(remarkRes[0].ext)
        }

        // 详细行程
        val  travelDetailRes = activity.clientFootLists.filter { it.title == "详细行程" }
        if (travelDetailRes.isNotEmpty()) {
            taskDetailRespBean.setTravelDetail(travelDetailRes[0].ext)
        }

        // 租车费用
        val  rentFeeRes = activity.clientCostList.filter { it.title == "租车费用" }
        // All three customer fee fields are required. Each lookup indexes [0] directly, so
        // clientCostList must contain every one of these titles.
        if (TextUtils.isEmpty(rentFeeRes[0].ext)) {
            ToastUtils.show("请输入租车费用")
            return  null
        } else {
            // 客人租车费
            taskDetailRespBean.setCustRentFee(rentFeeRes[0].ext)
        }


        // 限公里数
        val  kilometerRes = activity.clientCostList.filter { it.title == "限公里数" }
        if (TextUtils.isEmpty(kilometerRes[0].ext)) {
            ToastUtils.show("请输入包限公里数")
            return  null
        } else {
            taskDetailRespBean.setCustMaxKilo(kilometerRes[0].ext)
        }


        // 包含时长
        val  packageDurationRes = activity.clientCostList.filter { it.title == "包含时长" }
        // 包含时长 becomes custMaxTime, the customer-side duration limit that goes with custMaxKilo.
        if (TextUtils.isEmpty(packageDurationRes[0].ext)) {
            ToastUtils.show("请输入包含时长")
            return  null
        } else {
            taskDetailRespBean.setCustMaxTime(packageDurationRes[0].ext)
        }


        taskDetailRespBean.setStartAddr(activity.parameMap.get("startAddr"))
        taskDetailRespBean.setStartAddrAdCode(activity.parameMap.get("startAddrAdCode"))
        taskDetailRespBean.setStartLongitude(activity.parameMap.get("startLongitude"))
        taskDetailRespBean.setStartLatitude(activity.parameMap.get("startLatitude"))
        taskDetailRespBean.setEndAddr(activity.parameMap.get("endAddr"))
        taskDetailRespBean.setEndAddrAdCode(activity.parameMap.get("endAddrAdCode"))
        taskDetailRespBean.setEndLongitude(activity.parameMap.get("endLongitude"))
        taskDetailRespBean.setEndLatitude(activity.parameMap.get("endLatitude"))

        // 乘车人
        val  riderIdRes = activity.clientFootLists.filter { it.title == "用车人" }
        // riderId is copied with no presence or emptiness check, so clientFootLists must contain a
        // 用车人 item for this mode.
        taskDetailRespBean.setRiderId(riderIdRes[0].ext)


        // 开始用车时间
        val  startUseDateRes = activity.clientFootLists.filter { it.title == "开始用车时间" }
        if (startUseDateRes.isNotEmpty() && startUseDateRes[0].ext.isNotEmpty()) {
            taskDetailRespBean.setStartDate(startUseDateRes[0].ext)
        } else {
            ToastUtils.show("请选择开始用车时间")
            return  null
        }

        // 预计结束时间
        val  endUseDateRes = activity.clientFootLists.filter { it.title == "预计结束时间" }
        if (endUseDateRes.isNotEmpty() && endUseDateRes[0].ext.isNotEmpty()) {
            taskDetailRespBean.setPreEndDate(endUseDateRes[0].ext)
        } else {
            ToastUtils.show("请选择预计结束时间")
            return  null
        }



        taskDetailRespBean.setPreEndDate(endUseDateRes[0].ext)
        taskDetailRespBean.setSchedulType("1")
        // 订单性质
        if (activity.plshTaskViewModel.mIsOwn) {
            // 自营单
            taskDetailRespBean.setIsOwn("1")
        } else {
            taskDetailRespBean.setIsOwn("0")
        }


        // This is the same start-time gate as in self-driving: only a true verdict stops the
        // build, and an exception lets it continue.
        if (activity.schedulType == 2) {

            try {
                if(Num.verdictTime(startUseDateRes[0].ext)) {
                    return  null
                }
            } catch (e:Exception) {
                e.printStackTrace()
            }
        }
        if (activity.schedulType == 1) {
            // The third-party vehicle path needs only a car, the hand-entered rent fee and wayId.
            // It does not check mileage or duration here.
            if (activity.plshTaskViewModel.isThird == 1) {
                if (TextUtils.isEmpty(activity.carId)) {
                    ToastUtils.show("请选择车辆")
                    return  null
                }
                taskDetailRespBean.setCarId(activity.carId)
                // 三方车辆
                val taskSchedulRecord = TaskDetailVo.TaskSchedulRecordBean()
                taskDetailVo.setTaskSchedulRecord(taskSchedulRecord)
                val rentFeeHand = activity.handPublishlist.filter { it.title == "租车费用" }
                if (rentFeeHand.isEmpty() || rentFeeHand[0].ext.isEmpty()) {
                    ToastUtils.show("请输入租车费用")
                    return  null
                } else {
                    taskSchedulRecord.setRentFee(rentFeeHand[0].ext)
                }
                taskDetailVo.getTaskSchedulRecord()?.setPeerWayId(activity.wayId)

            } else {
                if (TextUtils.isEmpty(activity.carId)) {
                    ToastUtils.show("请选择车辆")
                    return  null
                }
                taskDetailRespBean.setCarId(activity.carId)
                taskDetailRespBean.setDriverId(activity.driverId)

                // For orders that are not self-operated, the schedule record needs the rent fee,
                // the mileage limit and the included duration. Each is checked for presence and
                // non-empty text, in that order.
                if (taskDetailRespBean.getIsOwn() == "0") {
                    val taskSchedulRecord = TaskDetailVo.TaskSchedulRecordBean()
                    taskDetailVo.setTaskSchedulRecord(taskSchedulRecord)
                    taskDetailVo.setThFeeItemList(activity.thFeeItemList)
                    val rentFeeHand = activity.handPublishlist.filter { it.title == "租车费用" }
                    if (rentFeeHand.isEmpty() || rentFeeHand[0].ext.isEmpty()) {
                        ToastUtils.show("请输入租车费用")
                        return  null
                    } else {
                        taskSchedulRecord.setRentFee(rentFeeHand[0].ext)
                    }

                    val kilometerHand = activity.handPublishlist.filter { it.title == "限公里数" }
                    if (kilometerHand.isEmpty() || kilometerHand[0].ext.isEmpty()) {
                        ToastUtils.show("请输入限公里数")
                        return  null
                    } else {
                        taskSchedulRecord.setMaxKilo(kilometerHand[0].ext)
                    }

                    val packageDurationHand = activity.handPublishlist.filter { it.title == "包含时长" }
                    if (packageDurationHand.isEmpty() || packageDurationHand[0].ext.isEmpty()) {
                        ToastUtils.show("请输入包含时长")
                        return  null
                    } else {
                        taskSchedulRecord.setMaxTime(packageDurationHand[0].ext)
                    }
                    if (TextUtils.isEmpty(activity.carId)) {
                        ToastUtils.show("请选择车辆")
                        return  null
                    }

                    // hasThDriver 0 makes driverId required. Any other value sends an empty
                    // driverId even if one was picked. Example: hasThDriver 1 with a driver
                    // selected still sends "". The same flag is copied onto the schedule record.
                    if (activity.plshTaskViewModel.hasThDriver == 0) {
                        if (TextUtils.isEmpty(activity.driverId)) {
                            ToastUtils.show("请选择司机")
                            return  null
                        } else {
                            taskDetailRespBean.setDriverId(activity.driverId)
                        }
                    } else {
                        taskDetailRespBean.setDriverId("")
                    }
                    taskDetailVo.getTaskSchedulRecord()?.hasThDriver = activity.plshTaskViewModel.hasThDriver
                    taskDetailVo.getTaskSchedulRecord()?.setPeerWayId(activity.wayId)

                }
            }
        } else {
            // The auto-publish values from akeyList are copied without emptiness checks. 租车费用,
            // 限公里数 and 包含时长 items must all exist for the [0] lookups.
            val item = TaskDetailVo.AutopubRecord()
            taskDetailVo.setAutopubRecord(item)
            if (activity.mGroupIds.contains(-1)) {
                activity.mGroupIds.clear()
            }
            item.setGroupIdList(activity.mGroupIds)

            // 调度类型
            taskDetailVo.getTaskDetail().setSchedulType("2")
            taskDetailVo.setThFeeItemList(activity.thFeeItemList)
            val rentFee = activity.akeyList.filter { it.title == "租车费用" }
            item.setRentFee(rentFee[0].ext)

            val maxKilo = activity.akeyList.filter { it.title == "限公里数" }
            item.setMaxKilo(maxKilo[0].ext)

            val maxTime = activity.akeyList.filter { it.title == "包含时长" }
            item.setMaxTime(maxTime[0].ext)


            // A 含司机 ext of "1" maps to hasThDriver 1, and any other text maps to 0. With no 含司机
            // item, the field is left unset.
            val hasDriver = activity.akeyList.filter { it.title == "含司机" } //  1：含司机，0 : 不含司机
            if (hasDriver.isNotEmpty()) {
                if ("1" == hasDriver[0].ext) {
                    item.setHasThDriver(1)
                } else {
                    item.setHasThDriver(0)
                }
            }
            item.setQryType(activity.qryType.toString())
            taskDetailRespBean.setIsOwn("0")
        }
        return  taskDetailVo
    }

    /**
     * 日租
     */
    fun createDayRentData(): TaskDetailVo? {

        // Builds the day-rent request. No footer item overrides timePeriod, so it always comes
        // from the order source, and no trip-time days field is read.
        var taskDetailVo = TaskDetailVo()
        taskDetailVo.setBusiType(1)
        var taskDetailRespBean = TaskDetailVo.TaskDetailRespBean()
        taskDetailVo.setTaskDetail(taskDetailRespBean)


        if (activity.plshTaskViewModel.queryOrderInfoVo != null) {
            val queryOrderInfoVo1 = activity.plshTaskViewModel.queryOrderInfoVo ?: return null

            taskDetailRespBean.setOrderId(queryOrderInfoVo1.getOrderId())
            taskDetailRespBean.setTimePeriod(queryOrderInfoVo1.getTimePeriod())

        } else {
            val queryOrderInfoVo1 = activity.plshTaskViewModel.mTaskDetailVo ?: return null

            val orderDetailVo = queryOrderInfoVo1.getOrderDetail()

            taskDetailRespBean.setOrderId(orderDetailVo.getOrderId())
            taskDetailRespBean.setTimePeriod(orderDetailVo.getTimePeriod())
            // taskId here comes from the activity field taskId_2, not from the task detail inside
            // mTaskDetailVo.
            taskDetailRespBean.setTaskId(activity.taskId_2)
        }

        // 推送方式
        taskDetailRespBean.pubType = 1

        if (activity.plshTaskViewModel.mOrderType == 2) {
            taskDetailVo.setCustFeeItemList(activity.thFeeItemList)
        } else {
            taskDetailVo.setCustFeeItemList(activity.custFeeItemList)
        }


        // 租车费用
        val  rentFeeRes = activity.clientCostList.filter { it.title == "租车费用" }
        // As in single reception, the rent fee, the mileage limit and 包含时长 are required, and each
        // title must exist in clientCostList for the [0] index.
        if (TextUtils.isEmpty(rentFeeRes[0].ext)) {
            ToastUtils.show("请输入租车费用")
            return  null
        } else {
            // 客人租车费
            taskDetailRespBean.setCustRentFee(rentFeeRes[0].ext)
        }

        // 限公里数
        val  kilometerRes = activity.clientCostList.filter { it.title == "限公里数" }
        if (TextUtils.isEmpty(kilometerRes[0].ext)) {
            ToastUtils.show("请输入包限公里数")
            return  null
        } else {
            taskDetailRespBean.setCustMaxKilo(kilometerRes[0].ext)
        }

        // 包含时长
        val  packageDurationRes = activity.clientCostList.filter { it.title == "包含时长" }
        if (TextUtils.isEmpty(packageDurationRes[0].ext)) {
            ToastUtils.show("请输入包含时长")
            return  null
        } else {
            taskDetailRespBean.setCustMaxTime(packageDurationRes[0].ext)
        }

        // 备注
        val  remarkRes = activity.clientFootLists.filter { it.title == "备注" }
        if (remarkRes.isNotEmpty()) {
            taskDetailRespBean.setRemark(remarkRes[0].ext)
        }


        // 详细行程
        val  travelDetailRes = activity.clientFootLists.filter { it.title == "详细行程" }
        if (travelDetailRes.isNotEmpty()) {
            taskDetailRespBean.setTravelDetail(travelDetailRes[0].ext)
        }


        taskDetailRespBean.setStartAddr(activity.parameMap.get("startAddr"))
        taskDetailRespBean.setStartAddrAdCode(activity.parameMap.get("startAddrAdCode"))
        taskDetailRespBean.setStartLongitude(activity.parameMap.get("startLongitude"))
        taskDetailRespBean.setStartLatitude(activity.parameMap.get("startLatitude"))
        taskDetailRespBean.setEndAddr(activity.parameMap.get("endAddr"))
        taskDetailRespBean.setEndAddrAdCode(activity.parameMap.get("endAddrAdCode"))
        taskDetailRespBean.setEndLongitude(activity.parameMap.get("endLongitude"))
        taskDetailRespBean.setEndLatitude(activity.parameMap.get("endLatitude"))

        // 乘车人
        val  passengerNameRes = activity.clientFootLists.filter { it.title == "用车人" }
        // The rider item must be present, but its text is not checked for emptiness.
        if (passengerNameRes.isEmpty()) {
            ToastUtils.show("请选择用车人")
            return  null
        } else {
            taskDetailRespBean.setRiderId(passengerNameRes[0].ext)
        }

        // 开始用车时间
        val  startUseDateRes = activity.clientFootLists.filter { it.title == "开始用车时间" }
        if (startUseDateRes.isNotEmpty() && startUseDateRes[0].ext.isNotEmpty()) {
            taskDetailRespBean.setStartDate(startUseDateRes[0].ext)
        } else {
            ToastUtils.show("请选择开始用车时间")
            return  null
        }

        // 预计结束时间
        val  endUseDateRes = activity.clientFootLists.filter { it.title == "预计结束时间" }
        if (endUseDateRes.isNotEmpty() && endUseDateRes[0].ext.isNotEmpty()) {
            taskDetailRespBean.setPreEndDate(endUseDateRes[0].ext)
        } else {
            ToastUtils.show("请选择预计结束时间")
            return  null
        }

        taskDetailRespBean.setSchedulType("1")
        // 订单性质
        if (activity.plshTaskViewModel.mIsOwn) {
            taskDetailRespBean.setIsOwn("1")
        } else {
            taskDetailRespBean.setIsOwn("0")
        }

        // 调度类型为2或1的处理方法
        if (activity.schedulType == 2) {
            try {
                if(Num.verdictTime(startUseDateRes[0].ext)) {
                    return  null
                }
            } catch (e:Exception) {
                e.printStackTrace()
            }
        }


        // Only schedulType 1 selects a car and driver. Any other value goes to auto-publish.
        if (activity.schedulType == 1) {
            if (activity.plshTaskViewModel.isThird == 1) {
                if (TextUtils.isEmpty(activity.carId)) {
                    ToastUtils.show("请选择车辆")
                    return  null
                }
                taskDetailRespBean.setCarId(activity.carId)
                // 三方车辆
                val taskSchedulRecord = TaskDetailVo.TaskSchedulRecordBean()
                taskDetailVo.setTaskSchedulRecord(taskSchedulRecord)
                val rentFeeHand = activity.handPublishlist.filter { it.title == "租车费用" }
                if (rentFeeHand.isEmpty() || rentFeeHand[0].ext.isEmpty()) {
                    ToastUtils.show("请输入租车费用")
                    return  null
                } else {
                    taskSchedulRecord.setRentFee(rentFeeHand[0].ext)
                }
                taskDetailVo.getTaskSchedulRecord()?.setPeerWayId(activity.wayId)
            } else {
                if (TextUtils.isEmpty(activity.carId)) {
                    ToastUtils.show("请选择车辆")
                    return  null
                }
                taskDetailRespBean.setCarId(activity.carId)
                taskDetailRespBean.setDriverId(activity.driverId)

                if (taskDetailRespBean.getIsOwn() == "0") {
                    val taskSchedulRecord = TaskDetailVo.TaskSchedulRecordBean()
                    taskDetailVo.setTaskSchedulRecord(taskSchedulRecord)
                    taskDetailVo.setThFeeItemList(activity.thFeeItemList)
                    // The hand-entered fee checks run only when the activity's own mOrderType is
                    // 1, which is a different field from plshTaskViewModel.mOrderType used above.
                    // For other types, the record holds only the driver flag and wayId.
                    if (activity.mOrderType == 1) {
                        val rentFeeHand = activity.handPublishlist.filter { it.title == "租车费用" }
                        if (rentFeeHand.isEmpty() || rentFeeHand[0].ext.isEmpty()) {
                            ToastUtils.show("请输入租车费用")
                            return  null
                        } else {
                            taskSchedulRecord.setRentFee(rentFeeHand[0].ext)
                        }

                        val kilometerHand = activity.handPublishlist.filter { it.title == "限公里数" }
                        if (kilometerHand.isEmpty() || kilometerHand[0].ext.isEmpty()) {
                            ToastUtils.show("请输入限公里数")
                            return  null
                        } else {
                            taskSchedulRecord.setMaxKilo(kilometerHand[0].ext)
                        }

                        val packageDurationHand = activity.handPublishlist.filter { it.title == "包含时长" }
                        if (packageDurationHand.isEmpty() || packageDurationHand[0].ext.isEmpty()) {
                            ToastUtils.show("请输入包含时长")
                            return  null
                        } else {
                            taskSchedulRecord.setMaxTime(packageDurationHand[0].ext)
                        }
                    }

                    if (TextUtils.isEmpty(activity.carId)) {
                        ToastUtils.show("请选择车辆")
                        return  null
                    }

                    // The driver rule is the same as in single reception: hasThDriver 0 requires
                    // driverId, and anything else clears it to "".
                    if (activity.plshTaskViewModel.hasThDriver == 0) {
                        if (TextUtils.isEmpty(activity.driverId)) {
                            ToastUtils.show("请选择司机")
                            return  null
                        } else {
                            taskDetailRespBean.setDriverId(activity.driverId)
                        }
                    } else {
                        taskDetailRespBean.setDriverId("")
                    }
                    taskDetailVo.getTaskSchedulRecord()?.hasThDriver = activity.plshTaskViewModel.hasThDriver
                    taskDetailVo.getTaskSchedulRecord()?.setPeerWayId(activity.wayId)

                }
            }
        } else {
            val item = TaskDetailVo.AutopubRecord()
            taskDetailVo.setAutopubRecord(item)
            // An entry of -1 clears mGroupIds on the activity itself, so a later build sees the
            // emptied list.
            if (activity.mGroupIds.contains(-1)) {
                activity.mGroupIds.clear()
            }
            item.setGroupIdList(activity.mGroupIds)

            // 调度类型
            taskDetailVo.getTaskDetail().setSchedulType("2")
            taskDetailVo.setThFeeItemList(activity.thFeeItemList)
            val rentFee = activity.akeyList.filter { it.title == "租车费用" }
            item.setRentFee(rentFee[0].ext)

            val maxKilo = activity.akeyList.filter { it.title == "限公里数" }
            item.setMaxKilo(maxKilo[0].ext)

            val maxTime = activity.akeyList.filter { it.title == "包含时长" }
            item.setMaxTime(maxTime[0].ext)


            val hasDriver = activity.akeyList.filter { it.title == "含司机" } //  1：含司机，0 : 不含司机
            // Here a 含司机 item must exist in akeyList. "1" gives hasThDriver 1, and any other text
            // gives 0.
            if ("1" == hasDriver[0].ext) {
                item.setHasThDriver(1)
            } else {
                item.setHasThDriver(0)
            }



            item.setQryType(activity.qryType.toString())
            taskDetailRespBean.setIsOwn("0")
        }
        return  taskDetailVo
    }

    /**
     * 手动发布
     */
    fun createHandPublishData(): TaskDetailVo? {

        // Builds the hand-publish request. The order's hasDriver flag decides which address fields
        // are sent, and the rider is looked up under a different title from the other builders.
        var taskDetailVo = TaskDetailVo()
        taskDetailVo.setBusiType(1)
        var taskDetailRespBean = TaskDetailVo.TaskDetailRespBean()
        taskDetailVo.setTaskDetail(taskDetailRespBean)

        // Order-level driver flag, read from whichever source supplies the order. It starts at 0,
        // so the full-route branch is taken unless the order reports 1.
        var hasDriver = 0

        if (activity.plshTaskViewModel.queryOrderInfoVo != null) {

            val queryOrderInfoVo1 = activity.plshTaskViewModel.queryOrderInfoVo ?: return null
            taskDetailRespBean.setOrderId(queryOrderInfoVo1.getOrderId())
            taskDetailRespBean.setTimePeriod(queryOrderInfoVo1.getTimePeriod())
            hasDriver = queryOrderInfoVo1.getHasDriver()
        } else {
            val queryOrderInfoVo = activity.plshTaskViewModel.mTaskDetailVo ?: return null
            val orderDetailVo = queryOrderInfoVo.getOrderDetail()
            val taskDetailVo = queryOrderInfoVo.getTaskDetail()

            taskDetailRespBean.setOrderId(orderDetailVo.getOrderId())
            taskDetailRespBean.setTaskId(taskDetailVo.getTaskId())
            // timePeriod is taken from the existing task detail here, but the 租期 footer item below
            // overwrites it unconditionally.
            taskDetailRespBean.setTimePeriod(taskDetailVo.getTimePeriod())
            hasDriver = orderDetailVo.getHasDriver()
        }

        // With hasDriver 1, only the start point is sent. Any other value sends the start point,
        // the end point and an optional customer pick fee from clientCostList.
        if (hasDriver == 1)  {
            //hasDriver:是否含司机(0=否，1=是)
            taskDetailRespBean.setStartAddr(activity.parameMap.get("startAddr"))
            taskDetailRespBean.setStartAddrAdCode(activity.parameMap.get("startAddrAdCode"))
            taskDetailRespBean.setStartLongitude(activity.parameMap.get("startLongitude"))
            taskDetailRespBean.setStartLatitude(activity.parameMap.get("startLatitude"))
        } else {
            taskDetailRespBean.setStartAddr(activity.parameMap.get("startAddr"))
            taskDetailRespBean.setStartAddrAdCode(activity.parameMap.get("startAddrAdCode"))
            taskDetailRespBean.setStartLongitude(activity.parameMap.get("startLongitude"))
            taskDetailRespBean.setStartLatitude(activity.parameMap.get("startLatitude"))
            taskDetailRespBean.setEndAddr(activity.parameMap.get("endAddr"))
            taskDetailRespBean.setEndAddrAdCode(activity.parameMap.get("endAddrAdCode"))
            taskDetailRespBean.setEndLongitude(activity.parameMap.get("endLongitude"))
            taskDetailRespBean.setEndLatitude(activity.parameMap.get("endLatitude"))
            // 接送车费用
            val  clientFeeRes = activity.clientCostList.filter { it.title == "接送车费用" }
            if (clientFeeRes.isNotEmpty() && clientFeeRes[0].ext.length > 0) {
                taskDetailRespBean.setPickFee(clientFeeRes[0].ext)
            }
        }




        // 推送方式
        taskDetailRespBean.pubType = 1

        if (activity.plshTaskViewModel.mOrderType == 2) {
            taskDetailVo.setCustFeeItemList(activity.thFeeItemList)
        } else {
            taskDetailVo.setCustFeeItemList(activity.custFeeItemList)
        }

        // 备注
        val  remarkRes = activity.clientFootLists.filter { it.title == "备注" }
        // The remark is copied without a presence check, so a 备注 item must exist in
        // clientFootLists.
        taskDetailRespBean.setRemark(remarkRes[0].ext)

        // 租车费用
        val  rentFeeRes = activity.clientCostList.filter { it.title == "租车费用" }
        if (TextUtils.isEmpty(rentFeeRes[0].ext)) {
            ToastUtils.show("请输入租车费用")
            return  null
        } else {
            // 客人租车费
            taskDetailRespBean.setCustRentFee(rentFeeRes[0].ext)
        }

        // 限公里数
        val  kilometerRes = activity.clientCostList.filter { it.title == "限公里数" }
        if (TextUtils.isEmpty(kilometerRes[0].ext)) {
            ToastUtils.show("请输入包限公里数")
            return  null
        } else {
            taskDetailRespBean.setCustMaxKilo(kilometerRes[0].ext)
        }

        // 用车人
        val  passengerNameRes = activity.clientFootLists.filter { it.title == "乘车人" }
        // This builder reads the rider from 乘车人 rather than 用车人, so the footer list must use that
        // title in this mode.
        if (passengerNameRes.isEmpty()) {
            ToastUtils.show("请选择乘车人")
            return  null
        } else {
            taskDetailRespBean.setRiderId(passengerNameRes[0].ext)
        }

        // 开始用车时间
        val  startUseDateRes = activity.clientFootLists.filter { it.title == "开始用车时间" }
        // The start and end dates are copied without the non-empty checks the other builders
        // apply. Both items must still exist for the [0] index.
        taskDetailRespBean.setStartDate(startUseDateRes[0].ext)


        // 预计结束时间
        val  endUseDateRes = activity.clientFootLists.filter { it.title == "预计结束时间" }
        taskDetailRespBean.setPreEndDate(endUseDateRes[0].ext)


        // 租期
        val  useCarDaysRes = activity.clientFootLists.filter { it.title == "租期" }
        // The 租期 value overrides whatever timePeriod came from the order or the task detail, and
        // the item must exist.
        taskDetailRespBean.setTimePeriod(useCarDaysRes[0].ext)



        taskDetailRespBean.setSchedulType("1")
        // 订单性质
        if (activity.plshTaskViewModel.mIsOwn) {
            // 自营单
            taskDetailRespBean.setIsOwn("1")
        } else {
            taskDetailRespBean.setIsOwn("0")
        }

        // 调度类型为2或1的处理方法
        if (activity.schedulType == 2) {
            try {
                // A true verdict on the start time stops the build. An exception is printed and
                // the build goes on.
                if(Num.verdictTime(startUseDateRes[0].ext)) {
                    return  null
                }
            } catch (e:Exception) {
                e.printStackTrace()
            }
        }

        if (activity.schedulType == 1) {
            if (activity.plshTaskViewModel.isThird == 1) {
                if (TextUtils.isEmpty(activity.carId)) {
                    ToastUtils.show("请选择车辆")
                    return  null
                }
                taskDetailRespBean.setCarId(activity.carId)
                // 三方车辆
                val taskSchedulRecord = TaskDetailVo.TaskSchedulRecordBean()
                taskDetailVo.setTaskSchedulRecord(taskSchedulRecord)
                val rentFeeHand = activity.handPublishlist.filter { it.title == "租车费用" }
                if (rentFeeHand.isEmpty() || rentFeeHand[0].ext.isEmpty()) {
                    ToastUtils.show("请输入租车费用")
                    return  null
                } else {
                    taskSchedulRecord.setRentFee(rentFeeHand[0].ext)
                }
                taskDetailVo.getTaskSchedulRecord()?.setPeerWayId(activity.wayId)
            } else {
                if (TextUtils.isEmpty(activity.carId)) {
                    ToastUtils.show("请选择车辆")
                    return  null
                }
                taskDetailRespBean.setCarId(activity.carId)
                taskDetailRespBean.setDriverId(activity.driverId)

                // For orders that are not self-operated, the rent fee and the mileage limit are
                // validated. The pick fee from handPublishlist is optional, and wayId is copied
                // onto the record.
                if (taskDetailRespBean.getIsOwn() == "0") {
                    val taskSchedulRecord = TaskDetailVo.TaskSchedulRecordBean()
                    taskDetailVo.setTaskSchedulRecord(taskSchedulRecord)
                    taskDetailVo.setThFeeItemList(activity.thFeeItemList)

                    val rentFeeHand = activity.handPublishlist.filter { it.title == "租车费用" }
                    if (rentFeeHand.isEmpty() || rentFeeHand[0].ext.isEmpty()) {
                        ToastUtils.show("请输入租车费用")
                        return  null
                    } else {
                        taskSchedulRecord.setRentFee(rentFeeHand[0].ext)
                    }

                    val kilometerHand = activity.handPublishlist.filter { it.title == "限公里数" }
                    if (kilometerHand.isEmpty() || kilometerHand[0].ext.isEmpty()) {
                        ToastUtils.show("请输入限公里数")
                        return  null
                    } else {
                        taskSchedulRecord.setMaxKilo(kilometerHand[0].ext)
                    }


                    if (TextUtils.isEmpty(activity.carId)) {
                        ToastUtils.show("请选择车辆")
                        return  null
                    }
                    taskDetailVo.getTaskSchedulRecord()?.setPeerWayId(activity.wayId)
                    // 接送车费用
                    val  clientFeeRes = activity.handPublishlist.filter { it.title == "接送车费用" }
                    if (!clientFeeRes.isNullOrEmpty() && clientFeeRes[0].ext.isNotEmpty()) {
                        taskSchedulRecord.setPickFee(clientFeeRes[0].ext)
                    }


                    // The driver requirement applies only when the view model's mHasDriver is 1.
                    // Otherwise driverId keeps the activity.driverId value set above, which may be
                    // blank.
                    if(activity.plshTaskViewModel.mHasDriver == 1){
                        if (activity.plshTaskViewModel.hasThDriver == 0) {
                            if (TextUtils.isEmpty(activity.driverId)) {
                                ToastUtils.show("请选择司机")
                                return  null
                            } else {
                                taskDetailRespBean.setDriverId(activity.driverId)
                            }
                        } else {
                            taskDetailRespBean.setDriverId("")
                        }
                    }

                    // The record's hasThDriver always mirrors the view model here, even when
                    // mHasDriver skipped the driver check.
                    taskDetailVo.getTaskSchedulRecord()?.hasThDriver = activity.plshTaskViewModel.hasThDriver
                }
            }
        } else {
            val item = TaskDetailVo.AutopubRecord()
            taskDetailVo.setAutopubRecord(item)
            // Clears mGroupIds in place when it holds -1. Example: [-1, 3] is sent as an empty
            // list.
            if (activity.mGroupIds.contains(-1)) {
                activity.mGroupIds.clear()
            }
            item.setGroupIdList(activity.mGroupIds)

            // 调度类型
            taskDetailVo.getTaskDetail().setSchedulType("2")
            taskDetailVo.setThFeeItemList(activity.thFeeItemList)
            // This local list shadows the Int hasDriver declared at the top of the method. Inside
            // this branch the name refers to the akeyList lookup.
            val hasDriver = activity.akeyList.filter { it.title == "含司机" }
            if (hasDriver.isNotEmpty()) {
                if("1" == hasDriver[0].ext) {
                    item.setHasThDriver(1)
                } else {
                    item.setHasThDriver(0)
                }
            }

            // 租车费用
            val  rentFee = activity.akeyList.filter { it.title == "租车费用" }
            // The rent fee and the mileage limit are each checked for presence and non-empty text.
            // A failure shows a toast and returns null.
            if (rentFee.isNullOrEmpty() || rentFee[0].ext.length == 0) {
                ToastUtils.show("请输入租车费用")
                return  null
            } else {
                item.setRentFee(rentFee[0].ext)
            }


            // 限公里数
            val  maxKilo = activity.akeyList.filter { it.title == "限公里数" }
            if (maxKilo.isNullOrEmpty() || maxKilo[0].ext.length == 0) {
                ToastUtils.show("请输入限公里数")
                return  null
            } else {
                item.setMaxKilo(maxKilo[0].ext)
            }



            // 接送车费用
            val  clientFee = activity.akeyList.filter { it.title == "接送车费用" }
            // The pick fee is optional and is copied only when a non-empty 接送车费用 item exists.
            if (!clientFee.isNullOrEmpty() && clientFee[0].ext.length > 0) {
                item.setPickFee(clientFee[0].ext)
            }

            // qryType is sent as a string, and isOwn is forced to "0" whatever mIsOwn said.
            item.setQryType(activity.qryType.toString())
            taskDetailRespBean.setIsOwn("0")
        }
        // Returned only after every check on the chosen path has passed.
        return  taskDetailVo
    }
}
