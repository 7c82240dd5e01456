// Small stand-in for the hi-ui bottom tab layout.
package org.devio.hi.ui.tab.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HiTabBottomLayout extends LinearLayout {
    public interface OnTabSelectedListener {
        void onTabSelectedChange(int index, HiTabBottomInfo<?> prevInfo, HiTabBottomInfo<?> nextInfo);
    }

    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private List<HiTabBottomInfo<?>> infoList = new ArrayList<>();
    private HiTabBottomInfo<?> selectedInfo;

    public HiTabBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void inflateInfo(List<HiTabBottomInfo<?>> infoList) {
        this.infoList = infoList;
        removeAllViews();
        for (HiTabBottomInfo<?> info : infoList) {
            TextView tab = new TextView(getContext());
            tab.setText(info.name);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 30, 0, 30);
            tab.setOnClickListener(v -> defaultSelected(info));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void addTabSelectedChangeListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void defaultSelected(HiTabBottomInfo<?> info) {
        HiTabBottomInfo<?> prev = selectedInfo;
        selectedInfo = info;
        int index = infoList.indexOf(info);
        for (int i = 0; i < getChildCount(); i++) {
            HiTabBottomInfo<?> tab = infoList.get(i);
            ((TextView) getChildAt(i)).setTextColor((Integer) (i == index ? tab.tintColor : tab.defaultColor));
        }
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabSelectedChange(index, prev, info);
        }
    }
}
