/*
 * Computes bolt-circle geometry in three modes: the chord lengths for a given diameter and hole
 * count, the diameter for a given chord and hole count, and the hole count for a given diameter
 * and chord. A radio selection picks the mode, shows the matching input layout and is saved to
 * SharedPreferences on every change, so onCreate can restore it on the next launch. The Calculate
 * and Clear buttons call the compute or reset method for the checked mode. Each compute method
 * counts its accepted inputs in a per-mode field, runs its formula only when both inputs pass,
 * writes formatted text and resets the counter. The share menu item starts a preloaded
 * interstitial ad, then captures the window to a JPEG in the cache directory and sends it through
 * a FileProvider URI.
 */
package com.lanlazo.pcdcalculator;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Holds every view reference, the calculation state and the ad state for this screen. The public
 * static preference fields stay null until onCreate assigns them.
 */
public class MainActivity extends AppCompatActivity
{
    //Grup Selection
    public static SharedPreferences sharedPreferences;
    /**
     * Editor for the same preferences file; the selection listener puts the mode index through it
     * and commits synchronously each time.
     */
    public static SharedPreferences.Editor editor;
    /**
     * Their checked state, not the stored preference, decides which calculate or clear method the
     * two buttons call.
     */
    RadioButton rbPCD,rbChord,rbStuds;
    Button clear, calculate;

    //Layout Chord by given PCD And Hole Number
    EditText PCD, numberOfHoles;
    /**
     * Chord mode reads a diameter and a hole count and fills three result views; resultForPCD is
     * the single result view of the diameter mode.
     */
    TextView ninetyDegree, fourtyFiveDegree, holePitch, resultForPCD;

    //Layout PCD by given Chord Length and Hole Number
    EditText etChordLenghtForPCD,etStudsForPCD;
    /**
     * Single result view of the hole-count mode, filled with both the count and the angle between
     * holes.
     */
    TextView resultForStuds;

    //Layout Hole Numnber by given PCD and Chord Length
    EditText etPCDForStuds, etChordLenghtForStuds;

    //Permissions
    int permissionCALL_PHONE = 1;

    /**
     * Name of the private preferences file; onCreate opens it twice under this name, and both
     * handles read and write the same stored data.
     */
    private String MAIN_KEY = "com.lanlazo.pcdcalculator.SETTINGS";                   //Application Main KEYS ID
    /**
     * Stores 1, 2 or 3 for the diameter, chord or hole-count layout; a missing key reads as 1.
     */
    private String CALCULATIONSELECTION_KEY = "com.lanlazo.pcdcalculator.CALCULATIONSELECTION";

    //Calculation values for Hole Number and Chord N
    double resultHolePitch = 0, resultNinetyDegree = 0, resultFourtyFiveDegree = 0;

    //PCD & Holes N values
    double resultPCD = 0, resultPCDAngle = 0;
    /**
     * Last computed values, only read inside the method that sets them, to build its display text.
     */
    double resultNumberOfStuds = 0,resultStudsAngle = 0;

    //Valid check for inputs
    int validInputsPCD = 0;
    /**
     * Per-mode counters of accepted inputs: a formula runs only when its counter is exactly 2, and
     * each calculate method sets its counter back to 0 on exit.
     */
    int validInputsChord = 0;
    int validInputsStuds = 0;


    public String TAG =  "";


    /**
     * Sends one ping to a public address through the system shell; an exit code of 0 means a reply
     * came back and gives true.
     */
    public boolean isOnline()
    {
        Runtime runtime = Runtime.getRuntime();
        try {
            Process ipProcess = runtime.exec("/system/bin/ping -c 1 8.8.8.8");
            // waitFor blocks the calling thread until the ping process ends.
            int     exitValue = ipProcess.waitFor();
            if (exitValue == 0) {
                return true;
            }
            else {
                return false;
            }
        } catch (IOException e)          { e.printStackTrace(); }
        catch (InterruptedException e) { e.printStackTrace(); }
        // Reached only after an IO or interrupt exception, which is printed and treated as
        // offline.
        return false;
    }
    //INTERSTITIAL AD
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, which would return null until the layout is
        // inflated.
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar that hosts the menu inflated in onCreateOptionsMenu.
        setSupportActionBar(toolbar);

        // Starts the ads SDK with an empty completion callback; the banner and interstitial
        // requests below do not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        //GEÇİŞ REKLAM.
        gecisReklaminiYukle();

        //Enum main key for Application
        sharedPreferences = this.getSharedPreferences(MAIN_KEY, Context.MODE_PRIVATE ); //0 - for private mode
        // Kept in a static field so the radio listener reuses this editor for every commit.
        editor = sharedPreferences.edit();

        RadioGroup radioGroup = findViewById(R.id.rgSelector);

        //RadioButton Layouts Initiliaze
        final LinearLayout lloPCD = findViewById(R.id.lloPCD);
        final LinearLayout lloChord = findViewById(R.id.lloChord);
        final LinearLayout lloStuds = findViewById(R.id.lloStuds);


        //RadioButton Initiliaze
        rbPCD = findViewById(R.id.radioButtonPCD);
        rbChord = findViewById(R.id.radioButtonChord);
        rbStuds = findViewById(R.id.radioButtonStuds);

        //Text View Result Initiliaze
        resultForPCD = findViewById(R.id.tvResultsForPCD);
        resultForStuds = findViewById(R.id.tvResultsForStuds);

        //Buttons Initiliaze
        clear = findViewById(R.id.btnClear);
        calculate = findViewById(R.id.btnCalc);

        //Input Parameters for Hole Pitch and Chord Length
        PCD = findViewById(R.id.etPCD);
        numberOfHoles = findViewById(R.id.etNumberOfHoles);

        //Results for Hole Pitch and Chord Length
        ninetyDegree = findViewById(R.id.tvNinetyDegree);
        fourtyFiveDegree = findViewById(R.id.tvFourtyFiveDegree);
        holePitch = findViewById(R.id.tvHolePitchResult);

        //Input Parameteres for PCD and Hole Number
        etChordLenghtForPCD = findViewById(R.id.etChordLenghtForPCD);
        etStudsForPCD = findViewById(R.id.etStudsForPCD);

        //Input Prameters for Studs and Hole Number
        etPCDForStuds = findViewById(R.id.etPCDForStuds);
        etChordLenghtForStuds = findViewById(R.id.etChordLenghtForStuds);


        //Main key for save and calculation PCD or Chord Length or Hole Number
        SharedPreferences settings = getSharedPreferences(MAIN_KEY, Context.MODE_PRIVATE);

        // A first launch has no stored key and gets 1, the diameter layout; a stored value outside
        // 1 to 3 matches no case and leaves all three layouts' visibility unchanged.
        int prevStarted = settings.getInt(CALCULATIONSELECTION_KEY,1);          //DEFAULT SELECTION
        switch(prevStarted) {
            case 1:
                // The button is checked here, before the change listener is attached, so restoring
                // the choice does not write it back to preferences.
                rbPCD.setChecked(true);
                lloPCD.setVisibility(View.VISIBLE);
                lloChord.setVisibility(View.GONE);
                lloStuds.setVisibility(View.GONE);
                break;
            case 2:
                rbChord.setChecked(true);
                lloPCD.setVisibility(View.GONE);
                lloChord.setVisibility(View.VISIBLE);
                lloStuds.setVisibility(View.GONE);
                break;
            case 3:
                rbStuds.setChecked(true);
                lloPCD.setVisibility(View.GONE);
                lloChord.setVisibility(View.GONE);
                lloStuds.setVisibility(View.VISIBLE);
                break;
        }

        // LOAD AD - BANNER AD
        AdView mAdView = findViewById(R.id.adViewContentMain);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner loads on its own request and does not depend on the interstitial loaded
        // earlier.
        mAdView.loadAd(adRequest);



        // SAVE for choise of selection as PCD or Chord Length or Hole Numbers
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId){
                // Closing the soft keyboard needs the window token of the focused view; when
                // nothing holds focus there is no keyboard to hide.
                View view = MainActivity.this.getWindow().getCurrentFocus(); //get current focus.
                if(view != null){
                    InputMethodManager inputManager = (InputMethodManager)MainActivity.this.getSystemService(INPUT_METHOD_SERVICE); //use system services "input_method"
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);//hide keyboard
                }



                // Each branch saves the index that onCreate reads on the next launch, leaves
                // exactly one layout visible and commits synchronously.
                if (R.id.radioButtonPCD == checkedId) {
                    editor.putInt(CALCULATIONSELECTION_KEY, 1);
                    lloPCD.setVisibility(View.VISIBLE);
                    lloChord.setVisibility(View.GONE);
                    lloStuds.setVisibility(View.GONE);
                    editor.commit();
                } else if (R.id.radioButtonChord == checkedId) {
                    editor.putInt(CALCULATIONSELECTION_KEY, 2);
                    lloPCD.setVisibility(View.GONE);
                    lloChord.setVisibility(View.VISIBLE);
                    lloStuds.setVisibility(View.GONE);
                    editor.commit();
                } else if (R.id.radioButtonStuds == checkedId) {
                    editor.putInt(CALCULATIONSELECTION_KEY, 3);
                    lloPCD.setVisibility(View.GONE);
                    lloChord.setVisibility(View.GONE);
                    lloStuds.setVisibility(View.VISIBLE);
                    editor.commit();
                }
            }
        });



        //Calculate button
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The radio group allows only one checked button, so at most one calculation runs
                // per click.
                if (rbPCD.isChecked())
                {
                    calculatePCD();
                }
                else if (rbChord.isChecked()){
                    calculateChord();
                }
                else if (rbStuds.isChecked()){
                    calculateStuds();
                }

                // The keyboard is closed only after the calculation has written its result.
                View inputFocus = MainActivity.this.getWindow().getCurrentFocus();
                if(inputFocus != null){
                    InputMethodManager inputManagerInputFocus = (InputMethodManager)MainActivity.this.getSystemService(INPUT_METHOD_SERVICE); //use system services "input_method"
                    inputManagerInputFocus.hideSoftInputFromWindow(inputFocus.getWindowToken(), 0);//hide keyboard
                }
            }
        });

        //Clear button
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                View view2 = MainActivity.this.getWindow().getCurrentFocus(); //get current focus.
                if(view2 != null){
                    InputMethodManager inputManager = (InputMethodManager)MainActivity.this.getSystemService(INPUT_METHOD_SERVICE); //use system services "input_method"
                    inputManager.hideSoftInputFromWindow(view2.getWindowToken(), 0);//hide keyboard
                }

                // Clears only the layout of the checked mode; the other two keep their inputs and
                // results.
                if (rbPCD.isChecked())
                {
                    clearPCD();
                }
                else if (rbChord.isChecked()){
                    clearChord();
                }
                else if (rbStuds.isChecked())
                {
                    clearStuds();
                }
            }
        });
    }

    //Permission
    private void izinKontroEt()
    {
        // Runtime permission checks exist only from API 23; below that the method does nothing.
        if (Build.VERSION.SDK_INT >= 23)
        {
            // The && chain stops evaluating at the first permission that is not granted.
            if ((ContextCompat.checkSelfPermission(this,"android.permission.INTERNET") == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(this,"android.permission.ACCESS_WIFI_STATE") == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(this,"android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED))
            {
                ContextCompat.checkSelfPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Request code 1 is the value held in permissionCALL_PHONE; a cancelled request delivers
        // an empty grantResults array, which the length check skips.
        switch (requestCode) {
            case 1:
            {
                if (grantResults.length > 0)
                {
                    int firstResult = grantResults[0];
                }
                return;
            }
        }
    }

    //Screenshot
    private void takeScreenshotAndSend()
    {
        final View mColorView = MainActivity.this.getWindow().getDecorView();
        final Date now = new Date();
        android.text.format.DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

        // Screenshot delay
        Handler handler = new Handler();
        // Handler() binds to the looper of the calling thread, here the main thread, and the
        // capture runs 300 ms later.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Screenshot
                    String mPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + "/" + MainActivity.this.getResources().getString(R.string.app_name) + " " + now + ".jpg";

                    // The drawing cache is enabled only long enough to copy it into a new Bitmap,
                    // because disabling it releases the cached bitmap.
                    View v1 = mColorView.getRootView();
                    v1.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
                    v1.setDrawingCacheEnabled(false);

                    // The name is built from Date.toString(), so it contains the spaces and colons
                    // that method produces.
                    File imageFile = new File(mPath);

                    FileOutputStream outputStream = new FileOutputStream(imageFile);
                    int quality = 100;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                    outputStream.flush();
                    outputStream.close();

                    //Image Uri
                    Uri testImageUri = Uri.fromFile(imageFile);

                    //Screenshot Share with other Apps
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("image/*");
                    String shareBody = MainActivity.this.getResources().getString(R.string.app_name);
                    String shareSub  = MainActivity.this.getResources().getString(R.string.app_name);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, testImageUri);
                    startActivity(Intent.createChooser(sendIntent, MainActivity.this.getResources().getString(R.string.app_name)));

                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                }
            }
        }, 300);  // Screenshot delay
    }

    /**
     * Captures the whole window 300 ms after the call, on the main looper, and passes the bitmap
     * to saveAndShare. A zero width or height, as before the first layout pass, shows a toast and
     * writes no file.
     */
    private void takeScreenshotAndSend2() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            View decorView = getWindow().getDecorView();
            View rootView = decorView.getRootView();
            int w = rootView.getWidth();
            int h = rootView.getHeight();
            if (w <= 0 || h <= 0) {
                Toast.makeText(this, "Ekran görüntüsü alınamadı", Toast.LENGTH_SHORT).show();
                return;
            }
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            // From API 26, PixelCopy reads the window's rendered surface, which includes
            // hardware-drawn content. Older versions and failed copies redraw the view tree in
            // software instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Window window = getWindow();
                int[] loc = new int[2];
                rootView.getLocationInWindow(loc);
                // The rect is in window coordinates, for example a root at (0,0) sized 1080×2340
                // copies the whole 1080×2340 area into the same-sized bitmap.
                Rect dest = new Rect(loc[0], loc[1], loc[0] + w, loc[1] + h);
                // The result callback is delivered on the main looper, so saveAndShare and its
                // startActivity run on the UI thread.
                PixelCopy.request(window, dest, bmp, result -> {
                    if (result == PixelCopy.SUCCESS) {
                        saveAndShare(bmp);
                    } else {
                        // The fallback reuses the same bitmap; the white fill in drawViewToBitmap
                        // covers whatever the failed copy left in it.
                        drawViewToBitmap(rootView, bmp);
                        saveAndShare(bmp);
                    }
                }, new Handler(Looper.getMainLooper()));
            } else {
                drawViewToBitmap(rootView, bmp);
                saveAndShare(bmp);
            }
        }, 300);
    }

    /**
     * Fills white first so areas the views leave transparent come out white, since JPEG has no
     * alpha channel.
     */
    private void drawViewToBitmap(View view, Bitmap bmp) {
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        view.draw(c);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into a screenshots folder under the app cache,
     * recycles it, and offers it to other apps through a content URI. Every failure, from folder
     * creation to the chooser, ends in the catch and is shown as a toast with the exception
     * message.
     */
    private void saveAndShare(Bitmap bmp) {
        try {
            File dir = new File(getCacheDir(), "screenshots");
            // An existing folder skips mkdirs; mkdirs returning false is raised as an IOException
            // so the catch reports it.
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("Klasör oluşturulamadı: " + dir);
            }

            // Hyphens instead of colons keep the time usable in a file name, and Locale.US keeps
            // the digits ASCII whatever the device locale.
            String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
            // Every character outside letters, digits, underscore and hyphen becomes an
            // underscore, so an app name such as "PCD Calc" yields a file like "PCD_Calc_"
            // followed by the time and ".jpg".
            String cleanName = getString(R.string.app_name).replaceAll("[^a-zA-Z0-9_-]", "_");
            File imageFile = new File(dir, cleanName + "_" + time + ".jpg");

            // try-with-resources closes the stream even when compress or flush throws.
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }
            // The bitmap is recycled right after writing and must not be drawn or compressed again
            // after this point.
            bmp.recycle();

            // The authority must match a FileProvider declared as the package name plus
            // ".fileprovider" whose paths cover the cache folder; otherwise getUriForFile throws
            // IllegalArgumentException, which the catch reports.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            String subject = getString(R.string.app_name);
            String body    = getString(R.string.app_name);

            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // ClipData alongside EXTRA_STREAM carries the read-permission grant through the
            // chooser to the app that is picked; without it the receiver may be refused access to
            // the content URI.
            intent.setClipData(ClipData.newRawUri("", uri));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Paylaşım hatası: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    //Layour Clear PCD
    private void clearPCD()
    {
        // Empties only this layout's two inputs and result view; resultPCD and resultPCDAngle keep
        // their last values.
        etChordLenghtForPCD.setText("");
        etStudsForPCD.setText("");
        resultForPCD.setText("");
    }

    //Layout Clear Chord
    private void clearChord()
    {
        PCD.setText("");
        numberOfHoles.setText("");
        ninetyDegree.setText("");
        fourtyFiveDegree.setText("");
        holePitch.setText("");
    }

    private void clearStuds()
    {
        etPCDForStuds.setText("");
        etChordLenghtForStuds.setText("");
        resultForStuds.setText("");
    }

    //Layout Calculate Studs
    private void calculateStuds()
    {
        //Studs loss Circle Diameter
        // PCD D
        if (!TextUtils.equals(etPCDForStuds.getText().toString().trim(),"")
                && !TextUtils.equals(etPCDForStuds.getText().toString().trim(),".")
                && !TextUtils.equals(etPCDForStuds.getText().toString().trim(),".0")
                && !TextUtils.equals(etPCDForStuds.getText().toString().trim(),"0")
                && !TextUtils.equals(etPCDForStuds.getText().toString().trim(),"0.")
                && !TextUtils.equals(etPCDForStuds.getText().toString().trim(),"0.0"))
        {
            // Only the exact trimmed strings "", ".", ".0", "0", "0." and "0.0" are rejected. Any
            // other text, such as "00" or letters, counts as accepted here and is left to
            // parseDouble.
            validInputsStuds++;
        }
        else
        {
            // A rejected diameter zeroes the counter, so even an accepted chord below only brings
            // it to 1 and nothing is computed.
            validInputsStuds = 0;
            etPCDForStuds.setError(getResources().getString(R.string.edittext_invalid_number));
            etPCDForStuds.requestFocus();
        }

        //Studs Chord Length
        if (!TextUtils.equals(etChordLenghtForStuds.getText().toString().trim(),"")
                && !TextUtils.equals(etChordLenghtForStuds.getText().toString().trim(),".")
                && !TextUtils.equals(etChordLenghtForStuds.getText().toString().trim(),".0")
                && !TextUtils.equals(etChordLenghtForStuds.getText().toString().trim(),"0")
                && !TextUtils.equals(etChordLenghtForStuds.getText().toString().trim(),"0.")
                && !TextUtils.equals(etChordLenghtForStuds.getText().toString().trim(),"0.0"))
        {
            validInputsStuds++;
        }
        else
        {
            // A rejected chord zeroes the counter even after an accepted diameter raised it to 1.
            // When both fields are rejected, focus ends on this one because it asks for focus
            // last.
            validInputsStuds = 0;
            etChordLenghtForStuds.setError(getResources().getString(R.string.edittext_invalid_number));
            etChordLenghtForStuds.requestFocus();
        }

// N = 360 / (acos((D*D/2 - C*C) / (D*D/2))*180/PI)
        if (validInputsStuds == 2)
        {
            try
            {
                //Calculation is continued if inputs are valid
                //D = PCD
                //C = Chord length
                //N = Hole Number
                //Formula
                //N = 360 / (acos((D*D/2 - C*C) / (D*D/2))*180/PI)

                double D = Double.parseDouble(etPCDForStuds.getText().toString().replace(",", "."));           // PCD
                // Commas become dots, so a value typed as 12,5 parses as 12.5; the diameter line
                // above does the same.
                double C = Double.parseDouble(etChordLenghtForStuds.getText().toString().replace(",", "."));     // Chord Length

                // DIVTwo is 2r² for r = D/2. The law of cosines gives C² = 2r²(1 − cos θ), hence
                // cos θ = (DIVTwo − C²) / DIVTwo.
                double DIVTwo = (D*D/2);                //D*D/2
                double CSquare = (C * C);               //C*C

                // Example D = 100, C = 50: DIVTwo is 5000 and C² is 2500, the ratio is 0.5 and
                // acos gives 60°. A chord longer than the diameter makes the ratio fall below −1;
                // Math.acos then returns NaN without throwing, so NaN reaches the display instead
                // of the catch.
                resultStudsAngle = (Math.acos((DIVTwo - CSquare) / DIVTwo) * (180 / Math.PI));    // Angle Between two flange or Studs
                // 360 / 60 gives 6 holes. A chord that does not divide the circle evenly produces
                // a fractional count, shown to four decimals.
                resultNumberOfStuds  = ((360/resultStudsAngle));                            // Stud number

                // String.format without a locale uses the device default, so the decimal separator
                // in the shown result may be a comma.
                resultForStuds.setText(getResources().getString(R.string.number_of_holes) + String.format("%.4f", resultNumberOfStuds) + "\n " + getResources().getString(R.string.hole_pitch) +  String.format("%.4f", resultStudsAngle));
            }
            catch(Exception e)
            {
                // A parse failure clears the previous result and shows the invalid number message.
                e.printStackTrace();
                // Clearing the result removes any earlier value, so a failed parse leaves only the
                // toast visible.
                resultForStuds.setText("");
                Toast.makeText(this, getResources().getString(R.string.edittext_invalid_number), Toast.LENGTH_SHORT).show();
            }
        }
        validInputsStuds = 0;
    }


    //Layout Calculate Chord
    private void calculateChord()
    {
        //Flange loss Circle Diameter
        if (!TextUtils.equals(PCD.getText().toString().trim(),""))
        {
            // Unlike calculateStuds, a rejected literal here only sets the error and neither
            // zeroes the counter nor moves focus. The counter still stays below 2 because this
            // field adds nothing; only an empty field resets it.
            if (TextUtils.equals(PCD.getText().toString().trim(),"."))          PCD.setError(getResources().getString(R.string.edittext_invalid_number));        else
            if (TextUtils.equals(PCD.getText().toString().trim(),".0"))         PCD.setError(getResources().getString(R.string.edittext_invalid_number));        else
            if (TextUtils.equals(PCD.getText().toString().trim(),"0"))          PCD.setError(getResources().getString(R.string.edittext_invalid_number));        else
            if (TextUtils.equals(PCD.getText().toString().trim(),"0."))         PCD.setError(getResources().getString(R.string.edittext_invalid_number));        else
            if (TextUtils.equals(PCD.getText().toString().trim(),"0.0"))        PCD.setError(getResources().getString(R.string.edittext_invalid_number));      else
                validInputsChord++;
        }
        else
        {
            // An empty field resets the counter, which also cancels any count already added in
            // this call.
            validInputsChord = 0;
            PCD.setError(getResources().getString(R.string.edittext_invalid_number));
        }
        //Hole Number
        if (!TextUtils.equals(numberOfHoles.getText().toString().trim(),""))
        {
            // Same literal rules as the diameter field; a hole count such as 6.5 passes and is
            // used as a double.
            if (TextUtils.equals(numberOfHoles.getText().toString().trim(),"."))        numberOfHoles.setError(getResources().getString(R.string.edittext_invalid_number));        else
            if (TextUtils.equals(numberOfHoles.getText().toString().trim(),".0"))       numberOfHoles.setError(getResources().getString(R.string.edittext_invalid_number));        else
            if (TextUtils.equals(numberOfHoles.getText().toString().trim(),"0"))        numberOfHoles.setError(getResources().getString(R.string.edittext_invalid_number));        else
            if (TextUtils.equals(numberOfHoles.getText().toString().trim(),"0."))       numberOfHoles.setError(getResources().getString(R.string.edittext_invalid_number));        else
            if (TextUtils.equals(numberOfHoles.getText().toString().trim(),"0.0"))      numberOfHoles.setError(getResources().getString(R.string.edittext_invalid_number));       else
                validInputsChord++;
        }
        else
        {
            validInputsChord = 0;
            numberOfHoles.setError(getResources().getString(R.string.edittext_invalid_number));
        }
        // NUMBERS OF HOLE
        if (validInputsChord == 2)
        {
            // The chord for a central angle α on a circle of diameter D is D·sin(α/2). Between
            // adjacent holes α = 360/N, so the pitch uses sin(180/N); for example D = 100 and N =
            // 6 give 100·sin 30° = 50.0000 mm.
            try
            {
                // 180 DERECE / HOLE NUMBER
                resultHolePitch = Math.sin(Math.toRadians(180/Double.parseDouble(numberOfHoles.getText().toString().replace(",", "."))));
                // sin 45° and sin 22.5° are the half-angles of the 90° and 45° arcs, so these two
                // chords depend only on the diameter and not on the hole count.
                resultNinetyDegree = Math.sin(Math.toRadians(45));
                resultFourtyFiveDegree = Math.sin(Math.toRadians(22.5));

                //Calculated Hole Pitch
                resultHolePitch = (resultHolePitch * Double.parseDouble(PCD.getText().toString().replace(",", ".")));
                // Both inputs are parsed before any view is written, so a parse failure reaches
                // the catch with all three views still unchanged.
                holePitch.setText(String.format("%.4f", resultHolePitch) + " " + getResources().getString(R.string.mm));

                //90 or 45 Degree Chord length
                resultNinetyDegree = (resultNinetyDegree * Double.parseDouble(PCD.getText().toString().replace(",", ".")));
                ninetyDegree.setText(String.format("%.4f", resultNinetyDegree) + " " + getResources().getString(R.string.mm));
                // With D = 100 the 90° chord is 70.7107 mm and the 45° chord is 38.2683 mm.
                resultFourtyFiveDegree = (resultFourtyFiveDegree * Double.parseDouble(PCD.getText().toString().replace(",", ".")));
                fourtyFiveDegree.setText(String.format("%.4f", resultFourtyFiveDegree) + " " + getResources().getString(R.string.mm));
            }
            catch(Exception e)
            {
                // All three result views are cleared together, so a failure never leaves a mix of
                // old and new values.
                e.printStackTrace();
                holePitch.setText("");
                ninetyDegree.setText("");
                fourtyFiveDegree.setText("");
                Toast.makeText(this, getResources().getString(R.string.edittext_invalid_number), Toast.LENGTH_SHORT).show();
            }
        }
        validInputsChord = 0;
    }

    //Layout Calculate PCD
    private void calculatePCD()
    {
        //Chord Length
        if (!TextUtils.equals(etChordLenghtForPCD.getText().toString().trim(),""))
        {
            // Same literal rules as calculateChord: a rejected literal only sets the error, and an
            // empty field also zeroes the counter.
            if (TextUtils.equals(etChordLenghtForPCD.getText().toString().trim(),"."))         etChordLenghtForPCD.setError(getResources().getString(R.string.edittext_invalid_number));        else
            if (TextUtils.equals(etChordLenghtForPCD.getText().toString().trim(),".0"))        etChordLenghtForPCD.setError(getResources().getString(R.string.edittext_invalid_number));        else
            if (TextUtils.equals(etChordLenghtForPCD.getText().toString().trim(),"0"))         etChordLenghtForPCD.setError(getResources().getString(R.string.edittext_invalid_number));        else
            if (TextUtils.equals(etChordLenghtForPCD.getText().toString().trim(),"0."))        etChordLenghtForPCD.setError(getResources().getString(R.string.edittext_invalid_number));        else
            if (TextUtils.equals(etChordLenghtForPCD.getText().toString().trim(),"0.0"))       etChordLenghtForPCD.setError(getResources().getString(R.string.edittext_invalid_number));      else
                validInputsPCD++;
        }
        else
        {
            validInputsPCD = 0;
            etChordLenghtForPCD.setError(getResources().getString(R.string.edittext_invalid_number));
        }
        //Hole Numbers
        if (!TextUtils.equals(etStudsForPCD.getText().toString().trim(),""))
        {
            if (TextUtils.equals(etStudsForPCD.getText().toString().trim(),"."))          etStudsForPCD.setError(getResources().getString(R.string.edittext_invalid_number));        else
            if (TextUtils.equals(etStudsForPCD.getText().toString().trim(),".0"))         etStudsForPCD.setError(getResources().getString(R.string.edittext_invalid_number));        else
            if (TextUtils.equals(etStudsForPCD.getText().toString().trim(),"0"))          etStudsForPCD.setError(getResources().getString(R.string.edittext_invalid_number));        else
            if (TextUtils.equals(etStudsForPCD.getText().toString().trim(),"0."))         etStudsForPCD.setError(getResources().getString(R.string.edittext_invalid_number));        else
            if (TextUtils.equals(etStudsForPCD.getText().toString().trim(),"0.0"))        etStudsForPCD.setError(getResources().getString(R.string.edittext_invalid_number));      else
                validInputsPCD++;
        }
        else
        {
            validInputsPCD = 0;
            etStudsForPCD.setError(getResources().getString(R.string.edittext_invalid_number));
        }

        // Both the chord and the hole count were accepted in this call.
        if (validInputsPCD == 2)
        {
            try
            {
                //Calculate PCD
                // D = (1 / sin(180/NumberofHoles)) * C
                //C = Chord Length
                //NumberofHoles = Hole Numbers
                //Formula
                //D = (1 / sin(180/NumberofHoles)) * C

                double C = Double.parseDouble(etChordLenghtForPCD.getText().toString().replace(",", "."));         // Chord Length
                // The hole count is parsed as a double, so a value like 6.5 is accepted and used
                // as it is.
                double NumberofHoles = Double.parseDouble(etStudsForPCD.getText().toString().replace(",", "."));   // Hole Numbers

                // Inverse of the pitch formula: C = D·sin(180/N) gives D = C / sin(180/N). Example
                // C = 50, N = 6: sin 30° = 0.5, so D = 100.0000; for N = 2, sin 90° = 1 and D
                // equals C.
                resultPCD = ((1 / Math.sin(Math.toRadians(180 / NumberofHoles))) * C);          // PCD Calculation
                // 360/N is the central angle between adjacent holes, for example 60 for N = 6,
                // shown under the hole_pitch label.
                resultPCDAngle = (360/NumberofHoles);                                                  // Daire dilim açı kaça denk geliyor.

                // The "PCD: " prefix is a fixed literal, while the second label comes from string
                // resources.
                resultForPCD.setText("PCD: " + String.format("%.4f", resultPCD) + "\n " + getResources().getString(R.string.hole_pitch) + String.format("%.4f", resultPCDAngle));
            }
            catch(Exception e)
            {
                e.printStackTrace();
                resultForPCD.setText("");
                Toast.makeText(this, getResources().getString(R.string.edittext_invalid_number), Toast.LENGTH_SHORT).show();
            }
        }
        validInputsPCD = 0;
    }

    // GEÇİŞ REKLAM
    private void gecisReklaminiYukle()
    {
        // Requests one interstitial asynchronously; the callback sets mInterstitialAd on success
        // and nulls it on failure, and both show methods test that field.
        AdRequest adRequest = new AdRequest.Builder().build();
        //Load Interstitial Ad
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i("", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.d("", loadAdError.toString());
                // With the field null, both show methods take their not-loaded branch until a
                // later load succeeds.
                mInterstitialAd = null;
            }
        });
    }

    /**
     * Shows the loaded ad without waiting for it to close, because show returns at once and the
     * caller carries on.
     */
    private void gecisReklaminiGoster()
    {
        if (mInterstitialAd != null)
        {
            mInterstitialAd.show(this);
            // An interstitial is shown once: load the next one for a later share.
            mInterstitialAd = null;
            // The next load starts straight away; a share made before it finishes finds the field
            // null and gets the toast.
            gecisReklaminiYukle();
        }
        else
        {
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs reklamSonrasi after the ad is dismissed or fails to show, or at once when no ad is
     * loaded. Unlike gecisReklaminiGoster it starts no new load, so the field stays null
     * afterwards.
     */
    private void gecisReklaminiGoster2(Runnable reklamSonrasi) {
        if (mInterstitialAd != null) {
            // Reklam kaldırıldığında veya hata verdiğinde devam ettiren standart güvenli yapı:
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    mInterstitialAd = null; // Belleği temiz tut
                    reklamSonrasi.run();    // Kapanınca kesinlikle bunu çalıştır
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    mInterstitialAd = null;
                    reklamSonrasi.run();    // Hata olsa bile kesinlikle çalıştır
                }
            });

            // Reklamı göster. Bu kod anında çalışır ve blok etmez, ardından üstteki callback tetiklenir.
            mInterstitialAd.show(this);

        } else {
            // Eğer reklam yüklenemediyse kullanıcı beklemesin, hemen devam et.
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();
            reklamSonrasi.run();
        }
    }

    // OPTION MENU
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle options menu item clicks here.
        int id = item.getItemId();

        //About Us
        if (id == R.id.action_about)
        {
            // Builds a modal dialog with a fixed title, message and icon; its single button
            // cancels it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("EXAMPLE SOFTWARE");
            builder.setMessage("Pitch Circle Diameter Calculator  V1.0.9\n\nwww.vendor.example\ninfo@vendor.example");
            builder.setIcon(R.drawable.ast_logo);
            builder.setPositiveButton(getResources().getString(R.string.btn_about_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();

            return true;
        }
        // Share
        else if (id == R.id.action_send)
        {
            // Neither call waits for the other: the ad is started, and the screenshot is posted to
            // run 300 ms later.
            gecisReklaminiGoster();                     //Direkt göster

            takeScreenshotAndSend2();
            return true;
        }
        // Any other item id is passed to the superclass handler.
        return super.onOptionsItemSelected(item);
    }
}
