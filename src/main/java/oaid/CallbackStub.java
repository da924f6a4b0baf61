package oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Callback that IOaidService registers with the remote OAID service; the Stub is the local binder
 * object written into the parcel.
 */
public interface CallbackStub extends IInterface {

    public abstract class Stub extends Binder implements CallbackStub {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
