/*
 * Shows the home screen: an image slider filled from the server, plus seven tile layouts that each
 * open a section. onCreateView inflates the layout. onActivityCreated then finds the slider, wires
 * every tile to one shared click listener and starts Load, whose background task fetches the slide
 * list and passes it to Loads on the UI thread. A tile click goes to Change, which first empties
 * the back stack through POP and then swaps the chosen section's fragment into fragment_container.
 * onResume puts the home title back on the shared title view.
 */
package com.cyvaren.hanyshaker.Fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.cyvaren.hanyshaker.Connectivity;
import com.cyvaren.hanyshaker.MainActivity;
import com.cyvaren.hanyshaker.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the slider click and page-change callbacks so that this fragment itself can be passed
 * to setOnSliderClickListener and addOnPageChangeListener; all four callbacks below do nothing.
 */
public class Home_Fragment extends Fragment implements BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener {
    private SliderLayout Slider;
    private View RootView;
    RelativeLayout Event;
    RelativeLayout Music;
    RelativeLayout TV;
    RelativeLayout Party;
    RelativeLayout Gallery;
    RelativeLayout Vids;
    RelativeLayout NewsPaper;
    /**
     * Holds the transaction most recently begun by Change and is overwritten on every tile click,
     * so it carries nothing from one click to the next.
     */
    FragmentTransaction transaction;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because onActivityCreated and initMainTranscationButtons look views up
        // from it after this method has returned.
        RootView = inflater.inflate(R.layout.home_fragment, container, false);
        return RootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Slider must be assigned before Load runs, because Loads adds slides to it. The tiles are
        // wired before the network call, so they respond while the slides are still loading.
        Slider = (SliderLayout) RootView.findViewById(R.id.slider);
        initMainTranscationButtons();
        Load();
    }
    /**
     * Calls Connectivity.Connect in doInBackground, off the UI thread, and builds the slide map in
     * onPostExecute, which runs on the UI thread where views may be changed. A null result fails
     * at jsonArray.length(), lands in the catch below and leaves the slider empty.
     */
    void Load() {
        new AsyncTask<Void, Void, JSONArray>() {
            @Override
            protected JSONArray doInBackground(Void... params) {
                return Connectivity.Connect(MainActivity.MainAPIURL + "?Request=Slider");
            }

            @Override
            protected void onPostExecute(JSONArray jsonArray) {
                super.onPostExecute(jsonArray);
                HashMap<String, String> file_maps = new HashMap<>();
                try {
                    Log.v("Count", String.valueOf(jsonArray.length()));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Log.v("Res", String.valueOf(obj));
                        // The index suffix keeps two slides with the same title as separate map
                        // keys. For example, title "Concert" at index 2 gives the key "Concert:2",
                        // mapped to MainURL followed by its web_path.
                        file_maps.put(obj.getString("title") + ":" + i, MainActivity.MainURL + obj.getString("web_path"));
                    }
                    // Reached only when every entry parsed. A missing field throws out of the loop
                    // into the catch, so one bad entry means no slides are added at all.
                    Loads(file_maps);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Adds one TextSliderView per map entry, then sets the transformer, indicator, description
     * animation and timing. HashMap iteration order is unspecified, so the slides need not appear
     * in server order.
     */
    void Loads(HashMap<String, String> file_maps) {
        for (String name : file_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(getActivity());
            // the key ends with a colon and the index appended in Load()
            textSliderView
                    .description("   " + name.substring(0, name.lastIndexOf(':')))
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            // Stores the full key, index suffix included, so each slide carries its unique key and
            // not just the trimmed title.
            textSliderView.getBundle()
                    .putString("extra", name);

            Slider.addSlider(textSliderView);
        }
        Slider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        Slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        Slider.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays up for 4000 ms before the slider moves on.
        Slider.setDuration(4000);
        Slider.addOnPageChangeListener(this);
    }
    /**
     * Finds the seven tiles in RootView and gives each the same Clicked_View listener; Change
     * tells them apart by view id, so every id used here must match one of its branches.
     */
    private void initMainTranscationButtons() {
        Music = (RelativeLayout) RootView.findViewById(R.id.Songs_Layout);
        TV= (RelativeLayout) RootView.findViewById(R.id.Tv_Layout);
        Party = (RelativeLayout) RootView.findViewById(R.id.Party_Layout);
        Event= (RelativeLayout) RootView.findViewById(R.id.Events_Layout);
        Gallery= (RelativeLayout) RootView.findViewById(R.id.Gallery_Layout);
        NewsPaper= (RelativeLayout) RootView.findViewById(R.id.News_Paper_Layout);
        Vids= (RelativeLayout) RootView.findViewById(R.id.Vids_Layout);

        Music.setOnClickListener(Clicked_View);
        TV.setOnClickListener(Clicked_View);
        Party.setOnClickListener(Clicked_View);
        Event.setOnClickListener(Clicked_View);
        Gallery.setOnClickListener(Clicked_View);
        NewsPaper.setOnClickListener(Clicked_View);
        Vids.setOnClickListener(Clicked_View);
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A field initialiser, so the listener already exists when initMainTranscationButtons attaches
     * it during onActivityCreated.
     */
    View.OnClickListener Clicked_View = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Change(v);
        }
    };


    /**
     * Each branch replaces fragment_container and adds a back-stack entry named after its tag, so
     * Back returns to this screen. The branches are separate if checks on distinct ids; a view
     * matching none of them leaves the begun transaction uncommitted.
     */
    void Change(View item) {
        POP();
        // The cast requires the host activity to be an AppCompatActivity.
        transaction = ((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction();
        if (item.getId() == R.id.Songs_Layout) {
            transaction.replace(R.id.fragment_container, new SongsCategories_Fragment(), "SongsCat");
            transaction.addToBackStack("SongsCat");
            transaction.commit();
        }
        if (item.getId() == R.id.Vids_Layout) {
            transaction.replace(R.id.fragment_container, new Clips_Fragments(), "Clips");
            transaction.addToBackStack("Clips");
            transaction.commit();
        }
        if (item.getId() == R.id.Tv_Layout) {
            transaction.replace(R.id.fragment_container, new Tv_Fragments(), "Tv");
            transaction.addToBackStack("Tv");
            transaction.commit();
        }
        if (item.getId() == R.id.Party_Layout) {
            transaction.replace(R.id.fragment_container, new Party_Fragments(), "Party");
            transaction.addToBackStack("Party");
            transaction.commit();
        }
        if (item.getId() == R.id.Gallery_Layout) {
            transaction.replace(R.id.fragment_container, new Gallery_Fragment(), "Gallery");
            transaction.addToBackStack("Gallery");
            transaction.commit();
        }
        if (item.getId() == R.id.News_Paper_Layout) {
            transaction.replace(R.id.fragment_container, new Journalism_Categories_Fragment(), "Journalism");
            transaction.addToBackStack("Journalism");
            transaction.commit();
        }
        if (item.getId() == R.id.Events_Layout) {
            transaction.replace(R.id.fragment_container, new Event_Fragments(), "Events");
            transaction.addToBackStack("Events");
            transaction.commit();
        }
    }

    /**
     * Calls popBackStack while i is below getBackStackEntryCount, and that count is read again on
     * every pass, so sections opened from the home screen do not pile up on one another.
     */
    void POP() {
        FragmentManager fm = ((AppCompatActivity) getContext()).getSupportFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mTitle is a static view on MainActivity that the sections share; each fragment sets its
        // own title in onResume, so coming back with Back restores this one.
        MainActivity.mTitle.setText(R.string.Home);
    }
}
