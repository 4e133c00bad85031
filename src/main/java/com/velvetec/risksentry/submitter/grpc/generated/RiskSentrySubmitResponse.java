package com.velvetec.risksentry.submitter.grpc.generated;

public final class RiskSentrySubmitResponse {
  private RiskSentrySubmitResponse() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public  static final class GCRSRiskSentryInnerResponse extends
      com.google.protobuf.GeneratedMessageLite<
          GCRSRiskSentryInnerResponse, GCRSRiskSentryInnerResponse.Builder> implements
      GCRSRiskSentryInnerResponseOrBuilder {
    private GCRSRiskSentryInnerResponse() {
      resId_ = "";
      solution_ = "";
    }
    public static final int RES_ID_FIELD_NUMBER = 1;
    private java.lang.String resId_;
    /**
     * <code>string res_id = 1;</code>
     * @return The resId.
     */
    @java.lang.Override
    public java.lang.String getResId() {
      return resId_;
    }
    /**
     * <code>string res_id = 1;</code>
     * @return The bytes for resId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getResIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(resId_);
    }
    /**
     * <code>string res_id = 1;</code>
     * @param value The resId to set.
     */
    private void setResId(
        java.lang.String value) {
      resId_ = value;
    }
    /**
     * <code>string res_id = 1;</code>
     */
    private void clearResId() {
      
      resId_ = getDefaultInstance().getResId();
    }
    /**
     * <code>string res_id = 1;</code>
     * @param value The bytes for resId to set.
     */
    private void setResIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      resId_ = value.toStringUtf8();
      
    }
  
    public static final int IS_SUSPICIOUS_FIELD_NUMBER = 2;
    private boolean isSuspicious_;
    /**
     * <code>bool is_suspicious = 2;</code>
     * @return The isSuspicious.
     */
    @java.lang.Override
    public boolean getIsSuspicious() {
      return isSuspicious_;
    }
    /**
     * <code>bool is_suspicious = 2;</code>
     * @param value The isSuspicious to set.
     */
    private void setIsSuspicious(boolean value) {
      
      isSuspicious_ = value;
    }
    /**
     * <code>bool is_suspicious = 2;</code>
     */
    private void clearIsSuspicious() {
      
      isSuspicious_ = false;
    }
  
    public static final int SHOULD_RELOAD_CONFIG_FIELD_NUMBER = 3;
    private boolean shouldReloadConfig_;
    /**
     * <code>bool should_reload_config = 3;</code>
     * @return The shouldReloadConfig.
     */
    @java.lang.Override
    public boolean getShouldReloadConfig() {
      return shouldReloadConfig_;
    }
    /**
     * <code>bool should_reload_config = 3;</code>
     * @param value The shouldReloadConfig to set.
     */
    private void setShouldReloadConfig(boolean value) {
      
      shouldReloadConfig_ = value;
    }
    /**
     * <code>bool should_reload_config = 3;</code>
     */
    private void clearShouldReloadConfig() {
      
      shouldReloadConfig_ = false;
    }
  
    public static final int SOLUTION_FIELD_NUMBER = 4;
    private java.lang.String solution_;
    /**
     * <code>string solution = 4;</code>
     * @return The solution.
     */
    @java.lang.Override
    public java.lang.String getSolution() {
      return solution_;
    }
    /**
     * <code>string solution = 4;</code>
     * @return The bytes for solution.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSolutionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(solution_);
    }
    /**
     * <code>string solution = 4;</code>
     * @param value The solution to set.
     */
    private void setSolution(
        java.lang.String value) {
      solution_ = value;
    }
    /**
     * <code>string solution = 4;</code>
     */
    private void clearSolution() {
      
      solution_ = getDefaultInstance().getSolution();
    }
    /**
     * <code>string solution = 4;</code>
     * @param value The bytes for solution to set.
     */
    private void setSolutionBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      solution_ = value.toStringUtf8();
      
    }
  
    public static GCRSRiskSentryInnerResponse parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GCRSRiskSentryInnerResponse parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GCRSRiskSentryInnerResponse parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GCRSRiskSentryInnerResponse parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GCRSRiskSentryInnerResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static GCRSRiskSentryInnerResponse parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GCRSRiskSentryInnerResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static GCRSRiskSentryInnerResponse parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GCRSRiskSentryInnerResponse parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GCRSRiskSentryInnerResponse parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GCRSRiskSentryInnerResponse parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static GCRSRiskSentryInnerResponse parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
  
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(GCRSRiskSentryInnerResponse prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }
  
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          GCRSRiskSentryInnerResponse, Builder> implements
        GCRSRiskSentryInnerResponseOrBuilder {
      // Construct using com.velvetec.risksentry.submitter.grpc.generated.RiskSentrySubmitResponse.GCRSRiskSentryInnerResponse.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
  
  
      /**
       * <code>string res_id = 1;</code>
       * @return The resId.
       */
      @java.lang.Override
      public java.lang.String getResId() {
        return instance.getResId();
      }
      /**
       * <code>string res_id = 1;</code>
       * @return The bytes for resId.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getResIdBytes() {
        return instance.getResIdBytes();
      }
      /**
       * <code>string res_id = 1;</code>
       * @param value The resId to set.
       * @return This builder for chaining.
       */
      public Builder setResId(
          java.lang.String value) {
        copyOnWrite();
        instance.setResId(value);
        return this;
      }
      /**
       * <code>string res_id = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearResId() {
        copyOnWrite();
        instance.clearResId();
        return this;
      }
      /**
       * <code>string res_id = 1;</code>
       * @param value The bytes for resId to set.
       * @return This builder for chaining.
       */
      public Builder setResIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setResIdBytes(value);
        return this;
      }
  
      /**
       * <code>bool is_suspicious = 2;</code>
       * @return The isSuspicious.
       */
      @java.lang.Override
      public boolean getIsSuspicious() {
        return instance.getIsSuspicious();
      }
      /**
       * <code>bool is_suspicious = 2;</code>
       * @param value The isSuspicious to set.
       * @return This builder for chaining.
       */
      public Builder setIsSuspicious(boolean value) {
        copyOnWrite();
        instance.setIsSuspicious(value);
        return this;
      }
      /**
       * <code>bool is_suspicious = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearIsSuspicious() {
        copyOnWrite();
        instance.clearIsSuspicious();
        return this;
      }
  
      /**
       * <code>bool should_reload_config = 3;</code>
       * @return The shouldReloadConfig.
       */
      @java.lang.Override
      public boolean getShouldReloadConfig() {
        return instance.getShouldReloadConfig();
      }
      /**
       * <code>bool should_reload_config = 3;</code>
       * @param value The shouldReloadConfig to set.
       * @return This builder for chaining.
       */
      public Builder setShouldReloadConfig(boolean value) {
        copyOnWrite();
        instance.setShouldReloadConfig(value);
        return this;
      }
      /**
       * <code>bool should_reload_config = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearShouldReloadConfig() {
        copyOnWrite();
        instance.clearShouldReloadConfig();
        return this;
      }
  
      /**
       * <code>string solution = 4;</code>
       * @return The solution.
       */
      @java.lang.Override
      public java.lang.String getSolution() {
        return instance.getSolution();
      }
      /**
       * <code>string solution = 4;</code>
       * @return The bytes for solution.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getSolutionBytes() {
        return instance.getSolutionBytes();
      }
      /**
       * <code>string solution = 4;</code>
       * @param value The solution to set.
       * @return This builder for chaining.
       */
      public Builder setSolution(
          java.lang.String value) {
        copyOnWrite();
        instance.setSolution(value);
        return this;
      }
      /**
       * <code>string solution = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearSolution() {
        copyOnWrite();
        instance.clearSolution();
        return this;
      }
      /**
       * <code>string solution = 4;</code>
       * @param value The bytes for solution to set.
       * @return This builder for chaining.
       */
      public Builder setSolutionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSolutionBytes(value);
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GCRSRiskSentryInnerResponse();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "resId_",
              "isSuspicious_",
              "shouldReloadConfig_",
              "solution_",
            };
            java.lang.String info =
                "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001Ȉ\u0002\u0007\u0003" +
                "\u0007\u0004Ȉ";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<GCRSRiskSentryInnerResponse> parser = PARSER;
          if (parser == null) {
            synchronized (GCRSRiskSentryInnerResponse.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<GCRSRiskSentryInnerResponse>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }
  
  
    private static final GCRSRiskSentryInnerResponse DEFAULT_INSTANCE;
    static {
      GCRSRiskSentryInnerResponse defaultInstance = new GCRSRiskSentryInnerResponse();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        GCRSRiskSentryInnerResponse.class, defaultInstance);
    }
  
    public static GCRSRiskSentryInnerResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  
    private static volatile com.google.protobuf.Parser<GCRSRiskSentryInnerResponse> PARSER;
  
    public static com.google.protobuf.Parser<GCRSRiskSentryInnerResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GCRSRiskSentryInnerResponseOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>string res_id = 1;</code>
     * @return The resId.
     */
    java.lang.String getResId();
    /**
     * <code>string res_id = 1;</code>
     * @return The bytes for resId.
     */
    com.google.protobuf.ByteString
        getResIdBytes();

    /**
     * <code>bool is_suspicious = 2;</code>
     * @return The isSuspicious.
     */
    boolean getIsSuspicious();

    /**
     * <code>bool should_reload_config = 3;</code>
     * @return The shouldReloadConfig.
     */
    boolean getShouldReloadConfig();

    /**
     * <code>string solution = 4;</code>
     * @return The solution.
     */
    java.lang.String getSolution();
    /**
     * <code>string solution = 4;</code>
     * @return The bytes for solution.
     */
    com.google.protobuf.ByteString
        getSolutionBytes();
  }
}
