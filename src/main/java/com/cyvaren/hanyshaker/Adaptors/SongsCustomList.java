/*
 * Lists songs as rows showing name and duration, and starts playback when a row is tapped.
 * Playback goes through static members: MainActivity.musicSrv plays the song,
 * MainActivity.SongName shows its name, and MusicServiceEx.Current_Album_Songs is then set to
 * Clicked_Album_Songs. The Show flag is true unless the three-argument constructor passes false,
 * and it controls whether the name is written into each row.
 */
package com.cyvaren.hanyshaker.Adaptors;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaren.hanyshaker.MainActivity;
import com.cyvaren.hanyshaker.MusicServiceEx;
import com.cyvaren.hanyshaker.Paramiters_Classes.SongsParams;
import com.cyvaren.hanyshaker.R;

import java.util.ArrayList;

public class SongsCustomList extends ArrayAdapter {

    Activity context;
    ArrayList<SongsParams> SongsList;
    /**
     * When false, rows leave songName as inflated and show only the duration; a tap still writes
     * the name into MainActivity.SongName.
     */
    private boolean Show = true;

    public SongsCustomList(@NonNull Activity context, ArrayList<SongsParams> Array) {
        super(context, R.layout.album_songs, Array);
        this.context = context;
        this.SongsList = Array;
        Log.v("Songs", String.valueOf(Array));
    }

    public SongsCustomList(@NonNull Activity context, ArrayList<SongsParams> Array,boolean Show) {
        super(context, R.layout.album_songs, Array);
        this.context = context;
        this.SongsList = Array;
        this.Show=Show;
        Log.v("Songs", String.valueOf(Array));
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowview = inflater.inflate(R.layout.songs_row, null, true);
        TextView SongName = rowview.findViewById(R.id.songName);
        TextView Duration = rowview.findViewById(R.id.time);
        ImageView playImage = rowview.findViewById(R.id.playimageview);
        if (Show){
        SongName.setText(SongsList.get(position).getName());}
        Duration.setText(SongsList.get(position).getDuration());
        // The listener sits on the whole row, so tapping anywhere in it plays that song.
        rowview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity.musicSrv and MainActivity.SongName must already be set when a row
                // is tapped, or the click throws NullPointerException.
                MainActivity.musicSrv.PlaySong(SongsList.get(position));
                MainActivity.SongName.setText(SongsList.get(position).getName());
                // Copies the reference, so afterwards both static fields point to the same song
                // list.
                MusicServiceEx.Current_Album_Songs = MusicServiceEx.Clicked_Album_Songs;
            }
        });

        return rowview;
    }
}
