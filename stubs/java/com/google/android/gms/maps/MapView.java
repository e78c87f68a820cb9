// Stand-in for Google Maps' MapView: a plain light grey area that shows its GoogleMap's markers
// (each icon with its bottom centre on the marker's point) and the shown info window above the
// marker (on a white frame when it came from getInfoContents); no tiles are drawn. A tap on a marker
// shows its info window; a tap on empty map hides it. The lifecycle calls have nothing to do.
package com.google.android.gms.maps;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.Marker;

import java.util.List;

/**
 * Unlike the Google Maps MapView, no drag or pinch moves or zooms the camera. Touches here only
 * produce taps, so the camera changes only through GoogleMap.moveCamera or animateCamera.
 */
public class MapView extends FrameLayout {
    private final GoogleMap map;
    private final Paint pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new GoogleMap(this);
        pinPaint.setColor(Color.RED);
        framePaint.setColor(Color.WHITE);
        setBackgroundColor(0xFFE0E0E0);
        setWillNotDraw(false);
    }

    /**
     * This call and the lifecycle calls below have empty bodies, while the library's MapView needs
     * them forwarded to create, run and release its map. Here the GoogleMap already exists from
     * the constructor.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public GoogleMap getMap() {
        return map;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.onViewLaidOut();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        for (Marker marker : map.getMarkers()) {
            Drawable icon = icon(marker);
            Rect rect = iconRect(marker, icon, projection);
            if (icon != null) {
                icon.setBounds(rect);
                icon.draw(canvas);
            } else {
                canvas.drawOval(new RectF(rect), pinPaint);
            }
        }
        View window = map.getInfoWindow();
        if (window != null) {
            Rect rect = infoWindowRect(projection);
            if (map.isInfoWindowContents()) {
                float radius = 4 * getResources().getDisplayMetrics().density;
                canvas.drawRoundRect(new RectF(rect), radius, radius, framePaint);
            }
            canvas.save();
            canvas.translate(rect.left, rect.top);
            window.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    tap((int) event.getX(), (int) event.getY());
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void tap(int x, int y) {
        Projection projection = map.getProjection();
        Marker shown = map.getInfoWindowMarker();
        if (shown != null && infoWindowRect(projection).contains(x, y)) {
            return;
        }
        List<Marker> markers = map.getMarkers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (iconRect(marker, icon(marker), projection).contains(x, y)) {
                // Only the info window is shown. The library's default marker click also centres
                // the camera on the marker, which this stub never does.
                marker.showInfoWindow();
                return;
            }
        }
        if (shown != null) {
            shown.hideInfoWindow();
        }
    }

    /** Where the shown info window is drawn: measured, centred above its marker's icon. */
    private Rect infoWindowRect(Projection projection) {
        View window = map.getInfoWindow();
        Marker marker = map.getInfoWindowMarker();
        int widthSpec = getWidth() > 0
                ? MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        window.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        Rect icon = iconRect(marker, icon(marker), projection);
        int left = icon.centerX() - window.getMeasuredWidth() / 2;
        return new Rect(left, icon.top - window.getMeasuredHeight(),
                left + window.getMeasuredWidth(), icon.top);
    }

    private Rect iconRect(Marker marker, Drawable icon, Projection projection) {
        int fallback = Math.round(24 * getResources().getDisplayMetrics().density);
        int width = icon != null && icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : fallback;
        int height = icon != null && icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : fallback;
        Point point = projection.toScreenLocation(marker.getPosition());
        return new Rect(point.x - width / 2, point.y - height, point.x - width / 2 + width, point.y);
    }

    @SuppressWarnings("deprecation")
    private Drawable icon(Marker marker) {
        if (marker.getIcon() == null) {
            return null;
        }
        try {
            return getResources().getDrawable(marker.getIcon().getResourceId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
