/*
 * Lists albums. onActivityCreated binds an empty list to a Custom_Albums adapter and calls
 * getAlbums, which fetches every album on a background thread. Rows are parsed into a separate
 * list off the UI thread and then swapped into the adapter's list on the UI thread. Any exception
 * during the fetch or the parse is caught and dropped, so a failed load leaves the list as it was.
 */
package com.cyvaren.hanyshaker.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyvaren.hanyshaker.Adaptors.Custom_Albums;
import com.cyvaren.hanyshaker.Connectivity;
import com.cyvaren.hanyshaker.MainActivity;
import com.cyvaren.hanyshaker.Paramiters_Classes.AlbumParams;
import com.cyvaren.hanyshaker.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Albums_Fragment extends Fragment {

    View RootView;
    ListView mList;
    /**
     * Backing list held by the adapter; it is only changed on the UI thread, inside getAlbums'
     * posted runnable.
     */
    ArrayList<AlbumParams> Albums;
    ArrayAdapter adapter ;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        RootView=inflater.inflate(R.layout.albums, container, false);

        return RootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mList=(ListView)RootView.findViewById(R.id.albumList);
        Albums=new ArrayList<>();

        adapter=new Custom_Albums(getActivity(),Albums);

        mList.setAdapter(adapter);
        // Albums load once per view creation; onResume only resets the title.
        getAlbums();
    }

    void getAlbums()
    {
        new Thread(new Runnable() {
            JSONArray Res;
            @Override
            public void run() {

                // The call blocks, so it stays on this worker thread.
                Res= Connectivity.Connect(MainActivity.MainAPIURL + "?Request=GetAlbums");
                try
                {
                    // Read into a list of its own: the adapter's list changes only on the UI thread.
                    final ArrayList<AlbumParams> Loaded=new ArrayList<>();
                    // One bad row throws out of the loop into the catch below, so nothing from
                    // this reply is shown.
                    for(int i=0;i<Res.length();i++)
                    {
                        AlbumParams Parm=new AlbumParams();
                        JSONObject Object= Res.getJSONObject(i);
                        Parm.setName(Object.getString("Name"));
                        Parm.setID(Object.getString("ID"));
                        Parm.setImgPath(Object.getString("Image"));
                        // Songs_Num is stored as text; AlbumDetails later shows it beside a label
                        // as the song count.
                        Parm.setGetContent(Object.getString("Songs_Num"));
                        Loaded.add(Parm);
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clear and addAll happen together in one UI-thread step, so the
                            // adapter never draws a half-filled list.
                            Albums.clear();
                            Albums.addAll(Loaded);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }catch (Exception e)
                {

                }
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title view is shared between screens, so it is set again on every resume.
        MainActivity.mTitle.setText(R.string.Albums);
    }
}
