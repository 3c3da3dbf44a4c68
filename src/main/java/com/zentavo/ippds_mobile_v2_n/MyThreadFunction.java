/*
 * Callbacks for a finished send: one for success and one for failure; UploadSFTPServer stores one
 * on its upload thread.
 */
package com.zentavo.ippds_mobile_v2_n;

interface MyThreadFunction {
	public abstract void runSendOK();
	public abstract void runSendFail();
}
