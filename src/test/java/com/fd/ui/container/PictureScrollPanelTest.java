package com.fd.ui.container;

import static com.fd.ui.container.HeadlessGdx.down;
import static com.fd.ui.container.HeadlessGdx.drag;
import static com.fd.ui.container.HeadlessGdx.up;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.main.FindSomethingGame;

import org.junit.Before;
import org.junit.Test;

public class PictureScrollPanelTest {
	Stage stage;
	PictureScrollPanel panel;
	int selected;

	/** A 300x100 panel at the origin over a 1000 wide strip, with a button at x 50..150. */
	@Before
	public void setUp() {
		FindSomethingGame.drag_threshold = 5f;
		stage = HeadlessGdx.stage();
		Group strip = new Group();
		strip.setSize(1000, 100);
		Actor button = new Actor();
		button.setBounds(50, 0, 100, 100);
		// Like the shop and role buttons: a click ending a drag is ignored.
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!panel.isDraged)
					selected++;
			}
		});
		strip.addActor(button);
		panel = new PictureScrollPanel(strip);
		panel.setBounds(0, 0, 300, 100);
		stage.addActor(panel);
		// Drawing lays the panel out before any touch; there is no drawing here.
		panel.validate();
	}

	@Test
	public void aShortTapSelects() {
		down(stage, 100, 50);
		drag(stage, 103, 50);
		up(stage, 103, 50);
		assertFalse(panel.isDraged);
		assertEquals(1, selected);
	}

	@Test
	public void aTapEndingADragDoesNotSelect() {
		// 8 px: past the threshold, still inside the button's tap square, short of a pan.
		down(stage, 100, 50);
		drag(stage, 108, 50);
		up(stage, 108, 50);
		assertTrue(panel.isDraged);
		assertEquals(0, selected);
		// A long drag scrolls the strip; the pan cancels the button's touch.
		down(stage, 140, 50);
		assertFalse(panel.isDraged);
		for (int x = 130; x >= 40; x -= 10)
			drag(stage, x, 50);
		up(stage, 40, 50);
		assertTrue(panel.isDraged);
		assertEquals(0, selected);
		assertTrue(panel.getScrollX() > 50);
	}

	@Test
	public void scrollXClampsAfterANewWidget() {
		Group wide = new Group();
		wide.setSize(2000, 100);
		panel.setWidget(wide);
		panel.scrollX(-390);
		assertEquals(0, panel.getScrollX(), 0);
		panel.scrollX(5000);
		assertEquals(1700, panel.getScrollX(), 0);
		panel.scrollX(400);
		assertEquals(400, panel.getScrollX(), 0);
		assertEquals(400, panel.getVisualScrollX(), 0);
	}

	@Test
	public void slowDownDampsADrag() {
		dragBy100();
		float normal = panel.getScrollX();
		panel.scrollX(0);
		panel.setSlowDown(true);
		dragBy100();
		assertEquals(normal * PictureScrollPanel.slowDownFactor, panel.getScrollX(), 1);
		panel.setSlowDown(false);
		panel.scrollX(0);
		dragBy100();
		assertEquals(normal, panel.getScrollX(), 0);
	}

	private void dragBy100() {
		down(stage, 250, 50);
		for (int x = 240; x >= 150; x -= 10)
			drag(stage, x, 50);
		up(stage, 150, 50);
		stage.act(0.016f);
	}
}
