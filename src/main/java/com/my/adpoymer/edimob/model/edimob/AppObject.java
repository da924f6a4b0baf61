package com.my.adpoymer.edimob.model.edimob;

public class AppObject {
}
