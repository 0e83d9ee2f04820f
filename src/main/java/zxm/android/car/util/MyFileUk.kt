/*
 * Writes a bitmap to a PNG file, optionally cropping away a uniform border first. An instance
 * holds cacheBitmap: save hands it to saveBitmap and turns any failure into a logged null, while
 * recycle frees it and clears the field, after which save returns null. clearBlank finds the
 * tightest box around pixels that differ from the top-left colour and are not fully transparent,
 * then widens it by a margin.
 */
package zxm.android.car.util

import android.graphics.Bitmap
import android.graphics.Color
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * 把cacheBitmap保存成PNG文件(可裁掉四周的空白)
 */
class MyFileUk {
    var cacheBitmap: Bitmap? = null

    /**
     * @param clearBlank 是否裁掉空白
     * @param blank 裁剪后四周保留的边距(px)
     * @return 保存的文件, 没有图片或保存失败时为null
     */
    fun save(path: String, clearBlank: Boolean, blank: Int): File? {
        val source = cacheBitmap ?: return null
        return try {
            saveBitmap(source, path, clearBlank, blank)
        } catch (e: Exception) {
            LogUtil.e("MyFileUk", e)
            null
        }
    }

    fun recycle() {
        cacheBitmap?.recycle()
        cacheBitmap = null
    }

    companion object {
        /**
         * @throws java.io.IOException 写文件失败时
         */
        fun saveBitmap(source: Bitmap, path: String, clearBlank: Boolean, blank: Int): File {
            val bitmap = if (clearBlank) clearBlank(source, blank) else source
            val bos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
            val file = File(path)
            // Parent directories are created as needed so a path in a new folder can be written.
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { it.write(bos.toByteArray()) }
            // A cropped copy is freed after writing, but the caller's source bitmap is left
            // intact.
            if (bitmap !== source) bitmap.recycle()
            return file
        }

        /**
         * 裁掉与左上角颜色相同(或透明)的四周, 再留blank边距
         */
        private fun clearBlank(bp: Bitmap, blank: Int): Bitmap {
            val w = bp.width
            val h = bp.height
            val bg = bp.getPixel(0, 0)
            fun isBlank(c: Int) = c == bg || Color.alpha(c) == 0
            var top = 0; var bottom = h - 1; var left = 0; var right = w - 1
            loop@ while (top < h) { for (x in 0 until w) if (!isBlank(bp.getPixel(x, top))) break@loop; top++ }
            // A bitmap in which every row is blank is returned uncropped.
            if (top == h) return bp
            // The bottom, left and right scans only cover rows and columns not already trimmed,
            // and stop before crossing the opposite edge, so the box is never empty.
            loop@ while (bottom > top) { for (x in 0 until w) if (!isBlank(bp.getPixel(x, bottom))) break@loop; bottom-- }
            loop@ while (left < w) { for (y in top..bottom) if (!isBlank(bp.getPixel(left, y))) break@loop; left++ }
            loop@ while (right > left) { for (y in top..bottom) if (!isBlank(bp.getPixel(right, y))) break@loop; right-- }
            // The margin is clipped to the bitmap; e.g. content at x 10..50 in a 60-wide image
            // with blank 20 gives columns 0..59.
            val l = (left - blank).coerceAtLeast(0)
            val t = (top - blank).coerceAtLeast(0)
            val r = (right + blank).coerceAtMost(w - 1)
            val b = (bottom + blank).coerceAtMost(h - 1)
            return Bitmap.createBitmap(bp, l, t, r - l + 1, b - t + 1)
        }
    }
}
