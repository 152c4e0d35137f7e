package com.utils.utilsibrary.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.utils.utilsibrary.pubbean.ParkOrderBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Parking calls through ParkApi against the mall stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ParkApiTest {

    @Before
    public void setUp() throws Exception {
        MallStandIn.start();
    }

    @Test
    public void feeOrderAndUnpaidPayment() {
        // seeded: in the park 150 minutes before the stand-in started; 15 free, 5.0 per started hour
        JsonObject fee = MallStandIn.call(s -> ParkApi.plateNoPayment(s, "hst", "218", "京A12345")).json();
        assertTrue(fee.get("parkMinutes").getAsLong() >= 150);
        // 150 minutes less 15 free leaves 135. That starts three hours, so the fee is 3 x 5.0 =
        // 15.0.
        assertEquals(15.0, fee.get("fee").getAsDouble(), 0);

        String tradeNo = MallStandIn.call(s -> ParkApi.submitOrder(s, new ParkOrderBean.BuyerBean(),
                new ParkOrderBean.OrderInfoBean(), new ParkOrderBean.SellerBean(), "hst", "sign")).json().get("tradeNo").getAsString();
        assertTrue(MallStandIn.call(s -> ParkApi.parkOrderRecord(s, "1", "1001", "", "10", "1")).data.contains(tradeNo));
        assertEquals("UNPAID", MallStandIn.call(s -> ParkApi.parkOrderDetail(s, tradeNo, "1001")).json().get("state").getAsString());

        assertFalse(MallStandIn.call(s -> ParkApi.submitPay(s, "hst", tradeNo, "1", "0")).json().get("paid").getAsBoolean());
    }
}
