/*
 * Card for one subscription plan. It shows the title, the price and duration, one bullet line per
 * feature, the description and, for a current plan, a "Suscrito" label. The whole card is
 * clickable and passes the plan it shows back to onClick, so the caller decides what a tap does on
 * a subscribed plan or a new one. Colours come from the theme's blueMain and redMain.
 */
package com.welrinia.loteriadenuevayork.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.welrinia.loteriadenuevayork.data.model.SubscriptionDetails
import com.welrinia.loteriadenuevayork.presentation.ui.theme.blueMain
import com.welrinia.loteriadenuevayork.presentation.ui.theme.redMain

/** One plan of the subscriptions list; a tap hands the plan to onClick. */
@Composable
fun ItemSubscription(
    subscription: SubscriptionDetails,
    onClick: (SubscriptionDetails) -> Unit,
) {
    // A 2dp red border marks a plan already subscribed; every other plan gets a blue one.
    Card(
        modifier = Modifier.fillMaxWidth().clickable { onClick(subscription) },
        colors = CardDefaults.cardColors(containerColor = Color.White),
        border = BorderStroke(2.dp, if (subscription.subscribed) redMain else blueMain),
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = subscription.title, color = blueMain, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // Price and duration are joined by " - " on one red line.
            Text(text = "${subscription.price} - ${subscription.duration}", color = redMain, fontSize = 16.sp)
            // One Text per feature, in list order; an empty list adds nothing.
            subscription.features.forEach { Text(text = "• $it", fontSize = 14.sp) }
            Text(text = subscription.description, fontSize = 12.sp, color = Color.DarkGray)
            if (subscription.subscribed) {
                Text(text = "Suscrito", color = redMain, fontWeight = FontWeight.Bold)
            }
        }
    }
}
