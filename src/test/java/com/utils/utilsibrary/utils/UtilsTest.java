/*
 * Pins the expected outputs of the shared utilities under Robolectric: time and money formatting,
 * toasts, asset reading, view helpers, the non-scrolling list and the share pager adapter. Tests
 * that need views build a bare Activity first, and the time zone test restores the default zone it
 * changes.
 */
package com.utils.utilsibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavabex.roommap.utils.ViewHelper;

import com.utils.utilsibrary.adapter.SharePagerAdapter;
import com.utils.utilsibrary.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The utilities' rules. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void timeConversions() {
        TimeZone zone = TimeZone.getDefault();
        // UTC makes the conversions exact: 1970-01-02 is one day after the epoch, which is 86,400
        // s or 86,400,000 ms. The finally block restores the zone for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals("86400000", TimeUtils.dateToStamp("1970-01-02", "yyyy-MM-dd"));
            assertEquals("1970-01-02", TimeUtils.stampToDate("86400000", "yyyy-MM-dd"));
        } finally {
            TimeZone.setDefault(zone);
        }
        // Empty input and a date that does not fit the pattern both give null rather than
        // throwing.
        assertNull(TimeUtils.dateToStamp("", "yyyy-MM-dd"));
        assertNull(TimeUtils.dateToStamp("02/01/1970", "yyyy-MM-dd"));
        // toHMStr takes seconds: anything under a minute gives "0", and 300 s gives 5 minutes.
        assertEquals("0", TimeUtils.toHMStr("59"));
        assertEquals("5分钟", TimeUtils.toHMStr("300"));
        // Exactly one day still shows as 24 hours. 90060 = 86400 + 3600 + 60 switches to the form
        // with days: one day, one hour, one minute.
        assertEquals("24小时0分", TimeUtils.toHMStr("86400"));
        assertEquals("1天1小时1分", TimeUtils.toHMStr("90060"));
        // 7200 s is 2 hours and 0 minutes, and each number is wrapped in a font tag of the given
        // color.
        assertEquals("<font color='red'>2</font>小时<font color='red'>0</font>分", TimeUtils.toHMStrHtml("7200", "red"));
    }

    @Test
    public void moneyFormats() {
        // moneyFormat groups thousands and keeps the decimals as given. moneyFormat2 does not
        // group and rounds to two places, so 1234.567 becomes 1234.57.
        assertEquals("￥1,234.5", MoneyUtils.moneyFormat("1234.5"));
        assertEquals("￥1234.57", MoneyUtils.moneyFormat2("1234.567"));
        assertEquals("", MoneyUtils.moneyFormat(""));
        // The argument is in cents: 1200 gives 12 with trailing zeros dropped, 1250 gives 12.5 and
        // 1234 gives 12.34.
        assertEquals("12", MoneyUtils.foodCradMoney2String(1200));
        assertEquals("12.5", MoneyUtils.foodCradMoney2String(1250));
        assertEquals("12.34", MoneyUtils.foodCradMoney2String(1234));
    }

    @Test
    public void toastsShowTheLatestText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToastUtils.showToast(activity, "first");
        // Empty text shows no new toast, so the latest toast is still "first".
        ToastUtils.showToast(activity, "");
        assertEquals("first", ShadowToast.getTextOfLatestToast());
        com.quavabex.roommap.utils.ToastUtils.showToast(activity, "map");
        assertEquals("map", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void jsonFileReaderReadsAnAsset() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The asset is read as text with its line breaks kept. A missing asset gives an empty
        // string rather than an exception.
        assertEquals(true, JsonFileReader.getJson(activity, "YOUR_MAP_ID.fmap").contains("\nversion|1\n"));
        assertEquals("", JsonFileReader.getJson(activity, "missing.json"));
    }

    @Test
    public void viewHelperFindsAndSetsViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView text = new TextView(activity);
        text.setId(7);
        // The ViewHelper calls look up id 7 on the content view through the activity.
        activity.setContentView(text);
        ViewHelper.setViewText(activity, 7, "F1");
        ViewHelper.setViewVisibility(activity, 7, View.GONE);
        List<View> clicked = new ArrayList<>();
        ViewHelper.setViewClickListener(activity, 7, clicked::add);
        text.performClick();
        assertEquals("F1", text.getText().toString());
        assertEquals(View.GONE, text.getVisibility());
        assertEquals(List.of(text), clicked);
    }

    @Test
    public void noScrollListViewMeasuresEveryRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NoScrollListView list = new NoScrollListView(activity, null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 50; i++) rows.add("row " + i);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        // Fifty rows are measured under a 100-pixel AT_MOST limit. The list must still measure
        // tall enough for every row, judged by one row measured at the same width.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        View row = list.getAdapter().getView(0, null, list);
        row.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(true, list.getMeasuredHeight() >= 50 * row.getMeasuredHeight());
    }

    @Test
    public void pagerAdapterAddsAndRemovesPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<View> pages = List.of(new View(activity), new View(activity));
        SharePagerAdapter adapter = new SharePagerAdapter(activity, pages);
        ViewGroup container = new FrameLayout(activity);
        Object page = adapter.instantiateItem(container, 1);
        // instantiateItem adds page 1 to the container and returns an object that matches that
        // view. destroyItem removes it again, while the count still follows the list of two pages.
        assertEquals(true, adapter.isViewFromObject(pages.get(1), page));
        assertEquals(1, container.getChildCount());
        adapter.destroyItem(container, 1, page);
        assertEquals(0, container.getChildCount());
        assertEquals(2, adapter.getCount());
    }
}
