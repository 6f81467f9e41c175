/*
 * Shows a fixed-size, centered loading panel with a title and a spinning progress indicator inside
 * a given FrameLayout. The constructor inflates the panel and adds it hidden. show makes it
 * visible and starts an endless rotation. dismiss hides it and cancels the rotation. release
 * detaches the panel and clears the container and panel references, so it has to be the last call:
 * show after release would dereference the cleared panel.
 */
package app.loading;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util.DensityUtil;
import app.util.Logger;

import com.syvotix.mobile.baseui.R;

public class LoadingOverlay {

    public FrameLayout container;
    public View loadingView;
    public View progressView;
    public RotateAnimation animation;

    public TextView titleView;
    public boolean showing = false;


    public LoadingOverlay(FrameLayout container) {
        this.container = container;
        // Inflated without a parent so that the explicit layout params passed to addView below
        // decide its size and position.
        loadingView = LayoutInflater.from(container.getContext()).inflate(R.layout.progress_view, null, false);
        loadingView.setFocusable(false);
        loadingView.setFocusableInTouchMode(false);
        loadingView.setVisibility(View.GONE);
        int overlayW = DensityUtil.dpToPx(container.getContext(), 190f);
        int overlayH = DensityUtil.dpToPx(container.getContext(), 130f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(overlayW, overlayH);
        layoutParams.gravity = Gravity.CENTER;
        this.container.addView(loadingView, layoutParams);
    }

    public void show(String text) {
        Logger.debug(" show ======>>");
        // Returning here when the panel is already visible keeps the first title and does not
        // restart the rotation on a repeated show.
        if (loadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        Logger.debug(" show ======>>");
        showing = true;
        loadingView.setVisibility(View.VISIBLE);
        // The progress and title children are looked up again on each show, so progress_view must
        // contain both ids.
        progressView = loadingView.findViewById(R.id.progress);
        titleView = loadingView.findViewById(R.id.title);
        titleView.setText(text);
        // Pivot at half the view's own width and height, so it spins about its center, one full
        // turn per 1000 ms, restarting until cancelled.
        animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        progressView.startAnimation(animation);
    }

    public void release() {
        if (animation != null) {
            animation.cancel();
        }
        animation = null;
        container.removeView(loadingView);
        container = null;
        loadingView = null;
        showing = false;
    }

    public void dismiss() {
        Logger.debug(" dismiss ======>>");
        // Guarded by the showing flag, so dismiss after release or before any show returns without
        // touching the cleared panel.
        if (!showing) {
            return;
        }
        Logger.debug(" dismiss ======>>");
        loadingView.setVisibility(View.GONE);
        if (animation != null) {
            animation.cancel();
            animation = null;
        }

        showing = false;
    }
}
