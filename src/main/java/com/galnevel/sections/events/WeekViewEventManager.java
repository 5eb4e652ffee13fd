/*
 * Parcelable holder that pairs an event with a default colour string, a selected colour string and
 * a start-event flag, so all four can travel together in a Bundle or Intent. writeToParcel and the
 * Parcel constructor must handle the fields in the same order: default colour, selected colour,
 * flag byte, then event. Changing the order in one without the other makes the read return shifted
 * values.
 */
package com.galnevel.sections.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnevel.datamodel.entities.EventDataModel;

public class WeekViewEventManager implements Parcelable {

    private String defaultColor;

    private String selectedColor;


    private boolean isStartEvent;

    private EventDataModel eventDataModel;


    public String getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }

    public EventDataModel getEventDataModel() {
        return eventDataModel;
    }

    public void setEventDataModel(EventDataModel eventDataModel) {
        this.eventDataModel = eventDataModel;
    }

    public String getDefaultColor() {
        return defaultColor;
    }

    public void setDefaultColor(String defaultColor) {
        this.defaultColor = defaultColor;
    }

    public boolean isStartEvent() {
        return isStartEvent;
    }

    public void setStartEvent(boolean isStartEvent) {
        this.isStartEvent = isStartEvent;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public WeekViewEventManager(Parcel in) {
        defaultColor = in.readString();
        selectedColor = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false; any other byte reads back
        // as false.
        isStartEvent = in.readByte() == 1;
        // Uses EventDataModel's class loader so the nested parcelable can be resolved; a null
        // event written with writeParcelable reads back as null.
        eventDataModel = in.readParcelable(EventDataModel.class.getClassLoader());

    }

    public WeekViewEventManager() {
        super();
    }


    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(defaultColor);
        out.writeString(selectedColor);
        out.writeByte((byte) (isStartEvent ? 1 : 0));
        out.writeParcelable(eventDataModel, i);
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances, and it delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<WeekViewEventManager> CREATOR =
            new Parcelable.Creator<WeekViewEventManager>() {
                @Override
                public WeekViewEventManager createFromParcel(Parcel in) {
                    return new WeekViewEventManager(in);
                }

                @Override
                public WeekViewEventManager[] newArray(int size) {
                    return new WeekViewEventManager[size];
                }
            };
}
