/*
 * Fetches a list of items from the app's API on a background thread and shows them in a
 * RecyclerView whose adapter is built over the shared Data list. onActivityCreated sets up the
 * view and the adapter and then calls GetData, which refills Data on the UI thread and notifies
 * the adapter. Request, Modal and Adaptor are the hooks a subclass overrides to change the query,
 * the item mapping and the adapter.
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

import com.cyvaren.hanyshaker.Adaptors.Article_Adaptor;
import com.cyvaren.hanyshaker.Connectivity;
import com.cyvaren.hanyshaker.Data_Model;
import com.cyvaren.hanyshaker.MainActivity;
import com.cyvaren.hanyshaker.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the articles, three images a row like the gallery. News_Fragment shows the news through
 * the same steps with its own request, items and adapter.
 */
public class Article_Fragment extends Fragment {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    /**
     * The adapter is handed this list, so GetData clears and refills it in place.
     */
    ArrayList<Data_Model> Data;
    View RootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RootView = inflater.inflate(R.layout.gallery_view, container, false);
        return RootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView = (RecyclerView) RootView.findViewById(R.id.my_recycler_view);
        // Created before Adaptor() runs below, since the adapter is given this list.
        Data = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = Adaptor();
        mRecyclerView.setAdapter(mAdapter);
        // The load starts last, so the adapter is set before any result can arrive.
        GetData();
    }

    /**
     * Appended as the Request query value, for example MainAPIURL?Request=GetArticles.
     */
    String Request() {
        return "GetArticles";
    }

    Data_Model Modal(JSONObject Obj) throws JSONException {
        return new Data_Model(Obj.getString("title"), Obj.getString("web_path"));
    }

    RecyclerView.Adapter Adaptor() {
        return new Article_Adaptor(getActivity(), Data);
    }

    void GetData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONArray Array = Connectivity.Connect(MainActivity.MainAPIURL + "?Request=" + Request());
                // Null once the fragment is no longer attached; the result is then dropped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared first so that a repeated load does not add its items twice.
                            Data.clear();
                            for (int i = 0; i < Array.length(); i++) {
                                try {
                                    Data.add(Modal(Array.getJSONObject(i)));
                                } catch (JSONException e) {
                                    // A bad item is logged and skipped, and the others still load.
                                    e.printStackTrace();
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }
}
