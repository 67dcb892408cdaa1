/*
 * Holds process-wide state in one Application object, so every activity or fragment that reaches
 * it through the application context reads and writes the same values. It records the chosen
 * picture paths (selected, modified, gallery, finished), flags for the landscape mode and for
 * where the user came from, and a list of gallery paths. The values live only in memory and start
 * over when the process does.
 */
package com.qualatro.createyourbusinesscard.utilAndHelper;

import androidx.multidex.MultiDexApplication;

import java.util.ArrayList;

/**
 * Extending MultiDexApplication sets up multidex class loading for the app.
 */
public class Global extends MultiDexApplication {
    boolean fromStartActivity;
    boolean isFromDailyPage;


    /**
     * The boxed Booleans start as false, but the setters accept null, and a null returned by a
     * getter throws NullPointerException when it is unboxed into a boolean.
     */
    private Boolean isSelectedModeLandscape = false;
    private Boolean isSelectedPictureModified = false;
    private Boolean isSelectedPictureFromFragment = false;


    private String gallery_picture_path = "";
    /**
     * This starts at -1, a value no list index can take, until a caller sets a position.
     */
    private int galleryPicturePathPosition = -1;
    private String FinishedPicturePath = "";

    private String selected_picture_path = "";
    private String modified_picture_path = "";
    private int selected_img_id;
    ArrayList<String> pathArrayGallery = new ArrayList<>();

    public Boolean getSelectedPictureFromFragment() {
        return isSelectedPictureFromFragment;
    }

    public String getFinishedPicturePath() {
        return FinishedPicturePath;
    }

    public void setFinishedPicturePath(String finishedPicturePath) {
        FinishedPicturePath = finishedPicturePath;
    }

    public String getGalleryPicturePath() {
        return gallery_picture_path;
    }

    public void setGalleryPicturePath(String path) {
        this.gallery_picture_path = path;
    }

    public void setSelectedPictureFromFragment(Boolean selectedPictureFromFragment) {
        isSelectedPictureFromFragment = selectedPictureFromFragment;
    }

    public int getGalleryPicturePathPosition() {
        return galleryPicturePathPosition;
    }

    public void setGalleryPicturePathPosition(int galleryPicturePathPosition) {
        this.galleryPicturePathPosition = galleryPicturePathPosition;
    }


    public void addImagePathToPathArrayGallery(String path) {
        // Inserting at index 0 puts the newest path first, e.g. adding "a" then "b" gives [b, a];
        // duplicates are not filtered, so the same path added twice is stored twice.
        pathArrayGallery.add(0, path);
    }

    public Boolean getSelectedModeLandscape() {
        return isSelectedModeLandscape;
    }

    public void setSelectedModeLandscape(Boolean selectedModeLandscape) {
        isSelectedModeLandscape = selectedModeLandscape;
    }

    public int getSelected_img_id() {
        return selected_img_id;
    }

    public void setSelected_img_id(int selected_img_id) {
        this.selected_img_id = selected_img_id;
    }

    public Boolean getIsSelectedPictureModified() {
        return isSelectedPictureModified;
    }

    public void setIsSelectedPictureModified(Boolean modified) {
        this.isSelectedPictureModified = modified;
    }

    public String getSelectedPicturePath() {
        return selected_picture_path;
    }

    public void setSelectedPicturePath(String path) {
        this.selected_picture_path = path;
    }

    public String getModifiedPicturePath() {
        return modified_picture_path;
    }

    public void setModifiedPicturePath(String path) {
        this.modified_picture_path = path;
    }

    public boolean isFromDailyPage() {
        return isFromDailyPage;
    }

    public void setFromDailyPage(boolean fromDailyPage) {
        isFromDailyPage = fromDailyPage;
    }

    public boolean isFromStartActivity() {
        return fromStartActivity;
    }

    public void setFromStartActivity(boolean fromStartActivity) {
        this.fromStartActivity = fromStartActivity;
    }
}
