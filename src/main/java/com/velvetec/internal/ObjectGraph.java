package com.velvetec.internal;

import android.content.Context;

/**
 * Holds an object graph. Five providers come in from outside and are used as given. The ten built
 * here are each created once per graph, on first use.
 */
public final class ObjectGraph {
    private final Context context;
    private final InstanceProvider<BeaconScanningError> beaconScanner;
    private final InstanceProvider<DataSourceFactory> uuidProvider;
    private final InstanceProvider<Object> objectProvider;
    private final InstanceProvider<VelveTecClientBootBroadcastReceiver> receiverProvider;

    private final InstanceProvider<MainController> akeyBytesProvider;
    private final InstanceProvider<RequestProcessor> configUrlBytesProvider;
    private final InstanceProvider<InfoCollector> generalInfoProvider;
    private final InstanceProvider<InteractionHandler> interactionDataProvider;
    private final InstanceProvider<HistoryStore> locationHistoryProvider;
    private final InstanceProvider<SdkLogger> latencyDataProvider;
    private final InstanceProvider<ResponseProcessor> latencyMergeProvider;
    private final InstanceProvider<DataSender> locationHistoryCheckProvider;
    private final InstanceProvider<EventRecorder> interactionCheckProvider;
    private final InstanceProvider<SettingsStore> solutionProvider;

    public ObjectGraph(Context context, InstanceProvider<BeaconScanningError> beaconScanner, InstanceProvider<DataSourceFactory> uuidProvider, InstanceProvider<Object> objectProvider, InstanceProvider<VelveTecClientBootBroadcastReceiver> receiverProvider) {
        this.context = context;
        this.beaconScanner = beaconScanner;
        this.uuidProvider = uuidProvider;
        this.objectProvider = objectProvider;
        this.receiverProvider = receiverProvider;

        // Each id picks a case in Delegate.get. Field order does not follow id order:
        // configUrlBytesProvider is 3 and generalInfoProvider is 1, so match them by id. Nothing
        // is built until get() is called.
        this.akeyBytesProvider = LazyProvider.of(new Delegate<>(this, 0));
        this.configUrlBytesProvider = LazyProvider.of(new Delegate<>(this, 3));
        this.generalInfoProvider = LazyProvider.of(new Delegate<>(this, 1));
        this.interactionDataProvider = LazyProvider.of(new Delegate<>(this, 2));
        this.locationHistoryProvider = LazyProvider.of(new Delegate<>(this, 4));
        this.latencyDataProvider = LazyProvider.of(new Delegate<>(this, 5));
        this.latencyMergeProvider = LazyProvider.of(new Delegate<>(this, 6));
        this.locationHistoryCheckProvider = LazyProvider.of(new Delegate<>(this, 7));
        this.interactionCheckProvider = LazyProvider.of(new Delegate<>(this, 8));
        this.solutionProvider = LazyProvider.of(new Delegate<>(this, 9));
    }

    /**
     * Calling get() on this builds all ten objects: id 0 needs 1, 3, 4, 5, 6 and 7, which in turn
     * reach 2, 8 and 9.
     */
    public final InstanceProvider<MainController> getAkeyBytesProvider() {
        return akeyBytesProvider;
    }

    public final InstanceProvider<SdkLogger> getDataProvider() {
        return latencyDataProvider;
    }

    /** Builds the instance selected by {@code id} from the graph's other providers. */
    static final class Delegate<T> implements InstanceProvider<T> {
        private final int id;
        private final ObjectGraph stub;

        private Delegate(ObjectGraph stub, int id) {
            this.stub = stub;
            this.id = id;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
            // Ids 4 and 5 depend on no other provider. Almost every other case needs id 5, the
            // SdkLogger.
            switch (id) {
                case 0:
                    SdkLogger data = stub.getDataProvider().get();
                    InfoCollector generalInfo = stub.generalInfoProvider.get();
                    RequestProcessor configBytes = stub.configUrlBytesProvider.get();
                    ResponseProcessor latencyMerge = stub.latencyMergeProvider.get();
                    HistoryStore locationHistory = stub.locationHistoryProvider.get();
                    BeaconScanningError beaconScanner = stub.beaconScanner.get();
                    DataSender locationCheck = stub.locationHistoryCheckProvider.get();
                    Object obj = stub.objectProvider.get();
                    VelveTecClientBootBroadcastReceiver receiver = stub.receiverProvider.get();
                    // The constructor's parameter order differs from the order the values are
                    // fetched in, so match arguments by type and name.
                    return (T) new MainControllerImpl(stub.context, generalInfo, configBytes, locationHistory, latencyMerge, locationCheck, data, beaconScanner, obj, receiver);

                case 1:
                    HistoryStore locationHistory1 = stub.locationHistoryProvider.get();
                    SdkLogger data1 = stub.getDataProvider().get();
                    SettingsStore solution = stub.solutionProvider.get();
                    // This InfoParser belongs only to the InfoCollectorImpl built here. Because
                    // the case runs once, it is never shared.
                    InfoParser operatorBytes = new InfoParser(data1);
                    return (T) new InfoCollectorImpl(operatorBytes, locationHistory1, solution, data1);

                case 2:
                    SdkLogger data2 = stub.getDataProvider().get();
                    InfoCollector generalInfo1 = stub.generalInfoProvider.get();
                    return (T) new InteractionHandlerImpl(generalInfo1, data2);

                case 3:
                    InteractionHandler interactionData = stub.interactionDataProvider.get();
                    HistoryStore locationHistory2 = stub.locationHistoryProvider.get();
                    SdkLogger data3 = stub.getDataProvider().get();
                    SettingsStore solution1 = stub.solutionProvider.get();
                    BeaconScanningError beaconScanner1 = stub.beaconScanner.get();
                    Context context = stub.context;
                    // This RequestBuilder is created just for this RequestProcessorImpl and is not
                    // reachable through any provider.
                    RequestBuilder configBytes1 = new RequestBuilder(context, solution1, data3);
                    return (T) new RequestProcessorImpl(configBytes1, interactionData, locationHistory2, solution1, data3, beaconScanner1);

                case 4:
                    return (T) new HistoryStoreImpl();

                case 5:
                    return (T) new SdkLoggerImpl(stub.context);

                case 6:
                    RequestProcessor configBytes2 = stub.configUrlBytesProvider.get();
                    SdkLogger data4 = stub.getDataProvider().get();
                    return (T) new ResponseProcessorImpl(configBytes2, data4);

                case 7:
                    InfoCollector generalInfo2 = stub.generalInfoProvider.get();
                    InteractionHandler interactionData2 = stub.interactionDataProvider.get();
                    RequestProcessor configBytes3 = stub.configUrlBytesProvider.get();
                    SdkLogger data5 = stub.getDataProvider().get();
                    SettingsStore solution2 = stub.solutionProvider.get();
                    BeaconScanningError beaconScanner2 = stub.beaconScanner.get();
                    DataSourceFactory uuid = stub.uuidProvider.get();
                    EventRecorder interactionCheck = stub.interactionCheckProvider.get();
                    // A new ProtobufSerializerFactory is made over the injected DataSourceFactory and the
                    // shared SdkLogger. Its serializers return null on failure.
                    ProtobufSerializerFactory serializerFactory = new ProtobufSerializerFactory(uuid, data5);
                    Object obj1 = stub.objectProvider.get();
                    VelveTecClientBootBroadcastReceiver receiver1 = stub.receiverProvider.get();
                    return (T) new DataSenderImpl(generalInfo2, interactionData2, configBytes3, data5, solution2, beaconScanner2, interactionCheck, serializerFactory, obj1, receiver1);

                case 8:
                    SdkLogger data6 = stub.getDataProvider().get();
                    return (T) new EventRecorderImpl(data6);

                case 9:
                    SdkLogger data7 = stub.getDataProvider().get();
                    return (T) new SettingsStoreImpl(data7);

                // An unknown id yields null, and LazyProvider caches that null for good.
                default:
                    return null;
            }
        }
    }
}
