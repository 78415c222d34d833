/*
 * Describes one welfare entry: a title, a photo URL, an activity name, description and code, and a
 * target URL, all strings behind plain accessors.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResNiuWelfareContentDataEntity {

    private String title;
    /**
     * URLs are stored as plain text; nothing here checks their form, so callers opening them
     * handle null or malformed values.
     */
    private String photoUrl;
    private String activeName;
    private String activeDesc;
    /**
     * Kept apart from the name; changing one without the other lets them disagree.
     */
    private String activeCode;
    private String directUrl;

    public String getActiveCode() {
        return activeCode;
    }

    public String getActiveDesc() {
        return activeDesc;
    }

    public String getActiveName() {
        return activeName;
    }

    public String getDirectUrl() {
        return directUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setActiveCode(String activeCode) {
        this.activeCode = activeCode;
    }

    public void setActiveDesc(String activeDesc) {
        this.activeDesc = activeDesc;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public void setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
