package com.evtalia.heroicname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    private ActivityController<MyActivity> controller;
    private MyActivity activity;

    /** Starts the app from SplashScreen and returns the MyActivity that it opens. */
    private MyActivity start() {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MyActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(MyActivity.class, next).setup();
        return activity = controller.get();
    }

    private String string(int id) {
        return activity.getString(id);
    }

    private TextView view(int id) {
        return (TextView) activity.findViewById(id);
    }

    private String font(TextView text) {
        ShadowTypeface typeface = Shadow.extract(text.getTypeface());
        return typeface.getFontDescription().getFamilyName();
    }

    @Test
    public void launchShowsTheWholeScreen() {
        start();
        TextView heading = view(R.id.ingresar);
        assertEquals(string(R.string.ingresenom), heading.getText().toString());
        assertEquals("font/Land.otf", font(heading));
        assertEquals("font/School.ttf", font(view(R.id.muestranombre)));
        assertEquals(string(R.string.label_nombre), view(R.id.tnombre).getText().toString());
        assertTrue(view(R.id.editnombre2) instanceof EditText);
        assertTrue(view(R.id.editapellido) instanceof EditText);
        for (int id : new int[] {R.id.ButtonAudio, R.id.ButtonCopy, R.id.Translate, R.id.ButtonMas}) {
            assertTrue(activity.findViewById(id).isClickable());
        }
        assertFalse(activity.findViewById(R.id.ButtonShare).isClickable());
        assertEquals(View.GONE, activity.findViewById(R.id.papiro).getVisibility());
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        assertNull(activity.getActionBar());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
