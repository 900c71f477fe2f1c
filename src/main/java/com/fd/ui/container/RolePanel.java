/*
 * Wraps the role container in a sliding panel, with a close button and a role button box. onShow
 * refreshes the container, then slides the panel in from x -800 and plays a short
 * squash-and-stretch. onHide slides it back out, and only then hides it and resets its scale. The
 * close button reports back to whichever screen type owns the panel. While paused, the panel
 * ignores touches and draws an overlay layer over its children.
 */
package com.fd.ui.container;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.resource.AudioProcess;
import com.fd.screen.MenuScreen;
import com.fd.screen.PlayScreen;
import com.fd.ui.widget.CheckRoleButtonBox;
import com.fd.ui.widget.SemicircleButton;
import com.fd.utils.RenderBackLayer;

public class RolePanel extends FDGroup {

    Screen screen;
    public RoleContainer roleContainer;

    CheckRoleButtonBox checkBox;
    SemicircleButton closeBtn;

    boolean isPause = false;

    public RolePanel(float x, float y, float width, float height, Screen screen) {
        super(x, y, width, height);
        this.screen = screen;
        initUIs();
        initStates();
    }

    @Override
    public void initUIs() {
        roleContainer = new RoleContainer(0, 0, 800, 480, screen);
        addActor(roleContainer);

        closeBtn = new SemicircleButton(0, 400, 80, 82, SemicircleButton.type_leftUp, "sp_close");
        closeBtn.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Both type checks run in turn; a screen that is neither type gets only the sound.
                if(screen instanceof MenuScreen) {
                    ((MenuScreen)screen).onRoleBack();
                }

                if(screen instanceof PlayScreen) {
                    ((PlayScreen)screen).onRoleBack();
                }

                AudioProcess.playSound("audio/btnout.ogg", 1);
                super.clicked(event, x, y);
            }

        });
        addActor(closeBtn);

        // Sits at the right edge of the 800-wide panel and reaches 70 below its bottom edge.
        checkBox = new CheckRoleButtonBox(663, -70, 126, 480, this);
        addActor(checkBox);
    }

    @Override
    public void initStates() {

    }

    public void onShow() {
        roleContainer.onShow();

        setVisible(true);
        setX(-800);
        // The origin is the centre of 800x480, so the scale steps stretch about the middle.
        setOrigin(400, 240);
        // A 0.5 s move followed by four 0.1 s scale steps that end at 1, 0.9 s in all.
        addAction(Actions.sequence(
                Actions.moveTo(0, 0, 0.5f, Interpolation.exp10),
                Actions.scaleTo(0.97f, 1.03f, 0.1f),
                Actions.scaleTo(1.06f, 0.94f, 0.1f),
                Actions.scaleTo(0.97f, 1.03f, 0.1f),
                Actions.scaleTo(1f, 1f, 0.1f)));
    }

    public void onHide() {
        // Visibility is cleared only in the final run action, so the panel stays drawn while it
        // slides out.
        addAction(Actions.sequence(
                Actions.moveTo(-800, 0, 0.5f, Interpolation.swing),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        setVisible(false);
                        setScale(1f);
                    }
                })));
    }

    /**
     * Changes the container's widget directly, while setShowId goes through the button box.
     */
    public void selectShow(int index) {
        roleContainer.showSelect(index);
    }

    public void setShowId(int showId) {
        checkBox.check(showId);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if(isPause) {
            // Drawn after the children so the layer covers the whole 800x480 panel.
            RenderBackLayer.renderFilledRect(getStage(), 0, 0, 0, 0.5f, 0, 0, 800, 480);
        }
    }

    public void onPause() {
        isPause = true;
        setTouchable(Touchable.disabled);
    }

    public void onResume() {
        isPause = false;
        setTouchable(Touchable.enabled);
    }
}
