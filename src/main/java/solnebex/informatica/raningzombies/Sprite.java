package solnebex.informatica.raningzombies;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * One class for five kinds of sprite: zombie, bullet, parachute, box and castle. The constructor
 * chosen sets exactly one kind flag, and pinta dispatches on those flags. Every sheet is split
 * into columnes x files cells, and despx/despy pick the cell to draw.
 */
public class Sprite {

	//Definim les variables
	private Bitmap bmp;
	private int dibuix, ymartellcastell, tipus,cops, alpha, alturaFinal;
	private int width, height;
	private int vida;
	private int despx,despy;
	private int xVeloc = 0,yVeloc = 0,columnes, files, cicle,v;
	private float x, y,x1,x2,y1,y2,pendentcaminar;
	private double vi,vix,viy,t,theta,thetasave;
	private boolean actiu,bala = false,castell = false, paracaigudes = false, capsa = false,transportaCapsa,transportaZombie, zombiecaiguent, zombie = false, paracaigudesTocat, paracaigudesNormal;
	private Sprite idZombie,idCapsa,idParachute;
	private Joc elMeuJoc;
	private SharedPreferences valors;
	private int accio,esperar = 0,esperar1 = 0;
	boolean debug = false;

	/**
	 * The x1,y1 start point and the x2,y2 arrival point fix the walking line. Joc must already
	 * have its size, because every target below is derived from getWidth/getHeight.
	 */
	public Sprite(int accio, Joc joc, int x, int y, float v, int fil,int col, int dib) {  //Inicialitzem el Zombie
		zombie = true;
		actiu = true;
		zombiecaiguent = true;
		this.accio  = accio;
		this.dibuix = dib;
		this.x = x;
		this.x1 = x;
		this.y = y;
		this.files = fil;
		this.columnes = col;
		this.alpha = 255;
		this.v = Math.round(v);
		elMeuJoc = joc;
		bmp = BitmapFactory.decodeResource(elMeuJoc.getResources(), dibuix);
		Bitmap castle = BitmapFactory.decodeResource(elMeuJoc.getResources(),R.drawable.castell1);
		width = bmp.getWidth() / columnes;
		height = bmp.getHeight() / files;
		cicle = 0;	
		// Math.random is in [0,1), so with a height of 900 alturaFinal lies in (600, 900].
		alturaFinal = (int)(elMeuJoc.getHeight() - Math.random() * (elMeuJoc.getHeight() /3));  //Posicio en l'eix Y del zombie
		this.y1 = alturaFinal;
		float mathrandom = (float) Math.random();
		// The same random value drives y2 here and x2 below, so zombies that arrive lower also
		// stop further right.
		this.y2 = (int)(elMeuJoc.getHeight() - elMeuJoc.getHeight() * mathrandom / 6); //Arribada en l'eix Y 
		// Width 1200, castle bitmap 400 wide, frame 100, r 0.5: 1200 - 400 + 0.5*120 - 100 = 760.
		// The castle is the unscaled castell1 bitmap.
		this.x2 = (elMeuJoc.getWidth() - elMeuJoc.getWidth() / 3 + (1 - mathrandom) * ((castle.getWidth() * 3 / 10))) - bmp.getWidth() / columnes; //Arribada al Castell
	}
	public Sprite(Joc joc,int x, int y, double vi, double theta, int fil,int col, int dib) { //Inicialitzem la Bala
		bala = true;
		actiu = true;
		this.dibuix = dib;
		this.x = x;
		this.y = y;			
		this.files = fil;
		this.columnes = col;
		this.vi = vi;
		this.thetasave = theta; //Angle per calcular l'angle de caiguda
		
		//Obtenim el valor de l'angle de la bala
		if(theta > 0 && theta < 90) this.theta = -(theta-90);
		if(theta > 270 && theta < 360) this.theta = theta - 270;
		
		//Obtenim el valor de les velocitats en X i en Y
		vix = Math.cos(Math.toRadians(this.theta));
		viy = Math.sin(Math.toRadians(this.theta));
		
		this.alpha = 255;
		elMeuJoc = joc;
		bmp = BitmapFactory.decodeResource(elMeuJoc.getResources(),dibuix);
		width = bmp.getWidth() / columnes;
		height = bmp.getHeight() / files;
		cicle = 0;	
	}
	/**
	 * transporta 1 marks a zombie carrier and 2 a box carrier. Any other value carries nothing.
	 * The matching setIdZombie/setIdCapsa must run before the first pinta, because the update
	 * reads them.
	 */
	public Sprite(Joc joc, int x, int y, float v, int fil,int col, int dib, int transporta) { //Inicialitzem el Parachute
		actiu = true;
		paracaigudes = true;
		paracaigudesNormal = true;
		this.dibuix = dib;
		this.x = x;
		this.y = y;			
		this.files = fil;
		this.columnes = col;
		this.alpha = 255;
		this.v = Math.round(v);
		if(transporta == 1)this.transportaZombie = true;
		if(transporta == 2)this.transportaCapsa = true;
		elMeuJoc = joc;
		bmp = BitmapFactory.decodeResource(elMeuJoc.getResources(),dibuix);
		width = bmp.getWidth() / columnes;
		height = bmp.getHeight() / files;
		cicle = 0;	
	}
	public Sprite(Joc joc,int tipus, int x, int y, float v, int fil,int col, int dib) { //Inicialitzem la Capsa
		capsa = true;
		actiu = true;
		this.tipus = tipus;
		this.dibuix = dib;
		this.x = x;
		this.y = y;			
		this.files = fil;
		this.columnes = col;
		this.alpha = 255;
		this.v = Math.round(v);
		elMeuJoc = joc;
		bmp = BitmapFactory.decodeResource(elMeuJoc.getResources(),dibuix);
		width = bmp.getWidth() / columnes;
		height = bmp.getHeight() / files;
		cicle = 0;	
		alturaFinal = (int)(elMeuJoc.getHeight() - Math.random() * (elMeuJoc.getHeight() /3)); //Posicio en l'eix Y de la capsa
	}
	
	
	/**
	 * The castle ignores files/columnes for size. It is always stretched to a third of the game
	 * width and its full height.
	 */
	public Sprite(Joc joc, int x, int y,  int fil,int col, int dib) { //Inicialitzem el Castell
		castell = true;
		actiu = true;
		this.dibuix = dib;
		this.x = x;
		this.y = y;			
		this.files = fil;
		this.columnes = col;
		this.alpha = 255;
		cops = 0;
		elMeuJoc = joc;
		bmp = BitmapFactory.decodeResource(elMeuJoc.getResources(),dibuix);
		width = bmp.getWidth() / columnes;
		height = bmp.getHeight() / files;
		cicle = 0;	
		scaleCastell(); //Redimensionem el Castell
	}
	
	public Sprite getIdZombie() { //Obtenim l'id del zombie enganxat al parachute
		return idZombie;
	}
	
	public Sprite getIdCapsa() { //Obtenim l'id de la capsa enganxada al parachute
		return idCapsa;
	}
	
	public void setIdZombie(Sprite idZombie) { //Enganxem l'id del zombie al parachute
		this.idZombie = idZombie;
	}
	
	public void setIdCapsa(Sprite idCapsa) { //Enganxem l'id de la capsa al parachute
		this.idCapsa = idCapsa;
	}
	
	public Sprite getIdParachute() { //Obtenim l'id del parachute
		return idParachute;
	}
	
	public void setIdParachute(Sprite idParachute) { //Enganxem l'id del parachute als zombies i a la capsa
		this.idParachute = idParachute;
	}
	
	public boolean isActiu() { //Mirem si l'sprite específic esta actiu
		return actiu;
	}
	public void setActiu(boolean actiu) { //Posem actiu o no-actiu l'sprite escollit
		this.actiu = actiu;
	}
	public void copetjat() { //Si es un castell li donem un cop
		cops++;
	}
	
	public boolean isTocat() { //Si un parachute ha sigut tocat
		return paracaigudesTocat;
	}
	
	public void setTocat(boolean tocat) { 
		paracaigudesTocat = tocat;
	}
	
	public void setV(int v) { //Posem la velocitat es el parachute i la capsa
		this.v = v;
	}
	
	public boolean isBala() { //Mirem si el sprite es una bala
		return bala;
	}
	
	public boolean isCapsa() { //Mirem si el sprite es una capsa
		return capsa;
	}
	
	public boolean isParacaigudes() { //Mirem si el sprite es un parachute
		return paracaigudes;
	}

	public boolean transportaZombie() { //Mirem si el parachute transporta un zombie
		return transportaZombie;
	}
	
	public boolean transportaCapsa() { //Mirem si el parachute transporta una capsa
		return transportaCapsa;
	}
	
	public boolean isZombie() { //Mirem si el sprite es un zombie
		return zombie;
	}
	

	private void scaleCastell() { //Redimensionem el castell
		bmp = Bitmap.createScaledBitmap(bmp,elMeuJoc.getWidth()/3 ,elMeuJoc.getHeight(), true);
	}
	
	/**
	 * Each frame advances from the current x,y, not from the launch point, so the step grows with
	 * t. With vi 20, theta 45 and t 0.2, x moves about 2.8 px, truncated by the int cast. y grows
	 * downward, so 5*t*t pulls the bullet down.
	 */
	private void updateBala() {
        // thetasave keeps the raw angle only to pick the side. Above 270 the bullet moves right,
        // otherwise it moves left.
        if(thetasave > 270) x = (int)(this.x + vi * Math.cos(Math.toRadians(theta)) * t);  	//Calculem la posicio en l'eix X depenent de l'angle (si es dreta o esquerra)		
        else x = (int)(this.x - vi * Math.cos(Math.toRadians(theta)) * t);
		y = (int)(this.y - vi * Math.sin(Math.toRadians(theta)) * t + 5 * t * t);  //Calculem la posicio en l'eix Y depenent de l'angle
		t += 0.2;  //t es el tems que pasa
		// The left and top limits allow a whole bitmap outside, so the sprite ends only once it is
		// fully gone.
		if (x < 0-bmp.getWidth() || x>elMeuJoc.getWidth()||y<0-bmp.getHeight() || y>elMeuJoc.getHeight())  //Si la bala surt de la superficie del joc es tanca l'Sprite
			actiu = false;
	}

	private void updateCastell() {	
		columnes=1; 
		files = 1;
		width = bmp.getWidth() / columnes;
		height = bmp.getHeight() / files;
	    despx = 0 + cicle*width;
	    despy = 0 + height * 0;	    
	    // These are exact matches on the truncated life. While life stays at one of these values,
	    // the image is decoded and rescaled again on every frame.
	    if((int) Joc.vidaCastell == 490){  //Canviem el castell segons la vida que li queda
			bmp = BitmapFactory.decodeResource(elMeuJoc.getResources(),R.drawable.castell2);  //Posem el segon castell
			scaleCastell();   //Redimensionem el castell 
		} 
	    if((int) Joc.vidaCastell == 450){ //Canviem el castell segons la vida que li queda
			bmp = BitmapFactory.decodeResource(elMeuJoc.getResources(),R.drawable.castell2); //Posem el segon castell
            scaleCastell();   //Redimensionem el castell
	    }
	    if((int)Joc.vidaCastell == 400){ //Canviem el castell segons la vida que li queda
			bmp = BitmapFactory.decodeResource(elMeuJoc.getResources(),R.drawable.castell3); //Posem el tercer castell
            scaleCastell();   //Redimensionem el castell
		}
	    if((int)Joc.vidaCastell == 350){ //Canviem el castell segons la vida que li queda
			bmp = BitmapFactory.decodeResource(elMeuJoc.getResources(),R.drawable.castell4); //Posem el quart castell
            scaleCastell();   //Redimensionem el castell
		}
	    
	    if((int)Joc.vidaCastell == 300){ //Canviem el castell segons la vida que li queda
			bmp = BitmapFactory.decodeResource(elMeuJoc.getResources(),R.drawable.castell5); //Posem el cinque castell
            scaleCastell();   //Redimensionem el castell
		}
	    
	    if((int)Joc.vidaCastell == 250){ //Canviem el castell segons la vida que li queda
			bmp = BitmapFactory.decodeResource(elMeuJoc.getResources(),R.drawable.castell6); //Posem el sisè castell
            scaleCastell();   //Redimensionem el castell
		}
	    
	    if((int)Joc.vidaCastell == 200){ //Canviem el castell segons la vida que li queda
			bmp = BitmapFactory.decodeResource(elMeuJoc.getResources(),R.drawable.castell7); //Posem el setè castell
            scaleCastell();   //Redimensionem el castell
		}
	  	  
	}
	
	/**
	 * The parachute falls v px per frame. It may sit up to 200 px beyond the left or top edge
	 * before it is closed.
	 */
	private void updateParacaigudes(){
		this.y = (int)(y + v);	//Actualitzem la velocitat que cau el parachute	
		if (x < 0-(bmp.getWidth() + 200) || x > elMeuJoc.getWidth()||y<0-(bmp.getHeight()+200) || y>elMeuJoc.getHeight()) actiu = false; //Mirem si el parachute ha sortit de l'aplicacio per tancar l'sprite
		despx = 0;
        despy = 0;
		if(paracaigudesNormal){ //Si el parachute esta normal (no tocat)
			despx = 0 + width*0;
			despy = 0 + height * 0; 
		}
		if(paracaigudesTocat){ //Si el parachute ha sigut tocat
			despx = 0 + width*5;
			despy = 0 + height * 0; 
		}
		// Once the carried zombie walks (2) or dies (3), the parachute plays the 6-cell
		// desinflatmort sheet, one cell per frame, then ends. idZombie must be set.
		if(transportaZombie && (idZombie.accio == 3 || idZombie.accio == 2)){ //Si el parachute transporta un zombie i el zombie ha sigut tocat o esta caminant (explota el zombie)
			bmp = BitmapFactory.decodeResource(elMeuJoc.getResources(),R.drawable.desinflatmort);
			columnes=6; 
			files = 1;
			width = bmp.getWidth() / columnes;
			height = bmp.getHeight() / files;
        	despx = 0 + cicle*width;
    		despy = 0 + height * 0;	
        	cicle++;
        	if(cicle==columnes) actiu = false; //Hem fet una animacio de l'explosió del zombie, tanquem l'sprite
		}
		if(transportaCapsa && idCapsa.actiu == false){ //Si el parachute transporta una capsa i la capsa ja no esta activa
			bmp = BitmapFactory.decodeResource(elMeuJoc.getResources(),R.drawable.desinflatmort);
			columnes = 6; 
			files = 1;
			width = bmp.getWidth() / columnes;
			height = bmp.getHeight() / files;
        	despx = 0 + cicle*width;
    		despy = 0 + height * 0;	
        	cicle++;
        	if(cicle==columnes) actiu = false;  //Hem acabat l'animacio del parachute, tanquem l'sprite
		}	
	}
	
	/**
	 * accio codes: 1 falling, 2 walking, 3 blood death, 4 hit explosion, 5 hammering the castle.
	 */
	private void updateZombie(){
		if(isTocat()){ //Si el zombie ha sigut tocat per balas de l'avio
			if(accio != 3) cicle = 0; //Al primer frame del cop la sang comença per la primera cel·la
			accio = 4;  //Toquem el zombie com a mort
			// idParachute must be set. Marking the parachute as hit here makes the ground check
			// below switch this zombie to accio 3 with the blood sheet in the same frame.
			this.idParachute.setTocat(true); //Ens quedem l'id del parachute que porta el zombie mort i el fem caure
        	columnes = 6; //Posem la sprite d'un zombie arribant al terra (desmontat)
        	files = 1;
    		width = bmp.getWidth() / columnes;
        	height = bmp.getHeight() / files;
    		despy = 0 + height * 0;	
        }
		if (accio == 1){ //Acció:Cau amb parachute (Action Drop)
			this.y = (int)(y + v);	//Actualitzem la velocitat que cau el parachute	
			if (x < 0-(bmp.getWidth()/columnes + 200) || x > elMeuJoc.getWidth()||y<0-(bmp.getHeight()+200) || y>elMeuJoc.getHeight()) actiu = false; //Mirem si el zombie ha sortit de l'aplicacio per tancar l'sprite
			despx = 0;
			despy = 0;
		}		
		// This is tested before the ground check, and that check skips accio 5, so a zombie that
		// reaches x2 keeps hammering.
		if(x >= x2 && accio !=5){  //Si el zombie (parachute) ja ha arribat al castell
			accio = 5; //Fem picar el zombie al castell
			if(debug == false){ //Si estem en debug no cal canviar l'sprite
				bmp = BitmapFactory.decodeResource(elMeuJoc.getResources(),R.drawable.zombiepicant1);
				columnes = 4; //Posem la sprite d'un zombie picant el castell
				files = 1;
				width = bmp.getWidth() / columnes;
				height = bmp.getHeight() / files;
				despy = 0 + height * 0;
			}
		}
		//Si el zombie ja ha arribat al terra (o el parachute) 
		if(y + bmp.getHeight() >= alturaFinal && accio != 2 && accio != 5 || isTocat()){
			if(this.idParachute.isTocat() == false){ //Si el parachute no ha sigut tocat
				bmp = BitmapFactory.decodeResource(elMeuJoc.getResources(),R.drawable.zombiecaminant);
				accio = 2;  //Fem caminar el zombie cap al castell
	        	columnes = 8; //Posem la sprite del zombie caminant cap al castell
	        	files = 1;
	    		width = bmp.getWidth() / columnes;
	        	height = bmp.getHeight() / files;
	    	    despy = 0 + height * 0;		    	
			}else{ //Si el parachute ha sigut tocat (o si el zombie estaba caminant i l'han tocat)
				bmp = BitmapFactory.decodeResource(elMeuJoc.getResources(),R.drawable.blood);
				accio = 3;  //Accio:Mort
	        	columnes = 6; //Posem la sprite de les animacions de la sang (mort del zombie)
	        	files = 1;
	    		width = bmp.getWidth() / columnes;
	        	height = bmp.getHeight() / files;
	    	    despy = 0 + height * 0;	
			}	
		}
		
		if(accio == 2){ //Accio: Caminant al castell
			// The direction (x2-x1, y2-y1) is scaled to a length of 4, so every zombie walks 4 px
			// per frame.
			double llargada = Math.sqrt((x2-x1)*(x2-x1)+(y2-y1)*(y2-y1)); //Llargada de la pendent
			x = (float)(this.x + (x2-x1)/llargada*4); //Calculem la posicio en la pendent en l'eix X
			y = (float)(this.y + (y2-y1)/llargada*4); //Calculem la posicio en la pendent en l'eix Y
			despx = 0 + cicle*width;
			cicle ++;
			if (cicle >= columnes) { //Si s'ha acabat el cicle tornem a carregar-lo
				cicle = 0;
			}
		}
		if(accio == 3){ //Accio:Mort
			if(cicle == 0){
				// Done once, at the first cell: this moves left by half a cell to centre the
				// animation.
				x -= (bmp.getWidth()/(columnes*2)); //Posem la sang al centre del terra
			}		
			despx = 0 + cicle*width;
			cicle++;	
			if(cicle >= columnes){ //Si s'ha acabat el cicle doncs hem de parar l'sprite i fem una animació de sang al morir
				actiu = false; 
				elMeuJoc.morts(); //Actualitzem letxt  
			}
		}
		if(accio == 4){ //Accio:Toquem el parachute
			if(cicle == 0){
				x -= (bmp.getWidth()/(columnes*2)); //Posem la explosió al centre del terra
			}
			despx = 0 + cicle*width;
			cicle ++;
	    	// Cells 0, 1 and 2 are shown, then the zombie is removed and counted.
	    	if (cicle >2){	//Si s'ha acabat el cicle doncs hem de parar lsprite i fem una animació d'explosio del zombie mort
	    		actiu = false;
	    		elMeuJoc.morts();  //Actualitzem letxt
	    	}
		}
		if(accio == 5){ //Accio:Enfonsem el castell
			if(debug == true)columnes = 6;
			else{
				// width still comes from the 4-column zombiepicant1 sheet, so cicle 3 shows its
				// last cell during the pause.
				columnes = 3; //Tres sprites en el martell de caiguda cap al castell
				despx = 0 + cicle*width;
				esperar1++;		
				// The hammer advances one cell every 2 updates, so one swing plus the pause costs
				// the castle one point about every 15 frames.
				if(esperar1==2){ //Contador per esperar un temps de retard en el cicle
					cicle++;
					esperar1 = 0;
				}		
				if (cicle >= columnes){	//Si s'ha acabat el cicle 
					esperar++;
					cicle = columnes;
					if(esperar==1){  //Hem fet un cop al castell i per tant traiem vida al castell
						elMeuJoc.soPicar(); //So de cada cop
						// In deu mode the hit sound still plays, but no life is taken.
						if(JocActivity.getDeu() == false){ //Si no estem en mode deu (inmortalitat)
							Joc.vidaCastell = Joc.vidaCastell-1; //Traiem 1 punt de vida 
							JocActivity.setVidaCastell((int) Joc.vidaCastell); //Retornem el valor al JocActivity per actualitzar la variable global
						}
					}
					if(esperar>=10){ //Esperem 10 cicles
						cicle = 0;
						esperar=0;	
					}				
				}	
			}			
		}	
	}
	private void updateCapsa(){	
		this.y = (int)(y + v);	
		// The full bitmap height is compared here, not a cell height.
		if(y + bmp.getHeight() >= alturaFinal){ //Si la capsa ha caigut al terra deixem d'actualitzar l'sprite i el tanquem
			actiu = false;		
		}		
	}
	
	/**
	 * Each kind is updated before it is drawn, so the frame shows this frame's state. The
	 * destination is the same size as the source cell, so nothing is scaled.
	 */
	public void pinta(Canvas canvas) {  
		if(paracaigudes){
        	updateParacaigudes();		
    		Rect src = new Rect(despx, despy, despx + width, despy + height);
    		Rect dst = new Rect((int) x , (int) y , (int) x + width,
    				(int) (y + height ));			
    		Paint paint = new Paint();
    		paint.setAlpha(alpha);
    		canvas.drawBitmap(bmp, src, dst, paint);		
		}
		if(bala){
			updateBala();
       		// A bullet always draws its first cell.
       		Rect src = new Rect(0, 0, width, height);
    		Rect dst = new Rect((int) x , (int) y , (int) x + width,
    				(int) (y + height));
    		Paint paint = new Paint();
    		paint.setAlpha(alpha);
    		canvas.drawBitmap(bmp, src, dst, paint);
		}
		if(zombie){
        	updateZombie();   
	        Rect src = new Rect(despx, despy, despx + width, despy + height);
	        Rect dst = new Rect((int) x , (int) y , (int) x + width,
	                    (int) (y + height ));
	        Paint paint = new Paint();
	        paint.setAlpha(alpha);
	        canvas.drawBitmap(bmp, src, dst, paint);
		}
		if(castell){
        	updateCastell();    
    		Rect src = new Rect(despx, despy, despx + width, despy + height);
    		Rect dst = new Rect((int) x, (int) y, (int) x + width,
    				(int) (y + height));	
    		Paint paint = new Paint();
    		paint.setAlpha(alpha);
    		canvas.drawBitmap(bmp, src, dst, paint);		
		}
		if(capsa){
			updateCapsa();   
	        Rect src = new Rect(despx, despy, despx + width, despy + height);
	        Rect dst = new Rect((int) x , (int) y , (int) x + width,
	                    (int) (y + height ));
	        Paint paint = new Paint();
	        paint.setAlpha(alpha);
	        canvas.drawBitmap(bmp, src, dst, paint);		
		}
	}
	public int getX() {
		return (int) x;
	}
	public int getWidth() {
		return width;
	}
	public int getAccio() {
		return accio;
	}
	public int getY() {
		return (int) y;
	}
	public int getHeight() {
		return height;
	}
}
