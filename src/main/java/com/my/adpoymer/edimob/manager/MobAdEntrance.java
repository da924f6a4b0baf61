package com.my.adpoymer.edimob.manager;

import android.app.Application;

import com.my.adpoymer.edimob.util.CachePreloader;

/**
 * Entry of the SDK's own ads: init prepares the local video cache that own video ads play through.
 */
public class MobAdEntrance {
    private static final MobAdEntrance INSTANCE = new MobAdEntrance();

    public static MobAdEntrance getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        CachePreloader.getInstance(application);
    }
}
