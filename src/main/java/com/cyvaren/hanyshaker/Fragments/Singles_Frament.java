/*
 * Lists the singles offered by the server. When the activity is created, it binds an empty song
 * list to the list view. On every start, it sets a fixed header image and label, fetches the
 * singles JSON on a worker thread, and rebuilds the list on the UI thread. The rebuilt list is
 * then handed to MusicServiceEx as the current set of songs.
 */
package com.cyvaren.hanyshaker.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaren.hanyshaker.Adaptors.SongsCustomList;
import com.cyvaren.hanyshaker.Connectivity;
import com.cyvaren.hanyshaker.MainActivity;
import com.cyvaren.hanyshaker.MusicServiceEx;
import com.cyvaren.hanyshaker.Paramiters_Classes.AlbumParams;
import com.cyvaren.hanyshaker.Paramiters_Classes.SongsParams;
import com.cyvaren.hanyshaker.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Singles_Frament extends Fragment{
    private        ArrayList <SongsParams> Songs;
    private SongsCustomList adaptor;
    private View RootView;
    TextView Album_Content;
    private ListView mList;
    private String MainURL    = MainActivity.MainURL;
    private String MainAPIURL = MainActivity.MainAPIURL;
    AlbumParams    Parms;
    ImageView      Album_Image;
    TextView       Album_Name;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root view is kept so that onActivityCreated can look up the header and the list
        // through it.
        return RootView =  inflater.inflate(R.layout.album_songs,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Songs = new ArrayList<>();
        Parms = MusicServiceEx.Current_Album_Data;
       Album_Image=(ImageView)RootView.findViewById(R.id.album_image_row);
       Album_Name =(TextView) RootView.findViewById(R.id.album_name);
       Album_Content =(TextView) RootView.findViewById(R.id.album_content);
        mList =(ListView)RootView.findViewById(R.id.albumList);
        // The adapter keeps the Songs list itself, so refilling that list and calling
        // notifyDataSetChanged is enough to redraw the rows.
        adaptor = new SongsCustomList(getActivity(),Songs,false);
        mList.setAdapter(adaptor);
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivity.mTitle.setText(R.string.Songs);
        Picasso.with(getContext()).load(R.drawable.single).resize(250,250).centerCrop().into(Album_Image);
        Album_Name.setText("السنجلات");
        Thread r = new Thread(){
            @Override
            public void run() {
                // Runs on its own thread so the request does not block the UI; the parsing and
                // view changes are posted back to the UI thread below.
                final JSONArray jsonArray = Connectivity.Connect(MainAPIURL+"?Request=Singles");
                // If the fragment has been detached by the time the response arrives, the result
                // is dropped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared first, so a second onStart replaces the rows instead of
                            // appending a second copy.
                            Songs.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    SongsParams  S=new SongsParams();
                                    JSONObject Ob = jsonArray.getJSONObject(i);
                                    Log.v("VALUE", String.valueOf(Ob));
                                    S.setDuration(Ob.getString("song_name_ar"));
                                    // The stream URL is the server base URL plus the entry's
                                    // relative web_path.
                                    S.setURL(MainURL+Ob.getString("web_path"));
                                    S.setName(Ob.getString("song_name_ar"));
                                    // Every single gets the same fixed image path.
                                    S.setImgPath("/upload/single.jpg");
                                    S.setID(Integer.valueOf(Ob.getString("id")));
                                    Songs.add(S);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Counts only the entries that parsed, so 12 entries with one missing
                            // "id" show 11.
                            Album_Content.setText(Songs.size()+" "+"أغنية ");
                            // This hands over the same list object, not a copy, so the clear on
                            // the next onStart also empties the list the service holds.
                            MusicServiceEx.Clicked_Album_Songs = Songs;
                            adaptor.notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        r.start();

    }
}
