package com.my.adpoymer.http;

public class ErrorCallback {
}
