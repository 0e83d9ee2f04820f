// Stand-in for MPAndroidChart (com.github.mikephil.charting): what every chart component has (on/off, text size in dp, colour, offsets in dp).
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;
    private float textSize = 10f;
    private int textColor = 0xFF000000;
    private float xOffset = 5f;
    private float yOffset = 5f;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        // The size is stored as given here; MPAndroidChart clamps it to 6..24 dp and keeps it in
        // pixels.
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getXOffset() {
        return xOffset;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }
}
