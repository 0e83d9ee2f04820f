// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): what a badge is lined up with.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    CONTENT_RIGHT, CONTENT_TOP
}
