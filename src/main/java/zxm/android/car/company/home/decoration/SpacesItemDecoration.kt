/*
 * Leaves spaceX pixels to the right of every item and spaceY below it, then fills those gaps with
 * the paint colour on each draw pass.
 */
package zxm.android.car.company.home.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid gaps of spaceX by spaceY pixels, painted in the given colour.
 */
class SpacesItemDecoration(val spaceX: Int, val spaceY: Int, color: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Gaps are only on the right and bottom, so the first column gets no left gap and the
        // first row no top gap.
        outRect.set(0, 0, spaceX, spaceY)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The right strip reaches bottom + spaceY and the bottom strip reaches right + spaceX,
            // so they meet at the corner; that corner square is painted twice.
            c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + spaceX).toFloat(), (child.bottom + spaceY).toFloat(), paint)
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), (child.right + spaceX).toFloat(), (child.bottom + spaceY).toFloat(), paint)
        }
    }
}
