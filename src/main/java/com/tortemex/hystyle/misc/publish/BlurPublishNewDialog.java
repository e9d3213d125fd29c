/*
 * Variant of the bottom publish dialog with a different layout and fewer choices. Clicks become
 * indices 0 to 2, passed to the listener set through setListener, and any dismissal passes -1. As
 * in the other variant, a choice does not dismiss the dialog by itself. onCreateDialog builds the
 * window and content, and onStart restyles the shown window.
 */
package com.tortemex.hystyle.misc.publish;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tortemex.hystyle.R;

public class BlurPublishNewDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Runs after super.onStart has shown the dialog, applying a 0.2 dim, the publish animation
     * style and a transparent background so only the layout's content is drawn.
     */
    @Override
    public void onStart() {
        super.onStart();

        /** Get the Window object for manipulation. */
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = .2f;
        attributes.windowAnimations = R.style.BlurDialogFragment_Publish_Animation;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Uses the PublishDialog theme and inflates the new layout with a null parent. Four views
     * route clicks to onClick.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.PublishDialog);
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.publish_blur_dialog_new, null);
        dialogView.findViewById(R.id.linear_publish_topic).setOnClickListener(this);
        dialogView.findViewById(R.id.linear_publish_long_topic).setOnClickListener(this);
        dialogView.findViewById(R.id.image_blur_article_close).setOnClickListener(this);
        dialogView.findViewById(R.id.image_blur_long_article).setOnClickListener(this);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Bottom gravity with full width places the dialog as a sheet along the bottom of the
        // screen.
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        // Back and outside touches cancel, and cancelling also dismisses, so the listener gets -1.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * The close icon gives 0, the topic entry gives 1 and the long topic entry gives 2. Ids with
     * no case do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_fragment_blur_container:
            case R.id.image_blur_article_close:
                if (listener != null) {
                    listener.onItemSelected(0);
                }
                break;
            case R.id.linear_publish_topic:
                if (listener != null) {
                    listener.onItemSelected(1);
                }
                break;
            case R.id.linear_publish_long_topic:
                if (listener != null) {
                    listener.onItemSelected(2);
                }
                break;
        }
    }

    /**
     * Receives 0 to 2 from clicks and -1 on dismissal.
     */
    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    /**
     * Not kept across fragment recreation. Every use checks for null first.
     */
    private OnItemSelectListener listener;

    /**
     * Replaces the previous listener, and passing null stops all callbacks.
     */
    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Reports -1 on any dismissal, including one the listener itself triggers after a choice.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onItemSelected(-1);
        }
    }
}
