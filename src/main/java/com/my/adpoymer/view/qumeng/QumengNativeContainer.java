package com.my.adpoymer.view.qumeng;

public interface QumengNativeContainer {
}
