package com.my.adpoymer.view.newviews.splash;

public class SplashChangeView {
}
