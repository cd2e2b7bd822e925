/*
 * Groups one cooler tag with an image path, an open-ended answer and a separate path string. All
 * four are plain Strings, set and read through accessors with no checks.
 */
package com.lanvivo.retailercensus.Model;

public class CoolerTags {

    private String coolerTag;
    private String coolerTagImagePath;
    private String coolerTagOpenEnded;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * path is independent of coolerTagImagePath; setting one never changes the other.
     */
    private String path;
    public String getCoolerTag() {
        return coolerTag;
    }

    public void setCoolerTag(String coolerTag) {
        this.coolerTag = coolerTag;
    }

    public String getCoolerTagImagePath() {
        return coolerTagImagePath;
    }

    public void setCoolerTagImagePath(String coolerTagImagePath) {
        this.coolerTagImagePath = coolerTagImagePath;
    }

    public String getCoolerTagOpenEnded() {
        return coolerTagOpenEnded;
    }

    public void setCoolerTagOpenEnded(String coolerTagOpenEnded) {
        this.coolerTagOpenEnded = coolerTagOpenEnded;
    }
}
