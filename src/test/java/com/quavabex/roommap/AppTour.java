package com.quavabex.roommap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavabex.roommap.findmycar.AbcActivity;
import com.quavabex.roommap.navigation.FMNavigationActivity;
import com.quavabex.roommap.positionsearch.PositionSearchActivity;
import com.quavabex.roommap.searchstore.SearchStoreActivity;
import com.quavabex.roommap.storeinfo.StoreInfoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a user would (mvn -q test -Dtest=AppTour): the server stand-ins run, the
 * Application starts, the launcher opens; it taps through the screens, prints each screen reached
 * and writes its picture to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h700dp")
public class AppTour {
    private int shots;

    @BeforeClass
    public static void servers() throws Exception {
        Host.servers();
    }

    private void shot(Activity screen) throws Exception {
        Host.idle(() -> true);
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", String.format("%02d-%s.png", ++shots, screen.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen reached: " + screen.getClass().getSimpleName() + " -> " + file);
    }

    @Test
    public void tour() throws Exception {
        Host.user();
        Activity abc = Host.start(AbcActivity.class, new Intent(Intent.ACTION_MAIN));
        shot(abc);
        abc.findViewById(R.id.btn_ok).performClick();
        MarketMapActivity map = Host.next(abc, MarketMapActivity.class);
        shot(map);
        StoreInfoActivity info = Host.next(map, StoreInfoActivity.class);
        Host.idle(() -> ((TextView) info.findViewById(R.id.tvType)).length() > 0);
        shot(info);
        info.findViewById(R.id.ivNav).performClick();
        PositionSearchActivity start = Host.next(info, PositionSearchActivity.class);
        ((EditText) start.findViewById(R.id.et_search_brand)).setText("Book");
        RecyclerView list = start.findViewById(R.id.recycle);
        Host.idle(() -> list.getChildCount() > 0);
        shot(start);
        list.getChildAt(0).performClick();
        FMNavigationActivity navigation = Host.next(start, FMNavigationActivity.class);
        shot(navigation);
        navigation.findViewById(R.id.btnNavStart).performClick();
        TextView desc = navigation.findViewById(R.id.tvNavDesc);
        Host.idle(() -> desc.length() > 0);
        shot(navigation);
        System.out.println(desc.getText());

        map.findViewById(R.id.tv_findcar).performClick();
        Host.idle(() -> true);
        Activity search = Host.start(SearchStoreActivity.class, new Intent().putExtra("FLOOR_KEY", 1));
        shot(search);
        ((EditText) search.findViewById(R.id.et_search_brand)).setText("Coffee");
        RecyclerView results = search.findViewById(R.id.recycleList);
        Host.idle(() -> results.getChildCount() > 0);
        shot(search);
    }
}
