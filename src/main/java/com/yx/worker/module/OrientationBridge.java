package com.yx.worker.module;

/**
 * Passes sensor headings to MapModule.updateDirection. Holds the module for as long as the
 * sensor keeps this callback.
 */
final class OrientationBridge implements MapModule.OrientationCallback {
    private final MapModule panel;

    private OrientationBridge(MapModule panelParam) {
        panel = panelParam;
    }

    public static MapModule.OrientationCallback create(MapModule panelParam) {
        return new OrientationBridge(panelParam);
    }

    @Override
    public void onDirectionChanged(float directionParam) {
        panel.updateDirection(directionParam);
    }
}
