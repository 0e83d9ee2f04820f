// Stand-in for MPAndroidChart (com.github.mikephil.charting): draws the bar and line data sets on a
// Canvas over a left value axis and an x axis with formatted labels, in the given draw order, with
// legend and description; a drag pans when more than the visible x range is shown, a tap
// highlights the nearest value and draws the marker there.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike MPAndroidChart, this view works out its axis ranges again on every draw and never draws
 * the right axis or any bubble, candle or scatter data.
 */
public class CombinedChart extends View {
    public enum DrawOrder {
        BAR, BUBBLE, CANDLE, LINE, SCATTER
    }

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private CombinedData data;
    private DrawOrder[] drawOrder = {DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};
    /**
     * This starts true here, whereas MPAndroidChart leaves the grid background off until it is
     * enabled.
     */
    private boolean drawGridBackground = true;
    private boolean drawMarkers = true;
    private float visibleXRange = Float.MAX_VALUE;
    private final float[] extraOffsets = new float[4];
    private MarkerView marker;
    private Entry highlighted;
    private Highlight highlight;
    private float windowStart = Float.NaN;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private float xMin, xMax, yMin, yMax, range;
    private float downX, lastX;
    private boolean dragged;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public CombinedData getData() {
        return data;
    }

    public void setData(CombinedData data) {
        this.data = data;
        highlighted = null;
        windowStart = Float.NaN;
        invalidate();
    }

    public void setDrawOrder(DrawOrder[] order) {
        drawOrder = order;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Bars are drawn without a shadow in this stand-in. */
    public void setDrawBarShadow(boolean enabled) {
    }

    /** A tap highlights one value in this stand-in. */
    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRange = maxXRange;
    }

    /** Extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    /** This stand-in does not zoom; dragging only pans. */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDrawMarkers(boolean enabled) {
        drawMarkers = enabled;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    private List<DataSet<? extends Entry>> allSets() {
        List<DataSet<? extends Entry>> sets = new ArrayList<>();
        if (data != null && data.getBarData() != null) sets.addAll(data.getBarData().getDataSets());
        if (data != null && data.getLineData() != null) sets.addAll(data.getLineData().getDataSets());
        return sets;
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    private float px(float x) {
        return content.left + (x - windowStart) / range * content.width();
    }

    private float py(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    private void computeRanges() {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0f, maxY = 0f;
        for (DataSet<? extends Entry> set : allSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            minX = 0;
            maxX = 1;
        }
        xMin = Float.isNaN(xAxis.getAxisMinimum()) ? minX - 0.5f : xAxis.getAxisMinimum();
        xMax = Float.isNaN(xAxis.getAxisMaximum()) ? maxX + 0.5f : xAxis.getAxisMaximum();
        float pad = (maxY - minY) * 0.1f;
        if (pad == 0f) pad = 1f;
        // Zero always lies inside the automatic y range here because minY and maxY start at 0, so
        // bars of 20 to 40 give yMin 0 and yMax 40 + 4 = 44; MPAndroidChart instead pads down from
        // the data minimum.
        yMin = Float.isNaN(axisLeft.getAxisMinimum()) ? (minY < 0 ? minY - pad : 0f) : axisLeft.getAxisMinimum();
        yMax = Float.isNaN(axisLeft.getAxisMaximum()) ? maxY + pad : axisLeft.getAxisMaximum();
        range = Math.min(xMax - xMin, visibleXRange);
        if (range <= 0) range = 1f;
        if (Float.isNaN(windowStart)) windowStart = xMin;
        windowStart = Math.max(xMin, Math.min(windowStart, xMax - range));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        computeRanges();
        paint.setPathEffect(null);
        paint.setTextSize(dp(axisLeft.getTextSize()));
        float yLabelWidth = 0f;
        // The y ticks split yMin to yMax into labelCount - 1 equal steps, so 0 to 50 with 6 labels
        // gives 0, 10, 20, 30, 40 and 50; MPAndroidChart rounds the step to a plain number unless
        // the count is forced.
        int ticks = Math.max(1, axisLeft.getLabelCount() - 1);
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            for (int i = 0; i <= ticks; i++) {
                yLabelWidth = Math.max(yLabelWidth, paint.measureText(axisLeft.label(yMin + (yMax - yMin) * i / ticks)));
            }
        }
        paint.setTextSize(dp(xAxis.getTextSize()));
        float xLabelHeight = 0f;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            double angle = Math.toRadians(xAxis.getLabelRotationAngle());
            float widest = 0f;
            for (float x = (float) Math.ceil(windowStart); x <= windowStart + range; x += xAxis.getGranularity()) {
                widest = Math.max(widest, paint.measureText(xAxis.label(x)));
            }
            xLabelHeight = (float) (Math.abs(Math.sin(angle)) * widest + Math.abs(Math.cos(angle)) * paint.getTextSize()) + dp(xAxis.getYOffset()) + dp(4);
        }
        float legendHeight = legend.isEnabled() ? dp(legend.getTextSize()) + dp(12) : 0f;
        content.set(dp(extraOffsets[0]) + dp(8) + (yLabelWidth > 0 ? yLabelWidth + dp(6) : 0f), dp(extraOffsets[1]) + dp(12),
                getWidth() - dp(extraOffsets[2]) - dp(12), getHeight() - dp(extraOffsets[3]) - xLabelHeight - legendHeight - dp(4));
        if (content.width() <= 0 || content.height() <= 0) return;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(content, paint);
        }
        drawAxes(canvas, ticks);

        int save = canvas.save();
        canvas.clipRect(content);
        for (DrawOrder order : drawOrder) {
            if (order == DrawOrder.BAR && data.getBarData() != null) {
                for (BarDataSet set : data.getBarData().getDataSets()) drawBars(canvas, set, data.getBarData().getBarWidth());
            } else if (order == DrawOrder.LINE && data.getLineData() != null) {
                for (LineDataSet set : data.getLineData().getDataSets()) drawLine(canvas, set);
            }
        }
        canvas.restoreToCount(save);

        if (legend.isEnabled()) drawLegend(canvas);
        if (description.isEnabled() && description.getText() != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(description.getTextColor());
            paint.setTextSize(dp(description.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - dp(description.getXOffset()), getHeight() - dp(description.getYOffset()), paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
        if (drawMarkers && marker != null && highlighted != null) {
            marker.refreshContent(highlighted, highlight);
            marker.draw(canvas, px(highlighted.getX()), py(highlighted.getY()));
        }
    }

    private void drawAxes(Canvas canvas, int ticks) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            paint.setColor(axisLeft.getGridColor());
            for (int i = 0; i <= ticks; i++) {
                float y = py(yMin + (yMax - yMin) * i / ticks);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(xAxis.getGridColor());
            float[] dash = xAxis.getGridDash();
            if (dash != null) paint.setPathEffect(new DashPathEffect(dash, 0));
            // Every granularity step from the first whole x in the window gets a gridline and a
            // label here, whereas MPAndroidChart also thins them out by the axis label count.
            for (float x = (float) Math.ceil(windowStart); x <= windowStart + range; x += xAxis.getGranularity()) {
                canvas.drawLine(px(x), content.top, px(x), content.bottom, paint);
            }
            paint.setPathEffect(null);
        }
        paint.setColor(0xFF333333);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            float y = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? content.top : content.bottom;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        if (axisLeft.isDrawZeroLineEnabled() && yMin < 0 && yMax > 0) canvas.drawLine(content.left, py(0), content.right, py(0), paint);

        paint.setStyle(Paint.Style.FILL);
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            paint.setColor(axisLeft.getTextColor());
            paint.setTextSize(dp(axisLeft.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i <= ticks; i++) {
                float value = yMin + (yMax - yMin) * i / ticks;
                canvas.drawText(axisLeft.label(value), content.left - dp(6), py(value) + paint.getTextSize() / 3, paint);
            }
            paint.setTextAlign(Paint.Align.LEFT);
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(dp(xAxis.getTextSize()));
            float angle = xAxis.getLabelRotationAngle();
            paint.setTextAlign(angle == 0f ? Paint.Align.CENTER : Paint.Align.RIGHT);
            // Labels always go under the content here, whatever getPosition() returns, while
            // MPAndroidChart places x labels at the top by default.
            float y = content.bottom + dp(xAxis.getYOffset()) + paint.getTextSize();
            for (float x = (float) Math.ceil(windowStart); x <= windowStart + range; x += xAxis.getGranularity()) {
                int save = canvas.save();
                canvas.rotate(-angle, px(x), y - paint.getTextSize() / 2);
                canvas.drawText(xAxis.label(x), px(x), y, paint);
                canvas.restoreToCount(save);
            }
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }

    private void drawBars(Canvas canvas, BarDataSet set, float barWidth) {
        for (Entry e : set.getEntries()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            float top = py(Math.max(e.getY(), 0f));
            float bottom = py(Math.min(e.getY(), Math.max(0f, yMin)));
            canvas.drawRect(px(e.getX() - barWidth / 2), top, px(e.getX() + barWidth / 2), bottom, paint);
            if (e == highlighted) {
                paint.setColor(0x33000000);
                canvas.drawRect(px(e.getX() - barWidth / 2), top, px(e.getX() + barWidth / 2), bottom, paint);
            }
            if (set.isDrawValuesEnabled()) drawValue(canvas, set, e, top - dp(3));
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set) {
        List<Entry> entries = new ArrayList<>(set.getEntries());
        // The entries are sorted by x on a copy before drawing, whereas MPAndroidChart draws them
        // in list order and expects them sorted already.
        entries.sort((a, b) -> Float.compare(a.getX(), b.getX()));
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            if (i == 0) path.moveTo(px(e.getX()), py(e.getY()));
            else path.lineTo(px(e.getX()), py(e.getY()));
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(2));
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        for (Entry e : entries) {
            if (set.isDrawCirclesEnabled()) canvas.drawCircle(px(e.getX()), py(e.getY()), dp(3), paint);
            if (set.isDrawValuesEnabled()) drawValue(canvas, set, e, py(e.getY()) - dp(5));
        }
    }

    private void drawValue(Canvas canvas, DataSet<?> set, Entry e, float y) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        // Values are formatted with the left axis formatter here, while MPAndroidChart uses each
        // data set's own value formatter.
        canvas.drawText(axisLeft.label(e.getY()), px(e.getX()), y, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawLegend(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(legend.getTextSize()));
        float x = dp(legend.getXOffset()) + dp(8);
        float y = getHeight() - dp(legend.getYOffset());
        float box = paint.getTextSize();
        for (DataSet<? extends Entry> set : allSets()) {
            paint.setColor(set.getColor());
            canvas.drawRect(x, y - box, x + box, y, paint);
            x += box + dp(4);
            String label = set.getLabel() != null ? set.getLabel() : "";
            paint.setColor(legend.getTextColor());
            canvas.drawText(label, x, y - dp(1), paint);
            x += paint.measureText(label) + dp(12);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragged = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > dp(8)) dragged = true;
                if (dragged && content.width() > 0) {
                    windowStart -= (event.getX() - lastX) / content.width() * range;
                    lastX = event.getX();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    highlightAt(event.getX());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void highlightAt(float touchX) {
        Entry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        List<DataSet<? extends Entry>> sets = allSets();
        for (int i = 0; i < sets.size(); i++) {
            if (!sets.get(i).isHighlightEnabled()) continue;
            for (Entry e : sets.get(i).getEntries()) {
                // Only horizontal distance counts here, and ties keep the first set found, with
                // bars before lines; MPAndroidChart measures the pixel distance in both x and y.
                float distance = Math.abs(px(e.getX()) - touchX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = e;
                    bestSet = i;
                }
            }
        }
        highlighted = best == highlighted ? null : best;
        highlight = highlighted != null ? new Highlight(best.getX(), best.getY(), bestSet) : null;
        invalidate();
    }
}
