/*
 * Shows an options screen with two checkboxes backed by the shared preferences file: cb1 stores
 * deu (default false) and cb2 stores so (default true), each written as soon as it changes.
 * onCreate also copies both values into static fields, which the static getters return to other
 * screens.
 */
package solnebex.informatica.raningzombies;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class OpcionsActivity extends Activity {
	private CheckBox cb1; private CheckBox cb2;
	/**
	 * Set only in onCreate. Later clicks update the preferences but not these fields, so the
	 * getters report the values read when this screen last opened, and false for both before it
	 * ever opens.
	 */
	private static boolean deu;
	private static boolean so;
	private SharedPreferences valors;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opcions);
		
		cb1=(CheckBox) findViewById(R.id.cb1);
		cb2=(CheckBox) findViewById(R.id.cb2);
		
		
		valors = getSharedPreferences("preferencies", MODE_PRIVATE);
		so=valors.getBoolean("so", true);
		deu=valors.getBoolean("deu", false);
		
		cb1.setChecked(deu);
		// The boxes are set before their listeners are attached, so restoring the state writes
		// nothing back.
		cb2.setChecked(so);
		
		// OnClickListener fires only for user taps, and isChecked() already holds the new state
		// when it runs.
		cb1.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v){
				if(cb1.isChecked()){ //Quan canviem l'opcio desem el seu nou valor
					SharedPreferences.Editor editor=valors.edit();
					editor.putBoolean("deu", true);
			
					editor.commit();
				}
				else{
					SharedPreferences.Editor editor=valors.edit();
					editor.putBoolean("deu", false);
				
					editor.commit();
				}
			}
		});
		
		
		// Unlike a click listener, this also fires on any programmatic setChecked made after this
		// point.
		cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){//Quan canviem l'opcio desem el seu nou valor
	
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					SharedPreferences.Editor editor=valors.edit();
					editor.putBoolean("so", true);
					
					editor.commit();
				}
				else{
					SharedPreferences.Editor editor=valors.edit();
					editor.putBoolean("so", false);
					
					editor.commit();
				}
			}
		});
	}

	//getters per saber si tenim les opcions activades
	public static boolean getDeu(){
		return deu;
	}
	public static boolean getSo(){
		return so;
	}
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.opcions, menu);
		return true;
	}
	
}
