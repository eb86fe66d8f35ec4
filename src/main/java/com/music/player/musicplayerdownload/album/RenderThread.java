/*
 * Draws a VisualizerView onto a SurfaceHolder in a loop with a 20 ms frame budget, about 50 frames
 * per second, until setRunning(false) is called. setRunning(true) must be called before start, or
 * the loop exits at once.
 */
package com.music.player.musicplayerdownload.album;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

public class RenderThread extends Thread {
	private static final String TAG = "h";

	private SurfaceHolder surfaceHolder;
	private VisualizerView visualizer;
	private boolean running;

	public void setRunning(boolean running) {
		this.running = running;
	}

	public RenderThread(SurfaceHolder surfaceHolder, VisualizerView visualizer) {
		this.surfaceHolder = surfaceHolder;
		this.visualizer = visualizer;
	}

	@SuppressLint("WrongCall")
	@Override
	public void run() {
		Log.d(TAG, "Starting game loop");

		while (running) {
			Canvas c = null;
			try {
				// lockCanvas returns null when the surface is not ready. Drawing is then skipped,
				// but the timing step and updateData still run.
				c = surfaceHolder.lockCanvas();
				synchronized (surfaceHolder) {
					long startTime = System.currentTimeMillis();
					if (c != null) {

						visualizer.onPause();
						visualizer.onDraw(c);
					}

					// For example, a 7 ms frame sleeps 13 ms. A 45 ms frame gives -25, and the
					// catch-up loop runs twice (-25, then -5, then 15), making two extra onPause
					// calls.
					int sleepTime = (int) (20 - (System.currentTimeMillis() - startTime));
					if (sleepTime > 0) {
						try {
							sleep(sleepTime);
						} catch (InterruptedException e) {
						}
					}

					// catch up on missed frames by updating without drawing
					int framesSkipped = 0;
					while ((sleepTime < 0) && (framesSkipped < 5)) {

						visualizer.onPause();

						sleepTime += 20;
						framesSkipped++;
					}

				}
			} finally {
				// Unlocking in finally posts the canvas even if drawing throws, so the surface is
				// not left locked.
				if (c != null) {
					surfaceHolder.unlockCanvasAndPost(c);
				}
			}
			// This runs once per iteration, after the canvas is released and outside the holder
			// lock.
			visualizer.updateData();

		}
	}
}
