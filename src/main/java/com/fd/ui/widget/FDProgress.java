/*
 * Draws a horizontal bar over a matching background, made of a left cap, a stretchable middle and
 * a right cap, and fills it to a percentage from 0 to 100. One constructor builds the
 * loading-screen bar from the loading atlas, centers it in an 800-wide area and turns animation
 * off. The other uses general resources and leaves the lengths at zero until setProgressLength is
 * called. Animation runs in act: setTargetProgress and setProgressTime fix a per-second rate and
 * startAnimation switches it on. The bar then rises to the target, or falls until it passes zero
 * and notifies the listener.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fd.resource.Resource;
import com.fd.ui.container.ProgressListenser;

public class FDProgress extends Actor {
	public final static int type_inc = 1;
	public final static int type_dec = 2;
	TextureRegion[] texs = new TextureRegion[3];
	TextureRegion[] tex_bgs = new TextureRegion[3];
	// 当前进度
	float progress;
	// 总长度
	float allLength;
	// 左部分长度
	float length_left;
	// 中间部分长度
	float length_mid;
	// 右部份长度
	float length_right;
	// 纵向偏移
	float span_Y = 0;
	// 横向偏移
	float span_X;
	/**
	 * Original right-hand texture coordinates of the caps. They are kept because draw_progress
	 * crops the caps by moving U2 and must restore it afterwards.
	 */
	float leftTex_U2;
	float rightTex_U2;
	// 进度条类型 1,增，2.减
	int type = 0;
	ProgressListenser listener;
	/**
	 * When true, act never animates, and the value changes only through setProgress.
	 */
	boolean isLoading = false;
	boolean isStart = false;
	float targetProgress = 0;
	float progress_add = 0;

	public FDProgress(float x, float y, float width) {
		this.type = type_inc;
		initUIs_loading();
		setProgressLength(width);
		setX((800 - allLength) / 2);
		setY(y);
		isLoading = true;
	}

	public FDProgress(float x, float y, int type) {
		this.type = type;
		setX(x);
		setY(y);
		initUIs();
		isLoading = false;
	}

	// loading载入
	private void initUIs_loading() {
		texs[0] = Resource.loading.findRegion("vt_prLeft");
		texs[1] = Resource.loading.findRegion("vt_prMid");
		texs[2] = Resource.loading.findRegion("vt_prRight");

		tex_bgs[0] = Resource.loading.findRegion("vt_prLeft_bg");
		tex_bgs[1] = Resource.loading.findRegion("vt_prMid_bg");
		tex_bgs[2] = Resource.loading.findRegion("vt_prRight_bg");

		leftTex_U2 = texs[0].getU2();
		rightTex_U2 = texs[2].getU2();
		// The fill sits inside the background, raised by half the height difference and shifted
		// right by the full width difference.
		span_Y = (tex_bgs[0].getRegionHeight() - texs[0].getRegionHeight()) / 2;
		span_X = tex_bgs[0].getRegionWidth() - texs[0].getRegionWidth();
	}

	private void initUIs() {
		texs[0] = Resource.getTexRegionByName("vt_prLeft");
		texs[1] = Resource.getTexRegionByName("vt_prMid");
		texs[2] = Resource.getTexRegionByName("vt_prRight");

		tex_bgs[0] = Resource.getTexRegionByName("vt_prLeft_bg");
		tex_bgs[1] = Resource.getTexRegionByName("vt_prMid_bg");
		tex_bgs[2] = Resource.getTexRegionByName("vt_prRight_bg");

		leftTex_U2 = texs[0].getU2();
		rightTex_U2 = texs[2].getU2();
		span_Y = (tex_bgs[0].getRegionHeight() - texs[0].getRegionHeight()) / 2;
		span_X = tex_bgs[0].getRegionWidth() - texs[0].getRegionWidth();
	}

	public void setProgressLength(float width) {
		length_left = texs[0].getRegionWidth();
		length_mid = width;
		length_right = texs[2].getRegionWidth();
		// The total width counts both caps at their texture widths plus the stretched middle, for
		// example 20 + 200 + 20 = 240.
		allLength = length_left + length_mid + length_right;
	}

	/**
	 * Sets the starting value and enables animation. It does not recompute the rate, so
	 * setProgressTime must already have been called with this same start value.
	 */
	public void startAnimation(float progress) {
		this.progress = progress;
		isStart = true;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public void setTargetProgress(float p) {
		this.targetProgress = p;
	}

	// 执行T时间走这么长
	public void setProgressTime(float runtime) {
		// Rate per second from the current value to the target: 20 to 80 over 2 seconds gives 30.
		// progress and targetProgress must both be set first, and runtime must be non-zero.
		progress_add = (targetProgress - progress) / runtime;
	}

	@Override
	public void act(float delta) {
		if (!isLoading) {
			if (isStart) {
				switch (type) {
				case type_inc:
					// The value is clamped to the target once it passes it, so a large last frame
					// step cannot overshoot.
					progress += progress_add * delta;
					if (progress > targetProgress) {
						progress = targetProgress;
						isStart = false;
					}
					break;
				case type_dec:
					// progress_add is negative here: from 100 to target 0 over 10 s gives -10.
					progress += progress_add * delta;
					// A listener must be set through setListener before a decreasing run reaches
					// zero.
					if (progress < 0) {
						listener.end();
						isStart = false;
					}
					break;
				default:
					break;
				}
			}
		}
		super.act(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		draw_bg(batch, parentAlpha);
		draw_progress(batch, parentAlpha);
		super.draw(batch, parentAlpha);
	}

	private void draw_bg(SpriteBatch batch, float parentAlpha) {
		/* 绘制背景 */
		batch.draw(tex_bgs[0], getX(), getY());
		batch.draw(tex_bgs[1], getX() + tex_bgs[0].getRegionWidth(), getY(), length_mid,
				tex_bgs[1].getRegionHeight());
		batch.draw(tex_bgs[2], getX() + tex_bgs[0].getRegionWidth() + length_mid, getY());
	}

	private void draw_progress(SpriteBatch batch, float parentAlpha) {
		float current_progress;
		// 转换低当前进度区间
		current_progress = MathUtils.clamp(progress * allLength / 100, 0, allLength);
		Color oldColor=batch.getColor();
		batch.setColor(0.95686274509f,0.36470588235f,0.12941176470f,1f);
		// Below the left cap's width, only part of the cap is drawn, cropped by moving its U2 in
		// proportion to the filled share.
		if (current_progress <= length_left) {
			// 第一部分
			texs[0].setU2(texs[0].getU() + (leftTex_U2 - texs[0].getU()) * (current_progress / length_left));
			batch.draw(texs[0], span_X + getX(), span_Y + getY());
		} else if (current_progress <= (length_left + length_mid)) {
			// 第二部分
			// 左
			texs[0].setU2(leftTex_U2);
			// The cap's U2 is restored first because an earlier frame may have left it cropped.
			// The middle is then stretched to the filled width past the cap, so 120 gives 120 - 20
			// = 100.
			batch.draw(texs[0], span_X + getX(), span_Y + getY());
			// 中
			batch.draw(texs[1], span_X + getX() + texs[0].getRegionWidth(), span_Y + getY(),
					current_progress - length_left, texs[1].getRegionHeight());
		} else {
			// 第三部分
			// 左
			texs[0].setU2(leftTex_U2);
			batch.draw(texs[0], span_X + getX(), span_Y + getY());
			// 中
			batch.draw(texs[1], span_X + getX() + length_left, span_Y + getY(), length_mid, texs[1].getRegionHeight());
			// 右
			texs[2].setU2(texs[2].getU() + (rightTex_U2 - texs[2].getU())
					* (current_progress - length_left - length_mid) / length_right);
			// The right cap is cropped by its filled share, so 228 gives (228 - 220) / 20 = 0.4 of
			// the cap.
			batch.draw(texs[2], span_X + getX() + length_left + length_mid, span_Y + getY());
		}
		batch.setColor(oldColor);
	}

	public void setListener(ProgressListenser listener) {
		this.listener = listener;
	}

}
