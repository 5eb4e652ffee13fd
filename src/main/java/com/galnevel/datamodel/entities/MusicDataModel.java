/*
 * Describes one music track of an app: text details, links, sort order, a download flag and an
 * optional iTunes territory object. It can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor form a pair: base class data goes first through super,
 * then the nineteen fields in one fixed order. The reader must take them back in that same order
 * and with the same types, or every later value shifts. CREATOR is the entry the platform uses to
 * rebuild tracks and arrays of tracks.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MusicDataModel extends BaseClassTabData implements Serializable, Parcelable {
    /**
     * trackId is separate from the id passed to the base class; the four-argument constructor sets
     * only the base one.
     */
    private int trackId;
    private String trackTitle;
    private String artistName;
    private String albumName;
    private String notes;
    private String lyrics;
    private String buyURL;
    /**
     * year is kept as a String, so whatever format the caller sets is stored and parcelled
     * unchanged.
     */
    private String year;
    private String musicFile;
    private String recordLabel;
    private String iTuneURL;
    private int sortOrder;
    /**
     * enableDownload is an int rather than a boolean, and the class attaches no meaning to
     * particular values.
     */
    private int enableDownload;
    private String tempStatus;
    private String artworkUrl;
    private String musicSource;
    private String downloadURL;
    /**
     * itunes_territory_id and itunesdatamodal are set independently, and nothing here keeps them
     * consistent with each other.
     */
    private int itunes_territory_id;
    private ItunesterritoryDataModel itunesdatamodal;

    /**
     * Builds a track with only base class data; all track fields keep their defaults (null
     * Strings, 0 ints) until setters run.
     */
    public MusicDataModel(int id, int mobapp_id, String created, String modified) {
        super(id, mobapp_id, created, modified);
    }

    public int getTrackId() {
        return trackId;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getRecordLabel() {
        return recordLabel;
    }

    public void setRecordLabel(String recordLabel) {
        this.recordLabel = recordLabel;
    }

    public String getiTuneURL() {
        return iTuneURL;
    }

    public void setiTuneURL(String iTuneURL) {
        this.iTuneURL = iTuneURL;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public String getBuyURL() {
        return buyURL;
    }

    public void setBuyURL(String buyURL) {
        this.buyURL = buyURL;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMusicFile() {
        return musicFile;
    }

    public void setMusicFile(String musicFile) {
        this.musicFile = musicFile;
    }

    public int getEnableDownload() {
        return enableDownload;
    }

    public void setEnableDownload(int enableDownload) {
        this.enableDownload = enableDownload;
    }

    public String getTempStatus() {
        return tempStatus;
    }

    public void setTempStatus(String tempStatus) {
        this.tempStatus = tempStatus;
    }

    public String getArtworkUrl() {
        return artworkUrl;
    }

    public void setArtworkUrl(String artworkUrl) {
        this.artworkUrl = artworkUrl;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getMusicSource() {
        return musicSource;
    }

    public void setMusicSource(String musicSource) {
        this.musicSource = musicSource;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public int getItunes_territory_id() {
        return itunes_territory_id;
    }

    public void setItunes_territory_id(int itunes_territory_id) {
        this.itunes_territory_id = itunes_territory_id;
    }

    public ItunesterritoryDataModel getItunesdatamodal() {
        return itunesdatamodal;
    }

    public void setItunesdatamodal(ItunesterritoryDataModel itunesdatamodal) {
        this.itunesdatamodal = itunesdatamodal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel( dest, flags );
        // The order here is the contract with MusicDataModel(Parcel). A new field must be added at
        // the same position in both methods.
        dest.writeInt( trackId );
        dest.writeString( trackTitle );
        dest.writeString( artistName );
        dest.writeString( albumName );
        dest.writeString( notes );
        dest.writeString( lyrics );
        dest.writeString( buyURL );
        dest.writeString( year );
        dest.writeString( musicFile );
        dest.writeString( recordLabel );
        dest.writeString( iTuneURL );
        // sortOrder is written after iTuneURL rather than in declaration order; the reader follows
        // this write order, not the field list.
        dest.writeInt( sortOrder );
        dest.writeInt( enableDownload );
        dest.writeString( tempStatus );
        dest.writeString( artworkUrl );
        dest.writeString( musicSource );
        dest.writeString( downloadURL );
        dest.writeInt( itunes_territory_id );
        // writeParcelable records a null marker when itunesdatamodal is null, so the reader gets
        // null back instead of an object.
        dest.writeParcelable( itunesdatamodal, flags );
    }

    public static final Parcelable.Creator<MusicDataModel> CREATOR = new Parcelable.Creator<MusicDataModel>() {
        @Override
        public MusicDataModel createFromParcel(Parcel in) {
            return new MusicDataModel( in );
        }

        @Override
        public MusicDataModel[] newArray(int size) {
            return new MusicDataModel[size];
        }
    };

    /**
     * Public so CREATOR can call it; super(in) must run first because the base class data was
     * written first.
     */
    public MusicDataModel(Parcel in) {
        super( in );
        trackId = in.readInt();
        trackTitle = in.readString();
        artistName = in.readString();
        albumName = in.readString();
        notes = in.readString();
        lyrics = in.readString();
        buyURL = in.readString();
        year = in.readString();
        musicFile = in.readString();
        recordLabel = in.readString();
        iTuneURL = in.readString();
        sortOrder = in.readInt();
        enableDownload = in.readInt();
        tempStatus = in.readString();
        artworkUrl = in.readString();
        musicSource = in.readString();
        downloadURL = in.readString();
        itunes_territory_id = in.readInt();
        // The class loader of ItunesterritoryDataModel is passed so the platform can locate that
        // class when it rebuilds the nested object.
        itunesdatamodal = in.readParcelable( ItunesterritoryDataModel.class.getClassLoader() );
    }
}
