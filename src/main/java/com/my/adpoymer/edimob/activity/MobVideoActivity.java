package com.my.adpoymer.edimob.activity;

public class MobVideoActivity {
}
