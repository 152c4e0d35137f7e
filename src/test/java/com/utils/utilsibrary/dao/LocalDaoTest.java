/*
 * Checks that what LocalDao and MapLocalDao save reads back: login state from a saved user, the
 * market, one-shot flags, find-car data and two stored lists. Robolectric gives each test a fresh
 * application, so both tests start from empty preferences, and the opening default checks rely on
 * that.
 */
package com.utils.utilsibrary.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quavabex.roommap.config.MapLocalDao;
import com.utils.utilsibrary.app.CommonApp;
import com.utils.utilsibrary.pubbean.MarketBean;
import com.utils.utilsibrary.pubbean.NewPeopleMainShowBean;
import com.utils.utilsibrary.pubbean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What LocalDao and MapLocalDao store reads back through PreferencesUtils. */
@RunWith(RobolectricTestRunner.class)
public class LocalDaoTest {
    private Context context;
    private LocalDao dao;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Set for every test, as MallStandIn.start does.
        CommonApp.commonAppContext = context;
        dao = new LocalDao(context);
    }

    @Test
    public void userLoginAndMarketRoundTrip() {
        assertFalse(LocalDao.isLogin());
        assertEquals("", LocalDao.getMid());
        // With no member saved, the mid reads as an empty string and its numeric form as 0.
        assertEquals(0, LocalDao.getMidL());

        UserInfo user = new UserInfo();
        user.member = new UserInfo.MemberBean();
        user.member.mId = "1001";
        dao.saveUserInfo(user);
        assertTrue(LocalDao.isLogin());
        assertEquals("1001", LocalDao.getMid());
        assertEquals(1001L, LocalDao.getMidL());

        dao.loginOut();
        assertFalse(LocalDao.isLogin());
        // loginOut clears the saved user as well as the login flag.
        assertNull(dao.getUserInfo());

        MarketBean market = new MarketBean();
        market.id = "218";
        market.fMapId = "YOUR_MAP_ID";
        market.isReverseParking = 1;
        dao.saveMarketBean(market);
        assertEquals("YOUR_MAP_ID", dao.getMarketBean().fMapId);
        assertEquals(1, dao.getMarketBean().isReverseParking);
    }

    @Test
    public void flagsFindCarAndListsPersist() {
        assertTrue(dao.isFirst());
        // The first isFirst call answers true and also records the visit, so the second call gives
        // false.
        assertFalse(dao.isFirst());
        // is202First keeps its own flag, which the isFirst calls above leave untouched.
        assertTrue(dao.is202First());
        assertTrue(dao.isAgreement());
        dao.savaAgree();
        assertFalse(dao.isAgreement());

        assertEquals(-1, dao.getDataType());
        dao.setDataType(2);
        dao.setFindCarFloor("F1");
        assertEquals(2, dao.getDataType());
        assertEquals("F1", dao.getFindCarFloor());
        dao.deleteDataType();
        assertEquals(-1, dao.getDataType());

        assertEquals("", dao.getNewPeopleIsShow());
        dao.saveNewPeopleIsShow(new NewPeopleMainShowBean());
        dao.saveNewPeopleIsShow(new NewPeopleMainShowBean());
        // Each save appends to a JSON array rather than replacing it, so two empty beans give two
        // empty objects.
        assertEquals("[{},{}]", dao.getNewPeopleIsShow());

        MapLocalDao mapDao = new MapLocalDao(context);
        // Unlike getNewPeopleIsShow, an absent search history reads as null, not as an empty
        // string.
        assertNull(mapDao.getSearchHistory());
        mapDao.saveSearchHistory("[\"store\"]");
        assertEquals("[\"store\"]", mapDao.getSearchHistory());
    }
}
