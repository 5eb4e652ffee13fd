package com.galnevel.datamodel.entities;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galnevel.client.R;
import com.galnevel.sections.catalognew.CatalogController;
import com.galnevel.sections.catalognew.SnapCart;

import java.io.Serializable;

/**
 * A message a location shows when the user starts an order of one type (pickup, delivery or
 * dine-in) there. message_type names that order type.
 */
public class LocationMessage implements Serializable, Parcelable {
	private int id;
	private String location_id;
	private String message;
	private String message_type;
	private String modified;

	public LocationMessage() {
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLocation_id(String location_id) {
		this.location_id = location_id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMessage_type(String message_type) {
		this.message_type = message_type;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

	/**
	 * The order type this message is meant for. message_type may be the order type code also used
	 * for orders ("1" pickup, "2" delivery, "3" dine-in) or the option's name, either the app's
	 * own label (menus_pickup, menus_delivery, menus_dine_in) or the constant's name. Returns null
	 * for any other value, so such a message matches no order type.
	 */
	public CatalogController.OptionType getMessageOptionType(Context context) {
		if (message_type == null) {
			return null;
		}
		String type = message_type.trim();
		if (type.equalsIgnoreCase(SnapCart.PICKUP_STRING_NMBR)
				|| type.equalsIgnoreCase(context.getString(R.string.menus_pickup))) {
			return CatalogController.OptionType.PICKUP;
		}
		if (type.equalsIgnoreCase(SnapCart.DELIVERY_STRING_NMBR)
				|| type.equalsIgnoreCase(context.getString(R.string.menus_delivery))) {
			return CatalogController.OptionType.DELIVERY;
		}
		if (type.equalsIgnoreCase(SnapCart.DINE_IN_STRING_NMBR)
				|| type.equalsIgnoreCase(context.getString(R.string.menus_dine_in))) {
			return CatalogController.OptionType.DINE_IN;
		}
		// Constant names, also written "dine in", "dine-in" or "dinein".
		String name = type.replaceAll("[ _-]", "");
		for (CatalogController.OptionType optionType : CatalogController.OptionType.values()) {
			if (optionType.name().replace("_", "").equalsIgnoreCase(name)) {
				return optionType;
			}
		}
		return null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(location_id);
		dest.writeString(message);
		dest.writeString(message_type);
		dest.writeString(modified);
	}

	public LocationMessage(Parcel in) {
		id = in.readInt();
		location_id = in.readString();
		message = in.readString();
		message_type = in.readString();
		modified = in.readString();
	}

	public static final Parcelable.Creator<LocationMessage> CREATOR = new Parcelable.Creator<LocationMessage>() {
		@Override
		public LocationMessage createFromParcel(Parcel source) {
			return new LocationMessage(source);
		}

		@Override
		public LocationMessage[] newArray(int size) {
			return new LocationMessage[size];
		}
	};
}
