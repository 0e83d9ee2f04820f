/*
 * The path is rebuilt on each read from the external storage root, giving
 * <root>/car_signature.png.
 */
package zxm.android.car.config

import android.os.Environment

object Constant {
    //司机签名图片保存路径
    val sigPath: String
        get() = Environment.getExternalStorageDirectory().absolutePath + "/car_signature.png"
}
