package cn.soltetro.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import cn.pelsarix.chinaradio.Phone;
import cn.soltetro.protocol.music.SongData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The category list (getCategory by pad): each item's type picks its data class. */
@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {

    private static ArrayList<GeneralBaseData> category(String pad) {
        List<Integer> got = new ArrayList<>();
        GeneralListPage page = new GeneralListPage(null, pad, new Handler(Looper.getMainLooper(), m -> got.add(m.what)), null, true);
        page.refresh(pad);
        Phone.until(() -> !got.isEmpty());
        assertEquals(List.of(GeneralListPage.MSG_WHAT_OK), got);
        return page.mData;
    }

    private static List<String> kinds(List<GeneralBaseData> items) {
        List<String> kinds = new ArrayList<>();
        items.forEach(item -> kinds.add(item.getClass().getSimpleName() + " " + item.id + " " + item.type));
        return kinds;
    }

    private static GeneralBaseData item(String json) throws Exception {
        return GeneralListPage.parserGeneralListPageData(new JSONObject(json));
    }

    @Test
    public void theServersItemsBecomeStationsAlbumsProgramsSongsAndRecommendations() {
        assertTrue(kinds(category("c1")).containsAll(List.of("RadioData 101 2", "RadioData 102 2", "AlbumData a1 6")));
        assertTrue(kinds(category("c3")).containsAll(List.of("AlbumData a3 6", "AodData o1 5")));
        ArrayList<GeneralBaseData> songs = category("m1");
        assertTrue(kinds(songs).containsAll(List.of("SongData g1 115", "SongData g2 115")));
        assertEquals("歌手甲", ((SongData) songs.get(0)).getSingerStr());

        ArrayList<GeneralBaseData> tags = category("sb1");
        assertTrue(kinds(tags).containsAll(List.of("CategoryRecommend c20 20", "CategoryRecommend c21 20")));
        assertEquals(Action.I_DO_CATEGORY_LIST, ((CategoryRecommend) tags.get(1)).actionList.get(0)._do);
    }

    @Test
    public void typeCodesMapToTheirClassesAndUnknownOnesAreDropped() throws Exception {
        assertEquals("CategoryData", item("{\"type\": \"31\"}").getClass().getSimpleName());
        assertEquals("NewCategoryData", item("{\"type\": \"32\", \"show_type\": 1}").getClass().getSimpleName());
        assertEquals(26, item("{\"type\": \"26\"}").type);
        assertEquals("ChaptersData 7", kinds(List.of(item("{\"type\": \"chapter\", \"id\": \"x\"}"))).get(0).replace(" x", ""));
        for (String type : new String[] {"3:ProgramData", "4:DjData", "21:CategoryStarDJ", "22:CategorySpecial",
                "23:CategorySchedule", "56:PicData", "57:WordData"}) {
            String[] pair = type.split(":");
            assertEquals(pair[1], item("{\"type\": \"" + pair[0] + "\"}").getClass().getSimpleName());
        }
        ArrayList<GeneralBaseData> list = new ArrayList<>();
        assertFalse(GeneralListPage.parserGeneralListPageData(new JSONObject("{\"type\": \"8\"}"), list));
        assertFalse(GeneralListPage.parserGeneralListPageData(new JSONObject("{\"type\": \"post\"}"), list));
        assertTrue(list.isEmpty());
    }

    @Test
    public void showingAllKeepsOnlyEnabledStations() throws Exception {
        ArrayList<GeneralBaseData> list = new ArrayList<>(List.of(item("{\"type\": \"radio\", \"id\": \"on\"}"),
                item("{\"type\": \"radio\", \"id\": \"off\", \"enable\": \"0\"}"), item("{\"type\": \"album\", \"id\": \"a\"}")));
        assertEquals(list, GeneralListPage.getRadioListByShowAll(list, false));
        assertEquals(List.of("RadioData on 2"), kinds(GeneralListPage.getRadioListByShowAll(list, true)));
    }
}
