/*
 * Robolectric tests that drive the app the way a user would: each test starts at SplashScreen,
 * lets its delayed hop run, and then works MyActivity through its views, dialogs and lifecycle.
 * The helpers build on one another: start() fills the controller and activity fields, and view,
 * fill and make all read those fields. So start() must run first in each test, and a second call
 * replaces both fields. Assertions read Robolectric shadows for broadcasts, toasts, clipboard,
 * speech, typefaces, popups and dialogs instead of the real platform services.
 */
package com.evtalia.heroicname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    /**
     * Kept so that tests can push MyActivity through pause, stop and destroy after start() has
     * returned.
     */
    private ActivityController<MyActivity> controller;
    private MyActivity activity;

    /** Starts the app from SplashScreen and returns the MyActivity that it opens. */
    private MyActivity start() {
        // setupActivity runs create, start and resume, so the splash's delayed runnable is posted
        // but not yet run, which is why it is not finishing yet.
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        assertFalse(splash.isFinishing());
        // Advancing the paused main looper by 1500 ms runs the posted runnable, which starts
        // MyActivity and finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MyActivity.class.getName(), next.getComponent().getClassName());
        // Passing the captured intent launches MyActivity exactly as the splash requested, and
        // setup() runs it through to resumed.
        controller = Robolectric.buildActivity(MyActivity.class, next).setup();
        return activity = controller.get();
    }

    private String string(int id) {
        return activity.getString(id);
    }

    private TextView view(int id) {
        return (TextView) activity.findViewById(id);
    }

    /**
     * Sets all three inputs, including empty or blank text, without triggering any name build.
     */
    private void fill(String first, String second, String surname) {
        view(R.id.editnombre).setText(first);
        view(R.id.editnombre2).setText(second);
        view(R.id.editapellido).setText(surname);
    }

    /**
     * Clicks the Translate button and returns whatever the result view then shows, so a refused
     * build returns the previous text unchanged.
     */
    private String make(String first, String second, String surname) {
        fill(first, second, surname);
        activity.findViewById(R.id.Translate).performClick();
        return view(R.id.muestranombre).getText().toString();
    }

    /**
     * Reads the most recently created TextToSpeech, which is the one MyActivity built during
     * start().
     */
    private ShadowTextToSpeech speech() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    /**
     * The family name the shadow records is the asset path the typeface was loaded from, for
     * example "font/Land.otf" for the heading.
     */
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
        // Share starts out disabled and the result area starts hidden until a name has been made.
        assertFalse(activity.findViewById(R.id.ButtonShare).isClickable());
        assertEquals(View.GONE, activity.findViewById(R.id.papiro).getVisibility());
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        // No action bar together with the fullscreen window flag means the screen is shown without
        // a title or status bar.
        assertNull(activity.getActionBar());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    /**
     * The first launch sends one INSTALL_SHORTCUT broadcast whose target is SplashScreen, so the
     * shortcut opens the splash, and it records that in preferences.
     */
    @Test
    public void firstLaunchOnlyAddsTheShortcut() {
        start();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        Intent add = sent.get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", add.getAction());
        assertEquals(string(R.string.shortcut_name), add.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent target = add.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(SplashScreen.class.getName(), target.getComponent().getClassName());
        Intent.ShortcutIconResource icon = add.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals(activity.getResources().getResourceName(R.drawable.ic_launcher), icon.resourceName);
        // The preferences file is named by the shortcut_name string, and the "shortcut" key is
        // what stops a repeat broadcast.
        SharedPreferences prefs = activity.getSharedPreferences(string(R.string.shortcut_name), Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("shortcut", false));

        // The second launch in the same test sees the stored flag, so the broadcast count stays at
        // 1.
        start();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }

    @Test
    public void translateButtonMakesTheName() {
        start();
        // Each field contributes by its first letter: first name "ana" gives "Aster", second name
        // "Beto" gives "bolt", and surname "carla" gives "the Clever".
        assertEquals("Asterbolt the Clever", make("ana", "Beto", "carla"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.papiro).getVisibility());
        assertTrue(activity.findViewById(R.id.ButtonShare).isClickable());
    }

    @Test
    public void enterInTheFirstNameFieldMakesTheName() {
        start();
        fill("Zoe", "Yago", "Xu");
        EditText first = (EditText) view(R.id.editnombre);
        // Pressing Enter in the first-name field acts like Translate. Z, Y and X give "Zephyr",
        // "yeti" and "the X-Factor".
        first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("Zephyryeti the X-Factor", view(R.id.muestranombre).getText().toString());
        // Enter is consumed, so the field keeps "Zoe" with no line break added.
        assertEquals("Zoe", first.getText().toString());
    }

    @Test
    public void lettersMapWhateverTheirCaseAndAccent() {
        start();
        // Case and accents are ignored: "ñ", "N", "É", "e", "Ú" and "u" map as N, E and U would,
        // so both calls give the same name.
        assertEquals("Novaedge the Unstoppable", make("ñandu", "Élida", "Úrsula"));
        assertEquals("Novaedge the Unstoppable", make("N", "e", "u"));
        assertEquals("Asterimpact the Outstanding", make("Álvaro", "íñigo", "ó"));
    }

    @Test
    public void aLetterWithNoEntryGivesNop() {
        start();
        // A first character with no mapping, such as a digit or "?", in any field makes the whole
        // result the nop string.
        assertEquals(string(R.string.nop), make("7ana", "Beto", "carla"));
        assertEquals(string(R.string.nop), make("ana", "Beto", "?"));
    }

    @Test
    public void anEmptyFieldIsRefusedAndLeavesTheResult() {
        start();
        String made = make("ana", "Beto", "carla");
        // An empty field and a field holding only a space are both refused with the same toast.
        // The earlier name stays shown and visible, yet Share is disabled again.
        for (String[] fields : new String[][] {{"", "Beto", "carla"}, {"ana", " ", "carla"}}) {
            assertEquals(made, make(fields[0], fields[1], fields[2]));
            assertEquals(string(R.string.nombre_vacio), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.findViewById(R.id.ButtonShare).isClickable());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.papiro).getVisibility());
        }
        // One toast per refused attempt, and none from the successful make beforehand.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void theNameIsSpokenUnlessAudioIsOff() {
        // The language must be marked available before launch so that setting Locale.US on init
        // succeeds.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        start();
        String made = make("ana", "Beto", "carla");
        assertEquals(made, speech().getLastSpokenText());
        speech().clearLastSpokenText();
        // Calling the init listener by hand shows that a successful init sets US English and
        // speaks the current name again, flushing the queue.
        speech().getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Locale.US, speech().getCurrentLanguage());
        assertEquals(made, speech().getLastSpokenText());
        assertEquals(TextToSpeech.QUEUE_FLUSH, speech().getQueueMode());

        ImageButton audio = (ImageButton) activity.findViewById(R.id.ButtonAudio);
        // With audio switched off, making a new name leaves the last spoken text at the earlier
        // name.
        audio.performClick();
        assertEquals(R.drawable.audio_off, shadowOf(audio.getDrawable()).getCreatedFromResId());
        make("Zoe", "Yago", "Xu");
        assertEquals(made, speech().getLastSpokenText());

        audio.performClick();
        assertEquals(R.drawable.audio_on, shadowOf(audio.getDrawable()).getCreatedFromResId());
        assertEquals("Zephyryeti the X-Factor", make("Zoe", "Yago", "Xu"));
        assertEquals("Zephyryeti the X-Factor", speech().getLastSpokenText());
    }

    @Test
    public void copyPutsTheNameOnTheClipboard() {
        start();
        View copy = activity.findViewById(R.id.ButtonCopy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        copy.performClick();
        // Before any name exists, Copy neither fills the clipboard nor shows a toast.
        assertFalse(clipboard.hasPrimaryClip());
        assertEquals(0, ShadowToast.shownToastCount());
        String made = make("ana", "Beto", "carla");
        copy.performClick();
        assertEquals(made, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(string(R.string.copytextos), ShadowToast.getTextOfLatestToast());
        // After a refused build the view still holds the earlier name. Copy then leaves the
        // clipboard as "other", and the latest toast is still the empty-field message.
        make("", "Beto", "carla");
        clipboard.setText("other");
        copy.performClick();
        assertEquals("other", clipboard.getText().toString());
        assertEquals(string(R.string.nombre_vacio), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheNameThroughAChooser() {
        start();
        ImageButton share = (ImageButton) activity.findViewById(R.id.ButtonShare);
        // The Share icon swaps from share_off to share once a name is made.
        assertEquals(R.drawable.share_off, shadowOf(share.getDrawable()).getCreatedFromResId());
        String made = make("ana", "Beto", "carla");
        assertEquals(R.drawable.share, shadowOf(share.getDrawable()).getCreatedFromResId());
        share.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is a newline, mensaje1, the name, a blank line, mensaje_url, and then
        // mensaje2, with each part on its own line.
        assertEquals("\n" + string(R.string.mensaje1) + "\n" + made + "\n\n"
                + string(R.string.mensaje_url) + "\n" + string(R.string.mensaje2),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Opens the popup from the ButtonMas button and feeds the chosen item straight to its
     * listener. That listener must report the click as handled. The method returns the newest
     * dialog, or null if none has been shown in this test.
     */
    private AlertDialog pick(int itemId) {
        activity.findViewById(R.id.ButtonMas).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(3, popup.getMenu().size());
        assertTrue(shadowOf(popup).getOnMenuItemClickListener()
                .onMenuItemClick(popup.getMenu().findItem(itemId)));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper lets the dismissal and any started activity that the button posts
        // take effect before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void popupMenuSettingsMoreAndExit() {
        start();
        // Settings shows no dialog at all.
        assertNull(pick(R.id.menu_settings));

        AlertDialog more = pick(R.id.menu_more);
        assertEquals(string(R.string.cartel_visitarnos), shadowOf(more).getMessage().toString());
        press(more, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(more.isShowing());
        // Declining the "more" dialog starts nothing, while accepting it opens app_url through
        // ACTION_VIEW.
        assertNull(shadowOf(activity).getNextStartedActivity());
        more = pick(R.id.menu_more);
        press(more, AlertDialog.BUTTON_POSITIVE);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(string(R.string.app_url), view.getDataString());

        AlertDialog exit = pick(R.id.salir);
        assertEquals(string(R.string.cartel_salir), shadowOf(exit).getMessage().toString());
        press(exit, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        press(pick(R.id.salir), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesOnlyOnASecondPressWithinTwoSeconds() {
        start();
        activity.onBackPressed();
        assertEquals(string(R.string.boton_back), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Waiting the full 2000 ms lets the posted reset run, so the next press counts as a first
        // press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // This press falls within the window that the previous press opened, so the activity
        // finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerAdLoadsAndFollowsTheScreen() {
        start();
        // Ads are started with the id_app string, and the banner's request must carry the listed
        // test device.
        assertEquals(string(R.string.id_app), MobileAds.applicationId);
        AdView ad = (AdView) activity.findViewById(R.id.adView);
        assertTrue(ad.loadedRequest.testDevices.contains("B3EEABB8EE11C2BE770B684D95219ECB"));
        controller.pause();
        assertTrue(ad.paused);
        controller.resume();
        assertFalse(ad.paused);
        // The banner is paused and resumed along with the activity and destroyed with it.
        controller.pause().stop().destroy();
        assertTrue(ad.destroyed);
    }

    @Test
    public void connectionCheckFollowsTheActiveNetwork() {
        start();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(activity.exiteConexionInternet());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(activity.exiteConexionInternet());
        // A missing active network counts as offline, the same as a disconnected one.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(activity.exiteConexionInternet());
    }

    @Test
    public void destroyShutsSpeechDownAndDropsTheBackReset() {
        start();
        activity.onBackPressed();
        controller.pause().stop().destroy();
        // Destroy both stops and shuts down the speech engine.
        assertTrue(speech().isStopped());
        assertTrue(speech().isShutdown());
        shadowOf(Looper.getMainLooper()).idle();
        // After destroy no task remains queued, so the 2000 ms back-press reset posted before it
        // was removed.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
