// Small stand-in for the hi-ui bottom tab info.
package org.devio.hi.ui.tab.bottom;

public class HiTabBottomInfo<Color> {
    public String name;
    public Color defaultColor;
    public Color tintColor;
    public Class<?> fragment;

    public HiTabBottomInfo(String name, Color defaultColor, Color tintColor) {
        this.name = name;
        this.defaultColor = defaultColor;
        this.tintColor = tintColor;
    }
}
