package com.my.adpoymer.manager;

public class MyAdEntrance {
}
