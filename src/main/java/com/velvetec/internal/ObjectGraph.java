/*
 * Builds and shares the SDK's internal components from five external providers plus a Context. Ten
 * Delegate objects, each wrapped in a LazyProvider, name one component apiece by id; Delegate.get
 * pulls its dependencies through the graph's other providers, so components that need the same id
 * receive one shared instance. Only the MainController and SdkLogger providers are exposed. The
 * ids form no cycle, so the first get on the MainController provider finishes after building every
 * internal component.
 */
package com.velvetec.internal;

import android.content.Context;

/**
 * Holds an object graph. Five providers come in from outside and are used as given. The ten built
 * here are each created once per graph, on first use.
 */
public final class ObjectGraph {
    /**
     * Given to MainControllerImpl, SdkLoggerImpl and RequestBuilder.
     */
    private final Context context;
    /**
     * The external providers are called on every build that needs them (beaconScanner three times
     * when the main controller is built), so whether dependents share an instance is up to the
     * provider passed in.
     */
    private final InstanceProvider<BeaconScanningError> beaconScanner;
    private final InstanceProvider<DataSourceFactory> dataSourceFactoryProvider;
    private final InstanceProvider<Object> objectProvider;
    private final InstanceProvider<VelveTecClientBootBroadcastReceiver> receiverProvider;

    /**
     * If a Delegate build throws, nothing is cached for that id and the next get builds it again.
     */
    private final InstanceProvider<MainController> mainControllerProvider;
    private final InstanceProvider<RequestProcessor> requestProcessorProvider;
    private final InstanceProvider<InfoCollector> infoCollectorProvider;
    private final InstanceProvider<InteractionHandler> interactionHandlerProvider;
    private final InstanceProvider<HistoryStore> historyStoreProvider;
    private final InstanceProvider<SdkLogger> sdkLoggerProvider;
    private final InstanceProvider<ResponseProcessor> responseProcessorProvider;
    private final InstanceProvider<DataSender> dataSenderProvider;
    private final InstanceProvider<EventRecorder> eventRecorderProvider;
    private final InstanceProvider<SettingsStore> settingsStoreProvider;

    public ObjectGraph(Context context, InstanceProvider<BeaconScanningError> beaconScanner, InstanceProvider<DataSourceFactory> dataSourceFactoryProvider, InstanceProvider<Object> objectProvider, InstanceProvider<VelveTecClientBootBroadcastReceiver> receiverProvider) {
        this.context = context;
        this.beaconScanner = beaconScanner;
        this.dataSourceFactoryProvider = dataSourceFactoryProvider;
        this.objectProvider = objectProvider;
        this.receiverProvider = receiverProvider;

        // Each id picks a case in Delegate.get. Field order does not follow id order:
        // requestProcessorProvider is 3 and infoCollectorProvider is 1, so match them by id. Nothing
        // is built until get() is called.
        this.mainControllerProvider = LazyProvider.of(new Delegate<>(this, 0));
        this.requestProcessorProvider = LazyProvider.of(new Delegate<>(this, 3));
        this.infoCollectorProvider = LazyProvider.of(new Delegate<>(this, 1));
        this.interactionHandlerProvider = LazyProvider.of(new Delegate<>(this, 2));
        this.historyStoreProvider = LazyProvider.of(new Delegate<>(this, 4));
        this.sdkLoggerProvider = LazyProvider.of(new Delegate<>(this, 5));
        this.responseProcessorProvider = LazyProvider.of(new Delegate<>(this, 6));
        this.dataSenderProvider = LazyProvider.of(new Delegate<>(this, 7));
        this.eventRecorderProvider = LazyProvider.of(new Delegate<>(this, 8));
        this.settingsStoreProvider = LazyProvider.of(new Delegate<>(this, 9));
    }

    /**
     * Returning the provider builds nothing; its first get builds the whole internal graph in the
     * order traced in Delegate case 0.
     */
    public final InstanceProvider<MainController> getMainControllerProvider() {
        return mainControllerProvider;
    }

    /**
     * Delegate reads the logger through this getter too, so all components share one
     * SdkLoggerImpl.
     */
    public final InstanceProvider<SdkLogger> getSdkLoggerProvider() {
        return sdkLoggerProvider;
    }

    /** Builds the instance selected by {@code id} from the graph's other providers. */
    static final class Delegate<T> implements InstanceProvider<T> {
        /**
         * Set to 0 through 9 by the ObjectGraph constructor; any other value makes get return
         * null.
         */
        private final int id;
        private final ObjectGraph graph;

        private Delegate(ObjectGraph graph, int id) {
            this.graph = graph;
            this.id = id;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
            // Each case runs once per graph because its Delegate is only reachable through its
            // LazyProvider; dependencies are fetched by nested get calls that lock their own
            // LazyProvider, and the acyclic ids keep this from re-entering a provider still being
            // built.
            switch (id) {
                case 0:
                    // The gets set build order: the logger, then InfoCollector (building
                    // HistoryStore and SettingsStore), then RequestProcessor (building
                    // InteractionHandler), then ResponseProcessor; by the DataSender step only
                    // EventRecorder is still new.
                    SdkLogger logger = graph.getSdkLoggerProvider().get();
                    InfoCollector infoCollector = graph.infoCollectorProvider.get();
                    RequestProcessor requestProcessor = graph.requestProcessorProvider.get();
                    ResponseProcessor responseProcessor = graph.responseProcessorProvider.get();
                    HistoryStore historyStore = graph.historyStoreProvider.get();
                    BeaconScanningError beaconScanner = graph.beaconScanner.get();
                    DataSender dataSender = graph.dataSenderProvider.get();
                    Object obj = graph.objectProvider.get();
                    VelveTecClientBootBroadcastReceiver receiver = graph.receiverProvider.get();
                    // Argument order differs from the order of the gets above, so match them by
                    // parameter.
                    return (T) new MainControllerImpl(graph.context, infoCollector, requestProcessor, historyStore, responseProcessor, dataSender, logger, beaconScanner, obj, receiver);

                case 1:
                    HistoryStore historyStore1 = graph.historyStoreProvider.get();
                    SdkLogger logger1 = graph.getSdkLoggerProvider().get();
                    SettingsStore settingsStore = graph.settingsStoreProvider.get();
                    // InfoParser is made inline rather than through the graph, so the
                    // InfoCollector holds the only one.
                    InfoParser infoParser = new InfoParser(logger1);
                    return (T) new InfoCollectorImpl(infoParser, historyStore1, settingsStore, logger1);

                case 2:
                    SdkLogger logger2 = graph.getSdkLoggerProvider().get();
                    InfoCollector infoCollector1 = graph.infoCollectorProvider.get();
                    return (T) new InteractionHandlerImpl(infoCollector1, logger2);

                case 3:
                    InteractionHandler interactionHandler = graph.interactionHandlerProvider.get();
                    HistoryStore historyStore2 = graph.historyStoreProvider.get();
                    SdkLogger logger3 = graph.getSdkLoggerProvider().get();
                    SettingsStore settingsStore1 = graph.settingsStoreProvider.get();
                    BeaconScanningError beaconScanner1 = graph.beaconScanner.get();
                    // RequestBuilder is also made inline, and shares the SettingsStore and logger
                    // given to RequestProcessorImpl.
                    RequestBuilder requestBuilder = new RequestBuilder(graph.context, settingsStore1, logger3);
                    return (T) new RequestProcessorImpl(requestBuilder, interactionHandler, historyStore2, settingsStore1, logger3, beaconScanner1);

                case 4:
                    // No graph dependencies; the one instance reaches InfoCollector,
                    // RequestProcessor and MainController.
                    return (T) new HistoryStoreImpl();

                case 5:
                    return (T) new SdkLoggerImpl(graph.context);

                case 6:
                    RequestProcessor requestProcessor2 = graph.requestProcessorProvider.get();
                    SdkLogger logger4 = graph.getSdkLoggerProvider().get();
                    // Depends on RequestProcessor, so building this first also builds
                    // RequestProcessor and its InteractionHandler.
                    return (T) new ResponseProcessorImpl(requestProcessor2, logger4);

                case 7:
                    InfoCollector infoCollector2 = graph.infoCollectorProvider.get();
                    InteractionHandler interactionHandler2 = graph.interactionHandlerProvider.get();
                    RequestProcessor requestProcessor3 = graph.requestProcessorProvider.get();
                    SdkLogger logger5 = graph.getSdkLoggerProvider().get();
                    SettingsStore settingsStore2 = graph.settingsStoreProvider.get();
                    BeaconScanningError beaconScanner2 = graph.beaconScanner.get();
                    DataSourceFactory dataSourceFactory = graph.dataSourceFactoryProvider.get();
                    // EventRecorder is used only by this case, so the first DataSender build is
                    // what creates it.
                    EventRecorder eventRecorder = graph.eventRecorderProvider.get();
                    // A new ProtobufSerializerFactory is made over the injected DataSourceFactory and the
                    // shared SdkLogger. Its serializers return null on failure.
                    ProtobufSerializerFactory serializerFactory = new ProtobufSerializerFactory(dataSourceFactory, logger5);
                    Object obj1 = graph.objectProvider.get();
                    VelveTecClientBootBroadcastReceiver receiver1 = graph.receiverProvider.get();
                    return (T) new DataSenderImpl(infoCollector2, interactionHandler2, requestProcessor3, logger5, settingsStore2, beaconScanner2, eventRecorder, serializerFactory, obj1, receiver1);

                case 8:
                    SdkLogger logger6 = graph.getSdkLoggerProvider().get();
                    return (T) new EventRecorderImpl(logger6);

                case 9:
                    SdkLogger logger7 = graph.getSdkLoggerProvider().get();
                    return (T) new SettingsStoreImpl(logger7);

                default:
                    // Unreached for the constructor's ids; LazyProvider would cache this null as
                    // the value.
                    return null;
            }
        }
    }
}
