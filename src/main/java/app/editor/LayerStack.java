/*
 * Holds the ordered list of canvas layers plus a selected layer and a highlighted layer. Selecting
 * sets dirty on one layer and clears it on every listed layer. Highlighting does the same with
 * flipped. CanvasCropRunnable synchronizes on this object when it inserts into layers, but these
 * methods take no lock.
 */
package app.editor;

import java.util.ArrayList;

import ads.runtime.KotlinIntrinsics;

public final class LayerStack {

    public final ArrayList<ItemLayerView> layers;
    public ItemLayerView selectedLayer;
    public ItemLayerView highlightedLayer;

    public LayerStack() {
        this.layers = new ArrayList<>();
    }

    /**
     * A layer that is not in the list still gets dirty set and becomes selectedLayer. Passing null
     * just clears every flag.
     */
    public final void selectLayer(ItemLayerView arrowLayer) {
        for (ItemLayerView itemLayer : this.layers) {
            itemLayer.dirty = false;
        }
        if (arrowLayer != null) {
            arrowLayer.dirty = true;
        }
        this.selectedLayer = arrowLayer;
    }

    public final void highlightLayer(ItemLayerView arrowLayer) {
        for (ItemLayerView itemLayer : this.layers) {
            itemLayer.flipped = false;
        }
        if (arrowLayer != null) {
            arrowLayer.flipped = true;
        }
        this.highlightedLayer = arrowLayer;
    }

    /**
     * The argument must not be null. selectedLayer is cleared only when it equals the argument.
     */
    public final void deselectLayer(ItemLayerView arrowLayer) {
        arrowLayer.dirty = false;
        if (KotlinIntrinsics.areEqual(arrowLayer, this.selectedLayer)) {
            this.selectedLayer = null;
        }
    }

    public final void clearSelection() {
        for (ItemLayerView itemLayer : this.layers) {
            itemLayer.dirty = false;
        }
        this.selectedLayer = null;
    }
}
