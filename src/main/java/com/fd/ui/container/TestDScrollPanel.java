package com.fd.ui.container;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fd.main.FindSomethingGame;

/**
 * Window of the scene carousel. It holds the SceneGroup as its child, clips it to its own bounds
 * and moves the group's x: scrollToX animates it, and a drag slides it between the first and the
 * last scene, then snaps to the scene nearest the middle.
 */
public class TestDScrollPanel extends Group {
	SceneGroup sceneGroup;
	ScenePanel scenePanel;
	/** True from the moment a touch passes the drag threshold until it is released. */
	boolean isDragging = false;
	/** True while a scrollToX move runs. */
	boolean isScrolling = false;
	Action scrollAction;
	/** Pointer of the touch being followed, -1 when none. */
	int touchPointer = -1;
	float touchDownX, touchDownY;
	float groupDownX;

	public TestDScrollPanel(SceneGroup sceneGroup, ScenePanel scenePanel) {
		this.sceneGroup = sceneGroup;
		this.scenePanel = scenePanel;
		addActor(sceneGroup);
		addTouchHandle();
	}

	/**
	 * A plain (bubbling) listener: the tile's own touchUp runs before the snap changes sceneId, so
	 * the tile shrinks back from the size its touchDown gave it.
	 */
	private void addTouchHandle() {
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Touches that go down while the carousel scrolls are not followed.
				if (touchPointer != -1 || isScrolling)
					return false;
				touchPointer = pointer;
				touchDownX = x;
				touchDownY = y;
				groupDownX = sceneGroup.getX();
				ScenePanel.isCancelResponse = false;
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (pointer != touchPointer)
					return;
				float dx = x - touchDownX;
				if (!isDragging) {
					float dy = y - touchDownY;
					float threshold = FindSomethingGame.drag_threshold;
					if (dx * dx + dy * dy <= threshold * threshold)
						return;
					// From here on the touch is a drag, and the tile under it must not be clicked.
					isDragging = true;
					ScenePanel.isCancelResponse = true;
				}
				sceneGroup.setX(MathUtils.clamp(groupDownX + dx, SceneGroup.min_bdX, SceneGroup.max_bdX));
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer != touchPointer)
					return;
				touchPointer = -1;
				if (isDragging) {
					isDragging = false;
					snapToNearestScene();
				}
			}
		});
	}

	/**
	 * The scene whose centred group x (max_bdX - averageWidth*id) is nearest the group's x now.
	 */
	int getNearestSceneId() {
		int id = Math.round((SceneGroup.max_bdX - sceneGroup.getX()) / SceneGroup.averageWidth);
		return MathUtils.clamp(id, ScenePanel.minSceneId, ScenePanel.maxSceneId);
	}

	/**
	 * Makes the nearest scene current through ScenePanel's own one-step moves, which set sceneId,
	 * show or hide the arrow buttons and scroll there; they do nothing while a scroll runs, and the
	 * walk stops when a step does not move. Only the last step's scroll is kept. The final scrollToX re-centres the
	 * current scene, which is all a drag that stayed nearest it needs.
	 */
	void snapToNearestScene() {
		int target = getNearestSceneId();
		while (ScenePanel.sceneId != target) {
			int before = ScenePanel.sceneId;
			if (before < target)
				scenePanel.setPreScene();
			else
				scenePanel.setNextScene();
			if (ScenePanel.sceneId == before)
				break;
			// Each step starts a scroll, which would block the next step.
			sceneGroup.removeAction(scrollAction);
			isScrolling = false;
		}
		scrollToX(sceneGroup.getX_BY_SceneId(), ScenePanel.sceneScrollTime);
	}

	/**
	 * Moves the scene group's x to targetX over seconds, replacing a move still running. On
	 * arrival the current scene's tile is selected (SceneGroup.setSelected).
	 */
	public void scrollToX(float targetX, float seconds) {
		if (isScrolling)
			sceneGroup.removeAction(scrollAction);
		isScrolling = true;
		scrollAction = Actions.sequence(
				Actions.moveTo(targetX, sceneGroup.getY(), seconds, Interpolation.pow2Out),
				Actions.run(new Runnable() {
					public void run() {
						isScrolling = false;
						SceneGroup.setSelected(ScenePanel.sceneId);
					}
				}));
		sceneGroup.addAction(scrollAction);
	}

	/**
	 * True while a scrollToX move runs or a touch drags the group.
	 */
	public boolean isMoving() {
		return isScrolling || isDragging;
	}

	/**
	 * Only the window takes touches: the parts of the group scrolled outside it are clipped.
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight())
			return null;
		return super.hit(x, y, touchable);
	}

	/**
	 * Draws the scene group cut to this window with the stage's scissor (clipBegin/clipEnd).
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		applyTransform(batch, computeTransform());
		batch.flush();
		if (clipBegin(0, 0, getWidth(), getHeight())) {
			drawChildren(batch, parentAlpha);
			batch.flush();
			clipEnd();
		}
		resetTransform(batch);
	}
}
