// Stand-in for the ImageSelector library, which no registry serves: only the members the app calls.
package com.yancy.imageselector;

import java.util.ArrayList;

public class ImageConfig {
    public final int maxSize;
    public final ArrayList<String> pathList;
    public final int requestCode;

    private ImageConfig(Builder b) {
        maxSize = b.maxSize;
        pathList = b.pathList;
        requestCode = b.requestCode;
    }

    public static class Builder {
        private int maxSize = 1;
        private ArrayList<String> pathList = new ArrayList<String>();
        private int requestCode;

        public Builder(ImageLoader loader) {
        }

        /**
         * Ignored here, like the other colours, showCamera and filePath; the ImageSelector library
         * uses them to style its picker and set up its camera.
         */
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
