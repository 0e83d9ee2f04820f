/*
 * Sets a TextView to a label followed by a value, drawing the label through a ReplacementSpan that
 * recolours it, optionally bolds it and pads it. LabelSpan measures and draws with a copy of the
 * text paint, so the value's paint is untouched, and getSize adds extraWidth so labels of
 * different widths can line up their values.
 */
package zxm.android.car.util.span

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ReplacementSpan
import android.widget.TextView

object AppSpan {
    /**
     * label + value: label用color着色(可加粗), extraWidth为label右侧留出的宽度(px), 用来对齐多行
     */
    @JvmStatic
    @JvmOverloads
    fun setText(
        textView: TextView,
        label: String,
        value: String?,
        color: Int = Color.parseColor("#999999"),
        bold: Boolean = false,
        extraWidth: Float = 0f
    ) {
        val builder = SpannableStringBuilder(label)
        builder.setSpan(LabelSpan(color, bold, extraWidth), 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(value ?: "")
        textView.text = builder
    }

    private class LabelSpan(val color: Int, val bold: Boolean, val extraWidth: Float) : ReplacementSpan() {
        override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            // Filling fm with the paint's own metrics keeps the line height the same as without
            // the span.
            if (fm != null) paint.getFontMetricsInt(fm)
            // Measuring with the same derived paint that draw uses keeps the reserved width equal
            // to the drawn label.
            return (labelPaint(paint).measureText(text, start, end) + extraWidth).toInt()
        }

        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            canvas.drawText(text ?: "", start, end, x, y.toFloat(), labelPaint(paint))
        }

        private fun labelPaint(paint: Paint): Paint = Paint(paint).apply {
            color = this@LabelSpan.color
            if (bold) typeface = Typeface.create(paint.typeface, Typeface.BOLD)
        }
    }
}
