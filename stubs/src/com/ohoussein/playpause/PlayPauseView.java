/*
 * Stand-in for com.ohoussein.playpause.PlayPauseView, which no registry here serves: the app only
 * names it as a field type, so it is a plain View.
 */
package com.ohoussein.playpause;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PlayPauseView extends View {

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
