/*
 * Exercises the fan wall through AppDriver against the backend: listing and ordering posts, a
 * fan's post with a gallery photo, likes, comments, the photo grid and its viewer, and sharing.
 * postAs writes other fans' posts straight to the backend over HTTP. A shared counter plus
 * nanoTime keeps every post text unique, so posts left by earlier tests never match. The helpers
 * read posts from the list's adapter instead of the screen, find a row's buttons through its text,
 * and simulate a pull-down gesture. They also take intents to other apps off the driver's list, so
 * each one is consumed once. A nested ContentProvider answers the gallery pick with a JPEG file
 * that the test writes.
 */
package com.galnevel;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.galnevel.client.R;
import com.galnevel.datamodel.entities.FanPostDataModel;
import com.galnevel.section.fanwall.FanwallMainFragment;
import com.galnevel.section.fanwall.GalleryFragmentFanWall;
import com.galnevel.social.PostDialogActivity;
import com.galnevel.storelogin.StoreLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fan wall: its posts (All / Near me, pull down to refresh), a fan's post with a photo, likes,
 * comments, the photo grid with its full-screen viewer and sharing, from the app's start against the
 * backend stand-in.
 */
@RunWith(AppTestRunner.class)
public class FanWallTest {

	/**
	 * The counter is static, so it keeps counting across tests and across test-class instances
	 * within the process.
	 */
	private static int posts;

	private final AppDriver app = new AppDriver();

	@Test
	public void wallListsAllPostsOrNearestFirstAndPullingDownShowsNewOnes() throws Exception {
		// The device is at the harbor, near the first post and 11 km from the downtown one.
		app.setDeviceLocation(37.8044, -122.2712);
		app.startAgain();
		openWall();
		List<String> all = posts();
		// In the All tab the downtown post comes before the harbor post; Near Me reverses them
		// because the harbor post is nearer.
		assertTrue(all.toString(), all.indexOf("Jazz night downtown was great") < all.indexOf("Best flat white by the harbor!"));

		app.tap("Near Me");
		List<String> nearMe = posts();
		assertTrue(nearMe.toString(), nearMe.indexOf("Best flat white by the harbor!") < nearMe.indexOf("Jazz night downtown was great"));

		app.tap("All");
		// Switching back to All reloads the list, so the order is polled instead of asserted at
		// once.
		app.runUntil(() -> posts().indexOf("Jazz night downtown was great") < posts().indexOf("Best flat white by the harbor!"), 10000);

		// Another fan posts; the list shows it once pulled down.
		String text = postAs("9002", "Fresh from another phone");
		// A post made on the backend is not in the list until the list is refreshed.
		assertFalse(posts().contains(text));
		pullDown();
		app.runUntil(() -> posts().indexOf(text) == 0, 10000);
		// Finding the text in the window's views checks that the row is actually drawn, not just
		// held in the adapter.
		assertNotNull(app.find(app.current().getWindow().getDecorView(), text));
	}

	@Test
	public void aLoggedInFanPostsTextWithAPhotoFromTheGalleryAndItShowsInThePhotoGrid() throws Exception {
		app.startAgain();
		openWall();
		// Posting needs a login, which the wall offers; then an empty post is refused.
		app.tap(app.current().findViewById(R.id.commentIV));
		assertNotNull(app.find(app.dialog().getWindow().getDecorView(), "Please register or login to use the Fan Wall feature "));
		app.tap("OK");
		app.runUntil(() -> app.current() instanceof StoreLogin, 5000);
		app.logIn(AccountsTest.DEMO_EMAIL, AccountsTest.DEMO_PASSWORD);
		assertTrue(app.section() instanceof FanwallMainFragment);
		app.tap(app.current().findViewById(R.id.commentIV));
		// Once logged in, tapping post with an empty text shows the empty-comment toast instead of
		// posting.
		assertEquals(app.current().getString(R.string.empty_comment), ShadowToast.getTextOfLatestToast());

		String text = "Latte art #" + (++posts) + " " + System.nanoTime();
		type(R.id.enterCommentEdit, text);
		app.tap(app.current().findViewById(R.id.imageSelected));
		app.tap("Choose from gallery");
		// started takes the pick intent off the driver's list, so it can be answered below as the
		// gallery would answer it.
		Intent pick = started(Intent.ACTION_PICK);
		// The gallery's part: it hands back one of the device's photos.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_0001.jpg");
		// A real 64x48 JPEG is written so that the upload and the served image have valid image
		// bytes.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		Robolectric.buildContentProvider(Gallery.class).create("media");
		Gallery.path = photo.getPath();
		// The pick result is delivered to the current activity, carrying a media URI as its data,
		// as if the gallery had returned it.
		shadowOf(app.current()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		app.tap(app.current().findViewById(R.id.commentIV));

		app.runUntil(() -> posts().indexOf(text) == 0, 10000);
		// The post earns the points of the app's post activity.
		assertTrue(ShadowToast.showedToast("You earned 15 points for Post on the wall."));
		FanPostDataModel post = post(text);
		assertEquals("Demo Fan", post.getFanDataModel().getFirstName());
		// The stored post's image URL is fetched to check that the backend serves the uploaded
		// file as a JPEG.
		HttpURLConnection served = (HttpURLConnection) new URL(post.getImg()).openConnection();
		assertEquals(200, served.getResponseCode());
		assertEquals("image/jpeg", served.getContentType());
		// After a successful post, the compose field is cleared.
		assertEquals("", ((EditText) app.current().findViewById(R.id.enterCommentEdit)).getText().toString());

		// The photo grid shows the posts with photos; a photo opens full screen with its post.
		app.tap("Photos");
		GridView grid = (GridView) app.current().findViewById(R.id.photos_grid);
		// The grid's first item is the post just made, the newest post with a photo.
		assertEquals(post.getImg(), ((FanPostDataModel) grid.getAdapter().getItem(0)).getImg());
		// Grid children exist only after layout, so the test waits for them before tapping one.
		app.runUntil(() -> grid.getChildCount() > 0, 5000);
		app.tap(grid.getChildAt(0));
		app.runUntil(() -> app.current() instanceof GalleryFragmentFanWall, 5000);
		assertEquals(text, ((TextView) app.current().findViewById(R.id.TextView_usercomment)).getText().toString());
		assertEquals("Demo Fan", ((TextView) app.current().findViewById(R.id.TextView_userName)).getText().toString());
		ImageView photoShown = (ImageView) ((ViewGroup) app.current().findViewById(R.id.myfivepanelpager)).getChildAt(0);
		// The photo loads asynchronously, so the test waits until the pager's first image has a
		// drawable.
		app.runUntil(() -> photoShown.getDrawable() != null, 10000);
	}

	@Test
	public void likeAndUnlikeUpdateTheCountAndTheLikedState() throws Exception {
		// The post is made before the app starts, so the wall's first load includes it.
		String text = postAs("9002", "Like this");
		app.startAgain();
		openWall();
		app.runUntil(() -> posts().contains(text), 10000);

		// A guest's like opens the login and leaves the post as it was.
		app.tap(inPost(text, R.id.leftImageView_likeButton, R.id.rightImageView_likeButton));
		app.runUntil(() -> app.current() instanceof StoreLogin, 5000);
		app.logIn(AccountsTest.DEMO_EMAIL, AccountsTest.DEMO_PASSWORD);
		// The like tapped while logged out was not applied, so the post still has no like and is
		// not marked as liked.
		assertEquals(0, post(text).getIsLikeByMe());
		assertEquals(0, post(text).getLikeCount());

		// A like on the wall is saved for the fan: the refreshed post counts it and shows it as liked.
		app.tap(inPost(text, R.id.leftImageView_likeButton, R.id.rightImageView_likeButton));
		// The wall's copy is refreshed from the backend, so these counts show what the server
		// stored, not just the local state.
		pullDown();
		app.runUntil(() -> post(text).getLikeCount() == 1 && post(text).getIsLikeByMe() == 1, 10000);
		openPost(text);
		// The details label shows the raw count followed by "likes", even for one.
		assertEquals("1 likes", text(R.id.TextView_likeText));

		// The post's own like button takes it back.
		app.tap(app.current().findViewById(R.id.Button_likeButton));
		assertEquals("0 likes", text(R.id.TextView_likeText));
		app.current().onBackPressed();
		pullDown();
		app.runUntil(() -> post(text).getLikeCount() == 0 && post(text).getIsLikeByMe() == 0, 10000);

		// Liked again, it counts once more.
		openPost(text);
		app.tap(app.current().findViewById(R.id.Button_likeButton));
		assertEquals("1 likes", text(R.id.TextView_likeText));
		app.current().onBackPressed();
		pullDown();
		app.runUntil(() -> post(text).getLikeCount() == 1 && post(text).getIsLikeByMe() == 1, 10000);
	}

	@Test
	public void commentOnAPostAndReadItsComments() throws Exception {
		String text = postAs("9002", "What should I order?");
		app.startAgain();
		app.logIn(AccountsTest.DEMO_EMAIL, AccountsTest.DEMO_PASSWORD);
		openWall();
		app.runUntil(() -> posts().contains(text), 10000);
		app.tap(inPost(text, R.id.leftImageView_commentButton, R.id.rightImageView_commentButton));
		// Child 2 of the flipper is the post-details screen; openPost checks the same thing.
		assertEquals(2, ((ViewFlipper) app.current().findViewById(R.id.viewFliper)).getDisplayedChild());

		app.tap(app.current().findViewById(R.id.Button_addComment));
		// Adding an empty comment is refused with a toast.
		assertEquals("Please add some comments", ShadowToast.getTextOfLatestToast());

		type(R.id.EditText_comment, "The mocha!");
		app.tap(app.current().findViewById(R.id.Button_addComment));
		// Back on the wall, the post counts its comment.
		app.runUntil(() -> post(text).getCommentCount() == 1, 10000);
		View count = inPost(text, R.id.numberOfCommentsLeftTV, R.id.numberOfCommentsRightTV);
		// The row shows the comment count in parentheses.
		assertEquals("(1)", ((TextView) count).getText().toString());

		openPost(text);
		ListView comments = (ListView) app.current().findViewById(R.id.ListView_commentList);
		app.runUntil(() -> comments.getChildCount() == 1, 5000);
		// The comment row shows both the author's name and the comment text.
		assertTrue(app.texts(comments.getChildAt(0)).toString(), app.texts(comments.getChildAt(0)).containsAll(List.of("Demo Fan", "The mocha!")));
	}

	@Test
	public void shareAPostFromTheWallAndItsPhotoFromTheViewerWhereItIsCommentedOnToo() {
		app.installMessagingApp();
		app.startAgain();
		app.logIn(AccountsTest.DEMO_EMAIL, AccountsTest.DEMO_PASSWORD);
		openWall();
		String text = "Jazz night downtown was great";
		app.runUntil(() -> app.scrollTo(text) != null, 10000);
		// The count is read first, so the final check expects exactly one more comment whatever
		// earlier tests added to this post.
		int comments = post(text).getCommentCount();
		app.tap(inPost(text, R.id.leftImageView_shareButton, R.id.rightImageView_shareButton));
		Intent shared = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).contains(text));
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("/1202"));

		app.tap(inPost(text, R.id.leftImageView_postedImage, R.id.rightImageView_postedImage));
		app.runUntil(() -> app.current() instanceof GalleryFragmentFanWall, 5000);
		assertEquals(text, ((TextView) app.current().findViewById(R.id.TextView_usercomment)).getText().toString());
		app.tap(app.current().findViewById(R.id.ImageView_shareButton));
		shared = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
		// The viewer's share text starts with the post text.
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith(text));

		// Its comment button opens the compose screen over the wall.
		app.tap(app.current().findViewById(R.id.ImageView_commentButton));
		app.runUntil(() -> app.section() instanceof PostDialogActivity, 5000);
		type(R.id.addCommentTextField, "Who played?");
		app.tap(app.current().findViewById(R.id.commentPostButton));
		// The wait ends only once the wall is back, the post is listed, and its count has risen by
		// one.
		app.runUntil(() -> app.section() instanceof FanwallMainFragment && posts().contains(text)
				&& post(text).getCommentCount() == comments + 1, 10000);
	}

	/** The gallery app's media store: the file of each picked image. */
	public static class Gallery extends ContentProvider {
		/**
		 * The provider is created by Robolectric, so the test hands it the file path through this
		 * static field after creating it.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// Every query returns one row with only the DATA column, holding path, whatever URI or
			// selection is passed.
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			cursor.addRow(new Object[] {path});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI is reported as a JPEG.
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes are not supported; insert returns null and delete and update report zero
			// rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	private void openWall() {
		app.openSection("Fan Wall");
		// The wall counts as open once its list holds this seeded post.
		app.runUntil(() -> posts().contains("Best flat white by the harbor!"), 10000);
	}

	/** The posts' texts in the wall's order. */
	private List<String> posts() {
		ListView list = (ListView) app.current().findViewById(R.id.ListView_postList);
		List<String> texts = new ArrayList<>();
		// When the list is not on screen, this returns an empty list instead of throwing, so
		// runUntil conditions just stay false while another screen is showing.
		for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
			texts.add(((FanPostDataModel) list.getAdapter().getItem(i)).getPost());
		}
		return texts;
	}

	private FanPostDataModel post(String text) {
		ListView list = (ListView) app.current().findViewById(R.id.ListView_postList);
		// The adapter item is found through the first post with this exact text.
		return (FanPostDataModel) list.getAdapter().getItem(posts().indexOf(text));
	}

	/** The view of the post's row with one of the ids (rows alternate left and right). */
	private View inPost(String text, int leftId, int rightId) {
		// The view found for the text is the post's text view, and its parent is the row that
		// holds the post's buttons.
		View post = (View) app.find(app.current().findViewById(R.id.ListView_postList), text).getParent();
		View view = post.findViewById(leftId);
		// A row holds one of the two ids, so the left id is tried first and the right id is used
		// when the left one is missing.
		return view != null ? view : post.findViewById(rightId);
	}

	private void openPost(String text) {
		app.tap((View) app.find(app.current().findViewById(R.id.ListView_postList), text).getParent());
		assertEquals(2, ((ViewFlipper) app.current().findViewById(R.id.viewFliper)).getDisplayedChild());
	}

	/** Pulls the wall's list down with a finger. */
	private void pullDown() {
		View list = app.current().findViewById(R.id.ListView_postList);
		// All three events share one down time. The finger goes down at y=10, moves to y=300 after
		// 100 ms and lifts at 200 ms: a 290-pixel drag downward.
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, 300, 0));
	}

	/** Another fan's post from their own phone, with a unique text. */
	private static String postAs(String fanId, String text) throws Exception {
		AppDriver.backend();
		String unique = text + " #" + (++posts) + " " + System.nanoTime();
		HttpURLConnection post = (HttpURLConnection) new URL("http://api.vendor.example/fans/post.json").openConnection();
		post.setDoOutput(true);
		try (OutputStream out = post.getOutputStream()) {
			// The body is form-encoded, and only the post text is URL-encoded. The fan wall tab is
			// 1012, and the position sent is 0,0.
			out.write(("fan_id=" + fanId + "&apptab_id=1012&mobapp_id=330&latitude=0&longitude=0&post="
					+ URLEncoder.encode(unique, "UTF-8")).getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, post.getResponseCode());
		return unique;
	}

	/** The intent to another app that the app starts (and takes it off the list). */
	private Intent started(String action) {
		// This waits for the first intent with the action and removes it, so a later call with the
		// same action returns the next matching intent.
		app.runUntil(() -> app.otherIntents.stream().anyMatch(intent -> action.equals(intent.getAction())), 5000);
		Intent intent = app.otherIntents.stream().filter(i -> action.equals(i.getAction())).findFirst().get();
		app.otherIntents.remove(intent);
		return intent;
	}

	/**
	 * This sets the text only, without an editor action, so nothing is sent until the test taps a
	 * button.
	 */
	private void type(int id, String text) {
		((EditText) app.current().findViewById(id)).setText(text);
	}

	private String text(int id) {
		return ((TextView) app.current().findViewById(id)).getText().toString();
	}
}
