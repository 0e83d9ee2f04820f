package zxm.android.car.model

/**
 * API.queryApkVersion 的返回
 */
class VersionModel {
    var versionCode: Int = 0
    var versionName: String? = null
    //apk下载地址
    var downloadUrl: String? = null
    //更新说明
    var updateContent: String? = null
    //是否强制更新 1:是 0:否
    var isForceUpdate: Int = 0
    var md5: String? = null
    var apkSize: Long = 0
}
