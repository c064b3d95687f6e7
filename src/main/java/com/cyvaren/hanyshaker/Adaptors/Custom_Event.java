/*
 * Fills a ListView with events, each row showing the name, the date and a square image. Tapping a
 * row puts that event in the static MainActivity.CurrentEvent. It then replaces fragment_container
 * with a new Event_Details_Fragment inside a transaction added to the back stack, so pressing Back
 * returns to the list. The static is assigned before the transaction commits.
 */
package com.cyvaren.hanyshaker.Adaptors;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaren.hanyshaker.Fragments.Event_Details_Fragment;
import com.cyvaren.hanyshaker.MainActivity;
import com.cyvaren.hanyshaker.Paramiters_Classes.Event_Parms;
import com.cyvaren.hanyshaker.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Custom_Event extends ArrayAdapter {

    Activity context;
    /**
     * The same list handed to super, so ArrayAdapter's item count matches the rows built from it.
     */
    ArrayList<Event_Parms> EventList;


    public Custom_Event(@NonNull Activity context, ArrayList<Event_Parms> Array) {
        // getView inflates event_list_view, so the clip_list layout given here is not used by that
        // method.
        super(context, R.layout.clip_list, Array);
        this.context=context;
        EventList=Array;
    }
    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowview = inflater.inflate(R.layout.event_list_view, null, true);

        TextView Name = (TextView) rowview.findViewById(R.id.event_list_name);
        TextView Date = (TextView) rowview.findViewById(R.id.event_list_date);
        ImageView Image =  (ImageView)rowview.findViewById(R.id.event_list_image);

        Name.setText(EventList.get(position).getEvent_Name());
        Date.setText(EventList.get(position).getEvent_Date());
        // resize(250,250) followed by centerCrop fills the square and trims the overflow. Picasso
        // requires the resize before centerCrop.
        Picasso.with(context).load(MainActivity.MainURL +EventList.get(position).getEvent_Image()).resize(250,250).centerCrop()
                .into(Image);

        rowview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final, so each row's listener picks its own event.
                MainActivity.CurrentEvent=EventList.get(position);

                // The cast requires the adapter's Activity to be an AppCompatActivity. Any other
                // Activity makes the tap throw ClassCastException.
                FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment_container, new Event_Details_Fragment(), "OpenEvent");
                // Using the same name as the tag lets the back stack entry be found or popped by
                // "OpenEvent".
                transaction.addToBackStack("OpenEvent");
                transaction.commit();
            }
        });

        return  rowview;
    }
}
