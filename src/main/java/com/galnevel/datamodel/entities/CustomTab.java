package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Content of a custom tab: either a URL to open or, when the URL is empty or "null", HTML content.
 * The parser passes the tab's apptab_id in the mobapp_id slot, and DBProvider looks the section up
 * by getMobapp_id().
 */
public class CustomTab extends BaseClassTabData {
	private String url;
	private String content;

	public CustomTab(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	public CustomTab(Parcel in) {
		super(in);
		url = in.readString();
		content = in.readString();
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(url);
		dest.writeString(content);
	}

	public static final Parcelable.Creator<CustomTab> CREATOR = new Parcelable.Creator<CustomTab>() {
		@Override
		public CustomTab createFromParcel(Parcel source) {
			return new CustomTab(source);
		}

		@Override
		public CustomTab[] newArray(int size) {
			return new CustomTab[size];
		}
	};
}
