/*
 * Shows a full-screen loading background with a progress bar on an 800x480 stage and moves the bar
 * forward while the game's asset manager loads. The caller picks a mode with initState, then each
 * render draws the frame and calls setProgress, which runs the mode's pacing routine. The bar may
 * only pass certain points once real asset progress has caught up. Loading ends when the asset
 * manager reports it is finished and the bar has stayed full for a few frames; loadingOver then
 * calls back into the game according to the mode. The stage's SpriteBatch is handed to the game,
 * and MenuScreen builds its stage on it.
 */
package com.fd.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fd.main.FindSomethingGame;
import com.fd.resource.Resource;
import com.fd.ui.widget.FDProgress;

public class LoadingScreen implements Screen {
public static final int type_firstStartLoading = 3;
public static final int type_preLevelLoading = 2;
public static final int type_startLoading = 1;
public int type = 0;
public final float firstStartLoadingTime = 5;
public FindSomethingGame game;
Stage stage;
SpriteBatch spriteBatch;
Camera camera;
float progress = 0;
// 进度到达100后累计的帧数，达到要求后才结束加载。
int fullFrames = 0;
TextureRegion bg;
FDProgress fdProgress;
/**
 * Progress units per second used only by the first-start routine; set to 20 in initState.
 */
float add_p = 0;

public LoadingScreen(FindSomethingGame game) {
    super();
    this.game = game;
    stage = new Stage(800, 480, false);
    spriteBatch = stage.getSpriteBatch();
    camera = stage.getCamera();
    // MenuScreen's constructor reads game.spriteBatch, so it gets this batch only if this screen
    // is built first.
    game.spriteBatch = this.spriteBatch;
    initUIs();
}

public void initUIs() {
    bg = Resource.loading.findRegion("loading_bg");
    fdProgress = new FDProgress(0, 20, 350f);
    stage.addActor(fdProgress);
}

public void draw_loading(float delta) {
    drawBackground();
    camera.update();
    spriteBatch.setProjectionMatrix(camera.combined);
    stage.act();
    stage.draw();
}

private void drawBackground() {
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
    camera.update();
    spriteBatch.setProjectionMatrix(camera.combined);
    spriteBatch.begin();
    spriteBatch.disableBlending();
    spriteBatch.draw(bg, 0, 0, 800, 480);
    spriteBatch.enableBlending();
    spriteBatch.end();
}

/**
 * Call before each loading run. Progress and fullFrames start over here, so a screen used again
 * does not finish at once with a full bar.
 */
public void initState(int type) {
    progress = 0;
    fdProgress.setProgress(progress);
    fullFrames = 0;
    this.type = type;
    add_p = 20;
}

/**
 * Advances by time rather than by frame. At add_p 20 and delta 0.016, progress rises about 0.32
 * per frame, so the first 20 units take about one second whatever the load. After that, it moves
 * only while it is not ahead of the asset manager's percentage.
 */
public void setProgress_firstStart(float delta) {
    float assetProgress = game.mAssetManager.getProgress() * 100;
    if (progress <= 20) {
        progress += add_p * delta;
    } else if (progress <= 50) {
        if (progress <= assetProgress) {
            progress += add_p * delta;
        }
    } else if (progress <= 70) {
        if (progress <= assetProgress) {
            progress += add_p * delta;
        }
    } else if (progress <= 100) {
        if (progress <= assetProgress) {
            progress += add_p * delta;
        }
    }
    fdProgress.setProgress(progress);
    if (progress >= 100)
        fullFrames++;
    // update() is the left operand, so it runs on every frame and keeps loading assets even before
    // fullFrames reaches the limit.
    if (game.mAssetManager.update() && fullFrames >= 2)
        loadingOver();
}

/**
 * Adds one unit per frame whatever delta is, so its pace depends on frame rate. Up to 30 passes
 * freely, and above that it waits for asset progress. Once progress passes 100, it keeps counting
 * only when assets report exactly 100.
 */
public void setProgress_levelStart(float delta) {
    float assetProgress = game.mAssetManager.getProgress() * 100;
    if (progress <= 30) {
        progress++;
    } else if (progress <= 50) {
        if (progress <= assetProgress) {
            progress++;
        }
    } else if (progress <= 70) {
        if (progress <= assetProgress) {
            progress++;
        }
    } else if (progress <= 100) {
        if (progress <= assetProgress) {
            progress++;
        }
    } else if (assetProgress == 100) {
        progress++;
    }
    fdProgress.setProgress(progress);
    if (progress >= 100)
        fullFrames++;
    // Needs five frames at full progress, compared with two for the other modes.
    if (game.mAssetManager.update() && fullFrames >= 5)
        loadingOver();
}

/**
 * Works like setProgress_levelStart, but only the first 10 units pass freely and two full frames
 * are enough to finish.
 */
public void setProgress_commonStart(float delta) {
    float assetProgress = game.mAssetManager.getProgress() * 100;
    if (progress <= 10) {
        progress++;
    } else if (progress <= 50) {
        if (progress <= assetProgress) {
            progress++;
        }
    } else if (progress <= 70) {
        if (progress <= assetProgress) {
            progress++;
        }
    } else if (progress <= 100) {
        if (progress <= assetProgress) {
            progress++;
        }
    } else if (assetProgress == 100) {
        progress++;
    }
    fdProgress.setProgress(progress);
    if (progress >= 100)
        fullFrames++;
    if (game.mAssetManager.update() && fullFrames >= 2)
        loadingOver();
}

/**
 * A type not listed here, such as the default 0, leaves progress untouched, so loading never ends
 * until initState sets a known type.
 */
public void setProgress(float delta) {
    switch (type) {
        case type_startLoading:
            setProgress_commonStart(delta);
            break;
        case type_preLevelLoading:
            setProgress_levelStart(delta);
            break;
        case type_firstStartLoading:
            setProgress_firstStart(delta);
            break;
    }
}

public void loadingOver() {
    switch (type) {
        case type_startLoading:
            game.over_loading();
            System.out.println("start loading...");
            break;
        case type_preLevelLoading:
            game.preLevel_overLoading();
            // Later frames run the common routine if initState is not called again.
            type = type_startLoading;
            System.out.println("prelevel..");
            break;
        case type_firstStartLoading:
            game.first_over_loading();
            System.out.println("first start loading..");
            break;
    }
}

@Override
public void render(float delta) {
    draw_loading(delta);
    setProgress(delta);
}

@Override
public void resize(int width, int height) {
}

@Override
public void show() {
    // The stage gets events first; the back-key handler sees only key-ups the stage does not
    // consume.
    InputMultiplexer multiplexer = new InputMultiplexer(stage);
    multiplexer.addProcessor(new InputAdapter() {
        @Override
        public boolean keyUp(int keycode) {
            if (keycode == Keys.BACK) {
                game.hideFullscreenSmall();
                return true;
            }
            return false;
        }
    });
    Gdx.input.setInputProcessor(multiplexer);
    // Stops the platform from handling Android's back key itself, so the handler above receives
    // it.
    Gdx.input.setCatchBackKey(true);
}

@Override
public void hide() {
}

@Override
public void pause() {
}

@Override
public void resume() {
}

@Override
public void dispose() {
}

}
