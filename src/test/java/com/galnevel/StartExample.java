package com.galnevel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galnevel.client.HolderActivity;
import com.galnevel.client.LauncherActivity;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.db.DBProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start example (not one of the tests): with the backend stand-in already running as its
 * own process, it starts the app at LauncherActivity, waits until the first screen is up, prints what
 * it shows and the app's sections, and saves a screenshot to target/first-screen.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		AppDriver app = new AppDriver();
		app.launch(LauncherActivity.class, new Intent(Intent.ACTION_MAIN));
		app.runUntil(() -> app.current() instanceof HolderActivity
				&& ((HolderActivity) app.current()).getSupportFragmentManager().getFragments().size() > 0, 60000);
		Activity screen = app.current();
		System.out.println("Screen: " + screen.getClass().getSimpleName() + " - " + screen.getTitle());
		System.out.println("Visible texts:");
		for (String text : app.texts(screen.getWindow().getDecorView())) {
			System.out.println("  " + text);
		}
		System.out.println("Sections:");
		DBProvider db = DBProvider.getDatabaseHandle();
		db.open();
		for (HomeTabData tab : db.getSectionsTableManager().getSectionsWithMore()) {
			System.out.println("  " + tab.getTab_custom_name() + " (feature " + tab.getFeature_id() + ")");
		}
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/first-screen.png");
	}
}
