package com.cyvaren.hanyshaker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

/**
 * Shows, one under another in a scrolling view, the images of the list that GalleryAdaptor or
 * Article_Adaptor put in MainActivity.DataModal before starting it.
 */
public class ScrollGalleyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scroll_gallery);
        // Every image goes into this one LinearLayout, which the layout puts inside a scrolling
        // view.
        LinearLayout Images = (LinearLayout) findViewById(R.id.gallery_images);
        // MainActivity.DataModal is static, so it must be filled before this activity starts; an
        // empty list shows an empty screen.
        for (Data_Model Modal : MainActivity.DataModal) {
            ImageView Image = new ImageView(this);
            // Full width and adjustViewBounds keep each image's aspect ratio, with the height
            // following the width.
            Image.setAdjustViewBounds(true);
            Images.addView(Image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // getImage is a path relative to MainURL; Picasso loads it off the main thread and
            // fills the view later.
            Picasso.with(this).load(MainActivity.MainURL + Modal.getImage()).into(Image);
        }
    }
}
