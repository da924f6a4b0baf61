package com.my.adpoymer.ad.tailor.custom;

public class ChannelFreemeControl {
}
