/*
 * Holds one label with a name, id, URL and a selection flag that a caller can toggle.
 */
package com.movie.bk.bk.models;

public class Tag {

    /**
     * Sets only url and isSelected; labelName and labelId stay null until their setters run, and
     * there is no no-argument constructor.
     */
    public Tag(String url, boolean isSelected) {
        this.url = url;
        this.isSelected = isSelected;
    }

    private String labelName;
    private String url;
    private String labelId;

    private boolean isSelected;

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getUrl() {
        return url;
    }

    public String getLabelId() {
        return labelId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
