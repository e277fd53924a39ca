/*
 * Shows the main menu with play, scores and options buttons. Play reads the saved-game flag from
 * the shared preferences. When the flag is 1 it asks whether to continue, and only starting anew
 * calls restart(), which resets the stored game values and JocActivity's static copies before
 * JocActivity opens. The other two buttons open Puntuacio and OpcionsActivity. Back sends the task
 * to the background instead of closing the menu.
 */
package solnebex.informatica.raningzombies;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

public class MenuActivity extends Activity {
	Button jugar;
	Button puntuacio;
	Button opcions;
	public SharedPreferences valors;
	
	private boolean demanar=false;
	
	
	//funció reiniciar els valors de la partida 
		public void restart(){
			
			// Also stores the preferences object in the public field valors, which stays null in
			// this class until the first reset.
			valors= getSharedPreferences("preferencies",MODE_PRIVATE);
			SharedPreferences.Editor editor=valors.edit();
			editor.putInt("nivell",1);
			editor.putInt("morts",0);
			editor.putInt("vidacastell",500);
			editor.putInt("spree",0);
			editor.putInt("mortsronda", 0);
			editor.commit();
			JocActivity.setNivell(1); 
			JocActivity.setMorts(0);
			JocActivity.setVidaCastell(500);
			JocActivity.setSpree(0);
			JocActivity.setMortsronda(0);
			
			
				
		}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		
		jugar = (Button)findViewById(R.id.button1);
		puntuacio=(Button)findViewById(R.id.button2);
		opcions = (Button)findViewById(R.id.button3);
		
		jugar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			
				// A missing key reads as 0, so with no stored flag the play button goes straight
				// to a fresh game.
				int partidaDesada=getSharedPreferences("preferencies",MODE_PRIVATE).getInt("on", 0); //mirem si hi ha una partida desada

				
				
				if (partidaDesada==1){//si hi ha mostrem el dialogbox de preguntar si continuem o no
					AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(MenuActivity.this);
					myAlertDialog.setTitle("Continuar?");
					myAlertDialog.setMessage("Vols continuar la partida anterior? "); 

					myAlertDialog.setPositiveButton("Sí", new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface arg0, int arg1) { 
							// Continuing skips restart(), so JocActivity starts from whatever
							// values are already stored.
							Intent myIntent = new Intent(MenuActivity.this, JocActivity.class);  
							startActivity(myIntent);
						} 
					});


					myAlertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface arg0, int arg1) { 
							// The reset runs before the game opens, so the game starts from nivell
							// 1 with cleared counters.
							restart();
							Intent myIntent = new Intent(MenuActivity.this, JocActivity.class);  
							startActivity(myIntent);


						} 
					}); 



					myAlertDialog.show();
				
				}

				
				else{
					// With no saved game, the values are reset the same way before starting.
					restart(); 
					Intent myIntent = new Intent(MenuActivity.this, JocActivity.class);  
					startActivity(myIntent);					
				}
				
				
				
			}


			
		});
			
		
		
		
		puntuacio.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				Intent myIntent = new Intent(MenuActivity.this, Puntuacio.class);  
				startActivity(myIntent);
			}
		});
		
		
		
		opcions.setOnClickListener(new View.OnClickListener(){ 
			public void onClick(View v){ 
				Intent myIntent = new Intent(MenuActivity.this, OpcionsActivity.class);  
				startActivity(myIntent);
			} 
		});
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
	

	

	
	
	
	@Override
	public void onBackPressed(){
		// Passing true moves the task back even when this activity is not the task's root. The
		// menu is kept alive, not finished, so returning to the app shows it again.
		this.moveTaskToBack(true);
	}
}
