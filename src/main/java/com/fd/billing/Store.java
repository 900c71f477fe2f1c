/*
 * Runs in-app purchases for a caller-supplied list of Goods and applies each item's effect once it
 * is consumed. The constructor stores the key and a copy of the goods array. onCreate must follow
 * with an Activity to create the IabHelper and start setup, after which an inventory query
 * consumes one leftover verified purchase. Purchases start from buy or from messages to
 * getBillingHandler and are completed by forwarding onActivityResult; they then pass a payload
 * check, get consumed and call Goods.onPurchaseSuccess. A has-purchased flag is persisted in
 * SharedPreferences.
 */
package com.fd.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

public class Store {
	
	// Debug tag, for logging
	private static final String TAG = "DoodleStore";

	// activity code passed to the utility when launching the purchase flow
	private static final int RC_REQUEST = 10001;
	
	/**
	 * Set in onCreate and used for preferences, the purchase flow and toasts.
	 */
	Activity mainActivity;
	
	
	/**
	 * Becomes true only in the setup callback on success, and buy refuses purchases until then.
	 */
	private boolean supportInAppBilling = false;
	private boolean debugLogging = false;

	/**
	 * The order of goodsArray defines the message codes the billing handler accepts.
	 */
	private Goods[] goodsArray;
	// ******** Your public key.
	String base64EncodedPublicKey;
	
	// The helper object
	IabHelper mHelper;
	
	private Handler billingHandler;
	
	private static final String Pref_Location = "store";
	/**
	 * Loaded from preferences in onCreate, then set true and saved after a verified purchase;
	 * nothing in this class sets it back to false.
	 */
	private boolean purchased = false;
	private static final String KEY_HAS_PURCHASED = "has-purchased";
	
	public Store(String publicKey, Goods ...goodsArray){
		this.base64EncodedPublicKey = publicKey;
		// Copies the varargs array so that later changes to the caller's array do not alter the
		// catalog; the Goods objects themselves are shared.
		this.goodsArray = goodsArray.clone();
		
		// Bound to the Looper of the constructing thread, so buy runs there whichever thread sends
		// the message.
		billingHandler = new Handler(){
			public void handleMessage(Message msg) {
				// msg.what is an index into goodsArray, so what 0 buys the first Goods passed in;
				// a value outside 0 to length-1 throws ArrayIndexOutOfBoundsException.
				int whichGoods = msg.what;
				buy(Store.this.goodsArray[whichGoods]);
			};
		};
	}
	
	public Handler getBillingHandler(){
		return billingHandler;
	}
	
	public void setDebugLogging(boolean b){
		debugLogging = b;
	}

	public void onCreate(Activity activity){
		this.mainActivity = activity;
		SharedPreferences sp = activity.getSharedPreferences(Pref_Location, Context.MODE_PRIVATE);
		this.purchased = sp.getBoolean(KEY_HAS_PURCHASED, false);
		
        // Create the helper, passing it our context and the public key to verify signatures with
        Log.d(TAG, "Creating IAB helper.");
        mHelper = new IabHelper(activity, base64EncodedPublicKey);

        // Reads the value from setDebugLogging, so that setter only takes effect if called before
        // onCreate.
        mHelper.enableDebugLogging(debugLogging);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        Log.d(TAG, "Starting setup.");
        try {
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
        	public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished."); 

                if (!result.isSuccess()) {
                    return;
                }
                // mHelper is checked because onDestroy may have nulled it before setup finished.
                if(mHelper != null){
                	supportInAppBilling = true;
	                // IAB is fully set up. Now, let's get an inventory of stuff we own.
	                Log.d(TAG, "Setup successful. Querying inventory.");
	                try {
						mHelper.queryInventoryAsync(mGotInventoryListener);
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
                }
        	}
            });
        } catch (IllegalStateException e1) {
			e1.printStackTrace();
		}
    
	}
	
	public void buy(Goods goods){
		if(!supportInAppBilling){
			complain("Not support, sorry!");
		}
		else{
        	Log.d(TAG, "Buy start.");
        	// The payload is just the SKU, which verifyDeveloperPayload later matches against the
        	// catalog.
        	String payload = goods.getSku();
        	try {
        		// The result returns through onActivityResult to mPurchaseFinishedListener; an
        		// IllegalStateException from the helper is only printed.
        		mHelper.launchPurchaseFlow(mainActivity, goods.getSku(), RC_REQUEST,
                    mPurchaseFinishedListener, payload);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}
	
	// Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if(mHelper != null){

                if (result.isFailure()) {
                    Log.d(TAG, "Error purchasing: " + result);
                    return;
                }
                if (!verifyDeveloperPayload(purchase)) {
                    Log.d(TAG, "Error purchasing. Authenticity verification failed.");
                    return;
                }

                Log.d(TAG, "Purchase successful.");
                
                // Saved before consumption, so the flag stays true even if consumption later
                // fails.
                purchased = true;
                SharedPreferences sp = Store.this.mainActivity.getSharedPreferences(Pref_Location, Context.MODE_PRIVATE);
            	sp.edit().putBoolean(KEY_HAS_PURCHASED, purchased).commit();
    			
                // Each catalog entry with the purchased SKU triggers a consume request.
                for(Goods goods : goodsArray){
                	if (purchase.getSku().equals(goods.getSku())) {
                		Log.d(TAG, "Purchase is " + goods.getSku() + ". Starting consumption.");
                		try {
    						mHelper.consumeAsync(purchase, mConsumeFinishedListener);
    					} catch (IllegalStateException e) {
    						e.printStackTrace();
    					}
                	}
                }
            }
            
        }
    };

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if(mHelper != null){
	            if (result.isSuccess()) {
	                // successfully consumed, so we apply the effects of the item
	                for(Goods goods : goodsArray){
	                	// Effects run for every Goods with a matching SKU; for example a
	                	// BillingCoinGoods with increment 30000 adds 30000 coins and sets ad-free.
	                	if (purchase.getSku().equals(goods.getSku())) {
	                		goods.onPurchaseSuccess();
	                	}
	                }
	            	// Errors from the toast or the Flurry event are caught and logged after the
	            	// effect has already been applied.
	            	try {
	                	alert("Purchase successful. Thank you!");
	                    FlurryAgent.onEvent("In-App Billing Event.: " + purchase.getSku());
	            	} catch (Exception e) {
	                	Log.e("DoodleInAppBilling", "Flurry on Event Error: " + e.toString());
					}
	                
	            }
	            else {
	                Log.d(TAG, "Error while consuming: " + result);
	                // The purchase is not consumed here, so the inventory query at the next setup
	                // can pick it up again.
	                complain("Purchase interrupted. If money charged, reopen the game.");
	            }
	            Log.d(TAG, "End consumption flow.");
            }
        }
    };

    
	// Listener that's called when we finish querying the items and subscriptions we own
	
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if(mHelper != null)
            {
                // On failure any leftover purchases stay owned until the next onCreate queries
                // again.
                if (result.isFailure()) {
                    Log.d(TAG, "Failed to query inventory: " + result);
                    return;
                }

                Log.d(TAG, "Query inventory was successful.");
                
                /*
                 * Check for items we own. Notice that for each purchase, we check
                 * the developer payload to see if it's correct! See
                 * verifyDeveloperPayload().
                 */
                for(Goods goods : goodsArray){
	                // Only the first owned, verified item in catalog order is consumed before
	                // returning; the others remain owned.
	                Purchase goodsPurchase = inventory.getPurchase(goods.getSku());
	                if(goodsPurchase != null && verifyDeveloperPayload(goodsPurchase)){
	                	Log.d(TAG, "We have gas. Consuming it.");
	                	try {
		                	mHelper.consumeAsync(goodsPurchase, mConsumeFinishedListener);
	                	} catch (IllegalStateException e){
	                		e.printStackTrace();
	                	}
	                	return;
	                }
                }
            }
        }
    };
	
	public boolean onActivityResult(int requestCode, int resultCode, Intent data){
		System.out.println("onActivity Result...");
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		boolean handled = true;
		// With no helper, either before onCreate or after onDestroy, the result is still reported
		// as handled.
		if(mHelper != null){
			if(!mHelper.handleActivityResult(requestCode, resultCode, data)){
				handled = false;
			}
			else{
				Log.d(TAG, "onActivityResult handled by IABUtil.");
				handled = true;
			}
		}
		
		return handled;
	}
	
	boolean verifyDeveloperPayload(Purchase p) {

        for(Goods goods : goodsArray){
            String payload = goods.getSku();
            
            // Passes if the payload equals any catalog SKU, ignoring case, which matches the
            // SKU-only payload set in buy.
            if(payload.equalsIgnoreCase(p.getDeveloperPayload())){
            	return true;
            }
        }

        return false;
    }
	    
	/**
	 * Callbacks that arrive after this see a null mHelper and return without acting.
	 */
	public void onDestroy(){
    	Log.d(TAG, "Destroying helper.");
    	if (mHelper != null) {
        	mHelper.dispose();
        	mHelper = null;
    	}
	}

	public boolean inAppBillingSupported(){
		return supportInAppBilling;
	}
	
	
	public boolean hasPurchased(){
		return purchased;
	}
    
    /**
     * Logs the message as an error, then shows it as a toast.
     */
    void complain(String message) {
        Log.e(TAG, "**** TrivialDrive Error: " + message);
        alert(message);
    }
    
	void alert(String message) {
        Toast.makeText(mainActivity, message, Toast.LENGTH_SHORT).show();
    }
}
