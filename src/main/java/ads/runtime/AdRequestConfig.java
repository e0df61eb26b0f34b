/*
 * Immutable holder for everything one ad load needs: unit id, loader source and config, request
 * and size parcels, a signal collector and an executor. All fields are set once in the constructor
 * and read directly. The two LoadConfig accessors return the collector and executor, so generic
 * loading code can reach them without knowing this concrete type.
 */
package ads.runtime;

import java.util.concurrent.Executor;

public final class AdRequestConfig implements LoadConfig {
    public final String unitId;
    public final LoaderSource loaderSource;
    public final LoaderConfig loaderConfig;
    public final client.AdRequestParcel requestParcel;
    public final client.AdSizeParcel sizeParcel;
    public final SignalCollector signalCollector;
    public final Executor executor;

    public AdRequestConfig(
            LoaderSource loaderSource,
            LoaderConfig loaderConfig,
            client.AdRequestParcel requestParcel,
            String unitId,
            Executor executor,
            client.AdSizeParcel sizeParcel,
            SignalCollector signalCollector
    ) {
        this.loaderSource = loaderSource;
        this.loaderConfig = loaderConfig;
        this.requestParcel = requestParcel;
        this.unitId = unitId;
        this.executor = executor;
        this.sizeParcel = sizeParcel;
        this.signalCollector = signalCollector;
    }

    /**
     * Returns the exact collector passed to the constructor, with no copy or null check.
     */
    @Override
    public final SignalCollector getSignalCollector() {
        return this.signalCollector;
    }

    @Override
    public final Executor getExecutor() {
        return this.executor;
    }
}
