/*
 * Shows one of three pictures in a TouchImageView, chosen by the integer extra "zazem" (0, 1 or 2,
 * default 0), and decodes it at reduced size. onCreate measures the screen and uses half its width
 * and height as the decode target. decodeSampledBitmapFromResource does a bounds-only pass, asks
 * calculateInSampleSize for a power-of-two factor, then decodes for real. Only the climate map,
 * picture 1, gets touch enabled, with zoom capped at 2.
 */
package gnd;

import ixnotor.spravochnik.R;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import quanerel.PreferencesReklama;

public class GndImageView extends Activity {

    private static final String TAG = "GndImageView";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gnd_image_view);
        new PreferencesReklama(this, false).flag(false, true);

        // get current display metrics
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Integer division: 1081 / 2 gives 540.
        int halfScreenHeight = metrics.heightPixels / 2;
        int halfScreenWidth = metrics.widthPixels / 2;

        // get the intent that started this activity
        Intent intent = getIntent();
        Resources res = getResources();

        // This first decode is kept only for an extra outside 0 to 2; otherwise the switch
        // replaces it with the chosen picture.
        Bitmap bitmap = decodeSampledBitmapFromResource(res, R.drawable.vid_zazem, halfScreenWidth, halfScreenHeight);
        // получаю номер рисунка для экрана
        int zazemButton = intent.getIntExtra("zazem", 0);
        TouchImageView image = (TouchImageView) findViewById(R.id.imageViewGnd);

        switch (zazemButton) {
            case 0: // это, рисунок определяющий расстояние между
                // заземлителями
                bitmap = decodeSampledBitmapFromResource(this.getResources(), R.drawable.vid_zazem, halfScreenWidth,
                        halfScreenHeight);
                image.setTouch(false);
                break;
            case 1: // это, рисунок определяющий климатическую зону
                bitmap = decodeSampledBitmapFromResource(this.getResources(), R.drawable.karta_zazem, halfScreenWidth,
                        halfScreenHeight);
                image.setTouch(true);
                image.setMaxZoom(2f);
                break;
            case 2: // это, рисунок заземлитеть
                bitmap = decodeSampledBitmapFromResource(this.getResources(), R.drawable.zazen_transh, halfScreenWidth,
                        halfScreenHeight);
                image.setTouch(false);
                break;
            default:
                break;
        }

        image.setImageBitmap(bitmap);

    }

    private void logMemory() {
        int mb = (int) (Runtime.getRuntime().totalMemory() / 1024);
        Log.i(TAG, String.format("Total memory = %s", mb));
    }

    /**
     * Starting from 1, the factor doubles while both halved dimensions divided by it still meet
     * the targets, so the decoded image stays at least as large as requested. Example: a
     * 2000-wide, 3000-high image with a 540 by 960 target gives 2, for a 1000 by 1500 result. An
     * image already within both limits keeps 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Размер оригинального изображения
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // высчитываем наибольшее значение inSampleSize, которое будет кратным двум
            // и останется больше необходимых размеров
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the full decode.
        options.inJustDecodeBounds = true;   // статус - 'просто узнать размеры'
        BitmapFactory.decodeResource(res, resId, options);    // узнаем размеры
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);    // считаем inSampleSize
        options.inJustDecodeBounds = false;    // с данным inSampleSize размеры нам уже известны
        // возвращаем bitmap с учетом inSampleSize
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
