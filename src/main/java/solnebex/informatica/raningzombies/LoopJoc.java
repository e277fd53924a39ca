package solnebex.informatica.raningzombies;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/* Fil del joc: mentre està en marxa, bloqueja el canvas de la superfície, fa que Joc hi pinti un
 * frame i el publica, a un ritme fix de frames per segon. */
public class LoopJoc extends Thread {
	static final long FPS = 25;
	private Joc joc;
	private volatile boolean running = false;

	public LoopJoc(Joc joc) {
		this.joc = joc;
	}

	public void setRunning(boolean run) {
		running = run;
	}

	@Override
	public void run() {
		long ticksPS = 1000 / FPS;
		long startTime;
		long sleepTime;
		SurfaceHolder holder = joc.getHolder();
		while (running) {
			startTime = System.currentTimeMillis();
			// lockCanvas torna null mentre no hi ha superfície: llavors no es pinta cap frame.
			Canvas c = holder.lockCanvas();
			if (c != null) {
				try {
					synchronized (holder) {
						joc.pinta(c);
					}
				} finally {
					holder.unlockCanvasAndPost(c);
				}
			}
			sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
			try {
				sleep(sleepTime > 10 ? sleepTime : 10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
