// Stand-in for the BottomBar library (small replacement written from HomeActivity's calls): a row of
// tabs, one per item of a menu resource (icon over title), put under the activity's content by
// attach. The bar is a horizontal LinearLayout whose children are the tab views, in menu order; each
// tab is a clickable FrameLayout, isSelected() on the selected one. Tapping a tab selects it and
// reports onMenuTabSelected(item id); tapping the selected tab reports onMenuTabReSelected.
package com.roughike.bottombar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.MenuRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout {
    private final Activity activity;
    private final List<Integer> itemIds = new ArrayList<>();
    private final List<BottomBarBadge> badges = new ArrayList<>();
    private OnMenuTabClickListener listener;
    private int selected = -1;

    private BottomBar(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        setElevation(dp(8));
    }

    /**
     * Puts a bar under the activity's content: the children of android.R.id.content move into a
     * frame of weight 1 in a vertical column, with the bar at the bottom. Call after setContentView.
     */
    public static BottomBar attach(Activity activity, Bundle savedInstanceState) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        FrameLayout frame = new FrameLayout(activity);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            content.removeViewAt(0);
            frame.addView(child, params != null ? new FrameLayout.LayoutParams(params)
                    : new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(VERTICAL);
        column.addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        BottomBar bar = new BottomBar(activity);
        column.addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content.addView(column, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        return bar;
    }

    /** One tab per item of the menu; the first is selected and reported through onMenuTabSelected. */
    public void setItemsFromMenu(@MenuRes int menuRes, OnMenuTabClickListener listener) {
        this.listener = listener;
        removeAllViews();
        itemIds.clear();
        badges.clear();
        selected = -1;
        Menu menu = new PopupMenu(activity, this).getMenu();
        activity.getMenuInflater().inflate(menuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            addTab(menu.getItem(i));
        }
        if (!itemIds.isEmpty()) {
            tap(0);
        }
    }

    /** The badge of that tab (made on the first call, the same one after), hidden, with this count. */
    public BottomBarBadge makeBadgeForTabAt(int tabIndex, String colourHex, int count) {
        BottomBarBadge badge = badges.get(tabIndex);
        if (badge == null) {
            badge = new BottomBarBadge(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            params.leftMargin = dp(24);
            params.topMargin = dp(2);
            ((FrameLayout) getChildAt(tabIndex)).addView(badge, params);
            badges.set(tabIndex, badge);
        }
        badge.reset(colourHex, count);
        return badge;
    }

    private void addTab(MenuItem item) {
        final int index = itemIds.size();
        itemIds.add(item.getItemId());
        badges.add(null);

        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.setPadding(0, dp(8), 0, dp(6));
        column.setAlpha(0.6f);
        ImageView icon = new ImageView(activity);
        icon.setImageDrawable(item.getIcon());
        column.addView(icon, new LayoutParams(dp(24), dp(24)));
        TextView title = new TextView(activity);
        title.setText(item.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        column.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        FrameLayout tab = new FrameLayout(activity);
        tab.addView(column, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tab.setClickable(true);
        tab.setContentDescription(item.getTitle());
        tab.setOnClickListener(v -> tap(index));
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    private void tap(int index) {
        if (index == selected) {
            listener.onMenuTabReSelected(itemIds.get(index));
            return;
        }
        if (selected >= 0) {
            setTabSelected(selected, false);
        }
        selected = index;
        setTabSelected(index, true);
        listener.onMenuTabSelected(itemIds.get(index));
    }

    private void setTabSelected(int index, boolean isSelected) {
        ViewGroup tab = (ViewGroup) getChildAt(index);
        tab.setSelected(isSelected);
        tab.getChildAt(0).setAlpha(isSelected ? 1f : 0.6f);
        if (badges.get(index) != null) {
            badges.get(index).onTabSelectionChanged(isSelected);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
