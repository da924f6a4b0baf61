/*
 * Keeps a process-wide reference to the running Application, stored when onCreate runs. The static
 * getInstance returns null before that point. The Companion's getInstance throws instead of
 * returning null.
 */
package com.gt.myad.gt_myad;

import android.app.Application;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MyApplication extends Application {
  @NotNull
  public static final Companion Companion;
  public static MyApplication instance;

  public static final MyApplication getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }
  static {
    Companion = new Companion(null);
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public Companion() {}

    @NotNull
    public final MyApplication getInstance() {
      // Before onCreate has run, instance is null, so this throws
      // UninitializedPropertyAccessException rather than handing back null.
      MyApplication application = MyApplication.getInstance();
      if (application == null) {
        Intrinsics.throwUninitializedPropertyAccessException("instance");
        application = null;
      }
      return application;
    }
  }
}
