package com.my.adpoymer.edimob.view.insert;

public class MobInsertInterstitialView {
}
