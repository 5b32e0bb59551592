/* Stand-in for the WN ad SDK's UniversalVideoView (not served by any registry): a VideoView with the members
 * RewardVideoActivity calls. States: 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed, -1 error. */
package com.pelridex.sdk.ad.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {
    private int currentState = 0;
    private boolean prepared;
    private MediaPlayer mediaPlayer;
    private String requestId;
    private String adId;
    private String slotId;

    public UniversalVideoView(Context context) {
        super(context);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UniversalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getCurrentState() {
        return currentState;
    }

    public void bindAd(String requestId, String adId, String slotId) {
        this.requestId = requestId;
        this.adId = adId;
        this.slotId = slotId;
    }

    @Override
    public void setVideoPath(String path) {
        prepared = false;
        currentState = 1;
        super.setVideoPath(path);
    }

    @Override
    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener l) {
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                prepared = true;
                if (currentState == 1) {
                    currentState = 2;
                }
                if (l != null) {
                    l.onPrepared(mp);
                }
            }
        });
    }

    @Override
    public void setOnCompletionListener(final MediaPlayer.OnCompletionListener l) {
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                currentState = 5;
                if (l != null) {
                    l.onCompletion(mp);
                }
            }
        });
    }

    @Override
    public void setOnErrorListener(final MediaPlayer.OnErrorListener l) {
        super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                currentState = -1;
                return l != null && l.onError(mp, what, extra);
            }
        });
    }

    /** Playing once prepared; before that VideoView starts it when preparing ends. */
    @Override
    public void start() {
        super.start();
        if (prepared) {
            currentState = 3;
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (currentState == 3) {
            currentState = 4;
        }
    }

    /** From pause, playback goes on; after suspend or stop, the video is opened again. */
    @Override
    public void resume() {
        if (currentState == 4) {
            start();
        } else {
            super.resume();
        }
    }

    @Override
    public void suspend() {
        super.suspend();
        prepared = false;
        mediaPlayer = null;
        currentState = 0;
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        prepared = false;
        mediaPlayer = null;
        currentState = 0;
    }

    public void setVolume(float left, float right) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
        }
    }
}
