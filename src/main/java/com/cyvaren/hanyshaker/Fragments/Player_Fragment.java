/*
 * Shows playback controls for the shared ExoPlayer held in MainActivity.Player and sends transport
 * commands to the service in MainActivity.musicSrv. Views are looked up once the activity exists.
 * Each resume fetches the player, attaches a listener that keeps the play/pause icon in step with
 * the player, and starts a thread that copies duration and position into the circular seek bar and
 * time labels once a second. User drags on the seek bar seek the player, and the Clicked flag lets
 * a play/pause tap set the icon itself instead of the listener. Pausing stops the thread and
 * detaches the listener.
 */
package com.cyvaren.hanyshaker.Fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.devadvance.circularseekbar.CircularSeekBar;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.cyvaren.hanyshaker.MainActivity;
import com.cyvaren.hanyshaker.MusicServiceEx;
import com.cyvaren.hanyshaker.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

public class Player_Fragment extends Fragment {
    /**
     * Its max and progress are whole seconds of the current track, written by the refresh loop.
     */
    CircularSeekBar     seekbar;
    ImageView           PlayPauseButton   = null;
    RelativeLayout      SeekFwd           = null;
    RelativeLayout      SeekRwd           = null;
    RelativeLayout      Next              = null;
    RelativeLayout      Back              = null;
    private TextView    CurrentTime, EndTime;
    View                RootView;
    AsyncTask           Asyncs;
    CircleImageView     SongImage;
    Thread              TH;
    /**
     * The same object as MainActivity.Player, fetched again on every resume by initMediaPlayer.
     */
    ExoPlayer           exoPlayer;
    ExoPlayer.EventListener PlayerListener;
    /**
     * Window index seen at the last position discontinuity, changed only when the player reports a
     * different one.
     */
    private int         lastWindowIndex   = 0;
    /**
     * True from the start of a play/pause tap until its handler has set the icon; while it is up,
     * onPlayerStateChanged leaves the icon alone and only resets the flag.
     */
    private boolean     Clicked           = false;
    /**
     * True between the start and the end of a finger drag on the seek bar.
     */
    private boolean     Touched           = false;
    private boolean     runnable          = true;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root view is kept because onActivityCreated and initPlayPauseView look up their
        // views through it.
        return RootView =  inflater.inflate(R.layout.player_view,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here, before onResume runs, so the refresh loop and the click
        // handlers can use them directly.
        seekbar = (CircularSeekBar) RootView.findViewById(R.id.circularSeekBar1);
        seekbar.setOnSeekBarChangeListener(new CircleSeekBarListener());
        SeekFwd = (RelativeLayout) RootView.findViewById(R.id.forward_button);
        SeekRwd = (RelativeLayout) RootView.findViewById(R.id.backward_button);
        Next = (RelativeLayout)RootView.findViewById(R.id.next_layout);
        Back = (RelativeLayout)RootView.findViewById(R.id.prev_layout);
        SongImage = (CircleImageView)RootView.findViewById(R.id.ipv);
        CurrentTime = (TextView) RootView.findViewById(R.id.current_time) ;
        EndTime= (TextView) RootView.findViewById(R.id.end_time);
        // The four transport buttons only call the service; this fragment changes no state of its
        // own for them.
        SeekFwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.musicSrv.Forward();
            }
        });
        SeekRwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.musicSrv.BackWard();
            }
        });
        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.musicSrv.Next();
            }
        });
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity. musicSrv.Back();
            }
        });
    }

    public class CircleSeekBarListener implements CircularSeekBar.OnCircularSeekBarChangeListener {
        @Override
        public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
            // Only user-driven changes seek. Progress is in seconds, so a drag to 75 seeks to 75 *
            // 1000 = 75000 ms, which is 1:15.
            if (exoPlayer != null&&fromUser){
                Log.e("Progress",String.valueOf(progress));
               exoPlayer.seekTo(progress*1000);
            }
        }

        @Override
        public void onStopTrackingTouch(CircularSeekBar seekBar) {
            Touched = false;
        }

        @Override
        public void onStartTrackingTouch(CircularSeekBar seekBar) {
            Touched = true;
        }
    }
    @Override
    public void onResume() {
        // Set before the thread starts so a resume after onPause restarts the refresh loop;
        // onPause clears it and the loop exits after its current sleep, or once a later resume
        // has started a thread of its own.
        runnable = true;
        super.onResume();
        MainActivity.mTitle.setText(R.string.Player);
        // Loads the current album's image from the server base URL plus its relative path,
        // center-cropped to 200 by 200.
        Picasso.with(getContext()).load(MainActivity.MainURL+ MusicServiceEx.Current_Album_Data.getImgPath()).resize(200,200).centerCrop().into(SongImage);
        // The player and its listener must be in place before initPlayPauseView, which reads
        // exoPlayer.
        initMediaPlayer();
        initPlayPauseView();
        // Refresh the seek bar and time labels once a second while resumed
        TH = new Thread(){
            @Override
            public void run() {
                super.run();
                while (runnable && TH == this){
                    try {
                        // An interrupt only cuts this sleep short; the loop goes on unless
                        // runnable or TH says otherwise.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // A detached fragment has no activity to post to, so the loop ends instead of
                    // queuing view updates.
                    if (getActivity()!= null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Skipped while the duration is unknown, which ExoPlayer reports
                                // as a negative value, or shorter than a second, so the bar never
                                // gets a max of zero or below.
                                if (exoPlayer.getDuration() / 1000 > 0) {
                                    seekbar.setMax((int) exoPlayer.getDuration() / 1000);
                                    seekbar.setProgress((int) (exoPlayer.getCurrentPosition() / 1000));
                                    EndTime.setText(GetTime(exoPlayer.getDuration()));
                                    CurrentTime.setText(GetTime(exoPlayer.getCurrentPosition()));
                                }
                            }
                        });
                    } else {
                        break;
                    }
                }
            }
        };
        TH.start();
    }
    /**
     * Formats milliseconds as minutes and zero-padded leftover seconds. For example, 125000 ms
     * gives 2 minutes and 125 - 120 = 5 seconds, so "2:05". Minutes are not capped at 60, so
     * 3725000 ms gives "62:05".
     */
    String GetTime(long Time){
        return String.format("%d:%02d", TimeUnit.MILLISECONDS.toMinutes(Time),
                TimeUnit.MILLISECONDS.toSeconds(Time)- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(Time)));
    }
    @Override
    public void onPause() {
        super.onPause();
        runnable = false;
        exoPlayer.removeListener(PlayerListener);

    }
    private void initPlayPauseView(){
        PlayPauseButton = (ImageView) RootView.findViewById(R.id.play_pause);
        // When playback is already requested, for example on returning to this screen mid-song,
        // the pause icon is shown. Otherwise the icon from the layout stays.
        if (exoPlayer.getPlayWhenReady() && getActivity() != null){
                PlayPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.pausebutton));
                Clicked = false;
        }
        PlayPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Raised first, so that while the flag is up onPlayerStateChanged leaves the icon
                // to this handler.
                Clicked = true;
                // Toggles on the requested state, not on audible playback, so a tap while
                // playWhenReady is true but the player is still buffering pauses it.
                if(!exoPlayer.getPlayWhenReady()&& getActivity() != null) {
                    Log.e("SECOUND", String.valueOf(exoPlayer.getPlaybackState()));
                    exoPlayer.setPlayWhenReady(true);
                    if (exoPlayer.getPlayWhenReady()) {
                        PlayPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.pausebutton));
                        Clicked =false;
                     }
                }else{
                    Log.e("FIRST", String.valueOf(exoPlayer.getPlaybackState()));
                    exoPlayer.setPlayWhenReady(false);
                    if (!exoPlayer.getPlayWhenReady() && getActivity() != null){
                        PlayPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.playbutton));
                        Clicked = false;
                    }
                 }
                }
        });
    }
    private void initMediaPlayer() {
        // The player is shared through MainActivity, so its state, such as playWhenReady, persists
        // across visits to this screen.
        exoPlayer = MainActivity.Player;
        // A new listener is added on every resume; onPause removes it from the shared player.
        exoPlayer.addListener(PlayerListener = new ExoPlayer.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {
                Log.e("Progress",String.valueOf(timeline));
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // Mirrors the player's requested state in the icon only when no tap is in
                    // progress. For example, a pause started outside this screen arrives with
                    // Clicked false and shows the play icon, while a tap's own change arrives with
                    // Clicked true and only clears the flag.
                    if (exoPlayer.getPlayWhenReady() && !Clicked && getActivity() != null) {
                        PlayPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.pausebutton));
                        Clicked = false;
                } else {
                        if (!exoPlayer.getPlayWhenReady() && !Clicked && getActivity() != null) {
                            PlayPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.playbutton));
                        }
                        Clicked = false;
                        Log.e("4TH", "Playing");
                    }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPositionDiscontinuity() {

                    // Records the window the player moved to after a jump such as a seek or a
                    // track change.
                    int latestWindowIndex = exoPlayer.getCurrentWindowIndex();
                    if (latestWindowIndex != lastWindowIndex) {
                        lastWindowIndex = latestWindowIndex;
                    }

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }
        });
    }




}
