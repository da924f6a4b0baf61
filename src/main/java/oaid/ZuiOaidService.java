/*
 * Gets an identifier by binding to a device-id service and sending one Binder transaction that
 * contains only the interface token. The connection callback passes the binder through a one-slot
 * queue to getOaid, which waits up to three seconds, reads a string reply and unbinds in a finally
 * block. Any exception during the wait or the call leaves the empty default.
 */
package oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * ZUI设备的OAID服务实现类。
 * 该类用于通过Android绑定服务的方式获取设备的OAID。
 * 它处理服务连接、绑定和OAID的获取。
 */
public class ZuiOaidService extends OaidProvider {
    // 应用上下文，用于绑定服务和解绑定服务。
    public final Context context;

    /**
     * 构造函数，初始化ZUI OAID服务。
     * @param context 应用上下文。
     */
    public ZuiOaidService(Context context) {
        this.context = context;
    }

    // 使用阻塞队列来接收来自服务的Binder对象。
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    // 服务连接对象，用于处理服务连接和断开连接的回调。
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // 当服务连接成功时，将Binder对象放入队列中。
                binderQueue.offer(service, 3000L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // 忽略可能的中断异常
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // 断开连接时不做处理。
        }
    };

    /**
     * 从服务中获取OAID。
     * 通过绑定到ZUI的DeviceidService来获取OAID。
     * 如果服务绑定失败或获取OAID失败，则返回空字符串。
     * @return 获取到的OAID，如果获取失败则为空字符串。
     */
    @Override
    public String getOaid() {
        String id = "";
        // 准备绑定服务的Intent。
        Intent intent = new Intent();
        intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
        
        // 尝试绑定服务。
        if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            // Parcels are obtained only after bindService accepted the request, so the finally
            // block below runs only in that case.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // 等待服务绑定并获取Binder对象。
                IBinder binder = binderQueue.poll(3000L, TimeUnit.MILLISECONDS);
                if (binder == null) {
                    // Returning here still runs the finally block, which recycles both parcels and
                    // unbinds.
                    return "";
                }
                // 发送事务以获取OAID。
                data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                // Sends transaction code 1. The reply's first field is the exception status
                // checked next, followed by the string.
                binder.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } catch (Exception e) {
                // 忽略可能的异常
            } finally {
                // 清理Parcel对象和服务连接。
                reply.recycle();
                data.recycle();
                // Unbinding sits in finally so every accepted bindService is paired with one
                // unbind, even on timeout or error.
                context.unbindService(serviceConnection);
            }
        }
        return id;
    }
}
