/*
 * Checks the splash screen with SoundPool shadowed by LastPool, which keeps the pool whose load
 * listener was set and logs autoPause, autoResume and release into a static list. One test steps
 * the activity through home, return and back, then reads that log. The other pauses the
 * choreographer and moves the fake clock frame by frame so the intro plays, then taps the play
 * text and expects the menu to start.
 */
package solnebex.informatica.raningzombies;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.LastPool.class)
public class MainActivityTest {

	/** Keeps the splash's SoundPool, a local of onCreate, within the test's reach. */
	@Implements(SoundPool.class)
	public static class LastPool extends ShadowSoundPool {
		static SoundPool last;
		@RealObject SoundPool pool;

		static final List<String> calls = new ArrayList<>();

		@Implementation
		protected void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener l) {
			// The pool is kept before delegating; super still registers the listener with the
			// stock shadow, which notifyResourceLoaded uses later.
			last = pool;
			super.setOnLoadCompleteListener(l);
		}

		@Implementation
		protected void autoPause() {
			// These three only record their name; the list is static and shared by both tests.
			calls.add("autoPause");
		}

		@Implementation
		protected void autoResume() {
			calls.add("autoResume");
		}

		@Implementation
		protected void release() {
			calls.add("release");
		}
	}

	@Test
	public void leavingTheSplashPausesThenReleasesItsSounds() {
		ShadowChoreographer.setPaused(true);
		ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
		// Cleared after setup, so only the calls from the transitions below are in the list.
		LastPool.calls.clear();
		splash.pause().stop(); // home
		// Compared as a whole list: any extra call at this point, a release included, fails.
		assertEquals(List.of("autoPause"), LastPool.calls);
		splash.restart().resume();
		assertEquals(List.of("autoPause", "autoResume"), LastPool.calls);
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		// Only the last entry is checked, so calls logged between the resume and the release do
		// not matter.
		assertEquals("release", LastPool.calls.get(LastPool.calls.size() - 1));
	}

	@Test
	public void splashPlaysThenPlayOpensMenu() {
		// The play text blinks for ever: frames come only as the clock moves, as on a device.
		ShadowChoreographer.setPaused(true);
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		View play = splash.findViewById(R.id.TextView_Play);
		ShadowSoundPool sounds = shadowOf(LastPool.last);
		assertEquals(View.INVISIBLE, play.getVisibility());
		// Delivers the load-complete callback for the plane sound; the play must follow from that
		// callback alone.
		sounds.notifyResourceLoaded(R.raw.plane, true);
		assertTrue(sounds.wasResourcePlayed(R.raw.plane));

		// 300 frames of 17 ms move the clock about 5.1 s, and each idle runs whatever came due.
		for (int frame = 0; frame < 300; frame++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(17));
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.GONE, splash.findViewById(R.id.ImageView_Parachute).getVisibility());
		assertEquals(View.GONE, splash.findViewById(R.id.ImageView_Bullet).getVisibility());
		assertEquals(View.GONE, splash.findViewById(R.id.ImageView_Explosion).getVisibility());
		assertEquals(View.GONE, splash.findViewById(R.id.ImageView_Plane).getVisibility());
		assertTrue(sounds.wasResourcePlayed(R.raw.fire));
		assertTrue(sounds.wasResourcePlayed(R.raw.explode));
		assertTrue(sounds.wasResourcePlayed(R.raw.drum));
		assertEquals(View.VISIBLE, play.getVisibility());
		assertNotNull(play.getAnimation());

		long now = SystemClock.uptimeMillis();
		// A lone ACTION_DOWN stamped with the current uptime is enough to leave the splash.
		play.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		System.out.println("started: " + next.getComponent().getShortClassName());
	}
}
