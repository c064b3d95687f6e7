/*
 * Shows the event held in MainActivity.CurrentEvent. Its time, date and place go into text views,
 * its image is loaded by Picasso from MainURL plus its relative path, and its HTML content is
 * rendered in a WebView. Every field is read once in onActivityCreated, so CurrentEvent must be
 * set before this fragment is shown and later changes to it are not picked up.
 */
package com.cyvaren.hanyshaker.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaren.hanyshaker.MainActivity;
import com.cyvaren.hanyshaker.R;
import com.squareup.picasso.Picasso;

public class Event_Details_Fragment extends Fragment {
    private View RootView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RootView = inflater.inflate(R.layout.event_details, container, false);
        return RootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WebView webview=(WebView) RootView.findViewById(R.id.webview);
        TextView Time=(TextView)RootView.findViewById(R.id.event_time);
        TextView Date=(TextView)RootView.findViewById(R.id.event_date);
        TextView Place=(TextView)RootView.findViewById(R.id.event_place);
        ImageView Event_Paper_Img=(ImageView)RootView.findViewById(R.id.event_details_image);
        Time.setText(MainActivity.CurrentEvent.getEvent_Time());
        Date.setText(MainActivity.CurrentEvent.getEvent_Date());
        Place.setText(MainActivity.CurrentEvent.getEvent_Place());
        // Unlike the album header, no resize or crop is applied, so the image keeps its own
        // proportions within the view's scaling.
        Picasso.with(getContext()).load(MainActivity.MainURL+ MainActivity.CurrentEvent.getEvent_Image()).into(Event_Paper_Img);
        // The content string is rendered as HTML. Relative references inside it resolve against
        // the given base URL, and the null history URL leaves no back entry for it.
        webview.loadDataWithBaseURL("x-data://base", MainActivity.CurrentEvent.getEvent_Content(), "text/html", "UTF-8",null);
    }
}
