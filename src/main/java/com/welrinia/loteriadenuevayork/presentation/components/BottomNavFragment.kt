/*
 * Hosts the Compose bottom navigation bar in a classic Fragment, with Results marked as selected,
 * and turns each tapped route string into an action. Home and Results launch activities through
 * openScreen, which also finishes the host activity. Rate and Share go through handleActios, which
 * opens the store page or a share chooser. Results first checks connectivity and shows a blocking
 * dialog instead when there is no network.
 */
package com.welrinia.loteriadenuevayork.presentation.components

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.welrinia.loteriadenuevayork.MenuVertical
import com.welrinia.loteriadenuevayork.Pub
import com.welrinia.loteriadenuevayork.R
import com.welrinia.loteriadenuevayork.presentation.navigation.Routes
import com.welrinia.loteriadenuevayork.presentation.screens.home.HomeActios
import com.welrinia.loteriadenuevayork.presentation.screens.results.LotteryResultsActivity

class BottomNavFragment: Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                BottomNavigationBar(itemSelected = Routes.Results) {

                    if(it == Routes.Home.route){
                        openScreen(MenuVertical::class.java)
                    } else if(it == Routes.Rate.route){
                        handleActios(HomeActios.Rate)
                    } else if(it == Routes.Share.route){
                        handleActios(HomeActios.Share)
                    } else if(it == Routes.Results.route){
                        // activeNetworkInfo is null when no network is active, so both null and
                        // "present but not connected" lead to the offline dialog.
                        val cm =
                            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val activeNetwork = cm.activeNetworkInfo
                        if (activeNetwork != null && activeNetwork.isConnected) {
                            openScreen(LotteryResultsActivity::class.java)
                            // openScreen has already called finish on the host activity, so this
                            // call repeats it for the same activity.
                            requireActivity().finish()
                        } else {
                            val convertView = View.inflate(context, R.layout.dialog_view, null)
                            val builder = AlertDialog.Builder(context)
                            builder.setView(convertView)
                            val dialog = builder.create()
                            dialog.show()
                            // The window is non-null only after show(), which is why this follows
                            // dialog.show(). The transparent background lets the custom layout's
                            // own shape show through.
                            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                            // With cancelable false, back presses and outside taps do nothing, so
                            // btn_confirm is the only way to close the dialog.
                            dialog.setCancelable(false)
                            convertView.findViewById<View>(R.id.btn_confirm).setOnClickListener {
                                dialog.dismiss()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a HomeActios value to an intent. Only Rate and Share are reached from the navigation
     * bar here.
     */
    private fun handleActios(action: HomeActios) {
        when (action) {
            is HomeActios.Share -> {
                // Builds a plain-text ACTION_SEND carrying R.string.textcomp and wraps it in a
                // chooser, so the user picks the target app.
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.type = "text/plain"
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Comparte")
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.textcomp))
                startActivity(Intent.createChooser(sendIntent, "Compartir"))
            }

            is HomeActios.Rate -> startOpenWebPage("https://play.google.com/store/apps/details?id=com.welrinia.loteriadenuevayork")
            is HomeActios.Results -> {
                openScreen(LotteryResultsActivity::class.java);
            }

            is HomeActios.OpenScreen -> {
                openScreen(action.screen)
            }
            is HomeActios.OpenWebView -> {
                openWebView(action.url, action.view)
            }
        }
    }

    fun startOpenWebPage(url: String): Boolean {
        var url = url
        var isOpened = false

        //safety check
        if (!url.startsWith("http://") && !url.startsWith("https://")) url = "http://$url"

        //open web page
        val webPage = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, webPage)
        try {
            startActivity(intent)
            isOpened = true
        } catch (anfe: Exception) {
            if (url.startsWith("http://")) {
                //failed to open starting with http, so now trying with https
                startOpenWebPage(url.replace("http://", "https://"))
            }
        }
        // The result is true only if startActivity did not throw for this call's own URL. The
        // outcome of the https retry is not used.
        return isOpened
    }

    private fun openScreen(
        screen: Class<*>
    ) {
        // The fade transition replaces the default animation. Finishing the host afterwards keeps
        // it off the back stack, so Back from the new screen does not return here.
        startActivity(Intent(requireContext(), screen))
        requireActivity().overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
        requireActivity().finish()
    }

    /**
     * Starts Pub with the URL and the integer under the extras keys "url" and "ver". Unlike
     * openScreen, it leaves the host activity running.
     */
    private fun openWebView(url :String, ver:Int){
        val intent = Intent(requireContext(), Pub::class.java)
        val extras = Bundle()
        extras.putString("url", url)
        extras.putInt("ver", ver)
        intent.putExtras(extras)
        startActivity(intent)
    }
}
