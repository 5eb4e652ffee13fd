package com.galnevel;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.client.R;
import com.galnevel.sections.catalognew.CartDetailFragment;
import com.galnevel.db.DBProvider;
import com.galnevel.sections.catalognew.CatalogController;
import com.galnevel.sections.catalognew.CatalogDownloadServiceNew;
import com.galnevel.sections.catalognew.CatalogController.OptionType;
import com.galnevel.sections.catalognew.CatalogMainScreenFragment;
import com.galnevel.sections.catalognew.CatalogueItemFilterFragment;
import com.galnevel.sections.catalognew.CatalogueItemInfoFragment;
import com.galnevel.sections.catalognew.CatalogueNewThankYouScreen;
import com.galnevel.sections.catalognew.FragmentPastOrders;
import com.galnevel.sections.catalognew.ManageAddressWebView;
import com.galnevel.sections.catalognew.NoOrderingAvailable;
import com.galnevel.sections.catalognew.OrderTypeSelectionFragment;
import com.galnevel.sections.catalognew.SnapCart;
import com.galnevel.sections.catalognew.WebCheckoutScreen;
import com.galnevel.storelogin.StoreLogin;
import com.galnevel.utilities.AppConstants;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ordering from the catalog (the "Order Online" section): the order type, the location with its
 * hours, the menus, an item's options, the cart, the web checkout, past orders and the delivery
 * address. The device's clock is set to noon, when the demo locations are open.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CatalogTest {

	private final AppDriver app = new AppDriver();
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void setUp() {
		clockAt(12, 0);
		// A new process: no cart in memory.
		SnapCart.clearAllCarts(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
		AppDriver.backend().restoreContent();
	}

	/** Puts the device in the time zone where it is now the given time of day. */
	static void clockAt(int hour, int minute) {
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		int offset = hour * 60 + minute - utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE);
		offset = (offset + 1440 + 720) % 1440 - 720;
		TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%s%02d:%02d", offset < 0 ? "-" : "+",
				Math.abs(offset) / 60, Math.abs(offset) % 60)));
	}

	/** Runs the app until the condition holds, the device's clock running along (the app's delayed work falls due). */
	private void until(BooleanSupplier condition, long timeoutMillis) {
		app.runUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return condition.getAsBoolean();
		}, timeoutMillis);
	}

	/** Opens "Order Online", logging in as the demo fan when the app asks. */
	private void openOrdering() {
		app.startAgain();
		runCatalogDownload();
		app.openSection("Order Online");
		until(() -> app.current() instanceof StoreLogin, 10000);
		app.logIn("demo@demo.example", "demo1234");
		until(() -> app.section() != null && !(app.section() instanceof com.galnevel.sections.home.HomeFragment), 10000);
	}

	/**
	 * Runs the catalog download the app started with its data, as the device does (Robolectric runs no
	 * started service): it empties the app's stored catalogs and stores each one afresh.
	 */
	private void runCatalogDownload() {
		Intent started;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (started.getComponent().getClassName().equals(CatalogDownloadServiceNew.class.getName())) {
				Robolectric.buildIntentService(CatalogDownloadServiceNew.class, started).create().handleIntent();
			}
		}
		until(() -> DBProvider.getDatabaseHandle().getSectionsTableManager().getCatalogData(1018, 12) != null, 10000);
	}

	/** Chooses the order type and the location on the order-type screen and waits for the menu. */
	private void openMenu(OptionType type, String location) {
		until(() -> app.section() instanceof OrderTypeSelectionFragment, 10000);
		tap(type == OptionType.PICKUP ? "Pick Up" : type == OptionType.DINE_IN ? "Dine In" : "Delivery");
		tap(app.find(page(type).getView(), location));
		waitForMenu();
	}

	/** Waits for the menu, skipping the fan's past orders when the app shows them first. */
	private void waitForMenu() {
		until(() -> app.section() instanceof CatalogMainScreenFragment && texts().contains("Coffee")
				|| app.section() instanceof FragmentPastOrders && texts().contains(app.current().getString(R.string.btn__lbl__skip_to_menu)), 10000);
		if (app.section() instanceof FragmentPastOrders) {
			tap(app.current().getString(R.string.btn__lbl__skip_to_menu));
			until(() -> app.section() instanceof CatalogMainScreenFragment && texts().contains("Coffee"), 10000);
		}
	}

	/** The page of the order-type screen for the type. */
	private Fragment page(OptionType type) {
		for (Fragment page : app.section().getChildFragmentManager().getFragments()) {
			if (page.getArguments().getSerializable("catalogue_order_type") == type) {
				return page;
			}
		}
		throw new AssertionError("no page for " + type);
	}

	/** What the screen on top shows: the dialog, else the section. */
	private View screen() {
		return app.dialog() != null ? app.dialog().getWindow().getDecorView() : app.section().getView();
	}

	private List<String> texts() {
		return app.texts(screen());
	}

	/** The view showing the text on the screen on top, its lists scrolled to it when needed. */
	private View shown(String text) {
		until(() -> !(app.dialog() instanceof android.app.ProgressDialog), 20000);
		View view = app.find(screen(), text);
		for (int i = 0; view == null && i < 5; i++) {
			app.scrollTo(text);
			app.settle(50);
			view = app.find(screen(), text);
		}
		if (view == null) {
			throw new AssertionError("nothing shows \"" + text + "\"; texts: " + texts());
		}
		return view;
	}

	/** Taps the text on the screen on top, then waits a moment, as a user does. */
	private void tap(String text) {
		tap(shown(text));
	}

	private void tap(View view) {
		app.tap(view);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	private void assertShows(String... expected) {
		assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList(expected)));
	}

	private void tapId(int id) {
		tap(screen().findViewById(id));
	}

	private String text(int id) {
		return ((TextView) screen().findViewById(id)).getText().toString();
	}

	/** Taps the "+" of the item's row in the menu. */
	private void plus(String item) {
		View row = shown(item);
		while (row.findViewById(R.id.ib_plus) == null) {
			row = (View) row.getParent();
		}
		tap(row.findViewById(R.id.ib_plus));
	}

	/** Opens the item, picks the option and addons, sets the quantity and adds it. */
	private void addItem(String item, String option, String addon, int quantity) {
		tap(item);
		until(() -> app.section() instanceof CatalogueItemInfoFragment, 5000);
		if (option != null) {
			tap("Size");
			tap(option);
			tap("OK");
		}
		if (addon != null) {
			tap("Extras");
			tap(addon);
			tap("OK");
		}
		for (int i = 1; i < quantity; i++) {
			tapId(R.id.im_plus);
		}
		tap(quantity == 1 ? "Add 1 Item" : "Add " + quantity + " Items");
		until(() -> app.section() instanceof CatalogMainScreenFragment, 5000);
	}

	private void openCart() {
		tapId(R.id.rl_cart);
		until(() -> app.section() instanceof CartDetailFragment, 5000);
	}

	private WebView webView(View screen) {
		return (WebView) screen.findViewById(R.id.webview);
	}

	/** What the web view's page is: the backend's page at its URL, or what a form posts there. */
	static String fetch(String url, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		if (form != null) {
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Does what the page's script does: calls the app's JSInterface method with the arguments. */
	private void callApp(WebView page, String method, String... args) throws Exception {
		Object bridge = shadowOf(page).getJavascriptInterface("JSInterface");
		Class<?>[] types = new Class<?>[args.length];
		java.util.Arrays.fill(types, String.class);
		Method call = bridge.getClass().getMethod(method, types);
		call.setAccessible(true);
		call.invoke(bridge, (Object[]) args);
		app.settle(100);
	}

	static String find(String regex, String page) {
		Matcher matcher = Pattern.compile(regex).matcher(page);
		assertTrue(regex + " in " + page, matcher.find());
		return matcher.group(1);
	}

	/** The demo app's locations (of the Locations tab). */
	private static List<JsonElement> locations() {
		for (JsonElement tab : AppDriver.backend().content().getAsJsonObject("apps").getAsJsonObject("330").getAsJsonObject("data").getAsJsonArray("Apptab")) {
			if (tab.getAsJsonObject().has("Location")) {
				return tab.getAsJsonObject().getAsJsonArray("Location").asList();
			}
		}
		throw new AssertionError("no locations");
	}

	@Test
	public void theOrderTypesAreOfferedAndChangingTypeWithAFilledCartAsksFirst() {
		openOrdering();
		assertTrue(app.section() instanceof OrderTypeSelectionFragment);
		assertEquals("[Dine In, Delivery, Pick Up]", app.texts(app.section().getView().findViewById(R.id.tabs_view)).toString());
		openMenu(OptionType.PICKUP, "Downtown Cafe");
		tap("Food");
		plus("Croissant");
		assertEquals("2.52", text(R.id.tv_cart_total_amount));
		app.current().onBackPressed();
		until(() -> app.section() instanceof OrderTypeSelectionFragment, 5000);

		tap("Dine In");
		assertEquals("You have 1 item in PICKUP cart. Selecting DINE IN will clear your cart. Do you want to continue?",
				texts().get(1));
		tap("Cancel");
		tap("Dine In");
		tap("Ok");
		tap(app.find(page(OptionType.DINE_IN).getView(), "Downtown Cafe"));
		waitForMenu();
		assertEquals("0.00", text(R.id.tv_cart_total_amount));
	}

	@Test
	public void oneTypeAtOneLocationGoesStraightToTheMenu() {
		for (JsonElement location : locations()) {
			JsonObject property = location.getAsJsonObject().getAsJsonObject("LocationProperty");
			property.addProperty("is_delivery", "0");
			property.addProperty("is_dine_in", "0");
			if (location.getAsJsonObject().get("id").getAsInt() == 2) {
				property.addProperty("is_pickup", "0");
			}
		}
		openOrdering();
		assertFalse(app.section() instanceof OrderTypeSelectionFragment);
		waitForMenu();
		tap("Coffee");
		tap("Hot drinks");
		assertShows("Espresso");
	}

	@Test
	public void withoutOrderTypesTheSectionSaysOrderingIsNotAvailable() {
		for (JsonElement location : locations()) {
			JsonObject property = location.getAsJsonObject().getAsJsonObject("LocationProperty");
			for (String type : new String[] {"is_delivery", "is_dine_in", "is_pickup"}) {
				property.addProperty(type, "0");
			}
		}
		openOrdering();
		assertTrue(app.section() instanceof NoOrderingAvailable);
		assertShows(app.current().getString(R.string.txt_no_location_for_catalog));
	}

	@Test
	public void aClosedLocationShowsItsHoursAndItsMenuOnRequest() {
		clockAt(8, 30);
		openOrdering();
		until(() -> app.section() instanceof OrderTypeSelectionFragment, 10000);
		tap("Pick Up");
		tap(app.find(page(OptionType.PICKUP).getView(), "Harbor Cafe"));
		assertShows(app.current().getString(R.string.menu_timings_closemessage_text), "Sunday", "09:00am-10:00pm");
		tap("OK");
		assertTrue(app.section() instanceof OrderTypeSelectionFragment);
		tap(app.find(page(OptionType.PICKUP).getView(), "Harbor Cafe"));
		tap(app.current().getString(R.string.menu_timings_seemenu_text));
		waitForMenu();
	}

	@Test
	public void theMenuIsBrowsedSearchedFilteredAndItsFavouritesKept() {
		openOrdering();
		openMenu(OptionType.DINE_IN, "Downtown Cafe");
		assertEquals("Freshly roasted every morning", text(R.id.tv_section_description));
		tap("Food");
		assertShows("Croissant", "$ 2.52", "$ 2.80", "Salads");
		tap("Salads");
		assertShows("Garden Salad");

		// Search: items by name or tag, across the menus.
		((EditText) screen().findViewById(R.id.searchField)).setText("milky");
		until(() -> texts().contains("Search Result") && texts().contains("Cappuccino"), 5000);
		assertShows("Iced Latte");
		assertFalse(texts().contains("Espresso"));
		tapId(R.id.im_delete);
		until(() -> texts().contains("Coffee"), 5000);

		// Filter: non-veg items tagged "Savory".
		tapId(R.id.im_filter);
		until(() -> app.section() instanceof CatalogueItemFilterFragment, 5000);
		tapId(R.id.bt_nonveg);
		tap("Savory");
		tapId(R.id.bt_filter);
		until(() -> app.section() instanceof CatalogMainScreenFragment && texts().contains("Ham Sandwich"), 5000);
		assertFalse(texts().contains("Garden Salad"));
		tapId(R.id.im_delete);
		until(() -> texts().contains("Coffee"), 5000);

		// Favourites: the heart on the item's screen.
		tap("Coffee");
		tap("Iced drinks");
		tap("Iced Latte");
		until(() -> app.section() instanceof CatalogueItemInfoFragment, 5000);
		tapId(R.id.heart);
		app.current().onBackPressed();
		until(() -> app.section() instanceof CatalogMainScreenFragment, 5000);
		tapId(R.id.im_favourite);
		until(() -> texts().contains("Iced Latte"), 5000);
		assertFalse(texts().contains("Espresso"));
	}

	@Test
	public void anItemIsAddedWithAChoiceForEachOptionGroupAndItsAddons() {
		// Cappuccino's sizes are all sold out: its Size group has no choice left.
		for (JsonElement l2 : AppDriver.backend().content().getAsJsonObject("catalog").getAsJsonObject("menus").getAsJsonObject("12")
				.getAsJsonArray("menu").get(0).getAsJsonObject().getAsJsonArray("children")) {
			for (JsonElement item : l2.getAsJsonObject().getAsJsonArray("Item")) {
				if (item.getAsJsonObject().get("name").getAsString().equals("Cappuccino")) {
					item.getAsJsonObject().getAsJsonArray("Option").get(0).getAsJsonObject().getAsJsonArray("AttributeOption").asList().clear();
				}
			}
		}
		openOrdering();
		openMenu(OptionType.PICKUP, "Downtown Cafe");
		tap("Hot drinks");
		tap("Espresso");
		until(() -> app.section() instanceof CatalogueItemInfoFragment, 5000);
		// The first size is chosen at first.
		assertShows("Espresso", "$ 2.50", "Size", "Single", "0.00");
		tap("Size");
		tap("Double");
		tap("OK");
		assertShows("Double", "1.00", "$ 3.50");
		tap("Extras");
		tap("Oat milk");
		tap("Vanilla syrup");
		tap("OK");
		assertShows("Oat milk,Vanilla syrup", "1.25", "$ 4.75");
		tapId(R.id.im_plus);
		assertShows("$ 9.50", "Add 2 Items");
		tap("Add 2 Items");
		assertEquals("Add 2 items", ShadowToast.getTextOfLatestToast());
		until(() -> app.section() instanceof CatalogMainScreenFragment, 5000);
		assertEquals("9.50", text(R.id.tv_cart_total_amount));
		assertEquals("2", text(R.id.tv_quantity));

		tap("Cappuccino");
		until(() -> app.section() instanceof CatalogueItemInfoFragment, 5000);
		tap("Add 1 Item");
		assertShows("Please select atleast one option from each of the following : \nSize\n");
		tap("OK");
		assertTrue(app.section() instanceof CatalogueItemInfoFragment);
	}

	@Test
	public void theCartMergesEqualLinesChangesQuantitiesAndIsKept() throws Exception {
		openOrdering();
		openMenu(OptionType.PICKUP, "Downtown Cafe");
		tap("Hot drinks");
		addItem("Espresso", "Double", null, 1);
		addItem("Espresso", "Double", null, 1);
		addItem("Espresso", null, null, 1);
		tap("Food");
		plus("Croissant");
		plus("Croissant");
		assertEquals("14.54", text(R.id.tv_cart_total_amount));
		openCart();
		ListView lines = (ListView) screen().findViewById(R.id.cart_item_list);
		assertEquals(3, lines.getAdapter().getCount());
		assertEquals("[Espresso, Size : Double, $ 7.00, 2, Espresso, Size : Single, $ 2.50, 1, Croissant, $ 5.04, $ 5.60, 2]",
				app.texts(lines).toString().replace("\n", ""));

		View single = lines.getChildAt(1);
		tap(single.findViewById(R.id.ib_plus));
		assertEquals("17.04", text(R.id.tv_cart_total_amount));
		tap(single.findViewById(R.id.ib_minus));
		tap(single.findViewById(R.id.ib_minus));
		assertShows("Do you want to remove this item from the cart?");
		tap("No");
		assertEquals(3, lines.getAdapter().getCount());
		tap(single.findViewById(R.id.ib_minus));
		tap("Yes");
		assertEquals(2, lines.getAdapter().getCount());
		assertEquals("12.04", text(R.id.tv_cart_total_amount));
		assertEquals("4", text(R.id.tv_quantity));

		// The cart is kept for the next start of the app.
		java.lang.reflect.Field cart = SnapCart.class.getDeclaredField("snapCart");
		cart.setAccessible(true);
		cart.set(null, null);
		app.startAgain();
		app.openSection("Order Online");
		openMenu(OptionType.PICKUP, "Downtown Cafe");
		assertEquals("12.04", text(R.id.tv_cart_total_amount));
	}

	@Test
	public void checkoutGoesToTheServersPageWhichPaysEditsOrFails() throws Exception {
		openOrdering();
		openMenu(OptionType.PICKUP, "Downtown Cafe");
		tap("Hot drinks");
		addItem("Espresso", "Double", "Oat milk", 2);
		tap("Food");
		plus("Croissant");
		openCart();
		tap("Checkout");
		until(() -> app.section() instanceof WebCheckoutScreen, 10000);
		String url = shadowOf(webView(screen())).getLastLoadedUrl();
		assertTrue(url, url.startsWith("https://api.orderservice.example/orders/checkout/"));
		String page = fetch(url, null);
		// (2 x (2.50 + 1.00 + 0.50) + 2.80 less 10%) and 8% tax.
		assertTrue(page, page.contains("Tax $0.84") && page.contains("Total $11.36"));

		// "Edit cart" on the page goes back to the cart.
		callApp(webView(screen()), "EditCart");
		until(() -> app.section() instanceof CartDetailFragment, 5000);
		tap("Checkout");
		until(() -> app.section() instanceof WebCheckoutScreen, 10000);

		// A declined card: the page says the payment failed.
		url = shadowOf(webView(screen())).getLastLoadedUrl();
		String action = find("action=\"([^\"]+)\"", fetch(url, null));
		page = fetch(new URL(new URL(url), action).toString(), "card=1234");
		find("(JSInterface.PaymentFailed\\(\\))", page);
		callApp(webView(screen()), "PaymentFailed");
		assertEquals("Order failed", ShadowToast.getTextOfLatestToast());
		until(() -> app.section() instanceof CartDetailFragment, 5000);

		tap("Checkout");
		until(() -> app.section() instanceof WebCheckoutScreen, 10000);
		url = shadowOf(webView(screen())).getLastLoadedUrl();
		page = fetch(new URL(new URL(url), find("action=\"([^\"]+)\"", fetch(url, null))).toString(), "card=4111+1111+1111+1111");
		callApp(webView(screen()), "PaymentComplete", find("PaymentComplete\\('([^']*)'\\)", page));
		until(() -> app.section() instanceof CatalogueNewThankYouScreen, 5000);
		assertEquals("$ 11.36", text(R.id.TextView_totalAmount));
		assertShows("Espresso", "2", "$ 8.00", "Croissant", "$ 2.52", "$ 2.80");
		// The merchant sees the new order.
		assertTrue(fetch("http://api.vendor.example/orders/mobile_orders/330/1", null).contains(", Demo Fan, 11.36, new"));

		// Leaving the thank-you screen, the cart is empty.
		app.current().onBackPressed();
		until(() -> app.section() instanceof CartDetailFragment, 5000);
		assertEquals("0.00", text(R.id.tv_cart_total_amount));
		assertEquals(0, ((ListView) screen().findViewById(R.id.cart_item_list)).getAdapter().getCount());
	}

	@Test
	public void pastOrdersAreListedAndOneIsRepeatedIntoTheCart() throws Exception {
		// The fan ordered before: a double espresso and a croissant.
		AppDriver.backend();
		String items = "[{\"item_id\":\"1001\",\"quantity\":1,\"options\":[{\"attribute_option_id\":\"312\"}]},{\"item_id\":\"1004\",\"quantity\":1}]";
		String prepared = fetch("https://api.orderservice.example/orders/prepare_cart.json", "mobapp_id=330&apptab_id=1018&fan_id=9001"
				+ "&location_id=1&ordertype=1&items=" + java.net.URLEncoder.encode(items, "UTF-8"));
		fetch(find("\"url\":\"([^\"]+)\"", prepared) + "/pay", "card=4111111111111111");

		openOrdering();
		// Having paid an order, the fan gets no first-order discount.
		assertFalse(AppConstants.isFirstOrderDiscountFromLogin);
		until(() -> app.section() instanceof OrderTypeSelectionFragment, 10000);
		tap("Pick Up");
		tap(app.find(page(OptionType.PICKUP).getView(), "Downtown Cafe"));
		until(() -> app.section() instanceof FragmentPastOrders && texts().contains("$6.50"), 10000);
		View order = shown("$6.50");
		while (order.findViewById(R.id.order_btn_repeat) == null) {
			order = (View) order.getParent();
		}
		List<String> shows = app.texts(order);
		assertTrue(shows.toString(), shows.get(0).matches("ID: #71\\d\\d") && shows.contains("Espresso, Croissant."));
		tap(order.findViewById(R.id.order_btn_repeat));
		until(() -> app.section() instanceof WebCheckoutScreen, 10000);
		String page = fetch(shadowOf(webView(screen())).getLastLoadedUrl(), null);
		assertTrue(page, page.contains("1 x Espresso $3.50") && page.contains("1 x Croissant $2.52") && page.contains("Total $6.50"));
	}

	@Test
	public void theDeliveryAddressIsChosenOnTheAddressPage() throws Exception {
		openOrdering();
		until(() -> app.section() instanceof OrderTypeSelectionFragment, 10000);
		tap("Delivery");
		WebView addresses = webView(page(OptionType.DELIVERY).getView());
		String url = shadowOf(addresses).getLastLoadedUrl();
		assertEquals("https://api.example/shipping_addresses/update_address/330/9001/lat:/long:", url);
		assertTrue(fetch(url, null).contains("10 Pine Street, San Francisco <button onclick=\"JSInterface.Location('1','801')\">"));
		// The page's form adds an address in Oakland, where Harbor Cafe delivers.
		String page = fetch(url, "name=Demo+Fan&phone=%2B15550001000&address_line_1=5+Harbor+Way&address_line_2=&city=Oakland&zipcode=94607");
		Matcher chosen = Pattern.compile("5 Harbor Way, Oakland <button onclick=\"JSInterface.Location\\('(\\d+)','(\\d+)'\\)").matcher(page);
		assertTrue(page, chosen.find());
		assertEquals("2", chosen.group(1));
		callApp(addresses, "Location", chosen.group(1), chosen.group(2));
		waitForMenu();

		// Below the minimum order for delivery the server refuses the cart, and the app says why.
		tap("Food");
		plus("Croissant");
		openCart();
		tap("Checkout");
		until(() -> "The minimum order for delivery is $10.00.".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertTrue(app.section() instanceof CartDetailFragment);
		app.current().onBackPressed();
		until(() -> app.section() instanceof CatalogMainScreenFragment, 5000);
		plus("Ham Sandwich");
		plus("Ham Sandwich");
		openCart();
		tap("Checkout");
		until(() -> app.section() instanceof WebCheckoutScreen, 10000);
		page = fetch(shadowOf(webView(screen())).getLastLoadedUrl(), null);
		assertTrue(page, page.contains("Harbor Cafe") && page.contains("Delivery $2.50") && page.contains("Total $19.26"));
	}

	@Test
	public void itemsTakeTheDiscountOfTheirSectionOrOfTheirOwnTaxClass() {
		locations().get(0).getAsJsonObject().getAsJsonObject("LocationProperty").addProperty("discount", "20");
		openOrdering();
		openMenu(OptionType.DINE_IN, "Downtown Cafe");
		// Hot drinks has no tax class: the location's discount.
		assertEquals(20f, CatalogController.getItemByID("1001").getDiscount(), 0f);
		// Food's tax class 2 gives 10% to its croissant; the sandwich's own class 1 gives none.
		assertEquals(10f, CatalogController.getItemByID("1004").getDiscount(), 0f);
		assertEquals(0f, CatalogController.getItemByID("1005").getDiscount(), 0f);
		// Salads, inside Food, has no tax class: the location's discount, not Food's.
		assertEquals(20f, CatalogController.getItemByID("1006").getDiscount(), 0f);
		tap("Food");
		assertShows("$ 2.52", "$ 6.50");
		tap("Salads");
		assertShows("$ 5.60", "$ 7.00");
	}
}
