/*
 * Renders audio levels from an AudioAnalyzer onto a SurfaceView in one of twenty drawing styles.
 * When the surface is created, the view marks itself ready, builds and starts an analyzer, fetches
 * one frame through updateData and starts a RenderThread with the holder and this view. When the
 * surface is destroyed, it stops and releases the analyzer and joins that thread. Each onDraw call
 * paints a background whose alpha (hihi) the active style then overwrites. Several styles keep
 * per-frame history in pointData, position, lastF, totalEnergy2 or soundHistory, so those fields
 * carry state from one onDraw call to the next.
 */
package com.music.player.musicplayerdownload.album;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * A SurfaceView that draws levels, refreshed through updateData, in one of the numbered styles 0..19
 * over a background selected by background and colorScheme.
 */
class VisualizerView extends SurfaceView implements SurfaceHolder.Callback{

    /**
     * Created and started in surfaceCreated, then stopped and joined in surfaceDestroyed.
     */
    private RenderThread rt;
    /**
     * Shared by every style. Each style that switches it to STROKE sets it back to FILL at the end
     * of its branch, so fill styles start from FILL.
     */
    private Paint paint2 = new Paint();
    /**
     * Latest frame from analyzer.getData. Once ready is true, onDraw indexes it from 0 to rays -
     * 1, so it must hold at least rays entries.
     */
    private int[] levels;
    private int[] lastLevels;
    private AudioAnalyzer analyzer;
    /**
     * Set in surfaceCreated and never cleared in this class. onDraw draws levels only while it is
     * true.
     */
    private boolean ready = false;
    /**
     * Loop flag used only inside updateData. It is false again whenever updateData returns.
     */
    private boolean dataready = false;
    /**
     * Selects the first argument passed to AudioAnalyzer in surfaceCreated: 1 when true, 0 when
     * false.
     */
    private boolean usePlayerSession = true;
    /**
     * Chooses the branch in onDraw. A value outside 0..19 draws only the background.
     */
    private int style = 4;
    /**
     * Number of levels per frame, also passed to AudioAnalyzer. With 512, colour ramps of the form
     * x/2 reach exactly 255 at x = 511.
     */
    private int rays = 512;
    /**
     * Alpha of the dark background fill. It is read at the start of onDraw and overwritten by the
     * active style afterwards, so a style's value takes effect from the next frame. Background 1
     * ignores it and is always opaque.
     */
    private int hihi = 100;
    private int background = 0;
    private int colorScheme = 0;
    private int counter = 0;
    /**
     * Position of the last down or move event. It starts at -100, outside the view.
     */
    private double touchX = -100;
    private double touchY = -100;
    private int counter2 = 0;
    /**
     * levels[0] from the last 50 frames, shared by styles 10 to 18, with index 0 the newest.
     */
    private int[] pointData = new int[50];
    /**
     * Circle centres for style 12, shifted in step with pointData so that position[i] pairs with
     * pointData[i].
     */
    private int[][] position = new int[50][2];
    /**
     * Number of rows in soundHistory.
     */
    private int historyCount = 1;
    /**
     * Allocated with rays columns, but style 19 replaces row 0 with the levels array itself.
     */
    private int[][] soundHistory = new int[historyCount][rays];
    // peak markers for the bar style
    private int[] lastF = new int[8];
    // decaying average level for the circle style
    private double totalEnergy2 = 0.0;
    private SurfaceHolder holder;
    /**
     * Registers this view for surface callbacks, so surfaceCreated and surfaceDestroyed drive the
     * analyzer and the render thread. startBackground 0 gives the dark translucent fill and 1 the
     * light opaque one. startcolorScheme 1 swaps the cool gradients for warm ones.
     */
    public VisualizerView(Context context,int style, int startBackground, int startcolorScheme, boolean usePlayerSession) {
        super(context);
        this.usePlayerSession = usePlayerSession;
        this.style = style;
        background = startBackground;
        colorScheme = startcolorScheme;
        getHolder().addCallback(this);
        holder = getHolder();
    }

    /**
     * Runs on the calling thread and retries getData until a call completes without a
     * NullPointerException. Any other exception propagates to the caller.
     */
    public void updateData()
    {
        if(ready)
        {
            if(analyzer != null)
            {
                // A NullPointerException leaves dataready false, and the call is repeated at once
                // with no delay. This loop can spin for as long as getData keeps throwing.
                while(!dataready)
                {
                    try
                    {
                        levels = analyzer.getData(1, 1);
                        // lastLevels refers to the same array as levels.
                        lastLevels = levels;
                        dataready = true;
                    }
                    catch(NullPointerException e)
                    {
                        // Ignore null pointer
                    }
                }
            }
        }
        // Reset so that the next call fetches fresh data. If the view is not ready or analyzer is
        // null, levels keeps its previous contents.
        dataready = false;
    }

    /**
     * Does nothing. The analyzer and the thread are handled by the surface callbacks instead.
     */
    public void onPause()
    {
    }

    /**
     * Paints one frame: first the background, then the branch for style. Every branch resets hihi.
     * Most branches also check ready before touching levels, so they draw nothing until
     * surfaceCreated has run.
     */
    @Override
    public void onDraw(Canvas canvas) {
        //switch background and color scheme
        if(background == 0) {
            // hihi differs by style: 2 and 3 use 50 and 100, 11 and 18 use 150, 0, 1 and 12 use
            // 200, and all others 255. The very first frame uses the initial value, 100.
            canvas.drawARGB(hihi, 0, 4, 20);
        }
        // With colorScheme 1 the dark fill is painted twice per frame: the warm fill over the cool
        // one, both at alpha hihi.
        if(background == 0 && colorScheme == 1) {
            canvas.drawARGB(hihi, 20, 4, 0);
        }
        if(background == 1) {
            canvas.drawARGB(255, 230, 255, 255);
        }
        // The light background is opaque. With colorScheme 1 the cream fill is painted over the
        // cyan one.
        if(background == 1 && colorScheme == 1) {
            canvas.drawARGB(255, 255, 231, 200);
        }

        // Draws horizontal bars centred on the width, one per level, stacked from bottom to top,
        // with half-width levels[x] * 2 * dd. dd rises from 1 at x = 0 to about 5 at x = 511 (1 +
        // 511/128), enlarging the upper rows. Each level is also written to the error log.
        if(style == 0) {
            hihi = 200;
            if(ready) {
                for(int x = 0; x < rays; x++) {
                    if(colorScheme == 0) {paint2.setColor(Color.argb(255, x/2, 255, 255 - x/2));}
                    if(colorScheme == 1) {paint2.setColor(Color.argb(255, 255, x/2, 0));}
                    double dd = 1.0 + (double)x/(rays/4);
                    Log.e("freguencydata", String.valueOf(levels[x]));
                    // Each row is height/rays pixels tall. With a height of 1024 and rays 512, row
                    // 0 runs from y 1024 to y 1022.
                    canvas.drawRect(canvas.getWidth()/2+(int)(levels[x] * 2 * dd), canvas.getHeight() - (canvas.getHeight()*x)/rays, canvas.getWidth()/2-(int)(levels[x] * 2 * dd), canvas.getHeight() - (((canvas.getHeight()*x)/rays) + canvas.getHeight()/rays), paint2);
                }
            }
        }


        // Draws circles on the vertical centre line, one per level, with radius dd * levels[x] and
        // dd = 1 + x/50. For example, x = 100 gives three times the level.
        if(style == 1) {
            hihi = 200;
            if(ready) {
                for(int x = 0; x < rays; x++) {
                    if(colorScheme == 0) {paint2.setColor(Color.argb(255, x/2, 255, 255 - x/2));}
                    if(colorScheme == 1) {paint2.setColor(Color.argb(255, 255, x/2, 0));}
                    double dd = 1.0 + x/50.0;
                    canvas.drawCircle(canvas.getWidth()/2, canvas.getHeight() - (canvas.getHeight()*x)/rays, (int)(dd * levels[x]), paint2);
                }
            }
        }


        // Draws 10 px wide markers instead of full bars, each placed at the right end of its
        // level's offset from the centre. rays/32 is 16 by integer division, so dd reaches about
        // 33 at x = 511.
        if(style == 2) {
            hihi = 50;
            if(ready) {
                for(int x = 0; x < rays; x++) {
                    if(colorScheme == 0) {paint2.setColor(Color.argb(255, x/2, 255, 255 - x/2));}
                    if(colorScheme == 1) {paint2.setColor(Color.argb(255, 255, x/2, 0));}
                    double dd = 1.0 + (double)x/(rays/32);
                    canvas.drawRect(canvas.getWidth()/2+(int)(levels[x] * 2 * dd + dd), canvas.getHeight() - (canvas.getHeight()*x)/rays, canvas.getWidth()/2 + (int)(levels[x] * 2 * dd + dd) -10, canvas.getHeight() - ((canvas.getHeight()*x)/rays + canvas.getHeight()/rays + 1), paint2);
                }
            }
        }


        // Draws full-width rows whose alpha, not whose size, follows the level: abs(dd * 5 *
        // levels[x]), with dd rising only from 1 to about 1.2. For example, a level of 20 at x = 0
        // gives alpha 100.
        if(style == 3) {
            hihi = 100;
            if(ready) {
                for(int x = 0; x < rays; x++) {
                    double dd = 1.0 + x/(double)rays/5.0;
                    if(colorScheme == 0) {paint2.setColor(Color.argb((int)Math.abs(dd * 5 * levels[x]), x/2, 255, 255 - x/2));}
                    if(colorScheme == 1) {paint2.setColor(Color.argb((int)Math.abs(dd * 5 * levels[x]), 255, x/2, 0));}
                    // Row edges come from x and x + 1 with integer division, so neighbouring rows
                    // share an edge and tile the height without gaps.
                    canvas.drawRect(0, canvas.getHeight() - (canvas.getHeight()*x)/rays, canvas.getWidth(), canvas.getHeight() - (canvas.getHeight()*(x+1))/rays, paint2);
                }
            }
        }


        // Draws eight bars that grow leftward from the right edge, one per band of rays/8 levels.
        // Each bar has a 10 px peak marker that falls back by 6 px per frame.
        if(style == 4) {
            hihi = 255;
            double bars = 8;
            // Integer division happens before the conversion, so heights of 1000 and 1003 both
            // give 125 px bars.
            double barStep = canvas.getHeight()/8;
            if(ready) {
                for(int x = 0; x < bars; x++) {
                    int currentAVG = 0;
                    // Band x covers levels[64x] to levels[64x+63] when rays is 512. For example, band 2
                    // scans indices 128..191. currentAVG keeps the largest absolute value, not a
                    // mean.
                    for(int i = (rays/8)*x; i < (rays*x)/(int)bars + rays/8; i++) {
                        // abs makes negative levels count by their magnitude.
                        if(Math.abs(levels[i]) > currentAVG) {currentAVG = Math.abs(levels[i]);}
                    }
                    // The lowest band is quartered before scaling, so a maximum of 40 in band 0
                    // gives 10.
                    if(x == 0) {currentAVG = currentAVG/4;}
                    if(colorScheme == 0) {paint2.setColor(Color.argb(255, 0, 255, 255 - x*32));}
                    if(colorScheme == 1) {paint2.setColor(Color.argb(255, 255, 255 - x*32, 0));}
                    // Bars use 12 px per unit of level, e.g. 360 px for a peak of 30. The clamp at
                    // width - 10 keeps both the bar and the 10 px marker to its left inside the
                    // view.
                    int bright = currentAVG*12;
                    if(bright > canvas.getWidth() - 10) {bright = canvas.getWidth() - 10;}
                    canvas.drawRect(canvas.getWidth() - bright, canvas.getHeight()-(int)(barStep*(x + 1) - 1), canvas.getWidth(), canvas.getHeight() - (int)(barStep*x), paint2);
                    // The peak jumps up to the current bar length, is drawn, and then drops by 6
                    // px for the next frame.
                    if(lastF[x] < bright) {lastF[x] = bright;}
                    canvas.drawRect(canvas.getWidth() - 10 - lastF[x], canvas.getHeight()-(int)(barStep*(x + 1) - 1), canvas.getWidth() - lastF[x], canvas.getHeight() - (int)(barStep*x), paint2);
                    if(lastF[x] > 0) {lastF[x] = lastF[x] - 6;}
                }
            }
            // lastLevels again refers to levels, not to a copy.
            lastLevels = levels;
        }


        // Draws the same centred bars as style 0, but without the dd weighting and without
        // logging: half-width is levels[x] * 2.
        if(style == 5) {
            hihi = 255;
            if(ready) {
                for(int x = 0; x < rays; x++) {
                    if(colorScheme == 0) {paint2.setColor(Color.argb(255, x/2, 255, 255 - x/2));}
                    if(colorScheme == 1) {paint2.setColor(Color.argb(255, 255, x/2, 0));}
                    canvas.drawRect(canvas.getWidth()/2+levels[x]*2, canvas.getHeight() - (canvas.getHeight()*x)/rays, canvas.getWidth()/2-levels[x]*2, canvas.getHeight() - (((canvas.getHeight()*x)/rays) + canvas.getHeight()/rays), paint2);
                }
            }
        }


        // Joins consecutive levels as points around the centre, at angle x * 0.25 radians and
        // radius 2 * level. Over 512 points this winds about 20 turns (511 * 0.25 ≈ 128 radians).
        // A negative level places its point on the opposite side of the centre.
        if(style == 6) {
            hihi = 255;
            if(ready) {
                for(int x = 0; x < rays; x++) {
                    if(colorScheme == 0) {paint2.setColor(Color.argb(255, x/2, 255, 255 - x/2));}
                    if(colorScheme == 1) {paint2.setColor(Color.argb(255, 255, x/2, 0));}
                    // The guard keeps levels[angle] within range for the last ray.
                    if(x < rays - 1) {
                        int angle = x + 1;
                        double radian0 = x*.25;
                        double cosOfRadians0 = Math.cos(radian0);
                        double sinOfRadians0 = Math.sin(radian0);
                        double radian = angle*.25;
                        double cosOfRadians = Math.cos(radian);
                        double sinOfRadians = Math.sin(radian);
                        canvas.drawLine((int)(canvas.getWidth()/2+cosOfRadians0 * 2 * levels[x]), (int)(canvas.getHeight()/2 + sinOfRadians0 * 2 * levels[x]),(int)(canvas.getWidth()/2+cosOfRadians * 2 * levels[angle]), (int)(canvas.getHeight()/2 + sinOfRadians * 2 * levels[angle]), paint2);
                    }
                }
            }
        }


        // radian0 goes to cos and sin directly, as radians. Both ends of each line use that same
        // angle, so every segment is radial, from radius 2 * levels[x] to 2 * levels[angle]. From
        // x = 255 on, angle is 0, so those segments end at the radius of levels[0].
        if(style == 7) {
            hihi = 255;
            if(ready) {
                for(int x = 0; x < rays; x++) {
                    if(colorScheme == 0) {paint2.setColor(Color.argb(255, x/2, 255, 255 - x/2));}
                    if(colorScheme == 1) {paint2.setColor(Color.argb(255, 255, x/2, 0));}
                    int angle = 0;
                    if(x < 255) {
                        angle = x + 1;
                    }
                    double radian0 = x*1.40625;
                    double cosOfRadians0 = Math.cos(radian0);
                    double sinOfRadians0 = Math.sin(radian0);
                    double radian = radian0;
                    double cosOfRadians = Math.cos(radian);
                    double sinOfRadians = Math.sin(radian);
                    canvas.drawLine((int)(canvas.getWidth()/2+cosOfRadians0 * 2 * levels[x]), (int)(canvas.getHeight()/2 + sinOfRadians0 * 2 * levels[x]),(int)(canvas.getWidth()/2+cosOfRadians * 2 * levels[angle]), (int)(canvas.getHeight()/2 + sinOfRadians * 2 * levels[angle]), paint2);
                }
            }
        }


        // Draws a ring through 512 points spaced 0.703125 degrees apart; its 511 segments span
        // about 359.3 degrees. The radius is 4 * |level|, so negative levels plot like positive
        // ones.
        if(style == 8) {
            hihi = 255;
            if(ready) {
                for(int x = 0; x < rays; x++) {
                    if(colorScheme == 0) {paint2.setColor(Color.argb(255, x/2, 255, 255 - x/2));}
                    if(colorScheme == 1) {paint2.setColor(Color.argb(255, 255, x/2, 0));}
                    // The guard keeps levels[angle] within range, so no segment joins the last point
                    // back to the first.
                    if(x < rays - 1) {
                        int angle = x + 1;
                        double radian0 = x*.703125;
                        double radian = angle*.703125;
                        double cosOfRadians0 = Math.cos(Math.toRadians(radian0));
                        double sinOfRadians0 = Math.sin(Math.toRadians(radian0));
                        double cosOfRadians = Math.cos(Math.toRadians(radian));
                        double sinOfRadians = Math.sin(Math.toRadians(radian));
                        canvas.drawLine((int)(canvas.getWidth()/2+cosOfRadians0 * 4 * Math.abs(levels[x])), (int)(canvas.getHeight()/2 + sinOfRadians0 * 4 * Math.abs(levels[x])),(int)(canvas.getWidth()/2+cosOfRadians * 4 * Math.abs(levels[angle])), (int)(canvas.getHeight()/2 + sinOfRadians * 4 * Math.abs(levels[angle])), paint2);
                    }
                }
            }
        }


        // Draws a ring that starts at 90 degrees, which is straight below the centre because
        // canvas y grows downward. The circle is split into rays + 2 = 514 steps. The loop runs up
        // to rays + 1, but only x < rays draws. For x = 509, 510 and 511, angle is 0, so those
        // segments end at the first point.
        if(style == 9) {
            hihi = 255;
            if(ready) {
                for(int x = 0; x < rays + 2; x++) {
                    if(colorScheme == 0) {paint2.setColor(Color.argb(255, x/2, 255, 255 - x/2));}
                    if(colorScheme == 1) {paint2.setColor(Color.argb(255, 255, x/2, 0));}
                    int angle = 0;
                    if(x < rays - 3) {
                        angle = x + 1;
                    }
                    double radian0 = 90 + (x*(360.0/(double)(rays + 2)));
                    double radian = 90 + (angle*(360.0/(double)(rays + 2)));
                    double cosOfRadians0 = Math.cos(Math.toRadians(radian0));
                    double sinOfRadians0 = Math.sin(Math.toRadians(radian0));
                    double cosOfRadians = Math.cos(Math.toRadians(radian));
                    double sinOfRadians = Math.sin(Math.toRadians(radian));
                    if(x < rays) {
                        // The radius is levels[x] + 150 px about the centre.
                        canvas.drawLine((int)(canvas.getWidth()/2+cosOfRadians0 * (levels[x] + 150)), (int)(canvas.getHeight()/2 + sinOfRadians0 * (levels[x] + 150)),(int)(canvas.getWidth()/2+cosOfRadians * (levels[angle] + 150)), (int)(canvas.getHeight()/2 + sinOfRadians * (levels[angle] + 150)), paint2);
                    }
                }
            }
        }


        // Draws four sets of 50 lines above, below, left and right of the centre, stepping outward
        // by (height/2)/50 px (10 px for a height of 1000). Line i takes alpha 2 * |pointData[i]|,
        // so the newest level lights the innermost lines.
        if(style == 10) {
            hihi = 255;
            if(ready) {
                int[] old = new int[50];
                // old is needed because shifting pointData in place from index 1 upward would copy
                // one value down the whole array. After the shift, index 0 is the newest levels[0] and
                // index 49 is the oldest of 50 frames.
                for(int i = 0; i < 50; i++) {old[i] = pointData[i];}
                pointData[0] = levels[0];
                for(int i = 1; i < 50; i++) {pointData[i] = old[i - 1];}
                for(int i = 0; i < 50; i++) {
                    if(colorScheme == 0) {paint2.setColor(Color.argb(Math.abs(pointData[i]) * 2, (int)(i*5.0), 255, 255 - (int)(i*5.0)));}
                    if(colorScheme == 1) {paint2.setColor(Color.argb(Math.abs(pointData[i]) * 2, 255, (int)(i*5.0), 0));}
                    double dd = i*((canvas.getHeight()/2)/50.0);
                    // The 10 px offsets leave a 20 px gap through the centre on both axes.
                    canvas.drawLine(0, 10 + (int)(canvas.getHeight()/2 + dd), canvas.getWidth(), 10 + (int)(canvas.getHeight()/2 + dd), paint2);
                    canvas.drawLine(0, (int)(canvas.getHeight()/2 - 10 - dd), canvas.getWidth(), (int)(canvas.getHeight()/2 - 10 - dd), paint2);
                    canvas.drawLine(10 + (int)(canvas.getWidth()/2 + dd), 0, 10 + (int)(canvas.getWidth()/2 + dd), canvas.getHeight(), paint2);
                    canvas.drawLine((int)(canvas.getWidth()/2 - 10 - dd), 0, (int)(canvas.getWidth()/2 - 10 - dd), canvas.getHeight(), paint2);
                }
            }
        }


        // Draws rings centred on the bottom-right corner, so only quarter arcs show. The stroke
        // width is height * 1.5 / 50 - 5, e.g. 40 px for a height of 1500.
        if(style == 11) {


            paint2.setStyle(Paint.Style.STROKE);
            paint2.setStrokeWidth((int)(canvas.getHeight()*(1.5)/50.0) - 5);
            hihi = 150;
            if(ready) {
                int AVG = 0;
                for(int i = 0; i < rays; i++) {
                    AVG = AVG + Math.abs(levels[i]);
                }
                // Integer division by 2 * rays gives half the mean magnitude. For example, levels
                // averaging 20 give 10.
                AVG = AVG/(2 * rays);
                // totalEnergy2 jumps up to any higher AVG and otherwise falls by 0.3 per frame,
                // e.g. from 10 to 7 after ten quieter frames.
                if(totalEnergy2 < AVG) {
                    totalEnergy2 = AVG;
                } else if(totalEnergy2 > 0) {
                    totalEnergy2 = totalEnergy2 - 0.3;
                }
                int[] old = new int[50];
                for(int i = 0; i < 50; i++) {old[i] = pointData[i];}
                pointData[0] = levels[0];
                for(int i = 1; i < 50; i++) {pointData[i] = old[i - 1];}
                for(int i = 0; i < 50; i++) {
                    // Only rings whose index is below totalEnergy2 get a colour, so louder audio
                    // lights more rings outward. The rest are drawn fully transparent.
                    if(totalEnergy2 > i) {
                        if(colorScheme == 0) {paint2.setColor(Color.argb(Math.abs(pointData[i]) * 5, (int)(i*5.0), 255, 255 - (int)(i*5.0)));}
                        if(colorScheme == 1) {paint2.setColor(Color.argb(Math.abs(pointData[i]) * 5, 255, (int)(i*5.0), 0));}
                    } else {
                        paint2.setColor(Color.argb(0, 0, 0, 0));
                    }
                    double dd = i*((canvas.getHeight()*(1.5))/50.0);
                    // The radius grows by 1.5 * height / 50 per ring, so ring 0 has radius 0 and
                    // ring 49 reaches about 1.47 times the height.
                    canvas.drawCircle(canvas.getWidth(), canvas.getHeight(), (float)dd, paint2);
                }
            }
            paint2.setStyle(Paint.Style.FILL);
        }


        // Draws ripples: each entry of position is a circle centre, and its radius grows with its
        // age i by (height/2)/50 px per frame.
        if(style == 12) {
            paint2.setStyle(Paint.Style.STROKE);
            paint2.setStrokeWidth(10);
            hihi = 200;
            if(ready) {
                int[] old = new int[50];
                for(int i = 0; i < 50; i++) {old[i] = pointData[i];}
                pointData[0] = levels[0];
                for(int i = 1; i < 50; i++) {pointData[i] = old[i - 1];}
                int[][] oldPos = new int[50][2];
                for(int i = 0; i < 50; i++)
                {
                    oldPos[i][0] = position[i][0];
                    oldPos[i][1] = position[i][1];
                }
                // This test runs after the shift, so pointData[1] and [2] are levels[0] from the
                // previous two frames. A rise of more than 20 over both places a new circle at a
                // random point. Otherwise the point is set to -10000, off screen.
                if(Math.abs(levels[0]) > (Math.abs(pointData[1]) + 20) && (Math.abs(levels[0]) > Math.abs(pointData[2]) + 20))
                {
                    position[0][0] = (int)(Math.random() * canvas.getWidth());
                    position[0][1] = (int)(Math.random() * canvas.getHeight());
                } else {
                    position[0][0] = -10000;
                    position[0][1] = -10000;
                }
                for(int i = 1; i < 50; i++)
                {
                    position[i][0] = oldPos[i - 1][0];
                    position[i][1] = oldPos[i - 1][1];
                }
                for(int i = 0; i < 50; i++) {
                    // Opacity falls with age and rises with level: |pointData[i]| * 4 - 5i,
                    // clamped at 0. For example, a level of 30 fades to 0 at age 24.
                    int opc = Math.abs(pointData[i])*4 - i*5;
                    if(opc < 0) {
                        opc = 0;
                    }
                    if(colorScheme == 0) {paint2.setColor(Color.argb(opc, (int)(i*5.0), 255, 255 - (int)(i*5.0)));}
                    if(colorScheme == 1) {paint2.setColor(Color.argb(opc, 255, (int)(i*5.0), 0));}
                    double dd = i*((canvas.getHeight()/2)/50.0);
                    canvas.drawCircle(position[i][0], position[i][1], (float)dd, paint2);
                }
            }
            paint2.setStyle(Paint.Style.FILL);
        }


        // Draws nested squares about the centre with half-side dd = (50 - i)^2 / 50 *
        // ((height/2)/50) + 1. The newest entry (i = 0) is the largest, with half-side height/2 +
        // 1, and size falls off quadratically with age.
        if(style == 13) {
            hihi = 255;
            paint2.setStyle(Paint.Style.STROKE);
            paint2.setStrokeWidth(3);
            if(ready) {
                int[] old = new int[50];
                for(int i = 0; i < 50; i++) {old[i] = pointData[i];}
                pointData[0] = levels[0];
                for(int i = 1; i < 50; i++) {pointData[i] = old[i - 1];}
                for(int i = 0; i < 50; i++) {
                    if(colorScheme == 0) {paint2.setColor(Color.argb(Math.abs(pointData[i])*4, (int)(i*5.0), 255, 255 - (int)(i*5.0)));}
                    if(colorScheme == 1) {paint2.setColor(Color.argb(Math.abs(pointData[i])*4, 255, (int)(i*5.0), 0));}
                    double dd = (50 - i)/50.0*((50 - i)*((canvas.getHeight()/2)/(double)50)) + 1;
                    canvas.drawLine((int)(canvas.getWidth()/2+dd), (int)(canvas.getHeight()/2+dd), (int)(canvas.getWidth()/2-dd), (int)(canvas.getHeight()/2+dd), paint2);
                    canvas.drawLine((int)(canvas.getWidth()/2+dd), (int)(canvas.getHeight()/2-dd), (int)(canvas.getWidth()/2-dd), (int)(canvas.getHeight()/2-dd), paint2);
                    canvas.drawLine((int)(canvas.getWidth()/2+dd), (int)(canvas.getHeight()/2-dd), (int)(canvas.getWidth()/2+dd), (int)(canvas.getHeight()/2+dd+1), paint2);
                    canvas.drawLine((int)(canvas.getWidth()/2-dd), (int)(canvas.getHeight()/2-dd), (int)(canvas.getWidth()/2-dd), (int)(canvas.getHeight()/2+dd), paint2);
                }
            }
            paint2.setStyle(Paint.Style.FILL);
        }


        // Draws two rings of radius height/4 + level: one centred a quarter height above the
        // middle, the other a quarter height below and mirrored through the canvas centre. Alpha
        // falls along the ring from 255 to 0 (255 - x/2). For the last x, angle is 0, so each ring
        // closes back to its first point.
        if(style == 14) {
            hihi = 255;
            if(ready) {
                for(int x = 0; x < rays; x++) {
                    if(colorScheme == 0) {paint2.setColor(Color.argb(255 - x/2, x/2, 255, 255 - x/2));}
                    if(colorScheme == 1) {paint2.setColor(Color.argb(255 - x/2, 255, x/2, 0));}
                    int angle = 0;
                    if(x < rays - 1) {
                        angle = x + 1;
                    }
                    double radian0 = 90 + (x*.703125);
                    double radian = 90 + (angle*.703125);
                    double cosOfRadians0 = Math.cos(Math.toRadians(radian0));
                    double sinOfRadians0 = Math.sin(Math.toRadians(radian0));
                    double cosOfRadians = Math.cos(Math.toRadians(radian));
                    double sinOfRadians = Math.sin(Math.toRadians(radian));
                    int radius = canvas.getHeight()/4 + levels[x];
                    int nextRadius = canvas.getHeight()/4 + levels[angle];
                    // Once per frame, a line joins the first point of the upper ring to its mirror
                    // point on the lower ring.
                    if(x == 0) {
                        canvas.drawLine((int)(canvas.getWidth()/2+cosOfRadians0 * radius), (int)(canvas.getHeight()/2 - canvas.getHeight()/4+ sinOfRadians0 * radius),(int)(canvas.getWidth()/2-cosOfRadians0 * radius), (int)(canvas.getHeight()/2 + canvas.getHeight()/4- sinOfRadians0 * radius), paint2);
                    }
                    canvas.drawLine((int)(canvas.getWidth()/2+cosOfRadians0 * radius), (int)(canvas.getHeight()/2 - canvas.getHeight()/4+ sinOfRadians0 * radius),(int)(canvas.getWidth()/2+cosOfRadians * nextRadius), (int)(canvas.getHeight()/2 - canvas.getHeight()/4+ sinOfRadians * nextRadius), paint2);
                    canvas.drawLine((int)(canvas.getWidth()/2-cosOfRadians0 * radius), (int)(canvas.getHeight()/2 + canvas.getHeight()/4- sinOfRadians0 * radius),(int)(canvas.getWidth()/2-cosOfRadians * nextRadius), (int)(canvas.getHeight()/2 + canvas.getHeight()/4- sinOfRadians * nextRadius), paint2);
                }
            }
        }


        // Works like style 13, but square size grows with age instead: i^2 / 50 * (height * 0.6 /
        // 50) + 1. The canvas also turns 3 degrees about the centre after each square, so entry i
        // is drawn turned by 3i degrees.
        if(style == 15) {
            hihi = 255;
            paint2.setStyle(Paint.Style.STROKE);
            paint2.setStrokeWidth(3);
            if(ready) {
                int[] old = new int[50];
                for(int i = 0; i < 50; i++) {old[i] = pointData[i];}
                pointData[0] = levels[0];
                for(int i = 1; i < 50; i++) {pointData[i] = old[i - 1];}
                for(int i = 0; i < 50; i++) {
                    if(colorScheme == 0) {paint2.setColor(Color.argb(Math.abs(pointData[i])*4, (int)(i*5.0), 255, 255 - (int)(i*5.0)));}
                    if(colorScheme == 1) {paint2.setColor(Color.argb(Math.abs(pointData[i])*4, 255, (int)(i*5.0), 0));}
                    double dd = i/50.0*(i*((canvas.getHeight()*(0.6))/50.0)) + 1;
                    canvas.drawLine((int)(canvas.getWidth()/2+dd), (int)(canvas.getHeight()/2+dd), (int)(canvas.getWidth()/2-dd), (int)(canvas.getHeight()/2+dd), paint2);
                    canvas.drawLine((int)(canvas.getWidth()/2+dd), (int)(canvas.getHeight()/2-dd), (int)(canvas.getWidth()/2-dd), (int)(canvas.getHeight()/2-dd), paint2);
                    canvas.drawLine((int)(canvas.getWidth()/2+dd), (int)(canvas.getHeight()/2-dd), (int)(canvas.getWidth()/2+dd), (int)(canvas.getHeight()/2+dd+1), paint2);
                    canvas.drawLine((int)(canvas.getWidth()/2-dd), (int)(canvas.getHeight()/2-dd), (int)(canvas.getWidth()/2-dd), (int)(canvas.getHeight()/2+dd), paint2);
                    // Rotations accumulate within the frame. After 50 squares the canvas stands
                    // 150 degrees from where it began.
                    canvas.rotate(3, canvas.getWidth()/2, canvas.getHeight()/2);
                }
            }
            paint2.setStyle(Paint.Style.FILL);
        }


        // Draws horizontal lines rising from the bottom, each offset by height * i^2 / 2500 + 1.
        // The newest entry sits at the bottom edge and older ones spread apart quadratically; at i
        // = 49 the line is about 4% of the height from the top.
        if(style == 16) {
            hihi = 255;
            paint2.setStyle(Paint.Style.STROKE);
            paint2.setStrokeWidth(4);
            if(ready) {
                int[] old = new int[50];
                for(int i = 0; i < 50; i++) {old[i] = pointData[i];}
                pointData[0] = levels[0];
                for(int i = 1; i < 50; i++) {pointData[i] = old[i - 1];}
                for(int i = 0; i < 50; i++) {
                    if(colorScheme == 0) {paint2.setColor(Color.argb(Math.abs(pointData[i])*4, (int)(i*5.0), 255, 255 - (int)(i*5.0)));}
                    if(colorScheme == 1) {paint2.setColor(Color.argb(Math.abs(pointData[i])*4, 255, (int)(i*5.0), 0));}
                    double dd = i/50.0*(i*((canvas.getHeight())/50.0)) + 1;
                    canvas.drawLine(0, (int)(canvas.getHeight() - dd), canvas.getWidth(), (int)(canvas.getHeight() - dd), paint2);
                }
            }
            paint2.setStyle(Paint.Style.FILL);
        }


        // Works like style 16, but line i sits evenly at i * height/50 above the bottom. The
        // stroke width is about the same as that spacing, so the lines form bands.
        if(style == 17) {
            hihi = 255;
            paint2.setStyle(Paint.Style.STROKE);
            paint2.setStrokeWidth((int)(canvas.getHeight()/50));
            if(ready) {
                int[] old = new int[50];
                for(int i = 0; i < 50; i++) {old[i] = pointData[i];}
                pointData[0] = levels[0];
                for(int i = 1; i < 50; i++) {pointData[i] = old[i - 1];}
                for(int i = 0; i < 50; i++) {
                    if(colorScheme == 0) {paint2.setColor(Color.argb(Math.abs(pointData[i])*4, (int)(i*5.0), 255, 255 - (int)(i*5.0)));}
                    if(colorScheme == 1) {paint2.setColor(Color.argb(Math.abs(pointData[i])*4, 255, (int)(i*5.0), 0));}
                    double dd = i*((canvas.getHeight())/50.0);
                    canvas.drawLine(0, (int)(canvas.getHeight() - dd), canvas.getWidth(), (int)(canvas.getHeight() - dd), paint2);
                }
            }
            paint2.setStyle(Paint.Style.FILL);
        }


        // Places circles of radius width/10 - 5 on a grid. Entry i sits in column i/10 and row
        // i%10, so the 50 entries fill the left five columns from top to bottom. With a width of
        // 1000, entry 23 is centred at (500, 700).
        if(style == 18) {
            hihi = 150;
            paint2.setStyle(Paint.Style.STROKE);
            paint2.setStrokeWidth(3);
            if(ready) {
                int[] old = new int[50];
                for(int i = 0; i < 50; i++) {old[i] = pointData[i];}
                pointData[0] = levels[0];
                // This test runs after pointData[0] is overwritten but before the shift, so
                // pointData[1] and [2] still hold levels[0] from two and three frames back. A spike of
                // more than 15 over both stores 0 as the newest entry.
                if(Math.abs(levels[0]) > (Math.abs(pointData[1]) + 15) && (Math.abs(levels[0]) > Math.abs(pointData[2]) + 15))
                {
                    pointData[0] = 0;
                }
                for(int i = 1; i < 50; i++) {pointData[i] = old[i - 1];}
                for(int i = 0; i < 50; i++) {
                    int opc = Math.abs(pointData[i])*4;
                    if(opc < 0) {
                        opc = 0;
                    }
                    if(colorScheme == 0) {paint2.setColor(Color.argb(opc, (int)(i*5.0), 255, 255 - (int)(i*5.0)));}
                    if(colorScheme == 1) {paint2.setColor(Color.argb(opc, 255, (int)(i*5.0), 0));}
                    int rd = (int)(canvas.getWidth()/10.0);
                    canvas.drawCircle(rd + rd* 2 * (i/10), rd + rd* 2 * (i%10), rd - 5, paint2);
                }
            }
            paint2.setStyle(Paint.Style.FILL);
        }


        // Draws a polyline down the height. Point i is at y = i * height/rays and x = width/2 +
        // level. The last segment ends at y equal to the full height, while its x comes from entry
        // 0.
        if(style == 19) {
            paint2.setStyle(Paint.Style.STROKE);
            paint2.setStrokeWidth(2);
            hihi = 255;
            if(ready) {
                int[][] old = new int[historyCount][rays];
                // Copies only the row references. With historyCount at 1, the shift loop below
                // never runs.
                for(int i = 0; i < historyCount; i++) {old[i] = soundHistory[i];}
                // This stores the same array that levels refers to. With historyCount at 1, only row 0
                // is ever drawn.
                soundHistory[0] = levels;
                for(int i = 1; i < historyCount; i++) {soundHistory[i] = old[i - 1];}
                for(int i = 0; i < rays; i++) {
                    if(colorScheme == 0) {paint2.setColor(Color.argb(255, i/2, 255, 255 - i/2));}
                    if(colorScheme == 1) {paint2.setColor(Color.argb(255, 255, i/2, 0));}
                    int i2 = i + 1;
                    if(i == rays - 1) {
                        i2 = 0;
                    }
                    // Double arithmetic keeps the fractional step: with a height of 1000 and rays
                    // 512, each step is about 1.95 px.
                    double y = i*((double)canvas.getHeight()/rays);
                    double y2 = (i + 1)*((double)canvas.getHeight()/rays);
                    canvas.drawLine((float)(canvas.getWidth()/2+soundHistory[0][i]), (float)y,  (float)(canvas.getWidth()/2+soundHistory[0][i2]), (float)y2, paint2);
                }
            }
            paint2.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * Records the position of down and move events. Returning true tells Android the gesture is
     * consumed, so the view keeps receiving its later events; up events change nothing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if(event.getAction() == MotionEvent.ACTION_DOWN) {touchX = event.getX(); touchY = event.getY();}
        if(event.getAction() == MotionEvent.ACTION_MOVE) {touchX = event.getX(); touchY = event.getY();}
        if(event.getAction() == MotionEvent.ACTION_UP) {}
        return true;
    }

    /**
     * ready is set before updateData so that the first fetch actually runs. analyzer is only
     * assigned here and is set back to null in surfaceDestroyed, so a new one is built each time
     * the surface is created. levels holds a frame before the render thread is started.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ready = true;
        if(analyzer == null)
        {
            if(usePlayerSession)
            {
                analyzer = new AudioAnalyzer(1, rays, 0);
            } else {
                analyzer = new AudioAnalyzer(0, rays, 0);
            }
        }
        analyzer.start();
        updateData();
        // A new thread object is made each time, because surfaceDestroyed joins and discards the
        // previous one.
        rt = new RenderThread(getHolder(), this);
        rt.setRunning(true);
        rt.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    /**
     * Stops and releases the analyzer, then clears the running flag and waits for rt to end. An
     * InterruptedException during join is swallowed. ready stays true.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if(analyzer != null)
        {
            // Setting analyzer to null afterwards makes the next surfaceCreated build a fresh
            // analyzer and makes updateData skip fetching in the meantime.
            analyzer.stop();
            analyzer.release();
            analyzer = null;
        }
        try {
            rt.setRunning(false);
            rt.join();
        } catch (InterruptedException e) {}
    }
}
