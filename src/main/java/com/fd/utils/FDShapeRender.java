package com.fd.utils;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;

/**
 * The filled shapes the dim layers and the prop cooldown need, under their old ShapeRenderer
 * names.
 */
public class FDShapeRender {

	public enum ShapeType {
		FilledRectangle, FilledCircle
	}

	ShapeRenderer renderer;

	public FDShapeRender(int maxVertices) {
		renderer = new ShapeRenderer(maxVertices);
	}

	public void setProjectionMatrix(Matrix4 matrix) {
		renderer.setProjectionMatrix(matrix);
	}

	public void begin(ShapeType type) {
		renderer.begin(ShapeRenderer.ShapeType.Filled);
	}

	public void setColor(float r, float g, float b, float a) {
		renderer.setColor(r, g, b, a);
	}

	public void filledRect(float x, float y, float width, float height) {
		renderer.rect(x, y, width, height);
	}

	/**
	 * Draws currentSegment of the segments slices of the circle, clockwise from twelve o'clock.
	 */
	public void filledCircle(float x, float y, float radius, int segments, int currentSegment) {
		if (currentSegment <= 0)
			return;
		float degrees = 360f * currentSegment / segments;
		renderer.arc(x, y, radius, 90 - degrees, degrees, currentSegment);
	}

	public void end() {
		renderer.end();
	}

	public void dispose() {
		renderer.dispose();
	}
}
