/*
 * Holds the SQLite database file name, the table and column names, and the CREATE and DROP
 * statements for a local store of photos, about pages, videos, music, events, news, themes, team
 * profiles, tab sections, card tokens, loyalty cards, catalogs and menu data. Each CREATE string
 * is built by joining the column-name constants declared just above it, so a name used in a query
 * and the column created in the schema come from the same string. Some statements use "create
 * table if not exists" and can be run again without error. The rest fail if their table is already
 * present, so the code running them must match that. The app_id and data column names at the top
 * are shared by several tables.
 */
package com.galnevel.db;

/**
 * Every member except DATABASE_VERSION is a public static final String, so these are read through
 * the class name and no instance is needed.
 */
public class DBConstants {

    /**
     * Like the other static final Strings initialised with literals, this is a compile-time
     * constant, so its value is copied into every class that reads it; those classes must be
     * recompiled for a new value to reach them.
     */
    public static final String DATABASE_NAME       = "galnevel.db";
    /**
     * Schema version, currently 15. Unlike every other member, this is a package-private,
     * non-static, non-final int. It is read through a DBConstants instance, can be reassigned, and
     * is not inlined into callers the way the String constants are.
     */
    int   DATABASE_VERSION   = 15;

    //<--- all  common constants ---->
    public static final String COL_DATA ="data";
    /**
     * app_id is shared by photos_section, table_sections, stripe_tokens, CATALOG,
     * table_global_styles and the three MENUS tables, so one table can hold rows tagged with
     * different app ids. It is declared integer in all of them except stripe_tokens, where it is
     * text. COL_DATA above appears only in photos_section.
     */
    public static final String COL_APP_ID="app_id";

    //<--- End ---->

    //<!--- Photos Constants --->
    public static final String TABLE_PHOTOS     = "photos_section";
    /**
     * Photos use three tables. photos_section rows hold app_id, an _id, a data text and a
     * sort_order, with no key or uniqueness. table_photo_album and table_photo_image hold one row
     * per album and per image.
     */
    public static final String TABLE_PHOTOS_ALBUMS     = "table_photo_album";
    public static final String TABLE_PHOTOS_IMAGE     = "table_photo_image";
    /**
     * album_id is declared text UNIQUE in the album table, so an album id maps to at most one row;
     * it is separate from the local autoincrement _id.
     */
    public static final String COL_PHOTOS_ALBUMS_ALBUMSID     = "album_id";
    /**
     * _id plays two roles: it is the autoincrement primary key of table_photo_album and a plain
     * integer column of photos_section, where nothing makes it unique.
     */
    public static final String COL_PHOTOS_ALBUMS_ID     = "_id";
    public static final String COL_PHOTOS_ALBUMS_NAME = "name";
    public static final String COL_PHOTOS_ALBUMS_THUMBIMAGE     = "thumbimage";
    /**
     * modified is a text column, so ordering on it in SQL compares strings character by character,
     * not dates or numbers: '10' sorts before '9'.
     */
    public static final String COL_PHOTOS_ALBUMS_MODIFIED = "modified";

    /**
     * photo_id is text UNIQUE in table_photo_image, so a repeated photo_id cannot add a second
     * image row.
     */
    public static final String COL_PHOTOS_IMAGE_PHOTOSID = "photo_id";
    public static final String COL_PHOTOS_IMAGE_ID = "_id";
    /**
     * The album and image tables reuse the strings _id, name and thumbimage, so a query joining
     * the two must qualify these columns with the table name or SQLite reports them as ambiguous.
     */
    public static final String COL_PHOTOS_IMAGE_NAME = "name";
    public static final String COL_PHOTOS_IMAGE_THUMBIMAGE = "thumbimage";
    /**
     * Only the image table has a fullimage column; albums keep only a thumbnail.
     */
    public static final String COL_PHOTOS_IMAGE_FULLIMAGE     = "fullimage";

    /**
     * With "if not exists", running this on an existing photos_section changes nothing. The
     * statement names DBConstants.COL_SECTIONS_SORT_ORDER, which is declared much further down.
     * Java accepts that forward reference because it is qualified with the class name. Because
     * that field is a compile-time constant, the finished string already ends in "sort_order
     * integer);" rather than containing null.
     */
    public static final String CREATE_TABLE_PHOTOS = "create table if not exists " + TABLE_PHOTOS + "("
                                                     + COL_APP_ID + " integer, "
                                                     + COL_PHOTOS_ALBUMS_ID + " integer, "
                                                     + COL_DATA + " text , "
                                                     + DBConstants.COL_SECTIONS_SORT_ORDER + " integer);";

    /**
     * This is a plain "create table" without "if not exists", so SQLite raises an error if
     * table_photo_album already exists; run it only when the table is absent. _id is integer
     * primary key autoincrement, so it aliases the rowid, and new ids keep rising even after the
     * highest row is deleted.
     */
    public static final String CREATE_TABLE_PHOTOS_ALBUMS = "create table " + TABLE_PHOTOS_ALBUMS + "("
                                                     + COL_PHOTOS_ALBUMS_ID + " integer primary key autoincrement, "
                                                     +COL_PHOTOS_ALBUMS_ALBUMSID + " text UNIQUE , "
                                                     +COL_PHOTOS_ALBUMS_NAME + " text , "
                                                     +COL_PHOTOS_ALBUMS_MODIFIED + " text , "
                                                     +COL_PHOTOS_ALBUMS_THUMBIMAGE + " text );";

    /**
     * Same layout rules as the album table. Because SQLite treats each NULL as distinct under
     * UNIQUE, several rows with a NULL photo_id can still coexist, while two rows with the same
     * non-null photo_id cannot.
     */
    public static final String CREATE_TABLE_PHOTOS_IMAGE = "create table " + TABLE_PHOTOS_IMAGE + "("
                                                     + COL_PHOTOS_IMAGE_ID + " integer primary key autoincrement, "
                                                     +COL_PHOTOS_IMAGE_PHOTOSID + " text UNIQUE , "
                                                     +COL_PHOTOS_IMAGE_NAME + " text , "
                                                     +COL_PHOTOS_IMAGE_THUMBIMAGE + " text , "
                                                     +COL_PHOTOS_IMAGE_FULLIMAGE + " text );";
    //<!-- End Photos -->

    //<-- About  constants -->
    public static final String  TABLE_ABOUT = "table_about";
    /**
     * About rows are keyed twice: _id is the local autoincrement key and feature_id is text
     * UNIQUE, so there is at most one row per non-null feature id.
     */
    public static final String COL_ABOUT_ID = "_id";
    public static final String COL_ABOUT_FEATURE_ID = "feature_id";
    public static final String COL_ABOUT_HEADER_IMG = "header_image";
    public static final String COL_ABOUT_CONTENTS= "contents";
    /**
     * Size, name and colour are all text columns. A font size inserted as the number 14 is stored
     * as the text '14' under the column's text affinity.
     */
    public static final String COL_ABOUT_FONT_SIZE= "content_font_size";
    public static final String COL_ABOUT_FONT_NAME= "content_font_name";
    public static final String COL_ABOUT_FONT_COLOR= "content_font_color";


    /**
     * Plain create, so it fails on an existing table_about. The contacts table further down uses
     * the same seven column strings and types, so rows of the two tables have identical shapes.
     */
    public static final String CREATE_TABLE_ABOUT = "create table " + TABLE_ABOUT + "("
                                                    +COL_ABOUT_ID + " integer primary key autoincrement, "
                                                    +COL_ABOUT_FEATURE_ID + " text UNIQUE , "
                                                    +COL_ABOUT_HEADER_IMG + " text , "
                                                    +COL_ABOUT_CONTENTS + " text , "
                                                    +COL_ABOUT_FONT_SIZE + " text , "
                                                    +COL_ABOUT_FONT_NAME + " text , "
                                                    +COL_ABOUT_FONT_COLOR + " text " +");";
    //<--- End
    //<-- Videos  constants -->
    public static final String TABLE_VIDEOS = "table_videos";
    public static final String COL_VIDEOS_ID = "_id";
    /**
     * videos_id is the UNIQUE text key of a video. A second insert with an existing value violates
     * the constraint unless the statement sets a conflict resolution such as REPLACE, which
     * deletes the old row and inserts the new one.
     */
    public static final String COL_VIDEOS_VIDEOID = "videos_id";
    public static final String COL_VIDEOS_TITLE = "title";
    public static final String COL_VIDEOS_URL = "url";
    public static final String COL_VIDEOS_MESSAGE = "message";
    public static final String COL_VIDEOS_COMMENTS = "comments";


    /**
     * Six columns: the autoincrement _id, the UNIQUE videos_id and four text columns. A plain
     * create, so it must run only while table_videos is absent.
     */
    public static final String CREATE_TABLE_VIDEOS = "create table " + TABLE_VIDEOS + "("
                                                     +COL_VIDEOS_ID + " integer primary key autoincrement, "
                                                     +COL_VIDEOS_VIDEOID + " text UNIQUE , "
                                                     +COL_VIDEOS_TITLE + " text , "
                                                     +COL_VIDEOS_URL + " text , "
                                                     +COL_VIDEOS_MESSAGE+ " text , "
                                                     +COL_VIDEOS_COMMENTS + " text );";
    //<--- End


    //<-- Music constants -->
    public static final String TABLE_MUSIC_ALBUM = "table_music_album";
    public static final String COL_MUSIC_ALBUM_ID = "_id";
    /**
     * The same string, album_id, names the key here, the album key in table_photo_album, and the
     * album column in table_music_track.
     */
    public static final String COL_MUSIC_ALBUM_ALBUMID = "album_id";
    /**
     * COL_ALBUM_NAME is "name", the same string as the photo, track, category and other name
     * columns.
     */
    public static final String COL_ALBUM_NAME = "name";

    /**
     * Music albums hold only the local _id, the UNIQUE album_id and a name. Tracks refer to an
     * album through their own album_id text, which is not declared as a foreign key, so SQLite
     * does not check that the album row exists.
     */
    public static final String CREATE_TABLE_MUSIC_ALBUM = "create table " + TABLE_MUSIC_ALBUM + "("
                                                          + COL_MUSIC_ALBUM_ID + " integer primary key autoincrement, "
                                                          + COL_MUSIC_ALBUM_ALBUMID + " text UNIQUE , "
                                                          + COL_ALBUM_NAME + " text );";

    //<--- End

    //<--- Music Track constants -->
    public static final String TABLE_MUSIC_TRACK = "table_music_track";
    public static final String COL_MUSIC_TRACK_ID = "_id";
    /**
     * The track's UNIQUE key column is named music_id; queries must use this string, not the
     * constant's name.
     */
    public static final String COL_MUSIC_TRACK_TRACKID = "music_id";
    /**
     * album_id in the track table is not UNIQUE, so many tracks can carry the same album id.
     */
    public static final String COL_MUSIC_TRACK_ALBUMID = "album_id";
    public static final String COL_MUSIC_TRACK_NAME = "name";
    public static final String COL_MUSIC_TRACK_URL = "url";
    /**
     * buyit is a text column, like enable_download below, so a value written as 1 is read back as
     * the text '1'.
     */
    public static final String COL_MUSIC_TRACK_BUYIT = "buyit";
    public static final String COL_MUSIC_TRACK_BUYURL = "buyurl";
    /**
     * duration and total_comments are text as well, so sorting on them in SQL is lexical: '100'
     * comes before '20'.
     */
    public static final String COL_MUSIC_TRACK_DURATION = "duration";
    public static final String COL_MUSIC_TRACK_TOTALCOMMENTS = "total_comments";
    public static final String COL_MUSIC_TRACK_SOURCE = "source";
    public static final String COL_MUSIC_TRACK_ISDOWNLOADABLE = "enable_download";
    public static final String COL_MUSIC_TRACK_DOWNLOADURL = "download_url";
    public static final String COL_MUSIC_TRACK_COMMENT_RECORDIT = "comment_record_id";

    /**
     * Thirteen columns: the autoincrement _id, the UNIQUE music_id and eleven text columns. A
     * plain create, so it fails if table_music_track already exists.
     */
    public static final String CREATE_TABLE_MUSIC_TRACK = "create table " + TABLE_MUSIC_TRACK + "("
                                                          + COL_MUSIC_TRACK_ID + " integer primary key autoincrement, "
                                                          + COL_MUSIC_TRACK_TRACKID + " text UNIQUE , "
                                                          + COL_MUSIC_TRACK_ALBUMID + " text , "
                                                          + COL_MUSIC_TRACK_NAME + " text , "
                                                          + COL_MUSIC_TRACK_URL + " text , "
                                                          + COL_MUSIC_TRACK_BUYIT + " text , "
                                                          + COL_MUSIC_TRACK_BUYURL + " text , "
                                                          + COL_MUSIC_TRACK_DURATION + " text , "
                                                          + COL_MUSIC_TRACK_TOTALCOMMENTS + " text , "
                                                          + COL_MUSIC_TRACK_SOURCE + " text , "
                                                          + COL_MUSIC_TRACK_ISDOWNLOADABLE + " text , "
                                                          + COL_MUSIC_TRACK_DOWNLOADURL + " text , "
                                                          + COL_MUSIC_TRACK_COMMENT_RECORDIT + " text );";
    //<--- End

    //<-- Events constants -->
    public static final String TABLE_EVENTS = "table_events";
    public static final String COL_EVENTS_ID = "_id";
    /**
     * event_id is the events key; the news table below reuses the same string for its own key
     * column.
     */
    public static final String COL_EVENTS_EVENTID = "event_id";
    public static final String COL_EVENTS_TITLE = "title";
    public static final String COL_EVENTS_CONTENT = "content";
    /**
     * The header column string event_detail_header_image is also used by the news table.
     */
    public static final String COL_EVENTS_HEADER_IMG = "event_detail_header_image";
    /**
     * Start and end dates, month, year and times are separate text columns. A month stored as '9'
     * sorts after '10' in SQL unless the values are zero-padded.
     */
    public static final String COL_EVENTS_STARTDATE = "startdate";
    public static final String COL_EVENTS_ENDDATE = "enddate";
    public static final String COL_EVENTS_TYPE = "type";
    public static final String COL_EVENTS_MONTH = "month";
    public static final String COL_EVENTS_YEAR = "year";
    public static final String COL_EVENTS_SHOWURL = "show_url";
    public static final String COL_EVENTS_STARTTIME= "starttime";
    public static final String COL_EVENTS_ENDTIME= "endtime";
    public static final String COL_EVENTS_CITY= "city";
    public static final String COL_EVENTS_COUNTRY= "country";
    public static final String COL_EVENTS_VENUE_DETAILS= "venue_details";

    /**
     * Sixteen columns, with only event_id constrained as UNIQUE. A plain create, so it must run
     * only while table_events is absent.
     */
    public static final String CREATE_TABLE_EVENTS = "create table " + TABLE_EVENTS + "("
                                                     +COL_EVENTS_ID + " integer primary key autoincrement, "
                                                     +COL_EVENTS_EVENTID + " text UNIQUE , "
                                                     +COL_EVENTS_TITLE + " text , "
                                                     +COL_EVENTS_CONTENT + " text , "
                                                     +COL_EVENTS_HEADER_IMG + " text , "
                                                     +COL_EVENTS_STARTDATE + " text , "
                                                     +COL_EVENTS_ENDDATE+ " text , "
                                                     +COL_EVENTS_TYPE + " text , "
                                                     +COL_EVENTS_MONTH + " text , "
                                                     +COL_EVENTS_YEAR + " text , "
                                                     +COL_EVENTS_SHOWURL + " text , "
                                                     +COL_EVENTS_STARTTIME+ " text , "
                                                     +COL_EVENTS_ENDTIME + " text , "
                                                     +COL_EVENTS_CITY + " text , "
                                                     +COL_EVENTS_COUNTRY + " text , "
                                                     +COL_EVENTS_VENUE_DETAILS + " text );";
    //<--- End

    //<-- Events Theme constants -->
    public static final String COL_EVENTSTHEME_ID = "_id";
    /**
     * There is one events theme row per non-null theme_id, the text UNIQUE key, with _id as the
     * local autoincrement key.
     */
    public static final String COL_EVENTSTHEME_THEMEID = "theme_id";
    /**
     * This is declared after two of its column constants. The order does not matter, because
     * CREATE_TABLE_EVENTSTHEME, which uses them all, is declared later still.
     */
    public static final String TABLE_EVENTSTHEME = "table_eventstheme";
    /**
     * Selected and unselected images for the upcoming and past buttons are held as text, like
     * every theme value.
     */
    public static final String COL_EVENTSTHEME_UPCOMING_SEL_IMG = "upcoming_btn_selected";
    public static final String COL_EVENTSTHEME_UPCOMING_UNSEL_IMG = "upcoming_btn_unselected";
    public static final String COL_EVENTSTHEME_PAST_SEL_IMG = "past_btn_selected";
    public static final String COL_EVENTSTHEME_PAST_UNSEL_IMG = "past_btn_unselected";
    /**
     * Background, selector and calendar icon images for list items; with the four button images,
     * these make seven image columns.
     */
    public static final String COL_EVENTSTHEME_LISTITEM_BG_IMG = "list_bg_image";
    public static final String COL_EVENTSTHEME_LISTITEM_SELECTOR_IMG = "list_selector_image";
    public static final String COL_EVENTSTHEME_LISTITEM_CALENDAR_IMG = "list_calendar_icon";
    /**
     * From here the columns come in font, size and colour triples: title, location and time, then
     * calendar month, day and year, eighteen text columns in all.
     */
    public static final String COL_EVENTSTHEME_LIST_TITLE_FONT = "list_title_font";
    public static final String COL_EVENTSTHEME_LIST_TITLE_SIZE = "list_title_size";
    public static final String COL_EVENTSTHEME_LIST_TITLE_COLOR = "list_title_color";
    public static final String COL_EVENTSTHEME_LIST_LOCATION_FONT = "list_location_font";
    public static final String COL_EVENTSTHEME_LIST_LOCATION_SIZE = "list_location_size";
    public static final String COL_EVENTSTHEME_LIST_LOCATION_COLOR = "list_location_color";
    public static final String COL_EVENTSTHEME_LIST_TIME_FONT = "list_time_font";
    public static final String COL_EVENTSTHEME_LIST_TIME_SIZE = "list_time_size";
    public static final String COL_EVENTSTHEME_LIST_TIME_COLOR = "list_time_color";
    public static final String COL_EVENTSTHEME_LIST_CAL_MONTH_FONT = "list_cal_month_font";
    public static final String COL_EVENTSTHEME_LIST_CAL_MONTH_SIZE = "list_cal_month_size";
    public static final String COL_EVENTSTHEME_LIST_CAL_MONTH_COLOR = "list_cal_month_color";
    public static final String COL_EVENTSTHEME_LIST_CAL_DAY_FONT = "list_cal_day_font";
    public static final String COL_EVENTSTHEME_LIST_CAL_DAY_SIZE = "list_cal_day_size";
    public static final String COL_EVENTSTHEME_LIST_CAL_DAY_COLOR = "list_cal_day_color";
    public static final String COL_EVENTSTHEME_LIST_CAL_YEAR_FONT = "list_cal_year_font";
    public static final String COL_EVENTSTHEME_LIST_CAL_YEAR_SIZE = "list_cal_year_size";
    public static final String COL_EVENTSTHEME_LIST_CAL_YEAR_COLOR = "list_cal_year_color";

    /**
     * 27 columns: _id, the UNIQUE theme_id, seven image columns and six font-size-colour triples.
     * A plain create, so it fails on an existing table.
     */
    public static final String CREATE_TABLE_EVENTSTHEME = "create table " + TABLE_EVENTSTHEME + "("
                                                          + COL_EVENTSTHEME_ID + " integer primary key autoincrement, "
                                                          + COL_EVENTSTHEME_THEMEID + " text UNIQUE, "
                                                          + COL_EVENTSTHEME_UPCOMING_SEL_IMG + " text , "
                                                          + COL_EVENTSTHEME_UPCOMING_UNSEL_IMG + " text , "
                                                          + COL_EVENTSTHEME_PAST_SEL_IMG + " text , "
                                                          + COL_EVENTSTHEME_PAST_UNSEL_IMG + " text , "
                                                          + COL_EVENTSTHEME_LISTITEM_BG_IMG + " text , "
                                                          + COL_EVENTSTHEME_LISTITEM_SELECTOR_IMG + " text , "
                                                          + COL_EVENTSTHEME_LISTITEM_CALENDAR_IMG + " text , "
                                                          + COL_EVENTSTHEME_LIST_TITLE_FONT + " text , "
                                                          + COL_EVENTSTHEME_LIST_TITLE_SIZE + " text , "
                                                          + COL_EVENTSTHEME_LIST_TITLE_COLOR + " text , "
                                                          + COL_EVENTSTHEME_LIST_LOCATION_FONT + " text , "
                                                          + COL_EVENTSTHEME_LIST_LOCATION_SIZE + " text , "
                                                          + COL_EVENTSTHEME_LIST_LOCATION_COLOR + " text , "
                                                          + COL_EVENTSTHEME_LIST_TIME_FONT + " text , "
                                                          + COL_EVENTSTHEME_LIST_TIME_SIZE + " text , "
                                                          + COL_EVENTSTHEME_LIST_TIME_COLOR + " text , "
                                                          + COL_EVENTSTHEME_LIST_CAL_MONTH_FONT + " text , "
                                                          + COL_EVENTSTHEME_LIST_CAL_MONTH_SIZE + " text , "
                                                          + COL_EVENTSTHEME_LIST_CAL_MONTH_COLOR + " text , "
                                                          + COL_EVENTSTHEME_LIST_CAL_DAY_FONT + " text , "
                                                          + COL_EVENTSTHEME_LIST_CAL_DAY_SIZE + " text , "
                                                          + COL_EVENTSTHEME_LIST_CAL_DAY_COLOR + " text , "
                                                          + COL_EVENTSTHEME_LIST_CAL_YEAR_FONT + " text , "
                                                          + COL_EVENTSTHEME_LIST_CAL_YEAR_SIZE + " text , "
                                                          + COL_EVENTSTHEME_LIST_CAL_YEAR_COLOR + " text );";
    //<--- End

    //<-- News constants -->
    public static final String TABLE_NEWS = "table_news";
    /**
     * News reuses the events strings: its key column is event_id and its header column is
     * event_detail_header_image.
     */
    public static final String COL_NEWS_ID = "_id";
    public static final String COL_NEWS_EVENTID = "event_id";
    /**
     * thumb_img is a news-only column; table_events has no thumbnail column.
     */
    public static final String COL_NEWS_THUMB_IMG = "thumb_img";
    public static final String COL_NEWS_TITLE = "title";
    public static final String COL_NEWS_CONTENT = "content";
    public static final String COL_NEWS_HEADER_IMG = "event_detail_header_image";
    public static final String COL_NEWS_STARTDATE = "startdate";
    public static final String COL_NEWS_ENDDATE = "enddate";
    public static final String COL_NEWS_TYPE = "type";
    /**
     * day is also news-only; events store month and year but no day column.
     */
    public static final String COL_NEWS_DAY = "day";
    public static final String COL_NEWS_MONTH= "month";
    public static final String COL_NEWS_YEAR = "year";
    public static final String COL_NEWS_SHOWURL= "show_url";
    public static final String COL_NEWS_STARTTIME= "starttime";
    public static final String COL_NEWS_ENDTIME= "endtime";
    public static final String COL_NEWS_CITY= "city";
    public static final String COL_NEWS_COUNTRY= "country";
    public static final String COL_NEWS_VENUE_DETAILS= "venue_details";

    /**
     * Eighteen columns: the sixteen event columns plus thumb_img and day. event_id is the only
     * UNIQUE column, and this is a plain create.
     */
    public static final String CREATE_TABLE_NEWS = "create table " + TABLE_NEWS + "("
                                                   + COL_NEWS_ID + " integer primary key autoincrement, "
                                                   + COL_NEWS_EVENTID + " text UNIQUE , "
                                                   + COL_NEWS_THUMB_IMG + " text , "
                                                   + COL_NEWS_TITLE + " text , "
                                                   + COL_NEWS_CONTENT + " text , "
                                                   + COL_NEWS_HEADER_IMG + " text , "
                                                   + COL_NEWS_STARTDATE + " text , "
                                                   + COL_NEWS_ENDDATE+ " text , "
                                                   + COL_NEWS_TYPE + " text , "
                                                   + COL_NEWS_DAY + " text , "
                                                   + COL_NEWS_MONTH + " text , "
                                                   + COL_NEWS_YEAR + " text , "
                                                   + COL_NEWS_SHOWURL + " text , "
                                                   + COL_NEWS_STARTTIME+ " text , "
                                                   + COL_NEWS_ENDTIME + " text , "
                                                   + COL_NEWS_CITY + " text , "
                                                   + COL_NEWS_COUNTRY + " text , "
                                                   + COL_NEWS_VENUE_DETAILS + " text );";
    //<--- End

    //<-- News Theme constants -->
    public static final String COL_NEWSTHEME_ID = "_id";
    /**
     * News theme rows are keyed by text UNIQUE theme_id, the same string as the events theme key.
     * The two tables can share column names because they are separate tables.
     */
    public static final String COL_NEWSTHEME_THEMEID = "theme_id";
    public static final String TABLE_NEWSTHEME = "table_newstheme";
    /**
     * The button image strings are identical to the events theme strings, so the same read code
     * can fetch these columns from either theme table by switching the table name.
     */
    public static final String COL_NEWSTHEME_UPCOMING_SEL_IMG = "upcoming_btn_selected";
    public static final String COL_NEWSTHEME_UPCOMING_UNSEL_IMG = "upcoming_btn_unselected";
    public static final String COL_NEWSTHEME_PAST_SEL_IMG = "past_btn_selected";
    public static final String COL_NEWSTHEME_PAST_UNSEL_IMG = "past_btn_unselected";
    public static final String COL_NEWSTHEME_LISTITEM_BG_IMG = "list_bg_image";
    public static final String COL_NEWSTHEME_LISTITEM_SELECTOR_IMG = "list_selector_image";
    public static final String COL_NEWSTHEME_LIST_TITLE_FONT = "list_title_font";
    public static final String COL_NEWSTHEME_LIST_TITLE_SIZE = "list_title_size";
    public static final String COL_NEWSTHEME_LIST_TITLE_COLOR = "list_title_color";
    /**
     * The content triple replaces the events theme location triple. The news theme has no calendar
     * icon or calendar date columns.
     */
    public static final String COL_NEWSTHEME_LIST_CONTENT_FONT = "list_content_font";
    public static final String COL_NEWSTHEME_LIST_CONTENT_SIZE = "list_content_size";
    public static final String COL_NEWSTHEME_LIST_CONTENT_COLOR = "list_content_color";
    public static final String COL_NEWSTHEME_LIST_TIME_FONT = "list_time_font";
    public static final String COL_NEWSTHEME_LIST_TIME_SIZE = "list_time_size";
    public static final String COL_NEWSTHEME_LIST_TIME_COLOR = "list_time_color";


    /**
     * Seventeen columns: _id, theme_id, six image columns, and three font-size-colour triples for
     * title, content and time. This is a plain create.
     */
    public static final String CREATE_TABLE_NEWSTHEME = "create table " + TABLE_NEWSTHEME + "("
                                                        + COL_NEWSTHEME_ID + " integer primary key autoincrement, "
                                                        + COL_NEWSTHEME_THEMEID + " text UNIQUE, "
                                                        + COL_NEWSTHEME_UPCOMING_SEL_IMG + " text , "
                                                        + COL_NEWSTHEME_UPCOMING_UNSEL_IMG + " text , "
                                                        + COL_NEWSTHEME_PAST_SEL_IMG + " text , "
                                                        + COL_NEWSTHEME_PAST_UNSEL_IMG + " text , "
                                                        + COL_NEWSTHEME_LISTITEM_BG_IMG + " text , "
                                                        + COL_NEWSTHEME_LISTITEM_SELECTOR_IMG + " text , "
                                                        + COL_NEWSTHEME_LIST_TITLE_FONT + " text , "
                                                        + COL_NEWSTHEME_LIST_TITLE_SIZE + " text , "
                                                        + COL_NEWSTHEME_LIST_TITLE_COLOR + " text , "
                                                        + COL_NEWSTHEME_LIST_CONTENT_FONT + " text , "
                                                        + COL_NEWSTHEME_LIST_CONTENT_SIZE + " text , "
                                                        + COL_NEWSTHEME_LIST_CONTENT_COLOR + " text , "
                                                        + COL_NEWSTHEME_LIST_TIME_FONT + " text , "
                                                        + COL_NEWSTHEME_LIST_TIME_SIZE + " text , "
                                                        + COL_NEWSTHEME_LIST_TIME_COLOR + " text );";
    //<--- End

    //<-- Contacts constants -->
    public static final String  TABLE_CONTACTS = "table_contacts";
    public static final String COL_CONTACTS_ID = "_id";
    /**
     * Contacts are keyed by text UNIQUE feature_id and use the same column strings as table_about.
     */
    public static final String COL_CONTACTS_FEATURE_ID = "feature_id";
    public static final String COL_CONTACTS_HEADER_IMG = "header_image";
    public static final String COL_CONTACTS_CONTENTS= "contents";
    public static final String COL_CONTACTS_FONT_SIZE= "content_font_size";
    public static final String COL_CONTACTS_FONT_NAME= "content_font_name";
    public static final String COL_CONTACTS_FONT_COLOR= "content_font_color";


    /**
     * Plain create with the same layout as CREATE_TABLE_ABOUT: _id, UNIQUE feature_id, header
     * image, contents and three font columns.
     */
    public static final String CREATE_TABLE_CONTACTS = "create table " + TABLE_CONTACTS + "("
                                                       + COL_CONTACTS_ID + " integer primary key autoincrement, "
                                                       + COL_CONTACTS_FEATURE_ID + " text UNIQUE , "
                                                       + COL_CONTACTS_HEADER_IMG + " text , "
                                                       + COL_CONTACTS_CONTENTS + " text , "
                                                       + COL_CONTACTS_FONT_SIZE + " text , "
                                                       + COL_CONTACTS_FONT_NAME + " text , "
                                                       + COL_CONTACTS_FONT_COLOR + " text " +");";
    //<--- End

    //<-- Profile  constants -->
    public static final String  TABLE_TEAM_MEMBER = "table_team_member";
    public static final String COL_TEAM_MEMBER_ID = "_id";
    /**
     * member_id is the UNIQUE key of a team member. category_id is a plain text column matched by
     * value against table_team_category, with no foreign key enforcing it.
     */
    public static final String COL_TEAM_MEMBER_MEMBERID = "member_id";
    public static final String COL_TEAM_MEMBER_CATEGORYID = "category_id";
    public static final String COL_TEAM_MEMBER_NAME = "name";
    public static final String COL_TEAM_MEMBER_ROLE = "role";
    /**
     * There are separate columns for the full picture and the thumbnail picture, both held as
     * text.
     */
    public static final String COL_TEAM_MEMBER_PROFILE_FULL_PIC = "profile_picture";
    public static final String COL_TEAM_MEMBER_PROFILE_THUMB_PIC = "profile_picture_thumb";
    public static final String COL_TEAM_MEMBER_BIO = "bio";
    /**
     * created is text, so SQL comparisons on it are string comparisons.
     */
    public static final String COL_TEAM_MEMBER_CREATED = "created";


    /**
     * Nine columns, with only member_id UNIQUE. A plain create, so it fails on an existing table.
     */
    public static final String CREATE_TABLE_TEAM_MEMBER = "create table " + TABLE_TEAM_MEMBER + "("
                                                          + COL_TEAM_MEMBER_ID + " integer primary key autoincrement, "
                                                          + COL_TEAM_MEMBER_MEMBERID + " text UNIQUE , "
                                                          + COL_TEAM_MEMBER_CATEGORYID + " text , "
                                                          + COL_TEAM_MEMBER_NAME + " text , "
                                                          + COL_TEAM_MEMBER_ROLE + " text , "
                                                          + COL_TEAM_MEMBER_PROFILE_FULL_PIC + " text , "
                                                          + COL_TEAM_MEMBER_PROFILE_THUMB_PIC + " text , "
                                                          + COL_TEAM_MEMBER_BIO + " text , "
                                                          + COL_TEAM_MEMBER_CREATED + " text );";
    //<--- End


    //<-- Profile Category constants -->
    public static final String  TABLE_TEAM_CATEGORY = "table_team_category";
    public static final String COL_TEAM_CATEGORY_ID = "_id";
    /**
     * category_id is text UNIQUE here but not in the member table, so each category has one row
     * and many members can point to it.
     */
    public static final String COL_TEAM_CATEGORY_CATEGORYID = "category_id";
    public static final String COL_TEAM_CATEGORY_NAME = "name";


    /**
     * _id, the UNIQUE category_id and a name; a plain create.
     */
    public static final String CREATE_TABLE_TEAM_CATEGORY = "create table " + TABLE_TEAM_CATEGORY + "("
                                                            + COL_TEAM_CATEGORY_ID + " integer primary key autoincrement, "
                                                            + COL_TEAM_CATEGORY_CATEGORYID + " text UNIQUE , "
                                                            + COL_TEAM_CATEGORY_NAME + " text " + ");";
    //<--- End


    //<-- Section constants -->
    public static final String TABLE_SECTIONS = "table_sections";

    /**
     * _id here is "integer primary key" without autoincrement. It still aliases the rowid, but
     * SQLite may hand out the largest id again after that row is deleted, and an explicit id can
     * be inserted.
     */
    public static final String COL_SECTIONS_ID = "_id";
    /**
     * feature_id is an integer column with no UNIQUE constraint, unlike the text UNIQUE feature_id
     * of the about and contacts tables.
     */
    public static final String COL_SECTIONS_FEATURE_ID = "feature_id";
    public static final String COL_SECTIONS_THEME_ID = "theme_id";
    public static final String COL_SECTIONS_CUSTOM_NAME = "tab_custom_name";
    /**
     * sort_order is integer, so it orders numerically: 2 comes before 10. CREATE_TABLE_PHOTOS
     * reuses this constant for its own sort column.
     */
    public static final String COL_SECTIONS_SORT_ORDER = "sort_order";
    public static final String COL_SECTIONS_MORE_BTN = "more_button_image";
    public static final String COL_SECTIONS_TAB_LOGO_SEL = "tab_logo_selected_image";
    public static final String COL_SECTIONS_TAB_LOGO_UNSEL = "tab_logo_unselected_image";
    /**
     * tab_shown is a text column, so a value written as a number is stored as its text form.
     */
    public static final String COL_SECTIONS_TAB_SHOWN = "tab_shown";
    public static final String COL_SECTIONS_BG_IMG = "bg_image";
    public static final String COL_SECTIONS_MODIFIED_DATE = "modified_date";

    /**
     * "if not exists" leaves an existing table and its rows untouched. The nine columns end with
     * app_id, and nothing in the schema stops two rows with the same feature_id and app_id.
     */
    public static final String CREATE_TABLE_SECTIONS = "create table if not exists " + TABLE_SECTIONS + "("
                                                       + COL_SECTIONS_ID + " integer primary key, "
                                                       + COL_SECTIONS_FEATURE_ID + " integer, "
                                                       + COL_SECTIONS_CUSTOM_NAME + " text , "
                                                       + COL_SECTIONS_SORT_ORDER + " integer , "
                                                       + COL_SECTIONS_TAB_LOGO_SEL + " text , "
                                                       + COL_SECTIONS_TAB_LOGO_UNSEL + " text , "
                                                       + COL_SECTIONS_TAB_SHOWN + " text , "
                                                       + COL_SECTIONS_BG_IMG + " text, "
                                                       + COL_APP_ID + " integer);";

    //<-- End

    //<-- Stripe  constants -->
    public static final String TABLE_STRIPE_TOKENS = "stripe_tokens";
    /**
     * stripe_tokens has no key and no UNIQUE column, so inserting the same token twice gives two
     * rows.
     */
    public static final String COL_TOKENS = "tokens";
    public static final String COL_CARD_TYPE = "card_type";
    public static final String COL_CARD_NAME = "card_name";
    /**
     * A value written as the string '0421' keeps its leading zero because the column is text.
     */
    public static final String COL_CARDS_LAST_FOUR_NUMS = "cards_last_four_nums";

    /**
     * Here app_id is declared text, while every other table declares it integer. A filter such as
     * app_id = 5 still matches a stored '5', because SQLite applies the column's text affinity to
     * the literal before comparing.
     */
    public static final String CREATE_TABLE_STRIPE_TOKENS = "create table if not exists " + TABLE_STRIPE_TOKENS + "("
                                                            + COL_TOKENS + " text, "
                                                            + COL_CARD_TYPE + " text, "
                                                            + COL_CARD_NAME + " text, "
                                                            + COL_CARDS_LAST_FOUR_NUMS + " text, "
                                                            + COL_APP_ID + " text);";
    //<--- End

    //<-- Loyalties Constants -->
    public static final String TABLE_LOYALTIES = "LOYALTIES";

    /**
     * Column names are written here as literals rather than as constants, so code using LOYALTIES
     * must spell them exactly as they appear, though SQLite matches names without regard to case.
     * ID_PK is declared UNIQUE, so a repeated value is rejected. Punch counts and the expired and
     * redeemed states are integer columns, and the validity and audit dates are text.
     */
    public static final String CREATE_TABLE_LOYALTIES = "create table if not exists " + TABLE_LOYALTIES + " (" + "ID_PK" + " INTEGER PRIMARY_KEY" + " UNIQUE, "
                                                        + "APP_ID INTEGER, "
                                                        + "NAME_OF_CARD TEXT, "
                                                        + "PROMO_TEXT TEXT, "
                                                        + "SECRET_CODE TEXT, "
                                                        + "SECRET_REMEPTION_CODE TEXT, "
                                                        + "NO_OF_PUNCHES INTEGER, "
                                                        + "GIFT_MESSAGE TEXT, "
                                                        + "VALID_FROM TEXT, "
                                                        + "VALID_THROUGH TEXT, "
                                                        + "CREATION_DATE TEXT, "
                                                        + "MODIFICATION_DATE TEXT, "
                                                        + "IS_EXPIRED INTEGER, "
                                                        + "USED_PUNCHES INTEGER, "
                                                        + "IS_REDEEMED INTEGER);";


    /**
     * This DROP has no IF EXISTS, so SQLite raises an error when LOYALTIES is absent; run it only
     * when the table is known to exist. The menus drops below use IF EXISTS and have no such
     * precondition.
     */
    public static final String DROP_TABLE_LOYALTIES = "drop table " + TABLE_LOYALTIES + ";";
    //<--- end section

    //<--- Section Catalog ----->
    public static final String TABLE_CATALOG = "CATALOG";
    /**
     * CATALOG rows are identified by an app tab id and a catalog id, both plain integer columns.
     */
    public static final String COL_TABLE_CATALOG_APPTAB_ID = "CATALOG_APPTAB_ID";
    public static final String COL_TABLE_CATALOG_ID="CATALOG_ID";
    /**
     * CATALOG_DATA holds the row's content as a single text value.
     */
    public static final String COL_TABLE_CATALOG_DATA="CATALOG_DATA";


    /**
     * There is no key or UNIQUE constraint, so the same catalog id can be stored several times.
     * The trailing column takes the shared lowercase app_id name.
     */
    public static final String CREATE_TABLE_CATALOG = "create table if not exists " + TABLE_CATALOG + " ("
                                                      + COL_TABLE_CATALOG_APPTAB_ID + " INTEGER, "
                                                      + COL_TABLE_CATALOG_ID + " INTEGER, "
                                                      + COL_TABLE_CATALOG_DATA + " TEXT, "+COL_APP_ID+" integer);";
    //<--- end Catalog section


    /*<---- Global Styles -- !>*/
    public static final String TABLE_GLOBALSTYLES = "table_global_styles";
    /**
     * Global styles follow the keyed pattern: an autoincrement _id plus a text UNIQUE theme_id.
     */
    public static final String COL_GLOBALSTYLES_ID = "_id";
    public static final String COL_GLOBALSTYLES_THEME_ID = "theme_id";
    /**
     * Bottom bar background image, followed by the title font size, colour and name.
     */
    public static final String COL_GLOBALSTYLES_BOTTAMBAR_BG_IMG = "bottom_bar_bg_panel_img";
    public static final String COL_GLOBALSTYLES_BOTTAMBAR_TITLE_FONT_SIZE = "bottom_bar_title_font_size";
    public static final String COL_GLOBALSTYLES_BOTTAMBAR_TITLE_FONT_COLOR = "bottom_bar_title_font_color";
    public static final String COL_GLOBALSTYLES_BOTTAMBAR_TITLE_FONT_NAME = "bottom_bar_title_font_name";
    /**
     * The top bar back button has selected, unselected and pressed images, one text column per
     * state.
     */
    public static final String COL_GLOBALSTYLES_TOPBAR_BACKBTN_SELECTED_IMG = "top_bar_backbtn_sel_img";
    public static final String COL_GLOBALSTYLES_TOPBAR_BACKBTN_UNSELECTED_IMG = "top_bar_backbtn_unsel_img";
    public static final String COL_GLOBALSTYLES_TOPBAR_BACKBTN_PRESSED_IMG = "top_bar_backbtn_pressed_img";
    public static final String COL_GLOBALSTYLES_TOPBAR_BG_IMG = "top_bar_bg_panel_img";
    public static final String COL_GLOBALSTYLES_TOPBAR_APP_LOGO_IMG = "top_bar_app_logo_img";
    public static final String COL_GLOBALSTYLES_TOPBAR_TITLE_FONT_SIZE = "top_bar_title_font_size";
    public static final String COL_GLOBALSTYLES_TOPBAR_TITLE_FONT_COLOR = "top_bar_title_font_color";
    public static final String COL_GLOBALSTYLES_TOPBAR_TITLE_FONT_NAME = "top_bar_title_font_name";
    public static final String COL_GLOBALSTYLES_DEFAULT_FONT = "default_font";
    public static final String COL_GLOBALSTYLES_DEFAULT_FONT_COLOR = "default_color";

    /**
     * Created with "if not exists" and ending in app_id. Only theme_id is UNIQUE, so storing theme
     * '3' for app 1 and then again for app 2 conflicts with the first row.
     */
    public static final String CREATE_TABLE_GLOBALSTYLES = "create table if not exists " + TABLE_GLOBALSTYLES + "("
                                                           + COL_GLOBALSTYLES_ID + " integer primary key autoincrement, "
                                                           + COL_GLOBALSTYLES_THEME_ID + " text UNIQUE , "
                                                           + COL_GLOBALSTYLES_BOTTAMBAR_BG_IMG + " text , "
                                                           + COL_GLOBALSTYLES_BOTTAMBAR_TITLE_FONT_SIZE + " text , "
                                                           + COL_GLOBALSTYLES_BOTTAMBAR_TITLE_FONT_COLOR + " text , "
                                                           + COL_GLOBALSTYLES_BOTTAMBAR_TITLE_FONT_NAME + " text , "
                                                           + COL_GLOBALSTYLES_TOPBAR_BACKBTN_SELECTED_IMG + " text , "
                                                           + COL_GLOBALSTYLES_TOPBAR_BACKBTN_UNSELECTED_IMG + " text , "
                                                           + COL_GLOBALSTYLES_TOPBAR_BACKBTN_PRESSED_IMG + " text , "
                                                           + COL_GLOBALSTYLES_TOPBAR_BG_IMG + " text , "
                                                           + COL_GLOBALSTYLES_TOPBAR_APP_LOGO_IMG + " text , "
                                                           + COL_GLOBALSTYLES_TOPBAR_TITLE_FONT_SIZE + " text , "
                                                           + COL_GLOBALSTYLES_TOPBAR_TITLE_FONT_COLOR + " text , "
                                                           + COL_GLOBALSTYLES_TOPBAR_TITLE_FONT_NAME + " text , "
                                                           + COL_GLOBALSTYLES_DEFAULT_FONT + " text , "
                                                           + COL_GLOBALSTYLES_DEFAULT_FONT_COLOR + " text, "
                                                           + COL_APP_ID + " integer);";
    /*<---- End Global Styles -- !>*/
    //<---------------------------------------  MENUS TABLE FIELDS ---------------------------------->
    public static final String COL_TABLE_MENUS_SECTION = "MENU_API_RESPONSE";
    /**
     * COL_TABLE_MENUS_SECTION, declared above, names the table's text column MENU_API_RESPONSE,
     * not the table itself.
     */
    public static final String TABLE_MENUS_SECTION = "MENUS_SECTION";
    /**
     * IF EXISTS lets this drop succeed on a database that never had the table.
     */
    public static final String DROP_TABLE_MENUS_SECTION = "DROP TABLE IF EXISTS " + TABLE_MENUS_SECTION + ";";

    /**
     * Two columns and no key. Nothing here limits the rows per app_id, so repeated inserts
     * accumulate.
     */
    public static final String CREATE_TABLE_MENUS_SECTION = "create table if not exists " + TABLE_MENUS_SECTION + " (" +
                                                            COL_TABLE_MENUS_SECTION + " TEXT, " + COL_APP_ID + " integer);";

    //Hold the item id of the menu item marked as favorite.
    public static final String COL_TABLE_MENUS_FAVORITES_ITEM_ID = "ITEM_ID";
    //Hold the catalog of the menu item marked as favorite.
    public static final String COL_TABLE_MENUS_FAVORITES_CATALOG_ID = "CATALOG_ID";
    /**
     * The drop and create constants below, despite their RECENT_SEARCHES names, both act on this
     * TABLE_MENUS_FAVORITES_SEARCHES table.
     */
    public static final String TABLE_MENUS_FAVORITES_SEARCHES = "TABLE_MENUS_FAVORITES_SEARCHES";
    /**
     * Because of IF EXISTS, this drop does not fail on a missing table.
     */
    public static final String DROP_TABLE_MENUS_RECENT_SEARCHES = "DROP TABLE IF EXISTS " + TABLE_MENUS_FAVORITES_SEARCHES + ";";
    /**
     * ID is integer primary key autoincrement and is the table's only key.
     */
    public static final String COL_TABLE_MENUS_RECENT_SEARCHES_ID = "ID";
    /**
     * ITEM_ID and CATALOG_ID are text with no UNIQUE constraint, so the same item and catalog pair
     * can be inserted twice for one app; each insert gets a new, higher ID.
     */
    public static final String CREATE_TABLE_MENUS_RECENT_SEARCHES = "create table if not exists " + TABLE_MENUS_FAVORITES_SEARCHES + " (" +
                                                                    COL_TABLE_MENUS_RECENT_SEARCHES_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                                                                    COL_TABLE_MENUS_FAVORITES_ITEM_ID + " TEXT, " +
                                                                    COL_TABLE_MENUS_FAVORITES_CATALOG_ID + " TEXT, " + COL_APP_ID + " integer);";
    public static final String TABLE_MENUS_DELIVERY_ADDRESSES = "MENUS_DELIVERY_ADDRESSES";
    /**
     * This drop succeeds whether or not MENUS_DELIVERY_ADDRESSES exists.
     */
    public static final String DROP_TABLE_MENUS_DELIVERY_ADDRESSES = "DROP TABLE IF EXISTS " + TABLE_MENUS_DELIVERY_ADDRESSES + ";";

    /**
     * Most column strings here are uppercase, but address_id and ispickup are lowercase. SQLite
     * column names are case-insensitive, so either case works in queries.
     */
    public static final String COL_TABLE_MENUS_DELIVERY_ADDRESSES_NAME = "NAME";
    public static final String COL_ADDRESS_ID = "address_id";
    public static final String COL_TABLE_MENUS_DELIVERY_ADDRESSES_TITLE = "TITLE";
    public static final String COL_TABLE_MENUS_DELIVERY_ADDRESSES_COUNTRY_CODE = "COUNTRY_CODE";
    public static final String COL_TABLE_MENUS_DELIVERY_ADDRESSES_PHONE = "PHONE";
    public static final String COL_TABLE_MENUS_DELIVERY_ADDRESSES_EMAIL = "EMAIL";
    public static final String COL_TABLE_MENUS_DELIVERY_ADDRESSES_CITY = "CITY";
    public static final String COL_TABLE_MENUS_DELIVERY_ADDRESSES_ADDRESSLINE1 = "ADDRESS_LINE_1";
    public static final String COL_TABLE_MENUS_DELIVERY_ADDRESSES_ADDRESSLINE2 = "ADDRESS_LINE_2";
    /**
     * Coordinates are stored as text, so comparisons in SQL are between strings: as numbers 9.5 is
     * less than 10.2, but as text '9.5' sorts after '10.2'.
     */
    public static final String COL_TABLE_MENUS_DELIVERY_ADDRESSES_LATTITUDE = "LATTITUDE";
    public static final String COL_TABLE_MENUS_DELIVERY_ADDRESSES_LONGITUDE = "LONGITUDE";
    public static final String COL_TABLE_MENUS_DELIVERY_ADDRESSES_ISPICKUP = "ispickup";
    /**
     * TITLE TEXT PRIMARY KEY NOT NULL makes each title unique across the whole table, because
     * app_id is not part of the key. Saving a second address titled 'Home', for the same app or
     * for another one, conflicts with the first row. NOT NULL matters because SQLite otherwise
     * lets a non-integer primary key hold NULL.
     */
    public static final String CREATE_TABLE_MENUS_DELIVERY_ADDRESSES = "create table if not exists " + TABLE_MENUS_DELIVERY_ADDRESSES + " (" +
                                                                       COL_TABLE_MENUS_DELIVERY_ADDRESSES_TITLE + " TEXT PRIMARY KEY NOT NULL, " +
                                                                       COL_TABLE_MENUS_DELIVERY_ADDRESSES_NAME + " TEXT, " +
                                                                       COL_ADDRESS_ID + " TEXT, " +
                                                                       COL_TABLE_MENUS_DELIVERY_ADDRESSES_COUNTRY_CODE + " TEXT, " +
                                                                       COL_TABLE_MENUS_DELIVERY_ADDRESSES_PHONE + " TEXT, " +
                                                                       COL_TABLE_MENUS_DELIVERY_ADDRESSES_EMAIL + " TEXT, " +
                                                                       COL_TABLE_MENUS_DELIVERY_ADDRESSES_CITY + " TEXT, " +
                                                                       COL_TABLE_MENUS_DELIVERY_ADDRESSES_ADDRESSLINE1 + " TEXT, " +
                                                                       COL_TABLE_MENUS_DELIVERY_ADDRESSES_ADDRESSLINE2 + " TEXT, " +
                                                                       COL_TABLE_MENUS_DELIVERY_ADDRESSES_LATTITUDE + " TEXT, " +
                                                                       COL_TABLE_MENUS_DELIVERY_ADDRESSES_LONGITUDE + " TEXT, " +
                                                                       COL_TABLE_MENUS_DELIVERY_ADDRESSES_ISPICKUP + " TEXT, " + COL_APP_ID + " integer);";


}
