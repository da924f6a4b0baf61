package com.my.adpoymer.edimob.view;

public class AdViewBuilder {
}
