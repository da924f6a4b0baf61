package event;

public class SplashEvent {
}
