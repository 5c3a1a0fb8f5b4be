package com.welrinia.loteriadenuevayork;

public class Loto extends AllFunciones {
}
