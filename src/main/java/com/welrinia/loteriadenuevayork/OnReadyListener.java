/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.welrinia.loteriadenuevayork;

class OnReadyListener{
}
