/*
 * Tests the push token and the one-time send of user info to the local UserInfoServer on its fixed
 * port. Starting MainActivity stores the token, and once the sent flag is set the server holds one
 * record with the account email, android id and token. A second start adds nothing. With no
 * server, the send logs under SendUserInfo and the flag stays false. Other tests resolve the
 * token-refresh service from its intent and check the notification channel the permission screen
 * makes.
 */
package com.ralvevo.dev.voice.recoder.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Utility.LoginPreferenceManager;
import Utility.Utills;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;

import com.cydetor.MyFirebaseInstanceIDService;
import com.google.firebase.iid.FirebaseInstanceId;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;
import java.util.function.BooleanSupplier;

import server.UserInfoServer;

/** Push token and user registration, with the user-info server of stubs/ on this machine. */
@RunWith(RobolectricTestRunner.class)
public class UserRegistrationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls every 10 ms for up to 500 rounds, about 5 s, since the send runs off the test thread;
     * the final assert fails if the condition never held.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private boolean sentToServer() {
        return LoginPreferenceManager.GetbooleanData(app, Utills.ISUserDataExisOnServer);
    }

    @Test
    public void startStoresTheTokenAndSendsTheUserOnce() throws Exception {
        // The account is what supplies the email field of the record.
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.google"));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        // records is static, so it is cleared to count only this test's sends.
        UserInfoServer.records.clear();
        HttpServer server = UserInfoServer.start(UserInfoServer.PORT);
        try {
            AppStart.startMainActivity();
            String token = FirebaseInstanceId.getInstance().getToken();
            assertEquals(token, LoginPreferenceManager.GetStringData(app, Utills.DEVICE_TOKEN));
            // The flag is the signal that the send finished, so the record is read only after it.
            waitUntil(this::sentToServer);
            assertEquals(1, UserInfoServer.records.size());
            Map<String, String> record = UserInfoServer.records.get(0);
            assertEquals("user@example.com", record.get("email"));
            assertEquals("device-42", record.get("device_id"));
            assertEquals(token, record.get("token"));

            // A second start with the flag already set.
            AppStart.startMainActivity();
            // 200 ms gives any extra send time to reach the server before the count is checked.
            Thread.sleep(200);
            assertEquals(1, UserInfoServer.records.size());
        } finally {
            // stop(0) frees the port at once for later tests.
            server.stop(0);
        }
    }

    @Test
    public void withTheServerDownTheUserIsNotMarkedSent() throws Exception {
        AppStart.startMainActivity();
        // Waits for the log entry instead of the flag, because the flag never changes in this
        // case.
        waitUntil(() -> ShadowLog.getLogsForTag("SendUserInfo").size() > 0);
        assertFalse(sentToServer());
    }

    @Test
    public void tokenRefreshEventStoresTheToken() {
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName());
        // The manifest must map the refresh action to this service.
        assertEquals(MyFirebaseInstanceIDService.class.getName(), app.getPackageManager().resolveService(event, 0).serviceInfo.name);
        // Running one start command is enough for the service to store the current token.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, event).create().startCommand(0, 1);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), LoginPreferenceManager.GetStringData(app, Utills.DEVICE_TOKEN));
    }

    @Test
    public void permissionScreenMakesTheNotificationChannel() {
        Robolectric.setupActivity(PermissionActivity.class);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel("com.ralvevo.dev.voice.recoder.free.ANDROID"));
    }
}
