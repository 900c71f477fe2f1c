/*
 * Time-type BoundText that shows the seconds texture and time tint.
 */
package com.fd.ui.widget;

public class BoundTimeText extends BoundText{

	public BoundTimeText() {
		super(type_time);
	}
}
