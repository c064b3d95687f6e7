/*
 * Caches the views of one news row holding two stories side by side, each with a card, a story
 * image, a publisher image and a title. The constructor does every lookup once against the
 * inflated row.
 */
package com.cyvaren.hanyshaker.Holders;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaren.hanyshaker.R;
import com.ohoussein.playpause.PlayPauseView;

public class News_RecyclerViewHolder extends RecyclerView.ViewHolder {
    public TextView title_1,title_2;
    public ImageView news_image1;
    public ImageView news_image2;
    public ImageView publisher1;
    public ImageView publisher2;
    public CardView cardView1;
    public CardView cardView2;
    private PlayPauseView views;

    /**
     * Expects the row view inflated from the layout defining these ids. Fields pair by their 1 or
     * 2 suffix, so each story's image, publisher and title stay together.
     */
    public News_RecyclerViewHolder(View view) {
        super(view);
        news_image1 = (ImageView) view.findViewById(R.id.News_Image_1);
        news_image2 = (ImageView) view.findViewById(R.id.News_Image_2);
        publisher1 = (ImageView) view.findViewById(R.id.Publisher_Image_1);
        publisher2 = (ImageView) view.findViewById(R.id.Publisher_Image_2);
        cardView1 = (CardView) view.findViewById(R.id.card_view1);
        cardView2 = (CardView) view.findViewById(R.id.card_view2);
        title_1= (TextView) view.findViewById(R.id.title_news_text_1);
        title_2= (TextView) view.findViewById(R.id.title_news_text_2);
    }
}
