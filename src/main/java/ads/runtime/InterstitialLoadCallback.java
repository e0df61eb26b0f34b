/*
 * Receives the outcome of one interstitial load and, while holding the owning loader's lock,
 * clears its pending request, notifies the delegate and records a trace. On success it may first
 * attach the loader's event and info listeners to the ad, and afterwards it queues follow-up
 * tasks. On failure it maps the throwable to an error parcel outside the lock, then reports that
 * error. The loader-callbacks flag gates the extra work. The trace flag and the presence of a
 * session decide whether the builder is attached to the session or built and recorded on the
 * loader's event source.
 */
package ads.runtime;

public final class InterstitialLoadCallback implements LoadCallback {
    public final InterstitialAdLoader owner;
    public final AdLoadListener delegate;
    public final TraceSession traceSession;
    public final TraceBuilder builder;
    public final ErrorMapper errorMapper;

    public InterstitialLoadCallback(
            InterstitialAdLoader ownerRef,
            AdLoadListener delegateRef,
            TraceSession traceSessionRef,
            TraceBuilder builderRef,
            ErrorMapper errorMapperRef
    ) {
        this.owner = ownerRef;
        this.delegate = delegateRef;
        this.traceSession = traceSessionRef;
        this.builder = builderRef;
        this.errorMapper = errorMapperRef;
    }

    @Override
    public final void onAdLoaded(Object obj) {
        BaseAd ad = (InterstitialAd) obj;
        synchronized (this.owner) {
            // Clearing pendingRequest first, under the owner's lock, frees the loader for a new
            // request before any listener code runs.
            this.owner.pendingRequest = null;
            Flag flag = Flags.loaderCallbacks;
            client.FlagRegistry registry = client.FlagRegistry.instance;
            // The flag value is unboxed, so the registry map must contain this flag; a missing
            // entry throws NullPointerException.
            if ((Boolean) registry.flags.get(flag)) {
                ListenerRegistry listeners = ad.events.listeners;
                listeners.add(this.owner.eventListener);
                InfoListener infoListener = this.owner.infoListener;
                ((ResponseListener) listeners.delegate).infoListener = infoListener;
            }
            this.delegate.onLoaded(ad);
            if ((Boolean) registry.flags.get(flag)) {
                this.owner.executor.execute(new LoadedTask(this, 2));
                this.owner.executor.execute(new LoadedNotifyTask(this, 2));
            }
            UnifiedEventSource eventSource = this.owner.eventSource;
            // With tracing on and a session present, the ids go to the session, which takes the
            // builder and finishes. In every other case the ids are set on the builder itself and
            // the built event is recorded.
            if ((Boolean) TraceFlags.enabled.get()) {
                TraceSession session = this.traceSession;
                if (session != null) {
                    session.setRequestId(ad.requestInfo.requestId);
                    session.setResponseId(ad.responseInfo.responseId);
                    this.builder.setSuccess(true);
                    session.attach(this.builder);
                    session.finish();
                } else {
                    this.builder.setRequestId(ad.requestInfo.requestId);
                    this.builder.setResponseId(ad.responseInfo.responseId);
                    this.builder.setSuccess(true);
                    eventSource.record(this.builder.build());
                }
            } else {
                this.builder.setRequestId(ad.requestInfo.requestId);
                this.builder.setResponseId(ad.responseInfo.responseId);
                this.builder.setSuccess(true);
                eventSource.record(this.builder.build());
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(Throwable throwable) {
        // Translation runs before the owner lock is taken, so the mapping does not hold that lock.
        client.AdErrorParcel error = this.errorMapper.translator().translate(throwable);
        synchronized (this.owner) {
            this.owner.pendingRequest = null;
            this.errorMapper.listener().onError(error);
            Flag flag = Flags.loaderCallbacks;
            if ((Boolean) client.FlagRegistry.instance.flags.get(flag)) {
                this.owner.executor.execute(new FailureTask(this, error, 1, null));
                this.owner.executor.execute(new tasks.FailureNotifyTask(this, error));
            }
            // Reports the error code and throwable with a fixed context label before the delegate
            // is told of the failure.
            MobileAdsLoader.report(error.code, throwable, "InterstitialAdLoader.onFailure");
            this.delegate.onFailed();
            UnifiedEventSource eventSource = this.owner.eventSource;
            if ((Boolean) TraceFlags.enabled.get()) {
                TraceSession session = this.traceSession;
                if (session != null) {
                    session.setError(error);
                    this.builder.setSuccess(false);
                    session.attach(this.builder);
                    session.finish();
                } else {
                    this.builder.setError(error);
                    this.builder.setSuccess(false);
                    eventSource.record(this.builder.build());
                }
            } else {
                this.builder.setError(error);
                this.builder.setSuccess(false);
                eventSource.record(this.builder.build());
            }
        }
    }
}
