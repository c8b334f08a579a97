/*
 * Stand-in for the Vmax ad SDK's ad view, which no package registry serves. It is a plain stand-in
 * with only the members that the screens call: no ad is ever served, so the state never becomes
 * STATE_AD_READY and the screens never show an interstitial.
 */
package com.vmax.android.ads.api;

import android.content.Context;

import com.vmax.android.ads.common.VmaxAdListener;
import com.vmax.android.ads.exception.VmaxAdError;

public class VmaxAdView {

	public enum AdState {
		STATE_AD_NOT_REQUESTED, STATE_AD_ERROR, STATE_AD_READY
	}

	private AdState adState = AdState.STATE_AD_NOT_REQUESTED;
	private VmaxAdListener adListener;

	public VmaxAdView(Context context, String adSpotId, int adType) {
	}

	public void setAdListener(VmaxAdListener adListener) {
		this.adListener = adListener;
	}

	/** There is no ad server behind this stand-in, so every request ends in an error. */
	public void cacheAd() {
		adState = AdState.STATE_AD_ERROR;
		if (adListener != null) {
			adListener.onAdError(new VmaxAdError("No ad is served by this stand-in"));
		}
	}

	public AdState getAdState() {
		return adState;
	}

	/** Never reached: the screens call it only in STATE_AD_READY. */
	public void showAd() {
	}

	public void onDestroy() {
		adListener = null;
	}
}
