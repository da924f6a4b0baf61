package com.my.adpoymer.util;

public class ImageLoader {
    public interface ImageLoadCallback {
    }
}
