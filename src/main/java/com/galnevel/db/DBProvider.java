/*
 * Keeps one process-wide SQLite connection for the app and groups its table access into manager
 * classes for app tabs and catalog data, theme styles, menu and address data, photo chunks, tokens
 * and punch cards. Callers set the application context, take the shared handle from
 * getDatabaseHandle and call open() before using any manager. Every manager reads the outer
 * database field directly, and that field is null until open() runs. Managers are built lazily and
 * cached per provider, and most of their queries limit rows to AppConstants.getAppId(). The
 * private helper creates the schema on first open; on a version change it drops and recreates most
 * tables and deletes the app's preference file.
 */
package com.galnevel.db;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.CustomTab;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.MultyBioDataModel;
import com.galnevel.entities.menu.DeliveryAddress;
import com.galnevel.entities.menu.DeliveryAddressList;
import com.galnevel.entities.menu.RestaurantOptionsEnum;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class DBProvider extends DBConstants {

	/**
	 * Built once in the private constructor from the static context; every connection the managers
	 * use comes from this helper.
	 */
	private DBHelper dbHelper;
	/**
	 * Shared by every inner manager class and null until open() is called. Most manager methods
	 * use it with no null or open check, so open() has to run before them.
	 */
	private SQLiteDatabase database;
	/**
	 * Must be set through setApplicationContext before the first getDatabaseHandle call, because
	 * the constructor hands it to DBHelper. onUpgrade also reads it to build file paths.
	 */
	private static Context context;
	/**
	 * The single instance returned by getDatabaseHandle; once built it is kept for the rest of the
	 * process.
	 */
	private static DBProvider dbProvider;
	/**
	 * This field and the manager fields below are created lazily by their getters and cached, so
	 * each getter returns the same instance on every call.
	 */
	private SectionsTableManager sectionsTableManager;
	private GlobalStylesTableManager globalStylesTableManager;
	private MenuTableManager menuTableManager;
	private PhotosSectionTable photosSectionTable;
	private StripeTokens stripeTokens;
	private LoyaltyTableManager loyaltyTableManager;

	/**
	 * Reads the static context at construction time. The helper does not open the file yet, so no
	 * schema work happens here.
	 */
	private DBProvider() {
		dbHelper = new DBHelper(context);
	}

	/**
	 * sets application context
	 * 
	 * @param ctx
	 *            {@link Context}
	 */
	public static void setApplicationContext(Context ctx) {
		// Only affects a provider built after this call; an existing instance keeps the helper
		// made from the earlier context.
		context = ctx;
	}

	/**
	 * Returns the shared provider, building it on the first call. The caller still has to call
	 * open() before using any manager.
	 */
	public static DBProvider getDatabaseHandle() {

		if (dbProvider == null) {
			// A throwaway DBConstants instance is constructed once, just before the first provider
			// is built.
			new DBConstants();
			dbProvider = new DBProvider();
		}

		return dbProvider;
	}

	/**
	 * getWritableDatabase creates the file and runs onCreate on first use, or runs onUpgrade when
	 * the stored version is lower than DATABASE_VERSION. Repeated calls return the helper's cached
	 * connection.
	 */
	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {

	}

	/**
	 * Closes the connection and then the helper. The database field still points to the closed
	 * object, so callers must call open() again before further queries. The two catalog methods
	 * that check isOpen themselves are the exception.
	 */
	public void closeDB() {
		if (database != null && database.isOpen()) {
			database.close();
		}
		if (dbHelper != null) {
			dbHelper.close();
		}
	}

	/**
	 * Each getter hands out an inner-class instance bound to this provider, so its methods read
	 * this provider's database field at call time.
	 */
	public MenuTableManager getMenuTableManager() {
		if (menuTableManager == null) {
			menuTableManager = new MenuTableManager();
		}
		return menuTableManager;
	}

	public SectionsTableManager getSectionsTableManager() {

		if (sectionsTableManager == null) {
			sectionsTableManager = new SectionsTableManager();
		}

		return sectionsTableManager;
	}

	public GlobalStylesTableManager getGlobalStylesTableManager() {

		if (globalStylesTableManager == null) {
			globalStylesTableManager = new GlobalStylesTableManager();
		}

		return globalStylesTableManager;
	}

	public LoyaltyTableManager getLoyaltyTableManager() {

		if (loyaltyTableManager == null) {
			loyaltyTableManager = new LoyaltyTableManager();
		}

		return loyaltyTableManager;
	}

	public PhotosSectionTable getPhotosSectionTableManager() {
		if (photosSectionTable == null) {
			photosSectionTable = new PhotosSectionTable();
		}
		return photosSectionTable;
	}

	public StripeTokens getStripeTokensTableManager() {
		if (stripeTokens == null) {
			stripeTokens = new StripeTokens();
		}
		return stripeTokens;
	}

	/**
	 * Counts stripe_tokens rows holding this token for the current app id; the token is bound as a
	 * parameter and the app id is concatenated. Any exception is caught and reported as false,
	 * including one from a null database.
	 */
	public boolean isTokenExist(String token) {
		try {

			Cursor mCursor = database.query("stripe_tokens", null,
					"tokens=? and app_id=" + AppConstants.getAppId(), new String[] { token }, null,
					null, null);
			boolean isExist = false;
			if (mCursor != null) {

				try {
					mCursor.moveToFirst();
				} catch (IllegalStateException ise) {
					ise.printStackTrace();
				}
				// The result rests on getCount, not on where moveToFirst left the cursor, so an
				// empty result gives false without error.
				isExist = mCursor.getCount() > 0;
				mCursor.close();
			}
			return isExist;
		} 
    catch (Exception e) {

			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Splits a comma-separated list and trims each piece. For example, " 3, 5 ,7" becomes ["3",
	 * "5", "7"]. "1,2," becomes ["1", "2"], since String.split drops trailing empty strings.
	 */
	private static String[] splitList(String list) {
		String[] parts = list.split(",");
		for (int i = 0; i < parts.length; i++) {
			parts[i] = parts[i].trim();
		}
		return parts;
	}

	/**
	 * Builds one bound-parameter marker per value, separated by commas: a count of 3 gives "?,?,?"
	 * and 0 gives an empty string. It is paired with splitList so that IN lists are bound rather
	 * than concatenated.
	 */
	private static String placeholders(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append('?');
		}
		return sb.toString();
	}

	/**
	 * Reads and writes punch-card rows in the table the caller names, identifying each row by the
	 * ID_PK and APP_ID pair. All methods run against the outer database field.
	 */
	public class LoyaltyTableManager {

		/**
		 * Returns the number of rows changed as reported by SQLiteDatabase.update, or 0 when the
		 * update throws SQLException. It is synchronized on this manager instance only.
		 */
		public synchronized long updateTable(String tableName, ContentValues values,
		                                      String whereClause, String[] whereArgs) {

			long lastId = 0;

			try {
				lastId = database
						.update(tableName, values, whereClause, whereArgs);
			} catch (SQLException e) {
				e.printStackTrace();
			}

			if (lastId == -1) {
				Log.e("MTK", "update table " + tableName + " failed\n" + values);
			}

			return lastId;
		}

		/**
		 * Returns the new row id. When insertOrThrow throws SQLException, for example on a UNIQUE
		 * clash, the exception is logged and 0 is returned.
		 */
		private synchronized long insertIntoTable(String tableName,
		                                          ContentValues values) {

			long lastId = 0;

			try {
				lastId = database.insertOrThrow(tableName, null, values);
			} catch (SQLException e) {
				Log.e("MTK", "insert table " + tableName + " failed\n" + values);
				e.printStackTrace();
			}

			if (lastId == -1) {
				Log.e("MTK", "insert table " + tableName + " failed\n" + values);
			}

			return lastId;
		}

		/**
		 * Updates or inserts one card. If a row with this ID_PK and APP_ID exists, it is updated;
		 * otherwise ID_PK and APP_ID are added to the caller's values and a new row is inserted.
		 * Returns false only when the chosen call returns -1.
		 */
		public boolean updateTable(String tableName, ContentValues values, int loyaltyID, int appId) {
			long successID;

			// Check if row exists
			if (checkIfRowExists(appId, loyaltyID, new String[]{"ID_PK", "APP_ID"}, tableName)) {
				// The update path names LOYALTIES directly, while the existence check and the
				// insert use tableName.
				successID = updateTable("LOYALTIES", values, "ID_PK=? and APP_ID=?", new String[]{loyaltyID + "", appId + ""});
			} else {
				// These puts modify the ContentValues object the caller passed in.
				values.put("ID_PK", loyaltyID);
				values.put("APP_ID", appId);
				successID = insertIntoTable(tableName, values);
			}
			return (successID != -1);
		}

		/**
		 * Builds its WHERE clause from the two column names in str and the integer values. For
		 * example, str {"ID_PK","APP_ID"} with loyaltyId 7 and appId 12 gives "ID_PK=7 and
		 * APP_ID=12". Any row found means true.
		 */
		private boolean checkIfRowExists(int appId, int loyaltyId, String[] str ,String tableName) {

			Cursor mCursor = database.query(tableName, null,
					str[0] + "=" + loyaltyId + " and " + str[1] + "=" + appId, null, null, null, null);

			boolean isExist = false;

			if (mCursor != null) {

				try {
					mCursor.moveToFirst();
				} catch (IllegalStateException ise) {
					ise.printStackTrace();
				}

				isExist = mCursor.getCount() > 0;

				mCursor.close();
			}

			return isExist;
		}

		/**
		 * Reads USED_PUNCHES from the first row matching the app id and card id. Returns 0 when no
		 * row matches or when reading throws.
		 */
		public int retrieveUsedPunchesFromTable(String tableName, int appID, int locationID)
		{ 
			Cursor cursor = database.rawQuery("select USED_PUNCHES from " + tableName
					+" where APP_ID=" + appID
					+" and ID_PK=" + locationID, null);

			int usedpunches = 0;
			if (cursor != null) {

				try {
					if (cursor.moveToFirst()) {

						usedpunches = cursor.getInt(0);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				cursor.close();
			}

			return usedpunches;
		}
		/**
		 * Removes every row for this app id and card id; true when at least one row was deleted.
		 */
		public boolean deleteUsedPunchesFromTable(String tableName, int appID, int locationID)
		{ 
			int delete=database.delete(tableName, "APP_ID = " + appID
					+" and ID_PK ="+locationID, null);
			return (delete != 0);

		}
		/**
		 * Returns the ID_PK of the first row for this app as a string. Only the first row is read,
		 * so the list holds one entry or none.
		 */
		public ArrayList<String> ispunchcard(String tablename,int appid){
			ArrayList<String> iside = new ArrayList<String>();
			Cursor cursor = database.rawQuery("select ID_PK from " + tablename
					+ " where APP_ID=" + appid, null);
			if (cursor != null) {

				try {
					if (cursor.moveToFirst()) {

						iside.add(cursor.getInt(0) + "");

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				cursor.close();
			}

			return iside;
		}
		/**
		 * Reads IS_REDEEMED of the first matching row. 0 comes back both when the stored value is
		 * 0 and when no row exists.
		 */
		public int isPunchCardUsed(String tableName, int appID, int locationID)
		{ 
			Cursor cursor = database.rawQuery("select IS_REDEEMED from " + tableName
					+" where APP_ID=" + appID
					+" and ID_PK=" + locationID, null);

			int isredeemed = 0;
			if (cursor != null) {

				try {
					if (cursor.moveToFirst()) {

						isredeemed = cursor.getInt(0);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				cursor.close();
			}

			return isredeemed;
		}

	}

	/**
	 * Caches the menu API response and stores delivery and pickup addresses and favourite item
	 * ids, with each row tagged by an app id.
	 */
	public class MenuTableManager {

		/**
		 * Counts rows for the current app id only. A zero count and a query that throws both give
		 * true, so a failed query leads callers to insert.
		 */
		public boolean isTableEmpty(String tableName) {

			Cursor cur = null;
			boolean returnValue = false;
			try {
				cur = database.rawQuery("SELECT COUNT(*) FROM " + tableName + " where app_id="+ AppConstants.getAppId(), null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (cur != null) {
				cur.moveToFirst();
				if (cur.getInt(0) == 0)
					returnValue = true;
				if (!cur.isClosed())
					cur.close();
			} else {
				returnValue = true;
			}

			Log.i(tableName, "isTableEmpty -> " + returnValue);

			return returnValue;
		}

		/**
		 * Returns the new row id, or 0 when insertOrThrow throws; both outcomes log the values
		 * that were sent.
		 */
		private synchronized long insertIntoTable(String tableName,
		                                          ContentValues values) {

			long lastId = 0;

			try {
				lastId = database.insertOrThrow(tableName, null, values);

			} catch (Exception e) {
				e.printStackTrace();
			}

			if (lastId == -1) {
				Log.e(" Failed MTK", "Failed insert table " + tableName
						+ " \n" + values);
			} else {
				Log.e(" Success MTK", "Success insert table "
						+ tableName + " \n" + values);
			}

			return lastId;
		}

		/**
		 * Returns the number of rows changed, or 0 on SQLException. A null whereClause changes
		 * every row of the table.
		 */
		private synchronized long updateTable(String tableName, ContentValues values,
		                                      String whereClause, String[] whereArgs) {

			long lastId = 0;

			try {
				lastId = database.update(tableName, values, whereClause,
						whereArgs);
			} catch (SQLException e) {
				e.printStackTrace();
			}

			if (lastId == -1) {
				Log.e("MTK", "update table " + tableName + " failed\n"
						+ values);
			}

			return lastId;
		}

		/**
		 * The current menu's option decides which rows are searched: PICKUP or DINE_IN look at
		 * ispickup "1", and any other option looks at "0". Utility.menus_ApiResponse must hold a
		 * menu before this runs. Returns a blank DeliveryAddress, never null, when no row matches.
		 */
		public DeliveryAddress getDeliveryAddress(String title) {
			DeliveryAddress deliveryAddress = new DeliveryAddress();

			Cursor mCursor = null;

			if ((Utility.menus_ApiResponse.getMenu().getOptionsEnum() == RestaurantOptionsEnum.PICKUP)
					|| (Utility.menus_ApiResponse.getMenu().getOptionsEnum() == RestaurantOptionsEnum.DINE_IN)) {
				Log.e("Section1", "Section1");

				mCursor = database.query("MENUS_DELIVERY_ADDRESSES",
						null, "ispickup=? AND TITLE=? AND app_id=?",
						new String[] { "1", title, AppConstants.getAppId() }, null, null, null);

			} else {
				Log.e("Section2", "Section2");
				mCursor = database.query("MENUS_DELIVERY_ADDRESSES",
						null, "ispickup=? AND TITLE=? AND app_id=?",
						new String[] { "0", title, AppConstants.getAppId() }, null, null, null);
			}

			if (mCursor != null) {
				// TITLE is the table's primary key, so at most one row can match. A failure while
				// reading columns keeps the fields already set.
				if (mCursor.moveToNext()) {
					try {
						deliveryAddress.setId(mCursor.getString(mCursor
								.getColumnIndex("address_id")));
						deliveryAddress
								.setAddressLine1(mCursor.getString(mCursor
										.getColumnIndex("ADDRESS_LINE_1")));
						deliveryAddress
								.setAddressLine2(mCursor.getString(mCursor
										.getColumnIndex("ADDRESS_LINE_2")));
						deliveryAddress.setTitle(mCursor.getString(mCursor
								.getColumnIndex("TITLE")));
						deliveryAddress.setName(mCursor.getString(mCursor
								.getColumnIndex("NAME")));
						deliveryAddress
								.setCountryCode(mCursor.getString(mCursor
										.getColumnIndex("COUNTRY_CODE")));
						deliveryAddress.setPhone(mCursor.getString(mCursor
								.getColumnIndex("PHONE")));
						deliveryAddress.setEmail(mCursor.getString(mCursor
								.getColumnIndex("EMAIL")));
						deliveryAddress.setCity(mCursor.getString(mCursor
								.getColumnIndex("CITY")));
						// ispickup is stored as the text "1" or "0"; only "1" maps to true.
						deliveryAddress.setPickup("1".equals(mCursor
								.getString(mCursor
										.getColumnIndex("ispickup"))));

					} catch (Exception e) {

						e.printStackTrace();
					}

				}
				mCursor.close();

			}

			return deliveryAddress;
		}

		/**
		 * Makes the same pickup-or-delivery choice as getDeliveryAddress but reads only the first
		 * row, so the returned list holds one address or none.
		 */
		public ArrayList<DeliveryAddress> getDeliveryAddressList() {
			ArrayList<DeliveryAddress> DeliveryAddressList = new ArrayList<DeliveryAddress>();
			DeliveryAddress deliveryAddress = new DeliveryAddress();

			Cursor mCursor = null;

			if ((Utility.menus_ApiResponse.getMenu().getOptionsEnum() == RestaurantOptionsEnum.PICKUP)
					|| (Utility.menus_ApiResponse.getMenu().getOptionsEnum() == RestaurantOptionsEnum.DINE_IN)) {

				Log.e("Section1", "Section1");
				mCursor = database.query("MENUS_DELIVERY_ADDRESSES",
						null, "ispickup=? AND app_id=?",
						new String[] { "1",AppConstants.getAppId() }, null, null, null);

			} else {
				Log.e("Section2", "Section2");
				mCursor = database.query("MENUS_DELIVERY_ADDRESSES",
						null, "ispickup=? AND app_id=?",
						new String[] { "0",AppConstants.getAppId() }, null, null, null);
			}

			if (mCursor != null) {

				try {

					if (mCursor.moveToNext()) {
						deliveryAddress.setId(mCursor.getString(mCursor
								.getColumnIndex("address_id")));
						deliveryAddress
								.setAddressLine1(mCursor.getString(mCursor
										.getColumnIndex("ADDRESS_LINE_1")));
						deliveryAddress
								.setAddressLine2(mCursor.getString(mCursor
										.getColumnIndex("ADDRESS_LINE_2")));
						deliveryAddress.setTitle(mCursor.getString(mCursor
								.getColumnIndex("TITLE")));
						deliveryAddress.setName(mCursor.getString(mCursor
								.getColumnIndex("NAME")));
						deliveryAddress
								.setCountryCode(mCursor.getString(mCursor
										.getColumnIndex("COUNTRY_CODE")));
						deliveryAddress.setPhone(mCursor.getString(mCursor
								.getColumnIndex("PHONE")));
						deliveryAddress.setEmail(mCursor.getString(mCursor
								.getColumnIndex("EMAIL")));
						deliveryAddress.setCity(mCursor.getString(mCursor
								.getColumnIndex("CITY")));
						deliveryAddress.setPickup("1".equals(mCursor
								.getString(mCursor
										.getColumnIndex("ispickup"))));
						DeliveryAddressList.add(deliveryAddress);
					}

				} catch (Exception e) {

					e.printStackTrace();
				}

				mCursor.close();

			}

			return DeliveryAddressList;
		}

		/**
		 * Looks only at delivery rows (ispickup "0") and takes the app id from the app_Id string
		 * resource of the given context instead of from AppConstants. It also copies the
		 * coordinates. Returns a blank object when nothing matches.
		 */
		public DeliveryAddress getOnlyDeliveryAddress(String title, Context mContext) {
			DeliveryAddress deliveryAddress = new DeliveryAddress();

			Cursor mCursor = null;

			mCursor = database.query("MENUS_DELIVERY_ADDRESSES",
					null, "ispickup=? AND TITLE=? AND app_id=?",
					new String[] { "0", title, mContext.getResources().getString(R.string.app_Id) }, null, null, null);

			Log.e("GetAddress", "Adresss " + mCursor + "**");

			Log.e("GetAddress", "Adresss " + mCursor.getCount() + "**"
					+ mCursor);
			if (mCursor != null) {

				try {

					if (mCursor.moveToFirst()) {
						deliveryAddress
								.setAddressLine1(mCursor.getString(mCursor
										.getColumnIndex("ADDRESS_LINE_1")));
						deliveryAddress.setId(mCursor.getString(mCursor
								.getColumnIndex("address_id")));
						deliveryAddress
								.setAddressLine2(mCursor.getString(mCursor
										.getColumnIndex("ADDRESS_LINE_2")));
						deliveryAddress.setTitle(mCursor.getString(mCursor
								.getColumnIndex("TITLE")));
						deliveryAddress.setName(mCursor.getString(mCursor
								.getColumnIndex("NAME")));
						deliveryAddress
								.setCountryCode(mCursor.getString(mCursor
										.getColumnIndex("COUNTRY_CODE")));
						deliveryAddress.setPhone(mCursor.getString(mCursor
								.getColumnIndex("PHONE")));
						deliveryAddress.setEmail(mCursor.getString(mCursor
								.getColumnIndex("EMAIL")));
						deliveryAddress.setCity(mCursor.getString(mCursor
								.getColumnIndex("CITY")));
						deliveryAddress.setPickup(Boolean.parseBoolean(mCursor
								.getString(mCursor
										.getColumnIndex("ispickup"))));
						deliveryAddress
								.setLattitude(mCursor.getString(mCursor
										.getColumnIndex("LATTITUDE")));
						deliveryAddress
								.setLongitude(mCursor.getString(mCursor
										.getColumnIndex("LONGITUDE")));
						Log.e("DB Data",
								"DB Data " + deliveryAddress.getId() + ","
										+ deliveryAddress.getName() + ","
										+ deliveryAddress.getTitle() + ","
										+ deliveryAddress.getPhone() + ","
										+ deliveryAddress.getLongitude() + ","
										+ deliveryAddress.getLattitude() + ","
										+ deliveryAddress.getEmail() + ","
										+ deliveryAddress.getCountryCode()
										+ "," + deliveryAddress.getCity()
										+ "," + deliveryAddress.getAddressLine2()
										+ ","
										+ deliveryAddress.getAddressLine1());

					}

				} catch (Exception e) {

					e.printStackTrace();
				}

				mCursor.close();

			}

			return deliveryAddress;
		}

		/**
		 * Loads every address of the current mode, pickup or delivery, into a new list and hands
		 * it to the shared DeliveryAddressList instance, replacing its previous list. If the query
		 * returns no cursor, the shared list is left unchanged.
		 */
		public void fillDeliveryAddresses() {

			Cursor mCursor = null;

			if ((Utility.menus_ApiResponse.getMenu().getOptionsEnum() == RestaurantOptionsEnum.PICKUP)
					|| (Utility.menus_ApiResponse.getMenu().getOptionsEnum() == RestaurantOptionsEnum.DINE_IN)) {

				mCursor = database.query("MENUS_DELIVERY_ADDRESSES",
						null, "ispickup=? AND app_id=?",
						new String[] { "1", AppConstants.getAppId() }, null, null, null);

			} else {

				mCursor = database.query("MENUS_DELIVERY_ADDRESSES",
						null, "ispickup=? AND app_id=?", new String[] {
								"0",AppConstants.getAppId() }, null, null, null);
			}

			if (mCursor != null) {

				ArrayList<DeliveryAddress> tmpList = new ArrayList<DeliveryAddress>();

				while (mCursor.moveToNext()) {
					// A new object per row keeps list entries distinct. Country code and
					// coordinates are not read here.
					DeliveryAddress deliveryAddress = new DeliveryAddress();

					deliveryAddress
							.setAddressLine1(mCursor.getString(mCursor
									.getColumnIndex("ADDRESS_LINE_1")));
					deliveryAddress.setId(mCursor.getString(mCursor
							.getColumnIndex("address_id")));
					deliveryAddress
							.setAddressLine2(mCursor.getString(mCursor
									.getColumnIndex("ADDRESS_LINE_2")));
					deliveryAddress.setTitle(mCursor.getString(mCursor
							.getColumnIndex("TITLE")));
					deliveryAddress.setName(mCursor.getString(mCursor
							.getColumnIndex("NAME")));
					deliveryAddress.setPhone(mCursor.getString(mCursor
							.getColumnIndex("PHONE")));
					deliveryAddress.setEmail(mCursor.getString(mCursor
							.getColumnIndex("EMAIL")));
					deliveryAddress.setCity(mCursor.getString(mCursor
							.getColumnIndex("CITY")));
					deliveryAddress.setPickup("1".equals(mCursor
							.getString(mCursor
									.getColumnIndex("ispickup"))));
					tmpList.add(deliveryAddress);

				}

				DeliveryAddressList deliveryAddressListObject = DeliveryAddressList
						.getInstance();
				deliveryAddressListObject.setListOfDeliveryAddresses(tmpList);
				mCursor.close();

			}

		}

		/**
		 * Keeps one cached menu response. It inserts when the current app has no MENUS_SECTION
		 * row; otherwise it updates with no WHERE clause, which rewrites MENU_API_RESPONSE and
		 * app_id in every row of the table.
		 */
		public void saveMenusDataIntoSQLite(HolderActivity mainScreen,
		                                    String menuAPIResponse) {

			ContentValues values = new ContentValues();

			values.put("MENU_API_RESPONSE", menuAPIResponse);
			values.put("app_id", AppConstants.getAppId());

			if (isTableEmpty("MENUS_SECTION")) {
				insertIntoTable("MENUS_SECTION", values);
			} else {
				updateTable("MENUS_SECTION", values, null,
						null);
			}

		}

		/**
		 * Deletes the address with this title for the current app; true when a row was removed.
		 */
		public boolean deleteAddress(String title) {

			int res = database.delete("MENUS_DELIVERY_ADDRESSES",
					"TITLE=? and app_id=" + AppConstants.getAppId(), new String[] { String.valueOf(title) });
			return (res >= 1) ? true : false;

		}

		/**
		 * Removes every delivery address (ispickup "0") with no app id condition, so delivery rows
		 * of all app ids are deleted. Pickup rows stay.
		 */
		public boolean deleteAllAddressesForDelievery() {

			int res = database.delete("MENUS_DELIVERY_ADDRESSES",
					"ispickup=?", new String[] { "0" });

			return (res >= 1) ? true : false;
		}

		/**
		 * Deletes delivery rows with this title regardless of app id. Because TITLE is the primary
		 * key, this removes at most one row.
		 */
		public boolean deleteAddressesByTitleForDelivery(String title) {

			int res = database.delete("MENUS_DELIVERY_ADDRESSES",
					"TITLE=? and ispickup=?", new String[] { title, "0" });

			return (res >= 1) ? true : false;
		}

		/**
		 * Matches address_id only, across both pickup and delivery rows and all app ids.
		 */
		public boolean deleteDelieveryAddressesById(String id) {

			int res = database.delete("MENUS_DELIVERY_ADDRESSES",
					"address_id=?",
					new String[] { id });

			return (res >= 1) ? true : false;
		}

		/**
		 * Inserts each non-null address in order and returns only the result of the last insert.
		 * TITLE is the primary key, so a repeated title makes that insert fail and yield 0. For
		 * example, three addresses where the third repeats a title store two rows and return 0. An
		 * empty list returns -1.
		 */
		public long saveDeliveryAddressDataIntoSQLite(Activity mainScreen,
		                                              ArrayList<DeliveryAddress> deliveryAddressList) {
			long isTitleAlreadyExist = -1;

			int k = 0;

			for (DeliveryAddress deliveryAddress : deliveryAddressList) {
				if (deliveryAddress != null) {

					ContentValues values = new ContentValues();

					values.put("address_id",
							deliveryAddress.getId());
					values.put(
							"ADDRESS_LINE_1",
							deliveryAddress.getAddressLine1());
					values.put(
							"ADDRESS_LINE_2",
							deliveryAddress.getAddressLine2());
					values.put("TITLE",
							deliveryAddress.getTitle());
					values.put("NAME",
							deliveryAddress.getName());
					values.put("CITY",
							deliveryAddress.getCity());
					values.put("EMAIL",
							deliveryAddress.getEmail());
					values.put(
							"COUNTRY_CODE",
							deliveryAddress.getCountryCode());
					values.put("PHONE",
							deliveryAddress.getPhone());
					// The boolean is stored as the text "1" or "0", the form the readers compare
					// against.
					values.put("ispickup",
							((deliveryAddress.isPickup()) ? "1" : "0"));
					values.put(
							"LATTITUDE",
							deliveryAddress.getLattitude());
					values.put(
							"LONGITUDE",
							deliveryAddress.getLongitude());
					values.put("app_id", AppConstants.getAppId());

					isTitleAlreadyExist = insertIntoTable(
							"MENUS_DELIVERY_ADDRESSES", values);

					Log.v("data inserted", k++ + "times");

				}
			}

			return isTitleAlreadyExist;
		}

		/**
		 * Single-address form of the save above. Returns -1 for a null address, 0 when the insert
		 * throws (for example on a repeated title), or otherwise the new row id.
		 */
		public long saveDeliveryAddressDataIntoSQLite(Activity mainScreen,
		                                              DeliveryAddress deliveryAddress) {
			long isTitleAlreadyExist = -1;

			if (deliveryAddress != null) {

				ContentValues values = new ContentValues();

				values.put("address_id",
						deliveryAddress.getId());
				values.put("ADDRESS_LINE_1",
						deliveryAddress.getAddressLine1());
				values.put("ADDRESS_LINE_2",
						deliveryAddress.getAddressLine2());
				values.put("TITLE",
						deliveryAddress.getTitle());
				values.put("NAME",
						deliveryAddress.getName());
				values.put("CITY",
						deliveryAddress.getCity());
				values.put("EMAIL",
						deliveryAddress.getEmail());
				values.put("COUNTRY_CODE",
						deliveryAddress.getCountryCode());
				values.put("PHONE",
						deliveryAddress.getPhone());
				values.put("ispickup",
						((deliveryAddress.isPickup()) ? "1" : "0"));
				values.put("LATTITUDE",
						deliveryAddress.getLattitude());
				values.put("LONGITUDE",
						deliveryAddress.getLongitude());
				values.put("app_id", AppConstants.getAppId());

				isTitleAlreadyExist = insertIntoTable(
						"MENUS_DELIVERY_ADDRESSES", values);

			}

			return isTitleAlreadyExist;
		}

		/**
		 * Reads every row with the given pickup flag across all app ids, walking the cursor from
		 * first to after-last. Rows without an address_id are skipped. An exception partway
		 * through keeps the addresses already added.
		 */
		public ArrayList<DeliveryAddress> getDeliveryAddressDataIntoSQLite(
				Activity mainScreen, boolean isPickup) {

			ArrayList<DeliveryAddress> list = new ArrayList<DeliveryAddress>();

			String ispickup = (isPickup) ? "1" : "0";

			Cursor cursor = database.rawQuery(
					"SELECT * FROM MENUS_DELIVERY_ADDRESSES"
							+ " WHERE ispickup=" + ispickup, null);

			if (cursor != null) {

				try {

					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {

						DeliveryAddress address = new DeliveryAddress();
						address.setTitle(cursor.getString(cursor
								.getColumnIndex("TITLE")));
						address.setPickup(cursor
								.getString(cursor.getColumnIndex("ispickup"))
								.equalsIgnoreCase("1"));
						address.setPhone(cursor.getString(cursor
								.getColumnIndex("PHONE")));
						address.setName(cursor.getString(cursor
								.getColumnIndex("NAME")));
						address.setLongitude(cursor.getString(cursor
								.getColumnIndex("LONGITUDE")));
						address.setLattitude(cursor.getString(cursor
								.getColumnIndex("LATTITUDE")));
						address.setId(cursor.getString(cursor
								.getColumnIndex("address_id")));
						address.setEmail(cursor.getString(cursor
								.getColumnIndex("EMAIL")));
						address.setCountryCode(cursor.getString(cursor
								.getColumnIndex("COUNTRY_CODE")));
						address.setCity(cursor.getString(cursor
								.getColumnIndex("CITY")));
						address.setAddressLine2(cursor.getString(cursor
								.getColumnIndex("ADDRESS_LINE_2")));
						address.setAddressLine1(cursor.getString(cursor
								.getColumnIndex("ADDRESS_LINE_1")));
						if (address.getId() != null) {
							list.add(address);
						}

						cursor.moveToNext();

					}

				} catch (Exception e) {

					e.printStackTrace();
				}

				cursor.close();

			}

			Log.e("List Size", "Size " + list.size());

			return list;
		}

		/**
		 * Adds an ITEM_ID and CATALOG_ID pair once. The existence check ignores app id, so a pair
		 * already stored for any app is not inserted again.
		 */
		public void insertItemID(Activity mainScreen, String itemID,
		                         String catalogID) {

			Cursor c = database.rawQuery(
					"select ITEM_ID from TABLE_MENUS_FAVORITES_SEARCHES"
							+ " where ITEM_ID=?"
							+ " and CATALOG_ID=?", new String[] { itemID, catalogID });
			if (c != null) {

				// moveToFirst returns false on an empty result, which is taken to mean the pair is
				// not stored yet. The cursor is closed before the insert.
				boolean exists = c.moveToFirst();
				c.close();
				if (!exists) {

					ContentValues cv = new ContentValues();
					cv.put("ITEM_ID", itemID);
					cv.put("CATALOG_ID", catalogID);
					cv.put("app_id", AppConstants.getAppId());

					insertIntoTable("TABLE_MENUS_FAVORITES_SEARCHES", cv);

				}

			}
		}

		/**
		 * Returns the item ids saved for a catalog under the current app, newest first by the
		 * autoincrement ID. Column 1 is ITEM_ID, given the table order ID, ITEM_ID, CATALOG_ID,
		 * app_id.
		 */
		public ArrayList<String> getItemIDs(String catalogID) {

			ArrayList<String> searches = new ArrayList<String>();

			Cursor cursor = database.rawQuery("select * from TABLE_MENUS_FAVORITES_SEARCHES WHERE CATALOG_ID=?"
					+ " and app_id=" + AppConstants.getAppId()
					+ " order by ID desc", new String[] { catalogID });

			if (cursor != null) {
				while (cursor.moveToNext()) {

					searches.add(cursor.getString(1));

				}
				cursor.close();

			}

			return searches;
		}

		/**
		 * Deletes the saved pair for the current app only; true when at least one row was removed.
		 */
		public boolean deleteItemID(String itemID, String catalogID) {
			int res = database.delete("TABLE_MENUS_FAVORITES_SEARCHES",
					"ITEM_ID=? AND CATALOG_ID=? and app_id=" + AppConstants.getAppId(),
					new String[] { String.valueOf(itemID), String.valueOf(catalogID) });

			return (res >= 1) ? true : false;
		}

	}

	/**
	 * Handles table_sections, where each row is one app tab keyed by _id and typed by feature_id.
	 * It also handles the CATALOG cache of data per tab and catalog. Lookups are scoped to
	 * AppConstants.getAppId() unless noted.
	 */
	public class SectionsTableManager {
		/**
		 * Despite the parameter name, the value is matched against _id for the current app. Any
		 * exception gives false.
		 */
		public boolean isSectionExist(String feature_id) {
			try {

				Cursor mCursor = database.query("table_sections", null,
						"_id=? and app_id=" + AppConstants.getAppId(), new String[] { feature_id }, null,
						null, null);
				boolean isExist = false;
				if (mCursor != null) {

					try {
						mCursor.moveToFirst();
					} catch (IllegalStateException ise) {
						ise.printStackTrace();
					}
					isExist = mCursor.getCount() > 0;
					mCursor.close();
				}
				return isExist;
			} catch (Exception e) {

				e.printStackTrace();
			}

			return false;
		}

		/**
		 * When the tab exists, stores data in its tab_logo_unselected_image column. A missing tab
		 * is ignored and nothing is inserted.
		 */
		public void updateSectionDataByID(String id, String data) {

			if (isSectionExist(id) == true) {

				ContentValues values = new ContentValues();
				{
					values.put("tab_logo_unselected_image",
							data);
					database.update("table_sections", values, "_id=?"
							+ " and app_id=" + AppConstants.getAppId(), new String[] { id });

					Log.v("####id", data);
					Log.e("####id", data);

					Log.d("####id", data);

				}

			}

		}

		/**
		 * Updates or inserts, keyed by _id. The existence check and the update use the current
		 * AppConstants app id, while a new row takes its app_id from the appID argument. The
		 * insert parses id as an int, so a non-numeric id throws NumberFormatException.
		 */
		public void insertSection(String id, String feature_id,
				String tab_custom_name, String sort_order,
				String tab_logo_selected_image,
				String tab_logo_unselected_image, String bg_image,String appID,String show_section) {

			if (isSectionExist(id) == true) {
				updateSection(id, feature_id, tab_custom_name, sort_order,
						tab_logo_selected_image, tab_logo_unselected_image,
						bg_image,show_section);
			} else {

				ContentValues values = new ContentValues();

				values.put("_id", Integer.parseInt(id));
				values.put("feature_id", feature_id);
				values.put("tab_custom_name",
						tab_custom_name);
				values.put("sort_order", sort_order);
				values.put("tab_logo_selected_image",
						tab_logo_selected_image);
				values.put("tab_logo_unselected_image",
						tab_logo_unselected_image);
				values.put("bg_image", bg_image);
				values.put("app_id", appID);
				values.put("tab_shown", show_section);

				Log.e("Inserted Data",
						"_id=" + id + ", feature_id=" + feature_id + ", tab_custom_name="
								+ tab_custom_name + ", sort_order="+sort_order+ ", tab_logo_selected_image="+tab_logo_selected_image+ ", tab_logo_unselected_image="+tab_logo_unselected_image+ ", bg_image="+bg_image+ ", app_id="+appID+", tab_shown="+show_section);
				// SQLiteDatabase.insert reports failure as -1 instead of throwing.
				database.insert("table_sections", null, values);
			}

		}

		/**
		 * Overwrites the tab's columns, including _id with the same value, and leaves app_id as
		 * stored. True when one or more rows changed.
		 */
		public boolean updateSection(String id, String feature_id,
				String tab_custom_name, String sort_order,
				String tab_logo_selected_image,
				String tab_logo_unselected_image, String bg_image,String show_section) {
			boolean isRecordsUpdate = false;

			ContentValues values = new ContentValues();

			values.put("_id", id);
			values.put("feature_id", feature_id);
			values.put("tab_custom_name",
					tab_custom_name);
			values.put("sort_order", sort_order);
			values.put("tab_logo_selected_image",
					tab_logo_selected_image);
			values.put("tab_logo_unselected_image",
					tab_logo_unselected_image);
			values.put("bg_image", bg_image);
			values.put("tab_shown", show_section);
			
			int affectedRows = database.update("table_sections", values,
					"_id=? and app_id=" + AppConstants.getAppId(), new String[] { id });

			return isRecordsUpdate = affectedRows > 0;

		}

		/**
		 * Returns the first tab with this feature_id for the current app, or null when none exists
		 * or reading fails. tab_logo_unselected_image and tab_shown are not copied.
		 */
		public  HomeTabData getSection(String featureId) {
			
			Cursor mCursor = database.query("table_sections", null,  "feature_id=? and app_id=" + AppConstants.getAppId(), new String[] { featureId }, null, null, null);

			if(mCursor != null){
				try {
					if (!mCursor.moveToFirst()) {
						mCursor.close();
					} else {
						HomeTabData b = new HomeTabData();
						b.set_id(mCursor.getString(mCursor
								.getColumnIndex("_id")));
						b.setFeature_id(mCursor.getString(mCursor
								.getColumnIndex("feature_id")));
						b.setTab_custom_name(mCursor.getString(mCursor
								.getColumnIndex("tab_custom_name")));
						b.setSort_order(mCursor.getString(mCursor
								.getColumnIndex("sort_order")));
						b.setTab_logo_selected_image(mCursor.getString(mCursor
								.getColumnIndex("tab_logo_selected_image")));
						b.setBg_image(mCursor.getString(mCursor
								.getColumnIndex("bg_image")));
						
						mCursor.close();
						return b;
					}
				} catch (Exception ise){
					ise.printStackTrace();
					mCursor.close();
				}
			}
			return null;
		}
		
		/**
		 * Same mapping as getSection, but matched on _id. The cursor is closed on each path, and
		 * null is returned when there is no row.
		 */
		public  HomeTabData getSectionByAppTabId(String appTabId) {
			
			Cursor mCursor = database.query("table_sections", null,  "_id=? and app_id=" + AppConstants.getAppId(), new String[] { appTabId }, null, null, null);

			if(mCursor != null){
				try {
					if (mCursor.moveToFirst()) {
						HomeTabData b = new HomeTabData();
						b.set_id(mCursor.getString(mCursor
								.getColumnIndex("_id")));
						b.setFeature_id(mCursor.getString(mCursor
								.getColumnIndex("feature_id")));
						b.setTab_custom_name(mCursor.getString(mCursor
								.getColumnIndex("tab_custom_name")));
						b.setSort_order(mCursor.getString(mCursor
								.getColumnIndex("sort_order")));
						b.setTab_logo_selected_image(mCursor.getString(mCursor
								.getColumnIndex("tab_logo_selected_image")));
						b.setBg_image(mCursor.getString(mCursor
								.getColumnIndex("bg_image")));
						
						mCursor.close();
						return b;
					}
					mCursor.close();
				} catch (Exception ise){
					ise.printStackTrace();
					mCursor.close();
				}
			}
			return null;
		}

		/**
		 * Matches on _id like getSectionByAppTabId, despite the parameter name.
		 */
		public HomeTabData getSectionByID(String featureId) {
			Cursor mCursor = database.query("table_sections", null,
					"_id=? and app_id=" + AppConstants.getAppId(), new String[] { featureId }, null, null,
					null);

			if (mCursor != null) {
				HomeTabData b;

				try {
					if (mCursor.moveToFirst()) {
						b = new HomeTabData();
						b.set_id(mCursor.getString(mCursor
								.getColumnIndex("_id")));
						b.setFeature_id(mCursor.getString(mCursor
								.getColumnIndex("feature_id")));
						b.setTab_custom_name(mCursor.getString(mCursor
								.getColumnIndex("tab_custom_name")));
						b.setSort_order(mCursor.getString(mCursor
								.getColumnIndex("sort_order")));
						b.setTab_logo_selected_image(mCursor.getString(mCursor
								.getColumnIndex("tab_logo_selected_image")));
						b.setBg_image(mCursor.getString(mCursor
								.getColumnIndex("bg_image")));
						mCursor.close();
						return b;
					}
					mCursor.close();
				} catch (Exception ise) {
					mCursor.close();
					ise.printStackTrace();
				}
			}
			return null;
		}

		/**
		 * Visible sections, excluding feature 1000 always and feature 1001 as well when
		 * IS_DO_NOT_SHOW_GALNEVEL_LOGO is set. Returns null if the query throws.
		 */
		public ArrayList<HomeTabData> getSectionsMore() {

			// Stays null only when the query throws; an empty result still gives an empty list.
			ArrayList<HomeTabData> list = null;

			Cursor mCursor = null;

			try {

				String TABLE = "table_sections";
				String[] COLUMNS = null;
				String SELECTION = null;
				String[] SELECTION_ARGS = null;
				String GROUP_BY = null;
				String ORDER_BY = null;
				String HAVING = "sort_order";

				

				if (AppConstants.IS_DO_NOT_SHOW_GALNEVEL_LOGO) {

					COLUMNS = new String[] { "_id",
							"feature_id",
							"tab_custom_name",
							"bg_image",
							"sort_order",
							"tab_logo_selected_image",
							"tab_shown" };

					SELECTION = "feature_id!=1000 and feature_id!=1001 and tab_shown==1 and app_id=" + AppConstants.getAppId();
				} else {
					COLUMNS = new String[] { "_id",
							"feature_id",
							"tab_custom_name",
							"bg_image",
							"sort_order",
							"tab_logo_selected_image",
							"tab_shown" };

					SELECTION = "feature_id!=1000 and app_id=" + AppConstants.getAppId()+" and tab_shown==1";
				}
				// SQLiteDatabase.query takes (table, columns, selection, args, groupBy, having,
				// orderBy). So ORDER_BY (null) fills the having slot and HAVING ("sort_order")
				// becomes the ORDER BY, and rows come back sorted by sort_order.
				mCursor = database.query(TABLE, COLUMNS, SELECTION,
						SELECTION_ARGS, GROUP_BY, ORDER_BY, HAVING);

			} catch (Exception e) {
				e.printStackTrace();
			}

			if (mCursor != null) {

				list = new ArrayList<HomeTabData>();

				while (mCursor.moveToNext()) {

					HomeTabData b = new HomeTabData();

					b.set_id(mCursor.getString(mCursor
							.getColumnIndex("_id")));
					b.setFeature_id(mCursor.getString(mCursor
							.getColumnIndex("feature_id")));
					b.setTab_custom_name(mCursor.getString(mCursor
							.getColumnIndex("tab_custom_name")));
					b.setSort_order(mCursor.getString(mCursor
							.getColumnIndex("sort_order")));
					b.setTab_logo_selected_image(mCursor.getString(mCursor
							.getColumnIndex("tab_logo_selected_image")));
					b.setBg_image(mCursor.getString(mCursor
							.getColumnIndex("bg_image")));
					b.setShow_section(mCursor.getString(mCursor
							.getColumnIndex("tab_shown")));
					Log.v("pos",b.getFeature_id()+"**********");

					list.add(b);

					Log.e("Success", b.getTab_custom_name());
				}
				mCursor.close();

			}

			return list;

		}

		/**
		 * All sections of the app ordered by sort_order, with feature 1000 included; feature 1001
		 * is dropped when IS_DO_NOT_SHOW_GALNEVEL_LOGO is set. Returns null when the cursor cannot
		 * be positioned.
		 */
		public ArrayList<HomeTabData> getSectionsWithMore() {

			ArrayList<HomeTabData> list = null;

			Cursor mCursor = null;

			// Feature 1000 is kept in both branches, and tab_shown is not filtered here.
			if (AppConstants.IS_DO_NOT_SHOW_GALNEVEL_LOGO) {
				mCursor = database.query("table_sections", null,
						"app_id=" + AppConstants.getAppId()+" and feature_id!=1001", null,
						null, null, "sort_order");
			} else {
				mCursor = database.query("table_sections", null,"app_id=" + AppConstants.getAppId(), null,
						null, null, "sort_order");
			}

			if (mCursor != null) {

				try {
					// On an empty result, moveToFirst returns false and isAfterLast is true, so
					// the loop adds nothing and an empty list comes back.
					mCursor.moveToFirst();
				} catch (IllegalStateException ise) {
					ise.printStackTrace();
					return list;
				}
				list = new ArrayList<HomeTabData>();

				// Visibility (tab_shown) and the unselected logo are not mapped into these
				// objects.
				while (mCursor.isAfterLast() == false) {

					HomeTabData b = new HomeTabData();

					b.set_id(mCursor.getString(mCursor
							.getColumnIndex("_id")));
					b.setFeature_id(mCursor.getString(mCursor
							.getColumnIndex("feature_id")));
					b.setTab_custom_name(mCursor.getString(mCursor
							.getColumnIndex("tab_custom_name")));
					b.setSort_order(mCursor.getString(mCursor
							.getColumnIndex("sort_order")));
					b.setTab_logo_selected_image(mCursor.getString(mCursor
							.getColumnIndex("tab_logo_selected_image")));
					b.setBg_image(mCursor.getString(mCursor
							.getColumnIndex("bg_image")));

					list.add(b);

					mCursor.moveToNext();
				}
				mCursor.close();

			}

			return list;

		}

		/**
		 * Same as getSectionsWithMore, but the limit argument "5" keeps only the first five rows
		 * by sort_order.
		 */
		public ArrayList<HomeTabData> getMoretabSections() {

			ArrayList<HomeTabData> list = null;

			Cursor mCursor = null;

			if (AppConstants.IS_DO_NOT_SHOW_GALNEVEL_LOGO) {
				mCursor = database.query("table_sections", null,"app_id=" + AppConstants.getAppId()+" and " 
						+ "feature_id!=1001", null,
						null, null,
						"sort_order", "5");
			} else {
				mCursor = database.query("table_sections", null,"app_id=" + AppConstants.getAppId(), null,
						null, null,
						"sort_order", "5");
			}

			if (mCursor != null) {
				try {
					mCursor.moveToFirst();
				} catch (IllegalStateException ise) {
					ise.printStackTrace();
					return list;
				}
				list = new ArrayList<HomeTabData>();

				while (mCursor.isAfterLast() == false) {

					HomeTabData b = new HomeTabData();

					b.set_id(mCursor.getString(mCursor
							.getColumnIndex("_id")));
					b.setFeature_id(mCursor.getString(mCursor
							.getColumnIndex("feature_id")));
					b.setTab_custom_name(mCursor.getString(mCursor
							.getColumnIndex("tab_custom_name")));
					b.setSort_order(mCursor.getString(mCursor
							.getColumnIndex("sort_order")));
					b.setTab_logo_selected_image(mCursor.getString(mCursor
							.getColumnIndex("tab_logo_selected_image")));
					b.setBg_image(mCursor.getString(mCursor
							.getColumnIndex("bg_image")));

					list.add(b);

					mCursor.moveToNext();
				}
				mCursor.close();

			}

			return list;

		}

		/**
		 * Picks the tabs for the docked bar: visible tabs of the current app sorted by sort_order,
		 * keeping the first four and adding feature 1000 as the fifth when it appears later. With
		 * the logo flag set, the selection drops features 1000 and 1001, so the fifth-slot rule
		 * finds nothing and at most four tabs come back.
		 */
		public ArrayList<HomeTabData> getDockedIconsInDefaultLayout() {

			ArrayList<HomeTabData> list = null;

			Cursor mCursor = null;

			String TABLE = null;
			String[] COLUMNS = null;
			String SELECTION = null;
			String[] SELECTION_ARGS = null;
			String GROUP_BY = null;
			String ORDER_BY = null;
			String HAVING = null;

			Log.e("GALNEVEL_LOGO",
					"IS_DO_NOT_SHOW_GALNEVEL_LOGO="
							+ AppConstants.IS_DO_NOT_SHOW_GALNEVEL_LOGO);

			if (AppConstants.IS_DO_NOT_SHOW_GALNEVEL_LOGO) {

				TABLE = "table_sections";
				String[] COLUMNS1 = { "_id",
						"feature_id",
						"tab_custom_name",
						"bg_image",
						"sort_order",
						"tab_logo_selected_image",
						"tab_shown" };
				COLUMNS = COLUMNS1;

				String s1 = "feature_id<>1000 and feature_id<>1001 and app_id=" + AppConstants.getAppId() + " and "
						+ "tab_shown==1";
				SELECTION = s1;

				SELECTION_ARGS = null;

				GROUP_BY = null;
				ORDER_BY = null;
				// As in getSectionsMore, this value fills the orderBy slot of query, so rows are
				// sorted by sort_order.
				HAVING = "sort_order";

			} else {

				TABLE = "table_sections";

				String[] COLUMNS1 = { "_id",
						"feature_id",
						"tab_custom_name",
						"bg_image",
						"sort_order",
						"tab_logo_selected_image",
						"tab_shown" };
				COLUMNS = COLUMNS1;

				SELECTION = "app_id=" + AppConstants.getAppId()+" and tab_shown==1";

				SELECTION_ARGS = null;

				GROUP_BY = null;
				ORDER_BY = null;
				HAVING = "sort_order";

			}

			mCursor = database.query(TABLE, COLUMNS, SELECTION,
					SELECTION_ARGS, GROUP_BY, ORDER_BY, HAVING);

			if (mCursor != null) {

				try {
					mCursor.moveToFirst();
				} catch (IllegalStateException ise) {
					ise.printStackTrace();
					return list;
				}
				list = new ArrayList<HomeTabData>();

				while (mCursor.isAfterLast() == false) {

					HomeTabData b = new HomeTabData();

					b.set_id(mCursor.getString(mCursor
							.getColumnIndex("_id")));
					b.setFeature_id(mCursor.getString(mCursor
							.getColumnIndex("feature_id")));
					b.setTab_custom_name(mCursor.getString(mCursor
							.getColumnIndex("tab_custom_name")));
					b.setSort_order(mCursor.getString(mCursor
							.getColumnIndex("sort_order")));
					b.setTab_logo_selected_image(mCursor.getString(mCursor
							.getColumnIndex("tab_logo_selected_image")));
					
					b.setShow_section(mCursor.getString(mCursor
							.getColumnIndex("tab_shown")));
					
					// First four tabs, plus the "more" tab (feature 1000) as fifth
					if (list.size() < 4) {
						list.add(b);
					} else if (list.size() < 5
							&& (Integer.parseInt(b.getFeature_id()) == 1000)) {
						// For example, sorted feature ids 3, 5, 7, 9, 12, 1000, 14 give 3, 5, 7
						// and 9. 12 is skipped, 1000 becomes the fifth entry, and 14 is skipped
						// because the list is full.
						list.add(b);
					}

					mCursor.moveToNext();
				}
				mCursor.close();

			}

			return list;

		}

		/**
		 * True when a CATALOG row exists for this tab id and catalog id under the current app;
		 * exceptions give false.
		 */
		public boolean isCatalogExist(int appTabID, int catalogID) {
			try {

				Cursor mCursor = database.query("CATALOG", null,
						"CATALOG_APPTAB_ID=" + appTabID + " AND "
								+ "CATALOG_ID="
								+ catalogID + " and app_id=" + AppConstants.getAppId(), null, null, null,
						null);
				boolean isExist = false;
				if (mCursor != null) {

					try {
						mCursor.moveToFirst();
					} catch (IllegalStateException ise) {
						ise.printStackTrace();
					}
					isExist = mCursor.getCount() > 0;
					mCursor.close();
				}
				return isExist;
			} catch (Exception e) {

				e.printStackTrace();
			}

			return false;
		}

		/**
		 * Replaces CATALOG_DATA in the matching row of the current app and returns the number of
		 * rows changed.
		 */
		private long updateCatalog(int appTabID, int catalogID, String data) {
			ContentValues cv = new ContentValues();
			cv.put("CATALOG_DATA", data);

			long updateId = database.update("CATALOG", cv,
					"CATALOG_APPTAB_ID=" + appTabID + " AND "
							+ "CATALOG_ID=" + catalogID+ " and app_id=" + AppConstants.getAppId(),
					null);

			return updateId;
		}

		/**
		 * Reopens the connection if it was closed, then updates or inserts. The argument named
		 * catalogID goes to CATALOG_APPTAB_ID and locationID goes to CATALOG_ID. The existence
		 * check and update use the current app id, while a new row stores the appID argument.
		 */
		public void setCatalogData(int catalogID, int locationID, String data,String appID) {

			if (database == null || !database.isOpen()) {
				open();
			}

			ContentValues cv;
			if (isCatalogExist(catalogID, locationID)) {
				updateCatalog(catalogID, locationID, data);
			} else {

				cv = new ContentValues();
				cv.put("CATALOG_APPTAB_ID", catalogID);
				cv.put("CATALOG_ID", locationID);
				cv.put("CATALOG_DATA", data);
				cv.put("app_id", appID);

				database.insert("CATALOG", null, cv);
			}
		}

		/**
		 * Deletes every CATALOG row of every app id, reopening the connection first when needed.
		 */
		public void truncateCatalogTable() {
			if (database == null || !database.isOpen()) {
				open();
			}

			database.delete("CATALOG", null, null);
		}

		/**
		 * Returns CATALOG_DATA for the tab and catalog under the current app, or null when there
		 * is no row.
		 */
		public String getCatalogData(int appTabID, int catalogID) {

			String data = null;

			Cursor mCursor = database.query("CATALOG",
					new String[] { "CATALOG_DATA" },
					"CATALOG_APPTAB_ID=" + appTabID + " AND "
							+ "CATALOG_ID=" + catalogID+" and app_id=" + AppConstants.getAppId(),
					null, null, null, null);

			if (mCursor != null) {

				try {

					if (mCursor.moveToFirst()) {
						data = mCursor.getString(0);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				mCursor.close();

			}

			return data;
		}

		/**
		 * Returns the tab's bg_image for the current app. With no matching row, reading the
		 * unpositioned cursor throws, the catch closes the cursor, and "" is returned. null comes
		 * back only when the query gives no cursor.
		 */
		public String getbackgroundImage(String tabId) {
			String image = "";
			Cursor mCursor = database.query("table_sections",
					new String[] { "bg_image" },
					"_id=? and app_id=" + AppConstants.getAppId(), new String[] { tabId }, null, null, null,null);

			if (mCursor != null) {
				try {
					mCursor.moveToFirst();
					image = mCursor
							.getString(mCursor
									.getColumnIndex("bg_image"));
					mCursor.close();

				} catch (Exception exception) {
					exception.printStackTrace();
					mCursor.close();


				}

			} else {
				image = null;
			}
			return image;
		}

		/**
		 * Same pattern as getbackgroundImage, for tab_logo_unselected_image, the column that
		 * updateSectionDataByID writes. Returns "" when the tab is missing.
		 */
		public String getTabData(String tabId) {
			String image = "";
			Cursor mCursor = database.query(
					"table_sections",
					new String[] { "tab_logo_unselected_image" },
					"_id=? and app_id=" + AppConstants.getAppId(), new String[] { tabId }, null,
					null, null,null);

			if (mCursor != null) {
				
				try {
					
					mCursor.moveToFirst();
					image = mCursor
							.getString(mCursor
									.getColumnIndex("tab_logo_unselected_image"));
					mCursor.close();
					
				} catch (Exception exception) {
					exception.printStackTrace();
					mCursor.close();
				}
			}
			return image;
		}

		/**
		 * Collects tab_logo_unselected_image from each tab of the given feature for the current
		 * app, in sort_order order. Returns null if the cursor cannot be positioned, and an empty
		 * list when no tab matches.
		 */
		public ArrayList<String> getTabLocationData(String tabfeatureId) {
			ArrayList<String> data = new ArrayList<String>();
			Cursor mCursor = database.query("table_sections",
					new String[] { "tab_logo_unselected_image" },
					"feature_id=? and app_id=" + AppConstants.getAppId() 
					+ " order by sort_order", new String[] { tabfeatureId }, null, null, null,null);
			if (mCursor != null) {
				
				try {
					mCursor.moveToFirst();
				} catch (IllegalStateException ise) {
					ise.printStackTrace();
					return null;
				}

				while (mCursor.isAfterLast() == false) {
					
					data.add(mCursor
							.getString(mCursor
									.getColumnIndex("tab_logo_unselected_image")));

					mCursor.moveToNext();

				}
				mCursor.close();
			}
			
			return data;
		}

		/**
		 * Builds the tab row for one team member. A synthetic About tab comes first, then one tab
		 * per non-empty content list in a fixed order, each found by feature id: album 5, video 7,
		 * events 10, promotions 16, music 6, locations 19. A kind whose section is not stored is
		 * skipped, and a null member gives an empty list.
		 */
		public ArrayList<HomeTabData> getSectionTabsForMultiBio(
				MultyBioDataModel teamMember) {

			ArrayList<HomeTabData> tmpList = new ArrayList<HomeTabData>();

			if (teamMember != null) {

				// 1. Bio. Should always be there
				tmpList.add(getSectionsDataBasedOnFeatureID(-1));

				HomeTabData homeTabData;

				// 2. If photo is available.
				if (teamMember.getAlbumData() != null
						&& teamMember.getAlbumData().size() > 0) {
					homeTabData = getSectionsDataBasedOnFeatureID(5);
					if (homeTabData != null) {
						tmpList.add(homeTabData);
					}
				}

				// 3. if video is available.
				if (teamMember.getVideoDataModels() != null
						&& teamMember.getVideoDataModels().size() > 0) {
					homeTabData = getSectionsDataBasedOnFeatureID(7);
					if (homeTabData != null) {
						tmpList.add(homeTabData);
					}
				}

				// 4. if event is available.
				if (teamMember.getEventDataModels() != null
						&& teamMember.getEventDataModels().size() > 0) {
					homeTabData = getSectionsDataBasedOnFeatureID(10);
					if (homeTabData != null) {
						tmpList.add(homeTabData);
					}
				}

				// 5. if promotion is available.
				if (teamMember.getPromotionDataModels() != null
						&& teamMember.getPromotionDataModels().size() > 0) {
					homeTabData = getSectionsDataBasedOnFeatureID(16);
					if (homeTabData != null) {
						tmpList.add(homeTabData);
					}
				}

				// 6. if music is available.
				if (teamMember.getMusicDataModels() != null
						&& teamMember.getMusicDataModels().size() > 0) {
					homeTabData = getSectionsDataBasedOnFeatureID(6);
					if (homeTabData != null) {
						tmpList.add(homeTabData);
					}
				}

				// 7. if location is available.
				if (teamMember.getLocationDataModels() != null
						&& teamMember.getLocationDataModels().size() > 0) {
					homeTabData = getSectionsDataBasedOnFeatureID(19);
					if (homeTabData != null) {
						tmpList.add(homeTabData);
					}
				}

				// 8. if customTab is available.
				if (teamMember.getCustomDataModels() != null
						&& teamMember.getCustomDataModels().size() > 0) {
					CustomTab customTab = teamMember.getCustomDataModels()
							.get(0);
					// The custom tab is looked up by the first custom entry's mobapp id against
					// _id, not by feature id.
					homeTabData = getSectionsDataBasedOnAppTabID(customTab
							.getMobapp_id());
					if (homeTabData != null) {
						tmpList.add(homeTabData);
					}
				}

				// 9. Contact Tab
				if (teamMember.getMultiBioContacts() != null
						&& teamMember.getMultiBioContacts().size() > 0) {

					// Feature id -3 always yields a synthetic object, so the rename before the
					// null check cannot fail. The tab title comes from the member's contact text.
					homeTabData = getSectionsDataBasedOnFeatureID(-3);
					homeTabData.setTab_custom_name(teamMember.getContact_text());
					if (homeTabData != null) {
						tmpList.add(homeTabData);
					}

				}

			}

			return tmpList;
		}

		/**
		 * Ids -1, -2 and -3 return built-in tabs without a query: About, Map and GetInTouch, with
		 * sort orders 0, 1000 and 2000. Any other id returns the first stored tab with that
		 * feature for the current app, or null when none exists.
		 */
		private HomeTabData getSectionsDataBasedOnFeatureID(int featureID) {

			HomeTabData homeTabDatas = new HomeTabData();

			Cursor mCursor = null;

			if (featureID == -1) {
				homeTabDatas.set_id("-1");
				homeTabDatas.setFeature_id("-1");
				homeTabDatas.setTab_custom_name("About");
				homeTabDatas.setSort_order("0");
				homeTabDatas.setTab_logo_selected_image("");
				homeTabDatas.setTab_logo_unselected_image("");
				homeTabDatas.setBg_image("");
			} else if (featureID == -2) {
				homeTabDatas.set_id("-2");
				homeTabDatas.setFeature_id("-2");
				homeTabDatas.setTab_custom_name("Map");
				homeTabDatas.setSort_order("1000");
				homeTabDatas.setTab_logo_selected_image("");
				homeTabDatas.setTab_logo_unselected_image("");
				homeTabDatas.setBg_image("");
			} else if (featureID == -3) {
				homeTabDatas.set_id("-3");
				homeTabDatas.setFeature_id("-3");
				homeTabDatas.setTab_custom_name("GetInTouch");
				homeTabDatas.setSort_order("2000");
				homeTabDatas.setTab_logo_selected_image("");
				homeTabDatas.setTab_logo_unselected_image("");
				homeTabDatas.setBg_image("");
			}

			else {

				mCursor = database.query("table_sections", null,
						"feature_id=" + featureID+" and app_id=" + AppConstants.getAppId(),
						null, null, null, null);

				if (mCursor != null) {

					if (mCursor.moveToFirst()) {

						homeTabDatas.set_id(mCursor.getString(mCursor
								.getColumnIndex("_id")));
						homeTabDatas
								.setFeature_id(mCursor
										.getString(mCursor
												.getColumnIndex("feature_id")));
						homeTabDatas
								.setTab_custom_name(mCursor
										.getString(mCursor
												.getColumnIndex("tab_custom_name")));
						homeTabDatas
								.setSort_order(mCursor.getString(mCursor
										.getColumnIndex("sort_order")));
						homeTabDatas
								.setTab_logo_selected_image(mCursor
										.getString(mCursor
												.getColumnIndex("tab_logo_selected_image")));

						homeTabDatas
								.setBg_image(mCursor.getString(mCursor
										.getColumnIndex("bg_image")));

					} else {
						homeTabDatas = null;
					}

					mCursor.close();
				}

			}

			return homeTabDatas;
		}

		/**
		 * Gets the section data depending on App tab data
		 * 
		 */

		public HomeTabData getSectionsDataBasedOnAppTabID(int appTabID) {

			// Same scheme, keyed by _id: -1 gives a built-in Info tab and -2 a Map tab. Other ids
			// return the stored tab for the current app, or null.
			HomeTabData homeTabDatas = new HomeTabData();

			Cursor mCursor = null;

			if (appTabID == -1) {
				homeTabDatas.set_id("-1");
				homeTabDatas.setFeature_id("-1");
				homeTabDatas.setTab_custom_name("Info");
				homeTabDatas.setSort_order("0");
				homeTabDatas.setTab_logo_selected_image("");
				homeTabDatas.setTab_logo_unselected_image("");
				homeTabDatas.setBg_image("");
			} else if (appTabID == -2) {
				homeTabDatas.set_id("-2");
				homeTabDatas.setFeature_id("-2");
				homeTabDatas.setTab_custom_name("Map");
				homeTabDatas.setSort_order("1000");
				homeTabDatas.setTab_logo_selected_image("");
				homeTabDatas.setTab_logo_unselected_image("");
				homeTabDatas.setBg_image("");
			} 

			else {

				mCursor = database.query("table_sections", null,
						"_id=" + appTabID+" and app_id=" + AppConstants.getAppId(),
						null, null, null, null);

				if (mCursor != null) {

					if (mCursor.moveToFirst()) {

						homeTabDatas.set_id(mCursor.getString(mCursor
								.getColumnIndex("_id")));
						homeTabDatas
								.setFeature_id(mCursor
										.getString(mCursor
												.getColumnIndex("feature_id")));
						homeTabDatas
								.setTab_custom_name(mCursor
										.getString(mCursor
												.getColumnIndex("tab_custom_name")));
						homeTabDatas
								.setSort_order(mCursor.getString(mCursor
										.getColumnIndex("sort_order")));
						homeTabDatas
								.setTab_logo_selected_image(mCursor
										.getString(mCursor
												.getColumnIndex("tab_logo_selected_image")));

						homeTabDatas
								.setBg_image(mCursor.getString(mCursor
										.getColumnIndex("bg_image")));

					} else {
						homeTabDatas = null;
					}

					mCursor.close();
				}

			}

			return homeTabDatas;
		}

		/**
		 * Deletes every tab with this feature_id for the current app; true when any row was
		 * removed.
		 */
		public boolean deleteSection(String featureId) {
			int res = database.delete("table_sections",
					"feature_id = ? and app_id=" + AppConstants.getAppId(), new String[] { featureId });

			return (res != 0);
		}

		/**
		 * Keeps only the listed tabs by deleting every section of the current app whose _id is not
		 * in the comma list. For example, "4, 9" binds ["4", "9"] into "_id not in (?,?)", so only
		 * rows 4 and 9 survive. False when nothing was deleted or an exception occurred.
		 */
		public boolean deleteSectionmore(String ids) {
			boolean isAfterDelete = false;
			try {
				String[] idArgs = splitList(ids);
				int res = database.delete("table_sections","app_id=" + AppConstants.getAppId()+" and _id not in (" + placeholders(idArgs.length) + ")", idArgs);
				isAfterDelete = res != 0;
			} catch (Exception e) {
				e.printStackTrace();

			}
			return isAfterDelete;

		}

	}

	/**
	 * Stores theme styles in table_global_styles, where theme_id is UNIQUE across the whole table.
	 */
	public class GlobalStylesTableManager {
		/**
		 * Looks up theme_id with no app id condition, so a theme saved under any app counts as
		 * existing.
		 */
		public boolean isGlobalStyleExist(String theme_id) {
			boolean res = false;
			Cursor mCursor = database.query("table_global_styles", null,
					"theme_id=?",
					new String[] { theme_id }, null, null, null);

			if (mCursor != null) {

				try {
					mCursor.moveToFirst();
				} catch (IllegalStateException ise) {
					ise.printStackTrace();
				}
				res = mCursor.getCount() > 0;

				mCursor.close();
			}

			return res;
		}

		/**
		 * Updates or inserts, keyed by theme_id. The update also filters on the current app id, so
		 * a theme stored under another app is found by the check but left unchanged.
		 */
		public void insertGlobalStyle(String theme_id,
				String bottom_bar_bg_panel_img,
				String bottom_bar_title_font_size,
				String bottom_bar_title_font_color,
				String bottom_bar_title_font_name, String top_bar_bg_panel_img,
				String top_bar_app_logo_img, String top_bar_title_font_size,
				String top_bar_title_font_color,
				String top_bar_title_font_name,
				String top_bar_backbtn_sel_img,
				String top_bar_backbtn_unsel_img,
				String top_bar_backbtn_pressed_img, String default_font,
				String default_color) {
			if (isGlobalStyleExist(theme_id) == true) {
				updateGlobalStyle(theme_id, bottom_bar_bg_panel_img,
						bottom_bar_title_font_size,
						bottom_bar_title_font_color,
						bottom_bar_title_font_name, top_bar_bg_panel_img,
						top_bar_app_logo_img, top_bar_title_font_size,
						top_bar_title_font_color, top_bar_title_font_name,
						top_bar_backbtn_sel_img, top_bar_backbtn_unsel_img,
						top_bar_backbtn_pressed_img, default_font,
						default_color);
			} else {
				ContentValues values = new ContentValues();

				values.put("theme_id", theme_id);
				values.put("bottom_bar_bg_panel_img", bottom_bar_bg_panel_img);
				values.put("bottom_bar_title_font_size",
						bottom_bar_title_font_size);
				values.put("bottom_bar_title_font_color",
						bottom_bar_title_font_color);
				values.put("bottom_bar_title_font_name",
						bottom_bar_title_font_name);
				values.put("top_bar_bg_panel_img", top_bar_bg_panel_img);
				values.put("top_bar_app_logo_img", top_bar_app_logo_img);
				values.put("top_bar_title_font_size", top_bar_title_font_size);
				values.put("top_bar_title_font_color", top_bar_title_font_color);
				values.put("top_bar_title_font_name", top_bar_title_font_name);
				values.put("top_bar_backbtn_sel_img", top_bar_backbtn_sel_img);
				values.put("top_bar_backbtn_unsel_img", top_bar_backbtn_unsel_img);
				values.put("top_bar_backbtn_pressed_img",
						top_bar_backbtn_pressed_img);
				values.put("default_font", default_font);
				values.put("default_color", default_color);
				values.put("app_id", AppConstants.getAppId());
				// insert returns -1 instead of throwing if the UNIQUE theme_id constraint is
				// violated.
				database.insert("table_global_styles", null, values);
			}
		}

		/**
		 * Rewrites every style column of the theme for the current app and leaves app_id itself
		 * unchanged. True when a row changed.
		 */
		public boolean updateGlobalStyle(String theme_id,
				String bottom_bar_bg_panel_img,
				String bottom_bar_title_font_size,
				String bottom_bar_title_font_color,
				String bottom_bar_title_font_name, String top_bar_bg_panel_img,
				String top_bar_app_logo_img, String top_bar_title_font_size,
				String top_bar_title_font_color,
				String top_bar_title_font_name,
				String top_bar_backbtn_sel_img,
				String top_bar_backbtn_unsel_img,
				String top_bar_backbtn_pressed_img, String default_font,
				String default_color) {
			ContentValues values = new ContentValues();

			values.put("theme_id", theme_id);
			values.put("bottom_bar_bg_panel_img", bottom_bar_bg_panel_img);
			values.put("bottom_bar_title_font_size", bottom_bar_title_font_size);
			values.put("bottom_bar_title_font_color",
					bottom_bar_title_font_color);
			values.put("bottom_bar_title_font_name", bottom_bar_title_font_name);
			values.put("top_bar_bg_panel_img", top_bar_bg_panel_img);
			values.put("top_bar_app_logo_img", top_bar_app_logo_img);
			values.put("top_bar_title_font_size", top_bar_title_font_size);
			values.put("top_bar_title_font_color", top_bar_title_font_color);
			values.put("top_bar_title_font_name", top_bar_title_font_name);
			values.put("top_bar_backbtn_sel_img", top_bar_backbtn_sel_img);
			values.put("top_bar_backbtn_unsel_img", top_bar_backbtn_unsel_img);
			values.put("top_bar_backbtn_pressed_img", top_bar_backbtn_pressed_img);
			values.put("default_font", default_font);
			values.put("default_color", default_color);
			int affectedRows = database.update("table_global_styles", values,
					"theme_id=? and app_id=" + AppConstants.getAppId(),
					new String[] { theme_id });

			return affectedRows > 0;

		}

	}

	/**
	 * Stores a tab's photo JSON in chunks. Each photos_section row holds one JSON array string,
	 * tagged by the tab's _id and by a chunk number in sort_order.
	 */
	public class PhotosSectionTable {
		/**
		 * Matches the argument against _id for the current app; exceptions give false.
		 */
		public boolean isSectionExist(String feature_id) {
			try {

				Cursor mCursor = database.query("photos_section", null,
						"_id=? and app_id=" + AppConstants.getAppId(), new String[] { feature_id }, null,
						null, null);
				boolean isExist = false;
				if (mCursor != null) {

					try {
						mCursor.moveToFirst();
					} catch (IllegalStateException ise) {
						ise.printStackTrace();
					}
					isExist = mCursor.getCount() > 0;
					mCursor.close();
				}
				return isExist;
			} catch (Exception e) {

				e.printStackTrace();
			}

			return false;
		}

		/**
		 * Appends one chunk row without checking for existing ones. id must parse as an int.
		 */
		public void insertSection(String id, String sort_order, String data) {

			ContentValues values = new ContentValues();

			values.put("_id", Integer.parseInt(id));
			values.put("sort_order", sort_order);
			values.put("data", data);
			values.put("app_id", AppConstants.getAppId());
			database.insert("photos_section", null, values);


		}

		/**
		 * Replaces all chunks of the tab with a single row holding data. rawQuery does not run the
		 * statement until the cursor moves, so moveToFirst is what performs the delete before the
		 * insert.
		 */
		public boolean updateSection(String id, String sort_order, String data) {
			boolean isRecordsUpdate = false;

			Cursor mCursor = database.rawQuery(
					"delete from photos_section WHERE _id=? and app_id=" + AppConstants.getAppId(),
							new String[] { id });
			if (mCursor != null) {
				
				try {
					mCursor.moveToFirst();
					ContentValues values = new ContentValues();

					values.put("_id", Integer.parseInt(id));
					values.put("sort_order", sort_order);
					values.put("data", data);
					values.put("app_id", AppConstants.getAppId());
					long rowId = database.insert("photos_section", null, values);
					mCursor.close();

					// True when insert returned a row id rather than -1.
					return isRecordsUpdate = rowId != -1;
					
				} catch (Exception e) {
					e.printStackTrace();
					mCursor.close();
				}

		
			}

			return isRecordsUpdate;

		}

		/**
		 * Deletes the tab's existing chunks, then splits the array into chunks inserted with
		 * sort_order 0, 1, 2 and so on.
		 */
		public void savePhotoSectionData(String id, JSONArray tabJsonData)
				throws JSONException {

			Cursor mCursor = database.rawQuery(
					"delete from photos_section WHERE _id=? and app_id=" + AppConstants.getAppId(),new String[] { id });
			// As in updateSection, the delete issued through rawQuery runs when the cursor is
			// moved.
			mCursor.moveToFirst();
			mCursor.close();

			// The first chunk spans indices 0..20 (21 items) and each later chunk 20 items. For
			// example, 45 items give mod 2, so the loop runs four times: chunk 0 is 0..20, chunk 1
			// is 21..40, chunk 2 is 41..44, and the fourth chunk is empty and skipped. An empty
			// array runs the loop twice and stores nothing.
			int chunk = 20, last = 20;
			int mod = tabJsonData.length() / 20;

			// Chunk i covers indices k..last (both inclusive) and is stored with sort_order i
			for (int i = 0, j = mod + 1, k = 0; j >= 0; k = last + 1, i++, last += chunk, j--) {
				JSONArray jaTab = new JSONArray();
				for (int r = k; r < tabJsonData.length(); r++) {
					if (r <= last) {
						jaTab.put(tabJsonData.get(r));
					}
				}
				// Empty chunks are not stored, and once one chunk is empty all later ones are too,
				// so the stored sort_order values run consecutively from 0.
				if (jaTab.length() > 0) {
					insertSection(id, i + "", jaTab.toString());
				}
			}

		}

		/**
		 * numberOfChunks is a comma list of the sort_order values to fetch; for example, "0,1"
		 * with id "12" binds ["12", "0", "1"]. The data strings come back in the cursor's order,
		 * since no ORDER BY is given. Any exception gives an empty list.
		 */
		public ArrayList<String> getPhotoTabData(String get_id,
				String numberOfChunks) {
			ArrayList<String> result = new ArrayList<String>();
			try{
			String[] chunkArgs = splitList(numberOfChunks);
			String[] selectionArgs = new String[chunkArgs.length + 1];
			selectionArgs[0] = get_id;
			System.arraycopy(chunkArgs, 0, selectionArgs, 1, chunkArgs.length);
			Cursor mCursor = database
					.query("photos_section",
							null,
							"_id=? and app_id=" + AppConstants.getAppId()
									+ " and sort_order in (" + placeholders(chunkArgs.length) + ")", selectionArgs, null,
									null, null);

			if (mCursor != null) {
				while (mCursor.moveToNext()) {
					result.add(mCursor.getString(mCursor
							.getColumnIndex("data")));
				}
				mCursor.close();

			}
			}catch(Exception e){
				result = new ArrayList<String>();
				e.printStackTrace();
			}
			return result;
		}

	}

	/**
	 * Helpers for the stripe_tokens table; the existence check is the outer isTokenExist.
	 */
	public class StripeTokens {

		/**
		 * Counts all rows with no app id condition. True when there are none or when the query
		 * throws.
		 */
		public boolean isTableEmpty(String tableName) {

			Cursor cur = null;
			boolean returnValue = false;
			try {
				cur = database.rawQuery("SELECT COUNT(*) FROM " + tableName,
						null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (cur != null) {
				cur.moveToFirst();
				if (cur.getInt(0) == 0)
					returnValue = true;
				else
					returnValue = false;
			}

			if (!(cur == null) && !cur.isClosed()) {
				cur.close();
			}

			Log.i(tableName, "isTableEmpty -> " + returnValue);

			return returnValue;
		}

		/**
		 * Returns the new row id, or 0 after logging when insertOrThrow throws.
		 */
		private synchronized long insertIntoTable(String tableName,
				ContentValues values) {

			long lastId = 0;

			try {
				lastId = database.insertOrThrow(tableName, null, values);
			} catch (SQLException e) {
				Log.e("MTK", "insert table " + tableName + " failed\n" + values);
				e.printStackTrace();
			}

			if (lastId == -1) {
				Log.e("MTK", "insert table " + tableName + " failed\n" + values);
			}

			return lastId;
		}

		/**
		 * Matches rows by the tokens entry inside values, not by the whereClause and whereArgs
		 * passed in. Returns the number of rows changed, or 0 on SQLException.
		 */
		private synchronized long updateTable(String tableName,
				ContentValues values, String whereClause, String[] whereArgs) {

			long lastId = 0;

			try {
				lastId = database.update(tableName, values, "tokens=?",
						new String[] { values.getAsString("tokens") });
			} catch (SQLException e) {
				e.printStackTrace();
			}

			if (lastId == -1) {
				Log.e("MTK", "update table " + tableName + " failed\n" + values);
			}

			return lastId;
		}

		/**
		 * Deletes this token for the current app; true when a row was removed.
		 */
		public boolean deleteToken(String token) {
			int res = database.delete("stripe_tokens", "tokens=? and app_id=" + AppConstants.getAppId(),
					new String[] { String.valueOf(token) });

			return (res >= 1) ? true : false;
		}

	}

	/**
	 * Owns the schema of galnevel.db; the version comes from DATABASE_VERSION.
	 */
	private class DBHelper extends SQLiteOpenHelper {

		/**
		 * The file is created or upgraded only on the first getWritableDatabase call, not here.
		 */
		public DBHelper(Context context) {
			super(context, "galnevel.db", null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase database) {

			// Every statement uses create if not exists, so running them on a database that
			// already has a table keeps its rows.
			database.execSQL("create table if not exists table_sections(_id integer primary key, feature_id integer, tab_custom_name text , sort_order integer , tab_logo_selected_image text , tab_logo_unselected_image text , tab_shown text , bg_image text, app_id integer);");

			database.execSQL("create table if not exists table_global_styles(_id integer primary key autoincrement, theme_id text UNIQUE , bottom_bar_bg_panel_img text , bottom_bar_title_font_size text , bottom_bar_title_font_color text , bottom_bar_title_font_name text , top_bar_backbtn_sel_img text , top_bar_backbtn_unsel_img text , top_bar_backbtn_pressed_img text , top_bar_bg_panel_img text , top_bar_app_logo_img text , top_bar_title_font_size text , top_bar_title_font_color text , top_bar_title_font_name text , default_font text , default_color text, app_id integer);");

			database.execSQL("create table if not exists photos_section(app_id integer, _id integer, data text , sort_order integer);");
			database.execSQL("create table if not exists stripe_tokens(tokens text, card_type text, card_name text, cards_last_four_nums text, app_id text);");

			database.execSQL("create table if not exists MENUS_SECTION (MENU_API_RESPONSE TEXT, app_id integer);");
			// TITLE is the primary key, so each title can exist only once across pickup and
			// delivery rows and all app ids.
			database.execSQL("create table if not exists MENUS_DELIVERY_ADDRESSES (TITLE TEXT PRIMARY KEY NOT NULL, NAME TEXT, address_id TEXT, COUNTRY_CODE TEXT, PHONE TEXT, EMAIL TEXT, CITY TEXT, ADDRESS_LINE_1 TEXT, ADDRESS_LINE_2 TEXT, LATTITUDE TEXT, LONGITUDE TEXT, ispickup TEXT, app_id integer);");
			database.execSQL("create table if not exists TABLE_MENUS_FAVORITES_SEARCHES (ID INTEGER PRIMARY KEY AUTOINCREMENT, ITEM_ID TEXT, CATALOG_ID TEXT, app_id integer);");
			database.execSQL("create table if not exists CATALOG (CATALOG_APPTAB_ID INTEGER, CATALOG_ID INTEGER, CATALOG_DATA TEXT, app_id integer);");
			// ID_PK carries a UNIQUE constraint on its own, so one ID_PK value can be stored under
			// only one APP_ID. SQLite reads PRIMARY_KEY here as part of the column's type name.
			database.execSQL("create table if not exists LOYALTIES (ID_PK INTEGER PRIMARY_KEY UNIQUE, APP_ID INTEGER, NAME_OF_CARD TEXT, PROMO_TEXT TEXT, SECRET_CODE TEXT, SECRET_REMEPTION_CODE TEXT, NO_OF_PUNCHES INTEGER, GIFT_MESSAGE TEXT, VALID_FROM TEXT, VALID_THROUGH TEXT, CREATION_DATE TEXT, MODIFICATION_DATE TEXT, IS_EXPIRED INTEGER, USED_PUNCHES INTEGER, IS_REDEEMED INTEGER);");

		}

		/**
		 * Upgrades wipe data: tables are dropped and recreated empty, and the app's preference
		 * file is deleted. LOYALTIES is not dropped; it is only created when missing.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			Log.w(DBHelper.class.getName(), "Upgrading database from version "
					+ oldVersion + " to " + newVersion
					+ ", which will destroy all old data");
			// Drops use IF EXISTS, so tables that were never created are passed over. Some names
			// dropped here have no create statement in this helper.
			db.execSQL("DROP TABLE IF EXISTS table_sections");
			db.execSQL("DROP TABLE IF EXISTS table_global_styles");
			db.execSQL("DROP TABLE IF EXISTS " + "table_about");
			db.execSQL("DROP TABLE IF EXISTS " + "table_contacts");
			db.execSQL("DROP TABLE IF EXISTS " + "table_events");
			db.execSQL("DROP TABLE IF EXISTS " + "table_eventstheme");
			db.execSQL("DROP TABLE IF EXISTS " + "table_news");
			db.execSQL("DROP TABLE IF EXISTS " + "table_newstheme");

			db.execSQL("DROP TABLE IF EXISTS MENUS_SECTION;");
			db.execSQL("DROP TABLE IF EXISTS MENUS_DELIVERY_ADDRESSES;");
			db.execSQL("DROP TABLE IF EXISTS TABLE_MENUS_FAVORITES_SEARCHES;");
			db.execSQL("DROP TABLE IF EXISTS CATALOG");

			// photos_section is dropped only when upgrading from a version above 9, and
			// stripe_tokens only from above 10. From lower versions their rows survive, because
			// the creates below skip existing tables. For example, from 9 both are kept, from 10
			// only stripe_tokens is kept, and from 11 both are wiped.
			if (oldVersion > 9) {
				db.execSQL("DROP TABLE IF EXISTS photos_section");
			}

			if (oldVersion > 10) {
				db.execSQL("DROP TABLE IF EXISTS stripe_tokens");
			}

			// Create tables again
			db.execSQL("create table if not exists table_sections(_id integer primary key, feature_id integer, tab_custom_name text , sort_order integer , tab_logo_selected_image text , tab_logo_unselected_image text , tab_shown text , bg_image text, app_id integer);");
			// These creates repeat the statements in onCreate, so a schema change has to be made
			// in both places. create if not exists does not alter a table that already exists.
			db.execSQL("create table if not exists table_global_styles(_id integer primary key autoincrement, theme_id text UNIQUE , bottom_bar_bg_panel_img text , bottom_bar_title_font_size text , bottom_bar_title_font_color text , bottom_bar_title_font_name text , top_bar_backbtn_sel_img text , top_bar_backbtn_unsel_img text , top_bar_backbtn_pressed_img text , top_bar_bg_panel_img text , top_bar_app_logo_img text , top_bar_title_font_size text , top_bar_title_font_color text , top_bar_title_font_name text , default_font text , default_color text, app_id integer);");
			db.execSQL("create table if not exists MENUS_SECTION (MENU_API_RESPONSE TEXT, app_id integer);");
			db.execSQL("create table if not exists MENUS_DELIVERY_ADDRESSES (TITLE TEXT PRIMARY KEY NOT NULL, NAME TEXT, address_id TEXT, COUNTRY_CODE TEXT, PHONE TEXT, EMAIL TEXT, CITY TEXT, ADDRESS_LINE_1 TEXT, ADDRESS_LINE_2 TEXT, LATTITUDE TEXT, LONGITUDE TEXT, ispickup TEXT, app_id integer);");
			db.execSQL("create table if not exists TABLE_MENUS_FAVORITES_SEARCHES (ID INTEGER PRIMARY KEY AUTOINCREMENT, ITEM_ID TEXT, CATALOG_ID TEXT, app_id integer);");
			db.execSQL("create table if not exists CATALOG (CATALOG_APPTAB_ID INTEGER, CATALOG_ID INTEGER, CATALOG_DATA TEXT, app_id integer);");
			db.execSQL("create table if not exists photos_section(app_id integer, _id integer, data text , sort_order integer);");
			db.execSQL("create table if not exists stripe_tokens(tokens text, card_type text, card_name text, cards_last_four_nums text, app_id text);");
			db.execSQL("create table if not exists LOYALTIES (ID_PK INTEGER PRIMARY_KEY UNIQUE, APP_ID INTEGER, NAME_OF_CARD TEXT, PROMO_TEXT TEXT, SECRET_CODE TEXT, SECRET_REMEPTION_CODE TEXT, NO_OF_PUNCHES INTEGER, GIFT_MESSAGE TEXT, VALID_FROM TEXT, VALID_THROUGH TEXT, CREATION_DATE TEXT, MODIFICATION_DATE TEXT, IS_EXPIRED INTEGER, USED_PUNCHES INTEGER, IS_REDEEMED INTEGER);");

			// Builds the preference file path from the package name under /data/data and deletes
			// the file if present.
			File f = new File("/data/data/"
					+ context.getPackageName() + "/shared_prefs/"
					+ AppConstants.APP_PREFS + ".xml");
			if (f.exists()) {
				f.delete();
			}
			// Also deletes a file under the databases folder named after APP_PREFS, with no
			// extension, if it exists.
			File db1 = new File("/data/data/" + context.getPackageName()
					+ "/databases/" + AppConstants.APP_PREFS);
			if (db1.exists()) {
				db1.delete();
			}

		}

	}

}
