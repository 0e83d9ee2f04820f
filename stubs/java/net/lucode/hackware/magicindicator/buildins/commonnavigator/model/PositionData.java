// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): where a title and its text
// sit in the navigator, for the indicator to draw under.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft, mTop, mRight, mBottom;
    public int mContentLeft, mContentRight;
}
