/*
 * Tests the permission screen's gate. With storage, audio and accounts granted, the signup button
 * asks only for phone state, and cancel finishes the screen. Once everything is granted, signup
 * starts MainActivity and finishes. The first test then builds MainActivity from that intent and
 * checks that its delete dialog, purchase flag and dialogs are ready after 1.5 s of looper time.
 * The second test makes the write-settings app op fail, so the screen opens the system page at
 * start; it then allows the op and uses the button again.
 */
package com.ralvevo.dev.voice.recoder.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** The start: the permission screen holds the user until everything is granted. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startOpensMainActivityOnceEverythingIsGranted() {
        // READ_PHONE_STATE is left out on purpose, so the request made on click names only that
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.GET_ACCOUNTS);
        PermissionActivity permissionActivity = Robolectric.setupActivity(PermissionActivity.class);
        assertFalse(permissionActivity.isFinishing());
        permissionActivity.findViewById(R.id.btn_signup).performClick();
        // Checks the list of requested permissions, not just that a request happened.
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(permissionActivity).getLastRequestedPermission().requestedPermissions));
        // A separate instance is used for cancel, so the first one keeps its state for the granted
        // path that follows.
        PermissionActivity cancelled = Robolectric.setupActivity(PermissionActivity.class);
        cancelled.findViewById(R.id.btn_cancel).performClick();
        assertTrue(cancelled.isFinishing());

        // Granted while the first screen is still open, so the same button now passes the check
        // instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        permissionActivity.findViewById(R.id.btn_signup).performClick();
        Intent next = shadowOf(permissionActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(permissionActivity.isFinishing());

        // Built from the started intent so that MainActivity receives whatever the permission
        // screen put in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.findViewById(R.id.img_delete_icon).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // 1500 ms of looper time runs the work MainActivity posted with a delay; the purchase flag
        // and both dialogs are only checked after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(main.readyToPurchase);
        assertNotNull(main.deleteFileDialogue);
        assertNotNull(main.renameFileDialogue);
    }

    @Test
    public void withoutWriteSettingsTheSystemPageOpensInstead() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_PHONE_STATE);
        // MODE_ERRORED makes the write-settings check fail, so setting up the activity starts
        // ACTION_MANAGE_WRITE_SETTINGS.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ERRORED);
        PermissionActivity permissionActivity = Robolectric.setupActivity(PermissionActivity.class);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(permissionActivity).getNextStartedActivity().getAction());
        // The screen stays open so the user can come back to it from the system page.
        assertFalse(permissionActivity.isFinishing());

        // Back from the system page with the access given, the button lets the user in.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Clicking again makes the screen check the app op again, now allowed, and MainActivity is
        // started.
        permissionActivity.findViewById(R.id.btn_signup).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(permissionActivity).getNextStartedActivity().getComponent().getClassName());
    }
}
