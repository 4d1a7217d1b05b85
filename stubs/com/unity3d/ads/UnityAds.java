// Stand-in for the Unity Ads SDK, which no registry here serves. It fetches and shows nothing:
// initialize makes ready each placement that isReady was asked about and, as the SDK does, tells
// the listener later on the main thread; show reports the ad started and finished COMPLETED.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    private static final Set<String> asked = new HashSet<>();
    private static final Set<String> ready = new HashSet<>();
    private static IUnityAdsListener listener;

    public static boolean isReady(String placementId) {
        if (ready.contains(placementId)) {
            return true;
        }
        asked.add(placementId);
        return false;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        Set<String> placements = new HashSet<>(asked);
        asked.clear();
        ready.addAll(placements);
        for (String placementId : placements) {
            new Handler(Looper.getMainLooper()).post(() -> adsListener.onUnityAdsReady(placementId));
        }
    }

    public static void show(Activity activity, String placementId) {
        if (listener == null) {
            return;
        }
        if (!ready.contains(placementId)) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId);
            return;
        }
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
