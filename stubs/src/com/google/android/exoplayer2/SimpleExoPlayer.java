/*
 * Stand-in for ExoPlayer r2.5 (com.google.android.exoplayer2), which no registry here serves:
 * only the members this app calls, with the playing handed to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.util.Collections;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Plays one source at a time. Listeners are called on the thread that changes the state: the
 * caller's for setPlayWhenReady and prepare, the main thread for MediaPlayer's own events.
 */
public class SimpleExoPlayer implements ExoPlayer {
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;
    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private boolean playWhenReady;
    private boolean prepared;
    private int playbackState = STATE_IDLE;

    SimpleExoPlayer(Context context) {
        this.context = context;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // Only onTracksChanged is sent when media is ready; unlike ExoPlayer, this stub
                // never calls onTimelineChanged or onLoadingChanged.
                for (EventListener listener : listeners) {
                    listener.onTracksChanged(new TrackGroupArray(), new TrackSelectionArray());
                }
                if (playWhenReady) {
                    mp.start();
                }
                setPlaybackState(STATE_READY);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setPlaybackState(STATE_ENDED);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail(new ExoPlaybackException("MediaPlayer error " + what + " (" + extra + ")", null));
                return true;
            }
        });
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        // Any other MediaSource throws ClassCastException here, where ExoPlayer takes any source.
        ExtractorMediaSource source = (ExtractorMediaSource) mediaSource;
        prepared = false;
        mediaPlayer.reset();
        try {
            String userAgent = ((DefaultHttpDataSourceFactory) source.dataSourceFactory).userAgent;
            mediaPlayer.setDataSource(context, source.uri, Collections.singletonMap("User-Agent", userAgent));
            mediaPlayer.prepareAsync();
            setPlaybackState(STATE_BUFFERING);
        } catch (Exception e) {
            fail(new ExoPlaybackException("Cannot open " + source.uri, e));
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (playbackState == STATE_READY) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        // Listeners hear this even when the value is unchanged, unlike ExoPlayer, which notifies
        // only on a change.
        notifyState();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    /**
     * Seeks within the prepared media, clamped to its bounds.
     */
    @Override
    public void seekTo(long positionMs) {
        // A seek before the media is prepared is dropped, unlike ExoPlayer, which keeps it for
        // when the media is ready.
        if (prepared) {
            mediaPlayer.seekTo((int) Math.max(0, Math.min(positionMs, getDuration())));
        }
    }

    @Override
    public long getCurrentPosition() {
        if (playbackState == STATE_ENDED) {
            return getDuration();
        }
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : TIME_UNSET;
    }

    @Override
    public int getCurrentWindowIndex() {
        return 0;
    }

    /**
     * Frees the MediaPlayer; the player is not to be used after this.
     */
    @Override
    public void release() {
        mediaPlayer.release();
        prepared = false;
        playbackState = STATE_IDLE;
    }

    private void setPlaybackState(int playbackState) {
        this.playbackState = playbackState;
        notifyState();
    }

    private void fail(ExoPlaybackException error) {
        prepared = false;
        playbackState = STATE_IDLE;
        for (EventListener listener : listeners) {
            listener.onPlayerError(error);
        }
        notifyState();
    }

    private void notifyState() {
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
