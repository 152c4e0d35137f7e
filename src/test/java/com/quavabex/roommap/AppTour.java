/*
 * Walks the app's screens in one test, opening each through Host.start or Host.next and waiting
 * with Host.idle until its data is shown before drawing it. shot renders a view onto a white ARGB
 * bitmap and writes it as a numbered PNG, and the shots counter keeps file names in visiting
 * order. First a user and a market are saved through LocalDao and the market is set on
 * MapSingleTon. The route then runs from AbcActivity through the map, a store sheet, start search
 * and navigation to arrival. It continues with the car finder, and finally runs a second map
 * opening through store search back to a store sheet.
 */
package com.quavabex.roommap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavabex.roommap.findmycar.AbcActivity;
import com.quavabex.roommap.findmycar.FindMyCarDialogActivity;
import com.quavabex.roommap.view.TitleBar;
import com.utils.utilsibrary.dao.LocalDao;
import com.utils.utilsibrary.pubbean.MarketBean;
import com.utils.utilsibrary.pubbean.UserInfo;
import com.utils.utilsibrary.singleton.MapSingleTon;
import com.quavabex.roommap.navigation.FMNavigationActivity;
import com.quavabex.roommap.positionsearch.PositionSearchActivity;
import com.quavabex.roommap.searchstore.SearchStoreActivity;
import com.quavabex.roommap.storeinfo.StoreInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would (mvn -q test -Dtest=AppTour): the server stand-ins run, the
 * Application starts, the launcher opens; it taps through the screens, prints each screen reached
 * and writes its picture to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppTour extends Host {
    /**
     * Counts screenshots taken. It is incremented before use, so the first file is numbered 01.
     */
    private int shots;

    /**
     * Host.idle is given a condition that already holds, then the activity's whole window is drawn
     * under its simple class name.
     */
    private void shot(Activity screen) throws Exception {
        Host.idle(() -> true);
        shot(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
    }

    private void shot(String name, View root) throws Exception {
        // The bitmap takes the view's laid-out size. Erasing it white first keeps areas the views
        // leave unpainted from coming out transparent.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        // %02d pads the counter to two digits, so files sort in visiting order up to 99.
        File file = new File("target/screens", String.format("%02d-%s.png", ++shots, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen reached: " + name + " -> " + file);
    }

    /**
     * Waits until the list has child views, meaning its items are bound and laid out, before the
     * caller clicks or draws.
     */
    private static RecyclerView filled(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        Host.idle(() -> list.getChildCount() > 0);
        return list;
    }

    /** Waits for Glide to set the brand logo that the mall stand-in serves. */
    private static void logo(ImageView image) {
        Host.idle(() -> image.getDrawable() != null);
    }

    @Test
    public void tour() throws Exception {
        Host.user();
        // what the other modules' login and market screens leave behind
        LocalDao dao = new LocalDao(RuntimeEnvironment.getApplication());
        // Saves a user with member id 1001 and market 218. The market is saved and also set on
        // MapSingleTon.
        UserInfo user = new UserInfo();
        user.member = new UserInfo.MemberBean();
        user.member.mId = "1001";
        dao.saveUserInfo(user);
        MarketBean market = new MarketBean();
        market.id = "218";
        dao.saveMarketBean(market);
        MapSingleTon.getInstance().marketBean = market;

        // Started with ACTION_MAIN, as the launcher starts it.
        Activity abc = Host.start(AbcActivity.class, new Intent(Intent.ACTION_MAIN));
        shot(abc);
        abc.findViewById(R.id.btn_ok).performClick();
        MarketMapActivity map = Host.next(abc, MarketMapActivity.class);
        shot(map);
        StoreInfoActivity info = Host.next(map, StoreInfoActivity.class);
        // The store type text being non-empty shows the store data has arrived before the sheet is
        // drawn.
        Host.idle(() -> ((TextView) info.findViewById(R.id.tvType)).length() > 0);
        logo(info.findViewById(R.id.ivSoteIcon));
        shot(info);
        info.findViewById(R.id.ivNav).performClick();
        PositionSearchActivity start = Host.next(info, PositionSearchActivity.class);
        ((EditText) start.findViewById(R.id.et_search_brand)).setText("Book");
        // Typing "Book" filters the start-point list, and its first row is clicked.
        RecyclerView starts = filled(start, R.id.recycle);
        shot(start);
        starts.getChildAt(0).performClick();
        FMNavigationActivity navigation = Host.next(start, FMNavigationActivity.class);
        // The start button becomes visible once the route is ready, and only then is it drawn and
        // clicked.
        Host.idle(() -> navigation.findViewById(R.id.btnNavStart).getVisibility() == View.VISIBLE);
        shot(navigation);
        navigation.findViewById(R.id.btnNavStart).performClick();
        // Three seconds in gives a mid-walk picture. The next 120 s of looper time are for the
        // walk to reach the end and show its dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shot(navigation);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        shot("ArrivalDialog", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Finishing navigation leaves the map screen for the car-finder step.
        navigation.finish();

        map.findViewById(R.id.tv_findcar).performClick();
        FindMyCarDialogActivity plates = Host.next(map, FindMyCarDialogActivity.class);
        filled(plates, R.id.gvFindMyCar);
        shot(plates);

        // A second map screen started with an empty intent, which waits until its map info has
        // loaded.
        MarketMapActivity browse = Host.start(MarketMapActivity.class, new Intent());
        Host.idle(() -> browse.mMapView.getFMMap().getFMMapInfo() != null);
        shot(browse);
        // MapJobsTest.field reads the screen's private titleBar and imageAction fields by name, to
        // click the title bar's search action.
        TitleBar titleBar = MapJobsTest.field(browse, "titleBar");
        titleBar.getViewByAction(MapJobsTest.field(browse, "imageAction")).performClick();
        SearchStoreActivity search = Host.next(browse, SearchStoreActivity.class);
        filled(search, R.id.iconRecycle);
        shot(search);
        ((EditText) search.findViewById(R.id.et_search_brand)).setText("Book");
        // Takes the first row of the list filtered by "Book" and waits for its logo before
        // clicking.
        View row = filled(search, R.id.recycleList).getChildAt(0);
        logo(row.findViewById(R.id.iv_logo_brand));
        row.performClick();
        // Drawn right after the click, before the map screen it leads to is taken.
        shot(search);
        MarketMapActivity found = Host.next(search, MarketMapActivity.class);
        shot(found);
        StoreInfoActivity sheet = Host.next(found, StoreInfoActivity.class);
        logo(sheet.findViewById(R.id.ivSoteIcon));
        shot(sheet);
    }
}
