/*
 * Shows gallery images in a vertical RecyclerView. onActivityCreated sets up the layout manager
 * and a GalleryAdaptor over an empty Data list, then calls GetImages. GetImages fetches the image
 * list on a worker thread and posts the reply to the UI thread. There, each JSON row becomes a
 * Data_Model that is appended to Data before the adaptor is refreshed.
 */
package com.cyvaren.hanyshaker.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaren.hanyshaker.Adaptors.GalleryAdaptor;
import com.cyvaren.hanyshaker.Connectivity;
import com.cyvaren.hanyshaker.Data_Model;
import com.cyvaren.hanyshaker.MainActivity;
import com.cyvaren.hanyshaker.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gallery_Fragment extends Fragment {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Shared with the adaptor, which draws whatever this list holds at each refresh.
     */
    ArrayList<Data_Model> Data;
    View RootView;
    private ArrayList<String>Paths=new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        RootView=inflater.inflate(R.layout.gallery_view, container, false);


        return RootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView = (RecyclerView)RootView. findViewById(R.id.my_recycler_view);
        Data = new ArrayList<>();
        // Tells the RecyclerView that item changes do not alter its own size, so it can skip
        // re-measuring itself on updates.
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager=new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        mAdapter = new GalleryAdaptor(getActivity(), Data);


        mRecyclerView.setAdapter(mAdapter);

        // The images load once per view creation.
        GetImages();
    }


    void GetImages()
    {
        new Thread(new Runnable() {

            JSONArray Array;
            @Override
            public void run() {
                Data.clear();
                Paths.clear();
                // Blocking request, kept on the worker thread.
                Array=Connectivity.Connect(MainActivity.MainAPIURL + "?Request=Images");
                // The screen may have been left while the request ran; then the result is dropped.
                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing runs on the UI thread, and rows are appended to Data, which was
                        // cleared above.
                        for(int i=0;i<Array.length();i++)
                        {
                            try {
                                JSONObject Obj= Array.getJSONObject(i);
                                // Each item is built from the row's title and web_path; the path
                                // is passed as received.
                                Data_Model Modal=new Data_Model(Obj.getString("title"),Obj.getString("web_path"));
                                Data.add(Modal);
                            } catch (JSONException e) {
                                // A row missing either key is logged and skipped, and the loop
                                // goes on.
                                e.printStackTrace();
                            }
                        }
                        // The whole list is redrawn, because the positions that changed are not
                        // tracked.
                        mAdapter.notifyDataSetChanged();
                    }
                });

            }
        }
        ).start();
    }
}
