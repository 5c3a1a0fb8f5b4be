package com.welrinia.loteriadenuevayork;

public class ConsNum extends AllFunciones {
}
