// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): wraps a title and lays a badge
// view over it at the place the badge rules give (default: the title's top right corner).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BadgePagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {
    private IPagerTitleView innerPagerTitleView;
    private View badgeView;
    private BadgeRule xBadgeRule;
    private BadgeRule yBadgeRule;
    private boolean autoCancelBadge = true;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        if (this.innerPagerTitleView instanceof View) removeView((View) this.innerPagerTitleView);
        this.innerPagerTitleView = innerPagerTitleView;
        if (innerPagerTitleView instanceof View) {
            addView((View) innerPagerTitleView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setBadgeView(View badgeView) {
        if (this.badgeView == badgeView) return;
        if (this.badgeView != null) removeView(this.badgeView);
        this.badgeView = badgeView;
        if (badgeView != null) {
            if (badgeView.getParent() != null) ((android.view.ViewGroup) badgeView.getParent()).removeView(badgeView);
            addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setXBadgeRule(BadgeRule xBadgeRule) {
        this.xBadgeRule = xBadgeRule;
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule yBadgeRule) {
        this.yBadgeRule = yBadgeRule;
        requestLayout();
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        this.autoCancelBadge = autoCancelBadge;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (badgeView == null) return;
        // Without a rule for an axis, this stub puts the badge at the top right. MagicIndicator
        // leaves the badge where FrameLayout laid it out, at the top left, and moves it only along
        // axes that have a rule.
        int x = getWidth() - badgeView.getMeasuredWidth();
        int y = 0;
        if (xBadgeRule != null) x = anchorValue(xBadgeRule.anchor) + xBadgeRule.offset;
        if (yBadgeRule != null) y = anchorValue(yBadgeRule.anchor) + yBadgeRule.offset;
        badgeView.layout(x, y, x + badgeView.getMeasuredWidth(), y + badgeView.getMeasuredHeight());
    }

    private int anchorValue(BadgeAnchor anchor) {
        return anchor == BadgeAnchor.CONTENT_RIGHT ? getContentRight() : getContentTop();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (innerPagerTitleView != null) innerPagerTitleView.onSelected(index, totalCount);
        if (autoCancelBadge) setBadgeView(null);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (innerPagerTitleView != null) innerPagerTitleView.onDeselected(index, totalCount);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (innerPagerTitleView != null) innerPagerTitleView.onLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (innerPagerTitleView != null) innerPagerTitleView.onEnter(index, totalCount, enterPercent, leftToRight);
    }

    private IMeasurablePagerTitleView measurable() {
        return innerPagerTitleView instanceof IMeasurablePagerTitleView ? (IMeasurablePagerTitleView) innerPagerTitleView : null;
    }

    @Override
    public int getContentLeft() {
        // The stub passes the inner title's values through as they are, with 0 or its own size as
        // the fallback. MagicIndicator adds getLeft() to the horizontal values and falls back to
        // getLeft(), getTop(), getRight() and getBottom().
        return measurable() != null ? measurable().getContentLeft() : 0;
    }

    @Override
    public int getContentTop() {
        return measurable() != null ? measurable().getContentTop() : 0;
    }

    @Override
    public int getContentRight() {
        return measurable() != null ? measurable().getContentRight() : getWidth();
    }

    @Override
    public int getContentBottom() {
        return measurable() != null ? measurable().getContentBottom() : getHeight();
    }
}
