/*
 * Stand-in for the indoor map engine (renderer and native kernel), which cannot be had:
 * an animation that runs frames on the main looper for its duration and then ends.
 */
package com.norbetor.android.map.animator;

import android.os.Handler;
import android.os.Looper;

public abstract class FMAnimation {

    public interface OnFMAnimationListener {
        void beforeAnimation(String name);

        void updateAnimationFrame(String name, Object startValue, Object endValue);

        void afterAnimation(String name);
    }

    private static final long FRAME_MS = 40;

    private final Handler handler = new Handler(Looper.getMainLooper());
    protected final String name;
    protected long duration = 300;
    protected OnFMAnimationListener listener;
    private long elapsed;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            elapsed = Math.min(duration, elapsed + FRAME_MS);
            onFrame(duration == 0 ? 1 : (float) elapsed / duration);
            if (elapsed < duration) {
                handler.postDelayed(this, FRAME_MS);
            } else if (listener != null) {
                listener.afterAnimation(name);
            }
        }
    };

    protected FMAnimation(String name) {
        this.name = name;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOnFMAnimationListener(OnFMAnimationListener listener) {
        this.listener = listener;
    }

    public void start() {
        stop();
        elapsed = 0;
        if (listener != null) {
            listener.beforeAnimation(name);
        }
        handler.postDelayed(step, FRAME_MS);
    }

    public void stop() {
        handler.removeCallbacks(step);
    }

    /**
     * fraction runs from above 0 to 1.
     */
    protected abstract void onFrame(float fraction);
}
