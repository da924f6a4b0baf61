package com.my.adpoymer.edimob.jzvd;

public class MyJzvdStd {
}
