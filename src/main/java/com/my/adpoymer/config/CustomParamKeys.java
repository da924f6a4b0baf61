package com.my.adpoymer.config;

/**
 * Keys of a slot's custom parameters (Config.getMapCustomParams) that size the Qumeng templates' images.
 */
public class CustomParamKeys {
    public static final String ONE_IMAGE_WIDTH = "one_image_width";
    public static final String ONE_IMAGE_HEIGHT = "one_image_height";
    public static final String TWO_IMAGE_WIDTH = "two_image_width";
    public static final String TWO_IMAGE_HEIGHT = "two_image_height";
}
