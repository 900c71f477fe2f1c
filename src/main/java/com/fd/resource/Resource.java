/*
 * Keeps the game's shared atlases and fonts in static fields, and loads and frees them either
 * directly from files or through a libGDX AssetManager. At startup, pre_load stores the manager,
 * queues the ui and props packs and preloads audio; after the manager finishes, asyn_loading
 * copies those atlases into fields and builds the fonts. For each level, preLoad_pics chooses
 * which of the six numbered picture packs to load, either at random or restored from a save, and
 * queues them; once loaded, getLoad_pics moves them into pics and scene_pic, where get_level_pics
 * and getPic read them. disposeAllResource frees everything and needs create to have run first.
 */
package com.fd.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.fd.main.FindSomethingGame;
import com.fd.ui.container.NewTitle;
import com.fd.ui.container.ScenePanel;
import com.fd.ui.container.ShopElementGroup;
import com.fd.ui.container.VsResultPanel;
import com.fd.ui.manager.ParticleManager;
import com.fd.ui.widget.AchievementElement;
import com.fd.ui.widget.BoundText;
import com.fd.ui.widget.CheckImage;
import com.fd.ui.widget.CoinGoodsElement;
import com.fd.ui.widget.FDDialog;
import com.fd.ui.widget.GoodsElement;
import com.fd.ui.widget.RoleSkillElment;
import com.fd.ui.widget.StarActor;
import com.fd.utils.GenerateMap_new;
import com.fd.utils.Level;
import com.fd.utils.ParserString;
import com.flurry.android.FlurryAgent;

public class Resource {

	/**
	 * ui backs getTexRegionByName, and props supplies the regions of prop elements restored by
	 * Save.
	 */
	public static TextureAtlas ui,pictures,props;
	public static TextureAtlas map;
	public static TextureAtlas loading;
	
	public static BitmapFont nameFont;
	public static BitmapFont wordsFont;
	public static BitmapFont numFont;
	public static BitmapFont promptFont;
	public static BitmapFont wordsFont_big;
	
	public static GenerateMap_new generateMap_new;
	
	
	/**
	 * Set only by pre_load; preLoad_pictures, preLoad_pic, get_level_loadTexture and getLoad_pic
	 * use it without a null check, so pre_load must come first.
	 */
	static AssetManager mAssetManager;
	
	
	 /**
	  * Must run before disposeAllResource, which calls generateMap_new.destroy() without a null
	  * check.
	  */
	 public static void create(){
		  
		 generateMap_new=new GenerateMap_new();
		 
		 init_allStatic();
	 }
	
	 /**
	  * Loads the ui, pictures and props atlases, fonts and audio on the calling thread, without
	  * going through the asset manager.
	  */
	 public static void syn_loading(){
		  init();
	   }
	 
      /**
       * Meant to run after the manager has finished the queue built by pre_load; an atlas that is
       * not loaded yet leaves its field unchanged.
       */
      public static void asyn_loading(AssetManager mAssetManager){
		
		  asyn_loadTexture(mAssetManager);
		  initFont();		  
		  Level.getPicClassifyById();
		  ParticleManager.load();
		  AudioProcess.get_loadAudio();
	   }
      
      public static void init_new(){
    	 
		  loading=new TextureAtlas(Gdx.files.internal("data/ui/loading.pack"));
	   }
      
      /**
       * Texture.setAssetManager lets managed textures be reloaded through this manager after a GL
       * context loss. The ui and props packs are only queued here; asyn_loadTexture picks them up
       * once loading has finished.
       */
      public static void pre_load(AssetManager mAssetManager){
    	  // create runs first so that generateMap_new exists before any level is prepared or
    	  // disposed.
    	  create();  
    	  loading=new TextureAtlas(Gdx.files.internal("data/ui/loading.pack"));
    	  
		  Resource.mAssetManager=mAssetManager;
		  upload_Texture(mAssetManager);
		  Texture.setAssetManager(mAssetManager);
		  
		  AudioProcess.preLoad_audio();
	   }
         
	  public static void init()
	   {
		  ui=new TextureAtlas(Gdx.files.internal("data/ui/ui.pack"));
		  pictures=new TextureAtlas(Gdx.files.internal("data/pictures/pictures.pack"));
		  props=new TextureAtlas(Gdx.files.internal("data/pictures/props.pack"));
		 
		  initFont();		  
		  Level.getPicClassifyById();
		  ParticleManager.load();
		  AudioProcess.loadAudio();
		}
	  
	  public static TextureRegion getTexRegionByName(String name)
	   {
		  return ui.findRegion(name);
	   }
	  
	  public static void initFont()
	   {
		 
		  nameFont=new BitmapFont(Gdx.files.internal("data/font/ht.fnt"),false);
		  wordsFont=new BitmapFont(Gdx.files.internal("data/font/words.fnt"),false);
		  numFont=new BitmapFont(Gdx.files.internal("data/font/num.fnt"),false);
		  promptFont=new BitmapFont(Gdx.files.internal("data/font/prompt.fnt"),false);
		  wordsFont_big=new BitmapFont(Gdx.files.internal("data/font/wordsBig.fnt"),false);
		    
	   }
	  
	  
	  /**
	   * Only one map atlas is held at a time, because the previous one is disposed first; id 3
	   * loads data/map/map3.pack.
	   */
	  public static void loadMap(int id)
	   {
		  if(map!=null)map.dispose();
		  map=new TextureAtlas(Gdx.files.internal("data/map/map"+id+".pack"));
		
	   }
	   
	  /**
	   * Each pair is {screen_num, load_num} for one screen class and game mode, read by
	   * getLoadParas; big_common {5,4} loads 4 packs with a base screen_num of 5.
	   */
	  static int[] small_vs={8,2};
	  static int[] small_common={8,2};
	  static int[] small_endless={10,3};
	  
	  static int[] mid_vs={8,2};
	  static int[] mid_common={8,3};
	  static int[] mid_endless={10,3};
	  
	  static int[] big_vs={6,3};
	  static int[] big_common={5,4};
	  static int[] big_endless={6,4};
	  
	  static int[] pad_vs={5,3};
	  static int[] pad_common={4,3};
	  static int[] pad_endless={5,3};
	  
	  /**
	   * Slot i holds data/pictures/(i+1).pack when load_states[i] is 1, and is null otherwise.
	   */
	  static TextureAtlas[] pics=new TextureAtlas[6];
	  /**
	   * load_num is how many of the six packs to load; screen_num is copied into generateMap_new
	   * by preLoad_pics.
	   */
	  public static int load_num=2;
	  public static int screen_num=6;
	  /**
	   * Holds one 0/1 flag per pack. It is set by getRandomLoadInts or restored by setLoadedPics,
	   * and saved as text by getLoadedPics.
	   */
	  public static int[] load_states=new int[6];
	  public static void asyn_loadTexture(AssetManager mAssetManager)
	   {	   	  
		  // The isLoaded checks matter because AssetManager.get throws for an asset that has not
		  // finished loading.
		  if(mAssetManager.isLoaded("data/ui/ui.pack"))
		    ui=mAssetManager.get("data/ui/ui.pack",TextureAtlas.class);
		  if(mAssetManager.isLoaded("data/pictures/props.pack"))
		    props=mAssetManager.get("data/pictures/props.pack",TextureAtlas.class);
	   }
	  /**
	   * Only queues the packs. A pack already loaded is skipped, so repeated calls do not queue it
	   * twice.
	   */
	  public static void upload_Texture(AssetManager mAssetManager)
	  {
		 if(!mAssetManager.isLoaded("data/ui/ui.pack",TextureAtlas.class))
	      mAssetManager.load("data/ui/ui.pack",TextureAtlas.class); 
		 if(!mAssetManager.isLoaded("data/pictures/props.pack",TextureAtlas.class))
		     mAssetManager.load("data/pictures/props.pack",TextureAtlas.class);                                
	  }
	  
	  /**
	   * A pack that is already loaded is unloaded and queued again, so the manager produces a
	   * fresh copy.
	   */
	  public static void preLoad_pictures(int sceneId,int levelId){
	  	if(pictures!=null)pictures.dispose();
	  	
		if(mAssetManager.isLoaded("data/pictures/pictures.pack",TextureAtlas.class)){			
			mAssetManager.unload("data/pictures/pictures.pack");
			mAssetManager.load("data/pictures/pictures.pack",TextureAtlas.class);
		}else{
			mAssetManager.load("data/pictures/pictures.pack",TextureAtlas.class);			
		}
	} 
	 
	 /**
	  * Collects the pictures pack after loading; the field is left as it was if the pack is not
	  * ready.
	  */
	 public static void get_level_loadTexture(){
		 if(mAssetManager.isLoaded("data/pictures/pictures.pack"))
			 pictures=mAssetManager.get("data/pictures/pictures.pack",TextureAtlas.class);
	 }
	 
	 /**
	  * Clears all six pack slots and the scene atlas, so get_level_pics and getPic find nothing
	  * until getLoad_pics runs again.
	  */
	 public static void dispose_Loadpics(){
		 for(int i=0;i<pics.length;i++){			 
			 if(pics[i]!=null){
				pics[i].dispose();
				pics[i]=null;
			 }
		 }
		  if(scene_pic!=null){
				scene_pic.dispose();
				scene_pic=null;
			 }
	 }
	 
	 /**
	  * Frees the previous level's packs and decides load_states, then queues each chosen pack,
	  * plus s<sceneId> in alone mode. Once the manager finishes, getLoad_pics must be called with
	  * the same mode and scene to collect them.
	  */
	 public static void preLoad_pics(FindSomethingGame mGame,int sceneId,int levelId)
	  {
		 dispose_Loadpics();
		  
		if(mGame.isResumeData()){
			try {				
				mGame.save.read_loadedPics(sceneId);
			    System.out.println("load game...");
			} catch (Exception e) {
				// If reading the saved flags throws, the game falls back to a new game, with fresh
				// parameters and a new random choice of packs.
				mGame.setNotResumeData();
				getLoadParas(mGame.gameMode,sceneId);
				getRandomLoadInts();
			}
		}else{
			getLoadParas(mGame.gameMode,sceneId);			
			getRandomLoadInts();
			System.out.println(" new game...");
		}
		
		// Index i maps to pack i+1, so load_states[0]==1 queues data/pictures/1.pack.
		for(int i=0;i<Resource.load_states.length;i++)
		{
		   if(load_states[i]==1)
		    {
			   preLoad_pic(""+(i+1));
		    }			
		}
		
		if(mGame.gameMode==FindSomethingGame.gameMode_alone){		
			preLoad_pic("s"+sceneId);
		}
		// When resumed data was read, getLoadParas is not called, so screen_num keeps the value it
		// held before.
		generateMap_new.screen_num=screen_num;
		System.out.println("num="+load_num+" screen_num="+screen_num);
	  }
	 
	  /**
	   * Builds the path from the given suffix: "3" gives data/pictures/3.pack and "s2" gives
	   * data/pictures/s2.pack.
	   */
	  public static void preLoad_pic(String num){
		  String s="data/pictures/"+num+".pack";
		  if(mAssetManager.isLoaded(s,TextureAtlas.class)){
			  mAssetManager.unload(s);
			  mAssetManager.load(s,TextureAtlas.class);
		   }else{
			  mAssetManager.load(s,TextureAtlas.class);
		   }
	  }
	  
	 /**
	  * A flagged slot receives null if its pack is not loaded yet.
	  */
	 public static void getLoad_pics(int gameMode,int sceneId){
		  System.out.println("start get load_pic...");
			for(int i=0;i<Resource.load_states.length;i++)
			   if(load_states[i]==1){		   
				   pics[i]=getLoad_pic(""+(i+1));
			   }
			if(gameMode==FindSomethingGame.gameMode_alone){	
				 scene_pic=getLoad_pic("s"+sceneId);
			 }
			System.out.println("over get load_pic...");
	 }
	 
	/**
	 * Returns null instead of throwing when the pack has not finished loading.
	 */
	public static TextureAtlas getLoad_pic(String num){		  
		String s="data/pictures/"+num+".pack";
		System.out.println(" get load_pic..."+s);

		if(mAssetManager.isLoaded(s)){			
			return mAssetManager.get(s,TextureAtlas.class);
		}
		System.out.println(" get load_pic...is null ..."+s);
		return null;
	 }
   
	  /**
	   * Joins the regions of every loaded pack in slot order, with the scene atlas last. An empty
	   * result is reported as a Flurry event that carries the scene id.
	   */
	  public static Array<AtlasRegion> get_level_pics(){
		  Array<AtlasRegion> regions=new Array<AtlasRegion>();
		  Array<AtlasRegion> r;
		  for(int i=0;i<pics.length;i++)
			 if(pics[i]!=null){		    
				 r=new Array<AtlasRegion>(pics[i].getRegions());				
				 regions.addAll(r);
			 }
	     if(scene_pic!=null){
			 r=new Array<AtlasRegion>(scene_pic.getRegions());				
			 regions.addAll(r);
		 }
		  System.out.println("the length..."+regions.size);
		  if(regions.size==0){
			  FlurryAgent.onEvent("get_level_pics is error...seceneId="+ScenePanel.sceneId);
		  }
		  return regions;
	}

	static TextureAtlas scene_pic;
	
	// game_mode: 1 = common, 2 = vs, 3 = endless
	public static void getLoadParas(int game_mode,int sceneId)
	 {	   
		if(game_mode==FindSomethingGame.gameMode_vs)
		{
		  if(FindSomethingGame.isPad)
	        {
			  load_num=pad_vs[1];
			  screen_num=pad_vs[0];
			}
		  else
		  if(FindSomethingGame.screen_size==FindSomethingGame.screen_small)
		   {
			  screen_num=small_vs[0];
			  load_num=small_vs[1];
		   }
		  else  if(FindSomethingGame.screen_size==FindSomethingGame.screen_mid)
		     {
			      screen_num=mid_vs[0];
				  load_num=mid_vs[1];
			  }
		  else if(FindSomethingGame.screen_size==FindSomethingGame.screen_large)
		   {
			      screen_num=big_vs[0];
				  load_num=big_vs[1];
			}
		}else if(game_mode==FindSomethingGame.gameMode_alone){
			
			if(FindSomethingGame.isPad)
	        {
				load_num=pad_common[1];
				screen_num=pad_common[0]+(sceneId-1)/2;
			}else if(FindSomethingGame.screen_size==FindSomethingGame.screen_small)
			   {
				  screen_num=small_common[0];
				  load_num=small_common[1];
			   }
			  else  if(FindSomethingGame.screen_size==FindSomethingGame.screen_mid)
			     {				 
				  load_num=mid_common[1];
				  screen_num=mid_common[0]+(sceneId-1);
				  }
			  else if(FindSomethingGame.screen_size==FindSomethingGame.screen_large)
			   {
				  load_num=big_common[1];
				  screen_num=big_common[0]+(sceneId-1)/2;
				}
			
		}else if(game_mode==FindSomethingGame.gameMode_endless){
			if(FindSomethingGame.isPad)
	        {
			  load_num=pad_endless[1];
			  screen_num=pad_endless[0];
			}
			else if(FindSomethingGame.screen_size==FindSomethingGame.screen_small)
			   {
				  screen_num=small_endless[0];
				  load_num=small_endless[1];
			   }
			  else  if(FindSomethingGame.screen_size==FindSomethingGame.screen_mid)
			     {
				  screen_num=mid_endless[0];
				  load_num=mid_endless[1];
				  }
			  else if(FindSomethingGame.screen_size==FindSomethingGame.screen_large)
			   {
				  screen_num=big_endless[0];
				  load_num=big_endless[1];
				}
		}
			
		
	 }
	
	/**
	 * Clears every flag, then marks exactly load_num distinct packs. Capping at 6 guarantees a
	 * free slot on each pass, so no pick is lost.
	 */
	public static void getRandomLoadInts()
	  {
		
		for(int i=0;i<load_states.length;i++)
			load_states[i]=0;
		load_num=(load_num>6)?6:load_num;
		int n;
		for(int i=0;i<load_num;i++)
	     {
			n=MathUtils.random(0, 5);
		  if(load_states[n]!=0)
		   {
			  // slot taken: pick the next free one
			  for(int j=1;j<6;j++)
			   {
				// The probe wraps around: if n=5 is taken, slot (5+1)%6=0 is tried next.
				if(load_states[(n+j)%6]==0)
				 {
				     load_states[(n+j)%6]=1;
				     break;
				  }
			   }
		     }else{
		    	 load_states[n]=1;
		     }
		  }
		
	  }
	
	/**
	 * Builds the count, a percent sign, then comma-separated flags, for example "6%0,1,0,0,1,0";
	 * Save stores it under loadedPics.
	 */
	public static String getLoadedPics(){
		String pics_state=""+load_states.length+"%";
		for(int i=0;i<load_states.length;i++)
		{
		  if(i!=load_states.length-1)
			pics_state+=load_states[i]+",";
		  else
			 pics_state+=load_states[i];
		}
		System.out.println("save loaded pics="+pics_state);
		return pics_state;		
	 }
	
	/**
	 * Copies at most six values. Extra values are ignored, and a shorter list leaves the remaining
	 * flags as they were.
	 */
	public static void setLoadedPics(String state_str){
	  System.out.println("read loaded pics="+state_str);
		  
	  int []ints;
	  ints=ParserString.getInts(state_str);
	  int len=(ints.length>load_states.length)?load_states.length:ints.length;
	  for(int i=0;i<len;i++)
	  {
		load_states[i]=ints[i];  
	  }
	}
	  
	/**
	 * Searches the packs in slot order and returns the first match, then tries the scene atlas;
	 * returns null if no atlas has the region.
	 */
	public static TextureRegion getPic(String name)
	{
		AtlasRegion ar=null;
		for(int i=0;i<pics.length;i++)
			if(pics[i]!=null)
			   {
				   ar=pics[i].findRegion(name);
				   if(ar!=null)
					 return ar;
			   }
		if(scene_pic!=null)
			ar=scene_pic.findRegion(name);
			
		return ar;
	}
	
	static final String DEFAULT_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890\"!`?'.,;:()[]{}<>|/@\\^$-%+=#_&~*\u007f";
	
	
	

	/**
	 * Dispose the memory resource 
	 */
	public static void disposeAllResource(){
		if(ui!=null){
			ui.dispose();
			ui=null;
		}
		if(pictures!=null){
			pictures.dispose();
			pictures=null;
		}
		if(props!=null){
	      props.dispose();
	      props=null;
	    }
		if(loading!=null){
			  loading.dispose();
			  loading=null;
		}
		if(map!=null)
		{
			map.dispose();
			map=null;
		}
		if(nameFont!=null){nameFont.dispose();nameFont=null;}		
		if(wordsFont!=null) {wordsFont.dispose();wordsFont=null;}
		if(numFont!=null) {numFont.dispose();numFont=null;}
		if(promptFont!=null) {promptFont.dispose();promptFont=null;}
		if(wordsFont_big!=null) {wordsFont_big.dispose();wordsFont_big=null;}
		dispose_Loadpics();
		if(mAssetManager!=null){
			mAssetManager.dispose();
			mAssetManager=null;
		}
		generateMap_new.destroy();
		dispose_allStatic();
	  }
	
	/**
	 * Calls destroy_static on each listed UI class.
	 */
	public static void dispose_allStatic(){
		NewTitle.destroy_static();
		ShopElementGroup.destroy_static();
		AchievementElement.destroy_static();
		BoundText.destroy_static();
		CheckImage.destroy_static();
		CoinGoodsElement.destroy_static();
		FDDialog.destroy_static();
		GoodsElement.destroy_static();
		RoleSkillElment.destroy_static();
		StarActor.destroy_static();
		VsResultPanel.destroy_static();
	}
	
	/**
	 * Reuses the dispose routine, so the UI classes' static state starts empty whenever create
	 * runs.
	 */
	public static void init_allStatic(){
		dispose_allStatic();
	  }
}
