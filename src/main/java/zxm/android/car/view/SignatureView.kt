/*
 * Lets the user draw a freehand signature and save it as an image. Finished strokes are painted
 * onto an off-screen white bitmap the size of the view. The stroke in progress lives in a Path,
 * which onDraw paints over that bitmap. Lifting the finger copies the path into the bitmap and
 * empties it. clear() wipes the bitmap, and save() hands that same bitmap to MyFileUk.saveBitmap,
 * so saving works only after the view has been given a size.
 */
package zxm.android.car.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.io.File
import java.io.IOException
import zxm.android.car.util.MyFileUk

/**
 * 手写签名板
 */
class SignatureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    //是否已经签名
    var touched = false
        private set

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        // Three density-independent pixels, e.g. 6 px on a screen with density 2.
        strokeWidth = resources.displayMetrics.density * 3
    }
    private val path = Path()
    private var cacheBitmap: Bitmap? = null
    private var cacheCanvas: Canvas? = null
    private var lastX = 0f
    private var lastY = 0f

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Bitmap.createBitmap rejects a zero width or height, so the old cache is kept until a
        // real size arrives.
        if (w <= 0 || h <= 0) return
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        // Copies the old signature into the new bitmap at the top-left so a resize keeps what was
        // drawn; anything outside the new size is cut off.
        cacheBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        cacheBitmap = bitmap
        cacheCanvas = canvas
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        cacheBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        canvas.drawPath(path, paint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops a scrolling parent from taking over the gesture while a stroke is drawn.
                parent?.requestDisallowInterceptTouchEvent(true)
                lastX = event.x
                lastY = event.y
                path.moveTo(lastX, lastY)
            }
            MotionEvent.ACTION_MOVE -> {
                // Curves toward the midpoint of the last and current points, using the last point
                // as control, which smooths the line: from (10,10) to a touch at (20,30) the
                // segment ends at (15,20).
                path.quadTo(lastX, lastY, (event.x + lastX) / 2, (event.y + lastY) / 2)
                lastX = event.x
                lastY = event.y
                // Set only on movement, so a tap without dragging does not count as signed.
                touched = true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Commits the stroke to the cache so the path can be emptied for the next stroke.
                cacheCanvas?.drawPath(path, paint)
                path.reset()
            }
        }
        invalidate()
        // Returning true for ACTION_DOWN is what makes the view receive the later move and up
        // events.
        return true
    }

    /**
     * 清除签名
     */
    fun clear() {
        path.reset()
        cacheCanvas?.drawColor(Color.WHITE)
        touched = false
        invalidate()
    }

    /**
     * 保存签名为PNG
     * @param clearBlank 是否裁掉空白
     * @param blank 裁剪后保留的边距(px)
     */
    @Throws(IOException::class)
    fun save(path: String, clearBlank: Boolean, blank: Int): File {
        // Before the first onSizeChanged there is no bitmap, so saving throws.
        val bitmap = cacheBitmap ?: throw IOException("signature view has no size")
        return MyFileUk.saveBitmap(bitmap, path, clearBlank, blank)
    }
}
