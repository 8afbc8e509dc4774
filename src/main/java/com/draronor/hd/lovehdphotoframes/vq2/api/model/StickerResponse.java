package com.draronor.hd.lovehdphotoframes.vq2.api.model;

import java.util.ArrayList;

/**
 * The item server's answer to a sticker request, read by Gson: stickers in named categories.
 */
public class StickerResponse {

    private ArrayList<Category> items;

    public ArrayList<Category> getItems() {
        return items;
    }

    public static class Category {
        private String name;
        private ArrayList<Sticker> stickers;

        public String getName() {
            return name;
        }

        public ArrayList<Sticker> getStickers() {
            return stickers;
        }

        /**
         * A sticker: the server's id, name and image url, and the image's local path once
         * downloaded.
         */
        public static class Sticker {
            private int id;
            private String name;
            private String url;
            private String path;

            public Sticker(int id, String name, String url, String path) {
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
}
