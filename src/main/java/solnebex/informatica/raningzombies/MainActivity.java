/*
 * Runs the animated splash screen: five views animate at once, and the end of each animation
 * chains the next sound or visibility change, ending with a looping drum and a pulsing prompt
 * text. One SoundPool, held in a field, serves every listener; it is paused and resumed with the
 * activity, and released when the prompt is touched or the activity is destroyed. Touching the
 * prompt opens the menu and finishes the splash. restart() writes a fresh game state to the shared
 * preferences file and to JocActivity.
 */
package solnebex.informatica.raningzombies;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class MainActivity extends Activity {

	// A field, so that leaving the splash can pause and release it too.
	private SoundPool sp;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
        
        
		//crear el sons del splash screen
		sp = new SoundPool(5,AudioManager.STREAM_MUSIC,0);
		
		// load() returns at once with a sample ID, but the sound cannot be played until its load
		// completes, which is why the plane sound waits for the listener below.
		final int explode = sp.load(getApplicationContext(), R.raw.explode, 1);
		final int fire = sp.load(getApplicationContext(), R.raw.fire, 1);
		final int plane= sp.load(getApplicationContext(), R.raw.plane, 1);
		final int drum= sp.load(getApplicationContext(), R.raw.drum, 1);
		// Wait for plane sound to be ready before playing it
		sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
		    @Override
		    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		        // The listener runs once for each loaded sample, so only the plane's completion
		        // starts playback; the other three sounds are played from animation ends instead.
		        if(sampleId==plane) {
		            sp.play(plane, 1, 1, 0, 0, 1);
		        }
		        
		     }
		});
		
		
		
		
		
		
		final ImageView parachute = (ImageView) findViewById(R.id.ImageView_Parachute);
		ImageView cannon= (ImageView)findViewById(R.id.ImageView_Cannon);
		ImageView bullet = (ImageView)findViewById(R.id.ImageView_Bullet);
		final ImageView explosion = (ImageView)findViewById(R.id.ImageView_Explosion);
		ImageView plane1 = (ImageView)findViewById(R.id.ImageView_Plane);
		final TextView text = (TextView)findViewById(R.id.TextView_Play);
		
		Animation down = AnimationUtils.loadAnimation(this, R.anim.parachute_intro);
		parachute.startAnimation(down);
		
		final Animation rotate =AnimationUtils.loadAnimation(this, R.anim.cannon_intro);
		// Keeps the cannon at its final rotated pose after the animation instead of snapping back.
		rotate.setFillAfter(true);
		cannon.startAnimation(rotate);
		
		final Animation shoot =AnimationUtils.loadAnimation(this, R.anim.bullet_intro);
		bullet.startAnimation(shoot);
		
		final Animation explo = AnimationUtils.loadAnimation(this, R.anim.explosion_intro);
		explosion.startAnimation(explo);
		
		Animation flight = AnimationUtils.loadAnimation(this, R.anim.plane_intro);
		plane1.startAnimation(flight);
		
		final Animation fading=AnimationUtils.loadAnimation(this, R.anim.text_intro);
		// Stays hidden until the explosion finishes, and its fade starts only then.
		text.setVisibility(View.INVISIBLE);
		
		
		
		//detecció finalització animacions
		down.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				
					
				}
			 
				@Override
				public void onAnimationRepeat(Animation arg0) {
			 
				}
			 
				@Override
				public void onAnimationEnd(Animation arg0) {
					Log.d("ha", "down acaba");
					// GONE also frees the view's layout space, which INVISIBLE would keep.
					parachute.setVisibility(View.GONE);
					
					
				}
			 
		});
		
		// Listeners are attached after the start calls. This works because onCreate returns before
		// any frame runs an animation.
		rotate.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			
				
			}
		 
			@Override
			public void onAnimationRepeat(Animation arg0) {
		 
			}
		 
			@Override
			public void onAnimationEnd(Animation arg0) {
				// The cannon has finished turning, so the shot plays with priority 1. If all five
				// streams are busy, it wins over priority-0 streams.
				sp.play(fire, 1, 1, 1, 0, 1);
			}
		 
	});
	
		shoot.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation arg0){
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0){
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				Log.d("ha", "fire acaba");
				bullet.setVisibility(View.GONE);
				// The bullet's arrival triggers the explosion sound. The explosion image runs its
				// own animation, started in parallel above.
				sp.play(explode, 1, 1, 1, 0, 1);
				
			}
		 
		});
		
		explo.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation arg0){
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0){
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				explosion.setVisibility(View.GONE);
				// A loop count of -1 repeats the drum until the pool is paused or released.
				// Priority 0 makes it the first stream dropped when all five streams are full.
				sp.play(drum, 1, 1, 0, -1, 1);
				text.setVisibility(View.VISIBLE);
				text.startAnimation(fading);	
			}
		 
		});
		
		flight.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation arg0){
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0){
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				plane1.setVisibility(View.GONE);		
			}
		 
		});
		
		text.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				Log.d("he","tocat");
				// Releasing the pool stops the looping drum; later calls on it do nothing.
				sp.release();
				
				// finish() drops the splash from the back stack, so going back from the menu
				// cannot return here.
				startActivity(new Intent(MainActivity.this, MenuActivity.class));
				finish();
				return false;
			}
			
		});
		
		fading.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation arg0){
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0){
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				// Restarting the fade from its own end makes the prompt pulse for as long as the
				// activity lives.
				text.startAnimation(fading);
				
			}
		 
		});
		

		
	}

	// Home pauses the sounds (the looping drum too) until the splash is shown again; leaving it
	// releases them.
	@Override
	protected void onPause() {
		super.onPause();
		sp.autoPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sp.autoResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Covers leaving the splash without touching the prompt, so the pool is freed either way.
		sp.release();
	}
	
	//funció reiniciar els valors de la partida 
	public void restart(){
		
		// Uses the same keys and values as MenuActivity.restart(): nivell 1, vidacastell 500, and
		// the other three set to 0.
		SharedPreferences valors= getSharedPreferences("preferencies",MODE_PRIVATE);
		SharedPreferences.Editor editor=valors.edit();
		editor.putInt("nivell",1);
		editor.putInt("morts",0);
		editor.putInt("vidacastell",500);
		editor.putInt("spree",0);
		editor.putInt("mortsronda", 0);
		// commit() writes synchronously, so the reset is stored before the static setters run.
		editor.commit();
		// Mirrors the same values into JocActivity through its static setters, so both copies
		// agree.
		JocActivity.setNivell(1); 
		JocActivity.setMorts(0);
		JocActivity.setVidaCastell(500);
		JocActivity.setSpree(0);
		JocActivity.setMortsronda(0);
		
		
			
	}
	
	
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
