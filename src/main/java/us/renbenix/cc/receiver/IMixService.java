/*
 * Defines a two-call Binder interface for the photo service and its server-side dispatch. A client
 * turns an IBinder into an IMixService through Stub.asInterface. A Stub subclass receives each
 * call in onTransact, which checks the interface token, reads the arguments in the order the proxy
 * wrote them, invokes the method and writes the reply.
 */
package us.renbenix.cc.receiver;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMixService extends IInterface {
    public boolean isPhotoValidate() throws RemoteException;

    public void putLocalPhoto(int pos, final String url)
           throws RemoteException;

    public static abstract class Stub extends Binder implements IMixService {
        /**
         * Both sides must use this token; enforceInterface rejects a parcel carrying a different
         * one, and the proxy writes the same string.
         */
        private static final String DESCRIPTOR = "us.renbenix.cc.receiver.IMixService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IMixService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // When the binder lives in this process the Stub itself is returned, so calls skip
            // parceling; otherwise they go through a proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IMixService))) {
                return ((IMixService) iin);
            }
            return new MixServiceProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_isPhotoValidate: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isPhotoValidate();
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false, which the proxy reads
                    // back as a nonzero test.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_putLocalPhoto: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.putLocalPhoto(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * These codes are offsets from FIRST_CALL_TRANSACTION and must match what the proxy sends.
         */
        static final int TRANSACTION_isPhotoValidate = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_putLocalPhoto = (IBinder.FIRST_CALL_TRANSACTION + 1);
    }
}
