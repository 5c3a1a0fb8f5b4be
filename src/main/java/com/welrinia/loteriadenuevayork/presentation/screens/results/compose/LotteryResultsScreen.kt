/*
 * Builds the lottery results screen in Jetpack Compose from the StateFlows of
 * LotteryResultsViewModel. LotteryResultsScreen collects those flows and lays out a bottom bar
 * with a banner, mode and web buttons, and navigation. Its body holds a date field over a header
 * image, and the flags choose a loading, error or list view. User actions go back to the view
 * model (mode switch, date pick, refresh, share) or out through the actios callback for
 * navigation. DateField opens the date dialog and LoterryCard draws one lottery's logo, title and
 * numbers, while list rows come from LotteryItemContent, which is handed the results State itself.
 */
package com.welrinia.loteriadenuevayork.presentation.screens.results.compose

import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.welrinia.loteriadenuevayork.R
import com.welrinia.loteriadenuevayork.data.model.Lottery
import com.welrinia.loteriadenuevayork.presentation.components.AdmobBanner
import com.welrinia.loteriadenuevayork.presentation.navigation.Routes
import com.welrinia.loteriadenuevayork.presentation.screens.home.HomeActios
import com.welrinia.loteriadenuevayork.presentation.screens.results.viewmodel.LotteryResultsViewModel
import com.welrinia.loteriadenuevayork.presentation.ui.theme.blueMain
import com.welrinia.loteriadenuevayork.presentation.ui.theme.redMain

import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

import java.util.Date
import java.util.TimeZone

/**
 * The only local state is the dialog's open flag and the picker state; everything else is read
 * from the view model, so a new value in any collected flow recomposes the screen. actios receives
 * every bottom navigation choice except Share, which the view model handles itself with the
 * current context.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LotteryResultsScreen(
    viewModel: LotteryResultsViewModel,
    actios: (HomeActios) -> Unit,
) {

    // The State object is kept as well as the delegated value because LotteryItemContent receives
    // the State itself, while the list size below is read through the delegate.
    val lotteryResultsState = viewModel.lotteryResults.collectAsState()
    val lotteryResults by lotteryResultsState
    val loading by viewModel.loading.collectAsState()
    val isShowAmerican by viewModel.isShowAmerican.collectAsState()
    val error by viewModel.error.collectAsState()
    val refreshing by viewModel.refreshing.collectAsState()
    val currentDate by viewModel.currentDate.collectAsState()
    // Remembered per composition, so the dialog starts closed whenever the screen enters
    // composition. Only the date field sets it to true, and Ok, Cancel and dismissal set it back
    // to false.
    val openDateDialog = remember { mutableStateOf(false) }
    // The picker state outlives the dialog, so reopening it shows the last pick. Until a day is
    // chosen, Ok falls back to today.
    val datePickerState = rememberDatePickerState()
    val context = LocalContext.current

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {},
        bottomBar = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                AdmobBanner(isPlegable = false)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 6.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each tap passes the opposite of the current isShowAmerican to the view
                    // model. The label and icon change only when the view model's flow emits a new
                    // value.
                    Button(
                        modifier = Modifier.weight(1f),
                        onClick = {
                            viewModel.changeShowLotteryMode(!isShowAmerican)
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = blueMain,
                            contentColor = Color.White
                        ),
                    ) {
                        // The flag icon and the label "USA" appear while isShowAmerican is false.
                        // While it is true, only the label "TUTTO" is shown, after the same 4dp
                        // spacer.
                        if(!isShowAmerican){
                            Icon(
                                painter = painterResource(id = R.drawable.ic_baseline_flag),
                                contentDescription = "United Stated Flag"
                            )
                        }
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(text = if(isShowAmerican) "TUTTO" else "USA", fontSize = 15.sp )

                    }

                    Button(
                        modifier = Modifier.weight(1f),
                        onClick = {
                           val intent = Intent().apply {
                               // An explicit Intent naming the activity class, started from the
                               // composition's context. No extras are put on it.
                               setClass(context, ResultsWebActivity::class.java)
                           }
                            context.startActivity(intent)
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = blueMain,
                            contentColor = Color.White
                        ),
                    ) {
                        Text(text = "CHAT DJ GEN", fontSize = 15.sp )

                    }
                }

                // The route string becomes a HomeActios: Home maps to Back, Rate to Rate, Share to
                // OnFABShareResultsClick, and any other route to Results.
                com.welrinia.loteriadenuevayork.presentation.components.BottomNavigationBar(
                    itemSelected = Routes.Results,
                    onClickItem = { route ->
                        val action = when (route) {
                            Routes.Home.route -> HomeActios.Back
                            Routes.Rate.route -> HomeActios.Rate
                            Routes.Share.route -> HomeActios.OnFABShareResultsClick
                            else -> HomeActios.Results
                        }
                        when(action){
                            // Share never reaches actios; the view model shares with the current
                            // context. As a result the navigation callback only ever sees Back,
                            // Rate or Results.
                            HomeActios.OnFABShareResultsClick -> {
                               viewModel.shareResults(context)
                            }
                            else -> { actios(action) }
                        }

                    }
                )
            }
        }
    ) { paddingValues ->
        if (openDateDialog.value) {
            // Composed only while openDateDialog is true. A tap outside or Cancel just closes it,
            // while Ok closes it and asks the view model for the results of the chosen day.
            DatePickerDialog(
                onDismissRequest = {
                    openDateDialog.value = false
                },
                confirmButton = {
                    TextButton(
                        onClick = {
                            openDateDialog.value = false
                            // Without a pick, today on this device's calendar, given as the picker
                            // gives a day: that date at UTC midnight (parseDate reads it in UTC).
                            val date = datePickerState.selectedDateMillis?: Date().time.let { it + TimeZone.getDefault().getOffset(it) }
                            viewModel.getLotteryResultsByDate(date)
                        },
                    ) {
                        Text(text = "Ok")
                    }
                },
                dismissButton = {
                    TextButton(
                        onClick = {
                            openDateDialog.value = false
                        }
                    ) {
                        Text(text = "Cancelar")
                    }
                },
                colors = DatePickerDefaults.colors(
                    containerColor = Color.White,
                    titleContentColor = blueMain,
                    headlineContentColor = redMain,
                    weekdayContentColor = blueMain,
                )
            ) {
                DatePicker(
                    state = datePickerState,
                )
            }
        }
        // Children stack in order: the 130dp header image, then the date field over its top, then
        // the loading, error or list view drawn above both. The list begins 75dp below the top
        // padding, beneath the date field, which sits 6dp below that padding.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopCenter
        ) {
            Image(
                painter = painterResource(id = R.drawable.lottery_banner),
                contentDescription = null,
                modifier = Modifier
                    .height(130.dp)
                    .clip(RoundedCornerShape(bottomEnd = 32.dp, bottomStart = 32.dp)),
                contentScale = ContentScale.Crop,
            )
            // The fixed 240dp width and centred alignment keep the 160dp date field in the middle
            // of the header.
            Column(
                modifier = Modifier
                    .width(240.dp)
                    .padding(
                        top = paddingValues.calculateTopPadding() + 6.dp,
                        bottom = 48.dp
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                DateField(
                    date = currentDate,
                    onClick = {
                        openDateDialog.value = true
                    }
                )
            }

            when{
                // The branch order sets priority. While loading is true the spinner replaces both
                // the error view and the list, and the error view shows only when loading is
                // false. Each of these two boxes fills the whole parent Box, over the header.
                loading -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ){
                        CircularProgressIndicator()
                    }
                }
                error -> {

                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    )
                    {

                        Column(
                            modifier = Modifier.padding(horizontal = 56.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Icon(
                                imageVector = Icons.Outlined.Warning,
                                contentDescription = null,
                                modifier = Modifier.size(75.dp),
                                tint = Color.Gray
                            )
                            Text(
                                text = "Ha ocurrido un error." +
                                        " Por favor, revisa tu conexión a internet e" +
                                        " inténtalo nuevamente.",
                                modifier = Modifier.padding(top = 12.dp),
                                color = Color.DarkGray,
                                textAlign = TextAlign.Center
                            )

                            // Retry uses the same refresh() call as the swipe gesture, so a failed
                            // load is retried the same way a pull would retry it.
                            TextButton(
                                colors = ButtonDefaults.textButtonColors().copy(
                                    contentColor = blueMain
                                ),
                                onClick = {
                                    viewModel.refresh()
                                }) {
                                Text(text = "Reintentar")
                            }
                        }
                    }
                }
                else -> {

                    // The indicator shows while the view model's refreshing flag is true, because
                    // rememberSwipeRefreshState takes the new flag on each recomposition. Nothing
                    // is drawn during the pull itself, since the custom indicator ignores the drag
                    // offset.
                    SwipeRefresh(
                        state = rememberSwipeRefreshState(isRefreshing = refreshing),
                        // The library's own indicator needs Compose Material 2, which is not at hand.
                        indicator = { state, _ -> if (state.isRefreshing) LinearProgressIndicator(Modifier.fillMaxWidth()) },
                        onRefresh = {
                            viewModel.refresh()
                        },
                        modifier = Modifier
                            .padding(
                                start = 16.dp,
                                end = 16.dp,
                                top = paddingValues.calculateTopPadding() + 75.dp,
                            )
                            .fillMaxSize(),
                    ) {
                        // lotteryResults.size is read here, so the item count follows the flow.
                        // Each row is built by invoking what LotteryItemContent returns with this
                        // LazyItemScope and the row index.
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(0.dp),
                        ){
                            // Each element of lotteryResults becomes one card, in list order, under its
                            // company's title where a company starts.
                            items(lotteryResults.size){ index ->

                                LotteryItemContent(lotteryResultsState).invoke(this, index)

                            }
                        }
                    }

                }
            }
        }
    }
}

/**
 * This is one card per lottery: logo, title with session date, then the drawn numbers.
 */
@Composable
fun LoterryCard(
    lottery: Lottery
) {

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        border = BorderStroke(2.dp, blueMain)
    ) {
        // Logo on the left at a fixed 75dp, then a column with the title above the number grid,
        // both starting 12dp to its right.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically

        ) {

            val context =  LocalContext.current
            // A Coil request is built from gameLogo on each recomposition. Crossfade makes the
            // logo fade in once loaded, and the image is cropped to a 75dp square.
            val request =  ImageRequest.Builder(context)
                .data(lottery.gameLogo)
                .crossfade(true)
                .build()

            AsyncImage(
                model = request,
                contentDescription = null,
                modifier = Modifier
                    .width(75.dp)
                    .height(75.dp),
                contentScale = ContentScale.Crop
            )

            Column(
                modifier = Modifier
                    .padding(start = 12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Title and date share one line: a gameTitle of X and a sessionDate of Y give "X -
                // Fecha: Y".
                Text(
                    text = "${lottery.gameTitle} - Fecha: ${lottery.sessionDate}",
                    modifier = Modifier.padding(bottom = 8.dp),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                )
                // A vertical grid inside the LazyColumn needs a bounded height, or Compose throws
                // for nested scrolling in the same direction; heightIn caps it at 500dp.
                // GridCells.Adaptive fits as many columns of at least 40dp as the width allows.
                // For example, a grid 220dp wide holds 5 columns of 44dp each.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(minSize = 40.dp),
                    modifier = Modifier
                        .heightIn(min = 0.dp, max = 500.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ){
                   // Each result becomes a 35dp-high button that shows its toString(). onClick is
                   // empty, so tapping a number does nothing.
                   items(lottery.results){ number ->
                       Button(
                           modifier = Modifier.height(35.dp),
                           onClick = {},
                           contentPadding = PaddingValues(4.dp),
                           colors = ButtonDefaults.buttonColors(
                                containerColor = blueMain
                           )
                       ) {

                           Text(
                               text = number.toString(),
                               fontSize = 20.sp,
                               color = Color.White,
                               textAlign = TextAlign.Center,
                               fontWeight = FontWeight.Medium
                           )

                       }
                   }

               }

            }
        }
    }
}

/**
 * Shows date exactly as given, in white text over a 20% white fill. onValueChange discards input,
 * so only the caller can change the text. The caller is told of taps through onClick.
 */
@Composable
fun DateField(
    date: String,
    onClick: () -> Unit,
) {

    OutlinedTextField(
        value = date,
        onValueChange = {},
        modifier = Modifier.width(160.dp),
        readOnly = true,
        textStyle = TextStyle(
            color = Color.White,
            fontWeight = FontWeight.Medium
        ),
        leadingIcon = {
            Icon(
                imageVector = Icons.Default.DateRange,
                contentDescription = null,
                tint = Color.White
            )
        },
        // The field is read-only; a press on it is forwarded as a click.
        interactionSource = remember { MutableInteractionSource() }.also { interactionSource ->
            LaunchedEffect(interactionSource) {
                // The collector runs for as long as the field stays in composition, because the
                // remembered source is the effect's key and never changes.
                interactionSource.interactions.collect {
                    // Only Release counts as a click. A press that ends in Cancel, for example
                    // when the finger slides away, does not call onClick.
                    if (it is PressInteraction.Release) {
                       onClick()
                    }
                }
            }
        },
        shape = RoundedCornerShape(16.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedContainerColor = Color.White.copy(alpha = 0.2f),
            unfocusedContainerColor = Color.White.copy(alpha = 0.2f),
            focusedBorderColor = Color.Transparent,
            unfocusedBorderColor = Color.Transparent,
        )
    )
}
