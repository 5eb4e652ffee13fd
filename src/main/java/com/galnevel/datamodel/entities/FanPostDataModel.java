/*
 * Holds one fan post for display and passes it between Android components through a Parcel. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, after the base
 * class has handled its own part, so the two methods must change together. The post's author,
 * comments and likes travel as nested parcelables. The like and comment totals are separate ints
 * that nothing here ties to the list sizes. The distance to the user is computed on request from a
 * shared location singleton and is not parcelled.
 */
package com.galnevel.datamodel.entities;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.galnevel.locationservices.UserLocationManager;

import java.util.ArrayList;

public class FanPostDataModel extends BaseClassTabData implements
        Parcelable, IPhotoData {

    private int isLikeByMe = 0;
    private int fan_id;
    private int userType;
    private String post;
    private String img;
    private String thumbImg;
    private String video_url;
    /**
     * Coordinates are kept as strings and play no part in the distance computation, which takes
     * its point from a Location argument instead.
     */
    private String latitude;
    private String longitude;
    private String views;
    private String status;
    private int likeCount;
    private int commentCount;

    private FanDataModel fanDataModel;
    private ArrayList<CommentDataModel> commentDataModel;
    private ArrayList<LikeDataModel> likeDataModel;
    /**
     * Meters from the user's current location, set only by setDistanceFromCurLoc; it is not
     * written to the parcel, so an unparcelled copy holds 0.0 until that method runs again.
     */
    private double mDistanceFromCurLoc;

    /**
     * Android uses this to rebuild instances; each call delegates to the Parcel constructor, so
     * the read order is defined there.
     */
    public static final Parcelable.Creator<FanPostDataModel> CREATOR = new Parcelable.Creator<FanPostDataModel>() {
        @Override
        public FanPostDataModel createFromParcel(Parcel in) {
            return new FanPostDataModel(in);
        }

        @Override
        public FanPostDataModel[] newArray(int size) {
            return new FanPostDataModel[size];
        }
    };

    public ArrayList<CommentDataModel> getCommentDataModel() {
        return commentDataModel;
    }

    public void setCommentDataModel(ArrayList<CommentDataModel> commentDataModel) {
        this.commentDataModel = commentDataModel;
    }

    public ArrayList<LikeDataModel> getLikeDataModel() {
        return likeDataModel;
    }

    public void setLikeDataModel(ArrayList<LikeDataModel> likeDataModel) {
        this.likeDataModel = likeDataModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public FanPostDataModel(int id, int mobapp_id, String created, String modified) {
        super(id, mobapp_id, created, modified);
    }

    public FanPostDataModel(Parcel in) {
        // The base class must consume its fields first, matching the super.writeToParcel call that
        // begins writeToParcel.
        super(in);
        fanDataModel = in.readParcelable(FanDataModel.class.getClassLoader());
        fan_id = in.readInt();
        userType = in.readInt();
        post = in.readString();
        img = in.readString();
        thumbImg = in.readString();
        video_url = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        views = in.readString();
        status = in.readString();
        // The list fields have no initializer and are still null at this point, so fresh lists are
        // always allocated and both lists are non-null after unparcelling.
        if (commentDataModel == null) {
            commentDataModel = new ArrayList<>();
        }
        in.readTypedList(commentDataModel, CommentDataModel.CREATOR);
        if (likeDataModel == null) {
            likeDataModel = new ArrayList<>();
        }
        in.readTypedList(likeDataModel, LikeDataModel.CREATOR);
        // The three trailing ints come last to mirror writeToParcel; reordering any read here
        // without the matching write would shift every later field.
        isLikeByMe = in.readInt();
        likeCount = in.readInt();
        commentCount = in.readInt();
    }


    public int getFan_id() {
        return fan_id;
    }

    public void setFan_id(int fan_id) {
        this.fan_id = fan_id;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public FanDataModel getFanDataModel() {
        return fanDataModel;
    }

    public void setFanDataModel(FanDataModel fanDataModel) {
        this.fanDataModel = fanDataModel;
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

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written right after the base data because the constructor reads the author first; a null
        // author is accepted and comes back as null.
        dest.writeParcelable(fanDataModel, flags);
        dest.writeInt(fan_id);
        dest.writeInt(userType);
        dest.writeString(post);
        dest.writeString(img);
        dest.writeString(thumbImg);
        dest.writeString(video_url);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(views);
        dest.writeString(status);
        // Each list is written with its count followed by its elements, and read back in the same
        // order by readTypedList.
        dest.writeTypedList(commentDataModel);
        dest.writeTypedList(likeDataModel);
        dest.writeInt(isLikeByMe);
        dest.writeInt(likeCount);
        dest.writeInt(commentCount);
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * Only the argument's latitude and longitude are copied into a new Location, so any other data
     * on it is ignored; a null argument throws when its latitude is read.
     */
    public void setDistanceFromCurLoc(Location another) {
        Location location = new Location("");
        location.setLatitude(another.getLatitude());
        location.setLongitude(another.getLongitude());
        mDistanceFromCurLoc = distanceBetweenLatLongs(location);
    }

    /**
     * The current location is fetched at call time, so the result is a snapshot that does not
     * follow later movement of the user; the float from distanceTo is widened to double.
     */
    private double distanceBetweenLatLongs(Location location) {
        double distanceToReach = 0.0;
        Location currentLocation = UserLocationManager
                .getInstance().getUserCurrentlocation();
        // Distance in meters from the user's current location; 0 when unknown.
        if (currentLocation != null) {
            distanceToReach = currentLocation.distanceTo(location);
        }

        return distanceToReach;
    }

    public double getDistanceFromCurLoc() {
        return mDistanceFromCurLoc;
    }
    /**
     * Returns a fixed value that does not depend on the post, as getType does with 0.
     */
    @Override
    public int getSection() {
        return 12;
    }
}
