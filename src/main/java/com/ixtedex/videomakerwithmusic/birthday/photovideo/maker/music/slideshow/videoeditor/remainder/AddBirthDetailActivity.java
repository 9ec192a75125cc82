/*
 * Adds a birthday record, or edits one when the static Birthday_list_Activity.editMode flag is
 * set. onCreate loads a native ad from the configured network and opens BirthdayDatabase. In edit
 * mode it also fills the name, date and picture from intent extras. Tapping the picture picks a
 * gallery image, and onActivityResult decodes it scaled to the screen and orients it. It then
 * shows an interstitial or rewarded ad and opens Circle_CropActivity, whose static croppedBitmap
 * is shown on return. On save, the dd-MM-yyyy date becomes a next occurrence and a days-left
 * count, the crop is written as a JPEG, and the row is inserted or updated before the list
 * reopens.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.remainder;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.lyricalbirthdayvideo.birthdayvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.TemplateView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.RewardedAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdConfig;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MainActivity2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddBirthDetailActivity extends AppCompatActivity implements View.OnClickListener {
    TemplateView templateView;
    RelativeLayout nativeLayout;
    AdConfig adHelper;

    /**
     * Gallery image after scaling and orientation in onActivityResult, kept in a public static
     * field reachable from other classes; the picture that gets saved is
     * Circle_CropActivity.croppedBitmap, not this one.
     */
    public static Bitmap croppedBitmap;

    ImageView backButton;
    MyTextView dateText;
    EditText nameInput;
    CircleImageView circleImage;

    Button addButton;
    BirthdayDatabase dbHelper;

    com.nostra13.universalimageloader.core.ImageLoader imageLoader;

    /**
     * Initial day, month and year for the date picker; the month is zero-based, as Calendar and
     * DatePickerDialog use it.
     */
    int birthDay;
    int birthMonth;
    int birthYear;
    /**
     * Days from today to nextBirthDate, set by computeDaysLeft, or in edit mode first from the
     * SELAPSE extra.
     */
    int daysLeft;

    /**
     * -1 means no orientation is known. 1 and 2 select a horizontal or vertical flip, and any
     * other value is passed to ImageUtils.rotate.
     */
    int imageRotation = -1;

    /**
     * Last date chosen in the picker, in dd-MM-yyyy form; the save path reads the date from
     * dateText instead.
     */
    String selectedDate;
    /**
     * nextBirthDate is written by updateNextBirthDate and savedImagePath by saveCroppedImage, and
     * onClick reads each right after those calls.
     */
    String imagePath, remindFlag, nextBirthDate, savedImagePath;

    public static boolean skipExitPrompt;
    private final String logTag = MainActivity2.class.getSimpleName();

    NativeAdLayout nativeAdContainer;

    //Edit Purpose
    String birthdayId, originalImagePath, birthName,
            birthDateText, reminderType;

    /**
     * Requests a Facebook native ad. The panel is made visible only in onAdLoaded, which adds the
     * rendered view at 250 dp tall; errors are only logged, so a failed load leaves the panel as
     * the layout defines it.
     */
    private void loadFacebookNativeAd() {

        final NativeAd nativeAd = new NativeAd(this, adHelper.getAdUnitId(AdConfig.FACEBOOK_NATIVE_ID));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(logTag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeLayout.setVisibility(View.VISIBLE);
                nativeAdContainer.setVisibility(View.VISIBLE);

                Log.d(logTag, "Native ad is loaded and ready to be displayed!");

                // Render the Native Ad Template
                View adView = NativeAdView.render(AddBirthDetailActivity.this, nativeAd);
                // Add the Ad view into the ad container.
                int dpAsPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250,
                        getResources().getDisplayMetrics());
                // The 250 dp height is converted with the display density, so at a density of 2.0
                // it becomes 500 px.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        dpAsPixels);

                nativeAdContainer.addView(adView, lp);

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(logTag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(logTag, "Native ad impression logged!");

            }
        });

        // Loading is asynchronous; the listener methods above run later, after this method has
        // returned.
        nativeAd.loadAd();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the next occurrence of a dd-MM-yyyy birth date by keeping the first six characters
     * "dd-MM-" and appending a year. For example "15-03-" is given this year; if that day is
     * already past it gets next year instead. The input must be in the dd-MM-yyyy form the date
     * picker writes.
     */
    private void updateNextBirthDate(String selectedBirth) {

        Calendar calendar = Calendar.getInstance();
        int currentYr = calendar.get(Calendar.YEAR);
        int nextYr = currentYr + 1;
        // Starts with this year's occurrence so that it can be compared with today.
        nextBirthDate = selectedBirth.substring(0, 6) + currentYr;

        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat
                = new SimpleDateFormat("dd-MM-yyyy");
        // Today is formatted and parsed back so both dates sit at midnight and the comparison
        // ignores the time of day.
        String currentDate = simpleDateFormat.format(Calendar.getInstance().getTime());

        Date enterBirth = parseDate(nextBirthDate);
        Date todayDate = parseDate(currentDate);

        // Only a past date moves to next year; a later or equal date keeps this year, so a
        // birthday falling today gives zero days left.
        if (enterBirth.compareTo(todayDate) > 0) {
            nextBirthDate = selectedBirth.substring(0, 6) + currentYr;
        } else if (enterBirth.compareTo(todayDate) < 0) {
            nextBirthDate = selectedBirth.substring(0, 6) + nextYr;
        } else if (enterBirth.compareTo(todayDate) == 0) {
            nextBirthDate = selectedBirth.substring(0, 6) + currentYr;
        }

    }

    /**
     * Decodes the image at the intent's URI, sampled down for a w by h target. A first pass with
     * inJustDecodeBounds reads only the size, and the stream is reopened because that pass
     * consumed it. Any exception, including a missing URI, returns null.
     */
    public static Bitmap decodeScaledBitmap(Context context, Intent data, int w, int h) {
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = true;

        Bitmap bmp = null;

        try {
            InputStream input = context.getContentResolver().openInputStream(data.getData());
            BitmapFactory.decodeStream(input, null, bmpFactoryOptions);
            if (input != null) {
                input.close();
            }
            // For wide or square images the sample size is the integer ratio of width to target;
            // 4000 px wide with w 1080 gives 3, and images within the target keep 1.
            int defaultScale = 1;
            if (bmpFactoryOptions.outWidth >= bmpFactoryOptions.outHeight) {
                if (bmpFactoryOptions.outWidth > w) {
                    defaultScale = bmpFactoryOptions.outWidth / w;
                }
            }

            // portrait image taller than the target: use a power-of-two sample size
            if (bmpFactoryOptions.outHeight > bmpFactoryOptions.outWidth) {
                if (bmpFactoryOptions.outHeight > h) {
                    // Rounds log2(outHeight / h) to the nearest whole number and raises 2 to it;
                    // 4000 px high with h 1920 gives about 1.06, rounded to 1, so the sample size
                    // is 2.
                    defaultScale = (int) Math.pow(2.0, (int) Math.round(Math.log(h / (double) bmpFactoryOptions.outHeight) / Math.log(0.5)));
                }
            }

            // A fresh Options object drops inJustDecodeBounds, so this second pass returns pixels.
            bmpFactoryOptions = new BitmapFactory.Options();
            bmpFactoryOptions.inSampleSize = defaultScale;
            InputStream input1 = context.getContentResolver().openInputStream(data.getData());

            bmp = BitmapFactory.decodeStream(input1, null, bmpFactoryOptions);

            if (input1 != null) {
                input1.close();
            }
            return bmp;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decodes the picked image bounded by the screen size, then rotates it by the degrees
     * getExifRotation reports for its file path. It returns null only when decoding fails; a
     * missing path or an error in the rotation step returns the unrotated bitmap.
     */
    @SuppressLint("NewApi")
    private Bitmap getRotatedBitmap(Intent data) {
        Bitmap bitmap = null;

        Display display = getWindowManager().getDefaultDisplay();
        Point pointSize = new Point();
        display.getSize(pointSize);

        bitmap = decodeScaledBitmap(this, data, pointSize.x, pointSize.y);

        if (null == bitmap) {
            return bitmap;
        }
        try {


            // Get the path of the rotated image.
            Uri imgUri = data.getData();


            String imgRealPath = getRealPathFromUri(imgUri);
            if (null == imgRealPath) {
                // Falls back to the URI's own path when the media store gives no file path for it.
                imgRealPath = imgUri.getPath();
            }

            if (null == imgRealPath) {
                return bitmap;
            }

            // Get the rotate degree of the image.
            int exifRotDeg = getExifRotation(imgRealPath);
            // A zero rotation keeps the decoded bitmap as it is, with no copy made.
            if (0 != exifRotDeg) {
                Matrix matrix = new Matrix();
                matrix.postRotate(exifRotDeg);

                // Create new bitmap with the rotate matrix.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Sets up the ImageLoader singleton with memory and disk caching and EXIF-aware display. It
     * must run before onCreate displays the stored picture in edit mode.
     */
    private void initImageLoader() {
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder imgLoaderConfigBuilder = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(this);
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder displayImageOptionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

        displayImageOptionsBuilder.cacheInMemory(true);
        displayImageOptionsBuilder.cacheOnDisk(true);
        displayImageOptionsBuilder.considerExifParams(true);


        imgLoaderConfigBuilder.defaultDisplayImageOptions(displayImageOptionsBuilder.build());
        imageLoader.init(imgLoaderConfigBuilder.build());
    }

    /**
     * Opens the EXIF data of the file at imgPath and returns 0 whether or not the file could be
     * read.
     */
    public static int getExifRotation(String imgPath) {
        try {
            ExifInterface exif = new ExifInterface(imgPath);
            // the orientation tag is read but not applied, so no rotation is reported
            exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Sets daysLeft to the whole days from today's midnight to the midnight of nextBirth. A
     * birthday three days ahead is 259,200,000 ms, which divided by 86,400,000 gives 3, and a
     * birthday today gives 0. nextBirth must parse as dd-MM-yyyy.
     */
    private void computeDaysLeft(String nextBirth) {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(c.getTime());

        Date nextDate = parseDate(nextBirth);
        Date currentDate = parseDate(formattedDate);
        long difference = nextDate.getTime() - currentDate.getTime();
        // Rounded, so a day made 23 hours long by a clock change still counts.
        long dayCount = Math.round(difference / (double) (24 * 60 * 60 * 1000));

        daysLeft = (int) dayCount;

    }

    /**
     * Writes Circle_CropActivity.croppedBitmap as a JPEG at quality 70 into the app files
     * directory and stores the path in savedImagePath. It returns true only after the stream is
     * flushed and closed; any exception returns false, and the callers check the bitmap for null
     * before calling.
     */
    private boolean saveCroppedImage() {


        File imgStoreDir = new File("" + getFilesDir().getAbsolutePath());
        if (!imgStoreDir.exists()) {
            imgStoreDir.mkdir();
        }

        // The file is named by the current time in milliseconds, so each save gets a new file and
        // an older picture is not overwritten; the edit path deletes the old one itself.
        savedImagePath = getFilesDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        try {
            Bitmap tempBmp = Circle_CropActivity.croppedBitmap;
            FileOutputStream fos = new FileOutputStream(savedImagePath);
            tempBmp.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return false;
    }

    /**
     * Parses dd-MM-yyyy text into a Date at local midnight; on a parse error it prints the trace
     * and returns null.
     */
    private Date parseDate(String date) {
        try {
            Date d = new SimpleDateFormat("dd-MM-yyyy").parse(date);
            System.out.println(d);
            return d;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requests an AdMob unified native ad; when it loads, nativeLayout and templateView are shown
     * and the ad is bound to the template. Failures leave both views as the layout defines them.
     */
    public void loadAdmobNativeAd() {
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, adHelper.getAdUnitId(AdConfig.ADMOB_NATIVE_ID));

        builder.forUnifiedNativeAd(new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd) {

                nativeLayout.setVisibility(View.VISIBLE);

                templateView.setVisibility(View.VISIBLE);

                templateView.setNativeAd(nativeAd);

            }
        });
        com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // load failures are ignored
            }
        };

        builder.withAdListener(adListener);
        builder.withNativeAdOptions(new com.google.android.gms.ads.formats.NativeAdOptions.Builder().build());
        // The request starts asynchronously; the loaded listener set above receives the ad.
        builder.build().loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /**
     * Asks the content resolver for the file path column of an image URI and returns null when the
     * query gives no cursor. The cursor is closed in finally on every path, including exceptions
     * such as an absent column.
     */
    public String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null) {
                return null;
            }
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(columnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Request 101 is the gallery pick: decode, orient, show an ad, then start the crop screen.
     * Request 102 is the crop result and shows the shared cropped bitmap when the crop was done.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 102:
                if (resultCode == RESULT_OK)
                    circleImage.setImageBitmap(Circle_CropActivity.croppedBitmap);
                break;

            // Runs only when the picker returned data; a cancelled pick leaves the screen
            // unchanged.
            case 101: {
                if (data != null) {
                    try {
                        croppedBitmap = getRotatedBitmap(data);
                        try {
                            // A URI with a file path gets an orientation code from ImageUtils;
                            // otherwise -1 means no flip or rotation is applied below.
                            if (getRealPathFromUri(data.getData()) != null)
                                imageRotation = ImageUtils.getExifRotation(getRealPathFromUri(data.getData()));
                            else
                                imageRotation = -1;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        croppedBitmap = getRotatedBitmap(data);
                        if (imageRotation == 1) {
                            croppedBitmap = ImageUtils.flip(croppedBitmap, true, false);
                        } else if (imageRotation == 2) {
                            croppedBitmap = ImageUtils.flip(croppedBitmap, false, true);
                        } else if (imageRotation != -1) {
                            croppedBitmap = ImageUtils.rotate(croppedBitmap, imageRotation);
                        }

                        // Network 0 shows an interstitial and opens the crop screen when it
                        // closes. Any other network shows a rewarded ad and opens the crop screen
                        // only once the reward is earned.
                        if (adHelper.getAdNetwork() == 0) {
                            InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.InterstitialAdListener() {
                                @Override
                                public void onAdClosed() {
                                    // Request code 102 routes the crop result back to the case
                                    // above.
                                    startActivityForResult(
                                            new Intent(AddBirthDetailActivity.this,
                                                    Circle_CropActivity.class),
                                            102
                                    );
                                }
                            });
                        } else {
                            RewardedAdManager.getInstance().showAd(new RewardedAdManager.RewardedAdListener() {
                                @Override
                                public void onRewardEarned() {
                                    startActivityForResult(
                                            new Intent(AddBirthDetailActivity.this,
                                                    Circle_CropActivity.class),
                                            102
                                    );
                                }
                            });
                        }
                    } catch (Exception e) {

                    }
                }
                break;
            }
        }

    }

    /**
     * Asks for confirmation before leaving. YES in edit mode clears editMode and reopens the list
     * before finishing, YES in add mode only finishes, and NO just dismisses the dialog.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {

        android.content.DialogInterface.OnClickListener dialogClickListener = new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                switch (which) {
                    case android.content.DialogInterface.BUTTON_POSITIVE:

                        if (Birthday_list_Activity.editMode) {
                            Birthday_list_Activity.editMode = false;
                            startActivity(new Intent(AddBirthDetailActivity.this, Birthday_list_Activity.class));
                        }
                        finish();
                        break;
                    case android.content.DialogInterface.BUTTON_NEGATIVE:
                        dialog.cancel();
                        break;
                }
            }
        };

        String message = "Do you want to go back without add reminder?";
        if (Birthday_list_Activity.editMode) {
            message = "Do you want to go back without edit reminder?";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setPositiveButton("YES", dialogClickListener).setNegativeButton("NO", dialogClickListener);
        final AlertDialog alert = builder.show();
        // The message view and the buttons exist only after show(), so the styling has to come
        // after it.
        TextView messageText = alert.findViewById(android.R.id.message);
        Button positiveButton = alert.getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = alert.getButton(android.content.DialogInterface.BUTTON_NEGATIVE);
        Typeface tf = Typeface.createFromAsset(getAssets(), "app_font.ttf");
        messageText.setTextSize(18);
        negativeButton.setTextSize(16);
        positiveButton.setTextSize(16);
        messageText.setTypeface(tf);
        negativeButton.setTypeface(tf, Typeface.BOLD);
        positiveButton.setTypeface(tf, Typeface.BOLD);
        messageText.setAllCaps(false);
        negativeButton.setAllCaps(false);
        positiveButton.setAllCaps(false);
        positiveButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        negativeButton.setTextColor(getResources().getColor(R.color.colorPrimary));

    }

    /**
     * Handles the four views registered in onCreate: the picture, the date, the back button and
     * the add button.
     */
    @android.annotation.SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.circle_img:
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                photoPickerIntent.setType("image/*");
                // The result arrives in onActivityResult as request 101.
                startActivityForResult(photoPickerIntent, 101);
                break;

            case R.id.b_date:
                // In edit mode the picker opens at the stored date, taken from the extra even
                // after a new pick. The month text is 1-based, so one is subtracted; "15-03-..."
                // opens at month index 2.
                if (Birthday_list_Activity.editMode) {
                    String[] dateParts = birthDateText.split("-");
                    birthDay = Integer.parseInt(dateParts[0]);
                    birthMonth = Integer.parseInt(dateParts[1]) - 1;
                    birthYear = Integer.parseInt(dateParts[2]);

                } else {
                    Calendar currentDate = Calendar.getInstance();
                    birthYear = currentDate.get(Calendar.YEAR);
                    birthMonth = currentDate.get(Calendar.MONTH);
                    birthDay = currentDate.get(Calendar.DAY_OF_MONTH);
                }
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        this, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar pickedDate = Calendar.getInstance();
                        pickedDate.set(year, monthOfYear, dayOfMonth);
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                        // Uses the same dd-MM-yyyy pattern that updateNextBirthDate and parseDate
                        // expect.
                        selectedDate = formatter.format(pickedDate.getTime());

                        dateText.setText(selectedDate);
                    }
                }, birthYear, birthMonth, birthDay);
                datePickerDialog.show();
                break;

            case R.id.btn_back: {
                onBackPressed();
                break;
            }

            case R.id.add_data:

                // matches("") is true only for empty text, so a name made only of spaces passes
                // this check.
                if (nameInput.getText().toString().matches("") || dateText.getText().toString().matches("")) {
                    String toastMessage = "";
                    if (nameInput.getText().toString().matches("") && dateText.getText().toString().matches("")) {
                        toastMessage = "Fill date/name";
                    } else if (nameInput.getText().toString().matches("")) {
                        toastMessage = "Fill name";
                    } else if (dateText.getText().toString().matches("")) {
                        toastMessage = "Fill date";
                    }
                    Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
                } else {
                    if (Birthday_list_Activity.editMode) {
                        // Starts from the stored picture path, which is replaced only if a new
                        // crop is saved.
                        imagePath = originalImagePath;
                        updateNextBirthDate(dateText.getText().toString());
                        computeDaysLeft(nextBirthDate);

                        if (Circle_CropActivity.croppedBitmap != null) {
                            boolean saved = saveCroppedImage();
                            if (saved) {
                                // The old file is deleted only after the new one is written, and
                                // only when the record had a picture.
                                if (!imagePath.matches("")) {
                                    File oldCroppedImg = new File(imagePath);
                                    oldCroppedImg.delete();
                                }
                                imagePath = savedImagePath;
                            }
                            // Cleared so that the same crop is not saved again by a later add or
                            // edit.
                            Circle_CropActivity.croppedBitmap = null;
                        }
                        String name = nameInput.getText().toString();
                        String birthDate = dateText.getText().toString();

                        // reminderType is read again from the row, since a choice made in the list
                        // after it was bound is not in the extras. On failure the method returns
                        // and the screen stays open with its input.
                        reminderType = dbHelper.getReminderDay(Integer.parseInt(birthdayId)).getString(0);
                        // The next date and daysLeft passed here come from the two calls made just
                        // above.
                        boolean success = dbHelper.updateBirthday(birthdayId, imagePath, name, birthDate, reminderType,
                                nextBirthDate, daysLeft);
                        if (success) {
                            Birthday_list_Activity.editMode = false;
                            Intent viewIntent = new Intent(this, Birthday_list_Activity.class);
                            startActivity(viewIntent);
                            finish();
                        } else {
                            return;
                        }
                    } else {
                        // New records start without a picture and with reminder flag "1".
                        imagePath = "";
                        remindFlag = "1";
                        updateNextBirthDate(dateText.getText().toString());
                        computeDaysLeft(nextBirthDate);

                        if (Circle_CropActivity.croppedBitmap != null) {
                            boolean saved = saveCroppedImage();
                            if (saved) {
                                imagePath = savedImagePath;
                            }
                            Circle_CropActivity.croppedBitmap = null;
                        }
                        String name = nameInput.getText().toString();
                        String birthDate = dateText.getText().toString();

                        boolean success = dbHelper.insertBirthday(imagePath, name, birthDate, remindFlag, nextBirthDate, daysLeft);

                        // As in the edit path, a failed insert returns and leaves the screen open
                        // with its input.
                        if (success) {
                            Intent viewIntent = new Intent(this, Birthday_list_Activity.class);
                            startActivity(viewIntent);
                            finish();
                        } else {
                            return;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sets up the full-screen layout, loads a native ad, opens the database and wires the click
     * listeners, and in edit mode fills the fields from extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.addbirthdetailactivity);

        nativeAdContainer = findViewById(R.id.native_ad_container);
        templateView = findViewById(R.id.my_template);
        nativeLayout = findViewById(R.id.relative_native);

        //load ads
        adHelper = new AdConfig(this);
        // Network 0 selects AdMob and any other value selects Facebook, the same split this class
        // uses for the interstitial and rewarded ads.
        if (adHelper.getAdNetwork() == 0) {
            loadAdmobNativeAd();
        } else {
            loadFacebookNativeAd();
        }
        dbHelper = new BirthdayDatabase(this);
        // A crop left by an add or edit that was given up must not be saved with this one.
        Circle_CropActivity.croppedBitmap = null;

        initImageLoader();
        new ImageUtils(this);

        backButton = findViewById(R.id.btn_back);
        circleImage = findViewById(R.id.circle_img);
        dateText = findViewById(R.id.b_date);
        nameInput = findViewById(R.id.b_name);
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        addButton = findViewById(R.id.add_data);

        //Edit Purpose
        if (Birthday_list_Activity.editMode) {
            // Extras ID, IMG, NAME, BDATE, REMD and SELAPSE carry the record being edited, and
            // SELAPSE must hold an integer.
            Intent intent = getIntent();
            birthdayId = intent.getStringExtra("ID");
            originalImagePath = intent.getStringExtra("IMG");
            birthName = intent.getStringExtra("NAME");
            birthDateText = intent.getStringExtra("BDATE");
            reminderType = intent.getStringExtra("REMD");
            String elapsedDays = intent.getStringExtra("SELAPSE");
            daysLeft = Integer.parseInt(elapsedDays);
            dateText.setText(birthDateText);
            nameInput.setText(birthName);

            // An empty path means the record has no picture, so the layout's default image stays.
            if (!originalImagePath.matches("")) {
                File originalImageFile = new File(originalImagePath);
                String originalImageUrl = Uri.fromFile(originalImageFile).toString();
                // The file path becomes a file URI that is decoded back for ImageLoader, which
                // loads it with the caching set in initImageLoader.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(Uri.decode(originalImageUrl), circleImage);
            }

        }

        backButton.setOnClickListener(this);
        circleImage.setOnClickListener(this);
        dateText.setOnClickListener(this);
        addButton.setOnClickListener(this);

        Typeface tf = Typeface.createFromAsset(getAssets(), "app_font.ttf");
        nameInput.setTypeface(tf);
    }

}
