package com.galnevel;

import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.sections.catalognew.CatalogController.OptionType;
import com.galnevel.sections.catalognew.SingleCartItem;
import com.galnevel.sections.catalognew.entity.cataloghelper.CatalogTimingUtility;
import com.galnevel.utilities.AppConstants;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The catalog's rules: a cart line's price and when a location is open for an order type. */
@RunWith(AppTestRunner.class)
public class CatalogRulesTest {

	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void aCartLineIsItsPriceWithOptionsAndAddonsLessItsDiscountTimesItsQuantity() {
		SingleCartItem line = new Gson().fromJson("{\"itemPrice\":10,\"discountPercent\":20,\"quantity\":3,"
				+ "\"options\":[{\"attribute_id\":\"31\",\"attribute_option_id\":\"312\",\"name\":\"Large\",\"price\":\"3.00\"}],"
				+ "\"addons\":[{\"attribute_id\":\"41\",\"attribute_option_id\":\"411\",\"name\":\"Oat milk\",\"price\":\"1.50\"},"
				+ "{\"attribute_id\":\"41\",\"attribute_option_id\":\"412\",\"name\":\"Syrup\",\"price\":\"0.50\"},"
				+ "{\"attribute_id\":\"42\",\"attribute_option_id\":\"421\",\"name\":\"Free\",\"price\":\"\"}]}", SingleCartItem.class);
		// (10 + 3 + 1.50 + 0.50) less 20%, three times; an addon without a price counts 0.
		assertEquals(36f, line.getTotalDiscountedPrice(), 0.001f);
		assertEquals(45f, line.getTotalOriginalPrice(), 0.001f);
		assertEquals(2.4f, line.getOptionTotalDiscountedPriceByAttributID("31"), 0.001f);
		assertEquals(1.6f, line.getAddonsTotalDiscountedPriceByAttributID("41"), 0.001f);
		line.setQuantity(-1);
		assertEquals(0f, line.getTotalDiscountedPrice(), 0f);

		// Lines built at once (a repeated order) are still told apart.
		Set<String> ids = new HashSet<>();
		for (int i = 0; i < 100; i++) {
			ids.add(new Gson().fromJson("{}", SingleCartItem.class).getSciID());
		}
		assertEquals(100, ids.size());
	}

	/** Puts the device in the time zone where it is now the given time of day. */
	private static void clockAt(int hour, int minute) {
		CatalogTest.clockAt(hour, minute);
	}

	/** The day number of today plus the days (Sunday = 0), as the location's hours and off days count. */
	private static int day(int plus) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, plus);
		return day.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/** The demo content's first location with these pickup hours every day and these off days, as the app reads it. */
	private static LocationDataModel location(String start, String end, String offDays) throws Exception {
		JsonObject content = JsonParser.parseReader(new FileReader("stubs/backend/content.json")).getAsJsonObject();
		JsonObject location = null;
		for (JsonElement tab : content.getAsJsonObject("apps").getAsJsonObject("330").getAsJsonObject("data").getAsJsonArray("Apptab")) {
			if (tab.getAsJsonObject().has("Location")) {
				location = tab.getAsJsonObject().getAsJsonArray("Location").get(0).getAsJsonObject();
			}
		}
		JsonObject property = location.getAsJsonObject("LocationProperty");
		property.addProperty("offday", offDays);
		for (JsonElement timing : property.getAsJsonArray("LocationPropertyTiming")) {
			timing.getAsJsonObject().addProperty("pickup_hours_start", start);
			timing.getAsJsonObject().addProperty("pickup_hours_end", end);
		}
		AppConstants.setAppId("330");
		return JSONParsingData.getInstance().setLocationData(new JSONArray("[" + location + "]"), new ArrayList<>()).get(0);
	}

	private static boolean openAt(int hour, int minute, String start, String end, String offDays) throws Exception {
		LocationDataModel location = location(start, end, offDays);
		clockAt(hour, minute);
		return CatalogTimingUtility.isRestaurantOpened(location, OptionType.PICKUP);
	}

	@Test
	public void aLocationIsOpenWithinItsHoursOnADayThatIsNotOff() throws Exception {
		assertTrue(openAt(12, 0, "09:00:00", "22:00:00", ""));
		assertTrue(openAt(22, 0, "09:00:00", "22:00:00", ""));
		assertFalse(openAt(8, 30, "09:00:00", "22:00:00", ""));
		assertFalse(openAt(22, 1, "09:00:00", "22:00:00", ""));
		clockAt(12, 0);
		assertFalse(openAt(12, 0, "09:00:00", "22:00:00", day(0) + "," + day(3)));
		assertTrue(openAt(12, 0, "09:00:00", "22:00:00", day(1) + "," + day(3)));
	}

	@Test
	public void hoursEndingAt00RunToMidnightAndNightHoursRunIntoTheNextDay() throws Exception {
		assertTrue(openAt(23, 30, "18:00:00", "00:00:00", ""));
		assertFalse(openAt(0, 15, "18:00:00", "00:00:00", ""));
		// 20:00 to 02:00: open late in the evening and, from the day before, early in the morning.
		assertTrue(openAt(21, 0, "20:00:00", "02:00:00", ""));
		assertTrue(openAt(1, 30, "20:00:00", "02:00:00", ""));
		assertFalse(openAt(2, 30, "20:00:00", "02:00:00", ""));
		// After an off day its night hours were not kept.
		clockAt(1, 30);
		assertFalse(openAt(1, 30, "20:00:00", "02:00:00", String.valueOf(day(-1))));
		clockAt(1, 30);
		assertTrue(openAt(1, 30, "20:00:00", "02:00:00", String.valueOf(day(0))));
	}
}
