/*
 * Pan-and-pinch image view: with touch on, it drives the picture through its own Matrix in MATRIX
 * scale mode; with touch off it restores the scale type it was built with. fitPicture resets the
 * matrix to a centred fit at zoom 1 whenever touch is switched, the drawable changes or the view
 * is resized, so any pan or zoom is lost then. Touch events go first to the ScaleGestureDetector,
 * which scales the matrix, and then to single-finger drags, which translate it. After each change,
 * keepInside shifts the picture back into bounds.
 */
package gnd;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose picture can be zoomed by pinching, up to maxZoom, and dragged, once setTouch(true)
 * is called. With touch off it behaves as a plain ImageView.
 */
public class TouchImageView extends ImageView {
    private Matrix matrix;
    private final PointF last = new PointF();
    private ScaleGestureDetector scaleDetector;
    /**
     * Scale type from the constructor or layout attributes, put back whenever touch is off.
     */
    private ScaleType plainScaleType;
    private boolean touch;
    private float maxZoom = 3f;
    /**
     * Zoom relative to the fitted picture, held between 1 and maxZoom by onScale.
     */
    private float zoom = 1f;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        matrix = new Matrix();
        plainScaleType = getScaleType();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: zoom 2, gesture factor 2, maxZoom 3: newZoom is clamped to 3, so the
                // matrix is scaled by 3 / 2 = 1.5 about the focus point.
                float newZoom = Math.max(1f, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                float factor = newZoom / zoom;
                zoom = newZoom;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                return true;
            }
        });
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
        fitPicture();
    }

    /**
     * The current zoom is left as it is; the next pinch clamps to the new limit.
     */
    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may call this before init has run.
        if (matrix != null) {
            fitPicture();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitPicture();
    }

    /**
     * With touch on, the picture starts fitted to the centre of the view at zoom 1.
     */
    private void fitPicture() {
        if (!touch) {
            setScaleType(plainScaleType);
            return;
        }
        setScaleType(ScaleType.MATRIX);
        Drawable d = getDrawable();
        zoom = 1f;
        // Without a drawable, or before the first layout, the old matrix is kept, but zoom still
        // returns to 1.
        if (d != null && getWidth() > 0 && getHeight() > 0) {
            matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touch) {
            return super.onTouchEvent(event);
        }
        // The detector sees every event, including those of a drag, so a pinch can start as soon
        // as a second finger lands.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored during a pinch, yet last is updated on every move so a drag
                // resumes without a jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    keepInside();
                }
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Dragging goes on from the finger that stays.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                // With two fingers down this is the other finger; index 0 or 1 is picked only by
                // which one lifted.
                last.set(event.getX(stays), event.getY(stays));
                break;
            default:
                break;
        }
        setImageMatrix(matrix);
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * A picture larger than the view is kept covering it; a smaller one is kept centred.
     */
    private void keepInside() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // The picture's bounds in view coordinates under the current matrix.
        matrix.mapRect(r);
        matrix.postTranslate(shift(r.left, r.right, getWidth()), shift(r.top, r.bottom, getHeight()));
    }

    private static float shift(float min, float max, float size) {
        // Examples for a 400 px side: a 300 px picture at -50..250 is moved by 50 + 50 = 100 to
        // sit at 50..350; an 800 px one at 20..820 is moved by -20; one at -500..300 is moved by
        // 100 so its far edge meets the view's.
        if (max - min <= size) {
            return (size - (max - min)) / 2 - min;
        }
        if (min > 0) {
            return -min;
        }
        if (max < size) {
            return size - max;
        }
        return 0;
    }
}
