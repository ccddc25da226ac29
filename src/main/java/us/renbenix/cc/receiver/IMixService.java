package us.renbenix.cc.receiver;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Calls made through a proxy in another process can fail with RemoteException.
 */
public interface IMixService extends IInterface {
    public boolean isPhotoValidate() throws RemoteException;

    public void putLocalPhoto(int pos, final String url)
           throws RemoteException;

}
