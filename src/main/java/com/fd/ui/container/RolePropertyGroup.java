/*
 * Draws the selected role's info page: a nine-piece stretched frame, the role portrait and name
 * image, the role name text, then the description, ability and title blocks stacked downward.
 * Every value is read from Setting and Role on each draw, so a change of role or title shows in
 * the next frame with no refresh call. Each block's y is found by subtracting the measured heights
 * of the wrapped text above it, so a longer description pushes the later headers down.
 */
package com.fd.ui.container;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.fd.resource.Resource;
import com.fd.resource.Setting;
import com.fd.utils.DrawStringUtil;
import com.fd.world.Role;

public class RolePropertyGroup extends FDGroup{
	/**
	 * Nine pieces: indices 0 to 2 are the left column from top to bottom, 3 to 5 the middle
	 * column, 6 to 8 the right column.
	 */
	public TextureRegion[] bgs = new TextureRegion[9]; 
	public TextureRegion title;
	
	/**
	 * Indexed by Setting.selectedRoleId, so a role id must be in the range 0 to 7.
	 */
	public TextureRegion[] icons = new TextureRegion[8];
	public TextureRegion[] iconNames = new TextureRegion[8];
	public TextureRegion icon;
	public TextureRegion iconName;
	
	public TextureRegion rName, rAbility; 
	/**
	 * Wrap width for the text blocks; spanY is the gap left between a block and the next header.
	 */
	float wordsWidth = 340;
	float spanY = 30;
	
	public RolePropertyGroup(float x, float y, float width, float height) {
		super(x, y, width, height);
		initUIs();
		initStates();
	}
	
	@Override
	public void draw(SpriteBatch spriteBatch, final float parentAlpha) {
		// A 378x325 frame at offset (190, 28), drawn before the children so they sit on top of it.
		drawFrame(spriteBatch, 190, 28, 378, 325);
		drawRoleInf(spriteBatch, parentAlpha);
		super.draw(spriteBatch, parentAlpha);
	}

	@Override
	public void initUIs() {
		for(int i=0; i<bgs.length; i++) {
			bgs[i] = Resource.getTexRegionByName("r_bg" + (i+1));
		}
		
		for(int i=0; i<icons.length; i++) {
			icons[i] = Resource.getTexRegionByName("sp_p" + (i+1));
			iconNames[i] = Resource.getTexRegionByName("sp_pName" + (i+1));
		}
		
		iconName = Resource.getTexRegionByName("r_rName");
		rName = Resource.getTexRegionByName("r_name");
		rAbility = Resource.getTexRegionByName("r_ability");
		title = Resource.getTexRegionByName("r_newTitle");
	}

	@Override
	public void initStates() {
		
	}
	
    /**
     * Corners draw at their natural size; edges and the centre stretch so the whole piece fills w
     * by h. With 378 wide and 20-wide corners, the top edge stretches to 338.
     */
    private void drawFrame(SpriteBatch spriteBatch, float drawX, float drawY, float w, float h) {
    	float x = getX() + drawX;
    	float y = getY() + drawY;
    	for(int i=0; i<bgs.length; i++) {
    		if(i == 0) {
    			spriteBatch.draw(bgs[i], x, y + h - bgs[i].getRegionHeight());
    		}
    		if(i == 1) {
    			spriteBatch.draw(bgs[i], x, y + bgs[2].getRegionHeight(), bgs[i].getRegionWidth(), h - bgs[0].getRegionHeight() - bgs[2].getRegionHeight());
    		}
    		if(i == 2) {
    			spriteBatch.draw(bgs[i], x, y);
    		}
    		if(i == 3) {
    			spriteBatch.draw(bgs[i], x + bgs[0].getRegionWidth(),
    					y + h - bgs[i].getRegionHeight(),
    					w - bgs[0].getRegionWidth() - bgs[6].getRegionWidth(),
    					bgs[i].getRegionHeight());
    		}
    		if(i == 4) {
    			spriteBatch.draw(bgs[i], x + bgs[1].getRegionWidth(),
    					y + bgs[5].getRegionHeight(),
    					w - bgs[0].getRegionWidth() - bgs[6].getRegionWidth(),
    					h - bgs[3].getRegionHeight() - bgs[5].getRegionHeight());
    		}
    		if(i == 5) {
    			spriteBatch.draw(bgs[i], x + bgs[2].getRegionWidth(), y,
    					w - bgs[0].getRegionWidth() - bgs[6].getRegionWidth(),
    					bgs[i].getRegionHeight());
    		}
    		if(i == 6) {
    			spriteBatch.draw(bgs[i], x + w - bgs[i].getRegionWidth(), y + h - bgs[6].getRegionHeight());
    		}
    		if(i == 7) {
    			spriteBatch.draw(bgs[i], x + w - bgs[i].getRegionWidth(), y + bgs[8].getRegionHeight(), bgs[i].getRegionWidth() + 1,
    					h - bgs[6].getRegionHeight() - bgs[8].getRegionHeight());
    		}
    		if(i == 8) {
    			spriteBatch.draw(bgs[i], x + w - bgs[i].getRegionWidth(), y);
    		}
    	}
    }
    
    private void drawRoleInf(SpriteBatch spriteBatch, float parentAlpha) {
    	int roleId = Setting.selectedRoleId;
    	// The role info uses absolute coordinates, unlike drawFrame, which adds the group's
    	// position.
    	spriteBatch.draw(icons[roleId], 24, 156);
    	spriteBatch.draw(iconNames[roleId], 48, 104);
    	
    	spriteBatch.draw(rName, 212, 310);
    	Resource.wordsFont.setScale(1f);
    	Resource.wordsFont.setColor((float)96/255, (float)15/255, (float)188/255, 1);
    	DrawStringUtil.drawLeft(Resource.wordsFont, spriteBatch, 306, 314, Setting.roleName);
    	Resource.wordsFont.setColor((float)255/255, (float)255/255, (float)255/255, 1);
    	// Descriptions are split on spaces and wrapped to wordsWidth; the returned height decides
    	// where the ability header goes.
    	float textHeight = DrawStringUtil.drawWrapped_autoSpan(
    			Resource.wordsFont,
    			spriteBatch,
    			212,
    			300,
    			wordsWidth,
    			Role.role_describe[Setting.selectedRoleId].split(" "));
    	// With a 60-high description and a 20-high name header, the ability header lands at 310 -
    	// 60 - 30 - 20 = 200.
    	spriteBatch.draw(rAbility, 212, 310 - textHeight - spanY - rName.getRegionHeight());
    	Resource.wordsFont.setColor((float)255/255, (float)255/255, (float)255/255, 1);
    	// Accumulates, so textHeight now covers both text blocks.
    	textHeight += DrawStringUtil.drawWrapped_autoSpan(
    			Resource.wordsFont,
    			spriteBatch,
    			212,
    			300 - textHeight - spanY - rAbility.getRegionHeight(),
    			wordsWidth,
    			Role.skill_describe[Setting.selectedRoleId].split(" "));
    	Resource.wordsFont.setScale(1f);
    	// With two 60-high blocks (textHeight 120) and 20-high headers: 310 - 120 - 30 - 20 - 20 - 30 =
    	// 90.
    	float nameY = 310 - textHeight - spanY - rName.getRegionHeight() - rAbility.getRegionHeight() - 30;
    	spriteBatch.draw(title, 212, nameY);
    	Resource.wordsFont.setColor((float)255/255, (float)255/255, (float)255/255, 1);
    	// A title id of -1 means no title and shows "---"; any other id draws the first entry of
    	// that title's row.
    	if(Setting.hasTitleId != -1) {
    		DrawStringUtil.drawLeft(Resource.wordsFont, spriteBatch, 306, nameY, Role.title_describe[Setting.hasTitleId][0]);
    	} else {
    		DrawStringUtil.drawLeft(Resource.wordsFont, spriteBatch, 306, nameY, "---");
    	}
    	Resource.wordsFont.setScale(1f);
    }

	public void setIcon(TextureRegion tex) {
	}
}
