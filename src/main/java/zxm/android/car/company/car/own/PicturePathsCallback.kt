/*
 * Takes the media picked by the user, compresses their real paths with LubanUtils, uploads the
 * compressed files, and appends the returned file ids to activity.fileIds. An empty selection does
 * nothing.
 */
package zxm.android.car.company.car.own

import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import zxm.android.car.picture.PictureSelectorUtils
import zxm.android.car.util.LubanUtils

internal class PicturePathsCallback(val activity: AddCarActivity) : Function1<List<LocalMedia>, Unit> {
    override operator fun invoke(result: List<LocalMedia>) {
        if (result.isNotEmpty()) {
            val listPathStrings: MutableList<String> = ArrayList()
            for (i in result.indices) {
                val item = result[i]
                //如果是压缩了或者原图都拿到path
                listPathStrings.add(item.realPath)
            }
            // Compression and upload run through callbacks, so ids arrive later than this call
            // returns.
            LubanUtils.install.launch(listPathStrings, activity, object : LubanUtils.ManyhPicture {
                override fun callbackFile(files: List<File>) {
                    PictureSelectorUtils.postMoreFile(files, activity) {
                        if (it.fileIdList != null && it.fileIdList.isNotEmpty()) {
                            // Ids build up across picks, because this only appends and never
                            // clears the list.
                            activity.fileIds.addAll(it.fileIdList)
                        }
                    }
                }
            })
        }
    }

}
