/*
 * Draws a touch keyboard of text labels in either a 4×3 grid (dc true) or a 6×2 grid (dc false)
 * and reports which cell was pressed. init builds the rectangle and label grids once from dc.
 * onMeasure gives every cell the same size, with its height capped at its width. onDraw outlines
 * the grid, draws each label, and adds radical lines, multiplication dots and superscript marks
 * placed from running sums of the label's character widths. A touch down picks the cell under the
 * finger, stores its row and column for the green highlight, and passes a row-major index to the
 * KeyboardListener.
 */
package tordano;

import ixnotor.spravochnik.R;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class KeyboardZaconOma extends View {

    /**
     * Cell rectangles indexed [row][column]; all cells have the same size, which drawing relies on
     * by reusing myRect[0][0].
     */
    private RectF[][] myRect;

    /**
     * These fields only supply the null slots of myRect's initializer; init then puts a fresh
     * RectF into each slot, so the fields themselves stay null.
     */
    private RectF rect1_1, rect1_2, rect1_3, rect1_4, rect2_1, rect2_2, rect2_3, rect2_4,
            rect3_1, rect3_2, rect3_3, rect3_4;
    private String square;
    private Paint paint, paintLine, paintText, paintLineWite, paintLineDown, paintLineWiteCircle;
    private Rect rectText;

    /**
     * topOffset shifts every row down and starts at 0; downRow and downColumn hold the highlighted
     * cell.
     */
    private int  topOffset = 0, downRow, downColumn;
    private float scale = 0f;
    /**
     * down keeps the highlight until cleared, downSet shows it for one draw only, and dc selects
     * the 4×3 or 6×2 layout.
     */
    private boolean  down = false,  boolInvalidate = false, downSet = false,dc = true;

    /**
     * Label for each cell, with the same shape and indexing as myRect.
     */
    private String[][] textRect;


    /**
     * Notified on touch down; while it is null, touches only highlight.
     */
    KeyboardListener keyboardListener;
    private final String TAG = "Keyboard";

    public KeyboardZaconOma(Context context) {
        super(context);
        init(context);
    }

    public KeyboardZaconOma(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // dc defaults to true. It is read before
        // init because init sizes both grids from dc.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.keyboard);
        dc = attributes.getBoolean(R.styleable.keyboard_dc,true);
        attributes.recycle();
        init(context);
    }

    public KeyboardZaconOma(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.keyboard);
        dc = attributes.getBoolean(R.styleable.keyboard_dc,true);
        attributes.recycle();
        init(context);
    }

    public KeyboardZaconOma(Context context,boolean dc) {
        super(context);
        this.dc = dc;
        init(context);
    }

    /**
     * scale converts density-independent stroke and text sizes to pixels. Loops everywhere take
     * the column count from myRect[0].length, which holds because every row of both grids has
     * equal length.
     */
    private void init(Context context) {
        Resources r = context.getResources();
        scale = r.getDisplayMetrics().density;
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "cambria.ttc");

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);

        paintLine = new Paint();
        paintLine.setColor(r.getColor(R.color.orange));
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setStrokeWidth(2.0f * scale);

        paintLineWite = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLineWite.setColor(Color.WHITE);
        paintLineWite.setStyle(Paint.Style.STROKE);
        paintLineWite.setStrokeWidth(1.5f * scale);

        paintLineWiteCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLineWiteCircle.setColor(Color.WHITE);
        paintLineWiteCircle.setStrokeWidth(1.5f * scale);

        paintLineDown = new Paint();
        paintLineDown.setColor(r.getColor(R.color.green));
        paintLineDown.setStyle(Paint.Style.STROKE);
        paintLineDown.setStrokeWidth(2.0f * scale);

        paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setColor(Color.WHITE);
        paintText.setTextSize(15 * scale);
        paintText.setTypeface(typeface);
        if (dc) {
            myRect = new RectF[][]{{rect1_1, rect2_1, rect3_1},
                    {rect1_2, rect2_2, rect3_2},
                    {rect1_3, rect2_3, rect3_3},
                    {rect1_4, rect2_4, rect3_4}};
        } else {
            myRect = new RectF[][]{{rect1_1, rect2_1},
                    {rect3_1, rect1_2},
                    {rect2_2, rect3_2},
                    {rect1_3, rect2_3},
                    {rect3_3, rect1_4},
                    {rect2_4, rect3_4}};
        }
        // Each slot still holds null here, so every cell gets its own RectF before onMeasure calls
        // set on it.
        for (int i = 0; i < myRect.length; i++)
            for (int j = 0; j < myRect[0].length; j++)
                myRect[i][j] = new RectF();

        rectText = new Rect();
        if (dc) {
            textRect = new String[][]{{r.getString(R.string.ipr), r.getString(R.string.ipu), r.getString(R.string.iur)},
                    {r.getString(R.string.pir), r.getString(R.string.pur), r.getString(R.string.pui)},
                    {r.getString(R.string.rup), r.getString(R.string.rpi), r.getString(R.string.rui)},
                    {r.getString(R.string.uir), r.getString(R.string.upi), r.getString(R.string.upr)}};
        } else {
            textRect = new String[][]{{r.getString(R.string.iuz), r.getString(R.string.ipucos)},
                    {r.getString(R.string.ipz), r.getString(R.string.upz)},
                    {r.getString(R.string.upicos), r.getString(R.string.uiz)},
                    {r.getString(R.string.piz), r.getString(R.string.piucos)},
                    {r.getString(R.string.puz), r.getString(R.string.zpi)},
                    {r.getString(R.string.zup), r.getString(R.string.zui)}};
        }

        square = r.getString(R.string.square);

    }

    /**
     * Example with dc true and a 900×1600 view: w = 900/3 = 300, h = 1600/4 = 400, capped to 300.
     * The grid then fills 900×1200, while the view still reports its full measured size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width, height;

        width = measure(widthMeasureSpec);
        height = measure(heightMeasureSpec);

        int w = width / (dc ? 3 : 2);
        int h = height / (dc ? 4 : 6);

        h = (h >= w) ? w : h;

        for (int i = 0; i < myRect.length; i++)
            for (int j = 0; j < myRect[0].length; j++)
                myRect[i][j].set(j * w,
                        topOffset + i * h,
                        j * w + w,
                        topOffset + i * h + h);

        setMeasuredDimension(width, height);
    }

    /**
     * With UNSPECIFIED no size is offered, so a fixed 500 pixels is used.
     */
    private int measure(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY || mode == MeasureSpec.AT_MOST) {
            result = size;
        } else {
            result = 500;
        }
        return result;
    }

    /**
     * Outlines are drawn first so that labels and marks paint over them.
     */
    @Override
    protected void onDraw(final Canvas canvas) {


        drawRectCanvasRestore(canvas);

        // One reference label, textRect[0][1], sets the text size and the bounds in rectText that
        // center labels and place marks in every cell, so all labels share that size and offset.
        paintText.setTextSize(setTextSize(paintText, myRect[0][1].height(), textRect[0][1], true));
        paintText.getTextBounds(textRect[0][1], 0, (textRect[0][1]).length(), rectText);
        for (int i = 0; i < myRect.length; i++)
            for (int j = 0; j < myRect[0].length; j++) {
                drawText(canvas, i, j);
                drawSqvareMultiple(canvas, textRect[i][j], paintLineWite, i, j, rectText);
            }
    }

    /**
     * Outlines every cell in orange and, while down is set, the pressed one in green.
     */
    private void drawRect(Canvas canvas) {

        for (int i = 0; i < myRect.length; i++)
            for (int j = 0; j < myRect[0].length; j++)
                canvas.drawRect(this.myRect[i][j], paintLine);

        if (down) {
            canvas.drawRect(this.myRect[downRow][downColumn], paintLineDown);
        }

    }

    /**
     * Centers by the reference bounds in rectText rather than this label's own bounds, so a label
     * of another width sits off center by the difference.
     */
    private void drawText(Canvas canvas, int i, int j) {
        canvas.drawText(textRect[i][j],
                myRect[i][j].centerX() - rectText.centerX(),
                myRect[i][j].centerY() - rectText.centerY(),
                paintText);
    }

    /**
     * Marks use cell-local coordinates: x is the reference label's left margin inside a cell plus
     * a run of this label's character widths, and the canvas is translated to the cell's top-left
     * corner before drawing.
     */
    private void drawSqvareMultiple(Canvas canvas, String text, Paint paint, int i, int j, @NonNull Rect cv1) {
        float[] widths = new float[text.length()];
        paintText.getTextWidths(text, widths);
        // Running sums of the first 2, 3, 4, 5, 6 and 7 character widths: zub covers characters
        // 0–1, zub1 0–2, zub2 0–3, pi 0–4, pui 0–5 and zup 0–6. For a shorter label, a sum stops
        // at the label's full width.
        float zub = 0, zub1 = 0, zub2 = 0, pi = 0, zup = 0, pui = 0;
        for (int t = 0; t < widths.length; t++) {
            if (t <= 1) zub += widths[t];
            if (t <= 2) zub1 += widths[t];
            if (t <= 3) zub2 += widths[t];
            if (t <= 4) pi += widths[t];
            if (t <= 5) pui += widths[t];
            if (t <= 6) zup += widths[t];

        }

        // radical sign over part of the label
        if (( i == 0 && j == 0||i==3 && j==2)&&dc||(i == 1 && j == 0||i==1 && j==1)&&!dc) {
            // Built relative to cell [0][0]: a short tick ends at the end of the second character,
            // the line drops to 1.7 times the text height at the end of the third, rises to the
            // bar at height/1.4, runs to the end of the seventh and turns down.
            Path path = new Path();
            path.moveTo(myRect[0][0].centerX() - cv1.centerX() + zub - widths[1] / 3, cv1.height() / 1.1f);
            path.lineTo(myRect[0][0].centerX() - cv1.centerX() + zub, cv1.height() / 1.1f);
            path.lineTo(myRect[0][0].centerX() - cv1.centerX() + zub1, cv1.height() * 1.7f);
            path.lineTo(myRect[0][0].centerX() - cv1.centerX() + zub1, cv1.height() / 1.4f);
            path.lineTo(myRect[0][0].centerX() - cv1.centerX() + zup, cv1.height() / 1.4f);
            path.lineTo(myRect[0][0].centerX() - cv1.centerX() + zup, cv1.height() / 1.1f);

            // Cell [0][0] already sits at the origin, so only the other cells need the translate.
            if (i == 0 && j == 0)
                canvas.drawPath(path, paint);
            else {
                canvas.save();
                    canvas.translate(myRect[i][j].left, myRect[i][j].top);
                    canvas.drawPath(path, paint);
                canvas.restore();
            }
        }

        // multiplication dots between letters
        if(((i == 1 && j == 0) ||( i == 1 && j == 2 ) || (i == 3 && j == 0) || (i == 3 && j == 2))&&dc) {
            canvas.save();
                canvas.translate(myRect[i][j].left, myRect[i][j].top);
                // Radius is 3 raw pixels, not scaled by density. Cell (3,2) places the dot a third
                // into the fifth character, the others a third into the fourth.
                if(i == 3 && j ==2)
                    canvas.drawCircle((myRect[0][0].width() - cv1.width()) / 2 + zub2 + widths[4] / 3, myRect[0][0].centerY(), 3, paintLineWiteCircle);
                else
                    canvas.drawCircle((myRect[0][0].width() - cv1.width()) / 2 + zub1 + widths[3] / 3, myRect[0][0].centerY(), 3, paintLineWiteCircle);
            canvas.restore();
        }

        // Cell (3,1) matches both the second and third branch below, so it gets two dots.
        if(( (i == 0&&j==1)||(i == 1&&j==1)||(i == 2&&j==1)||(i==2&&j==0)||(i==3&&j==0)||(i==3&&j==1) )&&!dc) {
            canvas.save();
            canvas.translate(myRect[i][j].left, myRect[i][j].top);
            // After six characters, a third into the seventh.
            if(i == 0 || (i == 2 && j==0))
                canvas.drawCircle((myRect[0][1].width()- cv1.width()) /2+pui+widths[6]/3, myRect[0][1].centerY(), 3, paintLineWiteCircle);
            if(i == 1 || (i==2 && j==1) || (i==3&&j==0) || i==3)
                canvas.drawCircle((myRect[0][1].width()- cv1.width()) /2+ (i == 1 ? zub2 : zub1 )+( (i == 1 )? widths[4]/3 : widths[3]/3) , myRect[0][1].centerY(), 3, paintLineWiteCircle);
            if(i == 3 && j == 1)
                canvas.drawCircle((myRect[0][1].width() - cv1.width()) /2+pi+widths[3]/3,myRect[0][1].centerY(),3, paintLineWiteCircle);
            canvas.restore();
        }

        // superscript "square" mark, drawn at half scale
        if (((i == 1 && j == 0) || (i == 1 && j == 1)||(i == 2 && j == 0) || (i == 2 && j == 1))&&dc ||
                ((i == 3 && j == 0)||(i==4&&j==0)||(i==4&&j==1)||(i==5&&j==0))&&!dc){
            canvas.save();
            canvas.translate(myRect[i][j].left, myRect[i][j].top);
            // Halving the scale draws the mark at half the text size, so the coordinates below are
            // doubled to land at the intended cell-local position.
            canvas.scale(0.5f, 0.5f);
            if (i == 1 && j == 0&&dc)
                canvas.drawText(square, ((myRect[0][0].width() - cv1.width()) / 2 + zub + widths[4] / 3) * 2, (myRect[0][0].centerY() - (cv1.height()/3))*2, paintText);

            if (i == 1 && j == 1||(i==2&&j==0&&dc)||(i==3&&j==0&&!dc))
                canvas.drawText(square, ((myRect[0][0].width() - cv1.width()) / 2 + zub1-widths[2]/5) * 2, (myRect[0][0].centerY() - (cv1.height() / 3)) * 2, paintText);
            if(i==2&&j==1&&dc)
                canvas.drawText(square, ((myRect[0][0].width() - cv1.width()) / 2 + pi - widths[2]/5) * 2, (myRect[0][0].centerY() - (cv1.height() / 3)) * 2, paintText);
            if(((i==4&&j==0)||(i==5&&j==0))&&!dc)
                canvas.drawText(square, ((myRect[0][0].width() - cv1.width()) / 2 + zub1+widths[3]/2) * 2, (myRect[0][0].centerY() - (cv1.height() / 3))*2, paintText);
            if(i==4&&j==1&&!dc)
                canvas.drawText(square, ((myRect[0][0].width() - cv1.width()) / 2 + pi+widths[3]/5) * 2, (myRect[0][0].centerY() - (cv1.height()/3))*2, paintText);
            canvas.restore();
        }
    }

    /**
     * Draws every outline by stamping myRect[0][0] and moving the canvas one cell right per column
     * and one cell down per row. This matches the grid only because all cells are equal. Each
     * row's save is restored when j reaches dc ? 2 : 1, the last column, returning to the row
     * start before moving down. That index and the column count must stay in step, or saves and
     * restores mismatch.
     */
    private void drawRectCanvasRestore(Canvas canvas) {
        canvas.save();
        for (int i = 0; i < myRect.length; i++) {
            canvas.save();
            for (int j = 0; j < myRect[0].length; j++) {
                canvas.drawRect(myRect[0][0], paintLine);
                canvas.translate(myRect[0][0].width(), 0);
                if (j == (dc ? 2 : 1)) canvas.restore();

            }
            canvas.translate(0,  myRect[0][0].height());
        }
        canvas.restore();

        // downSet is cleared after one draw, so a highlight set by setDownSet shows once unless
        // down is also set.
        if (down || downSet) {
            canvas.save();
            canvas.translate(myRect[downRow][downColumn].left, myRect[downRow][downColumn].top);
            canvas.drawRect(myRect[0][0], paintLineDown);
            canvas.restore();
            downSet = false;
        }
    }


    /**
     * Returns true for every event, so the view keeps receiving the rest of each gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int maskAction = event.getActionMasked();
        float x = event.getX();
        float y = event.getY();

        switch (maskAction) {

            case MotionEvent.ACTION_DOWN:
                // RectF.contains excludes the right and bottom edges, so a point on a shared
                // border matches only one cell. A touch outside all cells changes nothing.
                for (int i = 0; i < myRect.length; i++) {
                    for (int j = 0; j < myRect[0].length; j++) {
                        if (myRect[i][j].contains(x, y)) {
                            this.downRow = i;
                            this.downColumn = j;
                            this.down = true;
                            if (this.keyboardListener != null) {
                                this.keyboardListener.klick(cell(i, j));
                            }
                            this.invalidate();
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            // default falls through into ACTION_UP, so any other action, such as cancel, is
            // handled like a release.
            default:
            case MotionEvent.ACTION_UP:
                if (this.boolInvalidate) {
                    this.down = false;
                    this.invalidate();
                    this.boolInvalidate = false;
                }
                break;
        }
        return true;
    }

    /**
     * Measures s at size 5, then scales linearly so its bounds height becomes half of textHeight,
     * or a quarter when width is false. Example: bounds height 4 at size 5 and textHeight 200 give
     * 5*200/4*0.5 = 125. It leaves paintText at size 5; the caller sets the returned size.
     */
    private float setTextSize(Paint paintText, float textHeight, String s, boolean width) {
        paintText.setTextSize(5);
        final Rect textBounds = new Rect();
        paintText.getTextBounds(s, 0, s.length(), textBounds);
        return width ? 5 * textHeight / textBounds.height() * 0.5f
                : 5 * textHeight / textBounds.height() * 0.25f;
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    /**
     * Turns row and column into a row-major index: row*3 + column for dc, row*2 + column
     * otherwise. Example: with dc, (2,1) gives 4+2+1 = 7; in the 6×2 layout, (4,1) gives 4+4+1 =
     * 9. Rows outside 0–5 give 0.
     */
    private int cell(int row, int column) {
        int cell = 0;
        switch (row) {
            case 1:
                cell = dc?2+row + column:1+row+column;
                break;
            case 2:
                cell = dc?4+row + column:2+row+column;
                break;
            case 3:
                cell = dc?6+row + column:3+row+column;
                break;
            case 4:
                cell = 4+row + column;
                break;
            case 5:
                cell = 5+row + column;
                break;
            default:
                if (row == 0) cell = row + column;
        }
        return cell;

    }
    /**
     * Marks a cell for a one-shot highlight on the next draw. It does not invalidate, so the
     * caller must trigger a redraw.
     */
    public void setDownSet(boolean downSet, int i, int j) {
        this.downSet = downSet;
        this.downRow = i;
        this.downColumn = j;
    }
    /**
     * Only the flag changes: the grids built in init keep their shape, while measuring, the
     * drawing branches and cell numbering read the new value.
     */
    public void setDc(boolean dc) {
        this.dc = dc;
    }

    /**
     * Does not invalidate; the change shows on the next draw.
     */
    public void setDown(boolean down) {
        this.down = down;
    }
}
