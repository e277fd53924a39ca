/*
 * Checks the options screen: its two checkboxes start with deu off and so on, and each click
 * writes the new state at once to the preferencies file. A JocActivity built afterwards reads both
 * flags, and a second options screen shows and changes the stored states.
 */
package solnebex.informatica.raningzombies;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpcionsActivityTest {

	@Test
	public void optionsShowStoreAndReachTheGame() {
		OpcionsActivity opcions = Robolectric.buildActivity(OpcionsActivity.class).setup().get();
		CheckBox deu = opcions.findViewById(R.id.cb1);
		CheckBox so = opcions.findViewById(R.id.cb2);
		assertFalse(deu.isChecked());
		assertTrue(so.isChecked());

		// There is no save step: each click alone must store the toggled value.
		deu.performClick();
		so.performClick();
		SharedPreferences valors = opcions.getSharedPreferences("preferencies", Context.MODE_PRIVATE);
		assertTrue(valors.getBoolean("deu", false));
		assertFalse(valors.getBoolean("so", true));

		// Built with no intent extras, since nothing else in this test sets up a game.
		Robolectric.buildActivity(JocActivity.class).setup();
		assertEquals(500, JocActivity.getVidaCastell()); // no game stored yet: a whole castle, no kills
		assertEquals(0, JocActivity.getSpree() + JocActivity.getMortsronda());
		assertTrue(JocActivity.getDeu());
		assertFalse(JocActivity.getSo());

		opcions = Robolectric.buildActivity(OpcionsActivity.class).setup().get();
		assertTrue(((CheckBox) opcions.findViewById(R.id.cb1)).isChecked());
		assertFalse(((CheckBox) opcions.findViewById(R.id.cb2)).isChecked());
		((CheckBox) opcions.findViewById(R.id.cb1)).performClick();
		// The first activity's SharedPreferences object sees the second screen's write, because
		// both name the same file.
		assertFalse(valors.getBoolean("deu", true));
	}
}
