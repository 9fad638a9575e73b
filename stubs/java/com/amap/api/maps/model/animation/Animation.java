// Stand-in for com.amap.api.maps.model.animation.Animation of AMap's 3D map SDK (not served; see
// com.amap.api.standin.Places). Nothing is drawn: running it reports its start and, on the main thread a
// moment later, its end.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

import com.amap.api.standin.Places;

public class Animation {

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    private AnimationListener listener;
    private Interpolator interpolator;
    private long duration;

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /** Called by Marker.startAnimation. */
    public void run() {
        if (listener == null) return;
        listener.onAnimationStart();
        AnimationListener l = listener;
        Places.answer(l::onAnimationEnd);
    }
}
