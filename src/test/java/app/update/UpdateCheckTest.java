/*
 * Robolectric tests of the update check that runs when the page calls showInit. Each test serves
 * an answer from ServerStandIn and triggers init through the game activity's bridge. It then
 * checks the dialog, the download and install, or the init answer recorded in game.answers. setUp
 * writes a 5000-byte temp file of known content, so the downloaded copy can be compared byte for
 * byte.
 */
package app.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import example.GameActivity;
import example.Host;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ServerStandIn;

/** The update check that the channel's init starts, from the page's showInit. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private static final String INIT = "{\"appId\":\"game1\",\"appKey\":\"key1\"}";

    private GameActivity game;
    private File apk;

    @Before
    public void setUp() throws Exception {
        Host.freshStart();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        apk = File.createTempFile("update", ".apk");
        byte[] bytes = new byte[5000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        Files.write(apk.toPath(), bytes);
    }

    @Test
    public void selectShowsTheDialogThenOkDownloadsAndInstalls() throws Exception {
        ServerStandIn.offerUpdate(2, "select", apk);
        Dialog dialog = updateDialog();
        assertEquals(View.VISIBLE, view(dialog, "layout_cancle").getVisibility());
        view(dialog, "ok").performClick();

        // install is a one-element array because the lambda can only capture effectively final
        // locals; it keeps the intent that the condition saw.
        Intent[] install = new Intent[1];
        assertTrue(Host.idleUntil(() -> (install[0] = shadowOf(game).getNextStartedActivity()) != null, 20));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The test requires a content URI under the app's FileProvider authority and the APK MIME
        // type, not a file path.
        assertEquals("content", install[0].getData().getScheme());
        assertEquals("com.xiaoniu.enter.fileprovider", install[0].getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The downloaded file is stored as xiaoniu.apk under the app's external files dir apk and
        // must match the served bytes exactly.
        assertArrayEquals(Files.readAllBytes(apk.toPath()),
                Files.readAllBytes(new File(game.getExternalFilesDir("apk"), "xiaoniu.apk").toPath()));
    }

    @Test
    public void mustHidesCancel() throws Exception {
        ServerStandIn.offerUpdate(2, "must", apk);
        assertEquals(View.GONE, view(updateDialog(), "layout_cancle").getVisibility());
    }

    @Test
    public void noUpdateAndAFailedCheckGoOnToInitSuccess() throws Exception {
        ServerStandIn.offerUpdate(1, "select", apk);
        game.bridge.showInit(INIT);
        assertTrue(Host.idleUntil(() -> game.answers.size() == 1, 20));

        ServerStandIn.stop();
        Host.freshStart();
        ServerStandIn.stop();
        game.bridge.showInit(INIT);
        assertTrue(Host.idleUntil(() -> game.answers.size() == 2, 20));
        // The message argument prints the actual answer if the check fails; code 0 shows that init
        // still succeeded after the failed check.
        assertTrue(game.answers.get(1), game.answers.get(1).startsWith("mkSdkCallback(\"showInit\",{\"code\":0"));
    }

    private Dialog updateDialog() throws InterruptedException {
        game.bridge.showInit(INIT);
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 20));
        // No answer yet: the showInit answer is held back while the update dialog is up.
        assertTrue(game.answers.isEmpty());
        return ShadowDialog.getLatestDialog();
    }

    private View view(Dialog dialog, String name) {
        // Views are found by resource name at run time; layout_cancle is spelled as the layout
        // names it.
        return dialog.findViewById(game.getResources().getIdentifier(name, "id", game.getPackageName()));
    }
}
