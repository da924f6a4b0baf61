package com.my.adpoymer.edimob.interfaces;

public class MyVideoListener {
}
