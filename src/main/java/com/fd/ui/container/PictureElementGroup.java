/*
 * Holds one button per picture element of a level as children of this scene2d Group, builds them
 * from an element list and refills a slot when a picture is found. initState should run before the
 * build methods, because building appends to pEBtns and to the children without clearing them, and
 * reInitPictureElementBtns does both in that order. The list pEBtns and the group's children are
 * kept in step: every add or remove touches both. Touch input shakes every button except the one
 * registered through setTouchedPEB, and a fast horizontal drag sends a move shock to all buttons,
 * at most once per 500 ms.
 */
package com.fd.ui.container;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.resource.Resource;
import com.fd.screen.PlayScreen;
import com.fd.ui.widget.PictureElementButton;
import com.fd.ui.widget.PropElementButton;
import com.fd.utils.GetLevelPicture;
import com.fd.world.GameState;
import com.fd.world.PictureElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

public class PictureElementGroup extends Group {
	/**
	 * Element list shared with getPEB, which swaps a used entry for a resized copy at the end of
	 * the list.
	 */
	ArrayList<PictureElement> pEs;
	ArrayList<PictureElementButton> pEBtns=new ArrayList<PictureElementButton>();
	PlayScreen playScreen;

	/**
	 * Set through setTouchedPEB, skipped by the touch-down shock, and cleared on touch up.
	 */
	PictureElementButton touchedPEB;
	boolean isDragged=false;
	boolean isTouched=false;
	long dragTime=0;
	Vector2 lastDragPoint=new Vector2(0, 0);
	/**
	 * Horizontal drag speed, in units per second, above which a drag counts as a fling.
	 */
	float dragVelocity_max=300f;
	
	long startFlingTime=0;
	int i=0;
	SortPes sortPes=new SortPes();

	public PictureElementGroup(PlayScreen playScreen){
		this.playScreen=playScreen;
		this.setX(0);
		this.setY(0);
		addTouchHandle();
	}
	public ArrayList<PictureElementButton> get_pictureBtns() {
		return this.pEBtns;
	}
	public void initState(){
		playScreen.playPanel.level.clearClassifyNum();
		this.clear();
		pEBtns.clear();
	}
	//== generate the draw List
	public void initPictureElementButtons(ArrayList<PictureElement> pEs) {
		//group是不会排列actor的 所以还需手动排列
		this.pEs = pEs;
		initBtns();
	}
	
	public void initBtns(){
		// Reset before counting, then raised once per coin prop; replacePropBtn_coinLevel compares
		// findCoinNum against this total.
		playScreen.playPanel.generate_CoinNum=0;
		for(int i=0;i<pEs.size();i++){
			PictureElement pE=pEs.get(i);
			if(pE.isProp){
				PropElementButton pictureEB=new PropElementButton(pE,playScreen);
				addPicBtn(pictureEB);
				pEBtns.add(pictureEB);
				if (pictureEB.type==PropElementButton.type_coin) {
					playScreen.playPanel.generate_CoinNum++;
				}
			}
			else {
				PictureElementButton pictureEB=new PictureElementButton(pE,playScreen);
				addPicBtn(pictureEB);
				pEBtns.add(pictureEB);
				playScreen.playPanel.level.countTheClassifyNum(pE.types);
			}
		}
		// Width follows the generated map's widest extent plus 10; height 380 matches the scroll
		// panel that PicturePanel builds.
		setWidth(Resource.generateMap_new.currMaxWidth+10);
		setHeight(380);
	}
	
	public void initPictureElementButtons() {
		pEs=GetLevelPicture.getPicturesElement(playScreen);
		initBtns();
	}

	public void addTouchHandle(){
		this.addListener(new ClickListener(){
			
			@Override
			public boolean touchDown(InputEvent event, float x,
					float y, int pointer, int button) {
				// The flag stays set until touchUp, so the shock runs once per touch rather than
				// on every touchDown.
				if (!isTouched) {
					isTouched=true;
					Iterator<PictureElementButton> it=pEBtns.iterator();
					while(it.hasNext()){
						PictureElementButton btn=it.next();
						if (touchedPEB!=null) {
							if (!btn.equals(touchedPEB)) {
								btn.setTouchShock(10,10,x,y);
							}
						}
						else {
							btn.setTouchShock(10,10,x,y);
						}
					}
				}
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				// The first drag after a touch has no earlier sample, so it only records the point
				// and time below.
				if (!isDragged) {//must  have down time
					isDragged=true;
				}
				else {
					// Only horizontal distance counts. Example: 20 units over 50,000,000 ns gives
					// 20*1e9/5e7 = 400 per second, above 300, so it is a fling.
					if (Math.abs(x-lastDragPoint.x)*1000000000f/(System.nanoTime()-dragTime)>dragVelocity_max) {
						// startFlingTime is reset to 0 on touchUp, so the first fling of a new
						// touch always passes this 500 ms gate.
						if (System.currentTimeMillis()-startFlingTime>500) {
							handleTouchFling();
							startFlingTime=System.currentTimeMillis();
						}
					}
				}
				lastDragPoint.set(x, y);
				dragTime=System.nanoTime();
				super.touchDragged(event, x, y, pointer);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				isDragged=false;
				isTouched=false;
				touchedPEB=null;
				dragTime=0;
				startFlingTime=0;
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}
	public void handleTouchFling() {
		Iterator<PictureElementButton> it=pEBtns.iterator();
		while(it.hasNext()){
			it.next().setMoveShock(10,10,0,0);
		}
	}
	/**
	 * Picks the button whose element types contain typeId and whose x is closest to locx; the
	 * strict comparison keeps the earlier button on a tie. It then passes a scroll position to the
	 * play panel.
	 */
	public PictureElementButton findNearestPBtn(float locx,int typeId) {
		PictureElementButton rtn=null;
		Iterator<PictureElementButton> it=pEBtns.iterator();
		while(it.hasNext()){
			PictureElementButton btn=it.next();
			for(Integer typeId_it:btn.element.types){
				if (typeId_it.equals(typeId)) {
					if (rtn==null||Math.abs(rtn.getX()-locx)>Math.abs(btn.getX()-locx)) {
						rtn=btn;
					}
					// Stops checking this button's other types once one matches.
					break;
				}
			}
		}
		if (rtn!=null) {
			float locX=rtn.getX();
			System.out.println("find a btn the locx="+rtn.element.x);
			// The button's centre minus 392. Example: x=1000 and width 100 give 1000-392+50 = 658.
			float fixLoc=locX-392+rtn.getWidth()/2;
			System.out.println("fixloc=="+fixLoc);
			playScreen.playPanel.setNearestPicLoc(fixLoc);
		}
		return rtn;
	}

	public void reInitPictureElementBtns() {
		initState();
		initPictureElementButtons();
	}
	
	public void setTouchedPEB(PictureElementButton pEB){
		touchedPEB=pEB;
	}
	
	/**
	 * Swaps the button for a PropElementButton at the same position and plays its show action; it
	 * uses addActor, not addPicBtn, so the new button goes last in draw order.
	 */
	public void replacePropBtn_test(PictureElementButton pEB){
		removeActor(pEB);
		pEBtns.remove(pEB);
		PictureElementButton result=new PropElementButton(pEB.element,playScreen);
		result.setX(pEB.getX());
		result.setY(pEB.getY());
		pEBtns.add(result);
		addActor(result);
		((PropElementButton)result).actionShow();
	}
	
	public void replacePropBtn(PictureElementButton pEB){
		if (playScreen.playPanel.level_type==PlayPanel.coin_level) {
			replacePropBtn_coinLevel(pEB);
		}
		else {
			replacePropBtn_commonLevel(pEB);
		}
	}
	/**
	 * On a coin level a found button is removed and nothing replaces it. A bomb ends the game
	 * while playing, and a coin ends it once the count of found coins reaches the count generated.
	 */
	public void replacePropBtn_coinLevel(PictureElementButton pEB) {
		removeActor(pEB);
		pEBtns.remove(pEB);
		String picName=pEB.element.getName();
		if (picName.equals("Bomb01")) {
			if (playScreen.gameState.state==GameState.playing) {
				playScreen.playPanel.gameOver(GameState.failed);
			}
		}
		else if (picName.equals("Gold02")) {
			playScreen.playPanel.findCoinNum++;
			if (playScreen.playPanel.findCoinNum==playScreen.playPanel.generate_CoinNum) {
				if (playScreen.gameState.state==GameState.playing) {
					playScreen.playPanel.gameOver(GameState.failed);
				}
			}
		}
	}
	/**
	 * Fills the gap through getPEB and registers the new button with the level; unlike replacePEB,
	 * it does not call level.findAPicture first.
	 */
	public void replacePropBtn_commonLevel(PictureElementButton pEB) {
		removeActor(pEB);
		pEBtns.remove(pEB);
		PictureElementButton result=getPEB(pEB);
		if(result!=null){
			pEBtns.add(result);
			addPicBtn(result);
			playScreen.playPanel.level.addPicture(result);
		}
	}
	/**
	 * Reports the found picture to the level before filling its slot.
	 */
	public void replacePEB(PictureElementButton pEB){
		removeActor(pEB);
		pEBtns.remove(pEB);
		playScreen.playPanel.level.findAPicture(pEB);
		PictureElementButton result=getPEB(pEB);
		if(result!=null){
			pEBtns.add(result);
			addPicBtn(result);
			playScreen.playPanel.level.addPicture(result);
			System.out.println("new pEBtn="+result.getX()+" h="+result.getY()+" w="+result.getWidth());
		}
		else {
			System.out.println("get null the pES size="+pEs.size());
		}
	}
	/**
	 * Returns the first non-prop element, other than the found one, whose size fits the slot's
	 * first allocation with 5 units of slack, or null. The copy keeps that allocation and is
	 * centred on the old button. Example: old x=100 and width 60 with new width 40 give x =
	 * 100-(40-60)/2 = 110.
	 */
	public PictureElementButton getPEB(PictureElementButton pEB) {
		for(int i=0;i<pEs.size();i++){
			PictureElement pE=pEs.get(i);
			if (!pE.equals(pEB.element)&&!pE.isProp) {
				if (pE.width<=pEB.element.firstAllocation_W+5&&pE.height<=pEB.element.firstAllocation_H+5) {
					PictureElement pE_new=new PictureElement(pE);
					pE_new.setFirstAllocation(pEB.element.firstAllocation_W, pEB.element.firstAllocation_H);
					PictureElementButton result=new PictureElementButton(pE_new, playScreen);
					result.setX(pEB.getX()-(pE_new.width-pEB.element.width)/2);
					result.setY(pEB.getY()-(pE_new.height-pEB.element.height)/2);
					pE_new.x=(int) result.getX();
					pE_new.y=(int) result.getY();
					// Removing inside the loop is safe because the method returns right after.
					pEs.remove(pE);
					pEs.add(pE_new);
					return result;
				}
			}
		}
		return null;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
	/**
	 * Inserting at the index of the first child with the same texture keeps buttons that share a
	 * texture next to each other in draw order. Every child is cast to PictureElementButton, so
	 * the group must hold only those.
	 */
	private void addPicBtn(PictureElementButton pEB) {
		for(int i=0;i<getChildren().size;i++){
			PictureElementButton in=(PictureElementButton) getChildren().get(i);
			if (in.element.tex.getTexture().equals(pEB.element.tex.getTexture())) {
				addActorAt(i, pEB);
				return;
			}
		}
		addActor(pEB);
	}
	/**
	 * Orders picture elements by their texture's hash code, returning 1 when the first is greater
	 * or equal and -1 otherwise.
	 */
	public class SortPes implements Comparator{
		@Override
		public int compare(Object arg0, Object arg1) {
			return ((PictureElement)arg0).tex.getTexture().hashCode()>=((PictureElement)arg1).tex.getTexture().hashCode()?1:-1;
		}
		
	}
}
