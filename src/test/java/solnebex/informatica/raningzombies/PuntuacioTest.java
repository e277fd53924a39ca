/*
 * Checks the scores screen. open builds it either with the score, date and level extras the game's
 * end sends, which brings up a dialog with a medal and a name field, or with none, as from the
 * menu. Saving writes the record as an empty file whose name is the space-joined score, date,
 * time, level and name. The list is built from those file names, highest score first, and a long
 * press deletes one after confirmation. row rebuilds a list row through the adapter to read its
 * texts and medal.
 */
package solnebex.informatica.raningzombies;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PuntuacioTest {

	private final Context app = RuntimeEnvironment.getApplication();

	/** Puntuacio as the game's end opens it, or as the menu does when punts is null. */
	private Puntuacio open(String punts) {
		Intent intent = new Intent(app, Puntuacio.class);
		if (punts != null) {
			// All three extras are strings, as the game's end sends them.
			intent.putExtra("data", "2026-12-17 21:30").putExtra("punts", punts).putExtra("nivell", "3");
		}
		return Robolectric.buildActivity(Puntuacio.class, intent).setup().get();
	}

	private static int medal(ImageView image) {
		// Robolectric records the resource id a drawable was made from, which names the medal
		// shown.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling runs any work the button's click posted before the test checks files.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of a row as the list shows it: score, day, time, level, name. */
	private static String row(Puntuacio scores, int position) {
		ListView list = scores.getListView();
		// A null convertView makes the adapter build a fresh row for that position.
		View row = list.getAdapter().getView(position, null, list);
		StringBuilder texts = new StringBuilder();
		for (int id : new int[] {R.id.puntuacio, R.id.dia, R.id.hora, R.id.nivell, R.id.nom}) {
			texts.append(((TextView) row.findViewById(id)).getText()).append('|');
		}
		return texts.append(medal(row.findViewById(R.id.Thumbnail))).toString();
	}

	private void save(String record) throws Exception {
		// createNewFile returns false if the name already exists; the record lives in the file
		// name, and the content stays empty.
		assertTrue(new File(app.getFilesDir(), record).createNewFile());
	}

	@Test
	public void endOfGameDialogStoresTheScore() {
		app.getSharedPreferences("preferencies", Context.MODE_PRIVATE).edit().putInt("on", 1).commit();
		Puntuacio scores = open("2500");
		// Opening with a score sets the stored on flag to 0.
		assertEquals(0, app.getSharedPreferences("preferencies", Context.MODE_PRIVATE).getInt("on", -1));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Puntuació: 2500", shadowOf(dialog).getTitle().toString());
		ViewGroup form = (ViewGroup) shadowOf(dialog).getView();
		// Child 0 is the medal and child 2 the name field; for 2500 the medal is r10.
		assertEquals(R.drawable.r10, medal((ImageView) form.getChildAt(0)));
		((EditText) form.getChildAt(2)).setText("Anna");
		click(DialogInterface.BUTTON_POSITIVE);
		// The file name is score, date, time, level and name joined by single spaces; the data
		// extra already holds the space between date and time.
		assertArrayEquals(new String[] {"2500 2026-12-17 21:30 3 Anna"}, app.fileList());
		assertEquals(1, scores.getListAdapter().getCount());
		assertEquals("2500|2026-12-17|21:30|3|Anna|" + R.drawable.r10, row(scores, 0));
	}

	@Test
	public void cancelStoresNothingAndAnEmptyNameIsKept() {
		open("24");
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, app.fileList().length);
		Puntuacio scores = open("24");
		click(DialogInterface.BUTTON_POSITIVE);
		// An empty name leaves nothing after the fifth separator; 24 points shows r0.
		assertEquals("24|2026-12-17|21:30|3||" + R.drawable.r0, row(scores, 0));
	}

	@Test
	public void listShowsHighestFirstDeletesOnLongPressAndGoesBackToMenu() throws Exception {
		save("50 2026-01-01 10:00 1 Bo");
		save("2500 2026-02-02 11:00 2 Ca");
		save("9000000000 2026-03-03 12:00 9 Max"); // past an int: sorted by its text
		app.getSharedPreferences("preferencies", Context.MODE_PRIVATE).edit().putInt("on", 1).commit();
		Puntuacio scores = open(null);
		assertEquals(1, app.getSharedPreferences("preferencies", Context.MODE_PRIVATE).getInt("on", -1)); // the saved game stays
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Highest first: 9000000000 shows r20, 2500 shows r10 and 50 shows r1.
		assertEquals("9000000000|2026-03-03|12:00|9|Max|" + R.drawable.r20, row(scores, 0));
		assertEquals("2500|2026-02-02|11:00|2|Ca|" + R.drawable.r10, row(scores, 1));
		assertEquals("50|2026-01-01|10:00|1|Bo|" + R.drawable.r1, row(scores, 2));

		ListView list = scores.getListView();
		// A long press on position 1 with no view; answering no must keep all three files.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(3, app.fileList().length);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		click(DialogInterface.BUTTON_POSITIVE);
		assertFalse(new File(app.getFilesDir(), "2500 2026-02-02 11:00 2 Ca").exists());
		ListAdapter adapter = list.getAdapter();
		assertEquals(2, adapter.getCount());
		// Items are the raw file names, and the former position 2 moves up to 1.
		assertEquals("50 2026-01-01 10:00 1 Bo", adapter.getItem(1));

		// Both the menu button and back start MenuActivity.
		scores.findViewById(R.id.menuButton).performClick();
		assertEquals(MenuActivity.class.getName(), shadowOf(scores).getNextStartedActivity().getComponent().getClassName());
		scores.onBackPressed();
		assertEquals(MenuActivity.class.getName(), shadowOf(scores).getNextStartedActivity().getComponent().getClassName());
	}
}
