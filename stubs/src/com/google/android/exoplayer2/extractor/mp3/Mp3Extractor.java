/*
 * Stand-in for ExoPlayer r2.5 (com.google.android.exoplayer2), which no registry here serves:
 * only the members this app calls, with the playing handed to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.extractor.mp3;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;

/**
 * MediaPlayer finds the format itself, so the factory only names the kind of media.
 */
public final class Mp3Extractor {
    public static final ExtractorsFactory FACTORY = new ExtractorsFactory() {
    };
}
