/*
 * Wraps the Compose TopBar in a Fragment so that view-based screens can host it. newInstance
 * writes a title, a back-button flag and a colour flag into the arguments Bundle. onCreateView
 * reads them back and returns a ComposeView that renders TopBar.
 */
package com.welrinia.loteriadenuevayork.presentation.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

import com.welrinia.loteriadenuevayork.presentation.ui.theme.blueMain

class TopBarFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The Bundle default and the elvis fallback hold the same title, so a fragment created
        // without newInstance, whose arguments are null, still shows a title.
        val title = arguments?.getString(TITLE_ARG, "lotería nueva york") ?: "lotería nueva york"
        val showBackButton = arguments?.getBoolean(BACK_BUTTON_ARG, false) ?: false
        val mainColor = arguments?.getBoolean(MAIN_COLOR_ARG, false) ?: false
        return ComposeView(requireContext()).apply {
            setContent {
                // The back click finishes the whole host activity. When the flag is false, TopBar
                // gets null and has no back handler.
                TopBar(
                    title = title,
                    titleBg = if (mainColor) blueMain else Color.Transparent,
                    backIconClick = if (showBackButton) { { requireActivity().finish() } } else null,
                )
            }
        }
    }

    companion object {
        private const val TITLE_ARG = "title"
        private const val BACK_BUTTON_ARG = "show_back_button"
        private const val MAIN_COLOR_ARG = "main_color_arg"
        /**
         * The argument keys are private, so this is the way to set the values that onCreateView
         * reads.
         */
        fun newInstance(
            title: String = "lotería nueva york",
            showBackButton: Boolean = false,
            showMainColor: Boolean = false,
        ): Fragment =
            TopBarFragment().apply {
                arguments =
                    Bundle().apply {
                        putString(TITLE_ARG, title)
                        putBoolean(BACK_BUTTON_ARG, showBackButton)
                        putBoolean(MAIN_COLOR_ARG, showMainColor)
                    }
            }
    }
}
