// Stand-in for BottomBar's BottomBarBadge (small replacement written from HomeActivity's calls): a
// TextView showing a count in white on a round background of the badge's colour, laid over the top
// corner of its tab's icon. It starts hidden. When its tab is selected it hides; with
// setAutoShowAfterUnSelection(true) it shows again when the tab loses the selection.
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class BottomBarBadge extends TextView {
    private boolean autoShowAfterUnSelection;
    private boolean hiddenBySelection;

    BottomBarBadge(Context context) {
        super(context);
        int size = Math.round(20 * getResources().getDisplayMetrics().density);
        setMinWidth(size);
        setMinHeight(size);
        int padding = size / 5;
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setVisibility(GONE);
    }

    /** Sets the colour and count of a fresh (hidden) badge; used by BottomBar.makeBadgeForTabAt. */
    void reset(String colourHex, int count) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor(colourHex));
        setBackground(circle);
        setCount(count);
        hiddenBySelection = false;
        setVisibility(GONE);
    }

    public void setCount(int count) {
        setText(String.valueOf(count));
    }

    public void show() {
        hiddenBySelection = false;
        setVisibility(VISIBLE);
    }

    public void hide() {
        hiddenBySelection = false;
        setVisibility(GONE);
    }

    public void setAutoShowAfterUnSelection(boolean autoShow) {
        autoShowAfterUnSelection = autoShow;
    }

    /** Called by BottomBar when the badge's tab gains or loses the selection. */
    void onTabSelectionChanged(boolean selected) {
        if (selected && getVisibility() == VISIBLE) {
            setVisibility(GONE);
            hiddenBySelection = true;
        } else if (!selected && hiddenBySelection) {
            hiddenBySelection = false;
            if (autoShowAfterUnSelection) {
                setVisibility(VISIBLE);
            }
        }
    }
}
