package com.tortemex.awards;

/**
 * Reports that an item moved from oldPosition to newPosition.
 */
public interface PositionChangeListener {

    void onPositionChanged(int oldPosition,int newPosition);
}
