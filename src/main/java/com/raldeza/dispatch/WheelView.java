package com.raldeza.dispatch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Three-row picker (the inch wheels of the job edit screen): a vertical list of the items with one
 * empty row above and below, so every item can stand in the middle row, which is the selection.
 * Tapping an item, or scrolling and letting go, selects the item in the middle and reports it to
 * the OnWheelViewListener (only the given items are ever reported, never an empty row).
 * setSeletion selects without reporting.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private static final int OFFSET = 1;            // empty rows above and below the items
    private static final int SETTLE_DELAY = 100;    // ms without movement before a scroll counts

    private LinearLayout views;
    private List<String> items = new ArrayList<>();
    private int selectedIndex = 0;
    private int itemHeight;
    private boolean enableScrolling = true;
    private boolean touching;
    private boolean userScroll;     // the current movement comes from a finger
    private boolean pendingScroll;  // the selection could not be scrolled to before layout
    private OnWheelViewListener onWheelViewListener;
    private Paint linePaint;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        linePaint = new Paint();
        linePaint.setColor(Color.DKGRAY);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void setItems(List<String> list) {
        items = new ArrayList<>(list);
        views.removeAllViews();
        for (int i = 0; i < OFFSET; i++) {
            views.addView(createView("", -1));
        }
        for (int i = 0; i < items.size(); i++) {
            views.addView(createView(items.get(i), i));
        }
        for (int i = 0; i < OFFSET; i++) {
            views.addView(createView("", -1));
        }
        if (selectedIndex >= items.size()) {
            selectedIndex = 0;
        }
        refreshItems();
        scrollToSelection();
    }

    private TextView createView(String text, final int index) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setText(text);
        if (index >= 0) {
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (enableScrolling) {
                        select(index);
                    }
                }
            });
        }
        return tv;
    }

    /**
     * Moves the wheel to the item at position without telling the listener. Positions outside the
     * items are ignored.
     */
    public void setSeletion(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        selectedIndex = position;
        refreshItems();
        scrollToSelection();
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        onWheelViewListener = listener;
    }

    /**
     * A locked wheel takes no touch at all (no scrolling, no taps).
     */
    public void setEnableScrolling(boolean enable) {
        enableScrolling = enable;
    }

    private void select(int index) {
        selectedIndex = index;
        refreshItems();
        scrollToSelection();
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(index, items.get(index));
        }
    }

    private void refreshItems() {
        for (int i = 0; i < items.size(); i++) {
            TextView tv = (TextView) views.getChildAt(i + OFFSET);
            tv.setTextColor(i == selectedIndex ? Color.BLACK : Color.GRAY);
        }
    }

    private void scrollToSelection() {
        int y = selectedIndex * itemHeight;
        scrollTo(0, y);
        // Before the first layout the scroll is clamped to 0; onLayout does it again then.
        pendingScroll = getScrollY() != y;
    }

    /**
     * Runs once the wheel has stopped moving after the finger left: snaps to the middle row and
     * reports it when it is a new item.
     */
    private final Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            if (touching || items.isEmpty()) {
                return;
            }
            userScroll = false;
            int index = Math.max(0, Math.min(items.size() - 1, Math.round(getScrollY() / (float) itemHeight)));
            if (getScrollY() != index * itemHeight) {
                smoothScrollTo(0, index * itemHeight);
            }
            if (index != selectedIndex) {
                selectedIndex = index;
                refreshItems();
                if (onWheelViewListener != null) {
                    onWheelViewListener.onSelected(index, items.get(index));
                }
            }
        }
    };

    private void settleLater() {
        removeCallbacks(settleRunnable);
        postDelayed(settleRunnable, SETTLE_DELAY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!enableScrolling) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                userScroll = true;
                removeCallbacks(settleRunnable);
                // Keeps the screen's own ScrollView from taking the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                settleLater();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A fling goes on after the finger is up; settle only once it stops.
        if (userScroll && !touching) {
            settleLater();
        }
    }

    /**
     * Always exactly three rows high, whatever the layout asks.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (OFFSET * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingScroll) {
            scrollToSelection();
        }
    }

    /**
     * Two lines around the middle row.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float top = getScrollY() + itemHeight * OFFSET;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }
}
