/*
 * Shows a screen for buying a subscription. SubscriptionsScreen connects a ChooseSubscription,
 * built from the hosting Activity, to the stateless SubscriptionsContent. It starts billing setup
 * once and collects the offered subscriptions and a subscribed flag as Compose state. Tapping an
 * item passes that item's id to checkSubscriptionStatus. When the subscribed flag turns true, the
 * host is asked to open NumerosVIP, and back presses are forwarded as HomeActios.Back.
 */
package com.wn.nuevayorckvip.presentation.screens.subscriptions.compose

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrinia.loteriadenuevayork.NumerosVIP
import com.welrinia.loteriadenuevayork.R
import com.welrinia.loteriadenuevayork.data.model.SubscriptionDetails
import com.welrinia.loteriadenuevayork.presentation.components.ItemSubscription
import com.welrinia.loteriadenuevayork.presentation.components.TopBar
import com.welrinia.loteriadenuevayork.presentation.screens.home.HomeActios
import com.welrinia.loteriadenuevayork.ui.theme.BackgroundDark
import com.welrinia.loteriadenuevayork.utils.ChooseSubscription

@Composable
fun SubscriptionsScreen(
    actios: (HomeActios) -> Unit
) {

    // The cast throws ClassCastException when the composition's context is not itself an Activity,
    // for example a ContextWrapper.
    val activity = LocalContext.current as Activity
    // remember keeps a single ChooseSubscription across recompositions, so its flows and billing
    // setup are not rebuilt on every redraw.
    val chooseSubscription = remember { ChooseSubscription(activity) }

    // Each new list emitted by the subscriptions flow recomposes the screen, so items appear once
    // billing delivers them.
    val subscriptionsList by chooseSubscription.subscriptions.collectAsState()
    // subscribedState is read from the ChooseSubscription type rather than from the remembered
    // instance, so its value is shared by every instance.
    val buttonState by ChooseSubscription.subscribedState.collectAsState()

    // The key is a constant, so billingSetup runs when the screen enters composition and again
    // only if the screen leaves and re-enters it.
    LaunchedEffect(key1 = true) { chooseSubscription.billingSetup() }

    // The effect restarts whenever buttonState changes, but it navigates only on true. It
    // therefore fires on a false-to-true change, and immediately if the flag is already true when
    // the screen first appears.
    LaunchedEffect(key1 = buttonState) {
        if (buttonState)
            actios(HomeActios.OpenScreen(NumerosVIP::class.java))
    }

    // Selection passes only the chosen item's id on to ChooseSubscription. The content itself
    // holds no billing state.
    SubscriptionsContent(
        subscriptionsList,
        { subscriptionDetails ->
            chooseSubscription.checkSubscriptionStatus(subscriptionDetails.id)
        },
        {
            // Back goes to the host through the same action callback as navigation.
            actios(HomeActios.Back)
        }
    )

}

/**
 * Renders the screen from plain inputs and callbacks, so it can be composed without billing. The
 * Scaffold's inner padding is used only through its top value, which places the header and the
 * list below the top bar.
 */
@Composable
fun SubscriptionsContent(
    subscriptions: List<SubscriptionDetails>,
    onSubscriptionSelected: (SubscriptionDetails) -> Unit,
    onBack: () -> Unit
) {

    Scaffold(
        Modifier.fillMaxSize(),
        topBar = {
            TopBar(
                titleBg = Color.Transparent,
                backIconClick = { onBack.invoke() }
            )
        }
    ) {


        // The Box draws its children on top of each other in order: first the banner, then the
        // header text, then the list. The list overlaps the banner and is offset by padding so
        // that it starts below the header.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopCenter,
        ) {

            Image(
                painterResource(R.drawable.lottery_banner),
                null,
                modifier = Modifier
                    .height(130.dp)
                    .clip(
                        RoundedCornerShape(
                            bottomStart = 32.dp,
                            bottomEnd = 32.dp
                        )
                    ),
                contentScale = ContentScale.Crop
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 24.dp,
                        top = it.calculateTopPadding(),
                        end = 24.dp
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                //Title
                Text(
                    text = "Obtener membresía VIP",
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                //Description
                Text(
                    text = "Cancelar en cualquier momento desde la Google Play Store.",
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    lineHeight = 15.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )

            }

            // The list begins 75dp below the top inset. With a 64dp inset it starts at 139dp and
            // gets 64 + 58 = 122dp of bottom content padding, so the last rows can scroll up clear
            // of the screen edge.
            LazyColumn(
                modifier = Modifier
                    .background(Color.Transparent)
                    .padding(
                        start = 16.dp,
                        top = (it.calculateTopPadding() + 75.dp),
                        end = 16.dp
                    )
                    .fillMaxWidth(),
                contentPadding = PaddingValues(
                    start = 16.dp,
                    top = 18.dp,
                    end = 16.dp,
                    bottom = it.calculateTopPadding() + 58.dp
                ),
                verticalArrangement = Arrangement.spacedBy(18.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // One ItemSubscription is created per entry, in list order. An empty list leaves
                // only the renewal notice and the security row.
                items(subscriptions) { subscription ->
                    ItemSubscription(subscription) { selectedSubscription ->
                        onSubscriptionSelected(selectedSubscription)
                    }
                }


                // The renewal notice comes after every subscription item and is supplied as a
                // ready-made item lambda from SubscriptionsScreenContents.
                item(content = SubscriptionsScreenContents.renewalNotice)

                item {
                    //Security
                    Row(
                        modifier = Modifier
                            .padding(
                                top = 20.dp,
                                bottom = 18.dp
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // The 12dp end padding sits inside the 24dp size, so the lock glyph gets
                        // only 12dp of width and the text is spaced apart from it.
                        Icon(
                            Icons.Default.Lock,
                            stringResource(R.string.promotional_text_lock_icon_free),
                            tint = BackgroundDark,
                            modifier = Modifier
                                .size(24.dp)
                                .padding(end = 12.dp)
                        )
                        Column {
                            // A fixed 250dp width keeps the note narrower than the row. Longer
                            // text is cut to two lines and ends with an ellipsis.
                            Text(
                                text = stringResource(R.string.secure_payment_all_your_transaction_are_safe_secure_and_encrypted_free),
                                fontSize = 14.sp,
                                color = BackgroundDark,
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis,
                                modifier = Modifier.width(250.dp),
                                lineHeight = 16.sp
                            )
                        }
                    }
                }


            }


        }
    }

}
