/*
 * Groups Android runtime permission names into arrays that are requested together: a startup set
 * covering location, storage, camera and phone state, plus smaller storage, storage-with-camera
 * and location subsets.
 */
package zxm.android.car.util

import android.Manifest

/**
 * Every entry in the three smaller arrays also appears in needPermissions.
 */
object PERMISSIONS {
    //启动时需要的权限
    val needPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.READ_PHONE_STATE
    )

    //读写 + 相机
    val rwcpermissionns = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    //读写
    val rwpermissionns = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    //定位
    val LOCATION = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
}
