/*
 * Shows, as its whole content, an image decoded from the "image" intent extra.
 */
package com.ralterix.bc.habit.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

public class TodayCard extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        byte[] bytes = getIntent().getByteArrayExtra("image");
        // Without the extra the view stays empty; bytes that do not decode give a null bitmap and
        // a blank view.
        if (bytes != null) {
            image.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
        setContentView(image);
    }
}
