package com.galnevel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.TextView;

import com.galnevel.client.HolderActivity;
import com.galnevel.client.LauncherActivity;
import com.galnevel.client.R;
import com.galnevel.client.SplashScreen;
import com.galnevel.sections.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: LauncherActivity, the splash that loads the demo app from the backend, the holder. */
@RunWith(AppTestRunner.class)
public class StartTest {

	@Test
	public void startShowsTheDemoAppsSectionsAndOpensTheFirst() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppDriver app = new AppDriver();
		HolderActivity holder = app.startApp();
		// The database's copy stays in the app's own files, out of the shared storage.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "galnevelV2/galnevel.db").exists());
		// The bottom bar shows the first sections of the content file by their names, then "More".
		assertEquals("[Home, About Us, Photos, Music, More]", app.texts(holder.findViewById(R.id.bottomParent)).toString());
		assertTrue(app.section() instanceof HomeFragment);
		assertEquals("Demo Cafe", ((TextView) holder.findViewById(R.id.titleTV)).getText().toString());
	}

	@Test
	public void withoutNetworkAndNothingStoredTheSplashSaysSo() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		AppDriver app = new AppDriver();
		app.launch(LauncherActivity.class, new Intent(Intent.ACTION_MAIN));
		app.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);

		assertTrue(app.current() instanceof SplashScreen);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.current().getString(R.string.no_internet_connection_title), shadowOf(dialog).getTitle().toString());
	}
}
