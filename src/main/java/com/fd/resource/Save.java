/*
 * Saves and restores an in-progress game per scene, in Android SharedPreferences files named
 * "scene<id>". save_gameData writes the play panel state, each picture element as a
 * comma-separated string, and Resource's pack flags, all in one commit. read_loadedPics restores
 * those flags so Resource can load the same packs; read_gameData then restores the panel and
 * rebuilds the elements, looking up their regions in the loaded atlases. getPreference keeps the
 * preferences for the last scene open.
 */
package com.fd.resource;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.fd.ui.container.PictureElementGroup;
import com.fd.ui.container.PlayPanel;
import com.fd.ui.widget.PictureElementButton;
import com.fd.utils.GenerateMap;
import com.fd.utils.Level;
import com.fd.world.FindAnswer;
import com.fd.world.PictureElement;

import java.util.ArrayList;

public class Save {

  Context context;
  public Save(Context context)
   {
	  this.context=context;
   }
  public SharedPreferences mPreferences;
  public SharedPreferences.Editor edit;
  
  /**
   * -1 means no preferences have been opened yet.
   */
  public int lastSave_SceneId=-1;
  	
  /**
   * getPreference runs first so the editor writes to this scene's file; all keys are written
   * before a single commit.
   */
  public void save_gameData(int sceneId, PlayPanel playpanel){
  	getPreference(sceneId);
  	
  	edit=mPreferences.edit();
  	savePlayPanelInf(playpanel);
  	savePictureElements(sceneId,playpanel.picturePanel.pContainerGroup.pEGroup);
  	save_loadedPics();
  	
  	edit.commit();
  }
  
  public void read_gameData(int sceneId, PlayPanel playpanel){
  	getPreference(sceneId);
  	
  	readPlayPanelInf(playpanel);
  	generate_map(playpanel,sceneId);
  }
  
  /**
   * Uses edit, so it only works while save_gameData has an editor open.
   */
  public void save_loadedPics(){
	  edit.putString("loadedPics", Resource.getLoadedPics());	  
  }
  
  public void read_loadedPics(int sceneId){
	  getPreference(sceneId);
	  Resource.setLoadedPics(mPreferences.getString("loadedPics",""));
  }
  
  /**
   * Writes the keys peNum, width and elements0 through elements(n-1).
   */
  public void savePictureElements(int sceneId,PictureElementGroup pEGroup){
  	ArrayList<PictureElementButton> elements=pEGroup.get_pictureBtns();
  	
  	int size=elements.size();
  	edit.putInt("peNum", size);
  	
  	edit.putInt("width", Resource.generateMap_new.currMaxWidth);
  	
  	for(int i=0;i<size;i++){
  		edit.putString("elements"+i, assemble_str(elements.get(i).element));
  	}
  	System.out.println("save size="+size);
  }
  
  /**
   * Produces ten fields, each followed by a comma, then a 1 or 0 prop flag, for example
   * "cup,10,20,64,64,1.0,32,32,64,64,0". The region must be an AtlasRegion for the name cast to
   * work.
   */
  public String assemble_str(PictureElement e){
	  	String str=""+((TextureAtlas.AtlasRegion)e.tex).name+",";
		str+=e.x+",";
		str+=e.y+",";
		str+=e.oldWidth+",";
		str+=e.oldHeight+",";
		str+=e.ra+",";
		str+=e.width+",";
		str+=e.height+",";
		str+=e.firstAllocation_W+",";
		str+=e.firstAllocation_H+",";
		if(e.isProp){
			str+="1";
		  }else{
			str+="0";
		}
		
		return str;
   }
  
  public void savePlayPanelInf(PlayPanel playpanel){
  	//save playpanel data
  	String inf=playpanel.get_gameStateInfStr();
  	edit.putString("playInf", inf);
  	inf=playpanel.gameStateData.getValue_str();
  	edit.putString("gamedata", inf);
  	
  	
  	// An empty string marks an absent answer, so readPlayPanelInf restores that slot as null.
  	for(int i=0;i<3;i++){
  		if(playpanel.findAnswers[i]!=null)
  		  edit.putString("findanswers"+i, playpanel.findAnswers[i].toString());
  		else
  		  edit.putString("findanswers"+i, "");
  	}
  	
  	
  	edit.putString("prop1", playpanel.propBtn_eye.toString());
  	edit.putString("prop2", playpanel.propBtn_time.toString());
  	edit.putString("prop3", playpanel.propBtn_wipe.toString());
  
  	
  }
  
  
  /**
   * A missing or empty key leaves that part of the panel untouched, except the answer slots, which
   * are set to null.
   */
  public void readPlayPanelInf(PlayPanel playpanel){
  	
  	String inf=mPreferences.getString("playInf", "");
  	if(inf!=null&&!inf.equals(""))
  		playpanel.load_gameStateInf(inf);
  	inf=mPreferences.getString("gamedata", "");
  	if(inf!=""&&!inf.equals(""))
  		playpanel.gameStateData.set_values(inf);
  	
  	for(int i=0;i<3;i++){
  		inf=mPreferences.getString("findanswers"+i,"");
  		if(inf!=""&&!inf.equals(""))
  		  playpanel.findAnswers[i]=new FindAnswer(inf);
  		else 
  			playpanel.findAnswers[i]=null;
  	}
  	
  	inf=mPreferences.getString("prop1","");
  	if(inf!=""&&!inf.equals(""))
  		playpanel.propBtn_eye.load_data(inf);
  	inf=mPreferences.getString("prop2","");
  	if(inf!=""&&!inf.equals(""))
  		playpanel.propBtn_time.load_data(inf);
  	inf=mPreferences.getString("prop3","");
  	if(inf!=""&&!inf.equals(""))
  		playpanel.propBtn_wipe.load_data(inf);
  	
  	
  }
  
  /**
   * The atlases must already be loaded, because each element's region is looked up while it is
   * parsed.
   */
  public void generate_map(PlayPanel playpanel,int sceneId){
  	ArrayList<PictureElement> elements=readPictureElements(sceneId);
  	playpanel.picturePanel.pContainerGroup.pEGroup.initPictureElementButtons(elements);
  	
  }
  
  public ArrayList<PictureElement> readPictureElements(int sceneId)
   {
	  // The width is -1 when this scene has no saved width.
	  Resource.generateMap_new.currMaxWidth=mPreferences.getInt("width", -1);
	  ArrayList<PictureElement> elements=new ArrayList<PictureElement>();
	  
	  int len=mPreferences.getInt("peNum", -1);
	  if(len!=-1){
		  for(int i=0;i<len;i++){
			  elements.add(get_PictureElement(mPreferences.getString("elements"+i, "")));
		     }
	  }
	  else
		  Log.i("read error","the  size is  -1");
	  
	  System.out.println("width="+GenerateMap.currMaxWidth+" read size="+elements.size()+" len ="+len);
	  return elements;
   }
        
  /**
   * Each comma closes a field, and count picks its target: 0 is the name and 1 to 9 are the
   * numbers. When the last character is reached, field holds the text after the final comma, which
   * is the prop flag. A parse failure stops filling, and the element is returned with the fields
   * set so far.
   */
  public PictureElement get_PictureElement(String s){ 
	  	PictureElement e=new PictureElement();
	  	try{
	  		int len=s.length();
	  	int count=0;
	  	String name="";
	  	String field="";
	  	for(int i=0;i<len;i++){
	  		if(s.charAt(i)!=','){
	  			field+=s.charAt(i);
	  		
	  		}else{
	  			switch(count){
	  			case 0:
	  			   	name=field;
					break;
				case 1:
					e.x=Integer.parseInt(field);
					break;
				case 2:
					e.y=Integer.parseInt(field);		
					break;
				case 3:
					e.oldWidth=Integer.parseInt(field);
					break;
				case 4:
					e.oldHeight=Integer.parseInt(field);
					break;
				case 5:
					e.ra=Float.parseFloat(field);
					break;
				case 6:
					e.width=Integer.parseInt(field);
					break;
				case 7:
					e.height=Integer.parseInt(field);
					break;
				case 8:
					e.firstAllocation_W=Integer.parseInt(field);
					break;
				case 9:
					e.firstAllocation_H=Integer.parseInt(field);
						break;
	  			}
	  			count++;
	  			field="";
	  		}
	  		
	  		// the last field is the prop flag
	  		if(i==len-1){
	  			// Only "0" marks a non-prop; any other trailing text marks a prop.
	  			if(field.equals("0")){				
	  				e.isProp=false;
	  			}else{
	  				e.isProp=true;
	  			}
	  		}
	  	}
	  	
	  	// Props take their region from Resource.props. Other elements get their types from Level
	  	// and their region from the level packs through getPic.
	  	if(e.isProp){
	  		e.tex=Resource.props.findRegion(name);
	  	}else{
	  		e.types=Level.getTypes(name);
	  		e.tex=Resource.getPic(name);
	  	}
	  	}catch(Exception e1){
	  		
	  	}
	  	
		return e;
	  }
  
  /**
   * Preferences are reopened only when the scene differs from the last one used.
   */
  public void getPreference(int sceneId){
  	if(lastSave_SceneId==-1)
  	{
  		mPreferences=((Activity)context).getSharedPreferences("scene"+sceneId, Context.MODE_PRIVATE);
  		lastSave_SceneId=sceneId;
  	}else if(sceneId!=lastSave_SceneId){
  		mPreferences=((Activity)context).getSharedPreferences("scene"+sceneId, Context.MODE_PRIVATE);
  		lastSave_SceneId=sceneId;
  	}
  }
  
  /**
   * dispose the resource..
   */
  public void dispose(){
  	if(mPreferences!=null)
  		mPreferences=null;
  }
}
