package playerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the round album-cover view of a music player view library (playerview, as the app
 * calls it; not served by any registry here). It draws the cover clipped to a circle and turns it
 * while playing. isPlaying is shared by every instance: start() sets it and schedules the turning,
 * the static stop() clears it, and each view stops turning on its next frame. a() turns the cover
 * back upright, b() and c() are start() and stop(), and setMax keeps the track length in ms.
 */
public class MusicPlayerView extends View {
    public static boolean isPlaying;

    private static final long FRAME_MS = 25;
    private static final float DEGREES_PER_FRAME = 1f;

    private Drawable cover;
    private float rotation;
    private int max;
    private final Path circle = new Path();

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (isPlaying) {
                rotation = (rotation + DEGREES_PER_FRAME) % 360f;
                invalidate();
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public MusicPlayerView(Context context) {
        super(context);
    }

    public MusicPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCoverDrawable(Drawable drawable) {
        cover = drawable;
        invalidate();
    }

    public void setCoverDrawable(int resId) {
        setCoverDrawable(getResources().getDrawable(resId));
    }

    public void setMax(int max) {
        // max is kept but never read, so no progress or time is drawn, unlike the library view,
        // which shows playback progress against it.
        this.max = max;
    }

    public void a() {
        rotation = 0f;
        invalidate();
    }

    public void b() {
        start();
    }

    public void c() {
        stop();
    }

    public void start() {
        isPlaying = true;
        removeCallbacks(turn);
        postDelayed(turn, FRAME_MS);
    }

    public static void stop() {
        isPlaying = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        circle.reset();
        circle.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cover == null) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        int half = Math.min(w, h) / 2;
        canvas.save();
        canvas.clipPath(circle);
        canvas.rotate(rotation, w / 2f, h / 2f);
        cover.setBounds(w / 2 - half, h / 2 - half, w / 2 + half, h / 2 + half);
        cover.draw(canvas);
        canvas.restore();
    }
}
