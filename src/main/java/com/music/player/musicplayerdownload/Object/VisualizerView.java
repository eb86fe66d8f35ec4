/*
 * Draws an audio visualizer over a sand background image. Each frame turns every fourth sample of
 * the inherited waveform array into a vertical bar. It paints blurred glow bars into a persistent
 * offscreen buffer tinted by a multiply overlay, then draws gradient-filled bar outlines and a
 * blurred line joining the bar tops. The bar coordinates and the scaled background are rebuilt
 * only when barPoints is missing or too short. The buffer bitmap and its canvas are created once
 * and reused.
 */
package com.music.player.musicplayerdownload.Object;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import com.music.player.musicplayerdownload.R;

public class VisualizerView extends VisualizerView2 {


    public VisualizerView(Context context) {
        super(context);
    }

    private Bitmap backgroundBitmap;

    private Bitmap bufferBitmap;

    private Canvas bufferCanvas;

    /**
     * Blur and round caps give the soft glow of the bars drawn into the buffer. No stroke width is
     * set, so the Paint default applies.
     */
    private Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG) {
        {
            setColor(Color.argb(220, 192, 169, 128));
            setStyle(Paint.Style.STROKE);
            setStrokeCap(Paint.Cap.ROUND);
            setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.NORMAL));
        }
    };

    /**
     * Strokes the polyline through the bar tops. It is drawn last, so it sits above every other
     * layer.
     */
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG) {
        {
            setColor(Color.argb(200, 227, 242, 249));
            setStyle(Paint.Style.STROKE);
            setStrokeWidth(10);
            setStrokeCap(Paint.Cap.ROUND);
            setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
        }
    };

    /**
     * onDraw replaces its shader for each bar with a gradient that spans that bar's height.
     */
    private Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG) {
        {
            setStyle(Paint.Style.STROKE);
            setStrokeCap(Paint.Cap.ROUND);
            setStrokeWidth(20);
            setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.NORMAL));
        }
    };

    /**
     * With MULTIPLY, drawPaint darkens the whole buffer toward this tint on every frame.
     */
    private Paint overlayPaint = new Paint() {
        {
            setColor(Color.argb(200, 192, 169, 128));
            setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        }
    };

    // scales the bitmap to fill the view and crops the centered overflow
    private Bitmap scaleToCover(Bitmap bitmap, int viewWidth, int viewHeight) {
        // Worked example: a 1000x500 bitmap in a 400x400 view gives ratios 0.4 and 0.8. The height
        // ratio is larger, so the bitmap scales to 800x400 and is cropped from offsetX 200,
        // keeping x 200 to 600.
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        float ratioWidth = viewWidth / (float) originalWidth;
        float ratioHeight = viewHeight / (float) originalHeight;

        int offsetX = 0, offsetY = 0;
        float scaledWidth, scaledHeight;
        // Scaling by the larger ratio makes the scaled bitmap cover the view in both directions,
        // and the overflow in the other direction is split evenly by the offset.
        if (ratioWidth > ratioHeight) {
            scaledWidth = viewWidth;
            scaledHeight = originalHeight * ratioWidth;
            offsetY = (int) ((scaledHeight - viewHeight) / 2.0f);
        } else {
            scaledHeight = viewHeight;
            scaledWidth = originalWidth * ratioHeight;
            offsetX = (int) ((scaledWidth - viewWidth) / 2.0f);
        }
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) scaledWidth, (int) scaledHeight, true);
        return Bitmap.createBitmap(scaledBitmap, offsetX, offsetY, viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Until the inherited waveform is set, only the parent's drawing appears.
        if (waveform == null) return;

        // This is the only place the background is decoded and scaled, and it uses the view size
        // at that moment.
        if (barPoints == null || barPoints.length < waveform.length * 4) {
            bounds.set(0, 0, getWidth(), getHeight());
            barPoints = new float[waveform.length * 4];

            backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_sand);
            backgroundBitmap = scaleToCover(backgroundBitmap, bounds.width(), bounds.height());
        }

        // The buffer is sized from the first canvas and never cleared, so each frame's glow bars
        // and multiply tint land on top of the earlier frames' content.
        if (bufferBitmap == null)
            bufferBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);

        if (bufferCanvas == null)
            bufferCanvas = new Canvas(bufferBitmap);

        // Layers go background first, then the tinted buffer, then the outlines and the line, so
        // each later layer sits on top.
        canvas.drawBitmap(backgroundBitmap, new Matrix(), null);

        Path linePath = new Path();
        // There is one bar per fourth sample, centred at x = i*16 and 10 px wide. barPoints stores
        // left, bottom, right and top at indexes 4i to 4i+3.
        for (int i = 0; i < waveform.length / 4; i++) {
            barPoints[i * 4] = i * 16 - 5;
            barPoints[i * 4 + 2] = i * 16 + 5;
            barPoints[i * 4 + 1] = bounds.height();
            // Trace with height 400: sample 0 becomes (byte)128 = -128, so the top is 400-200-200
            // = 0, a full-height bar. Sample -128 becomes 0, giving top 200. Sample -64 becomes
            // 64, giving top 300.
            barPoints[i * 4 + 3] = bounds.height() - bounds.height() / 2 + (byte) (waveform[i * 4] + 128) * (bounds.height() / 2) / 128;
            bufferCanvas.drawRect(barPoints[i * 4], barPoints[i * 4 + 3], barPoints[i * 4 + 2], barPoints[i * 4 + 1], glowPaint);
        }

        bufferCanvas.drawPaint(overlayPaint);

        canvas.drawBitmap(bufferBitmap, new Matrix(), null);

        for (int i = 0; i < waveform.length / 4; i++) {
            // A new gradient is built for each bar, so the four colours always span exactly from
            // that bar's top to its bottom, whatever its height.
            outlinePaint.setShader(new LinearGradient(0, barPoints[i * 4 + 3], 0, barPoints[i * 4 + 1], new int[]{
                    Color.argb(120, 227, 242, 249),
                    Color.argb(120, 80, 202, 247),
                    Color.argb(120, 0, 119, 242),
                    Color.argb(120, 2, 51, 144)}, null, Shader.TileMode.MIRROR));

            canvas.drawRect(barPoints[i * 4], barPoints[i * 4 + 3],
                    barPoints[i * 4 + 2], barPoints[i * 4 + 1], outlinePaint);

            // barPoints[4i]+5 is the bar's centre x, so the line joins the top centres of the
            // bars.
            if (i == 0)
                linePath.moveTo(barPoints[4 * i] + 5, barPoints[4 * i + 3]);
            else
                linePath.lineTo(barPoints[4 * i] + 5, barPoints[4 * i + 3]);
        }

        canvas.drawPath(linePath, linePaint);

    }
}
