package event;

public class AdEventHandler {
}
