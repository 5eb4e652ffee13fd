/*
 * Describes one video entry: a title, page and thumbnail URLs, meta and source text, a view count,
 * its channel, a sort position and a video id, plus the base tab fields. It can cross Android
 * component boundaries as a Parcel. writeToParcel writes the base fields through super and then
 * these nine fields in a fixed order. The Parcel constructor reads them back in that same order,
 * and CREATOR calls that constructor. Any field added to one side must be added at the same
 * position on the other.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VideoDataModel extends BaseClassTabData implements Serializable, Parcelable {

    private String videoTitle;
    private String videoURL;
    private String videoThumbURL;
    private String videoMeta;
    private String videoSource;
    /**
     * The view count is kept as text, so callers get whatever string was set rather than a number.
     */
    private String views;
    private int channel_id;
    private int sortOrder;
    private String videoId;

    /**
     * Only the base fields are filled here; the strings stay null and channel_id and sortOrder
     * stay 0 until set.
     */
    public VideoDataModel(int id, int mobapp_id, String created, String modified) {
        super(id, mobapp_id, created, modified);
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public String getVideoThumbURL() {
        return videoThumbURL;
    }

    public void setVideoThumbURL(String videoThumbURL) {
        this.videoThumbURL = videoThumbURL;
    }

    public String getVideoMeta() {
        return videoMeta;
    }

    public void setVideoMeta(String videoMeta) {
        this.videoMeta = videoMeta;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.videoTitle);
        dest.writeString(this.videoURL);
        dest.writeString(this.videoThumbURL);
        dest.writeString(this.videoMeta);
        dest.writeString(this.videoSource);
        dest.writeString(this.views);
        dest.writeInt(this.channel_id);
        dest.writeInt(this.sortOrder);
        dest.writeString(this.videoId);
    }

    /**
     * Reads must follow writeToParcel exactly, since a Parcel has no field names. If the two int
     * reads swapped places, channel_id and sortOrder would silently trade values.
     */
    public VideoDataModel(Parcel in) {
        super(in);
        this.videoTitle = in.readString();
        this.videoURL = in.readString();
        this.videoThumbURL = in.readString();
        this.videoMeta = in.readString();
        this.videoSource = in.readString();
        this.views = in.readString();
        this.channel_id = in.readInt();
        this.sortOrder = in.readInt();
        this.videoId = in.readString();
    }

    /**
     * Android finds this static field by reflection to rebuild instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<VideoDataModel> CREATOR = new Parcelable.Creator<VideoDataModel>() {
        @Override
        public VideoDataModel createFromParcel(Parcel source) {
            return new VideoDataModel(source);
        }

        @Override
        public VideoDataModel[] newArray(int size) {
            return new VideoDataModel[size];
        }
    };
}
