/*
 * Feeds hand-built OkHttp response bodies and exceptions straight into OnSubscriberSucAndFault's
 * onNext and onError, with no network, and records what reaches the two listener kinds as tagged
 * strings in calls. Plain results are tagged "ok:" or "fail:". Typed results carry the type given
 * to the subscriber, or "typedFail:". One list therefore shows both the order and the route of
 * every outcome. A 402 body is checked through the default EventBus instead: the test registers
 * itself, so onEvent collects the posted MessageEvent. The last test only checks that
 * NetConfig.setCertificates returns something for a PEM certificate and null for bytes that are
 * not one.
 */
package com.misarex.okhttplibrary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Without a server: how response bodies and errors reach the listeners. */
@RunWith(RobolectricTestRunner.class)
public class OnSubscriberSucAndFaultTest {

    /**
     * Each listener call is appended as one string. JUnit 4 builds a new test instance for every
     * test method, so each test starts with this list empty.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Holds the MessageEvents delivered to onEvent while this instance is registered on the
     * default EventBus.
     */
    private final List<MessageEvent> events = new ArrayList<>();

    /**
     * Records "ok:" plus the result, or "fail:code:msg". String concatenation turns a null code or
     * msg into the text null, which is where the expected "fail:null:null" comes from.
     */
    private final RequestManagerListener plain = new RequestManagerListener() {
        @Override
        public void onSuccess(String result) {
            calls.add("ok:" + result);
        }

        @Override
        public void onFail(NetBaseStatus status) {
            calls.add("fail:" + status.code + ":" + status.msg);
        }
    };

    /**
     * Puts the type handed to the subscriber in front of the result. A subscriber built with
     * "brands" turns data [1,2] into "brands:[1,2]".
     */
    private final TypeRequestManagerListener typed = new TypeRequestManagerListener() {
        @Override
        public void onSuccess(String result, String type) {
            calls.add(type + ":" + result);
        }

        @Override
        public void onFail(NetBaseStatus status) {
            calls.add("typedFail:" + status.code + ":" + status.msg);
        }
    };

    /**
     * Receives MessageEvent posts only between the register and unregister calls in
     * failuresCarryCodeAndMessage.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event);
    }

    /**
     * Wraps JSON text in a ResponseBody with a JSON media type, the form onNext receives.
     */
    private static ResponseBody body(String json) {
        return ResponseBody.create(MediaType.parse("application/json"), json);
    }

    /**
     * Uses a fresh subscriber for every body, so no state carries over from one case to the next.
     */
    private void plain(String json) {
        new OnSubscriberSucAndFault(plain).onNext(body(json));
    }

    private void typed(String json) {
        new OnSubscriberSucAndFault(typed, "brands").onNext(body(json));
    }

    @Test
    public void successBodiesReachTheListeners() {
        // Per the assertion below, the plain listener gets data's JSON text, the msg when data is
        // null, and an empty string when data is {}. The typed listener gets the msg both when
        // data is missing and when it is {}.
        plain("{\"code\":200,\"msg\":\"done\",\"data\":{\"id\":1}}");
        plain("{\"code\":200,\"msg\":\"done\",\"data\":null}");
        plain("{\"code\":200,\"msg\":\"done\",\"data\":{}}");
        typed("{\"code\":200,\"msg\":\"done\",\"data\":[1,2]}");
        typed("{\"code\":200,\"msg\":\"done\"}");
        typed("{\"code\":200,\"msg\":\"done\",\"data\":{}}");
        assertEquals(List.of("ok:{\"id\":1}", "ok:done", "ok:", "brands:[1,2]", "brands:done", "brands:done"), calls);
    }

    @Test
    public void failuresCarryCodeAndMessage() {
        // The default EventBus is process-wide. The finally block unregisters even if the call
        // throws, so this instance cannot keep receiving events in later tests.
        EventBus.getDefault().register(this);
        try {
            plain("{\"code\":402,\"msg\":\"expired\"}");
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, events.size());
        assertEquals(MessageEvent.TOKEN_FAIL, events.get(0).MsgType);
        // The 402 code only posts TOKEN_FAIL: neither listener method is called.
        assertEquals(List.of(), calls);

        plain("{\"code\":500,\"msg\":\"no such member\"}");
        typed("{\"code\":404,\"msg\":\"missing\"}");
        // A body that is not JSON still reaches onFail, with both code and msg null.
        plain("not json");
        assertEquals(List.of("fail:500:no such member", "typedFail:404:missing", "fail:null:null"), calls);
    }

    @Test
    public void networkErrorsGiveAMessage() {
        // onError leaves the code null and picks the message by exception type, so a timeout and a
        // refused connection give different texts.
        new OnSubscriberSucAndFault(plain).onError(new SocketTimeoutException());
        new OnSubscriberSucAndFault(typed, "brands").onError(new ConnectException());
        assertEquals(List.of("fail:null:请求超时", "typedFail:null:网络连接超时"), calls);
    }

    @Test
    public void certificatesMakeASocketFactory() {
        String pem = "-----BEGIN CERTIFICATE-----\n"
                + "MIIBhDCCASugAwIBAgIULoMHqPADy3JHrYwZIfakzAusTC8wCgYIKoZIzj0EAwIw\n"
                + "FzEVMBMGA1UEAwwMcm9vbW1hcC10ZXN0MCAXDTI2MTIxNjEwNTk0NVoYDzIxMjYx\n"
                + "MTIyMTA1OTQ1WjAXMRUwEwYDVQQDDAxyb29tbWFwLXRlc3QwWTATBgcqhkjOPQIB\n"
                + "BggqhkjOPQMBBwNCAAQ6hwkDAKjKPGRPjH8CI3TZdGhAE0o7SJQRR/hdn0iBbvCU\n"
                + "bg6fuukmBSkOGi5FH/8UzuvsES809YWY5WOHl0j5o1MwUTAdBgNVHQ4EFgQUVDqn\n"
                + "C8L+ijbwNO/0GU65NAwKAv0wHwYDVR0jBBgwFoAUVDqnC8L+ijbwNO/0GU65NAwK\n"
                + "Av0wDwYDVR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNHADBEAiB2ffaN8r42Mmit\n"
                + "vh49RAevPaCHVLEBAVCX2LBxT15ppgIgbd9NPAcWzangjJNyOTflfVbK4/IjKtH8\n"
                + "1QXvVCda18s=\n"
                + "-----END CERTIFICATE-----\n";
        // Only the stream differs between the two calls; the first argument is null in both.
        assertNotNull(NetConfig.setCertificates(null, new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII))));
        // Unparseable bytes yield null rather than an exception.
        assertNull(NetConfig.setCertificates(null, new ByteArrayInputStream("garbage".getBytes(StandardCharsets.US_ASCII))));
    }
}
