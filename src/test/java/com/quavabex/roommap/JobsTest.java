/*
 * Robolectric tests that drive each screen from the Intent it is started with, through the app's
 * activities and presenters, against the servers that Host starts before the class. The static
 * helpers here are shared with BranchTest and MapJobsTest: bean builds a MapModelBean whose group
 * follows its fid, view and type reach into a screen, filled waits for a list to draw rows, and
 * market builds a MarketBean with only an id. Moves between screens go through Host.next, so the
 * assertions that follow run on the screen that was really started. Some tests put data into
 * MapSingleTon or LocalDao before a screen starts, because the screen reads that data when it is
 * created.
 */
package com.quavabex.roommap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavabex.roommap.config.MapLocalDao;
import com.quavabex.roommap.debug.DebugApp;
import com.quavabex.roommap.findmycar.AbcActivity;
import com.quavabex.roommap.findmycar.FindMyCarDialogActivity;
import com.quavabex.roommap.navigation.FMNavigationActivity;
import com.quavabex.roommap.navsearch.NavSearchActivity;
import com.quavabex.roommap.positionsearch.PositionSearchActivity;
import com.quavabex.roommap.searchstore.SearchStoreActivity;
import com.quavabex.roommap.storeinfo.StoreInfoActivity;
import com.utils.utilsibrary.app.CommonApp;
import com.utils.utilsibrary.dao.LocalDao;
import com.utils.utilsibrary.pubbean.MapModelBean;
import com.utils.utilsibrary.pubbean.MarketBean;
import com.utils.utilsibrary.pubbean.UserInfo;
import com.utils.utilsibrary.singleton.MapSingleTon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens, each from its intent through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest extends Host {
    static final String COFFEE = "9795189701829"; // "Morning Coffee", floor 1 (map and server)
    static final String BOOKS = "9795189701831";  // "Book House", floor 2

    /**
     * groupId becomes 1 for COFFEE and 2 for any other fid, which matches the floors noted on the
     * two constants.
     */
    static MapModelBean bean(String fid, String name) {
        MapModelBean bean = new MapModelBean();
        bean.setFid(fid);
        bean.setName(name);
        bean.setGroupId(COFFEE.equals(fid) ? 1 : 2);
        return bean;
    }

    /**
     * Only DATA_TYPE is set. Callers add modelBean or other extras to the returned intent.
     */
    static Intent map(int type) {
        return new Intent().putExtra("DATA_TYPE", type);
    }

    /**
     * The generic return lets a caller assign the view to any View subtype without a cast. A wrong
     * type fails with ClassCastException at that assignment.
     */
    static <T extends View> T view(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Only sets the text of the search field. Results come later, so callers wait with filled or
     * Host.idle.
     */
    static void type(Activity a, String text) {
        ((EditText) view(a, R.id.et_search_brand)).setText(text);
    }

    /**
     * Waits until the list has laid out at least one child. Host.idle fails the test if no child
     * appears within its bounded number of tries.
     */
    static RecyclerView filled(Activity a, int id) {
        RecyclerView list = view(a, id);
        Host.idle(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void j1StartOpensTheModelOnTheMap() {
        // DebugApp being the application, and CommonApp's context being set, show that the app's
        // start-up ran before any screen opened.
        assertTrue(RuntimeEnvironment.getApplication() instanceof DebugApp);
        assertNotNull(CommonApp.commonAppContext);
        Activity abc = Host.start(AbcActivity.class, new Intent(Intent.ACTION_MAIN));
        view(abc, R.id.btn_ok).performClick();
        MarketMapActivity map = Host.next(abc, MarketMapActivity.class);
        // The start screen passes on mode 2 and the Coffee fid, and then finishes itself.
        assertEquals(2, map.getIntent().getIntExtra("DATA_TYPE", -1));
        assertEquals(COFFEE, ((MapModelBean) map.getIntent().getSerializableExtra("modelBean")).getFid());
        assertTrue(abc.isFinishing());
    }

    @Test
    public void j4OpenOnOneModelShowsItsStoreInfo() {
        // The bean has no name. The map opens the store info screen by itself, and the name and
        // floor shown come from the map rather than from the intent.
        MarketMapActivity map = Host.start(MarketMapActivity.class, map(2).putExtra("modelBean", bean(COFFEE, null)));
        StoreInfoActivity info = Host.next(map, StoreInfoActivity.class);
        assertEquals("Morning Coffee", ((TextView) view(info, R.id.tvName)).getText().toString());
        assertEquals("F1", ((TextView) view(info, R.id.tvFloor)).getText().toString());
    }

    @Test
    public void j6SearchListsTheServersMatchAndStoresHistory() {
        // The singleton's market is set before the screen starts. The icon row is then expected to
        // hold 8 entries.
        MapSingleTon.getInstance().marketBean = market("218");
        SearchStoreActivity search = Host.start(SearchStoreActivity.class, new Intent().putExtra("FLOOR_KEY", 1));
        RecyclerView icons = filled(search, R.id.iconRecycle);
        assertEquals(8, icons.getAdapter().getItemCount());
        type(search, "Coffee");
        RecyclerView list = filled(search, R.id.recycleList);
        assertEquals(1, list.getAdapter().getItemCount());
        // Clearing the search text switches the screen back to the history list.
        view(search, R.id.iv_search_brand_clear).performClick();
        assertEquals(View.VISIBLE, view(search, R.id.recycleHistory).getVisibility());
        type(search, "Coffee");
        // This is the same RecyclerView object, so after the second search its child 0 is the new
        // result.
        Host.idle(() -> view(search, R.id.recycleList).getVisibility() == View.VISIBLE);
        list.getChildAt(0).performClick();
        // Clicking a result stores its name as the search history, and the history holds just this
        // one name.
        assertEquals("Morning Coffee", new MapLocalDao(search).getSearchHistory());
        MarketMapActivity map = Host.next(search, MarketMapActivity.class);
        assertEquals(COFFEE, ((MapModelBean) map.getIntent().getSerializableExtra("modelBean")).getFid());
    }

    @Test
    public void j7StoreInfoAsksTheServerAndRoutesToNavigation() {
        MapModelBean bean = bean(COFFEE, "Morning Coffee");
        // Start group 1 together with floorName F1 is the case in which the nav button goes
        // straight to navigation while Bluetooth is on.
        bean.setStartGroupId(1);
        StoreInfoActivity info = Host.start(StoreInfoActivity.class, new Intent().putExtra("modelBean", bean)
                .putExtra("floorName", "F1"));
        TextView type = view(info, R.id.tvType);
        // The type text stays empty until the server's answer about the store arrives.
        Host.idle(() -> type.length() > 0);
        assertEquals("Food", type.getText().toString());
        ImageView logo = view(info, R.id.ivSoteIcon);
        Host.idle(() -> logo.getDrawable() != null); // the brand's logo, fetched from the server by Glide
        view(info, R.id.ivNav).performClick();
        FMNavigationActivity nav = Host.next(info, FMNavigationActivity.class);
        // The bean reaches navigation with isSearch set.
        assertTrue(((MapModelBean) nav.getIntent().getSerializableExtra("modelBean")).getIsSearch());
    }

    @Test
    public void j8NavSearchStartFieldOpensPositionSearch() {
        NavSearchActivity nav = Host.start(NavSearchActivity.class, new Intent().putExtra("modelBean", bean(COFFEE, "Morning Coffee")));
        // The end field shows the destination. The start field then opens position search,
        // carrying the same bean.
        assertEquals("Morning Coffee", ((TextView) view(nav, R.id.tvEnd)).getText().toString());
        view(nav, R.id.tvStart).performClick();
        PositionSearchActivity pos = Host.next(nav, PositionSearchActivity.class);
        assertEquals(COFFEE, ((MapModelBean) pos.getIntent().getSerializableExtra("modelBean")).getFid());
    }

    @Test
    public void j9PositionSearchPicksTheStartStore() {
        PositionSearchActivity pos = Host.start(PositionSearchActivity.class, new Intent().putExtra("modelBean", bean(COFFEE, "Morning Coffee")));
        type(pos, "Book");
        // Picks the first match for "Book" as the start store.
        filled(pos, R.id.recycle).getChildAt(0).performClick();
        FMNavigationActivity nav = Host.next(pos, FMNavigationActivity.class);
        MapModelBean bean = (MapModelBean) nav.getIntent().getSerializableExtra("modelBean");
        // The chosen store becomes the start fid, and the bean still marks the route as simulated.
        assertEquals(BOOKS, bean.getStartFid());
        assertTrue(bean.getIsSearch());
        // The choose-on-map button opens the map in mode 1, where a start is picked on the map
        // itself.
        view(pos, R.id.mapChoose).performClick();
        MarketMapActivity map = Host.next(pos, MarketMapActivity.class);
        assertEquals(1, map.getIntent().getIntExtra("DATA_TYPE", -1));
    }

    @Test
    public void j11FindCarListsTheStoredUsersPlates() {
        // No user is stored yet, so this screen is a guest's.
        MarketMapActivity guest = Host.start(MarketMapActivity.class, new Intent());
        view(guest, R.id.tv_findcar).performClick(); // the login route is another module's: nothing opens
        // The condition already holds, so only Host.idle's final pass of the main looper runs.
        // That lets any queued start take place before the null check.
        Host.idle(() -> true);
        assertNull(shadowOf(guest).getNextStartedActivity());
        // A user with member id 1001 and market 218 are saved through LocalDao, so the next map
        // screen's find-car button opens the dialog.
        LocalDao dao = new LocalDao(RuntimeEnvironment.getApplication());
        UserInfo user = new UserInfo();
        user.member = new UserInfo.MemberBean();
        user.member.mId = "1001";
        dao.saveUserInfo(user);
        dao.saveMarketBean(market("218"));
        MarketMapActivity map = Host.start(MarketMapActivity.class, new Intent());
        view(map, R.id.tv_findcar).performClick();
        FindMyCarDialogActivity dialog = Host.next(map, FindMyCarDialogActivity.class);
        RecyclerView plates = filled(dialog, R.id.gvFindMyCar);
        // The server lists two plates for member 1001, and the first row shows the first plate.
        assertEquals(2, plates.getAdapter().getItemCount());
        assertEquals("京A12345", ((TextView) plates.getChildAt(0).findViewById(R.id.tvPlateNumber)).getText().toString());
        // Adding a plate finishes both the dialog and the map behind it.
        view(dialog, R.id.tv_add_plate).performClick();
        assertTrue(dialog.isFinishing());
        assertTrue(map.isFinishing());
    }

    @Test
    public void findCarAnswerAfterTheMapClosedIsDropped() throws Exception {
        Throwable[] crash = new Throwable[1]; // what the main thread's answers throw
        // Exceptions that reach this thread's uncaught handler are recorded in crash instead of
        // being lost, and are checked at the end.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        // Member 1001 gets plates back, while "nobody" takes the failure path. Each answer must be
        // dropped quietly by a presenter that has no view.
        for (String member : new String[]{"1001", "nobody"}) { // plates, then a failure
            MarketMapPresenter closed = new MarketMapPresenter(); // no view: the screen has closed
            closed.getFindCarList(member);
            rx.Subscriber<?> sub = MapJobsTest.field(closed, "findMyCarSub");
            // Waits until the subscription has ended or something was recorded. Either outcome
            // moves the loop on.
            Host.idle(() -> sub.isUnsubscribed() || crash[0] != null);
        }
        // Clears the handler so that later tests on this thread keep the default behaviour.
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertNull(crash[0]);
    }

    static MarketBean market(String id) {
        MarketBean market = new MarketBean();
        market.id = id;
        return market;
    }
}
