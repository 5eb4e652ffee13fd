/*
 * Exercises the Music section under Robolectric: each test restarts the app, opens Music, waits
 * for the fragment's view, then drives the track list, the mini bar and system events. The @Before
 * step gives the device an id and registers the demo tracks with the shadow media player. Its
 * create listener records each new MediaPlayer in player, so tests can check the streamed source.
 * Playing state comes from the SLMusicPlayer singleton, titles from the list adapter and bar texts
 * from the current activity. Media buttons, noisy audio and call-state changes arrive as
 * broadcasts or shadow calls, followed by a short settle.
 */
package com.galnevel;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.MusicDataModel;
import com.galnevel.sections.music.MediaButtonReceiver;
import com.galnevel.sections.music.MusicBuyFragment;
import com.galnevel.sections.music.MusicFragment;
import com.galnevel.sections.music.SLMusicPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Music section: album filter, streaming playback with its mini bar and controls, buy and download. */
@RunWith(AppTestRunner.class)
public class MusicTest {

	/**
	 * A track's audio is this plus its id and ".mp3"; its artwork is the id plus ".png".
	 */
	private static final String TRACKS = "http://static.appbuilder.example/330/music/";

	private final AppDriver app = new AppDriver();
	private final Context context = RuntimeEnvironment.getApplication();
	/** The media player the app made last. */
	private volatile MediaPlayer player;

	/** The device (it has an id) and its media player, which can stream each track of the demo app: a minute long, ready when asked. */
	@Before
	public void device() {
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "music-test-device");
		for (String track : new String[] {"601", "602", "603"}) {
			// Each track reads as 60000 ms long with zero preparation delay, so it is ready as
			// soon as the app prepares it.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TRACKS + track + ".mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
		// Overwritten on every creation, so after a track change player holds the newest instance.
		ShadowMediaPlayer.setCreateListener((made, shadow) -> player = made);
	}

	@Test
	public void tracksAreFilteredByAlbum() {
		openMusic();
		// Adapter order with no filter; the next and previous tests rely on it.
		assertEquals(Arrays.asList("Morning Blend", "Evening Roast", "Sunrise Jazz"), titles());
		app.tap(app.section().getView().findViewById(R.id.Button_albumsDropdownList));
		assertEquals("All", app.texts(app.dialog().getWindow().getDecorView()).get(0));
		app.tap("Mornings");
		assertEquals("Mornings", text(R.id.TextView_anbumName));
		// Mornings keeps the first and third tracks, in list order.
		assertEquals(Arrays.asList("Morning Blend", "Sunrise Jazz"), titles());
	}

	@Test
	public void trackStreamsWithTheMiniBarNotificationAndLockScreenControls() {
		openMusic();
		tapTrack("Evening Roast");
		app.runUntil(this::playing, 5000);
		assertEquals("Evening Roast", text(R.id.player_track_name));
		// Evening Roast is the second row and streams from 602.mp3.
		assertEquals(DataSource.toDataSource(TRACKS + "602.mp3"), shadowOf(player).getDataSource());
		assertEquals("Now playing Evening Roast", shadowOf(notifications().getNotification(12)).getContentText().toString());
		// The lock screen gets the track's artwork.
		app.runUntil(() -> new AQuery(context).getCachedFile(TRACKS + "602.png") != null, 5000);

		// The first tap pauses and the second resumes; both take effect without a wait.
		app.tap(app.current().findViewById(R.id.player_play_btn));
		assertFalse(playing());
		app.tap(app.current().findViewById(R.id.player_play_btn));
		assertTrue(playing());

		// From Evening Roast, Next moves one row down to Sunrise Jazz.
		app.tap(app.current().findViewById(R.id.player_next_btn));
		app.runUntil(() -> playing() && "Sunrise Jazz".equals(text(R.id.player_track_name)), 5000);
		mediaButton(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
		app.runUntil(() -> playing() && "Evening Roast".equals(text(R.id.player_track_name)), 5000);
		mediaButton(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
		assertFalse(playing());
		// Pausing through the media button also removes the notification posted under id 12.
		assertNull(notifications().getNotification(12));
	}

	@Test
	public void nextAfterTheLastTrackPlaysTheFirstAndPreviousAtTheFirstStaysThere() {
		openMusic();
		tapTrack("Sunrise Jazz");
		app.runUntil(() -> playing() && "Sunrise Jazz".equals(text(R.id.player_track_name)), 5000);
		// Sunrise Jazz is the last of three rows, so Next wraps to index 0.
		app.tap(app.current().findViewById(R.id.player_next_btn));
		app.runUntil(() -> playing() && "Morning Blend".equals(text(R.id.player_track_name)), 5000);
		mediaButton(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
		// Previous at the first track keeps it; the newest player must still point at 601.mp3.
		app.runUntil(() -> playing() && "Morning Blend".equals(text(R.id.player_track_name)), 5000);
		assertEquals(DataSource.toDataSource(TRACKS + "601.mp3"), shadowOf(player).getDataSource());
	}

	@Test
	public void playbackPausesWhenHeadphonesAreUnpluggedAndDuringACall() {
		openMusic();
		tapTrack("Morning Blend");
		app.runUntil(this::playing, 5000);
		// The broadcast the system sends when headphones are unplugged.
		context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
		app.settle(100);
		assertFalse(playing());

		app.tap(app.current().findViewById(R.id.player_play_btn));
		assertTrue(playing());
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Ringing must pause playback; going back to idle must resume it without a tap.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "+15550001111");
		app.settle(100);
		assertFalse(playing());
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		app.settle(100);
		assertTrue(playing());
	}

	@Test
	public void buyOpensTheTracksShopPage() {
		openMusic();
		app.tap("Buy");
		app.runUntil(() -> app.section() instanceof MusicBuyFragment && app.section().getView() != null, 5000);
		WebView page = (WebView) app.section().getView().findViewById(R.id.WebView_ticket);
		assertEquals("http://www.vendor.example/buy/601", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void downloadSavesTheTrackServedByTheBackend() throws Exception {
		openMusic();
		app.tap("Download");
		// The wait ends once this text is the latest toast.
		app.runUntil(() -> "Downloading Evening Roast".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// The file is expected in the app's external Music directory, named after the track id.
		File track = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "602.mp3");
		byte[] bytes = Files.readAllBytes(track.toPath());
		// The first four bytes must be the RIFF header and the file must be over 1000 bytes, so an
		// empty or error body fails.
		assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
		assertTrue(bytes.length > 1000);
	}

	private void openMusic() {
		// Restarting gives each test a fresh activity and the unfiltered list.
		app.startAgain();
		app.openSection("Music");
		app.runUntil(() -> app.section() instanceof MusicFragment && app.section().getView() != null, 5000);
	}

	private boolean playing() {
		// Read from the app's own player object, so it reflects what the app counts as playing.
		return SLMusicPlayer.getInstance(context).isPlaying();
	}

	/** Taps the track's row in the list, scrolling to it first. */
	private void tapTrack(String title) {
		ListView list = (ListView) app.section().getView().findViewById(R.id.ListView_songsList);
		// titles() reads the adapter, so indexOf finds rows not yet on screen.
		int position = titles().indexOf(title);
		// ListView makes views only for visible rows; selecting scrolls this row into view so find
		// can reach it.
		list.setSelection(position);
		app.runUntil(() -> app.find(list, title) != null, 5000);
		app.tap(app.find(list, title));
	}

	/** A headset or lock-screen button press, as the system delivers it to the app's media button receiver. */
	private void mediaButton(int keyCode) {
		// Down, then up, as two broadcasts, because one button press delivers both key actions.
		for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setComponent(new ComponentName(context, MediaButtonReceiver.class))
					.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode)));
		}
		app.settle(100);
	}

	private org.robolectric.shadows.ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private List<String> titles() {
		ListView list = (ListView) app.section().getView().findViewById(R.id.ListView_songsList);
		List<String> titles = new ArrayList<>();
		// Walks the adapter rather than the child views, so off-screen rows count too; each item
		// is a MusicDataModel.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(((MusicDataModel) list.getAdapter().getItem(i)).getTrackTitle());
		}
		return titles;
	}

	private String text(int id) {
		// Looks in the current activity, where the mini bar's views are found.
		return ((TextView) app.current().findViewById(id)).getText().toString();
	}
}
