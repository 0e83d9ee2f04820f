package zxm.android.car.config.http

class HoBaseResponse<T> {
    var type: Int = 0   //后台类型是否嵌套了两层，可根据这个来区分我们请求的类型
    var code: String = ""
    var msg: String = ""
    var total: Int = 0
    var pageSize: Int = 0
    var pageNum: Int = 0
    /**
     * Stays null when the body was empty or was delivered as text in dataStr.
     */
    var body: T? = null  //data实体类
        @JvmName("body") get

    // Kotlin callers read it as getBody() too, ReportSubOrderActivity as `object`
    fun getBody(): T? = body
    val `object`: T? get() = body
    var dataStr: String = ""
}
