/*
 * Runs in-app purchases for six fixed coin packs. purchase(amount) posts a message to
 * BillingHandler, whose handler calls callBilling to launch the purchase flow. The result must be
 * fed back through onActivityResult; then the purchase listener checks the payload and consumes
 * the item, and the consume listener grants coins. After setup succeeds, an inventory query
 * consumes one owned, verified purchase left from earlier. mHelper and the three listeners are
 * shared state built in creatBilling and cleared by destroy.
 */
package com.fd.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.doodlemobile.gamecenter.DoodleMobileAnaylise;
import com.fd.resource.Setting;
import com.flurry.android.FlurryAgent;

public class PayHelper {

	private static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	// the ID of the product
	private static final String[] SKU_ID = {"sku_199", "sku_499", "sku_999", "sku_1999", "sku_4999", "sku_9999" };
	private static final float[] SKU_PRICE = {1.99f, 4.99f, 9.99f, 19.99f, 49.99f, 99.99f};
	/**
	 * Coins granted per pack, indexed in step with SKU_ID; for example sku_999 at index 2 grants
	 * 70000.
	 */
	private static final int[] SKU_COIN = {10000, 30000, 70000, 150000, 400000, 1000000};
	
	// (arbitrary) request code for the purchase flow
    private static final int REQUESTCODE = 1001;
	/**
	 * Stays null if IabHelper construction fails, and is nulled by destroy; callBilling uses it
	 * only while isSupportBilling is true.
	 */
	private IabHelper mHelper;
	/**
	 * Set true only by the setup callback on success, and callBilling checks it before launching
	 * any purchase.
	 */
	private boolean isSupportBilling;
	
	private Activity activity;
	private BillingHandler billingHandler;

	public PayHelper(Activity activity){
		this.activity = activity;
		
		// The no-argument Handler binds to the Looper of the thread that builds PayHelper, so
		// callBilling runs on that thread even when purchase is called from elsewhere.
		billingHandler = new BillingHandler();
		creatBilling();
	}
	
	/**
	 * Message codes sent by purchase; each one maps to a single SKU_ID index in BillingHandler.
	 */
	public static final int MSG_199 = 0x100;
	public static final int MSG_499 = 0x101;
	public static final int MSG_999 = 0x102;
	public static final int MSG_1999 = 0x104;
	public static final int MSG_4999 = 0x105;
	public static final int MSG_9999 = 0x106;

	public class BillingHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			// Codes other than these six are ignored.
			switch(msg.what){
			case MSG_199:
				callBilling(SKU_ID[0]);
				break;
			case MSG_499:
				callBilling(SKU_ID[1]);
				break;
			case MSG_999:
				callBilling(SKU_ID[2]);
				break;
			case MSG_1999:
				callBilling(SKU_ID[3]);
				break;
			case MSG_4999:
				callBilling(SKU_ID[4]);
				break;
			case MSG_9999:
				callBilling(SKU_ID[5]);
				break;
			}
		}
	}
	
	/** 
	 * 开始支付,根据金额识别支付类型
	 * @param amount
	 */
	public void purchase(int amount){
		Log.i("xs", "purchase....." + "select id=" + amount);
		// amount is the pack price times 100; for example 499 posts MSG_499, which launches
		// sku_499. Any other amount does nothing.
		switch (amount) {
		case 199:
			billingHandler.sendEmptyMessage(MSG_199);
			break;
		case 499:
			billingHandler.sendEmptyMessage(MSG_499);
			break;
		case 999:
			billingHandler.sendEmptyMessage(MSG_999);
			break;
		case 1999:
			billingHandler.sendEmptyMessage(MSG_1999);
			break;
		case 4999:
			billingHandler.sendEmptyMessage(MSG_4999);
			break;
		case 9999:
			billingHandler.sendEmptyMessage(MSG_9999);
			break;
		}
	}
	
	/**
	 * 根据skuId开始支付
	 * @param sku_id
	 */
	private void callBilling(String sku_id){
		if(isSupportBilling){
			try {
				// The payload joins the device id and the SKU; verifyDeveloperPayload rebuilds the
				// same strings to check returned purchases.
				String payload = DoodleMobileAnaylise.getDeviceId_static() + sku_id;
				// The outcome arrives later through onActivityResult and then
				// mPurchaseFinishedListener.
				mHelper.launchPurchaseFlow(activity, sku_id, REQUESTCODE, mPurchaseFinishedListener, payload);
			} catch (Exception e) {
				Toast.makeText(activity, "Purchase interrupted. If money charged, reopen the game.", 0).show();
				e.printStackTrace();
			}
			// Logged as supported even when launching threw.
			FlurryAgent.logEvent("findobject--------------------Purchase " + " Support");
		}else{
			FlurryAgent.logEvent("findobject--------------------Purchase " + " Not Support");
			Toast.makeText(activity, "Not support.", 0).show();
		}
	}
	
	boolean verifyDeveloperPayload(Purchase p) {
		boolean result = false;
	    // Checks against every listed SKU, so any of the six device-plus-SKU strings passes,
	    // compared without regard to case.
	    for(int i=0;i<SKU_ID.length;i++){		// 确保商品在库中售卖
	    	String sku = SKU_ID[i];
	    	String payload = DoodleMobileAnaylise.getDeviceId_static() + sku;
	    	if(payload.equalsIgnoreCase(p.getDeveloperPayload()) ){
	    		result = true;
	    		break;
	    	}
	    }
	    return result;
	}
	
	/**
	 * 错误时显示的对话框
	 * @param message
	 */
	void complain(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(activity);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		bld.create().show();
	}
	
	/**
	 * 创建支付及相关信息
	 */
	public void creatBilling(){
		// Reset so that no purchase launches until setup reports success.
		isSupportBilling = false;
		try {
			mHelper = new IabHelper(activity, base64EncodedPublicKey);
		} catch (Exception e) {}
        if(mHelper != null){
        	mHelper.enableDebugLogging(false);
        	
            // Start setup. This is asynchronous and the specified listener will be called once setup completes.
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

                // mGotInventoryListener is assigned further down in this method, so this callback
                // relies on arriving after creatBilling has returned.
                public void onIabSetupFinished(IabResult result) 
                {
                    if (!result.isSuccess()) {
                    	isSupportBilling = false;
                        // Oh noes, there was a problem.
                        complain("Problem setting up in-app billing: " + result);
                        return;
                    }
                    else
                    {
                    	isSupportBilling = true;
                        // Hooray, IAB is fully set up!  
                        // And here's our catalog. Query for available products...
                        mHelper.queryInventoryAsync(mGotInventoryListener);
                    }
                }
            });
        }
		
        mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() 
        { 
        	
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
            { 
            	
                if (result.isFailure()) {
                	complain("Error purchasing: " + result);
                    return;
                }      
                
                // A purchase whose payload is not the device id plus a listed SKU is left
                // unconsumed and grants nothing.
                if (!verifyDeveloperPayload(purchase)) {		// 审核支付是否成功
	            	complain("Error purchasing. Authenticity verification failed.");
	                return;
	            }
        
                // Coins are granted only once consumption succeeds, in mConsumeFinishedListener.
                mHelper.consumeAsync(purchase, mConsumeFinishedListener); 
                
            } 
        }; 
        
        mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() { 
            public void onConsumeFinished(Purchase purchase, IabResult result) { 
                if (result.isSuccess()) { 
                	Toast.makeText(activity, "Purchase successful.", Toast.LENGTH_LONG).show();
                	String sku_id = purchase.getSku();
                	if(sku_id == null)
                		return;
                	// Finds the SKU's index to pick its coin amount, and an unknown SKU grants
                	// nothing. Every index from 1 up, which covers every pack except sku_199, also
                	// sets ad-free; for example sku_1999 at index 3 grants 150000 coins and
                	// ad-free.
                	for(int k=0;k<SKU_ID.length;k++){
                		if(sku_id.equals(SKU_ID[k])){
                			if(k >= 1){
                				Setting.adFree = true;
                			}
                			Setting.purchaseCoins(SKU_COIN[k]);
                			break;
                		}
                	}
                } else { 
                	complain("Error while consuming: " + result);
                } 
                
            } 
        }; 

        mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() 
        {
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
            {
                // On query failure nothing is consumed and no dialog is shown.
                if (!result.isFailure()) 
                {
                	// consume the first owned product whose payload checks out
                	for(int i=0;i<SKU_ID.length;i++){
                		Purchase sku_purchase = inventory.getPurchase(SKU_ID[i]);
                    	if(sku_purchase != null && verifyDeveloperPayload(sku_purchase)){
                    		// Coins for this leftover purchase are granted through the same
                    		// consume listener as a fresh purchase; other owned packs stay owned
                    		// until setup queries again.
                    		mHelper.consumeAsync(inventory.getPurchase(SKU_ID[i]), mConsumeFinishedListener); 
                    		break;
                    	}
                	}
                }
            }
        };
	}
	
    /**
     * The three listeners are created in creatBilling and nulled in destroy.
     */
    private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
	// Callback for when a purchase is finished
    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
	// Listener that's called when we finish querying the items and subscriptions we own
	private IabHelper.QueryInventoryFinishedListener mGotInventoryListener;

    /**
     * 返回支付结果
     * @param requestCode
     * @param resultCode
     * @param data
     * @return
     */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// 支付结果返给mPurchaseFinishedListener处理
        return mHelper.handleActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Releases the helper and listeners; afterwards callBilling shows the not-supported toast
	 * because isSupportBilling is false.
	 */
	public void destroy(){
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
		isSupportBilling = false;
		mGotInventoryListener = null;
		mPurchaseFinishedListener = null;
		mConsumeFinishedListener = null;
	}
	
}
