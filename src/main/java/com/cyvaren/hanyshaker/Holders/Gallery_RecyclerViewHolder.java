/*
 * Keeps references to one gallery row's views so an adapter can bind data without repeated
 * lookups. The row shows three image slots, each inside its own card.
 */
package com.cyvaren.hanyshaker.Holders;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaren.hanyshaker.R;
import com.ohoussein.playpause.PlayPauseView;

public class Gallery_RecyclerViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView imageview;
    public ImageView imageview2;
    public ImageView imageview3;
    public CardView cardView1;
    public CardView cardView2;
    public CardView cardView3;
    private PlayPauseView views;

    /**
     * Each field is looked up by id in the passed row view once, at creation. An id missing from
     * that layout leaves its field null.
     */
    public Gallery_RecyclerViewHolder(View view) {
        super(view);
        imageview = (ImageView) view.findViewById(R.id.Gallery_Image_1);
        imageview2 = (ImageView) view.findViewById(R.id.Gallery_Image_2);
        imageview3 = (ImageView) view.findViewById(R.id.Gallery_Image_3);
        cardView1 = (CardView) view.findViewById(R.id.card_view1);
        cardView2 = (CardView) view.findViewById(R.id.card_view2);
        cardView3 = (CardView) view.findViewById(R.id.card_view3);
    }
}
