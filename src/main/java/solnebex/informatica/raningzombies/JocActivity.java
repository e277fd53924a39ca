/*
 * Hosts the game view and keeps the game counters in static fields, so Joc reads and writes them
 * through static getters and setters without holding a reference to the activity. onStart loads
 * the sound and "deu" settings from the "preferencies" file and sets a new Joc as the content
 * view. onResume loads the counters and onPause saves them; both use valors, which onStart assigns
 * first. The menu either resets and restarts the game or stops the loop and finishes.
 */
package solnebex.informatica.raningzombies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

/* Activity en primera instància dels joc, gestiona l'estat de les preferències del joc i llença la Activity del menú.
 * A més, es genera el joc com a objecte, per a les seves actualitzacions. */
public class JocActivity extends Activity implements View.OnClickListener{

	private Button dispara;
	private SharedPreferences valors;
	/**
	 * Copied into Joc by iniciaJoc.
	 */
	private static boolean deu;
	/**
	 * True from onStart until back is pressed; read through getEstat.
	 */
	private static boolean enmarxa;
	private static boolean demanar = false;
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView (R.layout.activity_joc);
			// Stores "on" = 1 in the preferences at every creation.
			SharedPreferences valors = getSharedPreferences("preferencies", Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = valors.edit();
			ed.putInt("on",1);
			ed.commit();
	}
	private static boolean so;

	private static int spree;
	private static int nivell;
	/**
	 * Castle life; the full value is 500.
	 */
	private static int vidacastell;
	private Joc joc;
	private static int morts;
	private static int mortsronda;
	@Override
	public void onStart() {
		super.onStart();
		enmarxa = true;
		valors = getSharedPreferences("preferencies", Context.MODE_PRIVATE);
			so = valors.getBoolean ("so", true);
			deu = valors.getBoolean("deu", false);
		// A new Joc for each onStart replaces the layout set in onCreate; its surface callback
		// starts the game.
		joc = new Joc (this);
		setContentView(joc);
	}
	public static int getNivell() {
		return nivell;
	}
	public static void setNivell (int i) {
		nivell = i;
	}
	public static void setMorts (int i) {
		morts = i;
	}
	public static void setSpree (int i) {
		spree = i;
	}
	public static void setVidaCastell (int i) {
		vidacastell = i;
	}
	public static void setMortsronda (int i) {
		mortsronda = i;
	}
	public static int getMorts () {
		return morts;
	}
	public static int getSpree() {
		return spree;
	}
	public static int getVidaCastell () {
		return vidacastell;
	}
	public static int getMortsronda () {
		return mortsronda;
	}
	@Override
	public void onClick(View v) {
	}

	/* Menú de l'Activity. */

	@Override
	public boolean onCreateOptionsMenu (Menu menu) {

		super.onCreateOptionsMenu (menu);
		menu.add (0, 0, 0, "Reinicia");
		menu.add (0, 1, 1, "Sortir");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		if (item.getItemId() == 0) {

			// Counters are reset first; Joc's next frame reads them back from these statics.
			restart();
			joc.iniciaJoc();
		}
		else {
			joc.aturar();
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	public static boolean getDeu() {
		return deu;
	}
	public static boolean getSo() {
		return so;
	}
	public static boolean getEstat () {
		return enmarxa;
	}


	@Override
	public void onBackPressed() { //Torna al menú principal.
		// super is not called, so the activity is not finished here; the main menu is opened on
		// top.
		enmarxa = false;
		Intent myIntent = new Intent(this, MenuActivity.class);
		startActivity(myIntent);
	}

	@Override
	protected void onResume() { //onResume carrega les preferències de la partida.
		super.onResume();
		
		// Restore state; with nothing stored yet, the values are restart's new game.
		nivell = valors.getInt ("nivell", 1);
		morts = valors.getInt ("morts", 0);
		mortsronda = valors.getInt ("mortsronda", 0);
		spree = valors.getInt ("spree", 0);
		vidacastell = valors.getInt ("vidacastell", 500);
	}
	/**
	 * Writes a fresh game (round 1, life 500, every count 0) to the preferences and to the
	 * statics.
	 */
	public void restart() {
		SharedPreferences valors = getSharedPreferences("preferencies", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = valors.edit();
		ed.putInt("nivell", 1);
		ed.putInt ("morts", 0);
		ed.putInt ("vidacastell", 500);
		ed.putInt ("spree", 0);
		ed.putInt ("mortsronda", 0);
		ed.commit();
		setNivell (1);
		setMorts (0);
		setVidaCastell (500);
		setSpree (0);
		setMortsronda (0);
	}
	@Override
	protected void onPause() { //onPause desa les preferències de la partida,
		// Saves before super.onPause, using the valors set in onStart.
		SharedPreferences.Editor editor = valors.edit(); //Save data in preferences
		editor.putInt ("nivell", nivell);
		editor.putInt ("morts", morts);
		editor.putInt ("mortsronda", mortsronda);
		editor.putInt ("spree", spree);
		editor.putInt ("vidacastell", vidacastell);
		editor.commit();
		super.onPause();
	}
}
