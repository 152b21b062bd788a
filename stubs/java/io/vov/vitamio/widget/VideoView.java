// Stand-in for Vitamio's VideoView: it opens the stream URL off the main thread and reports to its
// listeners on the main thread (prepared, then one buffering update, when the URL answers, and
// completion too when its playlist ends with #EXT-X-ENDLIST; an error when it cannot be opened),
// and keeps the playing and buffering state. It decodes and renders nothing.
package io.vov.vitamio.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * A plain View here, where Vitamio's VideoView is a SurfaceView that the video is drawn on.
 */
public class VideoView extends View {
	private MediaPlayer.OnBufferingUpdateListener bufferingListener;
	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnErrorListener errorListener;
	private MediaPlayer.OnCompletionListener completionListener;
	private boolean started, buffering;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		bufferingListener = l;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		preparedListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		errorListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		completionListener = l;
	}

	/**
	 * These four setters have empty bodies, so buffer size, quality, controller and layout take no
	 * effect here, unlike in Vitamio.
	 */
	public void setBufferSize(int size) {}

	public void setVideoQuality(int quality) {}

	public void setMediaController(MediaController controller) {}

	public void setVideoLayout(int layout, float aspectRatio) {}

	public void setVideoPath(final String path) {
		buffering = true;
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				String body;
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(path).openConnection();
					body = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
					c.disconnect();
				} catch (Exception e) {
					body = null;
				}
				final boolean opened = body != null;
				final boolean ends = opened && body.contains("#EXT-X-ENDLIST");
				// Each callback below passes null as mp, where Vitamio passes its player.
				main.post(new Runnable() {
					public void run() {
						if (!buffering)
							return;
						if (!opened) {
							buffering = false;
							if (errorListener != null)
								errorListener.onError(null, 1, 0);
							return;
						}
						if (preparedListener != null)
							preparedListener.onPrepared(null);
						if (bufferingListener != null)
							bufferingListener.onBufferingUpdate(null, 100);
						buffering = false;
						if (ends && completionListener != null)
							completionListener.onCompletion(null);
					}
				});
			}
		}).start();
	}

	public boolean isPlaying() {
		return started && !buffering;
	}

	public boolean isBuffering() {
		return buffering;
	}

	public void start() {
		started = true;
	}

	public void stopPlayback() {
		started = false;
		buffering = false;
	}
}
