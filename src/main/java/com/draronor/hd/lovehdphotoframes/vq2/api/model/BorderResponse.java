package com.draronor.hd.lovehdphotoframes.vq2.api.model;

import java.util.ArrayList;

/**
 * The item server's answer to a border request, read by Gson.
 */
public class BorderResponse {

    private ArrayList<Border> borders;

    public ArrayList<Border> getBorders() {
        return borders;
    }

    /**
     * A border: the server's id, name and image url, and the image's local path once downloaded.
     */
    public static class Border {
        private int id;
        private String name;
        private String url;
        private String path;

        public Border(int id, String name, String url, String path) {
            this.id = id;
            this.name = name;
            this.url = url;
            this.path = path;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
