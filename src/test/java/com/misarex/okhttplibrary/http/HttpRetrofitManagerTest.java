/*
 * Checks one request's round trip from UserInfoApi to a local MallServer and back. A known member
 * id returns the member JSON, and the request carries the identifying headers. An unknown id fails
 * with the server's code and message.
 */
package com.misarex.okhttplibrary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.utils.utilsibrary.api.MallStandIn;
import com.utils.utilsibrary.api.UserInfoApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mallserver.MallServer;

/** BaseApi -> HttpRetrofitManager -> HttpService -> mall stand-in -> OnSubscriberSucAndFault. */
@RunWith(RobolectricTestRunner.class)
public class HttpRetrofitManagerTest {
    private MallServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server; lastHeader reads the headers of its most recent request.
        server = MallStandIn.start();
    }

    @Test
    public void roundTripCarriesHeadersAndFailsWithServerCode() {
        // call runs the request and returns its outcome. fail is null on success, and json gives
        // the body.
        MallStandIn.Result r = MallStandIn.call(s -> UserInfoApi.getMemberInfo(s, "1001"));
        assertNull(r.fail);
        assertEquals("Lin", r.json().get("nickName").getAsString());
        // mid echoes the member id passed in. The remaining headers do not come from this call's
        // arguments.
        assertEquals("1001", server.lastHeader("mid"));
        assertEquals("218", server.lastHeader("marketid"));
        assertEquals("YOUR_APP_ID", server.lastHeader("appid"));
        assertEquals("app", server.lastHeader("from"));
        assertEquals("1", server.lastHeader("channel"));

        MallStandIn.Result bad = MallStandIn.call(s -> UserInfoApi.getMemberInfo(s, "999"));
        // The failure carries the server's code as a string along with its message.
        assertEquals("404", bad.fail.code);
        assertEquals("unknown member", bad.fail.msg);
    }
}
