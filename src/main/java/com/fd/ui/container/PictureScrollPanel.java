package com.fd.ui.container;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.fd.main.FindSomethingGame;

/**
 * Horizontal strip that scrolls its widget by dragging: the pictures of the find panel, the shop's
 * goods and the role pages. isDragged tells the widget's buttons whether the current touch has
 * turned into a drag, so that a tap ending a drag selects nothing.
 * <p>
 * ScrollPane itself cancels the children's touch focus once its pan starts (20 px from the touch
 * down), which sends their ClickListener a touchUp far off the actor, so no click. A touch that
 * moved past drag_threshold but not that far still ends in clicked(), and there isDragged is
 * already true.
 */
public class PictureScrollPanel extends ScrollPane {
	/** Share of each drag or fling step that moves the strip while it is slowed down. */
	static final float slowDownFactor = 0.25f;

	/**
	 * True once the current touch has moved more than FindSomethingGame.drag_threshold from where
	 * it went down; the next touch down clears it. Buttons in the widget read it in clicked().
	 */
	public boolean isDragged = false;
	boolean isSlowDown = false;
	/** Pointer of the touch being followed, -1 when none. */
	int touchPointer = -1;
	float touchDownX, touchDownY;
	/** Scroll amount after the last change; slowed steps are measured from it. */
	float lastScrollX = 0;

	public PictureScrollPanel(Actor widget) {
		super(widget);
		// Only x scrolls; the widget is stretched to the panel's height. Without overscroll every
		// change of the amount stays in [0, maxX] and ends in scrollX.
		setScrollingDisabled(false, true);
		setOverscroll(false, false);
		// A capture listener sees the touch before the children do, and its touchDragged comes
		// before the pan that may cancel them.
		addCaptureListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (touchPointer != -1)
					return false;
				touchPointer = pointer;
				touchDownX = x;
				touchDownY = y;
				isDragged = false;
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (pointer != touchPointer || isDragged)
					return;
				float dx = x - touchDownX;
				float dy = y - touchDownY;
				float threshold = FindSomethingGame.drag_threshold;
				if (dx * dx + dy * dy > threshold * threshold)
					isDragged = true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// isDragged stays set: the children's clicked() runs after this.
				if (pointer == touchPointer)
					touchPointer = -1;
			}
		});
	}

	/**
	 * Jumps the strip to pixelsX, clamped to [0, maxX], after laying out the widget (setWidget only
	 * invalidates it). ScrollPane also calls this on every change of the amount; while slowed down,
	 * a change made by a drag or a fling keeps only slowDownFactor of its step.
	 */
	@Override
	public void scrollX(float pixelsX) {
		validate();
		if (isSlowDown && (isPanning() || isFlinging()))
			pixelsX = lastScrollX + (pixelsX - lastScrollX) * slowDownFactor;
		super.scrollX(MathUtils.clamp(pixelsX, 0, getMaxX()));
		visualScrollX(getScrollX());
		lastScrollX = getScrollX();
	}

	/**
	 * Scrolls to pixels, clamped to [0, maxX], gliding there as ScrollPane does rather than
	 * jumping like scrollX.
	 */
	@Override
	public void setScrollX(float pixels) {
		super.scrollX(MathUtils.clamp(pixels, 0, getMaxX()));
		lastScrollX = getScrollX();
	}

	/**
	 * ScrollPane.draw leaves the batch tinted with its scrollbars' fade (alpha 0 once they have
	 * faded out); what is drawn after the strip gets the batch colour it had before.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = batch.getColor().cpy();
		super.draw(batch, parentAlpha);
		batch.setColor(color);
	}

	/**
	 * While true, drags and flings move the strip at slowDownFactor of their usual speed (paint
	 * covers the pictures); false restores normal scrolling at once.
	 */
	public void setSlowDown(boolean isSlowDown) {
		this.isSlowDown = isSlowDown;
	}
}
