package com.my.adpoymer.edimob.model.request;

public class GeoObject {
}
