/*
 * Streams a list of music tracks through a single shared MediaPlayer and drives a small player bar
 * with a track title, timer, seek bar, and play and next buttons. getMusicPlayer must run first,
 * because it inflates the views, creates the first player and fetches the AudioManager that the
 * other methods use. Track-list and navigation methods change currentSongIndex and isPlaySong,
 * then post to handler; when the device is online, this runs setUIHandle, which starts a thread
 * for prepareSong. prepareSong replaces the player and prepares the URL asynchronously. When it is
 * ready, the track plays if isPlaySong is set, and updateRemoteControlClient syncs audio focus,
 * lock-screen metadata and the status-bar notification.
 */
package com.galnevel.sections.music;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galnevel.client.LauncherActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.MusicDataModel;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.Random;

public class SLMusicPlayer 
{
	
	/**
	 * The one shared instance, created lazily by getInstance.
	 */
	private static SLMusicPlayer musicPlayer;
	
	private MediaPlayer mediaPlayer;
	private View musicPlayerView,musicOpenView;
	/**
	 * Context from the first construction, used by handler only to check whether the device is
	 * online.
	 */
	static Context main;
	 RelativeLayout musicParentLinearLayout;
	
	private LinearLayout audio_player_open;
	private LinearLayout musicBarLL;
	//Views   
	private ImageView playerOpenButton, player_close_btn;
	private TextView player_track_name, player_timer;
	private ImageButton player_play_btn,player_next_btn; 
	
	private SeekBar player_seekbar;
	private Animation mAnimation;
	
	private Activity activity;
	
	private ArrayList<MusicDataModel> musicTracks = new ArrayList<MusicDataModel>(); 
	
	private boolean		isRepeat = false;
	private boolean 	isShuffle = false;
	private int 		currentSongIndex = 0;
	public static  boolean sIsMusicInterruptedWhilePlaying = false;
	/**
	 * Replaced with a fresh controller in getMusicPlayer the first time the player is created.
	 */
	private RemoteController remoteController = new RemoteController();
	private AudioManager audioManager;
	/**
	 * Playback position in ms saved on pause and used by setPlay to seek before resuming; reset to
	 * 0 when a new track is prepared or playback is stopped.
	 */
	private static int currentPositionOfMediaPlayer = 0;
	/**
	 * Cleared whenever a new track is about to load and set in onPrepared; toggleMusicPlay does
	 * nothing while it is false.
	 */
	private boolean mIsMediaPlayerPrepared = false;
	/**
	 * URL of the track being prepared, written by setUIHandle before the worker thread starts and
	 * space-encoded by prepareSong.
	 */
	static String commonUrl;
	/**
	 * Decides whether onPrepared starts playback and whether setUIHandle shows the pause or play
	 * icon.
	 */
	private boolean isPlaySong = false;
	
	/**
	 * The context is used only on the first call; later calls return the existing instance
	 * whatever context they pass.
	 */
	public static SLMusicPlayer getInstance(Context context){
		if(musicPlayer==null){
			musicPlayer = new SLMusicPlayer(context);
		}
		return musicPlayer;
	}
	
	public SLMusicPlayer(Context context)
	{
		main = context;
	}
	
	public int getCurrentSongIndex()
	{
		return currentSongIndex;
	}
	
	public void setCurrentSongIndex(int currentSongIndex)
	{
		this.currentSongIndex = currentSongIndex;
	}
	
	/**
	 * Message 0 makes setUIHandle load the track and, since isPlaySong is true, play it once
	 * prepared; index must be a valid position in list, because setUIHandle reads it directly.
	 */
	public void refreshTrackList(ArrayList<MusicDataModel> list, int index)
	{
		musicTracks = list;
		currentSongIndex = index;
		isPlaySong = true;
		handler.sendEmptyMessage(0);
	}
	
	/**
	 * Returns false both when there is no player and when the player's state makes isPlaying throw
	 * IllegalStateException.
	 */
	public boolean isPlaying()
	{
		boolean isPlaying = false;
		
		if(mediaPlayer != null)
		{
			try
			{
				isPlaying = mediaPlayer.isPlaying();
			}
			catch(IllegalStateException ise)
			{
				
			}
		}
		return isPlaying;
	}
	
	/**
	 * Loads the first track without starting it: isPlaySong is false, so onPrepared only records
	 * the duration; player_track_name must already exist, so getMusicPlayer has to run first.
	 */
	public void setTrackList(ArrayList<MusicDataModel> list)
	{
		musicTracks = list;
		currentSongIndex = 0;
		
		if(musicTracks.size() > 0)
		{
			String songTitle = musicTracks.get(currentSongIndex).getTrackTitle();
			player_track_name.setText(songTitle);
		}
		
		isPlaySong = false;
		handler.sendEmptyMessage(1);
	}
	
	/**
	 * Each call re-inflates both layouts and rewires every listener, but the player, AudioManager
	 * and remote controller are created only when no player exists yet; any exception makes it
	 * return null instead of a view.
	 */
	public View getMusicPlayer(Activity context)
	{
		mIsMediaPlayerPrepared = false;
		try
		{
			if(mediaPlayer==null)
			{
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				
				remoteController = new RemoteController();
				if(audioManager == null)
					audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
				
				remoteController.register(context, audioManager);
			}
				
			activity = context;
			musicPlayerView = activity.getLayoutInflater().inflate(R.layout.music_player,null);
			musicOpenView = activity.getLayoutInflater().inflate(R.layout.music_open, null);
			musicParentLinearLayout = (RelativeLayout) musicPlayerView.findViewById(R.id.musicParentLinearLayout);
			musicBarLL  = (LinearLayout) musicPlayerView.findViewById(R.id.musicBar);
			audio_player_open = (LinearLayout) musicOpenView.findViewById(R.id.audio_player_open);
			playerOpenButton = (ImageView) musicOpenView.findViewById(R.id.audio_player_show_btn);
			
			//Linking up views
			player_play_btn = (ImageButton)musicPlayerView.findViewById(R.id.player_play_btn);
			player_next_btn = (ImageButton)musicPlayerView.findViewById(R.id.player_next_btn);
			
			player_track_name = (TextView)musicPlayerView.findViewById(R.id.player_track_name);
			player_timer = (TextView)musicPlayerView.findViewById(R.id.player_timer);
			player_seekbar = (SeekBar)musicPlayerView.findViewById(R.id.player_seekbar);
			player_close_btn = (ImageView)musicPlayerView.findViewById(R.id.player_close_btn);
			
			// Slides the bar off screen, then shows the small reopen layout; removing it first
			// keeps addView from failing on a view that already has a parent.
			player_close_btn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					System.out.println("music:close");
					SLMusicPlayer.this.mediaPlayerShowIn();
					LinearLayout musicOpen = (LinearLayout) musicParentLinearLayout.findViewById(R.id.audio_player_open);
					if(musicOpen!=null){
						musicParentLinearLayout.removeView(audio_player_open);
					}
					musicParentLinearLayout.addView(audio_player_open);
					
				}});
			
			// Reverse of the close button: removes the reopen layout and slides the bar back in.
			playerOpenButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					System.out.println("music:open");
					musicParentLinearLayout.removeView(audio_player_open);
					SLMusicPlayer.this.mediaPlayerShowOutSide();
					musicBarLL.setVisibility(View.VISIBLE);
				}});
			
			// The periodic update task is paused while the thumb is dragged so it cannot overwrite
			// the user's position, then restarted 500 ms after the seek.
			player_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				    mHandler.removeCallbacks(mUpdateTimeTask);
				    int totalDuration = (int) SLMusicPlayer.this.totalDuration;
				    int currentPosition = 0;
			        // Example: progress 50 with a 245000 ms track gives 245 s, half of which
			        // truncates to 122 s, so the player seeks to 122000 ms.
			        currentPosition = progressToTimer(seekBar.getProgress(), totalDuration);
			        // forward or backward to certain seconds
			        mediaPlayer.seekTo(currentPosition);
			        // update timer progress again
			        mHandler.postDelayed(mUpdateTimeTask, 500);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					mHandler.removeCallbacks(mUpdateTimeTask);
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				}
			});
			
		
			
			//Play button on click listener
			player_play_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					toggleMusicPlay();
				}
			});
			// These listeners belong only to the first player; prepareSong builds a new player
			// with its own listeners for every track.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mp) {
					setNextData();
				}
			});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() { 

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {  
					Log.e("From ERROR" , "getMusicPlayer()");
					
					// Returning false lets MediaPlayer go on to call the completion listener, so
					// an error advances to the next track.
					return false;
				}
			});
			
			//Next button on click listener
			player_next_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Wraps to the start: with 3 tracks, index 2 becomes 0; the next track always
					// plays because isPlaySong is set.
					if(musicTracks != null && musicTracks.size() > 0)
					{
						if (currentSongIndex < (musicTracks.size() - 1))
							currentSongIndex = currentSongIndex + 1; 
						else 
							currentSongIndex = 0;
						isPlaySong = true;
						handler.sendEmptyMessage(0);
					}
				}
			});
		
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
			return null;
		}
		return musicPlayerView;
		
	}
	   /**
	    * msg.what 1 means prepare only and 0 means prepare and play; when offline the message is
	    * dropped, so the index can change without the track being loaded.
	    */
	   private final Handler handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	        	if(Utility.isOnline(main))
	        		setUIHandle(msg.what == 1);
	        }
	    };

	 /**
	  * Has no effect until the current track is prepared; pausing saves the position for setPlay,
	  * and exceptions are swallowed so a bad player state leaves the UI unchanged.
	  */
	 public void toggleMusicPlay()
	 {
		 if(musicTracks != null)
		 {
			 int size = musicTracks.size();
			 try
			 {
				 if(size > 0 && mIsMediaPlayerPrepared)
				 {
				 	 if (mediaPlayer.isPlaying())
				 	 {
				 		 if (mediaPlayer != null)
				 		 {
				 			isPlaySong = false;
				 			mediaPlayer.pause();
				 			currentPositionOfMediaPlayer = mediaPlayer.getCurrentPosition();
				 			player_play_btn.setImageResource(R.drawable.mp_play);	
				 		}
				 	 } 
				 	 else
				 	 {
				 		 // Resume song
				 		 if (mediaPlayer != null)
				 		 {
				 			isPlaySong = true;
				 			mediaPlayer.start();
				 		 }
				 		 player_play_btn.setImageResource(R.drawable.mp_pause);
				 	 }
				 	
				 	 updateRemoteControlClient();
				 }
			 }
			 catch(Exception e) {}
		 }
	 }
	
	/**
	 * Runs on track completion and when preparation fails; isPlaySong is left as it was, so a
	 * track that ended while playing carries on into the next one.
	 */
	public void setNextData()
	{
		mIsMediaPlayerPrepared = false;	
		if(this.musicTracks != null && this.musicTracks.size() > 0)
	 	 {
	 		 
	 	   if(isRepeat)
	 	   {
	 		  // repeat is on play same song again
	 		   handler.sendEmptyMessage(0);
	 	   } 
	 	   else if(isShuffle)
	 	   {
	 		   // shuffle is on - play a random song
	 		   Random rand = new Random();
	 		   // The bound reduces to size, so with 5 tracks the new index is uniformly one of 0
	 		   // to 4, which may be the same track again.
	 		   currentSongIndex = rand.nextInt((musicTracks.size() - 1) - 0 + 1) + 0;
	 		   handler.sendEmptyMessage(0);
	 			   
	 	   } 
	 	   else
	 	   {
	 		   // no repeat or shuffle ON - play next song
	 		   if(currentSongIndex < (musicTracks.size() - 1))
	 		   {
	 			   // Without repeat or shuffle, the last track wraps back to index 0.
	 			   currentSongIndex = currentSongIndex + 1;
	 			   handler.sendEmptyMessage(0);
	 		   }
	 		   else
	 		   {
	 			   currentSongIndex = 0;
	 			   handler.sendEmptyMessage(0);
	 		   }
	 	   }
	 	  
	 		 
	 	 }
		
	}
	
	/**
	 * Always sets isPlaySong, so the chosen track starts once prepared; at index 0 without repeat
	 * or shuffle, the first track is replayed.
	 */
	public void setPrevData()
	{
		mIsMediaPlayerPrepared = false;
		 isPlaySong = true;
		 
		 if(this.musicTracks != null && this.musicTracks.size() > 0)
	 	 {
	 		   // check if repeat is on or not
	 		   if(isRepeat)
	 		   {
	 			 // repeat is on play same song again
	 			  handler.sendEmptyMessage(0);
	 		   }
	 		   else if(isShuffle)
	 		   {
	 			   // shuffle is on - play a random song
	 			   Random rand = new Random();
	 			   currentSongIndex = rand.nextInt((musicTracks.size() - 1) - 0 + 1) + 0;
	 			   handler.sendEmptyMessage(0);
	 		   } 
	 		   else
	 		   {
	 			   // no repeat or shuffle ON - play previous song
	 			  if(currentSongIndex > 0)
	 			  {
	 				  currentSongIndex = currentSongIndex - 1;
	 				 handler.sendEmptyMessage(0);
	 			  }
	 			  else
	 			  {
	 				  // already at the first song - play it again
	 				  currentSongIndex = 0;
	 				 handler.sendEmptyMessage(0);
	 			  }
	 		   }
	 		 
	 		 
	 	 }
	}
	
	/**
	 * Runs on the handler's thread: it reads the title and URL for currentSongIndex and updates
	 * the icon there, then leaves the blocking MediaPlayer setup to a new thread.
	 */
	private void setUIHandle(boolean isOnlyPrepare)
	{
		String songTitle = musicTracks.get(currentSongIndex).getTrackTitle();
		player_track_name.setText(songTitle);

		if(!isPlaySong)
		{
			player_play_btn.setImageResource(R.drawable.mp_play);
		}
		else
		{
			player_play_btn.setImageResource(R.drawable.mp_pause);
		}
		player_seekbar.setProgress(0);
		player_seekbar.setMax(100);
		commonUrl=musicTracks.get(currentSongIndex).getMusicFile();
		Thread updatePasswardThread = new Thread(
				new Runnable() {
					@Override
					public void run() {
						prepareSong();
					}
				});
	
		try {
			// A newly created thread is not alive, so the else branch starts it.
			if (updatePasswardThread.isAlive()) {
				updatePasswardThread.join();
			} else {
				updatePasswardThread.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Synchronized so that overlapping requests prepare one after another rather than tearing down
	 * each other's player mid-setup; a null or empty URL skips straight to the next track.
	 */
	private synchronized void prepareSong()
	{
		try {
			if (commonUrl != null && !commonUrl.equalsIgnoreCase("")) {
				try {
					if (mediaPlayer != null) {
						try {
							// stop throws IllegalStateException when the player was never started
							// or prepared, which is ignored so that release still runs.
							mediaPlayer.stop();
						} catch (IllegalStateException ise) {
						}
						mediaPlayer.release();
						mediaPlayer = null;
					}
					mediaPlayer = new MediaPlayer();
					currentPositionOfMediaPlayer = 0;
					mediaPlayer
							.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									setNextData();
								}
							});
					mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
						@Override
						public boolean onError(MediaPlayer mp, int what,
								int extra) {
							return false;
						}
					});
				} catch (Exception e) {
				}

				// Cancels the previous track's progress loop before updateProgressBar posts a new
				// one.
				mHandler.removeCallbacks(mUpdateTimeTask);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				if (commonUrl != null) {
					// Example: "my song.mp3" becomes "my%20song.mp3"; only spaces are encoded.
					commonUrl = commonUrl.replaceAll(" ", "%20");
				}
				mediaPlayer.setDataSource(commonUrl);
				mediaPlayer.prepareAsync();
				mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {
						// Duration in ms, used by the progress loop, the seek bar conversion and
						// the lock-screen metadata.
						totalDuration = mp.getDuration();
						mIsMediaPlayerPrepared = true;
						if (isPlaySong)
							playSong();
						// Lock screen, notification and focus follow the prepared track, with its
						// own duration.
						updateRemoteControlClient();
					}
				});
				updateProgressBar();
			} else {
				setNextData();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) { 
			try {
				setNextData();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears the shared auto-play flag as soon as real playback begins.
	 */
	private void playSong()
	{
		// Set false when song is start playing.
		AppConstants.sIsAutoPlayMusic = false;
		mediaPlayer.start();
		isPlaySong = true;
	}
	
	private void updateProgressBar() 
	{
        mHandler.postDelayed(mUpdateTimeTask, 500);
    }
	
	/** while audio focus is ours, this is used to set our own metadata in the lockscreen */
	private void updateRemoteControlClient() {
		int result = audioManager.requestAudioFocus(onAudioFocusChangeListener,
				AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN);
		if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			// register our custom AUDIO_BECOMING_NOISY intent receiver:
			activity.registerReceiver(audioUnpluggedReceiver, audioUnpluggedIntent);
			remoteController.register(activity, audioManager);
			remoteController.updateMetadata(activity, musicTracks.get(currentSongIndex),totalDuration);
			remoteController.updateState(mediaPlayer.isPlaying());
		}
		
		// Call generate notification
		if(isPlaying())
			generateNotification();
		else
			cancelNotification();
	}
	
	/**
	 * Only a permanent focus loss pauses playback and releases the remote controller; transient
	 * losses fall through the switch and are ignored.
	 */
	private final AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    remoteController.release();
                    setPause();
                    return;

            }


        }
    };
	
	/**
	 * Pauses when the system reports that audio output is becoming noisy, for example when
	 * headphones are unplugged.
	 */
	private final BroadcastReceiver audioUnpluggedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            	setPause();
            }
        }
    };
    

    private static final IntentFilter audioUnpluggedIntent = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    
    /**
     * Uses notification id 12, matching cancelNotification; FLAG_NO_CLEAR keeps it through a
     * clear-all, and tapping it opens LauncherActivity.
     */
    private void generateNotification() {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) activity
				.getSystemService(ns);
		Notification notification = new Notification(R.drawable.icon,
				AppConstants.APP_NAME, System
						.currentTimeMillis());
		notification.defaults = 0;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_NO_CLEAR;
		final Intent notifyIntent = new Intent(Intent.ACTION_MAIN);
		notifyIntent.setClass(activity, LauncherActivity.class);
		notifyIntent.setAction(Intent.ACTION_MAIN);
		notifyIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		PendingIntent pendingIntent = PendingIntent.getActivity(activity,
				0, notifyIntent, 0);
		notification.setLatestEventInfo(activity, AppConstants.APP_NAME,
				"Now playing "+musicTracks.get(currentSongIndex).getTrackTitle(), pendingIntent);
		mNotificationManager
				.notify(12, notification);
	}
    
    public void cancelNotification() {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) activity
				.getSystemService(ns);
		mNotificationManager
				.cancel(12);
	}
	
	/**
	 * Does nothing once the player is null, so repeat calls are harmless; afterwards
	 * getMusicPlayer will build a new player because mediaPlayer is null.
	 */
	public void setStop()
	{
		try 
		{
		 if (mediaPlayer != null) 
		 {
			isPlaySong = false;
			currentSongIndex = 0;
			currentDuration = 0;
			currentPositionOfMediaPlayer = 0;
			try {
				mediaPlayer.stop();
			} catch (IllegalStateException ise) {
			}
			mediaPlayer.reset();
			mediaPlayer.release();
			remoteController.stop();
			remoteController.release();
			audioManager.abandonAudioFocus(onAudioFocusChangeListener);
			// unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered, for example after setPause has already removed it.
			try {
	            activity.unregisterReceiver(audioUnpluggedReceiver);
	        } catch (IllegalArgumentException e) {
	            //pass
	        }
			mediaPlayer = null;
			cancelNotification();
		 }
		} catch (Exception e) {
			
		}
	}
	
	
	/**
	 * Both values are in milliseconds: the last polled position and the prepared track length.
	 */
	long currentDuration;
	long totalDuration;
	
	
	
	 /**
	  * A Handler built with no Looper binds to the thread that constructs this object, so the
	  * progress task runs there even when it is posted from the preparing thread.
	  */
	 public Handler mHandler = new Handler();

	 /**
	 * Background Runnable thread
	 * */
	 public Runnable mUpdateTimeTask = new Runnable() {
	    @Override
	    public void run() 
	    {
	       if(activity != null && mediaPlayer != null)
	       {
	    		try
	    		{ 
	    			currentDuration = mediaPlayer.getCurrentPosition();
	    			 // Displaying time completed playing
			        player_timer.setText(""+milliSecondsToTimer(currentDuration));
			  
			        // Updating progress bar
			        int progress = getProgressPercentage(currentDuration, totalDuration);
			        player_seekbar.setProgress(progress);
			  
			        // Running this thread after 500 milliseconds
			        mHandler.postDelayed(this, 500);
		        }
	    		catch(Exception e)
	    		{
	    			e.printStackTrace();
	    		}
	       }
	    }
	 };
	    
    /**
	 * Function to convert milliseconds time to Timer Format
	 * Hours:Minutes:Seconds
	 * */
 	private String milliSecondsToTimer(long milliseconds)
	{    
		// Minutes are not zero-padded: 3725000 ms is 1 h, 2 min, 5 s and gives "1:2:05", while
		// 65000 ms gives "1:05".
		String finalTimerString = "";
		String secondsString =  "";
	  
		// Convert total duration into time
		int hours = (int)(milliseconds / (1000 * 60 * 60));
		int minutes = (int)(milliseconds % (1000 * 60 * 60)) / (1000 * 60);
		int seconds = (int)(milliseconds % (1000 * 60 * 60) % (1000 * 60) / 1000);
   
		
		// Add hours if there
		if(hours > 0)
		{
			finalTimerString = hours + ":";
		}
	  
		// Prepending 0 to seconds if it is one digit
		if(seconds < 10){ 
			secondsString = "0" + seconds;
		}else{
			secondsString = "" + seconds;}
	  
		finalTimerString = finalTimerString + minutes + ":" + secondsString;
	  
	   // return timer string
	   return finalTimerString;
 	}
	    
 	/**
	 * Function to get Progress percentage
	 * @param currentDuration
	 * @param totalDuration
	 * */
 	private int getProgressPercentage(long currentDuration, long totalDuration)
 	{
 		// Works in whole seconds: 61500 ms of 245000 ms becomes 61 of 245, about 24.9 %, which
 		// truncates to 24.
 		Double percentage = (double) 0;
	  
 		long currentSeconds = (int) (currentDuration  / 1000);
 		long totalSeconds = (int) (totalDuration / 1000);
	  
 		// calculating percentage
 		percentage = (((double)currentSeconds)/totalSeconds)*100;

 		// return percentage
 		return percentage.intValue();
 	}
	    
 	/**
	 * Function to change progress to timer
	 * @param progress -
	 * @param totalDuration
	 * returns current duration in milliseconds
	 * */
 	private int progressToTimer(int progress, int totalDuration) 
 	{
 		// Inverse of getProgressPercentage at one-second resolution; the result is always a whole
 		// number of seconds, expressed in ms.
 		int currentDuration = 0;
 		totalDuration = totalDuration / 1000;
 		currentDuration = (int) ((((double)progress) / 100) * totalDuration);
	  
 		// return current duration in milliseconds
 		return currentDuration * 1000;
 	}
 	/**
 	 * Slides the bar left by the full screen width over one second; fillAfter holds the end
 	 * position, and the bar is hidden when the animation ends.
 	 */
 	public void mediaPlayerShowIn()
	{
		int displayWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		mAnimation = new TranslateAnimation(0, -displayWidth, 0, 0);
		
		mAnimation.setDuration(1000);   
		mAnimation.setFillAfter(true);
		mAnimation.setRepeatCount(0);
		mAnimation.setRepeatMode(Animation.RESTART);
		mAnimation.setAnimationListener(new Animation.AnimationListener() {  
	        @Override  
		        public void onAnimationEnd(Animation animation) { 
	        	musicBarLL.setVisibility(View.GONE);
		     }	         
		        
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
		     @Override  
		     public void onAnimationStart(Animation animation) {  
		     }  
		});  
		
		musicBarLL.setAnimation(mAnimation);
		
	}

	/**
	 * Slides the bar back from off screen to its normal position and makes it visible at once, so
	 * it can be seen during the slide.
	 */
	public void mediaPlayerShowOutSide()
	{
		int displayWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		
		mAnimation = new TranslateAnimation(-displayWidth, 0, 0, 0);
		
		mAnimation.setDuration(1000);   
		mAnimation.setFillAfter(true);
		mAnimation.setRepeatCount(0);
		mAnimation.setRepeatMode(Animation.RESTART);
		
		musicBarLL.setAnimation(mAnimation);
		musicBarLL.setVisibility(View.VISIBLE);
	}
	 
	/**
	 * Requires an existing player; resumes from the position saved at the last pause, or 0 after a
	 * new track or a stop.
	 */
	public void setPlay() 
	{
		if(!mediaPlayer.isPlaying())
		{
			isPlaySong = true;
			mediaPlayer.seekTo(currentPositionOfMediaPlayer);
			mediaPlayer.start();
			player_play_btn.setImageResource(R.drawable.mp_pause);
			updateRemoteControlClient();
		}
	}
	 
	 
	/**
	 * Acts only while the player is actually playing; it saves the position for setPlay, gives up
	 * audio focus and removes the unplug receiver and the notification.
	 */
	public void setPause() 
	{
		if(mediaPlayer!=null && mediaPlayer.isPlaying()){
		mediaPlayer.pause();
		isPlaySong = false;
		currentPositionOfMediaPlayer = mediaPlayer.getCurrentPosition();
		player_play_btn.setImageResource(R.drawable.mp_play);
		remoteController.updateState(false);
		audioManager.abandonAudioFocus(onAudioFocusChangeListener);
		try {
			activity.unregisterReceiver(audioUnpluggedReceiver);
		} catch (IllegalArgumentException e) {
			//pass
		}
		cancelNotification();
		}
	}
	
	
	/**
	 * Restarts the progress loop after one second, for example when the player bar is shown again.
	 */
	public void update() {
		if(mHandler != null && mUpdateTimeTask != null)
			mHandler.postDelayed(mUpdateTimeTask, 1000);
		return;
	}

}
