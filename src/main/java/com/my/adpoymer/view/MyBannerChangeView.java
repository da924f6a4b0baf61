package com.my.adpoymer.view;

public class MyBannerChangeView {
}
