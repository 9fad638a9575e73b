/*
 * Contract for a scanning frame view: size, animation, framing rectangle and setup.
 */
package com.dalvivik.lib.qrcode.view;

import android.graphics.Rect;

public interface ViewFinder {

    int getWidth();

    int getHeight();

    void startAnim();

    void stopAnim();

    Rect getFramingRect();

    void setupViewFinder();
}
