package com.my.adpoymer.manager;

public class BannerManager {
}
