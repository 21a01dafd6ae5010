/*
 * Adds no code of its own: every behavior comes from the DCloud library's
 * AbsWXPayCallbackActivity.
 */
package uni.UNIA71DEA0.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
}
