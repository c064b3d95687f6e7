/*
 * Shows a menu of three category images: albums, live and singles. Tapping one replaces the
 * content of fragment_container with that category's fragment and pushes the change onto the back
 * stack, so Back returns to this menu. Each resume sets the activity title to the songs label.
 */
package com.cyvaren.hanyshaker.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvaren.hanyshaker.MainActivity;
import com.cyvaren.hanyshaker.R;
import com.squareup.picasso.Picasso;

public class SongsCategories_Fragment extends Fragment {
    View RootView;
    FragmentTransaction transaction;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The root view is kept so that onActivityCreated can find the three category images.
        return RootView = inflater.inflate(R.layout.songs_categories,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ImageView Albums    = (ImageView) RootView.findViewById(R.id.albums_cat);
        ImageView Live      = (ImageView) RootView.findViewById(R.id.live_cat);
        ImageView Single    = (ImageView) RootView.findViewById(R.id.single_cat);
        // Each category image is a bundled drawable, center-cropped to 1920 by 1080 before
        // display.
        Picasso.with(getContext()).load(R.drawable.album).centerCrop().resize(1920,1080).into(Albums);
        Picasso.with(getContext()).load(R.drawable.live).centerCrop().resize(1920,1080).into(Live);
        Picasso.with(getContext()).load(R.drawable.single).centerCrop().resize(1920,1080).into(Single);
        Albums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeFragment(new Albums_Fragment(),"Albums");
            }
        });
        Live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { ChangeFragment(new Live_Fragment(),"Live");
            }
        });
        Single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { ChangeFragment(new Singles_Frament(),"Singles");
            }
        });

    }
    /**
     * The fragment tag is the given title, but every category is pushed under the back-stack name
     * "Albums". getActivity must be non-null, which holds while a click on this fragment's views
     * is handled.
     */
    void ChangeFragment(Fragment Frag ,String Title){
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, Frag,Title);
        // Because the replace is on the back stack, Back pops it and restores this menu.
        transaction.addToBackStack("Albums");
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title is correct again after returning from a category via
        // Back.
        MainActivity.mTitle.setText(R.string.Songs);
    }
}
