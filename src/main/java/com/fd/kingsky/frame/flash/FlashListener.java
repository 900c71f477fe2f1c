package com.fd.kingsky.frame.flash;

/**
 * Told by a FlashPlayer when its response time passes and when a pass ends.
 */
public interface FlashListener {
	/** Called once per play, when the play time reaches the response time. */
	public void responseTimeEvent();
	
	/** Called once at the end of the single pass, after the player has stopped. */
	public void playerEnd();
}
