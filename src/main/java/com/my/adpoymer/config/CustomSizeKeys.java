package com.my.adpoymer.config;

/**
 * Keys of a slot's custom parameters (Config.getMapCustomParams) that size the native templates' images.
 */
public class CustomSizeKeys {
    public static final String PIC_TWO_WIDTH = "pic_two_width";
    public static final String PIC_TWO_HEIGHT = "pic_two_height";
    public static final String TITLE_LOGO_WIDTH = "title_logo_width";
    public static final String TITLE_LOGO_HEIGHT = "title_logo_height";
}
