/*
 * Keeps one shared shopping cart for the app: a list of CartItem objects plus the location pricing
 * data, coupon state and shipping address needed to price and submit an order.
 * getCartItemsTotalPrice walks the items, applies discounts and percentage taxes from the
 * LocationDataModel, and adds delivery and packaging charges according to the menu's order option.
 * It stores partial results in fields that getTax, getMiscCharges and getDiscount then read, so
 * those getters reflect only the latest pricing call. getCartNameValuePair reruns that computation
 * and packs the result with the shipping address and item JSON into form parameters.
 * setLocationDataModel must be called before any pricing call.
 */
package com.galnevel.entities.menu;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.galnevel.client.HolderActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.datamodel.entities.LocationTaxDataModel;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cart implements Serializable, Parcelable {
	/**
	 * Single shared instance, created lazily by getInstance and kept for the life of the process.
	 */
	private static Cart cart;
	private ArrayList<CartItem> cartItemList = new ArrayList<CartItem>();
	private String specialInstructions;
	private int locationID;
	private float amount = 0;
	private int mobAppID;
	private double miscCharges;
	private double tax;

	private double firstOrderDiscountValue;

	private DeliveryAddress deliveryAddress;
	private LocationDataModel locationDataModel;
	private ShippingAddress shippingAddress;
	private boolean isCouponApplied = false;
	private String couponType;
	private double couponValue;
	private int fanID;
	private double discount;

	/**
	 * These totals and mTotalAmount are zeroed and rebuilt on each pricing call, so they only ever
	 * hold the last call's result.
	 */
	private double mTotalItemsTax;
	private double mTotalDeliveryTax;
	private double mTotalPackagingTax;
	private double mFinalTax;
	private double mTotalAmount;
	/**
	 * Sum of item prices after only the category or location discount; the free-delivery and
	 * free-packaging thresholds are compared against this, not against the final price.
	 */
	private double totalAmountAfterFirstLevelDisount = 0.0;
	/**
	 * Sum of first-order and percentage or fixed coupon discounts from the last
	 * getCartItemsTotalPrice call; it is also folded into discount.
	 */
	private double additionalDiscount = 0.0;

	private Cart() {
	}

	/**
	 * Later calls return the same object, so every screen shares one cart.
	 */
	public static Cart getInstance() {
		if (cart == null) {
			cart = new Cart();
		}

		return cart;
	}

	public double getTotalAmountAfterFirstLevelDisount() {
		return totalAmountAfterFirstLevelDisount;
	}

	/**
	 * Must run before getCartNameValuePair, which reads the shippingAddress fields without a null
	 * check.
	 */
	public void initShippingAddress(int mobAppID, int fanID, ShippingAddress shippingAddress) {
		this.mobAppID = mobAppID;
		this.fanID = fanID;
		this.shippingAddress = shippingAddress;
	}

	/**
	 * The amount comes from getCartItemsTotalPrice, so building the request also refreshes tax,
	 * miscCharges and discount.
	 */
	public ArrayList<NameValuePair> getCartNameValuePair() throws JSONException {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("mobapp_id", mobAppID + ""));
		nameValuePairs.add(new BasicNameValuePair("fan_id", fanID + ""));
		nameValuePairs.add(new BasicNameValuePair("amount", getCartItemsTotalPrice() + ""));
		nameValuePairs.add(new BasicNameValuePair("location_id", getLocationID() + ""));
		// Order type: 2 for delivery, 3 for dine-in, 1 otherwise
		if (Utility.menus_ApiResponse.getMenu().getOptionsEnum() == RestaurantOptionsEnum.DELIVERY)
			nameValuePairs.add(new BasicNameValuePair("ordertype", "2"));
		else if (Utility.menus_ApiResponse.getMenu().getOptionsEnum() == RestaurantOptionsEnum.DINE_IN)
			nameValuePairs.add(new BasicNameValuePair("ordertype", "3"));
		else
			nameValuePairs.add(new BasicNameValuePair("ordertype", "1"));

		// The shipping address is sent as one JSON string under a single form key rather than as
		// separate fields.
		JSONObject shippingAddressObject = new JSONObject();
		shippingAddressObject.put("id", shippingAddress.getId());
		shippingAddressObject.put("name", shippingAddress.getName());
		shippingAddressObject.put("email", shippingAddress.getFanEmail());
		shippingAddressObject.put("phone", shippingAddress.getPhone());
		shippingAddressObject.put("address_line_1", shippingAddress.getAddressLine1());
		shippingAddressObject.put("address_line_2", shippingAddress.getAddressLine2());
		shippingAddressObject.put("city", shippingAddress.getCity());
		shippingAddressObject.put("zipcode", shippingAddress.getZipcode());

		nameValuePairs.add(new BasicNameValuePair("ShippingAddress", shippingAddressObject.toString()));

		// Each item contributes its own JSON object, in cart order.
		JSONArray itemsArray = new JSONArray();
		for (int i = 0; i < cartItemList.size(); i++) {
			itemsArray.put(cartItemList.get(i).getCartJsonObject());
		}

		nameValuePairs.add(new BasicNameValuePair("items", itemsArray.toString()));

		return nameValuePairs;
	}

	public double getFirstOrderDiscountValue() {
		return firstOrderDiscountValue;
	}

	public void setFirstOrderDiscountValue(double firstOrderDiscountValue) {
		this.firstOrderDiscountValue = firstOrderDiscountValue;
	}

	public LocationDataModel getLocationDataModel() {
		return locationDataModel;
	}

	public boolean isCouponApplied() {
		return isCouponApplied;
	}

	public void setCouponApplied(boolean isCouponApplied) {
		this.isCouponApplied = isCouponApplied;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public double getCouponValue() {
		return couponValue;
	}

	public void setCouponValue(double couponValue) {
		this.couponValue = couponValue;
	}

	public void setLocationDataModel(LocationDataModel locationDataModel) {
		this.locationDataModel = locationDataModel;
	}

	public DeliveryAddress getDeliveryAddress() {
		return deliveryAddress;
	}

	public void setDeliveryAddress(DeliveryAddress deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}

	/**
	 * After adding, calls setPrefrences on the application object reached through
	 * HolderActivity.sContext, so that static context must already be set.
	 */
	public void addCartItem(CartItem cItem) {
		cartItemList.add(cItem);
		MyGalneVelApplication obj = ((MyGalneVelApplication) (HolderActivity.sContext.getApplicationContext()));
		obj.setPrefrences();
	}

	/**
	 * Removes by index; an index outside 0..size-1 throws IndexOutOfBoundsException.
	 */
	public CartItem removeCartItem(int position) {
		return cartItemList.remove(position);
	}

	public ArrayList<CartItem> getCartItems() {
		if (cartItemList == null) {
			cartItemList = new ArrayList<CartItem>();
		}
		return cartItemList;
	}

	/**
	 * Replaces the contents of the existing list in place rather than swapping the reference, so a
	 * list previously returned by getCartItems sees the new items.
	 */
	public void setCartItems(ArrayList<CartItem> cartItemsList) {
		if (cartItemList.size() > 0) {
			cartItemList.clear();
		}
		cartItemList.addAll(cartItemsList);
	}

	/**
	 * Sums each item's quantity, so two items with counts 2 and 3 give 5, not the number of list
	 * entries.
	 */
	public int getCartItemCount() {
		if (cartItemList == null) {
			cartItemList = new ArrayList<CartItem>();
		}
		int qty = 0;
		for (int i = 0; i < cartItemList.size(); i++) {
			qty += cartItemList.get(i).getItemCount();
		}

		return qty;
	}

	/**
	 * Computes the payable total rounded to two decimals. For each item, the discount chain runs
	 * category (or location) discount, then first-order discount, then percentage coupon, each on
	 * the price left by the step before. Item taxes use the price after all three. Example: net
	 * 100 with discounts of 10%, 5% and 10% gives 90, then 85.5, then 76.95.
	 */
	public double getCartItemsTotalPrice() {

		if (cartItemList == null) {
			cartItemList = new ArrayList<CartItem>();
		}
		double totalNetPrice = 0;
		// All accumulators are zeroed first, so repeated calls do not add onto earlier results.
		mTotalItemsTax = 0;
		mTotalDeliveryTax = 0;
		mTotalPackagingTax = 0;
		mFinalTax = 0;
		mTotalAmount = 0;
		discount = 0.0;
		additionalDiscount = 0.0;
		totalAmountAfterFirstLevelDisount = 0.0;
		for (CartItem cItem : cartItemList)
		{

			// Apply Discount on Total Price

			int categoryIDIndex = -1;
			double tlPrice = cItem.getItemNetPrice();
			double cartDiscount = 0;

			// Get Index for Category ID of Item, if Item has a Category ID
			// associated
			if (cItem.getLocationCategoryID() != -1)

			{
				// Matches the item's category ID against each category's getTaxId parsed as an
				// int; the first match wins, and a non-numeric ID throws NumberFormatException.
				for (int i = 0; i < locationDataModel.getLocationCategories().size(); i++) {
					if (cItem.getLocationCategoryID() == Integer.parseInt(locationDataModel.getLocationCategories().get(i).getTaxId())) {
						categoryIDIndex = i;
						break;
					}
				}

			}
			// Items with no matching category fall back to the location-wide discount percentage;
			// both percentages arrive as strings, so a null or non-numeric value throws while
			// parsing.
			if (categoryIDIndex != -1) {
				cartDiscount += (Double.parseDouble(locationDataModel.getLocationCategories().get(categoryIDIndex).getDiscount()) / 100)
						* tlPrice;
			} else {
				cartDiscount += (Double.parseDouble(getLocationDataModel().getLocationPropertyDataModel().getDiscount()) / 100)
						* tlPrice;
			}
			discount += cartDiscount;
			tlPrice -= cartDiscount;

			// Recorded before the first-order and coupon discounts, so the thresholds below are
			// tested against this less-discounted amount.
			totalAmountAfterFirstLevelDisount += tlPrice;
			// Apply First Order Discount

			if(AppConstants.isFirstOrderDiscountFromLogin) {
				double additioanDisc = tlPrice*(Double.parseDouble(getLocationDataModel().getLocationPropertyDataModel().getFirst_order_discount())/100);
				additionalDiscount+= additioanDisc;
				tlPrice -= additioanDisc;
			}

			// Apply %age Based Coupon Code
			if (isCouponApplied && couponType.equals("PERCENTAGE")) {
				double additioanDisc = tlPrice * (couponValue/100);
				tlPrice -= additioanDisc;
				additionalDiscount+= additioanDisc;
			}

			totalNetPrice += tlPrice;


			// Calculate Taxes
			if (categoryIDIndex != -1) {
				// Category VAT and tax percentages apply to the fully discounted price: with
				// tlPrice 76.95, VAT 5 and tax 0, this adds 3.8475 to mTotalItemsTax.
				double vat = Double.parseDouble(locationDataModel.getLocationCategories().get(categoryIDIndex).getVat());
				double tax = Double.parseDouble(locationDataModel.getLocationCategories().get(categoryIDIndex).getTax());

				Log.e("VAT% Tax%", "VAT% " + vat + "**" + tax);

				vat = (vat * tlPrice) /100 ;
				tax = (tax * tlPrice)/100;

				Log.e("VAT Tax", "VAT Tax " + vat + "**" + tax);

				mTotalItemsTax = mTotalItemsTax + vat + tax;

			}

			else {
				double vat = Double.parseDouble(locationDataModel.getLocationPropertyDataModel().getVat());
				double tax = Double.parseDouble(locationDataModel.getLocationPropertyDataModel().getTax());

				Log.e("VAT% Tax%", "VAT% " + vat + "**" + tax);

				vat = (vat * tlPrice)/100;
				tax = (tax * tlPrice)/100;

				Log.e("VAT Tax", "VAT Tax " + vat + "**" + tax);
				mTotalItemsTax = mTotalItemsTax + vat + tax;
			}

		}

		double deliveryTax = Double.parseDouble(locationDataModel.getLocationPropertyDataModel().getDelivery_tax());
		double deliveryCharge = Double.parseDouble(locationDataModel.getLocationPropertyDataModel().getDelivery_charge());
		double deliveryVat = Double.parseDouble(locationDataModel.getLocationPropertyDataModel().getDelivery_vat());

		// Delivery tax and VAT are percentages of the delivery charge alone: charge 40, tax 5 and
		// VAT 0 give 2.
		mTotalDeliveryTax = (deliveryTax / 100) * deliveryCharge + (deliveryVat/100) * deliveryCharge;


		// Packaging Charges + Taxes

		double packagingTax = Double.parseDouble(locationDataModel.getLocationPropertyDataModel().getPackaging_tax());
		double packagingFee = Double.parseDouble(locationDataModel.getLocationPropertyDataModel().getPackaging_fee());
		double packagingVat = Double.parseDouble(locationDataModel.getLocationPropertyDataModel().getPackaging_vat());

		mTotalPackagingTax = (packagingTax / 100) * packagingFee + (packagingVat/100) * packagingFee;


		int delivery_charge_min_order = locationDataModel.getLocationPropertyDataModel().getDelivery_charge_min_order();
		int packaging_charge_min_order = locationDataModel.getLocationPropertyDataModel().getPackaging_charge_min_order();

		// A threshold of zero or less disables the waiver; otherwise a total at or above it drops
		// both the charge and its tax, so a threshold of 500 and a total of 520 make delivery
		// free.
		if (delivery_charge_min_order > 0) {
			if (totalAmountAfterFirstLevelDisount >= delivery_charge_min_order) {
				deliveryCharge = 0;
				mTotalDeliveryTax = 0;
			}

		}
		if (packaging_charge_min_order > 0) {
			if (totalAmountAfterFirstLevelDisount >= packaging_charge_min_order) {
				packagingFee = 0;
				mTotalPackagingTax = 0;
			}
		}

		// Delivery orders carry delivery and packaging charges with their taxes, pickup carries
		// only packaging, and any other option carries neither.
		if (Utility.menus_ApiResponse.getMenu().getOptionsEnum() == RestaurantOptionsEnum.DELIVERY) {
			miscCharges = deliveryCharge + packagingFee;
			tax = mTotalItemsTax + mTotalDeliveryTax + mTotalPackagingTax;
			mFinalTax = mTotalItemsTax + mTotalDeliveryTax + mTotalPackagingTax;
			mTotalAmount = mFinalTax + totalNetPrice + deliveryCharge + packagingFee;
		} else if (Utility.menus_ApiResponse.getMenu().getOptionsEnum() == RestaurantOptionsEnum.PICKUP) {
			miscCharges = packagingFee;
			tax = mTotalItemsTax + mTotalPackagingTax;
			mFinalTax = mTotalItemsTax + mTotalPackagingTax;
			mTotalAmount = mFinalTax + totalNetPrice + packagingFee;
		} else {
			miscCharges = 0;
			tax = mTotalItemsTax;
			mFinalTax = mTotalItemsTax;
			mTotalAmount = mFinalTax + totalNetPrice;
		}

		Log.e("Tax Data", "Final Tax " + mFinalTax + " Item Tax " + mTotalItemsTax + " Delievery Tax" + mTotalDeliveryTax + " Packagin Tax "
				+ mTotalPackagingTax);

		// A fixed coupon is taken off the final total together with the share of item tax it
		// covers: a coupon of 10 on a net of 100 with item tax 5 removes 0.5 tax, lowering the
		// total by 10.5. A zero net price skips the tax share to avoid dividing by zero.
		if (isCouponApplied && couponType.equals("FIXED")) {
			additionalDiscount+= couponValue;
			double taxDeducted = totalNetPrice != 0 ? mTotalItemsTax * (couponValue/totalNetPrice) : 0;
			tax -= taxDeducted;
			mFinalTax -= taxDeducted;
			mTotalAmount = mTotalAmount - couponValue - taxDeducted;
		}

		discount += additionalDiscount;

		// Formatting with an English locale keeps '.' as the decimal separator so parseDouble can
		// read the text back; the pattern keeps at most two decimals.
		NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
		DecimalFormat df = (DecimalFormat) nf;
		df.applyPattern("#.##");
		return Double.parseDouble(df.format(mTotalAmount));

	}

	public double getAdditionalDiscount() {
		return additionalDiscount;
	}


	/**
	 * Returns the item total after only category or location discounts, rounded like
	 * getCartItemsTotalPrice. It zeroes the shared totals and leaves discount holding just those
	 * discounts, but leaves tax, miscCharges and additionalDiscount as they were.
	 */
	public double getCartTotalAfterItemOrSectionLevelDiscount() {

		if (cartItemList == null) {
			cartItemList = new ArrayList<CartItem>();
		}
		double totalNetPrice = 0;
		mTotalItemsTax = 0;
		mTotalDeliveryTax = 0;
		mTotalPackagingTax = 0;
		mFinalTax = 0;
		mTotalAmount = 0;
		discount = 0.0;
		for (CartItem cItem : cartItemList)
		{

			// Apply Discount on Total Price

			int categoryIDIndex = -1;
			double tlPrice = cItem.getItemNetPrice();
			double cartDiscount = 0;
			double additioanDisc = 0;

			// Get Index for Category ID of Item, if Item has a Category ID
			// associated
			if (cItem.getLocationCategoryID() != -1)

			{
				for (int i = 0; i < locationDataModel.getLocationCategories().size(); i++) {
					if (cItem.getLocationCategoryID() == Integer.parseInt(locationDataModel.getLocationCategories().get(i).getTaxId())) {
						categoryIDIndex = i;
						break;
					}
				}

			}

			if(AppConstants.isFirstOrderDiscountFromLogin) {
				 additioanDisc = tlPrice*(Double.parseDouble(getLocationDataModel().getLocationPropertyDataModel().getFirst_order_discount())/100);
			}

			if (categoryIDIndex != -1) {
				 cartDiscount = tlPrice * (Double.parseDouble(locationDataModel.getLocationCategories().get(categoryIDIndex).getDiscount())/100);
				} else {
				 cartDiscount = tlPrice * (Double.parseDouble(getLocationDataModel().getLocationPropertyDataModel().getDiscount())/100);
				}

			discount += cartDiscount;
			tlPrice -= cartDiscount;
			totalNetPrice += tlPrice;

		}

		NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
		DecimalFormat df = (DecimalFormat) nf;
		df.applyPattern("#.##");
		return Double.parseDouble(df.format(totalNetPrice));
	}

	public String getSpecialInstructions() {
		return specialInstructions;
	}

	public void setSpecialInstructions(String specialInstructions) {
		this.specialInstructions = specialInstructions;
	}

	public int getLocationID() {
		return locationID;
	}

	public void setLocationID(int locationID) {
		this.locationID = locationID;
	}

	/**
	 * Empties the list, clears the stored copy through the application object, and resets menu
	 * item state when a menu response is loaded; the price fields keep their last values until the
	 * next pricing call.
	 */
	public void clearCart() {
		getCartItems().clear();
		MyGalneVelApplication obj = ((MyGalneVelApplication) (HolderActivity.sContext.getApplicationContext()));
		obj.clearCartFromPreference();
		if (Utility.menus_ApiResponse != null) {
			if (Utility.menus_ApiResponse.getMenu() != null)
				Utility.menus_ApiResponse.getMenu().resetMenuItems();
		}
	}

	/**
	 * Narrows the value stored by the last pricing call to float; nothing is recomputed here.
	 */
	public float getTax() {
		return (float) tax;
	}

	public float getMiscCharges() {
		return (float) miscCharges;
	}

	public float getDiscount() {
		return (float) discount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

}
