/*
 * Attribute indices and the matching attribute id array that SmartColorView passes to
 * obtainStyledAttributes.
 */
package com.tortemex.colorview;

public final class ColorViewResources {

    public final static class Styleable {

        public final static int SmartColorView_outStrokeWidth = 0;
        public final static int SmartColorView_outStrokeColor = 1;
        public final static int SmartColorView_innerStrokeWidth = 2;
        public final static int SmartColorView_innerStrokeColor = 3;
        public final static int SmartColorView_innerCircleStrokeWidth = 4;
        public final static int SmartColorView_innerCircleStrokeColor = 5;
        public final static int SmartColorView_innerCircleColor = 6;
        /**
         * Order matters: each index constant above must be the position of its attribute in this
         * array, because values are read back from the TypedArray by those indices.
         */
        public static final int[] SmartColorView = {
                2130772337,
                2130772338,
                2130772339,
                2130772340,
                2130772341,
                2130772342,
                2130772343
        };

    }
}
