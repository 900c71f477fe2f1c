/*
 * Describes shop items of three kinds, heroes, props and coin packs, and applies a purchase.
 * getGoods builds one kind's list from the preGoodsNum counts and rows of infs, and loads each
 * item's textures by name. onBuy sends VS screens to a path that charges both the screen's
 * hasCoins and Setting.coinNum. Other screens go to a path that charges only Setting.coinNum. Coin
 * packs are never charged; they go through the screen's game.buyCoins.
 */
package com.fd.world;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.fd.resource.Resource;
import com.fd.resource.Setting;
import com.fd.screen.MenuScreen;
import com.fd.screen.PlayScreen;
import com.fd.screen.VSPlayScreen;
import com.fd.ui.manager.AchievementManager;

import java.util.ArrayList;

public class Goods {
	public TextureRegion goodsTex;
	public TextureRegion coinTex;
	public TextureRegion desTex;
	String descriptions;
	public static final int type_characters=0;
	public static final int type_props=1;
	public static final int type_coins=2;
	public int cost;
	public int type;
	public int num;
	public int id;
	public String goodsName;
	/**
	 * Item counts per type index: 8 heroes, 5 props and 6 coin packs. The fourth count has no
	 * branch in getGoods, so type 3 yields an empty list.
	 */
	static int[] preGoodsNum={8,5,6,1,};
	/**
	 * res holds texture names: the item, the coin icon, then a description, which only heroes and
	 * props load. res[0] also becomes goodsName, which onBuy matches against.
	 */
	public Goods(String[] res,int argu_num,int cost,int type,int id){
		goodsTex=Resource.getTexRegionByName(res[0]);
		coinTex=Resource.getTexRegionByName(res[1]);
		if(type==type_characters||type==type_props)
			desTex=Resource.getTexRegionByName(res[2]);
		this.cost=cost;
		this.type=type;
		this.num=argu_num;
		this.goodsName=res[0];
		this.id=id;
	}
	public static ArrayList<Goods> getGoods(int type_in){
		ArrayList<Goods> goodses=new ArrayList<Goods>();
		//3种物品：英雄、道具、金币，type:0~2
		for(int i=0;i<preGoodsNum[type_in];i++){
			if(type_in == type_characters){
				// Heroes use infs rows 0–7; column 1 becomes num and column 2 becomes cost.
				String[] ss={"sp_p"+(i+1),"sp_coin","sp_pName"+(i+1)};
				Goods g=new Goods(ss, Integer.parseInt(infs[i+0][1]), Integer.parseInt(infs[i+0][2]),type_in,i);
				goodses.add(g);
			}
			else if(type_in == type_props){
				String[] ss={"sp_prop"+(i+1),"sp_coin","sp_propName"+(i+1)};
				// Props start at row 8, after the eight heroes, so prop i uses row i+8; e.g. prop
				// 0 costs 800.
				Goods g=new Goods(ss, Integer.parseInt(infs[i+8][1]), Integer.parseInt(infs[i+8][2]),type_in,i);
				goodses.add(g);
			}
			else if(type_in == type_coins){
				
				String[] ss={"sp_coins"+(i+1),"sp_coin","sp_show"};
				// Coin packs start at row 13 (8 heroes plus 5 props); e.g. pack 2 uses row 15,
				// with num 70000 and cost 999.
				Goods g=new Goods(ss, Integer.parseInt(infs[i+13][1]), Integer.parseInt(infs[i+13][2]),type_in,i);
				goodses.add(g);
			}
		}
		return goodses;
	}
	public static String[] prop_descriptions={
		"Find a target for you."
		,"Add 30s extra time."
		,"Clear all interference stuff."
		,"Cover your opponent's screen in VS Mode."
		,"Continue to challenge the current level."
	};
	//英雄[8]{"name","num","coins"}
	public static String[][]infs={
		{"charater1","1","4999"},
		{"charater2","1","4999"},
		{"charater3","1","9999"},
		{"charater4","1","19999"},
		{"charater5","1","29999"},
		{"charater6","1","39999"},
		{"charater7","1","59999"},
			{"charater8","1","69999"},
		//道具[5]{"name","num","coins"}
		{"prop1","1","800"},
		{"prop2","1","1000"},
		{"prop3","1","700"},
		{"prop4","1","600"},
		{"prop5","1","1500"},
		
		//金币[6]{"name","num","coins"}
		{"cion1","10000","199"},
		{"cion2","30000","499"},
		{"cion3","70000","999"},
		{"cion4","150000","1999"},
		{"cion5","400000","4999"},
		{"cion6","1000000","9999"},
		{"reward","1","100"},
	};
	public void onBuy(Screen screen){
		if(screen instanceof VSPlayScreen){
			onBuy_vsMode((VSPlayScreen) screen);
		}else{
			onBuy_aloneMode(screen);
		}
		
	}
	public void onBuy_vsMode(VSPlayScreen vsms){
		
		// Coin packs skip the balance check and go straight to buyCoins.
		if(this.type==type_coins){
			buyCoins(vsms);
		}//道具、人物
		else if(vsms.hasCoins-this.cost>=0){
			// Reached only when hasCoins covers the cost; a balance equal to the cost is allowed
			// and leaves 0.
			if(this.type == type_props){
				// propNums slots 0–4 follow sp_prop1 to sp_prop5, and each purchase also bumps the
				// matching Setting total.
				if(goodsName.equals("sp_prop1")){
					vsms.propNums[0]++;
	    			Setting.propEye_Num++;
	    		}
	    		else if(goodsName.equals("sp_prop2")){
	    			vsms.propNums[1]++;
	    			Setting.propTime_Num++;
	    		}
	    		else if(goodsName.equals("sp_prop3")){
	    			vsms.propNums[2]++;
	    			Setting.propWipe_Num++;
	    		}
	    		else if(goodsName.equals("sp_prop4")){
	    			vsms.propNums[3]++;
	    			Setting.propBomb_Num++;
	    		}
	    		else if(goodsName.equals("sp_prop5")){
	    			vsms.propNums[4]++;
	    			Setting.propLive_Num++;
	    		}
			}else
				{Setting.possessRoleStates[id] = 1;
				//成就弹出
				AchievementManager.getA_roleAchievement(id,false);
				
			}
			//物品减钱
			vsms.hasCoins=vsms.hasCoins-this.cost;
			Setting.coinNum=Setting.coinNum-this.cost;
		}else{
			// When coins fall short nothing changes, and the shop panel shows its warning.
			vsms.shopPanel.showWarningDialog();
		}
	}
	public void onBuy_aloneMode(Screen screen){
		
		if(this.type==type_coins){
			buyCoins(screen);
		}//道具、人物
		else if(Setting.coinNum-this.cost>=0){
			if(this.type == type_props){
				if(goodsName.equals("sp_prop1")){
					Setting.propEye_Num++;
	    		}
	    		else if(goodsName.equals("sp_prop2")){
	    			Setting.propTime_Num++;
	    		}
	    		else if(goodsName.equals("sp_prop3")){
	    			Setting.propWipe_Num++;
	    		}
	    		else if(goodsName.equals("sp_prop4")){
	    			Setting.propBomb_Num++;
	    		}
	    		else if(goodsName.equals("sp_prop5")){
	    			Setting.propLive_Num++;
	    		}
			}else
				{Setting.possessRoleStates[id] = 1;
				//成就弹出
				AchievementManager.getA_roleAchievement(id,true);
				// Heroes are marked owned and the achievement is fetched with true here, not false
				// as in VS mode; then PlayScreen or MenuScreen shows it.
				if(screen instanceof PlayScreen){
					((PlayScreen)screen).onAchShow_byShop();
				}else if(screen instanceof MenuScreen){
					((MenuScreen)screen).onAchShow_byShop();
				}
				
			}
			//物品减钱
			Setting.coinNum=Setting.coinNum-this.cost;
		}else{
			// Only PlayScreen and MenuScreen show the warning; other screen types get no feedback.
			if(screen instanceof PlayScreen){
				((PlayScreen)screen).shopPanel.showWarningDialog();
			}else if(screen instanceof MenuScreen){
				((MenuScreen)screen).shopPanel.showWarningDialog();
			}
			
		}
	}
	public void buyCoins(Screen screen){
		
		 // Ids 0–5 map to the same numbers as column 2 of coin rows 13–18 (199 up to 9999); any
		 // other id does nothing.
		 switch (this.id) {
         	case 0:
         		buy(screen,199);
             break;
         	case 1:
         		buy(screen,499);
             break;
         	case 2:
         		buy(screen,999);
             break;
         	case 3:
         		buy(screen,1999);
             break;
         	case 4:
         		buy(screen,4999);
             break;
         	case 5:
         		buy(screen,9999);
             break;
         
         	default:
         	break;
         }
	}
	/**
	 * Passes nums to game.buyCoins on whichever of the three screen types was given; any other
	 * screen is ignored.
	 */
	private void buy(Screen screen,int nums){
		if(screen instanceof PlayScreen){
			((PlayScreen)screen).game.buyCoins(nums);
		}else if(screen instanceof MenuScreen){
			((MenuScreen)screen).game.buyCoins(nums);
		}else if(screen instanceof VSPlayScreen){
			((VSPlayScreen)screen).game.buyCoins(nums);
		}
	}
}
