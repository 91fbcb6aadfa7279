// Stand-in for InternetAvailabilityChecker's listener (com.treebo.internetavailabilitychecker).
package com.treebo.internetavailabilitychecker;

public interface InternetConnectivityListener {
    void onInternetConnectivityChanged(boolean isConnected);
}
