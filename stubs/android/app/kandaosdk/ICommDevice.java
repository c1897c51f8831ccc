// Stand-in for the device firmware's service android.app.kandaosdk: only what rksdk calls.
package android.app.kandaosdk;

public interface ICommDevice {

    interface EthPlugListener {
        /**
         * @param state the new Ethernet plug state: 1 plugged, 0 not
         */
        void onEthPlugStateChanged(int state);
    }
}
