/*
 * Hosts the navigation drawer, a fragment container and a footer mini-player, and binds to
 * MusicServiceEx to drive playback controls. onCreate must look up the views before RunService,
 * because onServiceConnected uses them: it takes the service's ExoPlayer, syncs the song name and
 * play/pause icon, starts the footer polling thread, adds the home fragment and registers a player
 * listener. Drawer selections clear the back stack and swap in one section fragment each. Many
 * fields are public static, so the player, service, song views and current news or event stay
 * reachable from other classes once set.
 */
package com.cyvaren.hanyshaker;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.cyvaren.hanyshaker.Fragments.Clips_Fragments;
import com.cyvaren.hanyshaker.Fragments.Event_Fragments;
import com.cyvaren.hanyshaker.Fragments.Gallery_Fragment;
import com.cyvaren.hanyshaker.Fragments.Home_Fragment;
import com.cyvaren.hanyshaker.Fragments.Journalism_Categories_Fragment;
import com.cyvaren.hanyshaker.Fragments.Party_Fragments;
import com.cyvaren.hanyshaker.Fragments.Player_Fragment;
import com.cyvaren.hanyshaker.Fragments.SongsCategories_Fragment;
import com.cyvaren.hanyshaker.Fragments.Tv_Fragments;
import com.cyvaren.hanyshaker.Paramiters_Classes.Event_Parms;
import com.onesignal.OneSignal;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Stays null until RunService first runs, which keeps it from binding more than once per
     * activity instance.
     */
    private Intent playIntent = null;
    public static ExoPlayer Player;
    public static MusicServiceEx musicSrv;
    public static Data_Model CurrentNews;

    private ImageView PlayButton;
    private RelativeLayout FooterPlayer;
    private static final int NOTIFY_ID = 1;
    /**
     * All UI wiring that needs the player happens here, since the player only exists once the
     * binding succeeds.
     */
    private ServiceConnection musicConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MusicServiceEx.MusicBinder binder = (MusicServiceEx.MusicBinder) service;
            //get service
            musicSrv = binder.getService();
            Player  =  musicSrv.getPlayer();
            musicBound = true;
            iniMedia(Player);
            initPlayPauseView(Player);
            PlayCheck();
            initMainTranscation();
            // Opens the full player over the current section and adds it to the back stack, so
            // Back returns to where the user was.
            FooterPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, new Player_Fragment(),"PlayerTag");
                    transaction.addToBackStack("Player");
                    transaction.commit();
                }


            });




            Player.addListener(PlayerListener = new ExoPlayer.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object o) {

                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {

                }

                @Override
                public void onLoadingChanged(boolean b) {

                }

                // Clicked marks a state change the play button caused itself; that tap already set
                // the icon, so this pass leaves the icon alone and only resets the flag. E.g. a
                // tap while paused sets Clicked and the pause icon, the resulting callback finds
                // Clicked true, skips both icon branches and clears it; later changes from other
                // sources update the icon again.
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                    if (Player.getPlayWhenReady() && !Clicked) {
                        PlayButton.setBackground(getResources().getDrawable(R.drawable.pause));
                        Clicked = false;

                    } else {
                        if (!Player.getPlayWhenReady()  && !Clicked) {

                            PlayButton.setBackground(getResources().getDrawable(R.drawable.playsong));
                        }
                        Clicked = false;
                    }
                }

                @Override
                public void onRepeatModeChanged(int i) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException e) {

                }

                @Override
                public void onPositionDiscontinuity() {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag changes; Player and musicSrv keep their last values.
            musicBound = false;
        }
    };

    private void initMainTranscation() {
        // A recreated activity gets its home fragment back from the fragment manager.
        if (getSupportFragmentManager().findFragmentByTag("Home") != null) {
            return;
        }
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, new Home_Fragment(), "Home");
        transaction.commit();
    }
    /**
     * Binds for a direct reference to the service and also starts it, so it stays a started
     * service that keeps running after the activity unbinds in onDestroy.
     */
    void RunService () {

        try {
            if (playIntent == null) {
                playIntent = new Intent(MainActivity.this, MusicServiceEx.class);
                bindService(playIntent, musicConnection, Context.BIND_AUTO_CREATE);
                startService(playIntent);
                Log.v("Service", "Service Started");

            }
        } catch (Exception e) {

        }
    }


    /**
     * MainAPIURL is computed once when the class loads, as MainURL followed by /Api/Api.php;
     * assigning MainURL later does not change it.
     */
    public static String MainURL = "https://musicapp.example";

    public static String MainAPIURL = MainURL +"/Api/Api.php";
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;

    /**
     * True between onServiceConnected and onServiceDisconnected.
     */
    public static boolean musicBound = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(musicConnection);
        // The polling thread and the player listener exist once the service has connected.
        if (timer != null) {
            // If the interrupt lands while the thread is posting to the UI, the flag stays set, so
            // its next sleep throws at once and the loop still ends.
            timer.interrupt();
            Player.removeListener(PlayerListener);
        }
        // musicSrv is null if the service never connected.
        if (musicSrv != null) {
            // Passing true also removes the service's foreground notification.
            musicSrv.stopForeground(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_drawer);
        // Push notifications that arrive while the app is open still show as notifications, and
        // the device unsubscribes when the user turns notifications off.
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();
        PlayButton = (ImageView) findViewById(R.id.playimageview);
        SongName = (TextView) findViewById(R.id.songName);
        FooterPlayer = (RelativeLayout) findViewById(R.id.footerplayer);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        mTitle.setText("الرئيسية");
        // The title is shown through mTitle in the toolbar layout, so the built-in action bar
        // title is hidden to avoid showing two.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,  R.string.open_drawer, R.string.close_drawer);
        drawerLayout.setDrawerListener(toggle);
        // syncState matches the drawer icon to whether the drawer is open at this point.
        toggle.syncState();
        RunService();
    }

    /**
     * Shared Data_Model list, public and static so other classes can fill or read it.
     */
    public  static ArrayList<Data_Model> DataModal = new ArrayList<Data_Model>();


    /**
     * Set by a play button tap and cleared by the next state callback or by iniMedia; see
     * onPlayerStateChanged.
     */
    public static boolean Clicked = false;

    Thread timer;
    ExoPlayer.EventListener PlayerListener;

    /**
     * Every 500 ms it shows or hides the footer player, depending on whether the current song has
     * a name, until onDestroy interrupts it.
     */
    void PlayCheck () {
        timer = new Thread() {

            @Override
            public void run() {
                while (true) {
                    try {
                        sleep(500);
                    } catch (InterruptedException ex) {
                        return;
                    }

                    // Views may only be changed on the UI thread, so each check is posted there
                    // instead of running on this background thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            if ("".equals(MusicServiceEx.CurrentSongData.getName())) {
                                FooterPlayer.setVisibility(View.GONE);
                            } else {
                                FooterPlayer.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        };
        timer.start();

    }

    private void initPlayPauseView(ExoPlayer Player) {


        PlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before setPlayWhenReady so the listener callback that follows knows the icon
                // was already updated here.
                Clicked = true;

                // Toggles on the requested play flag rather than the playback state, so a tap
                // while buffering still counts as playing.
                if (!Player.getPlayWhenReady()) {

                    PlayButton.setBackground(getResources().getDrawable(R.drawable.pause));
                    Log.e("SECOUND", String.valueOf(Player.getPlaybackState()));
                    Player.setPlayWhenReady(true);
                } else {

                    PlayButton.setBackground(getResources().getDrawable(R.drawable.playsong));
                    Log.e("FIRST", String.valueOf(Player.getPlaybackState()));
                    Player.setPlayWhenReady(false);
                }
            }
        });
    }
    public static TextView SongName;

    public  static  TextView mTitle;
    /**
     * Brings the footer in line with a player that may already be playing when the activity binds,
     * such as after the activity is recreated; it follows the same Clicked rule as the player
     * listener.
     */
    public void iniMedia(ExoPlayer Player) {
        if (MusicServiceEx.CurrentSongData != null) {
            SongName.setText(MusicServiceEx.CurrentSongData.getName());
        }
        if (Player.getPlayWhenReady() && !Clicked) {
            PlayButton.setBackground(getResources().getDrawable(R.drawable.pause));
            Clicked = false;
        } else {
            if (!Player.getPlayWhenReady() && !Clicked) {
                PlayButton.setBackground(getResources().getDrawable(R.drawable.playsong));
            }
            Clicked = false;
        }
    }

    FragmentTransaction transaction;
    Toolbar toolbar;

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Log.v("Nav", String.valueOf(item.getItemId()));

        drawerLayout.closeDrawers();
        // Clearing first means each section replaces, rather than stacks on, the previous one, so
        // Back from any section returns to the home fragment, which is added without a back stack
        // entry.
        POP();

        // Each branch uses the same tag for the fragment and its back stack entry; an id matching
        // no branch only closes the drawer and clears the stack.
        if (item.getItemId() == R.id.songs_nav) {

            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, new SongsCategories_Fragment(), "SongsCat");
            transaction.addToBackStack("SongsCat");
            transaction.commit();

        }
        if (item.getItemId() == R.id.clip_nav) {

            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, new Clips_Fragments(), "Clips");
            transaction.addToBackStack("Clips");
            transaction.commit();

        }
        if (item.getItemId() == R.id.television_nav) {

            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, new Tv_Fragments(), "Tv");
            transaction.addToBackStack("Tv");
            transaction.commit();

        }


        if (item.getItemId() == R.id.party_nav) {

            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, new Party_Fragments(), "Party");
            transaction.addToBackStack("Party");
            transaction.commit();

        }

        if (item.getItemId() == R.id.gallery_nav) {

            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, new Gallery_Fragment(), "Gallery");
            transaction.addToBackStack("Gallery");
            transaction.commit();

        }
        if (item.getItemId() == R.id.newspaper_nav) {

            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, new Journalism_Categories_Fragment(), "Journalism");
            transaction.addToBackStack("Journalism");
            transaction.commit();

        }
        if (item.getItemId() == R.id.events_nav) {

            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, new Event_Fragments(), "Events");
            transaction.addToBackStack("Events");
            transaction.commit();

        }

        // Returning true shows the item as selected in the drawer.
        return true;
    }

    //clear backstack
    void POP() {

        FragmentManager fm = getSupportFragmentManager();
        // popBackStack is asynchronous, so the count stays the same while the loop runs and one
        // pop is queued per entry; with 3 entries, 3 pops run after this returns.
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
    }

    @Override
    public void onBackPressed() {
        // super pops the top back stack entry, or finishes the activity when the stack is empty,
        // before the drawer is closed.
        super.onBackPressed();
        drawerLayout.closeDrawers();
    }

    /**
     * Holds one Event_Parms shared across classes through MainActivity.
     */
    public static Event_Parms CurrentEvent;




}
