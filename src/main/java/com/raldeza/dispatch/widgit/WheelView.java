/*
 * Draws the adapter's items as rows itemHeight tall, with currentItem centred between two lines
 * and scrollOffset shifting every row during a drag. Touches feed drags into scrollOffset, and
 * moveByOffset turns each half row of it into a step of currentItem, while a tap goes through
 * moveBy. finishScrolling then zeroes the offset so the current row snaps into the band. Indexes
 * wrap on a cyclic wheel and stop at the ends otherwise.
 */
package com.raldeza.dispatch.widgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of the adapter's items; the current item sits in the middle band. Dragging
 * moves the wheel row by row, and tapping a row above or below the band makes it current. Either
 * way the scrolling listeners hear onScrollingStarted, then onScrollingFinished once the new
 * current item is set. setCurrentItem alone tells no listener.
 */
public class WheelView extends View {

    /**
     * Null until setViewAdapter; getItemsCount treats it as empty.
     */
    private ArrayWheelAdapter<?> adapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    private boolean cyclic = false;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private Paint textPaint;
    private Paint linePaint;
    /**
     * 40dp in pixels, e.g. 80 at density 2; sets row spacing, measured height and the drag
     * distance of one step.
     */
    private int itemHeight;
    private int touchSlop;

    private float downY, lastY;
    private int scrollOffset;       // pixels the rows are moved down from their place
    /**
     * True only after the finger has moved more than touchSlop since ACTION_DOWN; tells a drag
     * from a tap.
     */
    private boolean scrolling;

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
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
        linePaint = new Paint();
        linePaint.setColor(Color.DKGRAY);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        scrollOffset = 0;
        // A new adapter may hold fewer items, so an index past its end goes back to 0; listeners
        // are not told.
        if (currentItem >= getItemsCount()) {
            currentItem = 0;
        }
        invalidate();
    }

    /**
     * Out-of-range indexes wrap round on a cyclic wheel and are ignored otherwise.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Non-negative modulo: with 5 items, -1 becomes 4 and 7 becomes 2.
            index = ((index % count) + count) % count;
        }
        currentItem = index;
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wide enough for the sample text plus one row height of margin, before padding.
        int width = (int) textPaint.measureText("0hr 00min") + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Offset from the baseline to the text's vertical middle, negative since ascent is;
        // subtracting it puts that middle on rowCenter.
        float textShift = (textPaint.descent() + textPaint.ascent()) / 2;
        // With 5 visible rows range is 3, so 7 rows are drawn and the outer ones can slide into
        // view during a drag.
        int range = visibleItems / 2 + 1;
        for (int i = -range; i <= range; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            float rowCenter = centerY + i * itemHeight + scrollOffset;
            canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2f, rowCenter - textShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to other views when the wheel cannot move.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                scrolling = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling && Math.abs(event.getY() - downY) > touchSlop) {
                    scrolling = true;
                    notifyScrollingStarted();
                }
                if (scrolling) {
                    // lastY stays at downY until the slop is passed, so the first step adds the
                    // whole distance moved so far; the int cast drops fractions of a pixel on each
                    // move.
                    scrollOffset += (int) (event.getY() - lastY);
                    lastY = event.getY();
                    moveByOffset();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (scrolling) {
                    finishScrolling();
                } else {
                    // A tap: the row under the finger, counted from the middle band.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    // Example: height 400, itemHeight 80, tap at y 330 gives round(130 / 80) = 2,
                    // two rows below; a tap inside the band gives 0 and tells no listener.
                    if (rows != 0) {
                        notifyScrollingStarted();
                        moveBy(rows);
                        finishScrolling();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    finishScrolling();
                }
                return true;
        }
        return true;
    }

    /**
     * Turns a drag of more than half a row into a change of the current item.
     */
    private void moveByOffset() {
        int count = getItemsCount();
        // A finger moving down makes the offset positive and brings the previous item into the
        // band; with itemHeight 80, an offset of 50 passes 40, currentItem drops by one and the
        // offset becomes -30.
        while (scrollOffset > itemHeight / 2 && (cyclic || currentItem > 0)) {
            currentItem = (currentItem - 1 + count) % count;
            scrollOffset -= itemHeight;
        }
        while (scrollOffset < -itemHeight / 2 && (cyclic || currentItem < count - 1)) {
            currentItem = (currentItem + 1) % count;
            scrollOffset += itemHeight;
        }
        // On a non-cyclic wheel the first item cannot be pulled down nor the last one up.
        if (!cyclic && ((currentItem == 0 && scrollOffset > 0) || (currentItem == count - 1 && scrollOffset < 0))) {
            scrollOffset = 0;
        }
    }

    private void moveBy(int rows) {
        int count = getItemsCount();
        int index = currentItem + rows;
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else {
            // Example with 5 items at index 3 and rows 4: clamped to 4, or wrapped to 2 on a
            // cyclic wheel.
            index = Math.max(0, Math.min(count - 1, index));
        }
        currentItem = index;
    }

    private void finishScrolling() {
        scrolling = false;
        // Zeroing the offset snaps the current row into the band before listeners read
        // getCurrentItem.
        scrollOffset = 0;
        invalidate();
        // Iterating a copy lets a listener add listeners during the callback without a
        // ConcurrentModificationException.
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }

    private void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
    }
}
