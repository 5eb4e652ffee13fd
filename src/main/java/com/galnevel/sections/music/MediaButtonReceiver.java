package com.galnevel.sections.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Receives headset and lock-screen media buttons (registered by RemoteController) and drives the
 * shared SLMusicPlayer: play/pause, play, pause, next, previous and stop.
 */
public class MediaButtonReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
			return;
		}
		KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		// Each press sends a down and an up event; only the first down of a press is acted on.
		if (event == null || event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() > 0) {
			return;
		}
		SLMusicPlayer player = SLMusicPlayer.getInstance(context);
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_HEADSETHOOK:
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
			player.toggleMusicPlay();
			break;
		case KeyEvent.KEYCODE_MEDIA_PLAY:
			if (!player.isPlaying()) {
				player.toggleMusicPlay();
			}
			break;
		case KeyEvent.KEYCODE_MEDIA_PAUSE:
			player.setPause();
			break;
		case KeyEvent.KEYCODE_MEDIA_NEXT:
			player.setNextData();
			break;
		case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
			player.setPrevData();
			break;
		case KeyEvent.KEYCODE_MEDIA_STOP:
			player.setStop();
			break;
		default:
			return;
		}
		if (isOrderedBroadcast()) {
			abortBroadcast();
		}
	}
}
