package com.welrinia.loteriadenuevayork;

public class LigarLoto extends AllFunciones {
}
