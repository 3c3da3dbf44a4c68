/*
 * Callbacks for the positive, negative or cancel outcome of a message box.
 */
package com.zentavo.ippds_mobile_v2_n;

interface MyMsgBox {
	public abstract void runPositive ();
	public abstract void runNegative ();
	public abstract void runCancel ();
}
