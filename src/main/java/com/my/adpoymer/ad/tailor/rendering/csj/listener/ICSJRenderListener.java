package com.my.adpoymer.ad.tailor.rendering.csj.listener;

public class ICSJRenderListener {
}
