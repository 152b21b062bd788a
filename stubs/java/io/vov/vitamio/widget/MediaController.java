// Stand-in for Vitamio's playback controls: nothing is drawn.
package io.vov.vitamio.widget;

import android.content.Context;

public class MediaController {
	public MediaController(Context context) {}
}
