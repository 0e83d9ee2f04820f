// Stand-in for MPAndroidChart (com.github.mikephil.charting): a labelled list of entries with its colour and drawing options.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;
    private int color = 0xFF8CEAFF;
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    private float valueTextSize = 17f;
    private int valueTextColor = 0xFF000000;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    protected DataSet(List<T> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<>();
        this.label = label;
    }

    public List<T> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    /** In dp. */
    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float size) {
        // The size is kept in dp here; MPAndroidChart converts it to pixels when it is set.
        valueTextSize = size;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }
}
