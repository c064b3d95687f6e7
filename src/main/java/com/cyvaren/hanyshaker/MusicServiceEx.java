/*
 * Runs one ExoPlayer that streams MP3 songs over HTTP and keeps the playback state in static
 * fields: the current song, the current album and its song lists. Clients bind through MusicBinder
 * to reach this instance, then call PlaySong, Next, Back, Forward or BackWard. The service listens
 * to its own player, and each state change reposts a foreground notification; a change inside the
 * last second of a track plays the next album song. onCreate must run before any of these, because
 * it creates the player, the handler and the static lists. onDestroy stops the logging thread and
 * releases the player.
 */
package com.cyvaren.hanyshaker;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.cyvaren.hanyshaker.Paramiters_Classes.AlbumParams;
import com.cyvaren.hanyshaker.Paramiters_Classes.SongsParams;

import java.util.ArrayList;

public class MusicServiceEx extends Service implements ExoPlayer.EventListener {
    /**
     * Set in onCreate and released in onDestroy. A reference kept after onDestroy points at a
     * released player.
     */
    public static ExoPlayer exoPlayer;
    public static SongsParams CurrentSongData;
    public static AlbumParams Current_Album_Data;
    /**
     * Next and Back search this list by song ID to find the song next to CurrentSongData.
     */
    public static ArrayList<SongsParams> Current_Album_Songs;
    public static ArrayList<SongsParams> Clicked_Album_Songs;
    private final IBinder musicBind = new MusicBinder();
    /**
     * Every startForeground uses this one id, so each call replaces the single notification
     * instead of adding another.
     */
    private static final int NOTIFY_ID=1;

    /**
     * Next and Back set this to false before switching songs, and onTracksChanged sets it back to
     * true. This keeps the end-of-track check in onPlayerStateChanged off while the new source is
     * loading.
     */
    boolean Started = true;
    Handler mHandler;
    Thread Logger;

    @Override
    public void onCreate() {
        super.onCreate();

        // Created on the thread running onCreate. PlaySong passes it to ExtractorMediaSource, so
        // it must exist before the first song is played.
        mHandler = new Handler();


        // onCreate resets every shared static, so anything stored in them before the service is
        // created again is lost.
        CurrentSongData =new SongsParams();
        Current_Album_Data = new AlbumParams();
        Current_Album_Songs = new ArrayList<SongsParams>();
        Clicked_Album_Songs = new ArrayList<SongsParams>();




        TrackSelector trackSelector = new DefaultTrackSelector();
        DefaultLoadControl loadControl =new DefaultLoadControl();

        // The player gets this service as its listener, so all the callbacks below come from it.
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this,trackSelector,loadControl);
        exoPlayer.addListener(this);
        Log.v("Service","Created");
 // This thread logs every 500 ms until onDestroy interrupts it.
 Logger = new Thread(new Runnable() {
     @Override
     public void run() {
       while(true){
           Log.v("Service","is running");
           try {
               Thread.sleep(500);
           } catch (InterruptedException e) {
               return;
           }
       }
     }
 });
 // The thread starts after the player is created and is stopped in onDestroy by interrupt(). An
 // interrupt that arrives while it is logging still ends it, because the next sleep throws at
 // once.
 Logger.start();

    }

    /**
     * CurrentSongData is updated before prepare, so the notification built on the coming state
     * changes shows the new song's name. Turning playWhenReady off before prepare and on after
     * makes the new source start playing as soon as it has buffered.
     */
    public void PlaySong(SongsParams SongData){
        String userAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.11; rv:40.0) Gecko/20100101 Firefox/40.0";
        Uri uri = Uri.parse(SongData.getURL());
        CurrentSongData = SongData;
        // The arguments are the user agent, no transfer listener, 8000 ms connect and read
        // timeouts, and permission for redirects between http and https.
        DataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null, 8000, 8000, true);
        // Only the MP3 extractor is given, so the source is parsed as MP3. Source events go to
        // mHandler with no listener attached.
        MediaSource mediaSource =new ExtractorMediaSource(uri,dataSourceFactory,Mp3Extractor.FACTORY,mHandler,null);
        exoPlayer.setPlayWhenReady(false);
        exoPlayer.prepare(mediaSource);
        exoPlayer.setPlayWhenReady(true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.interrupt();
        exoPlayer.release();
    }

    ExoPlayer getPlayer(){
        return exoPlayer;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return musicBind;
    }


    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Started = true;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * With five songs and the current one at index 4, the next index would be 5, which is out of
     * range, so index 0 plays. If the current song's ID is not in the list, or the list is empty,
     * nothing is played.
     */
    public void Next(){
        for(int i=0;i < Current_Album_Songs.size();i++){
            if(Current_Album_Songs.get(i).getID() == CurrentSongData.getID()){
                int PlayIndex;
                if((i+1) < Current_Album_Songs.size()){
                    PlayIndex= i+1;
                }else{
                    PlayIndex=0;
                }
                Started = false;
                PlaySong(Current_Album_Songs.get(PlayIndex));

                break;
            }
        }
    }

    /**
     * At index 0 there is no wrap-around: index 0 is played again from the start. If the current
     * ID is not found, nothing happens.
     */
    public void Back(){
        for(int i=0;i < Current_Album_Songs.size();i++){
            if(Current_Album_Songs.get(i).getID() == CurrentSongData.getID()){
                int PlayIndex;
                if((i-1) > -1){
                    PlayIndex= i-1;
                }else{
                    PlayIndex=0;
                }
                Started = false;
                PlaySong(Current_Album_Songs.get(PlayIndex));
                break;
            }
        }
    }

    public void Forward(){
        // Seeks 5000 ms ahead of the current playback position.
        exoPlayer.seekTo(exoPlayer.getCurrentPosition()+5000);
    }

    public void BackWard(){
        // Seeks 5000 ms back from the current position.
        exoPlayer.seekTo(exoPlayer.getCurrentPosition()-5000);

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // With a 180000 ms track at position 179500, the position is past 179000, so Next runs.
        // The duration > 0 test skips the check while the length is not yet known, and Started
        // skips it during a song switch.
        if(exoPlayer.getCurrentPosition() > (exoPlayer.getDuration() - 1000) && exoPlayer.getDuration() > 0  && Started){
            Next();
        }

        // Both branches call startForeground with the same id, so the service stays in the
        // foreground while paused too. The paused notification differs only in having a ticker.
        if(exoPlayer.getPlayWhenReady()){

            Intent notIntent = new Intent(this,MainActivity.class);
            notIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates it in
            // place. CLEAR_TOP brings back an existing MainActivity instead of stacking a new one.
            PendingIntent pendInt =PendingIntent.getActivity(this,0,notIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            Notification.Builder builder = new Notification.Builder(this);
            builder.setContentIntent(pendInt)
                    .setSmallIcon(R.drawable.play)
                    .setOngoing(true)
                    .setContentText(CurrentSongData.getName());
            startForeground(NOTIFY_ID,builder.build());

        }else{

            Intent notIntent = new Intent(this,MainActivity.class);
            notIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendInt =PendingIntent.getActivity(this,0,notIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            Notification.Builder builder = new Notification.Builder(this);
            builder.setContentIntent(pendInt)
                    .setSmallIcon(R.drawable.play)
                    .setTicker("Test")
                    .setOngoing(true)
                    .setContentText(CurrentSongData.getName());
            startForeground(NOTIFY_ID,builder.build());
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

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }


    /**
     * getService is package-private, so only classes in this package can get the service instance
     * from the binder.
     */
    public class MusicBinder extends Binder {
        MusicServiceEx getService() {
            return MusicServiceEx.this;
        }
    }
}
