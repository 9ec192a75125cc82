package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.RewardedAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.TemplateView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Bubbleseekbar.BubbleSeekBar;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.Music_list_activity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.DimensionUtils;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.ImageStickerView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.StickerInfo;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.TextStickerInfo;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.TextStickerView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.audiotrim.AudioTrimmer;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.audiotrim.TimeUtils;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.creations.New_Gallery;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple.GalleryActivity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.musicselection.Online_Music;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ringtone.MusicAdapter;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ringtone.RingtoneCatalog;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ringtone.RingtoneItem;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.slideshow.AnimationAdapter;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.slideshow.AnimationItem;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.slideshow.RecyclerClickHelper;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.slideshow.SelectedImage;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.slideshow.SlideshowState;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.slideshow.UriPathResolver;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers.StickerConstants;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers.Sticker_Selection;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.AppInitializer;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.AppStorage;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.textstyle.EditorMode;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.textstyle.StyleAdapter;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ui.ToolbarStyler;

import org.apache.commons.io.FilenameUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * The activity is the listener for its own tab buttons, text and image sticker touches, the text
 * style list and the music list. Those views and adapters therefore call back into the overridden
 * applyFont, applyRingtone, showThemesTab and touch hooks below.
 */
@SuppressLint("WrongConstant")
public class PreviewActivity extends AppCompatActivity implements View.OnClickListener,
        TextStickerView.StickerListener, ImageStickerView.StickerTouchListener,
        StyleAdapter.TextStyleListener, MusicAdapter.MusicSelectListener {
    /**
     * Frame counter shared by every instance and by the capture task. It numbers the saved JPEGs
     * and drives the export progress views, so it is reset to 0 in setupAnimations,
     * showProgressDialog, onBackPressed and onDestroy.
     */
    public static int progress = 0;
    /**
     * Output MP4 path of the latest export. It is set in createVideo and scanned into the media
     * store after FFmpeg succeeds.
     */
    public String videoPath = "";
    TextView animLabel;
    ImageView frontImage;
    TextView bgLabel;
    ImageView backImage;
    TextView frameLabel;
    /**
     * Seconds per image chosen on the duration bar; animationDuration is derived from it by
     * multiplying by 1000.
     */
    public int durationSeconds;
    TextView musicLabel;
    /**
     * Created anew on each export by showProgressDialog. runFfmpegCommand attaches its dismiss
     * listener and then dismisses it.
     */
    public Dialog progressDialog;
    TextView timeLabel;
    RecyclerView themesRecycler;
    TextView textLabel;
    ImageView backButton;
    TextView stickerLabel;
    /**
     * This and the other public progress views are bound from the progress dialog layout in
     * showProgressDialog, so they stay null until the first export starts.
     */
    public RelativeLayout roundProgressLayout;
    ImageView animsIndicator;
    private RecyclerView musicRecycler;
    ImageView bgsIndicator;
    TextView doneButton;
    ImageView textIndicator;
    private BubbleSeekBar durationSeekBar;
    ImageView framesIndicator;
    /**
     * Paths of the selected images in order, filled from selectedImages in onCreate. Its length is
     * the index at which every playAnimation case treats the slideshow as finished.
     */
    public String[] imagePaths;
    ImageView musicIndicator;
    ImageView stickersIndicator;
    ImageView durationIndicator;
    /**
     * Wraps FrameCaptureTask. It is posted on slideHandler at the first step of an export and
     * removed with removeCallbacks when the last image finishes or the screen goes away.
     */
    public Thread frameCaptureThread;
    RelativeLayout loadingLayout;
    /**
     * Wraps SlideshowStepTask and is the one Runnable posted for every slideshow step. Each
     * restart removes it from slideHandler before posting it again, so only one step chain runs at
     * a time.
     */
    public Thread slideshowThread;
    ImageView audioDoneIcon;
    ImageView videoDoneIcon;
    public TextView progressPercentText;
    LinearLayout durationLayout;
    public TextView progressCountText;
    RelativeLayout stickerLayout;
    /**
     * Pause in seconds between steps. It is multiplied by 1000 for the repost delay and by 800 or
     * 900 for the out-animation delay; the default of 1 gives 1000, 800 and 900 ms.
     */
    public int slideDelay;
    DisplayMetrics displayMetrics;
    private TextView durationTitle;
    RelativeLayout nativeAdContainer;
    private TextView durationFastText;
    NativeAdLayout facebookNativeLayout;
    ImageView durationIcon;
    ImageView musicIcon;
    TemplateView templateView;
    public TextView videoText;
    ImageView animsIcon;
    LinearLayout themesLayout;
    LinearLayout musicLayout;
    /**
     * Handle of the running in-animation on frontImage. Every restart stops it and outAnimation
     * with stop(true) before clearing both image views.
     */
    public YoYo.YoYoString inAnimation;
    LinearLayout galleryMusicButton;
    public YoYo.YoYoString outAnimation;
    LinearLayout onlineMusicButton;
    RelativeLayout framesLayout;
    public TextView audioText;
    /**
     * Supplies ad unit ids, the music source flag and getAdNetwork. A network value of 0 selects
     * the AdMob classes throughout this screen; any other value selects the Audience Network
     * classes.
     */
    AdConfig adConfig;
    RelativeLayout bannerContainer;
    RelativeLayout mainLayout;

    /**
     * Path of the track picked through onActivityResult. setupAnimations reads it instead of the
     * audio_sample extra only when customAudioSelected is set.
     */
    private String selectedAudioPath;
    LinearLayout bgLayout;
    public ProgressBar progressBar;
    LinearLayout textLayout;
    public TextView durationText;
    RecyclerView bgsRecycler;
    /**
     * Extension of the resolved audio path. Only the exact lowercase text mp3 is accepted, so a
     * file ending in .MP3 gets the toast instead.
     */
    private String audioExtension;
    RecyclerView framesRecycler;
    RecyclerView textRecycler;
    /**
     * Parcelable image list from the values extra. Its size also sets the audio length target in
     * createTrimmedAudio.
     */
    private ArrayList<SelectedImage> selectedImages;
    private String videoFileName;
    /**
     * Target size for Glide, recomputed from each image's bounds by computePreviewSize just before
     * that image is loaded.
     */
    private int previewHeight;
    private int previewWidth;
    /**
     * The four slide-in effects that the Slide case (kind 0) picks from at random for each image.
     */
    private Techniques[] slideTechniques;
    /**
     * Length in ms of each in-animation and out-animation, 3000 by default. createTrimmedAudio
     * maps it to a seconds-per-image figure when it sizes the exported audio.
     */
    public int animationDuration;
    /**
     * The seven in-effects that the Random case (kind 7) picks from. SlideInLeft and SlideInUp are
     * the same constants also held in slideTechniques.
     */
    private Techniques[] randomTechniques;
    private final String tag = MainActivity2.class.getSimpleName();
    ImageView frameImage;
    /**
     * Last view handed to loadImageInto.
     */
    ImageView targetImageView;
    ImageView backgroundImage;
    /**
     * Shown when the last image's in-animation ends and hidden on each restart and at export
     * start. Touching it restarts the slideshow.
     */
    ImageView replayButton;
    EditText textInput;
    /**
     * Built in showProgressDialog on API 16 and above. updateProgress and runFfmpegCommand both
     * post it under id 1001.
     */
    public Notification.Builder notificationBuilder;
    /**
     * The same id creates the channel on API 26+ and builds the notification, so the two always
     * match.
     */
    String channelId;
    /**
     * Handler on the thread that creates it, the main thread here, carrying slideshowThread and
     * frameCaptureThread. It is created in onCreate and created again in setupAnimations.
     */
    public Handler slideHandler;
    ColorPickerSeekBar colorSeekBar;
    /**
     * Carries audioLoopRunnable, which each restart that has audio posts with the trim length as
     * its delay.
     */
    public Handler audioHandler;
    /**
     * Asset font names indexed by applyFont; valid indexes run from 0 to 14.
     */
    String[] fontFiles;
    public NotificationManager notificationManager;
    ImageView bgsIcon;
    private int screenWidth;
    ImageView framesIcon;
    /**
     * Single preview player, created in setupAnimations and replaced in onActivityResult and
     * applyRingtone. Most restarts reset it and load SlideshowState.audioPath again.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Set by the music tab icon and by a picked song. setupAnimations reads it to choose
     * selectedAudioPath over the audio_sample extra.
     */
    private boolean customAudioSelected;
    ImageView textIcon;
    ImageView stickersIcon;
    /**
     * Name picked in the animation list. Each restart copies it into currentAnimation, and
     * playAnimation maps such names to a case number.
     */
    public String selectedAnimation = "Random";
    public String currentAnimation = "Random";
    public int textColor = Color.BLACK;
    /**
     * Set by showProgressDialog so that the first playAnimation of an export posts
     * frameCaptureThread once; playAnimation then clears it.
     */
    private boolean startCapture = false;

    /**
     * Index of the next image to show. Each playAnimation case increments it before its
     * in-animation ends, so the end check compares the number of images already shown with the
     * image count.
     */
    public int currentIndex = 0;
    /**
     * True from showProgressDialog until createVideo starts. The last image's end handling encodes
     * only while it is set.
     */
    public Boolean exporting = false;
    /**
     * Fifteen sample strings for the text style list, the same count as fontFiles.
     */
    private String[] textSamples = {"ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC"};
    // Restarts the audio at the trim start once the trimmed end has been reached.
    final Runnable audioLoopRunnable = new Runnable() {
        @Override
        public void run() {
            if (PreviewActivity.this.mediaPlayer.isPlaying()) {
                PreviewActivity.this.mediaPlayer.pause();
                // The runnable fires once per post and does not repost itself; when
                // SlideshowState.playing is false it leaves the player paused. Example: startSec
                // 10 and endSec 40 post it with a 30000 ms delay.
                if (SlideshowState.playing) {
                    PreviewActivity.this.mediaPlayer.start();
                    PreviewActivity.this.mediaPlayer.seekTo(SlideshowState.startSec * 1000);
                }
            }
        }
    };

    /**
     * Horizontal list of background thumbnails. The highlighted row is selectedPosition, which
     * starts at 1 to match the EditorAssets.backgrounds[1] resource set on backgroundImage in
     * onCreate.
     */
    public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {
        List<ThemeItem> items = Collections.emptyList();
        public int selectedPosition = 1;
        final PreviewActivity activity = PreviewActivity.this;

        public class BackgroundViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnail;
            TextView label;

            public BackgroundViewHolder(View itemView) {
                super(itemView);
                this.thumbnail = itemView.findViewById(R.id.img_id);
                this.label = itemView.findViewById(R.id.txt_id);
            }
        }

        /**
         * The context argument is not kept; only the list is stored.
         */
        public BackgroundAdapter(List<ThemeItem> items, Context context) {
            this.items = items;
        }

        @Override
        public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row uses the shared recycle_new layout, with an image at img_id and a caption
            // at txt_id.
            return new BackgroundViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_new, parent, false));
        }

        @Override
        public void onBindViewHolder(BackgroundViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // If the resource fails to load, the error is printed and the row still gets its
            // caption, highlight and click handler.
            try {
                holder.thumbnail.setImageResource(this.items.get(position).iconResource);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.label.setText(this.items.get(position).label);
            // The selected row gets a #757575 gray backing and every other row a fully transparent
            // one. A recycled row is therefore always repainted and never keeps an old highlight.
            if (this.selectedPosition == position) {
                holder.thumbnail.setBackgroundColor(Color.parseColor("#757575"));
            } else {
                holder.thumbnail.setBackgroundColor(Color.parseColor("#00000000"));
            }
            // Each bind creates a new listener holding this adapter and the row position;
            // BackgroundClickListener handles the choice.
            holder.thumbnail.setOnClickListener(new BackgroundClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }
    }

    /**
     * Same row layout and highlight rules as BackgroundAdapter, but for the frame list.
     * selectedPosition starts at 0, which is the No Frame entry.
     */
    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
        List<ThemeItem> items = Collections.emptyList();
        public int selectedPosition = 0;
        final PreviewActivity activity = PreviewActivity.this;

        public class FrameViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnail;
            TextView label;

            public FrameViewHolder(View itemView) {
                super(itemView);
                this.thumbnail = itemView.findViewById(R.id.img_id);
                this.label = itemView.findViewById(R.id.txt_id);
            }
        }

        public FrameAdapter(List<ThemeItem> items, Context context) {
            this.items = items;
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_new, parent, false));
        }

        @Override
        public void onBindViewHolder(FrameViewHolder holder, @SuppressLint("RecyclerView") int position) {
            try {
                holder.thumbnail.setImageResource(this.items.get(position).iconResource);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.label.setText(this.items.get(position).label);
            if (this.selectedPosition == position) {
                holder.thumbnail.setBackgroundColor(Color.parseColor("#757575"));
            } else {
                holder.thumbnail.setBackgroundColor(Color.parseColor("#00000000"));
            }
            // As in BackgroundAdapter, each bind creates a FrameClickListener holding this adapter
            // and the row position.
            holder.thumbnail.setOnClickListener(new FrameClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }
    }

    /**
     * Empty scan callback passed to the storage-root scan in runFfmpegCommand, which needs no
     * result from it.
     */
    class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    }

    /**
     * Export capture task. run only forwards to the UI thread through FrameCaptureRunnable, while
     * updateProgress refreshes the progress views and saves one frame named after the static
     * progress value.
     */
    class FrameCaptureTask implements Runnable {
        final PreviewActivity activity = PreviewActivity.this;

        /**
         * Renders the view at its current size into a new ARGB_8888 bitmap: first the view's
         * background drawable, or solid white (-1) when it has none, then the view itself. A view
         * that has not been laid out has zero width, and createBitmap throws for that size.
         */
        private Bitmap captureView(View view) {
            Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            Drawable drawable = view.getBackground();
            if (drawable != null) {
                drawable.draw(canvas);
            } else {
                canvas.drawColor(-1);
            }
            view.draw(canvas);
            return bmp;
        }

        /**
         * Writes the bitmap as BirthdayVideos/images/image<frame>.jpg and replaces any earlier
         * file with that number. createVideo feeds these files to FFmpeg through the pattern
         * image%d.jpg. The source bitmap is recycled after compressing, so callers must not reuse
         * it.
         */
        private void saveFrame(Bitmap bmp, int frame) {
            File folder = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "BirthdayVideos" + File.separator + "images" + File.separator);
            // mkdirs creates the whole BirthdayVideos/images chain when it is missing.
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder, "image" + frame + ".jpg");
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Every frame is squeezed to 500 by 500 pixels at JPEG quality 90, whatever the view's
            // aspect ratio. FFmpeg's numbered-image input reads the numbers in sequence and stops
            // at the first gap, so a skipped frame number ends the video there.
            Bitmap.createScaledBitmap(bmp, 500, 500, false).compress(Bitmap.CompressFormat.JPEG, 90, out);
            bmp.recycle();
            try {
                out.flush();
                out.close();
            } catch (IOException e2) {
                e2.printStackTrace();
                try {
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        /**
         * Progress bands: up to 100 the bar and the two labels show the value; from 100 the round
         * layout and the audio label appear; from 120 the audio tick and the video label; from 140
         * the video tick. Example: progress 125 shows the audio tick and video label but not the
         * video tick. One frame is saved on every call.
         */
        public void updateProgress() {
            try {
                if (Build.VERSION.SDK_INT >= 16) {
                    // Equal max and current with indeterminate true shows an animated bar with no
                    // fixed fill. The completion notice in runFfmpegCommand clears it with
                    // setProgress(0, 0, false).
                    PreviewActivity.this.notificationBuilder.setProgress(PreviewActivity.progress, PreviewActivity.progress, true);
                    // Id 1001 is reused in runFfmpegCommand, so the "Video is Created." notice
                    // replaces this progress one rather than adding a second.
                    PreviewActivity.this.notificationManager.notify(1001, PreviewActivity.this.notificationBuilder.build());
                }
                // The bar and labels stop changing above 100, so the labels never read more than
                // 100/100.
                if (PreviewActivity.progress <= 100) {
                    PreviewActivity.this.progressBar.setProgress(PreviewActivity.progress);
                    PreviewActivity.this.progressPercentText.setText(String.valueOf(PreviewActivity.progress) + "%");
                    PreviewActivity.this.progressCountText.setText(String.valueOf(PreviewActivity.progress) + "/100");
                }
                if (PreviewActivity.progress >= 100) {
                    PreviewActivity.this.roundProgressLayout.setVisibility(0);
                    PreviewActivity.this.audioText.setVisibility(0);
                }
                if (PreviewActivity.progress >= 120) {
                    PreviewActivity.this.audioDoneIcon.setVisibility(0);
                    if (PreviewActivity.progress >= 140) {
                        PreviewActivity.this.videoDoneIcon.setVisibility(0);
                    }
                    PreviewActivity.this.videoText.setVisibility(0);
                }
                try {
                    // The capture reads the mainrelative layout, which holds the preview images,
                    // background, frame and stickers, so all of them appear in the saved frame.
                    this.saveFrame(this.captureView(PreviewActivity.this.findViewById(R.id.mainrelative)), PreviewActivity.progress);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            } catch (Exception err) {
                // Any exception is absorbed here. Thread.interrupted clears the current thread's
                // interrupt flag, and its result is not used.
                Thread.interrupted();
            }
        }

        @Override
        public void run() {
            // Forwarding through runOnUiThread keeps the view drawing on the main thread, even
            // though this object is wrapped in a Thread.
            PreviewActivity.this.runOnUiThread(new FrameCaptureRunnable(this));
        }
    }

    /**
     * Body of slideshowThread. Each post forwards one step to the UI thread through
     * SlideshowStepRunnable.
     */
    class SlideshowStepTask implements Runnable {
        final PreviewActivity activity = PreviewActivity.this;
        @Override
        public void run() {
            PreviewActivity.this.runOnUiThread(new SlideshowStepRunnable(this));
        }
    }

    /**
     * Row model for the background and frame lists: a drawable resource id and a caption, which
     * may be empty.
     */
    public class ThemeItem {
        public int iconResource;
        public String label;

        ThemeItem(int iconResource, String label) {
            this.iconResource = iconResource;
            this.label = label;
        }
    }

    /**
     * Fills the fixed tables before onCreate runs: the slide set, the random set, a default of
     * 3000 ms per animation with a 1 s step delay, the notification channel id and the fifteen
     * font file names.
     */
    public PreviewActivity() {
        Techniques[] slideSet = new Techniques[4];
        slideSet[0] = Techniques.SlideInRight;
        Techniques slideInLeft = Techniques.SlideInLeft;
        slideSet[1] = slideInLeft;
        Techniques slideInUp = Techniques.SlideInUp;
        slideSet[2] = slideInUp;
        slideSet[3] = Techniques.SlideInDown;
        this.slideTechniques = slideSet;
        this.animationDuration = 3000;
        this.slideDelay = 1;
        // With seven entries, Random picks each of bounce, zoom, slide left, flip, shake, wobble
        // and slide up with the same chance.
        Techniques[] randomSet = new Techniques[7];
        randomSet[0] = Techniques.Bounce;
        randomSet[1] = Techniques.ZoomIn;
        randomSet[2] = slideInLeft;
        randomSet[3] = Techniques.FlipInX;
        randomSet[4] = Techniques.Shake;
        randomSet[5] = Techniques.Wobble;
        randomSet[6] = slideInUp;
        this.randomTechniques = randomSet;
        this.channelId = "my_channel_01";
        this.fontFiles = new String[]{"f1.ttf", "f2.ttf", "f3.ttf", "f4.ttf", "f5.ttf", "f6.ttf", "f7.ttf", "f8.ttf", "f9.ttf", "f10.ttf", "f11.ttf", "f12.ttf", "f13.ttf", "f14.ttf", "f15.ttf"};
    }

    /**
     * Loads an Audience Network native ad for the progress dialog. Nothing is shown until
     * onAdLoaded, which reveals the container and adds the rendered view at full width and 250 dp
     * height; failures are only logged. The method needs nativeAdContainer and
     * facebookNativeLayout to be bound, which is why showProgressDialog calls it after those
     * lookups.
     */
    private void loadFacebookNative() {
        final NativeAd nativeAd = new NativeAd(this, this.adConfig.getAdUnitId(AdConfig.FACEBOOK_NATIVE_ID));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                Log.d(PreviewActivity.this.tag, "Native ad clicked!");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Visibility 0 is VISIBLE. Both the outer container and the ad layout start hidden
                // in the dialog and are revealed only here.
                PreviewActivity.this.nativeAdContainer.setVisibility(0);
                PreviewActivity.this.facebookNativeLayout.setVisibility(0);
                Log.d(PreviewActivity.this.tag, "Native ad is loaded and ready to be displayed!");
                View view = NativeAdView.render(PreviewActivity.this, nativeAd);
                // Unit 1 is COMPLEX_UNIT_DIP, so 250 becomes 250 dp in pixels, which is 750 px at
                // density 3.
                int height = (int) TypedValue.applyDimension(1, 250, PreviewActivity.this.getResources().getDisplayMetrics());
                // A width of -1 is MATCH_PARENT, so the ad fills the dialog's width.
                PreviewActivity.this.facebookNativeLayout.addView(view, new LinearLayout.LayoutParams(-1, height));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(PreviewActivity.this.tag, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(PreviewActivity.this.tag, "Native ad impression logged!");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(PreviewActivity.this.tag, "Native ad finished downloading all assets.");
            }
        });
        // The request is asynchronous; the listener above is set first so that no callback is
        // missed.
        nativeAd.loadAd();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Decodes the file at full size into ARGB_8888 so that the alpha channel survives for
     * cropTransparentBorders. Returns null when decoding fails or throws.
     */
    public Bitmap decodeBitmap(String path) {
        try {
            File f = new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            return BitmapFactory.decodeFile(f.getPath(), options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds a 140 dp square ImageStickerView centred in stickerLayout and selects it (border shown)
     * after clearing every other sticker's border. stickerPath and type are stored as the drawable
     * name and label; onActivityResult passes empty strings for both.
     */
    private void addImageSticker(String stickerPath, String type, Bitmap bitmap) {
        clearStickerBorders();
        StickerInfo mStickerInfo = new StickerInfo();
        // Centring subtracts half the 140 dp side from half the layout size. Example: a 1080 px
        // wide layout at density 3 gives 540 - 210 = 330 for posX.
        mStickerInfo.setPosX(this.stickerLayout.getWidth() / 2 - DimensionUtils.dpToPx(this, 70));
        mStickerInfo.setPosY(this.stickerLayout.getHeight() / 2 - DimensionUtils.dpToPx(this, 70));
        mStickerInfo.setWidth(DimensionUtils.dpToPx(this, 140));
        mStickerInfo.setHeight(DimensionUtils.dpToPx(this, 140));
        mStickerInfo.setRotation(0.0f);
        mStickerInfo.setDrawableName(stickerPath);
        mStickerInfo.setBitmap(bitmap);
        mStickerInfo.setColorType("colored");
        mStickerInfo.setType("STICKER");
        // Opacity 255 and flip 0 start the sticker fully opaque and unflipped.
        mStickerInfo.setOpacity(255);
        mStickerInfo.setFlip(0);
        mStickerInfo.setLabel(type);
        mStickerInfo.setCoordinates("0,0");
        ImageStickerView mStickerView = new ImageStickerView(this);
        mStickerView.setComponentInfo(mStickerInfo);
        // View.generateViewId exists only from API 17 on; on older versions the sticker gets no
        // id.
        if (Build.VERSION.SDK_INT >= 17) {
            mStickerView.setId(View.generateViewId());
        }
        this.stickerLayout.addView(mStickerView);
        // The activity receives the sticker's touch callbacks, and onTouchDown moves the selection
        // to it.
        mStickerView.setStickerTouchListener(this);
        mStickerView.setBorderVisibility(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first launch onResume runs right after onCreate, so with a track set, the preview
        // that setupAnimations started is restarted once more here.
        if (SlideshowState.hasAudio && SlideshowState.resumePending) {
            SlideshowState.resumePending = false;
            // Example: startSec 5 and endSec 35 post the loop after 30000 ms, the length of the
            // trimmed part.
            this.audioHandler.postDelayed(this.audioLoopRunnable, (SlideshowState.endSec * 1000) - (SlideshowState.startSec * 1000));
            try {
                this.mediaPlayer.reset();
                this.mediaPlayer.setDataSource(SlideshowState.audioPath);
                this.mediaPlayer.prepare();
                SlideshowState.playing = true;
                this.mediaPlayer.start();
                this.mediaPlayer.seekTo(SlideshowState.startSec * 1000);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            if (this.inAnimation != null) {
                this.inAnimation.stop(true);
            }
            if (this.outAnimation != null) {
                this.outAnimation.stop(true);
            }
            this.replayButton.setVisibility(4);
            this.frontImage.setImageBitmap(null);
            this.backImage.setImageBitmap(null);

            this.currentIndex = 0;
            // Removing the pending step first means that the single post at the end of the method
            // is the only one queued, so two step chains never run at once.
            this.slideHandler.removeCallbacks(this.slideshowThread);
            this.currentAnimation = this.selectedAnimation;
        } else if (SlideshowState.hasAudio && SlideshowState.audioPath != null) {
            this.currentAnimation = this.selectedAnimation;
            this.audioHandler.postDelayed(this.audioLoopRunnable, (SlideshowState.endSec * 1000) - (SlideshowState.startSec * 1000));
            try {
                this.mediaPlayer.reset();
                this.mediaPlayer.setDataSource(SlideshowState.audioPath);
                this.mediaPlayer.prepare();
                SlideshowState.playing = true;
                this.mediaPlayer.start();
                this.mediaPlayer.seekTo(SlideshowState.startSec * 1000);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (this.inAnimation != null) {
                this.inAnimation.stop(true);
            }
            if (this.outAnimation != null) {
                this.outAnimation.stop(true);
            }
            this.replayButton.setVisibility(4);
            this.currentIndex = 0;
            this.frontImage.setImageBitmap(null);
            this.backImage.setImageBitmap(null);

            this.slideHandler.removeCallbacks(this.slideshowThread);
        } else {
            return;
        }
        this.slideHandler.postDelayed(this.slideshowThread, 1);
    }

    @Override
    public void onPause() {
        if (this.mediaPlayer != null) {
            // reset stops playback and drops the data source, so onResume must load
            // SlideshowState.audioPath again before starting.
            this.mediaPlayer.reset();
            this.mediaPlayer.stop();
        }
        super.onPause();
    }

    /**
     * Writes the bytes of each source that exists into target, in list order, overwriting target;
     * missing sources are skipped. It is a plain byte join, so three copies of one MP3 give one
     * file three times as long. On an IOException the trace is printed and target keeps whatever
     * was written so far.
     */
    private void concatFiles(File target, List<File> sourceList) {
        try {
            FileOutputStream output = new FileOutputStream(target);
            FileInputStream targetInputStream = new FileInputStream(target);
            for (File source : sourceList) {
                if (source.exists()) {
                    FileInputStream sourceInputStream = new FileInputStream(source);
                    SequenceInputStream sequence = new SequenceInputStream(targetInputStream, sourceInputStream);
                    // A 1 KB buffer is filled and each read is written out at once, so memory use
                    // does not grow with file size.
                    byte[] buf = new byte[1024];
                    while (true) {
                        int read = sourceInputStream.read(buf);
                        if (read == -1) {
                            sourceInputStream.close();
                            sequence.close();
                            break;
                        }
                        output.write(buf, 0, read);
                    }
                }
            }
            output.flush();
            output.close();
            targetInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an audio file at least as long as the slideshow export by trimming to
     * startSec..endSec and repeating the segment. Returns the original track when nothing could
     * be trimmed, on IOException too.
     */
    @SuppressLint("SimpleDateFormat")
    public File createTrimmedAudio() {
        try {
            AudioTrimmer mAudioTrimmer = AudioTrimmer.open(SlideshowState.audioPath, new AudioTrimmer.ProgressListener() {
                @Override
                public boolean onProgress(double fractionComplete) {
                    return true;
                }
            });
            // A null trimmer leaves the rate and channel count at 0 and outFile null, so the
            // original track is returned below.
            int sampleRate = mAudioTrimmer != null ? mAudioTrimmer.getSampleRate() : 0;
            int channels = mAudioTrimmer != null ? mAudioTrimmer.getChannelCount() : 0;
            int startOffset = TimeUtils.toSampleOffset(SlideshowState.startSec, sampleRate, channels);
            int endOffset = TimeUtils.toSampleOffset(SlideshowState.endSec, sampleRate, channels);
            File outFile = null;
            if (mAudioTrimmer != null) {
                // The timestamp goes down to milliseconds, so two trims in the same millisecond
                // would write to the same name.
                outFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "BirthdayVideos" + File.separator + "audios" + File.separator + "myaudio_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date()) + ".mp3");
                // Saves the segment from startOffset with length endOffset - startOffset, both in
                // the trimmer's sample offsets.
                mAudioTrimmer.saveSegment(outFile, startOffset, endOffset - startOffset);
            }
            // Without a trimmed file, the untrimmed source track becomes the export's audio.
            if (outFile == null || outFile.equals("")) {
                return new File(SlideshowState.audioPath);
            }
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            Log.e("PRIVIEWaCTIVITY", "===Path : " + outFile.getAbsolutePath());
            mediaMetadataRetriever.setDataSource(this, Uri.parse(outFile.getAbsolutePath()));
            // Key 9 is METADATA_KEY_DURATION in milliseconds; a missing value counts as 0.
            String msText = mediaMetadataRetriever.extractMetadata(9);
            long durationMs = msText == null ? 0 : Long.parseLong(msText);
            mediaMetadataRetriever.release();
            int targetSeconds;
            int finalCount;
            // Truncates to whole seconds, so a 9,800 ms segment counts as 9 s. The copy count
            // below is worked out from this rounded value.
            long duration = TimeUnit.MILLISECONDS.toSeconds(durationMs);
            // The target is the image count times seconds-per-image plus one: 1000 ms gives 2 s
            // each, 2000 gives 3, 3000 gives 4, 4000 gives 5 and any other value 6. Example: 5
            // images at 3000 ms need 20 s of audio.
            if (this.animationDuration == 1000) {
                targetSeconds = this.selectedImages.size() * 2;
            } else {
                targetSeconds = this.animationDuration == 2000 ? this.selectedImages.size() * 3 : this.animationDuration == 3000 ? this.selectedImages.size() * 4 : this.animationDuration == 4000 ? this.selectedImages.size() * 5 : this.selectedImages.size() * 6;
            }
            // Copies needed is the target divided by the segment length, plus one in the loop
            // below so that integer division never falls short. Example: a 20 s target and a 9 s
            // segment give 20 / 9 = 2, so 3 copies and 27 s, which FFmpeg's -shortest trims to the
            // video. A segment under one second counts as 0 and gives 2 copies.
            if (duration != 0) {
                finalCount = (int) (((long) targetSeconds) / duration);
            } else {
                finalCount = 1;
            }
            ArrayList<File> mList = new ArrayList<>();
            // The list holds the same File object finalCount + 1 times, so concatFiles reads it
            // that many times.
            for (int j = 0; j < finalCount + 1; j++) {
                mList.add(outFile);
            }
            // Its own prefix: a quick trim gives both names the same millisecond, and writing the
            // segment's own file would empty it before it is read.
            File mAudioFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "BirthdayVideos" + File.separator + "audios" + File.separator + "myaudio_joined_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date()) + ".mp3");
            concatFiles(mAudioFile, mList);
            return mAudioFile;
        } catch (IOException exception) {
            exception.printStackTrace();
            return new File(SlideshowState.audioPath);
        }
    }

    /**
     * Reads only the image bounds and fits them to screenWidth. A landscape image takes the screen
     * width and a height of width / ratio; a square or portrait image takes screenWidth as its
     * height and ratio times that as its width. Example: on a 1080 px screen, 4000x3000 gives
     * 1080x810 and 3000x4000 gives 810x1080. The result feeds Glide's override in loadImageInto.
     */
    private void computePreviewSize(String fileName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileName, options);
        float ratio = (float) options.outWidth / options.outHeight;
        float width;
        float height;
        if (ratio > 1.0f) {
            width = (float) this.screenWidth;
            height = width / ratio;
        } else {
            height = (float) this.screenWidth;
            width = ratio * height;
        }
        this.previewWidth = (int) width;
        this.previewHeight = (int) height;
    }

    /**
     * Returns the current frame number and then increments the shared counter, so successive calls
     * yield 0, 1, 2 and so on.
     */
    static int nextProgress() {
        return progress++;
    }

    /**
     * Removes the media store row for a file already deleted from disk. It matches the _data
     * column to the canonical path first; if no row matched and the absolute path differs, it
     * tries the absolute path. The two can differ when the path runs through a symbolic link, and
     * an IOException from getCanonicalPath falls back to the absolute path at once.
     */
    public static void deleteMediaEntry(ContentResolver cr, File file) {
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            path = file.getAbsolutePath();
        }
        Uri uri = MediaStore.Files.getContentUri("external");
        // delete returns the number of rows removed, so 0 means the canonical path matched
        // nothing.
        if (cr.delete(uri, "_data=?", new String[]{path}) == 0) {
            String absPath = file.getAbsolutePath();
            if (!absPath.equals(path)) {
                cr.delete(uri, "_data=?", new String[]{absPath});
            }
        }
    }

    @Override
    public void onStop() {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.reset();
            this.mediaPlayer.stop();
        }
        super.onStop();
    }

    @Override
    public void onRotateUp(View view) {
    }

    @Override
    public void onTouchUp(View view) {
    }

    /**
     * A touched sticker becomes the only selected one. A text sticker also puts the bottom bar
     * into the same state the text button sets, without opening the entry dialog; an image sticker
     * only shows its border.
     */
    @Override
    public void onTouchDown(View view) {
        clearStickerBorders();
        if (view instanceof TextStickerView) {
            this.musicLayout.setVisibility(4);
            this.durationLayout.setVisibility(4);
            this.themesLayout.setVisibility(4);
            this.bgLayout.setVisibility(4);
            this.framesLayout.setVisibility(4);
            this.textLayout.setVisibility(0);
            // -1 is opaque white: every icon but the active one is tinted white, and the active
            // one pink #e91e63. The same scheme repeats in showThemesTab and in each onClick case.
            this.animsIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
            this.bgsIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
            this.framesIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
            this.durationIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
            this.stickersIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
            this.textIcon.setColorFilter(Color.parseColor("#e91e63"), PorterDuff.Mode.SRC_ATOP);
            this.musicIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
            this.animLabel.setTextColor(Color.parseColor("#ffffff"));
            this.frameLabel.setTextColor(Color.parseColor("#ffffff"));
            this.bgLabel.setTextColor(Color.parseColor("#ffffff"));
            this.timeLabel.setTextColor(Color.parseColor("#ffffff"));
            this.musicLabel.setTextColor(Color.parseColor("#ffffff"));
            this.textLabel.setTextColor(Color.parseColor("#e91e63"));
            this.stickerLabel.setTextColor(Color.parseColor("#ffffff"));
            this.animsIndicator.setVisibility(4);
            this.bgsIndicator.setVisibility(4);
            this.framesIndicator.setVisibility(4);
            this.stickersIndicator.setVisibility(4);
            this.musicIndicator.setVisibility(4);
            this.textIndicator.setVisibility(0);
            this.durationIndicator.setVisibility(4);
            ((TextStickerView) view).setBorderVisibility(true);
        }
        // clearStickerBorders was already called above; a second call here does nothing more
        // before the image sticker's border is shown.
        if (view instanceof ImageStickerView) {
            clearStickerBorders();
            ((ImageStickerView) view).setBorderVisibility(true);
        }
    }

    /**
     * Dismisses the progress dialog, resets the shared frame counter and removes both step posts,
     * so that neither step runs after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        progress = 0;
        this.slideHandler.removeCallbacks(this.slideshowThread);
        this.slideHandler.removeCallbacks(this.frameCaptureThread);
    }

    @Override
    public void onTouchMove(View view) {
    }

    @Override
    public void onScaleUp(View view) {
    }

    @Override
    public void onScaleMove(View view) {
    }

    @Override
    public void onScaleDown(View view) {
    }

    @Override
    public void onRotateMove(View view) {
    }

    @Override
    public void onRotateDown(View view) {
    }

    @Override
    public void onStickerChanged() {
    }

    /**
     * Sets up the editor in a fixed order: ads and the notification manager, then the tab views
     * and their listeners, then the image paths from the values extra. setupAnimations comes next;
     * it posts the first slideshow step, so imagePaths, the image views and the handler must
     * already exist. The background, frame and text lists and the duration bar are wired after
     * that.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Hides the status bar over the editor.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_new_preview);
        this.adConfig = new AdConfig(this);
        this.bannerContainer = findViewById(R.id.banner_container);
        // Passes false, as the gallery music button does; the online music button passes true.
        this.adConfig.setMusicSource(false);
        // Network 0 loads the AdMob banner; any other value loads the Audience Network one.
        if (this.adConfig.getAdNetwork() == 0) {
            loadAdMobBanner();
        } else {
            loadFacebookBanner();
        }
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        MyApplication.init();
        // Runs before any view lookup, as does MyApplication.init above.
        AppInitializer.initialize(this);
        this.stickerLayout = findViewById(R.id.sticker_view_layout);
        this.displayMetrics = getResources().getDisplayMetrics();
        this.musicLayout = findViewById(R.id.music_layout);
        this.galleryMusicButton = findViewById(R.id.gallery_music);
        this.onlineMusicButton = findViewById(R.id.online_music);
        this.galleryMusicButton.setOnClickListener(this);
        this.onlineMusicButton.setOnClickListener(this);
        this.loadingLayout = findViewById(R.id.loadinglayout);
        ImageView blurImage = findViewById(R.id.blur_img);
        this.replayButton = findViewById(R.id.ivVideoReplay);
        // This is a touch listener, not a click listener, so every touch event on the button, down
        // and up alike, clears sticker selection and restarts the slideshow. Returning true
        // consumes each event.
        this.replayButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                PreviewActivity.this.clearStickerBorders();
                PreviewActivity.this.restartSlideshow();
                return true;
            }
        });
        this.mainLayout = findViewById(R.id.mainrelative);
        // Touching empty preview space deselects every sticker; returning true consumes the touch.
        this.mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                PreviewActivity.this.clearStickerBorders();
                return true;
            }
        });
        this.backgroundImage = findViewById(R.id.background_image);
        // Index 1 matches BackgroundAdapter's initial selectedPosition, so the list highlight and
        // the shown background agree at start.
        this.backgroundImage.setBackgroundResource(EditorAssets.backgrounds[1]);
        this.frameImage = findViewById(R.id.frame_image);
        ImageButton addColorButton = findViewById(R.id.add_color);
        this.musicRecycler = findViewById(R.id.rvmusic);
        // Orientation 0 is HORIZONTAL; false keeps the normal item order.
        this.musicRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.musicRecycler.setAdapter(new MusicAdapter(this, StickerConstants.musicIcons, StickerConstants.musicNames, EditorMode.STICKERS, 0));
        this.colorSeekBar = findViewById(R.id.text_color);
        this.animsIcon = findViewById(R.id.addanims);
        this.animsIcon.setColorFilter(Color.parseColor("#e91e63"), PorterDuff.Mode.SRC_ATOP);
        this.themesLayout = findViewById(R.id.themes_layout);
        this.animsIcon.setOnClickListener(this);
        this.bgsIcon = findViewById(R.id.addbgs);
        this.bgsIcon.setOnClickListener(this);
        this.framesIcon = findViewById(R.id.addframes);
        this.framesIcon.setOnClickListener(this);
        this.textIcon = findViewById(R.id.addtext);
        this.textIcon.setOnClickListener(this);
        this.stickersIcon = findViewById(R.id.addstickers);
        this.stickersIcon.setOnClickListener(this);
        this.durationIcon = findViewById(R.id.duration);
        this.durationIcon.setOnClickListener(this);
        this.musicIcon = findViewById(R.id.addmusic);
        this.musicIcon.setOnClickListener(this);
        this.animLabel = findViewById(R.id.anim_text);
        this.animLabel.setOnClickListener(this);
        this.animLabel.setTextColor(Color.parseColor("#e91e63"));
        this.frameLabel = findViewById(R.id.frame_text);
        this.frameLabel.setOnClickListener(this);
        this.bgLabel = findViewById(R.id.bg_text);
        this.bgLabel.setOnClickListener(this);
        this.timeLabel = findViewById(R.id.time_text);
        this.timeLabel.setOnClickListener(this);
        this.musicLabel = findViewById(R.id.music_text);
        this.musicLabel.setOnClickListener(this);
        this.textLabel = findViewById(R.id.text_text);
        this.textLabel.setOnClickListener(this);
        this.stickerLabel = findViewById(R.id.sticker_text);
        this.stickerLabel.setOnClickListener(this);
        this.animsIndicator = findViewById(R.id.view_anims);
        this.animsIndicator.setVisibility(0);
        this.bgsIndicator = findViewById(R.id.view_bgs);
        this.durationIndicator = findViewById(R.id.view_duration);
        this.textIndicator = findViewById(R.id.view_text);
        this.framesIndicator = findViewById(R.id.view_frames);
        this.musicIndicator = findViewById(R.id.view_music);
        this.stickersIndicator = findViewById(R.id.view_stickers);
        this.frontImage = findViewById(R.id.ivPreviewImageview1);
        this.backImage = findViewById(R.id.ivPreviewBackImage1);
        // GridBitmaps_Activity.scaleMode 1 fits each image whole and 0 crops it to fill the view;
        // any other value keeps the layout's scale type. startExport applies the same choice
        // again.
        if (GridBitmaps_Activity.scaleMode == 1) {
            this.frontImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.backImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (GridBitmaps_Activity.scaleMode == 0) {
            this.frontImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.backImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        this.themesRecycler = findViewById(R.id.rvPreviewThemes1);
        this.backButton = findViewById(R.id.image_tb);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreviewActivity.this.onBackPressed();
            }
        });
        this.doneButton = findViewById(R.id.done_main);
        ImageView watermarkImage = findViewById(R.id.watermark_img);
        ToolbarStyler.apply(this, this.doneButton);
        // The listener is attached after startAnimation on every tap, so each tap sets a new
        // DoneAnimationListener on the shared bounce animation.
        final Animation bounce = AnimationUtils.loadAnimation(this, R.anim.btn_bounce);
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(bounce);
                bounce.setAnimationListener(new DoneAnimationListener(PreviewActivity.this));
            }
        });
        // The size of this list is read below outside the try, so the values extra must be
        // present.
        this.selectedImages = getIntent().getParcelableArrayListExtra("values");
        this.slideHandler = new Handler();
        try {
            this.imagePaths = new String[this.selectedImages.size()];
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copies only the paths; the rest of each SelectedImage is not used by the slideshow.
        for (int i = 0; i < this.selectedImages.size(); i++) {
            this.imagePaths[i] = this.selectedImages.get(i).path;
        }
        // Must run after imagePaths is filled and the image views are bound, because it posts the
        // first slideshow step.
        setupAnimations();
        this.bgLayout = findViewById(R.id.bg_layout);
        this.framesLayout = findViewById(R.id.frames_layout);
        this.textLayout = findViewById(R.id.text_layout);
        this.bgsRecycler = findViewById(R.id.bgs_scroll);
        this.framesRecycler = findViewById(R.id.frames_scroll);
        this.textRecycler = findViewById(R.id.text_scroll);
        // Orientation 0 makes the text style list horizontal; the bgs and frames lists below use
        // the same setting.
        LinearLayoutManager textManager = new LinearLayoutManager(this);
        textManager.setOrientation(0);
        this.textRecycler.setLayoutManager(textManager);
        this.textRecycler.setAdapter(new StyleAdapter(this, this.textSamples, EditorMode.TEXTS, 0));
        LinearLayoutManager bgsManager = new LinearLayoutManager(this);
        bgsManager.setOrientation(0);
        this.bgsRecycler.setLayoutManager(bgsManager);
        // 26 captions, matched by index to EditorAssets.backgrounds 0 to 25.
        String[] bgNames = {"Color", "Bg 1", "Bg 2", "Bg 3", "Influenza", "Peach", "Art bg", "Love theme", "Multi",
                "Shroom Maze", "Moss", "Steel Gray", "purple paradise", "Frozen", "Horizon", "Emerald Water", "reef",
                "winter", "Forever Lost", "Almost", "Moor", "Aqualicious", "Misty Meadow", "Vasily", "Blurry Beach",
                "Day Tripper"};
        List<ThemeItem> bgItems = new ArrayList<>();
        bgItems.add(new ThemeItem(EditorAssets.backgrounds[0], bgNames[0]));
        bgItems.add(new ThemeItem(EditorAssets.backgrounds[1], bgNames[1]));
        bgItems.add(new ThemeItem(EditorAssets.backgrounds[2], bgNames[2]));
        bgItems.add(new ThemeItem(EditorAssets.backgrounds[3], bgNames[3]));
        bgItems.add(new ThemeItem(EditorAssets.backgrounds[4], bgNames[4]));
        bgItems.add(new ThemeItem(EditorAssets.backgrounds[5], bgNames[5]));
        bgItems.add(new ThemeItem(EditorAssets.backgrounds[6], bgNames[6]));
        bgItems.add(new ThemeItem(EditorAssets.backgrounds[7], bgNames[7]));
        bgItems.add(new ThemeItem(EditorAssets.backgrounds[8], bgNames[8]));
        bgItems.add(new ThemeItem(EditorAssets.backgrounds[9], bgNames[9]));
        bgItems.add(new ThemeItem(EditorAssets.backgrounds[10], bgNames[10]));
        bgItems.add(new ThemeItem(EditorAssets.backgrounds[11], bgNames[11]));
        bgItems.add(new ThemeItem(EditorAssets.backgrounds[12], bgNames[12]));
        bgItems.add(new ThemeItem(EditorAssets.backgrounds[13], bgNames[13]));
        bgItems.add(new ThemeItem(EditorAssets.backgrounds[14], bgNames[14]));
        bgItems.add(new ThemeItem(EditorAssets.backgrounds[15], bgNames[15]));
        bgItems.add(new ThemeItem(EditorAssets.backgrounds[16], bgNames[16]));
        bgItems.add(new ThemeItem(EditorAssets.backgrounds[17], bgNames[17]));
        bgItems.add(new ThemeItem(EditorAssets.backgrounds[18], bgNames[18]));
        bgItems.add(new ThemeItem(EditorAssets.backgrounds[19], bgNames[19]));
        bgItems.add(new ThemeItem(EditorAssets.backgrounds[20], bgNames[20]));
        bgItems.add(new ThemeItem(EditorAssets.backgrounds[21], bgNames[21]));
        bgItems.add(new ThemeItem(EditorAssets.backgrounds[22], bgNames[22]));
        bgItems.add(new ThemeItem(EditorAssets.backgrounds[23], bgNames[23]));
        bgItems.add(new ThemeItem(EditorAssets.backgrounds[24], bgNames[24]));
        bgItems.add(new ThemeItem(EditorAssets.backgrounds[25], bgNames[25]));
        // The list position is the index into EditorAssets.backgrounds, so the two arrays must
        // stay in the same order.
        this.bgsRecycler.setAdapter(new BackgroundAdapter(bgItems, this));
        LinearLayoutManager framesManager = new LinearLayoutManager(this);
        framesManager.setOrientation(0);
        this.framesRecycler.setLayoutManager(framesManager);
        // 35 captions for EditorAssets.frames 0 to 34; only the first has text.
        String[] frameNames = {"No Frame", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", ""};
        List<ThemeItem> frameItems = new ArrayList<>();
        frameItems.add(new ThemeItem(EditorAssets.frames[0], frameNames[0]));
        frameItems.add(new ThemeItem(EditorAssets.frames[1], frameNames[1]));
        frameItems.add(new ThemeItem(EditorAssets.frames[2], frameNames[2]));
        frameItems.add(new ThemeItem(EditorAssets.frames[3], frameNames[3]));
        frameItems.add(new ThemeItem(EditorAssets.frames[4], frameNames[4]));
        frameItems.add(new ThemeItem(EditorAssets.frames[5], frameNames[5]));
        frameItems.add(new ThemeItem(EditorAssets.frames[6], frameNames[6]));
        frameItems.add(new ThemeItem(EditorAssets.frames[7], frameNames[7]));
        frameItems.add(new ThemeItem(EditorAssets.frames[8], frameNames[8]));
        frameItems.add(new ThemeItem(EditorAssets.frames[9], frameNames[9]));
        frameItems.add(new ThemeItem(EditorAssets.frames[10], frameNames[10]));
        frameItems.add(new ThemeItem(EditorAssets.frames[11], frameNames[11]));
        frameItems.add(new ThemeItem(EditorAssets.frames[12], frameNames[12]));
        frameItems.add(new ThemeItem(EditorAssets.frames[13], frameNames[13]));
        frameItems.add(new ThemeItem(EditorAssets.frames[14], frameNames[14]));
        frameItems.add(new ThemeItem(EditorAssets.frames[15], frameNames[15]));
        frameItems.add(new ThemeItem(EditorAssets.frames[16], frameNames[16]));
        frameItems.add(new ThemeItem(EditorAssets.frames[17], frameNames[17]));
        frameItems.add(new ThemeItem(EditorAssets.frames[18], frameNames[18]));
        frameItems.add(new ThemeItem(EditorAssets.frames[19], frameNames[19]));
        frameItems.add(new ThemeItem(EditorAssets.frames[20], frameNames[20]));
        frameItems.add(new ThemeItem(EditorAssets.frames[21], frameNames[21]));
        frameItems.add(new ThemeItem(EditorAssets.frames[22], frameNames[22]));
        frameItems.add(new ThemeItem(EditorAssets.frames[23], frameNames[23]));
        frameItems.add(new ThemeItem(EditorAssets.frames[24], frameNames[24]));
        frameItems.add(new ThemeItem(EditorAssets.frames[25], frameNames[25]));
        frameItems.add(new ThemeItem(EditorAssets.frames[26], frameNames[26]));
        frameItems.add(new ThemeItem(EditorAssets.frames[27], frameNames[27]));
        frameItems.add(new ThemeItem(EditorAssets.frames[28], frameNames[28]));
        frameItems.add(new ThemeItem(EditorAssets.frames[29], frameNames[29]));
        frameItems.add(new ThemeItem(EditorAssets.frames[30], frameNames[30]));
        frameItems.add(new ThemeItem(EditorAssets.frames[31], frameNames[31]));
        frameItems.add(new ThemeItem(EditorAssets.frames[32], frameNames[32]));
        frameItems.add(new ThemeItem(EditorAssets.frames[33], frameNames[33]));
        frameItems.add(new ThemeItem(EditorAssets.frames[34], frameNames[34]));
        this.framesRecycler.setAdapter(new FrameAdapter(frameItems, this));
        // Applies the picked colour to each text sticker whose border is shown, which after
        // clearStickerBorders is the selected one. With none selected, nothing changes.
        if (this.colorSeekBar != null) {
            this.colorSeekBar.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {
                @Override
                public void onColorChanged(SeekBar bar, int color, boolean fromUser) {
                    int countChildren = PreviewActivity.this.stickerLayout.getChildCount();
                    for (int i = 0; i < countChildren; i++) {
                        View stickerView = PreviewActivity.this.stickerLayout.getChildAt(i);
                        if (stickerView instanceof TextStickerView) {
                            TextStickerView textSticker = (TextStickerView) stickerView;
                            // The border is the selection mark; clearStickerBorders hides it on
                            // all others whenever a sticker is picked.
                            if (textSticker.getBorderVisibility()) {
                                textSticker.setTextColor(color);
                                stickerView.invalidate();
                            }
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
        }
        this.durationLayout = findViewById(R.id.title_layout);
        this.durationFastText = findViewById(R.id.tvDurationFast);
        this.durationTitle = findViewById(R.id.title_duration);
        this.durationText = findViewById(R.id.durationimag);
        ToolbarStyler.apply(this, findViewById(R.id.tvDurationSlow));
        ToolbarStyler.apply(this, this.durationFastText);
        ToolbarStyler.apply(this, this.durationTitle);
        this.durationSeekBar = findViewById(R.id.seekbarDuration);
        // Starts the bar at 2, that is 3 s per image, matching the default animationDuration of
        // 3000 ms.
        this.durationSeekBar.setProgress(2.0f);
        // Example: 10 selected images at the default 3000 ms read Speed: 3sec/pic, Total: 30sec.
        this.durationText.setText("Speed: " + this.animationDuration / 1000 + "sec/pic, Total: " + GalleryActivity.selectedCount * this.animationDuration / 1000 + "sec");
        this.durationSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnFinally(BubbleSeekBar bar, int value, float valueFloat, boolean fromUser) {
                // The bar's value is one less than the seconds per image: value 2 gives 3 s, which
                // animationDuration turns into 3000 ms just below.
                PreviewActivity.this.durationSeconds = value + 1;
                PreviewActivity.this.animationDuration = PreviewActivity.this.durationSeconds * 1000;
                // The preview is restarted only when a track is set. Without audio the new speed
                // applies from the next playAnimation call, which reads animationDuration afresh.
                if (SlideshowState.hasAudio && SlideshowState.audioPath != null) {
                    PreviewActivity.this.audioHandler.postDelayed(PreviewActivity.this.audioLoopRunnable, (SlideshowState.endSec * 1000) - (SlideshowState.startSec * 1000));
                    try {
                        PreviewActivity.this.mediaPlayer.reset();
                        PreviewActivity.this.mediaPlayer.setDataSource(SlideshowState.audioPath);
                        PreviewActivity.this.mediaPlayer.prepare();
                        SlideshowState.playing = true;
                        PreviewActivity.this.mediaPlayer.start();
                        PreviewActivity.this.mediaPlayer.seekTo(SlideshowState.startSec * 1000);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (PreviewActivity.this.inAnimation != null) {
                        PreviewActivity.this.inAnimation.stop(true);
                    }
                    if (PreviewActivity.this.outAnimation != null) {
                        PreviewActivity.this.outAnimation.stop(true);
                    }
                    PreviewActivity.this.replayButton.setVisibility(4);
                    PreviewActivity.this.frontImage.setImageBitmap(null);
                    PreviewActivity.this.backImage.setImageBitmap(null);
                    PreviewActivity.this.currentIndex = 0;
                    // The steps from here match restartSlideshow: remove the pending step, reset
                    // the animation name and post a new step after 1 ms.
                    PreviewActivity.this.slideHandler.removeCallbacks(PreviewActivity.this.slideshowThread);
                    PreviewActivity.this.currentAnimation = PreviewActivity.this.selectedAnimation;
                    PreviewActivity.this.slideHandler.postDelayed(PreviewActivity.this.slideshowThread, 1);
                }
            }

            @Override
            public void onProgressChanged(BubbleSeekBar bar, int value, float valueFloat, boolean fromUser) {
                // Updates the label live while the bar is dragged; the speed itself changes only
                // in getProgressOnFinally.
                PreviewActivity.this.durationText.setText("Speed: " + (value + 1) + "sec/pic, Total: " + GalleryActivity.selectedCount * (value + 1) + "sec");
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bar, int value, float valueFloat) {
            }
        });
        try {
            // animationDuration / 1000 - 1 turns 3000 ms back into the bar value 2.
            this.durationSeekBar.setProgress(this.animationDuration / 1000 - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the animation list, creates the player, the handlers and the two step wrappers, then
     * loads the starting track and starts the preview. The track is the audio_sample extra unless
     * customAudioSelected is set. Only an mp3 becomes the music, with startSec 0 and endSec its
     * whole length in seconds; any other file gets a toast and the slideshow runs without sound.
     * In either case the first step is posted after 1 ms.
     */
    @SuppressLint("NewApi")
    private void setupAnimations() {
        this.backButton.setVisibility(0);
        this.doneButton.setVisibility(0);
        this.themesRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
        // Eight names, each of which playAnimation recognises; a name it did not recognise would
        // run as Slide.
        final ArrayList<AnimationItem> animations = new ArrayList<>();
        animations.add(new AnimationItem(R.drawable.random_icon, "Random"));
        animations.add(new AnimationItem(R.drawable.bounce_icon, "Bounce"));
        animations.add(new AnimationItem(R.drawable.fade_icon, "Fade"));
        animations.add(new AnimationItem(R.drawable.slide_icon, "Slide"));
        animations.add(new AnimationItem(R.drawable.zoom_icon, "Zoom"));
        animations.add(new AnimationItem(R.drawable.rotate_icon, "Rotate"));
        animations.add(new AnimationItem(R.drawable.flip_icon, "Flip"));
        animations.add(new AnimationItem(R.drawable.roll_icon, "Rolling"));
        this.mediaPlayer = new MediaPlayer();
        this.themesRecycler.setAdapter(new AnimationAdapter(animations, this));
        // Choosing an animation restarts from the first image under the new name and reloads the
        // track when one is set, following the same steps as restartSlideshow.
        this.themesRecycler.addOnItemTouchListener(new RecyclerClickHelper(this, new RecyclerClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    PreviewActivity.this.replayButton.setVisibility(4);
                    PreviewActivity.this.selectedAnimation = animations.get(position).getName();
                    if (PreviewActivity.this.inAnimation != null) {
                        PreviewActivity.this.inAnimation.stop(true);
                    }
                    if (PreviewActivity.this.outAnimation != null) {
                        PreviewActivity.this.outAnimation.stop(true);
                    }
                    PreviewActivity.this.frontImage.setImageBitmap(null);
                    PreviewActivity.this.backImage.setImageBitmap(null);
                    if (SlideshowState.hasAudio && SlideshowState.audioPath != null) {
                        PreviewActivity.this.audioHandler.postDelayed(PreviewActivity.this.audioLoopRunnable, (SlideshowState.endSec * 1000) - (SlideshowState.startSec * 1000));
                        try {
                            PreviewActivity.this.mediaPlayer.reset();
                            PreviewActivity.this.mediaPlayer.setDataSource(SlideshowState.audioPath);
                            PreviewActivity.this.mediaPlayer.prepare();
                            SlideshowState.playing = true;
                            PreviewActivity.this.mediaPlayer.start();
                            PreviewActivity.this.mediaPlayer.seekTo(SlideshowState.startSec * 1000);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    PreviewActivity.this.currentIndex = 0;
                    PreviewActivity.this.slideHandler.removeCallbacks(PreviewActivity.this.slideshowThread);
                    PreviewActivity.this.currentAnimation = PreviewActivity.this.selectedAnimation;
                    PreviewActivity.this.slideHandler.postDelayed(PreviewActivity.this.slideshowThread, 1);
                } catch (Exception e) {
                    Log.e("SLIDESHOW", e.toString());
                    e.printStackTrace();
                }
            }
        }));
        // Random is the starting choice, which also makes the first run pick from
        // randomTechniques.
        this.selectedAnimation = "Random";
        this.currentAnimation = "Random";
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        // Display.getWidth is the screen width in pixels, the size computePreviewSize fits images
        // to.
        this.screenWidth = defaultDisplay.getWidth();
        this.slideHandler = new Handler();
        progress = 0;
        // Both wrappers are created once here and reused for every post and removeCallbacks.
        // removeCallbacks matches by object identity, so replacing either field would leave the
        // old posts uncancelled.
        this.frameCaptureThread = new Thread(new FrameCaptureTask());
        this.slideshowThread = new Thread(new SlideshowStepTask());
        this.audioHandler = new Handler();
        this.currentAnimation = "Random";
        String audioSample = !this.customAudioSelected ? getIntent().getStringExtra("audio_sample") : this.selectedAudioPath;
        // Uri.fromFile always gives a file URI with a path, so the branch below runs whenever the
        // extra holds a path.
        Uri data = Uri.fromFile(new File(audioSample));
        if (data.getPath() != null) {
            try {
                this.audioExtension = FilenameUtils.getExtension(UriPathResolver.resolvePath(this, data));
            } catch (NumberFormatException numberFormatException) {
                numberFormatException.printStackTrace();
            } catch (IllegalArgumentException illegalArgumentException) {
                illegalArgumentException.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            // If resolving the path throws, audioExtension keeps its earlier value, null on first
            // use, and the toast branch follows.
            if (this.audioExtension == null || !this.audioExtension.equals("mp3")) {
                Toast.makeText(this, "Please select mp3 file only for audio and try again!", Toast.LENGTH_SHORT).show();
            } else {
                SlideshowState.hasAudio = true;
                long durationMs = 0;
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    mediaMetadataRetriever.setDataSource(this, data);
                    // Key 9 is METADATA_KEY_DURATION in milliseconds. If the read fails,
                    // durationMs stays 0 and endSec becomes 0.
                    durationMs = Long.parseLong(mediaMetadataRetriever.extractMetadata(9));
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: a 185,400 ms track gives 185 s, so the trim range is 0 to 185.
                SlideshowState.audioDurationSec = TimeUnit.MILLISECONDS.toSeconds(durationMs);
                SlideshowState.startSec = 0;
                SlideshowState.endSec = (int) SlideshowState.audioDurationSec;
                try {
                    // The resolved file path, not the URI, becomes the shared audioPath that every
                    // restart loads into the player.
                    SlideshowState.audioPath = UriPathResolver.resolvePath(this, data);
                } catch (NumberFormatException e4) {
                    e4.printStackTrace();
                } catch (IllegalArgumentException e5) {
                    e5.printStackTrace();
                } catch (Exception e6) {
                    try {
                        e6.printStackTrace();
                    } catch (Exception e7) {
                        e7.printStackTrace();
                    }
                }
                try {
                    this.mediaPlayer.setDataSource(SlideshowState.audioPath);
                    this.mediaPlayer.prepare();
                } catch (IOException e8) {
                    e8.printStackTrace();
                }
                this.mediaPlayer.start();
            }
            if (this.inAnimation != null) {
                this.inAnimation.stop(true);
            }
            if (this.outAnimation != null) {
                this.outAnimation.stop(true);
            }
            this.replayButton.setVisibility(4);
            this.currentIndex = 0;
            this.frontImage.setImageBitmap(null);
            this.backImage.setImageBitmap(null);
            this.currentAnimation = this.selectedAnimation;
            this.slideHandler.removeCallbacks(this.slideshowThread);
            // Posted after 1 ms, like every other restart except the export start, which posts at
            // 0 ms.
            this.slideHandler.postDelayed(this.slideshowThread, 1);
        }
    }

    /**
     * Shows the image at currentIndex: sizes it, loads it into frontImage, maps animationType to a
     * case and plays that case's in-animation. Cases 0 to 7 increment currentIndex first; when the
     * in-animation ends they repost slideshowThread after slideDelay seconds, load the same image
     * into backImage and play an out-animation there. If currentIndex then equals the image count,
     * playback state is cleared and, during an export, createVideo runs. A missing file shows
     * nothing and posts no next step; any exception is printed.
     */
    public void playAnimation(String animationType) {
        try {
            // Concatenating with an empty string turns a null path into the text null rather than
            // throwing, so such a path fails the exists check below.
            final File file = new File("" + this.imagePaths[this.currentIndex]);
            if (this.startCapture) {
                // frameCaptureThread is posted like slideshowThread, never started: a Thread starts
                // only once (a second export would throw) and a finished one drops its task.
                // FrameCaptureTask.run only hands its work back to the UI thread.
                this.slideHandler.post(this.frameCaptureThread);
                // Cleared right after the post, so later steps of the same export do not post the
                // capture task again.
                this.startCapture = false;
            }
            int animationKind = 0;
            if (file.exists()) {
                // Computed first so that loadImageInto's Glide override uses this image's size.
                computePreviewSize(file.getAbsolutePath());
                // runOnUiThread runs the load at once when already on the main thread; otherwise
                // it posts the load there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PreviewActivity.this.loadImageInto(PreviewActivity.this.frontImage, file.getAbsolutePath());
                        } catch (OutOfMemoryError e) {
                            Toast.makeText(PreviewActivity.this, "Picture too large", Toast.LENGTH_SHORT).show();
                        } catch (Exception e2) {
                            Toast.makeText(PreviewActivity.this, "load animation", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Names map to cases: Random 7, Rotate 4, Rolling 6, Fade 1, Flip 5, Zoom 3, none
                // 8, Bounce 2. Slide and any name not listed keep 0, the slide case.
                if (animationType.equals("Random")) {
                    animationKind = 7;
                } else if (animationType.equals("Rotate")) {
                    animationKind = 4;
                } else if (animationType.equals("Rolling")) {
                    animationKind = 6;
                } else if (animationType.equals("Fade")) {
                    animationKind = 1;
                } else if (animationType.equals("Flip")) {
                    animationKind = 5;
                } else if (animationType.equals("Zoom")) {
                    animationKind = 3;
                } else if (animationType.equals("none")) {
                    animationKind = 8;
                } else if (animationType.equals("Slide")) {
                } else {
                    if (animationType.equals("Bounce")) {
                        animationKind = 2;
                    }
                }

                switch (animationKind) {
                    case 0:
                        // A new Random is made on each call, and it picks one of the four
                        // slide-ins.
                        int slideIndex = new Random().nextInt(this.slideTechniques.length);
                        this.currentIndex++;
                        // Pivot at Float.MAX_VALUE on both axes is passed through to YoYo; each
                        // animated case except Rolling sets it.
                        this.inAnimation = YoYo.with(this.slideTechniques[slideIndex]).duration((long) this.animationDuration).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The next step is posted before the end check. On the last image,
                                // removeCallbacks below cancels it again, so these two must stay
                                // in this order.
                                PreviewActivity.this.slideHandler.postDelayed(PreviewActivity.this.slideshowThread, (long) (PreviewActivity.this.slideDelay * 1000));
                                // Checked after the increment: with 5 images the end fires when
                                // currentIndex reaches 5, after the fifth image.
                                if (PreviewActivity.this.currentIndex == PreviewActivity.this.imagePaths.length) {
                                    PreviewActivity.this.replayButton.setVisibility(0);
                                    SlideshowState.playing = false;
                                    if (PreviewActivity.this.mediaPlayer != null) {
                                        // The Slide case only pauses the player. The other cases
                                        // also stop it, after which the player needs another
                                        // prepare before it can start; the restarts supply that
                                        // through reset, setDataSource and prepare.
                                        PreviewActivity.this.mediaPlayer.pause();
                                    }
                                    // Removes the post made a few lines up, so no step follows the
                                    // last image until a restart posts one.
                                    PreviewActivity.this.slideHandler.removeCallbacks(PreviewActivity.this.slideshowThread);
                                    PreviewActivity.this.slideHandler.removeCallbacks(PreviewActivity.this.frameCaptureThread);
                                    // exporting is set only by showProgressDialog, and createVideo
                                    // clears it first, so the encode runs once per export.
                                    if (PreviewActivity.this.exporting.booleanValue()) {
                                        PreviewActivity.this.createVideo();
                                    }
                                }
                                try {
                                    // The back view gets the same image, so the out-animation
                                    // plays on a copy of the current image while frontImage stays
                                    // free for the next one.
                                    PreviewActivity.this.loadImageInto(PreviewActivity.this.backImage, file.getAbsolutePath());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The out-animation starts after slideDelay * 900 ms here, while
                                // the other branches use slideDelay * 800. With slideDelay 1 that
                                // is 900 ms against 800 ms.
                                PreviewActivity.this.outAnimation = YoYo.with(Techniques.SlideOutRight).duration((long) PreviewActivity.this.animationDuration).delay((long) (PreviewActivity.this.slideDelay * 900)).interpolate(new AccelerateDecelerateInterpolator()).withListener(new SlideOutListener(this)).playOn(PreviewActivity.this.backImage);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        }).playOn(this.frontImage);
                        break;
                    case 1:
                        this.currentIndex++;
                        // The fade-in waits 500 ms before starting, like the random branch (case
                        // 7). The other branches start at once.
                        this.inAnimation = YoYo.with(Techniques.FadeIn).pivot(Float.MAX_VALUE, Float.MAX_VALUE).duration((long) this.animationDuration).delay(500).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                PreviewActivity.this.slideHandler.postDelayed(PreviewActivity.this.slideshowThread, (long) (PreviewActivity.this.slideDelay * 1000));
                                if (PreviewActivity.this.currentIndex == PreviewActivity.this.imagePaths.length) {
                                    if (PreviewActivity.this.mediaPlayer != null) {
                                        PreviewActivity.this.mediaPlayer.pause();
                                        PreviewActivity.this.mediaPlayer.stop();
                                    }
                                    PreviewActivity.this.replayButton.setVisibility(0);
                                    SlideshowState.playing = false;
                                    PreviewActivity.this.slideHandler.removeCallbacks(PreviewActivity.this.slideshowThread);
                                    PreviewActivity.this.slideHandler.removeCallbacks(PreviewActivity.this.frameCaptureThread);
                                    if (PreviewActivity.this.exporting.booleanValue()) {
                                        PreviewActivity.this.createVideo();
                                    }
                                }
                                try {
                                    PreviewActivity.this.loadImageInto(PreviewActivity.this.backImage, file.getAbsolutePath());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Fade pairs FadeIn with FadeOut; the out-animation starts after
                                // slideDelay * 800 ms, 800 ms by default.
                                PreviewActivity.this.outAnimation = YoYo.with(Techniques.FadeOut).duration((long) PreviewActivity.this.animationDuration).delay((long) (PreviewActivity.this.slideDelay * 800)).interpolate(new AccelerateDecelerateInterpolator()).withListener(new FadeOutListener(this)).playOn(PreviewActivity.this.backImage);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        }).playOn(this.frontImage);
                        break;
                    case 2:
                        this.currentIndex++;
                        // Bounce pairs BounceIn on the front view with RollOut on the back view.
                        this.inAnimation = YoYo.with(Techniques.BounceIn).duration((long) this.animationDuration).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                PreviewActivity.this.slideHandler.postDelayed(PreviewActivity.this.slideshowThread, (long) (PreviewActivity.this.slideDelay * 1000));
                                if (PreviewActivity.this.currentIndex == PreviewActivity.this.imagePaths.length) {
                                    if (PreviewActivity.this.mediaPlayer != null) {
                                        PreviewActivity.this.mediaPlayer.pause();
                                        PreviewActivity.this.mediaPlayer.stop();
                                    }
                                    PreviewActivity.this.replayButton.setVisibility(0);
                                    SlideshowState.playing = false;
                                    PreviewActivity.this.slideHandler.removeCallbacks(PreviewActivity.this.slideshowThread);
                                    PreviewActivity.this.slideHandler.removeCallbacks(PreviewActivity.this.frameCaptureThread);
                                    if (PreviewActivity.this.exporting.booleanValue()) {
                                        PreviewActivity.this.createVideo();
                                    }
                                }
                                try {
                                    PreviewActivity.this.loadImageInto(PreviewActivity.this.backImage, file.getAbsolutePath());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                PreviewActivity.this.outAnimation = YoYo.with(Techniques.RollOut).duration((long) PreviewActivity.this.animationDuration).delay((long) (PreviewActivity.this.slideDelay * 800)).interpolate(new AccelerateDecelerateInterpolator()).withListener(new BounceOutListener(this)).playOn(PreviewActivity.this.backImage);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        }).playOn(this.frontImage);
                        break;
                    case 3:
                        this.currentIndex++;
                        // Zoom pairs ZoomIn with ZoomOutDown.
                        this.inAnimation = YoYo.with(Techniques.ZoomIn).duration((long) this.animationDuration).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                PreviewActivity.this.slideHandler.postDelayed(PreviewActivity.this.slideshowThread, (long) (PreviewActivity.this.slideDelay * 1000));
                                if (PreviewActivity.this.currentIndex == PreviewActivity.this.imagePaths.length) {
                                    PreviewActivity.this.replayButton.setVisibility(0);
                                    SlideshowState.playing = false;
                                    if (PreviewActivity.this.mediaPlayer != null) {
                                        PreviewActivity.this.mediaPlayer.pause();
                                        PreviewActivity.this.mediaPlayer.stop();
                                    }
                                    PreviewActivity.this.slideHandler.removeCallbacks(PreviewActivity.this.slideshowThread);
                                    PreviewActivity.this.slideHandler.removeCallbacks(PreviewActivity.this.frameCaptureThread);
                                    if (PreviewActivity.this.exporting.booleanValue()) {
                                        PreviewActivity.this.createVideo();
                                    }
                                }
                                try {
                                    PreviewActivity.this.loadImageInto(PreviewActivity.this.backImage, file.getAbsolutePath());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                PreviewActivity.this.outAnimation = YoYo.with(Techniques.ZoomOutDown).duration((long) PreviewActivity.this.animationDuration).delay((long) (PreviewActivity.this.slideDelay * 800)).interpolate(new AccelerateDecelerateInterpolator()).withListener(new ZoomOutListener(this)).playOn(PreviewActivity.this.backImage);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        }).playOn(this.frontImage);
                        break;
                    case 4:
                        this.currentIndex++;
                        // Rotate pairs RotateInUpLeft with RotateOutDownRight.
                        this.inAnimation = YoYo.with(Techniques.RotateInUpLeft).pivot(Float.MAX_VALUE, Float.MAX_VALUE).duration((long) this.animationDuration).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                PreviewActivity.this.slideHandler.postDelayed(PreviewActivity.this.slideshowThread, (long) (PreviewActivity.this.slideDelay * 1000));
                                if (PreviewActivity.this.currentIndex == PreviewActivity.this.imagePaths.length) {
                                    PreviewActivity.this.replayButton.setVisibility(0);
                                    SlideshowState.playing = false;
                                    if (PreviewActivity.this.mediaPlayer != null) {
                                        PreviewActivity.this.mediaPlayer.pause();
                                        PreviewActivity.this.mediaPlayer.stop();
                                    }
                                    PreviewActivity.this.slideHandler.removeCallbacks(PreviewActivity.this.slideshowThread);
                                    PreviewActivity.this.slideHandler.removeCallbacks(PreviewActivity.this.frameCaptureThread);
                                    if (PreviewActivity.this.exporting.booleanValue()) {
                                        PreviewActivity.this.createVideo();
                                    }
                                }
                                try {
                                    PreviewActivity.this.loadImageInto(PreviewActivity.this.backImage, file.getAbsolutePath());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                PreviewActivity.this.outAnimation = YoYo.with(Techniques.RotateOutDownRight).duration((long) PreviewActivity.this.animationDuration).delay((long) (PreviewActivity.this.slideDelay * 800)).interpolate(new AccelerateDecelerateInterpolator()).withListener(new RotateOutListener(this)).playOn(PreviewActivity.this.backImage);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        }).playOn(this.frontImage);
                        break;
                    case 5:
                        this.currentIndex++;
                        // Flip pairs FlipInX with FlipOutY.
                        this.inAnimation = YoYo.with(Techniques.FlipInX).pivot(Float.MAX_VALUE, Float.MAX_VALUE).duration((long) this.animationDuration).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                PreviewActivity.this.slideHandler.postDelayed(PreviewActivity.this.slideshowThread, (long) (PreviewActivity.this.slideDelay * 1000));
                                if (PreviewActivity.this.currentIndex == PreviewActivity.this.imagePaths.length) {
                                    PreviewActivity.this.replayButton.setVisibility(0);
                                    SlideshowState.playing = false;
                                    if (PreviewActivity.this.mediaPlayer != null) {
                                        PreviewActivity.this.mediaPlayer.pause();
                                        PreviewActivity.this.mediaPlayer.stop();
                                    }
                                    PreviewActivity.this.slideHandler.removeCallbacks(PreviewActivity.this.slideshowThread);
                                    PreviewActivity.this.slideHandler.removeCallbacks(PreviewActivity.this.frameCaptureThread);
                                    if (PreviewActivity.this.exporting.booleanValue()) {
                                        PreviewActivity.this.createVideo();
                                    }
                                }
                                try {
                                    PreviewActivity.this.loadImageInto(PreviewActivity.this.backImage, file.getAbsolutePath());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                PreviewActivity.this.outAnimation = YoYo.with(Techniques.FlipOutY).duration((long) PreviewActivity.this.animationDuration).delay((long) (PreviewActivity.this.slideDelay * 800)).interpolate(new AccelerateDecelerateInterpolator()).withListener(new FlipOutListener(this)).playOn(PreviewActivity.this.backImage);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        }).playOn(this.frontImage);
                        break;
                    case 6:
                        this.currentIndex++;
                        // Rolling pairs RollIn with RollOut and, unlike the other cases, sets no
                        // pivot.
                        this.inAnimation = YoYo.with(Techniques.RollIn).duration((long) this.animationDuration).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                PreviewActivity.this.slideHandler.postDelayed(PreviewActivity.this.slideshowThread, (long) (PreviewActivity.this.slideDelay * 1000));
                                if (PreviewActivity.this.currentIndex == PreviewActivity.this.imagePaths.length) {
                                    PreviewActivity.this.replayButton.setVisibility(0);
                                    SlideshowState.playing = false;
                                    if (PreviewActivity.this.mediaPlayer != null) {
                                        PreviewActivity.this.mediaPlayer.pause();
                                        PreviewActivity.this.mediaPlayer.stop();
                                    }
                                    PreviewActivity.this.slideHandler.removeCallbacks(PreviewActivity.this.slideshowThread);
                                    PreviewActivity.this.slideHandler.removeCallbacks(PreviewActivity.this.frameCaptureThread);
                                    if (PreviewActivity.this.exporting.booleanValue()) {
                                        PreviewActivity.this.createVideo();
                                    }
                                }
                                try {
                                    PreviewActivity.this.loadImageInto(PreviewActivity.this.backImage, file.getAbsolutePath());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                PreviewActivity.this.outAnimation = YoYo.with(Techniques.RollOut).duration((long) PreviewActivity.this.animationDuration).delay((long) (PreviewActivity.this.slideDelay * 800)).interpolate(new AccelerateDecelerateInterpolator()).withListener(new RollOutListener(this)).playOn(PreviewActivity.this.backImage);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        }).playOn(this.frontImage);
                        break;

                    case 7:
                        // Random picks one of the seven effects in randomTechniques with a new
                        // Random on each call; its in-animation waits 500 ms and its out-animation
                        // is always RollOut.
                        int randomIndex = new Random().nextInt(this.randomTechniques.length);
                        this.currentIndex++;
                        this.inAnimation = YoYo.with(this.randomTechniques[randomIndex]).duration((long) this.animationDuration).delay(500).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                PreviewActivity.this.slideHandler.postDelayed(PreviewActivity.this.slideshowThread, (long) (PreviewActivity.this.slideDelay * 1000));
                                if (PreviewActivity.this.currentIndex == PreviewActivity.this.imagePaths.length) {
                                    PreviewActivity.this.replayButton.setVisibility(0);
                                    SlideshowState.playing = false;
                                    if (PreviewActivity.this.mediaPlayer != null) {
                                        PreviewActivity.this.mediaPlayer.pause();
                                        PreviewActivity.this.mediaPlayer.stop();
                                    }
                                    PreviewActivity.this.slideHandler.removeCallbacks(PreviewActivity.this.slideshowThread);
                                    PreviewActivity.this.slideHandler.removeCallbacks(PreviewActivity.this.frameCaptureThread);
                                    if (PreviewActivity.this.exporting.booleanValue()) {
                                        PreviewActivity.this.createVideo();
                                    }
                                }
                                try {
                                    PreviewActivity.this.loadImageInto(PreviewActivity.this.backImage, file.getAbsolutePath());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                PreviewActivity.this.outAnimation = YoYo.with(Techniques.RollOut).duration((long) PreviewActivity.this.animationDuration).delay((long) (PreviewActivity.this.slideDelay * 800)).interpolate(new AccelerateDecelerateInterpolator()).withListener(new RandomOutListener(this)).playOn(PreviewActivity.this.backImage);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        }).playOn(this.frontImage);
                        break;
                    case 8:
                        // No animation: the increment, the end check and the next post run
                        // together in one UI runnable, and the next step follows after slideDelay
                        // seconds.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PreviewActivity.this.currentIndex++;
                                if (PreviewActivity.this.currentIndex == PreviewActivity.this.imagePaths.length) {
                                    PreviewActivity.this.replayButton.setVisibility(0);
                                    SlideshowState.playing = false;
                                    if (PreviewActivity.this.mediaPlayer != null) {
                                        PreviewActivity.this.mediaPlayer.pause();
                                        PreviewActivity.this.mediaPlayer.stop();
                                    }
                                    PreviewActivity.this.slideHandler.removeCallbacks(PreviewActivity.this.slideshowThread);
                                    PreviewActivity.this.slideHandler.removeCallbacks(PreviewActivity.this.frameCaptureThread);
                                    if (PreviewActivity.this.exporting.booleanValue()) {
                                        PreviewActivity.this.createVideo();
                                    }
                                }
                                PreviewActivity.this.slideHandler.postDelayed(PreviewActivity.this.slideshowThread, (long) (PreviewActivity.this.slideDelay * 1000));
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the preview music, reapplies the scale mode, hides the replay button and shows an ad.
     * showProgressDialog, where the export actually begins, is called only from the interstitial's
     * onAdClosed or the rewarded ad's onRewardEarned below.
     */
    public void startExport() {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
        }
        // Same scaleMode rule as in onCreate, applied before the export frames are drawn.
        if (GridBitmaps_Activity.scaleMode == 1) {
            this.frontImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.backImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (GridBitmaps_Activity.scaleMode == 0) {
            this.frontImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.backImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        this.replayButton.setVisibility(4);
        // Network 0 uses the interstitial manager; any other value uses the rewarded one.
        if (this.adConfig.getAdNetwork() == 0) {
            InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.InterstitialAdListener() {
                @Override
                public void onAdClosed() {
                    PreviewActivity.this.showProgressDialog();
                }
            });
        } else {
            RewardedAdManager.getInstance().showAd(new RewardedAdManager.RewardedAdListener() {
                @Override
                public void onRewardEarned() {
                    PreviewActivity.this.showProgressDialog();
                }
            });
        }
    }

    /**
     * Hides the keyboard for textInput's window. textInput is bound only when the text dialog
     * opens, so this must not be called before that.
     */
    public void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.textInput.getWindowToken(), 0);
    }

    /**
     * Builds and runs the FFmpeg command that turns BirthdayVideos/images/image%d.jpg, read at 10
     * frames per second, into BirthdayVideos/videos/MyVideo_<n>.mp4 using libx264 at the ultrafast
     * preset and CRF 25. With hasAudio set, the trimmed and repeated track from createTrimmedAudio
     * is a second input, and -shortest ends the file with the shorter stream. Example: 300 saved
     * frames make a 30 s video.
     */
    public void createVideo() {
        Log.e("PREVIEWACTIVITY", "===Call Create Video");
        // Cleared first, so a later end of the slideshow does not encode again until the next
        // export sets it.
        this.exporting = false;
        // n runs from 0 to 999, so a name can repeat; -y lets FFmpeg overwrite the earlier file.
        this.videoFileName = "MyVideo_" + new Random().nextInt(1000) + ".mp4";
        String[] command;
        if (SlideshowState.hasAudio) {
            command = new String[17];
            command[0] = "-y";
            command[1] = "-r";
            // -r placed before -i sets the input frame rate, so each saved frame lasts 0.1 s.
            command[2] = "10.0";
            command[3] = "-i";
            command[4] = Environment.getExternalStorageDirectory().getPath() + File.separator + "BirthdayVideos" + File.separator + "images" + File.separator + "image%d.jpg";
            command[5] = "-i";
            // createTrimmedAudio runs synchronously while the command is built, so its trimming
            // and joining finish before FFmpeg starts.
            command[6] = createTrimmedAudio().getAbsolutePath();
            command[7] = "-strict";
            command[8] = "experimental";
            command[9] = "-vcodec";
            command[10] = "libx264";
            command[11] = "-preset";
            command[12] = "ultrafast";
            command[13] = "-crf";
            command[14] = "25";
            command[15] = "-shortest";
            // videoPath is set to the same path as the last argument, so the later media scans
            // point at FFmpeg's output.
            command[16] = Environment.getExternalStorageDirectory().getPath() + File.separator + "BirthdayVideos" + File.separator + "videos" + File.separator + this.videoFileName;
            this.videoPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "BirthdayVideos" + File.separator + "videos" + File.separator + this.videoFileName;
            Log.e("PREVIEWACTIVITY", "===isAddAudio");
        } else {
            command = new String[15];
            command[0] = "-y";
            command[1] = "-r";
            command[2] = "10.0";
            command[3] = "-i";
            command[4] = Environment.getExternalStorageDirectory().getPath() + File.separator + "BirthdayVideos" + File.separator + "images" + File.separator + "image%d.jpg";
            command[5] = "-strict";
            command[6] = "experimental";
            command[7] = "-vcodec";
            command[8] = "libx264";
            command[9] = "-preset";
            command[10] = "ultrafast";
            command[11] = "-crf";
            command[12] = "25";
            command[13] = "-shortest";
            command[14] = Environment.getExternalStorageDirectory().getPath() + File.separator + "BirthdayVideos" + File.separator + "videos" + File.separator + this.videoFileName;
            this.videoPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "BirthdayVideos" + File.separator + "videos" + File.separator + this.videoFileName;
            Log.e("PREVIEWACTIVITY", "===isAddAudio else");
        }
        Log.e("PREVIEWACTIVITY", "===finish");
        // Scans the output path before FFmpeg has written the file; runFfmpegCommand scans it
        // again with the video/mp4 type after a successful encode.
        MediaScannerConnection.scanFile(this, new String[]{this.videoPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
        // Logs each argument on its own line for debugging the command.
        for (String arg : command) {
            Log.e("Command", arg);
        }
        if (command.length != 0) {
            runFfmpegCommand(command);
        } else {
            Toast.makeText(this, "value zero", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * FFmpeg.execute blocks until the command ends and returns its code: 0 for success, 255 for
     * cancel, and anything else for failure, with the output then printed to the log. Only on
     * success are the temporary audio and image files deleted, notification 1001 turned into a
     * link to New_Gallery, SlideshowState's track cleared and the dialog dismissed with a listener
     * that shows an ad. Cancel and failure only dismiss the dialog and leave the temporary files
     * in place.
     */
    private void runFfmpegCommand(String[] command) {
        int rc = FFmpeg.execute(command);
        if (rc == 0) {
            // Scans the storage root and then the new file with its MIME type, so the video
            // appears in media queries.
            MediaScannerConnection.scanFile(this, new String[]{Environment.getExternalStorageDirectory().toString()}, null, new MediaScanListener());
            MediaScannerConnection.scanFile(this, new String[]{this.videoPath}, new String[]{"video/mp4"}, null);
            try {
                // Each delete has its own try, so a failure on the audio folder still lets the
                // image folder be cleared.
                deleteAudioFiles();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                deleteImageFiles();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Below API 16 no builder was made in showProgressDialog, so the notice is skipped
            // here as well.
            if (Build.VERSION.SDK_INT >= 16) {
                Intent resultIntent = new Intent(this, New_Gallery.class);
                // Tapping the notice reuses an existing gallery screen instead of stacking a new one.
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pending = PendingIntent.getActivity(this, 0, resultIntent, 0);
                // Reposting under the same id replaces the progress notice with this one, and
                // auto-cancel removes it on tap.
                this.notificationBuilder.setContentText("Video is Created.");
                this.notificationBuilder.setContentIntent(pending);
                this.notificationBuilder.setProgress(0, 0, false);
                this.notificationBuilder.setAutoCancel(true);
                this.notificationManager.notify(1001, this.notificationBuilder.build());
            }
            // The listener is attached just before dismissProgressDialog, so the closing ad
            // follows only a successful encode.
            this.progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PreviewActivity.this.adConfig.getAdNetwork() == 0) {
                        InterstitialAdManager.getInstance().showAd(new DismissInterstitialListener(PreviewActivity.this));
                    } else {
                        RewardedAdManager.getInstance().showAd(new DismissRewardedListener(PreviewActivity.this));
                    }
                }
            });
            dismissProgressDialog();
            // Clears the shared track, so the next editor session starts without music.
            SlideshowState.audioPath = "";
            SlideshowState.hasAudio = false;
            Log.i("mobile-ffmpeg", "Command execution completed successfully.");
        } else if (rc == 255) {
            Log.i("mobile-ffmpeg", "Command execution cancelled by user.");
            dismissProgressDialog();
        } else {
            Log.i("mobile-ffmpeg", String.format("Command execution failed with rc=%d and the output below.", rc));
            Config.printLastCommandOutput(Log.INFO);
            // A new dialog per export carries no dismiss listener, so no share screen opens.
            dismissProgressDialog();
        }
    }

    /**
     * Forces the soft keyboard open for the text dialog; hideKeyboard closes it from the dialog's
     * buttons.
     */
    public void showKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Common restart: stop both animations, clear both images, reload and replay the track from
     * startSec when one is set, reset currentIndex, and replace any pending step with one posted
     * after 1 ms. Several other handlers repeat these steps inline, so a change here may need the
     * same change in those handlers.
     */
    public void restartSlideshow() {
        this.replayButton.setVisibility(4);
        if (this.inAnimation != null) {
            this.inAnimation.stop(true);
        }
        if (this.outAnimation != null) {
            this.outAnimation.stop(true);
        }
        this.frontImage.setImageBitmap(null);
        this.backImage.setImageBitmap(null);
        if (SlideshowState.hasAudio && SlideshowState.audioPath != null) {
            this.audioHandler.postDelayed(this.audioLoopRunnable, (SlideshowState.endSec * 1000) - (SlideshowState.startSec * 1000));
            try {
                this.mediaPlayer.reset();
                this.mediaPlayer.setDataSource(SlideshowState.audioPath);
                this.mediaPlayer.prepare();
                SlideshowState.playing = true;
                this.mediaPlayer.start();
                this.mediaPlayer.seekTo(SlideshowState.startSec * 1000);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Back to the first image; the next playAnimation reads imagePaths[0].
        this.currentIndex = 0;
        this.slideHandler.removeCallbacks(this.slideshowThread);
        this.currentAnimation = this.selectedAnimation;
        this.slideHandler.postDelayed(this.slideshowThread, 1);
    }

    /**
     * Loads an AdMob unified native ad into the progress dialog's TemplateView and reveals it and
     * its container only on success; a failure leaves both as they are.
     */
    public void loadAdMobNative() {
        AdLoader.Builder builder = new AdLoader.Builder(this, this.adConfig.getAdUnitId(AdConfig.ADMOB_NATIVE_ID));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                PreviewActivity.this.nativeAdContainer.setVisibility(0);
                PreviewActivity.this.templateView.setVisibility(0);
                PreviewActivity.this.templateView.setNativeAd(unifiedNativeAd);
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        // Default native ad options with nothing overridden.
        builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Deletes every file in BirthdayVideos/audios, including trimmed, joined and ringtone copies,
     * and removes each file's media store row.
     */
    public void deleteAudioFiles() {
        File file = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "BirthdayVideos" + File.separator + "audios" + File.separator);
        if (file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                Log.e("Delete", "" + i);
                File fileToDelete = new File(file, children[i]);
                if (fileToDelete.exists()) {
                    fileToDelete.delete();
                    // The row is removed after the file, using the path of the file just deleted.
                    deleteMediaEntry(getContentResolver(), fileToDelete);
                }
            }
        }
    }

    /**
     * Deletes every saved frame in BirthdayVideos/images along with its media store row, so the
     * next export's image%d sequence holds only the frames that export writes.
     */
    public void deleteImageFiles() {
        String folderPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "BirthdayVideos" + File.separator + "images" + File.separator;
        if (new File(folderPath).exists()) {
            File file = new File(folderPath);
            if (file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    Log.e("Delete", "" + i);
                    File fileToDelete = new File(file, children[i]);
                    if (fileToDelete.exists()) {
                        fileToDelete.delete();
                        deleteMediaEntry(getContentResolver(), fileToDelete);
                    }
                }
            }
        }
    }

    /**
     * Hides the border of every text and image sticker. A visible border is the selection mark
     * tested by the colour bar and applyFont, so this runs before any sticker is selected and
     * after every tab click.
     */
    public void clearStickerBorders() {
        int countChildren = this.stickerLayout.getChildCount();
        for (int i = 0; i < countChildren; i++) {
            View stickerView = this.stickerLayout.getChildAt(i);
            if (stickerView instanceof TextStickerView) {
                ((TextStickerView) stickerView).setBorderVisibility(false);
            }
            if (stickerView instanceof ImageStickerView) {
                ((ImageStickerView) stickerView).setBorderVisibility(false);
            }
        }
    }

    /**
     * Adds a smart-size AdMob publisher banner to bannerContainer and loads it.
     */
    public void loadAdMobBanner() {
        PublisherAdView mAdView = new PublisherAdView(this);
        mAdView.setAdSizes(com.google.android.gms.ads.AdSize.SMART_BANNER);
        mAdView.setAdUnitId(this.adConfig.getAdUnitId(AdConfig.ADMOB_BANNER_ID));
        mAdView.loadAd(new PublisherAdRequest.Builder().build());
        this.bannerContainer.addView(mAdView);
    }

    /**
     * Adds a 50 dp high Audience Network banner to bannerContainer and loads it.
     */
    public void loadFacebookBanner() {
        AdView adView = new AdView(this, this.adConfig.getAdUnitId(AdConfig.FACEBOOK_BANNER_ID), AdSize.BANNER_HEIGHT_50);
        this.bannerContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * Adds a selected text sticker of 200 by 100 dp with the given text, font asset, colour and
     * alpha. Both coordinates are half the screen width minus DimensionUtils.dpToPx(100): if that
     * call gives 300 on a 1080 px screen, x and y are both 240.
     */
    public void addTextSticker(String text, String selectedFontName, int color, int alpha) {
        clearStickerBorders();
        TextStickerInfo mTextStickerInfo = new TextStickerInfo();
        mTextStickerInfo.setPosX((float) (this.displayMetrics.widthPixels / 2) - DimensionUtils.dpToPx(this, 100));
        mTextStickerInfo.setPosY((float) (this.displayMetrics.widthPixels / 2) - DimensionUtils.dpToPx(this, 100));
        mTextStickerInfo.setWidth(DimensionUtils.dpToPx(this, 200));
        mTextStickerInfo.setHeight(DimensionUtils.dpToPx(this, 100));
        mTextStickerInfo.setText(text);
        mTextStickerInfo.setFontName(selectedFontName);
        mTextStickerInfo.setTextColor(color);
        mTextStickerInfo.setTextAlpha(alpha);
        TextStickerView mStickerView = new TextStickerView(this);
        this.stickerLayout.addView(mStickerView);
        mStickerView.setTextInfo(mTextStickerInfo, false);
        if (Build.VERSION.SDK_INT >= 17) {
            mStickerView.setId(View.generateViewId());
        }
        // The activity receives this sticker's touch callbacks, so onTouchDown can move the
        // selection to it.
        mStickerView.setStickerListener(this);
        mStickerView.setBorderVisibility(true);
    }

    /**
     * Puts the bottom bar into the animation tab state, the same state the animation button sets
     * in onClick, but without clearing the sticker selection.
     */
    @Override
    public void showThemesTab() {
        this.musicLayout.setVisibility(4);
        this.durationLayout.setVisibility(4);
        this.themesLayout.setVisibility(0);
        this.bgLayout.setVisibility(4);
        this.framesLayout.setVisibility(4);
        this.textLayout.setVisibility(4);
        this.textIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
        this.bgsIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
        this.framesIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
        this.durationIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
        this.stickersIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
        this.animsIcon.setColorFilter(Color.parseColor("#e91e63"), PorterDuff.Mode.SRC_ATOP);
        this.musicIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
        this.animLabel.setTextColor(Color.parseColor("#e91e63"));
        this.frameLabel.setTextColor(Color.parseColor("#ffffff"));
        this.bgLabel.setTextColor(Color.parseColor("#ffffff"));
        this.timeLabel.setTextColor(Color.parseColor("#ffffff"));
        this.musicLabel.setTextColor(Color.parseColor("#ffffff"));
        this.textLabel.setTextColor(Color.parseColor("#ffffff"));
        this.stickerLabel.setTextColor(Color.parseColor("#ffffff"));
        this.animsIndicator.setVisibility(0);
        this.bgsIndicator.setVisibility(4);
        this.framesIndicator.setVisibility(4);
        this.stickersIndicator.setVisibility(4);
        this.musicIndicator.setVisibility(4);
        this.textIndicator.setVisibility(4);
        this.durationIndicator.setVisibility(4);
    }

    /**
     * Each tab button and its label share a case. A tab shows its panel, hides the other five,
     * tints its icon and label pink #e91e63 and all the others white, and shows only its own
     * indicator. Some tabs also act: the music icon sets customAudioSelected, stickers stop the
     * music and open Sticker_Selection with request 420, text opens the entry dialog, and both
     * music sources show an ad before opening their screens with requests 10 and 112.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addanims:
            case R.id.anim_text:
                this.musicLayout.setVisibility(4);
                this.durationLayout.setVisibility(4);
                this.themesLayout.setVisibility(0);
                this.bgLayout.setVisibility(4);
                this.framesLayout.setVisibility(4);
                this.textLayout.setVisibility(4);
                this.animsIcon.setColorFilter(Color.parseColor("#e91e63"), PorterDuff.Mode.SRC_ATOP);
                this.bgsIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.framesIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.durationIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.stickersIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.textIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.musicIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.animLabel.setTextColor(Color.parseColor("#e91e63"));
                this.frameLabel.setTextColor(Color.parseColor("#ffffff"));
                this.bgLabel.setTextColor(Color.parseColor("#ffffff"));
                this.timeLabel.setTextColor(Color.parseColor("#ffffff"));
                this.musicLabel.setTextColor(Color.parseColor("#ffffff"));
                this.textLabel.setTextColor(Color.parseColor("#ffffff"));
                this.stickerLabel.setTextColor(Color.parseColor("#ffffff"));
                this.animsIndicator.setVisibility(0);
                this.bgsIndicator.setVisibility(4);
                this.framesIndicator.setVisibility(4);
                this.stickersIndicator.setVisibility(4);
                this.musicIndicator.setVisibility(4);
                this.textIndicator.setVisibility(4);
                this.durationIndicator.setVisibility(4);
                break;
            case R.id.addbgs:
            case R.id.bg_text:
                this.musicLayout.setVisibility(4);
                this.durationLayout.setVisibility(4);
                this.themesLayout.setVisibility(4);
                this.bgLayout.setVisibility(0);
                this.framesLayout.setVisibility(4);
                this.textLayout.setVisibility(4);
                this.animsIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.bgsIcon.setColorFilter(Color.parseColor("#e91e63"), PorterDuff.Mode.SRC_ATOP);
                this.framesIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.durationIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.stickersIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.textIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.musicIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.animLabel.setTextColor(Color.parseColor("#ffffff"));
                this.frameLabel.setTextColor(Color.parseColor("#ffffff"));
                this.bgLabel.setTextColor(Color.parseColor("#e91e63"));
                this.timeLabel.setTextColor(Color.parseColor("#ffffff"));
                this.musicLabel.setTextColor(Color.parseColor("#ffffff"));
                this.textLabel.setTextColor(Color.parseColor("#ffffff"));
                this.stickerLabel.setTextColor(Color.parseColor("#ffffff"));
                this.animsIndicator.setVisibility(4);
                this.bgsIndicator.setVisibility(0);
                this.framesIndicator.setVisibility(4);
                this.stickersIndicator.setVisibility(4);
                this.musicIndicator.setVisibility(4);
                this.textIndicator.setVisibility(4);
                this.durationIndicator.setVisibility(4);
                break;
            case R.id.addframes:
            case R.id.frame_text:
                this.musicLayout.setVisibility(4);
                this.durationLayout.setVisibility(4);
                this.themesLayout.setVisibility(4);
                this.bgLayout.setVisibility(4);
                this.framesLayout.setVisibility(0);
                this.textLayout.setVisibility(4);
                this.animLabel.setTextColor(Color.parseColor("#ffffff"));
                this.frameLabel.setTextColor(Color.parseColor("#e91e63"));
                this.bgLabel.setTextColor(Color.parseColor("#ffffff"));
                this.timeLabel.setTextColor(Color.parseColor("#ffffff"));
                this.musicLabel.setTextColor(Color.parseColor("#ffffff"));
                this.textLabel.setTextColor(Color.parseColor("#ffffff"));
                this.stickerLabel.setTextColor(Color.parseColor("#ffffff"));
                this.animsIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.bgsIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.framesIcon.setColorFilter(Color.parseColor("#e91e63"), PorterDuff.Mode.SRC_ATOP);
                this.durationIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.stickersIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.textIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.musicIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.animsIndicator.setVisibility(4);
                this.bgsIndicator.setVisibility(4);
                this.framesIndicator.setVisibility(0);
                this.stickersIndicator.setVisibility(4);
                this.musicIndicator.setVisibility(4);
                this.textIndicator.setVisibility(4);
                this.durationIndicator.setVisibility(4);
                break;
            // The music icon opens the music panel and sets customAudioSelected; the music label
            // case further down shows the same panel without setting it.
            case R.id.addmusic:
                this.musicLayout.setVisibility(0);
                this.durationLayout.setVisibility(4);
                this.themesLayout.setVisibility(4);
                this.bgLayout.setVisibility(4);
                this.framesLayout.setVisibility(4);
                this.textLayout.setVisibility(4);
                this.animLabel.setTextColor(Color.parseColor("#ffffff"));
                this.frameLabel.setTextColor(Color.parseColor("#ffffff"));
                this.bgLabel.setTextColor(Color.parseColor("#ffffff"));
                this.timeLabel.setTextColor(Color.parseColor("#ffffff"));
                this.musicLabel.setTextColor(Color.parseColor("#e91e63"));
                this.textLabel.setTextColor(Color.parseColor("#ffffff"));
                this.stickerLabel.setTextColor(Color.parseColor("#ffffff"));
                this.animsIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.bgsIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.framesIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.durationIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.stickersIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.textIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.musicIcon.setColorFilter(Color.parseColor("#e91e63"), PorterDuff.Mode.SRC_ATOP);
                this.animsIndicator.setVisibility(4);
                this.bgsIndicator.setVisibility(4);
                this.framesIndicator.setVisibility(4);
                this.stickersIndicator.setVisibility(4);
                this.musicIndicator.setVisibility(0);
                this.textIndicator.setVisibility(4);
                this.durationIndicator.setVisibility(4);
                this.customAudioSelected = true;
                break;
            case R.id.addstickers:
            case R.id.sticker_text:
                // The music stops before the sticker screen opens; onActivityResult for request
                // 420 reloads it.
                if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.reset();
                    this.mediaPlayer.stop();
                }
                this.musicLayout.setVisibility(4);
                this.durationLayout.setVisibility(4);
                this.themesLayout.setVisibility(4);
                this.bgLayout.setVisibility(4);
                this.framesLayout.setVisibility(4);
                this.textLayout.setVisibility(4);
                this.animLabel.setTextColor(Color.parseColor("#ffffff"));
                this.frameLabel.setTextColor(Color.parseColor("#ffffff"));
                this.bgLabel.setTextColor(Color.parseColor("#ffffff"));
                this.timeLabel.setTextColor(Color.parseColor("#ffffff"));
                this.musicLabel.setTextColor(Color.parseColor("#ffffff"));
                this.textLabel.setTextColor(Color.parseColor("#ffffff"));
                this.stickerLabel.setTextColor(Color.parseColor("#e91e63"));
                this.animsIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.bgsIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.framesIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.durationIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.stickersIcon.setColorFilter(Color.parseColor("#e91e63"), PorterDuff.Mode.SRC_ATOP);
                this.textIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.musicIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.animsIndicator.setVisibility(4);
                this.bgsIndicator.setVisibility(4);
                this.framesIndicator.setVisibility(4);
                this.stickersIndicator.setVisibility(0);
                this.musicIndicator.setVisibility(4);
                this.textIndicator.setVisibility(4);
                this.durationIndicator.setVisibility(4);
                Intent intent = new Intent(this, Sticker_Selection.class);
                // onActivityResult matches 420 and reads the sticker_path extra from the result.
                startActivityForResult(intent, 420);
                break;
            case R.id.addtext:
            case R.id.text_text:
                // The text panel is hidden while the dialog is up and shown again only when text
                // is added.
                if (this.textLayout.getVisibility() == 0) {
                    this.textLayout.setVisibility(4);
                }
                if (!isFinishing()) {
                    final Dialog textDialog = new Dialog(this);
                    textDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    textDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                    textDialog.setContentView(R.layout.custom_dialog_text);
                    // Not cancelable, so only the cancel and done buttons close the dialog and
                    // hide the keyboard.
                    textDialog.setCancelable(false);
                    textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    textDialog.getWindow().setGravity(17);
                    this.textInput = textDialog.findViewById(R.id.edittext_dialog);
                    showKeyboard();
                    textDialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PreviewActivity.this.hideKeyboard();
                            textDialog.dismiss();
                        }
                    });
                    textDialog.findViewById(R.id.donetext_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An empty entry keeps the dialog open with a toast. Whitespace-only
                            // text passes this check, and after trimming it becomes an empty
                            // sticker.
                            if (PreviewActivity.this.textInput.getText().toString().equals("")) {
                                Toast.makeText(PreviewActivity.this, "Fields are empty...", Toast.LENGTH_LONG).show();
                                return;
                            }
                            PreviewActivity.this.hideKeyboard();
                            textDialog.dismiss();
                            // The new sticker is white (-1), fully opaque (255) and set in f1.ttf,
                            // the first of fontFiles.
                            PreviewActivity.this.addTextSticker(PreviewActivity.this.textInput.getText().toString().trim(), "f1.ttf", -1, 255);
                            PreviewActivity.this.textLayout.setVisibility(0);
                        }
                    });
                    textDialog.show();
                }
                this.musicLayout.setVisibility(4);
                this.durationLayout.setVisibility(4);
                this.themesLayout.setVisibility(4);
                this.bgLayout.setVisibility(4);
                this.framesLayout.setVisibility(4);
                this.animsIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.bgsIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.framesIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.durationIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.stickersIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.textIcon.setColorFilter(Color.parseColor("#e91e63"), PorterDuff.Mode.SRC_ATOP);
                this.musicIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.animLabel.setTextColor(Color.parseColor("#ffffff"));
                this.frameLabel.setTextColor(Color.parseColor("#ffffff"));
                this.bgLabel.setTextColor(Color.parseColor("#ffffff"));
                this.timeLabel.setTextColor(Color.parseColor("#ffffff"));
                this.musicLabel.setTextColor(Color.parseColor("#ffffff"));
                this.textLabel.setTextColor(Color.parseColor("#e91e63"));
                this.stickerLabel.setTextColor(Color.parseColor("#ffffff"));
                this.animsIndicator.setVisibility(4);
                this.bgsIndicator.setVisibility(4);
                this.framesIndicator.setVisibility(4);
                this.stickersIndicator.setVisibility(4);
                this.musicIndicator.setVisibility(4);
                this.textIndicator.setVisibility(0);
                this.durationIndicator.setVisibility(4);
                break;
            case R.id.duration:
            case R.id.time_text:
                this.musicLayout.setVisibility(4);
                this.durationLayout.setVisibility(0);
                this.themesLayout.setVisibility(4);
                this.bgLayout.setVisibility(4);
                this.framesLayout.setVisibility(4);
                this.textLayout.setVisibility(4);
                this.animLabel.setTextColor(Color.parseColor("#ffffff"));
                this.frameLabel.setTextColor(Color.parseColor("#ffffff"));
                this.bgLabel.setTextColor(Color.parseColor("#ffffff"));
                this.timeLabel.setTextColor(Color.parseColor("#e91e63"));
                this.musicLabel.setTextColor(Color.parseColor("#ffffff"));
                this.textLabel.setTextColor(Color.parseColor("#ffffff"));
                this.stickerLabel.setTextColor(Color.parseColor("#ffffff"));
                this.animsIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.bgsIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.framesIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.durationIcon.setColorFilter(Color.parseColor("#e91e63"), PorterDuff.Mode.SRC_ATOP);
                this.stickersIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.textIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.musicIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.animsIndicator.setVisibility(4);
                this.bgsIndicator.setVisibility(4);
                this.framesIndicator.setVisibility(4);
                this.stickersIndicator.setVisibility(4);
                this.musicIndicator.setVisibility(4);
                this.textIndicator.setVisibility(4);
                this.durationIndicator.setVisibility(0);
                break;
            case R.id.gallery_music:
                this.adConfig.setMusicSource(false);
                MyApplication.clickCount = 1;
                if (this.adConfig.getAdNetwork() == 0) {
                    InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.InterstitialAdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent i = new Intent(PreviewActivity.this, Music_list_activity.class);
                            // Request 10: the picked song is read from temp.mp3 in
                            // onActivityResult.
                            PreviewActivity.this.startActivityForResult(i, 10);
                        }
                    });
                } else {
                    RewardedAdManager.getInstance().showAd(new RewardedAdManager.RewardedAdListener() {
                        @Override
                        public void onRewardEarned() {
                            Intent i = new Intent(PreviewActivity.this, Music_list_activity.class);
                            PreviewActivity.this.startActivityForResult(i, 10);
                        }
                    });
                }
                break;
            case R.id.music_text:
                this.musicLayout.setVisibility(0);
                this.durationLayout.setVisibility(4);
                this.themesLayout.setVisibility(4);
                this.bgLayout.setVisibility(4);
                this.framesLayout.setVisibility(4);
                this.textLayout.setVisibility(4);
                this.animLabel.setTextColor(Color.parseColor("#ffffff"));
                this.frameLabel.setTextColor(Color.parseColor("#ffffff"));
                this.bgLabel.setTextColor(Color.parseColor("#ffffff"));
                this.timeLabel.setTextColor(Color.parseColor("#ffffff"));
                this.musicLabel.setTextColor(Color.parseColor("#e91e63"));
                this.textLabel.setTextColor(Color.parseColor("#ffffff"));
                this.stickerLabel.setTextColor(Color.parseColor("#ffffff"));
                this.animsIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.bgsIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.framesIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.durationIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.stickersIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.textIcon.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                this.musicIcon.setColorFilter(Color.parseColor("#e91e63"), PorterDuff.Mode.SRC_ATOP);
                this.animsIndicator.setVisibility(4);
                this.bgsIndicator.setVisibility(4);
                this.framesIndicator.setVisibility(4);
                this.stickersIndicator.setVisibility(4);
                this.musicIndicator.setVisibility(0);
                this.textIndicator.setVisibility(4);
                this.durationIndicator.setVisibility(4);
                break;
            case R.id.online_music:
                this.adConfig.setMusicSource(true);
                MyApplication.clickCount = 1;
                if (this.adConfig.getAdNetwork() == 0) {
                    InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.InterstitialAdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent i = new Intent(PreviewActivity.this, Online_Music.class);
                            // Request 112 is handled exactly like 10 in onActivityResult.
                            PreviewActivity.this.startActivityForResult(i, 112);
                        }
                    });
                } else {
                    RewardedAdManager.getInstance().showAd(new RewardedAdManager.RewardedAdListener() {
                        @Override
                        public void onRewardEarned() {
                            Intent i = new Intent(PreviewActivity.this, Online_Music.class);
                            PreviewActivity.this.startActivityForResult(i, 112);
                        }
                    });
                }
                break;
            default:
                break;
        }
        // Runs for every click, including the text case, so no sticker stays selected after a tab
        // change.
        clearStickerBorders();
    }

    /**
     * Handles the music screens (10 and 112) and the sticker screen (420) when they answer
     * RESULT_OK. A song replaces the player with a looping one on temp.mp3, sets the whole track
     * as the trim range and restarts the preview. A sticker restarts the preview, reloading the
     * music if a track is set, then decodes, crops and adds the picked image. Any other result
     * goes straight to super.
     */
    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("TEMP_DIRECTORY_AUDIO", String.valueOf(requestCode) + "---" + String.valueOf(resultCode));
        if ((requestCode == 10 || requestCode == 112) && resultCode == RESULT_OK) {
            Log.e("MP3SONGPLAY", "Done");
            // The picked track is always read from temp.mp3 under AppStorage.rootPath, not from
            // the result intent. The music screens for requests 10 and 112 leave the file there
            // before they answer RESULT_OK (-1); left without a song, the editor keeps its music.
            Uri uri = Uri.parse(AppStorage.rootPath + "/temp.mp3");
            SlideshowState.hasAudio = true;
            long durationMs = 0;
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(this, uri);
                durationMs = Long.parseLong(mediaMetadataRetriever.extractMetadata(9));
                mediaMetadataRetriever.release();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Example: 61,500 ms gives 61 s, so startSec 0 and endSec 61.
            SlideshowState.audioDurationSec = TimeUnit.MILLISECONDS.toSeconds(durationMs);
            SlideshowState.startSec = 0;
            SlideshowState.endSec = (int) SlideshowState.audioDurationSec;
            try {
                SlideshowState.audioPath = uri.toString();
                this.selectedAudioPath = uri.toString();
                this.customAudioSelected = true;
                // The old player is released and a new one replaces the field, so later reset,
                // start and pause calls act on this one.
                this.mediaPlayer.release();
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setDataSource(SlideshowState.audioPath);
                // Looping makes this player repeat the whole file by itself. A later restart
                // resets it, which also clears looping, before loading audioPath again.
                this.mediaPlayer.setLooping(true);
                this.mediaPlayer.prepare();
                this.mediaPlayer.start();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if (this.inAnimation != null) {
                this.inAnimation.stop(true);
            }
            if (this.outAnimation != null) {
                this.outAnimation.stop(true);
            }
            this.replayButton.setVisibility(4);
            this.currentIndex = 0;
            this.frontImage.setImageBitmap(null);
            this.backImage.setImageBitmap(null);
            // As in the other restarts, the old step is removed and a new one posted after 1 ms
            // from the first image.
            this.currentAnimation = this.selectedAnimation;
            this.slideHandler.removeCallbacks(this.slideshowThread);
            this.slideHandler.postDelayed(this.slideshowThread, 1);
        } else if (requestCode == 420 && resultCode == RESULT_OK) {
            // Recomputed from the shared path; an empty audioPath, as left after an export or a
            // back press, means there is no track.
            SlideshowState.hasAudio = SlideshowState.audioPath != null && !SlideshowState.audioPath.isEmpty();
            // The sticker screen may return while a resume is pending. Either way the audio, if a
            // track is set, restarts from startSec before the sticker is added.
            if (SlideshowState.resumePending) {
                SlideshowState.resumePending = false;
                this.audioHandler.postDelayed(this.audioLoopRunnable, (SlideshowState.endSec * 1000) - (SlideshowState.startSec * 1000));
                try {
                    this.mediaPlayer.reset();
                    this.mediaPlayer.setDataSource(SlideshowState.audioPath);
                    this.mediaPlayer.prepare();
                    SlideshowState.playing = true;
                    this.mediaPlayer.start();
                    this.mediaPlayer.seekTo(SlideshowState.startSec * 1000);
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            } else if (SlideshowState.hasAudio && SlideshowState.audioPath != null) {
                this.audioHandler.postDelayed(this.audioLoopRunnable, (SlideshowState.endSec * 1000) - (SlideshowState.startSec * 1000));
                try {
                    this.mediaPlayer.reset();
                    this.mediaPlayer.setDataSource(SlideshowState.audioPath);
                    this.mediaPlayer.prepare();
                    SlideshowState.playing = true;
                    this.mediaPlayer.start();
                    this.mediaPlayer.seekTo(SlideshowState.startSec * 1000);
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            if (this.inAnimation != null) {
                this.inAnimation.stop(true);
            }
            if (this.outAnimation != null) {
                this.outAnimation.stop(true);
            }
            this.replayButton.setVisibility(4);
            this.currentIndex = 0;
            this.frontImage.setImageBitmap(null);
            this.backImage.setImageBitmap(null);
            this.currentAnimation = this.selectedAnimation;
            this.slideHandler.removeCallbacks(this.slideshowThread);
            this.slideHandler.postDelayed(this.slideshowThread, 1);
            // The crop returns null for a fully transparent image, and that null is what
            // addImageSticker then receives.
            addImageSticker("", "", cropTransparentBorders(decodeBitmap(data.getStringExtra("sticker_path"))));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finds the smallest rectangle holding every pixel whose alpha is above 0 and returns that
     * part of source as a new bitmap, or null when every pixel is transparent. Example: in a
     * 100x100 image whose visible pixels lie only in columns 10 to 89 and rows 20 to 79, the
     * result is 80x60 taken from (10, 20). Each pixel is read once with getPixel, so the cost
     * grows with the full area.
     */
    public Bitmap cropTransparentBorders(Bitmap source) {
        int i;
        int minX = source.getWidth();
        int minY = source.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (i = 0; i < source.getHeight(); i++) {
            for (int j = 0; j < source.getWidth(); j++) {
                // The top byte of an ARGB colour is alpha; shifting by 24 and masking with 255
                // gives a value from 0 to 255.
                if (((source.getPixel(j, i) >> 24) & 255) > 0) {
                    if (j < minX) {
                        minX = j;
                    }
                    if (j > maxX) {
                        maxX = j;
                    }
                    if (i < minY) {
                        minY = i;
                    }
                    if (i > maxY) {
                        maxY = i;
                    }
                }
            }
        }
        // The minimums start at the size and the maximums at -1, so they stay crossed only when no
        // pixel matched.
        if (maxX < minX || maxY < minY) {
            return null;
        }
        // Plus one on each side because both ends of the range are inclusive.
        return Bitmap.createBitmap(source, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Leaving the editor stops both step chains and the music, forgets the shared track, resets
     * the frame counter and deletes the temporary audio and image files before finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.slideHandler.removeCallbacks(this.slideshowThread);
        this.slideHandler.removeCallbacks(this.frameCaptureThread);
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.reset();
            this.mediaPlayer.stop();
        }
        // Clearing the shared track makes onResume and the sticker result treat a later session as
        // having no audio.
        SlideshowState.audioPath = "";
        SlideshowState.hasAudio = false;
        progress = 0;
        try {
            deleteAudioFiles();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            deleteImageFiles();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        finish();
    }

    /**
     * Starts an export: builds a new non-cancelable dialog, binds the views that updateProgress
     * and the ads write to, loads a native ad for the current network and shows the dialog. It
     * then stops the preview, clears both images, resets currentIndex and progress, posts the
     * first step at 0 ms and sets startCapture and exporting. The post runs only after this method
     * returns on the main thread, so both flags are already true when it runs.
     */
    public void showProgressDialog() {
        this.loadingLayout.setVisibility(0);
        this.progressDialog = new Dialog(this);
        // requestFeature must come before setContentView, or the dialog throws.
        this.progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.progressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        this.progressDialog.setContentView(R.layout.progress_layout);
        this.progressDialog.setCancelable(false);
        this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Gravity 17 is CENTER; the transparent background above leaves only the layout's own
        // drawing visible.
        this.progressDialog.getWindow().setGravity(17);
        this.progressBar = this.progressDialog.findViewById(R.id.progress_id);
        this.roundProgressLayout = this.progressDialog.findViewById(R.id.round_progress);
        this.nativeAdContainer = this.progressDialog.findViewById(R.id.relative_native);
        this.facebookNativeLayout = this.progressDialog.findViewById(R.id.native_ad_container);
        this.templateView = this.progressDialog.findViewById(R.id.my_template);
        // The native ad is requested only after the ad containers are bound just above, since its
        // callbacks write to them.
        if (this.adConfig.getAdNetwork() == 0) {
            loadAdMobNative();
        } else {
            loadFacebookNative();
        }
        this.progressPercentText = this.progressDialog.findViewById(R.id.textone);
        this.progressCountText = this.progressDialog.findViewById(R.id.texttwo);
        this.audioText = this.progressDialog.findViewById(R.id.audio_textview);
        this.videoText = this.progressDialog.findViewById(R.id.video_textview);
        this.audioDoneIcon = this.progressDialog.findViewById(R.id.apply_audio);
        this.videoDoneIcon = this.progressDialog.findViewById(R.id.apply_video);
        // Shown only if the activity is not finishing and no earlier progress dialog is still on
        // screen.
        if (!isFinishing() && !isDialogShowing()) {
            this.progressDialog.show();
        }
        if (this.inAnimation != null) {
            this.inAnimation.stop(true);
        }
        if (this.outAnimation != null) {
            this.outAnimation.stop(true);
        }
        this.slideHandler.removeCallbacks(this.slideshowThread);
        this.slideHandler.removeCallbacks(this.frameCaptureThread);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PreviewActivity.this.frontImage.setImageBitmap(null);
                PreviewActivity.this.backImage.setImageBitmap(null);
            }
        });
        this.currentIndex = 0;
        progress = 0;
        // A 0 ms delay still goes through the queue, so it runs after the flags below are set.
        this.slideHandler.postDelayed(this.slideshowThread, 0);
        this.startCapture = true;
        this.exporting = true;
        if (Build.VERSION.SDK_INT >= 26) {
            // Importance 3 is IMPORTANCE_DEFAULT, and a null sound keeps the progress updates
            // silent.
            NotificationChannel serviceChannel = new NotificationChannel(this.channelId, "Example Service Channel", 3);
            serviceChannel.setSound(null, null);
            getSystemService(NotificationManager.class).createNotificationChannel(serviceChannel);
        }
        if (Build.VERSION.SDK_INT >= 16) {
            if (Build.VERSION.SDK_INT >= 26) {
                this.notificationBuilder = new Notification.Builder(this, this.channelId);
            } else {
                this.notificationBuilder = new Notification.Builder(this);
            }
            // Only the text and icon are set here; updateProgress adds the progress bar and
            // runFfmpegCommand the final text and tap action.
            this.notificationBuilder.setContentText("Video creation in progress...").setSmallIcon(R.drawable.birth_video_icon);
        }
    }

    public boolean isDialogShowing() {
        return this.progressDialog != null && this.progressDialog.isShowing();
    }

    public void dismissProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Copies the bundled ringtone at position from the assets ringtones folder to a timestamped
     * mp3 in BirthdayVideos/audios and makes it the track, with the whole length as the trim
     * range. It then starts a new player on it and restarts the slideshow from the first image. A
     * missing asset prints the error and returns before anything changes.
     */
    @Override
    @SuppressLint("NewApi")
    public void applyRingtone(int position) {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.reset();
            this.mediaPlayer.stop();
        }
        InputStream inputStream = null;
        try {
            inputStream = getAssets().open("ringtones/" + ((RingtoneItem) RingtoneCatalog.load(this).get(position)).getFileName());
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        assert inputStream != null;
        BufferedInputStream in = new BufferedInputStream(inputStream);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Reads the asset into memory 50 bytes at a time; the whole file is held in the buffer
        // before it is written out.
        byte[] chunk = new byte[50];
        while (true) {
            try {
                int bytesRead = in.read(chunk, 0, chunk.length);
                if (bytesRead == -1) {
                    break;
                }
                buffer.write(chunk, 0, bytesRead);
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        // This is the folder that deleteAudioFiles empties after an export or on back, so the copy
        // lasts only for this session.
        File outputFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "BirthdayVideos" + File.separator + "audios" + File.separator + "myaudio_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date()) + ".mp3");
        try {
            FileOutputStream output = new FileOutputStream(outputFile);
            output.write(buffer.toByteArray());
            output.flush();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent returnIntent = new Intent();
        returnIntent.putExtra("audiopath", outputFile.getAbsolutePath());
        returnIntent.putExtra("list_position", position);
        Uri data = Uri.fromFile(new File(outputFile.getAbsolutePath()));
        if (data.getPath() != null) {
            try {
                this.audioExtension = FilenameUtils.getExtension(UriPathResolver.resolvePath(this, data));
            } catch (NumberFormatException numberFormatException) {
                numberFormatException.printStackTrace();
            } catch (IllegalArgumentException illegalArgumentException) {
                illegalArgumentException.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            if (this.audioExtension == null || !this.audioExtension.equals("mp3")) {
                Toast.makeText(this, "Please select mp3 file only for audio and try again!", Toast.LENGTH_SHORT).show();
            } else {
                SlideshowState.hasAudio = true;
                long durationMs = 0;
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    mediaMetadataRetriever.setDataSource(this, data);
                    durationMs = Long.parseLong(mediaMetadataRetriever.extractMetadata(9));
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SlideshowState.audioDurationSec = TimeUnit.MILLISECONDS.toSeconds(durationMs);
                SlideshowState.startSec = 0;
                // Example: a 28,900 ms ringtone gives endSec 28, the whole track.
                SlideshowState.endSec = (int) SlideshowState.audioDurationSec;
                try {
                    SlideshowState.audioPath = UriPathResolver.resolvePath(this, data);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e5) {
                    try {
                        e5.printStackTrace();
                    } catch (Exception e6) {
                        e6.printStackTrace();
                    }
                }
                this.mediaPlayer = new MediaPlayer();
                try {
                    this.mediaPlayer.setDataSource(SlideshowState.audioPath);
                    this.mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.mediaPlayer.start();
            }
            if (this.inAnimation != null) {
                this.inAnimation.stop(true);
            }
            if (this.outAnimation != null) {
                this.outAnimation.stop(true);
            }
            this.replayButton.setVisibility(4);
            this.currentIndex = 0;
            this.frontImage.setImageBitmap(null);
            this.backImage.setImageBitmap(null);
            this.currentAnimation = this.selectedAnimation;
            this.slideHandler.removeCallbacks(this.slideshowThread);
            // Same restart sequence as in setupAnimations: back to the first image and a single
            // step posted after 1 ms.
            this.slideHandler.postDelayed(this.slideshowThread, 1);
        }
    }

    /**
     * Loads the file with Glide into the view, resized to previewWidth by previewHeight from the
     * latest computePreviewSize. The application context ties the request to the app rather than
     * to this screen.
     */
    public void loadImageInto(ImageView view, String attachmentPath) {
        try {
            this.targetImageView = view;
            Glide.with(getApplicationContext()).load(new File(attachmentPath)).override(this.previewWidth, this.previewHeight).into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets fontFiles[fontIndex] on each selected text sticker, that is each one with its border
     * shown; fontIndex must be between 0 and 14.
     */
    @Override
    public void applyFont(int fontIndex) {
        int countChildren = this.stickerLayout.getChildCount();
        for (int i = 0; i < countChildren; i++) {
            View stickerView = this.stickerLayout.getChildAt(i);
            if (stickerView instanceof TextStickerView) {
                TextStickerView textSticker = (TextStickerView) stickerView;
                if (textSticker.getBorderVisibility()) {
                    textSticker.setTextFont(this.fontFiles[fontIndex]);
                    stickerView.invalidate();
                }
            }
        }
    }
}
