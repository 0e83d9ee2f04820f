/*
 * Holds update-check settings as mutable properties, all starting at false or 0.
 */
package zxm.android.car.update

/**
 * 更新检查的配置
 */
class ListModel {
    /** 强制更新：弹窗不能用返回键关闭 */
    var forceUpdate: Boolean = false
    var uiTypeValue: Int = 0
    /** 下载后校验 md5（下载交给系统时不校验） */
    var checkFileMD5: Boolean = false
    var sourceTypeVaule: Int = 0
}
