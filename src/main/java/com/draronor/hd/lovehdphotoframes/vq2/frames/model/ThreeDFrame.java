package com.draronor.hd.lovehdphotoframes.vq2.frames.model;

/**
 * One entry of the 3D list: the mirror type applyShapeMode reads, how many shape panes it fills
 * (2 or 4), the overlay drawn over the panes and the thumbnail the list shows.
 */
public class ThreeDFrame {

    private final String name;
    private final int mirrorType;
    private final int imageCount;
    private final int shapeResource;
    private final int thumbnail;

    public ThreeDFrame(String name, int mirrorType, int imageCount, int shapeResource, int thumbnail) {
        this.name = name;
        this.mirrorType = mirrorType;
        this.imageCount = imageCount;
        this.shapeResource = shapeResource;
        this.thumbnail = thumbnail;
    }

    public int getMirrorType() {
        return mirrorType;
    }

    public int getImageCount() {
        return imageCount;
    }

    public int getShapeResource() {
        return shapeResource;
    }

    public int getThumbnail() {
        return thumbnail;
    }
}
