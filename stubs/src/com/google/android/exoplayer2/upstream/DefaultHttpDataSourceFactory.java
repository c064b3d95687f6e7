/*
 * Stand-in for ExoPlayer r2.5 (com.google.android.exoplayer2), which no registry here serves:
 * only the members this app calls, with the playing handed to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.upstream;

/**
 * Keeps the user agent, which the player sends with the request; MediaPlayer takes no timeouts
 * and follows redirects itself, so the other arguments are not used.
 */
public final class DefaultHttpDataSourceFactory implements DataSource.Factory {
    public final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener, int connectTimeoutMillis,
                                        int readTimeoutMillis, boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
    }
}
