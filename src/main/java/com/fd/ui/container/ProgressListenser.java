/*
 * Single callback run when a progress finishes; RevivalPanel hides itself from it.
 */
package com.fd.ui.container;

public interface ProgressListenser {
	public void end();
}
