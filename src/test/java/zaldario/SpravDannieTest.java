/*
 * Robolectric tests for the reference-data list screen and the screens that its nine rows open.
 * The helper row builds the list, clicks one row, checks which screen class the resulting intent
 * targets, and then launches that screen with the same intent so that any extras reach it.
 * Pictures are identified by the resource id of the drawable that Robolectric records. Web pages
 * are identified by the last URL their WebView loaded. Between them, the tests click each of the
 * nine rows.
 */
package zaldario;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.webkit.WebView;

import gnd.TouchImageView;
import ixnotor.spravochnik.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SpravDannieTest {

    /**
     * A fresh list screen is built on every call, so the row checks don't depend on each other or
     * on the back stack.
     */
    private <T extends Activity> T row(int position, Class<T> screen) {
        SpravDannie sprav = Robolectric.buildActivity(SpravDannie.class).setup().get();
        ListView list = sprav.findViewById(R.id.lVspravDannie);
        assertEquals(9, list.getAdapter().getCount());
        // The row view comes straight from the adapter, and the position is passed as both the
        // position and the id to the click listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent intent = Shadows.shadowOf(sprav).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The intent is passed on, so a screen shared by several rows, such as rows 0 and 6, can
        // choose its content from it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static int picture(Activity screen, int id) {
        // getCreatedFromResId tells which drawable resource the image was inflated from, so a
        // wrong picture fails even if the image has the same size.
        return Shadows.shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String page(Activity screen, int id) {
        return Shadows.shadowOf((WebView) screen.findViewById(id)).getLastLoadedUrl();
    }

    @Test
    public void rows0And6ShowMotorWiringAndColourMarking() {
        // Rows 0 and 6 open the same screen class, and the different expected drawables show that
        // the intent selects the picture.
        assertEquals(R.drawable.soed_dvig, picture(row(0, CvetovayMarkirovkaSoedObm.class), R.id.imageView2));
        assertEquals(R.drawable.markirovka, picture(row(6, CvetovayMarkirovkaSoedObm.class), R.id.imageView2));
    }

    @Test
    public void row1SpinnerSwitchesPictureAndText() {
        OpredelenieNachal screen = row(1, OpredelenieNachal.class);
        TextView text = screen.findViewById(R.id.tVOpisanie);
        // The initial spinner selection is delivered through the looper, and only after that do
        // the picture and description hold method 0.
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.soed_obm_dvig, picture(screen, R.id.imageViewOpredObmotok));
        assertEquals(screen.getString(R.string.metodtrasform), text.getText().toString());
        ((Spinner) screen.findViewById(R.id.spinmetodOpred)).setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.soed_obm_dvig_p, picture(screen, R.id.imageViewOpredObmotok));
        assertEquals(screen.getString(R.string.metodpodbora), text.getText().toString());
    }

    @Test
    public void rows2_3_4_7LoadTheirPages() {
        // WebView URLs for files in res/raw start with this prefix.
        String raw = "file:///android_res/raw/";
        assertEquals(raw + "shemsoedtransform.png", page(row(2, SoedinenieobmTrans.class), R.id.webViewSoedomTransf));
        OpredGrupSoed grup = row(3, OpredGrupSoed.class);
        assertEquals(R.drawable.grup_soed, picture(grup, R.id.imageViewshema));
        assertEquals(raw + "tabl_grup.png", page(grup, R.id.webViewTablicha));
        FazirovkaTrans faz = row(4, FazirovkaTrans.class);
        assertEquals(raw + "fazirovkaa.png", page(faz, R.id.webViewFazirovkaA));
        assertEquals(raw + "fazirovkab.png", page(faz, R.id.webViewFazirovkaB));
        assertEquals(raw + "fazirovkac.png", page(faz, R.id.webViewFazirovkaC));
        assertEquals(raw + "fazirovkad.png", page(faz, R.id.webViewFazirovkaD));
        assertEquals(raw + "electric.png", page(row(7, HaraktAvt.class), R.id.webViewHaraktAvt));
    }

    @Test
    public void row5ShowsParallelConditionsRow8ZoomablePressureChart() {
        UsloviyVkl usloviy = row(5, UsloviyVkl.class);
        ArrayList<View> found = new ArrayList<>();
        // Exactly one view in the window must show the conditions text.
        usloviy.getWindow().getDecorView().findViewsWithText(found, usloviy.getString(R.string.spr_usloviy),
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        TouchImageView chart = row(8, DavlenieVodov.class).findViewById(R.id.imageViewGnd);
        // The chart's drawable is a BitmapDrawable, so its resource is read from the bitmap's
        // shadow.
        assertEquals(R.drawable.grafik,
                Shadows.shadowOf(((BitmapDrawable) chart.getDrawable()).getBitmap()).getCreatedFromResId());
        // The matrix scale type is asserted for the pressure chart.
        assertEquals(ImageView.ScaleType.MATRIX, chart.getScaleType());
    }
}
