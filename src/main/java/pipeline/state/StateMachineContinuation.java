package pipeline.state;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import logging.LogLevel;

import responses.ResponseData;

import sections.ConfigSection;

/**
 * Holds the suspended state of ConnectionConfigResponse.fetchConfig. Only result and label are
 * written in this class. The other fields are neither set nor read here.
 */
public final class StateMachineContinuation extends ContinuationImpl {
   public String expected;
   public LogLevel request;
   public ResponseData response;
   public ConfigSection first;
   public ConfigSection second;
   public Object result;
   public int label;
   public final ConnectionConfigResponse owner;
   public StateMachineContinuation(ConnectionConfigResponse owner, ContinuationImpl continuation) {
            super(continuation);
            this.owner = owner; }
  @Override public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // Only the sign bit of label changes; its lower bits keep whatever fetchConfig last
            // stored.
            this.label |= Integer.MIN_VALUE;
            // All three leading arguments are passed as null on re-entry; fetchConfig's return
            // value goes back to the caller unchanged.
            return owner.fetchConfig(null, null, null, this); }
}
