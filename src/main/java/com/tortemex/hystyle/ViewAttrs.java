package com.tortemex.hystyle;

/**
 * Styleable attribute sets read by index (the index order is that of R.styleable).
 */
public class ViewAttrs {

    public static class Styleable {
        /** LiveView: 0 borderColor, 1 strokeWidth, 2 innerCircleColor, 3 triangleWidth */
        public static final int[] LiveView = R.styleable.LiveView;
    }
}
