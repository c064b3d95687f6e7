/*
 * Lists events. onActivityCreated binds an empty Events list to a Custom_Event adaptor and starts
 * a worker thread that fetches the events, then posts the reply to the UI thread. There, Events is
 * cleared and rebuilt from the reply's JSON rows before the list is refreshed. A row with a
 * missing key is skipped, and the remaining rows still load. The fetch runs once per view
 * creation, and onResume only resets the shared title.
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

import com.cyvaren.hanyshaker.Adaptors.Custom_Event;
import com.cyvaren.hanyshaker.Connectivity;
import com.cyvaren.hanyshaker.MainActivity;
import com.cyvaren.hanyshaker.Paramiters_Classes.Event_Parms;
import com.cyvaren.hanyshaker.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Event_Fragments extends Fragment {
    ListView mList;
    private View RootView;
    /**
     * Filled in place on the UI thread; the adaptor reads from this same list.
     */
    public ArrayList<Event_Parms>Events;
    private ArrayAdapter adaptor;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the clip list layout, so the list view is found under the clip list id.
        RootView = inflater.inflate(R.layout.clip_list, container, false);
        return RootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Events = new ArrayList<>();
        // The adaptor is bound to the still-empty list; rows appear only after the posted refresh.
        adaptor=new Custom_Event(getActivity(),Events);
        mList=(ListView)RootView.findViewById(R.id.clip_list_listview);
        mList.setAdapter(adaptor);
        Thread r=new Thread(){
            @Override
            public void run() {
                // Blocking request, kept off the UI thread.
                final JSONArray jsonArray = Connectivity.Connect(MainActivity.MainAPIURL+"?Request=GetEvent");
                // The screen may have been left while the request ran; then the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing and refilling in one UI-thread runnable keeps the adaptor
                            // from seeing a partial list.
                            Events.clear();
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                // All six keys must be present; if any one is missing, the row is
                                // logged and dropped.
                                try {
                                    Event_Parms S = new Event_Parms();
                                    JSONObject Ob = jsonArray.getJSONObject(i);
                                    // The photo path is relative; Event_Details_Fragment joins it
                                    // to MainURL when it loads the image.
                                    S.setEvent_Image(Ob.getString("Photo"));
                                    S.setEvent_Date(Ob.getString("date"));
                                    S.setEvent_Time(Ob.getString("time"));
                                    S.setEvent_Name(Ob.getString("Title"));
                                    // The content is kept with each row; Event_Details_Fragment
                                    // renders an event's content as HTML.
                                    S.setEvent_Content(Ob.getString("Content"));
                                    S.setEvent_Place(Ob.getString("Place"));
                                    Events.add(S);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            adaptor.notifyDataSetChanged();
                        }
                    });
            }
        };
        r.start();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on each resume because the title view is shared between screens.
        MainActivity.mTitle.setText(R.string.events);
    }
}
