/*
 * Keeps a ChangeEvent in a companion field, created on first request through the provider, whose
 * optional listener receives onChanged calls with layers and bg values.
 */
package app.editor

import java.util.EventListener

class ChangeEvent {
    var listener: ChangeListener? = null

    companion object {
        var instance: ChangeEvent? = null
        val provider = InstanceProvider()
    }

    interface ChangeListener : EventListener {
        fun onChanged(layers: Int, bg: Int)
    }

    class InstanceProvider {
        // Lazily creates the single shared instance.
        @Synchronized
        fun getInstance(): ChangeEvent {
            // The null check and creation run under the provider's lock, so concurrent first calls
            // through provider create one object.
            if (instance == null) {
                instance = ChangeEvent()
            }
            return instance!!
        }
    }
}
