/*
 * Draws a circuit picture chosen by a shape number, together with text labels built by the
 * setters. The shape comes from the XML attribute, the int constructor or setA. Each of these runs
 * init, which resets the label, loads two fonts from assets, decodes the bitmap for that shape and
 * sizes the paints by screen density. The setters rebuild the shared label buffer st_bf or replace
 * the divider labels and then invalidate, and onDraw lays out text and bitmap for each shape.
 */
package draletec;

import ixnotor.spravochnik.R;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class Resistor_view extends View {

    /**
     * Greek capital sigma, U+03A3, placed before the single label, as in ΣR=100.
     */
    private String sigma = Character.toString((char) 0x03A3);
    /**
     * Consulted for shapes 0 and 2: "resistor" selects the resistor drawables, and any other value
     * the c_ drawables. It is read only in init.
     */
    private String symbolBitmap = "c";
    private String r_symbol = "R=";
    private String c_symbol = "C = ";
    /**
     * R12=, R23= and R31= replace R1=, R2= and R3= when stringBufferAppendZvezda gets flag true.
     */
    private String r_11 = "R12=";
    private String r_12 = "R23=";
    private String r_13 = "R31=";
    private String r_1 = "R1=";
    private String r_2 = "R2=";
    private String r_3 = "R3=";
    private String symbol;


    private String r_value = "100";
    private Rect bounds;
    /**
     * Picture size taken from the bitmap in init. measure uses it when the parent offers no size,
     * and shapes 0, 1 and 4 use the width for centring.
     */
    private int widthResistor;
    private int heightResistor;


    private Paint paintResistor;
    private Paint paintText;
    private Paint paintTextDivider;

    private Bitmap resistor_posled_a;
    private Bitmap resistor_posled_n;
    private Bitmap resistor_paralel;
    private StringBuffer st_bf;
    private StringBuffer[] valueDivider;
    private int shape = 0;
    /**
     * End offsets of the three labels inside st_bf, set by stringBufferAppendZvezda and used by
     * shape 3 to split the buffer.
     */
    private int indexA = 0;
    private int indexB = 0;
    private int indexC = 0;
    /**
     * Screen density; multiplies the main text sizes so the labels keep the same physical size on
     * any screen.
     */
    private float scale = 1;
    private final String TAG = "ResistorView";

    public Resistor_view(Context context) {
        super(context);
        init(context);
    }

    public Resistor_view(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.resistor);
        // Shape defaults to 0.
        shape = a.getInteger(R.styleable.resistor_shape, 0);

        a.recycle();
        init(context);
    }

    public Resistor_view(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.resistor);
        shape = a.getInteger(R.styleable.resistor_shape, 0);
        a.recycle();
        init(context);
    }

    /**
     * Takes the shape directly instead of reading it from XML attributes.
     */
    public Resistor_view(Context context, int src) {
        super(context);
        shape = src;
        init(context);
    }


    private void init(Context context) {
        // A new buffer and symbol on each call, so setA drops any earlier label and shows ΣR=100
        // again.
        st_bf = new StringBuffer();
        symbol = r_symbol;
        stringBufferAppend(r_value);
        // Both fonts are loaded from assets on every init call: the first for the main labels and
        // the second for the divider labels.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "Myriad-Pro-Light_31642.ttf");

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "GOST_AU.ttf");


        // A shape outside 0 to 7 decodes no bitmap and keeps the previous sizes, and onDraw then
        // draws nothing for it.
        switch (shape) {
            case 0:
                if (symbolBitmap.equals("resistor")) {
                    resistor_posled_a = BitmapFactory.decodeResource(getResources(), R.drawable.posled_n);
                } else {
                    resistor_posled_a = BitmapFactory.decodeResource(getResources(), R.drawable.c_posled);
                }
                widthResistor = resistor_posled_a.getWidth();
                // Shapes 0 and 1 add half the bitmap height for the label drawn above the picture.
                heightResistor = (int) (resistor_posled_a.getHeight() * 1.5f);
                break;
            case 1:
                resistor_posled_n = BitmapFactory.decodeResource(getResources(), R.drawable.posled_n);
                widthResistor = resistor_posled_n.getWidth();
                heightResistor = (int) (resistor_posled_n.getHeight() * 1.5f);
                break;
            case 2:
                if (symbolBitmap.equals("resistor")) {
                    resistor_paralel = BitmapFactory.decodeResource(getResources(), R.drawable.resistor_paralel);
                } else {
                    resistor_paralel = BitmapFactory.decodeResource(getResources(), R.drawable.c_paralel);
                }
                widthResistor = resistor_paralel.getWidth();
                heightResistor = resistor_paralel.getHeight();
                break;
            case 3:
                resistor_paralel = BitmapFactory.decodeResource(getResources(), R.drawable.zvezda);
                widthResistor = resistor_paralel.getWidth();
                heightResistor = resistor_paralel.getHeight();
                break;
            case 4:
                resistor_paralel = BitmapFactory.decodeResource(getResources(), R.drawable.dvider_resistor);
                widthResistor = resistor_paralel.getWidth();
                heightResistor = resistor_paralel.getHeight();
                // One entry per label drawn; replaced by whatever array setValueDivider receives.
                valueDivider = new StringBuffer[7];
                break;
            case 5:
                resistor_paralel = BitmapFactory.decodeResource(getResources(), R.drawable.resistor_diode);
                widthResistor = resistor_paralel.getWidth();
                heightResistor = resistor_paralel.getHeight();
                break;
            case 6:
                resistor_paralel = BitmapFactory.decodeResource(getResources(), R.drawable.resistor_diode_parallel);
                widthResistor = resistor_paralel.getWidth();
                heightResistor = resistor_paralel.getHeight();
                break;
            case 7:
                resistor_paralel = BitmapFactory.decodeResource(getResources(), R.drawable.resistor_diode_three);
                widthResistor = resistor_paralel.getWidth();
                heightResistor = resistor_paralel.getHeight();
                break;
        }

        Resources res = context.getResources();
        scale = res.getDisplayMetrics().density;
        paintResistor = new Paint(Paint.ANTI_ALIAS_FLAG);

        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setTypeface(font);
        paintText.setTextSize(35 * scale);

        paintText.setARGB(220, 130, 130, 129);

        bounds = new Rect();

        paintTextDivider = new Paint();
        paintTextDivider.setAntiAlias(true);
        paintTextDivider.setTypeface(typeface);
        // The divider text size comes from a dimension resource that is already in pixels, so no
        // density factor is applied.
        int paintTextSize = res.getDimensionPixelSize(R.dimen.u_1);
        paintTextDivider.setTextSize(paintTextSize);

        paintTextDivider.setARGB(255, 130, 130, 129);
    }


    private int measure(int measureSpec) {
        int result = heightResistor;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // AT_MOST and EXACTLY take the whole offered size. UNSPECIFIED gives heightResistor.
        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The same rule is used for width, where UNSPECIFIED gives the picture's width.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? widthResistor : measure(widthMeasureSpec);
        int height = measure(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        onDrawResistor(canvas);
    }


    private void onDrawResistor(Canvas canvas) {
        // Measures the whole label at the current text size; mW is its mean character width and
        // serves as a left margin. For example, a label 300 px wide with 6 characters gives mW =
        // 50. st_bf always holds at least the prefix after init, so the divisor is at least 1.
        paintText.getTextBounds(st_bf.toString(), 0, st_bf.length(), bounds);
        int mW = bounds.width() / st_bf.length();
        switch (shape) {
            case 0:
                // The label is centred horizontally with its baseline at 1.5 text heights, and the
                // bitmap starts one text height down, below it.
                canvas.drawText(st_bf.toString(), canvas.getWidth() / 2 - bounds.width() / 2, bounds.height() + bounds.height() / 2, this.paintText);
                canvas.drawBitmap(resistor_posled_a, canvas.getWidth() / 2 - widthResistor / 2, bounds.height(), this.paintResistor);
                break;
            case 1:
                canvas.drawText(st_bf.toString(), canvas.getWidth() / 2 - bounds.width() / 2, bounds.height() + bounds.height() / 2, this.paintText);
                canvas.drawBitmap(resistor_posled_n, canvas.getWidth() / 2 - widthResistor / 2, bounds.height(), this.paintResistor);
                break;
            case 2:
                // The label sits at the left margin, vertically centred, and the bitmap starts at
                // five sixths of the label width, to its right.
                canvas.drawText(st_bf.toString().trim(), mW, canvas.getHeight() / 2 + bounds.height() / 2, this.paintText);
                canvas.drawBitmap(resistor_paralel, bounds.width() - bounds.width() / 6, 0, this.paintResistor);
                break;
            case 3:
                // The smaller size stays on paintText for later draws until init creates a new
                // paint. The label is split at indexA and indexB into three lines on baselines 2,
                // 4 and 6 text heights down, so st_bf is expected to have been filled by
                // stringBufferAppendZvezda.
                paintText.setTextSize(25 * scale);
                canvas.drawText(st_bf.substring(0, indexA), mW, bounds.height() * 2, this.paintText);
                canvas.drawText(st_bf.substring(indexA, indexB), mW, bounds.height() * 4, this.paintText);
                canvas.drawText(st_bf.substring(indexB, indexC), mW, bounds.height() * 6, this.paintText);
                canvas.drawBitmap(resistor_paralel, canvas.getWidth() / 2 + mW, 0, this.paintResistor);
                break;
            case 4:
                canvas.drawBitmap(resistor_paralel, canvas.getWidth() / 2 - widthResistor / 2, 0, this.paintResistor);

                // px is the left edge of the centred bitmap. Each x, y pair places one label as a
                // fraction of the bitmap's width and height, so the labels follow the picture at
                // any size.
                float px = (canvas.getWidth() - resistor_paralel.getWidth()) / 2;
                float[] x = {px + resistor_paralel.getWidth() * 0.180f, px + resistor_paralel.getWidth() * 0.590f
                        , px + resistor_paralel.getWidth() * 0.146f, px + resistor_paralel.getWidth() * 0.545f
                        , px + resistor_paralel.getWidth() * 0.146f, px + resistor_paralel.getWidth() * 0.555f, (px + resistor_paralel.getWidth() * 0.400f)};

                float[] y = {resistor_paralel.getHeight() * 0.138f, resistor_paralel.getHeight() * 0.138f
                        , resistor_paralel.getHeight() * 0.330f, resistor_paralel.getHeight() * 0.330f
                        , resistor_paralel.getHeight() * 0.756f, resistor_paralel.getHeight() * 0.756f, resistor_paralel.getHeight() * 0.941f};


                for (int i = 0; x.length > i; i++) {
                    // save and restore put the origin back after each translate, so the next label
                    // is positioned from the untranslated canvas.
                    canvas.save();
                    canvas.translate(x[i], y[i]);
                    // valueDivider must hold at least seven entries, one for each point.
                    canvas.drawText(String.valueOf(valueDivider[i]), 0, 0, paintTextDivider);
                    canvas.restore();
                }
                break;
            case 5:
                // Shapes 5 to 7 draw only the bitmap, shifted right by the bitmap width divided by
                // 2.5.
                canvas.drawBitmap(resistor_paralel, resistor_paralel.getWidth() / 2.5f, 0, this.paintResistor);
                break;
            case 6:
                canvas.drawBitmap(resistor_paralel, resistor_paralel.getWidth() / 2.5f, 0, this.paintResistor);
                break;
            case 7:
                canvas.drawBitmap(resistor_paralel, resistor_paralel.getWidth() / 2.5f, 0, this.paintResistor);
                break;
        }

    }



    public void stringBufferAppend(String value) {
        st_bf.delete(0, st_bf.length());
        // The label uses the symbol current at this call, so a setSymbol change appears only in
        // the next label built here.
        st_bf.append(sigma).append(symbol).append(value);
        invalidate();
    }

    public void stringBufferAppendZvezda(String value_1, String value_2, String value_3, boolean flag) {
        st_bf.delete(0, st_bf.length());
        // Example with flag false and values 10, 20 and 30: the buffer becomes R1=10R2=20R3=30,
        // giving indexA 5, indexB 10 and indexC 15.
        st_bf.append(flag ? r_11 : r_1).append(value_1);
        indexA = st_bf.length();
        st_bf.append(flag ? r_12 : r_2).append(value_2);
        indexB = st_bf.length();
        st_bf.append(flag ? r_13 : r_3).append(value_3);
        indexC = st_bf.length();
        invalidate();
    }


    /**
     * Changing the shape reruns init, which rebuilds the bitmap, sizes, paints and label;
     * stringBufferAppend inside init invalidates the view, so the new picture is drawn.
     */
    public void setA(Context context, int src) {
        shape = src;
        init(context);
    }

    /**
     * Keeps the caller's array itself, so later changes to its buffers appear at the next redraw.
     */
    public void setValueDivider(StringBuffer[] value) {
        valueDivider = value;
        invalidate();
    }

    public void setSymbol(String s) {
        // Only "resistor" gives R=, and any other string gives C = . The current label is not
        // rebuilt here.
        if (s.equals("resistor")) {
            symbol = r_symbol;
        } else {
            symbol = c_symbol;
        }
        invalidate();
    }

    public void setSymbolBitmap(String symbolBitmap) {
        // The bitmap is chosen in init, so the new value takes effect at the next setA call; this
        // invalidate only redraws the current picture.
        this.symbolBitmap = symbolBitmap;
        invalidate();
    }
}
