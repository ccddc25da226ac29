/*
 * Client-side implementation used when the service binder is in another process. Each method packs
 * its arguments into a Parcel, sends a blocking transaction and unpacks the reply.
 */
package us.renbenix.cc.receiver;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class MixServiceProxy implements IMixService {
    private IBinder mRemote;

    MixServiceProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    public String getInterfaceDescriptor() {
        return "us.renbenix.cc.receiver.IMixService";
    }

    @Override
    public boolean isPhotoValidate() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("us.renbenix.cc.receiver.IMixService");
            mRemote.transact(IMixService.Stub.TRANSACTION_isPhotoValidate, _data, _reply, 0);
            // Rethrows any exception the remote side wrote into the reply before the result is
            // read.
            _reply.readException();
            _result = (0 != _reply.readInt());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public void putLocalPhoto(int pos, final String url) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("us.renbenix.cc.receiver.IMixService");
            // Argument order must mirror the Stub's reads: the int position first, then the url
            // string.
            _data.writeInt(pos);
            _data.writeString(url);
            mRemote.transact(IMixService.Stub.TRANSACTION_putLocalPhoto, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

}
