/*
 * Checks, under Robolectric, that the WeChat payment callback activity logs the pay result and
 * then closes. payResult builds a PayResp, packs it into the intent that MMessageActV2.send
 * starts, and takes that intent from the shadow application. Both tests launch WXPayEntryActivity
 * with that intent and differ only in whether the WeChat token extra is added.
 */
package uni.UNIA71DEA0.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /** The pay result as WeChat sends it to the app. */
    private static Intent payResult() {
        PayResp resp = new PayResp();
        resp.errCode = -2;
        resp.prepayId = "wx17002";
        resp.extData = "order-207";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "uni.UNIA71DEA0";
        args.targetClassName = "uni.UNIA71DEA0.wxapi.WXPayEntryActivity";
        args.content = "weixin://pay";
        args.bundle = new Bundle();
        // toBundle writes the response fields into the bundle, where the activity side reads them
        // back.
        resp.toBundle(args.bundle);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(MMessageActV2.send(app, args));
        // Robolectric records started activities instead of running them, so the sent intent is
        // collected here.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails early if the manifest does not declare the activity that the intent names.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    @Test
    public void reportsThePayResultAndCloses() {
        // The token extra marks the intent as a WeChat message, which the activity needs before it
        // reports the result.
        Intent intent = payResult().putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        // The expected text repeats the fields set in payResult, so changing either one means
        // changing both.
        assertEquals("errCode=-2 prepayId=wx17002 extData=order-207",
                ShadowLog.getLogsForTag("WXPayCallback").get(0).msg);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesWithoutReportOnAnIntentThatWeChatDidNotSign() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, payResult()).setup().get();
        // Without the token extra, no result is logged, but the activity still finishes.
        assertTrue(ShadowLog.getLogsForTag("WXPayCallback").isEmpty());
        assertTrue(activity.isFinishing());
    }
}
