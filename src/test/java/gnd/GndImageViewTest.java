/*
 * Opens the picture screen once for each value of the "zazem" extra. It checks which drawable is
 * shown and whether the touch view is in matrix mode. It then checks the sample-size helper for
 * one source size against two requested sizes.
 */
package gnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import ixnotor.spravochnik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GndImageViewTest {

    @Test
    public void showsThePictureOfEachExtraWithTouchOnlyOnTheMap() {
        int[] pictures = {R.drawable.vid_zazem, R.drawable.karta_zazem, R.drawable.zazen_transh};
        // Extras 0, 1 and 2 map in order to the three drawables, and only extra 1 turns on touch.
        for (int zazem = 0; zazem < 3; zazem++) {
            GndImageView screen = Robolectric.buildActivity(GndImageView.class,
                    new Intent().putExtra("zazem", zazem)).setup().get();
            TouchImageView image = screen.findViewById(R.id.imageViewGnd);
            // sameAs compares both dimensions and pixels, so the shown bitmap must equal a default
            // decode of that resource.
            assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap()
                    .sameAs(BitmapFactory.decodeResource(screen.getResources(), pictures[zazem])));
            // Touch on means the picture is moved by its matrix.
            assertEquals(zazem == 1, image.getScaleType() == ImageView.ScaleType.MATRIX);
        }
    }

    @Test
    public void calculateInSampleSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 1200;
        options.outHeight = 2000;
        // The comment's example: 1 -> 2 -> 4, decoded 300x500.
        assertEquals(4, GndImageView.calculateInSampleSize(options, 300, 400));
        // A source no larger than the request stays full size.
        assertEquals(1, GndImageView.calculateInSampleSize(options, 1200, 2000));
    }
}
