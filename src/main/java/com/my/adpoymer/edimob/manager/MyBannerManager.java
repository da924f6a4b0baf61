package com.my.adpoymer.edimob.manager;

public class MyBannerManager {
}
