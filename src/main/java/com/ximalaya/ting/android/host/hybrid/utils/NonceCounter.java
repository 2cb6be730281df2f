/*
 * Process-wide counter that starts at a random whole number from 0 to 9 and grows by a random 0 to
 * 9 on each `increment`.
 */
package com.ximalaya.ting.android.host.hybrid.utils;

public class NonceCounter {
    private static final NonceCounter INSTANCE = new NonceCounter();
    private int value = 0;

    private NonceCounter() {
        this.value = (int) (this.value + Math.random() * 10);
    }

   public static NonceCounter getInstance(){
       return INSTANCE;
   }

   public int getValue(){
       return this.value;
   }

   /**
    * The random addition is truncated to an int; for example, 12 + 7.6 becomes 19, and a draw
    * below 1.0 leaves the value unchanged.
    */
   public void increment(){
       this.value = (int) (this.value + Math.random() * 10);
   }
}
