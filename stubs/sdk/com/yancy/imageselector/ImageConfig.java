// Stand-in for the ImageSelector library, which no registry serves: only the members the app calls.
package com.yancy.imageselector;

import java.util.ArrayList;

public class ImageConfig {
    public final ImageLoader loader;
    public final boolean mutiSelect;
    public final int maxSize;
    public final ArrayList<String> pathList;
    public final String filePath;
    public final int requestCode;

    private ImageConfig(Builder b) {
        loader = b.loader;
        mutiSelect = b.mutiSelect;
        maxSize = b.maxSize;
        pathList = b.pathList;
        filePath = b.filePath;
        requestCode = b.requestCode;
    }

    public static class Builder {
        private final ImageLoader loader;
        private boolean mutiSelect;
        private int maxSize = 1;
        private ArrayList<String> pathList = new ArrayList<String>();
        private String filePath;
        private int requestCode;

        public Builder(ImageLoader loader) {
            this.loader = loader;
        }

        public Builder steepToolBarColor(int color) {
            return this;
        }

        public Builder titleBgColor(int color) {
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            return this;
        }

        public Builder titleTextColor(int color) {
            return this;
        }

        public Builder mutiSelect() {
            mutiSelect = true;
            return this;
        }

        public Builder mutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder showCamera() {
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder pathList(ArrayList<String> pathList) {
            this.pathList = pathList;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
