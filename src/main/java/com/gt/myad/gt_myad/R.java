package com.gt.myad.gt_myad;

public final class R {
  public static final class id {
    public static int adClickArea = 2131230838;
    public static int adContainerTop = 2131230962;
    public static int splashContainer = 2131232030;
    public static int buttonSkip = 2131232031;
    public static int adCountdown = 2131232034;
  }

  public static final class drawable {
    public static int splashImage = 2131165268;
    public static int splashLogo = 2131165777;
  }

  public static final class layout {
    public static int activitySplash = 2131427712;
  }

  public static final class mipmap {
    public static int appIcon = 2131492868;
  }

  public static final class style {
    public static int SplashTheme = 2131689720;
  }
}
