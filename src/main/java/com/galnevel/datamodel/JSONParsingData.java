/*
 * Converts server JSON into the app's model objects: tabs, albums and photos, bios, events, music,
 * locations with their loyalty, reservation and ordering properties, multi-bio categories, fan
 * posts, orders, reservations, and style and app settings. One instance is shared through
 * getInstance, and parsers call one another for nested data: location parsers call private
 * Country, Currency and LocationProperty helpers, while the album and multi-bio parsers recurse
 * into their children. Many readers use getString and pass the result through handleNullForString
 * or an explicit "null" check, because org.json returns a JSON null as the text "null". Failures
 * are mostly caught and logged, so callers usually get the items parsed before the first bad one
 * rather than an exception. Some parsers also write shared state: SharedPreferences, static fields
 * of AppConstants and CatalogThemEntity.Checkout, and the static sHashMap.
 */
package com.galnevel.datamodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;

import com.galnevel.card.CardModel;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.ActivityDataModel;
import com.galnevel.datamodel.entities.AlbumData;
import com.galnevel.datamodel.entities.AppTabDataModel;
import com.galnevel.datamodel.entities.BackgroundImageDataModel;
import com.galnevel.datamodel.entities.BioDataModel;
import com.galnevel.datamodel.entities.ButtonCustomStyle;
import com.galnevel.datamodel.entities.CatalogDataModel;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.datamodel.entities.CommentDataModel;
import com.galnevel.datamodel.entities.ContactDataModel;
import com.galnevel.datamodel.entities.CopyrightDataModel;
import com.galnevel.datamodel.entities.CountryDataModel;
import com.galnevel.datamodel.entities.CurrencyDataModel;
import com.galnevel.datamodel.entities.CustomTab;
import com.galnevel.datamodel.entities.EventDataModel;
import com.galnevel.datamodel.entities.FanDataModel;
import com.galnevel.datamodel.entities.FanPostDataModel;
import com.galnevel.datamodel.entities.HomeImageDataModel;
import com.galnevel.datamodel.entities.IngredientDataModel;
import com.galnevel.datamodel.entities.InterestsInProfileDataModel;
import com.galnevel.datamodel.entities.LikeDataModel;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.datamodel.entities.LocationMessage;
import com.galnevel.datamodel.entities.LocationPropertyDataModel;
import com.galnevel.datamodel.entities.LocationPropertyTimingData;
import com.galnevel.datamodel.entities.LocationTaxDataModel;
import com.galnevel.datamodel.entities.LocationsInProfileDataModel;
import com.galnevel.datamodel.entities.LocationsProximityalertModel;
import com.galnevel.datamodel.entities.LoginSettingDataModel;
import com.galnevel.datamodel.entities.LoyalitiesLocationDataModel;
import com.galnevel.datamodel.entities.LoyalityDataModel;
import com.galnevel.datamodel.entities.MobAppSettingDataModel;
import com.galnevel.datamodel.entities.MobappDataModel;
import com.galnevel.datamodel.entities.MultibioContact;
import com.galnevel.datamodel.entities.MultibiocategoryDataModel;
import com.galnevel.datamodel.entities.MultyBioDataModel;
import com.galnevel.datamodel.entities.MusicDataModel;
import com.galnevel.datamodel.entities.NewsDataModel;
import com.galnevel.datamodel.entities.NewsPhotoDataModel;
import com.galnevel.datamodel.entities.PhotoAlbumList;
import com.galnevel.datamodel.entities.PhotoDataModel;
import com.galnevel.datamodel.entities.PreviewPushAppTabDataRecords;
import com.galnevel.datamodel.entities.PreviewPushAppsTabData;
import com.galnevel.datamodel.entities.PreviewPushGroupsData;
import com.galnevel.datamodel.entities.PromotionDataModel;
import com.galnevel.datamodel.entities.ProximityalertDataModel;
import com.galnevel.datamodel.entities.ReservationDataModel;
import com.galnevel.datamodel.entities.SettingTagData;
import com.galnevel.datamodel.entities.TabDataModel;
import com.galnevel.datamodel.entities.TicketDataModel;
import com.galnevel.datamodel.entities.VideoDataModel;
import com.galnevel.entities.menu.Item;
import com.galnevel.entities.menu.ShippingAddress;
import com.galnevel.genericpage.GenericPageDataModel;
import com.galnevel.genericpage.GenericPageField;
import com.galnevel.processorderflow.datamodel.AllOrdersDataModel;
import com.galnevel.processorderflow.datamodel.AllReservationsDataModel;
import com.galnevel.processorderflow.datamodel.MessageTypeInOrderDetailsEnum;
import com.galnevel.processorderflow.datamodel.Order;
import com.galnevel.processorderflow.datamodel.OrderDetails;
import com.galnevel.processorderflow.datamodel.OrderMessageDataModel;
import com.galnevel.processorderflow.datamodel.POFOrdersItem;
import com.galnevel.processorderflow.datamodel.POFOrdersItemsAddon;
import com.galnevel.spendloyalty.model.SpendLoyaltyGetRedeemsModel;
import com.galnevel.style.datamodel.HomeBottomBar;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.style.datamodel.LeftSliderStyle;
import com.galnevel.style.datamodel.MoreScreen;
import com.galnevel.style.datamodel.SectionTheme;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsed results go into returned models, caller-supplied lists, SharedPreferences or static
 * fields, and the instance keeps nothing of its own between calls. The only exception is the
 * static sHashMap, so one instance can serve every screen.
 */
public class JSONParsingData {
    /**
     * Static map reused by getSongsByAlbumName. Each call clears and refills this same object, so
     * a map returned by an earlier call changes under anyone still holding it.
     */
    public static HashMap<String, ArrayList<MusicDataModel>> sHashMap=null;
    /**
     * Lazily created single instance; getInstance is the only code that assigns it.
     */
    private static JSONParsingData instance = null;

    /**
     * Synchronized so that two threads arriving together cannot both see null and build two
     * instances. After the first call, every caller gets the same object.
     */
    public static synchronized JSONParsingData getInstance() {
        if (instance == null) {
            instance = new JSONParsingData();
        }
        return instance;
    }

    /**
     * Builds an album tree from a JSON array and recurses into nested Album and children arrays.
     * The sort order is the array position, so the server's order is kept. Every album also gets
     * the numeric app id from AppConstants.getAppId, which must parse as an int or the loop stops.
     * A failure in one element ends the loop, and the albums parsed before it are returned.
     */
    public ArrayList<AlbumData> setAlbumData(JSONArray jsnArray) {
        ArrayList<AlbumData> albumdatas = new ArrayList<AlbumData>();

        try {
            for (int i = 0; i < jsnArray.length(); i++) {
                JSONObject jsnObject = jsnArray.getJSONObject(i);
                // getInt throws when id is missing or JSON null. The outer catch then drops this
                // album and every later one.
                AlbumData albumdata = new AlbumData(jsnObject.getInt("id"), Integer.parseInt(AppConstants.getAppId()));
                // getString reads a JSON null name as the text "null", and handleNullForString
                // with a null default stores it as an empty string.
                albumdata.setAlbumName(handleNullForString(jsnObject.getString("albumName"), null));
                albumdata.setSortOrder(i);
                albumdata.setRoot(jsnObject.getBoolean("isRoot"));

                // JSONArray.isNull(0) is true both for an empty array and for a first element that
                // is JSON null, so either case stores an empty photo list. A missing Photo key
                // instead throws here and ends the whole loop.
                if(!jsnObject.getJSONArray("Photo").isNull(0)) {
                    JSONArray jsnArr = jsnObject.getJSONArray("Photo");
                    albumdata.setPhotodata(setPhotoData(jsnArr));
                } else {
                    albumdata.setPhotodata(new ArrayList<PhotoDataModel>());
                }
                // Album is optional. A missing key lands in the catch and gives an empty child
                // list, while a present but empty array leaves the child list unset.
                try {
                    if(!jsnObject.getJSONArray("Album").isNull(0)) {
                        JSONArray jsnArr = jsnObject.getJSONArray("Album");
                        albumdata.setAlbumData(setAlbumData(jsnArr));
                    }
                } catch (Exception ex) {
                    albumdata.setAlbumData(new ArrayList<AlbumData>());
                }

                // When children is present and non-empty, its parsed albums replace any list set
                // from Album above, because both write through setAlbumData. The has check keeps a
                // missing key from throwing.
                if(jsnObject.has("children") && !jsnObject.getJSONArray("children").isNull(0)) {
                    try {
                        JSONArray jsnArr = jsnObject.getJSONArray("children");
                        albumdata.setAlbumData(setAlbumData(jsnArr));
                    } catch (Exception ex) {
                        albumdata.setAlbumData(new ArrayList<AlbumData>());
                    }
                }
                // The album is added only after all its nested lists are handled. An exception
                // above this line loses the current album as well as the rest.
                albumdatas.add(albumdata);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return albumdatas;
    }

    /**
     * Parses a root album array from json and, when json2 is given, a flat photo array from it,
     * into one PhotoAlbumList. A JSONException from either text is logged, and the list is
     * returned with whatever was set before it.
     */
    public PhotoAlbumList getAllPhotoData(String json, String json2) {

        PhotoAlbumList photoAlbumList = new PhotoAlbumList();

        try {
            // setAlbumData catches its own errors, so a bad album element yields a shorter list
            // here. Only text that is not a JSON array at all reaches the catch below.
            photoAlbumList.setAlbumData(setAlbumData(new JSONArray(json)));
            if (json2 != "") {
                photoAlbumList.setPhotos(setPhotoData(new JSONArray(json2)));
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return photoAlbumList;
    }

    /**
     * Works like the single-text overload but concatenates the albums parsed from each string in
     * list order. The try wraps the loop, so one malformed string stops the remaining strings from
     * being read, and no album list is set on the result.
     */
    public PhotoAlbumList getAllPhotoData(ArrayList<String> json, String json2) {

        PhotoAlbumList photoAlbumList = new PhotoAlbumList();

        try {
            ArrayList<AlbumData> albumData = new ArrayList<AlbumData>();
            for(int i=0; i<json.size();i++) {
                ArrayList<AlbumData> tempAlbumData = setAlbumData(new JSONArray(json.get(i)));
                albumData.addAll(tempAlbumData);
            }
            photoAlbumList.setAlbumData(albumData);
            if (json2 != "") {
                photoAlbumList.setPhotos(setPhotoData(new JSONArray(json2)));
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return photoAlbumList;
    }

    /**
     * Turns a JSON photo array into PhotoDataModel objects and numbers sortOrder by position. A
     * missing id or image key ends the loop and returns the photos parsed so far.
     */
    public ArrayList<PhotoDataModel> setPhotoData(JSONArray jsonArray) {
        ArrayList<PhotoDataModel> photodatas = new ArrayList<PhotoDataModel>();

        try {
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jsnObject = jsonArray.getJSONObject(j);
                PhotoDataModel photodata = new PhotoDataModel();

                photodata.setId(jsnObject.getInt("id"));

                photodata.setThumbImg(handleNullForString(jsnObject.getString("thumbImg"), null));
                photodata.setLargeImg(handleNullForString(jsnObject.getString("largeImg"), null));
                photodata.setCaption(handleNullForString(jsnObject.getString("caption"), null));
                photodata.setSortOrder(j);
                // An absent email key stores the literal text "null", while a present JSON null
                // becomes an empty string through handleNullForString. Callers can therefore see
                // two different values for no email.
                photodata.setEmail(jsnObject.has("email") ? handleNullForString(jsnObject.getString("email"), null) : "null");
                photodatas.add(photodata);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return photodatas;
    }

    /**
     * Builds one app tab model from an entry of the tab list. Entries whose tab_id is 1000 or 1001
     * take a short path keyed by tab_id. All other entries are keyed by their own id, take
     * sortOrder from the caller's index, and keep the section content for their tab type as JSON
     * text. Some tab types also write to SharedPreferences through dataStoreModel or _context. An
     * uncaught failure is logged, and the method returns the partly filled model, or null if
     * construction failed.
     */
    public AppTabDataModel setAppTabData(DataStoreModel dataStoreModel, JSONObject jsonObject_temp, Context _context, int index) {

        AppTabDataModel apptabdata = null;

        try {
            // A missing tab_id throws here, before any model exists, so the method returns null.
            if (jsonObject_temp.getInt("tab_id") == 1000 || jsonObject_temp.getInt("tab_id") == 1001) {
                apptabdata = new AppTabDataModel(jsonObject_temp.getInt("tab_id"), handleNullForString(jsonObject_temp.getString("tabCustomName"), null), handleNullForString(jsonObject_temp.getString("icon"), null));
                // Using tab_id as the sort order puts these two entries at 1000 and 1001. That
                // places them after ordinary tabs, whose order is the caller's index, as long as
                // that index stays below 1000.
                apptabdata.setSortOrder(jsonObject_temp.getInt("tab_id"));

                try {
                    // The background image is optional on this path. A missing Backgroundimage
                    // object, or a failure inside setbackgroundImageData, is logged, and the tab
                    // keeps no background.
                    apptabdata.setBackgroundImage(JSONParsingData.getInstance().setbackgroundImageData(jsonObject_temp.getJSONObject("Backgroundimage")));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Tab is required on this path. Without it, the outer catch returns the model with
                // no tab data attached.
                JSONObject jsnObject = jsonObject_temp.getJSONObject("Tab");
                TabDataModel tabdata = new TabDataModel();
                tabdata.setId(jsnObject.getInt("id"));
                tabdata.setTabName(handleNullForString(jsnObject.getString("tabName"), null));
                tabdata.setIcon(handleNullForString(jsnObject.getString("icon"), null));

                // An icon that is missing, empty or the literal text null is replaced by a fixed
                // default icon address, so the tab has an image to load.
                if (tabdata.getIcon() == null || tabdata.getIcon().equals("") || tabdata.getIcon().equals("null")) {
                    tabdata.setIcon("http://static.appbuilder.example/330/Homeimage/3N4h3603TqKD82Sc9ZXM_93038");
                }
                // show_section is taken from the outer entry, not from the Tab object. getString
                // throws if the key is absent, which leaves the tab data unattached.
                tabdata.setShow_section(jsonObject_temp.getString("show_section"));
                apptabdata.setTabdata(tabdata);
            } else {
                // For ordinary tabs the model id is the entry's own id, not the tab type.
                // show_section falls back to "1" through optString when the key is absent.
                apptabdata = new AppTabDataModel(jsonObject_temp.getInt("id"), Integer.parseInt(AppConstants.getAppId()), null, null, jsonObject_temp.optString("show_section", "1"));
                // The type id is stored separately from the model id. For example, an entry with
                // id 42 and tab_id 4 is model 42 of tab type 4.
                apptabdata.setTab_id(jsonObject_temp.getInt("tab_id"));
                apptabdata.setTabCustomName(jsonObject_temp.getString("tabCustomName"));
                apptabdata.setSortOrder(index);
                // handleNullForString maps a JSON null icon to an empty string, so null and empty
                // icons both get the default address. Any other value is stored exactly as read,
                // for example "a.png" stays "a.png".
                apptabdata.setIcon(handleNullForString(jsonObject_temp.getString("icon"), null)
                        .equals("") ? "http://static.appbuilder.example/330/Homeimage/3N4h3603TqKD82Sc9ZXM_93038" : jsonObject_temp.getString("icon"));

                // Unlike the 1000 and 1001 path, this Tab object decides which content section the
                // switch below reads.
                JSONObject jsnObject = jsonObject_temp.getJSONObject("Tab");
                if (jsnObject != null) {
                    TabDataModel tabdata = new TabDataModel();
                    tabdata.setId(jsnObject.getInt("id"));
                    tabdata.setTabName(handleNullForString(jsnObject.getString("tabName"), null));
                    tabdata.setIcon(handleNullForString(jsnObject.getString("icon"), null));

                    if (tabdata.getIcon() == null || tabdata.getIcon().equals("") || tabdata.getIcon().equals("null")) {
                        tabdata.setIcon("http://static.appbuilder.example/330/Homeimage/3N4h3603TqKD82Sc9ZXM_93038");
                    }
                    tabdata.setShow_section(jsonObject_temp.getString("show_section"));

                    // The Tab object's id selects the content type in the switch below. Each case
                    // reads the section named for that type and keeps it unparsed. A missing
                    // section is only logged and leaves the content unset, and type ids with no
                    // case store no content.
                    apptabdata.setTabdata(tabdata);
                    // Store the tab's own content, keyed by tab type
                    switch (tabdata.getId()) {
                        case 3: {
                            try {
                                // Home images are not kept on the tab model. The array text is
                                // saved under the Homeimage preference key and is also handed to
                                // dataStoreModel.cacheHomeImages, so both copies come from the
                                // same array.
                                Log.e("HOMEIMAGE", "HOMEIMAGE " + jsonObject_temp.has("Homeimage"));
                                if (jsonObject_temp.has("Homeimage")) {
                                    Log.e("SET", "SET " + jsonObject_temp.getJSONArray("Homeimage").toString());
                                    dataStoreModel.setSharePreferanceData("Homeimage", jsonObject_temp.getJSONArray("Homeimage").toString());
                                    dataStoreModel.cacheHomeImages(jsonObject_temp.getJSONArray("Homeimage"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                        case 5: {
                            try {
                                // Photo albums are the only type kept as a JSONArray through
                                // setTabData; every other case stores text through
                                // setTabcommandata.
                                apptabdata.setTabData(jsonObject_temp.getJSONArray("Album"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        ;
                        break;
                        case 4: {
                            try {
                                apptabdata.setTabcommandata(jsonObject_temp.getJSONArray("Bio").toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                        case 13: {
                            try {
                                apptabdata.setTabcommandata(jsonObject_temp.getJSONArray("Contact").toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                        case 26: {
                            try {
                                apptabdata.setTabcommandata(jsonObject_temp.getJSONArray("Reward").toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                        case 12: {
                            try {
                                apptabdata.setTabcommandata(jsonObject_temp.getJSONArray("Post").toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        ;
                        break;
                        case 16: {
                            try {
                                apptabdata.setTabcommandata(jsonObject_temp.getJSONArray("Promotion").toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        ;
                        break;
                        case 31: {
                            // This case has no try of its own. optJSONArray returns null when
                            // Activity is missing, so the toString call throws into the outer
                            // catch, and the rest of this tab, including the background step after
                            // the switch, is skipped.
                            apptabdata.setTabcommandata(jsonObject_temp.optJSONArray("Activity").toString());
                            Log.e("ACTIVITY", "ACTIVITY" + apptabdata.getTabcommandata());
                            // This image text is overwritten if the Backgroundimage parse after
                            // the switch succeeds.
                            if (jsonObject_temp.has("Backgroundimage")) {
                                apptabdata.setBackgroundImage(jsonObject_temp.optJSONObject("Backgroundimage").optString("image"));
                            }
                        }
                        ;
                        break;
                        case 8: {
                            try {
                                apptabdata.setTabcommandata(jsonObject_temp.getJSONArray("News").toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                        case 18: {
                            try {
                                // The Catalog, Login and GenericPage sections are read with
                                // getJSONObject because they are single objects. A section sent as
                                // an array would throw and only be logged.
                                apptabdata.setTabcommandata(jsonObject_temp.getJSONObject("Catalog").toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                        case 10: {
                            try {
                                apptabdata.setTabcommandata(jsonObject_temp.getJSONArray("Event").toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                        case 23: {
                            try {
                                apptabdata.setTabcommandata(jsonObject_temp.getJSONArray("Customtab").toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                        case 6: {
                            try {
                                apptabdata.setTabcommandata(jsonObject_temp.getJSONArray("Music").toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        ;
                        break;
                        case 17: {
                            try {
                                apptabdata.setTabcommandata(jsonObject_temp.getJSONArray("Multibiocategory").toString());
                                // Besides the section text, this case records whether the
                                // multi-bio tab has three levels, under a key built from the app
                                // tab id. For id 42 with is_3_level_multibio "1", the key
                                // is_3_level_multibio42 stores true; any other value, such as "0",
                                // stores false.
                                String tabId = apptabdata.getId() + "";
                                SharedPreferences preferences = _context.getApplicationContext().getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
                                // A missing is_3_level_multibio key throws here, after the section
                                // text has been stored. The tab then keeps its content, and no
                                // flag is written.
                                boolean is3Levels = jsonObject_temp.getString("is_3_level_multibio").equalsIgnoreCase("1");
                                SharedPreferences.Editor ed = preferences.edit();
                                // commit writes synchronously on the calling thread, so the flag
                                // is in the preference file before parsing continues.
                                ed.putBoolean("is_3_level_multibio" + tabId, is3Levels).commit();
                                Log.v("is3Level", tabId + is3Levels);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        ;
                        break;
                        case 19: {
                            try {
                                apptabdata.setTabcommandata(jsonObject_temp.getJSONArray("Location").toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                        case 7: {
                            try {
                                apptabdata.setTabcommandata(jsonObject_temp.getJSONArray("Video").toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                        case 29: {
                            try {
                                apptabdata.setTabcommandata(jsonObject_temp.getJSONObject("Login").toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                        case 28: {
                            try {
                                apptabdata.setTabcommandata(jsonObject_temp.getJSONObject("GenericPage").toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                        case 27: {
                            try {
                                apptabdata.setTabcommandata(jsonObject_temp.getJSONArray("Card").toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    }

                    // Background image of the tab, if any
                    try {
                        // Runs for ordinary tabs after the content switch. A missing
                        // Backgroundimage throws and is swallowed without logging, so an image set
                        // earlier by the Activity case stays in place.
                        apptabdata.setBackgroundImage(JSONParsingData.getInstance().setbackgroundImageData(jsonObject_temp.getJSONObject("Backgroundimage")));
                    } catch (Exception ex) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apptabdata;
    }

    /**
     * Stores one string under Tag in the app preference file and commits synchronously, so a read
     * right after sees it. The file is opened in multi-process mode here, while setAppTabData
     * opens the same file name with MODE_PRIVATE.
     */
    public void setSharePreferanceData(String Tag, String data, Context _context) {
        SharedPreferences prefs = _context.getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(Tag, data);
        editor.commit();
    }

    /**
     * Parses custom tab entries. Elements are cast straight to JSONObject, so a non-object element
     * throws ClassCastException. The catch handles it by ending the loop, keeping the entries
     * parsed so far.
     */
    public ArrayList<CustomTab> setcustomtabData(JSONArray jsnArray) {

        ArrayList<CustomTab> list = new ArrayList<CustomTab>();
        try {
            for (int j = 0; j < jsnArray.length(); j++) {

                JSONObject customJSONObj = (JSONObject) jsnArray.get(j);
                // The constructor takes id and apptab_id as ints. A null or non-numeric value
                // throws and ends the loop here.
                CustomTab customTab = new CustomTab(customJSONObj.getInt("id"), customJSONObj.getInt("apptab_id"), null, null);
                customTab.setUrl(handleNullForString(customJSONObj.getString("url"), null));
                customTab.setContent(handleNullForString(customJSONObj.getString("content"), null));

                list.add(customTab);

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the contact rows of a multi-bio entry as raw strings. id, img, key, value and
     * multibio_id are required, while the numeric type is optional and stays unset when absent.
     */
    public ArrayList<MultibioContact> setMultibioContactData(JSONArray jsnArray) {
        ArrayList<MultibioContact> list = new ArrayList<MultibioContact>();
        try {
            for (int j = 0; j < jsnArray.length(); j++) {
                JSONObject multibioContactJSONObj = (JSONObject) jsnArray.get(j);
                MultibioContact multibioContact = new MultibioContact();
                multibioContact.setId(multibioContactJSONObj.getString("id"));
                multibioContact.setImg(multibioContactJSONObj.getString("img"));
                multibioContact.setKey(multibioContactJSONObj.getString("key"));
                multibioContact.setValue(multibioContactJSONObj.getString("value"));
                // When type is present it must be numeric. A JSON null makes getInt throw and
                // drops this row and the rows after it.
                if(multibioContactJSONObj.has("type")) {
                    multibioContact.setType(multibioContactJSONObj.getInt("type"));
                }
                multibioContact.setMultibio_id(multibioContactJSONObj.getString("multibio_id"));

                list.add(multibioContact);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * Each card needs a nested Photo object, and a card without one ends the list. Only id and
     * apptab_id are read from the card itself.
     */
    public ArrayList<CardModel> setCardTabData(JSONArray jsnArray) {
        ArrayList<CardModel> list = new ArrayList<CardModel>();
        try {
            for (int j = 0; j < jsnArray.length(); j++) {
                JSONObject cardJSONObj = (JSONObject) jsnArray.get(j);
                CardModel cardTab = new CardModel();
                cardTab.setId(cardJSONObj.getString("id"));
                cardTab.setApptab_id(cardJSONObj.getString("apptab_id"));
                // setting Photo Data Model
                PhotoDataModel dataModel = new PhotoDataModel();
                JSONObject photoObject = cardJSONObj.getJSONObject("Photo");
                // The photo id arrives as text and goes through Integer.parseInt. A non-numeric id
                // throws NumberFormatException and ends the list at this card.
                dataModel.setId(Integer.parseInt(photoObject.getString("id")));
                dataModel.setThumbImg(photoObject.getString("thumbImg"));
                dataModel.setLargeImg(photoObject.getString("largeImg"));
                // Photo fields are copied without handleNullForString, so a JSON null caption or
                // email reaches the model as the text "null".
                dataModel.setCaption(photoObject.getString("caption"));
                dataModel.setEmail(photoObject.getString("email"));
                cardTab.setPhotoDataModel(dataModel);
                list.add(cardTab);

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * Builds a generic form page in three parts: header values with text defaults, the list of
     * form fields, and an optional currency. Errors are logged, and the page is returned in
     * whatever state it reached.
     */
    public GenericPageDataModel setGenericPageTabData(JSONObject gpJSONObj) {
        GenericPageDataModel genericPageTab = new GenericPageDataModel();
        try {

            // A missing key throws here rather than defaulting; only a JSON null falls back. For
            // example, a null id gives "-1" and a null amount gives "0".
            genericPageTab.setId(handleNullForString(gpJSONObj.getString("id"), "-1"));
            genericPageTab.setApptab_id(handleNullForString(gpJSONObj.getString("apptab_id"), "-1"));
            genericPageTab.setAmount(handleNullForString(gpJSONObj.getString("amount"), "0"));
            // handleNullForBoolean gives true only for the text "true" in any case. "1" or "yes"
            // give false, and a null keeps the false default.
            genericPageTab.setHasNowPay(handleNullForBoolean(gpJSONObj.getString("hasNowPay"), false));
            genericPageTab.setButton_name(handleNullForString(gpJSONObj.getString("button_name"),""));

            ArrayList<GenericPageField> genericPageFields = new ArrayList<>();
            JSONArray genericPageFieldObject;
            // A present but null GenericPageField makes getJSONArray throw. That jumps to the
            // catch before the field list is attached.
            if (gpJSONObj.has("GenericPageField")) {
                genericPageFieldObject = gpJSONObj.getJSONArray("GenericPageField");
                if (genericPageFieldObject != null) {
                    JSONObject gpFieldObj;
                    GenericPageField genericPageField = new GenericPageField();
                    for (int i = 0; i < genericPageFieldObject.length(); i++) {
                        gpFieldObj = genericPageFieldObject.getJSONObject(i);
                        genericPageField = new GenericPageField();
                        genericPageField.setId(handleNullForString(gpFieldObj.getString("id"), "-1"));
                        genericPageField.setField_type(handleNullForString(gpFieldObj.getString("field_type"), ""));
                        genericPageField.setField_name(handleNullForString(gpFieldObj.getString("field_name"), ""));
                        // dropdown and hint are optional per field. Both end as empty strings
                        // whether the key is absent or holds a JSON null.
                        if (gpFieldObj.has("dropdown")) {
                            genericPageField.setDropdown(handleNullForString(gpFieldObj.getString("dropdown"), ""));
                        } else {
                            genericPageField.setDropdown("");
                        }
                        if (gpFieldObj.has("hint")) {
                            genericPageField.setHint(handleNullForString(gpFieldObj.getString("hint"), ""));
                        } else {
                            genericPageField.setHint("");
                        }

                        if (gpFieldObj.has("isRequired")) {
                            // Only "true" in any case marks a field required. A null, empty or "1"
                            // value leaves it optional.
                            genericPageField.setRequired(handleNullForString(gpFieldObj.getString("isRequired"), "").equalsIgnoreCase("true") ? true : false);
                        } else {
                            genericPageField.setRequired(false);
                        }

                        genericPageFields.add(genericPageField);
                    }
                }
            }

            // setting currency.
            if (gpJSONObj.has("Currency")) {
                // Overload resolution picks the GenericPageDataModel version from the first
                // argument's type. That method returns the object it was given, so this assignment
                // keeps the same reference.
                genericPageTab = setCurrencyDataModel(genericPageTab, gpJSONObj);
            }

            // The field list is attached only after the currency step. An exception earlier in
            // this block leaves the page with no field list, even if some fields were already
            // parsed.
            genericPageTab.setGenericPageFields(genericPageFields);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return genericPageTab;
    }

    /**
     * Reads the nested Currency object. The currency model is attached only when id, symbol and
     * code all read without error; otherwise the page keeps no currency.
     */
    private GenericPageDataModel setCurrencyDataModel(GenericPageDataModel genericPageData, JSONObject jsonObject) {
        try {
            jsonObject = jsonObject.getJSONObject("Currency");
            CurrencyDataModel currencyDataModel = new CurrencyDataModel();
            // getString returns "null" for a JSON null, and that is checked before getInt. A null
            // id therefore becomes 0 instead of throwing, while a non-numeric id still throws.
            currencyDataModel.setId(jsonObject.getString("id").equalsIgnoreCase("null") ? 0 : jsonObject.getInt("id"));
            currencyDataModel.setSymbol(jsonObject.getString("symbol").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject.getString("symbol"), null));
            currencyDataModel.setCode(jsonObject.getString("code").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject.getString("code"), null));
            genericPageData.setCurrencyDataModel(currencyDataModel);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return genericPageData;
    }

    /**
     * Returns only the image text of a background image object; the model built here just carries
     * the value. If the constructor call throws, backgrounddata stays null, and the final getImage
     * raises a NullPointerException to the caller. Both calls in setAppTabData catch it.
     */
    public String setbackgroundImageData(JSONObject jsnObject2) {

        BackgroundImageDataModel backgrounddata = null;
        try {

            backgrounddata = new BackgroundImageDataModel(jsnObject2.getInt("id"), Integer.parseInt(AppConstants.getAppId()), null, null);
            // The tab_id is read into the discarded model, but a missing tab_id still throws. In
            // that case getImage returns the image from before it was set.
            backgrounddata.setTab_id(jsnObject2.getInt("tab_id"));
            backgrounddata.setImage(handleNullForString(jsnObject2.getString("image"), null));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return backgrounddata.getImage();
    }

    /**
     * Builds bio sections from a JSON array. Null texts become empty strings, and the first
     * malformed element ends the loop, keeping the entries before it.
     */
    public ArrayList<BioDataModel> setBioData(JSONArray jsnArray) {
        ArrayList<BioDataModel> bioDataModal = new ArrayList<BioDataModel>();
        try {
            for (int i = 0; i < jsnArray.length(); i++) {
                JSONObject jsnObject = jsnArray.getJSONObject(i);
                // The constructor's app id comes from AppConstants.getAppId, not from the JSON,
                // and must parse as an int.
                BioDataModel biodata = new BioDataModel(jsnObject.getInt("id"), Integer.parseInt(AppConstants.getAppId()), null, null);
                biodata.setImg(handleNullForString(jsnObject.getString("img"), null));
                biodata.setImgThumb(handleNullForString(jsnObject.getString("imgThumb"), null));
                biodata.setContent(handleNullForString(jsnObject.getString("content"), null));
                bioDataModal.add(biodata);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bioDataModal;
    }

    /**
     * Contact entries carry only an id and content. A missing content key ends the loop with the
     * contacts parsed so far.
     */
    public ArrayList<ContactDataModel> setContactData(JSONArray jsnArray) {
        ArrayList<ContactDataModel> contactDataModal = new ArrayList<ContactDataModel>();
        try {
            for (int i = 0; i < jsnArray.length(); i++) {
                JSONObject jsnObject = jsnArray.getJSONObject(i);
                ContactDataModel contactdata = new ContactDataModel(jsnObject.getInt("id"), Integer.parseInt(AppConstants.getAppId()), null, null);
                contactdata.setContent(handleNullForString(jsnObject.getString("content"), null));
                contactDataModal.add(contactdata);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return contactDataModal;
    }

    public ArrayList<CopyrightDataModel> setCopyrightData(JSONArray jsnArray) {
        ArrayList<CopyrightDataModel> copyrightDataModal = new ArrayList<CopyrightDataModel>();
        try {
            for (int i = 0; i < jsnArray.length(); i++) {
                JSONObject jsnObject = jsnArray.getJSONObject(i);
                CopyrightDataModel copyrightdata = new CopyrightDataModel(jsnObject.getInt("id"), Integer.parseInt(AppConstants.getAppId()), null, null);
                copyrightdata.setImg(handleNullForString(jsnObject.getString("img"), null));
                copyrightdata.setImgThumb(handleNullForString(jsnObject.getString("imgThumb"), null));
                copyrightdata.setContent(handleNullForString(jsnObject.getString("content"), null));
                copyrightDataModal.add(copyrightdata);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return copyrightDataModal;
    }

    /**
     * Parses events together with their optional Country object. An event is kept even when its
     * country block fails, because that block has its own try.
     */
    public ArrayList<EventDataModel> setEventDataModal(JSONArray jsnArray) {
        ArrayList<EventDataModel> eventDataModal = new ArrayList<EventDataModel>();
        try {
            for (int i = 0; i < jsnArray.length(); i++) {
                JSONObject jsnObject = jsnArray.getJSONObject(i);
                EventDataModel eventdata = new EventDataModel(jsnObject.getInt("id"), Integer.parseInt(AppConstants.getAppId()), null, null);
                eventdata.setTitle(handleNullForString(jsnObject.getString("title"), null));
                eventdata.setDescription(handleNullForString(jsnObject.getString("description"), null));
                eventdata.setStartDate(handleNullForString(jsnObject.getString("startDate"), ""));
                eventdata.setEndDate(handleNullForString(jsnObject.getString("endDate"), ""));
                eventdata.setCity(handleNullForString(jsnObject.getString("city"), null));
                // country_id is stored raw, so a JSON null is kept as the text "null".
                eventdata.setCountry_id(jsnObject.getString("country_id"));
                eventdata.setVenue(handleNullForString(jsnObject.getString("venue"), null));
                eventdata.setTicketURL(handleNullForString(jsnObject.getString("ticketURL"), null));
                eventdata.setLatitude(handleNullForString(jsnObject.getString("latitude"), null));
                eventdata.setLongitude(handleNullForString(jsnObject.getString("longitude"), null));
                eventdata.setPhoneNo(handleNullForString(jsnObject.getString("phone_number"), null));
                eventdata.setImg(handleNullForString(jsnObject.getString("img"), null));
                eventdata.setImgThumb(handleNullForString(jsnObject.getString("imgThumb"), null));
                eventdata.setSortOrder(i);
                if (jsnObject.has("timezone")) {
                    // A null timezone becomes Integer.MAX_VALUE. A non-null value must be an
                    // integer, or getInt throws and ends the loop. When the key is absent, the
                    // timezone is left unset.
                    eventdata.setTimezone(jsnObject.getString("timezone").equalsIgnoreCase("null") ? Integer.MAX_VALUE : jsnObject.getInt("timezone"));
                }
                try{
                    // The Country object is optional. A missing or null Country throws inside this
                    // inner try, is logged, and the event is still added below.
                    JSONObject jsnObject1 = jsnObject.getJSONObject("Country");
                    if(jsnObject1 != null) {
                        CountryDataModel countrydata = new CountryDataModel();
                        countrydata.setId(jsnObject1.getInt("id"));
                        countrydata.setIso2(jsnObject1.getString("iso2"));
                        countrydata.setShort_name(jsnObject1.getString("short_name"));
                        countrydata.setLong_name(jsnObject1.getString("long_name"));
                        countrydata.setIso3(jsnObject1.getString("iso3"));
                        countrydata.setNumcode(jsnObject1.getString("numcode"));
                        countrydata.setUn_member(jsnObject1.getString("un_member"));
                        countrydata.setCalling_code(jsnObject1.getString("calling_code"));
                        countrydata.setCctld(jsnObject1.getString("cctld"));
                        eventdata.setCountryData(countrydata);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                eventDataModal.add(eventdata);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return eventDataModal;
    }

    /**
     * Builds home images. mobapp_id is read with optInt, so a missing or non-numeric value gives 0
     * instead of failing. link_apptab_id and link_id are required and kept raw.
     */
    public ArrayList<HomeImageDataModel> setHomeImageData(JSONArray jsnArray) {
        ArrayList<HomeImageDataModel> homeImageDataModal = new ArrayList<HomeImageDataModel>();
        try {
            for (int i = 0; i < jsnArray.length(); i++) {
                JSONObject jsnObject = jsnArray.getJSONObject(i);
                HomeImageDataModel homeimagedata = new HomeImageDataModel(jsnObject.getInt("id"), jsnObject.optInt("mobapp_id"), null, null);
                homeimagedata.setLink_apptab_id(jsnObject.getString("link_apptab_id"));
                homeimagedata.setLink_id(jsnObject.getString("link_id"));
                homeimagedata.setImage(handleNullForString(jsnObject.getString("image"), null));
                // The sort order is the array position, so images keep the order the server sent.
                homeimagedata.setSortOrder(i);
                homeImageDataModal.add(homeimagedata);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return homeImageDataModal;
    }

    /**
     * Parses tracks and drops those whose musicSource matches the excluded source tested below, in
     * any case. Because sortOrder is the array position taken before that filter, kept tracks can
     * have gaps: sources A, excluded, B give sort orders 0 and 2.
     */
    public ArrayList<MusicDataModel> setMusicDataModal(JSONArray jsnArray) {
        ArrayList<MusicDataModel> musicDataModal = new ArrayList<MusicDataModel>();
        try {
            for (int i = 0; i < jsnArray.length(); i++) {
                JSONObject jsnObject = jsnArray.getJSONObject(i);
                MusicDataModel musicdata = new MusicDataModel(jsnObject.getInt("id"), Integer.parseInt(AppConstants.getAppId()), null, null);
                // A null trackId becomes 0 before handleNullForInt is reached. Any other text must
                // be an integer, or parseInt throws and ends the loop.
                musicdata.setTrackId(jsnObject.getString("trackId").equalsIgnoreCase("null") ? 0 : handleNullForInt(jsnObject.getString("trackId"),-1));
                musicdata.setTrackTitle(handleNullForString(jsnObject.getString("trackTitle"), null));
                musicdata.setArtistName(handleNullForString(jsnObject.getString("artistName"), null));
                musicdata.setAlbumName(handleNullForString(jsnObject.getString("albumName"), null));
                musicdata.setRecordLabel(handleNullForString(jsnObject.getString("recordLabel"), null));
                musicdata.setiTuneURL(handleNullForString(jsnObject.getString("iTuneURL"), null));
                musicdata.setNotes(handleNullForString(jsnObject.getString("notes"), null));
                musicdata.setLyrics(handleNullForString(jsnObject.getString("lyrics"), null));
                musicdata.setBuyURL(handleNullForString(jsnObject.getString("buyURL"), null));
                // A null year falls back to "1970"; an absent year key throws and ends the loop.
                musicdata.setYear(handleNullForString(jsnObject.getString("year"), "1970"));
                musicdata.setMusicFile(handleNullForString(jsnObject.getString("musicFile"), null));
                // enableDownload and tempStatus are required. A JSON null enableDownload makes
                // getInt throw.
                musicdata.setEnableDownload(jsnObject.getInt("enableDownload"));
                musicdata.setTempStatus(jsnObject.getString("tempStatus"));
                musicdata.setArtworkUrl(handleNullForString(jsnObject.getString("artworkUrl"), null));
                musicdata.setSortOrder(i);
                musicdata.setMusicSource(handleNullForString(jsnObject.getString("musicSource"), null));

                // iTunes tracks are skipped
                if (!musicdata.getMusicSource().equalsIgnoreCase("iTUNES")) {
                    musicdata.setDownloadURL(handleNullForString(jsnObject.getString("downloadURL"), null));
                    // The territory id is read only for kept tracks. A filtered track never fails
                    // on it, but a kept track without it ends the whole loop.
                    musicdata.setItunes_territory_id(jsnObject.getInt("itunes_territory_id"));
                    musicDataModal.add(musicdata);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return musicDataModal;
    }

    /**
     * Parses promotions with their title, content, three image sizes and URL. The sort order is
     * the array position, and null texts become empty strings.
     */
    public ArrayList<PromotionDataModel> setPromotionData(JSONArray jsnArray) {
        ArrayList<PromotionDataModel> promotionDataModal = new ArrayList<PromotionDataModel>();
        try {
            for (int i = 0; i < jsnArray.length(); i++) {
                JSONObject jsnObject = jsnArray.getJSONObject(i);
                PromotionDataModel promotiondata = new PromotionDataModel(jsnObject.getInt("id"), Integer.parseInt(AppConstants.getAppId()), null, null);
                promotiondata.setTitle(handleNullForString(jsnObject.getString("title"), null));
                promotiondata.setContent(handleNullForString(jsnObject.getString("content"), null));
                promotiondata.setImg(handleNullForString(jsnObject.getString("img"), null));
                promotiondata.setImgThumbSmall(handleNullForString(jsnObject.getString("imgThumbSmall"), null));
                promotiondata.setImgThumbBig(handleNullForString(jsnObject.getString("imgThumbBig"), null));
                promotiondata.setUrl(handleNullForString(jsnObject.getString("url"), null));
                promotiondata.setSortOrder(i);
                promotionDataModal.add(promotiondata);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return promotionDataModal;
    }

    /**
     * Each ticket holds only an id and a URL. A null URL becomes an empty string.
     */
    public ArrayList<TicketDataModel> setTicketData(JSONArray jsnArray) {
        ArrayList<TicketDataModel> ticketDataModal = new ArrayList<TicketDataModel>();
        try {
            for (int i = 0; i < jsnArray.length(); i++) {
                JSONObject jsnObject = jsnArray.getJSONObject(i);
                TicketDataModel ticketedata = new TicketDataModel(jsnObject.getInt("id"), Integer.parseInt(AppConstants.getAppId()), null, null);
                ticketedata.setUrl(handleNullForString(jsnObject.getString("url"), null));
                ticketDataModal.add(ticketedata);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ticketDataModal;
    }

    /**
     * Parses locations, each carrying a required Proximityalert array whose alerts each need a
     * LocationsProximityalert link object. A location lacking either ends the loop, and only the
     * earlier locations are returned. Country, Currency and LocationProperty are attached through
     * the shared private helpers, and the alert list is attached last.
     */
    public ArrayList<LocationDataModel> setLocationProximityalertData(JSONArray jsnArray) {
        ArrayList<LocationDataModel> locationproxiDataModal = new ArrayList<LocationDataModel>();
        try {
            for (int i = 0; i < jsnArray.length(); i++) {
                JSONObject jsnObject = jsnArray.getJSONObject(i);
                LocationDataModel locationproximitydata = new LocationDataModel(jsnObject.getInt("id"), Integer.parseInt(AppConstants.getAppId()), null, null);
                locationproximitydata.setName(handleNullForString(jsnObject.getString("name"), null));
                locationproximitydata.setBranch(handleNullForString(jsnObject.getString("branch"), null));
                locationproximitydata.setAddress1(handleNullForString(jsnObject.getString("address1"), null));
                locationproximitydata.setAddress2(handleNullForString(jsnObject.getString("address2"), null));
                locationproximitydata.setCity(handleNullForString(jsnObject.getString("city"), null));
                locationproximitydata.setState(handleNullForString(jsnObject.getString("state"), null));
                locationproximitydata.setZipcode(handleNullForString(jsnObject.getString("zipcode"), null));
                locationproximitydata.setPhone(handleNullForString(jsnObject.getString("phone"), null));
                locationproximitydata.setEmail(handleNullForString(jsnObject.getString("email"), null));
                // A null latitude or longitude is stored as the text of Integer.MAX_VALUE,
                // "2147483647", not as an empty string. The other location parsers below do the
                // same.
                locationproximitydata.setLatitude(handleNullForString(jsnObject.getString("latitude"), String.valueOf(Integer.MAX_VALUE)));
                locationproximitydata.setLongitude(handleNullForString(jsnObject.getString("longitude"), String.valueOf(Integer.MAX_VALUE)));
                locationproximitydata.setSortOrder(i);

                ArrayList<ProximityalertDataModel> proxyalertdatas = new ArrayList<ProximityalertDataModel>();

                // Proximityalert is required even when empty. Without it, this location and every
                // later one are lost.
                JSONArray jsnArray2 = jsnObject.getJSONArray("Proximityalert");

                for (int j = 0; j < jsnArray2.length(); j++) {
                    JSONObject jsnObject2 = jsnArray2.getJSONObject(j);
                    ProximityalertDataModel proxyalertdata = new ProximityalertDataModel();
                    proxyalertdata.setId(jsnObject2.getInt("id"));
                    proxyalertdata.setMessage(jsnObject2.getString("message"));
                    proxyalertdata.setStartDate(jsnObject2.getString("startDate"));
                    proxyalertdata.setEndDate(jsnObject2.getString("endDate"));
                    proxyalertdata.setTimeFrom(jsnObject2.getString("timeFrom"));
                    proxyalertdata.setTimeTo(jsnObject2.getString("timeTo"));
                    // Alert fields are kept as raw text, so a JSON null message, date, time or
                    // radius is stored as the text "null".
                    proxyalertdata.setRadius(jsnObject2.getString("radius"));

                    // The link object's three ids must be numeric. A null in any of them ends the
                    // loop.
                    JSONObject jsnObject3 = jsnObject2.getJSONObject("LocationsProximityalert");
                    if (jsnObject3 != null) {
                        LocationsProximityalertModel locProxialertmodel = new LocationsProximityalertModel();
                        locProxialertmodel.setId(jsnObject3.getInt("id"));
                        locProxialertmodel.setLocation_id(jsnObject3.getInt("location_id"));
                        locProxialertmodel.setProximityalert_id(jsnObject3.getInt("proximityalert_id"));
                        proxyalertdata.setLocProxialertmodel(locProxialertmodel);
                    }
                    proxyalertdatas.add(proxyalertdata);
                }

                // Country details
                if (jsnObject.has("Country")) {
                    // The helpers return the object they receive, so these reassignments keep the
                    // reference. The country, currency and property helpers catch their own errors
                    // and leave their field unset on failure.
                    locationproximitydata = setCountryDataModel(locationproximitydata, jsnObject);
                }
                // Currency details
                if (jsnObject.has("Currency")) {
                    locationproximitydata = setCurrencyDataModel(locationproximitydata, jsnObject);
                }

                if (jsnObject.has("LocationProperty")) {
                    locationproximitydata = setLocationPropertyDataModel(locationproximitydata, jsnObject);
                }

                locationproximitydata.setProxyalertdatas(proxyalertdatas);
                locationproxiDataModal.add(locationproximitydata);

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return locationproxiDataModal;
    }

    /**
     * Appends parsed locations to the caller's list and returns that same list, so repeated calls
     * accumulate. Unlike the proximity parsers, this one has no alert array.
     */
    public ArrayList<LocationDataModel> setLocationTaxiserviceData(JSONArray jsnArray, ArrayList<LocationDataModel> locationDataModels) {
        try {
            for (int i = 0; i < jsnArray.length(); i++) {
                JSONObject jsnObject = jsnArray.getJSONObject(i);
                LocationDataModel locationTaxiservicedata = new LocationDataModel(jsnObject.getInt("id"), Integer.parseInt(AppConstants.getAppId()), null, null);
                locationTaxiservicedata.setName(handleNullForString(jsnObject.getString("name"), null));
                locationTaxiservicedata.setBranch(handleNullForString(jsnObject.getString("branch"), null));
                locationTaxiservicedata.setAddress1(handleNullForString(jsnObject.getString("address1"), null));
                locationTaxiservicedata.setAddress2(handleNullForString(jsnObject.getString("address2"), null));
                locationTaxiservicedata.setCity(handleNullForString(jsnObject.getString("city"), ""));
                locationTaxiservicedata.setState(handleNullForString(jsnObject.getString("state"), null));
                locationTaxiservicedata.setZipcode(handleNullForString(jsnObject.getString("zipcode"), null));
                locationTaxiservicedata.setPhone(handleNullForString(jsnObject.getString("phone"), null));
                locationTaxiservicedata.setEmail(handleNullForString(jsnObject.getString("email"), null));
                locationTaxiservicedata.setLatitude(handleNullForString(jsnObject.getString("latitude"), String.valueOf(Integer.MAX_VALUE)));
                locationTaxiservicedata.setLongitude(handleNullForString(jsnObject.getString("longitude"), String.valueOf(Integer.MAX_VALUE)));

                // Setting Distance from current location
                if (locationTaxiservicedata.getLatitude() != null
                        && !locationTaxiservicedata.getLatitude().equalsIgnoreCase("null")
                        && !locationTaxiservicedata.getLatitude().equalsIgnoreCase("")) {
                    // After handleNullForString, the latitude is never null or the text "null", so
                    // the check above only filters an empty string. A JSON null coordinate
                    // therefore arrives here as 2147483647. A non-numeric latitude or longitude
                    // throws NumberFormatException and ends the whole loop.
                    double lat = Double.parseDouble(locationTaxiservicedata.getLatitude());
                    double lon = Double.parseDouble(locationTaxiservicedata.getLongitude());
                    // The Location is built with an empty provider name only to carry the point to
                    // setDistanceFromCurLoc.
                    Location loc = new Location("");
                    loc.setLatitude(lat);
                    loc.setLongitude(lon);
                    locationTaxiservicedata.setDistanceFromCurLoc(loc);
                }

                // The sort order is set after the distance step, so a coordinate failure leaves no
                // partly built location in the list.
                locationTaxiservicedata.setSortOrder(i);
                // Setting country details
                if (jsnObject.has("Country")) {
                    locationTaxiservicedata = setCountryDataModel(locationTaxiservicedata, jsnObject);
                }
                // Setting currency details
                if (jsnObject.has("Currency")) {
                    locationTaxiservicedata = setCurrencyDataModel(locationTaxiservicedata, jsnObject);
                }
                // Setting Location Property Details
                if (jsnObject.has("LocationProperty")) {
                    locationTaxiservicedata = setLocationPropertyDataModel(locationTaxiservicedata, jsnObject);
                }
                locationDataModels.add(locationTaxiservicedata);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return locationDataModels;
    }

    /**
     * Appends locations with their optional Loyality cards to the caller's list. Unlike
     * setLoyalityDataModel, an empty no_of_punches leaves the count unset rather than setting 0.
     * Each card needs a LoyalitiesLocation link object, or the loop ends.
     */
    public ArrayList<LocationDataModel> setLocationLoyalityData(JSONArray jsnArray, ArrayList<LocationDataModel> locationDataModels) {
        try {
            for (int i = 0; i < jsnArray.length(); i++) {
                JSONObject jsnObject = jsnArray.getJSONObject(i);
                LocationDataModel locationLoyalitydata = new LocationDataModel(jsnObject.getInt("id"), Integer.parseInt(AppConstants.getAppId()), null, null);
                locationLoyalitydata.setName(handleNullForString(jsnObject.getString("name"), null));
                locationLoyalitydata.setBranch(handleNullForString(jsnObject.getString("branch"), null));
                locationLoyalitydata.setAddress1(handleNullForString(jsnObject.getString("address1"), null));
                locationLoyalitydata.setAddress2(handleNullForString(jsnObject.getString("address2"), null));
                locationLoyalitydata.setCity(handleNullForString(jsnObject.getString("city"), null));
                locationLoyalitydata.setState(handleNullForString(jsnObject.getString("state"), null));
                locationLoyalitydata.setZipcode(handleNullForString(jsnObject.getString("zipcode"), null));
                locationLoyalitydata.setPhone(handleNullForString(jsnObject.getString("phone"), null));
                locationLoyalitydata.setEmail(handleNullForString(jsnObject.getString("email"), null));
                locationLoyalitydata.setLatitude(handleNullForString(jsnObject.getString("latitude"), String.valueOf(Integer.MAX_VALUE)));
                locationLoyalitydata.setLongitude(handleNullForString(jsnObject.getString("longitude"), String.valueOf(Integer.MAX_VALUE)));
                // Setting Distance From Current Location
                if (locationLoyalitydata.getLatitude() != null
                        && !locationLoyalitydata.getLatitude().equalsIgnoreCase("null")
                        && !locationLoyalitydata.getLatitude().equalsIgnoreCase("")) {
                    double lat = Double.parseDouble(locationLoyalitydata.getLatitude());
                    double lon = Double.parseDouble(locationLoyalitydata.getLongitude());
                    Location loc = new Location("");
                    loc.setLatitude(lat);
                    loc.setLongitude(lon);
                    locationLoyalitydata.setDistanceFromCurLoc(loc);
                }

                locationLoyalitydata.setSortOrder(i);
                // Country details
                if (jsnObject.has("Country")) {
                    locationLoyalitydata = setCountryDataModel(locationLoyalitydata, jsnObject);
                }
                // Currency details
                if (jsnObject.has("Currency")) {
                    locationLoyalitydata = setCurrencyDataModel(locationLoyalitydata, jsnObject);
                }

                if (jsnObject.has("LocationProperty")) {
                    locationLoyalitydata = setLocationPropertyDataModel(locationLoyalitydata, jsnObject);
                }

                // An absent Loyality key still attaches an empty card list, so callers get an
                // empty list rather than an unset field.
                ArrayList<LoyalityDataModel> loyalitydatas = new ArrayList<LoyalityDataModel>();

                if (jsnObject.has("Loyality")) {
                    JSONArray jsnArray2 = jsnObject.getJSONArray("Loyality");

                    for (int j = 0; j < jsnArray2.length(); j++) {
                        JSONObject jsnObject2 = jsnArray2.getJSONObject(j);
                        LoyalityDataModel loyalitydata = new LoyalityDataModel();
                        loyalitydata.setId(jsnObject2.getInt("id"));
                        if (jsnObject2.has("apptab_id")) {
                            // A null apptab_id becomes "0"; an absent key leaves it unset.
                            loyalitydata.setApptab_id(jsnObject2.getString("apptab_id").equalsIgnoreCase("null") ? "0" : jsnObject2.getString("apptab_id"));
                        }
                        loyalitydata.setName_of_card(handleNullForString(jsnObject2.getString("name_of_card"), null));
                        loyalitydata.setPromotional_text(handleNullForString(jsnObject2.getString("promotional_text"), null));
                        loyalitydata.setSecret_code(handleNullForString(jsnObject2.getString("secret_code"), null));
                        loyalitydata.setSecret_code_redemption(handleNullForString(jsnObject2.getString("secret_code_redemption"), null));
                        // getString throws if no_of_punches is missing. An empty text skips
                        // getInt, which would throw on it. A JSON null reads as "null", which is
                        // not empty, so getInt throws and ends the loop.
                        if (!jsnObject2.getString("no_of_punches").equalsIgnoreCase("")) {
                            loyalitydata.setNo_of_punches(jsnObject2.getInt("no_of_punches"));
                        }
                        loyalitydata.setGift_message(jsnObject2.getString("gift_message"));
                        loyalitydata.setValid_from(jsnObject2.getString("valid_from"));
                        loyalitydata.setValid_thru(jsnObject2.getString("valid_thru"));
                        // multi_use goes through getBoolean, which accepts a boolean or the text
                        // true or false. A value such as "1" throws.
                        loyalitydata.setMulti_use(jsnObject2.getBoolean("multi_use"));
                        loyalitydata.setSortOrder(j);
                        // The link object is required per card. Its three ids must be numeric, and
                        // a failure there loses the whole location, not just the card.
                        JSONObject jsnObject3 = jsnObject2.getJSONObject("LoyalitiesLocation");
                        if (jsnObject3 != null) {
                            LoyalitiesLocationDataModel locloyalitysmodel = new LoyalitiesLocationDataModel();
                            locloyalitysmodel.setId(jsnObject3.getInt("id"));
                            locloyalitysmodel.setLocation_id(jsnObject3.getInt("location_id"));
                            locloyalitysmodel.setLoyality_id(jsnObject3.getInt("loyality_id"));
                            loyalitydata.setLocloyalitysmodel(locloyalitysmodel);
                        }
                        loyalitydatas.add(loyalitydata);
                    }
                }

                locationLoyalitydata.setLoyalitydatas(loyalitydatas);

                locationDataModels.add(locationLoyalitydata);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return locationDataModels;
    }

    /**
     * Parses a flat loyalty card array without a location link. An empty punch count becomes 0,
     * and current_no_of_punches, when present and non-empty, fills the recorded punches.
     */
    public ArrayList<LoyalityDataModel> setLoyalityDataModel(JSONArray jsnArray) {
        ArrayList<LoyalityDataModel> loyalitydatas = new ArrayList<LoyalityDataModel>();
        try {
            for (int j = 0; j < jsnArray.length(); j++) {
                JSONObject jsnObject2 = jsnArray.getJSONObject(j);
                LoyalityDataModel loyalitydata = new LoyalityDataModel();
                loyalitydata.setId(jsnObject2.getInt("id"));
                if (jsnObject2.has("apptab_id")) {
                    loyalitydata.setApptab_id(jsnObject2.getString("apptab_id").equalsIgnoreCase("null") ? "0" : jsnObject2.getString("apptab_id"));
                }
                loyalitydata.setName_of_card(handleNullForString(jsnObject2.getString("name_of_card"), null));
                loyalitydata.setPromotional_text(handleNullForString(jsnObject2.getString("promotional_text"), null));
                loyalitydata.setSecret_code(handleNullForString(jsnObject2.getString("secret_code"), null));
                loyalitydata.setSecret_code_redemption(handleNullForString(jsnObject2.getString("secret_code_redemption"), null));
                if (!jsnObject2.getString("no_of_punches").equalsIgnoreCase("")) {
                    loyalitydata.setNo_of_punches(jsnObject2.getInt("no_of_punches"));
                } else {
                    loyalitydata.setNo_of_punches(0);
                }
                if (jsnObject2.has("current_no_of_punches") && !jsnObject2.getString("current_no_of_punches").equalsIgnoreCase("")) {
                    // A JSON null current count reads as "null", passes the emptiness test and
                    // makes getInt throw, ending the list at this card.
                    loyalitydata.setRecord_punches(jsnObject2.getInt("current_no_of_punches"));
                }
                loyalitydata.setGift_message(jsnObject2.getString("gift_message"));
                loyalitydata.setValid_from(jsnObject2.getString("valid_from"));
                loyalitydata.setValid_thru(jsnObject2.getString("valid_thru"));
                loyalitydata.setMulti_use(jsnObject2.getBoolean("multi_use"));
                loyalitydata.setSortOrder(j);
                loyalitydatas.add(loyalitydata);
            } // End of for loop
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return loyalitydatas;
    }

    /**
     * Reads the same location fields as setLocationProximityalertData, but runs the helpers before
     * reading the alert array. A location whose Proximityalert is missing is filled by the helpers
     * and then lost when the array read throws, and the loop ends.
     */
    public ArrayList<LocationDataModel> setLocationProximityData(JSONArray jsnArray) {
        ArrayList<LocationDataModel> locationProximityDataModal = new ArrayList<LocationDataModel>();
        try {
            for (int i = 0; i < jsnArray.length(); i++) {
                JSONObject jsnObject = jsnArray.getJSONObject(i);
                LocationDataModel locationProximitydata = new LocationDataModel(jsnObject.getInt("id"), Integer.parseInt(AppConstants.getAppId()), null, null);
                locationProximitydata.setName(handleNullForString(jsnObject.getString("name"), null));
                locationProximitydata.setBranch(handleNullForString(jsnObject.getString("branch"), null));
                locationProximitydata.setAddress1(handleNullForString(jsnObject.getString("address1"), null));
                locationProximitydata.setAddress2(handleNullForString(jsnObject.getString("address2"), null));
                locationProximitydata.setCity(handleNullForString(jsnObject.getString("city"), null));
                locationProximitydata.setState(handleNullForString(jsnObject.getString("state"), null));
                locationProximitydata.setZipcode(handleNullForString(jsnObject.getString("zipcode"), null));
                locationProximitydata.setPhone(handleNullForString(jsnObject.getString("phone"), null));
                locationProximitydata.setEmail(handleNullForString(jsnObject.getString("email"), null));
                locationProximitydata.setLatitude(handleNullForString(jsnObject.getString("latitude"), String.valueOf(Integer.MAX_VALUE)));
                locationProximitydata.setLongitude(handleNullForString(jsnObject.getString("longitude"), String.valueOf(Integer.MAX_VALUE)));
                locationProximitydata.setSortOrder(i);
                // Country details
                if (jsnObject.has("Country")) {
                    locationProximitydata = setCountryDataModel(locationProximitydata, jsnObject);
                }
                // Currency details
                if (jsnObject.has("Currency")) {
                    locationProximitydata = setCurrencyDataModel(locationProximitydata, jsnObject);
                }
                if (jsnObject.has("LocationProperty")) {
                    locationProximitydata = setLocationPropertyDataModel(locationProximitydata, jsnObject);
                }

                ArrayList<ProximityalertDataModel> proximityDatas = new ArrayList<ProximityalertDataModel>();
                // Proximityalert is required here too. Without it, the whole list stops at this
                // location.
                JSONArray jsnArray2 = jsnObject.getJSONArray("Proximityalert");
                for (int j = 0; j < jsnArray2.length(); j++) {
                    JSONObject jsnObject2 = jsnArray2.getJSONObject(j);
                    ProximityalertDataModel proximityData = new ProximityalertDataModel();
                    proximityData.setId(jsnObject2.getInt("id"));
                    proximityData.setMessage(jsnObject2.getString("message"));
                    proximityData.setStartDate(jsnObject2.getString("startDate"));
                    proximityData.setEndDate(jsnObject2.getString("endDate"));
                    proximityData.setTimeFrom(jsnObject2.getString("timeFrom"));
                    proximityData.setTimeTo(jsnObject2.getString("timeTo"));
                    proximityData.setRadius(jsnObject2.getString("radius"));
                    JSONObject jsnObject3 = jsnObject2.getJSONObject("LocationsProximityalert");
                    if (jsnObject3 != null) {
                        LocationsProximityalertModel locloyalitysmodel = new LocationsProximityalertModel();
                        locloyalitysmodel.setId(jsnObject3.getInt("id"));
                        locloyalitysmodel.setLocation_id(jsnObject3.getInt("location_id"));
                        locloyalitysmodel.setProximityalert_id(jsnObject3.getInt("proximityalert_id"));
                        proximityData.setLocProxialertmodel(locloyalitysmodel);
                    }
                    proximityDatas.add(proximityData);
                }
                locationProximitydata.setProxyalertdatas(proximityDatas);
                locationProximityDataModal.add(locationProximitydata);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return locationProximityDataModal;
    }

    /**
     * Appends locations with their optional Reservation settings to the caller's list and returns
     * it. Phone, email and option names default to empty for null, while option1_value is stored
     * raw.
     */
    public ArrayList<LocationDataModel> setLocationReservationData(JSONArray jsnArray, ArrayList<LocationDataModel> locationReservationDataModal) {
        try {
            for (int i = 0; i < jsnArray.length(); i++) {
                JSONObject jsnObject = jsnArray.getJSONObject(i);
                LocationDataModel locationReservationdata = new LocationDataModel(jsnObject.getInt("id"), Integer.parseInt(AppConstants.getAppId()), null, null);
                locationReservationdata.setName(handleNullForString(jsnObject.getString("name"), null));
                locationReservationdata.setBranch(handleNullForString(jsnObject.getString("branch"), null));
                locationReservationdata.setAddress1(handleNullForString(jsnObject.getString("address1"), null));
                locationReservationdata.setAddress2(handleNullForString(jsnObject.getString("address2"), null));
                locationReservationdata.setCity(handleNullForString(jsnObject.getString("city"), null));
                locationReservationdata.setState(handleNullForString(jsnObject.getString("state"), null));
                locationReservationdata.setZipcode(handleNullForString(jsnObject.getString("zipcode"), null));
                locationReservationdata.setPhone(handleNullForString(jsnObject.getString("phone"), null));
                locationReservationdata.setEmail(handleNullForString(jsnObject.getString("email"), null));
                locationReservationdata.setLatitude(handleNullForString(jsnObject.getString("latitude"), String.valueOf(Integer.MAX_VALUE)));
                locationReservationdata.setLongitude(handleNullForString(jsnObject.getString("longitude"), String.valueOf(Integer.MAX_VALUE)));

                // Setting Distance from current location
                if (locationReservationdata.getLatitude() != null
                        && !locationReservationdata.getLatitude().equalsIgnoreCase("null")
                        && !locationReservationdata.getLatitude().equalsIgnoreCase("")) {
                    double lat = Double.parseDouble(locationReservationdata.getLatitude());
                    double lon = Double.parseDouble(locationReservationdata.getLongitude());
                    Location loc = new Location("");
                    loc.setLatitude(lat);
                    loc.setLongitude(lon);
                    locationReservationdata.setDistanceFromCurLoc(loc);
                }

                locationReservationdata.setSortOrder(i);
                //Setting Country Data Values
                if (jsnObject.has("Country")) {
                    locationReservationdata = setCountryDataModel(locationReservationdata, jsnObject);
                }
                // Currency details
                if (jsnObject.has("Currency")) {
                    locationReservationdata = setCurrencyDataModel(locationReservationdata, jsnObject);
                }

                if (jsnObject.has("LocationProperty")) {
                    locationReservationdata = setLocationPropertyDataModel(locationReservationdata, jsnObject);
                }

                // An absent Reservation key still attaches an empty list to the location.
                ArrayList<ReservationDataModel> reservationdatas = new ArrayList<ReservationDataModel>();
                if (jsnObject.has("Reservation")) {
                    JSONArray jsnArray2 = jsnObject.getJSONArray("Reservation");

                    for (int j = 0; j < jsnArray2.length(); j++) {
                        JSONObject jsnObject2 = jsnArray2.getJSONObject(j);
                        ReservationDataModel reservationdata = new ReservationDataModel();
                        // location_id must be numeric, while apptab_id is kept as raw text, so a
                        // JSON null apptab_id is stored as "null".
                        reservationdata.setId(jsnObject2.getInt("id"));
                        reservationdata.setLocation_id(jsnObject2.getInt("location_id"));
                        reservationdata.setApptab_id(jsnObject2.getString("apptab_id"));
                        reservationdata.setPhone(handleNullForString(jsnObject2.getString("phone"), null));
                        reservationdata.setPublicPhone(handleNullForString(jsnObject2.getString("public_phone"), null));
                        reservationdata.setEmail(handleNullForString(jsnObject2.getString("email"), null));
                        reservationdata.setOption1Name(handleNullForString(jsnObject2.getString("option1_name"), null));
                        reservationdata.setOption1Value(jsnObject2.getString("option1_value"));
                        reservationdata.setOption2Name(handleNullForString(jsnObject2.getString("option2_name"), null));
                        reservationdata.setOption2Value(handleNullForString(jsnObject2.getString("option2_value"), null));
                        reservationdata.setSortOrder(j);
                        // The time settings are optional per reservation. Start and end times map
                        // null to an empty string, but tick, min and max keep a JSON null as the
                        // text "null".
                        if (jsnObject2.has("tick_time")) {
                            reservationdata.setTick_time(jsnObject2.getString("tick_time"));
                        }
                        if (jsnObject2.has("min_time")) {
                            reservationdata.setMin_time(jsnObject2.getString("min_time"));
                        }
                        if (jsnObject2.has("max_time")) {
                            reservationdata.setMax_time(jsnObject2.getString("max_time"));
                        }
                        if (jsnObject2.has("start_time")) {
                            reservationdata.setStart_time(handleNullForString(jsnObject2.getString("start_time"),""));
                        }
                        if (jsnObject2.has("end_time")) {
                            reservationdata.setEnd_time(handleNullForString(jsnObject2.getString("end_time"),""));
                        }
                        reservationdatas.add(reservationdata);
                    }
                }
                locationReservationdata.setReservationDatas(reservationdatas);

                locationReservationDataModal.add(locationReservationdata);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return locationReservationDataModal;
    }

    /**
     * Appends activities to newActivity and returns it. Each element has its own try and is read
     * with optString, so missing keys give empty strings. A non-object element makes optJSONObject
     * return null, and that element is skipped without stopping the rest.
     */
    public ArrayList<ActivityDataModel> setActivityData(JSONArray activityArray, ArrayList<ActivityDataModel> newActivity) {

        Log.e("Activity", "Activity" + activityArray.toString());
        if (activityArray != null && activityArray.length() > 0) {
            for (int i = 0; i < activityArray.length(); i++) {
                try {
                    JSONObject jObj = activityArray.optJSONObject(i);
                    ActivityDataModel activityData = new ActivityDataModel();
                    activityData.setActivityId(jObj.optString("id"));
                    activityData.setName(jObj.optString("name"));
                    activityData.setType(jObj.optString("type"));
                    activityData.setPoints(jObj.optString("points"));
                    newActivity.add(activityData);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }

        return newActivity;
    }

    /**
     * Full location parser, also used for multi-bio Location sections. The try sits inside the
     * loop, so a malformed location is logged and skipped while later ones are still parsed,
     * unlike the other location parsers. Results are appended to the caller's list, which is
     * returned.
     */
    public ArrayList<LocationDataModel> setLocationData(JSONArray jsnArray, ArrayList<LocationDataModel> locationDataModels) {

        for (int i = 0; i < jsnArray.length(); i++) {
            try {
                JSONObject jsnObject = jsnArray.getJSONObject(i);
                LocationDataModel locationdata = new LocationDataModel(jsnObject.getInt("id"), Integer.parseInt(AppConstants.getAppId()), null, null);
                // apptab_id is required and kept raw. radius and email are optional, so a location
                // without them keeps those fields unset.
                locationdata.setApptab_id(jsnObject.getString("apptab_id"));
                locationdata.setName(handleNullForString(jsnObject.getString("name"), null));
                locationdata.setBranch(handleNullForString(jsnObject.getString("branch"), null));
                locationdata.setAddress1(handleNullForString(jsnObject.getString("address1"), null));
                locationdata.setAddress2(handleNullForString(jsnObject.getString("address2"), null));
                locationdata.setCity(handleNullForString(jsnObject.getString("city"), null));
                locationdata.setState(handleNullForString(jsnObject.getString("state"), null));
                locationdata.setZipcode(handleNullForString(jsnObject.getString("zipcode"), null));
                locationdata.setPhone(handleNullForString(jsnObject.getString("phone"), null));
                if (jsnObject.has("radius")) {
                    locationdata.setThreshouldRadius(handleNullForString(jsnObject.getString("radius"), null));
                }
                if (jsnObject.has("email")) {
                    locationdata.setEmail(handleNullForString(jsnObject.getString("email"), null));
                }
                // Null coordinates become the Integer.MAX_VALUE text, as in the other location
                // parsers, and then reach the Location through the distance step.
                locationdata.setLatitude(handleNullForString(jsnObject.getString("latitude"), String.valueOf(Integer.MAX_VALUE)));
                locationdata.setLongitude(handleNullForString(jsnObject.getString("longitude"), String.valueOf(Integer.MAX_VALUE)));

                // Setting Distance from current location
                if (locationdata.getLatitude() != null
                        && !locationdata.getLatitude().equalsIgnoreCase("null")
                        && !locationdata.getLatitude().equalsIgnoreCase("")) {
                    // A non-numeric coordinate throws NumberFormatException. The per-location try
                    // skips just this location.
                    double lat = Double.parseDouble(locationdata.getLatitude());
                    double lon = Double.parseDouble(locationdata.getLongitude());
                    Location loc = new Location("");
                    loc.setLatitude(lat);
                    loc.setLongitude(lon);
                    locationdata.setDistanceFromCurLoc(loc);
                }

                // Country details
                if (jsnObject.has("Country")) {
                    locationdata = setCountryDataModel(locationdata, jsnObject);
                }
                // Currency details
                if (jsnObject.has("Currency")) {
                    locationdata = setCurrencyDataModel(locationdata, jsnObject);
                }

                if (jsnObject.has("LocationProperty")) {
                    locationdata = setLocationPropertyDataModel(locationdata, jsnObject);
                }
                // Messages, tax rows and catalog links are parsed only by this location parser,
                // not by the others.
                if (jsnObject.has("LocationMessage")) {
                    locationdata = setLocationMessageDataModel(locationdata, jsnObject);
                }
                if (jsnObject.has("LocationTax")) {
                    locationdata = setLocationTaxDataModel(locationdata, jsnObject);
                }

                // Catalogs of the location
                if (jsnObject.has("LocationsCatalog")) {
                    // The catalog helper records only id links from this location to catalogs, not
                    // catalog content.
                    locationdata = setCatalogDataModel(locationdata, jsnObject);
                }
                // Device location flag
                if (jsnObject.has("DeviceLocation")) {
                    // DeviceLocation needs an is_enable key. If it is missing, the exception skips
                    // this location entirely, even though all its other fields were parsed.
                    locationdata.setIsEnable(jsnObject.getJSONObject("DeviceLocation").getString("is_enable"));
                }

                locationDataModels.add(locationdata);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }// End of for loop

        return locationDataModels;
    }

    // Location tax details
    private LocationDataModel setLocationTaxDataModel(LocationDataModel locationdata, JSONObject jsonObject) {
        // Builds the tax rows of a location. The list is attached even when parsing fails part
        // way, so a location can carry only the rows before the bad one. Null ids become "0", and
        // null amounts become empty strings.
        ArrayList<LocationTaxDataModel> locationTaxDataModel = new ArrayList<LocationTaxDataModel>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("LocationTax");
            JSONObject jsonObject2 = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject2 = jsonArray.getJSONObject(i);
                LocationTaxDataModel locationCategory = new LocationTaxDataModel();
                // Each value is read twice: once to test for the text "null" and once to store it.
                // A missing key throws on the first read.
                locationCategory.setTaxId(jsonObject2.getString("tax_id").equalsIgnoreCase("null") ? "0" : jsonObject2.getString("tax_id"));
                locationCategory.setLocationID(jsonObject2.getString("location_id").equalsIgnoreCase("null") ? "0" : jsonObject2.getString("location_id"));
                locationCategory.setTax(jsonObject2.getString("tax").equalsIgnoreCase("null") ? "" : jsonObject2.getString("tax"));
                locationCategory.setVat(jsonObject2.getString("vat").equalsIgnoreCase("null") ? "" : jsonObject2.getString("vat"));
                locationCategory.setDiscount(jsonObject2.getString("discount").equalsIgnoreCase("null") ? "" : jsonObject2.getString("discount"));
                locationTaxDataModel.add(locationCategory);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        locationdata.setLocationCategories(locationTaxDataModel);
        return locationdata;
    }

    // Location messages
    private LocationDataModel setLocationMessageDataModel(LocationDataModel locationdata, JSONObject jsonObject) {
        // Follows the same partial-list rule as the tax helper: rows before a failure are kept. A
        // null id becomes 0 before getInt runs, and null texts become empty strings.
        ArrayList<LocationMessage> locationMessageDataModel = new ArrayList<LocationMessage>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("LocationMessage");
            JSONObject jsonObject2 = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject2 = jsonArray.getJSONObject(i);
                LocationMessage locationMessage = new LocationMessage();
                locationMessage.setId(jsonObject2.getString("id").equalsIgnoreCase("null") ? 0 : jsonObject2.getInt("id"));
                locationMessage.setLocation_id(jsonObject2.getString("location_id").equalsIgnoreCase("null") ? "" : jsonObject2.getString("location_id"));
                locationMessage.setMessage(jsonObject2.getString("message").equalsIgnoreCase("null") ? "" : jsonObject2.getString("message"));
                locationMessage.setMessage_type(jsonObject2.getString("message_type").equalsIgnoreCase("null") ? "" : jsonObject2.getString("message_type"));
                locationMessage.setModified(jsonObject2.getString("modified").equalsIgnoreCase("null") ? "" : jsonObject2.getString("modified"));
                locationMessageDataModel.add(locationMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        locationdata.setLocationMessages(locationMessageDataModel);
        return locationdata;
    }

    // Catalogs of a location
    private LocationDataModel setCatalogDataModel(LocationDataModel locationdata, JSONObject jsonObject) {
        // Links a location to catalogs. The app id comes from AppConstants rather than from the
        // JSON, and null ids become "0". A failure keeps the rows parsed so far.
        ArrayList<CatalogDataModel> catalogDataModels = new ArrayList<CatalogDataModel>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("LocationsCatalog");
            JSONObject jsonObject2 = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject2 = jsonArray.getJSONObject(i);
                CatalogDataModel catalogDataModel = new CatalogDataModel();
                catalogDataModel.setId(jsonObject2.getString("id").equalsIgnoreCase("null") ? "0" : jsonObject2.getString("id"));
                catalogDataModel.setApptab_id(jsonObject2.getString("apptab_id").equalsIgnoreCase("null") ? "0" : jsonObject2.getString("apptab_id"));
                catalogDataModel.setMobapp_id(AppConstants.getAppId());
                catalogDataModel.setLocation_id(jsonObject2.getString("location_id").equalsIgnoreCase("null") ? "0" : jsonObject2.getString("location_id"));
                catalogDataModel.setCatalog_id(jsonObject2.getString("catalog_id").equalsIgnoreCase("null") ? "0" : jsonObject2.getString("catalog_id"));
                catalogDataModels.add(catalogDataModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        locationdata.setCatalogDataModels(catalogDataModels);
        return locationdata;
    }

    // Location property details
    private LocationDataModel setLocationPropertyDataModel(LocationDataModel locationdata, JSONObject jsonObject) {
        // Reads the ordering properties of a location: pickup, delivery and dine-in flags,
        // charges, taxes, minimum orders, times and optional per-day timing rows. Unlike the tax
        // and message helpers, the property model is attached only at the end, so any failure
        // leaves the location with no properties at all.
        try {
            jsonObject = jsonObject.getJSONObject("LocationProperty");
            LocationPropertyDataModel locationPropertyDataModel = new LocationPropertyDataModel();
            locationPropertyDataModel.setId(jsonObject.getString("id").equalsIgnoreCase("null") ? 0 : jsonObject.getInt("id"));
            // A null timezone gets a fixed replacement text. A non-null one passes through
            // handleNullForString unchanged, because it is not "null".
            locationPropertyDataModel.setTimezone(jsonObject.getString("timezone").equalsIgnoreCase("null") ? "02147483647" : handleNullForString(jsonObject.getString("timezone"), "0"));
            // A null offday becomes "0", and the three service flags below also fall back to "0"
            // when null.
            locationPropertyDataModel.setOffday(jsonObject.getString("offday").equalsIgnoreCase("null") ? "0" : handleNullForString(jsonObject.getString("offday"), null));
            locationPropertyDataModel.setIs_pickup(jsonObject.getString("is_pickup").equalsIgnoreCase("null") ? "0" : jsonObject.getString("is_pickup"));
            locationPropertyDataModel.setIs_delivery(jsonObject.getString("is_delivery").equalsIgnoreCase("null") ? "0" : jsonObject.getString("is_delivery"));
            locationPropertyDataModel.setIs_dine_in(jsonObject.getString("is_dine_in").equalsIgnoreCase("null") ? "0" : jsonObject.getString("is_dine_in"));
            // Charges, taxes, VAT and discount are kept as text, with "0" for null. A missing key
            // throws and discards the whole property model.
            locationPropertyDataModel.setDelivery_charge(jsonObject.getString("delivery_charge").equalsIgnoreCase("null") ? "0" : jsonObject.getString("delivery_charge"));
            locationPropertyDataModel.setDelivery_tax(jsonObject.getString("delivery_tax").equalsIgnoreCase("null") ? "0" : jsonObject.getString("delivery_tax"));
            locationPropertyDataModel.setDelivery_vat(jsonObject.getString("delivery_vat").equalsIgnoreCase("null") ? "0" : jsonObject.getString("delivery_vat"));
            locationPropertyDataModel.setPackaging_fee(jsonObject.getString("packaging_fee").equalsIgnoreCase("null") ? "0" : jsonObject.getString("packaging_fee"));
            locationPropertyDataModel.setPackaging_tax(jsonObject.getString("packaging_tax").equalsIgnoreCase("null") ? "0" : jsonObject.getString("packaging_tax"));
            locationPropertyDataModel.setPackaging_vat(jsonObject.getString("packaging_vat").equalsIgnoreCase("null") ? "0" : jsonObject.getString("packaging_vat"));
            locationPropertyDataModel.setVat(jsonObject.getString("vat").equalsIgnoreCase("null") ? "0" : jsonObject.getString("vat"));
            locationPropertyDataModel.setTax(jsonObject.getString("tax").equalsIgnoreCase("null") ? "0" : jsonObject.getString("tax"));
            locationPropertyDataModel.setDiscount(jsonObject.getString("discount").equalsIgnoreCase("null") ? "0" : jsonObject.getString("discount"));
            // These two minimums are optional but read with getInt. A present JSON null throws and
            // discards the whole property model.
            if(jsonObject.has("delivery_charge_min_order")) {
                locationPropertyDataModel.setDelivery_charge_min_order(jsonObject.getInt("delivery_charge_min_order"));
            }
            if(jsonObject.has("packaging_charge_min_order")) {
                locationPropertyDataModel.setPackaging_charge_min_order(jsonObject.getInt("packaging_charge_min_order"));
            }
            // first_order_discount is optional and, when present, maps null to "0" like the other
            // money fields.
            if(jsonObject.has("first_order_discount")) {
                locationPropertyDataModel.setFirst_order_discount(jsonObject.getString("first_order_discount").equalsIgnoreCase("null") ? "0" : jsonObject.getString("first_order_discount"));
            }
            // min_order, pickup_min_order, pickup_time and delivery_time are required. A missing
            // key throws, and the location ends up with no property model.
            locationPropertyDataModel.setMin_order(jsonObject.getString("min_order").equalsIgnoreCase("null") ? "0" : jsonObject.getString("min_order"));
            locationPropertyDataModel.setPickup_minimum_order(jsonObject.getString("pickup_min_order").equalsIgnoreCase("null") ? "0" : jsonObject.getString("pickup_min_order"));
            locationPropertyDataModel.setPickup_time(jsonObject.getString("pickup_time").equalsIgnoreCase("null") ? "0" : jsonObject.getString("pickup_time"));
            locationPropertyDataModel.setDelivery_time(jsonObject.getString("delivery_time").equalsIgnoreCase("null") ? "0" : jsonObject.getString("delivery_time"));
            locationPropertyDataModel.setLocation_id(jsonObject.getString("location_id").equalsIgnoreCase("null") ? "" : jsonObject.getString("location_id"));
            locationPropertyDataModel.setPickup_options(jsonObject.getString("pickup_options").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject.getString("pickup_options"), null));
            // Timing rows are optional. Hour fields default to "0:0:0" for null, and day defaults
            // to "0".
            if (jsonObject.has("LocationPropertyTiming")) {
                JSONArray jsonArrayTiming = jsonObject.getJSONArray("LocationPropertyTiming");
                JSONObject timingJsonObject = null;
                LocationPropertyTimingData propertyTimingData = null;
                ArrayList<LocationPropertyTimingData> locationPropertyTimingDatas = new ArrayList<>();
                for (int j = 0; j < jsonArrayTiming.length(); j++) {
                    timingJsonObject = jsonArrayTiming.getJSONObject(j);
                    propertyTimingData = new LocationPropertyTimingData();
                    propertyTimingData.setId(timingJsonObject.getString("id").equalsIgnoreCase("null") ? 0 : timingJsonObject.getInt("id"));
                    propertyTimingData.setDay(timingJsonObject.getString("day").equalsIgnoreCase("null") ? "0" : timingJsonObject.getString("day"));
                    propertyTimingData.setPickup_hours_start(handleNullForString(timingJsonObject.getString("pickup_hours_start"), "0:0:0"));
                    propertyTimingData.setPickup_hours_end(handleNullForString(timingJsonObject.getString("pickup_hours_end"), "0:0:0"));
                    propertyTimingData.setDelivery_hours_start(handleNullForString(timingJsonObject.getString("delivery_hours_start"), "0:0:0"));
                    propertyTimingData.setDelivery_hours_end(handleNullForString(timingJsonObject.getString("delivery_hours_end"), "0:0:0"));
                    propertyTimingData.setDinein_hours_start(handleNullForString(timingJsonObject.getString("dinein_hours_start"), "0:0:0"));
                    propertyTimingData.setDinein_hours_end(handleNullForString(timingJsonObject.getString("dinein_hours_end"), "0:0:0"));
                    // location_property_id maps null to 0 and otherwise must be numeric. A failure
                    // here discards the timing list and the property model together.
                    propertyTimingData.setLocationPropertyID(timingJsonObject.getString("location_property_id").equalsIgnoreCase("null") ? 0 : timingJsonObject.getInt("location_property_id"));
                    locationPropertyTimingDatas.add(propertyTimingData);
                }
                locationPropertyDataModel.setLocationPropertyTimingData(locationPropertyTimingDatas);
            }
            locationdata.setLocationPropertyDataModel(locationPropertyDataModel);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locationdata;
    }

    // Method to Parse Currency & Its Details.
    private LocationDataModel setCurrencyDataModel(LocationDataModel locationdata, JSONObject jsonObject) {
        // Reads a location's currency the same way as the generic page reader. The currency is
        // attached only if id, symbol and code all read without error.
        try {
            jsonObject = jsonObject.getJSONObject("Currency");
            CurrencyDataModel currencyDataModel = new CurrencyDataModel();
            currencyDataModel.setId(jsonObject.getString("id").equalsIgnoreCase("null") ? 0 : jsonObject.getInt("id"));
            currencyDataModel.setSymbol(jsonObject.getString("symbol").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject.getString("symbol"), null));
            currencyDataModel.setCode(jsonObject.getString("code").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject.getString("code"), null));
            locationdata.setCurrencyDataModel(currencyDataModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return locationdata;
    }

    // Method to Parse Country & Its Details.
    private LocationDataModel setCountryDataModel(LocationDataModel locationDataModel, JSONObject jsonObject) {
        // Reads all ten country fields, with empty strings for nulls. A missing key throws before
        // the model is attached, so the location keeps no country.
        try {
            jsonObject = jsonObject.getJSONObject("Country");
            CountryDataModel countryDataModel = new CountryDataModel();
            countryDataModel.setId(jsonObject.getString("id").equalsIgnoreCase("null") ? 0 : jsonObject.getInt("id"));
            countryDataModel.setIso2(jsonObject.getString("iso2").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject.getString("iso2"), null));
            countryDataModel.setIso3(jsonObject.getString("iso3").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject.getString("iso3"), null));
            countryDataModel.setShort_name(jsonObject.getString("short_name").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject.getString("short_name"), null));
            countryDataModel.setLong_name(jsonObject.getString("long_name").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject.getString("long_name"), null));
            countryDataModel.setNumcode(jsonObject.getString("numcode").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject.getString("numcode"), null));
            countryDataModel.setUn_member(jsonObject.getString("un_member").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject.getString("un_member"), null));
            countryDataModel.setCalling_code(jsonObject.getString("calling_code").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject.getString("calling_code"), null));
            countryDataModel.setCctld(jsonObject.getString("cctld").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject.getString("cctld"), null));
            countryDataModel.setTimezone(jsonObject.getString("timezone").equalsIgnoreCase("null") ? "" : handleNullForString(jsonObject.getString("timezone"), null));
            locationDataModel.setCountryDataModel(countryDataModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return locationDataModel;
    }

    /**
     * Groups tracks into lists keyed by album name, plus one list under the localized R.string.all
     * label holding every track in input order. Tracks with a null or empty album appear only in
     * that list. For example, A in album X, B with no album and C in album X give all -> [A, B, C]
     * and X -> [A, C].
     */
    public HashMap<String, ArrayList<MusicDataModel>> getSongsByAlbumName(ArrayList<MusicDataModel> musicList, Context ctx) {
        if (sHashMap == null) {
            sHashMap = new HashMap<>();
        } else {
            // The map is static and shared, so clearing it here also empties any map handed out by
            // an earlier call.
            sHashMap.clear();
        }
        // first add all songs under ALL key
        ArrayList<MusicDataModel> tmpList = new ArrayList<>();
        sHashMap.put(ctx.getString(R.string.all), tmpList);

        for (int i = 0; i < musicList.size(); i++) {
            // add to all list
            ArrayList<MusicDataModel> tmpList1 = sHashMap.get(ctx.getString(R.string.all));
            tmpList1.add(musicList.get(i));
            // Each put stores the same list object again, because the in-place add has already
            // updated the map.
            sHashMap.put(ctx.getString(R.string.all), tmpList1);

            // group by album name
            String key = musicList.get(i).getAlbumName();
            if (key != null && !key.equals("")) {
                // An album whose name equals the localized all label finds that existing list, so
                // its tracks appear in it twice.
                if (!sHashMap.containsKey(key)) {
                    // child list
                    ArrayList<MusicDataModel> tmpList2 = new ArrayList<>();
                    tmpList2.add(musicList.get(i));
                    sHashMap.put(key, tmpList2);
                } else {
                    ArrayList<MusicDataModel> tmpList2 = null;
                    tmpList2 = sHashMap.get(key);
                    tmpList2.add(musicList.get(i));
                    sHashMap.put(key, tmpList2);
                }
            }
        }
        return sHashMap;
    }

    // Method For Parsing Top Bar Style.
    public HomeTopBar setHomeTopBarStyle(JSONObject jsnObject) {
        // Reads all.topbar and its text block from the style JSON. Values set before a missing key
        // stay, the rest keep the model's defaults, and the failure is swallowed without logging.
        HomeTopBar hometopBar = new HomeTopBar();
        try {
            JSONObject jsonObject = jsnObject.getJSONObject("all").getJSONObject("topbar");
            hometopBar.setBackground_color(jsonObject.getString("background_color"));
            jsnObject = jsonObject.getJSONObject("text");
            if (jsnObject != null) {
                // The text block's four values are required once it exists. A missing one stops
                // the remaining text values.
                hometopBar.setText_background_color(jsnObject.getString("text_background_color"));
                hometopBar.setText_color(jsnObject.getString("text_color"));
                hometopBar.setText_size(jsnObject.getString("text_size"));
                hometopBar.setFont(jsnObject.getString("font"));
            }
        } catch (Exception ex) {
        }
        return hometopBar;
    }

    /**
     * Returns null unless all.button.custom exists. In that case color, heading_text_color and
     * text_color are each required, and "000000", "000000" and "ffffff" are used when the value is
     * JSON null.
     */
    public ButtonCustomStyle setButtonStyle(JSONObject jsnObject) {
        ButtonCustomStyle buttonCustomStyle = null;
        try{
            JSONObject jObject = jsnObject.getJSONObject("all").getJSONObject("button").getJSONObject("custom");
            if (jObject != null) {
                buttonCustomStyle = new ButtonCustomStyle();
                buttonCustomStyle.setColor(handleNullForString(jObject.getString("color"), "000000"));
                buttonCustomStyle.setHeading_text_color(handleNullForString(jObject.getString("heading_text_color"), "000000"));
                buttonCustomStyle.setText_color(handleNullForString(jObject.getString("text_color"), "ffffff"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return buttonCustomStyle;
    }

    /**
     * Reads catalog.checkout and all.colorstheme from the style JSON. Checkout button colors go
     * into static fields of CatalogThemEntity.Checkout, so every instance shares them and the
     * latest parse wins. The color theme goes into the returned entity.
     */
    public CatalogThemEntity setCatelogStyle(JSONObject jsnObject) {
        CatalogThemEntity catalogThemEntity = new CatalogThemEntity();
        try {
            // catalog and checkout are read first, so a style without them fails before any theme
            // color is set, and an empty entity is returned silently.
            JSONObject catalogObject = jsnObject.getJSONObject("catalog");
            JSONObject checkoutObject = catalogObject.getJSONObject("checkout");
            jsnObject = jsnObject.getJSONObject("all");
            JSONObject jsonObject = jsnObject.getJSONObject("colorstheme");
            if (jsonObject != null) {
                catalogThemEntity.setPrimary_color(jsonObject.getString("primary_color"));
                catalogThemEntity.setSecondary_color(jsonObject.getString("secondary_color"));
                catalogThemEntity.setTertiary_color(jsonObject.getString("tertiary_color"));
                catalogThemEntity.setPrimary_text_color(jsonObject.getString("primary_text_color"));
                catalogThemEntity.setSecondary_text_color(jsonObject.getString("secondary_text_color"));
                catalogThemEntity.setPrimary_button_color(jsonObject.getString("primary_button_color"));
                catalogThemEntity.setSecondary_button_color(jsonObject.getString("secondary_button_color"));
                catalogThemEntity.setTertiary_button_color(jsonObject.getString("tertiary_button_color"));
                catalogThemEntity.setList_item_color_even(jsonObject.getString("list_item_color_even"));
                catalogThemEntity.setList_item_color_odd(jsonObject.getString("list_item_color_odd"));
            }
            if (checkoutObject != null) {
                // Each checkout color gets a "#" prefix, so "ff0000" is stored as "#ff0000". A
                // checkout key missing after the theme colors leaves those colors set and stops
                // the remaining statics.
                CatalogThemEntity.Checkout.primary_button_color = "#" + checkoutObject.getString("primary_button_color");
                CatalogThemEntity.Checkout.primary_button_text_color = "#" + checkoutObject.getString("primary_button_text_color");
                CatalogThemEntity.Checkout.secondary_button_color = "#" + checkoutObject.getString("secondary_button_color");
                CatalogThemEntity.Checkout.secondary_button_text_color = "#" + checkoutObject.getString("secondary_button_text_color");
            }
        } catch (Exception ex) {
        }
        return catalogThemEntity;
    }

    /**
     * Returns null when all or all.left_bar is missing. Otherwise optString fills both colors,
     * giving empty strings for missing keys and the text "null" for JSON nulls.
     */
    public LeftSliderStyle setLeftSliderCellTheme(JSONObject jsonObject) {
        JSONObject leftBarObject = null;
        LeftSliderStyle leftSliderStyle = new LeftSliderStyle();
        try {
            leftBarObject = jsonObject.getJSONObject("all");
            leftBarObject = leftBarObject.getJSONObject("left_bar");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (leftBarObject == null) {
            return null;
        }
        leftSliderStyle.setBackGroundColor(leftBarObject.optString("background_color"));
        leftSliderStyle.setTextColor(leftBarObject.optString("text_color"));
        return leftSliderStyle;
    }

    // Method For Parsing Bottom Bar Style.
    public HomeBottomBar setHomeBottomBarStyle(JSONObject jsnObject) {
        // Reads all.bottombar in order: background, the text block, then the icon color and the
        // selected icon color. The first missing key silently stops the values after it.
        HomeBottomBar homebottomBar = new HomeBottomBar();
        try {
            JSONObject jsonObject = jsnObject.getJSONObject("all").getJSONObject("bottombar");
            homebottomBar.setBackground_color(jsonObject.getString("background_color"));
            jsnObject = jsonObject.getJSONObject("text");
            if (jsnObject != null) {
                homebottomBar.setText_background_color(jsnObject.getString("text_background_color"));
                homebottomBar.setText_color(jsnObject.getString("text_color"));
                homebottomBar.setText_size(jsnObject.getString("text_size"));
                homebottomBar.setFont(jsnObject.getString("font"));
            }
            homebottomBar.setIconcolor(jsonObject.getJSONObject("iconcolor").getString("color"));
            homebottomBar.setSelectediconcolor(jsonObject.getJSONObject("selectediconcolor").getString("color"));
        } catch (Exception ex) {
        }
        return homebottomBar;
    }

    // Method For Parsing Section Theme Style.
    public SectionTheme setSectionThemeStyle(JSONObject jsnObject) {
        // On any failure all seven values are replaced by the fixed defaults in the catch,
        // including values already read. A partly valid section theme is therefore dropped
        // entirely.
        SectionTheme sectionTheme = new SectionTheme();
        try {
            JSONObject jsonObject = jsnObject.getJSONObject("all").getJSONObject("section");
            sectionTheme.setList_even_row_color(jsonObject.getString("list_even_row_color"));
            sectionTheme.setList_odd_row_color(jsonObject.getString("list_odd_row_color"));
            sectionTheme.setList_text_color(jsonObject.getString("list_text_color"));
            sectionTheme.setTransparency(jsonObject.getString("transparency"));
            sectionTheme.setDetail_text_color(jsonObject.getString("detail_text_color"));
            sectionTheme.setDetail_background_color(jsonObject.getString("detail_background_color"));
            sectionTheme.setDetail_transparency(jsonObject.getString("detail_transparency"));
        } catch (Exception ex) {
            ex.printStackTrace();
            // in case of any exception set the default value, to avoid any crash
            sectionTheme.setList_even_row_color("434343");
            sectionTheme.setList_odd_row_color("9A9A9A");
            sectionTheme.setList_text_color("ffffff");
            sectionTheme.setTransparency("0.9");
            sectionTheme.setDetail_text_color("ffffff");
            sectionTheme.setDetail_background_color("8C8C8C");
            sectionTheme.setDetail_transparency("0.9");
        }
        return sectionTheme;
    }

    public MoreScreen setMoreSectionStyle(JSONObject jsnObject) {
        // Reads all.icon: first iconcolor.color, then the text block. Like the bar readers, it
        // swallows failures silently and returns the model in whatever state it reached.
        MoreScreen moreScreen = new MoreScreen();
        try {
            JSONObject jsonObject = jsnObject.getJSONObject("all").getJSONObject("icon");
            moreScreen.setIconcolor(jsonObject.getJSONObject("iconcolor").getString("color"));
            jsnObject = jsonObject.getJSONObject("text");
            if (jsnObject != null) {
                moreScreen.setText_background_color(jsnObject.getString("text_background_color"));
                moreScreen.setText_color(jsnObject.getString("text_color"));
                moreScreen.setText_size(jsnObject.getString("text_size"));
                moreScreen.setFont(jsnObject.getString("font"));
            }
        } catch (Exception ex) {
        }
        return moreScreen;
    }

    // Setting Data in Sub-models
    public ArrayList<SettingTagData> setSettingData(JSONArray jsnArray) {
        // Parses per-app settings rows. communityActive and displayAds become false for null and
        // otherwise go through getBoolean, which accepts true or false as a boolean or as text.
        ArrayList<SettingTagData> settingDataModal = new ArrayList<SettingTagData>();
        try {
            for (int i = 0; i < jsnArray.length(); i++) {
                JSONObject jsnObject = jsnArray.getJSONObject(i);
                SettingTagData settingdata = new SettingTagData(jsnObject.getInt("id"), Integer.parseInt(AppConstants.getAppId()), null, null);
                settingdata.setCommunityActive(jsnObject.getString("communityActive").equalsIgnoreCase("null") ? false : jsnObject.getBoolean("communityActive"));
                settingdata.setDisplayAds(jsnObject.getString("displayAds").equalsIgnoreCase("null") ? false : jsnObject.getBoolean("displayAds"));
                // A null inmobiId becomes an empty string; any other value is stored as read.
                settingdata.setInmobiId(jsnObject.getString("inmobiId").equalsIgnoreCase("null") ? "" : handleNullForString(jsnObject.getString("inmobiId"), null));
                settingDataModal.add(settingdata);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return settingDataModal;
    }

    // Method For Parsing Ingredients Data.
    public IngredientDataModel setIngredientsData(JSONArray jsnArray) {
        // The array must hold at least one object. With an empty array, optJSONObject returns null
        // and the constructor call below throws to the caller, since this method has no try. Only
        // the first element is read.
        JSONObject jsnObject = jsnArray.optJSONObject(0);
        IngredientDataModel settingdata = new IngredientDataModel(jsnObject.optInt("id"), jsnObject.optInt("mobapp_id"), null, null);
        // The opt getters give 0 or an empty string for missing keys, and a JSON null text ends as
        // an empty string after handleNullForString.
        settingdata.setName(handleNullForString(jsnObject.optString("name"), null));
        settingdata.setMobAppID(jsnObject.optString("mobapp_id"));
        settingdata.setDescription(handleNullForString(jsnObject.optString("description"), null));
        settingdata.setTitle(handleNullForString(jsnObject.optString("title"), null));
        if (jsnObject.has("appIcon114by114")) {
            // The icon is set only when its key exists; otherwise the model keeps its own default.
            settingdata.setAppIcon114by114(handleNullForString(jsnObject.optString("appIcon114by114"), null));
        }
        return settingdata;
    }

    // Method for Parsing Settings
    public MobAppSettingDataModel setMobAppSettingData(JSONObject jsnObject) {
        // Builds the app-wide settings and, as a side effect, writes several AppConstants statics:
        // the section top bar flag, the 24-hour format, the page link, and the top bar message and
        // image. Keys are read in a fixed order inside one try, so the first failing key stops
        // everything after it, including those statics. white_label, isQRCodeLoyalty, welcome_msg
        // and welcome_msg_heading are required.
        MobAppSettingDataModel settingdata = null;
        try {
            settingdata = new MobAppSettingDataModel();
            // A missing white_label throws at once. The caller then gets an almost empty model,
            // with andFilter forced true by the catch.
            settingdata.setWhite_label(jsnObject.getString("white_label"));
            settingdata.setIsQRCodeLoyalty(jsnObject.getString("isQRCodeLoyalty"));
            if (jsnObject.has("galnevel_mobile"))
                settingdata.setGalnevel_mobile(handleNullForString(jsnObject.getString("galnevel_mobile"), null));
            if (jsnObject.has("is_leader_board"))
                settingdata.setLeaderBoard(jsnObject.getInt("is_leader_board") == 1);
            if (jsnObject.has("galnevel_email"))
                settingdata.setGalnevel_email(handleNullForString(jsnObject.getString("galnevel_email"), null));

            // Only the text "1" turns video interstitials on. A missing, empty or null value turns
            // them off.
            if (jsnObject.has("isVideoInterstitial")
                    && !jsnObject.getString("isVideoInterstitial").equalsIgnoreCase("")
                    && !jsnObject.getString("isVideoInterstitial").equalsIgnoreCase("null"))
                settingdata.setVideoInterstitial(jsnObject.optString("isVideoInterstitial").equals("1"));
            else
                settingdata.setVideoInterstitial(false);


            if (jsnObject.has("androidUrl"))
                settingdata.setAndroidUrl(jsnObject.getString("androidUrl"));
            if (jsnObject.has("itunesUrl"))
                settingdata.setItunesUrl(jsnObject.getString("itunesUrl"));
            if (jsnObject.has("SectionTopBarImage")) {
                settingdata.setSectionTopBarImage(jsnObject.getString("SectionTopBarImage"));
                // SectionTopBarImage is stored as read and then parsed as an int to set the shared
                // flag: "1" sets true and "0" sets false. A non-numeric value throws and ends the
                // rest of the settings.
                if (settingdata.getSectionTopBarImage() != null &&
                        !settingdata.getSectionTopBarImage().equalsIgnoreCase("") &&
                        !settingdata.getSectionTopBarImage().equalsIgnoreCase("null"))
                    AppConstants.sIsShowSectionTopBarImageOnAllScreens = Integer.parseInt(settingdata.getSectionTopBarImage()) == 1 ? true : false;
            }
            // The welcome texts map null to an empty string, but both keys are required, and a
            // missing one ends the remaining settings.
            settingdata.setWelcome_msg(jsnObject.getString("welcome_msg").equalsIgnoreCase("null") ? "" : handleNullForString(jsnObject.getString("welcome_msg"), null));
            settingdata.setWelcome_msg_heading(jsnObject.getString("welcome_msg_heading").equalsIgnoreCase("null") ? "" : handleNullForString(jsnObject.getString("welcome_msg_heading"), null));

            if (jsnObject.has("is_24_hours_timeformat")) {
                // A null value becomes "0", which gives false. An empty string reaches parseInt
                // and throws, ending the remaining settings.
                settingdata.setIs_24_hours_timeformat(jsnObject.getString("is_24_hours_timeformat").equalsIgnoreCase("null") ? "0" : jsnObject.getString("is_24_hours_timeformat"));
                AppConstants.sIs24HoursFormat = Integer.parseInt(settingdata.getIs_24_hours_timeformat()) == 1 ? true : false;
            }

            // A missing or null page clears both the model and the shared AppConstants copy to
            // empty, so a link from an earlier parse does not remain.
            if (jsnObject.has("facebook_page") && !jsnObject.getString("facebook_page").equalsIgnoreCase("null")) {
                settingdata.setFacebook_page(handleNullForString(jsnObject.getString("facebook_page"), null));
                AppConstants.facebook_link = handleNullForString(jsnObject.getString("facebook_page"), null);
            }
            else { settingdata.setFacebook_page("");
                AppConstants.facebook_link = ""; }

            // layout_id defaults to 1 when absent. A JSON null makes getInt throw.
            if (jsnObject.has("layout_id")) {
                settingdata.setLayout_id(jsnObject.getInt("layout_id"));
            } else {
                settingdata.setLayout_id(1);
            }

            // The login and contact options default to enabled when missing, empty or null;
            // otherwise only 1 enables them, so "2" disables. The playback, scroll and check-in
            // options below use the same test but default to disabled.
            if(jsnObject.has("is_social_login")
                    && !jsnObject.getString("is_social_login").equalsIgnoreCase("") && !jsnObject.getString("is_social_login").equalsIgnoreCase("null")) {
                settingdata.setSocialLogin(jsnObject.getInt("is_social_login") == 1);
            }else{
                settingdata.setSocialLogin(true);
            }
            if(jsnObject.has("is_galnevel_login")
                    && !jsnObject.getString("is_galnevel_login").equalsIgnoreCase("") && !jsnObject.getString("is_galnevel_login").equalsIgnoreCase("null")) {
                settingdata.setGalnevelLogin(jsnObject.getInt("is_galnevel_login") == 1);
            }else{
                settingdata.setGalnevelLogin(true);
            }
            if(jsnObject.has("is_phone")
                    && !jsnObject.getString("is_phone").equalsIgnoreCase("") && !jsnObject.getString("is_phone").equalsIgnoreCase("null")) {
                settingdata.setPhone(jsnObject.getInt("is_phone") == 1);
            }else{
                settingdata.setPhone(true);
            }
            if(jsnObject.has("is_email")
                    && !jsnObject.getString("is_email").equalsIgnoreCase("") && !jsnObject.getString("is_email").equalsIgnoreCase("null")) {
                settingdata.setEmail(jsnObject.getInt("is_email") == 1);
            }else{
                settingdata.setEmail(true);
            }
            if (jsnObject.has("auto_play")
                    && !jsnObject.getString("auto_play").equalsIgnoreCase("") && !jsnObject.getString("auto_play").equalsIgnoreCase("null")) {
                // A non-numeric value that passes the empty and null tests makes getInt throw and
                // ends the remaining settings.
                settingdata.setAutoPlay(jsnObject.getInt("auto_play") == 1);
            } else {
                settingdata.setAutoPlay(false);
            }
            if (jsnObject.has("auto_scroll")
                    && !jsnObject.getString("auto_scroll").equalsIgnoreCase("") && !jsnObject.getString("auto_scroll").equalsIgnoreCase("null")) {
                settingdata.setAutoScrollHomeImage(jsnObject.getInt("auto_scroll") == 1);
            } else {
                settingdata.setAutoScrollHomeImage(false);
            }
            if (jsnObject.has("checkin")
                    && !jsnObject.getString("checkin").equalsIgnoreCase("") && !jsnObject.getString("checkin").equalsIgnoreCase("null")) {
                settingdata.setFacebookCheckin(jsnObject.getInt("checkin") == 1);
            } else {
                settingdata.setFacebookCheckin(false);
            }

            if (jsnObject.has("topbar_msg")
                    && !jsnObject.getString("topbar_msg").equalsIgnoreCase("") && !jsnObject.getString("topbar_msg").equalsIgnoreCase("null")) {
                // The top bar message and its image update both the model and AppConstants, and
                // both are reset to empty when absent or null, so the shared copy matches this
                // parse.
                settingdata.setTopbar_msg(handleNullForString(jsnObject.getString("topbar_msg"), null));
                AppConstants.topBarMessage = handleNullForString(jsnObject.getString("topbar_msg"), null);
            } else {
                settingdata.setTopbar_msg("");
                AppConstants.topBarMessage = "";
            }
            // Top bar message image
            if (jsnObject.has("topbar_msg_img")
                    && !jsnObject.getString("topbar_msg_img").equalsIgnoreCase("") && !jsnObject.getString("topbar_msg_img").equalsIgnoreCase("null")) {
                settingdata.setTopbar_msg_img(handleNullForString(jsnObject.getString("topbar_msg_img"), null));
                AppConstants.topBarMessageImg = handleNullForString(jsnObject.getString("topbar_msg_img"), "");
            } else {
                settingdata.setTopbar_msg_img("");
                AppConstants.topBarMessageImg = "";
            }

            // The disable message is stored only when it has real text; otherwise it is set to an
            // empty string.
            if (jsnObject.has("disable_message")
                    && !jsnObject.getString("disable_message").equalsIgnoreCase("") && !jsnObject.getString("disable_message").equalsIgnoreCase("null")) {
                settingdata.setDisable_message(jsnObject.getString("disable_message"));
            } else {
                settingdata.setDisable_message("");
            }
            if (jsnObject.has("isAndFilter")
                    && !jsnObject.getString("isAndFilter").equalsIgnoreCase("") && !jsnObject.getString("isAndFilter").equalsIgnoreCase("null")) {
                // Only the text "true" in any case gives true, so "1" turns the and-filter off.
                // Absent, empty or null values default to true.
                settingdata.setAndFilter(jsnObject.getString("isAndFilter").equalsIgnoreCase("true") ? true : false);
            } else {
                settingdata.setAndFilter(true);
            }

            if (jsnObject.has("mobapp_id")) {
                settingdata.setMobapp_id(jsnObject.optString("mobapp_id"));
            }
            if (jsnObject.has("si_field_required")) {
                // These flags are on for any value other than "0" once the key exists. A JSON null
                // reads as "null" through optString and turns the flag on.
                settingdata.setSpecialInstuctionMandatory(!jsnObject.optString("si_field_required").equals("0"));
            }
            if (jsnObject.has("si_field")) {
                String text = jsnObject.optString("si_field");
                // The label is stored exactly as optString returns it, so a JSON null label
                // becomes the text "null".
                settingdata.setSpecialInstructionLabel(text);
            }
            if (jsnObject.has("si_field_hint")) {
                String hint = jsnObject.optString("si_field_hint");
                // A null hint is skipped and the model default stays, unlike the label above.
                if(hint != null && !hint.equalsIgnoreCase("null"))
                    settingdata.setSpecialInstructionHint(hint);
            }

            if (jsnObject.has("show_login_section")) {
                settingdata.setShowLoginSection(!jsnObject.optString("show_login_section").equals("0"));
            }

            if (jsnObject.has("wallet_points_conversion")) {
                String RATE = jsnObject.optString("wallet_points_conversion");
                settingdata.setWalletPointsConversion(RATE);
            }
            if (jsnObject.has("buy_wallet_points")) {
                settingdata.setBuyWalletPoints(!jsnObject.optString("buy_wallet_points").equals("0"));
            }
            if (jsnObject.has("is_wallet")) {
                settingdata.setWallet(!jsnObject.optString("is_wallet").equals("0"));
            }
            if (jsnObject.has("currency_code")) {
                // currency_code maps null to an empty string, and the two item instruction texts
                // below also default to empty.
                settingdata.setCurrencyCode(handleNullForString(jsnObject.getString("currency_code"), null));
            }
            if (jsnObject.has("item_si_field")) {
                settingdata.setItemSIField(handleNullForString(jsnObject.getString("item_si_field"), ""));
            }
            if (jsnObject.has("item_si_field_hint")) {
                settingdata.setItemSIFieldHint(handleNullForString(jsnObject.getString("item_si_field_hint"), ""));
            }
            if (jsnObject.has("is_original_price_visible")) {
                settingdata.setOriginalPriceVisible(!jsnObject.optString("is_original_price_visible").equals("0"));
            }

            // Setting Tracking Interval & tracking
            if (jsnObject.has("tracking_interval")) {
                // The tracking interval has its own try, so a non-numeric value only sets 0 and
                // does not stop the remaining keys.
                try {
                    settingdata.setTrackingInterval(Integer.parseInt(jsnObject.getString("tracking_interval")));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    settingdata.setTrackingInterval(0);
                }
            }
            if (jsnObject.has("is_tracking")) {
                settingdata.setTracking(!jsnObject.optString("is_tracking").equals("0"));
            }

            // update_required defaults to off when absent. The update message, link and analytics
            // keys below default to empty strings when absent, through optString.
            settingdata.setUpdate_required(!jsnObject.optString("update_required", "0").equals("0"));
            settingdata.setUpdate_msg(jsnObject.optString("update_msg", ""));

            settingdata.setOne_link(jsnObject.optString("one_link", ""));

            jsnObject.optString("is_web", "0");
            jsnObject.optString("zipcode_required", "1");

            settingdata.setSegmentio_key(jsnObject.optString("segmentio_key", ""));

            settingdata.setDefault_segmentio_key(jsnObject.optString("default_segmentio_key", ""));

            // catalog_layout_id defaults to "1" and is_address_last defaults to false. Any
            // is_address_last value other than "0" turns it on.
            settingdata.setCatalog_layout_id(jsnObject.optString("catalog_layout_id","1"));

            settingdata.setIsaddress_last(!jsnObject.optString("is_address_last", "0").equals("0") ? true:false);
        } catch (Exception ex) {
            ex.printStackTrace();
            // set andFilter true in case of exception
            if (settingdata != null) {
                // Any failure forces andFilter to true, overriding a false value already parsed.
                settingdata.setAndFilter(true);
            }
        }
        return settingdata;
    }

    /**
     * Rebuilds settings from the JSON text stored under MobappSetting. Reparsing also rewrites the
     * AppConstants statics set by setMobAppSettingData. If nothing is stored or the text does not
     * parse, a fresh model with its own defaults is returned instead of null.
     */
    public MobAppSettingDataModel getMobappAppSettingDataModel(Context context) {
        MobAppSettingDataModel dataModel;

        SharedPreferences prefs = context.getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
        try {
            // The null fallback makes the JSONObject constructor throw when nothing is stored,
            // which leads to the default model in the catch.
            String mobappdata = prefs.getString("MobappSetting", null);
            dataModel = JSONParsingData.getInstance().setMobAppSettingData(new JSONObject(mobappdata));

        } catch (Exception ex) {
            ex.printStackTrace();
            dataModel = new MobAppSettingDataModel();
        }

        return dataModel;

    }

    /**
     * Returns null for a null object. Otherwise null texts become empty strings, except the two
     * re-enter fields, which are kept raw. A missing key is logged, and the model is returned
     * filled up to that key.
     */
    public LoginSettingDataModel setLoginSettingData(JSONObject jsnObject) {
        LoginSettingDataModel loginSettingDataModel = null;
        if (jsnObject != null) {
            try {
                loginSettingDataModel = new LoginSettingDataModel();
                loginSettingDataModel.setApptab_id(handleNullForString(jsnObject.getString("apptab_id"), ""));
                loginSettingDataModel.setId(handleNullForString(jsnObject.getString("id"), ""));
                loginSettingDataModel.setImg(handleNullForString(jsnObject.getString("img"), ""));
                loginSettingDataModel.setLost_pin_text(handleNullForString(jsnObject.getString("lost_pin_text"), ""));
                loginSettingDataModel.setPassword(handleNullForString(jsnObject.getString("password"), ""));
                loginSettingDataModel.setPassword_hint(handleNullForString(jsnObject.getString("password_hint"), ""));
                loginSettingDataModel.setUsername(handleNullForString(jsnObject.getString("username"), ""));
                loginSettingDataModel.setUsername_hint(handleNullForString(jsnObject.getString("username_hint"), ""));
                // These two values skip handleNullForString, so a JSON null is stored as the text
                // "null".
                loginSettingDataModel.setReenter_password(jsnObject.getString("reenter_password"));
                loginSettingDataModel.setReenter_password_hint(jsnObject.getString("reenter_password_hint"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return loginSettingDataModel;
    }

    /**
     * Never returns null. A null input gives the default model, and a missing or non-numeric key
     * keeps the fields read before it.
     */
    public MobappDataModel setMobappDataModel(JSONObject jsnObject) {
        MobappDataModel mobappDataModel = new MobappDataModel();
        if (jsnObject != null) {
            try {
                mobappDataModel.setId(jsnObject.getInt("id"));
                mobappDataModel.setUser_id(jsnObject.getInt("user_id"));
                mobappDataModel.setCategory_id(jsnObject.getInt("category_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }//End of if jsnObject != null
        return mobappDataModel;
    }

    /**
     * Parses multi-bio categories. Each element holds a Multibiocategory object and a Multibio
     * array of entries, and the method recurses into children for nested categories. Each entry
     * may carry its own albums, promotions, events, videos, music, photos, locations, custom tabs
     * and contacts, parsed by the matching list parser of this class. A missing Multibio array
     * ends the outer loop, while failures inside an optional section or in children only skip that
     * section.
     */
    public ArrayList<MultibiocategoryDataModel> setMultiBiocategoryData(JSONArray jsnArray) {
        ArrayList<MultibiocategoryDataModel> multibiocategoryDataModal = new ArrayList<MultibiocategoryDataModel>();
        try {
            jsnArray.toString();
            for (int i = 0; i < jsnArray.length(); i++) {
                JSONObject jsnObject = jsnArray.getJSONObject(i);

                // The category fields sit in a nested Multibiocategory object, while Multibio and
                // children are siblings of it in the same element.
                JSONObject jsonObject = jsnObject.getJSONObject("Multibiocategory");
                MultibiocategoryDataModel multibiocategorydata = new MultibiocategoryDataModel(jsonObject.getInt("id"),
                        Integer.parseInt(AppConstants.getAppId()), null, null);
                multibiocategorydata.setCategoryName(handleNullForString(jsonObject.getString("categoryName"), null));
                multibiocategorydata.setImg(handleNullForString(jsonObject.getString("img"), null));
                // status must be numeric. sortOrder follows the array position, as it does for
                // entries inside the category.
                multibiocategorydata.setStatus(jsonObject.getInt("status"));
                multibiocategorydata.setSortOrder(i);
                ArrayList<MultyBioDataModel> multibiodatas = new ArrayList<MultyBioDataModel>();
                // Multibio is required even when empty. Without it, this category and every later
                // one are lost.
                JSONArray jsnArr = jsnObject.getJSONArray("Multibio");
                for (int j = 0; j < jsnArr.length(); j++) {
                    JSONObject jsnObject2 = jsnArr.getJSONObject(j);
                    MultyBioDataModel multibiodata = new MultyBioDataModel();
                    multibiodata.setId(jsnObject2.getInt("id"));
                    multibiodata.setMultibio_category_id(jsnObject2.getInt("multibio_category_id"));
                    multibiodata.setName(handleNullForString(jsnObject2.getString("name"), null));
                    multibiodata.setRole(handleNullForString(jsnObject2.getString("role"), null));
                    multibiodata.setImg(handleNullForString(jsnObject2.getString("img"), null));
                    multibiodata.setImgThumb(handleNullForString(jsnObject2.getString("imgThumb"), null));
                    multibiodata.setContent(handleNullForString(jsnObject2.getString("content"), null));
                    multibiodata.setSortOrder(j);

                    // Optional sections of a bio; a null value makes the cast fail and the section is skipped
                    if(jsnObject2.has("Album")) {
                        try {
                            JSONArray jsnArr2 = (JSONArray) (jsnObject2.isNull("Album") ? "" : jsnObject2.getJSONArray("Album"));
                            if(jsnArr2 != null) {
                                // setAlbumData handles this nested array exactly as for the album
                                // tab, so Album and children nested inside it are followed too.
                                multibiodata.setAlbumData(setAlbumData(jsnArr2));
                            }
                        } catch (Exception ex) {

                        }
                    }
                    if(jsnObject2.has("Promotion")) {
                        try {
                            JSONArray jsnArr2 = (JSONArray) (jsnObject2.isNull("Promotion") ? "" : jsnObject2.getJSONArray("Promotion"));
                            if(jsnArr2 != null) {
                                multibiodata.setPromotionDataModels(setPromotionData(jsnArr2));
                            }
                        } catch (Exception ex) {

                        }
                    }
                    if(jsnObject2.has("Event")) {
                        try {
                            JSONArray jsnArr2 = (JSONArray) (jsnObject2.isNull("Event") ? "" : jsnObject2.getJSONArray("Event"));
                            if(jsnArr2 != null) {
                                multibiodata.setEventDataModels(setEventDataModal(jsnArr2));
                            }
                        } catch (Exception ex) {

                        }
                    }
                    if(jsnObject2.has("Video")) {
                        try {
                            JSONArray jsnArr2 = (JSONArray) (jsnObject2.isNull("Video") ? "" : jsnObject2.getJSONArray("Video"));
                            if(jsnArr2 != null) {
                                multibiodata.setVideoDataModels(setVideoData(jsnArr2));
                            }
                        } catch (Exception ex) {

                        }
                    }
                    if(jsnObject2.has("Music")) {
                        try {
                            JSONArray jsnArr2 = (JSONArray) (jsnObject2.isNull("Music") ? "" : jsnObject2.getJSONArray("Music"));
                            if(jsnArr2 != null) {
                                multibiodata.setMusicDataModels(setMusicDataModal(jsnArr2));
                            }
                        } catch (Exception ex) {

                        }
                    }
                    if(jsnObject2.has("Photo")) {
                        try {
                            JSONArray jsnArr2 = (JSONArray) (jsnObject2.isNull("Photo") ? "" : jsnObject2.getJSONArray("Photo"));
                            if(jsnArr2 != null) {
                                multibiodata.setPhotoDataModels(setPhotoData(jsnArr2));
                            }
                        } catch (Exception ex) {

                        }
                    }
                    if(jsnObject2.has("Location")) {
                        try {
                            JSONArray jsnArr2 = (JSONArray) (jsnObject2.isNull("Location") ? "" : jsnObject2.getJSONArray("Location"));
                            if(jsnArr2 != null) {
                                // Locations go through setLocationData with a fresh list, so each
                                // entry's locations stay separate, and one bad location is skipped
                                // rather than dropping the section.
                                multibiodata.setLocationDataModels(setLocationData(jsnArr2, new ArrayList<LocationDataModel>()));
                            }
                        } catch (Exception ex) {

                        }
                    }
                    if(jsnObject2.has("Customtab")) {
                        try {
                            JSONArray jsnArr2 = (JSONArray) (jsnObject2.isNull("Customtab") ? "" : jsnObject2.getJSONArray("Customtab"));
                            if(jsnArr2 != null) {
                                multibiodata.setCustomDataModels(setcustomtabData(jsnArr2));
                            }
                        } catch (Exception ex) {

                        }
                    }
                    // adding multibio contact model
                    if(jsnObject2.has("MultibioContact")) {
                        try {
                            JSONArray jsnArr2 = (JSONArray) (jsnObject2.isNull("MultibioContact") ? "" : jsnObject2.getJSONArray("MultibioContact"));
                            if(jsnArr2 != null) {
                                multibiodata.setMultiBioContacts(setMultibioContactData(jsnArr2));
                            }
                            // contact_text is read only when a MultibioContact section exists. A
                            // JSON null becomes an empty string.
                            if (jsnObject2.has("contact_text")) {
                                String text = jsnObject2.isNull("contact_text") ? "" : jsnObject2.getString("contact_text");
                                multibiodata.setContact_text(text);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    multibiodatas.add(multibiodata);
                }
                multibiocategorydata.setMultybiodata(multibiodatas);
                try {
                    // Adding Children Multibio Category Models
                    if (jsnObject.has("children")) {
                        // children recurses into this same method, so every level is parsed the
                        // same way. A null children value fails the cast and leaves the category
                        // without sub-categories.
                        JSONArray jsnArr2 = (JSONArray) (jsnObject.isNull("children") ? "" : jsnObject.getJSONArray("children"));
                        if (jsnArr2 != null) {
                            multibiocategorydata.setMultybiocategorydata(setMultiBiocategoryData(jsnArr2));
                        }
                    }
                } catch (Exception ex) {

                }
                multibiocategoryDataModal.add(multibiocategorydata);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return multibiocategoryDataModal;
    }

    /**
     * Parses videos. views is required and kept raw, while the other texts map null to an empty
     * string. The first malformed element ends the list.
     */
    public ArrayList<VideoDataModel> setVideoData(JSONArray jsnArray) {
        ArrayList<VideoDataModel> videoDataModal = new ArrayList<VideoDataModel>();
        try {
            for (int i = 0; i < jsnArray.length(); i++) {
                JSONObject jsnObject = jsnArray.getJSONObject(i);
                VideoDataModel videodata = new VideoDataModel(jsnObject.getInt("id"), Integer.parseInt(AppConstants.getAppId()), null, null);
                videodata.setVideoTitle(handleNullForString(jsnObject.getString("videoTitle"), null));
                videodata.setVideoURL(handleNullForString(jsnObject.getString("videoURL"), null));
                videodata.setVideoThumbURL(handleNullForString(jsnObject.getString("videoThumbURL"), null));
                videodata.setVideoMeta(handleNullForString(jsnObject.getString("videoMeta"), null));
                videodata.setVideoSource(handleNullForString(jsnObject.getString("videoSource"), null));
                videodata.setViews(jsnObject.getString("views"));
                videodata.setSortOrder(i);
                videodata.setVideoId(handleNullForString(jsnObject.getString("videoId"), null));
                videoDataModal.add(videodata);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return videoDataModal;
    }

    /**
     * Parses news items with their optional photo list. A null date becomes the current time in
     * milliseconds as text, so an undated item takes the moment of parsing.
     */
    public ArrayList<NewsDataModel> setNewsData(JSONArray jsnArray) {
        ArrayList<NewsDataModel> newsDataModal = new ArrayList<NewsDataModel>();
        try {
            for (int i = 0; i < jsnArray.length(); i++) {
                JSONObject jsnObject = jsnArray.getJSONObject(i);
                NewsDataModel newsdata = new NewsDataModel(jsnObject.getInt("id"), Integer.parseInt(AppConstants.getAppId()), null, null);
                newsdata.setTitle(handleNullForString(jsnObject.getString("title"), null));
                newsdata.setCategory(handleNullForString(jsnObject.getString("category"), null));
                newsdata.setContent(handleNullForString(jsnObject.getString("content"), null));
                newsdata.setImg(handleNullForString(jsnObject.getString("img"), null));
                newsdata.setImgThumb(handleNullForString(jsnObject.getString("imgThumb"), null));
                newsdata.setUrl(handleNullForString(jsnObject.getString("url"), null));
                newsdata.setDate(handleNullForString(jsnObject.getString("date"), System.currentTimeMillis() + ""));
                newsdata.setSortOrder(i);

                ArrayList<NewsPhotoDataModel> list = new ArrayList<NewsPhotoDataModel>();
                // Photos are optional, and each keeps only its caption and large image, stored
                // raw. A Photo value of JSON null makes getJSONArray throw and ends the news list.
                if (jsnObject.has("Photo") && jsnObject.getJSONArray("Photo").length() > 0) {
                    JSONObject photoObject;

                    for (int j = 0; j < jsnObject.getJSONArray("Photo").length(); j++) {
                        photoObject = jsnObject.getJSONArray("Photo").getJSONObject(j);
                        NewsPhotoDataModel newsPhotoDataModel = new NewsPhotoDataModel();
                        newsPhotoDataModel.setCaption(photoObject.getString("caption"));
                        newsPhotoDataModel.setLargeImage(photoObject.getString("largeImg"));
                        list.add(newsPhotoDataModel);
                    }
                }

                newsdata.setListOfImages(list);

                newsDataModal.add(newsdata);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return newsDataModal;
    }

    /**
     * Parses wall posts with their author, comments and likes, and uses the fan id stored in
     * preferences to flag what the current user liked. Posts whose Fan has an empty MobappFan
     * array are dropped. Any parse failure outside a commenter block ends the list with the posts
     * gathered so far.
     */
    public ArrayList<FanPostDataModel> setFanPostData(Context context, JSONArray jsnArray) {
        ArrayList<FanPostDataModel> fanPostDataModal = new ArrayList<FanPostDataModel>();
        try {
            for (int i = 0; i < jsnArray.length(); i++) {
                JSONObject jsnObject = jsnArray.getJSONObject(i);
                // The post's own created and modified texts are required and go to the
                // constructor, so a post without them ends the list.
                FanPostDataModel fanPostData = new FanPostDataModel(jsnObject.getInt("id"), jsnObject.getInt("mobapp_id"), jsnObject.getString("created"), jsnObject.getString("modified"));
                fanPostData.setFan_id(jsnObject.getInt("fan_id"));
                fanPostData.setUserType(jsnObject.getInt("userType"));
                fanPostData.setPost(handleNullForString(jsnObject.getString("post"), null));
                fanPostData.setImg(handleNullForString(jsnObject.getString("img"), null));
                fanPostData.setThumbImg(handleNullForString(jsnObject.getString("thumbImg"), null));
                fanPostData.setVideo_url(handleNullForString(jsnObject.getString("video_url"), null));
                // Null coordinates default to "0", so the distance step below runs for them with
                // the point 0,0; only an empty coordinate skips it.
                fanPostData.setLatitude(handleNullForString(jsnObject.getString("latitude"), "0"));
                fanPostData.setLongitude(handleNullForString(jsnObject.getString("longitude"), "0"));
                fanPostData.setViews(jsnObject.getString("views"));
                fanPostData.setStatus(jsnObject.getString("status"));

                // Setting Distance from current location
                if (fanPostData.getLatitude() != null && !fanPostData.getLatitude().equalsIgnoreCase("null") && !fanPostData.getLatitude().equalsIgnoreCase("")) {
                    double lat = Double.parseDouble(fanPostData.getLatitude());
                    double lon = Double.parseDouble(fanPostData.getLongitude());
                    Location loc = new Location("");
                    loc.setLatitude(lat);
                    loc.setLongitude(lon);
                    fanPostData.setDistanceFromCurLoc(loc);
                }

                if (jsnObject.has("Fan")) {
                    JSONObject jsnObject2 = jsnObject.getJSONObject("Fan");
                    // Posts of fans not linked to this app are skipped
                    if (jsnObject2.has("MobappFan") && jsnObject2.getJSONArray("MobappFan").length() == 0) {
                        continue;
                    }
                    // The author model takes the post's mobapp_id and empty created and modified
                    // texts. A null birth year becomes the current time in milliseconds as text.
                    FanDataModel fanData = new FanDataModel(jsnObject2.getInt("id"), jsnObject.getInt("mobapp_id"), "", "");
                    fanData.setFirstName(handleNullForString(jsnObject2.getString("firstName"), null));
                    fanData.setLastName(handleNullForString(jsnObject2.getString("lastName"), null));
                    fanData.setEmail(handleNullForString(jsnObject2.getString("email"), null));
                    fanData.setUserPhoto(handleNullForString(jsnObject2.getString("userPhoto"), null));
                    fanData.setBirthYear(handleNullForString(jsnObject2.getString("birthYear"), System.currentTimeMillis() + ""));
                    fanData.setGender(handleNullForString(jsnObject2.getString("gender"), null));
                    fanData.setPostalCode(handleNullForString(jsnObject2.getString("postalCode"), null));
                    fanData.setDeviceId(jsnObject2.getString("deviceId"));
                    fanData.setDeviceType(jsnObject2.getString("deviceType"));
                    fanData.setLatitude(handleNullForString(jsnObject2.getString("latitude"), "0"));
                    fanData.setLongitude(handleNullForString(jsnObject2.getString("longitude"), "0"));
                    fanData.setLoginVia(jsnObject2.getString("loginVia"));
                    fanData.setCountry_id(jsnObject2.getInt("country_id"));
                    fanData.setAvatar(jsnObject2.getString("avatar"));
                    fanPostData.setFanDataModel(fanData);
                }

                // The comment count comes from the size of the parsed list, not from any count
                // field in the JSON.
                if (jsnObject.has("Comment")) {
                    JSONArray jsnArray2 = jsnObject.getJSONArray("Comment");
                    ArrayList<CommentDataModel> list = new ArrayList<>();
                    for (int counter = 0; counter < jsnArray2.length(); counter++) {
                        JSONObject jsnObject2 = jsnArray2.getJSONObject(counter);
                        CommentDataModel commentData = new CommentDataModel(jsnObject2.getInt("id"), jsnObject.getInt("mobapp_id"), jsnObject2.getString("created"), jsnObject2.getString("modified"));
                        commentData.set_class(jsnObject2.getString("class"));
                        commentData.setForeign_id(jsnObject2.getLong("foreign_id"));
                        commentData.setFan_id(jsnObject2.getLong("fan_id"));
                        commentData.setComment(handleNullForString(jsnObject2.getString("comment"), null));
                        commentData.setImg(handleNullForString(jsnObject2.getString("img"), null));
                        commentData.setThumbImg(handleNullForString(jsnObject2.getString("thumbImg"), null));
                        commentData.setVideo_url(handleNullForString(jsnObject2.getString("video_url"), null));
                        commentData.setLatitude(handleNullForString(jsnObject2.getString("latitude"), "0"));
                        commentData.setLongitude(handleNullForString(jsnObject2.getString("longitude"), "0"));
                        commentData.setViews(jsnObject2.getString("views"));
                        commentData.setStatus(jsnObject2.getString("status"));
                        commentData.setUserType(jsnObject2.getInt("userType"));

                        if (jsnObject2.has("Fan")) {
                            try {
                                // The commenter's fields are copied raw, so JSON nulls arrive as
                                // the text "null". A failure here drops only the commenter and
                                // keeps the comment.
                                JSONObject jsn2Object = jsnObject2.getJSONObject("Fan");
                                FanDataModel fanData = new FanDataModel(jsn2Object.getInt("id"), jsnObject.getInt("mobapp_id"), jsn2Object.getString("created"), jsn2Object.getString("modified"));
                                fanData.setFirstName(jsn2Object.getString("firstName"));
                                fanData.setLastName(jsn2Object.getString("lastName"));
                                fanData.setEmail(jsn2Object.getString("email"));
                                fanData.setUserPhoto(jsn2Object.getString("userPhoto"));
                                fanData.setBirthYear(jsn2Object.getString("birthYear"));
                                fanData.setGender(jsn2Object.getString("gender"));
                                fanData.setPostalCode(jsn2Object.getString("postalCode"));
                                fanData.setDeviceId(jsn2Object.getString("deviceId"));
                                fanData.setDeviceType(jsn2Object.getString("deviceType"));
                                fanData.setLatitude(jsn2Object.getString("latitude"));
                                fanData.setLongitude(jsn2Object.getString("longitude"));
                                fanData.setLoginVia(jsn2Object.getString("loginVia"));
                                fanData.setCountry_id(jsn2Object.getInt("country_id"));
                                fanData.setAvatar(jsn2Object.getString("avatar"));
                                commentData.setFanDataModel(fanData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (jsnObject2.has("Like")) {
                            JSONArray jsnArray2_2 = jsnObject2.getJSONArray("Like");
                            ArrayList<LikeDataModel> list2 = new ArrayList<>();
                            // The stored fan id is read once per comment's like list. With no
                            // stored id, fanid stays 0, and a like whose fan_id is 0 counts as the
                            // current user's.
                            String xyz = StorageManager.getInstance().getSharedPrefs(context).getString("PREFS_FAN_ID", null);
                            long fanid = 0;
                            if (xyz != null && xyz.length() > 0) {
                                fanid = Long.parseLong(xyz);
                            }
                            for (int counter2 = 0; counter2 < jsnArray2_2.length(); counter2++) {
                                JSONObject jsnObject2_2 = jsnArray2_2.getJSONObject(counter2);
                                LikeDataModel likeData = new LikeDataModel(jsnObject2_2.getInt("id"), jsnObject.getInt("mobapp_id"), jsnObject2_2.getString("created"), jsnObject2_2.getString("modified"));
                                likeData.set_class(jsnObject2_2.getString("class"));
                                likeData.setForeign_id(jsnObject2_2.getLong("foreign_id"));
                                likeData.setFan_id(jsnObject2_2.getLong("fan_id"));
                                // For example, stored id "57" and likes from fans 12 and 57 give
                                // likeCount 2 and isLikeByMe 1. The flag is only ever set, never
                                // cleared, so one match is enough.
                                if (likeData.getFan_id() == fanid) {
                                    commentData.setIsLikeByMe(1);
                                }

                                list2.add(likeData);
                            }
                            commentData.setLikeCount(list2.size());
                            commentData.setLikeDataModel(list2);
                        }

                        list.add(commentData);
                    }

                    fanPostData.setCommentCount(list.size());
                    fanPostData.setCommentDataModel(list);
                }

                if (jsnObject.has("Like")) {
                    JSONArray jsnArray2 = jsnObject.getJSONArray("Like");
                    ArrayList<LikeDataModel> list = new ArrayList<>();
                    // The post-level likes repeat the comment-level logic. The preference is read
                    // again here, independently of the comment loop.
                    String xyz = StorageManager.getInstance().getSharedPrefs(context).getString("PREFS_FAN_ID", null);
                    long fanid = 0;
                    if (xyz != null && xyz.length() > 0) {
                        fanid = Long.parseLong(xyz);
                    }
                    for (int counter = 0; counter < jsnArray2.length(); counter++) {
                        JSONObject jsnObject2 = jsnArray2.getJSONObject(counter);
                        LikeDataModel likeData = new LikeDataModel(jsnObject2.getInt("id"), jsnObject.getInt("mobapp_id"), jsnObject2.getString("created"), jsnObject2.getString("modified"));
                        likeData.set_class(jsnObject2.getString("class"));
                        likeData.setForeign_id(jsnObject2.getLong("foreign_id"));
                        likeData.setFan_id(jsnObject2.getLong("fan_id"));
                        if (likeData.getFan_id() == fanid) {
                            fanPostData.setIsLikeByMe(1);
                        }
                        list.add(likeData);
                    }
                    fanPostData.setLikeCount(list.size());
                    fanPostData.setLikeDataModel(list);
                }
                fanPostDataModal.add(fanPostData);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return fanPostDataModal;
    }

    /**
     * Builds order summaries. Each element has its own try, so an order missing Order or
     * ShippingAddress.Fan is logged and skipped. id, status, created and the first name are
     * optional and stay unset when absent.
     */
    public ArrayList<AllOrdersDataModel> getAllOrders(JSONArray array) {
        ArrayList<AllOrdersDataModel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            AllOrdersDataModel allOrdersDataModel = new AllOrdersDataModel();
            try {
                JSONObject object = array.getJSONObject(i);
                Log.e("Order", "Order " + object.toString());
                JSONObject orderObject = object.getJSONObject("Order");
                // The customer name comes from the Fan nested inside ShippingAddress, not from the
                // order itself.
                JSONObject fanObject = object.getJSONObject("ShippingAddress").getJSONObject("Fan");
                if (orderObject.has("id")) {
                    allOrdersDataModel.setOrderID(orderObject.getString("id"));
                }
                if (orderObject.has("status")) {
                    allOrdersDataModel.setStatus(orderObject.getString("status"));
                }
                if (orderObject.has("created")) {
                    allOrdersDataModel.setCreatedDate(orderObject.getString("created"));
                }
                if (fanObject.has("firstName")) {
                    allOrdersDataModel.setName(fanObject.getString("firstName"));
                }
                list.add(allOrdersDataModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return list;
    }

    /**
     * Reads one reservation. ReservationDetail is required and its fields are optional; phone maps
     * null to an empty string, and the other texts do the same through a null default. Once
     * Location exists, its five fields are required and stored raw, so a missing one ends parsing
     * with the detail fields already set.
     */
    public AllReservationsDataModel getReservation(JSONObject array) {
        AllReservationsDataModel allReservationsDataModel = new AllReservationsDataModel();
        try {
            JSONObject reservationDetails = array.getJSONObject("ReservationDetail");
            if (reservationDetails.has("id")) {
                allReservationsDataModel.setReservationID(reservationDetails.getString("id"));
            }
            if (reservationDetails.has("status")) {
                allReservationsDataModel.setStatus(reservationDetails.getString("status"));
            }
            if (reservationDetails.has("created")) {
                allReservationsDataModel.setCreatedDate(handleNullForString(reservationDetails.getString("created"), null));
            }
            if (reservationDetails.has("name")) {
                allReservationsDataModel.setName(handleNullForString(reservationDetails.getString("name"), null));
            }
            if (reservationDetails.has("email")) {
                allReservationsDataModel.setEmail(handleNullForString(reservationDetails.getString("email"), null));
            }
            if (reservationDetails.has("phone")) {
                allReservationsDataModel.setPhone(handleNullForString(reservationDetails.getString("phone"), ""));
            }
            if (reservationDetails.has("occasion")) {
                allReservationsDataModel.setOccasion(handleNullForString(reservationDetails.getString("occasion"), null));
            }
            if (reservationDetails.has("no_of_persons")) {
                allReservationsDataModel.setNoOfPeople(handleNullForString(reservationDetails.getString("no_of_persons"), null));
            }
            if (reservationDetails.has("date")) {
                allReservationsDataModel.setDate(handleNullForString(reservationDetails.getString("date"), null));
            }
            if (reservationDetails.has("special_instructions")) {
                allReservationsDataModel.setSpecialInstructions(handleNullForString(reservationDetails.getString("special_instructions"), null));
            }
            //Setting Location details
            if (array.has("Location")) {
                JSONObject locationDetails = array.getJSONObject("Location");

                //Name
                allReservationsDataModel.setLocationName(locationDetails.getString("name"));

                //Branch
                allReservationsDataModel.setLocationBranch(locationDetails.getString("branch"));

                //Address1
                allReservationsDataModel.setLocationAddress1(locationDetails.getString("address1"));

                //Address2
                allReservationsDataModel.setLocationAddress2(locationDetails.getString("address2"));

                //City
                allReservationsDataModel.setLocationCity(locationDetails.getString("city"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return allReservationsDataModel;
    }

    /**
     * A non-object element is logged and skipped. getReservation catches its own JSON errors, so
     * it returns a partly filled model rather than throwing.
     */
    public ArrayList<AllReservationsDataModel> getAllReservations(JSONArray array) {
        ArrayList<AllReservationsDataModel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject object = array.getJSONObject(i);
                list.add(getReservation(object));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Assembles order details from Order, ShippingAddress, Location, the optional OrderMessage and
     * the OrdersItem array. The work goes into orderDetails and is copied to the returned
     * reference only after every part has parsed. Any JSONException therefore returns an empty
     * OrderDetails rather than a half-filled one.
     */
    public OrderDetails getOrderDetails(JSONObject array) {
        OrderDetails list = new OrderDetails();
        OrderDetails orderDetails = new OrderDetails();
        try {
            JSONObject orderObject = array.getJSONObject("Order");
            Order order = new Order();
            order.setId(orderObject.getString("id"));
            order.setAmount(orderObject.getString("amount"));
            order.setDelivery_charge(orderObject.getString("delivery_charge"));
            order.setEmail(orderObject.getString("email"));
            order.setOrder_discount(orderObject.getString("order_discount"));
            order.setOrder_tax(orderObject.getString("order_tax"));
            order.setOrder_total(orderObject.getString("order_total"));
            order.setOrdertype(orderObject.getString("ordertype"));
            order.setSpecial_instruction(handleNullForString(orderObject.getString("special_instruction"), null));
            order.setStatus(orderObject.getString("status"));
            // A null creation time becomes the current time in milliseconds as text.
            order.setCreated(handleNullForString(orderObject.getString("created"), System.currentTimeMillis() + ""));
            Log.e("Order", "" + order);
            orderDetails.setOrder(order);

            JSONObject shippingAddressObject = array.getJSONObject("ShippingAddress");
            ShippingAddress shippingAddress = new ShippingAddress();

            shippingAddress.setAddressLine1(handleNullForString(shippingAddressObject.getString("address_line_1"), null));
            shippingAddress.setAddressLine2(handleNullForString(shippingAddressObject.getString("address_line_2"), null));
            shippingAddress.setCity(handleNullForString(shippingAddressObject.getString("city"), null));
            shippingAddress.setFanEmail(handleNullForString(shippingAddressObject.getString("email"), null));
            // Name and phone are stored raw, while the address parts map null to an empty string.
            shippingAddress.setName(shippingAddressObject.getString("name"));
            shippingAddress.setPhone(shippingAddressObject.getString("phone"));
            shippingAddress.setState(handleNullForString(shippingAddressObject.getString("state"), null));
            shippingAddress.setZipcode(handleNullForString(shippingAddressObject.getString("zipcode"), null));
            orderDetails.setShippingAddress(shippingAddress);

            JSONObject locationObject = array.getJSONObject("Location");
            // The constructor takes the location's own mobapp_id and timestamps from the JSON,
            // unlike the list parsers, which use AppConstants.
            LocationDataModel locationdata = new LocationDataModel(locationObject.getInt("id"), locationObject.getInt("mobapp_id"), locationObject.getString("created"), locationObject.getString("modified"));
            locationdata.setApptab_id(locationObject.getString("apptab_id"));
            locationdata.setName(locationObject.getString("name"));
            locationdata.setBranch(locationObject.getString("branch"));
            locationdata.setAddress1(locationObject.getString("address1"));
            locationdata.setAddress2(locationObject.getString("address2"));
            locationdata.setCity(locationObject.getString("city"));
            locationdata.setState(locationObject.getString("state"));
            locationdata.setCountry_id(locationObject.getString("country_id"));
            locationdata.setZipcode(locationObject.getString("zipcode"));
            locationdata.setPhone(locationObject.getString("phone"));
            locationdata.setEmail(locationObject.getString("email"));
            locationdata.setLatitude(locationObject.getString("latitude"));
            locationdata.setLongitude(locationObject.getString("longitude"));

            // The latitude here is stored raw, so this check does filter out a JSON null
            // coordinate.
            if (locationdata.getLatitude() != null && !locationdata.getLatitude().equalsIgnoreCase("null") && !locationdata.getLatitude().equalsIgnoreCase("")) {
                double lat = Double.parseDouble(locationdata.getLatitude());
                double lon = Double.parseDouble(locationdata.getLongitude());
                Location loc = new Location("");
                loc.setLatitude(lat);
                loc.setLongitude(lon);
                locationdata.setDistanceFromCurLoc(loc);
            }

            // A null sortOrder becomes 0; any other value must be numeric.
            locationdata.setSortOrder(locationObject.getString("sortOrder").equalsIgnoreCase("null") ? 0 : locationObject.getInt("sortOrder"));

            //currency symbol
            if (locationObject.has("Currency")) {
                JSONObject jsonObject2 = locationObject.getJSONObject("Currency");
                locationdata.setCurrency(jsonObject2.getString("symbol"));
            }

            // Order messages of the location
            ArrayList<OrderMessageDataModel> orderMessagesList = new ArrayList<OrderMessageDataModel>();
            // Messages are read only when OrderMessage is an object; any other form, such as an
            // array, leaves an empty message list. Dispatch, reject and confirm groups are added
            // in that order, each row tagged with its enum type. For example, one dispatch and two
            // confirm rows give DISPATCH, CONFIRM, CONFIRM.
            if (locationObject.has("OrderMessage") && (locationObject.get("OrderMessage") instanceof JSONObject)) {
                OrderMessageDataModel orderMessageDataModel = new OrderMessageDataModel();
                JSONObject orderMessageArray = locationObject.getJSONObject("OrderMessage");
                if (orderMessageArray != null) {
                    JSONArray jsonArray = null;
                    JSONObject jsonObject = null;
                    if (orderMessageArray.has("dispatch")) {
                        jsonArray = orderMessageArray.getJSONArray("dispatch");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            orderMessageDataModel = new OrderMessageDataModel();
                            orderMessageDataModel.setOrderDetailsEnum(MessageTypeInOrderDetailsEnum.DISPATCH);
                            jsonObject = jsonArray.getJSONObject(i);
                            orderMessageDataModel.setId(handleNullForString(jsonObject.getString("id"), "-1"));
                            orderMessageDataModel.setMessage(handleNullForString(jsonObject.getString("message"), ""));
                            orderMessagesList.add(orderMessageDataModel);
                        }
                    }
                    if (orderMessageArray.has("reject")) {
                        jsonArray = orderMessageArray.getJSONArray("reject");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            orderMessageDataModel = new OrderMessageDataModel();
                            orderMessageDataModel.setOrderDetailsEnum(MessageTypeInOrderDetailsEnum.REJECT);
                            jsonObject = jsonArray.getJSONObject(i);
                            orderMessageDataModel.setId(handleNullForString(jsonObject.getString("id"), "-1"));
                            orderMessageDataModel.setMessage(handleNullForString(jsonObject.getString("message"), ""));
                            orderMessagesList.add(orderMessageDataModel);
                        }
                    }
                    if (orderMessageArray.has("confirm")) {
                        jsonArray = orderMessageArray.getJSONArray("confirm");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            orderMessageDataModel = new OrderMessageDataModel();
                            orderMessageDataModel.setOrderDetailsEnum(MessageTypeInOrderDetailsEnum.CONFIRM);
                            jsonObject = jsonArray.getJSONObject(i);
                            orderMessageDataModel.setId(handleNullForString(jsonObject.getString("id"), "-1"));
                            orderMessageDataModel.setMessage(handleNullForString(jsonObject.getString("message"), ""));
                            orderMessagesList.add(orderMessageDataModel);
                        }
                    }
                }
            }
            orderDetails.setMessageDataModels(orderMessagesList);

            orderDetails.setLocationDataModel(locationdata);

            JSONArray ordersItemsObject = array.getJSONArray("OrdersItem");
            ArrayList<POFOrdersItem> pofOrdersItemsArrayList = new ArrayList<>();
            for (int i = 0; i < ordersItemsObject.length(); i++) {
                POFOrdersItem pofOrdersItem = new POFOrdersItem();
                JSONObject jsonObject = ordersItemsObject.getJSONObject(i);
                pofOrdersItem.setOrder_id(jsonObject.getString("order_id"));
                pofOrdersItem.setQuantity(jsonObject.getString("quantity"));
                pofOrdersItem.setTopSectionName(jsonObject.optString("top_section_name"));
                Item item = new Item();
                JSONObject itemObject = jsonObject.getJSONObject("Item");
                // Item fields fall back when absent: id becomes 0, and name and description become
                // null. Price and quantity become 0 when JSON null.
                item.setId(itemObject.has("id") ? itemObject.getInt("id") : 0);
                item.setName(itemObject.has("name") ? itemObject.getString("name") : null);
                // special_instruction comes from the order item, not from Item. An absent key
                // gives "NONE", and a null gives an empty string.
                item.setSpecial_instruction(jsonObject.has("special_instruction") ? handleNullForString(jsonObject.getString("special_instruction"), null) : "NONE");
                item.setDescription(itemObject.has("description") ? itemObject.getString("description") : null);
                // The price is read as a double and narrowed to float.
                item.setPrice(itemObject.isNull("price") ? 0 : (float) itemObject.getDouble("price"));
                item.setQuantity(itemObject.isNull("quantity") ? 0 : itemObject.getInt("quantity"));
                pofOrdersItem.setItem(item);

                ArrayList<POFOrdersItemsAddon> pofOrdersItemsAddons = new ArrayList<>();
                // OrdersItemsAddon is required even when empty. Each addon needs Attribute and
                // AttributeOption objects, and a missing one fails the whole order.
                JSONArray addonObject = jsonObject.getJSONArray("OrdersItemsAddon");

                for (int j = 0; j < addonObject.length(); j++) {
                    POFOrdersItemsAddon addons = new POFOrdersItemsAddon();
                    JSONObject addonObjectChild = addonObject.getJSONObject(j);
                    String type = addonObjectChild.getJSONObject("Attribute").getString("type");
                    type = handleNullForString(type, null);

                    addons.setType(type);
                    addons.setTitle(addonObjectChild.getJSONObject("Attribute").getString("name"));
                    addons.setValue(addonObjectChild.getJSONObject("AttributeOption").getString("name"));
                    // The addon price is kept as text, and a null type becomes an empty string.
                    addons.setPrice(addonObjectChild.getJSONObject("AttributeOption").getString("price"));

                    pofOrdersItemsAddons.add(addons);
                }
                pofOrdersItem.setOrdersItemsAddons(pofOrdersItemsAddons);
                pofOrdersItemsArrayList.add(pofOrdersItem);
            }
            orderDetails.setPofOrdersItem(pofOrdersItemsArrayList);
            list = orderDetails;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Pairs each Apptab object with its Tab object. All listed keys are required, and the first
     * failure ends the list with the pairs parsed so far.
     */
    public ArrayList<PreviewPushAppsTabData> setPreviewPushAppsTabDatas(JSONArray jsonArray) {
        ArrayList<PreviewPushAppsTabData> list = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                JSONObject appsTabObject = object.getJSONObject("Apptab");
                PreviewPushAppsTabData previewPushAppsTabData = new PreviewPushAppsTabData();
                previewPushAppsTabData.setAppTab_id(appsTabObject.getString("id"));
                previewPushAppsTabData.setTabCustomName(appsTabObject.getString("tabCustomName"));
                previewPushAppsTabData.setAppTab_tab_id(appsTabObject.getString("tab_id"));
                // tab object
                JSONObject tabObject = object.getJSONObject("Tab");
                previewPushAppsTabData.setTab_id(tabObject.getString("id"));
                previewPushAppsTabData.setTabName(tabObject.getString("tabName"));
                previewPushAppsTabData.setPageTabName(tabObject.getString("pageTabName"));
                previewPushAppsTabData.setModelName(tabObject.getString("modelName"));
                list.add(previewPushAppsTabData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Turns each key of the object into an entry whose id is the key and whose name is the key's
     * text value. The list follows the iteration order of JSONObject.keys.
     */
    public ArrayList<PreviewPushGroupsData> setPreviewPushGroupTabDatas(JSONObject jsonObjec) {
        ArrayList<PreviewPushGroupsData> list = new ArrayList<>();
        PreviewPushGroupsData previewPushGroupsData = new PreviewPushGroupsData();
        try {
            Iterator<String> iter = jsonObjec.keys();
            while (iter.hasNext()) {
                previewPushGroupsData = new PreviewPushGroupsData();
                String key = iter.next();
                previewPushGroupsData.setId(key);
                // getString turns a non-text value into its text form, so a nested object becomes
                // its JSON text as the name.
                previewPushGroupsData.setName(jsonObjec.getString(key));
                list.add(previewPushGroupsData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public ArrayList<PreviewPushAppTabDataRecords> setPreviewPushAppTabDataRecords(JSONObject jsonObjec) {
        // Applies the same key-to-entry mapping as the group list, here for app tab records.
        ArrayList<PreviewPushAppTabDataRecords> list = new ArrayList<>();
        PreviewPushAppTabDataRecords appTabDataRecords = new PreviewPushAppTabDataRecords();
        PreviewPushAppTabDataRecords appTabDataRecords2 = new PreviewPushAppTabDataRecords();
        try {
            Iterator<String> iter = jsonObjec.keys();
            while (iter.hasNext()) {
                appTabDataRecords2 = new PreviewPushAppTabDataRecords();
                String key = iter.next();
                appTabDataRecords2.setId(key);
                appTabDataRecords2.setName(jsonObjec.getString(key));
                list.add(appTabDataRecords2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    // Rewards of the reward tab
    public ArrayList<SpendLoyaltyGetRedeemsModel> setRewardsData(JSONArray jsnArray) {
        // Reward entries keep all five fields as raw text. A missing key ends the list with the
        // rewards parsed so far.
        ArrayList<SpendLoyaltyGetRedeemsModel> list = new ArrayList<SpendLoyaltyGetRedeemsModel>();
        try {
            for (int j = 0; j < jsnArray.length(); j++) {
                JSONObject customJSONObj = jsnArray.getJSONObject(j);
                SpendLoyaltyGetRedeemsModel pointsModel = new SpendLoyaltyGetRedeemsModel();
                pointsModel.setId(customJSONObj.getString("id"));
                pointsModel.setTitle(customJSONObj.getString("title"));
                pointsModel.setDescription(customJSONObj.getString("description"));
                pointsModel.setImage(customJSONObj.getString("image"));
                pointsModel.setRedemption_points(customJSONObj.getString("redemption_points"));
                list.add(pointsModel);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public ArrayList<LocationsInProfileDataModel> setLocationsInLoginData(JSONArray jsnArray) {
        // A null id defaults to "-1" and a null name to an empty string. A null array throws
        // inside the try and yields an empty list.
        ArrayList<LocationsInProfileDataModel> locationInLoginDataModal = new ArrayList<LocationsInProfileDataModel>();
        try {
            for (int i = 0; i < jsnArray.length(); i++) {
                JSONObject jsnObject = jsnArray.getJSONObject(i);
                LocationsInProfileDataModel locationsInLogindata = new LocationsInProfileDataModel();
                locationsInLogindata.setId(handleNullForString(jsnObject.getString("id"), "-1"));
                locationsInLogindata.setName(handleNullForString(jsnObject.getString("name"), ""));
                locationInLoginDataModal.add(locationsInLogindata);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return locationInLoginDataModal;
    }

    public ArrayList<InterestsInProfileDataModel> setInterestsInLoginData(JSONArray jsnArray) {
        // Uses the same shape as the location list. A null array is checked up front and gives an
        // empty list.
        ArrayList<InterestsInProfileDataModel> locationInLoginDataModal = new ArrayList<InterestsInProfileDataModel>();
        if (jsnArray != null) {
            try {
                for (int i = 0; i < jsnArray.length(); i++) {
                    JSONObject jsnObject = jsnArray.getJSONObject(i);
                    InterestsInProfileDataModel locationsInLogindata = new InterestsInProfileDataModel();
                    locationsInLogindata.setId(handleNullForString(jsnObject.getString("id"), "-1"));
                    locationsInLogindata.setName(handleNullForString(jsnObject.getString("name"), ""));
                    locationInLoginDataModal.add(locationsInLogindata);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return locationInLoginDataModal;
    }

    /**
     * Returns defaultVal for null or the text "null", except that -1 means no default and yields
     * 0. Any other text goes to Integer.parseInt, which throws NumberFormatException on
     * non-numbers and on "". Examples: ("null", 5) gives 5, ("null", -1) gives 0, and ("12", -1)
     * gives 12.
     */
    public int handleNullForInt(String str, int defaultVal) {
        int ret = 0;
        if (defaultVal != -1)
            ret = defaultVal;
        if (str != null) {
            if (!str.equalsIgnoreCase("null"))
               ret = Integer.parseInt(str);
        }

        return ret;
    }

    /**
     * Returns str unless it is null or "null" in any case; then the default is used, and a null
     * default becomes the empty string. Examples: ("NULL", "0") gives "0", ("null", null) gives
     * "", and ("", "0") gives "", because empty text is not treated as null.
     */
    public String handleNullForString(String str, String defaultVal) {
        String ret = "";
        if (defaultVal != null)
            ret = defaultVal;
        if (str != null)
            if (!str.equalsIgnoreCase("null"))
                ret = str;

        return ret;
    }

    /**
     * Null or "null" gives defaultVal. Anything else goes to Boolean.parseBoolean, which is true
     * only for "true" in any case, so "1" gives false.
     */
    public boolean handleNullForBoolean(String str, boolean defaultVal) {
        boolean ret = defaultVal;
        if (str != null)
            if (!str.equalsIgnoreCase("null"))
                ret = Boolean.parseBoolean(str);

        return ret;
    }

    public long handleNullForLong(String str) {
        long ret = 0;

        return ret;
    }

}
