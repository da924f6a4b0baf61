/*
 * Reads an identifier by reflectively calling a no-argument obtainOaid method on the system
 * KeyguardManager. It returns the result's string form, or an empty string on any exception.
 */
package oaid;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.IBinder;

import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 通过KeyguardManager的obtainOaid方法获取OAID。
 */
public class KeyguardOaidProvider extends OaidProvider {
    public final KeyguardManager keyguardManager;

    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    public KeyguardOaidProvider(Context context) {
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    @Override
    public String getOaid() {
        try {
            // getDeclaredMethod looks only at the runtime class itself, not its superclasses; if
            // the method is absent, the NoSuchMethodException is caught below.
            Method method = keyguardManager.getClass().getDeclaredMethod("obtainOaid");
            Object obj = method.invoke(keyguardManager);
            return obj != null ? obj.toString() : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
