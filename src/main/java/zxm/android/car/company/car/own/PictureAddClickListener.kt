/*
 * Handles the add and delete buttons of the picture grid. Adding requests three permissions, opens
 * the gallery through PictureSelectorUtils, compresses the chosen files with LubanUtils and
 * uploads them. It then appends the returned file ids and URLs to the activity's fileIds and
 * fileUrlList. Deleting removes one position from both lists, and both paths end with
 * activity.setSelectPicSize().
 */
package zxm.android.car.company.car.own

import androidx.fragment.app.FragmentActivity
import java.io.File
import java.util.ArrayList
import zxm.android.car.model.FileVo
import zxm.android.car.picture.GridImageAdapter
import zxm.android.car.picture.MyResultCallback
import zxm.android.car.picture.PictureSelectorUtils
import zxm.android.car.util.LubanUtils
import zxm.android.car.util.PERMISSIONS
import com.luck.picture.lib.entity.LocalMedia

class PictureAddClickListener(private val activity: EditCarActivity) :
        GridImageAdapter.onAddPicClickListener {
    override fun onAddPicClick() {
        // When the permissions are not granted, aBoolean is false and the gallery does not open.
        activity.rxPermissions
                .request(PERMISSIONS.rwcpermissionns[0], PERMISSIONS.rwcpermissionns[1],
                        PERMISSIONS.rwcpermissionns[2])
                .subscribe { aBoolean ->
                    if (aBoolean) {
                        PictureSelectorUtils.openGridImageAdapterGallery(
                                activity as FragmentActivity,
                                activity.maxSelectNum, activity.mAdapter, MyResultCallback(activity.mAdapter) { result: List<LocalMedia> ->
                            if (result.isNotEmpty()) {
                                // Compression works on file paths, so the realPath of each
                                // LocalMedia is collected in selection order.
                                val fileSrc = ArrayList<String>()
                                for (media in result) {
                                    fileSrc.add(media.realPath)
                                }
                                LubanUtils.install.launch(fileSrc, activity, object : LubanUtils.ManyhPicture {
                                    public override fun callbackFile(files: List<File>) {
                                        // Upload results are appended rather than replacing
                                        // earlier ones, so ids and URLs from several add rounds
                                        // build up in order.
                                        PictureSelectorUtils.postMoreFile(files, activity) { fileVo: FileVo ->
                                            if (fileVo.fileIdList != null && fileVo.fileIdList.isNotEmpty()) {
                                                activity.fileIds.addAll(fileVo.fileIdList)
                                            }
                                            if (fileVo.fieldUrlList != null && fileVo.fieldUrlList.isNotEmpty()) {
                                                activity.fileUrlList.addAll(fileVo.fieldUrlList)
                                            }
                                            activity.setSelectPicSize()
                                        }
                                    }
                                })
                            }
                        })
                    }
                }
    }

    override fun onDeletePicClick(position: Int) {
        // A position points to the same picture in both lists only while every upload returned as
        // many ids as URLs.
        if (activity.fileIds != null && position < activity.fileIds.size) {
            // The same position is removed from both lists, only where it is below that list's
            // size.
            activity.fileIds.removeAt(position)
        }
        if (activity.fileUrlList != null && position < activity.fileUrlList.size) {
            activity.fileUrlList.removeAt(position)
        }
        // This runs even when neither list held the position.
        activity.setSelectPicSize()
    }
}
