/*
 * Lists clips, each row showing a name and a square thumbnail with a play icon. Tapping the icon
 * pulls an 11-character YouTube id out of the clip's URL with a regex. The id is first opened
 * through the vnd.youtube scheme, and if no app handles that scheme, through a youtube.com web
 * link instead. Only the play icon has a click listener; the rest of the row does not.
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

public class Custom_Meet extends ArrayAdapter {

    Activity context;
    /**
     * The same list passed to super, so the adapter's count and the rows built here agree.
     */
    ArrayList<ClipParms> ClipsList;

    public Custom_Meet(@NonNull Activity context, ArrayList<ClipParms> Array) {
        super(context, R.layout.clip_list, Array);
        this.context = context;
        ClipsList = Array;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // card_list_view is inflated on each call, and the clip_list layout given to super is not
        // used here.
        View rowview = inflater.inflate(R.layout.card_list_view, null, true);

        TextView Name = (TextView) rowview.findViewById(R.id.clip_list_name);
        ImageView Image = (ImageView) rowview.findViewById(R.id.clip_list_image);
        ImageView PlayVid = (ImageView) rowview.findViewById(R.id.clip_play);
        Name.setText(ClipsList.get(position).getVidName());
        Picasso.with(context).load(MainActivity.MainURL + ClipsList.get(position).getVidImg()).resize(250, 250).centerCrop()
                .into(Image);

                PlayVid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is worked out at tap time, so the listener reads the clip's
                        // current URL.
                        String id = getYoutubeVideoId(ClipsList.get(position).getVidUrl());
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + id));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtube.com/watch?v=" + id));
                            getContext().startActivity(i);
                        }
                    }
                });

        return rowview;
    }

    public static String getYoutubeVideoId(String youtubeUrl)
    {
        String video_id="";
        if (youtubeUrl != null && youtubeUrl.trim().length() > 0 && youtubeUrl.startsWith("http"))
        {
            String expression = "^.*((youtu.be"+ "\\/)" + "|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
            Pattern pattern = Pattern.compile(expression,Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(youtubeUrl);
            if (matcher.matches())
            {
                // Groups 2 to 6 are the markers inside group 1, so group 7 is the run of
                // characters after the marker up to a '#', '&' or '?'.
                String groupIndex1 = matcher.group(7);
                if(groupIndex1!=null && groupIndex1.length()==11)
                    video_id = groupIndex1;
            }
        }
        return video_id;
    }
}
