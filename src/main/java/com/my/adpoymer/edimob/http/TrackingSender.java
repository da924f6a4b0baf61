package com.my.adpoymer.edimob.http;

public class TrackingSender {
}
