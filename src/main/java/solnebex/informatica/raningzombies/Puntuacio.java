/*
 * Shows the score table. Each score is an empty file in the app's private files directory, and the
 * file's name holds its fields separated by spaces, starting with the points. When opened after a
 * game with points, date and level extras, it clears the saved-game flag, shows the medal for the
 * score and asks for a name, then saves the file and rebuilds the list. actualitzaDades() lists
 * the files sorted by points, highest first, and MyThumbnailAdapter turns each name into a row
 * with a medal image; a long press deletes the file and its row.
 */
package solnebex.informatica.raningzombies;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class Puntuacio extends ListActivity{
	String[] info;
	String data;
	String punts;
	String nivell; 
	Button bmenu;
	String nom;
	/**
	 * The score at which the medal reaches the top. Its square root, 100, is the scale used in
	 * both medal calculations.
	 */
	int maximrang=10000;
	
	File dir;

	File[] files;
	ArrayList<String> lst;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		bmenu=(Button)findViewById(R.id.menuButton);
		
		data=null;
		punts=null;
		nivell=null;
		
		SharedPreferences valors= getSharedPreferences("preferencies",MODE_PRIVATE);
		SharedPreferences.Editor editor=valors.edit();
		// Arriving after a game (with its score) clears the saved-game flag, so the menu stops
		// offering to continue; opening the list from the menu keeps it.
		if(getIntent().getStringExtra("punts")!=null) editor.putInt("on",0);
		editor.commit();
		
		
		
		/*
		 * s'executa despres d'una partida, per mirar si hem aconseguit un nova puntuacio
		 */
		Intent i=getIntent();
		data= i.getStringExtra("data");
		punts=i.getStringExtra("punts");
		nivell=i.getStringExtra("nivell");
		
		// A missing extra means the screen was opened from the menu, so it shows only the list and
		// no dialog.
		if(data==null || punts==null || nivell==null){
			
		}
		else {//si tenim una puntuacio cridem al dialogbox
			System.out.println("he entrat aqui!");
			
			AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
			// punts must be an integer string, or parseInt throws.
			myDialog.setTitle("Puntuació: "+Integer.parseInt(punts));
			
			ImageView imageView= new ImageView(this);
			// The medal index is floor(sqrt(points)) * 21 / 100, capped at 20. For 2500 points, 50
			// * 21 / 100 = 10 gives drawable r10. 10000 points gives 21, capped to 20. 99 points
			// gives 9 * 21 / 100 = 1. A negative score makes sqrt NaN, which casts to 0.
			int puntsgeneral= (int)Math.sqrt(maximrang);
			int x=(int)Math.sqrt(Integer.parseInt(punts));
			int rang= (x*21)/puntsgeneral;
			if(rang>20){
				rang=20;
			}
//imatge de la medalla segons la puntuacio ---------------------
			
			
		imageView.setImageResource(
						getResources().getIdentifier("r"+rang,"drawable",getPackageName()));
				
				ViewGroup.LayoutParams imageViewLayoutParams = new ViewGroup.LayoutParams(
		        ViewGroup.LayoutParams.WRAP_CONTENT, 
		        ViewGroup.LayoutParams.WRAP_CONTENT);
				imageView.setLayoutParams(imageViewLayoutParams);
//---------------------------------------------------------------		
				TextView textView = new TextView(this); 
				textView.setText("Introdueix el nom");
				
				ViewGroup.LayoutParams textViewLayoutParams = new ViewGroup.LayoutParams(
		        ViewGroup.LayoutParams.WRAP_CONTENT, 
		        ViewGroup.LayoutParams.WRAP_CONTENT);
				textView.setLayoutParams(textViewLayoutParams);
//-------------------------------------------------------------		
				final EditText editText =  new EditText(this);
				
				ViewGroup.LayoutParams editTextLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 
		        ViewGroup.LayoutParams.WRAP_CONTENT);
				editText.setLayoutParams(editTextLayoutParams);
	//----------------------------------------------------------------		
				LinearLayout ll = new LinearLayout(this);
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.addView(imageView);
				ll.addView(textView);
				ll.addView(editText);
				
				myDialog.setView(ll);
	//-----------------------------------------------------------------			
					
					
			myDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
				nom=editText.getText().toString();
				String string="";
				/*CREAR EL FITXER AMB LA PUNTUACIO I DADES*/
				try { 
					// The file name is the record: punts, then data, nivell and the typed name,
					// separated by spaces. getView reads the parts after punts as dia, hora,
					// nivell and nom, so data is read back as two parts. MODE_PRIVATE overwrites a
					// file of the same name, so identical entries become one.
					FileOutputStream fos = Puntuacio.this.openFileOutput(punts+" "+data+" "+nivell+" "+nom, MODE_PRIVATE);
					// The content is empty; writing nothing just creates the file.
					fos.write(string.getBytes());
					fos.close();
			
				}
				catch (Exception e) {
					// A name with a path separator can't be a file name: the score is not saved.
					Toast.makeText(Puntuacio.this, "No s'ha pogut desar la puntuació", Toast.LENGTH_LONG).show();
				}
					
					// Runs even when saving failed. The list was already built once in onCreate,
					// and this rebuilds it to include the new file.
					actualitzaDades();
					
					
				}
			});
			
			
			myDialog.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					
				}
			});
			
			
			
			// show() returns at once, so onCreate goes on to build the list while the dialog is
			// open.
			myDialog.show();
		
			
		}  
		/*
		 * Final dialog canta puntuacio
		 */
		
		
		
		
		actualitzaDades();
		
		
		bmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Starts a new menu on top of this screen, the same as back.
				Intent myIntent = new Intent(Puntuacio.this, MenuActivity.class);  
				startActivity(myIntent);
				
			}
		});
		
		
		
		
		
		
	}
	
	private void actualitzaDades(){
		
		// fileList() returns every name in the app's files directory, so any file stored there
		// becomes a row.
		String[] SavedFiles = getApplicationContext().fileList();

		// dir is kept for the delete in the long-press handler.
		dir = getFilesDir();

		files = dir.listFiles();

		 
		lst=new ArrayList<String>();
		
		
		lst.addAll(Arrays.asList(SavedFiles));
		Collections.sort(lst, new Comparator<String>() {
		    @Override
		    public int compare(final String  ref1,final String ref2) {
		        try {
		        	// Sorts ascending by the leading number, so 90 comes before 1200, where plain
		        	// string order would put 1200 first. If either name's first part is not
		        	// numeric, the whole names are compared as strings instead.
		        	String[] parts1=ref1.split("\\s+");
		        	String[] parts2=ref2.split("\\s+");

		            final Integer result1 = Integer.valueOf(parts1[0]); 
		    		System.out.println(parts1[0]);
		    		System.out.println(parts2[0]);

		            final Integer result2 = Integer.valueOf(parts2[0]);

		            return result1.compareTo(result2);
		        } catch (final NumberFormatException e) {
		            return ref1.compareTo(ref2);
		        }
		    }
		});
		// Reversing the ascending sort puts the highest score at the top.
		Collections.reverse(lst);
		
		
		
		// A new adapter is made on each refresh. Its constructor registers the long-press handler
		// on the list view, replacing the earlier one.
		setListAdapter(new MyThumbnailAdapter(this,R.layout.row,lst));
	}
	
	



	


	@Override
	public void onListItemClick(ListView l, View v, int position,
			long id) {
		super.onListItemClick(l, v, position, id);
		Log.d("Posicio clicada", String.valueOf(position));
		
	}
	
	
	public class MyThumbnailAdapter extends ArrayAdapter<String>{
		Bitmap bmThumbnail=null;
		
		public MyThumbnailAdapter(Context context,int textViewResourceId, ArrayList<String> objects) {
			super(context, textViewResourceId, objects);
			getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
				
				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
						final int position, long arg3) {
					
					AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(Puntuacio.this);
					myAlertDialog.setTitle("Elimina la puntuació");
					// position indexes lst directly, which matches the rows because the adapter
					// was built on this same list.
					myAlertDialog.setMessage("Estàs segur que la vols eliminar?: "+lst.get(position));
					
					myAlertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface arg0, int arg1) { 
							
							/*ELIMINAR ELEMENT*/
							File file = new File(dir, lst.get(position));
					        file.delete();
							
							// ArrayAdapter keeps the list it was given, so remove() also takes the
							// name out of lst and keeps later positions in step with the rows.
							remove(getItem(position));
							notifyDataSetChanged();
						} 
					});
					
					
					
                    
					myAlertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface arg0, int arg1) { 
							 
						} 
					}); 



					myAlertDialog.show(); 
					
					

					// Returning false leaves the long press unconsumed.
					return false;
				}
				
				
			});
			
		}
	

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.row, parent, false);
			
			TextView textpuntuacio = (TextView)rowView.findViewById(R.id.puntuacio);
			TextView textdia = (TextView)rowView.findViewById(R.id.dia);
			TextView texthora = (TextView)rowView.findViewById(R.id.hora);
			TextView textnivell = (TextView)rowView.findViewById(R.id.nivell);
			TextView textnom=(TextView)rowView.findViewById(R.id.nom);
			
			ImageView imageView = (ImageView) rowView.findViewById(R.id.Thumbnail);
			
			 // Splits on single spaces, so points, day, hour, level and name give five parts.
			 // Parts 1 to 3 are read without a length check, so each name needs at least four
			 // parts; the name part is optional.
			 info=lst.get(position).split(" ");
			
			if (info[0].length() ==0){
				
			}
			else{
				textpuntuacio.setText(info[0]);
				
				
			}

			if(info[1].length()==0){
				
			}
			else{	
				textdia.setText(info[1]);
				
			}
			if(info[2].length()==0){
			
			}
			else{
			texthora.setText(info[2]);	
				
			}
			if(info[3].length()==0){
				
			}
			else{
				textnivell.setText(info[3]);
			}
			// Only the fifth part is shown as the name, so the extra words of a name with spaces
			// are not shown.
			if(info.length>4){
				if(info[4].length()==0){
				
				}
				else{
					textnom.setText(info[4]);
					
				}
			}
			
			// Uses the same medal formula as the save dialog, but on a double; the first part must
			// parse as a number.
			double puntuacio=Double.parseDouble(info[0]);
			int puntsgeneral= (int)Math.sqrt(maximrang);
			int x=(int)Math.sqrt(puntuacio);
			int rang= (x*21)/puntsgeneral;
			if(rang>20){
				rang=20;
			}
//imatge de la medalla segons la puntuacio ---------------------
			
			
			imageView.setImageResource(
							getResources().getIdentifier("r"+rang,"drawable",getPackageName()));
			

			return rowView;
		}
	}

	@Override
	public void onBackPressed(){
		// Back opens a new menu instead of finishing, so this screen stays below it in the back
		// stack.
		Intent myIntent = new Intent(this, MenuActivity.class);  
		startActivity(myIntent);
	}
	
}
