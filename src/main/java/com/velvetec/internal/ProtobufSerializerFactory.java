/*
 * Builds a ProtobufSerializer for a DataType by fetching that type's source from
 * DataSourceFactory, casting it to the source class the serializer expects, and pairing it with
 * the shared logger. Failures of any kind are logged and turned into a null result.
 */
package com.velvetec.internal;

import com.velvetec.interfaces.ILogger;

public final class ProtobufSerializerFactory {
    private final DataSourceFactory factory;
    private final ILogger logger;

    public ProtobufSerializerFactory(DataSourceFactory factory, ILogger logger) {
        this.factory = factory;
        this.logger = logger;
    }

    public final ProtobufSerializer createSerializer(DataType dataType) {
        this.logger.log(ILogger.Level.INFO, false, "Creating Protobuf serializer with DataType: " + dataType);

        try {
            // A null dataType makes this switch throw NullPointerException, which the catch below
            // turns into null.
            switch (dataType) {
                case PING:
                    return new PingSerializer((PingSource)this.factory.getSource(dataType), this.logger);
                case LAST_KNOWN_LOCATION:
                    return new WorkRequestBuilder((LastKnownLocationSource)this.factory.getSource(dataType), this.logger);
                case WEB_SOCKET:
                    return new WebSocketSerializer((WebSocketSource)this.factory.getSource(dataType), this.logger);
                case GENERAL_DATA:
                    return new GeneralDataSerializer((GeneralDataSource)this.factory.getSource(dataType), this.logger);
                case HTTP_METRICS:
                    return new WorkRequest((HttpMetricsSource)this.factory.getSource(dataType), this.logger);
                case DEVICE_CONNECTION_TYPE:
                    // A source of a different class than the cast expects throws
                    // ClassCastException, also logged and returned as null.
                    return new DeviceConnectionTypeSerializer((WorkManager)this.factory.getSource(dataType), this.logger);
                case PUBLIC_IP:
                    return new PublicIpSerializer((PublicIpSource)this.factory.getSource(dataType), this.logger);
                default:
                    // Thrown inside the try, so callers never see it; any type without a case,
                    // such as ROOT_V2, yields null.
                    throw new IllegalArgumentException("Unsupported DataType: " + dataType);
            }
        } catch (Exception e) {
            this.logger.logException(e, false, String.format("Error while creating a Protobuf serializer of %s: %s", dataType, e.getMessage()), null);
            return null;
        }
    }
}
