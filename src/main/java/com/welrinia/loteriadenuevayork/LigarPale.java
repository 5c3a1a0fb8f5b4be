package com.welrinia.loteriadenuevayork;

public class LigarPale extends AllFunciones {
}
