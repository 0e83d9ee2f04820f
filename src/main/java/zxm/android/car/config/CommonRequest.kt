/*
 * Keeps server-side lookup groups (id to label) cached in Hawk persistent storage and builds an
 * in-memory label map from that cache. Each fetch method reads its cached list and sends the first
 * item's version, or 0 when nothing is cached, plus a fixed group id to the dictionary endpoint. A
 * non-empty reply overwrites the Hawk entry, and errors are ignored. getMap then copies several
 * Hawk entries into the shared allLabMap as dictId-to-dictValue maps, while get_client_identity
 * and getRoleDatas write to allLabMap straight from their replies. Requests are asynchronous, so
 * getMap only sees data that earlier fetches have already stored.
 */
package zxm.android.car.config

import com.orhanobut.hawk.Hawk
import zxm.android.car.company.car.DictGroupParame
import zxm.android.car.company.car.DictGroupVo
import zxm.android.car.company.car.DictGroupVo2
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.company.cardispatch.bean.ProvinceVo
import zxm.android.car.company.staff.stafflist.QueryRoleVo
import zxm.android.car.model.vo.CarBrandVo
import zxm.android.car.model.vo.NewCarBrandVo
import zxm.android.car.util.CollectionUtils
import zxm.util.GsonUtil

class CommonRequest
{

    // Each constant is both a Hawk storage key and an outer key of allLabMap, so a fetch method
    // and getMap meet on the same string.
    companion object {
        const val queryDictCarGroup = "queryDictCarGroup"
        /**
         * Holds the same string as carNumInterval, so both names address one Hawk entry and one
         * allLabMap slot.
         */
        const val carNumList = "car_num_interval"
        const val carSeatList = "carSeatList"
        const val carNumInterval = "car_num_interval"
        const val carColor = "car_color"
        const val clientIdentity = "client_identity"
        const val car_level = "car_level"
        const val car_rent_type = "car_rent_type"
        const val use_car_type = "use_car_type"
        const val own_car_type = "own_car_type"
        const val role_type = "role_type"
        const val equipment_data = "equipment_data"
        const val provinces_data = "provinces_data"
        /**
         * Has no backing field, so every read of map calls getMap again and rereads Hawk. The
         * JvmName is needed because the default JVM getter name for map would clash with the
         * explicit getMap function.
         */
        @get:JvmName("mapProperty")
        val map: HashMap<String, HashMap<String, String>> get() = getMap()

        /**
         * Rebuilds each label group from its cached list. A group whose cache is missing or empty
         * is skipped, and any map it got earlier stays in allLabMap, because entries are never
         * removed.
         */
        fun getMap() : HashMap<String, HashMap<String, String>>{
            // Read as DictGroupVo2, the type getQueryDictCarGroup stores under this key; Hawk
            // returns null when the key is absent, which the isNullOrEmpty check covers.
            val d = Hawk.get<List<DictGroupVo2>>(queryDictCarGroup)
            if (!d.isNullOrEmpty()){
                val items = HashMap<String, String>()
                d.forEach {
                    // dictId is turned into a String here to match the String keys of the other
                    // groups. If two items share an id, the later one wins.
                    items[it.dictId.toString()] = it.dictValue
                }
                allLabMap[queryDictCarGroup] = items
            }

            // Reading the client_identity cache here also refills labels after a restart, since
            // get_client_identity only writes allLabMap after a fresh reply.
            val d4 = Hawk.get<List<DictGroupVo>>(clientIdentity)
            if (!d4.isNullOrEmpty()){
                val items = HashMap<String, String>()
                d4.forEach {
                    items[it.dictId] = it.dictValue
                }
                allLabMap[clientIdentity] = items
            }


            val d5 = Hawk.get<List<DictGroupVo>>(carNumInterval)
            if (!d5.isNullOrEmpty()){
                val items = HashMap<String, String>()
                d5.forEach {
                    items[it.dictId] = it.dictValue
                }
                allLabMap[carNumInterval] = items
            }

            val d6 = Hawk.get<List<DictGroupVo>>(carSeatList)
            if (!d6.isNullOrEmpty()){
                val items = HashMap<String, String>()
                d6.forEach {
                    items[it.dictId] = it.dictValue
                }
                allLabMap[carSeatList] = items
            }

            val d7 = Hawk.get<List<DictGroupVo>>(carColor)
            if (!d7.isNullOrEmpty()){
                val items = HashMap<String, String>()
                d7.forEach {
                    items[it.dictId] = it.dictValue
                }
                allLabMap[carColor] = items
            }

            val d8 = Hawk.get<List<DictGroupVo>>(car_level)
            if (!d8.isNullOrEmpty()){
                val items = HashMap<String, String>()
                d8.forEach {
                    items[it.dictId] = it.dictValue
                }
                allLabMap[car_level] = items
            }

            val d9 = Hawk.get<List<DictGroupVo>>(car_rent_type)
            if (!d9.isNullOrEmpty()){
                val items = HashMap<String, String>()
                d9.forEach {
                    items[it.dictId] = it.dictValue
                }
                allLabMap[car_rent_type] = items
            }

            // Only these seven keys are copied; use_car_type, own_car_type and provinces_data are
            // cached in Hawk but never placed in allLabMap here.
            val d13 = Hawk.get<List<DictGroupVo>>(equipment_data)
            if (!d13.isNullOrEmpty()){
                val items = HashMap<String, String>()
                d13.forEach {
                    items[it.dictId] = it.dictValue
                }
                allLabMap[equipment_data] = items
            }
            // Returns the shared instance itself, so callers see later writes made by the network
            // callbacks.
            return allLabMap
        }

        /**
         * Shared mutable store of all label groups, written by getMap, get_client_identity and
         * getRoleDatas.
         */
        private val allLabMap = HashMap<String, HashMap<String, String>>()


        /**
         * Refreshes the car_num_interval group (group id 1). Example: if the cached first item has
         * version 3, the request carries version 3; with no cache it carries 0.
         */
        fun get_car_num_interval(){
            val groupParame = DictGroupParame()
            groupParame.dataFlag = 1
            // Only the first cached item's version is sent, so the whole list is taken to share
            // one version.
            val queryDictCarGroup = Hawk.get<List<DictGroupVo>>(carNumInterval)
            if (queryDictCarGroup.isNullOrEmpty()){
                groupParame.version = 0
            }else{
                groupParame.version = queryDictCarGroup[0].version
            }
            // 区间组ID
            groupParame.groupId = 1
            // The post returns at once. The cache is updated later in handleSuccess, so nothing
            // here sees the new data.
            OkgoNet.instance.post(API.queryDictGroup, GsonUtil.toJson(groupParame), object :
                HoCallback<List<DictGroupVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<DictGroupVo>>) {
                    // The cast drops the element type; Hawk stores the list as received.
                    val data = response.body as List<*>?
                    if (!data.isNullOrEmpty()){
                        // A null or empty reply leaves the previous cache in place rather than
                        // clearing it.
                        Hawk.put(carNumInterval, data)
                    }
                }

                override fun onErrorResponse(err: String) {

                }
            })
        }

        /**
         * Despite its name, this fetches group id 2 and stores it under carSeatList, not under the
         * num-list key.
         */
        fun get_car_num_list(){
            val groupParame = DictGroupParame()
            groupParame.dataFlag = 1
            val queryDictCarGroup = Hawk.get<List<DictGroupVo>>(carSeatList)
            if (queryDictCarGroup.isNullOrEmpty()){
                groupParame.version = 0
            }else{
                groupParame.version = queryDictCarGroup[0].version
            }
            // 座位数组ID
            groupParame.groupId = 2
            OkgoNet.instance.post(API.queryDictGroup, GsonUtil.toJson(groupParame), object :
                HoCallback<List<DictGroupVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<DictGroupVo>>) {
                    val data = response.body as List<*>?
                    if (!data.isNullOrEmpty()){
                        Hawk.put(carSeatList, data)
                    }
                }

                override fun onErrorResponse(err: String) {

                }
            })
        }

        /**
         * Uses DictGroupVo2 for both the cached read and the reply, matching how getMap reads this
         * key.
         */
        fun getQueryDictCarGroup(){
            val groupParame = DictGroupParame()
            groupParame.dataFlag = 1
            val data = Hawk.get<List<DictGroupVo2>>(queryDictCarGroup)
            if (data.isNullOrEmpty()){
                groupParame.version = 0
            }else{
                groupParame.version = data[0].version
            }
            //车型级别ID
            groupParame.groupId = 9
            // Same request shape as the other dictionary fetches, differing only in group id, key
            // and element type.
            OkgoNet.instance.post(API.queryDictGroup, GsonUtil.toJson(groupParame), object :
                HoCallback<List<DictGroupVo2>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<DictGroupVo2>>) {
                    val data = response.body as List<*>?
                    if (!data.isNullOrEmpty()){
                        Hawk.put(queryDictCarGroup, data)
                    }
                }

                override fun onErrorResponse(err: String) {

                }
            })
        }

        /**
         * 获取车颜色数组
         */
        fun get_car_color(){
            // Fetches group id 3 and caches it under car_color.
            val groupParame = DictGroupParame()
            groupParame.dataFlag = 1
            val data = Hawk.get<List<DictGroupVo>>(carColor)
            if (data.isNullOrEmpty()){
                groupParame.version = 0
            }else{
                groupParame.version = data[0].version
            }
            //颜色ID
            groupParame.groupId = 3
            OkgoNet.instance.post(API.queryDictGroup, GsonUtil.toJson(groupParame), object :
                HoCallback<List<DictGroupVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<DictGroupVo>>) {
                    val data = response.body as List<*>?
                    if (!data.isNullOrEmpty()){
                        Hawk.put(carColor, data)
                    }
                }

                override fun onErrorResponse(err: String) {

                }
            })
        }


        /**
         * 客戶身份
         */
        fun get_client_identity(){
            // Fetches group id 4 and caches it under client_identity.
            val groupParame = DictGroupParame()
            groupParame.dataFlag = 1
            val data = Hawk.get<List<DictGroupVo>>(clientIdentity)
            if (data.isNullOrEmpty()){
                groupParame.version = 0
            }else{
                groupParame.version = data[0].version
            }
            //客戶ID
            groupParame.groupId = 4
            OkgoNet.instance.post(API.queryDictGroup, GsonUtil.toJson(groupParame), object : HoCallback<List<DictGroupVo>>() {
                override fun onErrorResponse(err: String) {
                }

                override fun handleSuccess(json: String, response: HoBaseResponse<List<DictGroupVo>>) {
                    // No cast is needed here because the typed body is used to build the label map
                    // as well.
                    val data = response.body
                    if (!data.isNullOrEmpty()){
                        val items = HashMap<String, String>()
                        // Updates persistent storage and allLabMap in one step, so the new labels
                        // are usable without waiting for the next getMap call.
                        Hawk.put(clientIdentity, data)
                        data.forEach {
                            items[it.dictId] = it.dictValue
                        }
                        // Replaces the whole client_identity group, so ids missing from the reply
                        // disappear from the map.
                        allLabMap[clientIdentity] = items
                    }
                }
            })
        }

        fun get_car_level(){
            // Fetches group id 5 and caches it under car_level.
            val groupParame = DictGroupParame()
            groupParame.dataFlag = 1
            val data = Hawk.get<List<DictGroupVo>>(car_level)
            if (data.isNullOrEmpty()){
                groupParame.version = 0
            }else{
                groupParame.version = data[0].version
            }
            //车辆级别ID
            groupParame.groupId = 5
            OkgoNet.instance.post(API.queryDictGroup, GsonUtil.toJson(groupParame), object :
                HoCallback<List<DictGroupVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<DictGroupVo>>) {
                    val data = response.body as List<*>?
                    if (!data.isNullOrEmpty()){
                        Hawk.put(car_level, data)
                    }
                }

                override fun onErrorResponse(err: String) {

                }
            })
        }

        /**
         * 出租类型
         */
        fun get_car_rent_type(){
            // Fetches group id 6 and caches it under car_rent_type.
            val groupParame = DictGroupParame()

            groupParame.dataFlag = 1
            val data = Hawk.get<List<DictGroupVo>>(car_rent_type)
            if (data.isNullOrEmpty()){
                groupParame.version = 0
            }else{
                groupParame.version = data[0].version
            }
            //出租类型ID
            groupParame.groupId = 6
            OkgoNet.instance.post(API.queryDictGroup, GsonUtil.toJson(groupParame), object :
                HoCallback<List<DictGroupVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<DictGroupVo>>) {
                    val data = response.body as List<*>?
                    if (!data.isNullOrEmpty()){
                        Hawk.put(car_rent_type, data)
                    }
                }

                override fun onErrorResponse(err: String) {

                }
            })
        }

        /**
         * 用车类型
         */
        fun getUseCarType(){
            // Group id 7 is stored only in Hawk under use_car_type; getMap does not copy this key,
            // so callers must read Hawk directly.
            val groupParame = DictGroupParame()
            groupParame.dataFlag = 1
            val data = Hawk.get<List<DictGroupVo>>(use_car_type)
            if (data.isNullOrEmpty()){
                groupParame.version = 0
            }else{
                groupParame.version = data[0].version
            }
            //用车类型ID
            groupParame.groupId = 7
            OkgoNet.instance.post(API.queryDictGroup, GsonUtil.toJson(groupParame), object :
                HoCallback<List<DictGroupVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<DictGroupVo>>) {
                    val data = response.body as List<*>?
                    if (!data.isNullOrEmpty()){
                        Hawk.put(use_car_type, data)
                    }
                }

                override fun onErrorResponse(err: String) {

                }
            })
        }

        /**
         * 自有车辆用车类型
         */
        fun getOwnCarType(){
            // Group id 8 is stored only in Hawk under own_car_type, with the same reach as
            // use_car_type.
            val groupParame = DictGroupParame()
            groupParame.dataFlag = 1
            val data = Hawk.get<List<DictGroupVo>>(own_car_type)
            if (data.isNullOrEmpty()){
                groupParame.version = 0
            }else{
                groupParame.version = data[0].version
            }
            //自有车辆用车类型ID
            groupParame.groupId = 8
            OkgoNet.instance.post(API.queryDictGroup, GsonUtil.toJson(groupParame), object :
                HoCallback<List<DictGroupVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<DictGroupVo>>) {
                    val data = response.body as List<*>?
                    if (!data.isNullOrEmpty()){
                        Hawk.put(own_car_type, data)
                    }
                }

                override fun onErrorResponse(err: String) {

                }
            })
        }

        /**
         * 角色
         */
        fun getRoleDatas(){
            // Sends an empty JSON object with no version, so the role list is requested in full
            // every time. It is kept only in allLabMap, not in Hawk, so it must be fetched again
            // after the process restarts.
            OkgoNet.instance.post(API.queryRoleList, "{}", object :
                HoCallback<List<QueryRoleVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<QueryRoleVo>>) {
                    val data = response.body
                    if (CollectionUtils.checkNull(data)){
                        val items = HashMap<String, String>()
                        // Role ids are converted to Strings so this group has the same key type as
                        // the dictionary groups.
                        data!!.forEach {
                            items[it.roleId.toString()] = it.roleName
                        }
                        allLabMap[role_type] = items
                    }
                }

                override fun onErrorResponse(err: String) {

                }
            })
        }

        fun getEquipmentDatas(){
            // Fetches group id 9 and caches it under equipment_data, which getMap reads back.
            val groupParame = DictGroupParame()
            groupParame.dataFlag = 1
            val data = Hawk.get<List<DictGroupVo>>(equipment_data)
            if (data.isNullOrEmpty()){
                groupParame.version = 0
            }else{
                groupParame.version = data[0].version
            }
            //设备组ID
            groupParame.groupId = 9
            OkgoNet.instance.post(API.queryDictGroup, GsonUtil.toJson(groupParame), object :
                HoCallback<List<DictGroupVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<DictGroupVo>>) {
                    val data = response.body as List<*>?
                    if (!data.isNullOrEmpty()){
                        Hawk.put(equipment_data, data)
                    }
                }

                override fun onErrorResponse(err: String) {

                }
            })
        }

        /**
         * 车品牌
         */
        fun queryCarBrandInfo(){
            // The version comes from the cached NewCarBrandVo object itself rather than from a
            // list's first element.
            val groupParame = DictGroupParame()
            groupParame.dataFlag = 1
            // Stored under a literal key rather than one of the companion constants, so getMap
            // never reads it.
            val data = Hawk.get<NewCarBrandVo>("BrandInfo")
            if (data == null){
                groupParame.version = 0
            }else{
                groupParame.version = data.version
            }

            OkgoNet.instance.post(API.queryCarBrandInfo, GsonUtil.toJson(groupParame), object :
                HoCallback<NewCarBrandVo>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<NewCarBrandVo>) {
                    val data = response.body
                    if (data != null){
                        // The whole response object is cached only when its brandInfoList is
                        // non-empty, so a reply with no brands keeps the old cache.
                        if (!data.brandInfoList.isNullOrEmpty()){
                            Hawk.put("BrandInfo", data)
                        }
                    }
                }

                override fun onErrorResponse(err: String) {

                }
            })
        }

        fun queryCarBrandInfo2(){
            // Same as queryCarBrandInfo but against the brand list endpoint, with a plain list
            // cached under its own literal key.
            val groupParame = DictGroupParame()
            groupParame.dataFlag = 1
            val data = Hawk.get<List<CarBrandVo>>("BrandInfo2")
            // Only a null cache picks version 0; otherwise the first cached element's version is
            // sent.
            if (data == null){
                groupParame.version = 0
            }else{
                groupParame.version = data[0].version
            }

            OkgoNet.instance.post(API.queryBrandList, GsonUtil.toJson(groupParame), object :
                HoCallback<List<CarBrandVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<CarBrandVo>>) {
                    val data = response.body
                    // A null or empty reply keeps the earlier BrandInfo2 cache.
                    if (!data.isNullOrEmpty()){
                        Hawk.put("BrandInfo2", data)
                    }
                }

                override fun onErrorResponse(err: String) {

                }
            })
        }

        /**
         * 地区
         */
        fun queryRegionInfo() {
            // An empty HashMap serializes to an empty JSON object, so no version is sent and the
            // full region list is requested each time.
            OkgoNet.instance.post(API.queryRegionInfo, GsonUtil.toJson(HashMap<String, String>()), object : HoCallback<List<ProvinceVo>>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<List<ProvinceVo>>) {
                    // Saved under provinces_data only when CollectionUtils.checkNull passes;
                    // getMap does not read this key.
                    if (CollectionUtils.checkNull(response.body)){
                        Hawk.put(provinces_data, response.body)
                    }
                }

                override fun onErrorResponse(err: String) {
                }

            })
        }
    }

}
