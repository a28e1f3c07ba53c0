package cn.soltetro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The channel identity from the manifest's meta-data, kept in channel.txt. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    private final String file = SolteTroApplication.gFilePath + "channel.txt";

    /** As a new process first asks for it. */
    private static ChannelManager started() {
        SolteTroApplication.gChannelManager = null;
        return ChannelManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theManifestNamesTheChannelWhichIsSaved() {
        ChannelManager manager = started();
        ChannelData data = manager.getChannelData();
        assertEquals("6010_5001", data.getChannelId() + "_" + data.getChannelSubId());
        assertEquals(1, SolteTroApplication.getSysID());
        assertEquals(1, SolteTroApplication.getVersionID());
        assertEquals(6010, SolteTroApplication.getChannelID());
        assertFalse(manager.isTargetChannel());
        assertFalse(manager.isAltSystem());
        assertTrue(data.equals((ChannelData) SerializationUtils.readFile(file)));
    }

    @Test
    public void aChannelSavedByAnotherBuildIsReplaced() {
        ChannelData other = new ChannelData();
        other.setChannelSubId("5800");
        SerializationUtils.writeFile(other, file);
        assertEquals("5001", started().getChannelData().getChannelSubId());
        assertEquals("5001", ((ChannelData) SerializationUtils.readFile(file)).getChannelSubId());
    }
}
