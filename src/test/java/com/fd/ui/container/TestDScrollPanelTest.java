package com.fd.ui.container;

import static com.fd.ui.container.HeadlessGdx.down;
import static com.fd.ui.container.HeadlessGdx.drag;
import static com.fd.ui.container.HeadlessGdx.up;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fd.main.FindSomethingGame;
import com.fd.resource.Resource;
import com.fd.screen.SceneScreen;

import java.lang.reflect.Field;

import org.junit.Test;

public class TestDScrollPanelTest {

	/**
	 * The real select panel, carousel and scene group on a stage. Only the arrow buttons need
	 * images, 1x1 here. The SceneScreen is allocated without its constructor, which would build the
	 * map, dialog and particle panels; it only holds sceneSelectPanel, which ScenePanel reads.
	 */
	@Test
	public void aDragSnapsToTheNearestScene() throws Exception {
		FindSomethingGame.drag_threshold = 5f;
		Stage stage = HeadlessGdx.stage();
		Resource.ui = new TextureAtlas();
		Texture tex = new Texture(new Pixmap(1, 1, Pixmap.Format.RGBA8888));
		Resource.ui.addRegion("sm_pre", tex, 0, 0, 1, 1);
		Resource.ui.addRegion("sm_next", tex, 0, 0, 1, 1);
		SceneScreen screen = allocate(SceneScreen.class);
		SceneSelectPanel select = new SceneSelectPanel(0, 0, 800, 480, screen);
		screen.sceneSelectPanel = select;
		stage.addActor(select);
		TestDScrollPanel carousel = select.scenePanel.testFdScrollPanel;
		SceneGroup group = select.scenePanel.sceneGroup;
		assertEquals(1, ScenePanel.sceneId);
		assertEquals(-112, group.getX(), 0);

		// Press tile 1 (the current one) and drag 200 px left: x -312 is nearest scene 2 (-447).
		down(stage, 400, 240);
		for (int x = 390; x >= 200; x -= 10)
			drag(stage, x, 240);
		assertTrue(ScenePanel.isCancelSponse);
		assertTrue(carousel.isMoving());
		assertEquals(-312, group.getX(), 0);
		up(stage, 200, 240);
		assertEquals(2, ScenePanel.sceneId);
		assertTrue(select.preSelectBtn.isVisible());
		assertTrue(select.nextSelectBtn.isVisible());
		// The tile's own touchUp ran before the snap and undid its press enlargement.
		assertEquals(265, SceneGroup.sElements.get(SceneGroup.sElements.size() - 5).getWidth(), 0);
		settle(stage, carousel);
		assertEquals(-447, group.getX(), 0);

		// A long drag right is held at max_bdX and snaps two scenes back, to scene 0.
		down(stage, 60, 240);
		for (int x = 110; x <= 790; x += 50)
			drag(stage, x, 240);
		assertEquals(SceneGroup.max_bdX, group.getX(), 0);
		up(stage, 790, 240);
		assertEquals(0, ScenePanel.sceneId);
		assertFalse(select.nextSelectBtn.isVisible());
		assertTrue(select.preSelectBtn.isVisible());
		settle(stage, carousel);
		assertEquals(223, group.getX(), 0);

		// A tap does not cancel the tile click.
		down(stage, 300, 240);
		up(stage, 300, 240);
		assertFalse(ScenePanel.isCancelSponse);
	}

	private static void settle(Stage stage, TestDScrollPanel carousel) {
		for (int i = 0; i < 10 && carousel.isMoving(); i++)
			stage.act(0.05f);
		assertFalse(carousel.isMoving());
	}

	private static <T> T allocate(Class<T> type) throws Exception {
		Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
		Field f = unsafeClass.getDeclaredField("theUnsafe");
		f.setAccessible(true);
		Object unsafe = f.get(null);
		return type.cast(unsafeClass.getMethod("allocateInstance", Class.class).invoke(unsafe, type));
	}
}
