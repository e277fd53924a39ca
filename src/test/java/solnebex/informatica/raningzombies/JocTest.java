/*
 * Drives a game through Robolectric as a player would: start() presses the menu's first button,
 * builds JocActivity from the intent that started, takes Joc from the content frame and fires the
 * surface callbacks by hand. The default fake holder hands out no canvas, so the game's own thread
 * draws nothing. Most tests therefore draw frames themselves by calling pinta on an off-screen
 * bitmap, read the private sprite list and SoundPool by reflection, and check JocActivity's static
 * getters. One test swaps in LiveSurface so the real thread posts frames; @After calls aturar on
 * the last game started.
 */
package solnebex.informatica.raningzombies;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class JocTest {

	/**
	 * The same preferences file the app reads; a test writes deu here before start() so that the
	 * game built next sees it.
	 */
	private final SharedPreferences valors = RuntimeEnvironment.getApplication()
			.getSharedPreferences("preferencies", Context.MODE_PRIVATE);
	private ActivityController<JocActivity> controller;
	private JocActivity activity;
	private Joc joc;
	private Canvas canvas;
	private ShadowSurfaceView.FakeSurfaceHolder holder;

	/** A new game as the menu starts it; the surface is then created, as the system would. */
	private void start() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(R.id.button1).performClick();
		// Built from the intent the menu really started, so the game gets whatever extras the menu
		// put on it.
		controller = Robolectric.buildActivity(JocActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
		activity = controller.get();
		joc = (Joc) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		holder = ((ShadowSurfaceView) Shadow.extract(joc)).getFakeSurfaceHolder();
		// Firing the created callbacks sets the game's thread going; under the default holder
		// lockCanvas gives that thread no canvas, so it skips every frame.
		surface(true);
		// Bitmap.createBitmap rejects a zero width or height, so this needs the view to have been
		// measured by setup() first.
		canvas = new Canvas(Bitmap.createBitmap(joc.getWidth(), joc.getHeight(), Bitmap.Config.ARGB_8888));
	}

	/** The system's calls as the surface comes (the app is shown) or goes (it is left). */
	private void surface(boolean created) {
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			if (created) {
				callback.surfaceCreated(holder);
			} else {
				callback.surfaceDestroyed(holder);
			}
		}
	}

	@After
	public void stopLoop() {
		if (joc != null) {
			joc.aturar();
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the owner's own class, so an inherited field throws
		// NoSuchFieldException; a wrong T fails only where the caller uses the value.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}

	private List<Sprite> sprites() throws Exception {
		// This is the game's own list object, so adding to it, as shoot does, puts a sprite into
		// play.
		return field(joc, "sprites");
	}

	private List<Sprite> of(boolean zombies) throws Exception {
		List<Sprite> found = new ArrayList<>();
		for (Sprite s : sprites()) {
			if (zombies ? s.isZombie() : s.isBala()) {
				found.add(s);
			}
		}
		return found;
	}

	private boolean played(int sound) throws Exception {
		return ((ShadowSoundPool) Shadow.extract((SoundPool) field(joc, "sp"))).wasResourcePlayed(sound);
	}

	private void frames(int n) {
		for (int i = 0; i < n; i++) {
			// The game's thread gets no canvas, so these calls on the test thread are the only
			// frames drawn and frame counts are exact.
			joc.pinta(canvas);
		}
	}

	/** Spawns a zombie now, as the round's timer does once its interval has passed. */
	private Sprite spawn() throws Exception {
		// Relies on the next frame spawning once tempsPassat is 0, and on the newest zombie being
		// last in the list.
		joc.tempsPassat = 0;
		frames(1);
		List<Sprite> zombies = of(true);
		return zombies.get(zombies.size() - 1);
	}

	/** Puts a bullet where the zombie will be on the next frame, then lets its death play out. */
	private void shoot(Sprite... zombies) throws Exception {
		for (Sprite z : zombies) {
			// The bullet's top-left sits 5 px up and left of the zombie's centre: a zombie at x
			// 100 with width 31 gives 100 + 15 - 5 = 110, the halving being integer division.
			sprites().add(new Sprite(joc, z.getX() + z.getWidth() / 2 - 5, z.getY() + z.getHeight() / 2 - 5, 0.0, 0.0, 1, 1, R.drawable.bullet));
		}
		// Tests that read kill counts right after shoot assume each hit and its death finish
		// within these eight frames.
		frames(8);
	}

	private void assertStopped() throws Exception {
		Thread loop = field(joc, "jocLoopThread");
		// The field is read at call time, so after the surface comes back this checks the newest
		// thread; it waits at most one second.
		loop.join(1000);
		assertFalse(loop.isAlive());
	}

	private void touch() {
		joc.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
	}

	private void hammering() throws Exception {
		// Up to 3000 frames, stopping at the first where any zombie's getAccio() is 5, the state
		// the failure message reads as reaching the castle.
		for (int i = 0; i < 3000; i++) {
			frames(1);
			for (Sprite z : of(true)) {
				if (z.getAccio() == 5) {
					return;
				}
			}
		}
		throw new AssertionError("no zombie reached the castle");
	}

	@Test
	public void gameSetsUpAndDrawsFrames() throws Exception {
		start();
		frames(1);
		assertEquals(1, of(true).size());
		assertEquals(3, sprites().size()); // castle, parachute, zombie
		List<String> texts = new ArrayList<>();
		ShadowLegacyCanvas drawn = Shadow.extract(canvas);
		for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
			texts.add(drawn.getDrawnTextEvent(i).text);
		}
		// The canvas shadow logs every drawText in order, so an extra or reordered text fails
		// here.
		assertEquals(List.of("0", "Nivell 1", "100%"), texts);
		spawn();
		assertEquals(2, of(true).size());
		assertEquals(7, sprites().size()); // the second zombie brings a supply box on its parachute
	}

	/** A surface that, unlike Robolectric's, hands out a canvas, as a device's does. */
	@Implements(SurfaceView.class)
	public static class LiveSurface extends ShadowSurfaceView {
		/**
		 * Atomic because the game's thread increments it while the test thread polls; it is static
		 * and never reset, so the second wait counts up from before.
		 */
		static final AtomicInteger posted = new AtomicInteger();
		private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return new Canvas(Bitmap.createBitmap(realView.getWidth(), realView.getHeight(), Bitmap.Config.ARGB_8888));
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas) {
				posted.incrementAndGet();
			}
		};

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return holder;
		}

		@Override
		public FakeSurfaceHolder getFakeSurfaceHolder() {
			return holder;
		}
	}

	@Test
	@Config(shadows = LiveSurface.class)
	public void loopDrawsFramesWhileTheSurfaceLasts() throws Exception {
		start();
		for (int i = 0; i < 250 && LiveSurface.posted.get() < 5; i++) {
			Thread.sleep(20);
		}
		assertTrue(LiveSurface.posted.get() >= 5);
		assertEquals(1, of(true).size());
		surface(false);
		assertStopped();

		// Read once the old thread is gone, so any frames past it come from the new one.
		int before = LiveSurface.posted.get();
		surface(true); // back from the background: a new loop draws again
		for (int i = 0; i < 250 && LiveSurface.posted.get() < before + 5; i++) {
			Thread.sleep(20);
		}
		assertTrue(LiveSurface.posted.get() >= before + 5);
		surface(false);
		assertStopped();
	}

	@Test
	public void touchFiresAndKillsCountAndAdvanceTheRound() throws Exception {
		start();
		frames(1); // the cannon's pivot is known once a frame is drawn
		touch();
		Sprite bullet = of(false).get(0);
		int x = bullet.getX(), y = bullet.getY();
		assertTrue(played(R.raw.fire));
		touch();
		// A second touch straight after the first fires nothing: there is still one bullet.
		assertEquals(1, of(false).size());
		frames(3);
		assertTrue(bullet.getX() < x && bullet.getY() < y); // towards the touch, up and left

		// At level 1 the target is floor(sqrt(1) × 10) = 10, so one kill from 9 reaches it; the
		// level changes on the frame after the kill.
		JocActivity.setMortsronda(9);
		shoot(spawn());
		assertEquals(1, JocActivity.getMorts());
		frames(1);
		assertEquals(2, JocActivity.getNivell());
		assertEquals(0, JocActivity.getMortsronda());
		assertTrue(played(R.raw.up));
	}

	@Test
	public void cooldownGivesWayToBoxHitAndGodMode() throws Exception {
		start();
		touch();
		// After setIlimitat a second immediate touch does fire, unlike in the previous test.
		joc.setIlimitat();
		touch();
		assertEquals(2, of(false).size());

		valors.edit().putBoolean("deu", true).commit();
		start();
		touch();
		touch();
		assertEquals(2, of(false).size());
	}

	@Test
	public void roundTargetIsFloorOfSqrtTimesTenAndMayBePassed() throws Exception {
		start();
		JocActivity.setNivell(2);
		JocActivity.setMortsronda(13);
		// 13 is below floor(sqrt(2) × 10) = 14, so this frame keeps level 2.
		frames(1);
		assertEquals(2, JocActivity.getNivell());
		Sprite a = spawn();
		shoot(a, spawn()); // two deaths in one frame: 13 + 2 passes the target of 14
		assertEquals(3, JocActivity.getNivell());
	}

	@Test
	public void streaksAddTheirBonus() throws Exception {
		start();
		List<Sprite> zombies = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			// Each spawn costs one frame, so all five are on screen before a single shoot hits
			// them together.
			zombies.add(spawn());
		}
		shoot(zombies.toArray(new Sprite[0]));
		assertEquals(5, JocActivity.getSpree());
		assertTrue(played(R.raw.killingspree));
		assertEquals(5, JocActivity.getMorts());
	}

	@Test
	public void zombiesHammerTheCastleUntilTheGameEnds() throws Exception {
		start();
		Sprite castle = sprites().get(0);
		hammering();
		JocActivity.setVidaCastell(491);
		while (JocActivity.getVidaCastell() > 490) {
			frames(1);
		}
		assertTrue(played(R.raw.picar));
		frames(1);
		// Robolectric describes a decoded bitmap by its source, so the text names the drawable the
		// castle now carries.
		Bitmap picture = field(castle, "bmp");
		assertTrue(shadowOf(picture).getDescription(), shadowOf(picture).getDescription().contains("castell2"));

		JocActivity.setMorts(4);
		JocActivity.setVidaCastell(1);
		Intent end = null;
		for (int i = 0; i < 100 && end == null; i++) {
			frames(1);
			end = shadowOf(activity).getNextStartedActivity();
		}
		assertEquals(Puntuacio.class.getName(), end.getComponent().getClassName());
		assertTrue(end.getStringExtra("data").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertEquals("4", end.getStringExtra("punts"));
		assertEquals("1", end.getStringExtra("nivell"));
		assertStopped();
	}

	@Test
	public void godModeKeepsTheCastleWhole() throws Exception {
		valors.edit().putBoolean("deu", true).commit();
		start();
		hammering();
		frames(100);
		assertEquals(500, JocActivity.getVidaCastell());
	}

	@Test
	public void menuRestartsOrQuitsAndPauseKeepsTheGame() throws Exception {
		start();
		JocActivity.setNivell(3);
		JocActivity.setMorts(8);
		JocActivity.setVidaCastell(300);
		frames(1);
		shadowOf(activity).clickMenuItem(0);
		assertEquals(1, JocActivity.getNivell());
		assertEquals(500, valors.getInt("vidacastell", -1));
		assertEquals(1, sprites().size());

		JocActivity.setNivell(4);
		JocActivity.setMorts(9);
		JocActivity.setMortsronda(2);
		JocActivity.setSpree(5);
		JocActivity.setVidaCastell(300);
		// Pausing stores these values; the statics are then overwritten, so the new activity can
		// only get them back from storage.
		controller.pause();
		JocActivity.setNivell(1);
		JocActivity.setVidaCastell(500);
		Robolectric.buildActivity(JocActivity.class).setup();
		assertEquals(4, JocActivity.getNivell());
		assertEquals(9, JocActivity.getMorts());
		assertEquals(2, JocActivity.getMortsronda());
		assertEquals(5, JocActivity.getSpree());
		assertEquals(300, JocActivity.getVidaCastell());

		activity.onBackPressed();
		assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Menu item 1 finishes the activity, and its thread must stop too.
		shadowOf(activity).clickMenuItem(1);
		assertTrue(activity.isFinishing());
		assertStopped();
	}
}
