package com.dorrarix.util;

/**
 * Called on the PopAnimation Handler's thread, after the button has been hidden.
 */
public interface PopUpListener {
	/**
	 * The only method to implement for this Interface.
	 * This method will be notified after the Animated View has disappeared.
	 */
	public void onPopUpKilled();
}
