package com.ixdator.android.photolayers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import databinding.CanvasBinding;

/**
 * Ends an editor panel animation. An opened panel gets its controls back; a closed one is
 * removed, both close buttons are hidden and the canvas controls are enabled again.
 */
public final class PanelAnimatorListener extends AnimatorListenerAdapter {
    public final boolean opening;
    public final CanvasActivity activity;
    public final LinearLayoutCompat panel;

    public PanelAnimatorListener(boolean opening, CanvasActivity activity, LinearLayoutCompat panel) {
        this.opening = opening;
        this.activity = activity;
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (opening) {
            activity.setChildrenEnabled(panel, true);
            return;
        }
        CanvasBinding binding = activity.viewBinding;
        panel.setVisibility(View.GONE);
        binding.actionCloseButton.setVisibility(View.GONE);
        binding.bottomCloseButton.setVisibility(View.GONE);
        activity.setCanvasButtonsEnabled(true);
        // Follows the selection: with a background layer, fit and shadow stay off.
        activity.setLayerButtonsEnabled(true);
        binding.canvasView.setEnabled(true);
        binding.layerSelector.setEnabled(true);
    }
}
