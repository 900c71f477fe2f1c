/*
 * Counts down from a minutes-and-seconds limit for a PlayPanel, storing only elapsed time and
 * deriving the remaining time from it. act advances elapsed time unless paused and toggles the
 * panel's warning under 10 seconds. When time runs out it reports a failed game. It then formats
 * the two-digit fields that draw renders. setTimer and onRestart reset the counters, while
 * reduceSeconds and addSeconds shift the elapsed time.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fd.resource.Resource;
import com.fd.ui.container.PlayPanel;
import com.fd.world.GameState;

public class Timer extends Actor {
    public float minutes;
    public float seconds;
    /**
     * Elapsed seconds counted against the limit; raising it shortens the time left, which is why
     * reduceSeconds adds to it and addSeconds subtracts.
     */
    float time;
    float x, y;
    String strM = "";
    String strS = "";
    float offsetX = 40;
    /**
     * Total unpaused play time, untouched by reduceSeconds, addSeconds or the expiry clamp, and
     * reset only by setTimer and onRestart.
     */
    float allCostTime = 0;
    boolean isPause;
    PlayPanel playPanel;

    public Timer(float x, float y, int minutes, int seconds, PlayPanel playPanel) {
        this.x = x;
        this.y = y;

        this.minutes = minutes;
        this.seconds = seconds;

        time = 0;

        this.playPanel = playPanel;
    }

    public void setTimer(int minutes, int seconds) {
        this.minutes = minutes;
        this.seconds = seconds;

        time = 0;
        allCostTime = 0;
    }

    public void onPause() {
        isPause = true;
    }

    public void onResume() {
        isPause = false;
    }

    public void onRestart(int minutes, int seconds) {
        this.minutes = minutes;
        this.seconds = seconds;

        isPause = false;
        time = 0;

        allCostTime = 0;
    }

    /**
     * 减掉几秒
     */
    public void reduceSeconds(int s) {
        time += s;
    }

    public void addSeconds(int s) {
        time -= s;
    }

    @Override
    public void act(float delta) {
        if (!isPause) {
            time += delta;
            allCostTime += delta;
        }

        // Example: minutes=1, seconds=30 and time=20.5 give 69.5 seconds left, shown as 01:09.
        float leftTime = minutes * 60 + seconds - time;
        if (leftTime < 10) playPanel.startTimeWarn(true);
        else playPanel.startTimeWarn(false);

        if (leftTime < 0) {
            // Clamps elapsed time to the full limit so the time left stays at zero, and a later
            // addSeconds(s) leaves exactly s seconds rather than repaying a negative balance.
            time = minutes * 60 + seconds;
            // act keeps running after expiry and enters this branch every frame, so failure is
            // reported only while running, not yet won and still playing.
            if (!isPause && !playPanel.isWin && playPanel.isPlaying())
                playPanel.gameOver(GameState.failed);

            leftTime = 0;
        }

        int all = (int) leftTime;

        int min = all / 60;
        int sec = all % 60;

        strM = min < 10 ? "0" + String.valueOf(min) : String.valueOf(min);
        strS = sec < 10 ? "0" + String.valueOf(sec) : String.valueOf(sec);
        super.act(delta);
    }

    @Override
    public void draw(SpriteBatch spt, float a) {
        Resource.numFont.setScale(0.8f);
        Resource.numFont.setColor(0.7764705882352941f, 0.12941176470588237f, 0, 1);
        // Both fields are raised by the bounds height of a sample string, and the seconds are
        // placed offsetX to the right of the minutes.
        Resource.numFont.draw(spt, strM, x, y + Resource.numFont.getBounds("tyjhpP").height);
        Resource.numFont.draw(spt, strS, x + offsetX, y + Resource.numFont.getBounds("tyjhpP").height);
        Resource.numFont.setScale(1f);

        super.draw(spt, a);
    }

    /**
     * Returns elapsed time including reductions and bonuses; load_Time restores this same value.
     */
    public float getCostTime() {
        return time;
    }

    public void load_Time(float costTime) {
        time = costTime;
    }

    public float getAllCostTime() {
        return allCostTime;
    }

    /**
     * 当前时间剩余
     */
    public float getCurrentLeftTime() {
        return minutes * 60 + seconds - time;
    }
}
