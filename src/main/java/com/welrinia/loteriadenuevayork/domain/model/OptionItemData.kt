package com.welrinia.loteriadenuevayork.domain.model

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.welrinia.loteriadenuevayork.CombinarMegaChance
import com.welrinia.loteriadenuevayork.ConsNum
import com.welrinia.loteriadenuevayork.Eqv
import com.welrinia.loteriadenuevayork.Equivalencias
import com.welrinia.loteriadenuevayork.Inv
import com.welrinia.loteriadenuevayork.LigarLoto
import com.welrinia.loteriadenuevayork.LigarPale
import com.welrinia.loteriadenuevayork.Loto
import com.welrinia.loteriadenuevayork.NumerosSeleccionados
import com.welrinia.loteriadenuevayork.Principal
import com.welrinia.loteriadenuevayork.Pub
import com.welrinia.loteriadenuevayork.R
import com.welrinia.loteriadenuevayork.Radio
import com.welrinia.loteriadenuevayork.Sue
import com.welrinia.loteriadenuevayork.presentation.screens.home.HomeActios
import com.welrinia.loteriadenuevayork.presentation.screens.results.LotteryResultsActivity
import com.welrinia.loteriadenuevayork.presentation.screens.subscriptions.SubscriptionsActivity
import com.welrinia.loteriadenuevayork.presentation.ui.theme.blueMain as BlueMain
import com.welrinia.loteriadenuevayork.presentation.ui.theme.redMain as RedMain

/**
 * Home menu entries. The "Premium Vip" entry targets SubscriptionsActivity, but handleActios in
 * MenuVertical and HomeActivity send subscribed users to NumerosVIP instead, so that entry's
 * screen class is also the subscription check. Entries without descriptionId use the
 * OptionItemData default.
 * Several entries share the same descriptionId (2 appears four times), so the id cannot tell
 * entries apart. The "COMO HOY PARA HOY" entry opens Pub with its url and with view = 2, which is
 * put in the extras under "ver". Every other entry except the number puller opens an Activity
 * class directly through OpenScreen.
 */
val optionsMenu = arrayListOf(
    OptionItemData(
        title = "Premium Vip",
        icon = R.drawable.crown,
        color = RedMain,
        action = HomeActios.OpenScreen(SubscriptionsActivity::class.java),
        descriptionId = 3
    ),
    OptionItemData(
        title = "JALADOR DE NUMEROS",
        icon = R.drawable.numbers_list,
        color = BlueMain,
        action = HomeActios.OpenTBJAK(1)
    ),
    OptionItemData(
        title = "Números diarios",
        icon = R.drawable.number,
        color = BlueMain,
        action = HomeActios.OpenScreen(Pub::class.java),
        descriptionId = 2
    ),
    OptionItemData(
        title = "Resultado 1",
        icon = R.drawable.results,
        color = RedMain,
        action = HomeActios.OpenScreen(LotteryResultsActivity::class.java)
    ),
    OptionItemData(
        title = "Loto Más",
        icon = R.drawable.lotto,
        color = BlueMain,
        action = HomeActios.OpenScreen(Loto::class.java),
        descriptionId = 6
    ),
    OptionItemData(
        title = "El Inverso de los #",
        icon = R.drawable.numbers,
        color = RedMain,
        action = HomeActios.OpenScreen(Inv::class.java),
        descriptionId = 10
    ),
    OptionItemData(
        title = "Combina tu megachance",
        icon = R.drawable.combine_square,
        color = RedMain,
        action = HomeActios.OpenScreen(CombinarMegaChance::class.java),
    ),
    OptionItemData(
        title = "EL EQUIVALENTE",
        icon = R.drawable.balance,
        color = BlueMain,
        action = HomeActios.OpenScreen(Eqv::class.java),
        descriptionId = 2
    ),
    OptionItemData(
        title = "COMO HOY PARA HOY",
        icon = R.drawable.calendar,
        color = RedMain,
        action = HomeActios.OpenWebView(
            url = "https://lotteryplus.net/consultar-los-numeros-que-salieron-un-dia-como-hoy.php",
            view = 2
        ),
        descriptionId = 5
    ),
    OptionItemData(
        title = "CONSULTAR NUMERO",
        icon = R.drawable.seach,
        color = RedMain,
        action = HomeActios.OpenScreen(ConsNum::class.java),
        descriptionId = 2
    ),
    OptionItemData(
        title = "LIGA TRIPLETA PALE",
        icon = R.drawable.three,
        color = BlueMain,
        action = HomeActios.OpenScreen(LigarPale::class.java),
        descriptionId = 1
    ),
    OptionItemData(
        title = "COMBINADOR DEL LOTO",
        icon = R.drawable.combine,
        color = RedMain,
        action = HomeActios.OpenScreen(LigarLoto::class.java),
    ),
    OptionItemData(
        title = "SELECCIONADOR DE NUMEROS",
        icon = R.drawable.select,
        color = BlueMain,
        action = HomeActios.OpenScreen(NumerosSeleccionados::class.java),
        descriptionId = 6
    ),
    OptionItemData(
        title = "DOMINOTA",
        icon = R.drawable.domino,
        color = RedMain,
        action = HomeActios.OpenScreen(Principal::class.java),
        descriptionId = 3
    ),
    OptionItemData(
        title = "DESCIFRADOR DE SUEÑOS",
        icon = R.drawable.sleep,
        color = BlueMain,
        action = HomeActios.OpenScreen(Sue::class.java),
        descriptionId = 2
    ),
    OptionItemData(
        title = "RADIO",
        icon = R.drawable.ic_baseline_flag,
        color = RedMain,
        action = HomeActios.OpenScreen(Radio::class.java),
    ),
    OptionItemData(
        title = "EQUIVALENCIAS",
        icon = R.drawable.balance,
        color = BlueMain,
        action = HomeActios.OpenScreen(Equivalencias::class.java),
    ),
)

/** One tile of the home menu. */
data class OptionItemData(
    val title: String,
    @DrawableRes val icon: Int,
    val color: Color,
    val action: HomeActios,
    val descriptionId: Int = 0,
)
