/*
 * These Robolectric tests cover the character panel's data, power and character tabs and the coin
 * rules for skill upgrades. twoCharacters writes the saved role and skill state through
 * ShopTest.saved before any GameHost starts. The first test drives the panel with taps at screen
 * pixels and checks Setting statics, the shop and the menu's role icon, while the second calls
 * Skill.update directly. shownDialog finds a visible FDDialog among the stage's top-level actors,
 * or null when none shows.
 */
package com.fd.ui.container;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fd.main.GameHost;
import com.fd.resource.Setting;
import com.fd.screen.MenuScreen;
import com.fd.ui.widget.FDDialog;
import com.fd.world.Role;
import com.fd.world.Skill;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J19 the character panel, and the rules of skill upgrades. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RolePanelTest {

	/** Hot Mama and Uncle Sam owned, Hot Mama chosen, no skill. */
	static void twoCharacters() {
		// Must run before new GameHost(), since the saved values are what the game starts from.
		ShopTest.saved("role", "10%1,1,0,0,0,0,0,0,1,0", "skill", "7%0,0,0,0,0,0,0");
	}

	/** The visible dialog among the stage's own actors. */
	static FDDialog shownDialog(Actor onStage) {
		for (Actor a : onStage.getStage().getActors())
			if (a instanceof FDDialog && a.isVisible())
				return (FDDialog) a;
		return null;
	}

	@Test
	public void j19_theDataPageSevenSkillsWithCoinsTooFewCoinsAndChoosingAnOwnedCharacter() {
		twoCharacters();
		GameHost host = new GameHost();
		MenuScreen menu = host.game().menuScreen;
		RolePanel panel = menu.rolePanel;
		PictureScrollPanel strip = panel.roleContainer.scrollPanel;
		host.tap(227, 150); // the character button
		assertTrue(panel.isVisible());
		assertSame(panel.roleContainer.rolePropertyGroup, strip.getWidget()); // DATA

		host.tap(730, 239); // POWER
		assertSame(panel.roleContainer.roleSkillGroup, strip.getWidget());
		Setting.coinNum = 4000 + 2000 + 2000 + 3000 + 3000 + 3000 + 4000; // level 1 of each
		for (int i = 0; i < 7; i++) {
			// Scrolling is clamped at both ends, so the tap reads getScrollX after the frame
			// instead of assuming 195 * (i - 1). For example, at i = 3 with the scroll at 390, the
			// tap is at 54 + 585 - 390 + 98 = 347.
			strip.scrollX(195 * (i - 1)); // the card second from the left (or as far as it goes)
			host.frame(); // drawn there
			host.tap(54 + 195 * i - strip.getScrollX() + 98, 420); // its Upgrade
			if (i == 0) { // "Study a skill.": +100
				assertTrue(menu.achShowPanel.isVisible());
				assertTrue(panel.isPause);
				host.tap(400, 240);
				assertFalse(panel.isPause);
			}
		}
		// The 21000 coins are all spent on first levels, and the 100 left come from the
		// achievement paid after the first upgrade.
		assertArrayEquals(new int[] { 1, 1, 1, 1, 1, 1, 1 }, Setting.skill_levels);
		assertEquals(100, Setting.coinNum);

		// With 100 coins the 8000-coin level 2 is refused: the level stays 1, a warning dialog
		// shows, and its Done opens the shop on the coin tab.
		host.tap(54 + 195 * 6 - strip.getScrollX() + 98, 420); // level 2 costs 8000
		assertEquals(1, Setting.skill_levels[6]);
		FDDialog warning = shownDialog(panel);
		host.tap(warning.getChildren().get(0)); // Done
		assertFalse(warning.isVisible());
		assertTrue(menu.shopPanel.isVisible());
		assertSame(menu.shopPanel.shopContainer.shopElementGroup_coin, menu.shopPanel.shopContainer.scrollPanel.getWidget());
		host.tap(40, 39); // close the shop
		assertFalse(menu.shopPanel.isVisible());

		// Only the two owned characters are listed. Choosing one updates Setting, the game's role
		// and the menu's character button icon.
		host.tap(730, 356); // CHARACTERS
		assertSame(panel.roleContainer.roleIconChooseGroup, strip.getWidget());
		assertEquals(2, panel.roleContainer.roleIconChooseGroup.getChildren().size);
		host.tap(347, 420); // choose Uncle Sam
		assertEquals(1, Setting.selectedRoleId);
		assertEquals(1, host.game().role.id);
		MenuPanel menuPanel = (MenuPanel) panel.getStage().getActors().get(0);
		assertSame(Role.icons[1], menuPanel.roleSelectBtn.background);
		host.tap(40, 39); // close
		assertFalse(panel.isVisible());
	}

	@Test
	public void aSkillCostsItsNextLevelExactlyThatIsEnoughAndFiveIsTheTop() {
		twoCharacters();
		GameHost host = new GameHost();
		MenuScreen menu = host.game().menuScreen;
		Skill cooldown = new Skill(Skill.type_decCdTime);
		Setting.skill_levels[3] = 2;
		Setting.coinNum = 12000;
		cooldown.update(menu);
		assertEquals(3, Setting.skill_levels[3]);
		assertEquals(0, Setting.coinNum);

		Setting.skill_levels[3] = 5;
		Setting.coinNum = 100000;
		cooldown.update(menu);
		assertEquals(5, Setting.skill_levels[3]);
		assertEquals(100000, Setting.coinNum);
		assertEquals(null, shownDialog(menu.rolePanel));
	}
}
