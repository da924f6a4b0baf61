package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's method call: a method name and its decoded arguments (no Flutter engine
 * in this build).
 */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
