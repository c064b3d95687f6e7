/*
 * Stand-in for ExoPlayer r2.5 (com.google.android.exoplayer2), which no registry here serves:
 * only the members this app calls, with the playing handed to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2;

public final class DefaultLoadControl {
}
