/*
 * Shows a flat list of Data_Model images as a RecyclerView grid with three cards to a row.
 * getItemCount turns the list size into a row count, and onBindViewHolder turns a row number back
 * into three list indices, showing a card only when its index exists. Tapping any image opens
 * ScrollGalleyActivity after putting the whole list in the static MainActivity.DataModal. The
 * adapter keeps the caller's list by reference, so the count and the binding both read whatever
 * that list holds at the time.
 */
package com.cyvaren.hanyshaker.Adaptors;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaren.hanyshaker.Data_Model;
import com.cyvaren.hanyshaker.Holders.Gallery_RecyclerViewHolder;
import com.cyvaren.hanyshaker.MainActivity;
import com.cyvaren.hanyshaker.R;
import com.cyvaren.hanyshaker.ScrollGalleyActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Article_Adaptor extends RecyclerView.Adapter<Gallery_RecyclerViewHolder> {

    private Context context;
    /**
     * Kept by reference from the constructor, so changes the caller makes to this list show up at
     * the next count or bind.
     */
    private ArrayList<Data_Model> arrayList;

public Article_Adaptor(Context context,ArrayList<Data_Model> arrayList){
    this.context = context;
    this.arrayList = arrayList;

}



    /**
     * Seven images give (7+2)/3 = 3 rows: two full rows and a last row holding one image.
     */
    @Override
    public int getItemCount() {
        // A null list shows no rows; three images fill each row, so the last may hold fewer.
        return (arrayList!=null ? (arrayList.size()+2)/3:0);
    }

    /**
     * Row 2 of a seven-image list starts at index 6. Only the first check passes, so card 1 shows
     * the seventh image and cards 2 and 3 are hidden. Each card is either set up or hidden on
     * every bind because holders are reused, and a reused holder would otherwise keep the images
     * and listeners of an earlier row.
     */
    @Override
    public void onBindViewHolder(final Gallery_RecyclerViewHolder mainHolder, int rowPosition) {
        Log.v("ArrayVal",String .valueOf(arrayList));
        // each row shows three consecutive images
        final int position =  rowPosition*3;
        Log.v("position",String.valueOf(position));
        Log.v("position1",String.valueOf((position + 1)));
        Log.v("position2",String.valueOf((position + 2)));
        Log.v("Size",String.valueOf(arrayList.size()));
        if(arrayList.size()  > position){
            mainHolder.cardView1.setVisibility(View.VISIBLE);
            Data_Model model = arrayList.get(position);
            // The load URL is MainActivity.MainURL followed by the model's image path.
            Picasso.with(context).load(MainActivity.MainURL+model.getImage()).into(mainHolder.imageview);

            mainHolder.imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is final, so each listener keeps the index worked out for this
                    // bind.
                    OpenGallery(arrayList,position);
                }
            });
        }else{
            mainHolder.cardView1.setVisibility(View.GONE);

        }
        if(arrayList.size() >  (position + 1)){
            mainHolder.cardView2.setVisibility(View.VISIBLE);
            Data_Model model2 = arrayList.get(position + 1);
            Picasso.with(context).load(MainActivity.MainURL+model2.getImage()).into(mainHolder.imageview2);
            mainHolder.imageview2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenGallery(arrayList,position + 1);
                }
            });
        }else{
            mainHolder.cardView2.setVisibility(View.GONE);

        }
        if(arrayList.size() >  (position + 2) ){
            mainHolder.cardView3.setVisibility(View.VISIBLE);
            Data_Model model3 = arrayList.get(position + 2);
            Picasso.with(context).load(MainActivity.MainURL+model3.getImage()).into(mainHolder.imageview3);
            mainHolder.imageview3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenGallery(arrayList,position + 2);
                }
            });
        }else{
            mainHolder.cardView3.setVisibility(View.GONE);

        }

    }

    /**
     * The list is stored in MainActivity.DataModal before the activity starts, so the field is set
     * by the time the new activity is created.
     */
    void OpenGallery(ArrayList<Data_Model> arrayList,int position){
        Intent intent = new Intent(context,ScrollGalleyActivity.class);
        MainActivity.DataModal= arrayList;
        context.startActivity(intent);
    }



    @Override
    public Gallery_RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false gives the card the parent's layout
        // params and leaves attaching it to RecyclerView.
        ViewGroup mainGroup = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_card, viewGroup, false);
        return new Gallery_RecyclerViewHolder(mainGroup);

    }
}
