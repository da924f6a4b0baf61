package com.my.adpoymer.ad.tailor.listener;

public class TailorEventListener {
}
