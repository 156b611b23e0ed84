/*
 * Moves the view with one finger and resizes it by pinching with two, keeping the last drag point,
 * the pinch's starting span and scale, and a resync flag between events. Returning true on every
 * event keeps the whole gesture coming to this listener.
 */
package com.ki.videostatus.collageviews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it with two.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY;
    private float startSpan, startScale;
    private boolean resync;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resync = false;
                // Raw screen coordinates are used because the view itself moves, so coordinates
                // relative to it would shift under the finger.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = span(event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    if (startSpan > 0) {
                        // Example: from scale 1 with the fingers 200 px apart, spreading them to
                        // 300 px gives 1 * 300 / 200 = 1.5; the span check avoids dividing by zero
                        // when both fingers start at one point.
                        float scale = startScale * span(event) / startSpan;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else if (resync) {
                    // After a pinch the drag goes on from where the remaining finger is.
                    resync = false;
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                resync = true;
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
