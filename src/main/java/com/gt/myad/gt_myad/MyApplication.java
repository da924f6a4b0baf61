package com.gt.myad.gt_myad;

import android.app.Application;

import tl.k_2;

import zh.g0;
import zh.v;

public final class MyApplication extends Application {
  @k_2
  public static final Companion Companion;
  public static MyApplication instance;

  public static final MyApplication getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Assigned only here, so getInstance returns null until the application's onCreate has run.
    instance = this;
  }
  static {
    Companion = new Companion(null);
  }

  public static final class Companion {
    public Companion(v marker) {
      this();
    }

    public Companion() {}

    @k_2
    public final MyApplication getInstance() {
      MyApplication application = MyApplication.getInstance();
      if (application == null) {
        g0.S("instance");
        application = null;
      }
      return application;
    }
  }
}
