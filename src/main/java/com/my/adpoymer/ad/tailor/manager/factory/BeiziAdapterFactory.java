package com.my.adpoymer.ad.tailor.manager.factory;

public class BeiziAdapterFactory {
}
