/*
 * wechatPayUnifyOrder signs and posts the order, and when a prepay id comes back it signs a PayReq
 * and sends it through the SDK, leaving the listener and a pre-signed order query in static
 * fields. onPayResp takes those fields, so only one payment can be pending at a time and a new
 * order replaces the previous listener. post turns a field map into XML and parses the fields of
 * the reply, and sign computes each request's signature.
 */
package com.fenvidor.docc.mobile.loginAndVip.wechatpay;

import android.app.Activity;

import com.fenvidor.docc.mobile.util.PasswordEncryptor;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import okhttp3.MediaType;
import rxhttp.wrapper.param.RxHttp;

/**
 * WeChat Pay for an app: the order is placed with WeChat Pay's unified order, the payment is handed
 * to WeChat through its SDK, and WeChat's answer comes back through wxapi.WXPayEntryActivity.
 * WeChat's "paid" is not taken on trust: WeChat Pay's order query is asked, and only an answer
 * whose trade_state is SUCCESS is reported as paid (0). Every other outcome reports a non-zero code
 * and a message. WeChat Pay takes and answers XML.
 */
public class WechatPayTools {
    private static final String UNIFIED_ORDER = "https://api.mch.weixin.qq.com/pay/unifiedorder";
    private static final String ORDER_QUERY = "https://api.mch.weixin.qq.com/pay/orderquery";
    /**
     * Matches one flat element, either CDATA-wrapped or plain:
     * "<result_code><![CDATA[SUCCESS]]></result_code>" puts SUCCESS in group 2, and
     * "<total_fee>1</total_fee>" puts 1 in group 3. The outer xml wrapper never matches, because
     * its content holds tags.
     */
    private static final Pattern XML_FIELD = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[(.*?)]]>|([^<]*))</\\1>");
    public static IWXAPI api;
    private static Map<String, String> pendingQuery;
    private static OnRequestListener pendingListener;

    public static void wechatPayUnifyOrder(Activity activity, String appId, String mchId, String apiKey, WechatModel model, OnRequestListener listener) {
        Map<String, String> order = new TreeMap<>();
        order.put("appid", appId);
        order.put("mch_id", mchId);
        order.put("nonce_str", nonce());
        order.put("body", model.title);
        order.put("out_trade_no", model.orderNo);
        order.put("total_fee", model.amount);
        order.put("spbill_create_ip", "127.0.0.1");
        order.put("notify_url", model.notifyUrl);
        order.put("trade_type", "APP");
        // sign(order) runs before put adds "sign", so the signature covers every field except
        // itself.
        order.put("sign", sign(order, apiKey));
        // The query is built and signed now, with its own nonce, because onPayResp has no access
        // to apiKey.
        Map<String, String> query = new TreeMap<>();
        query.put("appid", appId);
        query.put("mch_id", mchId);
        query.put("out_trade_no", model.orderNo);
        query.put("nonce_str", nonce());
        query.put("sign", sign(query, apiKey));
        post(UNIFIED_ORDER, order).subscribe(reply -> {
            // Any reply without prepay_id counts as a failed order, and WeChat's own message is
            // not passed on.
            if (reply.get("prepay_id") == null) {
                listener.onCallback(-1, "下单失败");
                return;
            }
            PayReq req = new PayReq();
            req.appId = appId;
            req.partnerId = mchId;
            req.prepayId = reply.get("prepay_id");
            // The app's payment request is signed again over WeChat's lower-case app field names
            // (partnerid, prepayid, package, noncestr, timestamp), not over the order's names; the
            // timestamp is in seconds.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = nonce();
            req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            Map<String, String> signed = new TreeMap<>();
            signed.put("appid", req.appId);
            signed.put("partnerid", req.partnerId);
            signed.put("prepayid", req.prepayId);
            signed.put("package", req.packageValue);
            signed.put("noncestr", req.nonceStr);
            signed.put("timestamp", req.timeStamp);
            req.sign = sign(signed, apiKey);
            // Created for each payment with the application context, so the handle doesn't hold
            // the activity.
            api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId, false);
            api.registerApp(appId);
            // The order waits for WeChat's answer even when the payment could not be handed over.
            pendingQuery = query;
            pendingListener = listener;
            if (!api.sendReq(req)) {
                listener.onCallback(-1, "请先安装微信");
            }
        }, e -> listener.onCallback(-1, "下单失败"));
    }

    /** WeChat's answer to the pending payment; the listener is told once. */
    public static void onPayResp(BaseResp resp) {
        // Read and cleared first, so a second answer for the same payment, or an answer with no
        // order placed, is ignored.
        OnRequestListener listener = pendingListener;
        pendingListener = null;
        if (listener == null) {
            return;
        }
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            // Cancel and other errors pass WeChat's own errCode on, not -1.
            listener.onCallback(resp.errCode, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付已取消" : "支付失败");
            return;
        }
        // Reached only after WeChat reports ERR_OK. Any trade_state other than SUCCESS, such as
        // NOTPAY, gives -1, and a failed request or reply gives the query-failed message.
        post(ORDER_QUERY, pendingQuery).subscribe(
                reply -> listener.onCallback("SUCCESS".equals(reply.get("trade_state")) ? 0 : -1, "SUCCESS".equals(reply.get("trade_state")) ? "支付成功" : "订单未支付"),
                e -> listener.onCallback(-1, "支付结果查询失败"));
    }

    /** Posts the fields as WeChat Pay's XML and gives the fields of its XML answer, on the main thread. */
    private static Observable<Map<String, String>> post(String url, Map<String, String> request) {
        StringBuilder body = new StringBuilder("<xml>");
        // TreeMap inputs give the fields in key order, and each value is wrapped in CDATA so text
        // such as & or < needs no escaping.
        request.forEach((key, value) -> body.append('<').append(key).append("><![CDATA[").append(value).append("]]></").append(key).append('>'));
        return RxHttp.postBody(url).setBody(body.append("</xml>").toString(), MediaType.get("text/xml; charset=utf-8"))
                .asClass(String.class).map(xml -> {
            Map<String, String> fields = new HashMap<>();
            Matcher field = XML_FIELD.matcher(xml);
            while (field.find()) {
                // If a tag is repeated, its last value is kept.
                fields.put(field.group(1), field.group(2) != null ? field.group(2) : field.group(3));
            }
            return fields;
        }).observeOn(AndroidSchedulers.mainThread());
    }

    private static String nonce() {
        // 32 hex characters taken from a random UUID.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** WeChat Pay's MD5 sign: the sorted non-empty fields as k=v&..., then key=apiKey, upper-case. */
    private static String sign(Map<String, String> fields, String apiKey) {
        // For example, {appid=a, body=, mch_id=m} with key K gives "appid=a&mch_id=m&key=K", which
        // PasswordEncryptor hashes to lower-case hex before it is upper-cased. The text follows
        // the map's iteration order, so callers pass sorted TreeMaps.
        StringBuilder text = new StringBuilder();
        fields.forEach((key, value) -> {
            if (value != null && !value.isEmpty()) {
                text.append(key).append('=').append(value).append('&');
            }
        });
        return PasswordEncryptor.encrypt(text.append("key=").append(apiKey).toString()).toUpperCase();
    }
}
