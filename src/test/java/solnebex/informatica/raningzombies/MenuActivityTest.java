/*
 * Checks the menu screen under Robolectric. The first button starts JocActivity straight away with
 * a reset game; when a game is stored (the test sets on to 1 with its values), it first asks in a
 * dialog whether to continue. The other two buttons open the scores and options screens.
 * assertNewGame checks both the stored preferences and JocActivity's static getters, so a new game
 * has to reset each.
 */
package solnebex.informatica.raningzombies;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.DialogInterface;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	private final SharedPreferences valors = RuntimeEnvironment.getApplication()
			.getSharedPreferences("preferencies", Context.MODE_PRIVATE);

	private MenuActivity menu() {
		return Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	private static String started(Activity activity) {
		// Consumes the next started intent; when nothing was started, getNextStartedActivity gives
		// null and this throws a NullPointerException rather than failing an assertion.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private void assertNewGame() {
		assertEquals(1, valors.getInt("nivell", -1));
		assertEquals(500, valors.getInt("vidacastell", -1));
		assertEquals(0, valors.getInt("morts", -1) + valors.getInt("spree", -1) + valors.getInt("mortsronda", -1));
		assertEquals(1, JocActivity.getNivell());
		assertEquals(500, JocActivity.getVidaCastell());
		assertEquals(0, JocActivity.getMorts() + JocActivity.getSpree() + JocActivity.getMortsronda());
	}

	@Test
	public void newGameResetsAndStartsTheGame() {
		// Stale values are set first, so the reset is seen on the statics rather than assumed.
		JocActivity.setNivell(4);
		JocActivity.setVidaCastell(20);
		JocActivity.setMorts(9);
		MenuActivity menu = menu();
		menu.findViewById(R.id.button1).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(JocActivity.class.getName(), started(menu));
		assertNewGame();
	}

	@Test
	public void savedGameAsksToContinue() {
		// on is set to 1 together with a stored game; the positive answer must keep these values.
		valors.edit().putInt("on", 1).putInt("nivell", 3).putInt("morts", 7)
				.putInt("vidacastell", 200).putInt("spree", 5).putInt("mortsronda", 3).commit();
		MenuActivity menu = menu();
		menu.findViewById(R.id.button1).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Continuar?", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets any work posted by the dialog's click run before checking what started.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(JocActivity.class.getName(), started(menu));
		assertEquals(3, valors.getInt("nivell", -1));
		assertEquals(200, valors.getInt("vidacastell", -1));

		// Asking again and answering no must wipe the stored game, as a fresh start does.
		menu.findViewById(R.id.button1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(JocActivity.class.getName(), started(menu));
		assertNewGame();
	}

	@Test
	public void buttonsOpenScoresAndOptionsAndBackLeavesTask() {
		MenuActivity menu = menu();
		menu.findViewById(R.id.button2).performClick();
		assertEquals(Puntuacio.class.getName(), started(menu));
		menu.findViewById(R.id.button3).performClick();
		assertEquals(OpcionsActivity.class.getName(), started(menu));
		menu.onBackPressed();
		// Back moves the task behind others instead of finishing the menu.
		assertTrue(shadowOf(menu).isTaskMovedToBack());
		assertFalse(menu.isFinishing());
	}

	@Test
	public void optionsMenusInflate() {
		ShadowChoreographer.setPaused(true); // the splash's blink would otherwise never let the looper idle
		// MainActivity is only created, not resumed, so its intro never runs here.
		Activity[] screens = {Robolectric.buildActivity(MainActivity.class).create().get(), menu(),
				Robolectric.buildActivity(OpcionsActivity.class).setup().get()};
		for (Activity screen : screens) {
			assertTrue(screen.onCreateOptionsMenu(new RoboMenu(screen)));
		}
	}
}
