/*
 * Returns a new DefaultZoomableController on every call; nothing is cached or shared.
 */
package com.tortemex.ultrafresco.zoomable;

public class ZoomableControllerFactory {

    public static ZoomableController create() {
        return new DefaultZoomableController();
    }
}
