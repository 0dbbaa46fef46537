package com.welbelix.h5.nativesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xiaoniu.enter.XNSDK;
import com.xiaoniu.enter.bean.InitParam;

import example.GameActivity;
import example.Host;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The page's calls through the bridge, as the game Activity joins it, and the page's answers. */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeTest {

    private static final String INIT = "{\"appId\":\"game1\",\"appKey\":\"key1\"}";
    private static final String PAY = "{\"goodsName\":\"60 gems\",\"goodsId\":\"gem60\",\"goodsCount\":2,"
            + "\"payMoney\":\"6.00\",\"billNo\":\"bill1\",\"notifyUrl\":\"http://notify\",\"ext\":{\"sign\":\"s1\","
            + "\"sign_data\":{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"3\",\"serverName\":\"S1\",\"timeStamp\":\"17\"}}}";

    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        Host.freshStart();
        XNSDK.getInstance().setPaid(false);
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
    }

    @Test
    public void initAndLoginAnswerThePage() throws Exception {
        assertTrue(answer("showInit", () -> game.bridge.showInit(INIT)).contains("\"code\":0"));
        String login = answer("showLoginView", () -> game.bridge.showLoginView());
        assertTrue(login, login.matches(".*\"code\":0.*\"user_id\":\"game1_xn\\w+\".*"));
    }

    @Test
    public void aFailedChannelInitAnswers31001() throws Exception {
        answer("showInit", () -> game.bridge.showInit(INIT));
        String failed = answer("showInit", () -> XNSDK.getInstance().init(game, new InitParam("", "", "", 1, "", 1, 0), true));
        assertTrue(failed, failed.contains("\"code\":31001"));
    }

    @Test
    public void afterALogoutTheNextLoginSignsInANewUserOnce() throws Exception {
        answer("showInit", () -> game.bridge.showInit(INIT));
        String first = userOf(answer("showLoginView", () -> game.bridge.showLoginView()));
        assertTrue(answer("logout", () -> game.bridge.logout()).contains("\"code\":0"));
        String second = userOf(answer("showLoginView", () -> game.bridge.showLoginView()));
        assertEquals(second, userOf(answer("showLoginView", () -> game.bridge.showLoginView())));
        assertNotEquals(first, second);
        assertEquals(Arrays.asList("login auto=true", "login auto=false", "login auto=true"), xnsdk("login"));
    }

    @Test
    public void payHandsTheMappedOrderToTheChannelAndAnswersOnlyWhenPaid() throws Exception {
        answer("showInit", () -> game.bridge.showInit(INIT));
        game.bridge.submitRoleData("{\"dataType\":3,\"roleId\":\"r1\",\"roleName\":\"Hero\",\"serverName\":\"S1\",\"roleLevel\":3}");
        game.bridge.showIapView(PAY);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, answers("showIapView"));
        assertEquals(Arrays.asList("pay prodName=60 gems prodCode=gem60 prodNum=2 prodPrice=6.00 payFee=6.00 "
                + "payNotifyUrl=http://notify cpOrderId=bill1 roleLevel=3 roleId=r1 roleName=Hero serverName=S1 "
                + "timeStamp=17 extraData= sign=s1"), xnsdk("pay"));

        XNSDK.getInstance().setPaid(true);
        assertTrue(answer("showIapView", () -> game.bridge.showIapView(PAY)).contains("\"code\":0"));
        game.bridge.showIapView("not json");
        game.bridge.showIapView("{\"goodsId\":\"gem60\",\"payMoney\":\"6.00\"}");
        assertEquals(2, xnsdk("pay").size());
        assertTrue(answer("hasChannelCenter", () -> game.bridge.hasChannelCenter()).contains("\"hasChannelCenter\":false"));
    }

    @Test
    public void roleDataReachesTheDataProbeByType() {
        for (int type = 1; type <= 5; type++) {
            game.bridge.submitRoleData("{\"dataType\":" + type + ",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"serverName\":\"S1\",\"roleLevel\":7}");
        }
        assertEquals(Arrays.asList("createRole roleId=r1 roleName=Hero serverName=S1 roleLevel=7",
                "startGame roleId=r1 roleName=Hero serverName=S1 roleLevel=7",
                "userUpLevel roleId=r1 roleName=Hero serverName=S1 roleLevel=7", "gameExit"), Host.logs("DataProbeProvider"));
    }

    @Test
    public void channelCentreExtensionAndConfig() throws Exception {
        game.bridge.openChannelCenter();
        game.bridge.extendMethod("{\"method\":\"share\"}");
        assertEquals(Arrays.asList("该渠道没有用户中心", "该渠道没有扩展方法:{\"method\":\"share\"}"), Host.logs("MkFusionSDK"));
        String config = answer("getChannelConfig", () -> game.bridge.getChannelConfig("{}"));
        assertTrue(config, config.contains("\"channelName\":\"xiaoniu\""));
    }

    @Test
    public void theActivityLifecycleReachesTheChannel() {
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("onTeaAgResume", "onTeaAgPause", "exist"), xnsdk("onTeaAg|exist"));
    }

    /** Makes the call and waits for the page's next answer to the method. */
    private String answer(String method, Runnable call) throws InterruptedException {
        int before = answers(method);
        call.run();
        assertTrue("no answer to " + method, Host.idleUntil(() -> answers(method) > before, 20));
        List<String> all = game.answers.stream().filter(a -> a.startsWith(prefix(method))).collect(Collectors.toList());
        return all.get(all.size() - 1);
    }

    private int answers(String method) {
        return (int) game.answers.stream().filter(a -> a.startsWith(prefix(method))).count();
    }

    private static String prefix(String method) {
        return "mkSdkCallback(\"" + method + "\",";
    }

    private static String userOf(String answer) {
        Matcher matcher = Pattern.compile("\"user_id\":\"([^\"]+)\"").matcher(answer);
        assertTrue(answer, matcher.find());
        return matcher.group(1);
    }

    private static List<String> xnsdk(String start) {
        return Host.logs("XNSDK").stream().filter(m -> m.matches("(" + start + ").*")).collect(Collectors.toList());
    }
}
