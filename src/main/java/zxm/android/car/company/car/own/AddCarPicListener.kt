/*
 * Handles the add and delete taps of the car photo grid. Adding first requests three permissions
 * and opens the gallery only on a true result, capped at activity.maxSelectNum, with the picks
 * routed through MyResultCallback and an AddCarPicResultHandler built on this listener. Deleting
 * trims fileIds at the same position.
 */
package zxm.android.car.company.car.own

import io.reactivex.functions.Consumer
import zxm.android.car.picture.GridImageAdapter
import zxm.android.car.picture.MyResultCallback
import zxm.android.car.picture.PictureSelectorUtils
import zxm.android.car.util.PERMISSIONS

class AddCarPicListener(val activity: AddCarActivity) :
    GridImageAdapter.onAddPicClickListener {
    override fun onAddPicClick() {
        activity.rxPermissions
            .request((PERMISSIONS.rwcpermissionns[0]), (PERMISSIONS.rwcpermissionns[1]), (PERMISSIONS.rwcpermissionns[2]))
            .subscribe(object : Consumer<Boolean> {
                override fun accept(b: Boolean) {
                    // A false result returns without opening anything and without telling the
                    // user.
                    if (b) {
                        PictureSelectorUtils.openGridImageAdapterGallery(activity,
                            activity.maxSelectNum, activity.mAdapter, MyResultCallback(activity.mAdapter, AddCarPicResultHandler(this@AddCarPicListener)))
                    }
                }
            })
    }

    override fun onDeletePicClick(position: Int) {
        val fileIds = activity.fileIds
        // Keeps fileIds in step with the adapter's positions. Nothing is removed when the list is
        // null or shorter than the position.
        if (fileIds != null && position < fileIds.size) {
            fileIds.removeAt(position)
        }
    }
}
