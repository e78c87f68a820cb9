package com.raldeza.dispatch.widgit;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

/**
 * Touch listener for a view inside a marker's info window (the touches come through
 * MapWrapperLayout). A press shows the view pressed and redraws the window; a release on the view
 * calls onClickConfirmed with the marker set by setMarker.
 */
public abstract class OnInfoWindowElemTouchListener implements View.OnTouchListener {

    private final View view;
    private Marker marker;
    private boolean pressed = false;

    public OnInfoWindowElemTouchListener(View view) {
        this.view = view;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public boolean onTouch(View vv, MotionEvent event) {
        boolean inside = 0 <= event.getX() && event.getX() <= view.getWidth()
                && 0 <= event.getY() && event.getY() <= view.getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (inside) {
                    startPress();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!inside) {
                    endPress();
                }
                return pressed;
            case MotionEvent.ACTION_UP:
                if (pressed && inside) {
                    endPress();
                    onClickConfirmed(view, marker);
                    return true;
                }
                endPress();
                break;
            case MotionEvent.ACTION_CANCEL:
                endPress();
                break;
        }
        return false;
    }

    private void startPress() {
        if (!pressed) {
            pressed = true;
            view.setPressed(true);
            redraw();
        }
    }

    private void endPress() {
        if (pressed) {
            pressed = false;
            view.setPressed(false);
            redraw();
        }
    }

    // The map draws the window as a picture, so it is shown again to pick up the pressed state.
    private void redraw() {
        if (marker != null) {
            marker.showInfoWindow();
        }
    }

    protected abstract void onClickConfirmed(View v, Marker marker);
}
