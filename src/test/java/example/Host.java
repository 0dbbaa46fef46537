package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welbelix.h5.nativesdk.manager.SdkConfig;

import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.update.VersionManager;
import server.ServerStandIn;

/** What the example and the tests share: the server stand-in, waiting on the main looper, the logs. */
public final class Host {

    private Host() {
    }

    /**
     * Starts the server stand-in where the settings point, offering no update, and lets the next init
     * check for an update again (Robolectric keeps VersionManager's statics from test to test).
     */
    public static void freshStart() throws Exception {
        ServerStandIn.start(URI.create(SdkConfig.getInstance().getConfigValue("mk_fusion_url")).getPort());
        ServerStandIn.offerUpdate(0, null, null);
        for (String name : new String[] {"instance", "preferences"}) {
            Field field = VersionManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds or the seconds pass; answers the condition. */
    public static boolean idleUntil(BooleanSupplier condition, int seconds) throws InterruptedException {
        long deadline = System.currentTimeMillis() + seconds * 1000L;
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return met;
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
