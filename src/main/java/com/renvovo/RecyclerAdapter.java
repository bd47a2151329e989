/*
 * Binds a list of recordings to rows that show each file's name, date, size and durations, and
 * lets a tapped row expand a player panel with play, share, ringtone, delete and upload buttons.
 * One selection is tracked through lastSelected together with each item's selected flag: the row
 * click handler flips the flags and asks for a redraw, and onBindViewHolder then shows or hides
 * each panel with the shared animations. Playback goes through one static PlayRecordingListSong
 * shared by every row and adapter, so selecting a row or deleting a file first stops whatever is
 * playing. Deleting removes the file and its list entry and then posts the context on
 * AppGlobalBus, while uploads are handed to the GoogleDriveEvent given to the constructor.
 */
package com.renvovo;

import Utility.ConnectionDetector;
import Utility.Utills;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.customtextview.CustomTextview;
import com.garberio.DeleteFileDialogue;
import com.garberio.RingtoneDialogue;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.drareza.GoogleDriveEvent;
import com.ralvevo.dev.voice.recoder.free.AppGlobalBus;
import com.ralvevo.dev.voice.recoder.free.R;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the constructor argument without copying, so removals made by the delete handler
     * change the caller's own list.
     */
    ArrayList<ItemList> objects=new ArrayList<>();
    Activity context;
    /**
     * Index of the row last tapped, starting at 0; the click and delete handlers keep it in step
     * with positions, and the first tap on any row clears row 0's selected flag.
     */
    int lastSelected = 0;
    /**
     * Both animations are loaded once in the constructor and reused by every row.
     */
    Animation bottomUp ;
    Animation bottomDown ;
    DeleteFileDialogue deleteFileDialogue;
    ConnectionDetector connectionDetector;
    /**
     * Updated only on API 23 and above, when the ringtone button is tapped.
     */
    boolean permission=false;
    /**
     * Set from the connectivity check in each constructor; being static, ViewHolderAdMob reads
     * whatever value the most recently built adapter stored.
     */
    public static boolean isPresentinternet=false;
    /**
     * Static and null until the first play tap; every row and every adapter instance shares this
     * one player.
     */
    public static PlayRecordingListSong playRecordingListSong;
    RecordingListActivity rec;
    public Type type;
    GoogleDriveEvent googleDriveEvent;


    /**
     * Connectivity is checked once here, so later network changes are not seen by
     * isPresentinternet until a new adapter is built.
     */
    public RecyclerAdapter(Activity context, ArrayList<ItemList> objects,GoogleDriveEvent googleDriveEvent){
        this.objects=objects;
        this.context=context;
        bottomUp = AnimationUtils.loadAnimation(context, R.anim.bottom_up);
        bottomDown = AnimationUtils.loadAnimation(context, R.anim.bottom_down);
        connectionDetector=new ConnectionDetector(context);
        this.googleDriveEvent=googleDriveEvent;
        isPresentinternet= connectionDetector.isConnectingToInternet();
        rec=new RecordingListActivity();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        RecyclerView.ViewHolder viewHolder;
        Log.d("TAG", "onCreateViewHolder: "+viewType);
        v = inflater.inflate(R.layout.app_adapter, parent, false);
        viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holders, final int position) {
        // Any exception while binding is caught and logged, so a failing row stays on screen with
        // whatever was set before the failure.
        try{
                    final ViewHolder holder = (ViewHolder) holders;
                    final ItemList item=objects.get(position);
                    holder.tvplayingendduration.setText(item.getEndingduration());
                    holder.tvplayingstartduration.setText(item.getStartingduration());
                    holder.tvplayingfilecurrentdate.setText(item.getCreatedDate());
                    holder.tvplayingfilename.setText(item.getFilename());
                    holder.tvplayingfilesize.setText(item.getFilesize());
                    // Recycled holders may still carry the highlight from an earlier row, so the
                    // background is cleared before selection is applied.
                    holder.rootview.setBackgroundResource(0);
                    ResizeLayoutSize(holder);
                    // A selected row plays the drop-down animation and the panel turns visible
                    // when it ends; any other row hides its panel.
                    if(item.isSelected()){
                        TopToBottomAnimation(holder.relative_musiclayout);
                        holder.rootview.setBackgroundResource(R.drawable.list_selected_bg);
                    }else {
                        BottomToTopAnimation(holder.relative_musiclayout);
                    }

                    /*set list to able to click*/
                    holder.rootview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("=>",""+position+"=="+lastSelected+"=="+!item.isSelected());
                            // Tapping an unselected row first stops playback, since the player is
                            // bound to another row's seekbar and button, then moves the selection
                            // here; tapping the selected row collapses it. The old row is always
                            // cleared before this item's flag is set, so when lastSelected equals
                            // position, say both 2, row 2 still ends up selected in the first
                            // branch.
                            if(!item.isSelected()) {
                                if(playRecordingListSong!=null){
                                    if(playRecordingListSong.IsPlayMusic){
                                        playRecordingListSong.StopSong();
                                    }
                                }
                                TopToBottomAnimation(holder.relative_musiclayout);
                                objects.get(lastSelected).setSelected(false);
                                item.setSelected(true);
                                notifyItemChanged(lastSelected);
                                notifyItemChanged(position);
                                lastSelected = position;
                                // The two item notifications are followed by a full refresh, so
                                // every visible row is rebound and its panel matches its flag.
                                notifyDataSetChanged();
                            }else {
                                BottomToTopAnimation(holder.relative_musiclayout);
                                objects.get(lastSelected).setSelected(false);
                                item.setSelected(false);
                                notifyItemChanged(lastSelected);
                                notifyItemChanged(position);
                                lastSelected = position;
                                notifyDataSetChanged();
                            }
                        }
                    });

                    //Logic To Manage Playing Song
                    holder.img_playing_play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap while music plays only stops it; a tap while idle builds a new
                            // player bound to this row's seekbar, play icon and start-time text,
                            // so progress shows on the row that was tapped, and the earlier idle
                            // player object is dropped.
                            if(playRecordingListSong!=null){
                                if(!playRecordingListSong.IsPlayMusic) {
                                    playRecordingListSong=new PlayRecordingListSong(context,holder.seekbar,holder.img_playing_play,holder.tvplayingstartduration);
                                    playRecordingListSong.SaveFilePath(item.getPath());
                                    playRecordingListSong.PlaySong();
                                }else {
                                    playRecordingListSong.StopSong();
                                }
                            }else {
                                playRecordingListSong=new PlayRecordingListSong(context,holder.seekbar,holder.img_playing_play,holder.tvplayingstartduration);
                                playRecordingListSong.SaveFilePath(item.getPath());
                                playRecordingListSong.PlaySong();
                            }
                        }
                    });
                    //Logic to share audio file..
                    holder.img_share_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The share goes out as a file URI built from the item's path.
                            ShareAudioFile(item.getPath());

                        }
                    });

                    //Logic to Set Ringtone to audio file..
                    holder.img_set_ring.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                // A null file name shows the not-found message instead of the
                                // dialog.
                                if(item.getFilename()!=null){
                                    Log.e("FileName=>",item.getFilename());
                                    // From API 23 the ringtone dialog needs permission to write
                                    // system settings; without it the settings screen for this
                                    // package opens and the user has to tap the button again after
                                    // granting it. Older versions open the dialog directly, and
                                    // any exception in this handler is dropped without a message.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        permission = Settings.System.canWrite(context);
                                        if (!permission) {
                                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                            intent.setData(Uri.parse("package:" + context.getPackageName()));
                                            context.startActivity(intent);
                                        }else {
                                            RingtoneDialogue ringtoneDialogue=new RingtoneDialogue(context,item.getFilename());
                                            ringtoneDialogue.OpenRingtoneDialogue();
                                        }
                                    }
                                    else {
                                        RingtoneDialogue ringtoneDialogue=new RingtoneDialogue(context,item.getFilename());
                                        ringtoneDialogue.OpenRingtoneDialogue();
                                    }
                                }else {
                                    Toast.makeText(context, context.getResources().getString(R.string.msg_fileNotfound), Toast.LENGTH_LONG).show();
                                }
                            }catch(Exception e){

                            }
                        }
                    });

                    //Logic to Delete audio file..
                    holder.img_delete_icon.setTag(position);
                    // The tag holds the row index stored at bind time and is read back on tap to
                    // title the dialog.
                    holder.img_delete_icon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(final View v) {
                            final int pos = (Integer) v.getTag();

                            // The dialog has no title bar, a transparent window background and
                            // centred gravity, and wraps its content once shown.
                            final Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.delete_dialogue);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            Window window = dialog.getWindow();
                            WindowManager.LayoutParams wlp = window.getAttributes();
                            wlp.gravity = Gravity.CENTER;

                            // The title view is cast to CustomTextview, so the delete_dialogue
                            // layout must use that class for this id.
                            TextView title =  (CustomTextview) dialog.findViewById(R.id.title);

                            dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            dialog.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Playback is stopped before the file goes, and a failure
                                    // while stopping is ignored so the deletion still goes ahead.
                                    try {
                                        if(playRecordingListSong!=null){
                                            if(playRecordingListSong.IsPlayMusic){
                                                playRecordingListSong.StopSong();
                                            }
                                        }

                                    } catch (Exception e) {

                                    }
                                    File file = new File(item.getPath());
                                    // When the file is already missing the list is left untouched
                                    // and the dialog simply closes.
                                    if(file.exists()){
                                        file.delete();
                                        // Deleting a row after the first moves the selection to
                                        // the row above: removing row 3 marks row 2 selected and
                                        // sets lastSelected to 2. Deleting row 0 selects no
                                        // other row; lastSelected moves up with the rows below.
                                        if(position>0){
                                            lastSelected=position-1;
                                            objects.get(position-1).setSelected(true);
                                        }else if(lastSelected>0){
                                            lastSelected--;
                                        }
                                        // Removal uses the position captured at bind time; the
                                        // adapter makes no notify call itself, and the context is
                                        // posted on AppGlobalBus right after.
                                        objects.remove(position);
                                        AppGlobalBus.getBus().post(context);
                                    }

                                    dialog.dismiss();
                                }
                            });
                            // The title is read through pos, the tag value, before the dialog is
                            // shown.
                            title.setText(objects.get(pos).getFilename());
                            window.setAttributes(wlp);
                            dialog.getWindow().setLayout(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialog.setCancelable(true);
                            dialog.show();
                        }
                    });

                    //Logic to upload audio file to google drive..
                    holder.img_googledrive.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                            // Uploads happen only when a handler was passed in; it receives the
                            // file's path and its name.
                            if(googleDriveEvent!=null){
                                googleDriveEvent.upload(item.getPath(),item.getFilename());
                            }
                         }
                    });
        }catch(Exception e){
            Log.e("TAG",e.getMessage());
        }

    }


    @Override
    public int getItemCount() {
        // The row count equals the list size, and no extra rows are added for ads.
        return objects.size();
    }

    /*Views of one recording row*/
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relative_musiclayout;
        TableLayout tblmusicplayer;
        TextView tvplayingendduration;
        SeekBar seekbar;
        TextView tvplayingstartduration;
        ImageView imgplayingplay;
        TextView tvplayingfilecurrentdate;
        TextView tvplayingfilesize;
        TextView tvplayingfilename;
        /**
         * Looked up from the same id as imgplayingplay, so both fields point at one view; the bind
         * and resize code use this one.
         */
        ImageView img_playing_play;
        ImageView img_share_icon;
        ImageView img_set_ring;
        ImageView img_delete_icon;
        ImageView img_logo;
        ImageView img_googledrive;
        RelativeLayout rootview;
        RelativeLayout rlErrorView;
        public ViewHolder(View view) {
            super(view);
            // Every lookup is cast to a concrete class, so a layout using another widget type for
            // one of these ids fails when the holder is built.
            relative_musiclayout=(RelativeLayout) view.findViewById(R.id.relative_musiclayout);
            tblmusicplayer = (TableLayout) view.findViewById(R.id.tbl_musicplayer);
            tvplayingendduration = (CustomTextview) view.findViewById(R.id.tv_playing_endduration);
            seekbar = (SeekBar) view.findViewById(R.id.seekbar);
            tvplayingstartduration = (CustomTextview) view.findViewById(R.id.tv_playing_startduration);
            imgplayingplay = (ImageView) view.findViewById(R.id.img_playing_play);
            tvplayingfilecurrentdate = (CustomTextview) view.findViewById(R.id.tv_playingfile_currentdate);
            tvplayingfilesize = (CustomTextview) view.findViewById(R.id.tv_playingfile_size);
            tvplayingfilename = (CustomTextview) view.findViewById(R.id.tv_playing_filename);
            rootview=(RelativeLayout) view.findViewById(R.id.rootview) ;
            img_playing_play=(ImageView) view.findViewById(R.id.img_playing_play) ;
            img_share_icon=(ImageView) view.findViewById(R.id.img_share_icon) ;
            img_set_ring=(ImageView) view.findViewById(R.id.img_set_ring) ;
            img_delete_icon=(ImageView) view.findViewById(R.id.img_delete_icon) ;
            img_logo=(ImageView)view.findViewById(R.id.img_logo);
            img_googledrive=(ImageView)view.findViewById(R.id.img_googledrive_icon);

        }
    }

    /*Row holding a native express ad, shown only with an internet connection*/
    public static class ViewHolderAdMob extends RecyclerView.ViewHolder {
        public AdView mAdView;

        NativeExpressAdView nativeExpressAdView;
        public FrameLayout frameLayout;
        Random random=new Random();

        /**
         * The frame's visibility follows isPresentinternet, yet the ad view is created, added and
         * asked to load in both cases.
         */
        public ViewHolderAdMob(View view,Context context) {
            super(view);
            Log.e("ADMOB==>", ":LoadeisPresentinternet : "+isPresentinternet);
            frameLayout=(FrameLayout)view.findViewById(R.id.nativeframe);
            if(!isPresentinternet){
                frameLayout.setVisibility(View.GONE);
            }else {
                frameLayout.setVisibility(View.VISIBLE);
            }
            try {
                nativeExpressAdView = new NativeExpressAdView(context);
                nativeExpressAdView.setAdUnitId(context.getString(R.string.native_express_ad));
                // The ad is given the MATCH_PARENT width constant and a height of 100.
                nativeExpressAdView.setAdSize(new AdSize(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                frameLayout.addView(nativeExpressAdView);
                nativeExpressAdView.loadAd(new AdRequest.Builder().build());

            } catch (Exception e) {
                // Errors while building or loading the ad are logged and not rethrown, so the row
                // still gets created.
                Log.e("TAG",e.getMessage());
            }
        }


    }

    /*Bottom to Top Animation of Music Player*/

    public void BottomToTopAnimation(final ViewGroup tblmusicplayer){
        // The panel is set GONE right after the animation starts, not when it ends.
        tblmusicplayer.startAnimation(bottomUp);
        tblmusicplayer.setVisibility(View.GONE);
    }


    /*Top to Bottom Animation of Music Player*/
    public void TopToBottomAnimation(final ViewGroup tblmusicplayer){
        // The listener is set on the shared bottomDown object, so each call replaces the one set
        // by the previous call.
        bottomDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility is switched only at the end, so a panel stays in its earlier state
                // while the drop-down plays.
                tblmusicplayer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tblmusicplayer.startAnimation(bottomDown);
    }

    /*Share Audio File*/
    public void ShareAudioFile(String path){
        // The URI is built from the absolute path with a file scheme and offered to any app
        // accepting an audio send, through a chooser titled Share audio File.
        File f = new File(path);
        Uri uri = Uri.parse("file://"+f.getAbsolutePath());
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("audio/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, "Share audio File"));
    }

    /*Share App*/
    public void ShareApp(){

        String s="https://play.google.com/store/apps/details?id="+context.getPackageName();
        String pkWhatsup = "com.whatsapp";
        // When the fixed package is installed, the app name and share text with a store link are
        // sent straight to it as plain text; otherwise its store page opens, falling back to the
        // web page when no app handles the market scheme.
        boolean installed=appInstalledOrNot(pkWhatsup);
        if(installed){
            String tital =  context.getResources().getString(R.string.app_name);
            String txt = context.getResources().getString(R.string.text_share)+"https://market.android.com/details?id="+context.getPackageName();
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, tital);
            intent.putExtra(Intent.EXTRA_TEXT, txt);
            intent.setType("text/plain");
            intent.setPackage("com.whatsapp");
            context.startActivity(intent);
            Log.e("App","App is already installed on your phone  "+pkWhatsup);
        }else {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+pkWhatsup)));
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+pkWhatsup)));
            }
        }

    }
    /**
     * Takes a package name despite the parameter name; returns true when the package manager finds
     * it and false when it throws NameNotFoundException.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /*Resize layout of select view*/
    public void ResizeLayoutSize(ViewHolder viewHolder){
        // Runs on every bind and sets fixed icon sizes from Utills.getWidth and Utills.getHeight:
        // the play button gets 10 and 6 as arguments, the other five icons 9 and 5. The printed
        // line only logs one width and one height.
        System.out.println("==>Hieght=@@@>"+Utills.getHeight(5f)+"==Width==>@@"+Utills.getWidth(9.0f));
        viewHolder.img_playing_play.getLayoutParams().width=Utills.getWidth(10.0f);
        viewHolder.img_playing_play.getLayoutParams().height=Utills.getHeight(6.0f);
        viewHolder.img_delete_icon.getLayoutParams().width=Utills.getWidth(9.0f);
        viewHolder.img_delete_icon.getLayoutParams().height=Utills.getHeight(5.0f);
        viewHolder.img_set_ring.getLayoutParams().width=Utills.getWidth(9.0f);
        viewHolder.img_set_ring.getLayoutParams().height=Utills.getHeight(5.0f);
        viewHolder.img_share_icon.getLayoutParams().width=Utills.getWidth(9.0f);
        viewHolder.img_share_icon.getLayoutParams().height=Utills.getHeight(5.0f);
        viewHolder.img_logo.getLayoutParams().width=Utills.getWidth(9.0f);
        viewHolder.img_logo.getLayoutParams().height=Utills.getHeight(5.0f);
        viewHolder.img_googledrive.getLayoutParams().width=Utills.getWidth(9.0f);
        viewHolder.img_googledrive.getLayoutParams().height=Utills.getHeight(5.0f);
    }

}
