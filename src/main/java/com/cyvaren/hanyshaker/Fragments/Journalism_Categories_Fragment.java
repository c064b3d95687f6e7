/*
 * Shows three image tiles for the newspaper section and opens the matching list fragment when one
 * is tapped. The images come from drawables through Picasso, and each listener passes a new
 * fragment and its tag to ChangeFragment. ChangeFragment replaces fragment_container and records a
 * back-stack entry. onResume sets the shared title view to the section title.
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

public class Journalism_Categories_Fragment extends Fragment {
    View RootView;
    FragmentTransaction transaction;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RootView = inflater.inflate(R.layout.journalisms_categories,container,false);
        return RootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ImageView Jounalism = (ImageView) RootView.findViewById(R.id.s7afa_cat);
        ImageView Articles = (ImageView) RootView.findViewById(R.id.articles_cat);
        ImageView News = (ImageView) RootView.findViewById(R.id.news_cat);
        // Picasso's centerCrop needs a target size, so each drawable is scaled to fill 1920x1080
        // and the overflow is cropped.
        Picasso.with(getContext()).load(R.drawable.s7afa).centerCrop().resize(1920,1080).into(Jounalism);
        Picasso.with(getContext()).load(R.drawable.mqal).centerCrop().resize(1920,1080).into(Articles);
        Picasso.with(getContext()).load(R.drawable.news).centerCrop().resize(1920,1080).into(News);

        Jounalism.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeFragment(new Meeting_Fragments(), "Meet");
            }
        });
        Articles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeFragment(new Article_Fragment(), "Mqal");
            }
        });
        News.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeFragment(new News_Fragment(), "LatestNew");
            }
        });
    }
    /**
     * Every call uses the back-stack name "Albums", whatever tag the fragment gets, so entries
     * differ only by fragment tag; Back still pops one entry per press. It is called only from a
     * tile click, while the fragment is attached to its activity.
     */
    void ChangeFragment(Fragment Frag, String Title) {
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, Frag, Title);
        transaction.addToBackStack("Albums");
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs again when Back returns here, so this title comes back after leaving a
        // sub-list.
        MainActivity.mTitle.setText(R.string.News_Papers);
    }
}
