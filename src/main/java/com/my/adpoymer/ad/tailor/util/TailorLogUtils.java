/*
 * Writes tagged messages to Logcat and, through reflection, forwards other messages to a static d,
 * e, v5 or v7 method on one of two TestLogcatUtils classes named by string. The d, e and i methods
 * wrap the message as "[MY message ]" under the shared TAG. Each of rd, re, v5 and v7 runs the
 * same steps: it returns early unless TailorUtils.isPusClass is true for one of the two names,
 * resolves the first name through getAdapterClass, falls back to the second, and invokes the
 * matching method with a null receiver. logCallStack prints a numbered stack trace from a
 * background thread.
 */
package com.my.adpoymer.ad.tailor.util;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;

public class TailorLogUtils {
    public static final String TAG = "MyLogReport";

    public static void d(String message) {
        Log.d(TAG, "[MY " + message + " ]");
    }

    public static void e(String message) {
        Log.e(TAG, "[MY " + message + " ]");
    }

    /**
     * Returns null instead of throwing when the name can't be loaded, which is what lets the
     * reflective callers fall back to the second class name.
     */
    private static Class<?> getAdapterClass(String packageName) {
        try {
            return Class.forName(packageName);
        } catch (ClassNotFoundException unused) {
            return null;
        }
    }

    public static void i(String message) {
        Log.i(TAG, "[MY " + message + " ]");
    }

    /**
     * Builds and logs the trace on a new thread, so the call returns at once. The trace is the one
     * Thread.getStackTrace gives for that new thread. Any Throwable from creating or starting the
     * thread is dropped.
     */
    public static void logCallStack(final String targetMethodName) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
                    StringBuilder formattedStack = new StringBuilder();
                    formattedStack.append("===== ");
                    formattedStack.append(targetMethodName);
                    formattedStack.append(" =====");
                    formattedStack.append("\n");
                    // Starting at index 3 leaves out the first three elements, and printed indexes
                    // begin at 0; with 10 elements the output holds entries [0] to [6].
                    int i = 3;
                    while (i < stackTraceElements.length) {
                        StackTraceElement item = stackTraceElements[i];
                        String className = item.getClassName();
                        String methodName = item.getMethodName();
                        int lineNumber = item.getLineNumber();
                        formattedStack.append("[");
                        formattedStack.append(i - 3);
                        formattedStack.append("] ");
                        formattedStack.append(className);
                        formattedStack.append(".");
                        formattedStack.append(methodName);
                        formattedStack.append("(Line: ");
                        formattedStack.append(lineNumber);
                        formattedStack.append(")");
                        formattedStack.append("\n");
                        i++;
                    }
                    Log.d(TAG, formattedStack.toString());
                }
            }).start();
        } catch (Throwable unused) {
        }
    }

    public static void rd(String message) {
        // The early return happens only when both checks fail; if either passes, the lookup below
        // still tries the first name before the second.
        if (!TailorUtils.isPusClass("com.my.sdks.util.TestLogcatUtils")) {
            if (!TailorUtils.isPusClass("com.jingwen.app.util.TestLogcatUtils")) {
                return;
            }
        }
        try {
            Class<?> testLogcatClass = getAdapterClass("com.my.sdks.util.TestLogcatUtils");
            if (testLogcatClass == null) {
                testLogcatClass = getAdapterClass("com.jingwen.app.util.TestLogcatUtils");
            }
            if (testLogcatClass != null) {
                // The null receiver means d must be static. NoSuchMethodException,
                // InvocationTargetException and IllegalAccessException are swallowed, so a missing
                // method, or one that throws, produces no output.
                testLogcatClass.getDeclaredMethod("d", String.class).invoke(null, message);
            }
        } catch (NoSuchMethodException e) {
        } catch (InvocationTargetException e2) {
        } catch (IllegalAccessException e3) {
        }
    }

    public static void re(String message) {
        if (!TailorUtils.isPusClass("com.my.sdks.util.TestLogcatUtils")) {
            if (!TailorUtils.isPusClass("com.jingwen.app.util.TestLogcatUtils")) {
                return;
            }
        }
        try {
            Class<?> testLogcatClass = getAdapterClass("com.my.sdks.util.TestLogcatUtils");
            if (testLogcatClass == null) {
                testLogcatClass = getAdapterClass("com.jingwen.app.util.TestLogcatUtils");
            }
            if (testLogcatClass != null) {
                testLogcatClass.getDeclaredMethod("e", String.class).invoke(null, message);
            }
        } catch (NoSuchMethodException e) {
        } catch (InvocationTargetException e2) {
        } catch (IllegalAccessException e3) {
        }
    }

    public static void v5(int requestCode, String platformId, Object requestInfo, String message) {
        if (!TailorUtils.isPusClass("com.my.sdks.util.TestLogcatUtils")) {
            if (!TailorUtils.isPusClass("com.jingwen.app.util.TestLogcatUtils")) {
                return;
            }
        }
        try {
            Class<?> testLogcatClass = getAdapterClass("com.my.sdks.util.TestLogcatUtils");
            if (testLogcatClass == null) {
                testLogcatClass = getAdapterClass("com.jingwen.app.util.TestLogcatUtils");
            }
            if (testLogcatClass != null) {
                // The lookup uses the runtime class of requestInfo, so it finds only a method
                // declared with exactly that parameter type, and requestInfo must not be null.
                // requestCode is boxed and matched to an int parameter through Integer.TYPE.
                testLogcatClass.getDeclaredMethod("v5", Integer.TYPE, String.class, requestInfo.getClass(), String.class).invoke(null, requestCode, platformId, requestInfo, message);
            }
        } catch (NoSuchMethodException e) {
        } catch (InvocationTargetException e2) {
        } catch (IllegalAccessException e3) {
        }
    }

    public static void v7(String platformId, String message) {
        if (!TailorUtils.isPusClass("com.my.sdks.util.TestLogcatUtils")) {
            if (!TailorUtils.isPusClass("com.jingwen.app.util.TestLogcatUtils")) {
                return;
            }
        }
        try {
            Class<?> testLogcatClass = getAdapterClass("com.my.sdks.util.TestLogcatUtils");
            if (testLogcatClass == null) {
                testLogcatClass = getAdapterClass("com.jingwen.app.util.TestLogcatUtils");
            }
            if (testLogcatClass != null) {
                testLogcatClass.getDeclaredMethod("v7", String.class, String.class).invoke(null, platformId, message);
            }
        } catch (NoSuchMethodException e) {
        } catch (InvocationTargetException e2) {
        } catch (IllegalAccessException e3) {
        }
    }
}
