/*
 * Robolectric tests of the finder's worker list and map. setUp registers two carpenters at
 * different prices and places and one worker of another trade. open starts FinderActivity for the
 * first trade the way the home page does, and openList waits until both carpenters are listed. The
 * tests check the row texts and opening a worker's detail, check that a sort choice reorders the
 * list and is kept for the next open, and check the map mode. In map mode, tapping the nearest
 * worker's marker fills a panel that opens the detail, while a tapped base-map place fills the
 * panel but opens nothing. The view type chosen is also kept.
 */
package com.yx.worker.finder;

import static com.yx.worker.activity.Market.tap;
import static com.yx.worker.activity.Market.text;
import static com.yx.worker.activity.Market.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.andframe.feature.AfIntent;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.yx.worker.AppHarness;
import com.yx.worker.R;
import com.yx.worker.activity.FinderActivity;
import com.yx.worker.activity.Market;
import com.yx.worker.activity.WorkerDetailActivity;
import com.yx.worker.dictionary.Category2;
import com.yx.worker.model.entity.FindService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FindWorkerFragmentTest {

    private String near, cheap;

    @Rule
    public final TestRule server = AppHarness.serverRule();

    @Before
    public void setUp() throws Exception {
        // The cheaper worker is further away and priced per metre, so the two sort orders give
        // different first rows.
        near = Market.worker("13800000001", "010-010", 200, "每人每天", "十年木工", 116.400244, 39.963175);
        cheap = Market.worker("13800000002", "010-010", 150, "每米", "便宜木工", 116.5, 40.0);
        Market.worker("13800000003", "010-020", 100, "每米", "砌墙", 116.40, 39.96);
    }

    /** FinderHomeFragment's way in: the first trade. */
    static View open() {
        AfIntent intent = new AfIntent(RuntimeEnvironment.getApplication(), FinderActivity.class);
        intent.a("EXTRA_DATA", Category2.toProfessions().get(0));
        // Answers the decor view, so that callers can search the whole window, including the tab
        // bar and dropdown.
        return Robolectric.buildActivity(FinderActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    private static View openList() {
        View root = open();
        // Waits for the server reply, expecting exactly the two carpenters.
        AppHarness.await("workers", () -> texts(root, R.id.findworker_title).size() == 2);
        return root;
    }

    @Test
    public void findsWorkersOfTradeAndOpensOne() throws Exception {
        View root = openList();
        assertEquals(Arrays.asList("N13800000001", "N13800000002"), texts(root, R.id.findworker_title));
        assertEquals(Arrays.asList("十年木工", "便宜木工"), texts(root, R.id.findworker_description));
        assertEquals(Arrays.asList("200元每人每天", "150元每米"), texts(root, R.id.findworker_price));
        assertEquals(Arrays.asList("空闲", "空闲"), texts(root, R.id.findworker_status));
        assertEquals("0米", texts(root, R.id.findworker_distance).get(0));

        tap(root, "十年木工");
        AfIntent next = new AfIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(WorkerDetailActivity.class.getName(), next.getComponent().getClassName());
        FindService opened = next.a("EXTRA_DATA", FindService.class);
        assertEquals("十年木工", opened.Description);
    }

    @Test
    public void sortChoiceReordersAndIsKept() {
        View root = openList();
        assertEquals("离我最近", ((android.widget.TextView) root.findViewById(R.id.dropdown_value)).getText().toString());
        root.findViewById(R.id.dropdown_layout_btn).performClick();
        // The dropdown shows its choices in a popup whose content is a ListView; item 1 is 价格最低.
        ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(choices).performItemClick(1);
        AppHarness.await("cheapest first", () -> texts(root, R.id.findworker_title).get(0).equals("N13800000002"));
        // A new finder opens already sorted cheapest first and labels the dropdown that way, so
        // the choice outlives the screen.
        View again = openList();
        assertEquals(Arrays.asList("N13800000002", "N13800000001"), texts(again, R.id.findworker_title));
        assertEquals(Arrays.asList("价格最低"), texts(again, R.id.dropdown_value));
    }

    @Test
    public void mapShowsNearestWorkersAndOpensOne() throws Exception {
        View root = openList();
        tap(root, "地图");
        assertEquals(Arrays.asList("列表"), texts(root, R.id.findworker_viewtype_txt));
        // In map mode the sort dropdown's text is no longer found.
        assertNull(text(root, "离我最近"));
        View map = root.findViewById(R.id.baidumap_mapview);
        // Taps 4 px above the map's centre, where the nearest worker's marker is expected, which
        // fills the panel with that worker.
        AppHarness.tapAt(map, map.getWidth() / 2f, map.getHeight() / 2f - 4);
        assertEquals(Arrays.asList("N13800000001"), texts(root, R.id.baidumap_panel_name));
        assertEquals(Arrays.asList("十年木工"), texts(root, R.id.baidumap_panel_discription));

        root.findViewById(R.id.baidumap_panel_detail).performClick();
        assertEquals(WorkerDetailActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        // A place on the base map tapped after the worker: its panel's detail button opens nothing.
        java.lang.reflect.Field listener = BaiduMap.class.getDeclaredField("mapClickListener");
        listener.setAccessible(true);
        java.lang.reflect.Constructor<MapPoi> poi = MapPoi.class.getDeclaredConstructor(String.class, LatLng.class);
        poi.setAccessible(true);
        ((BaiduMap.OnMapClickListener) listener.get(((com.baidu.mapapi.map.MapView) map).getMap())).onMapPoiClick(poi.newInstance("公园", new LatLng(39.96, 116.40)));
        assertEquals(Arrays.asList("公园"), texts(root, R.id.baidumap_panel_name));
        Market.clickAgain(root.findViewById(R.id.baidumap_panel_detail));
        // With a place in the panel, the detail button starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View again = open();
        // A fresh finder starts in the map view chosen before, so its toggle reads 列表, and the
        // test waits until the map is displayed.
        assertEquals(Arrays.asList("列表"), texts(again, R.id.findworker_viewtype_txt));
        AppHarness.await("the map once loaded", () -> again.findViewById(R.id.baidumap_mapview).isShown());
    }
}
