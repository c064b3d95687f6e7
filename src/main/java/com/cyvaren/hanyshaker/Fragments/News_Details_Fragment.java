/*
 * Shows one news item taken from the static MainActivity.CurrentNews: publisher name and time as
 * text, publisher logo and cover image loaded through Picasso from MainURL plus their stored
 * paths, and the article body as HTML in a WebView. CurrentNews must be set before this fragment
 * is shown, because every view reads it in onActivityCreated.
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

public class News_Details_Fragment extends Fragment {
    private View RootView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RootView= inflater.inflate(R.layout.news_details,container,false);
        return RootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WebView webview = (WebView) RootView.findViewById(R.id.webview);
        TextView news_paper= (TextView) RootView.findViewById(R.id.news_news_paper_name);
        TextView Date= (TextView) RootView.findViewById(R.id.news_date_title);
        ImageView News_Paper_Img= (ImageView) RootView.findViewById(R.id.news_paper_image);
        ImageView News_Paper_Covoer_Img= (ImageView) RootView.findViewById(R.id.event_details_image);
        news_paper.setText(MainActivity.CurrentNews.getPublisherName());
        Date.setText(MainActivity.CurrentNews.getTime());
        // centerInside keeps the whole logo visible within 100x100; Picasso needs resize for it to
        // take effect.
        Picasso.with(getContext()).load(MainActivity.MainURL+MainActivity.CurrentNews.getPublisher())
                .centerInside().resize(100,100).into(News_Paper_Img);
        Picasso.with(getContext()).load(MainActivity.MainURL+MainActivity.CurrentNews.getImage()).into(News_Paper_Covoer_Img);
        // The body is passed as a string of HTML in UTF-8, and relative references in it resolve
        // against the given base URL.
        webview.loadDataWithBaseURL("x-data://base", MainActivity.CurrentNews.getContent(), "text/html", "UTF-8", null);
    }
}
