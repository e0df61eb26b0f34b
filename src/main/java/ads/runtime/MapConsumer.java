/*
 * Callback that receives a Map with unconstrained key and value types.
 */
package ads.runtime;

import java.util.Map;

public interface MapConsumer {
    public abstract void accept(Map map);
}
