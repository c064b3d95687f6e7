/*
 * Lays out gallery images three to a row in a RecyclerView. Each adapter position is a row, and
 * binding row r fills its cards from list items 3r, 3r+1 and 3r+2. Each image is loaded with
 * Picasso from MainActivity.MainURL plus the item's image path. Cards with no item behind them are
 * hidden. Tapping any image stores the whole list in the static MainActivity.DataModal and starts
 * ScrollGalleyActivity.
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

public class GalleryAdaptor extends RecyclerView.Adapter<Gallery_RecyclerViewHolder> {
    private Context context;
    private ArrayList<Data_Model> arrayList;


    public GalleryAdaptor(Context context, ArrayList<Data_Model> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getItemCount() {
        // The item count is the number of rows: the number of images divided by three, rounded up.
        return (null != arrayList ? (arrayList.size() + 2) / 3 : 0);
    }

    @Override
    public void onBindViewHolder(Gallery_RecyclerViewHolder mainHolder, final int rowPosition) {
        Log.v("ArrayVal",String.valueOf(arrayList));
        // each row shows three images
        final int position=rowPosition*3;
        Log.v("position",String.valueOf(position));
        Log.v("position1",String.valueOf(position+1));
        Log.v("position2",String.valueOf(position+2));

        Log.v("Size",String.valueOf(arrayList.size()));
        if (arrayList.size() > position) {
            final Data_Model model = arrayList.get(position);
            // Visibility is set in both branches because holders are recycled. A holder last used
            // for a short final row may still have this card hidden.
            mainHolder.cardView1.setVisibility(View.VISIBLE);

            Picasso.with(context)
                    .load(MainActivity.MainURL + model.getImage())
                    .into(mainHolder.imageview);
            // Click listener
            mainHolder.imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public  void onClick(View view) {
                    // position is the row's first index captured at bind time. Because the
                    // listener is replaced on every bind, this card always opens the item it
                    // currently shows.
                    OpenGallery(arrayList,position);
                }
            });
        }else{
            mainHolder.cardView1.setVisibility(View.GONE);
        }
        if (arrayList.size() > position+1) {
            final Data_Model model2 = arrayList.get(position+1);
            mainHolder.cardView2.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(MainActivity.MainURL + model2.getImage())
                    .into(mainHolder.imageview2);
            mainHolder.imageview2.setOnClickListener(new View.OnClickListener() {
                @Override
                public  void onClick(View view) {
                    OpenGallery(arrayList,position+1);
                }
            });
        }else{
            mainHolder.cardView2.setVisibility(View.GONE);
        }
        if (arrayList.size() > position+2) {
            final Data_Model model3 = arrayList.get(position + 2);
            mainHolder.cardView3.setVisibility(View.VISIBLE);

            Picasso.with(context)
                    .load(MainActivity.MainURL + model3.getImage())
                    .into(mainHolder.imageview3);
            mainHolder.imageview3.setOnClickListener(new View.OnClickListener() {
                @Override
                public  void onClick(View view) {
                    OpenGallery(arrayList,position+2);
                }
            });
        }else{
            mainHolder.cardView3.setVisibility(View.GONE);
        }
    }

    /**
     * The list is passed through the static MainActivity.DataModal rather than through the intent,
     * so the field is assigned before startActivity.
     */
    void OpenGallery(ArrayList<Data_Model> arrayList, int position ){
        Intent intent=new Intent(context, ScrollGalleyActivity.class);
        MainActivity.DataModal =arrayList;


        context.startActivity(intent);
    }
    @Override
    public Gallery_RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each holder wraps one gallery_card row holding three cards. attachToRoot is false
        // because RecyclerView attaches the row itself.
        ViewGroup mainGroup = (ViewGroup) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.gallery_card, viewGroup, false);

        return new Gallery_RecyclerViewHolder(mainGroup);
    }

}
