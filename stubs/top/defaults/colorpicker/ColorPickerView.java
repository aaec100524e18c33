// Stand-in for top.defaults.colorpicker.ColorPickerView (ColorPicker library): a hue (x) by
// saturation (y, full at the top) field at full value with a marker on the current colour; a touch
// picks the opaque colour under the finger and tells every subscriber.
package top.defaults.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a flat rectangle at full brightness, with hue across and saturation down, where the
 * library shows a round colour wheel; a touch picks a colour and tells every observer.
 */
public class ColorPickerView extends View {
    private static final int[] HUES = {
            Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    private final List<ColorObserver> observers = new ArrayList<>();
    private final Paint huePaint = new Paint();
    private final Paint saturationPaint = new Paint();
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int color = Color.WHITE;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(2 * density);
    }

    public void setInitialColor(int color) {
        notifyColor(color, false);
    }

    public void subscribe(ColorObserver observer) {
        observers.add(observer);
        observer.onColor(color, false, true);
    }

    public void unsubscribe(ColorObserver observer) {
        observers.remove(observer);
    }

    private void notifyColor(int color, boolean fromUser) {
        this.color = color;
        invalidate();
        for (ColorObserver observer : new ArrayList<>(observers)) {
            observer.onColor(color, fromUser, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (240 * density), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        huePaint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
        saturationPaint.setShader(new LinearGradient(0, 0, 0, h, 0x00FFFFFF, 0xFFFFFFFF, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), huePaint);
        canvas.drawRect(0, 0, getWidth(), getHeight(), saturationPaint);
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        float x = hsv[0] / 360f * getWidth();
        float y = (1f - hsv[1]) * getHeight();
        float radius = 8 * density;
        markerPaint.setColor(Color.BLACK);
        canvas.drawCircle(x, y, radius, markerPaint);
        markerPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, radius - 2 * density, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float hue = Math.max(0f, Math.min(1f, event.getX() / getWidth())) * 360f;
                float saturation = 1f - Math.max(0f, Math.min(1f, event.getY() / getHeight()));
                // Brightness is fixed at 1 and the colour is always opaque, so dark or translucent
                // colours cannot be picked in this stub, unlike the library, which offers
                // brightness and alpha sliders.
                notifyColor(Color.HSVToColor(new float[] {hue, saturation, 1f}), true);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
