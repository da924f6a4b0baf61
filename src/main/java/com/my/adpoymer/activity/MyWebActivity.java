package com.my.adpoymer.activity;

public class MyWebActivity {
}
