/*
 * Drives FlashPlayer through a four-frame, 4 fps animation without a display. setUp writes the XML
 * into a temporary folder, routes Gdx.files.internal there through a stub, builds a four-region
 * atlas, and uses a SpriteBatch that only records its last draw. Each test advances time with
 * updateRunTime and reads the frame back through draw, which relies on drawFlash making at most
 * one draw(region, x, y) call. A listener counts response and end events, and tearDown clears the
 * Gdx statics so no stub outlives its test.
 */
package com.fd.kingsky.frame.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.fd.main.GameHost;

/**
 * Checks the timing rules the game relies on: one response event, one pass, one playerEnd,
 * the hold of setInScreen, and that a stopped player draws nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashPlayerTest {
	@Rule
	public TemporaryFolder folder=new TemporaryFolder();
	
	TextureAtlas atlas;
	SpriteBatch batch;
	/** What the last drawFlash drew: "region x y", or "" for nothing. */
	String drawn;
	int responses;
	int ends;
	
	@Before
	public void setUp() throws IOException {
		// Native Pixmap plus a GL that does nothing: enough for a Texture and a SpriteBatch.
		GameHost.assumeGdxNatives();
		Gdx.gl=stub(GLCommon.class);
		Gdx.graphics=stub(Graphics.class);
		Gdx.files=stub(Files.class);
		
		File xml=new File(folder.getRoot(),"data/flash/test.xml");
		xml.getParentFile().mkdirs();
		// 4 frames at 4 fps: one pass lasts 1 s and each frame 0.25 s.
		new FileHandle(xml).writeString("<flash width=\"64\" height=\"32\" fps=\"4\">"
				+ "<frame region=\"f0\" x=\"0\" y=\"0\"/><frame region=\"f1\" x=\"0\" y=\"0\"/>"
				+ "<frame region=\"f2\" x=\"0\" y=\"0\"/><frame region=\"f3\" x=\"3\" y=\"4\"/>"
				+ "</flash>",false);
		
		Texture texture=new Texture(new Pixmap(64,64,Format.RGBA8888));
		atlas=new TextureAtlas();
		for(int i=0;i<4;i++){
			// Regions f0 to f3 are the 16-pixel columns of the texture, and addRegion leaves their
			// packing offsets at 0, so a drawn position is the player position plus the frame's x
			// and y from the XML.
			atlas.addRegion("f"+i,new TextureRegion(texture,i*16,0,16,16));
		}
		// Overriding draw(region, x, y) captures exactly the call drawFlash makes, and both
		// setColor overloads fail the test, so the player cannot change the tint its caller set.
		batch=new SpriteBatch(1) {
			@Override
			public void draw(TextureRegion region, float x, float y) {
				drawn=((AtlasRegion)region).name+" "+x+" "+y;
			}
			
			@Override
			public void setColor(Color tint) {
				fail("callers tint the batch; the player must not set its colour");
			}
			
			@Override
			public void setColor(float r, float g, float b, float a) {
				fail("callers tint the batch; the player must not set its colour");
			}
		};
	}
	
	@After
	public void tearDown() {
		Gdx.gl=null;
		Gdx.graphics=null;
		Gdx.files=null;
	}
	
	@Test
	public void playsOnePassWithOneResponseAndOneEnd() {
		FlashPlayer player=new FlashPlayer("data/flash/test.xml",atlas,new Vector2(10,20));
		assertEquals(64,player.getWidth(),0);
		assertEquals(32,player.getHeight(),0);
		player.listener=new FlashListener() {
			@Override
			public void responseTimeEvent() {
				responses++;
			}
			
			@Override
			public void playerEnd() {
				ends++;
			}
		};
		// rePlay starts at time 0 with no event fired yet; the 0.5 s response time set next is
		// where frame 2 begins.
		player.rePlay();
		player.setResponseTime(0.5f);
		
		// At time 0.25 the frame is int(0.25*4) = 1, still short of the 0.5 s response time.
		player.updateRunTime(0.25f);
		assertEquals(0,responses);
		assertEquals("f1 10.0 20.0",draw(player));
		// Time 0.5 equals the response time, and the >= test fires the event; the frame is
		// int(0.5*4) = 2.
		player.updateRunTime(0.25f);
		assertEquals(1,responses);
		assertEquals("f2 10.0 20.0",draw(player));
		
		// Held: the frame stays whatever the delta, then playback resumes.
		player.setInScreen(true);
		// This update only clears the hold, so time stays at 0.5.
		player.updateRunTime(0.25f);
		assertEquals("f2 10.0 20.0",draw(player));
		// Time is now 0.75, which is frame 3, drawn at (10+3, 20+4) because of that frame's
		// offsets.
		player.updateRunTime(0.25f);
		assertEquals("f3 13.0 24.0",draw(player));
		assertEquals(0,ends);
		
		// Time 1.0 equals the pass length of 4/4 s, so the player stops and ends once; the 1 s
		// update after it returns at once because the player is no longer playing.
		player.updateRunTime(0.25f);
		player.updateRunTime(1f);
		assertEquals(1,responses);
		assertEquals(1,ends);
		assertEquals("",draw(player));
		
		// Each play fires both once, even when one step passes both times.
		player.rePlay();
		// From time 0, a 2 s step passes 0.5 and 1.0 together: responseTimeEvent fires, then
		// playerEnd. rePlay keeps the earlier response time.
		player.updateRunTime(2f);
		assertEquals(2,responses);
		assertEquals(2,ends);
		assertEquals("",draw(player));
	}
	
	@Test
	public void stopDrawsNothingUntilRePlayAndNullListenerIsTolerated() {
		FlashPlayer player=new FlashPlayer("data/flash/test.xml",atlas,new Vector2(200,100));
		// Stopped before any update, so the next update does nothing and nothing is drawn.
		player.stop();
		player.updateRunTime(0.25f);
		assertEquals("",draw(player));
		
		player.rePlay();
		player.setPosition(1,2);
		// At time 0 the first frame is drawn at the new position.
		assertEquals("f0 1.0 2.0",draw(player));
		player.setResponseTime(0.5f);
		// With a null listener, the response at 0.5 s and the end at 1.5 s pass without a call,
		// and the player still stops.
		player.updateRunTime(0.5f);
		player.updateRunTime(1f);
		assertEquals("",draw(player));
	}
	
	String draw(FlashPlayer player) {
		// Cleared first, so a drawFlash that draws nothing shows up as an empty string.
		drawn="";
		player.drawFlash(batch);
		return drawn;
	}
	
	/** An interface whose methods do nothing; Files.internal resolves inside the temp folder. */
	@SuppressWarnings("unchecked")
	<T> T stub(Class<T> type) {
		return (T)Proxy.newProxyInstance(type.getClassLoader(),new Class<?>[]{type},new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				if(method.getName().equals("internal")){
					return new FileHandle(new File(folder.getRoot(),(String)args[0]));
				}
				// A proxy that returns null from a method with a primitive return type throws, so
				// int and boolean methods get 0 and false; every other method gets null.
				Class<?> r=method.getReturnType();
				if(r==int.class){
					return 0;
				}
				if(r==boolean.class){
					return false;
				}
				return null;
			}
		});
	}
}
