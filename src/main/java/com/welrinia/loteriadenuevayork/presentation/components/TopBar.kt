/*
 * Centred top app bar for the Compose screens: the title in white, medium weight, on titleBg,
 * which is blue by default. The back arrow appears only when backIconClick is non-null, and
 * tapping it calls that function.
 */
package com.welrinia.loteriadenuevayork.presentation.components

import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import com.welrinia.loteriadenuevayork.presentation.ui.theme.blueMain

/** The screens' top bar: a title on titleBg, and a back arrow only when backIconClick is given. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(
    title: String = "",
    titleBg: Color = blueMain,
    backIconClick: (() -> Unit)? = null,
) {
    CenterAlignedTopAppBar(
        title = { Text(text = title, color = Color.White, fontWeight = FontWeight.Medium) },
        navigationIcon = {
            if (backIconClick != null) {
                // The content is the shared TopBarContents.backIcon, a white 36dp arrow; with a
                // null backIconClick the slot stays empty.
                IconButton(onClick = backIconClick, content = TopBarContents.backIcon)
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = titleBg),
    )
}
