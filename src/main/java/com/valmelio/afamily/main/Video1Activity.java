/*
 * Plays a video from the URL in the VIDEO_URL intent extra, using a VideoView with standard media
 * controls. The screen shows a short toast and closes when the URL is missing or empty, or when
 * playback reports an error.
 */
package com.valmelio.afamily.main;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.valmelio.afamily.R;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.common.tool.BadHandler;

public class Video1Activity extends Activity {
	public static final String VIDEO_URL = "vedio.url";
	private VideoView videoView;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BadHandler.getInstance().init(this);
		ConstantTools.activityList.add(this);
		setContentView(R.layout.video_activity);
		videoView = (VideoView) this.findViewById(R.id.video);
		url = getIntent().getStringExtra(VIDEO_URL);
		if (url == null || "".equals(url)) {
			Toast.makeText(this, "该视屏不支持播放", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			videoView.setVideoURI(Uri.parse(url));
			MediaController mc = new MediaController(this);
			videoView.setMediaController(mc);
			videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
				}
			});
			// Returning false lets VideoView also call the completion listener, which does nothing
			// here.
			videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					Toast.makeText(Video1Activity.this, "该视屏不支持播放",
							Toast.LENGTH_SHORT).show();
					Video1Activity.this.finish();
					return false;
				}
			});
			// start() may run before the media is prepared; VideoView then begins playback once
			// preparation finishes.
			videoView.start();
		}
	}

}
