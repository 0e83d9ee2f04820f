/*
 * Compresses and uploads the pictures the user picked, then records the server ids on the
 * activity. A non-empty result has each item's real path collected and handed to LubanUtils. The
 * compressed files go to PictureSelectorUtils.postMoreFile, and any ids that come back are
 * appended to the activity's fileIds.
 */
package zxm.android.car.company.car.own

import com.luck.picture.lib.entity.LocalMedia
import zxm.android.car.picture.MyResultCallback
import zxm.android.car.picture.PictureSelectorUtils
import zxm.android.car.util.LubanUtils
import java.io.File

/**
 * 选好的图片先压缩再上传，上传得到的文件 id 按顺序加入 fileIds
 */
class AddCarPicResultHandler(private val listener: AddCarPicListener) : MyResultCallback.ResultHandler {
    override fun onResult(result: List<LocalMedia>) {
        // An empty selection returns before any compression or upload starts.
        if (result.isEmpty()) {
            return
        }
        val activity = listener.activity
        val fileSrc = ArrayList<String>()
        for (media in result) {
            fileSrc.add(media.realPath)
        }
        LubanUtils.install.launch(fileSrc, activity, object : LubanUtils.ManyhPicture {
            override fun callbackFile(files: List<File>) {
                PictureSelectorUtils.postMoreFile(files, activity) { fileVo ->
                    if (fileVo.fileIdList != null && fileVo.fileIdList.isNotEmpty()) {
                        activity.fileIds.addAll(fileVo.fileIdList)
                    }
                }
            }
        })
    }
}
