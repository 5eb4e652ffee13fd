package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The catalog-ordering calls of the backend stand-in: a catalog's menus (catalogs/api.json, the
 * content's "catalog" menus), the cart a fan prepares (orders/prepare_cart.json: checked against the
 * catalog and the location, priced with the catalog's discounts, the location's tax, delivery charge
 * and minimum order), the checkout page that cart gets (orders/checkout/{token}: the card is checked,
 * the order stored and the app called back through window.JSInterface), the fan's past orders
 * (orders/order_history.json) and the delivery-address page (shipping_addresses/update_address/...:
 * the fan's addresses, a new one added, the one chosen handed to the app with the location that
 * delivers to its city). New orders also show in the merchant's order lists (the content's
 * merchant orders) and are pushed to the app's devices for its merchant.
 */
final class Catalog {

	private final Backend backend;
	/** Prepared carts by checkout token. */
	private final Map<String, JsonObject> carts = new LinkedHashMap<>();
	/** The orders paid, the oldest first. */
	private final List<JsonObject> orders = new ArrayList<>();
	/** Addresses added on the address page (the content's come first). */
	private final List<JsonObject> addresses = new ArrayList<>();

	Catalog(Backend backend) {
		this.backend = backend;
		backend.register("/catalogs/api.json", this::menus);
		backend.register("/orders/prepare_cart.json", this::prepareCart);
		backend.register("/orders/checkout/*", this::checkout);
		backend.register("/orders/order_history.json", this::history);
		backend.register("/shipping_addresses/update_address/*", this::addressPage);
	}

	private static String text(JsonObject object, String key) {
		return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
	}

	/** A query parameter; the app's GET URLs end in a stray "?" (ExtraRequestData), which an id ignores, as the server's numeric columns did. */
	private static String param(Backend.Request request, String name) {
		return request.get(name).replaceFirst("\\?$", "");
	}

	private static String money(double amount) {
		return String.format(Locale.ROOT, "%.2f", amount);
	}

	private static String html(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** The tabs of the app. */
	private JsonArray tabs(String appId) {
		JsonObject app = backend.section("apps").getAsJsonObject(appId);
		return app == null ? new JsonArray() : app.getAsJsonObject("data").getAsJsonArray("Apptab");
	}

	/** The app's locations that have a catalog. */
	private List<JsonObject> locations(String appId) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement tab : tabs(appId)) {
			for (JsonElement location : tab.getAsJsonObject().has("Location") ? tab.getAsJsonObject().getAsJsonArray("Location") : new JsonArray()) {
				if (location.getAsJsonObject().has("LocationsCatalog")) {
					found.add(location.getAsJsonObject());
				}
			}
		}
		return found;
	}

	/** The catalog id the location serves for the tab, or "". */
	private static String catalogOf(JsonObject location, String apptabId) {
		for (JsonElement link : location.getAsJsonArray("LocationsCatalog")) {
			if (text(link.getAsJsonObject(), "apptab_id").equals(apptabId)) {
				return text(link.getAsJsonObject(), "catalog_id");
			}
		}
		return "";
	}

	private JsonObject menu(String catalogId) {
		return backend.section("catalog").getAsJsonObject("menus").getAsJsonObject(catalogId);
	}

	/** The catalog of the tab: its L1 menus with their L2 children, as the app reads them. */
	private Backend.Reply menus(Backend.Request request) {
		boolean served = false;
		for (String appId : backend.section("apps").keySet()) {
			for (JsonElement tab : tabs(appId)) {
				JsonObject catalog = tab.getAsJsonObject().getAsJsonObject("Catalog");
				served |= text(tab.getAsJsonObject(), "id").equals(param(request, "apptab_id")) && catalog != null
						&& text(catalog, "id").equals(param(request, "catalog_id"));
			}
		}
		JsonObject result = new JsonObject();
		if (!served || menu(param(request, "catalog_id")) == null) {
			result.addProperty("status", "0");
			result.addProperty("error", "No catalog " + param(request, "catalog_id") + " in tab " + param(request, "apptab_id"));
			return Backend.Reply.result(result);
		}
		JsonObject data = new JsonObject();
		JsonArray menus = new JsonArray();
		menus.add(menu(param(request, "catalog_id")));
		data.add("menus", menus);
		result.add("data", data);
		return Backend.Reply.result(result);
	}

	/** The location's discount for a tax id: "0" is the location's own discount, else its LocationTax's. */
	private static double discount(JsonObject location, String taxId) {
		if (taxId.equals("0")) {
			return Double.parseDouble(text(location.getAsJsonObject("LocationProperty"), "discount"));
		}
		for (JsonElement tax : location.getAsJsonArray("LocationTax")) {
			if (text(tax.getAsJsonObject(), "tax_id").equalsIgnoreCase(taxId)) {
				return Double.parseDouble(text(tax.getAsJsonObject(), "discount"));
			}
		}
		return 0;
	}

	/** The catalog's item of the id with its discount at the location (own tax id, else its section's), or null. */
	private static JsonObject item(JsonObject menu, JsonObject location, String itemId) {
		for (JsonElement l1 : menu.getAsJsonArray("menu")) {
			List<JsonObject> sections = new ArrayList<>();
			sections.add(l1.getAsJsonObject());
			for (JsonElement l2 : l1.getAsJsonObject().getAsJsonArray("children")) {
				sections.add(l2.getAsJsonObject());
			}
			for (JsonObject section : sections) {
				for (JsonElement element : section.getAsJsonArray("Item")) {
					JsonObject item = element.getAsJsonObject();
					if (text(item, "id").equals(itemId)) {
						String taxId = text(item.getAsJsonObject("CatalogsItem"), "tax_id");
						item = item.deepCopy();
						item.addProperty("discount", discount(location, taxId.equals("0") ? text(section.getAsJsonObject("Catalog"), "tax_id") : taxId));
						return item;
					}
				}
			}
		}
		return null;
	}

	/** The choices of the posted line ("options" or "addons") found in the item's groups of that kind, or null if one is not. */
	private static JsonArray choices(JsonObject item, String kind, JsonArray posted) {
		JsonArray found = new JsonArray();
		for (JsonElement choice : posted == null ? new JsonArray() : posted) {
			JsonObject match = null;
			for (JsonElement group : item.getAsJsonArray(kind.equals("options") ? "Option" : "Addon")) {
				for (JsonElement option : group.getAsJsonObject().getAsJsonArray("AttributeOption")) {
					if (text(option.getAsJsonObject(), "id").equals(text(choice.getAsJsonObject(), "attribute_option_id"))) {
						match = new JsonObject();
						match.addProperty("attribute_id", text(group.getAsJsonObject(), "id"));
						match.addProperty("attribute_name", text(group.getAsJsonObject(), "name"));
						match.addProperty("attribute_option_id", text(option.getAsJsonObject(), "id"));
						match.addProperty("attribute_option_name", text(option.getAsJsonObject(), "name"));
						match.addProperty("attribute_option_price", text(option.getAsJsonObject(), "price"));
						match.addProperty("type", kind.equals("options") ? "option" : "addon");
					}
				}
			}
			if (match == null) {
				return null;
			}
			found.add(match);
		}
		return found;
	}

	private static Backend.Reply cartError(String message) {
		JsonObject result = new JsonObject();
		result.addProperty("success", "0");
		result.addProperty("error", message);
		return Backend.Reply.result(result);
	}

	/** The fan's address of the id, or null. */
	private synchronized JsonObject address(String fanId, String id) {
		for (JsonObject address : addresses(fanId)) {
			if (text(address, "id").equals(id)) {
				return address;
			}
		}
		return null;
	}

	private synchronized List<JsonObject> addresses(String fanId) {
		List<JsonObject> found = new ArrayList<>();
		List<JsonElement> all = new ArrayList<>();
		backend.section("catalog").getAsJsonArray("addresses").forEach(all::add);
		all.addAll(addresses);
		for (JsonElement address : all) {
			if (text(address.getAsJsonObject(), "fan_id").equals(fanId)) {
				found.add(address.getAsJsonObject());
			}
		}
		return found;
	}

	/**
	 * Checks the fan's cart against the location and its catalog, prices each line from the catalog
	 * ((price + options + addons) less the item's discount, times the quantity), adds the location's tax
	 * and, for delivery, its delivery charge, checks the minimum order and keeps the cart for its
	 * checkout page.
	 */
	private Backend.Reply prepareCart(Backend.Request request) {
		JsonObject fan = Accounts.account(request.get("fan_id"));
		if (fan == null) {
			return cartError("Please log in to order.");
		}
		JsonObject location = null;
		for (JsonObject candidate : locations(request.get("mobapp_id"))) {
			if (text(candidate, "id").equals(request.get("location_id"))) {
				location = candidate;
			}
		}
		String type = request.get("ordertype");
		String typeName = type.equals("1") ? "pickup" : type.equals("2") ? "delivery" : type.equals("3") ? "dine_in" : "";
		if (location == null || catalogOf(location, request.get("apptab_id")).isEmpty() || typeName.isEmpty()
				|| !text(location.getAsJsonObject("LocationProperty"), "is_" + typeName).equals("1")) {
			return cartError("This location takes no such orders.");
		}
		JsonObject property = location.getAsJsonObject("LocationProperty");
		JsonObject address = address(request.get("fan_id"), request.get("shipping_address_id"));
		if (type.equals("2") && address == null) {
			return cartError("Please choose a delivery address.");
		}
		JsonObject menu = menu(catalogOf(location, request.get("apptab_id")));
		JsonArray posted = JsonParser.parseString(request.get("items").isEmpty() ? "[]" : request.get("items")).getAsJsonArray();
		JsonArray lines = new JsonArray();
		double subtotal = 0;
		double original = 0;
		for (JsonElement element : posted) {
			JsonObject line = element.getAsJsonObject();
			JsonObject item = item(menu, location, text(line, "item_id"));
			int quantity = line.has("quantity") ? line.get("quantity").getAsInt() : 0;
			JsonArray options = item == null ? null : choices(item, "options", line.getAsJsonArray("options"));
			JsonArray addons = item == null ? null : choices(item, "addons", line.getAsJsonArray("addons"));
			if (item == null || options == null || addons == null || quantity < 1
					|| options.size() != item.getAsJsonArray("Option").size()) {
				return cartError("Item " + text(line, "itemName") + " is not available as ordered.");
			}
			double unit = item.get("price").getAsDouble();
			JsonArray chosen = new JsonArray();
			chosen.addAll(options);
			chosen.addAll(addons);
			for (JsonElement choice : chosen) {
				unit += Double.parseDouble(text(choice.getAsJsonObject(), "attribute_option_price"));
			}
			double percent = item.get("discount").getAsDouble();
			JsonObject priced = new JsonObject();
			priced.addProperty("item_id", text(item, "id"));
			priced.addProperty("catalog_id", text(item.getAsJsonObject("CatalogsItem"), "catalog_id"));
			priced.addProperty("name", text(item, "name"));
			priced.addProperty("quantity", String.valueOf(quantity));
			priced.addProperty("free_item", "0");
			priced.addProperty("price", money(unit * quantity));
			priced.addProperty("discount", percent == 0 ? "0" : money(percent));
			priced.addProperty("discounted_price", money(unit * (1 - percent / 100) * quantity));
			priced.addProperty("special_instruction", text(line, "special_instructions"));
			priced.add("OrdersItemsAddon", chosen);
			lines.add(priced);
			original += unit * quantity;
			subtotal += unit * (1 - percent / 100) * quantity;
		}
		if (lines.size() == 0) {
			return cartError("Your cart is empty.");
		}
		double minimum = type.equals("3") ? 0 : Double.parseDouble(text(property, type.equals("2") ? "min_order" : "pickup_min_order"));
		String currency = text(location.getAsJsonObject("Currency"), "symbol");
		if (subtotal < minimum) {
			return cartError("The minimum order for " + typeName.replace('_', '-') + " is " + currency + money(minimum) + ".");
		}
		double tax = subtotal * Double.parseDouble(text(property, "tax")) / 100;
		double delivery = type.equals("2") ? Double.parseDouble(text(property, "delivery_charge")) : 0;
		JsonObject cart = new JsonObject();
		for (String key : new String[] {"fan_id", "mobapp_id", "apptab_id", "location_id", "ordertype", "shipping_address_id"}) {
			cart.addProperty(key, request.get(key));
		}
		cart.addProperty("fan_name", text(fan, "name"));
		cart.addProperty("location_name", text(location, "name"));
		cart.addProperty("currency", currency);
		cart.addProperty("order_discount", money(original - subtotal));
		cart.addProperty("order_total", money(subtotal));
		cart.addProperty("order_tax", money(tax));
		cart.addProperty("delivery_charge", money(delivery));
		cart.addProperty("amount", money(subtotal + tax + delivery));
		cart.add("lines", lines);
		if (address != null) {
			cart.add("ShippingAddress", address);
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		synchronized (this) {
			carts.put(token, cart);
		}
		JsonObject result = new JsonObject();
		result.addProperty("success", "1");
		result.addProperty("url", "https://api.orderservice.example/orders/checkout/" + token);
		return Backend.Reply.result(result);
	}

	/** A card number the payment accepts: 12 to 19 digits that pass the Luhn check. */
	private static boolean validCard(String number) {
		String digits = number.replaceAll("[ -]", "");
		if (!digits.matches("\\d{12,19}")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < digits.length(); i++) {
			int digit = digits.charAt(digits.length() - 1 - i) - '0';
			sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
		}
		return sum % 10 == 0;
	}

	/**
	 * The checkout page of a prepared cart (/orders/checkout/{token}) and its payment
	 * (/orders/checkout/{token}/pay, the page's form): a paid cart becomes the fan's order and the page
	 * calls PaymentComplete("amount/items"); a declined card calls PaymentFailed().
	 */
	private Backend.Reply checkout(Backend.Request request) {
		String[] parts = request.path.substring("/orders/checkout/".length()).split("/");
		JsonObject cart;
		synchronized (this) {
			cart = carts.get(parts[0]);
		}
		if (cart == null) {
			return new Backend.Reply(404, "text/html", "<html><body>This checkout has expired.</body></html>");
		}
		String currency = text(cart, "currency");
		if (parts.length == 1) {
			StringBuilder page = new StringBuilder("<html><body><h1>Checkout</h1><p>" + html(text(cart, "location_name")) + "</p><ul>");
			for (JsonElement line : cart.getAsJsonArray("lines")) {
				page.append("<li>").append(text(line.getAsJsonObject(), "quantity")).append(" x ").append(html(text(line.getAsJsonObject(), "name")))
						.append(" ").append(currency).append(text(line.getAsJsonObject(), "discounted_price")).append("</li>");
			}
			page.append("</ul><p>Tax ").append(currency).append(text(cart, "order_tax")).append("</p><p>Delivery ").append(currency)
					.append(text(cart, "delivery_charge")).append("</p><p id=\"total\">Total ").append(currency).append(text(cart, "amount"))
					.append("</p><button onclick=\"JSInterface.EditCart()\">Edit cart</button>")
					.append("<form method=\"post\" action=\"/orders/checkout/").append(parts[0]).append("/pay\">")
					.append("<input name=\"card\" placeholder=\"Card number\"><button type=\"submit\">Pay</button></form></body></html>");
			return Backend.Reply.html(page.toString());
		}
		if (!validCard(request.get("card"))) {
			return Backend.Reply.html("<html><body><p>The card was declined.</p><script>JSInterface.PaymentFailed()</script></body></html>");
		}
		JsonObject order = new JsonObject();
		JsonArray items = new JsonArray();
		synchronized (this) {
			carts.remove(parts[0]);
			orders.add(order);
			JsonObject summary = new JsonObject();
			summary.addProperty("id", String.valueOf(7100 + orders.size()));
			for (String key : new String[] {"fan_id", "mobapp_id", "apptab_id", "location_id", "ordertype", "shipping_address_id",
					"order_discount", "order_total", "order_tax", "delivery_charge", "amount"}) {
				summary.addProperty(key, text(cart, key));
			}
			summary.addProperty("status", "0");
			summary.addProperty("created", String.valueOf(System.currentTimeMillis() / 1000));
			order.add("Order", summary);
			for (JsonElement line : cart.getAsJsonArray("lines")) {
				JsonObject billed = new JsonObject();
				billed.addProperty("name", text(line.getAsJsonObject(), "name"));
				JsonObject ordersItem = line.getAsJsonObject().deepCopy();
				ordersItem.remove("OrdersItemsAddon");
				ordersItem.addProperty("order_id", text(summary, "id"));
				billed.add("OrdersItem", ordersItem);
				JsonArray attributes = new JsonArray();
				for (JsonElement choice : line.getAsJsonObject().getAsJsonArray("OrdersItemsAddon")) {
					JsonObject attribute = new JsonObject();
					attribute.addProperty("id", text(choice.getAsJsonObject(), "attribute_id"));
					attribute.addProperty("name", text(choice.getAsJsonObject(), "attribute_name"));
					attribute.addProperty("type", text(choice.getAsJsonObject(), "type"));
					JsonObject option = new JsonObject();
					option.addProperty("id", text(choice.getAsJsonObject(), "attribute_option_id"));
					option.addProperty("name", text(choice.getAsJsonObject(), "attribute_option_name"));
					option.addProperty("price", text(choice.getAsJsonObject(), "attribute_option_price"));
					JsonObject pair = new JsonObject();
					pair.add("Attribute", attribute);
					pair.add("AttributeOptions", option);
					attributes.add(pair);
				}
				billed.add("Attributes", attributes);
				items.add(billed);
			}
			order.add("Item", items);
			JsonObject currencyJson = new JsonObject();
			currencyJson.addProperty("symbol", currency);
			JsonObject location = new JsonObject();
			location.addProperty("id", text(cart, "location_id"));
			location.addProperty("name", text(cart, "location_name"));
			location.add("Currency", currencyJson);
			order.add("Location", location);
			if (cart.has("ShippingAddress")) {
				order.add("ShippingAddress", cart.get("ShippingAddress"));
			}
			// The merchant's order lists show it too.
			JsonObject merchantOrder = new JsonObject();
			merchantOrder.addProperty("id", text(summary, "id"));
			merchantOrder.addProperty("mobapp_id", text(cart, "mobapp_id"));
			merchantOrder.addProperty("location_id", text(cart, "location_id"));
			merchantOrder.addProperty("name", text(cart, "fan_name"));
			merchantOrder.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			merchantOrder.addProperty("order_total", text(cart, "amount"));
			merchantOrder.addProperty("status", "0");
			backend.section("merchant").getAsJsonArray("orders").add(merchantOrder);
		}
		Push.tellMerchant(text(cart, "mobapp_id"), "order", text(order.getAsJsonObject("Order"), "id"), text(cart, "location_id"),
				text(cart, "location_name"));
		String bill = (text(cart, "amount") + "/" + cart.getAsJsonArray("lines")).replace("'", "\\u0027");
		return Backend.Reply.html("<html><body><p>Thank you! Order #" + text(order.getAsJsonObject("Order"), "id")
				+ " is placed.</p><script>JSInterface.PaymentComplete('" + bill + "')</script></body></html>");
	}

	/** Whether the fan has paid an order in any app. */
	synchronized boolean hasOrdered(String fanId) {
		return orders.stream().anyMatch(order -> text(order.getAsJsonObject("Order"), "fan_id").equals(fanId));
	}

	/** The fan's paid orders in the app's tab, the newest first. */
	private synchronized Backend.Reply history(Backend.Request request) {
		JsonArray found = new JsonArray();
		for (int i = orders.size() - 1; i >= 0; i--) {
			JsonObject order = orders.get(i).getAsJsonObject("Order");
			if (text(order, "fan_id").equals(param(request, "fan_id")) && text(order, "mobapp_id").equals(param(request, "mobapp_id"))
					&& text(order, "apptab_id").equals(param(request, "apptab_id"))) {
				found.add(orders.get(i));
			}
		}
		JsonObject reply = new JsonObject();
		reply.add("orders", found);
		return Backend.Reply.json(reply);
	}

	/**
	 * The fan's delivery addresses (/shipping_addresses/update_address/{appId}/{fanId}/lat:../long:..):
	 * each one delivered to by a location in its city can be chosen (the page calls
	 * JSInterface.Location(location_id, shipping_address_id)); its form adds an address.
	 */
	private Backend.Reply addressPage(Backend.Request request) {
		String[] ids = request.path.substring("/shipping_addresses/update_address/".length()).split("/");
		String appId = ids[0];
		String fanId = ids.length > 1 ? ids[1] : "";
		if (Accounts.account(fanId) == null) {
			return new Backend.Reply(403, "text/html", "<html><body>Please log in.</body></html>");
		}
		String notice = "";
		if (request.method.equals("POST")) {
			if (request.get("name").trim().isEmpty() || request.get("address_line_1").trim().isEmpty() || request.get("city").trim().isEmpty()) {
				notice = "Name, street and city are required.";
			} else {
				JsonObject address = new JsonObject();
				synchronized (this) {
					address.addProperty("id", String.valueOf(901 + addresses.size()));
					address.addProperty("fan_id", fanId);
					for (String key : new String[] {"name", "phone", "address_line_1", "address_line_2", "city", "zipcode"}) {
						address.addProperty(key, request.get(key).trim());
					}
					addresses.add(address);
				}
				notice = "Address added.";
			}
		}
		StringBuilder page = new StringBuilder("<html><body><h1>Delivery address</h1><p>" + notice + "</p><ul>");
		for (JsonObject address : addresses(fanId)) {
			String locationId = "";
			for (JsonObject location : locations(appId)) {
				if (locationId.isEmpty() && text(location, "city").equalsIgnoreCase(text(address, "city"))
						&& text(location.getAsJsonObject("LocationProperty"), "is_delivery").equals("1")) {
					locationId = text(location, "id");
				}
			}
			page.append("<li>").append(html(text(address, "address_line_1") + ", " + text(address, "city"))).append(locationId.isEmpty()
					? " (no delivery to this city)" : " <button onclick=\"JSInterface.Location('" + locationId + "','" + text(address, "id")
					+ "')\">Deliver here</button>").append("</li>");
		}
		page.append("</ul><form method=\"post\"><input name=\"name\"><input name=\"phone\"><input name=\"address_line_1\">")
				.append("<input name=\"address_line_2\"><input name=\"city\"><input name=\"zipcode\"><button type=\"submit\">Add address</button></form>")
				.append("<button onclick=\"JSInterface.cancel()\">Cancel</button></body></html>");
		return Backend.Reply.html(page.toString());
	}
}
