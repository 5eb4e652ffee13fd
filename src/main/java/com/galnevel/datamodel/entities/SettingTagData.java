/*
 * Holds a record's moderation switches for posts, comments and photos, a community-active switch,
 * an ads switch and one text identifier, on top of the base tab fields (id, app id, created and
 * modified stamps).
 */
package com.galnevel.datamodel.entities;

public class SettingTagData extends BaseClassTabData {
    private boolean postsModerationRequired;
    private boolean commentsModerationRequired;
    private boolean photosModerationRequired;
    private boolean communityActive;
    private boolean displayAds;
    private String inmobiId;

    /**
     * Only the base fields are set here, so every switch starts false and the identifier starts
     * null until its setter is called.
     */
    public SettingTagData(int id, int mobapp_id, String created, String modified) {
        super(id, mobapp_id, created, modified);
    }

    public boolean isPostsModerationRequired() {
        return postsModerationRequired;
    }

    public void setPostsModerationRequired(boolean postsModerationRequired) {
        this.postsModerationRequired = postsModerationRequired;
    }

    public boolean isCommentsModerationRequired() {
        return commentsModerationRequired;
    }

    public void setCommentsModerationRequired(boolean commentsModerationRequired) {
        this.commentsModerationRequired = commentsModerationRequired;
    }

    public boolean isPhotosModerationRequired() {
        return photosModerationRequired;
    }

    public void setPhotosModerationRequired(boolean photosModerationRequired) {
        this.photosModerationRequired = photosModerationRequired;
    }

    public boolean isCommunityActive() {
        return communityActive;
    }

    public void setCommunityActive(boolean communityActive) {
        this.communityActive = communityActive;
    }

    public boolean isDisplayAds() {
        return displayAds;
    }

    public void setDisplayAds(boolean displayAds) {
        this.displayAds = displayAds;
    }

    public String getInmobiId() {
        return inmobiId;
    }

    public void setInmobiId(String inmobiId) {
        this.inmobiId = inmobiId;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
