/*
 * Single callback that receives the position of a clicked item.
 */
package com.welrinia.loteriadenuevayork;

public  interface RecycleViewInterface {
    void onItemClick(int nPosicion);
}
