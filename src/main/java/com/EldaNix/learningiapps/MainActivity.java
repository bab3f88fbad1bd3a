/*
 * Shows a menu of 33 topic buttons and, on a click, opens list_activity with that topic's numeric
 * code and a fixed label string. It also manages ads. At start it asks the consent SDK for the
 * user's status, stores the outcome under the "ads" preference as "p" or "n", and shows a consent
 * form when the location is in the EEA or unknown. Every banner and interstitial request reads
 * that preference: "n" adds the non-personalized extras bundle, and no stored value means nothing
 * is loaded. The interstitial is reloaded on resume, after each close and after each show, and
 * some topic clicks display it when one is ready.
 */
package com.EldaNix.learningiapps;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Registers itself as the click listener for every topic button, so a single onClick switch
 * handles all of them by view id.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Code and label of the most recently clicked topic. They are fields, so they keep their last
     * values between clicks, but every case sets both before building its intent.
     */
    String sub;
    int code;
    /**
     * One button per topic. Each is looked up in onCreate, given the shared font and routed to
     * onClick, and each maps to a distinct code from 1 to 33.
     */
    Button family, school, language,
            hotel, airport, post, animal, read,
            activity, Appointment, city, home, road,
            timedate, color, nature, numbers, vacation,
            doctor, feelings, shopping, comunicate, transportation,
            food, restaurante, sports, bank, weather, needs,
            not, causes, adjective, pronoun;

    /**
     * Consent form built in requestConsent. It stays null until the SDK reports an UNKNOWN status
     * with an EEA or unknown location.
     */
    ConsentForm form;
    private static final String TAG = "AdMob ads consent";
    /**
     * Default shared preferences holding the "ads" key, whose value "p" or "n" decides how every
     * ad request is built. It is assigned first in onCreate, before any method that reads it can
     * run.
     */
    SharedPreferences preferences;
    /**
     * A single interstitial object reused for the whole activity; it is reloaded rather than
     * recreated.
     */
    InterstitialAd mInterstitialAd;
    String appPackageName;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }


    /**
     * Order matters here. preferences must be assigned before checkForConsent and the ad code read
     * it, and mInterstitialAd must exist before requestNewInterstitial, the listener or onResume
     * use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Throws if no support action bar is present, so the activity's theme must supply one.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_name));

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The status arrives through a listener rather than as a return value, so the "ads" value
        // read below can still be the one stored by an earlier run. On a first run it is empty,
        // and no banner is requested in this onCreate.
        checkForConsent();


        // Initializes the ads SDK with the app id from resources before any ad is built or loaded.
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_ad_id));

        // The banner is requested only here, so its personalization follows the preference as it
        // stands during onCreate. A choice stored later in this run reaches the banner only when
        // the activity is created again. Any value other than "p" or "n", including the empty
        // default, requests no banner.
        if (preferences.getString("ads", "").equals("p")) {
            // Show Personalized Ads
            showPersonalizedAds();
        } else if (preferences.getString("ads", "").equals("n")) {
            // Show Non-Personalized Ads
            showNonPersonalizedAds();
        }

        // Created once and bound to this activity; its ad unit id has to be set before the first
        // loadAd call.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
        // A plain request only under a stored "p", as in requestNewInterstitial.
        if (preferences.getString("ads", "").equals("p")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
        requestNewInterstitial();

        // Starts loading a replacement after each close, under the stored consent choice, so a
        // later click can find a loaded ad.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

        appPackageName = getPackageName();

        // Loaded once from assets, and the same Typeface object is shared by all 33 buttons below.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/cocon_light.ttf");

        // Each id must name a Button in activity_main. A missing id gives null, and the
        // setOnClickListener call below would then throw.
        family = findViewById(R.id.family);
        comunicate = findViewById(R.id.comunicate);
        language = findViewById(R.id.language);
        timedate = findViewById(R.id.timedate);
        read = findViewById(R.id.read);
        activity = findViewById(R.id.activity);
        food = findViewById(R.id.food);
        weather = findViewById(R.id.weather);
        Appointment = findViewById(R.id.Appointment);
        city = findViewById(R.id.city);
        school = findViewById(R.id.school);

        numbers = findViewById(R.id.numbers);
        color = findViewById(R.id.color);
        home = findViewById(R.id.home);
        nature = findViewById(R.id.nature);
        hotel = findViewById(R.id.hotel);
        restaurante = findViewById(R.id.restaurante);
        airport = findViewById(R.id.airport);
        transportation = findViewById(R.id.transportation);
        road = findViewById(R.id.road);
        animal = findViewById(R.id.animal);
        doctor = findViewById(R.id.doctor);
        post = findViewById(R.id.post);
        bank = findViewById(R.id.bank);
        vacation = findViewById(R.id.vacation);
        sports = findViewById(R.id.sports);
        shopping = findViewById(R.id.shopping);
        feelings = findViewById(R.id.feelings);

        not = findViewById(R.id.not);
        pronoun = findViewById(R.id.pronoun);
        needs = findViewById(R.id.needs);
        causes = findViewById(R.id.causes);
        adjective = findViewById(R.id.adjective);

        // Every button shares this activity as its listener, so onClick tells them apart only by
        // view id.
        family.setOnClickListener(this);
        comunicate.setOnClickListener(this);
        school.setOnClickListener(this);
        read.setOnClickListener(this);
        language.setOnClickListener(this);
        timedate.setOnClickListener(this);
        activity.setOnClickListener(this);
        food.setOnClickListener(this);
        weather.setOnClickListener(this);
        Appointment.setOnClickListener(this);
        city.setOnClickListener(this);

        numbers.setOnClickListener(this);
        color.setOnClickListener(this);
        home.setOnClickListener(this);
        nature.setOnClickListener(this);
        hotel.setOnClickListener(this);
        restaurante.setOnClickListener(this);
        airport.setOnClickListener(this);
        transportation.setOnClickListener(this);
        road.setOnClickListener(this);
        animal.setOnClickListener(this);
        doctor.setOnClickListener(this);
        post.setOnClickListener(this);
        bank.setOnClickListener(this);
        vacation.setOnClickListener(this);
        sports.setOnClickListener(this);
        shopping.setOnClickListener(this);
        feelings.setOnClickListener(this);

        not.setOnClickListener(this);
        pronoun.setOnClickListener(this);
        needs.setOnClickListener(this);
        causes.setOnClickListener(this);
        adjective.setOnClickListener(this);

        family.setTypeface(typeface);
        comunicate.setTypeface(typeface);
        school.setTypeface(typeface);
        read.setTypeface(typeface);
        language.setTypeface(typeface);
        timedate.setTypeface(typeface);
        activity.setTypeface(typeface);
        food.setTypeface(typeface);
        weather.setTypeface(typeface);
        Appointment.setTypeface(typeface);
        city.setTypeface(typeface);

        numbers.setTypeface(typeface);
        color.setTypeface(typeface);
        home.setTypeface(typeface);
        nature.setTypeface(typeface);
        hotel.setTypeface(typeface);
        restaurante.setTypeface(typeface);
        airport.setTypeface(typeface);
        transportation.setTypeface(typeface);
        road.setTypeface(typeface);
        animal.setTypeface(typeface);
        doctor.setTypeface(typeface);
        post.setTypeface(typeface);
        bank.setTypeface(typeface);
        vacation.setTypeface(typeface);
        sports.setTypeface(typeface);
        shopping.setTypeface(typeface);
        feelings.setTypeface(typeface);

        not.setTypeface(typeface);
        pronoun.setTypeface(typeface);
        needs.setTypeface(typeface);
        causes.setTypeface(typeface);
        adjective.setTypeface(typeface);
    }

    /**
     * Each case follows one pattern: set code and sub, then start list_activity with them as the
     * int extra "code" and the String extra "sub". For some topics it also shows the interstitial.
     * Code numbers follow the topic, not the order of the cases; for example, read sends 5 while
     * language sends 4. A view with no matching id falls through the switch and nothing happens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.family:
                code = 1;
                sub = "\u0627\u0644\u0639\u0627\u0626\u0644\u0629";
                Intent f = new Intent(MainActivity.this, list_activity.class);
                f.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // list_activity receives the topic through these two keys, so renaming either key
                // here changes what it gets.
                f.putExtra("code", code);
                f.putExtra("sub", sub);
                // The list screen is started before the ad check, so it opens whether or not an
                // interstitial is ready.
                startActivity(f);
                // Only an ad that has finished loading is shown. isLoaded stays false until a
                // request completes, so a click soon after start, or with no stored consent value,
                // shows no ad.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    // Starts the next load right after showing, alongside the reload in
                    // onAdClosed, so the following ad-showing click can find one ready.
                    requestNewInterstitial();
                }
                break;
            // Opens the topic with no interstitial check. Across the switch, 17 topics run the
            // check and 16 do not, so moving a topic between the two groups means adding or
            // removing that block.
            case R.id.comunicate:
                code = 2;
                sub = "\u0627\u0644\u062a\u0639\u0627\u0631\u0641";
                Intent c = new Intent(MainActivity.this, list_activity.class);
                c.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                c.putExtra("code", code);
                c.putExtra("sub", sub);
                startActivity(c);

                break;
            case R.id.school:
                code = 3;
                sub = "\u0627\u0644\u0645\u062f\u0631\u0633\u0629";
                Intent s = new Intent(MainActivity.this, list_activity.class);
                s.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                s.putExtra("code", code);
                s.putExtra("sub", sub);
                startActivity(s);
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
                break;
            case R.id.read:
                // Code 5 here and 4 for language in the next case: the numbers belong to the
                // topics, not to the position of the case.
                code = 5;
                sub = "\u0627\u0644\u0642\u0631\u0627\u0621\u0629 \u0648 \u0627\u0644\u0643\u062a\u0627\u0628\u0629";

                Intent re = new Intent(MainActivity.this, list_activity.class);
                re.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                re.putExtra("code", code);
                re.putExtra("sub", sub);
                startActivity(re);
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
                break;
            case R.id.language:
                code = 4;
                sub = "\u0627\u0644\u0644\u063a\u0627\u062a \u0648 \u0627\u0644\u0628\u0644\u062f\u0627\u0646";
                Intent l = new Intent(MainActivity.this, list_activity.class);
                l.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                l.putExtra("code", code);
                l.putExtra("sub", sub);
                startActivity(l);
                break;
            case R.id.timedate:
                code = 7;
                sub = "\u0627\u0644\u0648\u0642\u062a \u0648 \u0627\u0644\u062a\u0627\u0631\u064a\u062e";
                Intent t = new Intent(MainActivity.this, list_activity.class);
                t.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                t.putExtra("code", code);
                t.putExtra("sub", sub);
                startActivity(t);
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
                break;
            case R.id.activity:
                code = 8;
                sub = "\u0627\u0644\u0623\u0646\u0634\u0637\u0629";
                Intent a = new Intent(MainActivity.this, list_activity.class);
                a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                a.putExtra("code", code);
                a.putExtra("sub", sub);
                startActivity(a);
                break;
            case R.id.food:
                code = 10;
                sub = "\u0627\u0644\u0641\u0648\u0627\u0643\u0647 \u0648 \u0627\u0644\u063a\u0630\u0627\u0621";
                Intent fo = new Intent(MainActivity.this, list_activity.class);
                fo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fo.putExtra("code", code);
                fo.putExtra("sub", sub);
                startActivity(fo);
                break;
            case R.id.weather:
                code = 11;
                sub = "\u0641\u0635\u0648\u0644 \u0627\u0644\u0633\u0646\u0629 \u0648 \u0627\u0644\u0637\u0642\u0633";
                Intent w = new Intent(MainActivity.this, list_activity.class);
                w.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                w.putExtra("code", code);
                w.putExtra("sub", sub);
                startActivity(w);
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
                break;
            case R.id.Appointment:
                code = 13;
                sub = "\u0627\u0644\u0645\u0648\u0627\u0639\u064a\u062f";
                Intent A = new Intent(MainActivity.this, list_activity.class);
                A.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                A.putExtra("code", code);
                A.putExtra("sub", sub);
                startActivity(A);
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
                break;
            case R.id.city:
                code = 14;
                sub = "\u0627\u0644\u0645\u062f\u064a\u0646\u0629";
                Intent ci = new Intent(MainActivity.this, list_activity.class);
                ci.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ci.putExtra("code", code);
                ci.putExtra("sub", sub);
                startActivity(ci);
                break;
            // numbers takes code 6, between read (5) and timedate (7), even though its case sits
            // after city (14) in the switch.
            case R.id.numbers:
                code = 6;
                sub = "\u0627\u0644\u0623\u0631\u0642\u0627\u0645";
                Intent n = new Intent(MainActivity.this, list_activity.class);
                n.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                n.putExtra("code", code);
                n.putExtra("sub", sub);
                startActivity(n);
                break;
            case R.id.color:
                code = 9;
                sub = "\u0627\u0644\u0623\u0644\u0648\u0627\u0646";
                Intent co = new Intent(MainActivity.this, list_activity.class);
                co.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                co.putExtra("code", code);
                co.putExtra("sub", sub);
                startActivity(co);
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
                break;
            case R.id.home:
                code = 12;
                sub = "\u0641\u064a \u0627\u0644\u0645\u0646\u0632\u0644";
                Intent hom = new Intent(MainActivity.this, list_activity.class);
                hom.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                hom.putExtra("code", code);
                hom.putExtra("sub", sub);
                startActivity(hom);
                break;
            case R.id.nature:
                code = 15;
                sub = "\u0641\u064a \u0627\u0644\u0637\u0628\u064a\u0639\u0629";
                Intent na = new Intent(MainActivity.this, list_activity.class);
                na.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                na.putExtra("code", code);
                na.putExtra("sub", sub);
                startActivity(na);
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
                break;
            case R.id.hotel:
                code = 16;
                sub = "\u0641\u064a \u0627\u0644\u0641\u0646\u062f\u0642";
                Intent ho = new Intent(MainActivity.this, list_activity.class);
                ho.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ho.putExtra("code", code);
                ho.putExtra("sub", sub);
                startActivity(ho);
                break;
            case R.id.restaurante:
                code = 17;
                sub = "\u0641\u064a \u0627\u0644\u0645\u0637\u0639\u0645";
                Intent re2 = new Intent(MainActivity.this, list_activity.class);
                re2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                re2.putExtra("code", code);
                re2.putExtra("sub", sub);
                startActivity(re2);
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
                break;
            case R.id.airport:
                code = 18;
                sub = "\u0641\u064a \u0627\u0644\u0645\u0637\u0627\u0631";
                Intent ai = new Intent(MainActivity.this, list_activity.class);
                ai.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ai.putExtra("code", code);
                ai.putExtra("sub", sub);
                startActivity(ai);
                break;
            case R.id.transportation:
                code = 19;
                sub = "\u0627\u0644\u0645\u0648\u0627\u0635\u0644\u0627\u062a";
                Intent tr = new Intent(MainActivity.this, list_activity.class);
                tr.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                tr.putExtra("code", code);
                tr.putExtra("sub", sub);
                startActivity(tr);
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
                break;
            case R.id.road:
                code = 20;
                sub = "\u0627\u0644\u0633\u0624\u0627\u0644 \u0639\u0646 \u0627\u0644\u0637\u0631\u064a\u0642";
                Intent r = new Intent(MainActivity.this, list_activity.class);
                r.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                r.putExtra("code", code);
                r.putExtra("sub", sub);
                startActivity(r);
                break;
            case R.id.animal:
                code = 21;
                sub = "\u062d\u062f\u064a\u0642\u0629 \u0627\u0644\u062d\u064a\u0648\u0627\u0646";
                Intent an = new Intent(MainActivity.this, list_activity.class);
                an.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                an.putExtra("code", code);
                an.putExtra("sub", sub);
                startActivity(an);
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
                break;
            case R.id.doctor:
                code = 22;
                sub = "\u0639\u0646\u062f \u0627\u0644\u0637\u0628\u064a\u0628";
                Intent d = new Intent(MainActivity.this, list_activity.class);
                d.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                d.putExtra("code", code);
                d.putExtra("sub", sub);
                startActivity(d);
                break;
            case R.id.post:
                code = 23;
                sub = "\u0641\u064a \u0645\u0643\u062a\u0628 \u0627\u0644\u0628\u0631\u064a\u062f";
                Intent p = new Intent(MainActivity.this, list_activity.class);
                p.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                p.putExtra("code", code);
                p.putExtra("sub", sub);
                startActivity(p);
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
                break;
            case R.id.bank:
                code = 24;
                sub = "\u0627\u0644\u0628\u0646\u0643";
                Intent ba = new Intent(MainActivity.this, list_activity.class);
                ba.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ba.putExtra("code", code);
                ba.putExtra("sub", sub);
                startActivity(ba);
                break;
            case R.id.vacation:
                code = 25;
                sub = "\u0627\u0644\u0639\u0637\u0644\u0627\u062a";
                Intent va = new Intent(MainActivity.this, list_activity.class);
                va.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                va.putExtra("code", code);
                va.putExtra("sub", sub);
                startActivity(va);
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
                break;
            case R.id.sports:
                code = 26;
                sub = "\u0627\u0644\u0631\u064a\u0627\u0636\u0629";
                Intent sp = new Intent(MainActivity.this, list_activity.class);
                sp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sp.putExtra("code", code);
                sp.putExtra("sub", sub);
                startActivity(sp);
                break;
            case R.id.shopping:
                code = 27;
                sub = "\u0627\u0644\u062a\u0633\u0648\u0642";
                Intent sh = new Intent(MainActivity.this, list_activity.class);
                sh.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sh.putExtra("code", code);
                sh.putExtra("sub", sub);
                startActivity(sh);
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
                break;
            case R.id.feelings:
                code = 28;
                sub = "\u0627\u0644\u0645\u0634\u0627\u0639\u0631";
                Intent fe = new Intent(MainActivity.this, list_activity.class);
                fe.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fe.putExtra("code", code);
                fe.putExtra("sub", sub);
                startActivity(fe);
                break;
            case R.id.not:
                code = 29;
                sub = "\u0627\u0644\u0646\u0641\u064a";
                Intent no = new Intent(MainActivity.this, list_activity.class);
                no.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                no.putExtra("code", code);
                no.putExtra("sub", sub);
                startActivity(no);
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
                break;
            case R.id.pronoun:
                code = 30;
                sub = "\u0636\u0645\u0627\u0626\u0631 \u0627\u0644\u0645\u0644\u0643\u064a\u0629";
                Intent pr = new Intent(MainActivity.this, list_activity.class);
                pr.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pr.putExtra("code", code);
                pr.putExtra("sub", sub);
                startActivity(pr);
                break;
            case R.id.needs:
                code = 31;
                sub = "\u0642\u0636\u0627\u0621 \u0627\u0644\u062d\u0627\u062c\u0627\u062a";
                Intent ne = new Intent(MainActivity.this, list_activity.class);
                ne.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ne.putExtra("code", code);
                ne.putExtra("sub", sub);
                startActivity(ne);
                // Same show-then-reload step as the other ad-showing cases; it runs only after the
                // list screen has been started above.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
                break;
            case R.id.causes:
                code = 32;
                sub = "\u0625\u0628\u062f\u0627 \u0627\u0644\u0623\u0633\u0628\u0627\u0628";
                Intent ca = new Intent(MainActivity.this, list_activity.class);
                ca.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ca.putExtra("code", code);
                ca.putExtra("sub", sub);
                startActivity(ca);
                break;
            case R.id.adjective:
                // Highest code in use. Codes 1 to 33 each appear in exactly one case, so a new
                // topic needs a number outside that range to stay distinct.
                code = 33;
                sub = "\u0627\u0644\u0635\u0641\u0627\u062a";
                Intent ad = new Intent(MainActivity.this, list_activity.class);
                ad.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ad.putExtra("code", code);
                ad.putExtra("sub", sub);
                startActivity(ad);
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    requestNewInterstitial();
                }
                break;


        }

    }


    /**
     * Builds the request from the stored "ads" value at call time. "p" loads a plain request, "n"
     * adds the non-personalized extras bundle, and any other value, including the empty default
     * before consent is stored, loads nothing. Because it rereads the preference on each call, a
     * choice stored later in this run affects the next interstitial load, unlike the banner.
     */
    private void requestNewInterstitial() {
        if (preferences.getString("ads", "").equals("p")) {
            // Show Personalized Ads
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mInterstitialAd.loadAd(adRequest);
        } else if (preferences.getString("ads", "").equals("n")) {
            // Show Non-Personalized Ads
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();
            mInterstitialAd.loadAd(adRequest);
        }


    }

    /**
     * Requests a fresh interstitial each time the activity returns to the foreground. This also
     * picks up a consent value stored since onCreate, such as one written by the consent
     * callbacks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestNewInterstitial();
    }


    /**
     * Asks the consent SDK for the status under the publisher id from resources and maps it to the
     * stored preference. PERSONALIZED stores "p" and NON_PERSONALIZED stores "n". UNKNOWN either
     * opens the consent form (EEA or unknown location) or stores "p".
     */
    private void checkForConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(MainActivity.this);
        String[] publisherIds = {getString(R.string.pub_id)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            // Runs on every successful update, and checkForConsent is called from each onCreate,
            // so a stored value is overwritten whenever the SDK reports PERSONALIZED or
            // NON_PERSONALIZED.
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                switch (consentStatus) {
                    case PERSONALIZED:
                        Log.d(TAG, "Showing Personalized ads");
                        PrefPersonalizedAds();
                        break;
                    case NON_PERSONALIZED:
                        Log.d(TAG, "Showing Non-Personalized ads");
                        PrefNonPersonalizedAds();
                        break;
                    case UNKNOWN:
                        Log.d(TAG, "Requesting Consent");
                        // Outside the EEA with a known location, an UNKNOWN status is stored as
                        // consent to personalized ads without showing any form.
                        if (ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                            requestConsent();
                        } else {
                            PrefPersonalizedAds();
                        }
                        break;
                }

            }

            // Nothing is stored on failure, so the previous run's value, or none on a first run,
            // keeps deciding how ads are requested.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });
    }

    /**
     * Builds a form offering personalized, non-personalized and ad-free choices and starts loading
     * it. The form is displayed from onConsentFormLoaded once loading completes, not from this
     * method.
     */
    private void requestConsent() {

        // If the resource string does not parse, the stack trace is printed and privacyUrl is
        // still null when the builder receives it.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.privacypolicy));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(MainActivity.this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {

                        Log.d(TAG, "Requesting Consent: onConsentFormLoaded");
                        // Loading completes asynchronously and the activity may be finishing by
                        // then; in that case the form is not shown.
                        if (!MainActivity.this.isFinishing()) {
                            showForm();
                        }

                    }

                    @Override
                    public void onConsentFormOpened() {
                        Log.d(TAG, "Requesting Consent: onConsentFormOpened");
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        Log.d(TAG, "Requesting Consent: onConsentFormClosed");
                        // Choosing ad-free stores no preference. It shows a short toast and
                        // finishes this activity.
                        if (userPrefersAdFree) {
                            Log.d(TAG, "Requesting Consent: User prefers AdFree");
                            Toast.makeText(MainActivity.this, getString(R.string.soon), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Log.d(TAG, "Requesting Consent: Requesting consent again");
                            // UNKNOWN after the form closes is stored as "n", the same as
                            // NON_PERSONALIZED. This differs from UNKNOWN outside the EEA in
                            // checkForConsent, which stores "p".
                            switch (consentStatus) {
                                case PERSONALIZED:
                                    PrefPersonalizedAds();
                                    break;
                                case NON_PERSONALIZED:
                                    PrefNonPersonalizedAds();
                                    break;
                                case UNKNOWN:
                                    PrefNonPersonalizedAds();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Only logged; no preference is written, so the previous stored value
                        // stays in effect.
                        Log.d(TAG, "Requesting Consent: onConsentFormError. c - " + errorDescription);
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();

        // Starts the asynchronous load whose outcome arrives in the listener built above.
        form.load();

    }

    /**
     * Called only from onConsentFormLoaded, which fires after requestConsent has assigned form. It
     * logs and skips when form is null and otherwise shows it.
     */
    private void showForm() {

        if (form == null) {
            Log.d(TAG, "Consent form is null");
        }
        if (form != null) {
            Log.d(TAG, "Showing consent form");
            form.show();
        } else {
            Log.d(TAG, "Not Showing consent form");
        }

    }


    //Show Personalized Ads
    private void PrefPersonalizedAds() {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the next getString in requestNewInterstitial sees the new value.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("ads", "p");
        editor.apply();
    }


    //Show Non-Personalized Ads
    private void PrefNonPersonalizedAds() {
        // Writes the same key as PrefPersonalizedAds, with "n". These two methods are the only
        // writers of "ads" in this class.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("ads", "n");
        editor.apply();
    }


    //Show Personalized Ads
    private void showPersonalizedAds() {
        // Looks the banner up by id, because onCreate does not keep it in a field.
        AdView adView = findViewById(R.id.adView);
        // A plain request with no extras, used when the stored value is "p".
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);
    }


    //Show Non-Personalized Ads
    private void showNonPersonalizedAds() {
        // Looks up the same banner view as showPersonalizedAds; only the request differs.
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                .build();
        adView.loadAd(adRequest);
    }

    /**
     * Returns a new bundle on each call with "npa" set to "1", the extra the AdMob adapter reads
     * as a request for non-personalized ads. Both the banner and the interstitial paths pass it
     * under AdMobAdapter.class when the stored value is "n".
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }


}
