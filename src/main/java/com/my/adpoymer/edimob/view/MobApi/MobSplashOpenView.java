package com.my.adpoymer.edimob.view.MobApi;

public class MobSplashOpenView {
}
