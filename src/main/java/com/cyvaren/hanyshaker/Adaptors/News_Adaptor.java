/*
 * Shows news items two to a row in a RecyclerView. Row r binds list items 2r and 2r+1, each with
 * its title and with its main image and publisher image loaded through Picasso from
 * MainActivity.MainURL plus the item's path. Cards past the end of the list are hidden. Tapping a
 * news image stores that item in the static MainActivity.CurrentNews and swaps
 * News_Details_Fragment into fragment_container, adding the change to the back stack.
 */
package com.cyvaren.hanyshaker.Adaptors;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaren.hanyshaker.Data_Model;
import com.cyvaren.hanyshaker.Fragments.News_Details_Fragment;
import com.cyvaren.hanyshaker.Holders.News_RecyclerViewHolder;
import com.cyvaren.hanyshaker.MainActivity;
import com.cyvaren.hanyshaker.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class News_Adaptor extends RecyclerView.Adapter<News_RecyclerViewHolder> {
    private Context context;
    private ArrayList<Data_Model> arrayList;


    public News_Adaptor(Context context, ArrayList<Data_Model> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getItemCount() {
        // The item count is the number of rows: the number of news items divided by two, rounded
        // up.
        return (null != arrayList ? (arrayList.size() + 1) / 2 : 0);
    }

    @Override
    public void onBindViewHolder(News_RecyclerViewHolder mainHolder, final int rowPosition) {
        Log.v("ArrayVal",String.valueOf(arrayList));
        // each row shows two news items
       final int position=rowPosition*2;
        if (arrayList.size() > position) {
            final  Data_Model model = arrayList.get(position);
            // Visibility is reset on every bind because a recycled holder may carry GONE from a
            // previous short last row.
            mainHolder.cardView1.setVisibility(View.VISIBLE);

            Picasso.with(context)
                    .load(MainActivity.MainURL + model.getImage())
                    .into(mainHolder.news_image1);
            // The publisher value is treated as an image path relative to MainURL and loaded into
            // an ImageView, not shown as text.
            Picasso.with(context)
                    .load(MainActivity.MainURL + model.getPublisher())
                    .into(mainHolder.publisher1);
            mainHolder.title_1.setText(model.getTitle());

            // Click listener
            mainHolder.news_image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public  void onClick(View view) {
                         // The item is fetched from the list when tapped, using the row start
                         // captured at bind time.
                         Open(arrayList.get(position));
                }
            });
        }else{
            mainHolder.cardView1.setVisibility(View.GONE);
        }
        if (arrayList.size() > position+1) {
            final Data_Model model = arrayList.get(position+1);
            mainHolder.cardView2.setVisibility(View.VISIBLE);


            Picasso.with(context)
                    .load(MainActivity.MainURL + model.getImage())
                    .into(mainHolder.news_image2);
            Picasso.with(context)
                    .load(MainActivity.MainURL + model.getPublisher())
                    .into(mainHolder.publisher2);
            mainHolder.title_2.setText(model.getTitle());

            mainHolder.news_image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public  void onClick(View view) {
                    Open(arrayList.get(position+1));
                }
            });
        }else{
            mainHolder.cardView2.setVisibility(View.GONE);
        }
    }
    /**
     * The cast requires context to be an AppCompatActivity, or it throws ClassCastException, and
     * that activity's layout must contain fragment_container. The fragment is created without
     * arguments, so the static CurrentNews is the only handover of the item.
     */
    void Open(Data_Model Modal){
        MainActivity.CurrentNews=Modal;
        FragmentTransaction transaction=((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
        News_Details_Fragment News=new News_Details_Fragment();
        transaction.replace(R.id.fragment_container,News,"OpenNews");
        // Registering the transaction on the back stack under OpenNews lets Back remove the
        // details fragment and restore the one it replaced.
        transaction.addToBackStack("OpenNews");
        transaction.commit();
    }
    @Override
    public News_RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewGroup mainGroup = (ViewGroup) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.news_card, viewGroup, false);

        return new News_RecyclerViewHolder(mainGroup);
    }

}
