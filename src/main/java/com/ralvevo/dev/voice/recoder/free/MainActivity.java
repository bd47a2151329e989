/*
 * Runs the voice recorder's main screen. Every control reports to one click handler that starts
 * and stops recording through RecordWavMaster. The PlayerEvents callbacks of that recorder then
 * toggle buttons, pause or resume the shared NewTimerTask, and refresh the shown file name and
 * date. The latest recording plays through PlayRecording, whose panel slides up over the recorder
 * controls, while the rename, delete, ringtone and settings dialogs report back through small
 * callback interfaces. onCreate builds its helpers in a fixed order and, after 1.5 seconds, sets
 * up push messaging and in-app billing; a stored purchase flag decides whether billing is created
 * and whether interstitial ads may load.
 */
package com.ralvevo.dev.voice.recoder.free;

import Utility.Database;
import Utility.LoginPreferenceManager;
import Utility.Utills;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.apppurchased.BillingProcessor;
import com.apppurchased.TransactionDetails;
import com.customtextview.SendUserInfo;
import com.garberio.DeleteFileDialogue;
import com.garberio.PlayerEvents;
import com.garberio.RecordWavMaster;
import com.garberio.RenameFileDialogue;
import com.garberio.RingtoneDialogue;
import com.garberio.SettingDialogue;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.renvovo.RecordingListActivity;
import com.timertask.NewTimerTask;
import com.waveform.WaveformView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Acts as the single OnClickListener for every control registered in IntializeClickEvent, telling
 * them apart by view id.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    Button btn_startrecording, btn_recordinglist;
    ImageView iv_done;
    TextView tv_filename, tv_currentdate;
    ImageView ivlastPlay;
    ImageView img_trimview;
    RelativeLayout filelist;
    ImageView img_delete_icon;
    RelativeLayout operationview;
    TextView tv_cancel;
    TextView tv_delete;
    TextView tv_timer;
    ImageView img_playing_play, img_share_icon, img_set_ring,img_setting;
    RelativeLayout seekbarlayout, btnlayout, header;
    SeekBar seekBar;
    RelativeLayout toprootview;
    WaveformView mWaveformView;
    protected ImageView ivStartstop;
    RecordWavMaster recordWavMaster;
    Animation bottomUp,bottomDown;
    RenameFileDialogue renameFileDialogue;
    PlayerEvents playerEvents;
    /**
     * Holds the result of the write-settings check made when the ringtone icon is tapped.
     */
    boolean permission;

    NewTimerTask newTimerTask;
    TextView tv_playing_filename, tv_playingfile_currentdate, tv_playingfile_size, tv_playing_startduration, tv_playing_endduration;
    PlayRecording playRecording;
    DeleteFileDialogue deleteFileDialogue;
    SettingDialogue settingDialogue;

    Database database;
    /**
     * Passed to BillingProcessor as its license key when billing is set up.
     */
    private static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    /**
     * Product id that is bought from the settings dialog and that marks the purchase as done when
     * it comes back from billing.
     */
    private static final String PRODUCT_ID        = "inapp1";
    /**
     * Created only when the purchase flag is not yet saved, so it can still be null after
     * IntializeAppPurchased has run.
     */
    public BillingProcessor bp;
    /**
     * Becomes true only in onBillingInitialized; the settings purchase callback refuses to buy
     * until then.
     */
    public boolean readyToPurchase = false;


    /**
     * The order matters: views must be found before they are resized or given listeners, and the
     * helpers built later capture those view references. Listeners set before recordWavMaster
     * exists cannot fire until onCreate has returned on the UI thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        IsKeepScreenOnOrNot();
        initView();
        ResizeLayoutSize();
        IntializeClickEvent();
        IntializeRecording();
        IntializeMusic();
        IntializeSetting();
        IntializeRenameDialogue();
        IntializeDeleteDialogue();
        // Push registration and billing setup run 1500 ms later on the main looper, after the
        // screen has been built.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                IntializeNotification();
                IntializeAppPurchased();
            }
        },1500);
    }

    /**
     * Looks up every view the other methods use and loads the two slide animations; nothing else
     * may touch these fields before this runs.
     */
    public void initView() {
        database = new Database(getApplicationContext());
        mWaveformView = (WaveformView) findViewById(R.id.waveform_view);
        ivStartstop = (ImageView) findViewById(R.id.iv_startstop);
        btn_startrecording = (Button) findViewById(R.id.btn_startrecording);
        iv_done = (ImageView) findViewById(R.id.iv_done);
        tv_filename = (TextView) findViewById(R.id.tv_filename);
        tv_currentdate = (TextView) findViewById(R.id.tv_currentdate);
        ivlastPlay = (ImageView) findViewById(R.id.ivlastPlay);
        filelist = (RelativeLayout) findViewById(R.id.filelist);
        operationview = (RelativeLayout) findViewById(R.id.operationview);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        img_trimview = (ImageView) findViewById(R.id.img_trimview);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_timer = (TextView) findViewById(R.id.tv_timer);
        seekbarlayout = (RelativeLayout) findViewById(R.id.seekbarlayout);
        btnlayout = (RelativeLayout) findViewById(R.id.btnlayout);
        header = (RelativeLayout) findViewById(R.id.header);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        toprootview = (RelativeLayout) findViewById(R.id.toprootview);
        bottomUp= AnimationUtils.loadAnimation(this,R.anim.bottom_up);
        bottomDown= AnimationUtils.loadAnimation(this,R.anim.bottom_down);
        tv_playing_filename=(TextView)findViewById(R.id.tv_playing_filename);
        tv_playingfile_currentdate=(TextView)findViewById(R.id.tv_playingfile_currentdate);
        tv_playingfile_size=(TextView)findViewById(R.id.tv_playingfile_size);
        tv_playing_startduration=(TextView)findViewById(R.id.tv_playing_startduration);
        tv_playing_endduration=(TextView)findViewById(R.id.tv_playing_endduration);
        img_playing_play=(ImageView)findViewById(R.id.img_playing_play);
        img_share_icon=(ImageView)findViewById(R.id.img_share_icon);
        img_set_ring=(ImageView)findViewById(R.id.img_set_ring);
        img_delete_icon=(ImageView)findViewById(R.id.img_delete_icon);
        btn_recordinglist=(Button)findViewById(R.id.btn_recordinglist);
        img_setting=(ImageView)findViewById(R.id.setting);
        //===== Timer=========
        newTimerTask=new NewTimerTask(tv_timer,MainActivity.this);
    }


    /**
     * Fills the file label from the recording folder, where GetFileInfo's index 0 is used as the
     * file name and index 2 as the date, then registers this activity for each control's clicks.
     */
    public void IntializeClickEvent() {
        String[] FileInfo = Utills.GetFileInfo(Utills.RECORD_WAV_PATH);
        tv_filename.setText(FileInfo[0]);
        tv_currentdate.setText(FileInfo[2]);
        iv_done.setOnClickListener(this);
        btn_startrecording.setOnClickListener(this);
        ivStartstop.setOnClickListener(this);
        ivlastPlay.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        img_trimview.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        img_playing_play.setOnClickListener(this);
        img_share_icon.setOnClickListener(this);
        img_set_ring.setOnClickListener(this);
        img_delete_icon.setOnClickListener(this);
        btn_recordinglist.setOnClickListener(this);
        img_setting.setOnClickListener(this);
    }

    //=====Keep screen is alive ==========
    public void IsKeepScreenOnOrNot() {
        // Reads the saved keep-screen-on preference once at creation; the window flag is only ever
        // added here, never cleared.
        if (LoginPreferenceManager.GetbooleanData(getApplicationContext(), Utills.ISKEEPSCREENON)) {
            Log.e("===========", "Screen on");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onClick(View view) {
        // The start/stop icon toggles: while idle it starts recording and locks the last-play
        // button; while recording it stops and unlocks it. Stopping this way leaves the new-file
        // flag alone, so the next start continues under the same project number.
        if(view.getId() == R.id.iv_startstop){
            if(!recordWavMaster.ismIsRecording()){
                ivStartstop.setImageResource(R.drawable.ic_stop_recoding);
                ivlastPlay.setImageResource(R.drawable.ic_play_disble);
                ivlastPlay.setEnabled(false);
                recordWavMaster.recordWavStart();
            }else{
                ivStartstop.setImageResource(R.drawable.ic_start_recoding);
                ivlastPlay.setImageResource(R.drawable.ic_play_disable);
                ivlastPlay.setEnabled(true);
                recordWavMaster.recordWavStop();
            }
        }else if(view.getId() == R.id.btn_startrecording){
            // The big start button only starts; a tap while already recording is ignored.
            if(!recordWavMaster.ismIsRecording()){
                ivStartstop.setImageResource(R.drawable.ic_stop_recoding);
                recordWavMaster.recordWavStart();
            }
        } else if(view.getId() == R.id.iv_done){
            // Finishing a recording sets the new-file flag so the next start fetches a fresh
            // project number, resets the timer, stops, and asks for a file name. It does nothing
            // when not recording.
            if(recordWavMaster.ismIsRecording()){
                Utills.IsGenerateNewFileNam=true;
                NewTimerTask.getInstance().ResetTimer();
                ivStartstop.setImageResource(R.drawable.ic_start_recoding);
                recordWavMaster.recordWavStop();
                renameFileDialogue.openRenameDialog();
            }
        }else if(view.getId() == R.id.ivlastPlay){
            // Opens the player panel and starts the latest file, or stops it if it is already
            // playing; only the start path slides the panel up.
            ivlastPlay.setImageResource(R.drawable.ic_play_disble);
            if(!playRecording.isPlayMusic()){
                BottomToTopAnimation();
                playRecording.startPlaying();
            }else{
                playRecording.stopPlaying();
            }


        }else if(view.getId() == R.id.tv_cancel){
            operationview.setVisibility(View.GONE);
            filelist.setVisibility(View.VISIBLE);

        }else if(view.getId() == R.id.img_trimview ){
            // The trim icon swaps the file list for the operation bar, and cancel swaps them back.
            filelist.setVisibility(View.GONE);
            operationview.setVisibility(View.VISIBLE);
        }else if(view.getId() == R.id.tv_delete){
            // Opens the delete dialog and returns the row to the file list at once, without
            // waiting for the dialog's answer.
            deleteFileDialogue.OpenDeleteDialoge();
            operationview.setVisibility(View.GONE);
            filelist.setVisibility(View.VISIBLE);
        }
        else if(view.getId() == R.id.img_playing_play){
            ivlastPlay.setImageResource(R.drawable.ic_play_disble);
            if(!playRecording.isPlayMusic()){
                playRecording.startPlaying();
            }else{
                playRecording.stopPlaying();
            }
        }else if(view.getId() == R.id.img_share_icon){
            ShareApp();
        }else if(view.getId() == R.id.img_set_ring){
            // Ringtone setup needs a file name from the recording folder. On API 23 and above it
            // also needs write-settings permission; if that is missing, only the system settings
            // screen opens and the user must tap again after granting it.
            try {
                String[] FileInfo = Utills.GetFileInfo(Utills.RECORD_WAV_PATH);
                if (FileInfo[0] != null) {
                    Log.e("FileName=>",FileInfo[0]);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        permission = Settings.System.canWrite(this);
                        if (!permission) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + this.getPackageName()));
                            startActivity(intent);
                        } else{
                            RingtoneDialogue ringtoneDialogue = new RingtoneDialogue(this, FileInfo[0]);
                            ringtoneDialogue.OpenRingtoneDialogue();
                        }

                    }
                    else{
                        RingtoneDialogue ringtoneDialogue = new RingtoneDialogue(this, FileInfo[0]);
                        ringtoneDialogue.OpenRingtoneDialogue();
                    }
                }
                else{
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.msg_fileNotfound),Toast.LENGTH_LONG).show();
                }
            }catch (Exception ex){

            }

        }
        else if(view.getId() == R.id.img_delete_icon){
            // Any playback is stopped first so the file is not being played while the delete
            // dialog acts on it.
            if(playRecording != null){
                if(playRecording.IsPlayMusic)
                    playRecording.stopPlaying();
                deleteFileDialogue.OpenDeleteDialoge();
            }
        }else if(view.getId() == R.id.btn_recordinglist){
            // Going to the recording list counts as finishing the session: the next recording gets
            // a new number and the timer restarts from zero.
            Utills.IsGenerateNewFileNam=true;
            NewTimerTask.getInstance().ResetTimer();
            Intent i =new Intent(getApplicationContext(),RecordingListActivity.class);
            startActivity(i);
        }else if(view.getId() == R.id.setting){
            settingDialogue.ShowDialogue();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving this screen always goes to BackActivity, cleared to the top of the task, and
        // this activity finishes instead of staying on the stack.
        super.onBackPressed();
        Intent intent=new Intent(getApplicationContext(),BackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    //==========Recoding Event Function=====================================
    public void IntializeRecording() {
        // Callbacks from RecordWavMaster that keep the screen in step with its state; start locks
        // the controls that would clash with recording, and stop unlocks them.
        playerEvents = new PlayerEvents() {
            @Override
            public void OnStartRecording() {
                // Only the first start after the flag is set fetches a new project number, and the
                // flag is cleared at once. A resume after a plain stop therefore keeps the current
                // number, since that path never sets the flag.
                if(Utills.IsGenerateNewFileNam == true){
                    Utills.IsGenerateNewFileNam=false;
                    database.Open();
                    database.GetUniQProjectNumber();
                }
                NewTimerTask.getInstance().resume();
                tv_filename.setTextColor(Color.parseColor("#FF868686"));
                tv_currentdate.setTextColor(Color.parseColor("#FF868686"));
                img_trimview.setImageResource(R.drawable.trim_disable);
                img_trimview.setEnabled(false);
                iv_done.setImageResource(R.drawable.ic_done_enable);
                btn_startrecording.setBackgroundResource(R.drawable.selector_permission_disable_btn);
                int leftpadding = (int) getResources().getDimension(R.dimen.btn_drawable_padding_left);
                btn_startrecording.setPadding(leftpadding, 0, 0, 0);
                btn_startrecording.setEnabled(false);
                btn_recordinglist.setBackgroundResource(R.drawable.selector_permission_disable_btn);
                btn_recordinglist.setPadding(leftpadding, 0, 0, 0);
                btn_recordinglist.setEnabled(false);
                ivlastPlay.setImageResource(R.drawable.ic_play_disble);
                ivlastPlay.setEnabled(false);
                // If the player panel is open when recording starts, it slides away and any
                // playback stops so both do not run together.
                if(seekbarlayout.getVisibility() == View.VISIBLE){
                    TopToBottomAnimation();
                    if(playRecording.isPlayMusic())
                        playRecording.stopPlaying();
                }
            }

            @Override
            public void OnStopRecording() {
                // Pauses rather than resets the timer, so a resumed recording keeps counting from
                // where it stopped.
                NewTimerTask.getInstance().pause();
                tv_filename.setTextColor(Color.parseColor("#FFFFFF"));
                tv_currentdate.setTextColor(Color.parseColor("#FFFFFF"));
                img_trimview.setImageResource(R.drawable.trim);
                img_trimview.setEnabled(true);
                iv_done.setImageResource(R.drawable.ic_done_disble);
                btn_startrecording.setBackgroundResource(R.drawable.selector_btn);
                int leftpadding = (int) getResources().getDimension(R.dimen.btn_drawable_padding_left);
                btn_startrecording.setPadding(leftpadding, 0, 0, 0);
                btn_startrecording.setEnabled(true);
                btn_recordinglist.setBackgroundResource(R.drawable.selector_btn);
                btn_recordinglist.setPadding(leftpadding, 0, 0, 0);
                btn_recordinglist.setEnabled(true);
                ivlastPlay.setImageResource(R.drawable.ic_play_disable);
                ivlastPlay.setEnabled(true);
            }

            @Override
            public void OnComplete() {
                // Waits 400 ms before reading the file, then builds the expected name from the app
                // name, the current project number and ".mp3". For number 7 the name is the app
                // name followed by "7.mp3". If that file exists, its name and last-modified
                // day/month/year are shown; otherwise the label falls back to GetFileInfo for the
                // folder.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        database.Open();
                        int CurrenNo = database.GetCurrentProjectNumber();
                        String FileName = getApplicationContext().getResources().getString(R.string.app_name) + CurrenNo + ".mp3";
                        File file = new File(Utills.RECORD_WAV_PATH + "/" + FileName);
                        if (file.exists()) {
                            tv_filename.setText(FileName);
                            long lastMod = file.lastModified();
                            Date lastModDate = new Date(lastMod);
                            tv_currentdate.setText(sdf.format(lastModDate));
                        } else {
                            String[] FileInfo = Utills.GetFileInfo(Utills.RECORD_WAV_PATH);
                            tv_filename.setText(FileInfo[0]);
                            tv_currentdate.setText(FileInfo[2]);
                        }
                    }
                },400);

            }

            @Override
            public void OnGraphDataRecieve(short[] buffer) {
                // Each audio buffer from the recorder is handed straight to the waveform view for
                // drawing.
                mWaveformView.updateAudioData(buffer);
            }
        };
        // Uses the application context, so the recorder does not keep a reference to this
        // activity.
        recordWavMaster = new RecordWavMaster(getApplicationContext(), playerEvents);
    }

    public void IntializeRenameDialogue() {
        // After a rename succeeds, the label is read again from the recording folder so it shows
        // the new name; cancel only unlocks the last-play button.
        RenameFileDialogue.DialogeEvent dialogeEvent = new RenameFileDialogue.DialogeEvent() {
            @Override
            public void Success() {
                ivlastPlay.setImageResource(R.drawable.ic_play_disable);
                ivlastPlay.setEnabled(true);
                String[] FileInfo = Utills.GetFileInfo(Utills.RECORD_WAV_PATH);
                tv_filename.setText(FileInfo[0]);
                tv_currentdate.setText(FileInfo[2]);
            }

            @Override
            public void Cancel() {
                ivlastPlay.setImageResource(R.drawable.ic_play_disable);
                ivlastPlay.setEnabled(true);
            }
        };
        renameFileDialogue = new RenameFileDialogue(this, dialogeEvent);
    }
    public void IntializeMusic(){
        // Keeps both play icons in step with the player: the panel icon switches between pause and
        // play, and the last-play icon updates with it.
        PlayRecording.MusicInterface musicInterface=new PlayRecording.MusicInterface() {
            @Override
            public void PlayMusic() {
                img_playing_play.setImageResource(R.drawable.puase);
                ivlastPlay.setImageResource(R.drawable.ic_play_disble);
            }

            @Override
            public void StopMusic() {
                img_playing_play.setImageResource(R.drawable.play);
                ivlastPlay.setImageResource(R.drawable.ic_play_disable);
            }
        };
        // The player is given the seek bar and the panel's text views, so it fills in name, date,
        // size and times itself.
        playRecording=new PlayRecording(MainActivity.this,seekBar,tv_playing_filename,tv_playingfile_currentdate,tv_playingfile_size,tv_playing_startduration,tv_playing_endduration,musicInterface);
    }

    public void IntializeDeleteDialogue(){
        // Delete passes back a file name and date that both the main label and the player panel
        // show next; cancel leaves the screen as it is.
        DeleteFileDialogue.DeleteFileInterfaceEvent deleteFileInterfaceEvent=new DeleteFileDialogue.DeleteFileInterfaceEvent() {
            @Override
            public void Delete(String filename, String date) {
                tv_filename.setText(filename);
                tv_currentdate.setText(date);
                tv_playing_filename.setText(filename);
                tv_playingfile_currentdate.setText(date);
            }

            @Override
            public void Cancel() {
            }
        };
        deleteFileDialogue=new DeleteFileDialogue(MainActivity.this,deleteFileInterfaceEvent);
    }
    public void IntializeSetting(){
        // The settings dialog's purchase request goes to billing only after onBillingInitialized
        // has set readyToPurchase; before that it is just logged.
        SettingDialogue.Adremover adremover=new SettingDialogue.Adremover() {
            @Override
            public void adpurchase() {
                if (!readyToPurchase){
                    Log.e("purchse","Billing not initialized.");
                }else{
                    bp.purchase(MainActivity.this, PRODUCT_ID);

                }
            }
        };
        settingDialogue=new SettingDialogue(MainActivity.this,adremover);
    }
    /**
     * Starts the slide-up and shows the panel at once, then hides the recorder area and header
     * after 400 ms.
     */
    public void BottomToTopAnimation(){
        seekbarlayout.startAnimation(bottomUp);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toprootview.setVisibility(View.GONE);
                header.setVisibility(View.GONE);
            }
        },400);
        seekbarlayout.setVisibility(View.VISIBLE);
    }
    public void TopToBottomAnimation(){
        // Hides the panel at once while its slide-down plays, and brings the recorder area and
        // header back after 200 ms.
        seekbarlayout.startAnimation(bottomDown);
        seekbarlayout.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toprootview.setVisibility(View.VISIBLE);
                header.setVisibility(View.VISIBLE);
            }
        },200);

    }
    /**
     * If the messaging app named by pkWhatsup is installed, a plain-text share with the app's
     * store link is sent only to that package. Otherwise its store page opens, falling back to a
     * web page when no activity handles the market scheme.
     */
    public void ShareApp(){
        final String appPackageName =getPackageName(); // getPackageName() from Context or Activity object
        String s="https://play.google.com/store/apps/details?id="+appPackageName;
        String pkWhatsup="com.whatsapp";
        if (appInstalledOrNot(pkWhatsup)) {
            String tital = getResources().getString(R.string.app_name);
            String txt=getResources().getString(R.string.text_share)+"https://market.android.com/details?id=" + getPackageName();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, tital);
            intent.putExtra(Intent.EXTRA_TEXT, txt);
            intent.setType("text/plain");
            intent.setPackage("com.whatsapp");
            startActivity(intent);
            Log.e("App","App is already installed on your phone  "+pkWhatsup);
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkWhatsup)));

            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkWhatsup)));
            }
        }

    }
    //=========Check Package is installed or not ============
    private boolean appInstalledOrNot(String uri) {
        // getPackageInfo throws NameNotFoundException when the package is missing, so reaching the
        // next line means it is installed.
        PackageManager packageManager = getPackageManager();
        boolean app_installed = false;
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    public  void ResizeLayoutSize(){
        // Sizes the panel's play button and the four action icons from Utills.getWidth and
        // Utills.getHeight, so they follow that helper rather than the layout file.
        System.out.println("==>Hieght=@@@>"+Utills.getHeight(5)+"==Width==>@@"+Utills.getWidth(9));
        img_playing_play.getLayoutParams().width =Utills.getWidth(10);
        img_playing_play.getLayoutParams().height =Utills.getHeight(6);
        img_delete_icon.getLayoutParams().width =Utills.getWidth(9);
        img_delete_icon.getLayoutParams().height =Utills.getHeight(5);
        img_set_ring.getLayoutParams().width =Utills.getWidth(9);
        img_set_ring.getLayoutParams().height =Utills.getHeight(5);
        img_share_icon.getLayoutParams().width =Utills.getWidth(9);
        img_share_icon.getLayoutParams().height =Utills.getHeight(5);
        img_trimview.getLayoutParams().width =Utills.getWidth(9);
        img_trimview.getLayoutParams().height =Utills.getHeight(5);
    }
    InterstitialAd interstitialAds;
    /**
     * Loads an interstitial only when no purchase is saved and a random draw hits.
     * nextInt(randomno) gives 0 to randomno-1 and only 1 counts, so randomno 5 gives a one-in-five
     * chance. With randomno 1 the draw is always 0, and a value of zero or below makes nextInt
     * throw IllegalArgumentException.
     */
    public void InitializeInterstitialAdvertisement(int randomno) {
        if (!LoginPreferenceManager.GetbooleanData(getApplicationContext(), Utills.ISAPPURCHASED)) {
            Random random = new Random();
            int getRand = random.nextInt(randomno);
            if (getRand == 1) {
                interstitialAds = new InterstitialAd(getApplicationContext());
                interstitialAds.setAdUnitId(getResources().getString(R.string.Intertial_ad));
                final AdRequest adRequest = new AdRequest.Builder()
                        .build();
                interstitialAds.loadAd(adRequest);
                // The ad is shown from onAdLoaded once it is ready, not at request time.
                interstitialAds.setAdListener(new AdListener() {
                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        if (interstitialAds.isLoaded())
                            interstitialAds.show();


                    }
                });
            }
        }
    }
        /**
         * An unavailable billing service only triggers a toast, and setup still goes on. The
         * processor is built only while the purchase flag is unsaved, and its callbacks keep that
         * flag up to date.
         */
        public void IntializeAppPurchased(){
           //for in App purchse

            // 1. if In app billing not supported
            if (!BillingProcessor.isIabServiceAvailable(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16", Toast.LENGTH_LONG).show();
            }
            // 2. if not purchased the product from the app
            if (!LoginPreferenceManager.GetbooleanData(getApplicationContext(), Utills.ISAPPURCHASED)) {

                bp =  new BillingProcessor(getApplicationContext(), LICENSE_KEY, new BillingProcessor.IBillingHandler() {
                    @Override
                    public void onProductPurchased(String productId, TransactionDetails details) {
                        Log.e("purchse", "onProductPurchased: " + productId);
                        // A purchase sets the flag only when the returned id matches PRODUCT_ID,
                        // ignoring case; other products leave it untouched.
                        if (!LoginPreferenceManager.GetbooleanData(getApplicationContext(), Utills.ISAPPURCHASED)) {
                            if(productId.equalsIgnoreCase(PRODUCT_ID)){
                                LoginPreferenceManager.SavebooleanData(getApplicationContext(), Utills.ISAPPURCHASED, true);
                            }
                        }

                    }

                    @Override
                    public void onBillingError(int errorCode, Throwable error) {
                        Log.e("purchse", "onBillingError: " + Integer.toString(errorCode));
                    }

                    @Override
                    public void onBillingInitialized() {
                        Log.e("purchse", "onBillingInitialized");
                        readyToPurchase = true;
                    }

                    @Override
                    public void onPurchaseHistoryRestored() {
                        Log.e("purchse", "onPurchaseHistoryRestored");
                        // Each non-null owned product rewrites the flag, true for PRODUCT_ID and
                        // false for anything else, so the last SKU in the list decides the stored
                        // value. Subscriptions are only logged.
                        for(String sku : bp.listOwnedProducts()) {
                            Log.d("purchse", "Owned Managed Product: " + sku);
                            if(sku!=null){
                                if(sku.equalsIgnoreCase(PRODUCT_ID)){
                                    LoginPreferenceManager.SavebooleanData(getApplicationContext(),Utills.ISAPPURCHASED, true);
                                }else{
                                    LoginPreferenceManager.SavebooleanData(getApplicationContext(),Utills.ISAPPURCHASED, false);
                                }
                            }

                        }
                        for (String sku : bp.listOwnedSubscriptions()) {
                            Log.d("purchse", "Owned Subscription: " + sku);
                        }
                    }
                });
            }

        }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleActivityResult returns true when billing consumed the result; anything else goes
        // on to the normal activity handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            Log.d("purchse", "onActivityResult: " + "if");
        } else {
            Log.d("purchse", "onActivityResult: " + "else");
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the billing connection if one was created; bp stays null when the purchase flag
        // was already saved.
        if (bp != null)
            bp.release();
        super.onDestroy();
    }
    //--------Notification-===========
    public void IntializeNotification(){
        // Registers for push messages only until a device token has been saved.
        Log.e("TAG====> ","IntializeNotification() ====> "+(LoginPreferenceManager.GetStringData(getApplicationContext(),Utills.DEVICE_TOKEN) != null));
        // The topic subscription and token read repeat on each launch while no token is stored. A
        // null token is not saved, so the check runs again on the next start.
        if(LoginPreferenceManager.GetStringData(getApplicationContext(),Utills.DEVICE_TOKEN) == null){
            FirebaseMessaging.getInstance().subscribeToTopic("notifyuser");
            String token = FirebaseInstanceId.getInstance().getToken();
            Log.e("Token",""+ (token != null));
            if (token != null) {
                LoginPreferenceManager.SaveStringData(getApplicationContext(), Utills.DEVICE_TOKEN, token);
            }
        }

        // User details are posted while the stored flag says the server has not got them yet; this
        // method never sets that flag itself.
        if(! LoginPreferenceManager.GetbooleanData(getApplicationContext(),Utills.ISUserDataExisOnServer) ) {
            SendUserInfo sendUserInfo = new SendUserInfo(MainActivity.this);
            sendUserInfo.PostUserData();
        }
    }
}
