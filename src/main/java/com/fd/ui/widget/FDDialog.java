/*
 * Draws a prompt box made of a nine-piece framed background, an optional title, word-wrapped text
 * and one or two buttons added as child actors. The box starts hidden and with zero size. onShow
 * runs layout, which measures the title and text with the shared prompt font, sizes the box around
 * them, centers it in an 800 by 480 area and places the buttons along the bottom before the box
 * becomes visible. The frame pieces sit in a static array shared by every dialog; it is loaded
 * once and cleared by destroy_static. Buttons must be set before onShow, because layout positions
 * doneBtn without checking it.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.fd.resource.Resource;
import com.fd.ui.container.FDGroup;
import com.fd.utils.DrawStringUtil;

public class FDDialog extends FDGroup {
	ExtendHitButton doneBtn;
	ExtendHitButton cancelBtn;
	/**
	 * Nine frame pieces in column order: left column top, middle and bottom at 0 to 2, middle
	 * column top, centre and bottom at 3 to 5, right column at 6 to 8.
	 */
	static TextureRegion[] bgs = new TextureRegion[9];
	Screen screen;
	/**
	 * Horizontal margin between the frame edge and the content on each side.
	 */
	static final float frameSpan = 44;
	/**
	 * Gap above the title and below the buttons; layout counts it twice in the height.
	 */
	static final float content_spanY = 50;
	static final float button_w = 102;
	static final float button_h = 105;
	static final float contentW_min = 318;
	String text = "";
	String title = "";

	public FDDialog(float x, float y, float w, float h) {
		super(x, y, w, h);
		setX(x);
		setY(y);
		setWidth(w);
		setHeight(h);
		initUIs();
		setVisible(false);
	}

	@Override
	public void initUIs() {
		// 加载背景九宫格的全部贴图
		if (bgs[0] == null) {
			// Loading only when the first slot is empty means the shared regions are fetched once,
			// and again after destroy_static. Piece i comes from the name ending in i + 1.
			for (int i = 0; i < bgs.length; i++) {
				bgs[i] = Resource.getTexRegionByName("d_bgleft" + (i + 1));
			}
		}
	}

	public FDDialog setDoneButton(ExtendHitButton done) {
		doneBtn = done;
		this.addActor(doneBtn);
		return this;
	}

	public FDDialog setCancelButton(ExtendHitButton cancel) {
		cancelBtn = cancel;
		this.addActor(cancelBtn);
		return this;
	}

	public FDDialog setText(String text) {
		this.text = text;
		return this;
	}

	/**
	 * The size is left at zero here, and layout fills it in when onShow runs.
	 */
	public FDDialog(Screen screen) {
		this(0, 0, 0, 0);
		this.screen = screen;
	}

	public FDDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	@Override
	public void initStates() {

	}

	// 计算出最终尺寸
	public void layout() {
		// The scale is forced to 1 before measuring so the sizes match drawContent, which also
		// draws at scale 1.
		BitmapFont font = Resource.promptFont;
		font.setScale(1.0f);
		float text_w = 0, text_h = 0;
		float title_w = 0, title_h = 0;
		if (!title.equals("")) {
			title_w = font.getBounds(title).width;
			title_h = font.getBounds(title).height;
		}
		text_h = title_h;
		// The content width starts at the larger of the title width and the 318 minimum.
		if (title_w > contentW_min) {
			text_w = title_w;
		} else {
			text_w = contentW_min;
		}
		if (!text.equals("")) {
			float string_w = DrawStringUtil.getWidth(font, text.split(" "));
			// Long text is given about two lines. With a 700-wide string and a start of 318, 700
			// exceeds 556, so the width becomes 390 and the frame 478. If the framed width would
			// pass 750, it drops to a third plus 80, so 1500 gives 580.
			if (string_w > (text_w * 2 - 80)) {
				text_w = string_w / 2 + 40;
			}
			if ((text_w + frameSpan * 2) > 750) {
				text_w = string_w / 3 + 80;
			}
			// The wrapped text height at the chosen width is added under the title, plus 40 for
			// spacing.
			text_h += DrawStringUtil.getHeight_autoSpan_ex(font, text_w, text.split(" "));
			text_h += 40;
		}

		// Rounding the whole part up to even keeps the frame width even, so the centered x of (800
		// - width) / 2 lands on a whole pixel.
		if ((int) text_w % 2 != 0) {
			text_w += 1;
		}
		if ((int) text_h % 2 != 0) {
			text_h += 1;
		}

		setWidth((int) text_w + frameSpan * 2);
		// The height stacks the content, a top and a bottom gap of 50 each, and the 105 button
		// height.
		setHeight((int) text_h + content_spanY * 2 + button_h);
		setX((800 - getWidth()) / 2);
		setY((480 - getHeight()) / 2);
		// One button is centered. With two, the free width is split into three equal gaps: width
		// 478 and 102-wide buttons give gaps near 91.3, with done at 91.3 and cancel at 284.7.
		// Both positions use doneBtn's width, so the buttons are expected to match in width.
		if (cancelBtn == null) {
			doneBtn.setX((getWidth() - doneBtn.getWidth()) / 2);
			doneBtn.setY(content_spanY);
		} else {
			float span = (getWidth() - doneBtn.getWidth() * 2) / 3;
			doneBtn.setX(span);
			doneBtn.setY(content_spanY);
			cancelBtn.setX(getWidth() - doneBtn.getWidth() - span);
			cancelBtn.setY(content_spanY);
		}

		font.setScale(1.0f);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Background and text are drawn before the children so the buttons appear on top.
		if (isVisible()) {
			drawBg(batch);
			drawContent(batch);
			super.draw(batch, parentAlpha);
		}
	}

	private void drawBg(SpriteBatch batch) {
		drawFrame(batch, (int) getX(), (int) getY(), (int) getWidth(), (int) getHeight(), bgs);
	}

	private void drawFrame(SpriteBatch batch, float startX, float startY, float width, float height,
			TextureRegion[] textures) {
		// Corners draw at their own size. Edge pieces stretch along one axis to fill the space
		// between corners, and the centre stretches both ways. The centre is grown by one pixel on
		// every side so it tucks under the edges and leaves no seam.
		for (int i = 0; i < textures.length; i++) {
			// 左上
			if (i == 0) {
				batch.draw(textures[i], startX, startY + height - textures[i].getRegionHeight());
			}
			// 左中
			if (i == 1) {
				batch.draw(textures[i], startX, startY + textures[2].getRegionHeight(), textures[i].getRegionWidth(),
						height - textures[0].getRegionHeight() - textures[2].getRegionHeight());
			}
			// 左下
			if (i == 2) {
				batch.draw(textures[i], startX, startY);
			}
			// 上中
			if (i == 3) {
				batch.draw(textures[i], startX + textures[0].getRegionWidth(),
						startY + height - textures[i].getRegionHeight(),
						width - textures[0].getRegionWidth() - textures[6].getRegionWidth(),
						textures[i].getRegionHeight());
			}
			// 中间
			if (i == 4) {
				batch.draw(textures[i], startX + textures[1].getRegionWidth() - 1,
						startY + textures[5].getRegionHeight() - 1,
						width - textures[0].getRegionWidth() - textures[6].getRegionWidth() + 2,
						height - textures[3].getRegionHeight() - textures[5].getRegionHeight() + 2);
			}
			// 下
			if (i == 5) {
				batch.draw(textures[i], startX + textures[2].getRegionWidth(), startY,
						width - textures[0].getRegionWidth() - textures[6].getRegionWidth(),
						textures[i].getRegionHeight());
			}
			// 右上
			if (i == 6) {
				batch.draw(textures[i], startX + width - textures[i].getRegionWidth(),
						startY + height - textures[6].getRegionHeight());
			}
			// 右中
			if (i == 7) {
				batch.draw(textures[i], startX + width - textures[i].getRegionWidth(),
						startY + textures[8].getRegionHeight(), textures[i].getRegionWidth(),
						height - textures[6].getRegionHeight() - textures[8].getRegionHeight());
			}
			// 右下
			if (i == 8) {
				batch.draw(textures[i], startX + width - textures[i].getRegionWidth(), startY);
			}
		}
	}

	private void drawContent(SpriteBatch batch) {
		Resource.promptFont.setScale(1.0f);
		Resource.promptFont.setColor(1, 1, 1, 1);
		float title_offset = 0;
		// The title's top edge sits 50 below the frame top, and the text then starts 20 below the
		// title's measured height.
		if (!title.equals("")) {
			BitmapFont.TextBounds rect = Resource.promptFont.draw(batch, title, getX() + frameSpan,
					getY() + getHeight() - content_spanY);
			title_offset = rect.height + 20;
		}
		if (!text.equals("")) {
			// The text is passed as its space-separated pieces, wrapped to the frame width minus
			// both margins.
			DrawStringUtil.drawWrap_mid(Resource.promptFont, batch, getX() + frameSpan,
					getY() + getHeight() - title_offset - content_spanY, getWidth() - (frameSpan * 2),
					text.split(" "));
		}
		Resource.promptFont.setScale(1.0f);
	}

	public void onHide() {
		setVisible(false);
	}

	public void onShow() {
		// layout must run before the box is shown, because size and position are set only there.
		layout();
		setVisible(true);

	}

	/**
	 * Nulls the shared regions so the next dialog built reloads them.
	 */
	public static void destroy_static() {
		if (bgs != null) {
			for (int i = 0; i < bgs.length; i++) {
				bgs[i] = null;
			}
		}
	}

}
