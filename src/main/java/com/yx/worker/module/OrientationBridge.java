package com.yx.worker.module;

/**
 * Passes sensor headings to MapFragment.updateDirection. Holds the fragment for as long as the
 * sensor keeps this callback.
 */
final class OrientationBridge implements MapFragment.OrientationCallback {
    private final MapFragment panel;

    private OrientationBridge(MapFragment panelParam) {
        panel = panelParam;
    }

    public static MapFragment.OrientationCallback create(MapFragment panelParam) {
        return new OrientationBridge(panelParam);
    }

    @Override
    public void onDirectionChanged(float directionParam) {
        panel.updateDirection(directionParam);
    }
}
