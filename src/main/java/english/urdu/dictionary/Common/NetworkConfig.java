/*
 * Reports whether the device has an active Wi-Fi or mobile network that is connected or
 * connecting, asking the system ConnectivityManager afresh on each isNetwork call.
 */
package english.urdu.dictionary.Common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConfig {
    Context context;
    ConnectivityManager connectivityManager;
    boolean connected = false;

    public NetworkConfig(Context context) {
        this.context = context;
    }

    public boolean isNetwork() {
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);


            @SuppressLint("MissingPermission")
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // connected is a field that keeps its value between calls, so it is reset before each
            // check.
            connected = false;
            if (networkInfo != null) {
                // Only the Wi-Fi and mobile types can set true; an active network of any other
                // type leaves false.
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (networkInfo.isConnectedOrConnecting())
                        connected = true;
                }
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (networkInfo.isConnectedOrConnecting())
                        connected = true;
                }
            } else {
                connected = false;
            }
            return connected;
        } catch (Exception e) {
            // Returns the field as it stands: false once the reset above has run, or the previous
            // call's result if the failure came before it.
            return connected;

        }
    }
}
