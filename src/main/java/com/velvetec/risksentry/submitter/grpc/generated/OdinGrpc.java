/*
 * Defines the gRPC service "velvetec.engine.odin.Odin", which has one unary method, and supplies
 * both the client stubs and the server binding for it. getRiskSentryStreamMethod lazily builds one
 * shared MethodDescriptor. Every stub call, bindService and getServiceDescriptor use that
 * descriptor, so client and server agree on the full method name and on the protobuf-lite
 * marshallers. Clients choose a stub style through newStub, newBlockingStub, newBlockingV2Stub or
 * newFutureStub, and each stub wraps a Channel plus CallOptions. Servers extend OdinImplBase or
 * implement AsyncService, then register through bindService, which routes each incoming request
 * through MethodHandlers by method id.
 */
package com.velvetec.risksentry.submitter.grpc.generated;

public final class OdinGrpc {

  private OdinGrpc() {}

  /**
   * Prefix of the full method name and name of the service descriptor; changing it makes calls
   * miss any server registered under the old name.
   */
  public static final java.lang.String SERVICE_NAME = "velvetec.engine.odin.Odin";

  /**
   * Lazily filled cache of the descriptor; volatile so a thread that reads a non-null value
   * without locking sees a fully built object.
   */
  private static volatile io.grpc.MethodDescriptor<com.velvetec.risksentry.submitter.grpc.generated.RiskSentry.RiskSentryStreamRequest,
      com.velvetec.risksentry.submitter.grpc.generated.RiskSentry.RiskSentryStreamResponse> getRiskSentryStreamMethod;

  public static io.grpc.MethodDescriptor<com.velvetec.risksentry.submitter.grpc.generated.RiskSentry.RiskSentryStreamRequest,
      com.velvetec.risksentry.submitter.grpc.generated.RiskSentry.RiskSentryStreamResponse> getRiskSentryStreamMethod() {
    io.grpc.MethodDescriptor<com.velvetec.risksentry.submitter.grpc.generated.RiskSentry.RiskSentryStreamRequest, com.velvetec.risksentry.submitter.grpc.generated.RiskSentry.RiskSentryStreamResponse> getRiskSentryStreamMethod;
    // Double-checked locking: the first read skips the lock once the descriptor exists, and the
    // second read inside the lock keeps two threads that both saw null from building two different
    // descriptors.
    if ((getRiskSentryStreamMethod = OdinGrpc.getRiskSentryStreamMethod) == null) {
      synchronized (OdinGrpc.class) {
        if ((getRiskSentryStreamMethod = OdinGrpc.getRiskSentryStreamMethod) == null) {
          // The call type is UNARY despite the method name: each call carries exactly one request
          // and one response. The full name becomes "velvetec.engine.odin.Odin/RiskSentryStream",
          // and it must match the server's name exactly or calls are rejected as unimplemented.
          OdinGrpc.getRiskSentryStreamMethod = getRiskSentryStreamMethod =
              io.grpc.MethodDescriptor.<com.velvetec.risksentry.submitter.grpc.generated.RiskSentry.RiskSentryStreamRequest, com.velvetec.risksentry.submitter.grpc.generated.RiskSentry.RiskSentryStreamResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "RiskSentryStream"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.velvetec.risksentry.submitter.grpc.generated.RiskSentry.RiskSentryStreamRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.velvetec.risksentry.submitter.grpc.generated.RiskSentry.RiskSentryStreamResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Returns the local copy instead of re-reading the field, so the fast path costs one volatile
    // read.
    return getRiskSentryStreamMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static OdinStub newStub(io.grpc.Channel channel) {
    // The factory lets AbstractStub.newStub create the stub starting from the default CallOptions;
    // later withDeadline-style calls derive copies through the stub's own build override.
    io.grpc.stub.AbstractStub.StubFactory<OdinStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<OdinStub>() {
        @java.lang.Override
        public OdinStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new OdinStub(channel, callOptions);
        }
      };
    return OdinStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static OdinBlockingV2Stub newBlockingV2Stub(
      io.grpc.Channel channel) {
    // Same factory pattern; this stub reports call failures as a checked StatusException, as its
    // method signature declares.
    io.grpc.stub.AbstractStub.StubFactory<OdinBlockingV2Stub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<OdinBlockingV2Stub>() {
        @java.lang.Override
        public OdinBlockingV2Stub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new OdinBlockingV2Stub(channel, callOptions);
        }
      };
    return OdinBlockingV2Stub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static OdinBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory pattern; this stub's call reports failures as an unchecked
    // StatusRuntimeException instead of a checked exception.
    io.grpc.stub.AbstractStub.StubFactory<OdinBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<OdinBlockingStub>() {
        @java.lang.Override
        public OdinBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new OdinBlockingStub(channel, callOptions);
        }
      };
    return OdinBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static OdinFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Same factory pattern; this stub returns a ListenableFuture per call instead of blocking or
    // taking an observer.
    io.grpc.stub.AbstractStub.StubFactory<OdinFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<OdinFutureStub>() {
        @java.lang.Override
        public OdinFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new OdinFutureStub(channel, callOptions);
        }
      };
    return OdinFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side contract: any method left unimplemented falls back to the default body and answers
   * the client with status UNIMPLEMENTED.
   */
  public interface AsyncService {

    default void riskSentryStream(com.velvetec.risksentry.submitter.grpc.generated.RiskSentry.RiskSentryStreamRequest request,
        io.grpc.stub.StreamObserver<com.velvetec.risksentry.submitter.grpc.generated.RiskSentry.RiskSentryStreamResponse> responseObserver) {
      // Completes the observer with an UNIMPLEMENTED error, so an implementation that does not
      // override this method still ends the call.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getRiskSentryStreamMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service Odin.
   */
  public static abstract class OdinImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final so subclasses cannot change how the service is bound; it hands this object to the
     * static bindService as the implementation.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return OdinGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service Odin.
   */
  public static final class OdinStub
      extends io.grpc.stub.AbstractAsyncStub<OdinStub> {
    private OdinStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected OdinStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new OdinStub(channel, callOptions);
    }

    public void riskSentryStream(com.velvetec.risksentry.submitter.grpc.generated.RiskSentry.RiskSentryStreamRequest request,
        io.grpc.stub.StreamObserver<com.velvetec.risksentry.submitter.grpc.generated.RiskSentry.RiskSentryStreamResponse> responseObserver) {
      // Starts the call and returns at once; the single response, then completion or an error,
      // arrive on responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getRiskSentryStreamMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service Odin.
   */
  public static final class OdinBlockingV2Stub
      extends io.grpc.stub.AbstractBlockingStub<OdinBlockingV2Stub> {
    private OdinBlockingV2Stub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected OdinBlockingV2Stub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new OdinBlockingV2Stub(channel, callOptions);
    }

    public com.velvetec.risksentry.submitter.grpc.generated.RiskSentry.RiskSentryStreamResponse riskSentryStream(com.velvetec.risksentry.submitter.grpc.generated.RiskSentry.RiskSentryStreamRequest request) throws io.grpc.StatusException {
      // Blocks the calling thread until the one response arrives or the call fails.
      return io.grpc.stub.ClientCalls.blockingV2UnaryCall(
          getChannel(), getRiskSentryStreamMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do limited synchronous rpc calls to service Odin.
   */
  public static final class OdinBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<OdinBlockingStub> {
    private OdinBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected OdinBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new OdinBlockingStub(channel, callOptions);
    }

    public com.velvetec.risksentry.submitter.grpc.generated.RiskSentry.RiskSentryStreamResponse riskSentryStream(com.velvetec.risksentry.submitter.grpc.generated.RiskSentry.RiskSentryStreamRequest request) {
      // Blocks like the V2 stub, but failures surface unchecked, so callers are not forced to
      // handle them.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getRiskSentryStreamMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service Odin.
   */
  public static final class OdinFutureStub
      extends io.grpc.stub.AbstractFutureStub<OdinFutureStub> {
    private OdinFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected OdinFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new OdinFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.velvetec.risksentry.submitter.grpc.generated.RiskSentry.RiskSentryStreamResponse> riskSentryStream(
        com.velvetec.risksentry.submitter.grpc.generated.RiskSentry.RiskSentryStreamRequest request) {
      // The future completes with the response or fails with the call's status; the calling thread
      // is not blocked.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getRiskSentryStreamMethod(), getCallOptions()), request);
    }
  }

  /**
   * Id 0 selects riskSentryStream in MethodHandlers.invoke; another method would need its own
   * distinct id and switch case.
   */
  private static final int METHODID_RISK_SENTRY_STREAM = 0;

  /**
   * Implements all four handler interfaces so that one class can adapt any call type, but
   * bindService registers it only through the unary path.
   */
  static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final AsyncService serviceImpl;
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Dispatches on the id fixed at construction; bindService only ever passes
      // METHODID_RISK_SENTRY_STREAM, so the default branch signals an impossible state.
      switch (methodId) {
        case METHODID_RISK_SENTRY_STREAM:
          // The unchecked casts hold because this handler is registered only with the descriptor
          // whose marshallers produce exactly these message types.
          serviceImpl.riskSentryStream((com.velvetec.risksentry.submitter.grpc.generated.RiskSentry.RiskSentryStreamRequest) request,
              (io.grpc.stub.StreamObserver<com.velvetec.risksentry.submitter.grpc.generated.RiskSentry.RiskSentryStreamResponse>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Has no cases because no client- or bidi-streaming method exists; reaching it means a
      // handler was registered with the wrong call type.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // Builds the server definition from the shared service descriptor; asyncUnaryCall makes the
    // server read exactly one request before invoking the service.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getRiskSentryStreamMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.velvetec.risksentry.submitter.grpc.generated.RiskSentry.RiskSentryStreamRequest,
              com.velvetec.risksentry.submitter.grpc.generated.RiskSentry.RiskSentryStreamResponse>(
                service, METHODID_RISK_SENTRY_STREAM)))
        .build();
  }

  /**
   * Lazily filled service descriptor, guarded by the same volatile double-checked locking as the
   * method descriptor.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (OdinGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // ServiceDescriptor checks that each added method's full name starts with SERVICE_NAME,
          // so this fails if the two names ever disagree.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getRiskSentryStreamMethod())
              .build();
        }
      }
    }
    // Returns the local copy so that a thread which finds the field already set reads it only
    // once.
    return result;
  }
}
