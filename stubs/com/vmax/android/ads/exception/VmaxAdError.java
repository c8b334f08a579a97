/*
 * Stand-in for the Vmax ad SDK's error, which no package registry serves.
 */
package com.vmax.android.ads.exception;

public class VmaxAdError extends Exception {

	public VmaxAdError(String message) {
		super(message);
	}
}
