/*
 * Tests the Photos, News, Videos and Promotions sections from the app's start through an
 * AppDriver. Each test restarts the app, opens a section by its tab title and waits with runUntil.
 * It then checks adapter contents, view texts, dialogs and the intents collected in
 * app.otherIntents. installApp registers another app's activity before the start, so share and
 * mail intents have a target. push feeds a push message to GCMIntentService and fires the posted
 * notification's content intent. Tests that add items to the shared content JSON remove them again
 * in finally.
 */
package com.galnevel;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.NewsDataModel;
import com.galnevel.datamodel.entities.PromotionDataModel;
import com.galnevel.datamodel.entities.VideoDataModel;
import com.galnevel.rollmaal.GCMIntentService;
import com.galnevel.sections.news.NewsDetailsFragment;
import com.galnevel.sections.promotion.PromoDetailsFragment;
import com.galnevel.sections.promotion.PromosFragment;
import com.galnevel.sections.videos.VideoDetailsFragment;
import com.galnevel.sections.videos.VideoWebView;
import com.galnevel.sections.videos.VideosFragment;
import com.galnevel.storelogin.LoginScreenManager;
import com.galnevel.sections.photos.GalleryFragment;
import com.galnevel.sections.photos.PhotosGridFragment;
import com.galnevel.utilities.WebBrowserFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Photos, News, Videos and Promotions sections, from the app's start against the backend stand-in. */
@RunWith(AppTestRunner.class)
public class MediaTest {

	/**
	 * JUnit makes a new instance for each test, so otherIntents starts empty in every test.
	 */
	private final AppDriver app = new AppDriver();

	@Test
	public void photoOpensFullScreenWithCaptionAndIsSharedAndMailed() {
		// The mail app accepts image and plain-text sends, so both the photo share and the mail
		// button can resolve.
		installApp("com.example.mail", Intent.ACTION_SEND, "image/*", "text/plain");
		app.startAgain();
		app.openSection("Photos");
		// The root album shows as its photos, the other album as a folder.
		assertEquals(3, grid().getCount());
		app.tap(photoCells().get(1));
		app.runUntil(() -> app.current() instanceof GalleryFragment, 5000);

		assertEquals("The terrace", text(R.id.heading));
		app.tap(app.current().findViewById(R.id.info_btn));
		// The info dialog lists the section title, the photo's caption and its Done button.
		assertEquals(Arrays.asList("Photos", "The terrace", "Done"), app.texts(app.dialog().getWindow().getDecorView()));
		app.tap("Done");

		app.tap(app.current().findViewById(R.id.n_share_button));
		// The share arrives wrapped in a chooser, and the real ACTION_SEND is its EXTRA_INTENT.
		app.runUntil(() -> other(Intent.ACTION_CHOOSER) != null, 5000);
		Intent share = other(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/*", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("The terrace"));
		assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith(".jpg"));

		app.tap(app.current().findViewById(R.id.more_info_btn));
		// This is a direct ACTION_SEND aimed at the installed mail package and addressed to the
		// section's email.
		app.runUntil(() -> other(Intent.ACTION_SEND) != null, 5000);
		Intent mail = other(Intent.ACTION_SEND);
		assertEquals("com.example.mail", mail.getPackage());
		assertEquals(Arrays.asList("photos@demo.example"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
	}

	@Test
	public void albumOpensItsSubAlbumsAndPhotos() {
		app.startAgain();
		app.openSection("Photos");
		// Waits until the grid has children, so the tap on the album's text can find it.
		grid();
		app.tap("Events");
		// The album's sub-albums first, then its own photos.
		app.runUntil(() -> app.find(grid(), "Kitchen") != null, 5000);
		assertEquals(3, grid().getCount());
		assertEquals(2, photoCells().size());
		app.tap("Kitchen");
		// Kitchen disappearing marks that the sub-album has opened in place of its parent.
		app.runUntil(() -> app.find(grid(), "Kitchen") == null, 5000);
		assertEquals(2, photoCells().size());
		app.tap(photoCells().get(1));
		app.runUntil(() -> app.current() instanceof GalleryFragment, 5000);
		assertEquals("Fresh bread", text(R.id.heading));
	}

	@Test
	public void newsListsNewestFirstAndByCategory() {
		app.startAgain();
		app.openSection("News");
		// The titles come in newest-first order.
		assertEquals(Arrays.asList("Latte art contest", "New summer menu", "Harbor Cafe opens", "Pumpkin brew returns", "Winter hours"),
				titles(R.id.news_list));
		app.tap(app.section().getView().findViewById(R.id.LinearLayout_spinnerParent));
		// The picker shows its title and All, then the categories in alphabetical order.
		assertEquals(Arrays.asList("Select category", "All", "Events", "Menu", "Seasonal", "Stores"),
				app.texts(app.dialog().getWindow().getDecorView()));
		app.tap("Menu");
		assertEquals(Arrays.asList("New summer menu", "Pumpkin brew returns"), titles(R.id.news_list));
	}

	@Test
	public void newsSearchListsTitleMatchesBeforeContentMatchesWithinTheCategory() {
		app.startAgain();
		app.openSection("News");
		search("brew");
		// Pumpkin brew returns matches by title, the other two by content.
		assertEquals(Arrays.asList("Pumpkin brew returns", "Latte art contest", "New summer menu"), titles(R.id.news_list));
		// Nothing matches: the app says so and keeps the list.
		search("espresso");
		assertEquals(app.current().getString(R.string.no_match_found), ShadowToast.getTextOfLatestToast());
		// A failed search leaves the previous three results in place.
		assertEquals(3, titles(R.id.news_list).size());

		app.tap(app.section().getView().findViewById(R.id.LinearLayout_spinnerParent));
		app.tap("Stores");
		// With Stores chosen, the search only looks within that category.
		search("cafe");
		assertEquals(Arrays.asList("Harbor Cafe opens", "Winter hours"), titles(R.id.news_list));
	}

	@Test
	public void newsDetailsShowTheImagesOpenTheLinkAndShare() {
		installApp("com.example.mail", Intent.ACTION_SEND, "text/plain");
		app.startAgain();
		app.openSection("News");
		app.tap("New summer menu");
		app.runUntil(() -> app.section() instanceof NewsDetailsFragment && app.section().getView() != null, 5000);
		View details = app.section().getView();
		assertEquals("New summer menu", ((TextView) details.findViewById(R.id.TextView_newsTitle)).getText().toString());
		// The date label holds a tab character between the label and the date.
		assertEquals("Posted on:\tNov 14,2023", ((TextView) details.findViewById(R.id.TextView_newsStartDate)).getText().toString());
		ViewPager images = (ViewPager) details.findViewById(R.id.ViewPager_topImage);
		assertEquals(2, images.getAdapter().getCount());

		app.tap(details.findViewById(R.id.news_share_layout));
		app.runUntil(() -> other(Intent.ACTION_CHOOSER) != null, 5000);
		Intent share = other(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
		// The share text is the title, three newlines, then the content.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("New summer menu\n\n\nCold brew is back."));

		app.tap(details.findViewById(R.id.news_buy_tkt_layout));
		// The link opens in the app's own WebBrowserFragment, not in another app.
		app.runUntil(() -> app.section() instanceof WebBrowserFragment && app.section().getView() != null, 5000);
		WebView page = (WebView) app.section().getView().findViewById(R.id.WebView_promoDescriptionWebUrl);
		assertEquals("http://www.vendor.example/news/801", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void videoPlaysInTheYouTubeApp() {
		app.startAgain();
		app.openSection("Videos");
		assertEquals(Arrays.asList("Latte art", "Our story", "Coffee beans", "Baking bread", "Live music", "Open mic night"),
				titles(R.id.ListView_videos));
		app.tap("Latte art");
		app.runUntil(() -> other(Intent.ACTION_VIEW) != null, 5000);
		// A YouTube video goes to other apps as a vnd.youtube link built from the video id.
		assertEquals("vnd.youtube://demo701", other(Intent.ACTION_VIEW).getDataString());

		// A Facebook video asks for a Facebook sign-in first; then it plays from the source the Graph API gives.
		app.otherIntents.clear();
		app.tap("Open mic night");
		// The dialog asks for a sign-in. OK leads to LoginScreenManager, its Facebook button
		// returns to HolderActivity, and the video is tapped again.
		app.runUntil(() -> app.dialog() != null, 5000);
		app.tap("OK");
		app.runUntil(() -> app.current() instanceof LoginScreenManager, 5000);
		app.tap(app.current().findViewById(R.id.Button_fblogin));
		app.runUntil(() -> app.current() instanceof HolderActivity, 10000);
		app.tap("Open mic night");
		app.runUntil(() -> other(Intent.ACTION_VIEW) != null, 10000);
		assertEquals("http://static.appbuilder.example/330/videos/706.mp4", other(Intent.ACTION_VIEW).getDataString());
	}

	@Test
	public void videoSearchListsTitleMatchesBeforeMetaMatches() {
		app.startAgain();
		app.openSection("Videos");
		search("coffee");
		// Coffee beans matches by title, and Our story by its meta text.
		assertEquals(Arrays.asList("Coffee beans", "Our story"), titles(R.id.ListView_videos));
		search("harbor");
		assertEquals(Arrays.asList("Live music"), titles(R.id.ListView_videos));
		// An empty query brings back all six videos.
		search("");
		assertEquals(6, titles(R.id.ListView_videos).size());
	}

	@Test
	public void videoDetailsShareAndPlayInTheAppWithoutTheYouTubeApp() {
		// The interstitial setting is turned on only around startAgain and reset to "0" in
		// finally, even if the start throws.
		JsonObject settings = AppDriver.backend().content().getAsJsonObject("apps").getAsJsonObject("330").getAsJsonObject("data")
				.getAsJsonObject("MobappSetting");
		settings.addProperty("isVideoInterstitial", "1");
		try {
			installApp("com.example.mail", Intent.ACTION_SEND, "text/plain");
			app.startAgain();
		} finally {
			settings.addProperty("isVideoInterstitial", "0");
		}
		app.openSection("Videos");
		app.tap("Our story");
		app.runUntil(() -> app.section() instanceof VideoDetailsFragment && app.section().getView() != null, 5000);
		assertEquals(Arrays.asList("Our story", "Twenty years of coffee"), Arrays.asList(text(R.id.video_detail_title), text(R.id.video_discription)));

		app.tap(app.current().findViewById(R.id.videos_share_layout));
		app.runUntil(() -> other(Intent.ACTION_CHOOSER) != null, 5000);
		Intent share = other(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Find the latest video 'Our story'"));

		// No app on the device plays vnd.youtube links.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		app.tap(app.current().findViewById(R.id.video_play_restrict));
		app.runUntil(() -> app.section() instanceof VideoWebView && app.section().getView() != null, 5000);
		WebView player = (WebView) app.section().getView().findViewById(R.id.WebView_ticket);
		assertEquals("https://m.youtube.com/watch?v=demo702", shadowOf(player).getLastLoadedUrl());
	}

	@Test
	public void videosRefreshAfterAPushAndOpenThePushedVideo() throws Exception {
		app.startAgain();
		// Tab 1007 holds the videos. The new item 799 is added only while the push is handled and
		// removed in finally.
		JsonArray videos = AppDriver.contentTab(1007).getAsJsonArray("Video");
		JsonObject added = JsonParser.parseString("{\"id\": 799, \"videoTitle\": \"Cold brew how-to\", \"videoURL\": "
				+ "\"https://m.youtube.com/watch?v=demo799\", \"videoThumbURL\": \"http://static.appbuilder.example/330/videos/799.png\", "
				+ "\"videoMeta\": \"Twelve hours in the fridge\", \"videoSource\": \"YouTube\", \"views\": \"1\", \"videoId\": \"demo799\"}").getAsJsonObject();
		videos.add(added);
		try {
			push("1007", "799");
			app.runUntil(() -> app.section() instanceof VideoDetailsFragment && app.section().getView() != null, 10000);
		} finally {
			videos.remove(added);
		}
		assertEquals("Cold brew how-to", text(R.id.video_detail_title));
		app.current().onBackPressed();
		app.runUntil(() -> app.section() instanceof VideosFragment, 5000);
		// Seven videos are shown, six plus the pushed one, although it has already been removed
		// from the content JSON.
		assertEquals(7, titles(R.id.ListView_videos).size());
	}

	@Test
	public void promotionsListSearchAndDetailsWithLinkAndShare() {
		installApp("com.example.mail", Intent.ACTION_SEND, "text/plain");
		app.startAgain();
		app.openSection("Promotions");
		assertEquals(Arrays.asList("2 for 1 Tuesdays", "Free pastry", "Happy hour", "Student discount", "Coffee club week"), titles(R.id.promos_list));
		app.tap("2 for 1 Tuesdays");
		app.runUntil(() -> app.section() instanceof PromoDetailsFragment && app.section().getView() != null, 5000);
		assertEquals("2 for 1 Tuesdays", text(R.id.TextView_promoTitle));
		// The whole page is loaded, past its "#ffffff" colour, which plain loadData would take for a URL fragment.
		WebView details = (WebView) app.section().getView().findViewById(R.id.TextView_promoDetails);
		assertTrue(shadowOf(details).getLastLoadDataWithBaseURL().data.contains("Two coffees for the price of one every Tuesday."));

		app.tap(app.current().findViewById(R.id.promo_share_layout));
		app.runUntil(() -> other(Intent.ACTION_CHOOSER) != null, 5000);
		Intent share = other(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("2 for 1 Tuesdays Two coffees for the price of one every Tuesday."));

		app.tap(app.current().findViewById(R.id.promo_buy_tkt_layout));
		app.runUntil(() -> app.section() instanceof WebBrowserFragment && app.section().getView() != null, 5000);
		WebView page = (WebView) app.section().getView().findViewById(R.id.WebView_promoDescriptionWebUrl);
		assertEquals("http://www.vendor.example/promo/1601", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void promotionSearchListsTitleMatchesBeforeContentMatches() {
		app.startAgain();
		app.openSection("Promotions");
		search("coffee");
		// Coffee club week matches by title and comes first, then the two content matches.
		assertEquals(Arrays.asList("Coffee club week", "2 for 1 Tuesdays", "Happy hour"), titles(R.id.promos_list));
		// Each search runs over the whole list; the close button shows all again.
		search("happy");
		assertEquals(Arrays.asList("Happy hour"), titles(R.id.promos_list));
		app.tap(app.section().getView().findViewById(R.id.ImageView_searchClose));
		assertEquals(5, titles(R.id.promos_list).size());
	}

	@Test
	public void promotionsRefreshAfterAPushAndOpenThePushedPromotion() throws Exception {
		app.startAgain();
		JsonArray promotions = AppDriver.contentTab(1016).getAsJsonArray("Promotion");
		// The new promotion has empty image and url fields.
		JsonObject added = JsonParser.parseString("{\"id\": 1699, \"title\": \"Flash sale\", \"content\": \"Today only.\", "
				+ "\"img\": \"\", \"imgThumbSmall\": \"\", \"imgThumbBig\": \"\", \"url\": \"\"}").getAsJsonObject();
		promotions.add(added);
		try {
			push("1016", "1699");
			app.runUntil(() -> app.section() instanceof PromoDetailsFragment && app.section().getView() != null, 10000);
		} finally {
			promotions.remove(added);
		}
		assertEquals("Flash sale", text(R.id.TextView_promoTitle));
		app.current().onBackPressed();
		app.runUntil(() -> app.section() instanceof PromosFragment, 5000);
		// Six promotions: five plus the pushed one.
		assertEquals(6, titles(R.id.promos_list).size());
	}

	/**
	 * A push for an item of a section arrives as the push service delivers it to the app's service, and the
	 * user taps its notification.
	 */
	private void push(String apptabId, String id) throws Exception {
		// The message is delivered with the push service's RECEIVE action. The item id goes into
		// both id and tab_id, with apptab_id naming the section and mobapp_id the app.
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Something new")
				.putExtra("apptab_id", apptabId).putExtra("id", id).putExtra("tab_id", id).putExtra("mobapp_id", "330");
		// Creates the service and calls onStartCommand with flags 0 and start id 1.
		Robolectric.buildService(GCMIntentService.class, message).create().startCommand(0, 1);
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits for the notification with id 12 to be posted.
		app.runUntil(() -> shadowOf(notifications).getNotification(12) != null, 5000);
		// Sending its content intent does what a tap on the notification does.
		shadowOf(notifications).getNotification(12).contentIntent.send();
	}

	/** Types the query into the search field and presses Enter. */
	private void search(String query) {
		EditText field = (EditText) app.section().getView().findViewById(R.id.EditText_search);
		// Fails early if the section's search bar is hidden, before any text is typed.
		assertEquals(View.VISIBLE, ((View) field.getParent()).getVisibility());
		field.setText(query);
		field.onEditorAction(EditorInfo.IME_NULL);
		app.settle(200);
	}

	/** The titles of the items the list shows, in order. */
	private List<String> titles(int listId) {
		// Gives filtering time to apply before the adapter is read.
		app.settle(200);
		ListView list = (ListView) app.section().getView().findViewById(listId);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// The item's type picks the title getter. Any other type fails on the cast to
			// PromotionDataModel.
			titles.add(item instanceof NewsDataModel ? ((NewsDataModel) item).getTitle()
					: item instanceof VideoDataModel ? ((VideoDataModel) item).getVideoTitle()
					: ((PromotionDataModel) item).getTitle());
		}
		return titles;
	}

	/** The grid's cells that show a photo (not an album), in grid order. */
	private List<View> photoCells() {
		List<View> cells = new ArrayList<>();
		GridView grid = grid();
		for (int i = 0; i < grid.getChildCount(); i++) {
			// A cell counts as a photo when its photo image is visible, and album cells fail this
			// check. Only cells that are laid out are checked.
			if (grid.getChildAt(i).findViewById(R.id.photo_grid_fragment_image).getVisibility() == View.VISIBLE) {
				cells.add(grid.getChildAt(i));
			}
		}
		return cells;
	}

	private GridView grid() {
		// Waits up to 5 s for the photos grid fragment to have its view and at least one laid-out
		// cell.
		app.runUntil(() -> app.section() instanceof PhotosGridFragment && app.section().getView() != null
				&& ((GridView) app.section().getView().findViewById(R.id.photos_grid)).getChildCount() > 0, 5000);
		return (GridView) app.section().getView().findViewById(R.id.photos_grid);
	}

	/** The last intent the app sent to another app with the given action, or null. */
	private Intent other(String action) {
		// Searches from the newest intent backwards, so the latest match is returned.
		for (int i = app.otherIntents.size() - 1; i >= 0; i--) {
			if (action.equals(app.otherIntents.get(i).getAction())) {
				return app.otherIntents.get(i);
			}
		}
		return null;
	}

	private String text(int id) {
		return ((TextView) app.current().findViewById(id)).getText().toString();
	}

	/** Installs another app on the device that handles the action for the given types, as a user would. */
	private static void installApp(String packageName, String action, String... types) {
		ComponentName component = new ComponentName(packageName, packageName + ".Main");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
		for (String type : types) {
			IntentFilter filter = new IntentFilter(action);
			try {
				// addDataType throws a checked exception for a malformed MIME type, and it is
				// rethrown unchecked.
				filter.addDataType(type);
			} catch (IntentFilter.MalformedMimeTypeException e) {
				throw new IllegalArgumentException(e);
			}
			// Each type gets its own filter on the same component.
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
		}
	}
}
