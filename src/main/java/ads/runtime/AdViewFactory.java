/*
 * Builds a new AdViewController on each get() call by pulling every collaborator from the injected
 * providers and passing them to the controller constructor. Most providers are resolved through
 * plain get(). Three are cast to concrete factory types (app context, ad config, ad format) and
 * called directly, so those slots must hold exactly those classes or a ClassCastException results.
 * The clock comes from a shared static instance rather than from a provider.
 */
package ads.runtime;

import android.content.Context;
import android.view.View;

import checks.AdsInitializer;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class AdViewFactory implements Factory {
    public final Provider timeSourceProvider;
    public final Provider executorProvider;
    public final Provider schedulerProvider;
    public final Provider adConfigProvider;
    public final Provider adFormatProvider;
    public final Provider reporterProvider;
    public final Provider unitInfoProvider;
    public final Provider viewProvider;
    public final Provider webViewProvider;
    public final Provider touchSignalsProvider;
    public final Provider clickSignalsProvider;
    public final Provider extraProvider;
    public final Provider traceProvider;

    public AdViewFactory(
            Provider timeSourceProvider,
            Provider executorProvider,
            Provider schedulerProvider,
            Provider adConfigProvider,
            Provider adFormatProvider,
            Provider reporterProvider,
            Provider unitInfoProvider,
            Provider viewProvider,
            Provider webViewProvider,
            Provider touchSignalsProvider,
            Provider clickSignalsProvider,
            Provider extraProvider,
            Provider traceProvider
    ) {
        this.timeSourceProvider = timeSourceProvider;
        this.executorProvider = executorProvider;
        this.schedulerProvider = schedulerProvider;
        this.adConfigProvider = adConfigProvider;
        this.adFormatProvider = adFormatProvider;
        this.reporterProvider = reporterProvider;
        this.unitInfoProvider = unitInfoProvider;
        this.viewProvider = viewProvider;
        this.webViewProvider = webViewProvider;
        this.touchSignalsProvider = touchSignalsProvider;
        this.clickSignalsProvider = clickSignalsProvider;
        this.extraProvider = extraProvider;
        this.traceProvider = traceProvider;
    }

    @Override
    public final Object get() {
        // timeSourceProvider must be an AppContextFactory, and its context() supplies the Android
        // Context despite the field name.
        Context context = ((AppContextFactory) timeSourceProvider).context();
        AdClock clock = Clocks.instance;
        // Checks the shared clock for null before any provider below is invoked.
        AdsInitializer.requireNonNull(clock);
        Executor executor = (Executor) executorProvider.get();
        ScheduledExecutorService scheduler = (ScheduledExecutorService) schedulerProvider.get();
        // AdConfig and AdFormat come from provide() on the concrete factory types rather than from
        // get(), so these two providers cannot be replaced by generic wrappers.
        AdConfig adConfig = ((AdConfigFactory) adConfigProvider).provide();
        AdFormat adFormat = ((AdFormatFactory) adFormatProvider).provide();
        EventReporter reporter = (EventReporter) reporterProvider.get();
        AdUnitInfo unitInfo = (AdUnitInfo) unitInfoProvider.get();
        View view = (View) viewProvider.get();
        AdWebView webView = (AdWebView) webViewProvider.get();
        TouchSignals touchSignals = (TouchSignals) touchSignalsProvider.get();
        ClickSignals clickSignals = (ClickSignals) clickSignalsProvider.get();
        TraceSession trace = (TraceSession) traceProvider.get();

        // The twelve resolved values are passed by position, so any change to the order here must
        // follow the AdViewController constructor's parameter order.
        return new AdViewController(
                context,
                clock,
                executor,
                scheduler,
                adConfig,
                adFormat,
                reporter,
                unitInfo,
                view,
                webView,
                touchSignals,
                clickSignals
        );
    }
}
