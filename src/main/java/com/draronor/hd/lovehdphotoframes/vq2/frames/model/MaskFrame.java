package com.draronor.hd.lovehdphotoframes.vq2.frames.model;

/**
 * One entry of the mirror list: how many panes it fills (2 or 4), the orientation of the two-pane
 * layout (a LinearLayout orientation), the mirror type applyMirrorMode reads and the thumbnail the
 * list shows.
 */
public class MaskFrame {

    private final String name;
    private final int imageCount;
    private final int orientation;
    private final int mirrorType;
    private final int thumbnail;

    public MaskFrame(String name, int imageCount, int orientation, int mirrorType, int thumbnail) {
        this.name = name;
        this.imageCount = imageCount;
        this.orientation = orientation;
        this.mirrorType = mirrorType;
        this.thumbnail = thumbnail;
    }

    public int getImageCount() {
        return imageCount;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getMirrorType() {
        return mirrorType;
    }

    public int getThumbnail() {
        return thumbnail;
    }
}
