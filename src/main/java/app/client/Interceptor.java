/*
 * Single-method contract for intercepting an HttpRequestBuilder inside a coroutine; the caller's
 * continuation is passed in for suspension.
 */
package app.client;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import io.ktor.client.request.HttpRequestBuilder;

public interface Interceptor {

    Object intercept(HttpRequestBuilder call, ContinuationImpl completion);

}
