/*
 * Runs the game screen: zombies and supply boxes drop on parachutes, and the player taps to fire
 * cannon bullets at them. When the surface is created, iniciaJoc loads sounds and bitmaps and a
 * LoopJoc thread is started. pinta builds one frame on the canvas it is given: it spawns drops on
 * a timer, draws and prunes the sprites and the cannon, runs colisio then hits, and draws score,
 * life and banners. The round, kills, round kills, bonus and castle life live as statics in
 * JocActivity; pinta re-reads them every frame, and the kill and bonus code writes them back. Taps
 * arrive on the UI thread and add bullets to the same sprite list under the holder lock.
 */
package solnebex.informatica.raningzombies;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Chronometer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/* Classe on es genera el joc, amb el sistemes contadors i métodes referents a l'estat de la partida per ser accessible desde fora de la classe. */
public class Joc extends SurfaceView {
	private Context context;
	private SurfaceHolder holder;
	//Loop del joc.
	private LoopJoc jocLoopThread;
	//Canvas.
	private Canvas canvas;
	//Bitmaps, formen objectes del joc. 
	private Bitmap background;
	private Bitmap castle;
	private Bitmap base;
	private Bitmap cannon;
	private Bitmap bullet;
	Bitmap zomb;
	Bitmap para;
	Bitmap capsa;
	/**
	 * Source and destination rectangles for the cannon bitmap, rebuilt on every frame.
	 */
	private Rect cannonOrigen;
	private Rect cannonDesti;
	private Chronometer cronometre;
	private int x;
	private int y;
	private int xIni;
	private int yIni;
	private int xFi;
	private int yFi;
	/**
	 * Pivot at the centre of the base: the cannon rotates around it and bullets start from it.
	 */
	private int pivotX;
	private int pivotY;
	private int XbalaInicial; 
	private int YbalaInicial;
	private float Xtocat;
	private float Ytocat;
	/**
	 * Same point as the pivot, set in pinta; onTouchEvent aims from it, so it is 0,0 until the
	 * first frame.
	 */
	private int xRef;
	private int yRef;
	/**
	 * Aim in degrees, measured so that 360 points straight up; set on touch, applied negated by
	 * canvas.rotate.
	 */
	private double angle = 0;
	public long tempsInicial;
	public long tempsActual;
	/**
	 * Time of the last shot, for the 2-second cooldown.
	 */
	private long tempsDispar;
	/**
	 * Time of the last spawn; starting at 0 makes the first frame spawn at once.
	 */
	public long tempsPassat;
	/**
	 * Time the box power started; it lasts 5 seconds.
	 */
	private long tempsIlimitat;
	private ArrayList<Sprite> sprites;
	private int nBales;
	private Random ran = new Random();
	/**
	 * When true, the shot cooldown is skipped entirely.
	 */
	private boolean deu;
	//Variables d'estat per àudio.
	private boolean sonsPreparats = false;
	private int sonsCarregats = 0;
	private boolean ilimitat = false;
	/**
	 * Zombies hit in a row, counted in colisio and reset to 0 in hits.
	 */
	private int killingspree = 0;
	private int spree = JocActivity.getSpree();

	//Declaració i creació dels objectes so-related.
	private boolean so ;
	private SoundPool sp;
	/**
	 * Sound ids returned by SoundPool.load; they stay 0 when sound is off.
	 */
	int up;
	int aircraft;
	int picar;
	int fire;
	int explode;
	int drum;
	int iaux = 1;
	int debug = 1;
	int ronda = JocActivity.getNivell();
	private int morts = JocActivity.getMorts();
	/**
	 * Kept as a double, but each frame copies it from JocActivity's int.
	 */
	public static double vidaCastell = JocActivity.getVidaCastell();
	/**
	 * Zombies spawned this round; it picks which spawns also drop a box and goes back to 0 when
	 * the round is cleared.
	 */
	private int numeroZombies;
	private int rondaSuperada;
	private static int mortsRonda;
	int killing;
	int dominating;
	int rampage;
	int monsterkill;
	int godlike;
	/**
	 * Frames left for each streak banner; colisio sets them to 20 and pinta counts them down.
	 */
	int framesKillingSpree;
	int framesRampage;
	int framesDominating;
	int framesMonster;
	int framesGodLike;
	/**
	 * Starts at 25, so the first round's "Nivell" banner shows too.
	 */
	int framesNivell = 25;
	private SharedPreferences valorsGuardats;

	//Joc.
	public Joc (Context context) { //Apart de posicionar l'holder del joc, basa tota la seva feina en el sistema de sprites.
		super (context);
		this.context = context;
		// The loop is only created here; it starts in surfaceCreated, because iniciaJoc scales the
		// background to the view size.
		jocLoopThread = new LoopJoc (this);
		holder = getHolder();

		holder.addCallback (new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated (SurfaceHolder arg0) {
				iniciaJoc();
				// A thread starts only once, so a surface created again gets a new loop.
				if (jocLoopThread.getState() != Thread.State.NEW) jocLoopThread = new LoopJoc (Joc.this);
				jocLoopThread.setRunning (true);
				jocLoopThread.start();
			}

			@Override
			public void surfaceChanged (SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed (SurfaceHolder arg0) {
				// Only stops the loop; surfaceCreated replaces the finished thread.
				jocLoopThread.setRunning (false);
				// iniciaJoc makes a new pool when the surface comes back.
				if (so) sp.release();
			}

		});
	}

	/**
	 * Reads the sound and "deu" settings, loads sounds and bitmaps, and replaces the sprite list
	 * with one holding only the castle. It runs on every surfaceCreated and again from the
	 * activity's restart menu, so any sprites in flight are dropped.
	 */
	public void iniciaJoc() {		
		deu = JocActivity.getDeu();
		so = JocActivity.getSo();

		if (so) {
			// Up to 10 sounds can play at once.
			sp = new SoundPool (10, AudioManager.STREAM_MUSIC, 0);
			explode = sp.load (getContext(), R.raw.explode, 1);
			fire = sp.load (getContext(), R.raw.fire, 1);
			aircraft = sp.load (getContext(), R.raw.plane, 1);
			drum = sp.load (getContext(), R.raw.drum, 1);
			picar = sp.load (getContext(), R.raw.picar, 1);
			up = sp.load (getContext(), R.raw.up, 1);
			killing = sp.load (getContext(), R.raw.killingspree, 1);
			dominating = sp.load (getContext(), R.raw.dominating, 1);
			rampage = sp.load (getContext(), R.raw.rampage, 1);
			monsterkill = sp.load (getContext(), R.raw.monsterkill, 1);
			godlike = sp.load (getContext(), R.raw.godlike, 1);
		}
		sprites = new ArrayList();

		// Last pixel column and row of the view.
		xFi = getWidth() -1;
		yFi = getHeight() -1;

		x = (xFi - xIni) / 2;
		y = (yFi - yIni) / 2;    

		Bitmap tmp;
		tmp = BitmapFactory.decodeResource(getResources(), R.drawable.sky2);
		background = Bitmap.createScaledBitmap(tmp, getWidth(), getHeight(), true);
		base = BitmapFactory.decodeResource(this.getResources(), R.drawable.base);
		cannon = BitmapFactory.decodeResource(this.getResources(), R.drawable.cannon);
		bullet = BitmapFactory.decodeResource(this.getResources(), R.drawable.bullet);
		zomb = BitmapFactory.decodeResource(this.getResources(), R.drawable.zombiecaiguent);
		para = BitmapFactory.decodeResource(this.getResources(), R.drawable.par2);
		capsa = BitmapFactory.decodeResource(this.getResources(), R.drawable.box1);
		// Castle placed at two thirds of the width, at the top.
		Sprite castell = new Sprite(this, getWidth()-(getWidth()/3), 0, 1, 1, R.drawable.castell1);
		sprites.add(castell);

		// Only sets the running flag; the thread is started in surfaceCreated.
		partir();
	}
	protected void pinta(Canvas canvas) {
		// Counters are re-read each frame, so values that restart or onResume set in JocActivity
		// take effect on the next frame.
		ronda = JocActivity.getNivell();
		morts = JocActivity.getMorts();
		mortsRonda  =JocActivity.getMortsronda();
		spree = JocActivity.getSpree();
		vidaCastell = JocActivity.getVidaCastell();

		this.canvas = canvas;
		final float scale = this.context.getResources().getDisplayMetrics().scaledDensity;
		int i;
		canvas.drawBitmap(background, 0, 0, null);
		TextPaint paint = new TextPaint();
		paint.setTextSize(2 * 20);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setStyle (Paint.Style.FILL);
		paint.setColor(Color.RED);
		// Kills needed to clear a round are floor(sqrt(ronda) * 10): round 1 needs 10, round 2
		// needs 14, round 4 needs 20. Two kills can land in one frame, so the target may be passed.
		rondaSuperada = (int)(Math.sqrt(ronda) * 10);
		// Round cleared: both round counters reset, the round goes up, and the level banner shows
		// for 25 frames.
		if (mortsRonda >= rondaSuperada) {
			System.out.println(ronda);
			System.out.println(mortsRonda);
			System.out.println(rondaSuperada);
			numeroZombies = 0;
			mortsRonda = 0;
			JocActivity.setMortsronda(0);
			ronda ++;
			JocActivity.setNivell(ronda);
			framesNivell = 25;
			if (so) {
				sp.play (up, 1, 1, 0, 0, 1);
				sp.play (aircraft, 1, 1, 0, 0, 1);
			}
		}

		tempsActual = System.currentTimeMillis();

		// The elapsed time is whole seconds (long division), checked against 2/sqrt(ronda). Round
		// 1 needs more than 2, so 3000 ms; round 4 needs more than 1, so 2000 ms. From round 5 on
		// the limit is below 1, so the gap never drops under 1000 ms.
		if ((tempsActual - tempsPassat) / 1000 > (2 / Math.sqrt(ronda))) {
			debug ++;
			// The x range keeps a parachute left of the castle's third of the screen; para's
			// on-screen width is its bitmap width / 6.
			int mult = getWidth() - ((getWidth() / 3) + para.getWidth() / 6);
			int xini = (int) (Math.random() * mult);
			// Speed from 1 up to, but not including, 4.
			float vini = 1 + (float) Math.random() * 3;
			// Parachute and zombie share x and speed and start above the top, so they fall
			// together. The two-way link lets a hit on the parachute reach its cargo.
			Sprite parachute = new Sprite (this, xini, 0 - para.getHeight() - zomb.getHeight() , vini, 1, 6, R.drawable.par2, 1);
			sprites.add(parachute);
			Sprite zombie = new Sprite (1, this, xini + (para.getWidth() / 6 - this.zomb.getWidth()) / 2, -(this.zomb.getHeight() / 2) - this.zomb.getHeight(), vini, 1, 1, R.drawable.zombiecaiguent);
			sprites.add(zombie);
			zombie.setIdParachute(parachute);
			parachute.setIdZombie (zombie);

			numeroZombies ++;
			// With target t = floor(sqrt(ronda)*10), a box drops on spawns t/4, t/3 and t/2. Round
			// 1, with t = 10, drops boxes with zombies 2, 3 and 5. Equal values give only one box.
			if (numeroZombies == (int)(Math.sqrt(ronda) * 10) / 4 || numeroZombies == (int)(Math.sqrt(ronda) * 10) / 2 || numeroZombies == (int)(Math.sqrt(ronda) * 10) / 3 ) {
				mult = getWidth() - ((getWidth() / 3) + para.getWidth() / 6);
				xini = (int) (Math.random() * mult);
				vini = 1 + (float) Math.random() * 3;
				Sprite boxParachute = new Sprite (this, xini, 0 - para.getHeight() - capsa.getHeight(), vini, 1, 6, R.drawable.par2, 2);
				sprites.add(boxParachute);
				Sprite cap = new Sprite (this, 1, xini + (para.getWidth() / 6 - this.capsa.getWidth()) / 2, -(this.capsa.getHeight() / 2) - this.capsa.getHeight(), vini, 1, 1, R.drawable.box1);
				sprites.add(cap);
				cap.setIdParachute(boxParachute);
				boxParachute.setIdCapsa (cap);
			}
			tempsPassat = System.currentTimeMillis();
		}
		// Active sprites are drawn; inactive ones are removed in the same pass.
		for (i = 0; i < sprites.size(); i++) {
			Sprite ss = sprites.get (i);
			if (ss.isActiu()) {
				ss.pinta (canvas);
			}
			else {
				sprites.remove (i);
				i--; // the next sprite has moved into this place
			}
		}
		this.cannonOrigen = new Rect (0, 0, this.cannon.getWidth(), cannon.getHeight()); 
		// The cannon is drawn upright, standing on the base's middle line, then turned around the
		// pivot.
		this.cannonDesti = new Rect ((getWidth() / 2) - this.cannon.getWidth() / 2, (getHeight() - this.cannon.getHeight()) - this.base.getHeight() / 2, (getWidth() / 2) + this.cannon.getWidth() / 2, getHeight() - this.base.getHeight() / 2);
		this.pivotX = getWidth() / 2;
		this.pivotY = getHeight() - this.base.getHeight() / 2;
		// save and restore keep the rotation to the cannon alone.
		canvas.save (Canvas.MATRIX_SAVE_FLAG);
		canvas.rotate ((int) -this.angle, this.pivotX, this.pivotY);
		canvas.drawBitmap (this.cannon, this.cannonOrigen, this.cannonDesti, null);
		canvas.restore();

		Rect baseOrigen = new Rect (0, 0, base.getWidth(), base.getHeight());
		Rect baseDesti = new Rect ((getWidth() / 2) - base.getWidth() / 2, getHeight() - base.getHeight(), getWidth() / 2 + base.getWidth() / 2 ,getHeight());
		this.xRef = getWidth() / 2;
		this.yRef = this.getHeight() - base.getHeight() / 2;

		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawBitmap (base, baseOrigen, baseDesti, null);
		// colisio runs before hits, so any kill in this frame is counted before the streak check.
		colisio();
		hits();
		// Castle destroyed: stop the loop and open Puntuacio with the date, score and level. The
		// score is ronda*morts + spree, so round 3 with 40 kills and a 20 bonus gives 140.
		if (vidaCastell <= 0) {
			aturar();
			Context context = this.getContext();
			Intent generaPuntuacions = new Intent (context, Puntuacio.class);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String date = format.format(new Date());
			generaPuntuacions.putExtra ("data", date);
			generaPuntuacions.putExtra ("punts", String.valueOf((ronda * morts) + spree));
			generaPuntuacions.putExtra ("nivell", String.valueOf(ronda));
			context.startActivity(generaPuntuacions);
			try {
				finalize();
			} catch (Throwable e) {
				e. printStackTrace();
			}
		}
		// Score at the top right, with its baseline 30 px down.
		canvas.drawText(String.valueOf((ronda * morts) + spree), getWidth(), 30, paint);
		if (framesNivell > 0) {
			paint.setTextSize(2 * 20);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText("Nivell " + ronda, getWidth() / 2, getHeight() / 2, paint);
			framesNivell --;
		}
		// Castle life as a percent of 500: a life of 250 shows as 50%.
		canvas.drawText((int) ((vidaCastell / 500) * 100) + "%", getWidth(), (getHeight()/2), paint);
		// Banner text grows as its counter falls: 40 + (25 - f), so 45 at f = 20 and 64 at f = 1.
		// The sizes add up when several banners show at once, because the paint is shared.
		if (framesKillingSpree > 0) {
			paint.setTextSize(paint.getTextSize() + (25 - framesKillingSpree));
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText("+" + 5, getWidth() / 2, getHeight() /2, paint);
			framesKillingSpree--;
			if (framesKillingSpree == 0) {
				paint.setTextSize(2 * 20);
			}

		}
		if (framesRampage > 0) {
			paint.setTextSize(paint.getTextSize() + (25 - framesRampage));
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText("+" + 15, getWidth() / 2, getHeight() /2, paint);
			framesRampage--;
			if (framesRampage == 0) {
				paint.setTextSize(2 * 20);
			}
		}
		if (framesDominating > 0) {
			paint.setTextSize(paint.getTextSize() + (25 - framesDominating));
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText("+" + 30, getWidth() / 2, getHeight() /2, paint);
			framesDominating--;
			if (framesDominating == 0) {
				paint.setTextSize(2 * 20);
			}
		}
		if (framesMonster > 0) {
			paint.setTextSize(paint.getTextSize() + (25 - framesMonster));
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText("+" + 50, getWidth() / 2, getHeight() /2, paint);
			framesMonster--;
			if (framesMonster == 0) {
				paint.setTextSize(2 * 20);
			}
		}
		if (framesGodLike > 0) {
			paint.setTextSize(paint.getTextSize() + (25 - framesGodLike));
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText("+" + 75, getWidth() / 2, getHeight() /2, paint);
			framesGodLike--;
			if (framesGodLike == 0) {
				paint.setTextSize(2 * 20);
			}
		}
	}

	/**
	 * Squared distance with no square root: (0,0) to (3,4) gives 25.
	 */
	public int distanceSquared (int x1, int y1, int x2, int y2) {
		return ((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
	}

	/**
	 * Adds one kill to the total and to the round count, and writes both to JocActivity, since
	 * pinta reads them back from there each frame.
	 */
	public void morts() {
		morts ++;
		JocActivity.setMorts(morts);
		mortsRonda ++;
		JocActivity.setMortsronda(mortsRonda);
	}

	@Override
	public boolean onTouchEvent (MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The box power ends 5 seconds after the box was hit.
			if (((System.currentTimeMillis() - tempsIlimitat) > 5000)) {
				ilimitat = false;
			}
			// A shot fires when 2 s have passed since the last, or the box power is on, or deu is
			// set.
			if (((System.currentTimeMillis() - tempsDispar) > 2000) || ilimitat || deu) {
				if (so) {
					sp.play (fire, 0.5F, 0.5F, 0, 0, 1);
				}
				this.Xtocat = event.getX();
				this.Ytocat = event.getY();
				// atan2 with x first gives the angle from the downward axis; adding 180 puts it
				// from straight up. A tap directly above gives atan2(0,-d) = 180, so 360. A tap
				// level to the right gives 90, so 270, and sin(270) = -1 puts the muzzle right of
				// the pivot.
				this.angle = Math.toDegrees (Math.atan2 (this.Xtocat - this.xRef, this.Ytocat - this.yRef));
				this.angle += 180;
				// Muzzle point: one cannon length from the pivot along the aim.
				this.XbalaInicial = (int) (this.pivotX - this.cannon.getHeight() * (Math.sin (Math.toRadians (this.angle))));
				this.YbalaInicial = (int) (this.pivotY - this.cannon.getHeight() * (Math.cos (Math.toRadians (this.angle))));
				// Moves the bullet so that its bottom centre sits on the muzzle.
				this.XbalaInicial = XbalaInicial - this.bullet.getWidth() / 2;
				this.YbalaInicial = YbalaInicial - this.bullet.getHeight();
				// Speed is the tap's distance from the pivot / 25: a tap 500 px away fires at 20.
				double vi = Math.sqrt((this.Xtocat - this.pivotX) * (this.Xtocat - this.pivotX) + (this.Ytocat - this.pivotY) * (this.Ytocat - this.pivotY)) / 25;
				Sprite bala = new Sprite (this, this.XbalaInicial, this.YbalaInicial, vi, this.angle, 1, 1, R.drawable.bullet);
				// The loop draws the sprites while it holds the holder's lock.
				synchronized (holder) {
					sprites.add(bala);
				}
				tempsDispar = System.currentTimeMillis();
			}
			break;

		}

		return super.onTouchEvent(event);
	}
	private boolean contarHit;
	/**
	 * Resets the streak to 0 when any zombie has an accio other than 1 and an unhit parachute.
	 * contarHit is true again on return.
	 */
	private void hits() {
		for (int i = 0; i < sprites.size(); i++) {
			Sprite zomb = sprites.get(i);
			if (zomb.isZombie() && zomb.getAccio() != 1 && !zomb.getIdParachute().isTocat()) {
				contarHit = false;
				killingspree = 0;
			}
		}
		contarHit = true;
	}
	/**
	 * Checks every bullet against every sprite that is not a bullet and not yet hit. A hit is when
	 * the centres are closer than the bullet's height: with a 20 px bullet, the squared distance
	 * must be under 400.
	 */
	private void colisio() {
		for (int i = 0; i < sprites.size(); i ++) {
			Sprite bala = sprites.get(i);
			if (bala.isBala()) {
				for (int j = 0; j < sprites.size(); j++) {
					Sprite enemic = sprites.get(j);                               
					if (!enemic.isBala() && !enemic.isTocat()) {
						float x1 = bala.getX() + bala.getWidth() / 2;
						float x2 = enemic.getX() + enemic.getWidth() / 2;
						float y1 = bala.getY() + bala.getHeight() / 2;
						float y2 = enemic.getY() + enemic.getHeight() / 2;
						float dx = x2 - x1;
						float dy = y2 - y1;
						if (((dx * dx + dy * dy) < (bala.getHeight() * bala.getHeight()))) {
							bala.setActiu(false);
							enemic.setTocat(true);
							if (enemic.isParacaigudes() && enemic.transportaZombie()) {
								// A parachute that is shot drops fast, together with its zombie or
								// box, at speed 10.
								enemic.getIdZombie().setV(10);
								enemic.setV(10);
							}
							if (enemic.isParacaigudes() && enemic.transportaCapsa()) {
								enemic.getIdCapsa().setV(10);
								enemic.setV(10);
							}
							// A box that is shot directly disappears and turns on the box power.
							if (enemic.isCapsa()) {
								enemic.setActiu (false);
								setIlimitat();
							}
							// Streaks of 5, 10, 15, 20 and 25 add 5, 15, 30, 50 and 75 to the
							// bonus. A run of 25 earns 175 in all, and each step shows its banner
							// for 20 frames.
							if (contarHit && enemic.isZombie()) {
								killingspree ++;
								if (killingspree == 5) {
									if (so) {
										sp.play(killing, 1, 1, 0, 0, 1);
									}
									spree += 5;
									JocActivity.setSpree(spree);
									framesKillingSpree = 20;
								}
								if (killingspree == 10) {
									if (so) {
										sp.play(rampage, 1, 1, 0, 0, 1);
									}
									spree += 15;
									JocActivity.setSpree(spree);
									framesRampage = 20;
								}
								if (killingspree == 15) {
									if (so) {
										sp.play(dominating, 1, 1, 0, 0, 1);
									}
									spree += 30;
									JocActivity.setSpree(spree);
									framesDominating = 20;
								}
								if (killingspree == 20) {
									if (so) {
										sp.play(monsterkill, 1, 1, 0, 0, 1);
									}
									spree += 50;
									JocActivity.setSpree(spree);
									framesMonster = 20;
								}
								if (killingspree == 25) {
									if (so) {
										sp.play(godlike, 1, 1, 0, 0, 1);
									}
									spree += 75;
									JocActivity.setSpree(spree);
									framesGodLike = 20;
								}
								

							}
						}
					}
				}
			}
		}
	}
	public void incrementaMort() {
		morts ++;
	}
	/**
	 * Starts the 5-second window that onTouchEvent checks.
	 */
	public void setIlimitat () {
		this.ilimitat = true;
		tempsIlimitat = System.currentTimeMillis();
	}
	
	

	public void soPicar(){
		if (so) {
			sp.play (picar, 1, 1, 0, 0, 1);
		}
	}

	/**
	 * aturar and partir only change the loop's running flag.
	 */
	public void aturar() {
		jocLoopThread.setRunning(false);
	}
	public int getRonda() {
		return ronda;
	}

	public void partir() {
		jocLoopThread.setRunning(true);
	}

}
