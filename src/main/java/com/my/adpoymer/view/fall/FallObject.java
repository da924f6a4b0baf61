package com.my.adpoymer.view.fall;

public class FallObject {
}
