/*
 * Runs a single full-screen Android screen that turns a first name, a second name and a surname
 * into a heroic name and can show, speak, copy and share it. A tap on the translate button or
 * Enter in the first field calls traductor, which maps the first letter of each word to a string
 * resource and joins the three results into intermedio. intermedio is the shared result that
 * speakOut, copyToClipboard and compartir all read, so they reflect the last translation. The
 * lifecycle methods pause, resume and release the banner ad, the speech engine and the pending
 * back-press reset, and first launch also requests a home-screen shortcut.
 */
package com.evtalia.heroicname;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;
import java.util.Locale;

/**
 * Acts as its own click listener for every toolbar button and as the speech engine's init
 * listener, so onInit runs once the engine it creates in onCreate is ready.
 */
public class MyActivity extends Activity implements View.OnClickListener, TextToSpeech.OnInitListener {

    EditText nombre, nombre2, apellido;
    TextView textnombre1,textnombre2, textnombre3,textMuestraNombre,textIngresar, t;
    /**
     * Holds a string resource id, not text; callers set it just before tostador reads it.
     */
    int textotostador;
    int con = 0;

    /**
     * True during the two-second window after a first back press; a second press inside it closes
     * the screen.
     */
    private boolean doubleBackToExitPressedOnce;
    private Handler mHandler = new Handler();

    /**
     * palabra fields hold the raw field text, ida fields the first character of each word, and
     * vuelta fields the mapped result per word, where null means no letter matched; intermedio is
     * the joined name, null before any translation and empty after a rejected one.
     */
    String intermedio,palabra,palabra2,palabra3,ida,ida2,ida3,vuelta,vuelta2,vuelta3;
    String shareText;

    private ImageButton botonAudio, botonCopy, botonShare, botonMas, botonTraducir;

    private SharedPreferences appSettings;

    private AdView mAdView;

    private TextToSpeech tts;

    boolean audioApagado = false;

    /**
     * habilita_share drives the share button state in habilitarShare; habilita_nombre is set by
     * each traductor call to say whether input passed validation.
     */
    boolean habilita_share;
    boolean habilita_nombre = false ;

    //PARA QUE LE AUDIO SUENE GRAVE
    float pitch = 0.1f;
    //PARA QUE LE AUDIO SUENE MAS LENTO
    float rate = 0.5f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigns appSettings inside the condition, which addShortcut relies on later; once the
        // "shortcut" flag is stored, later launches skip the request.
        if (!(appSettings = getSharedPreferences(getString(R.string.shortcut_name), Context.MODE_PRIVATE)).getBoolean("shortcut", false)) {
            addShortcut();
        }

        // The no-title feature must be requested before setContentView, which the platform
        // requires, so this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.main);

        //SE INICIALIZA ADMOB CON EL ID
        MobileAds.initialize(this, getString(R.string.id_app));

        // Gets the ad view defined in the layout.
        mAdView = (AdView) findViewById(R.id.adView);

        // Create an ad request with a test device.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();


        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);

        // Both fonts are loaded from the app assets; fuente1 styles the input area and fuente2
        // only the result text.
        Typeface fuente1 = Typeface.createFromAsset(getAssets(), "font/Land.otf");
        Typeface fuente2 = Typeface.createFromAsset(getAssets(), "font/School.ttf");


        //CARGO LA FUENTE EN EL TEXTVIEW textIngresar
        textIngresar = (TextView) findViewById(R.id.ingresar);
        textIngresar.setTypeface(fuente1);
        textIngresar.setText(getString(R.string.ingresenom));
        textIngresar.setTextSize(28);

        //CARGO LA FUENTE EN EL TEXTVIEW textMuestraNombre
        textMuestraNombre = (TextView) findViewById(R.id.muestranombre);
        textMuestraNombre.setTypeface(fuente2);

        nombre = (EditText)findViewById(R.id.editnombre);
        nombre2 = (EditText)findViewById(R.id.editnombre2);
        apellido = (EditText)findViewById(R.id.editapellido);

        textnombre1 = (TextView)findViewById(R.id.tnombre);
        textnombre2 = (TextView)findViewById(R.id.tnombre2);
        textnombre3 = (TextView)findViewById(R.id.tnombre3);

        //CAMBIO LA FUENTES DE LA LETRA DE LOS RECUADROS
        nombre.setTypeface(fuente1);
        nombre.setTextSize(32);
        nombre2.setTypeface(fuente1);
        nombre2.setTextSize(32);
        apellido.setTypeface(fuente1);
        apellido.setTextSize(32);

        //CAMBIO LA FUENTES DE LA LETRA DE LAS LEYENDAS DE CADA RECUADRO
        textnombre1.setTypeface(fuente1);
        textnombre1.setTextSize(32);
        textnombre2.setTypeface(fuente1);
        textnombre2.setTextSize(32);
        textnombre3.setTypeface(fuente1);
        textnombre3.setTextSize(32);

        //INICIALIZO EL TTS
        tts = new TextToSpeech(this, this);

        // Enter triggers a translation only from the first-name field.
        nombre.setOnKeyListener(new View.OnKeyListener()
        {
            // Reacts only to the key-down half of Enter, so a single key press translates once;
            // returning true consumes the event so the field does not handle Enter itself.
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    ocultar_teclado();
                    traductor();
                    return true;
                }
                return false;
            }
        });

        initViews();
    }

    @Override
    public void onPause() {
        // Pauses the ad before the activity pauses, and onResume resumes it only after the
        // activity is resumed.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (mAdView != null) {
            // Releases the ad, stops and shuts down the speech engine, and drops any queued
            // back-press reset so it cannot run after the screen is gone.
            mAdView.destroy();
        }
        //PARA FINALIZAR EL TTS
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }

        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // First press: sets the flag, shows a hint and schedules mRunnable to clear the flag after
        // 2000 ms; only a press before that reset reaches the default back behavior.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(MyActivity.this, getString(R.string.boton_back), Toast.LENGTH_SHORT).show();
            mHandler.postDelayed(mRunnable, 2000);
        }
    }

    /**
     * Clears the double-back flag; shared by onBackPressed to schedule it and onDestroy to cancel
     * it.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            doubleBackToExitPressedOnce = false;
        }
    };

    // CONEXION A INTERNET
    public boolean exiteConexionInternet(){

        // Returns true only when there is an active network that is connected or connecting; with
        // no active network getActiveNetworkInfo gives null and the result is false.
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


    /**
     * Binds the five toolbar buttons to onClick; must run after setContentView.
     */
    public void initViews() {
        //BOTONES DE TOP_BAR
        botonAudio = (ImageButton) findViewById(R.id.ButtonAudio);
        botonCopy = (ImageButton) findViewById(R.id.ButtonCopy);
        botonShare = (ImageButton) findViewById(R.id.ButtonShare);
        //BOTON DE BOTTOM_BAR
        botonMas = (ImageButton) findViewById(R.id.ButtonMas);
        //BOTON PARA TRADUCIR
        botonTraducir = (ImageButton)findViewById(R.id.Translate);

        //LISTENERS DE LOS BOTONES ANTERIORES
        botonAudio.setOnClickListener(this);
        botonCopy.setOnClickListener(this);
        botonShare.setOnClickListener(this);
        botonMas.setOnClickListener(this);
        botonTraducir.setOnClickListener(this);
        // setOnClickListener marks a view clickable, so share is disabled after it; it stays off
        // until traductor enables it through habilitarShare.
        botonShare.setClickable(false);

    }


    @Override
    public void onClick(View view) {
        /**
         * Oyente común para los botones
         */
        switch (view.getId()) {
            // Flips audioApagado and its icon; this only affects whether later translations are
            // spoken, not speech already playing.
            case R.id.ButtonAudio:
                ocultar_teclado();
                if(audioApagado)
                {
                    botonAudio.setImageResource(R.drawable.audio_on);
                    audioApagado =false;
                }else
                {
                    botonAudio.setImageResource(R.drawable.audio_off);
                    audioApagado = true;
                }
                break;
            case R.id.ButtonCopy:
                ocultar_teclado();
                // No name to copy before the first translation or after a rejected one.
                if (intermedio != null && !intermedio.equals("")) {
                    copyToClipboard(intermedio);
                }
                break;
            // Shares whatever intermedio currently holds; the button is only clickable after a
            // translation that passed validation.
            case R.id.ButtonShare:
                ocultar_teclado();
                compartir();
                break;
            case R.id.ButtonMas:
                ocultar_teclado();
                showFilterPopup(view);
                break;
            case R.id.Translate:
                ocultar_teclado();
                traductor();
                break;
        }
    }


    /**
     * Shows the overflow menu under the tapped button; the settings item consumes the click with
     * no action, and unknown ids return false so the event is not consumed.
     */
    private void showFilterPopup(View v) {
        final PopupMenu popup = new PopupMenu(this, v);
        popup.getMenuInflater().inflate(R.menu.popup_filters, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_settings:
                        return true;
                    case R.id.menu_more:
                        more();
                        return true;
                    case R.id.salir:
                        salir();
                        return true;
                    default:
                        return false;
                }
            }
        });
        popup.show();
    }

    /**
     * Hides the soft keyboard using the focused view's window token; with nothing focused there is
     * no token and nothing is done.
     */
    public void ocultar_teclado() {
        //para ocultar el teclado
        View this_view = this.getCurrentFocus();
        if(this_view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this_view.getWindowToken(), 0);
        }
    }

    /**
     * Reads the three fields, rejects blank input with a toast, otherwise maps the first character
     * of each word to a resource and shows the joined name. Results from the previous call are
     * cleared first, so a letter with no mapping is detectable as null instead of reusing the old
     * value.
     */
    public void traductor() {
        con=0;
        intermedio="";
        //SE BORRAN LOS RESULTADOS ANTERIORES PARA DETECTAR LETRAS SIN TRADUCCION
        vuelta = null;
        vuelta2 = null;
        vuelta3 = null;

        palabra = nombre.getText().toString();
        palabra2 = nombre2.getText().toString();
        palabra3 = apellido.getText().toString();

        //SI NO SON ESPACIOS, O SEA SI NO ESTAN VACIOS
        if ( palabra.equals(" ") || palabra2.equals(" ") || palabra3.equals(" ") || palabra.equals("") || palabra2.equals("") || palabra3.equals("") ) {

            // Rejected input disables sharing, and leaving habilita_nombre false skips the display
            // block below, so the last shown name stays on screen while intermedio is now empty.
            habilita_share = false;
            habilitarShare();
            habilita_nombre = false;

            textotostador = R.string.nombre_vacio;
            tostador();

        } else {

            // TRANSFORMO LA PRIMERA PALABRA EN UN arreglo de caracteres y convirtiendolo a String
            char[] letras = palabra.toCharArray();
            // Safe to index because empty fields were rejected above; only the first character of
            // each word matters, so "Ana" and "Alba" give the same part.
            ida = String.valueOf(letras[0]);
            // TODOS LOS CARACTERES IGUALES A LETRA ...
            if (ida.equals("a") || ida.equals("A") || ida.equals("á") || ida.equals("Á")) {
                vuelta = getString(R.string.A);
            }
            if (ida.equals("b") || ida.equals("B")) {
                vuelta = getString(R.string.B);
            }
            if (ida.equals("c") || ida.equals("C")) {
                vuelta = getString(R.string.C);
            }
            if (ida.equals("d") || ida.equals("D")) {
                vuelta = getString(R.string.D);
            }
            if (ida.equals("e") || ida.equals("E") || ida.equals("é") || ida.equals("É") ) {
                vuelta = getString(R.string.E);
            }
            if (ida.equals("f") || ida.equals("F")) {
                vuelta = getString(R.string.F);
            }
            if (ida.equals("g") || ida.equals("G")) {
                vuelta = getString(R.string.G);
            }
            if (ida.equals("h") || ida.equals("H")) {
                vuelta = getString(R.string.H);
            }
            if (ida.equals("i") || ida.equals("I") || ida.equals("í") || ida.equals("Í")) {
                vuelta = getString(R.string.I);
            }
            if (ida.equals("j") || ida.equals("J")) {
                vuelta = getString(R.string.J);
            }
            if (ida.equals("k") || ida.equals("K")) {
                vuelta = getString(R.string.K);
            }
            if (ida.equals("l") || ida.equals("L")) {
                vuelta = getString(R.string.L);
            }
            if (ida.equals("m") || ida.equals("M")) {
                vuelta = getString(R.string.M);
            }
            if (ida.equals("n") || ida.equals("N") || ida.equals("ñ") || ida.equals("Ñ")) {
                vuelta = getString(R.string.N);
            }
            if (ida.equals("o") || ida.equals("O") || ida.equals("ó") || ida.equals("Ó")) {
                vuelta = getString(R.string.O);
            }
            if (ida.equals("p") || ida.equals("P")) {
                vuelta = getString(R.string.P);
            }
            if (ida.equals("q") || ida.equals("Q")) {
                vuelta = getString(R.string.Q);
            }
            if (ida.equals("r") || ida.equals("R")) {
                vuelta = getString(R.string.R);
            }
            if (ida.equals("s") || ida.equals("S")) {
                vuelta = getString(R.string.S);
            }
            if (ida.equals("t") || ida.equals("T")) {
                vuelta = getString(R.string.T);
            }
            if (ida.equals("u") || ida.equals("U") || ida.equals("ú") || ida.equals("Ú")) {
                vuelta = getString(R.string.U);
            }
            if (ida.equals("v") || ida.equals("V")) {
                vuelta = getString(R.string.V);
            }
            if (ida.equals("w") || ida.equals("W")) {
                vuelta = getString(R.string.W);
            }
            if (ida.equals("x") || ida.equals("X")) {
                vuelta = getString(R.string.X);
            }
            if (ida.equals("y") || ida.equals("Y")) {
                vuelta = getString(R.string.Y);
            }
            if (ida.equals("z") || ida.equals("Z")) {
                vuelta = getString(R.string.Z);
            }

            // TRANSFORMO LA SEGUNDA PALABRA EN UN arreglo de caracteres y convirtiendolo a String
            char[] letras2 = palabra2.toCharArray();
            ida2 = String.valueOf(letras2[0]);
            // TODOS LOS CARACTERES IGUALES A LETRA ...
            if (ida2.equals("a") || ida2.equals("A") || ida2.equals("á") || ida2.equals("Á")) {
                vuelta2 = getString(R.string.AA);
            }
            if (ida2.equals("b") || ida2.equals("B")) {
                vuelta2 = getString(R.string.BB);
            }
            if (ida2.equals("c") || ida2.equals("C")) {
                vuelta2 = getString(R.string.CC);
            }
            if (ida2.equals("d") || ida2.equals("D")) {
                vuelta2 = getString(R.string.DD);
            }
            if (ida2.equals("e") || ida2.equals("E") || ida2.equals("é") || ida2.equals("É") ) {
                vuelta2 = getString(R.string.EE);
            }
            if (ida2.equals("f") || ida2.equals("F")) {
                vuelta2 = getString(R.string.FF);
            }
            if (ida2.equals("g") || ida2.equals("G")) {
                vuelta2 = getString(R.string.GG);
            }
            if (ida2.equals("h") || ida2.equals("H")) {
                vuelta2 = getString(R.string.HH);
            }
            if (ida2.equals("i") || ida2.equals("I") || ida2.equals("í") || ida2.equals("Í")) {
                vuelta2 = getString(R.string.II);
            }
            if (ida2.equals("j") || ida2.equals("J")) {
                vuelta2 = getString(R.string.JJ);
            }
            if (ida2.equals("k") || ida2.equals("K")) {
                vuelta2 = getString(R.string.KK);
            }
            if (ida2.equals("l") || ida2.equals("L")) {
                vuelta2 = getString(R.string.LL);
            }
            if (ida2.equals("m") || ida2.equals("M")) {
                vuelta2 = getString(R.string.MM);
            }
            if (ida2.equals("n") || ida2.equals("N") || ida2.equals("ñ") || ida2.equals("Ñ")) {
                vuelta2 = getString(R.string.NN);
            }

            if (ida2.equals("o") || ida2.equals("O") || ida2.equals("ó") || ida2.equals("Ó")) {
                vuelta2 = getString(R.string.OO);
            }
            if (ida2.equals("p") || ida2.equals("P")) {
                vuelta2 = getString(R.string.PP);
            }
            if (ida2.equals("q") || ida2.equals("Q")) {
                vuelta2 = getString(R.string.QQ);
            }
            if (ida2.equals("r") || ida2.equals("R")) {
                vuelta2 = getString(R.string.RR);
            }
            if (ida2.equals("s") || ida2.equals("S")) {
                vuelta2 = getString(R.string.SS);
            }
            if (ida2.equals("t") || ida2.equals("T")) {
                vuelta2 = getString(R.string.TT);
            }
            if (ida2.equals("u") || ida2.equals("U") || ida2.equals("ú") || ida2.equals("Ú")) {
                vuelta2 = getString(R.string.UU);
            }
            if (ida2.equals("v") || ida2.equals("V")) {
                vuelta2 = getString(R.string.VV);
            }
            if (ida2.equals("w") || ida2.equals("W")) {
                vuelta2 = getString(R.string.WW);
            }
            if (ida2.equals("x") || ida2.equals("X")) {
                vuelta2 = getString(R.string.XX);
            }
            if (ida2.equals("y") || ida2.equals("Y")) {
                vuelta2 = getString(R.string.YY);
            }
            if (ida2.equals("z") || ida2.equals("Z")) {
                vuelta2 = getString(R.string.ZZ);
            }

            // TRANSFORMO LA TERCER PALABRA EN UN arreglo de caracteres y convirtiendolo a String
            char[] letras3 = palabra3.toCharArray();
            ida3 = String.valueOf(letras3[0]);
            // TODOS LOS CARACTERES IGUALES A LETRA ...
            if (ida3.equals("a") || ida3.equals("A") || ida3.equals("á") || ida3.equals("Á")) {
                vuelta3 = getString(R.string.AAA);
            }
            if (ida3.equals("b") || ida3.equals("B")) {
                vuelta3 = getString(R.string.BBB);
            }
            if (ida3.equals("c") || ida3.equals("C")) {
                vuelta3 = getString(R.string.CCC);
            }
            if (ida3.equals("d") || ida3.equals("D")) {
                vuelta3 = getString(R.string.DDD);
            }
            if (ida3.equals("e") || ida3.equals("E") || ida3.equals("é") || ida3.equals("É") ) {
                vuelta3 = getString(R.string.EEE);
            }
            if (ida3.equals("f") || ida3.equals("F")) {
                vuelta3 = getString(R.string.FFF);
            }
            if (ida3.equals("g") || ida3.equals("G")) {
                vuelta3 = getString(R.string.GGG);
            }
            if (ida3.equals("h") || ida3.equals("H")) {
                vuelta3 = getString(R.string.HHH);
            }
            if (ida3.equals("i") || ida3.equals("I") || ida3.equals("í") || ida3.equals("Í")) {
                vuelta3 = getString(R.string.III);
            }
            if (ida3.equals("j") || ida3.equals("J")) {
                vuelta3 = getString(R.string.JJJ);
            }
            if (ida3.equals("k") || ida3.equals("K")) {
                vuelta3 = getString(R.string.KKK);
            }
            if (ida3.equals("l") || ida3.equals("L")) {
                vuelta3 = getString(R.string.LLL);
            }
            if (ida3.equals("m") || ida3.equals("M")) {
                vuelta3 = getString(R.string.MMM);
            }
            if (ida3.equals("n") || ida3.equals("N") || ida3.equals("ñ") || ida3.equals("Ñ")) {
                vuelta3 = getString(R.string.NNN);
            }

            if (ida3.equals("o") || ida3.equals("O") || ida3.equals("ó") || ida3.equals("Ó")) {
                vuelta3 = getString(R.string.OOO);
            }
            if (ida3.equals("p") || ida3.equals("P")) {
                vuelta3 = getString(R.string.PPP);
            }
            if (ida3.equals("q") || ida3.equals("Q")) {
                vuelta3 = getString(R.string.QQQ);
            }
            if (ida3.equals("r") || ida3.equals("R")) {
                vuelta3 = getString(R.string.RRR);
            }
            if (ida3.equals("s") || ida3.equals("S")) {
                vuelta3 = getString(R.string.SSS);
            }
            if (ida3.equals("t") || ida3.equals("T")) {
                vuelta3 = getString(R.string.TTT);
            }
            if (ida3.equals("u") || ida3.equals("U") || ida3.equals("ú") || ida3.equals("Ú")) {
                vuelta3 = getString(R.string.UUU);
            }
            if (ida3.equals("v") || ida3.equals("V")) {
                vuelta3 = getString(R.string.VVV);
            }
            if (ida3.equals("w") || ida3.equals("W")) {
                vuelta3 = getString(R.string.WWW);
            }
            if (ida3.equals("x") || ida3.equals("X")) {
                vuelta3 = getString(R.string.XXX);
            }
            if (ida3.equals("y") || ida3.equals("Y")) {
                vuelta3 = getString(R.string.YYY);
            }
            if (ida3.equals("z") || ida3.equals("Z")) {
                vuelta3 = getString(R.string.ZZZ);
            }

            // Input passed validation even if some letter had no match; the null check below
            // handles that case.
            habilita_nombre = true;

            //UNION DEL RESULTADO
            intermedio = vuelta + vuelta2 + " " + vuelta3 ;

        }// fin de else para validaciones primarias

        if (habilita_nombre) {
            //PARA CORROBORAR QUE EL NOMBRE NO ES NULO
            if ((vuelta == null) || (vuelta2 == null) || (vuelta3 == null)) {
                intermedio = getString(R.string.nop);
            }

            // Sharing is enabled for every validated input, including when the fallback text is
            // shown.
            habilita_share = true;
            habilitarShare();

            //DESCUBRO EL VIEW QUE CONTIENE EL RESULTADO
            FrameLayout papiro = (FrameLayout) findViewById(R.id.papiro);
            // The result panel is revealed on the first validated translation and stays visible
            // afterwards.
            papiro.setVisibility(View.VISIBLE);

            //ESCRIBO EL NUEVO NOMBRE
            textMuestraNombre.setText(intermedio);

            //SI AUDIO ESTA APAGADO NO LLAMO A LA FUNCION
            if (!audioApagado) {
                //PARA INICIAR EL AUDIO
                speakOut();
            }

        }

    }//fin de traductor


    /**
     * Keeps the share icon and clickability in step with habilita_share; callers set the flag
     * first.
     */
    public void habilitarShare() {
        if (habilita_share) {
            botonShare.setImageResource(R.drawable.share);
            botonShare.setClickable(true);
        } else {
            botonShare.setImageResource(R.drawable.share_off);
            botonShare.setClickable(false);
        }
    }

    /**
     * Runs asynchronously after the engine starts; on success it sets US English and speaks
     * intermedio right away, otherwise it only logs.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            //SETEAMOS EL IDIOMA
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            } else {
                //PARA INICIAR EL AUDIO
                speakOut();
            }
        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }

    /**
     * Will speak the given text when using an API below 21
     *
     * @param text text to be spoken
     */
    private void ttsUnder20(String text) {
        // The older speak overload takes a parameter map; an empty map passes no extra options.
        // QUEUE_FLUSH drops anything still queued so only the newest name is heard.
        HashMap<String, String> map = new HashMap<>();
        tts.setPitch(pitch);
        tts.setSpeechRate(rate);
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, map);
    }

    /**
     * Will speak the given text when using API 21 or Higher
     *
     * @param text text to be spoken
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void ttsGreater21(String text) {
        // The utterance id is the activity's hash code as text, so every utterance from this
        // screen shares the same id.
        String utteranceId = this.hashCode() + "";
        // Pitch 0.1 and rate 0.5 are relative to the engine default of 1.0, giving a much lower
        // voice at half speed.
        tts.setPitch(pitch);
        tts.setSpeechRate(rate);
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
    }

    private void speakOut() {
        // Picks the four-argument speak call on API 21 and up and the map-based call below that;
        // both speak the current intermedio.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ttsGreater21(intermedio);
        } else {
            ttsUnder20(intermedio);
        }
    }


    /**
     * Asks whether to open the app_url link; the dialog cannot be cancelled by back or outside
     * taps, so only its buttons close it, and the negative button with a null listener just
     * dismisses.
     */
    public void more() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder.setIcon(R.drawable.icon_programa);
        alertDialogBuilder
                .setMessage(getString(R.string.cartel_visitarnos))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.cartel_acep), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Opens the link with ACTION_VIEW, letting the system pick an app that can
                        // show it.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(getString(R.string.app_url)));
                        startActivity(i);
                    }
                })
                .setNegativeButton(getString(R.string.cartel_no),null);


        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Confirms before finishing the activity; declining just dismisses the dialog.
     */
    public void salir() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder.setIcon(R.drawable.icon_programa);
        alertDialogBuilder
                .setMessage(getString(R.string.cartel_salir))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.cartel_acep), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.cartel_no),null);
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    public void copyToClipboard(String copyText) {
        // Below Honeycomb only the older android.text clipboard exists, so it takes plain text;
        // newer versions store a ClipData with a fixed label.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(copyText);
        }else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Your OTP", copyText);
            clipboard.setPrimaryClip(clip);
        }
       // Sets the toast message id before tostador reads it.
       textotostador = R.string.copytextos;
       tostador();
    }

    public void compartir() {
        // Builds the shared text as a leading blank line, an intro line, the name, a blank line,
        // the link message and a closing line; the chooser lets the user pick the target app.
        shareText = "\n" + getString(R.string.mensaje1) + "\n" + intermedio + "\n\n" + getString(R.string.mensaje_url) +"\n"+ getString(R.string.mensaje2) ;
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(i, "Share"));
    }

    /**
     * Shows a short centered toast for whatever resource id textotostador holds, using the
     * application context.
     */
    public void tostador() {
        Toast toast = Toast.makeText(getApplicationContext(), textotostador, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Sends the launcher install-shortcut broadcast for a shortcut that starts SplashScreen with
     * ACTION_MAIN, asking for no duplicate. The flag is then written with commit, which saves
     * synchronously, so onCreate skips this on later launches even if the launcher ignored the
     * request.
     */
    private void addShortcut() {

        Intent shortcutIntent = new Intent(this, SplashScreen.class);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        Intent addIntent = new Intent();
        addIntent
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.shortcut_name));
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_launcher));
        addIntent.putExtra("duplicate", false);
        addIntent
                .setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        getApplicationContext().sendBroadcast(addIntent);
        SharedPreferences.Editor prefEditor = appSettings.edit();
        prefEditor.putBoolean("shortcut", true);
        prefEditor.commit();
    }


}
