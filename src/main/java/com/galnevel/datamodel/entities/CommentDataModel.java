/*
 * Carries a comment across Parcel boundaries together with its author and its likes. The parcel
 * holds the base fields, then the comment's own scalar fields, then the FanDataModel as a nested
 * parcelable, and the likes last as a typed list. The Parcel constructor reads these back field by
 * field in the same order, so writeToParcel and that constructor must always be changed together.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One comment on a fan post, with the fan who wrote it and its likes. isLikeByMe is 1 when the
 * signed-in fan liked it; likeCount is kept separately so the screen can change it on a tap.
 */
public class CommentDataModel extends BaseClassTabData {
	private String _class;
	private long foreign_id;
	private long fan_id;
	private String comment;
	private String img;
	private String thumbImg;
	private String video_url;
	private String latitude;
	private String longitude;
	private String views;
	private String status;
	private int userType;
	/**
	 * Starts at 0 for a newly built comment, until setIsLikeByMe or a parcel sets another value.
	 */
	private int isLikeByMe = 0;
	private int likeCount;
	/**
	 * Written with writeParcelable, which also records the class, so a null fan is written as null
	 * and read back as null.
	 */
	private FanDataModel fanDataModel;
	private ArrayList<LikeDataModel> likeDataModel;

	public CommentDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	/**
	 * Mirrors writeToParcel, base class first. likeDataModel always comes back non-null.
	 */
	public CommentDataModel(Parcel in) {
		super(in);
		_class = in.readString();
		foreign_id = in.readLong();
		fan_id = in.readLong();
		comment = in.readString();
		img = in.readString();
		thumbImg = in.readString();
		video_url = in.readString();
		latitude = in.readString();
		longitude = in.readString();
		views = in.readString();
		status = in.readString();
		userType = in.readInt();
		isLikeByMe = in.readInt();
		likeCount = in.readInt();
		// Needs a class loader so that FanDataModel's CREATOR can be found when the nested record
		// is read.
		fanDataModel = in.readParcelable(FanDataModel.class.getClassLoader());
		// The list is created first because readTypedList fills a list that already exists rather
		// than returning a new one.
		likeDataModel = new ArrayList<>();
		in.readTypedList(likeDataModel, LikeDataModel.CREATOR);
	}

	public void set_class(String _class) {
		this._class = _class;
	}

	public void setForeign_id(long foreign_id) {
		this.foreign_id = foreign_id;
	}

	public void setFan_id(long fan_id) {
		this.fan_id = fan_id;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setThumbImg(String thumbImg) {
		this.thumbImg = thumbImg;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public int getIsLikeByMe() {
		return isLikeByMe;
	}

	public void setIsLikeByMe(int isLikeByMe) {
		this.isLikeByMe = isLikeByMe;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public FanDataModel getFanDataModel() {
		return fanDataModel;
	}

	public void setFanDataModel(FanDataModel fanDataModel) {
		this.fanDataModel = fanDataModel;
	}

	public void setLikeDataModel(ArrayList<LikeDataModel> likeDataModel) {
		this.likeDataModel = likeDataModel;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(_class);
		dest.writeLong(foreign_id);
		dest.writeLong(fan_id);
		dest.writeString(comment);
		dest.writeString(img);
		dest.writeString(thumbImg);
		dest.writeString(video_url);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(views);
		dest.writeString(status);
		dest.writeInt(userType);
		dest.writeInt(isLikeByMe);
		dest.writeInt(likeCount);
		// The nested fan goes through writeParcelable to match readParcelable. writeTypedList
		// stores only the items and not their class, which is why the reader must name
		// LikeDataModel.CREATOR itself.
		dest.writeParcelable(fanDataModel, flags);
		// Must stay the last write, matching readTypedList as the last read in the Parcel
		// constructor.
		dest.writeTypedList(likeDataModel);
	}

	/**
	 * Must be a public static field named CREATOR so that Parcel readers, including readParcelable
	 * and readTypedList on lists of comments, can rebuild instances.
	 */
	public static final Parcelable.Creator<CommentDataModel> CREATOR = new Parcelable.Creator<CommentDataModel>() {
		@Override
		public CommentDataModel createFromParcel(Parcel source) {
			return new CommentDataModel(source);
		}

		@Override
		public CommentDataModel[] newArray(int size) {
			return new CommentDataModel[size];
		}
	};
}
