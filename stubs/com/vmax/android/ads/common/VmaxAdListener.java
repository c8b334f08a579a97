/*
 * Stand-in for the Vmax ad SDK's listener, which no package registry serves: the four callbacks
 * that the screens implement.
 */
package com.vmax.android.ads.common;

import com.vmax.android.ads.api.VmaxAdView;
import com.vmax.android.ads.exception.VmaxAdError;

public interface VmaxAdListener {

	void onAdReady(VmaxAdView adView);

	void onAdError(VmaxAdError error);

	void onAdClose();

	void onAdMediaEnd(boolean completed, long timeSpentInMilliSeconds);
}
