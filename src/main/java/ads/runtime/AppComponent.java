/*
 * Application-level dependency graph. The constructor wires many factories into one another,
 * passing most through DoubleCheckProvider.wrap before storing them. The getters call get() on a
 * stored provider and cast the result to the declared type. The create methods return a fresh
 * object bound to this component. Order of construction matters because each factory receives
 * earlier fields or locals as constructor arguments. A field read before its assignment line would
 * be passed as null. A provider whose product does not match a getter's return type fails with
 * ClassCastException only when that getter is called.
 */
package ads.runtime;

import app.media.ErrorReporter;
import app.support.SupportHelper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class AppComponent extends BaseComponent {
    /**
     * Self-reference handed to the per-call objects built by the create methods below, so each can
     * reach this component's providers.
     */
    public final AppComponent component = this;

    public final AppModule appModule;
    public final ModuleValueFactory moduleValueHolder;
    public final Provider contextProvider;
    public final Provider executorProvider;
    public final ProviderWrapper executorWrapper;
    public final Provider wrappedExecutor;
    public final AppContextFactory timeSource;
    public final EventFactory eventHolder;
    public final BridgeFactory bridge;
    public final Provider loaderProvider;
    public final CacheFactory cacheHolder;
    public final Provider schedulerProvider;
    public final Provider scheduledExecutorProvider;
    public final Provider gatewayProvider;
    public final Provider errorReporterProvider;
    public final Provider playbackProvider;
    public final Provider sessionProvider;
    public final ClientFactory clientHolder;
    public final Provider dispatcherProvider;
    public final Provider adCacheProvider;
    public final Provider adRequestProvider;
    public final Provider eventSourceProvider;
    public final KeeperFactory keeperHolder;
    public final Provider sessionFactoryProvider;
    public final Provider adSourceProvider;
    public final Provider timeSourceProvider;
    public final Provider gatewayFactoryProvider;
    public final Provider listenerProvider;
    public final ProviderSet multibindings;
    public final ProviderSetFactory providerHolder;
    public final Provider bundleProvider;
    public final Provider optionsProvider;
    public final Provider supportProvider;
    public final Provider signalsProvider;
    public final Provider viewProvider;
    public final Provider timestampProvider;
    public final Provider configProvider;
    public final Provider stateProvider;
    public final Provider eventsProvider;
    public final ClockFactory clockHolder;
    public final Provider viewAdProvider;
    public final InstanceProvider stateHolder;
    public final Provider schedulerSource;
    public final ModuleScheduleFactory scheduleHolder;
    public final Provider schedulableToHistoryMapper;
    public final Provider layerControllerProvider;
    public final Provider showStrategyProvider;
    public final Provider registryProvider;
    public final Provider sessionStoreProvider;
    public final Provider bundleBuilderProvider;
    public final Provider adLoaderProvider;
    public final Provider configSource;
    public final Provider signalsSource;
    public final Provider handlerProvider;
    public final HandlerSchedulerFactory schedulerFactory;
    public final Provider susiConfigConverterAndProtobufParserProvider;
    public final HostFactory hostHolder;
    public final Provider identityProvider;
    public final BinderFactory binder;
    public final Provider adBinderProvider;
    public final Provider idProvider;
    public final LoaderBinderFactory loaderBinder;
    public final Provider loaderBinderProvider;
    public final Provider factoryProvider;
    public final ContextBoundFactory contextBoundHolder;
    public final Provider recorderProvider;
    public final ModuleOptionFactory moduleOptionHolder;
    public final Provider viewProvider2;
    public final ComponentFactory componentHolder;
    public final BundleHolderFactory bundleHolder;
    public final Provider executorSourceProvider;
    public final ModuleFlagFactory moduleFlagHolder;
    public final Provider monitorProvider;
    public final ModuleSettingFactory moduleSettingHolder;
    public final ScheduledSessionFactory scheduledSessionHolder;
    public final Provider sharedProvider;
    public final Provider mediapipeProvider;
    public final Provider contextArgProvider;
    public final Provider defaultProvider;
    public final Provider contextPairProvider;

    public AppComponent(
            AppModule appModule,
            RequestModule requestModule,
            RegistryModule registryModule,
            SupportHelper support,
            AdSettings settings
    ) {
        this.appModule = appModule;

        // requestModule is consumed only by the holders built from it in this constructor (value,
        // schedule, option, flag and setting) and is not kept as a field.
        moduleValueHolder = new ModuleValueFactory(requestModule, 0);
        contextProvider = DoubleCheckProvider.wrap(new adcore.ModuleContextFactory(appModule, 1));

        // Built from the module value and the context provider, and wrapped with
        // SingleCheckProvider rather than DoubleCheckProvider. The executor wrapper, ad source,
        // layer and config-source factories all take it, so it must be assigned before them.
        executorProvider = SingleCheckProvider.wrap(new PairFactory(moduleValueHolder, contextProvider, 0));

        // A static executor source captured once into a local and passed to many factories below
        // (event source, ad source, listener, signals, layer, show strategy, session store and
        // others); it is not stored as a field.
        ExecutorSource wrappedExecutorProvider = ExecutorSources.source;
        executorWrapper = new ProviderWrapper(executorProvider, 1);
        wrappedExecutor = DoubleCheckProvider.wrap(executorWrapper);

        // timeSource and eventHolder both wrap appModule and are the most widely passed inputs;
        // bridge combines the two for the loader and cache factories.
        timeSource = new AppContextFactory(appModule);
        eventHolder = new EventFactory(appModule);
        bridge = new BridgeFactory(timeSource, eventHolder);

        // The same static bus factory object is given to the loader, cache and ad-source
        // factories.
        EventBusFactory loaderFactory = AdSettings.eventBusFactory;

        // The loader takes wrappedExecutor, so executorProvider and its wrapper must be built
        // first.
        loaderProvider = DoubleCheckProvider.wrap(new LoaderProviderFactory(wrappedExecutor, loaderFactory, bridge, 1));
        cacheHolder = new CacheFactory(loaderFactory, bridge, 1);

        // scheduledExecutorProvider is derived from this provider and then feeds the gateway,
        // options, bundle builder and scheduled session factories as well as
        // getScheduledExecutorService.
        schedulerProvider = DoubleCheckProvider.wrap(SchedulerFactory.instance);
        scheduledExecutorProvider = DoubleCheckProvider.wrap(new SingleArgFactory(schedulerProvider, 5));

        // The gateway ties loader, cache and scheduled executor together. getAdCacheManager
        // returns its product, and the gateway binding, registry and config-source factories also
        // take it.
        gatewayProvider = DoubleCheckProvider.wrap(new GatewayFactory(loaderProvider, cacheHolder, scheduledExecutorProvider, 1));

        // getExecutor returns this provider's product, so the executor factory it wraps must yield
        // an Executor.
        errorReporterProvider = DoubleCheckProvider.wrap(ErrorReporter.executorFactory);
        playbackProvider = DoubleCheckProvider.wrap(playback.PlaybackFactory.instance);
        // Binds the AdSettings argument. createScheduledBundle and the state-source, ad-binder,
        // loader-binder, session-bound and scheduled-session factories all read it.
        sessionProvider = DoubleCheckProvider.wrap(new BoundValueFactory(settings, 3));

        clientHolder = new ClientFactory(timeSource);

        // Held in a local typed as EventBusFactory and used only to build dispatcherProvider.
        EventBusFactory sessionStoreFactory = com.google.android.gms.internal.mlkit_vision_mediapipe.x3_2.u;

        // dispatcherProvider is shared by the ad cache, bundle and state factories.
        dispatcherProvider = DoubleCheckProvider.wrap(sessionStoreFactory);
        adCacheProvider = DoubleCheckProvider.wrap(new CacheEntryFactory(clientHolder, dispatcherProvider));

        adRequestProvider = DoubleCheckProvider.wrap(new AdRequestFactory(appModule, adCacheProvider, 0));

        eventSourceProvider = DoubleCheckProvider.wrap(new EventSourceFactory(wrappedExecutorProvider, 1));

        keeperHolder = new KeeperFactory(appModule);

        sessionFactoryProvider = DoubleCheckProvider.wrap(new BoundValueFactory(appModule, 0));

        adSourceProvider = DoubleCheckProvider.wrap(new AdSourceFactory(
                wrappedExecutorProvider,
                executorProvider,
                bridge,
                loaderFactory,
                0
        ));

        // Both providers below take sessionFactoryProvider, so it must be assigned first. The
        // listener then combines the gateway binding with the shared executor source.
        timeSourceProvider = DoubleCheckProvider.wrap(new CombiningFactory(sessionFactoryProvider, adSourceProvider, 3));
        gatewayFactoryProvider = DoubleCheckProvider.wrap(new GatewayBinding(sessionFactoryProvider, gatewayProvider, 2));
        listenerProvider = DoubleCheckProvider.wrap(new CombiningFactory(gatewayFactoryProvider, wrappedExecutorProvider, 0));

        int marker = ProviderSet.marker;
        List emptyProviders = Collections.emptyList();
        // The first list given to ProviderSet is empty and the second holds only listenerProvider.
        // Any further contribution has to be appended to setProviders before the set is
        // constructed.
        List setProviders = new ArrayList<>(1);
        setProviders.add(listenerProvider);
        multibindings = new ProviderSet(emptyProviders, setProviders);

        providerHolder = new ProviderSetFactory(multibindings);

        CompleteCallbackFactory callbackFactory = CompleteCallbacks.factory;
        CopyLocationFactory locationFactory = CopyLocations.factory;

        // The bundle provider feeds the options, view-ad, layer, bundle-builder-holder and monitor
        // factories, and getUnifiedEventSource returns its product, so it must exist before all of
        // them.
        bundleProvider = DoubleCheckProvider.wrap(new BundleFactory(
                timeSource,
                eventHolder,
                dispatcherProvider,
                callbackFactory,
                locationFactory,
                2
        ));

        // Combines nine inputs, including the multibinding set through providerHolder.
        // stateProvider takes this provider, so it is built first.
        optionsProvider = DoubleCheckProvider.wrap(new OptionsFactory(
                errorReporterProvider,
                timeSource,
                keeperHolder,
                adCacheProvider,
                scheduledExecutorProvider,
                timeSourceProvider,
                eventHolder,
                providerHolder,
                bundleProvider
        ));

        supportProvider = DoubleCheckProvider.wrap(new BoundValueFactory(support, 1));

        signalsProvider = DoubleCheckProvider.wrap(new SignalsFactory(wrappedExecutorProvider, 2));
        viewProvider = DoubleCheckProvider.wrap(new ViewFactory(timeSource, eventHolder, 2));
        timestampProvider = DoubleCheckProvider.wrap(new TimestampFactory(timeSource, 0));
        configProvider = DoubleCheckProvider.wrap(new ConfigFactory(timeSource, 1));
        stateProvider = DoubleCheckProvider.wrap(new StateFactory(optionsProvider, dispatcherProvider, 1));

        // getTimeKeeper returns this provider's product; all six of its inputs are assigned
        // earlier in the constructor.
        eventsProvider = DoubleCheckProvider.wrap(new EventStreamFactory(
                viewProvider,
                timestampProvider,
                configProvider,
                timeSource,
                eventHolder,
                stateProvider
        ));

        clockHolder = new ClockFactory(appModule);

        viewAdProvider = DoubleCheckProvider.wrap(new ViewAdFactory(
                timeSource,
                eventHolder,
                adCacheProvider,
                adRequestProvider,
                eventSourceProvider,
                optionsProvider,
                supportProvider,
                signalsProvider,
                eventsProvider,
                clockHolder,
                bundleProvider,
                clientHolder
        ));

        // Exposes this partly built component as a factory for the bundle builder and component
        // holder. Fields assigned after this line are still null at this point, so those factories
        // can only rely on the component's fields once they are asked for a value later.
        Factory stateFactory = InstanceProvider.of(this);
        stateHolder = (InstanceProvider) stateFactory;

        schedulerSource = DoubleCheckProvider.wrap(new SchedulerSourceFactory(appModule, 0));
        scheduleHolder = new ModuleScheduleFactory(requestModule, 0);
        schedulableToHistoryMapper = DoubleCheckProvider.wrap(new PairFactory(timeSource, wrappedExecutorProvider, 6));
        layerControllerProvider = DoubleCheckProvider.wrap(new LayerFactory(
                timeSource,
                wrappedExecutorProvider,
                executorProvider,
                bundleProvider,
                2
        ));
        showStrategyProvider = DoubleCheckProvider.wrap(new ShowStrategyFactory(adSourceProvider, wrappedExecutorProvider, 2));
        // The registry gathers nine inputs. sessionStoreProvider wraps it, and getSessionStore
        // returns the session store's product.
        registryProvider = DoubleCheckProvider.wrap(new RegistryFactory(
                timeSource,
                errorReporterProvider,
                schedulerSource,
                eventHolder,
                scheduleHolder,
                schedulableToHistoryMapper,
                layerControllerProvider,
                showStrategyProvider,
                gatewayProvider
        ));

        sessionStoreProvider = DoubleCheckProvider.wrap(new SessionStoreFactory(registryProvider, wrappedExecutorProvider, 0));

        bundleBuilderProvider = DoubleCheckProvider.wrap(new adcore.BundleBuilderFactory(
                stateFactory,
                timeSource,
                schedulerSource,
                sessionStoreProvider,
                scheduledExecutorProvider,
                adSourceProvider,
                layerControllerProvider,
                eventHolder
        ));

        // getAdLoader returns this provider's product, which is built solely from the ad source.
        adLoaderProvider = DoubleCheckProvider.wrap(new adcore.AdLoaderFactory(adSourceProvider));

        configSource = DoubleCheckProvider.wrap(new ConfigSourceFactory(
                timeSource,
                schedulableToHistoryMapper,
                executorProvider,
                showStrategyProvider,
                gatewayProvider,
                1
        ));

        // getPlaybackSession returns this static factory's product, cast to PlaybackSession.
        signalsSource = DoubleCheckProvider.wrap(com.google.android.gms.internal.mlkit_vision_mediapipe.e7_2.x);

        // handlerProvider backs both the handler scheduler factory and the host holder.
        handlerProvider = DoubleCheckProvider.wrap(new HandlerFactory(appModule, 0));
        schedulerFactory = new HandlerSchedulerFactory(handlerProvider);

        // The state-source factory reads only sessionProvider.
        susiConfigConverterAndProtobufParserProvider = DoubleCheckProvider.wrap(new StateSourceFactory(sessionProvider, 2));

        hostHolder = new HostFactory(handlerProvider);

        identityProvider = DoubleCheckProvider.wrap(IdentityFactory.instance);

        binder = new BinderFactory(timeSource);
        adBinderProvider = DoubleCheckProvider.wrap(new AdBinderFactory(binder, sessionProvider, 2));

        idProvider = DoubleCheckProvider.wrap(IdFactory.instance);

        loaderBinder = new LoaderBinderFactory(timeSource);
        loaderBinderProvider = DoubleCheckProvider.wrap(new LoaderBindingFactory(loaderBinder, sessionProvider, 1));

        factoryProvider = DoubleCheckProvider.wrap(new SessionBoundFactory(sessionProvider, 1));
        contextBoundHolder = new ContextBoundFactory(timeSource);

        recorderProvider = DoubleCheckProvider.wrap(modules.RecorderFactory.instance);
        moduleOptionHolder = new ModuleOptionFactory(requestModule, 0);
        viewProvider2 = DoubleCheckProvider.wrap(new ModuleViewFactory(appModule, adCacheProvider));
        componentHolder = new ComponentFactory(stateFactory);

        bundleHolder = new BundleHolderFactory(timeSource, bundleProvider);
        executorSourceProvider = DoubleCheckProvider.wrap(ExecutorSources.provider);
        moduleFlagHolder = new ModuleFlagFactory(requestModule, 0);
        monitorProvider = DoubleCheckProvider.wrap(new MonitorFactory(timeSource, eventHolder, bundleProvider));

        moduleSettingHolder = new ModuleSettingFactory(requestModule, 0);
        scheduledSessionHolder = new ScheduledSessionFactory(scheduledExecutorProvider, sessionProvider);
        sharedProvider = DoubleCheckProvider.wrap(SharedFactory.instance);

        mediapipeProvider = DoubleCheckProvider.wrap(com.google.android.gms.internal.mlkit_vision_mediapipe.d0.t);

        contextArgProvider = DoubleCheckProvider.wrap(new SingleArgFactory(timeSource, 0));
        defaultProvider = DoubleCheckProvider.wrap(modules.DefaultFactory.instance);
        contextPairProvider = DoubleCheckProvider.wrap(new ContextPairFactory(timeSource, 1));
    }

    /**
     * Returns the error reporter provider's product viewed as an Executor.
     */
    @Override
    public final Executor getExecutor() {
        return (Executor) errorReporterProvider.get();
    }

    @Override
    public final ScheduledExecutorService getScheduledExecutorService() {
        return (ScheduledExecutorService) scheduledExecutorProvider.get();
    }

    /**
     * Each create method returns a new object around this component; nothing is kept between
     * calls.
     */
    @Override
    public final EventProcessor createEventProcessor() {
        return new EventProcessor(component);
    }

    @Override
    public final AdViewModel createViewModel() {
        return new AdViewModel(component);
    }

    @Override
    public final AdPipeline createAdPipeline() {
        return new AdPipeline(component);
    }

    /**
     * Unlike the other create methods, this one resolves its two dependencies here and passes them
     * in instead of handing over the component.
     */
    @Override
    public final ScheduledBundle createScheduledBundle() {
        ScheduledExecutorService service =
                (ScheduledExecutorService) scheduledExecutorProvider.get();

        session.SessionSource sessionSource =
                (session.SessionSource) sessionProvider.get();

        return new ScheduledBundle(service, sessionSource);
    }

    @Override
    public final ImpressionTracker createImpressionTracker() {
        return new ImpressionTracker(component);
    }

    @Override
    public final DisplayController createDisplayController() {
        return new DisplayController(component);
    }

    @Override
    public final SignalBroker createSignalBroker() {
        return new SignalBroker(component);
    }

    /**
     * Like the other get methods, this returns its provider's product cast to the declared type.
     */
    @Override
    public final TimeKeeper getTimeKeeper() {
        return (TimeKeeper) eventsProvider.get();
    }

    @Override
    public final adcore.AdLoader getAdLoader() {
        return (adcore.AdLoader) adLoaderProvider.get();
    }

    @Override
    public final SessionBuilder createRenderer() {
        return new SessionBuilder(component);
    }

    /**
     * Each call builds a new handler from the caller's options and this component.
     */
    @Override
    public final EventHandler createEventHandler(HandlerOptions options) {
        return new EventHandler(component, options);
    }

    @Override
    public final AdLifecycle createLifecycle() {
        return new AdLifecycle(component);
    }

    @Override
    public final Gateway createGateway() {
        return new Gateway(component);
    }

    @Override
    public final PlaybackSession getPlaybackSession() {
        return (PlaybackSession) signalsSource.get();
    }

    @Override
    public final SessionStore getSessionStore() {
        return (SessionStore) sessionStoreProvider.get();
    }

    @Override
    public final AdCacheManager getAdCacheManager() {
        return (AdCacheManager) gatewayProvider.get();
    }

    @Override
    public final UnifiedEventSource getUnifiedEventSource() {
        return (UnifiedEventSource) bundleProvider.get();
    }
}
