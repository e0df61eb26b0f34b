/*
 * Builder with two modes. In mode 0 it wraps an AppComponent, and build() turns the stored options
 * and config into a SessionComponent. In mode 1 it holds a TimedEntry, a clone of it and a list of
 * entries, and it supports deep cloning.
 */
package ads.runtime;

import checks.AdsInitializer;
import java.util.ArrayList;
import java.util.List;

public final class SessionBuilder {
    public Object target;
    public Object config;
    public Object entries;
    public final int mode;

    public SessionBuilder(AppComponent component) {
        this.mode = 0;
        this.target = component;
    }

    public SessionBuilder(records.TimedEntry entry) {
        this.mode = 1;
        this.target = entry;
        this.config = entry.clone();
        this.entries = new ArrayList<>();
    }

    public SessionBuilder() {
        this.mode = 1;
        this.target = new records.TimedEntry("", 0L, null);
        this.config = new records.TimedEntry("", 0L, null);
        this.entries = new ArrayList<>();
    }

    public final adcore.AdComponent build() {
        // Works only once config holds SessionOptions and entries holds a ComponentConfig. In the
        // mode-1 constructors entries is an ArrayList and config a TimedEntry, so these casts
        // throw. Each build creates a new AdSettings.
        AdsInitializer.requireSet((SessionOptions) this.config, SessionOptions.class);
        AdsInitializer.requireSet((adcore.ComponentConfig) this.entries, adcore.ComponentConfig.class);
        AppComponent component = (AppComponent) this.target;
        return new SessionComponent(component, (adcore.ComponentConfig) this.entries, new AdSettings(), (SessionOptions) this.config);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        switch (this.mode) {
            case 1:
                // The copy is built from a clone of the target, and its constructor clones that
                // again for config. A clone of each entry is then appended to the copy's list.
                SessionBuilder copy = new SessionBuilder(((records.TimedEntry) this.target).clone());
                for (records.TimedEntry entry : (List<records.TimedEntry>) this.entries) {
                    ((List) copy.entries).add(entry.clone());
                }
                return copy;
            default:
                return super.clone();
        }
    }
}
