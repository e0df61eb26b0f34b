/*
 * Builds a new SignalsProvider on each get() from the client, a boolean read from the settings
 * bundle, the shared clock and a scheduled executor.
 */
package ads.runtime;

import checks.AdsInitializer;
import java.util.concurrent.ScheduledExecutorService;

public final class SignalsProviderFactory implements Factory {
    public final Provider clientProvider;
    public final Provider settingsProvider;
    public final Provider signalsPreparer;
    public final Provider executorProvider;

    public SignalsProviderFactory(
            Provider clientProvider,
            Provider settingsProvider,
            Provider signalsPreparer,
            Provider executorProvider
    ) {
        this.clientProvider = clientProvider;
        this.settingsProvider = settingsProvider;
        this.signalsPreparer = signalsPreparer;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        AdClient client = (AdClient) clientProvider.get();
        // settingsProvider must be a SettingsFactory. Bundle.getBoolean returns false when the
        // is_gbid key is absent.
        boolean gbid = Boolean.valueOf(((SettingsBundle) ((SettingsFactory) settingsProvider).module.settings).extras.getBoolean("is_gbid"));
        AdClock clock = Clocks.instance;
        AdsInitializer.requireNonNull(clock);
        ((PreparerFactory) signalsPreparer).provide();
        ScheduledExecutorService scheduledExecutor = (ScheduledExecutorService) executorProvider.get();

        return new SignalsProvider(client, gbid, clock, scheduledExecutor);
    }
}
