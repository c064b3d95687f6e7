/*
 * Fills a ListView with albums, each row showing the name, the song count followed by a fixed
 * Arabic label, and a square cover image. A row tap stores that album in the static
 * MusicServiceEx.Current_Album_Data. It then swaps fragment_container to a new AlbumDetails and
 * puts the swap on the back stack, so Back returns to this list. The static is set before the
 * fragment is created and committed.
 */
package com.cyvaren.hanyshaker.Adaptors;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaren.hanyshaker.Fragments.AlbumDetails;
import com.cyvaren.hanyshaker.MainActivity;
import com.cyvaren.hanyshaker.MusicServiceEx;
import com.cyvaren.hanyshaker.Paramiters_Classes.AlbumParams;
import com.cyvaren.hanyshaker.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Custom_Albums extends ArrayAdapter {
    Activity context;
    /**
     * This is the same list passed to super, so ArrayAdapter's count and this field read one list.
     */
    ArrayList<AlbumParams> Albums;

    /**
     * Each row tap begins a transaction of its own.
     */
    public Custom_Albums(@NonNull Activity context, ArrayList Albums) {
        // getView below inflates albums_row, not the albums layout given here.
        super(context, R.layout.albums,Albums);
        this.context=context;
        this.Albums=Albums;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater=context.getLayoutInflater();
        // A fresh row is built on each call. With a null root the attach flag has no effect, and
        // the inflated row itself is returned.
        View rowview=inflater.inflate(R.layout.albums_row, null, true);

        TextView Album_Name=(TextView) rowview.findViewById(R.id.album_name);
        TextView Album_Content=(TextView) rowview.findViewById(R.id.album_content);
        ImageView Album_Image=(ImageView) rowview.findViewById(R.id.album_image_row);


        Album_Name.setText(Albums.get(position).getName());
        Album_Content.setText(Albums.get(position).getGetContent()+" أغنية ");
        // Picasso's centerCrop needs a target size, so resize(250,250) comes first. The cover is
        // scaled to fill the square and its overflow is cropped.
        Picasso.with(context).load(MainActivity.MainURL + Albums.get(position).getImgPath()).resize(250,250).centerCrop()
                .into(Album_Image);

        rowview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final, so each row's listener stores its own album.
                MusicServiceEx.Current_Album_Data = Albums.get(position);
                // A committed transaction can't be committed again, so every tap begins a new one.
                FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                // replace removes whatever fragment is in fragment_container. The "Album_Songs"
                // tag lets the new fragment be found by tag later.
                transaction.replace(R.id.fragment_container, new AlbumDetails(), "Album_Songs");
                transaction.addToBackStack("Album_Songs");
                transaction.commit();

            }
        });

        return rowview;
    }
}
