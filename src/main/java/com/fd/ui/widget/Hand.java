/*
 * Draws a tutorial pointer hand that can be mirrored and rotated about its centre. setLoc places
 * and shows the hand and clears its running actions. One of leftUp, rightUp, leftDown or rightDown
 * then starts an endless bob: a 30-pixel diagonal move over 0.5 seconds queues the move back,
 * which queues the outward move again. That gives a 1-second round trip with no net drift. Calling
 * setLoc again, through clearActions, is what stops a running bob.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fd.resource.Resource;
import com.fd.ui.container.Tutorial;
import com.fd.utils.DrawNinePath;

/**
 * 新手提示的手
 * */
public class Hand extends Group {
	boolean isFlip=false;
	TextureRegion bg;
	public Hand(Tutorial tutorial){
		bg=Resource.getTexRegionByName("Hand-01");
		setWidth(bg.getRegionWidth());
		setHeight(bg.getRegionHeight());
		// Centring the origin makes the rotation from setLoc turn the hand about its middle.
		setOrigin(getWidth()/2,getHeight()/2);
		// This only sets the parent reference; it does not add the hand to the tutorial's
		// children.
		setParent(tutorial);
		setVisible(false);
	}
	
	public void setLoc(float x,float y,boolean isFlip,float rotation){
		setX(x);
		setY(y);
		this.isFlip=isFlip;
		setRotation(rotation);
		setVisible(true);
		// Clears running actions so a new bob does not stack on top of the previous one.
		clearActions();
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color=batch.getColor();
		batch.setColor(getColor());
		// Applies the hand's own transform so that rotation and origin take effect. isFlip is
		// passed on to DrawNinePath, and the children of this Group are not drawn.
		applyTransform(batch, computeTransform());
		DrawNinePath.drawSubTextureRegion(batch, bg, 0, 0, 0, 0, getWidth(), getHeight(), isFlip, false);
		resetTransform(batch);
		batch.setColor(color);
	}
	
	public void leftUp(){
		addAction(Actions.sequence(
				Actions.moveBy(-30,30, 0.5f, Interpolation.linear),
				Actions.run(new Runnable(){

					@Override
					public void run() {
						leftUp_down();
					}}))
				);
	}
	
	private void leftUp_down(){
		addAction(Actions.sequence(
				Actions.moveBy(30, -30, 0.5f, Interpolation.linear),
				Actions.run(new Runnable(){
					@Override
					public void run() {
						leftUp();
					}}))
				);
	}
	
	public void rightUp(){
		addAction(Actions.sequence(
				Actions.moveBy(30, 30, 0.5f, Interpolation.linear),
				Actions.run(new Runnable(){

					@Override
					public void run() {
						rightUp_down();
					}}))
				);
	}
	
	private void rightUp_down(){
		addAction(Actions.sequence(
				Actions.moveBy(-30, -30, 0.5f, Interpolation.linear),
				Actions.run(new Runnable(){
					@Override
					public void run() {
						rightUp();
					}}))
				);
	}
	
	public void leftDown(){
		addAction(Actions.sequence(
				Actions.moveBy(-30, -30, 0.5f, Interpolation.linear),
				Actions.run(new Runnable(){

					@Override
					public void run() {
						leftDown_up();
					}}))
				);
	}
	
	private void leftDown_up(){
		addAction(Actions.sequence(
				Actions.moveBy(30, 30, 0.5f, Interpolation.linear),
				Actions.run(new Runnable(){
					@Override
					public void run() {
						leftDown();
					}}))
				);
	}
	
	public void rightDown(){
		addAction(Actions.sequence(
				Actions.moveBy(30, -30, 0.5f, Interpolation.linear),
				Actions.run(new Runnable(){

					@Override
					public void run() {
						rightDown_up();
					}}))
				);
	}
	
	private void rightDown_up(){
		addAction(Actions.sequence(
				Actions.moveBy(-30, 30, 0.5f, Interpolation.linear),
				Actions.run(new Runnable(){
					@Override
					public void run() {
						rightDown();
					}}))
				);
	}
}
