package com.utils.utilsibrary.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.quavabex.roommap.bean.PlateNumListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Member calls through UserInfoApi against the mall stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoApiTest {

    @Before
    public void setUp() throws Exception {
        MallStandIn.start();
    }

    /**
     * Parses the raw list body into plate beans, so the checks below compare id and plate number
     * rather than text.
     */
    private static List<PlateNumListBean> plates(String mId) {
        return new Gson().fromJson(MallStandIn.call(s -> UserInfoApi.getPlateNumList(s, mId)).data,
                new TypeToken<List<PlateNumListBean>>() {}.getType());
    }

    /**
     * Returns the raw body; the address checks search it as text.
     */
    private static String addresses(String mId) {
        return MallStandIn.call(s -> UserInfoApi.getThingAddress(s, mId)).data;
    }

    @Test
    public void platesProfileAndAddresses() {
        String plateId = MallStandIn.call(s -> UserInfoApi.addPlateNum(s, "1002", "京E11111")).json().get("id").getAsString();
        assertTrue(plates("1002").stream().anyMatch(p -> p.id.equals(plateId) && p.plateNumber.equals("京E11111")));
        MallStandIn.call(s -> UserInfoApi.delPlateNum(s, "1002", plateId));
        // The check is by id alone, so any entry left with that id fails it.
        assertFalse(plates("1002").stream().anyMatch(p -> p.id.equals(plateId)));

        MallStandIn.call(s -> UserInfoApi.updateNick(s, "1002", "Minnie"));
        assertEquals("Minnie", MallStandIn.call(s -> UserInfoApi.getMemberInfo(s, "1002")).json().get("nickName").getAsString());

        String addressId = MallStandIn.call(s -> UserInfoApi.addThingAddress(s, "1002", 0, "Zhao Min", "8 Lake Street", "100001",
                "13800000002", "11", "1101", "110102", "Beijing", "Beijing", "Xicheng", "Work")).json().get("id").getAsString();
        MallStandIn.call(s -> UserInfoApi.updateMyAddress(s, addressId, "1002", 1, "Zhao Min", "9 Lake Street", "100001",
                "13800000002", "11", "1101", "110102", "Beijing", "Beijing", "Xicheng", "Work"));
        assertTrue(addresses("1002").contains("9 Lake Street"));
        MallStandIn.call(s -> UserInfoApi.delMyAddress(s, addressId));
        // Neither the old street nor the new one may remain, so this also fails if updateMyAddress
        // stored a second address instead of changing the first.
        assertFalse(addresses("1002").contains("Lake Street"));

        assertEquals("City Express", MallStandIn.call(s -> UserInfoApi.getExpressProgress(s, "E1001")).json().get("company").getAsString());
    }
}
