// Stand-in for the device firmware's service android.app.kandaosdk: only what rksdk calls.
package android.app.kandaosdk;

import android.os.RemoteException;

public interface ICombinationKeyEventListener {

    boolean onExecuteCombinationKeyType(int keyType) throws RemoteException;

    abstract class Stub implements ICombinationKeyEventListener {
    }
}
