/*
 * Plain stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (the library is not served here; a
 * video player is a renderer): a black frame with a title and back, start and full-screen buttons.
 * Start makes it the manager's current player and marks it playing; no video is decoded or drawn.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public class StandardGSYVideoPlayer extends FrameLayout implements GSYMediaPlayerListener {

    public static final String FULLSCREEN_TAG = "gsy_fullscreen";

    private static final int NORMAL = 0, PLAYING = 2, PAUSE = 5;

    private final TextView titleTextView;
    private final Button backButton;
    private final Button startButton;
    private final Button fullscreenButton;
    private int state = NORMAL;
    private String url;
    private String title;
    private String playTag = "";
    private int playPosition = -1;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        addView(titleTextView, new LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        backButton = button("返回", Gravity.TOP | Gravity.START);
        startButton = button("播放", Gravity.CENTER);
        fullscreenButton = button("全屏", Gravity.BOTTOM | Gravity.END);
        startButton.setOnClickListener(v -> {
            if (state == PLAYING) {
                onVideoPause();
            } else {
                startPlayLogic();
            }
        });
    }

    private Button button(String text, int gravity) {
        Button button = new Button(getContext());
        button.setText(text);
        addView(button, new LayoutParams(-2, -2, gravity));
        return button;
    }

    /**
     * cacheWithPlay is ignored and url is only stored here, whereas the library opens the url
     * later and can cache the stream while it plays.
     */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title;
        titleTextView.setText(title);
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /**
     * Stops the player that plays now and makes this one the manager's current player.
     */
    public void startPlayLogic() {
        // The library prepares and starts the media through the manager here; this stub only swaps
        // the manager's current player and sets the state, so nothing is opened.
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.listener() != null && manager.listener() != this) {
            manager.listener().onCompletion();
        }
        manager.setListener(this);
        manager.setPlayPosition(playPosition);
        manager.setPlayTag(playTag);
        setState(PLAYING);
    }

    private void setState(int state) {
        this.state = state;
        startButton.setText(state == PLAYING ? "暂停" : "播放");
    }

    @Override
    public void onCompletion() {
        setState(NORMAL);
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.listener() == this) {
            manager.setListener(null);
            manager.setPlayPosition(-1);
            manager.setPlayTag("");
        }
    }

    @Override
    public void onVideoPause() {
        if (state == PLAYING) {
            setState(PAUSE);
        }
    }

    @Override
    public void onVideoResume() {
        if (state == PAUSE) {
            setState(PLAYING);
        }
    }

    /**
     * A copy of this player over the whole activity; it takes over the playing if this one plays.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored here, while the library uses them to hide the action
        // bar and status bar during full screen.
        StandardGSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        full.setTag(FULLSCREEN_TAG);
        full.setUp(url, false, title);
        full.setPlayTag(playTag);
        full.setPlayPosition(playPosition);
        full.backButton.setOnClickListener(v -> GSYVideoManager.backFromWindowFull(context));
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        content.addView(full, new ViewGroup.LayoutParams(-1, -1));
        if (state == PLAYING) {
            full.startPlayLogic();
        }
        return full;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public View getBackButton() {
        return backButton;
    }

    public View getStartButton() {
        return startButton;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }
}
