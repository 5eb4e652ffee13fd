/*
 * Connects a music player to Android's lock-screen remote control on API 17 and above. register
 * must run first: it registers a media button receiver and a RemoteControlClient with the given
 * AudioManager and keeps both so that release can unregister them. Until then updateState, stop
 * and updateMetadata do nothing, because each checks for a client. updateMetadata pushes the
 * duration, artist, title and artwork, and loads the artwork asynchronously when it is not cached.
 */
package com.galnevel.sections.music;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.media.RemoteControlClient.MetadataEditor;
import android.os.Build;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.MusicDataModel;

@TargetApi(17)
public class RemoteController {
	
	private RemoteControlClient remoteControlClient;
	private AudioManager registeredAudioManager;
	private ComponentName registeredReceiver;
	
	public void register(Context context, AudioManager audioManager) {
		
		if (Build.VERSION.SDK_INT >= 17) {
			
			// A second register call while a client exists is ignored, so the first AudioManager
			// stays the one that release unregisters from.
			if (remoteControlClient == null) {
				
				ComponentName mediaButtonReceiver = new ComponentName(context.getPackageName(), MediaButtonReceiver.class.getName());
				audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
				Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
				mediaButtonIntent.setComponent(mediaButtonReceiver);
				// Request code 0 with FLAG_UPDATE_CURRENT means repeated registrations reuse the
				// same pending broadcast instead of creating new ones.
				PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(context, 0, mediaButtonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				remoteControlClient = new RemoteControlClient(mediaPendingIntent);
				// Only the previous, play/pause and next keys are advertised to the remote
				// control.
				remoteControlClient.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS | RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE | RemoteControlClient.FLAG_KEY_MEDIA_NEXT);
				audioManager.registerRemoteControlClient(remoteControlClient);
				registeredAudioManager = audioManager;
				registeredReceiver = mediaButtonReceiver;
			}
		}	
	}
	
	
	public void updateState(boolean isPlaying) {
		
		if (Build.VERSION.SDK_INT >= 17 && remoteControlClient != null) {
			if(isPlaying) {
				remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
			} else {
				remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
			}
		}		
	}
	
	public void stop() {
		if (Build.VERSION.SDK_INT >= 17 && remoteControlClient != null) {
			remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_STOPPED);
		}
	}

	public void updateMetadata(Activity act, MusicDataModel episode, final long duration) {
		
		if (Build.VERSION.SDK_INT >= 17) {
		
			if (remoteControlClient != null) {
				
				final MetadataEditor editor = remoteControlClient.editMetadata(true);
				AQuery aq = new AQuery(act);
				String imgUrl = episode.getArtworkUrl();
				Bitmap bm = aq.getCachedImage(imgUrl);		
				// On a cache miss, a throwaway ImageView serves as the load target. The callback
				// opens its own editor with false, so the fields applied below are kept and only
				// the artwork is added. It rechecks the client because release may run before the
				// download finishes.
				if(bm==null){
					ImageView iv = new ImageView(act);
					aq.id(iv).image(imgUrl,false,true, 0, R.drawable.no_image_logo, new BitmapAjaxCallback(){
						@Override
						protected void callback(String url, ImageView iv,
								Bitmap bm, AjaxStatus status) {
							if (remoteControlClient != null) {
								remoteControlClient.editMetadata(false).putBitmap(MetadataEditor.BITMAP_KEY_ARTWORK, bm).apply();
							}
						}
					});
				}else{
					editor.putBitmap(MetadataEditor.BITMAP_KEY_ARTWORK, bm);
				}
				
				editor.putLong(MediaMetadataRetriever.METADATA_KEY_DURATION, duration);
				editor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, episode.getArtistName());
				editor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, episode.getTrackTitle());
				// When the artwork was not cached, this commit carries only the text and duration,
				// and the artwork follows later from the callback.
				editor.apply();
			}
		}
	}
	
	public void release() {
		if (Build.VERSION.SDK_INT >= 17 && remoteControlClient != null) {
			registeredAudioManager.unregisterRemoteControlClient(remoteControlClient);
			registeredAudioManager.unregisterMediaButtonEventReceiver(registeredReceiver);
		}
		// The client is cleared even below API 17, and the reset lets a later register build a
		// fresh client.
		remoteControlClient = null;
	}	
}
