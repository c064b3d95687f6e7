/*
 * Stand-in for com.devadvance.circularseekbar.CircularSeekBar, which no registry here serves:
 * the framework's SeekBar does the work behind the members this app calls.
 */
package com.devadvance.circularseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class CircularSeekBar extends SeekBar {

    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(CircularSeekBar seekBar);

        void onStartTrackingTouch(CircularSeekBar seekBar);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * fromUser is true only for the user's own drags, false for setProgress.
     */
    public void setOnSeekBarChangeListener(final OnCircularSeekBarChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(CircularSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(CircularSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(CircularSeekBar.this);
            }
        });
    }
}
