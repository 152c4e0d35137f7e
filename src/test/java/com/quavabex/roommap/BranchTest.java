/*
 * Robolectric tests of the side branches of the screens, each run against the servers that Host
 * starts before the class. Every screen is opened through Host.start, so Host's after-each step
 * closes it. Server answers come back on other threads, so each test waits for them with Host.idle
 * or JobsTest.filled. A hop to another screen goes through Host.next, which waits for the started
 * intent and then opens the screen it names. Host's before-each step turns Bluetooth on, so a test
 * that needs it off switches it off itself.
 */
package com.quavabex.roommap;

import static com.quavabex.roommap.JobsTest.bean;
import static com.quavabex.roommap.JobsTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavabex.roommap.config.MapLocalDao;
import com.quavabex.roommap.navigation.FMNavigationActivity;
import com.quavabex.roommap.navsearch.NavSearchActivity;
import com.quavabex.roommap.positionsearch.PositionSearchActivity;
import com.quavabex.roommap.searchstore.SearchStoreActivity;
import com.quavabex.roommap.storeinfo.StoreInfoActivity;
import com.utils.utilsibrary.pubbean.MapModelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The branches the screens rest on: empty search, history of more than ten, Bluetooth routing, mode 1. */
@RunWith(RobolectricTestRunner.class)
public class BranchTest extends Host {
    @Test
    public void searchWithoutMatchShowsTheEmptyView() {
        SearchStoreActivity search = Host.start(SearchStoreActivity.class, new Intent());
        JobsTest.type(search, "nothing like this");
        // The empty view is looked up once and then polled until it is visible. The two lists are
        // checked only after that, because the search result arrives asynchronously.
        View empty = view(search, R.id.ll_result_empty);
        Host.idle(() -> empty.getVisibility() == View.VISIBLE);
        // In the empty state, both the result list and the history list are hidden.
        assertEquals(View.GONE, view(search, R.id.recycleList).getVisibility());
        assertEquals(View.GONE, view(search, R.id.recycleHistory).getVisibility());
    }

    @Test
    public void historyShowsTheNewestTenNewestFirst() {
        // Builds the string "s1,s2,...,s12", which holds twelve comma-joined names, one more than
        // the ten the screen should show.
        StringBuilder names = new StringBuilder("s1");
        for (int i = 2; i <= 12; i++) {
            names.append(",s").append(i);
        }
        // The history is saved before the screen starts, so the screen finds it when it is
        // created.
        new MapLocalDao(org.robolectric.RuntimeEnvironment.getApplication()).saveSearchHistory(names.toString());
        SearchStoreActivity search = Host.start(SearchStoreActivity.class, new Intent());
        RecyclerView history = JobsTest.filled(search, R.id.recycleHistory);
        // Twelve names are stored, ten are shown, and one header row sits at adapter position 0,
        // which gives 11 rows.
        assertEquals(11, history.getAdapter().getItemCount()); // header + 10
        // Child 1 is the first row after the header. Finding s12 there, the last name saved, shows
        // that the newest name comes first.
        assertEquals("s12", ((TextView) history.getChildAt(1).findViewById(R.id.tvHistoryName)).getText().toString());
        // Clicking a history row copies its name into the search field.
        history.getChildAt(1).performClick();
        assertEquals("s12", ((TextView) view(search, R.id.et_search_brand)).getText().toString());
    }

    /**
     * Opens the store info screen on the Coffee store with the given mode and start group. The
     * bean's group is 1 because of the COFFEE fid.
     */
    private static StoreInfoActivity info(int dataType, int startGroup) {
        MapModelBean bean = bean(JobsTest.COFFEE, "Morning Coffee");
        bean.setStartGroupId(startGroup);
        return Host.start(StoreInfoActivity.class, new Intent().putExtra("modelBean", bean).putExtra("DATA_TYPE", dataType));
    }

    /**
     * Takes the next started intent off the screen's queue and checks that it is the system
     * request to enable Bluetooth. Returning it lets the caller answer that exact request.
     */
    private static Intent asked(Activity a) {
        Intent ask = shadowOf(a).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        return ask;
    }

    @Test
    public void bluetoothOffAsksFirstThenRoutesByTheAnswer() {
        // Switches Bluetooth off so that the nav button asks to enable it before it goes anywhere.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        StoreInfoActivity refused = info(2, 1);
        view(refused, R.id.ivNav).performClick();
        // The request is refused, with start group 1, and the screen still goes on, here to
        // NavSearchActivity.
        shadowOf(refused).receiveResult(asked(refused), Activity.RESULT_CANCELED, null);
        Host.next(refused, NavSearchActivity.class);

        // Bluetooth stays off from above. This screen uses start group 0 and accepts the request,
        // so the two cases differ in both the answer and the group.
        StoreInfoActivity accepted = info(2, 0);
        view(accepted, R.id.ivNav).performClick();
        shadowOf(accepted).receiveResult(asked(accepted), Activity.RESULT_OK, null);
        Host.next(accepted, PositionSearchActivity.class);
    }

    @Test
    public void modeOneConfirmNavigatesInSimulation() {
        StoreInfoActivity info = info(1, 1);
        // In mode 1 the nav button is hidden, and confirming is the only way to navigate.
        assertEquals(View.GONE, view(info, R.id.ivNav).getVisibility());
        view(info, R.id.btnOk).performClick();
        FMNavigationActivity nav = Host.next(info, FMNavigationActivity.class);
        // The navigation intent carries the same bean, with isSearch set.
        assertTrue(((MapModelBean) nav.getIntent().getSerializableExtra("modelBean")).getIsSearch());

        // The same confirm with Bluetooth off: it asks first, and even a refusal reaches
        // navigation.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        StoreInfoActivity off = info(1, 1);
        view(off, R.id.btnOk).performClick();
        shadowOf(off).receiveResult(asked(off), Activity.RESULT_CANCELED, null);
        Host.next(off, FMNavigationActivity.class);
    }

    @Test
    public void aNewStartSearchCancelsTheOneInFlight() throws Exception {
        PositionSearchActivity pos = Host.start(PositionSearchActivity.class, new Intent().putExtra("modelBean", bean(JobsTest.COFFEE, "Morning Coffee")));
        JobsTest.type(pos, "Book");
        // Reads the presenter's subscription through reflection right after the first query,
        // before the second query replaces it.
        rx.Subscriber<?> first = MapJobsTest.field(MapJobsTest.field(pos, "mPresenter"), "positionSearchSub");
        JobsTest.type(pos, "Coffee");
        assertTrue(first.isUnsubscribed()); // its late answer can't replace the newer one
        RecyclerView list = JobsTest.filled(pos, R.id.recycle);
        // Only the answer to the second query, "Coffee", fills the list.
        assertEquals("Morning Coffee", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
    }
}
