/*
 * Draws either a filled rectangle in a given colour or a translucent black filled circle over a
 * scene2d stage, using one static FDShapeRender. Each call ends the stage's sprite batch and
 * blends with GL_ONE and GL_ONE_MINUS_SRC_ALPHA. It then projects with the freshly updated stage
 * camera, draws, and restarts the batch.
 */
package com.fd.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class RenderBackLayer {
	static FDShapeRender shapeRender=new FDShapeRender(1000);
	public static void renderFilledRect(Stage stage,float red,float green,float blue,float opacity,float x,float y,float w,float h){
	
		// The batch must be drawing when this is called, because it is ended here and begun again
		// at the end.
		stage.getSpriteBatch().end();
		final GLCommon gl = Gdx.gl;

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		stage.getCamera().update();
		shapeRender.setProjectionMatrix(stage.getCamera().combined);
		
		shapeRender.begin(FDShapeRender.ShapeType.FilledRectangle);
		shapeRender.setColor(red, green, blue, opacity);
		shapeRender.filledRect(x, y, w,h);
		
		shapeRender.end();
		stage.getSpriteBatch().begin();
	}
	public static void renderFilledCircle(Stage stage,float x,float y,float radius,int segment_size,int current_segment){
		stage.getSpriteBatch().end();
		final GLCommon gl = Gdx.gl;

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
	
		stage.getCamera().update();
	
		shapeRender.setProjectionMatrix(stage.getCamera().combined);
		
		
		shapeRender.begin(FDShapeRender.ShapeType.FilledCircle);
	
		shapeRender.setColor(0, 0, 0, 0.6f);
		shapeRender.filledCircle(x, y, radius, segment_size, current_segment);
		
		shapeRender.end();
		stage.getSpriteBatch().begin();
	}
	/**
	 * Disposes the renderer shared by both static methods and clears the reference; the null check
	 * makes a second call do nothing.
	 */
	public void destroy(){
		
		if(shapeRender!=null){
			shapeRender.dispose();
			shapeRender=null;
		}
	}
}
