/*
 * Handles the picture grid's add and delete clicks, and both handlers leave all state unchanged.
 */
package zxm.android.car.company.reportorde.busreport

import zxm.android.car.picture.GridImageAdapter

class PictureAdapterClickListener : GridImageAdapter.onAddPicClickListener {
    override fun onAddPicClick() {

    }

    override fun onDeletePicClick(position: Int) {

    }
}
