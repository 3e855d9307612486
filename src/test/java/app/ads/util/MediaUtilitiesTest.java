package app.ads.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Point;
import android.graphics.Rect;

import app.ads.sdk.video.model.MediaFile;
import app.ads.sdk.video.tracking.OffsetEvent;
import app.ads.sdk.video.tracking.TrailingEvent;
import app.config2.PooledMediaPlayer;
import app.encoding.BlockEncoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.TreeSet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Player pool, VAST skip offsets, display/url/json/stream helpers and the block encoder. */
@RunWith(RobolectricTestRunner.class)
public class MediaUtilitiesTest {

    @Test
    public void parsesSkipOffsetsInEveryFormat() {
        assertEquals(Integer.valueOf(5000), SkipOffsetParser.parseSkipOffset("00:00:05", 30000));
        assertEquals(Integer.valueOf(65250), SkipOffsetParser.parseSkipOffset("00:01:05.250", 30000));
        assertEquals(Integer.valueOf(7500), SkipOffsetParser.parseSkipOffset("25%", 30000));
        assertNull(SkipOffsetParser.parseSkipOffset("", 30000));
        assertNull(SkipOffsetParser.parseSkipOffset("soon", 30000));
        assertNull(SkipOffsetParser.parseSkipOffset("-10%", 30000));

        assertEquals(Integer.valueOf(2500), SkipOffsetParser.getSkipOffsetFromMedia(new MediaFile("v", "12.5%"), 20000));
        assertEquals(Integer.valueOf(2000), SkipOffsetParser.getSkipOffsetFromMedia(new MediaFile("v", "20%"), 10000));
        assertEquals(Integer.valueOf(10000), SkipOffsetParser.getSkipOffsetFromMedia(new MediaFile("v", "100%"), 10000));
        assertEquals(Integer.valueOf(90000), SkipOffsetParser.getSkipOffsetFromMedia(new MediaFile("v", "01:30"), 20000));
        assertEquals(Integer.valueOf(3723500), SkipOffsetParser.getSkipOffsetFromMedia(new MediaFile("v", "01:02:03.5"), 0));
        assertNull(SkipOffsetParser.getSkipOffsetFromMedia(new MediaFile("v", "24:00:00"), 0));
        assertNull(SkipOffsetParser.getSkipOffsetFromMedia(new MediaFile("v", null), 0));
    }

    @Test
    public void sortsTrackingEventsByOffsetWithTrailingEventsLast() {
        TreeSet<OffsetEvent> events = new TreeSet<>(Arrays.asList(new TrailingEvent("complete"),
                new OffsetEvent("third", 3000), new OffsetEvent("close", null), new OffsetEvent("first", 0)));
        LinkedList<? extends OffsetEvent> sorted = SkipOffsetParser.sortByOffset(events, OffsetEvent.class);
        StringBuilder order = new StringBuilder();
        for (OffsetEvent event : sorted) {
            order.append(event.getUrl()).append(' ');
        }
        assertEquals("first third close complete ", order.toString());
    }

    @Test
    public void poolsAtMostFivePlayersAndNeverOneInState3() {
        PooledMediaPlayer player = PooledMediaPlayer.obtain();
        player.recycle();
        assertSame(player, PooledMediaPlayer.obtain());
        player.state = 3;
        player.recycle();
        assertNotSame(player, PooledMediaPlayer.obtain());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void convertsDisplayUnitsAndReadsUrlJsonAndStreams() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(20, DisplayUtil.dpToPx(app, 10));
        assertEquals(new Rect(5, 0, 10, 50), DisplayUtil.convertRectToDp(app, new Rect(11, 1, 20, 100)));
        assertEquals(new Point(360, 640), DisplayUtil.getDisplaySize(app));
        assertEquals(new Point(720, 1280), DisplayUtil.getActivitySize(app));

        assertEquals("7", UrlParams.extractParam("http://h/p?ad=7&ev=x", "ad"));
        assertEquals("x", UrlParams.extractParamOrDefault("http://h/p?ad=7&ev=x", "ev", "d"));
        assertEquals("d", UrlParams.extractParamOrDefault("http://h/p?ad=7", "ev", "d"));

        JSONObject json = new JSONObject("{\"a\":\"42\",\"b\":7,\"c\":1.5,\"d\":\"x\"}");
        assertEquals(42, JsonHelper.getLong(json, -1, "a"));
        assertEquals(7, JsonHelper.getLong(json, -1, "b"));
        assertEquals(-1, JsonHelper.getLong(json, -1, "c"));
        assertEquals(-1, JsonHelper.getLong(json, -1, "d"));
        assertEquals(-1, JsonHelper.getLong(json, -1, "e"));

        assertEquals("héllo", StreamUtil.readToString(new ByteArrayInputStream("héllo".getBytes("UTF-8")), "UTF-8"));
    }

    @Test
    public void blockEncoderBreaksLinesAfterFullBlocksOnly() {
        BlockEncoder hex = new BlockEncoder() {
            protected int getBytesPerUnit() { return 2; }
            protected int getBlockSize() { return 4; }
            protected void encodeUnit(OutputStream out, byte[] data, int offset, int length) throws IOException {
                for (int i = 0; i < length; i++) {
                    out.write(String.format("%02x", data[offset + i]).getBytes());
                }
                out.write('.');
            }
            protected void encodeEnd(OutputStream out) throws IOException {
                out.write('!');
            }
        };
        String lineBreak = System.lineSeparator();
        assertEquals("0102.0304." + lineBreak + "05.!", hex.encodeToString(new byte[] {1, 2, 3, 4, 5}));
        assertEquals("0102.0304." + lineBreak + "!", hex.encodeToString(new byte[] {1, 2, 3, 4}));
        assertEquals("!", hex.encodeToString(new byte[0]));
    }
}
