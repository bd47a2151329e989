/*
 * Holds one recording's display data: file name, absolute path, date, size, start and end times as
 * mm:ss text, and a selected flag. ProgressService builds one per listed file, and the fields
 * change only through the constructor or the setters.
 */
package com.renvovo;

public class ItemList {

    /**
     * Playback start as mm:ss text; ProgressService always passes "00:00".
     */
    String startingduration;
    /**
     * Bare file name including its extension, separate from the absolute path below.
     */
    String filename;
    /**
     * Day/month/year of the file's last change, not its creation.
     */
    String createdDate;
    int banner;
    String path;
    /**
     * Total length as mm:ss text from ProgressService.GetDuration; minutes are not capped at 59.
     */
    String endingduration;
    /**
     * Readable size text from Utills.getReadableSize, not a byte count.
     */
    String filesize;
    /**
     * ProgressService passes true only for the newest file.
     */
    boolean selected;

    /**
     * The banner field is not set here, so it stays 0.
     */
    public ItemList(String startingduration, String filename, String createdDate, String path, String endingduration, String filesize, boolean selected) {
        this.startingduration = startingduration;
        this.filename = filename;
        this.createdDate = createdDate;
        this.path = path;
        this.endingduration = endingduration;
        this.filesize = filesize;
        this.selected = selected;
    }

    public String getStartingduration() {
        return startingduration;
    }

    public void setStartingduration(String startingduration) {
        this.startingduration = startingduration;
    }

    public String getEndingduration() {
        return endingduration;
    }

    public void setEndingduration(String endingduration) {
        this.endingduration = endingduration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
