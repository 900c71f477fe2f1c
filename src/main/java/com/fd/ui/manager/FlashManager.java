/*
 * Plays atlas-based flash animations for props in three pools: treasure box, bucket and paint.
 * Both atlases are loaded once in the constructor and shared by every FlashActor made here. Each
 * actor is built from an XML description, its atlas and the picture group. Each request restarts
 * the first actor in its pool whose isUsed is false, or appends a new one. act and draw touch only
 * actors marked isShow, while cleanUp_flash and isHashDirty look only at paint actors.
 */
package com.fd.ui.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.fd.resource.AudioProcess;
import com.fd.ui.container.PictureContainerGroup;
import com.fd.ui.widget.FlashActor;
import com.fd.ui.widget.PictureElementButton;
import com.fd.ui.widget.PropElementButton;

import java.util.ArrayList;

public class FlashManager {
	
	ArrayList<FlashActor> magicBoxFlashs ;
	ArrayList<FlashActor> bucketFlashs ;
	ArrayList<FlashActor> paintFlashs ;
	
	
	TextureAtlas treasureBoxAtlas ;
	TextureAtlas bucketAtlas;
	
	PictureContainerGroup pcg;
	
	/**
	 * Color of the most recent bucket request; -1 until one is made.
	 */
	int typeColor = -1;
	
	public FlashManager(PictureContainerGroup pcg) {
		magicBoxFlashs = new ArrayList<FlashActor>();
		bucketFlashs = new ArrayList<FlashActor>();
		paintFlashs = new ArrayList<FlashActor>();
		
		treasureBoxAtlas = new TextureAtlas(Gdx.files.internal("data/flash/Treasure Box-01-test"));
		bucketAtlas = new TextureAtlas(Gdx.files.internal("data/flash/bucket"));
		
		this.pcg = pcg;
	}
	
	public void applyFlash_paint(final PictureElementButton pEB, float lastTime) {
 		for ( int i = 0; i < paintFlashs.size(); i++) {
			FlashActor fa = paintFlashs.get(i);
			if (fa.isUsed == false) {
				fa.startFlash_bucketPaint(pEB, lastTime);
				AudioProcess.playSound("audio/paintbucket.ogg", 1);
				return ;
			}
		}
		FlashActor fa = new FlashActor("data/flash/bucket_paint.xml",bucketAtlas,pcg);
		fa.startFlash_bucketPaint(pEB, lastTime);
		paintFlashs.add(fa);
		// The sound plays for a new paint actor as for a reused one.
		AudioProcess.playSound("audio/paintbucket.ogg", 1);
	}
	
	/**
	 * Paints at a given point with an explicit color type, instead of at a button.
	 */
	public void applyFlash_paint(float x, float y, int type, float lastTime) {
 		for ( int i = 0; i < paintFlashs.size(); i++) {
			FlashActor fa = paintFlashs.get(i);
			if (fa.isUsed == false) {
				fa.startFlash_bucketPaint_XY(x, y, type,lastTime);
				AudioProcess.playSound("audio/paintbucket.ogg", 1);
				return ;
			}
		}
		FlashActor fa = new FlashActor("data/flash/bucket_paint.xml",bucketAtlas,pcg);
		fa.startFlash_bucketPaint_XY(x, y, type,lastTime);
		paintFlashs.add(fa);
		AudioProcess.playSound("audio/paintbucket.ogg", 1);
	}
	
	public void applyFlash(float x, float y, int type, float lastTime) {
		switch(type) {
		case 2: /*bucket animation*/
			// The XY variant picks a random color from 0 to 3 inclusive.
			handleBucket(x, y,MathUtils.random(0, 3), lastTime);
			break;
		case 3:/*treasure box animation*/
			// Case 3 falls through into an empty default, so it behaves like a break; any other
			// type plays nothing.
			handleMagicBox(x,y);
		default:
			
		}
	}
	
	public void applyFlash(final PictureElementButton pEB, float lastTime) {
		// The button must be a PropElementButton, or the cast throws ClassCastException.
		int type = ((PropElementButton)pEB).type;
		switch(type) {
		case 2: /*bucket animation*/
			handleBucket(pEB, lastTime);
			break;
		case 3:/*treasure box animation*/
			handleMagicBox(pEB);
		default:
			
		}
	}
	
	private void handleBucket(final PictureElementButton pEB, float lastTime) {
		// The color comes from the prop button, rather than being random as in the XY variant.
		typeColor = ((PropElementButton)pEB).type_color;
		for ( int i = 0; i < bucketFlashs.size(); i++) {
			FlashActor fa = bucketFlashs.get(i);
			if (fa.isUsed == false) {
				fa.startFlash_bucket(pEB, lastTime);
				return ;
			}
		}
		FlashActor fa = new FlashActor("data/flash/bucket.xml",
				bucketAtlas,pcg);
		fa.startFlash_bucket(pEB, lastTime);
		bucketFlashs.add(fa);
	}
	
	private void handleBucket(float x, float y, int type, float lastTime) {
		typeColor = type;
		for ( int i = 0; i < bucketFlashs.size(); i++) {
			FlashActor fa = bucketFlashs.get(i);
			if (fa.isUsed == false) {
				fa.startFlash_bucket_XY(x, y, type, lastTime);
				return ;
			}
		}
		FlashActor fa = new FlashActor("data/flash/bucket.xml",
				bucketAtlas,pcg);
		fa.startFlash_bucket_XY(x, y, type, lastTime);
		bucketFlashs.add(fa);
	}
	
	private void handleMagicBox(final PictureElementButton pEB) {
		// Treasure box actors use the other atlas and the treasurebox1 description.
		for ( int i = 0; i < magicBoxFlashs.size(); i++) {
			FlashActor fa = magicBoxFlashs.get(i);
			if (fa.isUsed == false) {
				fa.startFlash(pEB);
				return ;
			}
		}
		FlashActor fa = new FlashActor("data/flash/treasurebox1.xml",
				treasureBoxAtlas,pcg);
		fa.startFlash(pEB);
		magicBoxFlashs.add(fa);
	}
	
	private void handleMagicBox(float x, float y) {
		for ( int i = 0; i < magicBoxFlashs.size(); i++) {
			FlashActor fa = magicBoxFlashs.get(i);
			if (fa.isUsed == false) {
				fa.startFlash_XY(x, y);
				return ;
			}
		}
		FlashActor fa = new FlashActor("data/flash/treasurebox1.xml",
				treasureBoxAtlas,pcg);
		fa.startFlash_XY(x, y);
		magicBoxFlashs.add(fa);
	}
	
	public void act(float delta) {
		// Only actors marked isShow advance, so hidden ones freeze where they stopped.
		for (FlashActor fA : magicBoxFlashs) {
			if (fA.isShow)
				fA.act(delta);
		}
		for (FlashActor fA : bucketFlashs) {
			if (fA.isShow)
				fA.act(delta);
		}
		for (FlashActor fA : paintFlashs) {
			if (fA.isShow)
				fA.act(delta);
		}
	}
	
	public void draw(SpriteBatch batch) {
		for (FlashActor fA : magicBoxFlashs) {
			// Treasure box actors draw at full alpha, while bucket and paint actors use
			// draw_byColor.
			if (fA.isShow)
				fA.draw(batch,1.0f);
		}
		for (FlashActor fA : bucketFlashs) {
			if (fA.isShow)
				fA.draw_byColor(batch);
		}
		for (FlashActor fA : paintFlashs) {
			if (fA.isShow)
				fA.draw_byColor(batch);
		}
	}
	
	public void cleanUp_flash() {
		// Only paint actors are hidden; treasure box and bucket actors are left as they are.
		for (FlashActor fA : paintFlashs) {
			if (fA.isShow)
				fA.isShow = false;
		}
	}
	
	public boolean isHashDirty() {
		// True while any paint actor is still shown, whatever the other pools hold.
		for (FlashActor fA : paintFlashs) {
			if (fA.isShow)
				return true;
		}
		return false;
	}
}
