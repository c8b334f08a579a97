package db.khodiyarmaa.ringtone.aarti;

import android.content.Context;

/**
 * Built by the player with its context; the player calls nothing more on it.
 */
public class DialogShow {

	Context context;

	public DialogShow(Context context) {
		this.context = context;
	}
}
