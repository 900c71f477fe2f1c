package com.fd.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.fd.world.Role;

/**
 * The player's role icon on the scene map. It stands on the path point x,y, centred horizontally.
 */
public class RoleIcon extends Actor {
	Role role;
	/**
	 * Drawn size. 0 means the icon's own size.
	 */
	float iconWidth;
	float iconHeight;

	public RoleIcon(float x, float y, float w, float h, Role role) {
		this.role = role;
		iconWidth = w;
		iconHeight = h;
		// Only a marker: taps fall through to the map, which starts the next level.
		setTouchable(Touchable.disabled);
		updateXY(x, y);
	}

	/**
	 * Moves the icon onto the path point x,y.
	 */
	public void updateXY(float x, float y) {
		setX(x);
		setY(y);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The icon is read every frame: it is null until a role is created and changes when another
		// role is chosen.
		TextureRegion icon = role.getIcon();
		if (icon == null)
			return;
		float w = iconWidth > 0 ? iconWidth : icon.getRegionWidth();
		float h = iconHeight > 0 ? iconHeight : icon.getRegionHeight();
		setWidth(w);
		setHeight(h);

		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// Centred horizontally on x, with its bottom edge on y.
		batch.draw(icon, getX() - w / 2, getY(), w, h);
	}
}
