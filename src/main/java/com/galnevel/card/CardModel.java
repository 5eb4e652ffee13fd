/*
 * Holds one card's id, its app tab id and its photo data; CardDetailsFragment reads only the
 * photo's large image.
 */
package com.galnevel.card;

import com.galnevel.datamodel.entities.PhotoDataModel;

public class CardModel {
    private String id;
    private String apptab_id;
    /**
     * May be null; CardDetailsFragment checks it before reading the large image URL.
     */
    private PhotoDataModel photoDataModel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApptab_id() {
        return apptab_id;
    }

    public void setApptab_id(String apptab_id) {
        this.apptab_id = apptab_id;
    }

    public PhotoDataModel getPhotoDataModel() {
        return photoDataModel;
    }

    public void setPhotoDataModel(PhotoDataModel photoDataModel) {
        this.photoDataModel = photoDataModel;
    }
}
