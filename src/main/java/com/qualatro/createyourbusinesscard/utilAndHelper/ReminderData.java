/*
 * Holds the settings of one reminder as a plain mutable object: description, the main and the
 * earlier alert times, type and alarm tone indexes, volume, vibration, colors, an image, repeat
 * flags and message, a list of repeat start times and a snooze value. Nothing is computed or
 * validated; each getter returns the stored value and each setter replaces it. Calendar, list and
 * Bitmap objects are stored and handed back as the same references, so changing one that a caller
 * holds changes this reminder too. The two constructors leave different defaults, so code that
 * tests a field for an unset value has to know which constructor built the object.
 */
package com.qualatro.createyourbusinesscard.utilAndHelper;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Calendar;

public class ReminderData {

    /**
     * Package-private rather than private, so classes in this package can read and write it
     * without setID; it starts as -1 from the no-argument constructor and as 0 from the full one.
     */
    long ID;
    private String reminderDescription;
    private Calendar reminderDataAndTime;
    private Calendar remindEarlierDataAndTime;
    private boolean isReminderEarlierEnabled;
    private int reminderSelectTypeIndex;
    private int reminderSelectAlarmToneIndex;
    private int reminderAlarmToneVolume;
    private boolean reminderVibrationEnabled;
    private int reminderBackgroundColor;
    private int reminderTextColor;
    private Bitmap reminderImage;
    private int reminderFlagRepeatDays;
    private int reminderFlagRepeatEvery;
    private String reminderRepeatMessage;
    private ArrayList<Calendar> reminderRepeatFromCalendar;
    private int reminderSnooze;

    /**
     * Sets -1 for ID, volume, both colors and repeat-every, and 0 for the type and tone indexes
     * and repeat-days. It also gives an empty repeat message, no image or repeat list, the earlier
     * alert off and a snooze of 15. Description and both Calendars stay null, and vibration stays
     * false.
     */
    public ReminderData() {
        this.ID = -1;
        this.reminderSelectTypeIndex = 0;
        this.reminderSelectAlarmToneIndex = 0;
        this.reminderAlarmToneVolume = -1;
        this.reminderBackgroundColor = -1;
        this.reminderTextColor = -1;
        this.reminderFlagRepeatDays = 0;
        this.reminderFlagRepeatEvery = -1;
        this.reminderImage = null;
        this.isReminderEarlierEnabled = false;
        this.reminderRepeatMessage = "";
        this.reminderRepeatFromCalendar = null;
        this.reminderSnooze = 15;
    }

    /**
     * Copies each argument into its field as given, with no checks. Text color, repeat message and
     * ID are not parameters, so they keep the Java defaults of 0, null and 0, not the -1, empty
     * string and -1 that the no-argument constructor gives; call the setters if those values
     * matter.
     */
    public ReminderData(String reminderDescription, Calendar reminderDataAndTime, Calendar remindEarlierDataAndTime,
                        boolean isReminderEarlierEnabled, int reminderSelectTypeIndex, int reminderSelectAlarmToneIndex,
                        int reminderAlarmToneVolume, boolean reminderVibrationEnabled, int reminderBackgroundColor,
                        Bitmap reminderImage, int reminderFlagRepeatDays, int reminderFlagRepeatEvery,
                        ArrayList<Calendar> reminderRepeatFromCalendar, int reminderSnooze) {
        this.reminderDescription = reminderDescription;
        this.reminderDataAndTime = reminderDataAndTime;
        this.remindEarlierDataAndTime = remindEarlierDataAndTime;
        this.isReminderEarlierEnabled = isReminderEarlierEnabled;
        this.reminderSelectTypeIndex = reminderSelectTypeIndex;
        this.reminderSelectAlarmToneIndex = reminderSelectAlarmToneIndex;
        this.reminderAlarmToneVolume = reminderAlarmToneVolume;
        this.reminderVibrationEnabled = reminderVibrationEnabled;
        this.reminderBackgroundColor = reminderBackgroundColor;
        this.reminderImage = reminderImage;
        this.reminderFlagRepeatDays = reminderFlagRepeatDays;
        this.reminderFlagRepeatEvery = reminderFlagRepeatEvery;
        this.reminderRepeatFromCalendar = reminderRepeatFromCalendar;
        this.reminderSnooze = reminderSnooze;
    }

    public long getID() {
        return ID;
    }

    public String getReminderDescription() {
        return reminderDescription;
    }

    public Calendar getReminderDataAndTime() {
        return reminderDataAndTime;
    }

    public Calendar getRemindEarlierDataAndTime() {
        return remindEarlierDataAndTime;
    }

    public boolean isReminderEarlierEnabled() {
        return isReminderEarlierEnabled;
    }

    public int getReminderSelectTypeIndex() {
        return reminderSelectTypeIndex;
    }

    public int getReminderSelectAlarmToneIndex() {
        return reminderSelectAlarmToneIndex;
    }

    public int getReminderAlarmToneVolume() {
        return reminderAlarmToneVolume;
    }

    public boolean isReminderVibrationEnabled() {
        return reminderVibrationEnabled;
    }

    public int getReminderBackgroundColor() {
        return reminderBackgroundColor;
    }

    public int getReminderTextColor() {
        return reminderTextColor;
    }

    public Bitmap getReminderImage() {
        return reminderImage;
    }

    public int getReminderFlagRepeatDays() {
        return reminderFlagRepeatDays;
    }

    public int getReminderFlagRepeatEvery() {
        return reminderFlagRepeatEvery;
    }

    public String getReminderRepeatMessage() {
        return reminderRepeatMessage;
    }

    /**
     * Returns the stored list itself, which is null when the no-argument constructor built the
     * object and no list was set since.
     */
    public ArrayList<Calendar> getReminderRepeatFromCalendar() {
        return reminderRepeatFromCalendar;
    }

    public int getReminderSnooze() {
        return reminderSnooze;
    }

    /**
     * A plain store; nothing here keeps the ID unique or non-negative.
     */
    public void setID(long ID) {
        this.ID = ID;
    }

    public void setReminderDescription(String reminderDescription) {
        this.reminderDescription = reminderDescription;
    }

    public void setReminderDataAndTime(Calendar reminderDataAndTime) {
        this.reminderDataAndTime = reminderDataAndTime;
    }

    public void setRemindEarlierDataAndTime(Calendar remindEarlierDataAndTime) {
        this.remindEarlierDataAndTime = remindEarlierDataAndTime;
    }

    public void setReminderEarlierEnabled(boolean reminderEarlierEnabled) {
        isReminderEarlierEnabled = reminderEarlierEnabled;
    }

    public void setReminderSelectTypeIndex(int reminderSelectTypeIndex) {
        this.reminderSelectTypeIndex = reminderSelectTypeIndex;
    }

    public void setReminderSelectAlarmToneIndex(int reminderSelectAlarmToneIndex) {
        this.reminderSelectAlarmToneIndex = reminderSelectAlarmToneIndex;
    }

    public void setReminderAlarmToneVolume(int reminderAlarmToneVolume) {
        this.reminderAlarmToneVolume = reminderAlarmToneVolume;
    }

    public void setReminderVibrationEnabled(boolean reminderVibrationEnabled) {
        this.reminderVibrationEnabled = reminderVibrationEnabled;
    }

    public void setReminderBackgroundColor(int reminderBackgroundColor) {
        this.reminderBackgroundColor = reminderBackgroundColor;
    }

    public void setReminderTextColor(int reminderTextColor) {
        this.reminderTextColor = reminderTextColor;
    }

    public void setReminderImage(Bitmap reminderImage) {
        this.reminderImage = reminderImage;
    }

    public void setReminderFlagRepeatDays(int reminderFlagRepeatDays) {
        this.reminderFlagRepeatDays = reminderFlagRepeatDays;
    }

    public void setReminderFlagRepeatEvery(int reminderFlagRepeatEvery) {
        this.reminderFlagRepeatEvery = reminderFlagRepeatEvery;
    }

    public void setReminderRepeatMessage(String reminderRepeatMessage) {
        this.reminderRepeatMessage = reminderRepeatMessage;
    }

    public void setReminderRepeatFromCalendar(ArrayList<Calendar> reminderRepeatFromCalendar) {
        this.reminderRepeatFromCalendar = reminderRepeatFromCalendar;
    }

    public void setReminderSnooze(int reminderSnooze) {
        this.reminderSnooze = reminderSnooze;
    }
}
