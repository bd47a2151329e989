/*
 * Gate screen shown before MainActivity. On Android 6.0 and up it checks five runtime permissions
 * (read and write storage, record audio, get accounts, read phone state) and then write-settings
 * access. Only when all of them pass does it start MainActivity and finish. Otherwise it wires the
 * layout's two buttons: one reruns the checks and requests whichever runtime permissions are
 * missing, the other closes the screen. Below 6.0 it goes straight to MainActivity. It also
 * creates an ad through the shared AdManager and, on 8.0 and up, builds a NotificationUtil.
 */
package com.ralvevo.dev.voice.recoder.free;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;

import com.cydetor.NotificationUtil;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends Activity implements View.OnClickListener {
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 0x03A;
    /**
     * Request code attached to the runtime permission request in Get_Missing_Permissions.
     */
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 0x24C;
    Button btnSignup;
    Button btnCancel;

    AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_for_administartor);

        adManager = AdManager.getInstance();
        adManager.createAd(this);

        // The instance is not kept, so only the constructor's work matters here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationUtil notificationUtil = new NotificationUtil(this);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The && chain short-circuits, so checking stops at the first permission that is
            // missing.
            if (Grant_Permission_Read_Storage() && Grant_Permission_Write_Storage() && Grant_Permission_Recorde() && Grant_Permission_GetAccount() && Grant_Permission_GetPhonestate()) {
                // When write-settings access is missing, this opens the system settings page and
                // returns false. The activity then stays open, its buttons set for the return.
                if (Grant_Permission_Setting()) {
                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    finish();
                } else {
                    initView();
                }
            } else {
                initView();
            }
        } else {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
        }
    }


    /**
     * Runs only when the gate fails, so the button fields stay null when the activity moves
     * straight on.
     */
    private void initView() {
        btnSignup = (Button) findViewById(R.id.btn_signup);
        btnSignup.setOnClickListener(this);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_signup) {
            CheckPermission();
        } else if (view.getId() == R.id.btn_cancel) {
            finish();
        }
    }

    /**
     * If the runtime permissions are granted but write-settings access is not,
     * Grant_Permission_Setting opens the settings page and nothing else happens; the user taps the
     * button again after coming back.
     */
    public void CheckPermission() {
        if (Grant_Permission_Read_Storage() && Grant_Permission_Write_Storage() && Grant_Permission_Recorde() && Grant_Permission_GetAccount() && Grant_Permission_GetPhonestate()) {
            if (Grant_Permission_Setting()) {
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
            }
        } else {
            // The request is asynchronous; the user taps the button again once permissions are granted
            Get_Missing_Permissions();
        }
    }

    /**
     * Each of the five permission checks follows this pattern and returns true only when
     * checkSelfPermission reports PERMISSION_GRANTED.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean Grant_Permission_Read_Storage() {
        boolean setPermission = false;
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            setPermission = false;
        } else {
            setPermission = true;
        }
        return setPermission;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean Grant_Permission_Write_Storage() {
        boolean setPermission = false;
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            setPermission = false;
        } else {
            setPermission = true;
        }
        return setPermission;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean Grant_Permission_GetAccount() {
        boolean setPermission = false;
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            setPermission = false;
        } else {
            setPermission = true;
        }
        return setPermission;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean Grant_Permission_GetPhonestate() {
        boolean setPermission = false;
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            setPermission = false;
        } else {
            setPermission = true;
        }
        return setPermission;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean Grant_Permission_Recorde() {
        boolean setPermission = false;
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            setPermission = false;
        } else {
            setPermission = true;
        }
        return setPermission;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean Grant_Permission_Setting() {
        boolean setPermission = false;
        boolean setting = Settings.System.canWrite(this);
        if (setting) {
            setPermission = true;
        } else {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // The package: URI scopes the settings page to this app.
            intent.setData(Uri.parse("package:" + this.getPackageName()));
            startActivity(intent);
        }
        return setPermission;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void Get_Missing_Permissions() {
        List<String> permissionsNeeded = new ArrayList<String>();
        final List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList, android.Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionsNeeded.add("Read Storage");
        if (!addPermission(permissionsList, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Write Storage");
        if (!addPermission(permissionsList, android.Manifest.permission.RECORD_AUDIO))
            permissionsNeeded.add("Record Audio");
        if (!addPermission(permissionsList, android.Manifest.permission.GET_ACCOUNTS))
            permissionsNeeded.add("Email Id");
        if (!addPermission(permissionsList, android.Manifest.permission.READ_PHONE_STATE))
            permissionsNeeded.add("Device Id");
        // When nothing is missing the list is empty and no request is sent; if only RECORD_AUDIO
        // is missing, the array holds that single entry.
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                return;
            }
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            return;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }
}
