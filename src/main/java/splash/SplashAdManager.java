package splash;

public class SplashAdManager {
}
