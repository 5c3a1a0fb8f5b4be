/*
 * Hosts the Compose home screen and routes its actions, plus public View-taking handlers, to other
 * activities, web pages and dialogs. On creation it sets up billing and draws the UI. It then
 * reads Remote Config to decide whether to show a blocking update dialog, asks for notification
 * permission and preloads a rewarded video. The Jal section is gated by that video: tbjal's
 * dialog, the isLoading and aceptvideo flags and the ad callbacks together lead to goJala once the
 * video is dismissed or cannot be loaded or shown. Most navigation helpers finish this activity
 * after starting the next one, and the one-argument go and gourl first store the scroll offset
 * through the shared editor.
 */
package com.welrinia.loteriadenuevayork

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ScrollView

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog

import com.welrinia.loteriadenuevayork.presentation.screens.home.HomeActios
import com.welrinia.loteriadenuevayork.presentation.screens.home.HomeScreen
import com.welrinia.loteriadenuevayork.presentation.screens.results.LotteryResultsActivity
import com.welrinia.loteriadenuevayork.presentation.screens.subscriptions.SubscriptionsActivity
import com.welrinia.loteriadenuevayork.presentation.ui.theme.LoteriadeNuevaYorkTheme
import com.welrinia.loteriadenuevayork.utils.ChooseSubscription
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class MenuVertical : ComponentActivity() {

    /**
     * savelastCroll reads scrollY from this with !!, so it must be set before go or gourl runs.
     */
    var scrollMenu: ScrollView? = null

    /**
     * Created in onCreate from the private "MySharedPref" file and shared by savelastCroll and
     * onKeyDown, both of which use commit, so each write is synchronous.
     */
    var editor: SharedPreferences.Editor? = null

    /**
     * True only while a RewardedAd.load is pending; tbjal uses it to choose between deferring the
     * video and showing it at once.
     */
    var isLoading = false

    private var rewardedAd: RewardedAd? = null
    /**
     * Set when the user accepts the video dialog while a load is pending, so the load callbacks
     * know to show the video or open Jal; tbjal clears it each time the dialog is built.
     */
    var aceptvideo = false

    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)

        // ChooseSubscription.isSubscribed() is read later, when an OpenScreen action asks for the
        // subscription screen.
        ChooseSubscription(this).billingSetup()

        setContent {
            LoteriadeNuevaYorkTheme {
                HomeScreen(
                    onAction = ::handleActios
                )
            }
        }



        val settings = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE)
        editor = settings.edit()

        val firebaseConfig = FirebaseRemoteConfig.getInstance()
        // A fetchAndActivate within 60 seconds of the previous fetch uses cached values instead of
        // the network.
        val configSettings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(60L).build()

        firebaseConfig.setConfigSettingsAsync(configSettings)
        // The default version code equals the installed one, so without a fetched value the
        // comparison below is equal and no dialog appears.
        firebaseConfig.setDefaultsAsync(object: HashMap<String, Any>() {
            init {
                put("actualizar_app", false)
                put("new_version_code3", getVersionCode().toString())
            }
        })

        firebaseConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if(task.isSuccessful) {

                    val forceUpdateCodeStr = firebaseConfig.getString("new_version_code3")

                    // toInt requires the remote value to be a decimal integer string.
                    val forceUpdateCode  = forceUpdateCodeStr.toInt()
                    val minimumVersionCode = getVersionCode()

                    // Example: installed code 40 and remote "42" gives 42 > 40, so the update
                    // dialog shows "42"; a remote "40" or lower shows nothing.
                    if(forceUpdateCode > minimumVersionCode)
                        showTheDialog("com.welrinia.loteriadenuevayork",forceUpdateCodeStr)
                } else {
                    Log.e("MYLOG","firebaseConfig.fetchAndActivate() NOT Successful")
                }
            }

        // registerForActivityResult must be called before the activity is started, which is why it
        // sits in onCreate; the result callback does nothing with isGranted.
        val requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->

        }

        // shouldShowRequestPermissionRationale is false both before the first request and after a
        // permanent denial, so in either of those states the launch happens on Android 13
        // (TIRAMISU) and later.
        if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED &&
            !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }

        // The video that opens Jal loads at launch, so it may be ready when the user accepts.
        loadRewardedAd()


    }


    /**
     * Dispatches each HomeActios emitted by HomeScreen; HomeScreen receives it as a function
     * reference in setContent.
     */
    private fun handleActios(actions: HomeActios) {

        when (actions) {
            is HomeActios.Share -> {

                val share = Intent(Intent.ACTION_SEND)
                share.type = "text/plain"
                share.putExtra(Intent.EXTRA_SUBJECT, "Comparte")
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.textcomp))
                startActivity(Intent.createChooser(share, "Compartir"))

            }

            is HomeActios.Rate -> {

                // Goes through startOpenWebPage, which can add a scheme and retry over https.
                startOpenWebPage("https://play.google.com/store/apps/details?id=com.welrinia.loteriadenuevayork")

            }

            is HomeActios.Results -> {

             openScreen(LotteryResultsActivity::class.java)

            }

            is HomeActios.OpenTBJAK -> {
                // Jal is not opened directly; tbjal first asks the user to watch the rewarded
                // video.
                tbjal()
            }

            is HomeActios.OpenScreen -> {

                // Asking for SubscriptionsActivity sends subscribers to NumerosVIP instead,
                // so only non-subscribers see the subscription screen.
                if (actions.screen == SubscriptionsActivity::class.java) {

                    if(ChooseSubscription.isSubscribed()) {
                        openScreen(NumerosVIP::class.java)
                    } else {
                        openScreen(SubscriptionsActivity::class.java)
                    }

                } else {
                    openScreen(actions.screen)
                }

            }
            is HomeActios.OpenWebView -> {

                // When there is no connected network, a dialog is shown instead of opening the
                // page.
                val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = cm.activeNetworkInfo
                if (activeNetwork != null && activeNetwork.isConnected) {
                    openWebView(actions.url, actions.view)
                } else {
                    val dialogView = View.inflate(
                        this@MenuVertical,
                        R.layout.dialog_view,
                        null
                    )
                    val dialogBuilder = AlertDialog.Builder(this@MenuVertical)

                    dialogBuilder.setView(dialogView)
                    val alert = dialogBuilder.create()
                    alert.show()
                    val window = alert.window

                    // The window is non-null only after show, so this must follow alert.show();
                    // the transparent background lets dialog_view supply its own look.
                    window!!.setBackgroundDrawableResource(android.R.color.transparent)
                    // Back and outside touches do not close the dialog; only btn_confirm dismisses
                    // it.
                    alert.setCancelable(false)

                    val btnConfirm: View = dialogView.findViewById(R.id.btn_confirm)

                    btnConfirm.setOnClickListener {
                        alert.dismiss()
                    }
                }

            }
        }


    }

    /**
     * Unlike go and goes, this keeps the home activity in the back stack unless finish is true,
     * and it fades between screens.
     */
    private fun openScreen(
        screen: Class<*>,
        finish: Boolean = false
    ) {
        startActivity(Intent(this, screen))

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

        if (finish) {
            finish()
        }
    }

    /**
     * Pub receives the page address under "url" and a display mode under "ver"; this activity
     * stays open.
     */
    private fun openWebView(url: String, view: Int) {
        val intent = Intent(this, Pub::class.java)
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putInt("ver", view)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * The positive listener is null in the builder and set on the button after show, so tapping
     * ACTUALIZAR opens the store without dismissing the dialog, and with setCancelable(false) it
     * stays up.
     */
    private fun showTheDialog(appPackageName: String, versionFromRemoteConfig: String) {

        val dialog = android.app.AlertDialog.Builder(this)
            .setTitle("NUEVA VERSION DISPONIBLE!!")
            .setMessage("Esta versión antigua, por favor actualice a la nueva versión con mas premios : $versionFromRemoteConfig")
            .setPositiveButton("ACTUALIZAR", null)
            .show()
        dialog.setCancelable(false)

        val positiveButton = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE)

        positiveButton.setOnClickListener {

            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
            } catch (ignored: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
            }
        }
    }

    /**
     * Returns 0 if the package lookup fails, which makes any remote code above 0 trigger the
     * update dialog.
     */
    fun getVersionCode(): Int {
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            Log.i("MYLOG", "NameNotFoundException: " + e.message)
        }

        return packageInfo?.versionCode ?: 0
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_menu_vertical, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        //noinspection SimplifiableIfStatement
        return if (id == R.id.action_settings) {
            true
        } else super.onOptionsItemSelected(item)

    }

    /**
     * Stores the current scroll offset under "lastcroll" before this activity is replaced.
     */
    private fun savelastCroll() {

        editor!!.putInt("lastcroll", scrollMenu!!.scrollY)
        editor!!.commit()

    }

    /**
     * Public methods with one View parameter have the signature android:onClick handlers need.
     */
    fun ligpal(view: View) {
        go(LigarPale::class.java)
    }

    fun consnum(view: View) {
        go(ConsNum::class.java)
    }

    /**
     * Does nothing while an ad is already held; isLoading is set before the load so that a tbjal
     * acceptance made meanwhile is deferred.
     */
    private fun loadRewardedAd() {
        if (rewardedAd == null) {



            isLoading = true

            val adRequest = AdRequest.Builder().build()
            RewardedAd.load(
                this,getString(R.string.video_ad_unit_id),
                adRequest,
                object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.d(TAG, adError.message)
                        // Clearing the reference makes showRewardedVideo fall straight through to
                        // goJala.
                        rewardedAd = null

                        isLoading = false

                        // A user who accepted while this load was pending goes on without the video.
                        if (aceptvideo) {
                            goJala()
                        }
                    }

                    override fun onAdLoaded(ad: RewardedAd) {
                        rewardedAd = ad


                        Log.d(TAG, "onAdLoaded")

                        isLoading = false

                        // Shows the video right away if the user accepted while it was loading.
                        if (aceptvideo) {

                            showRewardedVideo()
                        }
                    }
                }
            )
        }
    }

    /**
     * With no loaded ad, the user goes to Jal without a video.
     */
    private fun showRewardedVideo() {

        if (rewardedAd == null) {
            goJala()
            Log.d("TAG", "The rewarded ad wasn't ready yet.")
            return
        }

        // The callback must be attached before show so that dismissal or a show failure leads to
        // goJala.
        rewardedAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {

                Log.d(TAG, "onAdShowedFullScreenContent")
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.d(TAG, "onAdFailedToShowFullScreenContent")
                //  Don't forget to set the ad reference to null so you
                //  don't show the ad a second time.

                rewardedAd = null
                // The user goes on to Jal as without a video.
                goJala()
            }

            override fun onAdDismissedFullScreenContent() {

                // goJala finishes this activity via goes; the reference is cleared afterwards, and
                // no new ad is loaded here.
                goJala()
                //  Don't forget to set the ad reference to null so you
                //  don't show the ad a second time.

                rewardedAd = null


                Log.d(TAG, "onAdDismissedFullScreenContent")

            }
        }

        // The reward listener only logs; Jal opens on dismissal whether or not the reward was
        // earned.
        rewardedAd?.show(
            this,
            OnUserEarnedRewardListener { rewardItem ->
                //  Handle the reward.
                Log.d("TAG", "The user earned the reward.")
            }
        )
    }

    /**
     * Prepends the site base to url, so a null url becomes the text "null" in the path; it
     * finishes without saving the scroll offset.
     */
    private fun go(x: Class<*>, url: String?) {
        val intent = Intent(this@MenuVertical, x)
        val bundle = Bundle()
        bundle.putString("url", "https://lottery-numbers.example/$url")
        intent.putExtras(bundle)
        startActivity(intent)

        finish()
    }

    fun resultadosdehoy(view: View) {
        go(Pub::class.java)
    }

    /**
     * Saves the scroll position, then replaces this activity with screen.
     */
    private fun go(screen: Class<*>) {

        // Saving first means this activity's scrollMenu must still be valid.
        savelastCroll()

        val intent = Intent(this@MenuVertical, screen)
        startActivity(intent)
        finish()
    }

    /**
     * Same as the one-argument go but without saving the scroll offset, so it needs no scrollMenu.
     */
    private fun goes(screen: Class<*>) {

        val intent = Intent(this@MenuVertical, screen)
        startActivity(intent)
        finish()
    }


    /**
     * Opens the subscription screen directly, without the subscriber check that handleActios
     * applies.
     */
    fun Vip_full_1(view: View) {

        go(SubscriptionsActivity::class.java)

    }

    fun resultados(view: View) {
        go(LotteryResultsActivity::class.java)
    }

    fun resusa(view: View) {

    }

    fun loto(view: View) {
        go(Loto::class.java)
    }

    fun lotto(view: View) {
        go(LigarLoto::class.java)
    }

    /**
     * Uses goes, so the scroll offset is left as it was.
     */
    fun tbinv(view: View) {
        goes(Inv::class.java)
    }

    fun liglot(view: View) {
        go(LigarLoto::class.java)
    }

    fun commeg(view: View) {
        go(CombinarMegaChance::class.java)
    }

    /**
     * Shows the video consent dialog; Cancel closes it and leaves the user on this screen.
     */
    fun tbjal() {

        aceptvideo = false

        val dialogo1 = android.app.AlertDialog.Builder(this)
        dialogo1.setTitle(getString(R.string.app_name))
        dialogo1.setIcon(android.R.drawable.ic_dialog_info)
        dialogo1.setMessage("Para acceder a este contenido es necesario visualizar un video  ")
        dialogo1.setPositiveButton("Aceptar") { dialogo1, id ->


            // While the video loads, onAdLoaded shows it (or onAdFailedToLoad opens Jal).
            if (isLoading) {

                aceptvideo = true
            } else {

                // When not loading, the ad is either ready or null, and showRewardedVideo handles
                // both.
                showRewardedVideo()

            }

        }


        dialogo1.setNegativeButton("Cancelar") { dialogo1, id -> dialogo1.dismiss() }



        dialogo1.show()


    }

    /**
     * Reached from the ad callbacks and showRewardedVideo; it replaces this activity with Jal.
     */
    fun goJala() {
        goes(Jal::class.java)
    }

    fun equivalx(view: View) {
        go(Equivalencias::class.java)
    }

    fun diahoy(view: View) {

        // Display mode 2 is passed to Pub as "ver".
        gourl("https://lottery-numbers.example/consultar-los-numeros-que-salieron-un-dia-como-hoy.php", 2)

    }

    fun numsel(view: View) {
        go(NumerosSeleccionados::class.java)
    }

    fun domnot(view: View) {
        go(Principal::class.java)
    }

    fun music(view: View) {
        go(Radio::class.java)
    }


    fun sueno(view: View) {
        gourl("http://dream-prizes.example/numeros-suenos-wn.php", 2)

    }

    fun masapp(view: View) {


        startOpenWebPage("https://play.google.com/store/apps/details?id=com.welrinia.winstonnumeros")

    }

    fun valorarapp(view: View) {


        startOpenWebPage("https://play.google.com/store/apps/details?id=com.welrinia.loteriadenuevayork")

    }

    /**
     * Opens Pub with the given url and mode and finishes, like gourl but without saving the scroll
     * offset.
     */
    fun goes(x: String, ver: Int) {


        val intent = Intent(this@MenuVertical, Pub::class.java)
        val bundle = Bundle()
        bundle.putString("url", x)
        bundle.putInt("ver", ver)
        intent.putExtras(bundle)
        startActivity(intent)


        finish()
    }


    /**
     * Stores the scroll offset, then replaces this activity with Pub showing x in mode ver.
     */
    fun gourl(x: String, ver: Int) {

        savelastCroll()
        val intent = Intent(this@MenuVertical, Pub::class.java)
        val bundle = Bundle()
        bundle.putString("url", x)
        bundle.putInt("ver", ver)
        intent.putExtras(bundle)
        startActivity(intent)


        finish()
    }

    /**
     * Sends the same share text as the HomeActios.Share action.
     */
    fun share(view: View) {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_SUBJECT, "Comparte")
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.textcomp))
        startActivity(Intent.createChooser(share, "Compartir"))
    }

    /**
     * Back stores 0 under "lastcroll" instead of the current offset, finishes, and returns true so
     * the default back handling does not run.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            editor!!.putInt("lastcroll", 0)
            editor!!.commit()
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // Method to start the web page
    fun startOpenWebPage(url: String): Boolean {
        var url = url
        var result = false
        if (!url.startsWith("http://") && !url.startsWith("https://")) url = "http://$url"
        val webpage = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, webpage)
        try {
            startActivity(intent)
            result = true
        } catch (e: Exception) {
            if (url.startsWith("http://")) // Check if the url starts with the http:// protocol
            {
                startOpenWebPage(url.replace("http://", "https://")) // Try to open the web page with https protocol
            }
        }
        // The returned value reflects only the first attempt, not the https retry.
        return result
    }

    companion object {

        private const val TAG = "MenVert"
    }
}
