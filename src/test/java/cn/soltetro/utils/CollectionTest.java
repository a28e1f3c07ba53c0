package cn.soltetro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.pelsarix.chinaradio.Phone;
import cn.soltetro.protocol.AlbumData;
import cn.soltetro.protocol.RadioData;
import cn.zalvaza.bean.CollectionBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Favourite stations and albums (collection.dat), each user's own. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    private final CollectionManager manager = CollectionManager.getInstance();
    private final CollectionStore store = CollectionStore.getInstance();

    private static RadioData radio(String id) {
        RadioData radio = new RadioData();
        radio.id = id;
        radio.name = "中国之声";
        return radio;
    }

    private static AlbumData album(String id) {
        AlbumData album = new AlbumData();
        album.id = id;
        album.name = "新闻联播";
        return album;
    }

    private static List<String> ids(List<CollectionBean> beans) {
        List<String> ids = new ArrayList<>();
        beans.forEach(bean -> ids.add(bean.id));
        return ids;
    }

    @Test
    public void aFavouriteIsAddedOnceRemovedAndTheListenersAreTold() {
        int[] told = {0};
        manager.addListener(() -> told[0]++);
        assertEquals(1, manager.operateCollection(store, CollectionBean.convertRadio2CollectionBean(radio("101")), "add"));
        assertEquals(0, manager.operateCollection(store, CollectionBean.convertRadio2CollectionBean(radio("101")), "add"));
        store.addCollection(radio("102"));
        assertTrue(store.isCollected("101"));
        assertEquals(List.of("102", "101"), ids(manager.getCollections("", "radio")));
        Phone.pass(100);
        assertEquals(2, told[0]);

        store.removeCollection(radio("101"));
        assertFalse(store.isCollected("101"));
        assertEquals(List.of("102"), ids(manager.getCollections("", "radio")));
        Phone.pass(100);
        assertEquals(3, told[0]);
    }

    @Test
    public void eachUserHasOwnFavouritesKeptForTheNextProcess() {
        store.addCollection(radio("101"));
        UserManager.getInstance().loginWithPassword("demo@example.com", "123456");
        assertTrue(Phone.until(() -> UserManager.getInstance().isLogin()));
        assertFalse(store.isCollected("101"));
        store.addCollection(album("a1"));
        assertEquals(CollectionManager.CollType.COLL_HAVE, manager.getCollectionType(store, "a1"));

        manager.load();
        assertEquals(List.of("a1"), ids(manager.getCollections("demo@example.com", "album")));
        assertTrue(manager.getCollections("demo@example.com", "radio").isEmpty());
        assertEquals(List.of("101"), ids(manager.getCollections("", "radio")));
        UserManager.getInstance().logout();
        assertFalse(store.isCollected("a1"));
        assertTrue(store.isCollected("101"));
    }
}
