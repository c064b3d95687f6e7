/*
 * Lists the singles fetched from the server in the album_songs layout, under a fixed live image
 * and label. onActivityCreated creates an empty Songs list and binds it to a SongsCustomList
 * adapter. Each onStart then fetches on a plain thread and, back on the UI thread, refills that
 * same list, updates the song count and publishes the list to MusicServiceEx.Clicked_Album_Songs.
 * The adapter holds the same list object, so notifyDataSetChanged is all it takes to redraw.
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

public class Live_Fragment extends Fragment {
    private View RootView;
    /**
     * Both base addresses are copied from MainActivity when the fragment is constructed, so later
     * changes to those statics are not seen here.
     */
    private String MainURL = MainActivity.MainURL;
    private String MainAPIURL = MainActivity.MainAPIURL;
    private ArrayList<SongsParams> Songs;
    private ListView mList;
    private SongsCustomList adaptor;
    AlbumParams Parms;
    TextView Album_Name,Album_Content;
    ImageView Album_Image;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RootView = inflater.inflate(R.layout.album_songs,container,false);
        return RootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created once per activity creation; onStart reuses this list instead of replacing it, so
        // the adapter's reference stays valid.
        Songs = new ArrayList<>();
        Parms= MusicServiceEx.Current_Album_Data;
        Album_Image = (ImageView) RootView.findViewById(R.id.album_image_row);
        Album_Name= (TextView) RootView.findViewById(R.id.album_name);
        Album_Content= (TextView) RootView.findViewById(R.id.album_content);
        mList = (ListView) RootView.findViewById(R.id.albumList);
        adaptor = new SongsCustomList(getActivity(), Songs,false);
        mList.setAdapter(adaptor);
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivity.mTitle.setText(R.string.Songs);
        Picasso.with(getContext()).load(R.drawable.live).resize(250,250).centerCrop().into(Album_Image);
        Album_Name.setText("لايف");
        // Connect runs on this worker thread; the result is applied through runOnUiThread, since
        // Songs and the views belong to the UI thread.
        Thread r=new Thread(){
            @Override
            public void run() {
                final JSONArray jsonArray= Connectivity.Connect(MainAPIURL+"?Request=Singles");
                // getActivity() is null once the fragment has been detached, and the fetched data
                // is then dropped.
                if(getActivity()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // onStart runs each time the fragment becomes visible again, so the
                            // list is cleared first to keep a second fetch from appending
                            // duplicates.
                            Songs.clear();
                            for (int i=0;i<jsonArray.length();i++){
                                try {
                                    SongsParams S = new SongsParams();
                                    JSONObject Ob = jsonArray.getJSONObject(i);
                                    Log.v("VALUE",String.valueOf(Ob));
                                    S.setDuration(Ob.getString("song_name_ar"));
                                    S.setURL(MainURL+Ob.getString("web_path"));
                                    S.setName(Ob.getString("song_name_ar"));
                                    S.setID(Integer.valueOf(Ob.getString("id")));
                                    Songs.add(S);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Counts only the entries that parsed. For example, if 5 of 6 entries
                            // parse, the label starts with 5.
                            Album_Content.setText(Songs.size()+" أغنية ");
                            // Assigns the list object itself, not a copy, so a later clear and
                            // refill here also changes what MusicServiceEx sees.
                            MusicServiceEx.Clicked_Album_Songs=Songs;
                            Log.v("SongV",String.valueOf(Songs));
                            adaptor.notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        r.start();
    }
}
