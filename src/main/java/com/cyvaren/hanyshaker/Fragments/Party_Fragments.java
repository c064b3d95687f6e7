/*
 * Lists party clips fetched from the server in the clip_list layout. onActivityCreated binds an
 * empty Clips list to a Custom_clip adapter and starts a thread that calls Connectivity.Connect
 * with the GetParty request. On the UI thread it rebuilds the same list with one ClipParms per
 * entry and notifies the adapter. onResume sets the party title on MainActivity's shared title
 * view.
 */
package com.cyvaren.hanyshaker.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyvaren.hanyshaker.Adaptors.Custom_clip;
import com.cyvaren.hanyshaker.Connectivity;
import com.cyvaren.hanyshaker.MainActivity;
import com.cyvaren.hanyshaker.Paramiters_Classes.ClipParms;
import com.cyvaren.hanyshaker.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Party_Fragments extends Fragment {
    private View RootView;
    public ArrayList<ClipParms> Clips;
    private ArrayAdapter adaptor;
    ListView mList;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RootView = inflater.inflate(R.layout.clip_list, container, false);
        return RootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before the adapter so that the adapter displays the very list the worker refills
        // later.
        Clips = new ArrayList<>();
        adaptor = new Custom_clip(getActivity(), Clips);
        mList = (ListView) RootView.findViewById(R.id.clip_list_listview);
        mList.setAdapter(adaptor);
        // Connect blocks this worker thread rather than the UI thread; the parsed clips are
        // applied through runOnUiThread.
        Thread r = new Thread() {
            @Override
            public void run() {
                final JSONArray jsonArray = Connectivity.Connect(MainActivity.MainAPIURL + "?Request=GetParty");

                // Once the fragment is detached getActivity() returns null, and the fetched data
                // is then thrown away.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Emptied first, so the list holds only the entries from this fetch.
                            Clips.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    ClipParms S = new ClipParms();
                                    JSONObject Ob = jsonArray.getJSONObject(i);
                                    S.setVidImg(Ob.getString("web_path"));
                                    S.setVidUrl(MainActivity.MainURL + Ob.getString("link"));
                                    S.setVidName(Ob.getString("title"));
                                    Clips.add(S);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            Log.v("SongV", String.valueOf(Clips));
                            adaptor.notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        r.start();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs whenever the fragment resumes, including after Back, so the title always matches
        // this screen.
        MainActivity.mTitle.setText(R.string.party);
    }
}
