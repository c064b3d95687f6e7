/*
 * Turns a list of clips into card rows with a name, a Picasso thumbnail loaded from
 * MainActivity.MainURL plus the image path, and a play button. The button extracts the YouTube
 * video id from the clip URL and launches it through the vnd.youtube scheme, or falls back to a
 * browser watch URL if nothing handles that scheme. The row count comes from the base
 * ArrayAdapter, which holds the same list that getView indexes.
 */
package com.cyvaren.hanyshaker.Adaptors;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaren.hanyshaker.MainActivity;
import com.cyvaren.hanyshaker.Paramiters_Classes.ClipParms;
import com.cyvaren.hanyshaker.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Custom_tv extends ArrayAdapter {

    Activity context;
    ArrayList<ClipParms> ClipsList ;

    public Custom_tv(@NonNull Activity context, ArrayList<ClipParms> Array) {
        super(context, R.layout.clip_list, Array);
        this.context=context;
        this.ClipsList=Array;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Each call inflates a new card_list_view row without reusing convertView; the clip_list
        // id given to super is not what is displayed.
        View rowview = inflater.inflate(R.layout.card_list_view, null, true);

        TextView Name =  rowview.findViewById(R.id.clip_list_name);
        ImageView Image =  rowview.findViewById(R.id.clip_list_image);
        ImageView PlayVid =  rowview.findViewById(R.id.clip_play);

        Name.setText(ClipsList.get(position).getVidName());
        Picasso.with(context)
                .load(MainActivity.MainURL + ClipsList.get(position).getVidImg())
                .resize(250, 250)
                .centerCrop()
                .into(Image);
        PlayVid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clip is read from the list at tap time, using the row position captured when
                // the view was built.
                String url=ClipsList.get(position).getVidUrl();

                String id = getYoutubeVideoId(url);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + id));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtube.com/watch?v=" + id));
                    getContext().startActivity(intent);
                }
            }
        });
        return rowview;
    }

    /**
     * Yields an empty string for null, blank or non-http input, for a URL the pattern does not
     * match, and for a captured id that is not exactly 11 characters long.
     */
    public static String getYoutubeVideoId(String youtubeUrl){
        String video_id="";
        if (youtubeUrl != null && youtubeUrl.trim().length() > 0 && youtubeUrl.startsWith("http")) {

            String expression = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
            Pattern pattern = Pattern.compile(expression,Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(youtubeUrl);
            if (matcher.matches()){
                String groupIndex1 = matcher.group(7);
                if(groupIndex1!=null && groupIndex1.length()==11)
                    video_id = groupIndex1;
            }
        }
        return video_id;
    }
}
