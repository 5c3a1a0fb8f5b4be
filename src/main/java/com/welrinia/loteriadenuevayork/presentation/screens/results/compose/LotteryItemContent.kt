/*
 * Draws one row of the results list for a given index, reading the Lottery from shared state at
 * draw time. When the item carries a company title, a centered heading, a gray divider and a gap
 * are drawn first, so the title marks the start of that company's group. The card itself is drawn
 * after that in every case.
 */
package com.welrinia.loteriadenuevayork.presentation.screens.results.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrinia.loteriadenuevayork.data.model.Lottery
import com.welrinia.loteriadenuevayork.presentation.ui.theme.blueMain
import java.util.ArrayList

class LotteryItemContent(
    private val lotteryResults: State<ArrayList<Lottery>>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Reading value here ties this row to the state, so a new list redraws it; the index is in
        // range because the item count was taken from the same list.
        val lottery =
            lotteryResults.value.get(index)
        // An empty companyTitle skips the heading, leaving just the card.
        if (lottery.companyTitle.isNotEmpty()) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = lottery.companyTitle,
                    modifier = Modifier
                        .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
                        .fillMaxWidth(),
                    color = blueMain,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
                // A full-width, 1 dp light gray line separates the heading from the cards below
                // it.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(Color.LightGray)
                )
                Spacer(modifier = Modifier.size(8.dp))
            }
        }
        LoterryCard(
            lottery = lottery
        )
    }
}
