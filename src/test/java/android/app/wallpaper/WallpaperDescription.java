package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Host fix, on the test class path only: Robolectric 4.18.1's wallpaper shadow names this SDK 36
 * class in its method signatures, and SDK 35's android-all lacks it, so without it any
 * WallpaperManager.setBitmap call fails to bind under Robolectric.
 */
public final class WallpaperDescription {

	public SparseArray<Rect> getCropHints() {
		return null;
	}
}
