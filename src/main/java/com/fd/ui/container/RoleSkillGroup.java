/*
 * Lays out seven skill elements, one for each Skill index from 0 to 6, side by side in 195-wide
 * slots, and sizes the group to fit them.
 */
package com.fd.ui.container;

import com.badlogic.gdx.Screen;
import com.fd.ui.widget.RoleSkillElment;
import com.fd.world.Skill;

public class RoleSkillGroup extends FDGroup {
    Screen screen;

    public RoleSkillGroup(float x, float y, float width, float height, Screen screen) {
        super(x, y, width, height);
        this.screen = screen;

        initUIs();
        initStates();
    }

    @Override
    public void initUIs() {
        for(int i=0; i<7; i++) {
            RoleSkillElment rse = new RoleSkillElment(195*i, 0, 195, 383, new Skill(i), screen);
            addActor(rse);
        }
        // 7 × 195 = 1365, so this width has to change if the loop count changes.
        setWidth(1365);
        setHeight(383);
    }

    @Override
    public void initStates() {

    }
}
