package com.welrinia.loteriadenuevayork;

public class CombinarMegaChance extends AllFunciones {
}
