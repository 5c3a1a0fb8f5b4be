/*
 * Shows a full-width AdMob banner inside Compose by wrapping a classic AdView in AndroidView. The
 * ad unit id comes from string resources, and the ad loads once when the view is created. When
 * isPlegable is true, the request carries the "collapsible" network extra set to "bottom", which
 * requests AdMob's collapsible banner anchored at the bottom edge.
 */
package com.welrinia.loteriadenuevayork.presentation.components

import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.welrinia.loteriadenuevayork.R
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

@Composable
fun AdmobBanner(
    modifier: Modifier = Modifier,
    isPlegable:Boolean = false
) {
    val adUnitId = stringResource(id = R.string.banner_ad_unit_id)
    val extras =  Bundle()
    if (isPlegable) {
        extras.putString("collapsible", "bottom")
    }
    // The factory runs only when the view is first created, so the extras and ad unit id captured
    // then stay in effect even if later recompositions pass a different isPlegable.
    AndroidView(
        modifier = modifier.fillMaxWidth(),
        factory = { context ->
        AdView(context).apply {
            setAdSize(AdSize.BANNER)
            this.adUnitId = adUnitId
            loadAd(
                AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    .build())

        }
    })
}
