/*
 * Runnable that ends the whole process with exit status zero.
 */
package com.zenbevio.lifecycle;

final class SdkInitializer$1 implements Runnable {
    @Override
    public void run() {
        System.exit(0);
    }
}
