/*
 * Stand-in for the ScaleTouchListener library (libs.mjn.scaletouchlistener), which no registry
 * here serves: only the members the app calls. A press shrinks the view to `scale` and fades it
 * to `alpha`; the release restores it and, if the finger is still over the view, calls onClick.
 */
package libs.mjn.scaletouchlistener;

import android.view.MotionEvent;
import android.view.View;

public abstract class ScaleTouchListener implements View.OnTouchListener {

    public static class Config {
        final int duration;
        final float scale, alpha;

        public Config(int duration, float scale, float alpha) {
            this.duration = duration;
            this.scale = scale;
            this.alpha = alpha;
        }
    }

    private final Config config;

    public ScaleTouchListener(Config config) {
        this.config = config;
    }

    public abstract void onClick(View v);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                animate(v, config.scale, config.alpha);
                return true;
            case MotionEvent.ACTION_UP:
                animate(v, 1f, 1f);
                if (event.getX() >= 0 && event.getX() < v.getWidth() && event.getY() >= 0 && event.getY() < v.getHeight())
                    onClick(v);
                return true;
            case MotionEvent.ACTION_CANCEL:
                animate(v, 1f, 1f);
                return true;
        }
        return false;
    }

    private void animate(View v, float scale, float alpha) {
        v.animate().scaleX(scale).scaleY(scale).alpha(alpha).setDuration(config.duration);
    }
}
