/*
 * Callbacks that deliver loaded tags, a chosen index and picture paths keyed by integer.
 */
package com.tortemex.hystyle.publish.listener;

import java.util.ArrayList;
import java.util.HashMap;

public interface ResultListener {
    void onTagsLoaded(ArrayList<String> tags);
    void onIndexSelected(int index);
    void onPicturesLoaded(HashMap<Integer, String> paths);
}
