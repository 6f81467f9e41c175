/*
 * Exercises the sign-in screen against the tests' API server: the code request and its countdown,
 * login storing the flag and opening the main screen, the toasts for refusals and wrong input
 * lengths, the privacy link, and a switch answer that closes open screens. Each test starts from a
 * login screen that has already asked for the switch, which the server answers with false unless a
 * test sets otherwise.
 */
package com.syvotix.early_education.ui;

import static com.syvotix.early_education.FakeApi.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.syvotix.early_education.FakeApi;
import com.syvotix.early_education.R;
import com.syvotix.early_education.ui.activity.LoginActivity;
import com.syvotix.early_education.ui.activity.MainActivity;
import com.syvotix.early_education.ui.activity.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.common.util.storage.SpUtil;
import app.session.PrivacyConfig;
import app.util.Crypto;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String PHONE = "13800138000";
    private FakeApi api;
    private LoginActivity login;

    @Before
    public void start() throws Exception {
        api = new FakeApi();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The prefix match ignores the request body, so this checks only that the switch was asked
        // with code=early_education.
        await(() -> api.asked("/switch?code=early_education"));
    }

    @After
    public void stop() {
        api.close();
    }

    private void type(String phone, String code) {
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
    }

    /**
     * Clearing the last toast first means the wait ends on a toast raised by this click, not one
     * left from an earlier step.
     */
    private String toastAfter(int button) {
        ShadowToast.reset();
        login.findViewById(button).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void codeRequestSendsEncryptedPhoneAndStartsCountDown() {
        api.answers.put("/code", "{\"errorCode\":0,\"body\":{\"code\":\"0\"}}");
        // The assertion below expects the encryption of the bare number, so the spaces must be
        // trimmed before the phone is encrypted.
        type(" " + PHONE + " ", "");
        TextView codeButton = login.findViewById(R.id.btn_code);
        codeButton.performClick();
        await(() -> !codeButton.isEnabled());
        // With no query string the server logs "null" after the "?", followed by a space and the
        // decoded form body.
        assertTrue(api.asked("/code?null phone=" + Crypto.encrypt(PHONE)));
        assertEquals("60s", codeButton.getText().toString());
    }

    @Test
    public void refusedCodeRequestToastsServerMessageOrGenericText() {
        type(PHONE, "");
        // The refusal is carried in body.code "1" while errorCode is 0. The server's msg is shown
        // when present and the app's own text when it is absent.
        api.answers.put("/code", "{\"errorCode\":0,\"body\":{\"code\":\"1\",\"msg\":\"too often\"}}");
        assertEquals("too often", toastAfter(R.id.btn_code));
        api.answers.put("/code", "{\"errorCode\":0,\"body\":{\"code\":\"1\"}}");
        assertEquals(login.getString(R.string.login_v_get_code_failed), toastAfter(R.id.btn_code));
        // A refused request leaves the button enabled, with no countdown started.
        assertTrue(login.findViewById(R.id.btn_code).isEnabled());
    }

    @Test
    public void loginStoresFlagOpensMainAndFinishes() {
        api.answers.put("/login", "{\"errorCode\":0}");
        type(PHONE, "123456");
        login.findViewById(R.id.btn_login_or_register).performClick();
        await(login::isFinishing);
        // The phone goes out encrypted, while the code is sent as typed.
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("/login")
                && r.contains("phone=" + Crypto.encrypt(PHONE)) && r.contains("code=123456") && r.contains("source=official")));
        assertTrue(SpUtil.getInstance().get("had_login", false));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedLoginToastsFailure() {
        api.answers.put("/login", "{\"errorCode\":1,\"msg\":\"wrong code\"}");
        type(PHONE, "123456");
        // Unlike a refused code request, a refused login shows the app's own text, not the
        // server's "wrong code".
        assertEquals(login.getString(R.string.login_v_login_fail), toastAfter(R.id.btn_login_or_register));
        assertFalse(login.isFinishing());
        assertFalse(SpUtil.getInstance().get("had_login", false));
    }

    @Test
    public void wrongLengthsToastAndSendNothing() {
        // A 10-digit number fails the phone check on both buttons even with a six-digit code;
        // after that, a correct phone with a 5-digit code fails the code check.
        type("1380013800", "123456");
        assertEquals(login.getString(R.string.login_v_input_no_err), toastAfter(R.id.btn_code));
        assertEquals(login.getString(R.string.login_v_input_no_err), toastAfter(R.id.btn_login_or_register));
        type(PHONE, "12345");
        assertEquals(login.getString(R.string.login_v_input_code_err), toastAfter(R.id.btn_login_or_register));
        // The server logs every request, answered or not, so this proves that no request was sent.
        assertFalse(api.asked("/code") || api.asked("/login"));
    }

    @Test
    public void protocolHintOpensPrivacyPage() {
        TextView hint = login.findViewById(R.id.btn_protocol);
        Spanned text = (Spanned) hint.getText();
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        // The coloured span begins nine characters before the end, so it covers the last nine
        // characters of the hint.
        assertEquals(text.length() - 9, text.getSpanStart(span));
        hint.performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        Activity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(login.getString(R.string.protocol_privacy), ((TextView) web.findViewById(R.id.web_title)).getText().toString());
        assertEquals(PrivacyConfig.privacyUrl, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void switchOnClosesTrackedActivities() {
        ActivityController<MainActivity> rotated = Robolectric.buildActivity(MainActivity.class).setup();
        Activity beforeRotation = rotated.get();
        Activity main = rotated.recreate().get();
        api.answers.put("/switch", "{\"errorCode\":0,\"body\":{\"power_switch\":true}}");
        // This second login screen gets the true switch answer. It must finish the recreated main
        // screen and the first login screen, but not the instance that the recreate already
        // destroyed.
        Robolectric.buildActivity(LoginActivity.class).setup();
        await(() -> main.isFinishing() && login.isFinishing());
        assertFalse(beforeRotation.isFinishing());
    }
}
