/*
 * Asks whether the editor's bottom panel is shown or open and makes it show or lay out again.
 */
package com.tortemex.hystyle.handarticle.keyboard;

/**
 * A panel whose showing can be asked for and forced.
 */
public interface PanelController {

    boolean isPanelShown();

    /**
     * True while the panel or the keyboard takes the bottom of the screen.
     */
    boolean isOpen();

    void showPanel();

    void refreshPanel();
}
