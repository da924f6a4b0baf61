package com.my.adpoymer.edimob.model;

public class ClientParam {
    public enum AdType { open, insert, banner, natives, videos }
}
