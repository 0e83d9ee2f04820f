// Stand-in for MPAndroidChart (com.github.mikephil.charting): the line and bar data a CombinedChart draws.
package com.github.mikephil.charting.data;

public class CombinedData {
    private LineData lineData;
    private BarData barData;

    public void setData(LineData data) {
        lineData = data;
    }

    public void setData(BarData data) {
        barData = data;
    }

    public LineData getLineData() {
        return lineData;
    }

    public BarData getBarData() {
        return barData;
    }
}
