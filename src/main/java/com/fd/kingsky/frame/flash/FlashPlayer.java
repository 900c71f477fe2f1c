package com.fd.kingsky.frame.flash;

import java.io.IOException;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

/**
 * A one-shot frame animation. The XML file gives the canvas size, the frame rate and the frames,
 * each naming a region of the atlas and its offset from the player's position:
 * <pre>
 * &lt;flash width="W" height="H" fps="12"&gt;
 *   &lt;frame region="NAME" x="0" y="0"/&gt;
 * &lt;/flash&gt;
 * </pre>
 * Each frame shows for 1/fps seconds. A new player starts playing at time 0.
 */
public class FlashPlayer {
	/** Told of the response time and of the end of the pass. May be null. */
	public FlashListener listener;
	
	AtlasRegion[] regions;
	float[] offsetX;
	float[] offsetY;
	float width;
	float height;
	float fps;
	/** Length of one pass in seconds: frames/fps. */
	float duration;
	
	float x;
	float y;
	float time=0;
	boolean playing=true;
	/** Negative means no response event. */
	float responseTime=-1;
	boolean responded=false;
	/** Keeps the current frame through the next updateRunTime. */
	boolean inScreen=false;
	
	/**
	 * Reads the internal XML file and looks up every frame's region in the atlas.
	 */
	public FlashPlayer(String xml, TextureAtlas atlas, Vector2 pos) {
		Element root;
		try {
			root=new XmlReader().parse(Gdx.files.internal(xml));
		} catch (IOException e) {
			throw new GdxRuntimeException("Cannot read flash " + xml, e);
		}
		width=root.getFloatAttribute("width");
		height=root.getFloatAttribute("height");
		fps=root.getFloatAttribute("fps");
		Array<Element> frames=root.getChildrenByName("frame");
		regions=new AtlasRegion[frames.size];
		offsetX=new float[frames.size];
		offsetY=new float[frames.size];
		for(int i=0;i<frames.size;i++){
			Element frame=frames.get(i);
			regions[i]=atlas.findRegion(frame.getAttribute("region"));
			offsetX[i]=frame.getFloatAttribute("x",0);
			offsetY[i]=frame.getFloatAttribute("y",0);
		}
		duration=frames.size/fps;
		setPosition(pos.x,pos.y);
	}
	
	/**
	 * Stops without calling the listener. Nothing is drawn until rePlay.
	 */
	public void stop() {
		playing=false;
		inScreen=false;
	}
	
	/**
	 * Starts the pass again from time 0 and shows it. The response event may fire again.
	 */
	public void rePlay() {
		time=0;
		playing=true;
		responded=false;
		inScreen=false;
	}
	
	/** Sets the bottom-left corner of the canvas. */
	public void setPosition(float x,float y) {
		this.x=x;
		this.y=y;
	}
	
	/** Canvas width from the XML. */
	public float getWidth() {
		return width;
	}
	
	/** Canvas height from the XML. */
	public float getHeight() {
		return height;
	}
	
	/**
	 * Sets the play time, in seconds, at which listener.responseTimeEvent is called.
	 */
	public void setResponseTime(float responseTime) {
		this.responseTime=responseTime;
	}
	
	/**
	 * With true, the next updateRunTime keeps the current frame on screen and does not advance
	 * time, whatever its delta. It holds for one update only, so a caller freezing the player
	 * calls it every frame and playback resumes as soon as it stops calling.
	 */
	public void setInScreen(boolean inScreen) {
		this.inScreen=inScreen;
	}
	
	/**
	 * Advances the play time. The response event fires once when the time reaches the response
	 * time; at the end of the pass the player stops, then listener.playerEnd is called once.
	 */
	public void updateRunTime(float delta) {
		if(!playing){
			return;
		}
		if(inScreen){
			inScreen=false;
			return;
		}
		time+=delta;
		if(!responded&&responseTime>=0&&time>=responseTime){
			responded=true;
			if(listener!=null){
				listener.responseTimeEvent();
			}
		}
		// The listener may have called rePlay or stop.
		if(playing&&time>=duration){
			playing=false;
			if(listener!=null){
				listener.playerEnd();
			}
		}
	}
	
	/**
	 * Draws the current frame with the batch's current colour. Draws nothing when stopped.
	 */
	public void drawFlash(SpriteBatch batch) {
		if(!playing){
			return;
		}
		int i=Math.min((int)(time*fps),regions.length-1);
		AtlasRegion region=regions[i];
		// Packed regions lose their blank edges; offsetX/offsetY put the image back in place.
		batch.draw(region,x+offsetX[i]+region.offsetX,y+offsetY[i]+region.offsetY);
	}
}
